/*
 * Lists the user's fans in a vertical list, with SmartRefreshLayout pull-to-refresh and adapter
 * load-more. initData requests page `page` through Https.listFans. Page 1 replaces the list, later
 * pages are appended, and a later page that fails rolls page back. Tapping a fan opens that user's
 * page with request code 101.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FansListBean;
import com.dalrilia.mryan.quanminzhibo.b_mine.adapter.FansAdapter;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class MyFansActivity extends BarActivity {

    @BindView(R.id.fans_rv)
    RecyclerView fansRv;

    @BindView(R.id.fans_refreshlayout)
    SmartRefreshLayout mRefreshLayout;

    private FansAdapter mFansAdapter;
    /**
     * Pages count from 1. A refresh sets the page to 1, load-more increments it before requesting,
     * and a failed page above 1 decrements it again.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);
        initRV();
        initData();
    }

    private void initData() {
        Https.getInstance().listFans(page, new HttpsCallback.OnPageNextCallback<ArrayList<FansListBean>>() {
            // Set once the reply is handled: an error reply reaches onFinish twice.
            private boolean handled;

            @Override
            public void onSucceed(ArrayList<FansListBean> fansListBeans, boolean hasNextPage) {
                handled = true;
                if (mRefreshLayout != null) {
                    // finishRefresh is called both here and in onFinish, so the spinner stops on
                    // success and on failure.
                    mRefreshLayout.finishRefresh();
                }

                // Only page 1 clears the list, so a refresh replaces the old fans while load-more
                // pages append. The list is cleared directly, and the notifyDataSetChanged calls
                // below redraw it.
                if (page == 1) {
                    mFansAdapter.getData().clear();
                }
                // An empty or null page adds no data and ends load-more.
                if (fansListBeans == null || fansListBeans.size() == 0) {
                    mFansAdapter.loadMoreEnd();
                    mFansAdapter.notifyDataSetChanged();
                } else {
                    mFansAdapter.addData(fansListBeans);
                    // When hasNextPage is false, load-more ends with the end footer. Otherwise
                    // loadMoreComplete re-arms it for the next scroll.
                    if (!hasNextPage) {
                        mFansAdapter.loadMoreEnd();
                    } else mFansAdapter.loadMoreComplete();
                    mFansAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
                // Example: load-more raised page to 3 and the request failed before onSucceed.
                // page goes back to 2 and loadMoreFail shows the retry footer, so the next
                // load-more asks for page 3 again. A failed page 1 leaves page at 1 and keeps the
                // list. Setting handled keeps this rollback to a single decrement.
                if (!handled && page > 1) {
                    handled = true;
                    page--;
                    mFansAdapter.loadMoreFail();
                }
            }
        });
    }

    private void initRV() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh restarts at page 1, so onSucceed clears the list before adding
                // the reply.
                page = 1;
                initData();
            }
        });
        fansRv.setLayoutManager(new LinearLayoutManager(this));
        mFansAdapter = new FansAdapter();
        fansRv.setAdapter(mFansAdapter);
        mFansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The fan's id is passed as a string, with request code 101.
                ActivityLauncher.startUserActivity(MyFansActivity.this,
                        String.valueOf(mFansAdapter.getItem(position).getId()),
                        101);
            }
        });
        mFansAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                initData();
            }
        }, fansRv);
    }

    @OnClick(R.id.fans_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
