/*
 * Shows a paged list of VideoNumVo items with pull-to-refresh and load-more, fetching each page
 * from Https.getUserPkVideoList with a fixed status type, a page size of 12 and the pk type passed
 * in the fragment arguments. initViews sets up the no-network panel and the adapter, then initData
 * sends the first request. Refresh resets mPageNum to 1 and load-more increments it, and both go
 * through requestList. A successful page goes to initList, which replaces or appends rows and ends
 * or completes load-more from hasNextPage; a failure rolls the page number back. Network changes
 * switch between the list and the no-network panel depending on whether rows are already shown.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VIdentificationResVoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoRoomBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoUserBean;
import com.dalrilia.mryan.quanminzhibo.b_mine.adapter.ChainsAdapter;
import com.dalrilia.mryan.quanminzhibo.base.fragment.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.bean.VideoNumVo;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;
import java.util.List;

public class ChainsFragment extends BaseFragment {
    private static final String TAG = ChainsFragment.class.getSimpleName();

    @BindView(R.id.swipe_container)
    AutoSwipeRefreshLayout mAuto;
    @BindView(R.id.list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyContainer;
    @BindView(R.id.no_net)
    RelativeLayout mNoNet;


    /**
     * Sent unchanged as the first argument of every list request.
     */
    private int mStatusType = 2;
    /**
     * Starts at 1, but initViews overwrites it with the "pkType" argument, or 0 if that key is
     * absent. It stays 1 only when the fragment has no arguments.
     */
    private int mPkType = 1;
    /**
     * 1-based page index shared by refresh (reset to 1), load-more (incremented first) and
     * onFailure (decremented after a failed later page).
     */
    private int mPageNum = 1;
    private int mPageSize = 12;
    /**
     * Also acts as an alive flag: onDestroy nulls it and every network callback returns early when
     * it is null.
     */
    private ChainsAdapter mAdapter;
    /**
     * Holds locally built rows; when mIsTested is true, initList adds these instead of the page
     * the server returned.
     */
    private List<VideoNumVo> mList;
    private boolean mIsTested;


    /**
     * Stores pkType under "pkType", the same key initViews reads back.
     */
    public static ChainsFragment newInstance(int pkType) {
        ChainsFragment fragment = new ChainsFragment();
        Bundle b = new Bundle();
        b.putInt("pkType", pkType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chains;
    }

    @Override
    public void initViews() {
        initNoNet();
        Bundle b = getArguments();
        if (b != null) {
            this.mPkType = b.getInt("pkType", 0);
        }
        initAdapter();
    }

    @Override
    public void initData() {
        requestList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        FTLog.d(TAG, "onDestroy()");
        // Nulling the adapter makes any response still in flight return without touching views.
        mList = null;
        mAdapter = null;
    }

    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        // Skips the update when the host activity is gone or the fragment is detached.
        if (ActivityUtil.checkActivityIsDetroy(getActivity()) || isDetached()) {
            return;
        }
        // -1 means no network
        if (netMobile == -1) {
            // Offline: keep the list visible if it already has rows, otherwise show the no-network
            // panel in its place.
            if (mAdapter != null && mAdapter.getData().size() > 0) {
                mAuto.setVisibility(View.VISIBLE);
                mNoNet.setVisibility(View.GONE);
            } else {
                mAuto.setVisibility(View.GONE);
                mNoNet.setVisibility(View.VISIBLE);
            }
        } else {
            // Back online, the list is restored only if it has rows. An empty screen stays on the
            // panel until try-again or a successful request changes it.
            if (mAdapter != null && mAdapter.getData().size() > 0) {
                mAuto.setVisibility(View.VISIBLE);
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    private void initAdapter() {
        // Builds the local rows before the adapter exists so initList can use mList on the first
        // page.
        if (mIsTested) {
            addData();
        }
        mAdapter = new ChainsAdapter(activity, mPkType);
        LinearLayoutManager llManager = new LinearLayoutManager(activity);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(llManager);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request. For example, after page 1 has
                // loaded, reaching the end asks for page 2.
                mPageNum++;
                requestList();
            }
        }, mRecyclerView);
        mAuto.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                requestList();
            }
        });
    }


    private void initList(List<VideoNumVo> list, boolean hasNextPage) {
        // An empty result after the first page means there is no more data, so load-more is
        // closed.
        if ((list == null || list.size() == 0) && mPageNum > 1) {
            mAdapter.loadMoreEnd();
            return;
        }
        // An empty first page with no adapter empty view shows the empty container and hides the
        // swipe layout.
        if ((list == null || list.size() == 0) && mAdapter.getEmptyView() == null) {
            mEmptyContainer.setVisibility(View.VISIBLE);
            mAuto.setVisibility(View.GONE);
            return;
        }

        // Page 1 replaces the old rows, so a refresh does not duplicate them.
        if (mPageNum == 1) {
            mAdapter.getData().clear();
        }
        if (mIsTested) {
            mAdapter.addData(mList);
        } else {
            mAdapter.addData(list);
        }
        // Only this branch stops the refresh spinner here; onFinish also stops it.
        if (hasNextPage) {
            mAuto.setRefreshing(false);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void initNoNet() {
        View v = getNoNetView();
        // Try-again checks connectivity first and toasts when offline. When online it reruns
        // initData, which requests the current mPageNum without resetting it.
        v.findViewById(R.id.try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isNetAvailable = CommonUtil.isNetworkAvailable(getContext());
                if (!isNetAvailable) {
                    ToastUtils.showToast(getContext(), "网络丢失");
                    return;
                }
                initData();
            }
        });
        mNoNet.addView(v);
    }








    private void onFailure() {
        // Rolls back the increment made by load-more. For example, if page 3 fails, mPageNum
        // returns to 2 and the next load-more asks for 3 again. Page 1 is never lowered.
        if (mPageNum > 1) {
            mPageNum--;
        }
        mAdapter.loadMoreComplete();
        // Marks load-more as failed so the adapter shows its failure state instead of loading.
        mAdapter.loadMoreFail();
    }

    private void requestList() {
        boolean isNetAvailable = CommonUtil.isNetworkAvailable(activity);
        // When offline, no request is sent; the spinner is stopped and the attempt is handled as a
        // failure.
        if (!isNetAvailable) {
            mAuto.setRefreshing(false);
            onFailure();
            return;
        }
        Https.getInstance().getUserPkVideoList(this.mStatusType, this.mPkType, this.mPageNum, this.mPageSize, new HttpsCallback.OnPageNextErrorCallback<List<VideoNumVo>>() {
            @Override
            public void onSucceed(List<VideoNumVo> videoNumVos, boolean hasNextPage) {
                if (mAdapter == null) {
                    return;
                }
                // Any successful response hides the no-network panel, even if the page is empty.
                mNoNet.setVisibility(View.GONE);
                mAuto.setVisibility(View.VISIBLE);
                initList(videoNumVos,hasNextPage);
            }

            @Override
            public void onError(String msg) {
                if (mAdapter == null) {
                    return;
                }
                onFailure();
            }
            @Override
            public void onFinish() {
                if (mAdapter == null) {
                    return;
                }
                // Stops the refresh spinner when the callback reports completion.
                mAuto.setRefreshing(false);
            }
        });
    }

    private void addData() {
        List<VideoNumVo> war = createList();
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Appends to mList rather than replacing it, so each call adds two more rows.
        mList.addAll(war);
    }

    private List<VideoNumVo> createList() {
        VideoNumVo num = new VideoNumVo();
        num.num = 10;
        num.count = 100;
        num.level = 3;
        List<VideoNumVo> res = new ArrayList<>();

        // Adds the same VideoNumVo instance twice, so both rows share one object and a change to
        // it shows in both.
        for (int i = 0; i < 2; i++) {
            res.add(num);
        }
        return res;
    }


    private void clickItem(int position) {
        VideoBean b = new VideoBean();
        b.setId(42274l);
        b.setFileName("http://video.example/54827_1526922619.mp4");
        b.setIcon("https://nos.netease.com/nim/NDMzNTIzNA==/bmltYV8xODAyMTY3NTczXzE1MjY5MjEzMzIyOTRfZTUyZjQyOTMtYmNkYS00MjI0LTg2OTAtZjRmODE4ZTRmNTkx");
        b.setStatus(1);
        b.setAdvertisePictureUrl("https://images.example/png_1518405284485.png");
        b.setTitle("鸽子和燕子的故事");
        b.setMusicId(0l);
        b.setMusicName("鸽子和燕子的故事");
        b.setReviewerCount(10);
        b.setGiftCount(0);
        b.setShareCount(52);
        b.setPraiseCount(496);
        b.setLike(false);
        b.setTicketCount(0l);
        b.setRecommendStatus(0);
        b.setIsFollow(0);
        VideoUserBean u = new VideoUserBean();
        u.setIcon("https://nim.nosdn.127.net/NDMzNTIzNA==/bmltYV8xOTc4ODQ0NjQ2XzE1Mjc5MjAwNDY3NzJfZjRmMGYxNDUtNDcyZC00ZWVjLTljN2MtMDFkNTZhNzI3ODYy");
        u.setImIccid("");
        u.setNickName("测试用户");
        u.setNumber(85327345L);
        u.setUserId(108599l);
        VIdentificationResVoBean vi = new VIdentificationResVoBean();
        vi.setvIconUrl("");
        vi.setvDesc("");
        vi.setStatus(0);
        u.setvIdentificationResVo(vi);
        b.setUser(u);
        VideoRoomBean r = new VideoRoomBean();
        r.setNumber(0);
        r.setRoomId(15406l);
        r.setRtmpPullUrl("rtmp://pull.example/live/0ddce34f94a148b28bb0bb0b90f17e9b");
        r.setStatus(1);
        r.setUserCount(0);
        r.setAdvertisePictureUrl("https://images.example/png_1518405284485.png");
        r.setAdvertisePictureForwardUrl("");
        r.setImRoomId(25971527l);
        b.setRoom(r);
        // Position 0 opens the player-only screen; any other position opens the single-video
        // screen with the same bean.
        if (position == 0) {
            ActivityLauncher.startOnlyPlayerVideoActivity(activity, b);
        } else {
            ActivityLauncher.startSingleVideoActivity(activity, b);
        }
    }


}
