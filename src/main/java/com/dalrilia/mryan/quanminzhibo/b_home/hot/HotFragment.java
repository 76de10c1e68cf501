/*
 * Shows the home hot tab: one request to Url.ROOM_HOME, sent when the view is created and again on
 * each pull to refresh, fills a banner carousel, a header with category shortcuts, and either a
 * two-column grid of rooms or a one-column list of notices. onCreateView binds the views, builds
 * the header through initView and ClassifyView, sets the refresh listener and sends the request. A
 * code-200 reply goes through onHttpResultListener to initBanner, which uses data.isSeeding to
 * choose notices (item type 102) or rooms (type 101). initAdapter builds a new HomeAdapter for
 * each reply and moves the one header view onto it. Entries whose uid equals the current user's
 * are left out of both lists.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.ClassifyBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.FocusBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.HomeBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeFragment;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Url;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.GlideImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.UserUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment {


    /**
     * Replaced on each reply; the banner click handler reads this field, so positions refer to the
     * latest list.
     */
    private ArrayList<FocusBean> focusBeanArrayList = new ArrayList<>();
    private Context context;
    /**
     * Set on each onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private View view;

    @BindView(R.id.hot_rv)
    RecyclerView hotRv;
    @BindView(R.id.hot_srl)
    SmartRefreshLayout hotSrl;


    private View headView;
    private Intent intent;
    private Banner hotBanner;
    private ImageView homeTypeIcon;
    private TextView homeType;
    private ArrayList<HomeBean> roomDataList;
    /**
     * Replaced on each reply by initAdapter, which moves headView from the old adapter to the new
     * one.
     */
    private HomeAdapter hotAdapter;
    private boolean createState;
    /**
     * Sent as the page parameter; no code here changes it, so every request and refresh asks for
     * page 1.
     */
    private int page = 1;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated root is cached, but binding and header setup below still run on every call.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_hot, null);
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        // hotRv must already be bound here, because its parent is used for the header's layout
        // params; attach is false, so the adapter adds the header later.
        headView = LayoutInflater.from(context).inflate(R.layout.view_hot_header, (ViewGroup) hotRv.getParent(), false);
        // The header widgets must exist before initData, because the reply handler writes to
        // homeType, homeTypeIcon and hotBanner.
        initView(headView);
        initSRL();
        setOnChangeListener();
        initData();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createState = true;
    }

    @Override
    protected void getRefreshData() {
    }

    /**
     * 设置fragment切换监听
     */
    private void setOnChangeListener() {
        HomeFragment.setOnChangeStateListener(new HomeFragment.OnChangeStateListener() {
            @Override
            public void onHidden(boolean hidden) {
                if (hidden && createState) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // The request is sent only when binding found the refresh layout.
        if (hotSrl != null) {
            getHomeRoom();
        }
    }

    /**
     * 刷新的设置
     */
    private void initSRL() {
        // A pull reloads the same first page, and the new reply rebuilds the whole list.
        hotSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHomeRoom();
            }
        });
    }

    /**
     * 处理banner数据展示
     *
     * @param s
     */
    private void initBanner(String s) {
        JSONObject object = JSON.parseObject(s);
        // The reply code is checked again here, and a non-200 reply shows the server message
        // instead.
        if (object.getIntValue("code") == 200) {
            JSONObject data = object.getJSONObject("data");
            // fastjson returns a List, which is cast to ArrayList to fit the field.
            focusBeanArrayList = (ArrayList) JSON.parseArray(data.getString("focus_list"), FocusBean.class);
            ArrayList<String> imgList = new ArrayList<>();
            // The image URLs are added in the same order as focusBeanArrayList, so the banner
            // position passed to the click handler indexes the matching bean.
            for (int i = 0; i < focusBeanArrayList.size(); i++) {
                FocusBean bean = focusBeanArrayList.get(i);
                imgList.add(bean.getPic());
            }
            //这里实现轮播图加载
            hotBanner.setImageLoader(new GlideImageLoader());
            hotBanner.setImages(imgList);
            hotBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Type 0 opens its url in the web page. Type 1 with a source opens the live
                    // player when the source status is 1, or the web page when it is 2. Type 2
                    // does nothing.
                    if (focusBeanArrayList.get(position).getType() == 0) {
                        ActivityLauncher.startWebActivity(context, focusBeanArrayList.get(position).getTitle(), focusBeanArrayList.get(position).getUrl());
                    }
                    if (focusBeanArrayList.get(position).getType() == 1 && focusBeanArrayList.get(position).getSource() != null) {
                        if (focusBeanArrayList.get(position).getSource().getStatus() == 1) {
                            PlayerBean playerBean = new PlayerBean();
                            playerBean.setRoomId(String.valueOf(focusBeanArrayList.get(position).getSource().getRoomid()));
                            playerBean.setOwAccount(focusBeanArrayList.get(position).getSource().getCid());
                            playerBean.setOnlineNum(focusBeanArrayList.get(position).getSource().getRoomUserCount());
                            playerBean.setOwUid(focusBeanArrayList.get(position).getSource().getUid());
                            playerBean.setPullUrl(focusBeanArrayList.get(position).getSource().getRtmpPullUrl());
                            playerBean.setOwNickName(focusBeanArrayList.get(position).getSource().getCname());
                            IntentManager.startActivity(context,OverActivity.class, playerBean);
                        }
                        if (focusBeanArrayList.get(position).getSource().getStatus() == 2) {
                            ActivityLauncher.startWebActivity(context, focusBeanArrayList.get(position).getTitle(), focusBeanArrayList.get(position).getUrl());
                        }
                    }
                    if (focusBeanArrayList.get(position).getType() == 2) {
                    }
                }
            });
            hotBanner.start();

            JSONArray roomList = JSON.parseArray(data.getString("hotList"));
            JSONArray notice = JSON.parseArray(data.getString("notice"));
            final int isSeeding = data.getIntValue("isSeeding");

            // isSeeding 1 switches the section heading and icon to the notice view; any other
            // value shows recommended hosts.
            homeType.setText(isSeeding == 1 ? "直播预告" : "推荐主播");
            homeTypeIcon.setImageResource(isSeeding == 1 ? R.mipmap.home_icon_notice : R.mipmap.home_icon_hot);

            if (hotRv != null) {
                if (isSeeding == 1) {
                    // Notices take one column and rooms take two.
                    hotRv.setLayoutManager(new GridLayoutManager(context, 1));
                    initHomeYGData(notice);
                } else {
                    hotRv.setLayoutManager(new GridLayoutManager(context, 2));
                    // A fresh list on each reply, so a refresh replaces the rooms instead of
                    // appending to them.
                    roomDataList = new ArrayList<>();
                    if (roomList != null) {
                        // Tag 3 makes initHomeRoomData number the rooms 1 to 4 for the ranking
                        // badges.
                        initHomeRoomData(roomList, 3);
                    }
                    initAdapter(roomDataList);
                }
            }

        } else {
            showToast(object.getString("message"));
        }
    }

    /**
     * 初始化预告数据
     *
     * @param notice
     */
    private void initHomeYGData(JSONArray notice) {
        ArrayList<HomeBean> arrayList = new ArrayList<>();
        // Each notice is parsed into a HomeBean of type 102, and any with the current user's uid
        // is skipped.
        for (int i = 0; i < notice.size(); i++) {
            HomeBean homeBean = JSON.parseObject(notice.get(i).toString(), HomeBean.class);
            homeBean.setItemType(102);
            if (homeBean.getUid() != UserData.getUid())
                arrayList.add(homeBean);
        }
        initAdapter(arrayList);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        hotBanner = (Banner) view.findViewById(R.id.hot_banner);
        ViewSizeUtils.alterHeightSize(hotBanner, 750.0, 300.0);
        // The category shortcuts live in the header: a category opens its own page, and null, sent
        // by "all", opens the all-categories page.
        ClassifyView classifyView = new ClassifyView(context, view);
        classifyView.setOnClassifyListener(new ClassifyView.OnClassifyListener() {
            @Override
            public void onClassify(@Nullable ClassifyBean classifyBeans) {
                if (classifyBeans != null) {
                    ActivityLauncher.startClassifyActivity(context, classifyBeans);
                } else {
                    ActivityLauncher.startAllClassifyActivity(context);
                }
            }
        });
        homeTypeIcon = (ImageView) view.findViewById(R.id.home_type_icon);
        homeType = (TextView) view.findViewById(R.id.home_type);
    }

    /**
     * 获取网络数据
     */
    private void getHomeRoom() {
        // Sends the token with page and a page size of 20. The what code 1001 is how onSucceed
        // recognises this reply.
        Http http = new Http(Url.ROOM_HOME);
        http
                .setToken()
                .put("page", page)
                .put("page_size", 20)
                .start(1001, onHttpResultListener);
    }

    /**
     * 初始化数据集
     *
     * @param room_list
     */
    private void initHomeRoomData(JSONArray room_list, int tag) {
        // Takes at most the first four rooms. With 10 rooms and tag 3, rooms 0 to 3 get push 1, 2,
        // 3 and 4. Push comes from i before the uid filter, so if the user's own room is second,
        // the rest keep push 1, 3 and 4.
        for (int i = 0; i < (room_list.size() > 4 ? 4 : room_list.size()); i++) {
            HomeBean homeBean = JSON.parseObject(room_list.get(i).toString(), HomeBean.class);
            homeBean.setItemType(101);
            homeBean.setPush(tag == 3 ? i + 1 : 4);
            if (homeBean.getUid() != UserData.getUid())
                roomDataList.add(homeBean);
        }
    }

    /**
     * 切换适配器显示不同的内容
     *
     * @param arrayList
     */
    private void initAdapter(List<HomeBean> arrayList) {
        // The header is detached from the old adapter first, because a view can have only one
        // parent.
        if (hotAdapter != null)
            hotAdapter.removeHeaderView(headView);
        hotAdapter = new HomeAdapter(arrayList);
        hotAdapter.openLoadAnimation();
        hotAdapter.setHeaderView(headView);
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int positon) {
                // Clicks do nothing unless the host activity grants permission.
                if (((BaseActivity) context).getPermission()) {
                    HomeBean bean = hotAdapter.getItem(positon);
                    switch (bean.getItemType()) {
                        // A room opens OverActivity with its id, owner, viewer count, pull URL,
                        // nickname and thumbnail.
                        case 101:
                            PlayerBean playerBean = new PlayerBean();
                            playerBean.setRoomId(String.valueOf(bean.getRoomid()));
                            playerBean.setOwAccount(bean.getCid());
                            playerBean.setOnlineNum(bean.getRoom_user_count());
                            playerBean.setOwUid(bean.getUid());
                            playerBean.setPullUrl(bean.getRtmp_pull_url());
                            playerBean.setOwNickName(bean.getNick_name());
                            playerBean.setOwAvatar(bean.getRoom_thumb());
                            IntentManager.startActivity(context,OverActivity.class, playerBean);
                            break;
                        case 102:
                            // A notice with typeInt 1 opens its content page when it has a URL;
                            // any other notice opens the owner's profile when an accid is present.
                            if (bean.getTypeInt() == 1) {
                                if (!TextUtils.isEmpty(bean.getContentUrl()))
                                    ActivityLauncher.startWebActivity(context, bean.getTitle(), bean.getContentUrl());
                            } else {
                                if (!TextUtils.isEmpty(bean.getAccid()))
                                    UserUtils.userDetails(getActivity(), bean.getAccid());
                            }
                            break;
                    }
                }
            }
        });
        hotRv.setAdapter(hotAdapter);
    }

    /**
     * 反馈接口的实现
     */
    private OnHttpResultListener onHttpResultListener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            // The body is parsed first so the code check covers every request type.
            JSONObject object = JSON.parseObject(response.get());
            if (object.getIntValue("code") == 200) {
                switch (what) {
                    case 1001:
                        // Prints the raw home reply to standard output.
                        System.out.println("首页 = " + response.get());
                        initBanner(response.get());
                        break;
                }
            } else {
                showToast(object.getString("message"));
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            // onFinish ends the refresh animation after a reply, and onFailed also ends it.
            if (hotSrl != null) {
                hotSrl.finishRefresh();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            if (hotSrl != null) {
                hotSrl.finishRefresh();
            }
            // A failed request ends with a toast asking the user to check the network.
            showToast("请检查网络!");
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
}
