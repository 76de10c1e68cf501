/*
 * Help centre screen. It shows common questions fetched from the server and routes to category
 * question lists or to the feedback form. onCreate binds the views, attaches HotProblemAdapter to
 * a vertical list, and then loads page 1 of the help list into it. Each category tap opens the
 * problem-list screen with a numeric category code and a title.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.HelpListBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import java.util.ArrayList;

public class HelpFeedBackActivity extends BarActivity {
    @BindView(R.id.hfb_rv)
    RecyclerView hfbRv;
    private HotProblemAdapter mHotProblemAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        ButterKnife.bind(this);
        initRv();
        initData();
    }

    /**
     * The adapter must be attached before initData runs, because initData writes straight into
     * mHotProblemAdapter.
     */
    private void initRv() {
        mHotProblemAdapter = new HotProblemAdapter();
        hfbRv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        hfbRv.setAdapter(mHotProblemAdapter);
    }
    //常见问题
    private void initData(){
        // Clearing first means a reload replaces the items instead of appending to them.
        mHotProblemAdapter.getData().clear();
        // The dialog is dismissed in both callbacks, so it closes on success or on finish.
        showLoading("正在加载...");
        Https.getInstance().helpList(1, new HttpsCallback.OnPageCallback<ArrayList<HelpListBean>>() {
            @Override
            public void onSucceed(ArrayList<HelpListBean> entity, boolean hasNext, boolean isFirstLoad) {
                dismissLoading();
                // A null or empty result leaves the list empty and shows no message.
                if(entity==null||entity.size()==0){
                    return;
                }else{
                    // Page 1 items are appended; no further pages are requested here.
                    mHotProblemAdapter.addData(entity);
                    mHotProblemAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
    @OnClick({R.id.hfb_back, R.id.hfb_pay, R.id.hfb_auth, R.id.hfb_live, R.id.hfb_more, R.id.hfb_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hfb_back:
                finish();
                break;
            case R.id.hfb_pay:
                // Category codes do not follow the button order: pay is 1, live is 2, auth is 3
                // and more is 9. Each code goes to the list screen with its title.
                ActivityLauncher.startProblemListActivity(this,1,"支付问题");
                break;
            case R.id.hfb_auth:
                ActivityLauncher.startProblemListActivity(this,3,"认证问题");
                break;
            case R.id.hfb_live:
                ActivityLauncher.startProblemListActivity(this,2,"直播问题");
                break;
            case R.id.hfb_more:
                ActivityLauncher.startProblemListActivity(this,9,"更多问题");
                break;
            case R.id.hfb_feedback:
                //意见反馈
                ActivityLauncher.startFeedBackActivity(this);
                break;
        }
    }
}
