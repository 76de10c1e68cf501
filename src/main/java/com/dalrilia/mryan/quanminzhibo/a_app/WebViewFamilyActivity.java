/*
 * Family H5 page whose chrome depends on the "isShow" extra: either the title bar or a floating
 * back button is visible, never both. Views come from Butter Knife after setContentView. The page
 * title shown is the one the web content reports. Both back controls and the hardware back key
 * step through web history before they close the activity.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.ScrollWebView;

/**
 * 家族H5页面。Intent 带 "url" 和 "isShow"：isShow 为 true 时显示标题栏，否则隐藏标题栏、
 * 显示悬浮的返回按钮。标题取网页标题，返回先回退网页历史。
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewFamilyActivity extends BarActivity implements View.OnClickListener {
    /**
     * These fields are null until ButterKnife.bind runs in onCreate, so they are used only after
     * that call.
     */
    @BindView(R.id.web_title)
    TextView webTitle;
    @BindView(R.id.web_view)
    ScrollWebView webView;
    @BindView(R.id.web_title_layout)
    RelativeLayout webTitleLayout;
    @BindView(R.id.web_back)
    TextView webBack;
    @BindView(R.id.webview_back)
    TextView viewBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_family);
        ButterKnife.bind(this);
        // A missing extra counts as false, which hides the title bar and shows the floating back
        // button.
        boolean isShow = getIntent().getBooleanExtra("isShow", false);
        // The two visibilities are always opposite, so exactly one back control is on screen.
        webTitleLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewBack.setVisibility(isShow ? View.GONE : View.VISIBLE);
        // Both back controls share onClick, so they behave the same whichever one is visible.
        webBack.setOnClickListener(this);
        viewBack.setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Returning true after loadUrl keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The title text follows each page the WebView reports, so it changes as the user
        // navigates.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                webTitle.setText(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Goes back one page when history exists and closes the activity otherwise, matching the
        // hardware back key.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the WebView releases its resources as the activity
        // ends.
        webView.destroy();
        super.onDestroy();
    }
}
