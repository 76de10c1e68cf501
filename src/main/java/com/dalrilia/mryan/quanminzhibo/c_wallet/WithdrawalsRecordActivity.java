/*
 * Shows a list of past withdrawals with pull-to-refresh, reusing the recharge-record layout with
 * its own title. init sets up the adapter and the refresh listener, then loads page 1. Each load
 * goes through getData, which clears the adapter's rows when page is 1, appends the returned
 * records, and updates the load-more state. The loading dialog and the refresh animation are both
 * ended in the callback's onFinish.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dalrilia.mryan.quanminzhibo.a_bean.RechargeRecordBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class WithdrawalsRecordActivity extends BarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recharge_record_title)
    TextView tvTitle;
    private ArrayList<RechargeRecordBean> mRechargeList;
    private WithdrawalRecordAdapter mAdapter;

    /**
     * Page requested by getData; a refresh sets it back to 1 so the list is rebuilt from the
     * start.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("提现记录");
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WithdrawalRecordAdapter(this);
        // A separate list that the adapter does not display; rows live in mAdapter's own data.
        mRechargeList = new ArrayList<>();
        mAdapter.openLoadAnimation();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes getData clear the old rows before the new ones are added.
                page = 1;
                getData();
            }
        });
    }

    private void getData() {
        showLoading("正在加载...");
        Https.getInstance().withdrawalsList(page, new HttpsCallback.OnPageNextCallback<ArrayList<RechargeRecordBean>>() {
            @Override
            public void onSucceed(ArrayList<RechargeRecordBean> list, boolean hasNextPage) {
                // The clear changes the adapter's list in place; the adapter is notified only in
                // the non-empty path below.
                if (page == 1){
                    mAdapter.getData().clear();
                }
                // A null or empty page returns before adding rows or changing the load-more state.
                if (list == null || list.size() == 0) {
                    return;
                }
                mAdapter.addData(list);
                // loadMoreEnd marks the last page, and loadMoreComplete allows another page to
                // load.
                if (!hasNextPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFinish() {
                dismissLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }


    @OnClick(R.id.recharge_record_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_record_back:
                finish();
                break;
            default:
                break;

        }
    }
}
