/*
 * Shows a two-column grid of featured videos after a publish, with a header that leads back to
 * recording. On creation it finishes the screens tracked by VideoActivityList, builds the list and
 * requests page 1, then empties three media folders on external storage. Each page returned by
 * Https is appended to the adapter and to the shared VideoList. Scrolling to the end raises page
 * and fetches again. Tapping an item replaces VideoList with the adapter's rows before opening the
 * player at that position. The page field is shared by the load-more listener and the request
 * callback, which lowers it again when a load-more fails.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;

import java.io.File;
import java.util.ArrayList;

public class PublishSuccessActivity extends BarActivity implements View.OnClickListener {
    @BindView(R.id.publish_recycler)
    RecyclerView publishRecycler;
    private VideoListAdapter mAdapter;
    /**
     * One-based page number sent to getFeaturedList; page 1 means a fresh list.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.bind(this);
        VideoActivityList.getInstance().finish();
        initRecycler();
        // Runs synchronously on the main thread, after the first page request has already been
        // sent.
        deleteFolder();
    }

    /**
     * Each folder is emptied separately, so a missing folder does not stop the other two from
     * being cleared.
     */
    private void deleteFolder() {
        File imageSavePath = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/image"); //用于储存视频封面
        File videoSavePath = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/video");
        File videosSavePath = new File(Environment.getExternalStorageDirectory(), "com.dalrilia.mryan.quanminzhibo/videos");
        emptyFolders(imageSavePath);
        emptyFolders(videoSavePath);
        emptyFolders(videosSavePath);
    }

    /**
     * Deletes only plain files directly inside the folder; subfolders and the folder itself stay.
     * Does nothing when the path is missing or is not a directory, and any exception is swallowed.
     */
    private void emptyFolders(File imageSavePath) {
        try {
            if (imageSavePath.exists()) {
                if (imageSavePath.isDirectory()) {
                    File files[] = imageSavePath.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isFile()) {
                            if (!files[i].delete())
                                LogUtil.e("PublishSuccessActivity", "" + files[i].delete());
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void initRecycler() {
        publishRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new VideoListAdapter(this);
        mAdapter.setHeaderView(initHeaderView());
        publishRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // VideoList is cleared and refilled rather than appended to, so the player gets
                // exactly the rows on screen and position indexes into that same list.
                VideoList.getInstance().getData().clear();
                VideoList.getInstance().addData(mAdapter.getData());
                ActivityLauncher.startUserVideoActivity(PublishSuccessActivity.this, position);
                // This screen closes once the player has been started.
                finish();
            }
        });
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; onFinish lowers it again if no data
                // arrived.
                page += 1 ;
                initData();
            }
        }, publishRecycler);
        initData();
    }

    private void initData() {
        // A first-page load starts over, clearing the shared VideoList before new rows are added
        // to it.
        if (page == 1){
            VideoList.getInstance().getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        showLoading("正在加载...");
        Https.getInstance().getFeaturedList(page, new HttpsCallback.OnPageCallback<ArrayList<VideoBean>>() {
            // Set only in onSucceed and read in onFinish to tell success from failure; each
            // request gets a new callback, so the flag starts false.
            private boolean succeeded;

            @Override
            public void onSucceed(ArrayList<VideoBean> data, boolean hasNextPage, boolean isSeeding) {
                    succeeded = true;
                    mAdapter.addData(data);
                    VideoList.getInstance().addData(data);
                    // When more pages exist the adapter may fire load-more again; otherwise it
                    // shows its end state and stops asking.
                    if (hasNextPage) {
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // A load-more request that did not succeed goes back to the previous page so
                // the next scroll asks for the same page again.
                if (!succeeded && page > 1) {
                    page -= 1;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick({R.id.tv_fanhui})
    public void onViewClicked() {
        finish();
    }


    /**
     * Inflated with no parent; both header texts use this activity's onClick.
     */
    private View initHeaderView() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_publish_head, null);
        TextView publishState = view.findViewById(R.id.publish_state);
        TextView publishAgain = view.findViewById(R.id.publish_again);
        publishState.setOnClickListener(this);
        publishAgain.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both header entries open the recorder and close this screen.
        switch (v.getId()) {
            case R.id.publish_again:
            case R.id.publish_state:
                ActivityLauncher.startRecordVideoActivity(this);
                finish();
                break;
        }
    }
}
