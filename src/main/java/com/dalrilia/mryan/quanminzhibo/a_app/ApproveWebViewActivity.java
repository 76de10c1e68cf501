/*
 * Reuses the whole PayWebViewActivity page and, after the parent's onCreate, sets the title text
 * from the "title" Intent extra.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 实名认证/绑定支付宝的H5界面（"url"、"title"）。与 PayWebViewActivity 相同，H5 通过 JS 接口
 * 通知 APP 端进行支付宝授权并上传授权结果。
 */
public class ApproveWebViewActivity extends PayWebViewActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webTitle.setText(getIntent().getStringExtra("title"));
    }
}
