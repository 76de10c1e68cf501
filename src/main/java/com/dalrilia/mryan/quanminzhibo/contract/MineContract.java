/*
 * Links a presenter that requests the user's trends with a parameter map to a view receiving a
 * MineTrendsList or a failure, no-more or no-network signal.
 */
package com.dalrilia.mryan.quanminzhibo.contract;

import com.dalrilia.mryan.quanminzhibo.base.contract.BasePresenter;
import com.dalrilia.mryan.quanminzhibo.base.contract.BaseView;
import com.dalrilia.mryan.quanminzhibo.bean.MineTrendsList;

import java.util.Map;

public interface MineContract {

    interface Presenter extends BasePresenter {
        void getMine_Trends(Map<String, Object> params);
    }

    interface View extends BaseView<Presenter> {
        void onMine_Trends(MineTrendsList mineTrendsList);

        void onMineMoneyFailure();

        void onMineMoneyNoMore();

        void onNoNetWork();


    }
}
