/*
 * Shows the newest live rooms as a paged two-column grid, or a single-column notice list when the
 * server reply asks for that. onCreateView binds the views and sends the first request,
 * onActivityCreated then builds the grid adapter, and each reply with request code 1006 goes to
 * initRv, which fills the grid or hands the notice array to initYGData. The page field is shared
 * by pull-to-refresh, load-more, the failure handlers and getRefreshData: refreshes set it to 1,
 * load-more raises it, and failed loads step it back. Views may be null once onDestroyView has
 * unbound them, so the callbacks check before touching them.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.newest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.HotBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.YGBean;
import com.dalrilia.mryan.quanminzhibo.b_home.YGAdapter;
import com.dalrilia.mryan.quanminzhibo.b_home.hot.HotAdapter;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Url;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class NewestFragment extends BaseFragment{
    Unbinder unbinder;
    @BindView(R.id.fragment_rv)
    RecyclerView fragmentRv;
    @BindView(R.id.fragment_srl)
    SmartRefreshLayout fragmentSrl;


    private View view;
    private Context context;
    private HotAdapter hotAdapter;
    private YGAdapter noticeAdapter;
    /**
     * Page number sent with the next request; a value of 1 makes initRv clear the grid before
     * adding items.
     */
    private int page = 1;
    private Intent intent;
    /**
     * Shared callback for every request this fragment starts; the code argument tells which
     * request answered, and only 1006 is sent here.
     */
    private OnHttpResultListener listener = new OnHttpResultListener() {

        @Override
        public void onStart(int what) {
            super.onStart(what);
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            // Only code 1006, the one initData uses, is parsed; other codes pass through
            // untouched.
            if (what == 1006){
                System.out.println("最新 - "+response.get());
                initRv(response.get());
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            // The refresh layout is null after onDestroyView unbinds it, so a late reply must not
            // touch it.
            if (fragmentSrl != null){
                fragmentSrl.finishRefresh();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            if (fragmentSrl != null){
                fragmentSrl.finishRefresh();
            }
            // A failed load-more rolls page back so the next attempt asks for the same page again:
            // page 3 fails, page becomes 2, and the next load-more raises it to 3 again. A failed
            // first page leaves page at 1.
            if (hotAdapter != null && page > 1){
                page -= 1;
                hotAdapter.loadMoreFail();
            }
            showToast("请检查网络!");
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the field and reused if the fragment's view is created
        // again; Butter Knife is bound anew each time because onDestroyView unbinds it.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_list,null);
        }
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();

        // Pull-to-refresh starts over from page 1, which also makes initRv clear the current
        // items.
        fragmentSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
            }
        });

        // This request is sent before onActivityCreated creates hotAdapter; initRv does nothing
        // while hotAdapter is null.
        initData();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Builds the two-column grid and its adapter and attaches the load-more and item-click
     * handlers; it runs from onActivityCreated, after the views are bound.
     */
    private void initView() {
        fragmentRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        hotAdapter = new HotAdapter(context);
        fragmentRv.setAdapter(hotAdapter);
        hotAdapter.openLoadAnimation();
        hotAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more asks for the following page; onFailed or a non-200 reply in
                // initRv undoes the increment.
                page += 1;
                Log.e("onLoadMoreRequested", "" + page);
                initData();
            }
        }, fragmentRv);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Copies the tapped room's fields into a PlayerBean and opens OverActivity with
                // it.
                HotBean bean =  hotAdapter.getItem(position);
                PlayerBean playerBean = new PlayerBean();
                playerBean.setRoomId(String.valueOf(bean.getRoomid()));//房间号
                playerBean.setOwAccount(bean.getCid());
                playerBean.setOnlineNum(bean.getRoom_user_count());//房间在线人数
                playerBean.setOwUid(bean.getUid());//主播id
                playerBean.setPullUrl(bean.getRtmp_pull_url());//拉流地址
                playerBean.setOwAvatar(bean.getRoom_thumb());//房间背景图
                playerBean.setOwNickName(bean.getNick_name());
                IntentManager.startActivity(context, OverActivity.class, playerBean);
            }
        });
    }

    /**
     * Requests 20 rooms for the current page; request code 1006 routes the reply through listener
     * to initRv.
     */
    private void initData() {
        Http http = new Http(Url.ROOM_NEW_LIST);
        http.setToken().put("page", page).put("page_size", 20);
        http.start(1006, listener);
    }

    /**
     * 初始化最新列表
     */
    private void initRv(String json) {
        if (hotAdapter != null) {
            // Page 1 means a refresh, so the old items are removed before the new list is added.
            if (page == 1){
                hotAdapter.getData().clear();
                hotAdapter.notifyDataSetChanged();
            }
            JSONObject object = JSON.parseObject(json);
            if (object.getIntValue("code") == 200) {
                JSONObject data = object.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                // getString yields the JSON text of the notice field, which parseArray turns back
                // into an array.
                JSONArray notice = JSON.parseArray(data.getString("notice"));
                int isSeeding = data.getIntValue("isSeeding");
                // isSeeding 0 shows the room grid; if the notice adapter replaced hotAdapter
                // earlier, the grid layout and hotAdapter are put back first. Any value other than
                // 0 or 1 adds nothing and leaves the load-more state unchanged.
                if (isSeeding == 0){
                    if (fragmentRv != null && fragmentRv.getAdapter() != hotAdapter){
                        fragmentRv.setLayoutManager(new GridLayoutManager(context, 2));
                        fragmentRv.setAdapter(hotAdapter);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        HotBean hotBean = JSON.parseObject(list.getString(i), HotBean.class);
                        hotAdapter.addData(hotBean);
                    }
                    hotAdapter.loadMoreComplete();
                    // When hasNextPage is false, no further load-more requests are made for this
                    // list.
                    if (!data.getBoolean("hasNextPage")) {
                        hotAdapter.loadMoreEnd();
                    }
                }
                // isSeeding 1 switches to a single column and shows the notice list in place of
                // the grid.
                if(isSeeding == 1){
                    if(fragmentSrl != null){
                        fragmentRv.setLayoutManager( new GridLayoutManager(context, 1));
                    }
                    initYGData(notice);
                }

            } else {
                // A non-200 reply undoes a load-more increment the same way onFailed does.
                if (page > 1){
                    page -= 1;
                }
                hotAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Builds a new YGAdapter on each call from the notice array and installs it on the
     * RecyclerView, replacing whatever adapter was there.
     */
    private void initYGData(JSONArray notice) {
        noticeAdapter = new YGAdapter();
        noticeAdapter.openLoadAnimation();
        ArrayList<YGBean> YGBeans = new ArrayList<>();
        for (int i = 0; i < notice.size(); i++) {
            YGBean YGBean = JSON.parseObject(notice.get(i).toString() , YGBean.class);
            YGBeans.add(YGBean);
        }
        noticeAdapter.addData(YGBeans);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                YGBean ygBean = noticeAdapter.getItem(position);
               // Type 1 opens the item's content URL in a web page titled with the item's title,
               // or shows a toast when the URL is empty; any other type opens the user details for
               // the item's accid, and nothing happens when accid is empty.
               if(ygBean.getTypeInt()==1){
                   if (!TextUtils.isEmpty(ygBean.getContentUrl())) {
                       ActivityLauncher.startWebActivity(context, ygBean.getTitle(), ygBean.getContentUrl());
                   } else {
                       showToast("服务器忙！");
                   }
               }else{
                   if (!TextUtils.isEmpty(ygBean.getAccid())) {
                       UserUtils.userDetails(getActivity(),ygBean.getAccid());
                   }
               }
            }
        });
        if (fragmentRv != null){
            fragmentRv.setAdapter(noticeAdapter);
        }
        }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why the HTTP callbacks check
        // them.
        unbinder.unbind();
    }

    @Override
    protected void getRefreshData() {
        page = 1;
        initData();
    }
}
