/*
 * Shows a two-column grid of rooms loaded page by page, where each request sends the page number
 * plus a JSON array of every room id already in the adapter. onCreateView inflates the layout once
 * and keeps it, binds the views, then init wires load-more, pull-to-refresh and item taps before
 * asking for the first page. Load-more raises the page number and requests again, and results are
 * appended to the adapter. A response reporting no next page ends load-more. Tapping a room copies
 * its fields into a PlayerBean and opens OverActivity with it.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.NewestBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class NewestFragment extends BaseFragment {

    /**
     * Set from getActivity in init and used for the layout manager and for starting OverActivity.
     */
    private Context context;

    @BindView(R.id.newest_new_rv)
    RecyclerView newestNewRv;
    @BindView(R.id.newest_new_srl)
    SmartRefreshLayout newestNewSrl;

    Unbinder unbinder;

    private View view;
    private NewestAdapter mNewestAdapter;
    /**
     * One-based page number; init resets it to 1, and each load-more raises it before the request
     * is sent.
     */
    private int page;

    @Override
    protected void getRefreshData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is cached in the field, so a later call reuses it, but binding and
        // init still run every time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_newest_new, null);
        }
        // Binding has to come before init, because init uses both bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        page = 1;
        context = getActivity();
        newestNewRv.setLayoutManager(new GridLayoutManager(context, 2));
        mNewestAdapter = new NewestAdapter();
        newestNewRv.setAdapter(mNewestAdapter);

        // The page is raised before initData so the request asks for the next page, e.g. 1 becomes
        // 2 on the first scroll to the end.
        mNewestAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                initData();
            }
        }, newestNewRv);

        // Refresh re-runs all of init, which resets page to 1 and installs a new empty adapter, so
        // the next request sends an empty id array and the grid is rebuilt from page 1.
        newestNewSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                init();
            }
        });

        mNewestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewestBean bean = mNewestAdapter.getItem(position);
                if (bean != null){
                    PlayerBean playerBean = new PlayerBean();
                    // The numeric room id is turned into text for PlayerBean.
                    playerBean.setRoomId(String.valueOf(bean.getRoomid()));
                    playerBean.setOwAccount(bean.getCid());
                    playerBean.setOnlineNum(bean.getRoom_user_count());
                    playerBean.setOwUid(bean.getUid());
                    playerBean.setPullUrl(bean.getRtmp_pull_url());
                    playerBean.setOwNickName(bean.getNick_name());
                    playerBean.setOwAvatar(bean.getRoom_thumb());
                    IntentManager.startActivity(context, OverActivity.class,playerBean);
                }
            }
        });

        initData();
    }

    private void initData() {
        // The id list is taken from what the adapter holds at request time; with rooms 11 and 12
        // shown it is [11,12].
        String idJson = initIdJson();
        Https.getInstance().newestList(page, idJson, new HttpsCallback.OnPageCallback<ArrayList<NewestBean>>() {
            @Override
            public void onSucceed(ArrayList<NewestBean> entity, boolean next, boolean isno) {
                // Load-more is marked complete on every success, before the data check, so an
                // empty page still clears the loading state.
                mNewestAdapter.loadMoreComplete();
                if (entity != null && entity.size() >0){
                    mNewestAdapter.addData(entity);
                }
                // When the server reports no further page, load-more is ended so scrolling to the
                // end no longer calls initData.
                if (!next){
                    mNewestAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh indicator started by onRefresh.
                newestNewSrl.finishRefresh();
            }
        });
    }

    /**
     * Builds the JSON array text of the roomid of every item in adapter order; an empty adapter
     * gives an empty array.
     */
    private String initIdJson() {
        JSONArray jsonArray = new JSONArray();
        for (NewestBean datum : mNewestAdapter.getData()) {
            jsonArray.add(datum.getRoomid());
        }
        return jsonArray.toJSONString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; onCreateView binds them again if the view is recreated.
        unbinder.unbind();
    }
}
