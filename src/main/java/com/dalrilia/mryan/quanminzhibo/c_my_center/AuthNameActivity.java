/*
 * Opening step of the real-name flow. Back closes the screen, and next opens the ID-card screen
 * and closes this one. onActivityResult relays success: for request 10010 with tag 200, it passes
 * the tag back under result code 10010 and finishes.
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

public class AuthNameActivity extends BarActivity {


    /**
     * Holds the reply Intent built in onActivityResult.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_name);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.auth_name_back, R.id.auth_name_tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.auth_name_back:
                finish();
                break;
            case R.id.auth_name_tv_next:
                ActivityLauncher.startIdCardActivity(this);
                finish();
                break;
        }
    }

    private void next() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10010 && data != null) {
            int tag = data.getIntExtra("tag", 0);
            if (tag == 200) {
                this.intent = new Intent();
                // The tag is re-read here. It is already known to be 200, so the reply always
                // carries 200.
                this.intent.putExtra("tag", data.getIntExtra("tag", 0));
                // Result code 10010 is the same value IdCardActivity sets on success.
                setResult(10010, intent);
                finish();
            }
        }
    }
}
