/*
 * Shows the agent's withdrawal records in a pull-to-refresh list. onCreateView inflates the layout
 * once, binds the views, and calls initView to create the adapter and refresh listener before
 * initData requests the records. The success callback passes them to withdrawalList, which clears
 * the adapter when page is 1 and then appends. onFinish hides the loading message and ends the
 * refresh animation.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_bean.EarningRecordListInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalListBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 描述:代理提现记录列表页面
 */
public class EarningDrawListFragment extends BaseFragment {

    @BindView(R.id.rv_earning_record_list)
    RecyclerView rvEarningRecordList;
    @BindView(R.id.fragment_earning)
    SmartRefreshLayout fragmentEarning;
    Unbinder unbinder;
    private EarningRecordListInfo earningRecordListInfo;
    private EarningRecordListAdapter earningRecordListAdapter;
    /**
     * Reset to 1 by pull-to-refresh; withdrawalList clears the existing rows only while it is 1.
     */
    private int page = 1;
    private View viewRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (viewRoot == null) {
            viewRoot =inflater.inflate(R.layout.fragment_earninglist, null);
        }
        unbinder = ButterKnife.bind(this,viewRoot);
        // Must precede initData, because withdrawalList uses the adapter that initView creates.
        initView();
        initData();
        return viewRoot;
    }

    private void initData() {
        showLoading("正在加载...");

        // Unlike the contacts request, this call takes no page argument.
        Https.getInstance().distributionWithdrawalsList(new HttpsCallback.OnPageNextCallback<ArrayList<WithdrawalListBean>>() {
            @Override
            public void onSucceed(ArrayList<WithdrawalListBean> withdrawalListBeans, boolean isNextPage) {
                withdrawalList(withdrawalListBeans,isNextPage);
            }

            // Cleanup happens only here, not in onSucceed, so the loading message and refresh
            // spinner stay until this callback runs.
            @Override
            public void onFinish() {
                dismissLoading();

                // fragmentEarning is null once unbind has run, for example when the response
                // arrives after onDestroyView.
                if(fragmentEarning!=null)
                    fragmentEarning.finishRefresh();
            }
        });

    }

    private void withdrawalList(ArrayList<WithdrawalListBean> mWithdrawalListInfo, boolean isNextPage) {

        // With page at 1 the response replaces the list: 5 old rows and a 2-row response leave 2
        // rows.
        if (page == 1) {
            earningRecordListAdapter.getData().clear();
            earningRecordListAdapter.notifyDataSetChanged();
        }

        // A null or empty response adds nothing, so after a page-1 clear the list stays empty.
        if (mWithdrawalListInfo == null || mWithdrawalListInfo.size() == 0) {
            return;
        }

        earningRecordListAdapter.addData(mWithdrawalListInfo);

        earningRecordListAdapter.notifyDataSetChanged();


    }

    private void initView() {

        fragmentEarning.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before reloading so the response replaces the rows instead of appending to
                // them.
                page = 1;
                initData();
            }
        });
        rvEarningRecordList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        earningRecordListAdapter = new EarningRecordListAdapter(getActivity());
        rvEarningRecordList.setAdapter(earningRecordListAdapter);
    }

    @Override
    protected void getRefreshData() {

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which the null check in onFinish relies on.
        unbinder.unbind();
    }

}
