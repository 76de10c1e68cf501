/*
 * Shows one topic's videos in a two-column grid and loads them page by page from a network call,
 * using the topic id and name passed as intent extras. Each successful page is appended both to
 * the adapter and to the shared VideoList singleton. Tapping an item opens the player list with
 * request code 101; when that returns, the grid is rebuilt from VideoList and the returned item
 * replaces the one at the reported index. The first load and pull-to-refresh reset the page to 1
 * and clear both lists, while load-more increments the page before fetching.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.b_home.vedio.VideoListAdapter;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class TopicListActivity extends BarActivity {
    private VideoListAdapter mAdapter;
    private Intent intent;
    /**
     * One-based page counter sent with each request; while it is 1, the success handler empties
     * both lists before adding, so the response replaces the grid instead of extending it.
     */
    private int page = 1;
    private String topicId;
    private String topicName;
    /**
     * Index of the last tapped item, used as the fallback when the player result carries no
     * "index" extra.
     */
    private int currentPosition;
    @BindView(R.id.topic_list_rv)
    RecyclerView topicRv;
    @BindView(R.id.topic_list_srl)
    SmartRefreshLayout topicSrl;
    @BindView(R.id.topic_list_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        topicRv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new VideoListAdapter(this);
        topicRv.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
    }

    private void initData() {
        topicName = getIntent().getStringExtra("topicName");
        topicId = getIntent().getStringExtra("topicId");
        // Reset before the first request so that its response is treated as a replacing page.
        page = 1;
        getData();
        tvTitle.setText(topicName);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the following page, e.g. after page 1 has loaded the next
                // request sends 2.
                TopicListActivity.this.page += 1;
                getData();
            }
        }, topicRv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                onClick(position);
            }
        });

        topicSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh empties the adapter and VideoList immediately, so the grid stays blank
                // until page 1 arrives, and onSucceed clears both again.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                VideoList.getInstance().getData().clear();
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        Https.getInstance().getInterestTopicList(page, topicId, new HttpsCallback.OnPageCallback<ArrayList<VideoBean>>() {
            @Override
            public void onSucceed(ArrayList<VideoBean> data, boolean isSpecial, boolean isSeeding) {
                // Page 1 empties both the adapter and VideoList, which keeps their indexes aligned
                // for the items added below.
                if (page == 1) {
                    mAdapter.getData().clear();
                    VideoList.getInstance().getData().clear();
                    mAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < data.size(); i++) {
                    // An item is skipped rather than queued while the list is scrolling and
                    // computing a layout; because it is left out of both lists together, the
                    // adapter and VideoList stay the same length.
                    if (topicRv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE &&
                            topicRv.isComputingLayout()) {
                        continue;
                    }
                    mAdapter.addData(data.get(i));
                    VideoList.getInstance().addData(data.get(i));
                }
                // A false isSpecial is read as the last page, and loadMoreEnd stops further
                // load-more calls; true leaves load-more open for the next page.
                if (!isSpecial) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFinish() {
                if (topicSrl != null) {
                    // Ends the pull-to-refresh indicator once the request has finished.
                    topicSrl.finishRefresh();
                }
            }
        });
    }

    private void onClick(int position) {
        // Opens the player list at the tapped index with the literal type 4 and this topic id;
        // request code 101 is the one onActivityResult checks for.
        ActivityLauncher.startVideoPlayerListActivity(this, position, 4, topicId, 101);

    }

    @OnClick({R.id.topic_list_back, R.id.topic_list_participate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topic_list_back:
                finish();
                break;
            case R.id.topic_list_participate:
                // Opens the recorder with 0 and passes the current topic id and name through
                // unchanged.
                ActivityLauncher.startRecordVideoActivity(this, 0, topicId, topicName);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 101 that carry data are handled; any other result leaves the
        // grid as it is.
        if (requestCode == 101 && data != null) {
            VideoBean videoBean = (VideoBean) data.getSerializableExtra("item");
            int index = data.getIntExtra("index", currentPosition);
            // The adapter is refilled from VideoList, so the grid shows whatever that shared list
            // holds now.
            mAdapter.getData().clear();
            mAdapter.addData(VideoList.getInstance().getData());
            topicRv.scrollToPosition(index);
            // Replacement is skipped when VideoList came back empty.
            if (mAdapter.getData().size() > 0) {
                mAdapter.setData(index, videoBean);
            }
        }
    }
}
