package com.dalrilia.mryan.quanminzhibo.activity.mine;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.adapter.MineTrendsAdapter;
import com.dalrilia.mryan.quanminzhibo.base.activity.BaseFragmentActivity;
import com.dalrilia.mryan.quanminzhibo.bean.MineTrendsBean;
import com.dalrilia.mryan.quanminzhibo.bean.MineTrendsList;
import com.dalrilia.mryan.quanminzhibo.contract.MineContract;
import com.dalrilia.mryan.quanminzhibo.network.MapComm;
import com.dalrilia.mryan.quanminzhibo.presenter.MinePresenter;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.widget.CommunityRecyclerView;
import com.dalrilia.mryan.quanminzhibo.z_util.FileUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

/**
 * Lists the user's trends. Scrolling the app bar past header height swaps the header for the title
 * row, and showDraw swaps it back or closes the screen.
 */
public class MineTrendsActivity extends BaseFragmentActivity implements MineContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    MineContract.Presenter mPresenter;
    @BindView(R.id.recyclerview)
    CommunityRecyclerView mRecyclerView;
    @BindView(R.id.app_myAuto)
    AutoSwipeRefreshLayout mAuto;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.bar_down)
    RelativeLayout headerLayout;
    @BindView(R.id.trends_icon1)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.trends_icon2)
    SimpleDraweeView simpleDraweeView1;
    @BindView(R.id.tab)
    LinearLayout mTitle;
    @BindView(R.id.trends_count)
    TextView mCountView;
    MineTrendsAdapter mineTrendsAdapter;
    /**
     * True while the header is hidden and the title row is shown. It decides whether showDraw
     * restores the header or finishes the activity.
     */
    boolean isHideHeaderLayout = false;

    public static void startMineTrendsActivity(Context context) {
        Intent intent = new Intent(context, MineTrendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_trends);
        initView();
        setData();
    }

    @Override
    public int getStatusBarId() {
        return 0;
    }

    private void initView() {
        LayoutTransition mTransition = new LayoutTransition();
        // Slides the header's translationY from 1 to 0 over the transition's APPEARING duration.
        // It starts at once and is also the appearing animator of the app bar.
        ObjectAnimator addAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", new float[]{1.0f, 0.0f}).setDuration(mTransition.getDuration(LayoutTransition.APPEARING));
        mTransition.setAnimator(LayoutTransition.APPEARING, addAnimator);
        addAnimator.start();
        // Collapse threshold in pixels, compared with the app bar's offset.
        final int headerHeight = getResources().getDimensionPixelOffset(R.dimen.header_height);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mAppBarLayout.setLayoutTransition(mTransition);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is expanded and negative as it collapses, so -240
                // means 240 px scrolled.
                int move = Math.abs(verticalOffset);
                Log.e("滑动的位置" + move);
                if (move >= headerHeight && !isHideHeaderLayout) {
                    isHideHeaderLayout = true;
                    //更新header布局状态为假象的main列表视图
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                             /*---隐藏头布局---*/
                            AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) headerLayout.getLayoutParams();
                            // Clearing the scroll flags stops the header from expanding again with
                            // the list before it is hidden.
                            mParams.setScrollFlags(0);
                            headerLayout.setLayoutParams(mParams);
                            headerLayout.setVisibility(View.GONE);
                            mTitle.setVisibility(View.VISIBLE);
                            // Paired with addItem("show") in onClick when the header is restored.
                            mineTrendsAdapter.addItem("hide");
                            //recyclerView置顶
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                    }, 100);
                }
            }
        });
    }

    private void setData() {
        // Pull-to-refresh is turned off, and onRefresh does nothing.
        mAuto.setRefreshing(false);
        mAuto.setEnabled(false);
        mineTrendsAdapter = new MineTrendsAdapter(MineTrendsActivity.this);
        // The adapter is attached only in onMine_Trends, once data has arrived.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        MapComm mapComm = new MapComm();
        mapComm.put("userId", String.valueOf(UserData.getUid()));
        getPresenter().getMine_Trends(mapComm.getMap());
    }

    @Override
    public MineContract.Presenter getPresenter() {
        // Created lazily on first call. setPresenter ignores its argument, so this is the only
        // presenter.
        if (mPresenter == null) {
            mPresenter = new MinePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void setPresenter(MineContract.Presenter presenter) {

    }

    @Override
    public void onNoNetWork() {

    }

    @Override
    @OnClick(R.id.showDraw)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showDraw:
                // One button with two roles: restore the header if it is hidden, otherwise close
                // the screen.
                if (isHideHeaderLayout) {
                    isHideHeaderLayout = false;
                    // The header becomes visible at once, but its scroll flags are restored only
                    // after the 300 ms delay, once scrolling to the top has begun.
                    headerLayout.setVisibility(View.VISIBLE);
                    mTitle.setVisibility(View.GONE);
                    mineTrendsAdapter.addItem("show");
                    //recyclerView置顶
                    mRecyclerView.smoothScrollToPosition(0);
                    //更新header布局状态为假定头布局视图
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            /*---显示头布局---*/
                            AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) headerLayout.getLayoutParams();
                            // With SCROLL and EXIT_UNTIL_COLLAPSED, the header scrolls away with
                            // the content until it reaches its minimum height.
                            mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                            headerLayout.setLayoutParams(mParams);
                        }
                    }, 300);
                } else {
                    finish();
                }
                break;
        }
    }


    @Override
    public void onMine_Trends(MineTrendsList mineMoneyTrendList) {
        mineTrendsAdapter.addList(mineMoneyTrendList.getList());
        mRecyclerView.setAdapter(mineTrendsAdapter);
        // The list needs at least two items, or get(1) throws IndexOutOfBoundsException. Every
        // element is cast to MineTrendsBean.
        FileUtils.loadImage(simpleDraweeView, ((MineTrendsBean) mineMoneyTrendList.getList().get(0)).getIcon());
        FileUtils.loadImage(simpleDraweeView1, ((MineTrendsBean) mineMoneyTrendList.getList().get(1)).getIcon());
        // Counts items whose status is 0. Statuses 0, 1, 0 show "(2)".
        int count = 0;
        for (int i = 0; i < mineMoneyTrendList.getList().size(); i++) {
            if (((MineTrendsBean) mineMoneyTrendList.getList().get(i)).getStatus() == 0) {
                count++;
            }
        }
        mCountView.setText("(" + count + ")");
    }

    @Override
    public void onMineMoneyFailure() {
    }

    @Override
    public void onMineMoneyNoMore() {

    }

    @Override
    public void onRefresh() {
    }
}
