/*
 * Shows the signed-in user's profile header above a two-column grid of placeholder tiles. onCreate
 * binds the views, inflates the header by hand and builds the grid. Every onResume refills the
 * header from UserData and asks the server for the anchor certification status. Taps on header
 * views go through onClick to ActivityLauncher screens. The back button goes through the
 * ButterKnife onViewClicked handler.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.MyBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.SpaceItemDecoration;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;

public class MyActivity extends BarActivity implements View.OnClickListener {

    @BindView(R.id.my_rv)
    RecyclerView myRv;
    @BindView(R.id.my_srl)
    SwipeRefreshLayout mySrl;
    MyAdapter mMyAdapter;
    /**
     * Inflated in initHeaderView and attached to the adapter in initRV, so it must exist before
     * initRV runs.
     */
    private View headerView;
    private ImageView myHead, mySex, myLv1, myHeadIv;
    private TextView myName, myRz, myLiveId, myLv2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Binding must come before initRV, which uses myRv.
        ButterKnife.bind(this);
        // Must run before initRV, which passes headerView to setHeaderView.
        initHeaderView();
        initRV();
    }


    private void initHeaderView() {
        // Inflated with no parent because the adapter, not this activity, adds it to the list as
        // its header.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_my_header, null);
        myHeadIv = headerView.findViewById(R.id.my_head_iv);
        myHeadIv.setOnClickListener(this);

        myHead = headerView.findViewById(R.id.my_head);
        myName = (TextView) headerView.findViewById(R.id.my_name);
        mySex = headerView.findViewById(R.id.my_sex);
        myLiveId = (TextView) headerView.findViewById(R.id.my_live_id);

        myLv1 = (ImageView) headerView.findViewById(R.id.my_lv1);
        myLv2 = (TextView) headerView.findViewById(R.id.my_lv2);
        // Only the three clickable areas get this activity as listener; the other header views are
        // display-only.
        headerView.findViewById(R.id.my_lv_layout).setOnClickListener(this);

        myRz = (TextView) headerView.findViewById(R.id.my_rz);
        headerView.findViewById(R.id.my_rz_layout).setOnClickListener(this);
    }

    private void initRV() {
        // Two columns; header and tiles share this grid layout manager.
        myRv.setLayoutManager(new GridLayoutManager(this, 2));
        myRv.addItemDecoration(new SpaceItemDecoration(2));
        mMyAdapter = new MyAdapter();
        mMyAdapter.openLoadAnimation();
        myRv.setAdapter(mMyAdapter);
        // Seeds 15 empty MyBean objects; convert reads no item fields, so they show as blank
        // tiles.
        for (int i = 0; i < 15; i++) {
            mMyAdapter.addData(new MyBean());
        }

        mMyAdapter.setHeaderView(headerView);

        //点击事件
        mMyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyBean item = mMyAdapter.getItem(position);
            }
        });


        mMyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {//加载更多
            @Override
            public void onLoadMoreRequested() {

                // The Handler is created on the main thread, so the runnable runs there 2000 ms
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMyAdapter.addData(new MyBean());
                        // Appends one more blank tile and then tells the adapter loading is done,
                        // so it can request the next page.
                        mMyAdapter.loadMoreComplete();
                    }
                }, 2000);
            }
        }, myRv);

    }

    @OnClick({R.id.my_back, R.id.my_pb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_back:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Ids registered in initHeaderView; each one opens a screen through ActivityLauncher.
        switch (v.getId()) {
            //===========================================头部控件======================================
            case R.id.my_head_iv://头像头部背景图
                ActivityLauncher.startMyDataActivity(this);
                break;
            case R.id.my_lv_layout://等级
                ActivityLauncher.startLevelActivity(this);
                break;
            case R.id.my_rz_layout://认证
                ActivityLauncher.startAuthAnchorActivity(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so edits saved to UserData on the profile screen show when the
        // user returns.
        initData();
        authStatus();
    }

    /**
     * 设置认证状态
     */
    private void authStatus() {
        Https.getInstance().authenticationStatus(new HttpsCallback.OnPageCallback<Integer>() {
            @Override
            public void onSucceed(Integer status, boolean hasNextPage, boolean isSeeding) {
                // The server status goes through stauts; a value it does not map sets empty text.
                myRz.setText(stauts(status));
            }

            @Override
            public void onFinish() {

            }
        });
    }


    private void initData() {
        ImageLoader.avatar(this, UserData.getAvatar(), myHead);
        myName.setText(UserData.getNickName());
        // Any sex value other than the male label picks the female icon.
        mySex.setImageResource(UserData.getSex().equals("男") ? R.mipmap.sy_nan : R.mipmap.sy_nv);
        LevelUtils.getInstance().formLevel(myLv1, UserData.getLevel());
        // The level number plus a suffix, e.g. level 5 gives "5级".
        myLv2.setText(UserData.getLevel() + "级");
        myLiveId.setText(String.valueOf(UserData.getNumber()));
        // The header background is a blurred copy of the same avatar loaded into myHead.
        ImageLoader.setFastBlur(this, UserData.getAvatar(), myHeadIv);

    }

    /**
     * Maps server status 1, 0, -1 and -2 to labels; any other value returns the empty string, e.g.
     * 3 gives "".
     */
    private String stauts(int status) {
        String state = "";
        switch (status) {
            case 1:
                state = "已认证";
                break;
            case 0:
                state = "等待审核";
                break;
            case -1:
                state = "未通过审核，请重新认证";
                break;
            case -2:
                state = "未认证";
                break;
        }
        return state;
    }
}
