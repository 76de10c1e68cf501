/*
 * Lists hot live rooms in a two-column grid with paging and pull-to-refresh. init builds a fresh
 * HotAdapter, registers load-more, item-click and refresh listeners, resets page to 1 and calls
 * initData. Refresh calls init again, so the list restarts empty. initData sends the page and the
 * ids of rooms already shown to roomHot and appends the result. Tapping a room fills a PlayerBean,
 * including the avatar, and opens OverActivity.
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
import com.dalrilia.mryan.quanminzhibo.a_beans.HotBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 热门页面
 */
public class HotFragment extends BaseFragment {

    @BindView(R.id.new_hot_rv)
    RecyclerView newHotRv;
    @BindView(R.id.new_hot_srl)
    SmartRefreshLayout newHotSrl;
    Unbinder unbinder;

    private View view;
    private HotAdapter mHotAdapter;
    private Context context;

    /**
     * Starts at 0, but init sets it to 1 before the first request; each load-more raises it by
     * one.
     */
    private int page;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused if onCreateView runs again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_hot_new, null);
        }

        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {

        // Set before the grid layout manager and the item-click handler use it.
        context = getActivity();
        mHotAdapter = new HotAdapter();
        mHotAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is raised before initData so the request asks for the next page.
                page = page + 1;
                initData();
            }
        }, newHotRv);

        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotBean item = mHotAdapter.getItem(position);
                if(item != null) {
                    PlayerBean playBean = new PlayerBean();
                    playBean.setRoomId(String.valueOf(item.getRoomid()));
                    playBean.setOwAccount(item.getCid());
                    playBean.setOnlineNum(item.getRoomUserCount());
                    playBean.setOwUid(item.getUid());
                    playBean.setPullUrl(item.getRtmpPullUrl());
                    playBean.setOwNickName(item.getNickName());
                    playBean.setOwAvatar(item.getIcon());
                    IntentManager.startActivity(context, OverActivity.class, playBean);
                }
            }
        });

        newHotSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh rebuilds the adapter, so old rows are dropped and page 1 is requested
                // with the empty id list "[]".
                init();
            }
        });


        newHotRv.setLayoutManager(new GridLayoutManager(context, 2));
        newHotRv.setAdapter(mHotAdapter);

        page = 1;
        initData();
    }

    private void initData() {
        String json = initIdsJson();
        // Example: after page 1 returned rooms 12 and 34, a load-more sends page 2 with "[12,34]".
        Https.getInstance().roomHot(page, json, new HttpsCallback.OnPageCallback<ArrayList<HotBean>>() {
            @Override
            public void onSucceed(ArrayList<HotBean> entity, boolean total, boolean Vip) {
                // loadMoreComplete ends the current load-more; when total is false, loadMoreEnd
                // then marks that no more pages exist.
                mHotAdapter.loadMoreComplete();
                // A null or empty result appends nothing.
                if(entity != null && entity.size() > 0) {
                    mHotAdapter.addData(entity);
                }
                if(!total) {
                    mHotAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh indicator whenever a request finishes, load-more
                // requests included.
                newHotSrl.finishRefresh();
            }
        });
    }

    private String initIdsJson() {
        JSONArray array = new JSONArray();
        for(HotBean bean : mHotAdapter.getData()) {
            array.add(bean.getRoomid());
        }
        return array.toJSONString();
    }

    @Override
    protected void getRefreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
