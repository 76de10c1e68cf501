/*
 * Shows one paged list of earnings records, with the list type taken from the fragment's
 * arguments, and passes the income totals it receives back to the host activity. onCreateView
 * reads the type, binds views, builds the adapter and issues the first request. After that,
 * pull-to-refresh and the adapter's load-more hook drive further requests through
 * queryDistributionList. pageNum and dataType are shared state: callers set them before each
 * request, and the shared callback reads them to decide whether to replace or append rows and
 * whether paging has ended. The host must be a NewEarningShareEarningsActivity, because both
 * totals updates cast to it.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;

public class EarningsFragment extends BaseFragment {

    @BindView(R.id.refresh)
    AutoSwipeRefreshLayout refresh;
    @BindView(R.id.earning_rv)
    RecyclerView earningRv;
    private Unbinder binder;
    private View view;
    final ArrayList<EarningBean> list = new ArrayList<>();
    private EarningAdapter mAdapter;
    private int type = 1;//earning list type, read from the "type" argument
    private int pageNum = 1;//page number (obtain data paging)
    /**
     * Tells the shared callback whether a reply replaces the list (refresh) or is appended (load
     * more).
     */
    private static final int GET_DATA_TYPE = 0;//Refresh data
    private static final int MORE_DATA_TYPE = 1;//Load more data
    private int dataType = GET_DATA_TYPE;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused if onCreateView runs again, but binding, setup and
        // the first request still run every time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_earning, null);
        }
        getFragmentType();
        binder = ButterKnife.bind(this, view);
        initView();
        // Runs with dataType at its initial GET_DATA_TYPE, so the first page replaces the
        // adapter's data.
        getData();
        return view;
    }

    private void getData() {
        pageNum = 1;
        queryDistributionList();
    }

    private void getFragmentType() {
        Bundle arguments = getArguments();
        // With no arguments, type keeps its default of 1; with arguments but no "type" key, it
        // becomes 0.
        if (arguments != null) {
            type = arguments.getInt("type", 0);
        }
    }

    @Override
    protected void getRefreshData() {
    }

    /**
     * Get distribution list
     */
    private void queryDistributionList() {
        Https.getInstance().queryDistributionList(pageNum, type, new HttpsCallback.OnDistributionCallback<ArrayList<EarningBean>>() {
            @Override
            public void onSucceed(ArrayList<EarningBean> beans, BigDecimal incomeTicket, BigDecimal incomeDiamonds) {
                // Refresh path: old rows are cleared before the new beans are added below. A first
                // page of fewer than 10 rows, for example 7, cannot have a next page, so load-more
                // ends at once; exactly 10 rows leaves it open.
                if (dataType == GET_DATA_TYPE) {//Get the latest data
                    refresh.setRefreshing(false);
                    mAdapter.getData().clear();
                    if (beans.size() < 10) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                } else {
                    // On later pages only an empty reply ends paging. A short page of, say, 4 rows
                    // still allows one more request, which then returns 0 rows and ends it.
                    if (beans.size() == 0) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                }
                //Notify Activity to update the income totals
                if (getActivity() != null) {
                    ((NewEarningShareEarningsActivity) getActivity()).updateTotalNumber(false,incomeTicket, incomeDiamonds);
                }
                // Added last so that on refresh the clear above happens first; on load more the
                // beans go after the existing rows.
                mAdapter.addData(beans);
            }

            @Override
            public void onError(String msg) {
                // Undoes the increment made in onLoadMoreRequested so the next attempt asks for
                // the same page again. A failed refresh leaves pageNum at 1.
                if (dataType == MORE_DATA_TYPE && pageNum > 1) {
                    pageNum -= 1;
                }
                refresh.setRefreshing(false);
                // Marking load-more complete rather than ended keeps it open for a retry after a
                // failure.
                mAdapter.loadMoreComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Initialize the adapter
     */
    private void initView() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataType = GET_DATA_TYPE;
                // Resetting pageNum and dataType together makes the callback clear the list and
                // restart paging.
                pageNum = 1;
                queryDistributionList();
            }
        });
        earningRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EarningAdapter(getContext(), type);
        earningRv.setAdapter(mAdapter);
        //Show empty View
        View emptyView = getLayoutInflater().inflate(R.layout.view_empty_share, null);
        // Match-parent params let the empty view fill the list area when there are no rows.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        //open item load animation.
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // If page 1 held fewer than 10 rows there is no next page, so paging ends without
                // a request; for example, 6 rows on page 1 stop here.
                if (pageNum == 1 && mAdapter.getData().size() < 10) {//单页数据
                    mAdapter.loadMoreEnd();
                } else {
                    dataType = MORE_DATA_TYPE;
                    // pageNum moves forward before the request, and onError rolls it back if the
                    // request fails.
                    pageNum += 1;
                    queryDistributionList();
                }
            }
        }, earningRv);
        //Handle the receive distribution callback
        mAdapter.setOnReceiveDistribution(new EarningAdapter.OnReceiveDistribution() {

            @Override
            public void OnReceive(BigDecimal incomeTicket, BigDecimal incomeDiamonds) {
                // Makes the same totals call as onSucceed, but with the flag set to true. The
                // fragment may already be detached, hence the null check.
                if (getActivity() != null) {
                    ((NewEarningShareEarningsActivity) getActivity()).updateTotalNumber(true,incomeTicket, incomeDiamonds);
                }
            }
        });
    }

}
