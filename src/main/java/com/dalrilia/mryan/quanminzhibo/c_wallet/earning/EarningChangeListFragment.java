/*
 * Lists exchange records with pull-to-refresh. onCreateView binds the views, creates the list and
 * adapter in initView, then loads data in initData. initData shows a loading dialog, calls
 * Https.distributionSwapList and passes the results to changeListData. A refresh resets page to 1
 * and reloads. page is only ever set to 1 here, so each result replaces the whole list.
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
import com.dalrilia.mryan.quanminzhibo.a_bean.EarningChageListInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ExChageListBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class EarningChangeListFragment extends BaseFragment{



    @BindView(R.id.rv_earning_record_list)
    RecyclerView rvEarningRecordList;
    private View viewRoot;

    private EarningChangeListAdapter earningChangeListAdapter;
    @BindView(R.id.fragment_earning)
    SmartRefreshLayout fragmentEarning;
    /**
     * Decides in changeListData whether existing rows are cleared before new ones are added.
     */
    private int page = 1;
    private EarningChageListInfo earningChageListInfo;

    Unbinder unbinder;
    @Override
    protected void getRefreshData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated hierarchy is kept across view recreation, while binding runs on every call
        // so the fields point at the current views.
        if (viewRoot == null) {
            viewRoot = inflater.inflate(R.layout.fragment_earninglist, null);
        }
        unbinder = ButterKnife.bind(this, viewRoot);
        // initView must run before initData, because changeListData uses the adapter that initView
        // creates.
        initView();
        initData();
        return viewRoot;
    }

    private void initData() {
        showLoading("正在加载...");
        Https.getInstance().distributionSwapList(new HttpsCallback.OnPageNextCallback<ArrayList<ExChageListBean>>(){
            @Override
            public void onSucceed(ArrayList<ExChageListBean> entity, boolean hasNextPage) {
                // Both callbacks dismiss the loading dialog and end the refresh. The null check
                // covers replies that arrive after onDestroyView has unbound the views.
                dismissLoading();
                if (fragmentEarning != null) {
                    fragmentEarning.finishRefresh();
                }
                changeListData(entity, hasNextPage);
            }
            @Override
            public void onFinish() {
                dismissLoading();
                if (fragmentEarning != null) {
                    fragmentEarning.finishRefresh();
                }
            }
        });
    }

    private void changeListData(ArrayList<ExChageListBean> data, boolean hasNextPage) {

        // On page 1, old rows are cleared first so a refresh replaces the list rather than
        // appending to it. A null or empty result then leaves the list empty.
        if (page == 1) {
            earningChangeListAdapter.getData().clear();
            earningChangeListAdapter.notifyDataSetChanged();
        }
        if (data != null && data.size() != 0) {
            earningChangeListAdapter.addData(data);
            earningChangeListAdapter.notifyDataSetChanged();
        }

    }

    private void initView() {
        fragmentEarning.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
            }
        });
        rvEarningRecordList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        earningChangeListAdapter = new EarningChangeListAdapter(getActivity());
        rvEarningRecordList.setAdapter(earningChangeListAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This sets the bound view fields back to null, which is why the callbacks check
        // fragmentEarning before using it.
        unbinder.unbind();
    }
}
