/*
 * Shows a source video's header (blurred cover, avatar, nickname, praise count) above a
 * three-column grid of the PK videos linked to it. onCreate reads the "videoid" extra, binds
 * views, builds the adapter, attaches listeners and then fetches the source video. mInitVideobean
 * is set, and the first list page requested, only after that fetch succeeds, so refresh, load-more
 * and avatar taps do nothing before then. Refresh and load-more share mPage and mDatas: page 1
 * replaces the list, later pages append, and the page counter moves on only when the server
 * reports another page. Tapping a grid item copies the adapter's data into the VideoList singleton
 * before the player list opens.
 */
package com.dalrilia.mryan.quanminzhibo.activity.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_video.WrapContentGridLayoutManager;
import com.dalrilia.mryan.quanminzhibo.adapter.video.VideoPkListAdapter;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.FastBlurUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.bar.ActivityStatusBarUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * describe:视频 pk 列表
 *
 */

public class VideoPkListActivity extends BarActivity {

    @BindView(R.id.iv_video_pk_back)
    ImageView mIvBack;

    @BindView(R.id.iv_video_pk_share)
    ImageView mIvShare;
    @BindView(R.id.iv_video_del_icon)
    ImageView mIvVideoDel;

    @BindView(R.id.rl_user_layout)
    RelativeLayout mRlUserlayout;

    @BindView(R.id.iv_head_bg)
    ImageView mIvHeadBg;

    @BindView(R.id.iv_user_img)
    RoundedImageView mIvUserImg;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_user_good_num)
    TextView mTvUserGoodNum;
    @BindView(R.id.iv_video_pk)
    ImageView mIvVideoPk;

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.refresh_layout)
    AutoSwipeRefreshLayout refreshLayout;

    @BindView(R.id.rv_data)
    RecyclerView mRecyclerView;

    /**
     * Starts as the intent extra and is replaced by the server's id once the source video loads;
     * the PK button passes it on to VideoMgr.
     */
    private String mVideoId = "";
    /**
     * Stays null until getPkInitiaotrVideo succeeds, and every listener checks it first; its id is
     * the key for each list request, and onActivityResult can replace it.
     */
    private VideoBean mInitVideobean;
    private VideoPkListAdapter mAdapter;
    /**
     * Accumulated rows handed to the adapter; cleared only when a non-empty page-1 response
     * arrives.
     */
    private List<VideoBean> mDatas;
    /**
     * Next page to request. Refresh resets it to 1, and it grows only after a non-empty page with
     * hasNextPage true: after page 1 reports more, it becomes 2, so the next load-more asks for
     * page 2.
     */
    private int mPage = 1;
    /**
     * Request code passed to startSingleVideoActivity and matched again in onActivityResult.
     */
    public static final int TO_VIDEO_PLAYER_RESULT_CODE = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStatusBarUtils.setUnifiedStatusBar(this);
        setContentView(R.layout.activity_video_pk_list_activity);
        // Binding must come before initView, which uses the bound views; initView must come before
        // setOnClick, which attaches listeners to the adapter it creates; the network fetch runs
        // last.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        setOnClick();
        getData();
    }


    /**
     * 非主流模式状态栏处理
     */
    private void sysBarTran() {
        // Only on Lollipop and later, where setStatusBarColor exists, the content is laid out
        // under the status bar and the bar is made transparent; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    private void getIntentData() {
        // If the extra is absent this is null, and it is sent to the request as it is.
        mVideoId = getIntent().getStringExtra("videoid");
    }

    private void initView() {
        //初始化数据
        mDatas = new ArrayList<>();

        refreshLayout.setRefreshing(false);

        // A bundled placeholder image blurred with radius 10 fills the header until setVideoData
        // swaps in the blurred real cover.
        Bitmap headBitmap = FastBlurUtil.toBlur(BitmapFactory.decodeResource(getResources(), R.drawable.iv_video_def_bg_icon), 10);
        mIvHeadBg.setImageBitmap(headBitmap);

        mAdapter = new VideoPkListAdapter();
        // Load-more is switched off here when the adapter is created, before setOnClick attaches
        // the load-more listener.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setOnClick() {
        //下拉刷新当appbarScroll高度为0时
        refreshANDappbarScroll();

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before the source video has loaded there is no id to query, so the spinner is
                // just stopped.
                if (mInitVideobean == null) {
                    refreshLayout.setRefreshing(false);
                } else {
                    // Resetting to page 1 makes the next successful response clear mDatas instead
                    // of appending to it.
                    mPage = 1;
                    getPkVideoList(mInitVideobean.getId() + "");
                }
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current mPage, so it fetches whatever page the last success advanced
                // to.
                if (mInitVideobean != null) {
                    getPkVideoList(mInitVideobean.getId() + "");
                }
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The shared list is emptied and refilled with the adapter's current items, so the
                // tapped position indexes the same list on the player screen.
                VideoList.getInstance().getData().clear();
                VideoList.getInstance().addData(mAdapter.getData());
                //使用原来的播放列表页
                ActivityLauncher.startVideoPlayerListActivity(VideoPkListActivity.this, position, 5);
            }
        });
    }


    private void refreshANDappbarScroll() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.i("recyclerview", "offset=" + verticalOffset);
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses, so pull-to-refresh works only at the top; otherwise a downward drag
                // expands the header instead of refreshing.
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void getData() {
        getPkInitiaotrVideo(mVideoId);
    }

    @OnClick({R.id.iv_user_img, R.id.iv_video_pk, R.id.iv_video_pk_back, R.id.iv_video_pk_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_img:
                // Ignored until the source video has loaded; the result comes back through
                // onActivityResult with TO_VIDEO_PLAYER_RESULT_CODE.
                if (mInitVideobean != null) {
                    ActivityLauncher.startSingleVideoActivity(this, mInitVideobean, TO_VIDEO_PLAYER_RESULT_CODE);
                }
                break;
            case R.id.iv_video_pk:
                // Continues only when getPermission returns true; publish type 1 and the current
                // mVideoId are stored on VideoMgr before the music picker opens.
                if (getPermission()) {
                    VideoMgr.getInstance().setPublish_type(1);
                    VideoMgr.getInstance().setCurrVideoId(mVideoId);
                    //跳转到选择音乐
                    ActivityLauncher.startSelectMusicActivity(VideoPkListActivity.this, "music", "home");
                }
                break;
            case R.id.iv_video_pk_back:
                finish();
                break;
        }
    }

    /**
     * 获取视频PK信息 包含主播视频和pk视频
     * <p>
     * videoid:主播视频id
     */
    private void getPkInitiaotrVideo(String videoid) {
        // The request sends the signed-in user's uid and the video id, both as strings.
        Https.getInstance().getPkInitiaotrVideo(UserData.getUid() + "", videoid, new HttpsCallback.OnResponseErrorCallback<VideoBean>() {
            @Override
            public void onSucceed(VideoBean entity) {
                // A null entity leaves the placeholder header in place; onError and onFinish do
                // nothing, so a failed load leaves the screen empty.
                if (entity != null) {
                    mInitVideobean = entity;
                    // Switches to the server's id so any later PK publish targets the loaded
                    // video.
                    mVideoId = entity.getId() + "";
                    setVideoData();
                    //当前的视频也接入到pk列表中
                    getPkVideoList(mInitVideobean.getId() + "");
                }
            }

            @Override
            public void onError(String code) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setVideoData() {
        if (mInitVideobean != null) {
            // The cover loads asynchronously and is blurred with radius 10 before replacing the
            // placeholder background.
            ImageLoader.loadImageSimpleTarget(this, mInitVideobean.getIcon(), new SimpleTarget<BitmapDrawable>() {
                @Override
                public void onResourceReady(BitmapDrawable bitmapDrawable, Transition<? super BitmapDrawable> transition) {
                    Bitmap headBitmap = FastBlurUtil.toBlur(bitmapDrawable.getBitmap(), 10);
                    mIvHeadBg.setImageBitmap(headBitmap);
                }
            });
            //判断是否删除
            if (mInitVideobean.getDeleteStatus() == 1) {
                mIvVideoDel.setVisibility(View.VISIBLE);
                mRlUserlayout.setVisibility(View.GONE);
                mIvVideoPk.setVisibility(View.GONE);
            } else {
                ImageLoader.into(this, mInitVideobean.getIcon(), mIvUserImg, R.drawable.iv_video_def_bg_icon);
                mTvUserNickname.setText(mInitVideobean.getUser().getNickName());
                mTvUserGoodNum.setText("获赞：" + mInitVideobean.getPraiseCount());
            }

        }
    }


    //获取列表
    private void getPkVideoList(String videoid) {
        Https.getInstance().getPkVideoList(UserData.getUid() + "", videoid, mPage,
                new HttpsCallback.OnPageNextErrorCallback<List<VideoBean>>() {
                    @Override
                    public void onSucceed(List<VideoBean> list, boolean hasNextPage) {
                        // A null or empty page changes nothing: the data stays, mPage stays, and
                        // the adapter is not told that loading has ended.
                        if (list != null && list.size() != 0) {
                            if (mPage == 1) {
                                mDatas.clear();
                            }
                            mDatas.addAll(list);
                            // The whole accumulated list is handed to the adapter each time, not
                            // just the new page.
                            mAdapter.notfyAdapter(mDatas);

                            // With more pages, the counter moves on and load-more stays available;
                            // otherwise the adapter shows that the list has ended.
                            if (hasNextPage) {
                                mPage++;
                                mAdapter.loadMoreComplete();
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(String code) {
                        // mPage is left unchanged on error, so a retry asks for the same page
                        // again.
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or error, so any refresh spinner is always stopped.
                        refreshLayout.setRefreshing(false);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 from the single-video screen is handled; the returned item replaces
        // mInitVideobean, and only the praise count label is redrawn.
        if (resultCode == 101 && requestCode == TO_VIDEO_PLAYER_RESULT_CODE) {
            VideoBean videoBean = (VideoBean) data.getSerializableExtra("item");
            if (videoBean != null) {
                mInitVideobean = videoBean;
                mTvUserGoodNum.setText("获赞：" + mInitVideobean.getPraiseCount());
            }
        }
    }


}
