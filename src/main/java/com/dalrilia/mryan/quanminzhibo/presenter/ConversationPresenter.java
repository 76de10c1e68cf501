/*
 * Presenter that forwards a request body to ConversaRequestManager.getPrivate_Letter and hands the
 * result to its view.
 */
package com.dalrilia.mryan.quanminzhibo.presenter;

import com.dalrilia.mryan.quanminzhibo.contract.ConversationContract;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseResponse;
import com.dalrilia.mryan.quanminzhibo.network.base.NetworkCallback;
import com.dalrilia.mryan.quanminzhibo.network.manager.ConversaRequestManager;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

import java.util.Map;

public class ConversationPresenter implements ConversationContract.Presenter {
    ConversationContract.View mView;

    public ConversationPresenter(ConversationContract.View view) {
        mView = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void getPrivate_Letter(Map<String, Object> body) {
        ConversaRequestManager.getInstance().getPrivate_Letter(body, new NetworkCallback<Object>() {

            @Override
            public void onSuccess(BaseResponse<Object> result, String responseStr) {

                // Only non-null data reaches the view; a null data field or any network error
                // leaves the view without a callback, and errors are just logged.
                if (result.data != null)
                    mView.onPrivate_Letter(result.data);

            }

            @Override
            public void onError(Throwable t) {
                Log.e("踢人数据失败" + t);
            }
        });
    }
}
