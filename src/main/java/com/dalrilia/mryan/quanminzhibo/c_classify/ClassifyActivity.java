/*
 * Lists the rooms of one category, paging through the room-type API 20 entries at a time. The
 * ClassifyBean in the launching intent supplies the title and the type_id sent with every request.
 * initData posts a request for the current page, and the shared listener passes a successful body
 * to initRv. initRv clears the list on page 1, appends the parsed HomeBean items and tells the
 * adapter whether more pages exist. Load-more advances page before requesting and failures step it
 * back, so a failed page is asked for again on the next load-more.
 */
package com.dalrilia.mryan.quanminzhibo.c_classify;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.ListBeanActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.ClassifyBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.HomeBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.b_home.hot.HomeAdapter;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Url;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.UserUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 分类详情
 */
public class ClassifyActivity extends ListBeanActivity {

    /**
     * Set once in onCreate from the intent extra; initData reads its id for each request, so it
     * must be set before the first request.
     */
    private ClassifyBean mBean;
    private Intent intent;
    /**
     * api请求页码
     */
    private int page = 1;
    /**
     * Recreated by initView on each refresh; initRv returns early while it is null.
     */
    private HomeAdapter hotAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the launcher to have stored a ClassifyBean under the key "bean"; the title comes
        // from its type name.
        mBean = (ClassifyBean) getIntent().getExtras().getSerializable("bean");
        listTitle.setText(mBean.getType_name());

        initView();
        initData();
    }

    private void initView() {
        page = 1;
        // A fresh adapter with an empty list replaces any earlier one, which is how refresh
        // discards loaded pages; the load-more listener is bound to listRv.
        hotAdapter = new HomeAdapter(new ArrayList<HomeBean>());
        hotAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; onFailed and a non-200 reply in initRv
                // step it back, e.g. a failed page 3 returns page to 2, so the next load-more asks
                // for 3 again.
                page++;
                initData();
            }
        }, listRv);
        listRv.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks do nothing unless getPermission() returns true.
                if (getPermission()) {
                    HomeBean bean = hotAdapter.getItem(position);
                    // A getTypeInt() of 101 opens the player screen with a PlayerBean copied from
                    // the room's fields; 1 opens a web page only when a content URL is present;
                    // any other value opens user details only when an accid is present.
                    if (bean.getTypeInt() == 101) {
                        PlayerBean playerBean = new PlayerBean();
                        playerBean.setRoomId(String.valueOf(bean.getRoomid()));
                        playerBean.setOwAccount(bean.getCid());
                        playerBean.setOnlineNum(bean.getRoom_user_count());
                        playerBean.setOwUid(bean.getUid());
                        playerBean.setPullUrl(bean.getRtmp_pull_url());
                        playerBean.setOwNickName(bean.getNick_name());
                        IntentManager.startActivity(ClassifyActivity.this, OverActivity.class, playerBean);
                    } else if (bean.getTypeInt() == 1) {
                        if (!TextUtils.isEmpty(bean.getContentUrl())) {
                            ActivityLauncher.startWebActivity(ClassifyActivity.this, bean.getTitle(), bean.getContentUrl());
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getAccid())) {
                            UserUtils.userDetails(ClassifyActivity.this, bean.getAccid());
                        }
                    }
                }
            }
        });
    }

    @Override
    public void refresh() {
        // initView resets page to 1 and installs a new adapter before initData sends its request,
        // so the reply lands in the new adapter as page 1.
        initView();
        initData();
        // Load-more is switched on explicitly for the new adapter.
        hotAdapter.setEnableLoadMore(true);
    }

    private void initData() {
        Http http = new Http(Url.ROOM_TYPE_LIST);
        http.setToken().put("type_id", mBean.getId());
        http.put("page", page).put("page_size", 20);
        // onSucceed matches request code 1005 to pass the body to initRv; it ignores other codes.
        http.start(1005, listener);
    }

    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            System.out.println("分类：" + response.get());
            if (what == 1005) {
                initRv(response.get());
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            // Stops the pull-to-refresh indicator once a request finishes; onFailed does the same,
            // with the same null guard.
            if (listSrl != null) listSrl.finishRefresh();
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            if (listSrl != null) listSrl.finishRefresh();
            // Only a load-more failure rolls back; page 1 is left as is, and the load-more footer
            // is marked as failed.
            if (page > 1 && hotAdapter != null) {
                page--;
                hotAdapter.loadMoreFail();
            }
        }
    };

    private void initRv(String result) {

        // Guards against a reply that arrives before initView has created the adapter.
        if (hotAdapter == null) {
            return;
        }
        // Page 1 replaces earlier content; the backing list is cleared directly, so
        // notifyDataSetChanged is needed to update the view.
        if (page == 1) {
            hotAdapter.getData().clear();
            hotAdapter.notifyDataSetChanged();
        }

        JSONObject resultObject = JSON.parseObject(result);
        // Any code other than 200 is treated like a failed page: page steps back when it is above
        // 1 and the footer is marked failed.
        if (resultObject.getIntValue("code") == 200) {
            JSONObject dataObject = resultObject.getJSONObject("data");
            JSONArray liveArray = dataObject.getJSONArray("list");
            JSONArray noticeArray = dataObject.getJSONArray("notice");

            // When isSeeding is 0, live rooms from "list" are shown two per row as item type 101.
            // Otherwise notices from "notice" are shown one per row as type 102. The layout
            // manager is set on the first page only.
            int isSeeding = dataObject.getIntValue("isSeeding");


            if (isSeeding == 0) {
                if (page == 1) listRv.setLayoutManager(new GridLayoutManager(this, 2));
                for (int i = 0; i < liveArray.size(); i++) {
                    HomeBean homeBean = JSON.parseObject(liveArray.getString(i), HomeBean.class);
                    homeBean.setItemType(101);
                    hotAdapter.addData(homeBean);
                }
            } else {
                if (page == 1) listRv.setLayoutManager(new GridLayoutManager(this, 1));
                for (int i = 0; i < noticeArray.size(); i++) {
                    HomeBean homeBean = JSON.parseObject(noticeArray.getString(i), HomeBean.class);
                    homeBean.setItemType(102);
                    hotAdapter.addData(homeBean);
                }
            }

            JSONArray array;
            // End of data is judged on the array that was shown; e.g. an empty list on page 4 with
            // isSeeding 0 calls loadMoreEnd so no further pages are requested, while any non-empty
            // page just completes the load.
            if (isSeeding == 0) {
                array = liveArray;
            } else {
                array = noticeArray;
            }

            if (array.size() == 0) {
                hotAdapter.loadMoreEnd();
            } else {
                hotAdapter.loadMoreComplete();
            }
        } else {
            if (page > 1) page--;
            hotAdapter.loadMoreFail();
        }
    }
}
