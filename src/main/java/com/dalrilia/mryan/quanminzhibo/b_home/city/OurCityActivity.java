/*
 * Lists live rooms for the province id and title passed in the Intent extras "pid" and "title".
 * The rows appear in a two-column CityAdapter grid inside the list, refresh view and title that
 * ListBeanActivity provides. Requests match CityFragment's province list, but this screen always
 * reads "list" rows and has no header and no adapter switching. The page counter advances on
 * load-more, rolls back on failure, and refresh() resets it to 1.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.city;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.ListBeanActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.CityBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Url;
import com.yanzhenjie.nohttp.rest.Response;

public class OurCityActivity extends ListBeanActivity {

    private CityAdapter mCityAdapter;
    /**
     * Taken from the "pid" extra and sent unchanged as province_id. It is null if the extra is
     * absent.
     */
    private String pid;

    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pid = getIntent().getStringExtra("pid");
        // listTitle, listRv and listSrl are used right after super.onCreate.
        listTitle.setText(getIntent().getStringExtra("title"));
        initView();
        // initView must run first so mCityAdapter exists when the response arrives.
        initData();
    }

    /**
     * Uses the same request code 1009 as CityFragment. A failure stops the spinner, marks load more
     * as failed and shows no message.
     */
    private OnHttpResultListener listener = new OnHttpResultListener() {

        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            if (what == 1009) {
                System.out.println("同城 - " + response.get());
                itemData(response.get());
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            // Stops the refresh spinner for success and failure alike.
            if (listSrl != null) listSrl.finishRefresh();
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            if (listSrl != null) listSrl.finishRefresh();
            // page is rolled back only above 1, but loadMoreFail is called even when the page-1
            // request fails.
            if (page > 1) page--;
            mCityAdapter.loadMoreFail();
        }
    };

    private void initView() {
        mCityAdapter = new CityAdapter(this);
        listRv.setLayoutManager(new GridLayoutManager(this, 2));
        listRv.setAdapter(mCityAdapter);
        mCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取数据
                CityBean bean = mCityAdapter.getItem(position);
                PlayerBean playerBean = new PlayerBean();
                playerBean.setRoomId(String.valueOf(bean.getRoomid()));
                playerBean.setOwAccount(bean.getCid());
                playerBean.setOnlineNum(bean.getRoom_user_count());
                playerBean.setOwUid(bean.getUid());
                playerBean.setPullUrl(bean.getRtmp_pull_url());
                playerBean.setOwNickName(bean.getNick_name());
                playerBean.setOwAvatar(bean.getRoom_thumb());
                IntentManager.startActivity(OurCityActivity.this,OverActivity.class,playerBean);
            }
        });
        //加载更多
        mCityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before the request, and onFailed rolls it back.
                page++;
                initData();
            }
        }, listRv);
    }
    @Override
    public void refresh() {
        // Sets the page back to 1 so the next response clears the old rows.
        page = 1;
        initData();
    }

    private void initData() {
        Http http = new Http(Url.ROOM_CITY_LIST);
        http.setToken();
        // Sent as a String here, where CityFragment sends its long mPid.
        http.put("province_id", pid);
        http.put("city_id", 0);
        http.put("page",page).put("page_size",20);
        http.start(1009, listener);
        System.out.println("所选省id：" + pid);
    }

    private void itemData(String json) {
        if (mCityAdapter != null) {
            // Rows are cleared only for the first page, so later pages are appended.
            if (page == 1) {
                mCityAdapter.getData().clear();
                mCityAdapter.notifyDataSetChanged();
            }
            JSONObject object = JSON.parseObject(json);
            if (object.getIntValue("code") == 200) {
                JSONObject data = object.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                // Each array element is reparsed from its string form into a CityBean and
                // appended.
                for (int i = 0; i < list.size(); i++) {
                    CityBean bean = JSON.parseObject(list.getString(i), CityBean.class);
                    mCityAdapter.addData(bean);
                }
                mCityAdapter.loadMoreComplete();
                // Once the server reports no next page, the load-more footer shows its end state
                // and stops requesting.
                if (!data.getBoolean("hasNextPage")) mCityAdapter.loadMoreEnd();
            } else {
                // A non-200 code marks load more as failed and adds no rows.
                mCityAdapter.loadMoreFail();
            }
        }
    }
}
