/*
 * Shows the current user's trends list under a collapsing header that holds the first two entries'
 * icons and a count of entries whose status is 0. onCreate inflates the layout, initView wires the
 * app bar offset listener, and setData prepares the list and asks the lazily created MinePresenter
 * for data, which comes back through onMine_Trends. Scrolling the app bar past header_height hides
 * the header, shows the compact title bar and freezes the header's scroll flags. The showDraw
 * button reverses that, or closes the screen when the header is already showing.
 * isHideHeaderLayout is the shared flag that both paths read and flip.
 */
package com.dalrilia.mryan.quanminzhibo.activity;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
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

public class MineTrendsActivity extends BaseFragmentActivity implements MineContract.View, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerview)
    CommunityRecyclerView mRecyclerView;
    @BindView(R.id.app_myAuto)
    AutoSwipeRefreshLayout mAuto;//下拉刷新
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
     * True while the header is hidden and the title bar is shown; the offset listener sets it and
     * the showDraw click clears it, so each transition runs once.
     */
    boolean isHideHeaderLayout = false;
    MineContract.Presenter mPresenter;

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
        // Slides the header from translationY 1 to 0 over the transition's default appearing
        // duration; the animator is started now and also registered as the app bar's appearing
        // animation.
        ObjectAnimator addAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", 1, 0f).setDuration(mTransition.getDuration(LayoutTransition.APPEARING));
        mTransition.setAnimator(LayoutTransition.APPEARING, addAnimator);
        addAnimator.start();
        // Scroll distance in pixels at which the header counts as scrolled away.
        final int headerHeight = getResources().getDimensionPixelOffset(R.dimen.header_height);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mAppBarLayout.setLayoutTransition(mTransition);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int abs = Math.abs(verticalOffset);
                Log.e("滑动的位置" + abs);
                // The header counts as scrolled out once the offset reaches header_height. For
                // example, header_height 200 px and verticalOffset -240 give abs 240, which hides
                // it. It hides once; later offsets while hidden do nothing until the header is
                // restored.
                if (abs >= headerHeight && !isHideHeaderLayout) {
                    isHideHeaderLayout = true;
                    // The switch is posted 100 ms later on the current thread's looper instead of
                    // running inside the offset callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) headerLayout.getLayoutParams();
                            // Clearing the scroll flags takes the header out of app bar scrolling
                            // while it is gone; the showDraw click puts them back.
                            mParams.setScrollFlags(0);
                            headerLayout.setLayoutParams(mParams);
                            headerLayout.setVisibility(View.GONE);
                            mTitle.setVisibility(View.VISIBLE);
                            // Tells the adapter the header is now hidden, then scrolls the list
                            // back to the top.
                            mineTrendsAdapter.addItem("hide");
                            mRecyclerView.smoothScrollToPosition(0);
                        }
                    }, 100);
                }
            }
        });
    }

    private void setData() {
        // Pull-to-refresh is turned off for this screen, so the list loads only through the
        // request below.
        mAuto.setRefreshing(false);
        mAuto.setEnabled(false);
        mineTrendsAdapter = new MineTrendsAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        MapComm mapComm = new MapComm();
        mapComm.put("userId", String.valueOf(UserData.getUid()));
        // The request goes through getPresenter, which creates the presenter on first use; the
        // reply arrives in onMine_Trends.
        getPresenter().getMine_Trends(MapComm.getMap());
    }

    @Override
    public MineContract.Presenter getPresenter() {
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
                // When the header is hidden, the click brings it back and swaps the title bar out;
                // otherwise it closes the activity.
                if (isHideHeaderLayout) {
                    isHideHeaderLayout = false;
                    headerLayout.setVisibility(View.VISIBLE);
                    mTitle.setVisibility(View.GONE);
                    mineTrendsAdapter.addItem("show");
                    mRecyclerView.smoothScrollToPosition(0);
                    // Scroll flags come back 300 ms later, after the header is visible again and
                    // the list has started scrolling to the top, so the header can collapse on
                    // scroll once more.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppBarLayout.LayoutParams mParams = (AppBarLayout.LayoutParams) headerLayout.getLayoutParams();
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
    public void onMine_Trends(MineTrendsList list) {
        // Items are appended to the adapter, and the adapter is attached to the list on each
        // response.
        mineTrendsAdapter.addList(list.getList());
        mRecyclerView.setAdapter(mineTrendsAdapter);
        // Header icons come from the first and second items only; with fewer items the matching
        // image view is not loaded.
        if (list.getList().size() > 0) {
            FileUtils.loadImage(simpleDraweeView, list.getList().get(0).getIcon());
        }
        if (list.getList().size() > 1) {
            FileUtils.loadImage(simpleDraweeView1, list.getList().get(1).getIcon());
        }
        // Counts items whose status is 0 and shows the count in brackets; for statuses 0, 1, 0 the
        // text becomes "(2)".
        int b = 0;
        for (int i = 0; i < list.getList().size(); i++) {
            MineTrendsBean mineTrendsBean = list.getList().get(i);
            if (mineTrendsBean.getStatus() == 0) {
                b++;
            }
        }
        mCountView.setText("(" + b + ")");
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
