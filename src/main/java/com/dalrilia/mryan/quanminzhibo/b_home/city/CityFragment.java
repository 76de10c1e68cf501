/*
 * Lists live rooms for one province in a grid, with pull-to-refresh and paged load-more. The
 * province id starts from UserData, and the location callback overwrites it. Each request sends
 * province_id, city_id 0, page and page_size 20 under request code 1009. When the response's
 * isSeeding is 0, rows from "list" fill a two-column CityAdapter. Otherwise "notice" items fill a
 * one-column YGAdapter. Both adapters share the page counter and the province shortcut header.
 * onCreateView fires the first request before onActivityCreated creates mCityAdapter, and itemData
 * ignores any response that arrives while that adapter is still null.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.city;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dalrilia.mryan.quanminzhibo.a_bean.CityBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.YGBean;
import com.dalrilia.mryan.quanminzhibo.b_home.YGAdapter;
import com.dalrilia.mryan.quanminzhibo.d_map_util.AviLBSUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Url;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

public class CityFragment extends BaseFragment {

    @BindView(R.id.city_rv)
    RecyclerView cityRv;

    @BindView(R.id.city_srl)
    SmartRefreshLayout citySrl;
    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private CityAdapter mCityAdapter;

    /**
     * Kept across onCreateView calls, so the layout is inflated once per fragment instance and
     * only rebound afterwards.
     */
    private View view;

    private Context context;

    /**
     * 1-based page number shared by both adapters. Load-more increments it before the request, a
     * failed load-more decrements it, and a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Province id sent with every request. It is read from UserData first, then replaced by the
     * location result or by 110000 on a location error.
     */
    private long mPid;

    /**
     * Created only once a response has a non-zero isSeeding.
     */
    private YGAdapter mYgAdapter;

    /**
     * One listener serves every request this fragment starts. Only code 1009 is parsed.
     */
    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onStart(int what) {
            super.onStart(what);
        }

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
            // The null check is needed because ButterKnife clears bound views on unbind, and a
            // request can finish after onDestroyView.
            if (citySrl != null) {
                citySrl.finishRefresh();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            if (citySrl != null) {
                citySrl.finishRefresh();
            }
            // page > 1 means a load-more request failed. Rolling back lets the next scroll retry
            // the same page: if page 3 fails, page goes back to 2, and the next load-more asks for
            // 3 again. A failed refresh at page 1 leaves page unchanged and marks nothing.
            if (page > 1) {
                page--;
                mCityAdapter.loadMoreFail();
            }
            showToast("请检查网络!");
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation uses a null root, so the layout's root layout params are not applied from the
        // container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_city, null);
        }
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // The first request uses whatever mPid holds when initData runs. A location result that
        // arrives later only affects later requests.
        mPid = UserData.getProvinceId();
        initLBS();
        initView();
        initData();
        return view;
    }

    /**
     * The grid adapter is created here, after onCreateView has bound cityRv and set the context.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //先初始化城市适配器
        initCityAdapter();
    }

    //初始化城市适配器
    private void initCityAdapter() {

        // A new adapter, header and set of listeners replace whatever cityRv held. itemData calls
        // this again for every page-1 response, so each refresh starts from an empty adapter.
        mCityAdapter = new CityAdapter(context);
        cityRv.setLayoutManager(new GridLayoutManager(context, 2));
        cityRv.setAdapter(mCityAdapter);

        //头部
        CityHeaderView headerView = new CityHeaderView(context);
        // At this point the header's pid is still null, and "110000".equals(null) is false, so
        // atParent is always hidden in this header.
        headerView.setAtParentVis();
        headerView.setOnCityListener(new CityHeaderView.OnCityListener() {
            @Override
            public void onCity(String name, String pid) {
                //打开所选省份的同城页
                ActivityLauncher.startOurCityActivity(context, pid, name);
            }

            @Override
            public void onMore() {
                ActivityLauncher.startCityListActivity(context);
            }
        });
        mCityAdapter.setHeaderView(headerView.getView());
        //关联item的点击事件
        mCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //获取数据
                CityBean bean = mCityAdapter.getItem(position);
                // Copies the room fields that OverActivity needs into a PlayerBean. The room id is
                // converted to a String.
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
        //加载更多
        mCityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. onFailed undoes this for a failed
                // load-more.
                page++;
                initData();
            }
        }, cityRv);

    }


    //初始化云逛的适配器
    private void initYGAdapter() {
        // Single column here, against two for city rows. A page-1 response, or a switch of list
        // type, reinstalls whichever adapter is needed.
        mYgAdapter = new YGAdapter();
        cityRv.setLayoutManager(new GridLayoutManager(context, 1));
        cityRv.setAdapter(mYgAdapter);
        //头部
        CityHeaderView headerView = new CityHeaderView(context);
        // setAtParentVis is not called for this header, so atParent keeps the visibility set in
        // the layout.
        headerView.setOnCityListener(new CityHeaderView.OnCityListener() {
            @Override
            public void onCity(String name, String pid) {
                ActivityLauncher.startOurCityActivity(context, pid, name);
            }

            @Override
            public void onMore() {
                ActivityLauncher.startCityListActivity(context);
            }
        });
        mYgAdapter.setHeaderView(headerView.getView());

        //关联item的点击事件
        mYgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                YGBean bean = mYgAdapter.getItem(position);
                // typeInt 1 opens a web page, but only when contentUrl is non-empty. Any other
                // type opens user details when accid is non-empty. Otherwise the click does
                // nothing.
                if (bean.getTypeInt() == 1) {
                    if (!TextUtils.isEmpty(bean.getContentUrl()))
                        ActivityLauncher.startWebActivity(context, bean.getTitle(), bean.getContentUrl());
                } else if (!TextUtils.isEmpty(bean.getAccid())) {
                    UserUtils.userDetails(getActivity(), bean.getAccid());
                }
            }
        });
        //加载更多
        mYgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                initData();
            }
        }, cityRv);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, citySrl and cityRv are null, which the listener and itemData check for.
        unbinder.unbind();
    }

    private void initView() {
        // Resets to page 1 and re-enables load-more, which loadMoreEnd may have switched off on
        // the previous list.
        citySrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();
                mCityAdapter.setEnableLoadMore(true);
            }
        });
    }

    private void initLBS() {
        // A new location helper is created on every onCreateView, and its callbacks only update
        // mPid.
        AviLBSUtils aviLBSUtils = new AviLBSUtils(context);
        aviLBSUtils.setOnLocationListener(new AviLBSUtils.OnLocationListener() {
            @Override
            public void onLocationCallback(String province, String pid, String city, String cid) {
                System.out.println("定位城市 - " + city + "pid" + pid);
                // Integer.valueOf throws NumberFormatException if pid is not numeric.
                mPid = Integer.valueOf(pid);
            }

            @Override
            public void onError(String errorCode) {
                showToast("定位失败！");
                // No new request is started here. The fallback id is used from the next refresh or
                // page onward.
                mPid = 110000;
            }
        });
        aviLBSUtils.startLocation();
    }

    private void initData() {
        // The page, page_size, city_id and province_id parameters, together with code 1009, are
        // the same in OurCityActivity. Only the province source differs.
        Http http = new Http(Url.ROOM_CITY_LIST);
        http.setToken();
        http.put("province_id", mPid);
        http.put("city_id", 0);
        http.put("page", page).put("page_size", 20);
        http.start(1009, listener);
        System.out.println("所选省id：" + mPid);
    }

    private void itemData(String json) {
        // Skips the response if the grid adapter has not yet been created in onActivityCreated, or
        // if the view has been unbound.
        if (mCityAdapter != null && cityRv != null) {
            // On page 1, mCityAdapter is cleared even when the YG adapter is the one on screen.
            if (page == 1) {
                mCityAdapter.getData().clear();
                mCityAdapter.notifyDataSetChanged();
            }
            JSONObject object = JSON.parseObject(json);
            // Any other code skips parsing and marks load-more as failed. page is not rolled back
            // on this path.
            if (object.getIntValue("code") == 200) {
                JSONObject data = object.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                // "notice" is read as a string and parsed again into an array. It is parsed even
                // when isSeeding is 0.
                JSONArray notice = JSON.parseArray(data.getString("notice"));
                // fastjson's getIntValue returns 0 for a missing key, so a response without
                // isSeeding is treated as city rows.
                int isSeeding = data.getIntValue("isSeeding");

                // With isSeeding 0, rows come from "list". Otherwise the "notice" array fills the
                // YG adapter. A new adapter is installed for page 1 or when the list type changes;
                // later pages are appended to the current adapter.
                if (isSeeding == 0) {
                    if (page == 1 || cityRv.getAdapter() != mCityAdapter) initCityAdapter();
                    for (int i = 0; i < list.size(); i++) {
                        CityBean bean = JSON.parseObject(list.getString(i), CityBean.class);
                        mCityAdapter.addData(bean);
                    }
                } else {
                    if (page == 1 || cityRv.getAdapter() != mYgAdapter) initYGAdapter();
                    for (int i = 0; i < notice.size(); i++) {
                        YGBean bean = JSON.parseObject(notice.getString(i), YGBean.class);
                        mYgAdapter.addData(bean);
                    }
                }

                ((BaseQuickAdapter) cityRv.getAdapter()).loadMoreComplete();
                // loadMoreComplete and loadMoreEnd act on whichever adapter is now installed,
                // which may have changed a few lines above.
                if (!data.getBoolean("hasNextPage")) ((BaseQuickAdapter) cityRv.getAdapter()).loadMoreEnd();
            } else {
                // cityRv was already checked at the top of the method, so this failure goes to the
                // adapter currently shown.
                if (cityRv != null)((BaseQuickAdapter) cityRv.getAdapter()).loadMoreFail();
            }
        }
    }


    @Override
    protected void getRefreshData() {
        // Reached through BaseFragment. It performs the same reset as pull-to-refresh.
        page = 1;
        initData();
        mCityAdapter.setEnableLoadMore(true);
    }

}
