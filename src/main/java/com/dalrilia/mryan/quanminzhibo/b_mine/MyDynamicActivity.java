/*
 * Shows the signed-in user's short videos in a two-column staggered grid, with pull-to-refresh and
 * paged load-more. initData requests page `page` for UserData.getUid() through
 * Https.getUserVideoList. It appends each item both to the adapter and to the shared VideoList
 * singleton. Tapping an item refills VideoList from the adapter and opens the user video screen
 * with request code 101. A refresh, a successful delete reply or an OK result from that screen
 * resets page to 1 and rebuilds the adapter through initView before reloading.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.b_home.vedio.MyVideoListAdapter;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.fennevel.base.ui.dialog.ContentDialog;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class MyDynamicActivity extends BarActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.fragment_rv)
    RecyclerView fragmentRv;

    @BindView(R.id.fragment_srl)
    SwipeRefreshLayout fragmentSrl;

    @BindView(R.id.attention_back)
    TextView attentionBack;

    /**
     * Pages count from 1. Load-more increments the page before requesting, and every reset path
     * sets it back to 1.
     */
    private int page =1;
    private MyVideoListAdapter mAdapter;
    /**
     * Replies are dispatched by request code: 1503 goes to initRv and 1502 goes to
     * initDeleteVideo. onFinish stops the refresh spinner for either code.
     */
    private OnHttpResultListener listener = new OnHttpResultListener(){
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            if (what == 1503){
                initRv(response.get());
            }
            if (what == 1502){
                initDeleteVideo(response.get());
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            if (fragmentSrl != null)
                fragmentSrl.setRefreshing(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        fragmentSrl.setOnRefreshListener(this);
        attentionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two vertical columns, with items of different heights packed into a staggered grid.
        fragmentRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //初始化Adapter
        mAdapter = new MyVideoListAdapter(this);
        fragmentRv.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, and initData appends its results, so
                // the grid grows by one page.
                page++;
                initData();
            }
        }, fragmentRv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onClick(mAdapter.getItem(position),position);
            }
        });

        mAdapter.setOnClickDeleteVideo(new MyVideoListAdapter.OnDeleteVideoListener() {
            @Override
            public void onDeleteClick(final VideoBean videoBean) {
                ContentDialog mContentDialog = new ContentDialog(MyDynamicActivity.this);
                // Only onAffirm acts, passing the video's id to deleteVideo; onCancel does
                // nothing.
                mContentDialog.setContent("是否删除小视频：" + videoBean.getTitle() + "?")
                        .setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
                            @Override
                            public void onAffirm() {
                                deleteVideo(videoBean.getId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        })
                        .show();
            }
        });
    }

    private void deleteVideo(long id) {
    }

    private void onClick(VideoBean item, int position) {
        // VideoList is cleared and then refilled with every adapter item, so the clicked position
        // indexes the same video in both lists.
        VideoList.getInstance().getData().clear();
        VideoList.getInstance().addData(mAdapter.getData());
        // The arguments are the clicked position, the owner's user id as a string, 0, the
        // "MyDynamic" source string and request code 101. onActivityResult checks for 101.
        ActivityLauncher.startUserVideoActivity(this,
                position,
                String.valueOf(item.getUser().getUserId()),
                0,
                "MyDynamic",
                101);
    }

    private void initData() {
        Https.getInstance().getUserVideoList(page,String.valueOf(UserData.getUid()),new HttpsCallback.OnPageCallback<ArrayList<VideoBean>>() {
            @Override
            public void onSucceed(ArrayList<VideoBean> list, boolean hasNextPage, boolean isSeeding) {
                // VideoList is cleared on each page while the adapter keeps the earlier pages.
                // After page 2, VideoList holds only page 2 until onClick rebuilds it from the
                // adapter.
                VideoList.getInstance().getData().clear();
                for (int i=0;i<list.size();i++){
                    VideoBean bean = list.get(i);
                    mAdapter.addData(bean);
                    VideoList.getInstance().addData(bean);
                }
                // When hasNextPage is false, loadMoreEnd shows the end footer and stops further
                // requests. Otherwise loadMoreComplete re-arms load-more for the next scroll.
                if (!hasNextPage){
                    mAdapter.loadMoreEnd();
                }else  mAdapter.loadMoreComplete();
            }

            @Override
            public void onFinish() {
                // onFinish runs whether the request succeeded or not, so the spinner and the
                // loading dialog are cleared either way.
                if (fragmentSrl != null)
                    fragmentSrl.setRefreshing(false);
                dismissLoading();
            }
        });
    }

    private void initDeleteVideo(String str) {
        LogUtil.e("删除视频",str);
        // The reply must be JSON with an integer "code". 200 means the delete succeeded and
        // triggers a full reload from page 1. Any other code shows the server's "message" as a
        // toast.
        JSONObject object = JSON.parseObject(str);
        if (object.getIntValue("code") == 200){
            page = 1;
            initView();
            initData();
        }else {
            showToast(object.getString("message"));
        }

    }

    /**
     * The reply is expected as {code, data:{list, hasNextPage}}. Each list element is parsed into
     * a VideoBean and added to both lists. A code other than 200 marks load-more as failed so the
     * footer offers a retry.
     */
    private void initRv(String str) {
        VideoList.getInstance().getData().clear();
        LogUtil.e("我的小视频",str);
        JSONObject object = JSON.parseObject(str);
        if (object.getIntValue("code") == 200){
            JSONObject data = object.getJSONObject("data");
            JSONArray list = data.getJSONArray("list");
            for (int i=0;i<list.size();i++){
                VideoBean bean = JSON.parseObject(list.getString(i), VideoBean.class);
                mAdapter.addData(bean);
                VideoList.getInstance().addData(bean);
            }
            if (!data.getBoolean("hasNextPage")) {
                mAdapter.loadMoreEnd();
            } else mAdapter.loadMoreComplete();
        } else mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        page =1;
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when request 101 returns RESULT_OK with a non-null intent. A
        // cancel or a null result leaves the current grid as it is.
        if (requestCode == 101 && resultCode == RESULT_OK){
            if (data != null){
                page = 1;
                initView();
                initData();
            }
        }
    }
}
