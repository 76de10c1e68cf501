/*
 * Lists the user's recharge or exchange history in a paged list chosen by the "type" extra. init
 * reads the extra, builds the list and its refresh hooks, picks the title and endpoint, then loads
 * page 1. Pull-to-refresh resets page to 1 and runs init again, while load-more increments page
 * and fetches the same endpoint. The shared page field decides, inside the success callback,
 * whether results replace or extend the list.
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
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ReChangeBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class RechargeRecordActivity extends BarActivity {

    @BindView(R.id.recharge_record_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private RechargeRecordAdapter mAdapter;
    private ArrayList<RechargeRecordBean> mRechargeList;
    /**
     * Expected to be "pay" or "exchange". Both init and initRecyclerView branch on it, and no
     * other value sets an adapter or a URL.
     */
    private String type;
    /**
     * 1-based page counter shared by refresh, load-more and the success callback.
     */
    private int page = 1;

    /**
     * 这个页面按 "type" 显示：
     * pay：充值记录
     * exchange：兑换记录
     */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        init();
    }

    private String baseUrl;
    private void init() {
        type = getIntent().getStringExtra("type");
        initRecyclerView();

        // The endpoint can be chosen after initRecyclerView because the refresh and load-more
        // listeners read baseUrl only when they fire.
        if (type.equals("exchange")){
            tvTitle.setText("兑换记录");
            baseUrl = NewUrl.TICKET_SWAP_LOG;
        }

        if (type.equals("pay")) {
            tvTitle.setText("充值记录");
            baseUrl = NewUrl.RECHARGE_RECORD;
        }
        getData(baseUrl);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Adapter mode 0 shows diamond recharges and mode 2 shows ticket exchanges.
        if (type.equals("pay"))
            mAdapter = new RechargeRecordAdapter(this, 0);
        if (type.equals("exchange"))
            mAdapter = new RechargeRecordAdapter(this, 2);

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
                // Reset before init so that getData's callback treats the result as a first page
                // and clears the old rows.
                page = 1;
                init();
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getData(baseUrl);
            }
        }, mRecyclerView);
    }

    private void getData(String url) {
        showLoading("正在加载...");
        Https.getInstance().rechargeList(url, page, new HttpsCallback.OnPageNextCallback<ArrayList<ReChangeBean>>() {
            @Override
            public void onSucceed(ArrayList<ReChangeBean> next, boolean hasNextPage) {
                // Clearing happens before the empty check, so a first page that returns nothing
                // still drops the old rows from the adapter's data.
                if (page == 1)
                    mAdapter.getData().clear();

                if (next == null || next.size() == 0)
                    return;

                mAdapter.addData(next);
                // loadMoreEnd stops further load-more requests once the server reports no next
                // page, while loadMoreComplete re-arms it for the next scroll. For example, page 3
                // arriving with hasNextPage false ends paging at three pages.
                if (!hasNextPage) {
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.loadMoreComplete();
                }

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                // Closes the loading dialog and stops the refresh spinner here rather than in
                // onSucceed, whose empty-page return would otherwise skip them.
                dismissLoading();
                if (refreshLayout != null)
                    refreshLayout.finishRefresh();
            }
        });
    }

    @OnClick(R.id.recharge_record_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.recharge_record_back:
                finish();
                break;
        }
    }

}
