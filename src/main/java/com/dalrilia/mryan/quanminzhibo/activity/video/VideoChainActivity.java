/*
 * Shows a chain of videos as a horizontally swiped card gallery, with a three-column grid below it
 * holding the cover images of the selected card. getDraTenList loads one page of the chain for a
 * video id into mChainList and selects a card through onPageSelected. That call pushes the
 * selected video's embedded cover page into the grid via notifyCoverVideoAdapter. Later cover
 * pages come from getDraImgTentList, which appends them to that same embedded page object. The
 * fields parentPage, coverImgPage, coverImgIsNext, chainsPos, currVideoid and parentVideoid are
 * shared by these callbacks and decide what each next request asks for.
 */
package com.dalrilia.mryan.quanminzhibo.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.VideoChainsBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.VideoChainsInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_video.WrapContentGridLayoutManager;
import com.dalrilia.mryan.quanminzhibo.adapter.video.VideoChainAdapter;
import com.dalrilia.mryan.quanminzhibo.adapter.video.VideoCoverListAdapter;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.widget.gllery.GalleryRecyclerView2;
import com.dalrilia.mryan.quanminzhibo.widget.gllery.ScalableCardHelper;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery.MyCoordinatorLayout;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery.MyScrollLayout;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.fennevel.base.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoChainActivity extends BarActivity implements ScalableCardHelper.OnPageChangeListener {

    /**
     * Used as the request code when opening the single video player; onActivityResult matches it
     * to write the returned item back into the chain.
     */
    public static final int TO_VIDEO_PLAYER_RESULT_CODE = 0x01;
    /**
     * Preference key in the "video" store, set once the scroll tip has been hidden by timeout or
     * by a tap.
     */
    public static final String VIDEO_IS_AGREED_KEY = "video_chain_is_agreed";

    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rv_list)
    GalleryRecyclerView2 chainRecyclerView;
    @BindView(R.id.iv_video_append_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sencond_title)
    TextView tv_sencond_title;

    @BindView(R.id.rl_load_view)
    RecyclerView mCoverRecyclerView;

    @BindView(R.id.iv_video_append)
    ImageView mIvAppend;
    @BindView(R.id.coordinator)
    MyCoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    @BindView(R.id.rl_scroll_tip_layout)
    RelativeLayout rl_scroll_tip_layout;

    @BindView(R.id.ll_scroll_layout)
    MyScrollLayout myScrollLayout;

    private VideoChainAdapter chainAdapter;

    /**
     * Backing list shared with chainAdapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<VideoBean> mChainList;

    /**
     * Next chain page to request. 1 means a fresh chain, and it only advances when a response
     * reports a further page.
     */
    private int parentPage = 1;
    /**
     * Video id that the cover grid and the append button act on, taken from the intent, a tapped
     * cover or the selected card.
     */
    private String currVideoid = "";

    private VideoCoverListAdapter mVideoCoverAdapter;
    private int coverImgPage = 1;
    /**
     * Copied from the selected card's cover page; the grid's load-more only sends a request while
     * this is true.
     */
    private boolean coverImgIsNext;
    /**
     * Parent id of the selected card; a vertical scroll reloads the chain starting from it.
     */
    private String parentVideoid;
    private Handler handler = new Handler();
    /**
     * Index of the selected card in mChainList; cover paging and onActivityResult write to this
     * entry.
     */
    private int chainsPos;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chain_view);
        // Binding has to come before the init calls, which all touch bound views. setOnclick runs
        // last because it needs both adapters that initView creates.
        ButterKnife.bind(this);
        currVideoid = getIntent().getStringExtra("videoid");
        initTipWindow();
        initView();
        setOnclick();
    }


    /**
     * Shows the scroll tip until it has been dismissed once. After 3000 ms the flag is saved and
     * the tip hidden, and a tap on the tip in onViewClicked does the same sooner.
     */
    private void initTipWindow() {
        boolean isAgreed = SPUtils.with("video").getBoolean(VIDEO_IS_AGREED_KEY);
        if (!isAgreed) {
            rl_scroll_tip_layout.setVisibility(View.VISIBLE);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SPUtils.with("video").putBoolean(VIDEO_IS_AGREED_KEY, true);
                    rl_scroll_tip_layout.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    private void initView() {
        mChainList = new ArrayList<>();
        initParentRecyclerView();
        initBottomRecyclerView();
        getDraTenList(currVideoid);
    }

    private void initParentRecyclerView() {

        // The adapter is created only once and starts with load-more off; each chain response
        // later sets it from isNext.
        chainRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (chainAdapter == null) {
            chainAdapter = new VideoChainAdapter(this, mChainList);
            chainAdapter.setCanLoadMore(false);
            chainRecyclerView.setLoadMoreAdapter(chainAdapter);
        }
        // The helper is given this activity, which implements its OnPageChangeListener.
        ScalableCardHelper cardHelper = new ScalableCardHelper(this);
        cardHelper.attachToRecyclerView(chainRecyclerView);

    }

    private void initBottomRecyclerView() {
        mVideoCoverAdapter = new VideoCoverListAdapter();
        mVideoCoverAdapter.setEnableLoadMore(false);
        // Load-more starts disabled and is driven by loadMoreComplete or loadMoreEnd in
        // notifyCoverVideoAdapter.
        mCoverRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
        mCoverRecyclerView.setAdapter(mVideoCoverAdapter);

    }

    private void setOnclick() {

        mVideoCoverAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request, and onError lowers it again if the
                // request fails.
                if (coverImgIsNext) {
                    coverImgPage++;
                    getDraImgTentList(currVideoid);
                }

            }
        }, mCoverRecyclerView);
        mVideoCoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tapped cover restarts the chain from page 1, using that cover's video id.
                VideoChainsInfo coverInfo = mVideoCoverAdapter.getData().get(position);
                if (coverInfo != null) {
                    parentPage = 1;
                    currVideoid = mVideoCoverAdapter.getData().get(position).getVideoId();
                    getDraTenList(currVideoid);
                }
            }
        });

        chainAdapter.setOnItemClickListener(new VideoChainAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // Opens the player for the tapped card; the result comes back through
                // onActivityResult.
                ActivityLauncher.startSingleVideoActivity(VideoChainActivity.this, mChainList.get(position), TO_VIDEO_PLAYER_RESULT_CODE);
            }
        });
        // Uses the parentPage left by the last response and the id of the chain's own video, its
        // first card.
        chainAdapter.setLoadmoreListener(new VideoChainAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadmore() {
                getDraTenList(mChainList.get(0).getId() + "");
            }
        });

        // A vertical scroll reloads the chain from page 1, starting at the selected card's parent.
        myScrollLayout.setOnVerScrollListener(new MyScrollLayout.OnVerScrollListener() {
            @Override
            public void onVerScroll() {
                Log.i(VideoChainActivity.class.getSimpleName(), "onVerScroll parentvideoid=" + parentVideoid);
                parentPage = 1;
                getDraTenList(parentVideoid);

            }
        });

        // Collapse threshold in pixels. Collapsing offsets are negative, hence Math.abs: at an
        // offset of -400 against a threshold of 360 the dark back icon and the swapped title
        // colours are used.
        int scrollHeight = (int) getResources().getDimension(R.dimen.dp_360);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= scrollHeight) {
                    mIvBack.setImageResource(R.drawable.trends_back);
                    mTvTitle.setTextColor(ContextCompat.getColor(VideoChainActivity.this, R.color.black));
                    tv_sencond_title.setTextColor(ContextCompat.getColor(VideoChainActivity.this, R.color.white));
                } else {
                    mIvBack.setImageResource(R.drawable.iv_video_pk_back_icon);
                    mTvTitle.setTextColor(ContextCompat.getColor(VideoChainActivity.this, R.color.white));
                    tv_sencond_title.setTextColor(ContextCompat.getColor(VideoChainActivity.this, R.color.black));
                }
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        // The guard skips positions past the list, which the gallery can report while the list is
        // being replaced.
        if (position < mChainList.size()) {

            chainsPos = position;
            VideoBean videoBean = mChainList.get(position);
            currVideoid = videoBean.getId() + "";
            parentVideoid = videoBean.getParentVideoId();
            //如果没有删除状态，就展示
            mIvAppend.setVisibility(videoBean.getDeleteStatus() == 1 ? View.GONE : View.VISIBLE);
            // When the card has no embedded cover page, the grid and its paging fields keep the
            // previous card's values.
            VideoChainsBean videoChainsBean = videoBean.getVideoDragonImgVoPage();
            if (videoChainsBean != null) {
                notifyCoverVideoAdapter(videoChainsBean.getList(),
                        videoChainsBean.getCurrPage(),
                        videoChainsBean.isHasNextPage());
            }
        }
    }

    /**
     * Requests page parentPage of the chain for videoid behind a loading indicator. An empty or
     * null response leaves the chain and the selection unchanged.
     */
    private void getDraTenList(String videoid) {
        showLoading("加载中...");
        Https.getInstance().getDraTentList(videoid, parentPage, new HttpsCallback.OnPageNextErrorCallback<List<VideoBean>>() {
            @Override
            public void onSucceed(final List<VideoBean> list, boolean isNext) {
                if (list == null || list.size() == 0) {
                    return;
                }
                // Page 1 replaces the chain and selects its first card. A later page is appended
                // and moves the selection one card forward, for example from card 2 to card 3.
                if (parentPage == 1) {
                    mChainList.clear();
                    chainsPos = 0;
                    chainRecyclerView.scrollToPosition(chainsPos);
                    myScrollLayout.reVisivle();
                } else {
                    //加载更多时，选中当前项的下一个
                    chainsPos += 1;
                }

                mChainList.addAll(list);
                // For example, page 1 with more to come leaves parentPage at 2, and the next
                // load-more requests page 2.
                if (isNext) {
                    parentPage++;
                }
                chainAdapter.setCanLoadMore(isNext);
                chainAdapter.notifyDataSetChanged();
                // Child scrolling is enabled only when the selected card has a parent id, since
                // the vertical-scroll reload needs parentVideoid.
                if (TextUtils.isEmpty(mChainList.get(chainsPos).getParentVideoId())) {
                    coordinatorLayout.setChildScroll(false);
                } else {
                    coordinatorLayout.setChildScroll(true);
                }
                // Called directly so the grid, currVideoid and parentVideoid follow the newly
                // selected card even if the gallery reports no page change.
                onPageSelected(chainsPos);
                appBarLayout.setExpanded(true);
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

        });
    }

    /**
     * Requests page coverImgPage of covers for videoid. The results are appended to the selected
     * card's embedded page, which is then re-shown, so the card keeps its loaded covers.
     */
    private void getDraImgTentList(String videoid) {
        Https.getInstance().getDraImgTentList(videoid, coverImgPage, new HttpsCallback.OnPageNextErrorCallback<List<VideoChainsInfo>>() {
            @Override
            public void onSucceed(List<VideoChainsInfo> list, boolean isNext) {

                if (list == null || list.size() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                    return;
                }
                tv_no_data.setVisibility(View.GONE);
                VideoChainsBean videoChainsBean = mChainList.get(chainsPos).getVideoDragonImgVoPage();
                if (videoChainsBean != null) {
                    videoChainsBean.getList().addAll(list);
                    videoChainsBean.setHasNextPage(isNext);
                    videoChainsBean.setCurrPage(coverImgPage);
                    notifyCoverVideoAdapter(videoChainsBean.getList(),
                            videoChainsBean.getCurrPage(),
                            videoChainsBean.isHasNextPage());
                }

            }

            @Override
            public void onError(String message) {
                // Restores the page number so the next load-more retries it. A failed page 2 drops
                // back to 1, and the next attempt raises it to 2 again.
                coverImgPage--;
                mVideoCoverAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Adopts the page state of whichever cover page is shown. loadMoreComplete lets the grid
     * request again, and loadMoreEnd stops further requests.
     */
    public void notifyCoverVideoAdapter(List<VideoChainsInfo> list, int page, boolean nextPage) {
        coverImgPage = page;
        coverImgIsNext = nextPage;
        if (list == null || list.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
        }
        mVideoCoverAdapter.notfyAdapter(list);
        if (coverImgIsNext) {
            mVideoCoverAdapter.loadMoreComplete();
        } else {
            mVideoCoverAdapter.loadMoreEnd();
        }


    }

    @OnClick({R.id.iv_video_append_back, R.id.iv_video_append, R.id.iv_video_append_share, R.id.rl_scroll_tip_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_scroll_tip_layout:
                SPUtils.with("video").putBoolean(VIDEO_IS_AGREED_KEY, true);
                rl_scroll_tip_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_video_append_back:
                finish();
                break;

            case R.id.iv_video_append:
                // When getPermission returns true, publish type 2 and the current video id are
                // stored on the VideoMgr singleton before music selection opens.
                if (getPermission()) {
                    VideoMgr.getInstance().setPublish_type(2);
                    VideoMgr.getInstance().setCurrVideoId(currVideoid);
                    ActivityLauncher.startSelectMusicActivity(VideoChainActivity.this,
                            "music",
                            "home");
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 is handled. The item returned by the player replaces the entry at
        // chainsPos.
        if (resultCode == 101) {
            switch (requestCode) {
                case TO_VIDEO_PLAYER_RESULT_CODE:
                    VideoBean videoBean = (VideoBean) data.getSerializableExtra("item");
                    if (videoBean != null) {
                        mChainList.set(chainsPos, videoBean);
                    }

                    break;
            }
        }

    }
}
