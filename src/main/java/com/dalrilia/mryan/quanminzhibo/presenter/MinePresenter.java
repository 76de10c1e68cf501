/*
 * Presenter that sends a request body to MineRequestManager.getTrends, logs the raw response, and
 * passes the parsed MineTrendsList to its view.
 */
package com.dalrilia.mryan.quanminzhibo.presenter;

import com.dalrilia.mryan.quanminzhibo.bean.MineTrendsList;
import com.dalrilia.mryan.quanminzhibo.contract.MineContract;
import com.dalrilia.mryan.quanminzhibo.network.base.BaseResponse;
import com.dalrilia.mryan.quanminzhibo.network.base.NetworkCallback;
import com.dalrilia.mryan.quanminzhibo.network.manager.MineRequestManager;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

import java.util.Map;

public class MinePresenter implements MineContract.Presenter {
    MineContract.View mView;

    public MinePresenter(MineContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void getMine_Trends(Map<String, Object> body) {
        MineRequestManager.getInstance().getTrends(body, new NetworkCallback<MineTrendsList>() {

            @Override
            public void onSuccess(BaseResponse<MineTrendsList> result, String responseStr) {

                Log.e("我的动态数据" + responseStr);
                // A null data field or any error gives the view no callback; errors are only
                // logged.
                if (result.data != null)
                    mView.onMine_Trends(result.data);

            }

            @Override
            public void onError(Throwable t) {
                Log.e("我的动态数据失败" + t);
            }
        });
    }
}
