/*
 * Base screen for a two-column refreshable grid. onCreate inflates activity_list, binds the views
 * with ButterKnife and then sets up pull-to-refresh and the grid. Both the SmartRefreshLayout
 * listener and the SwipeRefreshLayout callback lead to the abstract refresh, and the back button
 * finishes the screen.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.u_view.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public abstract class ListBeanActivity extends BarActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.list_title)
    public TextView listTitle;
    @BindView(R.id.list_rv)
    public RecyclerView listRv;
    @BindView(R.id.list_srl)
    public SmartRefreshLayout listSrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Binding must happen before init, because listSrl and listRv are null until ButterKnife
        // assigns them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        listSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        listRv.addItemDecoration(new SpaceItemDecoration(5));//设置Item间距
        // GridLayoutManager with a span count of 2 lays items out in two columns.
        listRv.setLayoutManager(new GridLayoutManager(this, 2));

    }

    @OnClick(R.id.list_back)
    public void onViewClicked() {
        finish();
    }


    public abstract void refresh();


    @Override
    public void onRefresh() {
        refresh();
    }
}
