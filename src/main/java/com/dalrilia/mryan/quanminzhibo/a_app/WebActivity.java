/*
 * In-app web page that reuses the pay page layout. It sets the title from the "title" extra and
 * enables JavaScript and DOM storage. It keeps every link inside its own WebView and loads the
 * "url" extra. The back key steps through web history before it closes the activity, and the
 * WebView is destroyed with the activity.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

/**
 * 应用内网页（横幅、广告、规则说明等）。Intent 带 "title" 和 "url"；页面内的跳转留在本页，
 * 返回键先回退网页历史。
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BarActivity {
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same views as the pay page: web_back, web_title and web_view.
        setContentView(R.layout.activity_pay_web_view);
        TextView webTitle = (TextView) findViewById(R.id.web_title);
        webView = (WebView) findViewById(R.id.web_view);
        findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-bar back control always closes the page at once, even when web history
                // exists. Only the hardware back key steps through history.
                finish();
            }
        });
        webTitle.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Returning true after loadUrl keeps each followed link in this WebView instead of handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first pops one page of web history. Only when canGoBack is false does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so it releases its resources while the
        // activity is still being torn down.
        webView.destroy();
        super.onDestroy();
    }
}
