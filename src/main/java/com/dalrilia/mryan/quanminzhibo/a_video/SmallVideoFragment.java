/*
 * Shows a vertical, paged feed of short videos fetched 20 per page, with each item also added to
 * the VideoList singleton. onCreateView inflates the layout once and keeps it, binds the views,
 * sets up the pager, refresh header and load-more footer, requests the next page and registers the
 * shake callback. When a request fails, the videos stored in the local cache under
 * "small_video_cache" are loaded instead. When scrolling comes to rest, the adapter plays the item
 * at the pager's current position. Network changes either resume playback or show a dialog while
 * the stored "isWifi" flag is false.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeTimerMgr;
import com.dalrilia.mryan.quanminzhibo.a_ws.PullUtils;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NoHttpQueue;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.MyRefreshHeader;
import com.dalrilia.mryan.quanminzhibo.z_util.bar.ActivityStatusBarUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.fennevel.base.ui.dialog.ContentDialog;
import com.fennevel.base.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;

public class SmallVideoFragment extends BaseFragment {


    private View view;
    Unbinder unbinder;
    @BindView(R.id.small_srl)
    SmartRefreshLayout smallSrl;
    private VideoAdapter videoAdapter;

    @BindView(R.id.small_video_page)
    RecyclerViewPager smallVideoPage;
    /**
     * Page number for the next request, recomputed by getData from the VideoList size.
     */
    private int page;
    /**
     * Adapter position being played; set when scrolling stops and reused by the network and dialog
     * handlers.
     */
    private int position;
    /**
     * Latest position seen during scrolling; it is copied into position only on SCROLL_STATE_IDLE,
     * so positions passed mid-scroll never start playback.
     */
    private int scrollListenerPosition;
    /**
     * -2 means no network change has been reported yet; initNetDialog's switch has no case for it,
     * so it does nothing until onNetChange sets 0, -1 or 1.
     */
    private int netMobile = -2;
    private ContentDialog mContentDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls, but binding, pager setup and a data request run
        // again each time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_small_video, null);
        }

        ActivityStatusBarUtils.setUnifiedStatusBar(getActivity());

        unbinder = ButterKnife.bind(this, view);
        initSmallVideoPager();
        getData();

        initShake();
        return view;
    }

    private void readCache() {
        String cache = App.getContext().mAcache.getAsString("small_video_cache");
        // An empty or missing cache does nothing. A parse failure is swallowed, keeping the items
        // added before the bad element.
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONArray list = JSONArray.parseArray(cache);
                for (int i = 0; i < list.size(); i++) {
                    VideoBean dataBean = JSON.parseObject(list.getString(i), VideoBean.class);
                    videoAdapter.addData(dataBean);
                    VideoList.getInstance().addData(dataBean);
                }
            } catch (Exception e) {

            }
        }
    }

    private void initSmallVideoPager() {
        PullUtils pullUtils = new PullUtils(getActivity());
        pullUtils.initConfig(false);
        pullUtils.requestAuth();
        videoAdapter = new VideoAdapter(getActivity(), 0);
        // Items are tagged with the "select" source, and the adapter is built with 0, where
        // SingleVideoActivity passes 1.
        videoAdapter.setVideoFrom("select");
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        smallVideoPage.setLayoutManager(layout);

        smallVideoPage.setAdapter(videoAdapter);

        smallVideoPage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                updateState(newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only records the position; playback waits until updateState sees the idle state.
                scrollListenerPosition = smallVideoPage.getCurrentPosition();
            }
        });

        smallSrl.setRefreshHeader(new MyRefreshHeader(getActivity()));
        smallSrl.setHeaderHeight(60);
        smallSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Both lists are emptied first, so getData sees size 0 and requests page 1 again.
                VideoList.getInstance().getData().clear();
                videoAdapter.getData().clear();
                videoAdapter.notifyDataSetChanged();
                getData();
            }
        });
        smallSrl.setFooterHeight(10);
        smallSrl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more clears nothing; getData derives the next page from the current
                // VideoList size.
                getData();
            }
        });
    }

    private void updateState(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            position = scrollListenerPosition;
            playerPosition();
        }
    }

    private void playerPosition() {
        videoAdapter.player(position);
    }

    private void initShake() {
        getLifecycle().addObserver(ShakeManager.INSTANCE);
        ShakeManager.INSTANCE.setShakeCallBack(this, new ShakeManager.ShakeCallBack() {
            @Override
            public void stateChange(int playState) {
                videoAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getData() {
        int size = VideoList.getInstance().getData().size();
        // Next page to request, derived from the number of videos already loaded (20 per page)
        if (size % 20 == 0) {
            // Examples: 0 items gives page 1 and 40 items gives page 3; 45 items, a partial last
            // page, gives 45/20+2 = 4.
            page = size / 20 + 1;
        } else {
            page = size / 20 + 2;
        }

        FTLog.i(Tag.SmallVideoFragment, "getData()");
        FTLog.i(Tag.SmallVideoFragment, "unFinishSize():" + NoHttpQueue.getQueue().unFinishSize() + "unStartSize():" + NoHttpQueue.getQueue().unStartSize());
        Https.getInstance().getSmallFeaturedList(page, new HttpsCallback.OnSmallPageCallback<ArrayList<VideoBean>>() {
            @Override
            public void onSucceed(ArrayList<VideoBean> data, boolean secret, boolean seeding, String post_id) {
                FTLog.i(Tag.SmallVideoFragment, "onSucceed()");
                // VideoList's size, not the adapter's, decides the next page number, so both are
                // filled together.
                for (int i = 0; i < data.size(); i++) {
                    videoAdapter.addData(data.get(i));
                    VideoList.getInstance().addData(data.get(i));
                }
            }

            @Override
            public void onError(String errorMsg) {
                readCache();
            }

            @Override
            public void onFinish() {
                FTLog.i(Tag.SmallVideoFragment, "onFinish()");
                // Both indicators are stopped, whichever one started the request. The null check
                // covers a response arriving after onDestroyView has unbound the views.
                if (smallSrl != null) {
                    smallSrl.finishRefresh();
                    smallSrl.finishLoadmore();
                }
            }
        });
    }

    @Override
    protected void getRefreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the bound views to null; the kept root view is reused by the next
        // onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onNetChange(int mobile) {
        super.onNetChange(mobile);
        netMobile = mobile;
        // State 1 plays the current position directly; any other state goes through initNetDialog.
        if (netMobile == 1) {
            videoAdapter.player(position);
        } else {
            initNetDialog();
        }
    }

    private void initNetDialog() {
        Boolean isWifi = SPUtils.with("isWifi").getBoolean("isWifi");
        // A dialog appears only while the stored "isWifi" flag is false, no earlier dialog from
        // here is showing, and the fragment is attached. Showing one for state 0 or -1 sets the
        // flag to true, so later calls skip the switch entirely, including playback for state 1.
        if (isWifi == false && (mContentDialog == null || mContentDialog != null && !mContentDialog.isShowing()) && getActivity() != null) {
            switch (netMobile) {
                case 0:
                    mContentDialog = new ContentDialog(getActivity());
                    // Two-button dialog for state 0: confirming plays the current position, and
                    // cancelling does nothing.
                    mContentDialog.setContent("\u5f53\u524d\u6ca1\u6709\u8fde\u63a5wifi\uff0c\u662f\u5426\u7ee7\u7eed\uff1f")
                            .setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
                                @Override
                                public void onAffirm() {
                                    videoAdapter.player(position);
                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                    SPUtils.with("isWifi").putBoolean("isWifi", true);
                    break;
                case -1:
                    mContentDialog = new ContentDialog(getActivity());
                    // One-button dialog for state -1 whose confirm does nothing.
                    mContentDialog.setContent("\u8054\u7f51\u5931\u8d25,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc")
                            .setOnOneClickListener(new ContentDialog.OnOneClickListener() {
                                @Override
                                public void onAffirm() {

                                }
                            }).show();
                    SPUtils.with("isWifi").putBoolean("isWifi", true);
                    break;
                case 1:
                    videoAdapter.player(position);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While netMobile is still -2 this check does nothing; otherwise it may show a dialog or
        // replay the current position.
        initNetDialog();
        videoAdapter.onResumeObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("SmallVideoFragment:", "\u6267\u884c - onPause");
        // Pause and stop both report onPaused to the manager; only onDestroy reports onStop.
        VideoLifeCycleManager.getInstance().onPaused();
    }

    @Override
    public void onDestroy() {
        // Any exception from super.onDestroy or the manager is swallowed. An exception from super
        // skips the onStop report.
        try {
            super.onDestroy();
            LogUtil.e("SmallVideoFragment:", "\u6267\u884c - onDestroy");
            VideoLifeCycleManager.getInstance().onStop();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.e("SmallVideoFragment:", "\u6267\u884c - onStop");
        VideoLifeCycleManager.getInstance().onPaused();
        if (videoAdapter != null) {
            videoAdapter.getDuration();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e("SmallVideoFragment:", "\u6267\u884c - onStart");
    }

    ShakeTimerMgr.IOnActivityTimerListener activityTimerListener = new ShakeTimerMgr.IOnActivityTimerListener() {
        @Override
        public void onTimer(long times) {

        }

    };
}
