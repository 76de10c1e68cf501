/*
 * Shows one video, taken from the "videoBean" intent extra, in a vertical RecyclerViewPager whose
 * VideoAdapter holds only that bean. The lifecycle callbacks forward resume, pause and stop to the
 * VideoLifeCycleManager singleton and mark entry to and exit from video screens on
 * VideoInOutListener. ShakeManager observes the activity's lifecycle and refreshes the adapter
 * when the shake state changes. Back returns the same bean to the caller, and activity results are
 * handed to the Tencent SDK's share listener.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.VideoInOutListener;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ShareDialog;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.tencent.mars.xlog.FTLog;
import com.tencent.tauth.Tencent;

public class SingleVideoActivity extends BarActivity {
    @BindView(R.id.single_video_pager)
    RecyclerViewPager viewPager;
    private VideoAdapter videoAdapter;
    private VideoBean videoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_video);
        // There is no null check here, and initPager reads the bean's file name, so this screen
        // must be started with the "videoBean" extra.
        videoBean = (VideoBean) getIntent().getSerializableExtra("videoBean");
        ButterKnife.bind(this);
        initPager();
        initShake();
    }

    private void initPager() {
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        viewPager.setLayoutManager(layout);

        // The adapter is built with 1, where SmallVideoFragment passes 0, and receives only this
        // bean, so the pager has a single page.
        videoAdapter = new VideoAdapter(this, 1);
        videoAdapter.addData(videoBean);
        FTLog.i(Tag.SingleVideoActivity, "videoBean.getFileName():" + videoBean.getFileName());
        viewPager.setAdapter(videoAdapter);

    }

    private void initShake() {
        // Observing the lifecycle ties ShakeManager to this activity, and the callback rebinds
        // every page when the shake play state changes.
        getLifecycle().addObserver(ShakeManager.INSTANCE);
        ShakeManager.INSTANCE.setShakeCallBack(this, new ShakeManager.ShakeCallBack() {
            @Override
            public void stateChange(int playState) {
                videoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These hooks run after super.onResume. onDestroy reports onStop to the lifecycle manager
        // and leaves the video and the activity on the video tracker.
        videoAdapter.onResumeObserver();
        VideoLifeCycleManager.getInstance().onResume();
        VideoInOutListener.getInstance().inVideo().inActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoLifeCycleManager.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoLifeCycleManager.getInstance().onStop();
        VideoInOutListener.getInstance().outVideo().outActivity();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("item", videoBean);
        // Result code 101 with the bean under "item" gives the launching screen back the bean it
        // passed in.
        setResult(101, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 finishes this activity, but the result is still passed on to the Tencent
        // SDK below.
        if (requestCode == 0) {
            finish();
        }
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareDialog.getInstance().getIUiListener());
        // For request 10100, only result codes 10103, 10104 and 11103 also go through
        // Tencent.handleResultData with the same listener.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, ShareDialog.getInstance().getIUiListener());
            }


        }
    }
}
