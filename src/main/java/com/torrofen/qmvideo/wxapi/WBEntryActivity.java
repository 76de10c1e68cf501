/*
 * Starts a Weibo text share as soon as the screen is created and closes it on the SDK's result.
 * onCreate joins three intent extras into one TextObject and sends it through WbShareHandler. The
 * WbShareCallback methods then either run the follow-up for the current share tag or show a toast,
 * and each one calls finish.
 */
package com.torrofen.qmvideo.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * 微博分享: shares the extras title, des and url (the link) as one Weibo text and receives the
 * result. A success runs the same follow-up as a WeChat share (by App's share tag); any outcome
 * closes the screen.
 */
public class WBEntryActivity extends BarActivity implements WbShareCallback {

    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String des = getIntent().getStringExtra("des");
        String url = getIntent().getStringExtra("url");

        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        TextObject textObject = new TextObject();
        // A missing extra is joined as the text null, e.g. with no des the three lines are the
        // title, null and the url.
        textObject.text = title + "\n" + des + "\n" + url;
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        shareHandler.shareMessage(message, false);
    }

    /**
     * Share tag 0: report the share; 1: red bag share, tell the listener, then report; 2: live
     * room share, tell the room, then report.
     */
    @Override
    public void onWbShareSuccess() {
        // Any tag other than 0, 1 or 2, e.g. 3, runs no follow-up and the screen only finishes.
        int shareTag = App.getContext().getShareTag();
        if (shareTag == 1) {
            ShareCallbackListener.getInstance().callback();
            ShareCallbackListener.getInstance().shareSucceed();
        }
        if (shareTag == 2) {
            // Tag 2 needs a room listener to have been set before sharing, since it is called here
            // without a null check.
            ShareCallbackListener.getInstance().getOnShareRoomListener().onShareSucceed();
        }
        if (shareTag == 0 || shareTag == 1 || shareTag == 2) {
            // The report starts only after the tag-specific listeners have been told.
            ShareHttp.getInstance().startHttp();
        }
        finish();
    }

    @Override
    public void onWbShareCancel() {
        showToast("取消分享");
        finish();
    }

    @Override
    public void onWbShareFail() {
        showToast("分享失败");
        finish();
    }
}
