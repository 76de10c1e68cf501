/*
 * Offers two choices. Back closes the screen, and the other button opens the real-name screen with
 * request 10010, then closes this one.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

public class AuthAnchorActivity extends BarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_auth);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.anchor_auth_back, R.id.anchor_auth_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.anchor_auth_back:
                finish();
                break;
            case R.id.anchor_auth_other:
                // This screen finishes right after the launch, not when the real-name flow
                // returns.
                ActivityLauncher.startAuthNameActivity(this, 10010);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 10010 result whose tag extra is 200 closes the screen. A missing tag reads as 0 and is
        // ignored.
        if (requestCode == 10010 && data != null) {
            int tag = data.getIntExtra("tag", 0);
            if (tag == 200) {
                finish();
            }
        }
    }
}
