/*
 * Lists short videos in a two-column grid with two tabs: the recommend tab (videoType 1) and the
 * newest tab (videoType 2) load from different endpoints. Each parsed item goes both into the
 * adapter and into the VideoList singleton, whose size decides the next page to request and which
 * refills the adapter when the player screen returns. Tapping an item opens the player list at
 * that position with request code 101, which onActivityResult handles. The loading flag, set in
 * initData and cleared in onFinish, stops visibility changes from sending a second request while
 * one is running.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.vedio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Url;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 小视频列表
 *
 */

public class VedioFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.title_tv_recommend)
    RadioButton btnRecommend;
    @BindView(R.id.title_tv_newest)
    RadioButton btnNewest;
    @BindView(R.id.video_fragment_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.video_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.video_rg_main)
    RadioGroup rgMain;
    @BindView(R.id.line_left)
    View leftLine;
    @BindView(R.id.line_right)
    View rightLine;

    private int page = 1;
    private Handler handler = new Handler();
    private VideoBean item;
    /**
     * 1 selects the recommend endpoint and any other value the newest one; the value is also
     * passed to the player list.
     */
    private int videoType = 1;//视频类型

    private VideoListAdapter mAdapter;
    private Context context;
    private Intent intent;
    private View view;
    Unbinder unbinder;
    /**
     * Last tapped position, used as the index when the player's result carries none.
     */
    private int currentPosition;
    /**
     * True from initData until the request's onFinish, whether the request succeeded or failed.
     */
    private boolean loading;

    private OnHttpResultListener listener = new OnHttpResultListener() {

        @Override
        public void onStart(int what) {
            super.onStart(what);
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            // The views are unbound once onDestroyView has run.
            if (mRecyclerView != null) {
                initRv(response.get());
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            // Cleared in onFinish, so a failed request also lets setUserVisibleHint load again.
            loading = false;
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_vedio, null);
        }
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        initView();

        initData();
        return view;

    }

    private void initView() {
        // Pull-to-refresh empties both the adapter and VideoList, so initData computes page 1
        // again.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                VideoList.getInstance().getData().clear();
                initData();
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new VideoListAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // initData recomputes page from the VideoList size, so the page actually sent is
                // the one after the items already held.
                page += 1;
                initData();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                onClick(position);
            }
        });
        rgMain.setOnCheckedChangeListener(this);
        leftLine.setBackgroundResource(R.color.text_color_18);
        rightLine.setVisibility(View.INVISIBLE);
    }

    private void onClick(VideoBean item) {
        this.item = item;
        ActivityLauncher.startVideoPlayerActivity(context, item, 101);
    }

    /**
     * Passes the position and the current tab's type to the player list screen; its result comes
     * back to onActivityResult under code 101.
     */
    private void onClick(int position) {
        ActivityLauncher.startVideoPlayerListActivity(context, position, videoType , 101);
    }


    private void initData() {
        // Integer division of the held items by the page size of 20: 0 items give page 1, 40 give
        // page 3, and 45 also give page 3.
        page = VideoList.getInstance().getData().size() / 20 + 1;
        Http http;
        if (videoType == 1) {
            http = new Http(Url.RECOMMENT_VIDEO_LIST);
        } else {
            http = new Http(Url.NEW_VIDEO_LIST);
        }
        http.setToken().put("page", page).put("page_size", 20);
        loading = true;
        http.start(1051, listener);
    }

    /**
     * 初始化列表
     */
    private void initRv(String json) {
        LogUtil.e("小视频列表", json);
        JSONObject object = JSON.parseObject(json);
        if (object.getIntValue("code") == 200) {
            JSONObject data = object.getJSONObject("data");
            JSONArray list = data.getJSONArray("list");
            for (int i = 0; i < list.size(); i++) {
                VideoBean bean = JSON.parseObject(list.getString(i), VideoBean.class);
                // Null beans are skipped; each kept bean is added to the adapter and VideoList
                // together so positions in both match.
                if (bean != null && (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecyclerView.isComputingLayout())) {
                    mAdapter.addData(bean);
                    VideoList.getInstance().addData(bean);
                }
            }

            // Marks this load done; when hasNextPage is false, no further load-more requests are
            // made.
            mAdapter.loadMoreComplete();
            if (!data.getBoolean("hasNextPage")) {
                mAdapter.loadMoreEnd();
            }
        } else {
            // A non-200 reply marks the load-more as failed; page needs no rollback because
            // initData derives it from VideoList.
            mAdapter.loadMoreFail();
        }
    }


    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        // initData replaces this value with one derived from the VideoList size.
        page = 1;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible a request is sent unless one is already running.
        // The page again follows the VideoList size, so it continues after the items already held.
        if (isVisibleToUser && !loading) {
            page = 1;
            initData();
        }
    }


    @Override
    protected void getRefreshData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies from the player screen that carry data are handled.
        if (requestCode == 101 && data != null) {
            VideoBean videoBean = (VideoBean) data.getSerializableExtra("item");
            int index = data.getIntExtra("index", currentPosition);
            // The adapter is rebuilt from VideoList, then scrolled to the index the player
            // returned (or currentPosition), and the row at that index is replaced with the
            // returned bean.
            mAdapter.getData().clear();
            mAdapter.addData(VideoList.getInstance().getData());
            mRecyclerView.scrollToPosition(index);
            if (mAdapter.getData().size() > 0) {
                mAdapter.setData(index, videoBean);
            }
            System.out.println("tester" + videoBean.isLike());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @android.support.annotation.IdRes int checkedId) {
        // Selecting a tab moves the underline and sets videoType; when the RecyclerView condition
        // holds, it also clears the adapter and VideoList, so the held count is 0 and initData
        // requests page 1 from the new tab's endpoint.
        switch (checkedId) {
            case R.id.title_tv_newest:
                if (btnNewest.isChecked()) {
                    rightLine.setVisibility(View.VISIBLE);
                    leftLine.setVisibility(View.INVISIBLE);
                    rightLine.setBackgroundResource(R.color.text_color_18);
                    videoType = 2;
                    if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecyclerView.isComputingLayout()) {
                        mAdapter.notifyDataSetChanged();
                        mAdapter.getData().clear();
                        VideoList.getInstance().getData().clear();
                        initData();
                    }
                }
                break;
            case R.id.title_tv_recommend:
                if (btnRecommend.isChecked()) {
                    leftLine.setVisibility(View.VISIBLE);
                    leftLine.setBackgroundResource(R.color.text_color_18);
                    rightLine.setVisibility(View.INVISIBLE);
                    videoType = 1;
                    if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !mRecyclerView.isComputingLayout()) {
                        mAdapter.notifyDataSetChanged();
                        mAdapter.getData().clear();
                        VideoList.getInstance().getData().clear();
                        initData();
                    }
                }
                break;
            default:
                break;
        }
    }
}
