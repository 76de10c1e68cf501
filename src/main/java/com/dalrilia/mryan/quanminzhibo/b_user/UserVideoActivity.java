/*
 * Shows a user's videos as a vertical pager, seeded from the shared VideoList data and opened at
 * the index passed in the intent. onCreate binds the views, starts player authentication, reads
 * the intent extras, builds the adapter and registers shake handling. After that, scrolling keeps
 * position in step with the pager, and each stop at idle makes the adapter play that index.
 * Lifecycle callbacks forward pause, resume and stop to VideoLifeCycleManager and enter or leave
 * VideoInOutListener. ICONSHOW is set on entry, and it and ICONSMALL_USER are cleared whenever the
 * screen pauses or stops; onFinish hands the current index and item back to the caller.
 */
package com.dalrilia.mryan.quanminzhibo.b_user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cnc.cad.validsdk.ValidListener;

import com.renvavan.mediaplayer.sdk.lib.auth.CNCMediaPlayerAuthentication;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.VideoInOutListener;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoAdapter;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoLifeCycleManager;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoShareDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.NetUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.bar.ActivityStatusBarUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户页面 视频列表
 */

public class UserVideoActivity extends BarActivity implements ValidListener {
    @BindView(R.id.user_video_srl)
    SmartRefreshLayout userSrl;
    @BindView(R.id.user_video_page)
    RecyclerViewPager videoPage;
    private VideoAdapter mAdapter;
    /**
     * Index of the video on screen; it starts from the intent and is overwritten by the pager's
     * current position on every scroll event.
     */
    private int position;
    /**
     * initIntent overwrites this with VideoList's current page, so the default of 1 only holds
     * before that.
     */
    private int page = 1;
    private String userId;
    private boolean hasNextPage;
    /**
     * 0 时使用类型 2 的适配器，其余使用类型 1
     */
    private int from;
    /**
     * Holds the last value from onNetChange; -2 stays until the first change arrives, and onResume
     * passes it to NetUtils until then.
     */
    private int netMobile = -2;

    @Override
    protected void onStop() {
        super.onStop();
        VideoLifeCycleManager.getInstance().onPause();
        SharePreferenceUtil.getInstance(this).setString("ICONSMALL_USER", "");
        SharePreferenceUtil.getInstance(this).setString("ICONSHOW", "");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private String type = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStatusBarUtils.setUnifiedStatusBar(this);
        setContentView(R.layout.activity_video_user_player_list);
        // Views must be bound before initData touches userSrl and videoPage, and initIntent must
        // run before initData because it sets position and from.
        ButterKnife.bind(this);
        requestAuth();
        initIntent();
        initData();
        initShake();
    }

    private void initIntent() {
        position = getIntent().getIntExtra("position", 0);
        userId = getIntent().getStringExtra("userId");
        from = getIntent().getIntExtra("from", 0);
        page = VideoList.getInstance().getCurrentPage();
        type = getIntent().getStringExtra("type");
        hasNextPage = getIntent().getBooleanExtra("hasNextPage",false);
        // Any other type, including a missing extra, stores "User".
        if ("MyDynamic".equals(type)){
            SharePreferenceUtil.getInstance(this).setString("ICONSHOW", "");
        }else {
            SharePreferenceUtil.getInstance(this).setString("ICONSHOW", "User");
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        this.netMobile = netMobile;
        NetUtils.judgeWorkNet(UserVideoActivity.this, netMobile);
    }

    private void initShake() {
        getLifecycle().addObserver(ShakeManager.INSTANCE);
        ShakeManager.INSTANCE.setShakeCallBack(this, new ShakeManager.ShakeCallBack() {
            @Override
            public void stateChange(int state) {
                // Redraws every row so the items reflect the new shake state; mAdapter is already
                // set because initData runs before initShake.
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    private void initData() {
        if (from == 0){
            mAdapter = new VideoAdapter(this, 2);
        }else {
            mAdapter = new VideoAdapter(this, 1);
        }

        // Copies in the videos already held by VideoList, so the index from the intent refers to
        // positions in that shared list.
        mAdapter.addData(VideoList.getInstance().getData());
        videoPage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        videoPage.setAdapter(mAdapter);
        // Starts playback at the opening index before the pager scrolls there.
        mAdapter.player(position);
        videoPage.scrollToPosition(position);
        //刷新加载
        userSrl.setEnableLoadmore(false);
        // With both pull gestures off, the list holds only the videos copied in above unless code
        // elsewhere adds more.
        userSrl.setEnableRefresh(false);
        videoPage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only tracks the page under the pager while it moves; playback does not change
                // until the scroll settles.
                position = videoPage.getCurrentPosition();
            }
        });
    }


    private void updateState(int newState) {
        // Only the idle state plays, so dragging and settling do not restart playback partway
        // through a scroll.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            playerPosition();
        }
    }

    private void playerPosition() {
        mAdapter.player(position);
    }

    public void requestAuth() {
        // The outcome is delivered to this activity through its ValidListener methods onInfo,
        // onError and onComplete.
        CNCMediaPlayerAuthentication.requestAuth(this,
                "YOUR_CNC_APP_ID", "YOUR_CNC_AUTH_KEY", this);
    }


    private void getData() {
        // Fetches the stored page of this user's videos and appends the result to both the adapter
        // and VideoList, keeping the two lists in the same order; hasNextPage is taken from the
        // response.
        Https.getInstance().getUserVideoList(page, userId, new HttpsCallback.OnPageCallback<ArrayList<VideoBean>>() {
            @Override
            public void onSucceed(ArrayList<VideoBean> list, boolean hasNextPage, boolean isSeeding) {
                UserVideoActivity.this.hasNextPage = hasNextPage;
                mAdapter.addData(list);
                VideoList.getInstance().addData(list);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        VideoLifeCycleManager.getInstance().onPause();
        // Clears the same keys as onStop, so both are already empty as soon as the screen leaves
        // the foreground.
        SharePreferenceUtil.getInstance(this).setString("ICONSMALL_USER", "");
        SharePreferenceUtil.getInstance(this).setString("ICONSHOW", "");
    }

    @Override
    public void onInfo(int i, String s) {

    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onComplete(int i, String s) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAdapter exists here because onCreate builds it before the first onResume.
        mAdapter.onResumeObserver();

        VideoLifeCycleManager.getInstance().onResume();
        VideoInOutListener.getInstance().inVideo().inActivity();
        NetUtils.judgeWorkNet(UserVideoActivity.this, netMobile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pause and stop only pause the shared player; this is where its stop is called.
        VideoLifeCycleManager.getInstance().onStop();
        VideoInOutListener.getInstance().outVideo().outActivity();
    }

    public void onFinish() {
        Intent intent = new Intent();
        intent.putExtra("index", position);
        // Reads the item at the current index, so position must lie inside the adapter's data; the
        // item is cast to Serializable so it can go into the intent.
        intent.putExtra("item", (Serializable) mAdapter.getData().get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("share_http","onActivityResult1");
        // Every result is first handed to the Tencent SDK with the share dialog's listener; the
        // second call runs only for request code 10100 with one of the three listed result codes.
        Tencent.onActivityResultData(requestCode,resultCode,data, VideoShareDialog.getInstance().getIUiListener());
        if (requestCode == 10100 &&
                (resultCode == 10103 ||
                resultCode == 10104 ||
                resultCode == 11103)) {
            Tencent.handleResultData(data, VideoShareDialog.getInstance().getIUiListener());
        }
    }

}
