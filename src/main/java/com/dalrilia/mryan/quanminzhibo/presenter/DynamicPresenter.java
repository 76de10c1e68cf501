/*
 * Presenter that checks the network, requests a list through Https.getFindDynamicList, and reports
 * the list or a failure to its view.
 */
package com.dalrilia.mryan.quanminzhibo.presenter;

import android.content.Context;

import com.dalrilia.mryan.quanminzhibo.bean.dynamic.FindFollowBean;
import com.dalrilia.mryan.quanminzhibo.contract.DynamicContract;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;

import java.util.ArrayList;

public class DynamicPresenter implements DynamicContract.Presenter {
    private Context mContext;
    DynamicContract.View mView;
    public DynamicPresenter(DynamicContract.View mView, Context context) {
        this.mView = mView;
        mContext = context;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void setFocus(final String timestamp, int type) {
        // With no network the view gets onNoNetWork and no request is sent.
        if (!CommonUtil.isNetworkAvailable(mContext)) {
            mView.onNoNetWork();
            return;
        }
        // timestamp and type pass through unchanged; the raw response string goes to the view
        // along with the parsed list, and onFinish does nothing.
        Https.getInstance().getFindDynamicList(timestamp, type, new HttpsCallback.OnFollowResponseListErrorCallback<ArrayList<FindFollowBean>>() {
            @Override
            public void onSucceed(ArrayList<FindFollowBean> result, String responseStr) {
                mView.onFocusList(result, responseStr);
            }

            @Override
            public void onError(String errorStr) {
                mView.onFocusFailure();
            }

            @Override
            public void onFinish() {
            }
        });

    }

}
