/*
 * Shows a video list screen by placing one ChoicenessFragment into the layout's root container and
 * passing lifecycle events on to it. onCreate copies the "VideoType" and "position" intent extras
 * (defaults 1 and 0) into the fragment's arguments before the fragment transaction is committed.
 * Pause, resume and back-press are forwarded to that same fragment instance. Activity results
 * either finish the screen on request code 0 or are handed to the Tencent SDK together with the
 * share dialog's listener.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ShareDialog;
import com.dalrilia.mryan.quanminzhibo.fragment.main.ChoicenessFragment;
import com.dalrilia.mryan.quanminzhibo.z_util.bar.ActivityStatusBarUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.tencent.tauth.Tencent;

public class VideoPlayerListActivity extends BarActivity {
    ChoicenessFragment choicenessFragment;
    private int page = 1;
    private int VideoType;
    private int position;
    private int netMobile = -2;
    private String topicId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮
        ActivityStatusBarUtils.setUnifiedStatusBar(this);
        setContentView(R.layout.activity_video_player_list);
        position = getIntent().getIntExtra("position", 0);
        VideoType = getIntent().getIntExtra("VideoType", 1);
        topicId = getIntent().getStringExtra("topicId");
        choicenessFragment = new ChoicenessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("VideoType", VideoType);
        bundle.putInt("position", position);
        // Arguments are attached before the transaction, because a fragment's arguments can no
        // longer be set once it has been added and its state saved.
        choicenessFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root_layout, choicenessFragment).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // choicenessFragment is always assigned in onCreate, so it is non-null by the time pause,
        // resume or back-press arrive.
        choicenessFragment.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        choicenessFragment.resume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        choicenessFragment.backPress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 finishes the activity, but execution continues and the same result is
        // still passed to the Tencent SDK below.
        if (requestCode == 0) {
            finish();
        }
        LogUtil.i("share_http", "onActivityResult1");
        // Every result goes through onActivityResultData. Only request 10100 with result 10103,
        // 10104 or 11103 also calls handleResultData with the returned intent.
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareDialog.getInstance().getIUiListener());
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, ShareDialog.getInstance().getIUiListener());
            }
        }
    }
}
