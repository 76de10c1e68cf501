/*
 * Binds five views of a WebViewFamilyActivity to its fields by resource id and clears them again.
 * The one-argument constructor looks the views up in the Activity window's decor view. unbind
 * nulls the fields and works only once per binding.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.ScrollWebView;

public class WebViewFamilyActivity_ViewBinding implements Unbinder {
  private WebViewFamilyActivity target;

  @UiThread
  public WebViewFamilyActivity_ViewBinding(WebViewFamilyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewFamilyActivity_ViewBinding(WebViewFamilyActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the constructor fail,
    // and the quoted field text names the field in that error.
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ScrollWebView.class);
    target.webTitleLayout = Utils.findRequiredViewAsType(source, R.id.web_title_layout, "field 'webTitleLayout'", RelativeLayout.class);
    target.webBack = Utils.findRequiredViewAsType(source, R.id.web_back, "field 'webBack'", TextView.class);
    target.viewBack = Utils.findRequiredViewAsType(source, R.id.webview_back, "field 'viewBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFamilyActivity target = this.target;
    // A second unbind throws here, because the first one set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTitle = null;
    target.webView = null;
    target.webTitleLayout = null;
    target.webBack = null;
    target.viewBack = null;
  }
}
