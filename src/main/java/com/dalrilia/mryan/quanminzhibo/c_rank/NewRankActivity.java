/*
 * Shows the ranking screen: one NewTotalRankFragment placed in fragment_container, driven by two
 * tab views. The HomeTabView picks who is ranked (type fans, user or anchor), and the
 * RankTabCycleView picks the period (status 0 to 3). Each pick updates that field and calls
 * setType, which hands both current values to the fragment's setData so it reloads from page 1.
 * The back view closes the activity.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.u_view.HomeTabView;
import com.dalrilia.mryan.quanminzhibo.u_view.RankTabCycleView;

/**
 * 排行榜
 */
public class NewRankActivity extends BarActivity {

    @BindView(R.id.rtt_rank_view)
    HomeTabView rttRankView;
    @BindView(R.id.rtc_rank_view)
    RankTabCycleView rtcRankView;
    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;
    /**
     * The single ranking fragment, created and added to the container in initView; setType reuses
     * it so the shown fragment receives each new filter.
     */
    private NewTotalRankFragment newTotalRankFragment;

    private String type = "fans";//身份标识(fans:粉丝 user:普通用户  anchor:主播)
    private int status = 0;//状态(0:当日 1:周榜 2:月榜 3:总榜)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_rank);
        // Must follow setContentView, because the binding looks views up in the window's decor
        // view, which holds them only once the layout is set; initView then relies on the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {

    }

    private void setType(){
        if (newTotalRankFragment == null){
            newTotalRankFragment = new NewTotalRankFragment();
        }
        // Both fields are sent together, so one tab keeps the other's last choice: picking the
        // week tab after the user tab sends ("user", 1).
        newTotalRankFragment.setData(type, status);
    }

    private void initView() {
        newTotalRankFragment = new NewTotalRankFragment();
        rttRankView.setVisibile(View.GONE);
        rttRankView.setOnSelectListener(new HomeTabView.OnSelectListener() {
            @Override
            public void onHotClick() {
                type = "fans";
                setType();
            }

            @Override
            public void onRecommendClick() {
                type = "user";
                setType();
            }

            @Override
            public void onNewestClick() {
                type = "anchor";
                setType();
            }

            @Override
            public void onInterestClick() {

            }
        });

        rtcRankView.setOnSelectListener(new RankTabCycleView.OnSelectListener() {
            @Override
            public void onRiClick() {
                status = 0;
                setType();
            }

            @Override
            public void onWeekClick() {
                status = 1;
                setType();
            }

            @Override
            public void onYueClick() {
                status = 2;
                setType();
            }

            @Override
            public void onAllClick() {
                status = 3;
                setType();
            }
        });

        // The transaction is only committed here, so the fragment builds its view later; its first
        // load uses its own defaults, fans and status 0, which match this activity's initial
        // fields.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, newTotalRankFragment);
        fragmentTransaction.commit();
    }

    /**
     * Reached through the binding's debounced click listener on tv_rank_back.
     */
    @OnClick(R.id.tv_rank_back)
    public void onViewClicked() {
        finish();
    }
}
