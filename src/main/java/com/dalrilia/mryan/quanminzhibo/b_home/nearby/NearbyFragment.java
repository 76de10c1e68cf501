/*
 * Shows nearby live rooms page by page. onCreateView binds the views, initView installs the room
 * adapter and its load-more and click handlers, and initData sends the request with the current
 * page and location. The shared listener sends response 1019 to nearbyResult. Based on the
 * server's isSeeding flag, nearbyResult either appends rooms to the two-column grid or swaps in a
 * one-column notice list. The page field is shared by pull-to-refresh, load-more and the failure
 * rollback.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.NearbyBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.YGBean;
import com.dalrilia.mryan.quanminzhibo.b_home.YGAdapter;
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

//附近
public class NearbyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.fragment_rv)
    RecyclerView fragmentRv;
    @BindView(R.id.fragment_srl)
    SmartRefreshLayout fragmentSrl;

    /**
     * The view is cached across onCreateView calls and inflated only the first time, but it is
     * re-bound and re-initialised on every call.
     */
    private View view;

    private Context context;
    private Intent intent;
    private NearbyAdapter mNearbyAdapter;
    /**
     * A new notice adapter is built each time a notice-mode response arrives.
     */
    private YGAdapter noticeAdapter;
    Unbinder unbinder;

    /**
     * The page number starts at 1. Refresh resets it to 1, load-more increments it, and a failed
     * page decrements it so the next load-more asks for the same page again.
     */
    private int page = 1;
    /**
     * One listener serves every request from this fragment and acts only on request id 1019, the
     * id that initData passes to start.
     */
    private OnHttpResultListener listener = new OnHttpResultListener() {

        @Override
        public void onStart(int what) {
            super.onStart(what);
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            if (what == 1019) {
                System.out.println("本地 - " + response.get());
                nearbyResult(response.get());
            }
        }

        @Override
        public void onFinish(int what) {
            // ButterKnife's unbind nulls the bound fields, so a response arriving after the view
            // is destroyed must not touch fragmentSrl.
            if (fragmentSrl != null) {
                fragmentSrl.finishRefresh();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            if (fragmentSrl != null) {
                fragmentSrl.finishRefresh();
            }
            // Only a load-more page is rolled back. A failed first page keeps page at 1.
            if (page > 1) {
                page--;
                if (mNearbyAdapter != null) {
                    mNearbyAdapter.loadMoreFail();
                }
            }
            showToast("请检查网络!");
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params from fragment_list's root are not
        // applied against the container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_list, null);
        }
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Pull-to-refresh resets to page 1. nearbyResult clears the old rows only once the
        // response arrives.
        fragmentSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
            }
        });
        page = 1;
        initData();
        return view;
    }

    /**
     * Index 1 of getLatlong is sent as lng and index 0 as lat. Pages hold 20 items and carry
     * request id 1019.
     */
    private void initData() {
        Http http = new Http(Url.ROOM_DISTANCE_LIST);
        http.setToken();
        http.put("lng", UserData.getLatlong()[1]);
        http.put("lat", UserData.getLatlong()[0]);
        http.put("page", page).put("page_size", 20).start(1019, listener);
    }

    private void nearbyResult(String json) {
        if (mNearbyAdapter != null) {
            // Clearing happens here rather than when the refresh starts, so old rows stay visible
            // until new data replaces them.
            if (page == 1) {
                mNearbyAdapter.getData().clear();
                mNearbyAdapter.notifyDataSetChanged();
            }
            JSONObject object = JSON.parseObject(json);
            if (object.getIntValue("code") == 200) {
                JSONObject data = object.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                // "notice" is read as a string and then parsed into an array.
                JSONArray notice = JSON.parseArray(data.getString("notice"));
                //0：开启附近配置 1：显示直播公告
                int isSeeding = data.getIntValue("isSeeding");
                if (isSeeding == 0) {
                    // If the notice list replaced the room adapter earlier, the two-column grid
                    // and the room adapter are restored before rows are appended.
                    if (fragmentRv != null && fragmentRv.getAdapter() != mNearbyAdapter) {
                        fragmentRv.setLayoutManager(new GridLayoutManager(context, 2));
                        fragmentRv.setAdapter(mNearbyAdapter);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        mNearbyAdapter.addData(JSON.parseObject(list.getString(i), NearbyBean.class));
                    }
                    mNearbyAdapter.loadMoreComplete();
                    // When the server reports no further page, load-more is ended so no more page
                    // requests are made.
                    if (!data.getBoolean("hasNextPage")) {
                        mNearbyAdapter.loadMoreEnd();
                    }
                }
                // In notice mode the list switches to one column, and the room adapter is swapped
                // out for the notice adapter.
                if (isSeeding == 1 && fragmentRv != null) {
                    fragmentRv.setLayoutManager(new GridLayoutManager(context, 1));
                    initYGData(notice);
                }

            } else {
                // A non-200 code rolls back a load-more page and marks load-more as failed, the
                // same way a network failure does.
                if (page > 1) {
                    page--;
                }
                mNearbyAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Parses each notice entry into a YGBean and installs a fresh adapter. On click, typeInt 1
     * opens the content URL in a web page, and any other type opens the user details for accid.
     * Each is skipped if its string is empty.
     */
    private void initYGData(JSONArray notice) {
        noticeAdapter = new YGAdapter();
        noticeAdapter.openLoadAnimation();
        ArrayList<YGBean> arrayList = new ArrayList<>();
        for (int i = 0; i < notice.size(); i++) {
            YGBean bean = JSON.parseObject(notice.get(i).toString(), YGBean.class);
            arrayList.add(bean);
        }
        noticeAdapter.addData(arrayList);
        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                YGBean bean = noticeAdapter.getItem(position);
                if (bean.getTypeInt() == 1) {
                    if (!TextUtils.isEmpty(bean.getContentUrl()))
                        ActivityLauncher.startWebActivity(context, bean.getTitle(), bean.getContentUrl());
                } else {
                    if (!TextUtils.isEmpty(bean.getAccid()))
                        UserUtils.userDetails(getActivity(), bean.getAccid());
                }
            }
        });
        fragmentRv.setAdapter(noticeAdapter);
    }

    /**
     * The room adapter is attached to fragmentRv for load-more. Each load-more request advances
     * the page and sends another request.
     */
    private void initView() {
        mNearbyAdapter = new NearbyAdapter();
        fragmentRv.setLayoutManager(new GridLayoutManager(context, 2));
        fragmentRv.setAdapter(mNearbyAdapter);
        mNearbyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                initData();
            }
        }, fragmentRv);
        mNearbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked room's fields are copied into a PlayerBean, with roomid turned into
                // a String and cid used as the owner account, before OverActivity is started.
                NearbyBean bean = mNearbyAdapter.getItem(position);
                PlayerBean playerBean = new PlayerBean();
                playerBean.setRoomId(String.valueOf(bean.getRoomid()));
                playerBean.setOwAccount(bean.getCid());
                playerBean.setOnlineNum(bean.getRoom_user_count());
                playerBean.setOwUid(bean.getUid());
                playerBean.setPullUrl(bean.getRtmp_pull_url());
                playerBean.setOwNickName(bean.getNick_name());
                playerBean.setOwAvatar(bean.getRoom_thumb());
                IntentManager.startActivity(context, OverActivity.class, playerBean);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the listener checks fragmentSrl for null.
        unbinder.unbind();
    }

    /**
     * This SwipeRefreshLayout callback does nothing; refresh is handled by the SmartRefreshLayout
     * listener set in onCreateView.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Reloads the first page, the same way pull-to-refresh does.
     */
    @Override
    protected void getRefreshData() {
        page = 1;
        initData();
    }
}
