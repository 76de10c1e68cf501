/*
 * Screen that lists invite details in a vertical RecyclerView through InviteDetailAdapter.
 * onCreate inflates the layout, binds views and fills the list, and the back view closes the
 * screen.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.InviteDetailBean;
import com.dalrilia.mryan.quanminzhibo.b_mine.adapter.InviteDetailAdapter;

/**
 * 邀请人列表
 */

public class InviteDetailActivity extends BarActivity {


    @BindView(R.id.invite_detail_rv)
    RecyclerView inviteDetailRv;

    private InviteDetailAdapter mInviteDetailAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        initRv();
    }

    private void initRv() {
        mInviteDetailAdapter = new InviteDetailAdapter();
        inviteDetailRv.setLayoutManager(new LinearLayoutManager(this));
        // Adds twenty default-constructed InviteDetailBean rows; nothing is fetched, so the list
        // always has exactly 20 entries.
        for (int i = 0; i < 20; i++) {
            mInviteDetailAdapter.addData(new InviteDetailBean());
        }
        // The rows are added before the adapter is attached, so the first layout already shows all
        // of them.
        inviteDetailRv.setAdapter(mInviteDetailAdapter);
    }

    /**
     * A click on the back view closes the screen.
     */
    @OnClick(R.id.invite_detail_back)
    public void onViewClicked() {
        finish();
    }
}
