/*
 * Plays a vertically paged, full-screen list of videos, opened at the index passed in the
 * "position" extra and seeded from the shared VideoList singleton. Swipe refresh reloads page 1,
 * and scrolling near the end requests the next page from getFeaturedList. updateData adds each
 * result to both the adapter and VideoList, so the two lists hold the same items. Page selections
 * from ViewPagerLayoutManager tell the adapter which item to play, while lifecycle callbacks
 * forward resume and pause to VideoLifeCycleManager.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cnc.cad.validsdk.ValidListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvavan.mediaplayer.sdk.lib.auth.CNCMediaPlayerAuthentication;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.VideoInOutListener;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoAdapter;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoLifeCycleManager;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoShareDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.widget.OnViewPagerListener;
import com.dalrilia.mryan.quanminzhibo.widget.ViewPagerLayoutManager;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.NetUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.bar.ActivityStatusBarUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class UserVideoFollowActivity extends BarActivity implements ValidListener {
    @BindView(R.id.user_video_srl)
    AutoSwipeRefreshLayout userSrl;
    @BindView(R.id.user_video_page)
    RecyclerView smallVideoPage;
    private VideoAdapter mAdapter;
    /**
     * Taken from VideoList's current page, so a load-more continues where the list that opened
     * this screen stopped; a refresh resets it to 1.
     */
    private int page = 1;
    private int position;
    /**
     * Last network state from onNetChange; onResume passes it to NetUtils, so until the first
     * change it passes this initial value.
     */
    private int netMobile = -2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ActivityStatusBarUtils.setUnifiedStatusBar(this);
        setContentView(R.layout.activity_video_follow);
        // Binding must come before initData, which uses userSrl and smallVideoPage.
        ButterKnife.bind(this);
        initData();
        initShake();
    }

    /**
     * Builds full-screen flags that hide the navigation and status bars while keeping the layout
     * stable. From KitKat on, the sticky immersive flag lets a swipe show the bars only briefly;
     * older versions dim them with low profile instead.
     */
    public void setHideVirtualKey(Window window) {
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void initShake() {
        // ShakeManager follows this activity's lifecycle, and each state change rebinds every item
        // of the list.
        getLifecycle().addObserver(ShakeManager.INSTANCE);
        ShakeManager.INSTANCE.setShakeCallBack(this, new ShakeManager.ShakeCallBack() {
            @Override
            public void stateChange(int state) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    private void initData() {
        // Falls back to the first item when the intent carries no position.
        position = getIntent().getIntExtra("position", 0);
        page = VideoList.getInstance().getCurrentPage();
        mAdapter = new VideoAdapter(this, 1);
        // Told which item to play before the list is laid out; onInitComplete repeats the same
        // call once the layout manager is ready.
        mAdapter.player(position);
        mAdapter.addData(VideoList.getInstance().getData());
        mAdapter.openLoadAnimation();
        linearLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        smallVideoPage.setLayoutManager(linearLayoutManager);
        smallVideoPage.setAdapter(mAdapter);
        smallVideoPage.scrollToPosition(position);
        smallVideoPage.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        smallVideoPage.setHasFixedSize(true);
        smallVideoPage.setItemAnimator(new DefaultItemAnimator());
        userSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes updateData clear both lists before adding, so a refresh replaces
                // the items rather than appending to them.
                page = 1;
                getData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so getData fetches the following page; for example, 3
                // becomes 4.
                page += 1;
                getData();
            }
        }, smallVideoPage);
        // Authentication reports back to this activity's ValidListener methods, which are empty.
        requestAuth();
        initListener();
    }

    private void initListener() {
        // Each selected page starts playback at its own index; released pages need no action.
        linearLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                mAdapter.player(position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                mAdapter.player(position);
            }
        });
    }


    //鉴权
    public void requestAuth() {
        CNCMediaPlayerAuthentication.requestAuth(this, "YOUR_APP_ID", "YOUR_AUTH_KEY", this);
    }

    /**
     * With a null adapter the result is dropped. On page 1, both the adapter's and VideoList's
     * data are cleared first, and then each bean is added to both. If more pages exist, the
     * refresh indicator stops and load-more reopens; otherwise load-more is marked as ended.
     */
    private void updateData(ArrayList<VideoBean> data, boolean hasNext) {
        if (mAdapter != null) {
            Log.e("请求成功");
            if (page == 1) {
                mAdapter.getData().clear();
                VideoList.getInstance().getData().clear();
            }
            for (int i = 0; i < data.size(); i++) {
                VideoBean videoBean = data.get(i);
                mAdapter.addData(videoBean);
                VideoList.getInstance().addData(videoBean);
                mAdapter.notifyDataSetChanged();
            }
            if (hasNext) {
                userSrl.setRefreshing(false);
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        }
    }

    private void getData() {
        Https.getInstance().getFeaturedList(page, new HttpsCallback.OnPageCallback<ArrayList<VideoBean>>() {
            @Override
            public void onSucceed(ArrayList<VideoBean> data, boolean hasNext, boolean hasSeeding) {
                // A null or empty page is treated as the end of the list.
                if (data != null && data.size() != 0) {
                    updateData(data, hasNext);
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinish() {
                Log.e("请求失败");
                userSrl.setRefreshing(false);
                // A load-more still loading here got no page: the retry asks for the same page.
                if (mAdapter.isLoading()) {
                    page -= 1;
                    mAdapter.loadMoreFail();
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void onNetChange(int netMobile) {        //网络监听
        super.onNetChange(netMobile);
        this.netMobile = netMobile;
        NetUtils.judgeWorkNet(this, netMobile);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onResume both resume the adapter and VideoLifeCycleManager, and onStop and
        // onPause both pause it, so a normal transition makes these calls twice.
        mAdapter.onResumeObserver();
        VideoLifeCycleManager.getInstance().onResume();
        // ICONSHOW holds "Follow" from onStart until onStop clears it, together with
        // ICONSMALL_FOLLOW.
        SharePreferenceUtil.getInstance(this).setString("ICONSHOW", "Follow");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.onResumeObserver();
        VideoLifeCycleManager.getInstance().onResume();
        NetUtils.judgeWorkNet(this, netMobile);
        VideoInOutListener.getInstance().inVideo().inActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoLifeCycleManager.getInstance().onStop();
        VideoInOutListener.getInstance().outVideo().outActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        VideoLifeCycleManager.getInstance().onPause();
        SharePreferenceUtil.getInstance(this).setString("ICONSHOW", "");
        SharePreferenceUtil.getInstance(this).setString("ICONSMALL_FOLLOW", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoLifeCycleManager.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 closes this screen and returns to HomeActivity, but the result is still
        // forwarded to Tencent below.
        if (requestCode == 0) {
            finish();
            ActivityManagers.getInstance().pop2Activity(HomeActivity.class);
        }
        // Forward QQ login/share results to the share dialog's listener
        LogUtil.i("share_http", "onActivityResult1");
        Tencent.onActivityResultData(requestCode, resultCode, data, VideoShareDialog.getInstance().getIUiListener());
        // Only for request code 10100 with one of these three result codes is the data also passed
        // to handleResultData with the same listener.
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, VideoShareDialog.getInstance().getIUiListener());
            }
        }
    }

    /**
     * The three ValidListener callbacks for requestAuth take no action on any outcome.
     */
    @Override
    public void onComplete(int i, String s) {

    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onInfo(int i, String s) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this activity first, and then the stack is popped back to HomeActivity.
        ActivityManagers.getInstance().pop2Activity(HomeActivity.class);
    }

    /**
     * Assigned in initData before initListener reads it, so initListener must run after that
     * assignment.
     */
    ViewPagerLayoutManager linearLayoutManager;
}
