/*
 * Shows the current user's PK video records as a paged vertical list with pull-to-refresh and
 * load-more. initViews builds the no-network panel and the adapter, and initData then requests
 * page 1. Refresh resets mPageNum to 1 and load-more increments it; both go through requestList,
 * which calls Https.getUserPkVideoList. Results reach initList and errors reach onFailure, and
 * both depend on mPageNum already holding the page that was asked for. onDestroy nulls mAdapter,
 * and the callbacks check it so that late responses are dropped.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_mine.adapter.PkAdapter;
import com.dalrilia.mryan.quanminzhibo.base.fragment.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.bean.VideoNumVo;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

import java.util.List;

public class PkFragment extends BaseFragment {

    private PkAdapter mAdapter;
    /**
     * Never changed in this class, so every request sends status type 1.
     */
    private int mStatusType = 1;
    /**
     * Defaults to 1, but it becomes 0 when an argument bundle exists without the "pkType" key.
     */
    private int mPkType = 1;
    /**
     * Pages are 1-based. initList uses this value to decide between replacing and appending rows,
     * so it must be updated before requestList runs.
     */
    private int mPageNum = 1;
    private int mPageSize = 12;
    private static final String TAG = PkFragment.class.getSimpleName();

    @BindView(R.id.swipe_container)
    AutoSwipeRefreshLayout mAuto;
    @BindView(R.id.list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_container)
    LinearLayout mEmptyContainer;
    @BindView(R.id.no_net)
    RelativeLayout mNoNet;

    /**
     * Stores pkType under "pkType", which initViews reads back.
     */
    public static PkFragment newInstance(int pkType) {
        PkFragment fragment = new PkFragment();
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
            mPkType = b.getInt("pkType", 0);
        }
        // Must run after the views are bound, because initAdapter configures mRecyclerView and
        // mAuto.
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
        // Once this is null, initList, onError and onFinish return early instead of touching the
        // views.
        mAdapter = null;
    }


    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        // A value of -1 means no connection. With no rows loaded, the no-network panel replaces
        // the list; with rows loaded, the list stays visible.
        if (netMobile == -1) {
            if (mAdapter == null || mAdapter.getData().size() <= 0) {
                mAuto.setVisibility(View.GONE);
                mNoNet.setVisibility(View.VISIBLE);
            } else {
                mAuto.setVisibility(View.VISIBLE);
                mNoNet.setVisibility(View.GONE);
            }
        } else {
            // On reconnect the list is restored only when rows exist. Otherwise the panel stays
            // until the user taps try-again.
            if (mAdapter.getData().size() > 0) {
                mAuto.setVisibility(View.VISIBLE);
                mNoNet.setVisibility(View.GONE);
            }
        }
    }

    private void initAdapter() {
        mAdapter = new PkAdapter(activity);
        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setDescendantFocusability(LinearLayout.FOCUS_AFTER_DESCENDANTS);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(manager);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request. If it fails, onFailure steps it
                // back: for example, page 3 fails, the page returns to 2, and the next load-more
                // asks for 3 again.
                mPageNum += 1;
                requestList();
            }
        }, mRecyclerView);
        mAuto.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes initList clear the old rows before adding the fresh page.
                mPageNum = 1;
                requestList();
            }
        });
    }

    /**
     * Page 1 replaces the rows and later pages append. hasNextPage false ends load-more. An empty
     * or null first page shows mEmptyContainer and hides the list unless the adapter has its own
     * empty view; an empty later page ends load-more.
     */
    private void initList(List<VideoNumVo> list, boolean hasNextPage) {
        if (mAdapter == null) {
            return;
        }
        if ((list != null && list.size() != 0) || mAdapter.getEmptyView() != null) {
            if (mPageNum == 1) {
                // The backing list is cleared directly, and addData then adds the new rows and
                // refreshes the adapter. For example, a refresh returning 12 rows leaves exactly
                // those 12.
                mAdapter.getData().clear();
            }
            mAdapter.addData(list);
            mAuto.setVisibility(View.VISIBLE);
            mNoNet.setVisibility(View.GONE);
            if (hasNextPage) {
                // The spinner is stopped here only when more pages follow. Otherwise it is left to
                // onFinish.
                mAuto.setRefreshing(false);
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else if (mPageNum > 1) {
            mAdapter.loadMoreEnd();
        } else {
            mEmptyContainer.setVisibility(View.VISIBLE);
            mAuto.setVisibility(View.GONE);
        }
    }

    private void initNoNet() {
        View noNetView = getNoNetView();
        // Try-again re-requests with the current mPageNum, but only if the network is up;
        // otherwise it shows a toast.
        noNetView.findViewById(R.id.try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getContext(), "网络丢失");
                } else {
                    initData();
                }
            }
        });
        // The panel goes inside mNoNet, the container that onNetChange and initList show and hide.
        mNoNet.addView(noNetView);
    }

    /**
     * Steps the page back to the one that failed and puts the load-more footer into its failed state.
     */
    private void onFailure() {
        // A failure on page 1 leaves the page at 1, so a retry asks for the first page again.
        if (mPageNum > 1) {
            mPageNum -= 1;
        }
        mAdapter.loadMoreComplete();
        mAdapter.loadMoreFail();
    }

    private void requestList() {
        // When offline, no request is sent and the spinner stops. A load-more rolls its page back
        // through onFailure, while a failed refresh keeps the rows already shown.
        if (CommonUtil.isNetworkAvailable(activity)) {
            Https.getInstance().getUserPkVideoList(mStatusType, mPkType, mPageNum, mPageSize, new HttpsCallback.OnPageNextErrorCallback<List<VideoNumVo>>() {
                @Override
                public void onSucceed(List<VideoNumVo> list, boolean hasNextPage) {
                    initList(list, hasNextPage);
                }

                @Override
                public void onError(String error) {
                    if (mAdapter == null) {
                        return;
                    }
                    onFailure();
                }

                @Override
                public void onFinish() {
                    // Stops the refresh spinner, which initList clears only when hasNextPage is
                    // true.
                    if (mAdapter == null) {
                        return;
                    }
                    mAuto.setRefreshing(false);
                }
            });
        } else {
            mAuto.setRefreshing(false);
            if (mPageNum > 1) {
                onFailure();
            }
        }
    }


}
