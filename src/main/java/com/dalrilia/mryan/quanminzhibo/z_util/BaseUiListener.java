/*
 * Handles QQ share results by reading the app-wide share tag on completion. Tag 1 starts ShareHttp
 * and fires the general share callback, tag 2 starts ShareHttp and notifies the room listener's
 * onShareSucceed, and any other tag does nothing beyond printing. Errors and cancellations are
 * only logged.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.util.Log;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object o) {
        System.out.println("QQ分享成功");
            if (App.getContext().getShareTag()==1) {
                ShareHttp.getInstance().startHttp();
                ShareCallbackListener.getInstance().callback();
            } else if (App.getContext().getShareTag()==2){
                ShareHttp.getInstance().startHttp();
                ShareCallbackListener.getInstance().getOnShareRoomListener().onShareSucceed();
            }
    }

    @Override
    public void onError(UiError uiError) {
        Log.d("11111","uiError");
    }

    @Override
    public void onCancel() {
        Log.d("11111","uiError");
    }
}
