package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.AboutBean;

/*
 *  内容类：关于我们的条目、用户协议。Intent 带 "bean"（AboutBean），显示它的标题和内容。
 */
public class ContentActivity extends BarActivity {

    private WebView contentWeb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        TextView contentTitle = (TextView) findViewById(R.id.content_title);
        contentWeb = (WebView) findViewById(R.id.content_web);
        findViewById(R.id.content_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AboutBean bean = (AboutBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            contentTitle.setText(bean.getTitle());
            // The server's content is rich text, so it is rendered as HTML.
            contentWeb.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        contentWeb.destroy();
        super.onDestroy();
    }
}
