/*
 * Connects a presenter that sets focus for a home page with a view receiving focus lists,
 * failures, end of list or lost network.
 */
package com.dalrilia.mryan.quanminzhibo.contract;

import com.dalrilia.mryan.quanminzhibo.base.contract.BasePresenter;
import com.dalrilia.mryan.quanminzhibo.base.contract.BaseView;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.FindFollowBean;

import java.util.ArrayList;

public interface DynamicContract {

    interface Presenter extends BasePresenter {
       void setFocus(String homePageId, int type);
    }

    interface View extends   BaseView<Presenter> {

        /**
         * lastCreateTime comes back together with each list.
         */
        void onFocusList(ArrayList<FindFollowBean> list,String lastCreateTime);

        void onFocusFailure();

        void onFocusNoMore();

        void onNoNetWork();

    }
}
