/*
 * Shows one living-room ranking in a pull-to-refresh list, chosen by the type and anchorUserId
 * arguments. Each fetch through Https.getLivingRoomRankingList passes its result to updateUI. When
 * more than three entries arrive, updateUI moves the first three into a LivingRoomRankHeaderView
 * and lists the rest numbered from NO.4. The dataType field tells the callback whether a response
 * replaces the list after a refresh or follows a load-more request. pageNum tracks the page for
 * the load-more check.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RankUserInfoBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.SimpleLoadMoreView;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.view.LivingRoomRankHeaderView;

import java.util.ArrayList;

public class LivingRoomRankFragment extends BaseFragment {
    @BindView(R.id.refresh)
    AutoSwipeRefreshLayout refresh;
    @BindView(R.id.rank_rv)
    RecyclerView rankRv;
    /**
     * Root view, inflated once and reused across onCreateView calls.
     */
    private View view;
    private Unbinder binder;
    private LivingRoomRankAdapter mAdapter;
    /**
     * Ranking type sent with the request; stays 1 only when the fragment has no arguments.
     */
    private int type = 1;
    private int pageNum = 1;
    private String anchorUserId;
    private LivingRoomRankHeaderView livingRoomRankHeaderView;
    /**
     * Holds GET_DATA_TYPE or MORE_DATA_TYPE. The success callback reads it to decide whether old
     * rows are cleared and how the load-more footer is updated.
     */
    private int dataType = 0;
    private final static int GET_DATA_TYPE = 0;
    private final static int MORE_DATA_TYPE = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_living_room_rank, null);
        }

        // Arguments are read before fetching, because the request needs type and anchorUserId.
        getFragmentType();
        binder = ButterKnife.bind(this, view);
        initView();
        getData();
        return view;
    }

    /**
     * Starts from page 1. dataType is left as it is, which is GET_DATA_TYPE on first creation.
     */
    private void getData() {
        pageNum = 1;
       getLivingRoomRankingList();
    }

    private void getLivingRoomRankingList() {
        Https.getInstance().getLivingRoomRankingList(anchorUserId, type, new HttpsCallback.OnResponseErrorCallback<ArrayList<RankUserInfoBean>>() {
            @Override
            public void onSucceed(ArrayList<RankUserInfoBean> list) {
                // A refresh or first load clears the old rows before updateUI adds the new ones.
                // Fewer than 10 entries is taken as the whole ranking, so load-more is ended at
                // once: 7 entries end it, while 10 or more leave it open.
                if (dataType==GET_DATA_TYPE){
                    refresh.setRefreshing(false);
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    if (list.size()<10){
                        mAdapter.loadMoreEnd();
                    }else {
                        mAdapter.loadMoreComplete();
                    }
                }else {
                    // After a load-more request, an empty response ends load-more.
                    if (list.size()==0){
                        mAdapter.loadMoreEnd();
                    }else {
                        mAdapter.loadMoreComplete();
                    }
                }
                updateUI(list);
            }

            @Override
            public void onError(String error) {
                // On failure the indicators are stopped and the rows already shown are kept.
                refresh.setRefreshing(false);
                mAdapter.loadMoreComplete();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void updateUI(ArrayList<RankUserInfoBean> list) {
        // Example: 12 entries put entries 0–2 in the header and add the other 9 as rows, labelled
        // NO.4 to NO.12.
        if (list.size()>3){
            mAdapter.setStartAtFour(true);
            livingRoomRankHeaderView.setData(list.subList(0,3));
            mAdapter.setHeaderView(livingRoomRankHeaderView);
            mAdapter.addData(list.subList(3,list.size()));
        }else {
            // With three or fewer entries, no header is shown and every entry is a row numbered
            // from NO.1. Removing the header first keeps an earlier header from staying above
            // these rows.
            mAdapter.setStartAtFour(false);
            mAdapter.removeHeaderView(livingRoomRankHeaderView);
            mAdapter.addData(list);
        }
    }

    private void getFragmentType() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // A missing type entry gives 0 here, not the field's initial 1.
            type = arguments.getInt("type", 0);
            anchorUserId = arguments.getString("anchorUserId");
        }
    }

    private void initView() {
        // The header view is created once per initView and reused by updateUI, which adds or
        // removes it.
        livingRoomRankHeaderView = new LivingRoomRankHeaderView(this.getContext());
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataType = GET_DATA_TYPE;
                pageNum = 1;
               getLivingRoomRankingList();

            }
        });

        rankRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LivingRoomRankAdapter(getContext());
        rankRv.setAdapter(mAdapter);

        // Shown when the adapter has no rows, sized to fill the list area.
        View emptyView = getLayoutInflater().inflate(R.layout.admin_list_emtpy_view, null);
        TextView tv = emptyView.findViewById(R.id.tv);
        tv.setText("暂无榜单数据");
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);

        SimpleLoadMoreView simpleLoadMoreView = new SimpleLoadMoreView();
        mAdapter.setLoadMoreView(simpleLoadMoreView);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // On the first page, fewer than 10 rows means the whole ranking is shown, so
                // load-more ends without changing any state.
                if (pageNum==1) {
                    if (mAdapter.getData().size()<10){
                        mAdapter.loadMoreEnd();
                        return;
                    }
                }
                // Otherwise the next response is treated as a follow-up page, and the page counter
                // advances.
                dataType = MORE_DATA_TYPE;
                pageNum++;
            }
        }, rankRv);

    }

    @Override
    protected void getRefreshData() {

    }
}
