/*
 * Shows a video chain as a two-page vertical pager, with a grid of cover images below it, and lets
 * the user climb to parent chains, page further along a chain and append a video. mParentList
 * always holds two lists: index 0 is a top page holding one empty VideoBean, and index 1 is the
 * loaded chain, which the pager is kept scrolled to. getDraTenList fills index 1 from the server,
 * while chainsPos and currVideoid track the chain item in view and pick whose cover page feeds the
 * grid. Cover load-more goes through getDraImgTentList and writes results back into that item's
 * own cover page, so returning to an item shows what was already loaded.
 */
package com.dalrilia.mryan.quanminzhibo.activity.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dalrilia.mryan.quanminzhibo.adapter.video.VideoAppendRecyclerAdapter;
import com.dalrilia.mryan.quanminzhibo.adapter.video.VideoCoverListAdapter;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery.MyCoordinatorLayout;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class VideoAppendLoongActivity extends BarActivity {


    @BindView(R.id.coordinator)
    MyCoordinatorLayout coordinatorLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_video_append_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sencond_title)
    TextView tv_sencond_title;
    @BindView(R.id.iv_video_append)
    ImageView mIvAppend;

    @BindView(R.id.rv_parent_view)
    RecyclerView mAppendRecyclerView;

    @BindView(R.id.rl_load_view)
    RecyclerView mCoverRecyclerView;

    private VideoAppendRecyclerAdapter mParentAdapter;
    private VideoCoverListAdapter mVideoCoverAdapter;
    /**
     * Its size stays two because each first-page load inserts a new top page at 0 and drops the
     * last entry, shifting the old top page into index 1, where it is cleared and refilled.
     */
    private List<List<VideoBean>> mParentList;
    /**
     * Used for the first chain request in initView, then replaced by the id of the clicked cover,
     * the parent, or the item scrolled to.
     */
    private String currVideoid = "72869";
    private String parentVideoid;//当前视频的父视频id
    /**
     * Next chain page to request: reset to 1 before a different chain loads, and raised only when
     * a response reports another page.
     */
    private int parentPage = 1;
    private int chainsPos;
    /**
     * Last cover page loaded for the item in view; load-more asks for the one after it.
     */
    private int coverImgPage = 1;
    private boolean coverImgIsNext;
    LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_append_loong_view);
        ButterKnife.bind(this);
        initView();
        setOnclick();
    }

    private void initView() {
        mParentList = new ArrayList<>();
        // Both slots start as the same one-item list, so the pager has two pages before any data
        // arrives; the first successful load gives them separate lists.
        List<VideoBean> list = new ArrayList<>();
        list.add(new VideoBean());
        mParentList.add(list);
        mParentList.add(list);
        initParentRecyclerView();
        initBottomRecyclerView();
        getDraTenList(currVideoid);
    }


    private void initParentRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mAppendRecyclerView.setLayoutManager(linearLayoutManager);
        mParentAdapter = new VideoAppendRecyclerAdapter(this, mParentList);
        mParentAdapter.setChainsOptListener(optListener);
        mAppendRecyclerView.setAdapter(mParentAdapter);
        // Snapping settles the pager on one whole page, so a drag toward the top lands fully on
        // the top page that the scroll listener checks for.
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mAppendRecyclerView);
        MoveToPosition(linearLayoutManager, mAppendRecyclerView, mParentList.size() - 1);
    }

    private void initBottomRecyclerView() {
        mVideoCoverAdapter = new VideoCoverListAdapter();
        mVideoCoverAdapter.setEnableLoadMore(false);
        mCoverRecyclerView.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
        mCoverRecyclerView.setAdapter(mVideoCoverAdapter);

    }

    private void setOnclick() {
        //封面列表加载更多监听
        mVideoCoverAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses currVideoid, which onItemScroll keeps set to the item in view, so the next
                // cover page belongs to that item.
                getDraImgTentList(currVideoid);
            }
        }, mCoverRecyclerView);
        //封面列表点击
        mVideoCoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a cover starts a new chain from its video, so paging and item position
                // go back to the start before the request.
                parentPage = 1;
                chainsPos = 0;
                currVideoid = mVideoCoverAdapter.getData().get(position).getVideoId();
                getDraTenList(currVideoid);
            }
        });

        mAppendRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                int startCompletelyPosition = l.findFirstCompletelyVisibleItemPosition();
                // Acts on any scroll state change, but only when the top page is fully shown and
                // the list cannot move further up, meaning the user pulled past the chain's top.
                if (startCompletelyPosition <= 0) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        parentPage = 1;
                        chainsPos = 0;
                        // Requests and keeps the first chain item's parent id, so the parent's
                        // chain replaces index 1.
                        parentVideoid = mParentList.get(1).get(chainsPos).getParentVideoId();
                        currVideoid = parentVideoid;
                        getDraTenList(parentVideoid);
                    }
                }
            }
        });
        // Collapse distance at which the header switches look; the offset is negative while
        // collapsing, hence Math.abs.
        final int scrollHeight = (int) getResources().getDimension(R.dimen.dp_360);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= scrollHeight) {
                    mIvBack.setImageResource(R.drawable.trends_back);
                    mTvTitle.setTextColor(ContextCompat.getColor(VideoAppendLoongActivity.this, R.color.black));
                    tv_sencond_title.setTextColor(ContextCompat.getColor(VideoAppendLoongActivity.this, R.color.white));
                } else {
                    mIvBack.setImageResource(R.drawable.iv_video_pk_back_icon);
                    mTvTitle.setTextColor(ContextCompat.getColor(VideoAppendLoongActivity.this, R.color.white));
                    tv_sencond_title.setTextColor(ContextCompat.getColor(VideoAppendLoongActivity.this, R.color.black));
                }
            }
        });
    }


    /**
     * Brings position n to the top. If n is at or before the first visible item, or past the last,
     * it jumps there; if n is on screen, it scrolls by that child's top, taking the child index as
     * n minus the first visible position. With items 0 and 1 visible and n = 1, child 1 is aligned
     * by scrollBy(0, top). Before the first layout both positions are -1, so the call falls
     * through to scrollToPosition.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
    }

    /**
     * 获取视频接龙列表--视频
     */
    private void getDraTenList(String videoid) {
        // Requests page parentPage of the chain for videoid; onFinish dismisses the loading
        // indicator.
        showLoading("加载中...");
        Https.getInstance().getDraTentList(videoid, parentPage, new HttpsCallback.OnPageNextErrorCallback<List<VideoBean>>() {
            @Override
            public void onSucceed(List<VideoBean> list, boolean hasNextPage) {
                // A null or empty page changes nothing, so the previous chain and counters stay as
                // they were.
                if (list != null && list.size() != 0) {

                        // A first page replaces the chain: a new top page goes in at 0, the last
                        // entry is dropped, and the list now at index 1, the previous top page, is
                        // cleared before the new items are added.
                        if (parentPage == 1) {
                            List<VideoBean> defList = new ArrayList<>();
                            defList.add(new VideoBean());
                            mParentList.add(0, defList);
                            mParentList.remove(mParentList.size() -1);
                            mParentList.get(1).clear();
                        }
                        mParentList.get(1).addAll(list);
                        // A first page keeps chainsPos, which is 0 after a reset; each later page
                        // advances it by one before passing it on.
                        mParentAdapter.setChainsPosition(parentPage == 1 ? chainsPos : ++chainsPos);
                        // After the last page, parentPage stays on that page's number.
                        if (hasNextPage) {
                            parentPage++;
                        }
                        mParentAdapter.setIsNextPage(hasNextPage);
                        mParentAdapter.notifyData(mParentList);
                        MoveToPosition(linearLayoutManager, mAppendRecyclerView, mParentList.size()-1);
                        // setChildScroll receives whether the item in view has a parent id, the id
                        // the scroll listener needs to climb one chain up.
                        if (TextUtils.isEmpty(mParentList.get(1).get(chainsPos).getParentVideoId())) {
                            coordinatorLayout.setChildScroll(false);
                        } else {
                            coordinatorLayout.setChildScroll(true);
                        }

                    // The grid shows the cover page stored on the item in view, with its page
                    // number and more-flag.
                    VideoChainsBean videoChainsBean = mParentList.get(1).get(chainsPos).getVideoDragonImgVoPage();
                    if (videoChainsBean != null) {
                        notifyCoverVideoAdapter(videoChainsBean.getList(), videoChainsBean.getCurrPage(),
                                videoChainsBean.isHasNextPage());
                    }
                }

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }


    private void getDraImgTentList(String videoid) {
        // coverImgPage itself advances only once the page arrives, so after a failure the next
        // load-more asks for the same page.
        Https.getInstance().getDraImgTentList(videoid, coverImgPage + 1, new HttpsCallback.OnPageNextErrorCallback<List<VideoChainsInfo>>() {
            @Override
            public void onSucceed(List<VideoChainsInfo> list, boolean hasNextPage) {
                if (list != null && list.size() != 0) {
                    VideoChainsBean videoChainsBean = mParentList.get(1).get(chainsPos).getVideoDragonImgVoPage();
                    if (videoChainsBean != null) {
                        // Appends into the item's own cover list; for example, with coverImgPage
                        // at 1, page 2 is requested, then stored as currPage 2 and coverImgPage
                        // becomes 2.
                        videoChainsBean.getList().addAll(list);
                        videoChainsBean.setHasNextPage(hasNextPage);
                        // The stored page is the last one loaded; load-more asks for the one after it.
                        videoChainsBean.setCurrPage(++coverImgPage);
                        notifyCoverVideoAdapter(videoChainsBean.getList(), videoChainsBean.getCurrPage(),
                                videoChainsBean.isHasNextPage());
                    } else {
                        // The item in view has no cover page to append to, so loading stops.
                        mVideoCoverAdapter.loadMoreEnd();
                    }

                } else {
                    mVideoCoverAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(String error) {
                mVideoCoverAdapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Shared by the chain load, cover load-more and item scrolling: it records the page and
     * more-flag, hands the whole list to the adapter, then either re-arms load-more or marks the
     * end.
     */
    public void notifyCoverVideoAdapter(List<VideoChainsInfo> list, int page, boolean hasNextPage) {
        coverImgPage = page;
        coverImgIsNext = hasNextPage;
        mVideoCoverAdapter.notfyAdapter(list);
        if (coverImgIsNext) {
            mVideoCoverAdapter.loadMoreComplete();
        } else {
            mVideoCoverAdapter.loadMoreEnd();
        }
    }


    @OnClick({R.id.iv_video_append, R.id.iv_video_append_back, R.id.iv_video_append_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_video_append:
                // Only when getPermission() returns true does VideoMgr receive the publish type
                // and currVideoid as the video being appended to, before music selection opens.
                if (getPermission ()) {
                    VideoMgr.getInstance().setPublish_type(2);
                    VideoMgr.getInstance().setCurrVideoId(currVideoid);
                    ActivityLauncher.startSelectMusicActivity(this, "music", "home");
                }
                break;
            case R.id.iv_video_append_back:
                finish();
                break;
        }
    }

    /**
     * Handed to the chain adapter in initParentRecyclerView; each callback reads the chain at
     * mParentList index 1.
     */
    OnChainsOptListener optListener = new OnChainsOptListener() {
        @Override
        public void onLoadmore() {
            // Continues the chain shown, whose first item is the chain's own video, using
            // parentPage as it was left by the last success.
            getDraTenList(mParentList.get(1).get(0).getId()+"");
        }

        @Override
        public void onItemClick(int position, VideoBean bean) {
            ActivityLauncher.startOnlyPlayerVideoActivity(VideoAppendLoongActivity.this,bean);

        }

        @Override
        public void onItemScroll(int position, VideoBean videoBean) {
            chainsPos = position;
            // Takes the item's own id. Cover load-more and the append button then use that id.
            currVideoid = mParentList.get(1).get(chainsPos).getId()+"";
            // Switches the grid to the cover page stored on this item; an item without one leaves
            // the previous covers showing.
            VideoChainsBean videoChainsBean = mParentList.get(1).get(chainsPos).getVideoDragonImgVoPage();
            if (videoChainsBean != null) {
                notifyCoverVideoAdapter(videoChainsBean.getList(), videoChainsBean.getCurrPage(),
                        videoChainsBean.isHasNextPage());
            }
        }


    };

    /**
     * Callbacks the chain adapter receives through setChainsOptListener; the activity implements
     * them in optListener.
     */
    public interface OnChainsOptListener {
        void onLoadmore();

        void onItemClick(int position, VideoBean videoBean);

        void onItemScroll(int position, VideoBean videoBean);
    }

}
