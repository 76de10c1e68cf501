/*
 * Opens the private letter screen and, on creation, asks the lazily created ConversationPresenter
 * for the current user's private letters, page 1 with 20 per page. The results arrive in
 * onPrivate_Letter, which, like the other view callbacks here, leaves them unused.
 */
package com.dalrilia.mryan.quanminzhibo.activity;

import android.os.Bundle;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.contract.ConversationContract;
import com.dalrilia.mryan.quanminzhibo.network.MapComm;
import com.dalrilia.mryan.quanminzhibo.presenter.ConversationPresenter;

public class PrivateLetterActivity extends BaseActivity implements ConversationContract.View {
    ConversationContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_letter);
        MapComm mapComm = new MapComm();
        mapComm.put("userId", String.valueOf(UserData.getUid()));
        // Paging values are sent as strings: page 1 with 20 items per page.
        mapComm.put("pageNum", "1");
        mapComm.put("pageSize", "20");
        getPresenter().getPrivate_Letter(MapComm.getMap());
    }

    @Override
    public ConversationContract.Presenter getPresenter() {
        // The presenter is created on first use and reused afterwards.
        if (mPresenter == null) {
            mPresenter = new ConversationPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void setPresenter(ConversationContract.Presenter presenter) {

    }

    @Override
    public void onNoNetWork() {

    }

    @Override
    public void onMineMoneyFailure() {

    }

    @Override
    public void onMineMoneyNoMore() {

    }

    @Override
    public void onPrivate_Letter(Object list) {

    }
}
