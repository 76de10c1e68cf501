/*
 * Shows a paged, pull-to-refresh list of music tracks for one category and passes the picked track
 * on according to where the screen was opened from. The category comes from the "type" intent
 * extra and the caller from the "from" extra. onCreate binds views, sets the title, builds the
 * list and requests page 1. Scrolling to the end raises page and requests again, and detailsList
 * merges each reply into the adapter. Because page is shared by the refresh, load-more and reply
 * paths, each reply is read against whatever page holds when it arrives.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.MusicBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class MusicTypeActivity extends BarActivity {

    @BindView(R.id.select_music_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Category code sent with every request and used to pick the title; onCreate replaces the
     * default 0 with the intent extra, or 1 when the extra is absent.
     */
    private int musicType = 0;
    private MusicAdapter mAdapter;
    private ArrayList<MusicBean> mVideoList = new ArrayList<MusicBean>();
    private ArrayList<MusicBean> mAllVideoList = new ArrayList<MusicBean>();
    private Intent intent;
    private String mFrom;

    /**
     * One-based page of the next request: refresh resets it to 1 and load-more raises it, so two
     * load-more calls after the first load ask for page 3.
     */
    private int page = 1;
    private boolean isLoad = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_music_type);
        ButterKnife.bind(this);
        musicType = getIntent().getIntExtra("type", 1);
        mFrom = getIntent().getStringExtra("from");
        // Must run after ButterKnife.bind because tvTitle is only set there.
        initTitle(musicType);
        initRecyclerView();
        // The first request uses page 1, so detailsList clears the adapter before adding rows.
        getData();

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MusicAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reply replace the list instead of appending to it;
                // initRecyclerView also gives the list a new adapter with fresh listeners.
                page = 1;
                isLoad = true;
                initRecyclerView();
                getData();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so the reply is appended because page is no
                // longer 1.
                page++;
                getData();
            }
        }, mRecyclerView);
        mAdapter.setOnFinishListener(new MusicAdapter.OnFinishListener() {
            @Override
            public void onFinish(VideoMusic videoMusic) {

                // "live" and "edit" both return the track as an OK result: "live" sends only the
                // file path under "path" and "edit" sends the whole VideoMusic under "MUSIC".
                // "music" instead records the record type in shared preferences and opens the
                // recording screen with the track.
                if (mFrom.equals("live")) {
                    Intent intent = new Intent();
                    intent.putExtra("path", videoMusic.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                if (mFrom.equals("music")) {
                    SharePreferenceUtil.getInstance(MusicTypeActivity.this)
                            .setString("RECORDTYPE", "MUSICTYPE");
                    ActivityLauncher.startRecordVideoActivity(MusicTypeActivity.this, 1, videoMusic);
                    finish();
                } else if (mFrom.equals("edit")) {
                    Intent intent = new Intent();
                    intent.putExtra("MUSIC", videoMusic);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void getData() {

        // Asks for tracks of this category and the current page. onFinish stops the refresh
        // spinner, guarded against a null layout, and onSucceed hands the rows and the has-next
        // flag to detailsList.
        Https.getInstance().videoMusic(null, musicType, -1, page, new HttpsCallback.OnPageNextCallback<List<VideoMusic>>() {
            @Override
            public void onFinish() {
                dismissLoading();

                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSucceed(List<VideoMusic> data, boolean hasNextPage) {
                dismissLoading();
                detailsList(data, hasNextPage);
            }
        });
        
    }



    private void detailsList(List<VideoMusic> list, boolean nextPage) {

        // Page 1 means a first load or a refresh, so old rows are dropped; any later page is
        // appended to what is already shown.
        if (page == 1) {
            mAdapter.getData().clear();
        }

        // Without a next page, loadMoreEnd stops further load-more callbacks; otherwise
        // loadMoreComplete re-arms the adapter for the next page.
        if (!nextPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.select_music_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_music_back:
                finish();
                break;
        }
    }

    /**
     * Maps category codes 1 to 8 to fixed labels; any other code leaves the layout's own title
     * text.
     */
    private void initTitle(int type) {
        switch (type) {
            case 1:
                tvTitle.setText("说唱");
                break;
            case 2:
                tvTitle.setText("流行");
                break;
            case 3:
                tvTitle.setText("混音");
                break;
            case 4:
                tvTitle.setText("电子");
                break;
            case 5:
                tvTitle.setText("游戏");
                break;
            case 6:
                tvTitle.setText("民谣");
                break;
            case 7:
                tvTitle.setText("萌音");
                break;
            case 8:
                tvTitle.setText("欧美");
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter's own cleanup also runs on pause, so it happens each time the screen leaves
        // the foreground, not only on destroy.
        mAdapter.onDestroy();
    }
}
