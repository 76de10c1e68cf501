/*
 * Shows nearby videos one full-screen page at a time and plays the page the user settles on. The
 * list starts from the shared nearby data in `VideoList`, beginning at the index passed in the
 * intent. Pull-to-refresh first runs a location lookup and then requests a fresh first page;
 * load-more requests the next page. Both requests send the `searchCode` and `dataTime` that the
 * previous response returned. When the user leaves, the adapter's items are written back to
 * `VideoList`, and the current index and item are returned to the caller. Volume keys change the
 * music stream, and a volume receiver passes the new level to the adapter.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import cnc.cad.validsdk.ValidListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvavan.mediaplayer.sdk.lib.auth.CNCMediaPlayerAuthentication;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.VideoInOutListener;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoLifeCycleManager;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.adapter.NearbyVideoItemViewAdapter;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedVideoBean;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.d_map_util.AviLBSUtils;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoShareDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.VolumeReceiver;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.z_util.NetUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.bar.ActivityStatusBarUtils;
import com.tencent.mars.xlog.FTLog;
import com.tencent.tauth.Tencent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 近处视频播放页
 */
public class NearbyVideoActivity extends BarActivity implements ValidListener {

    /**
     * 数据类型（刷新或加载更多）
     */
    public static final int REFRESH_DATA_TYPE = 0;
    public static final int MORE_DATA_TYPE = 1;
    /**
     * 列表
     */
    @BindView(R.id.user_video_page)
    RecyclerView videoPage;
    /**
     * 适配器
     */
    private NearbyVideoItemViewAdapter mAdapter;
    /**
     * 联网类型
     */
    private int netMobile = -2;
    /**
     * 刷新视图
     */
    @BindView(R.id.user_video_srl)
    AutoSwipeRefreshLayout userSrl;

    /**
     * 当前停留位置
     */
    private int position;
    /**
     * 搜索码
     */
    private String searchCode = "";
    /**
     * 当前操作类型
     */
    private int type = REFRESH_DATA_TYPE;
    /**
     * 存留数据唯一标识符
     */
    private long dataTime = 0;
    /**
     * Log tag used by the `FTLog` calls below.
     */
    private Tag TAG = Tag.NearbyVideoActivity;

    /**
     * Does the same as `onPause`: it pauses playback and blanks the two preference keys.
     */
    @Override
    protected void onStop() {
        super.onStop();
        VideoLifeCycleManager.getInstance().onPause();
        SharePreferenceUtil.getInstance(this).setString("ICONSMALL_USER","");
        SharePreferenceUtil.getInstance(this).setString("ICONSHOW","");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The order matters. `ButterKnife.bind` must fill `videoPage` and `userSrl` before `initData`
     * uses them, and `initIntent` must set `position` before `initData` starts playback there.
     * `initVolume` and `initShake` register callbacks that call `mAdapter`, which exists only
     * after `initData`.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStatusBarUtils.setUnifiedStatusBar(this);
        setContentView(R.layout.activity_nearby_video);
        ButterKnife.bind(this);
        requestAuth();
        initIntent();
        initData();
        initVolume();
        initShake();
    }

    /**
     * Adds `ShakeManager` as a lifecycle observer of this activity. Each shake state change
     * redraws every row, so the items can show the new state.
     */
    private void initShake() {
        getLifecycle().addObserver(ShakeManager.INSTANCE);
        ShakeManager.INSTANCE.setShakeCallBack(this, new ShakeManager.ShakeCallBack() {
            @Override
            public void stateChange(int state) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Obtained in `initVolume`; `dispatchKeyEvent` uses it to move the music stream up or down.
     */
    AudioManager am;
    // 当前的音量
    int currentVolume;
    //最大音量值
    int maxVolume;
    /**
     * Registered in `initVolume` and unregistered in `onDestroy`.
     */
    VolumeReceiver receiver;

    /**
     * The maximum level is read once, here. On each volume-change broadcast the level is read
     * again into a local variable and passed to the adapter, so the `currentVolume` field keeps
     * only the value read here.
     */
    private void initVolume() {
        am = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        receiver = new VolumeReceiver();

        receiver.register(this, new VolumeReceiver.OnReceive() {
            @Override
            public void onReceive(Intent intent) {
                // The receiver may deliver other actions; only the volume-change action updates
                // the adapter.
                if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                    int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mAdapter.setVolume(currentVolume, maxVolume);
                }
            }
        });
    }

    /**
     * 初始化传递
     */
    private void initIntent() {
        //下标
        position = getIntent().getIntExtra("position", 0);
        // `getStringExtra` returns null when the caller sent no `searchCode`.
        searchCode = getIntent().getStringExtra("searchCode");
        // Defaults to 0 when the caller sent no `dataTime`.
        dataTime = getIntent().getLongExtra("dataTime", 0);
    }


    /**
     * The value is stored so that `onResume` can apply the last known network type again; until
     * the first change it stays -2.
     */
    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        this.netMobile = netMobile;
        NetUtils.judgeWorkNet(this, netMobile);
    }

    /**
     * The adapter is seeded with the shared nearby list, so `position` indexes into that list.
     * `PagerSnapHelper` snaps each fling to one item, which makes the vertical list behave like
     * pages.
     */
    private void initData() {

        mAdapter = new NearbyVideoItemViewAdapter(this, 1);
        mAdapter.addData(VideoList.getInstance().getDataNearby());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        videoPage.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(videoPage);

        videoPage.setAdapter(mAdapter);
        // Playback is started for the intent's index, and the list is then scrolled to the same
        // index so the playing item is the one shown.
        mAdapter.player(position);
        videoPage.scrollToPosition(position);
        mAdapter.openLoadAnimation();

        // `type` is set to `MORE_DATA_TYPE` before the request, so the response is appended rather
        // than replacing the list.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                type = MORE_DATA_TYPE;
                getNearbyRecommendedVideoList();//获取附近推荐视频列表
            }
        }, videoPage);
        // A refresh clears `searchCode` so paging starts over. The request is sent from the
        // location callback, whether the lookup succeeds or fails.
        userSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                type = REFRESH_DATA_TYPE;
                searchCode = "";
                initLocation();
            }
        });


        // Playback changes only when scrolling stops (see `updateState`); `onScrolled` only keeps
        // `position` up to date.
        videoPage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is -1 while no item is completely visible, for example in the middle of a
                // swipe.
                position = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                FTLog.d(TAG, "onScrolled>>>" + position);
            }
        });
    }

    /**
     * 更新播放状态
     *
     * @param newState 播放状态
     */
    private void updateState(int newState) {
        // 0 is `RecyclerView.SCROLL_STATE_IDLE`, so the item under `position` plays once the snap
        // has settled.
        if (newState == 0) {
            playerPosition();
        }
    }

    /**
     * 播放当前停留位置
     */
    private void playerPosition() {
        // Bounds `position` by the adapter size, for example after a refresh has emptied the list.
        if (position < mAdapter.getData().size()) {
            mAdapter.player(position);
        }
    }


    /**
     * 延时播放
     */
    private void playDelay() {
        // Runs `playerPosition` 100 ms later through a `Handler` on the calling thread's looper.
        // After a refresh, `position` is 0 by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playerPosition();
            }
        }, 100);
    }

    /**
     * `onInfo`, `onError` and `onComplete` receive the player authentication results that
     * `requestAuth` asks for; all three ignore them.
     */
    @Override
    public void onInfo(int i, String s) {

    }

    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onComplete(int i, String s) {

    }

    /**
     * 请求鉴权
     */
    public void requestAuth() {
        // Passes this activity as the `ValidListener`, so results arrive at the three callbacks
        // above.
        CNCMediaPlayerAuthentication.requestAuth(this, "YOUR_APP_ID", "YOUR_AUTH_KEY", this);
    }

    /**
     * 定位
     */
    private void initLocation() {
        // The province and city values from the callback are not used; both outcomes lead to the
        // same request, built from the current `type`, `dataTime` and `searchCode`.
        AviLBSUtils aviLBSUtils = new AviLBSUtils(this);
        aviLBSUtils.setOnLocationListener(new AviLBSUtils.OnLocationListener() {
            @Override
            public void onLocationCallback(String province, String pid, String city, String cid) {
                getNearbyRecommendedVideoList();//获取附近推荐视频列表
            }

            @Override
            public void onError(String error) {//定位失败
                getNearbyRecommendedVideoList();//获取附近推荐视频列表
            }
        });
        aviLBSUtils.startLocation();
    }


    /**
     * 获取附近推荐视频列表
     */
    private void getNearbyRecommendedVideoList() {
        // `type` selects a first page or the next page, while `dataTime` and `searchCode` carry
        // the paging state from the previous response.
        Https.getInstance().getNearbyRecommendedVideoList(type, dataTime, searchCode,
                new HttpsCallback.OnNearResponseListErrorCallback<ArrayList<NearbyRecommendedVideoBean>>() {
                    @Override
                    public void onSucceed(final ArrayList<NearbyRecommendedVideoBean> data, String searchCode, long dataTime) {//成功回掉
                        userSrl.setRefreshing(false);
                        mAdapter.loadMoreComplete();
                        // The values returned by the server replace the stored ones, so the next
                        // load-more continues from this response.
                        NearbyVideoActivity.this.searchCode = searchCode;
                        NearbyVideoActivity.this.dataTime = dataTime;
                        // A refresh resets `position` to 0 and empties the adapter, its map and
                        // the shared list before the new data is added, so nothing from the old
                        // page remains.
                        if (type == REFRESH_DATA_TYPE) {
                            //刷新数据
                            position = 0;
                            FTLog.d(TAG, "刷新数据>>>" + position);
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            mAdapter.clearMap();
                            VideoList.getInstance().getDataNearby().clear();
                        } else {
                            // An empty load-more page ends loading; the empty list is still passed
                            // to `addData` below.
                            if (data.size() == 0) {
                                //加载更多为空时
                                mAdapter.loadMoreEnd();
                            }
                        }
                        if (mAdapter != null) {
                            mAdapter.addData(data);
                        }
                        if (type == REFRESH_DATA_TYPE) {
                            // Only a refresh starts playback again, on the new first item;
                            // load-more leaves the current video playing.
                            playDelay();
                        }
                        // Appending here keeps the shared list in step with the adapter's items.
                        VideoList.getInstance().getDataNearby().addAll(data);

                    }

                    @Override
                    public void onError(String data) {//失败回掉
                        userSrl.setRefreshing(false);
                        mAdapter.loadMoreComplete();
                        // `loadMoreFail` is called after `loadMoreComplete`, so the list shows the
                        // failed state rather than the loading state.
                        if (type == MORE_DATA_TYPE) {
                            //加载更多失败
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops the spinner and ends any load-more that the success or error path
                        // did not finish.
                        userSrl.setRefreshing(false);
                        if (mAdapter.isLoading()) {
                            mAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Playback is paused and the two preference keys are blanked whenever the activity leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        VideoLifeCycleManager.getInstance().onPause();
        SharePreferenceUtil.getInstance(this).setString("ICONSMALL_USER","");
        SharePreferenceUtil.getInstance(this).setString("ICONSHOW","");
    }

    /**
     * Restores the adapter's observers and playback, marks the activity as being in video, and
     * applies the last stored network type again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.onResumeObserver();
        VideoLifeCycleManager.getInstance().onResume();
        VideoInOutListener.getInstance().inVideo().inActivity();
        NetUtils.judgeWorkNet(this, netMobile);
    }

    /**
     * Unregisters the volume receiver, stops video playback, and marks the activity as having left
     * video.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        receiver.unRegister(this);
        VideoLifeCycleManager.getInstance().onStop();
        VideoInOutListener.getInstance().outVideo().outActivity();
    }

    /**
     * Requires `position` to index an item in the adapter; the item is cast to `Serializable` so
     * it can be put in the result intent.
     */
    public void onFinish() {
        VideoList.getInstance().getDataNearby().clear();
        VideoList.getInstance().addNearbyData(mAdapter.getData());
        Intent intent = new Intent();
        intent.putExtra("index", position);
        intent.putExtra("item", (Serializable) mAdapter.getData().get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes QQ share results to the share dialog's listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, VideoShareDialog.getInstance().getIUiListener());
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, VideoShareDialog.getInstance().getIUiListener());
        }
    }

    /**
     * Volume keys never reach `super`, which consumes both press and release. The stream changes
     * only on `ACTION_DOWN`, and flag 0 asks for no system volume panel. Every other key goes to
     * `super`, which is how the back key reaches `onKeyDown`.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isDispatch;
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            //调低音量
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, 0);
            }
            isDispatch = true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            //调高音量
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, 0);
            }
            isDispatch = true;
        } else {
            isDispatch = super.dispatchKeyEvent(event);
        }
        return isDispatch;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This does the same as onFinish: it replaces the shared list and returns index and item.
        // When position is not a valid index, no result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            VideoList.getInstance().getDataNearby().clear();
            VideoList.getInstance().addNearbyData(mAdapter.getData());
            if (position >= 0 && position < mAdapter.getData().size()) {
                Intent intent = new Intent();
                intent.putExtra("index", position);
                intent.putExtra("item", (Serializable) mAdapter.getData().get(position));
                setResult(RESULT_OK, intent);
            }
            // Returning true keeps `super` from handling the back key a second time.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
