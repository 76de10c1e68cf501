/*
 * Pairs a presenter that fetches private letters with a view that gets the raw result as Object,
 * or a failure, no-more or no-network callback.
 */
package com.dalrilia.mryan.quanminzhibo.contract;

import com.dalrilia.mryan.quanminzhibo.base.contract.BasePresenter;
import com.dalrilia.mryan.quanminzhibo.base.contract.BaseView;

import java.util.Map;

public interface ConversationContract {

    interface Presenter extends BasePresenter {
        void getPrivate_Letter(Map<String,Object> lastCreateTime);
    }

    interface View extends BaseView<Presenter> {
        void onPrivate_Letter(Object data);

        void onMineMoneyFailure();

        void onMineMoneyNoMore();

        void onNoNetWork();


    }
}
