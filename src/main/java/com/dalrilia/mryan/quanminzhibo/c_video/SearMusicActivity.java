/*
 * Runs a keyword music search and shows the results as a paged list with pull-to-refresh and
 * load-more, then hands the picked track on according to where the screen was opened from.
 * onCreate reads the "content" keyword and the "from" origin, wires the list in initView and
 * requests page 1. Each server page goes through detailsList, which replaces the rows on page 1
 * and appends them on later pages. The shared page counter decides whether a response replaces or
 * extends the list.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.MusicBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频搜索选择音乐
 */
public class SearMusicActivity extends BarActivity {
    @BindView(R.id.select_music_back)
    TextView selectMusicBack;
    @BindView(R.id.select_music_title)
    TextView selectMusicTitle;
    @BindView(R.id.music_rela_title)
    RelativeLayout musicRelaTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private int musicType = 0;
    private ArrayList<MusicBean> mVideoList = new ArrayList<>();//数据源
    private ArrayList<MusicBean> mAllVideoList = new ArrayList<>();//所有数据源
    private MusicAdapter mAdapter;
    private int page = 1;//加载数据标志
    private boolean isLoad = false;
    //跳转来源
    private String mFrom;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sear_music);
        ButterKnife.bind(this);
        // The keyword is sent unchanged as the first argument of every page request, so refresh
        // and load-more repeat the same search.
        content = getIntent().getStringExtra("content");
        mFrom = getIntent().getStringExtra("from");
        // initView must run before getData because the response callback writes into mAdapter.
        initView();
        getData();
    }

    @OnClick(R.id.select_music_back)
    public void onViewClicked() {
        finish();
    }

    private void initView() {
        //设置recyclerView 的默认属性
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //使用适配器
        mAdapter = new MusicAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes detailsList clear the old rows before adding the fresh
                // result.
                page = 1;
                getData();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter moves before the request, so after page 2 has loaded the next scroll
                // to the end asks for page 3.
                page++;
                getData();
            }
        }, recyclerView);
        mAdapter.setOnFinishListener(new MusicAdapter.OnFinishListener() {
            @Override
            public void onFinish(VideoMusic videoMusic) {
                // The origin picks the hand-off: "live" returns only the track path, "music" opens
                // the recorder with mode 1 and keeps this screen open, and "edit" returns the
                // whole VideoMusic under "MUSIC". Any other origin does nothing on a pick.
                if (mFrom.equals("live")) {
                    Intent intent = new Intent();
                    intent.putExtra("path", videoMusic.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                if (mFrom.equals("music")) {
                    ActivityLauncher.startRecordVideoActivity(SearMusicActivity.this, 1, videoMusic);
                }

                if (mFrom.equals("edit")) {
                    Intent intent = new Intent();
                    intent.putExtra("MUSIC", videoMusic);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void getData() {
        // Unlike the list call in SelectMusicActivity, which passes null and 1, this call passes
        // the keyword and -1.
        Https.getInstance().videoMusic(content, -1L, -1, page, new HttpsCallback.OnPageNextCallback<List<VideoMusic>>() {
            @Override
            public void onSucceed(List<VideoMusic> list, boolean hasNextPage) {
                dismissLoading();
                detailsList(list, hasNextPage);
            }

            @Override
            public void onFinish() {
                // The null check guards the call when the bound view is not available.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                dismissLoading();
            }
        });
    }

    /**
     * On page 1 an empty or null result shows a toast and the old rows are cleared. For example,
     * page 1 with no hits gives the toast and an empty list.
     */
    private void detailsList(List<VideoMusic> list, boolean hasNextPage) {
        if (page == 1) {
            if (list == null || list.size() == 0) {
                showToast("没有搜索到任何结果");
            }
            mAdapter.getData().clear();
        }
        // loadMoreEnd stops further load-more requests, and loadMoreComplete re-arms the adapter
        // for the next one.
        if (!hasNextPage) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        mAdapter.addData(list);
        // The full refresh is needed because the rows were cleared on the adapter's backing list
        // directly, which sends no change notice.
        mAdapter.notifyDataSetChanged();
    }
}
