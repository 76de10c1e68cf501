/*
 * Invite-friends screen with three clickable views. Back closes the screen, and the detail view
 * opens the invite detail list through ActivityLauncher.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

/**
 * 邀请好友界面
 */

public class InviteFriendsActivity extends BarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        ButterKnife.bind(this);
    }

    /**
     * One handler serves all three ids and branches on the clicked view's id.
     */
    @OnClick({R.id.invite_back, R.id.invite_detail, R.id.invite_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.invite_back:
                finish();
                break;
            case R.id.invite_detail:
                ActivityLauncher.startInviteDetailActivity(this);
                break;
            case R.id.invite_code:
                break;
        }
    }
}
