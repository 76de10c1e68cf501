/*
 * Home recommend tab with two lists: a two-column room grid and a one-column notice list, each
 * headed by its own RecommendHeaderView. Views are bound in onCreateView, init runs from
 * onActivityCreated, and pull-to-refresh re-runs init, which rebuilds the headers and adapters and
 * fetches again. The recommendData response chooses a mode through isSeeding. If it is 1, the
 * notice list is shown, the parent title is hidden and adList is parsed into NoticeBeans. Any
 * other value shows the grid, parses adList into rooms and enables load-more, which opens the
 * classify screen after a short delay instead of loading data.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.NoticeBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RecommendRoomBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomTypeBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.MyClassicsFooter;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.UserUtils;
import com.fennevel.base.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RecommendFragment extends BaseFragment {

    private Context context;

    @BindView(R.id.recommend_srl)
    SmartRefreshLayout recommendSrl;

    @BindView(R.id.recommend_yg)
    RecyclerView recommendYg;

    @BindView(R.id.recommend_tj)
    RecyclerView recommendTj;

    Unbinder unbinder;
    private View view;

    private RecommendAdapter recommendAdapter;
    private NoticeAdapter noticeAdapter;

    private RecommendHeaderView headerViewTj;
    private RecommendHeaderView headerViewYg;
    /**
     * Supplied by setParentFragment; each use is null-checked, so without it the title is never
     * changed.
     */
    private HomeFragment homeFragment;
    private Intent intent;

    @Override
    protected void getRefreshData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout is cached and reused by later calls; binding still runs every time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recommend, null);
        }
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * init runs here, after onCreateView, so the bound lists and refresh layout already exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {

        // New headers on every init, so a refresh replaces the old headers along with the
        // adapters.
        headerViewTj = new RecommendHeaderView(context);
        headerViewYg = new RecommendHeaderView(context);

        recommendTj.setLayoutManager(new GridLayoutManager(context, 2));
        recommendYg.setLayoutManager(new GridLayoutManager(context, 1));

        recommendSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                init();
            }
        });

        // Load-more here does not page data; it only leads to goClassifyHot.
        recommendSrl.setRefreshFooter(new MyClassicsFooter(context));
        recommendSrl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                goClassifyHot();
            }
        });
        // Lets load-more trigger even when the grid is too short to fill the screen.
        recommendSrl.setEnableLoadmoreWhenContentNotFull(true);

        recommendAdapter = new RecommendAdapter();
        // The header takes adapter position 0, which is why RecommendAdapter's rank images start
        // at position 1.
        recommendAdapter.setHeaderView(headerViewTj.getHeaderView());
        recommendTj.setAdapter(recommendAdapter);

        noticeAdapter = new NoticeAdapter();
        noticeAdapter.setHeaderView(headerViewYg.getHeaderView());
        recommendYg.setAdapter(noticeAdapter);
        // The two requests are independent, and their callbacks may arrive in either order.
        initData();
        initRoomType();
    }

    //延迟后跳转到分类页
    private void goClassifyHot() {
        // The delay lets the load-more footer show before navigation; the view may be unbound by
        // then, so the layout is null-checked, but the classify screen opens either way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recommendSrl != null) {
                    recommendSrl.finishLoadmore();
                }
                ActivityLauncher.startClassifyActivity(context);
            }
        }, 500);

    }


    //获取直播间类型
    private void initRoomType() {
        Https.getInstance().getRoomType(new HttpsCallback.OnResponseCallback<ArrayList<RoomTypeBean>>() {
            @Override
            public void onSucceed(ArrayList<RoomTypeBean> entity) {
                // Both headers get the same room type list.
                headerViewYg.addRoomType(entity);
                headerViewTj.addRoomType(entity);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initData() {
        Https.getInstance().recommendData(new HttpsCallback.OnRoomHomeCallback() {
            @Override
            public void onSucceed(String list, int isSeeding, String adList) {
                // The banner is filled only when the list text is non-empty; isSeeding is still
                // applied when it is empty.
                if (!TextUtils.isEmpty(list)) {
                    headerViewTj.initBanner(list, isSeeding);
                    headerViewYg.initBanner(list, isSeeding);
                }

                // Stores the mode under key "isSeeding" in the preference store of the same name.
                SPUtils.with("isSeeding").putInt("isSeeding",isSeeding);
                // Null checks cover a response that arrives after onDestroyView has cleared the
                // bound fields.
                if (recommendYg != null) {
                    // Only one list is visible at a time: isSeeding 1 shows the notice list and
                    // hides the grid, and any other value, e.g. 0, does the reverse.
                    recommendYg.setVisibility(isSeeding == 1 ? View.VISIBLE : View.GONE);
                }
                if (recommendTj != null) {
                    recommendTj.setVisibility(isSeeding == 1 ? View.GONE : View.VISIBLE);
                }


                if (isSeeding == 1) {
                    if (homeFragment != null) {
                        // 8 is the value of View.GONE and 0 of View.VISIBLE.
                        homeFragment.changeTitle(8);//  0显示，8移出
                    }

                    if (!TextUtils.isEmpty(adList)) {
                        noticeData(adList);
                    }

                } else {
                    if (homeFragment != null) {
                        homeFragment.changeTitle(0);//  0显示，8移出
                    }

                    if (!TextUtils.isEmpty(adList)) {
                        hotData(adList);
                    }
                }
            }

            @Override
            public void onRecommend(String adList, int isSeeding, String listData, String imgData) {

            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator started by pull-to-refresh.
                if (recommendSrl != null) {
                    recommendSrl.finishRefresh();
                }
            }
        });
    }

    /**
     * Grid mode enables load-more, parses each element of the adList array into a
     * RecommendRoomBean and appends it, then sets the tap handler that opens the room in
     * OverActivity. Nothing happens if the refresh layout has already been unbound.
     */
    private void hotData(String adList) {
        if (recommendSrl != null) {
            recommendSrl.setEnableLoadmore(true);
            JSONArray hotList = JSON.parseArray(adList);
            for (int index = 0; index < hotList.size(); index++) {
                // Each element is read back as JSON text and parsed on its own into the bean type.
                RecommendRoomBean hotListBean = JSON.parseObject(hotList.getString(index), RecommendRoomBean.class);
                recommendAdapter.addData(hotListBean);
            }

            recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RecommendRoomBean bean = recommendAdapter.getItem(position);
                    if (bean != null) {
                        PlayerBean playerBean = new PlayerBean();
                        playerBean.setRoomId(String.valueOf(bean.getId()));
                        playerBean.setImRoomId(bean.getImRoomId());
                        playerBean.setOwAccount(bean.getUser().getImIccid());
                        playerBean.setOnlineNum(BigDecimal.valueOf(bean.getUserCount()).intValue());
                        playerBean.setOwUid(bean.getUser().getUserId());
                        playerBean.setPullUrl(bean.getRtmpPullUrl());
                        playerBean.setOwNickName(bean.getUser().getNickName());
                        playerBean.setOwAvatar(bean.getUser().getIcon());
                        IntentManager.startActivity(context, OverActivity.class, playerBean);
                    }
                }
            });
        }
    }

    /**
     * Notice mode disables load-more, then parses each adList element into a NoticeBean and
     * appends it; unlike hotData, the parsing runs even when the layout is unbound.
     */
    private void noticeData(String adList) {
        if (recommendSrl != null) {
            recommendSrl.setEnableLoadmore(false);
        }

        JSONArray noticeData = JSON.parseArray(adList);
        for (int index = 0; index < noticeData.size(); index++) {
            NoticeBean hotListBean = JSON.parseObject(noticeData.getString(index), NoticeBean.class);
            noticeAdapter.addData(hotListBean);
        }

        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeBean bean = noticeAdapter.getItem(position);
                if (bean != null) {
                    // Type 1 opens a web page when a content URL is present; any other type opens
                    // the user details for the uid when it is present. An item missing the needed
                    // value does nothing on tap.
                    if (bean.getTypeInt() == 1) {
                        //通告:1：网页，其他：主播详情
                        if (!TextUtils.isEmpty(bean.getContentUrl())) {
                            ActivityLauncher.startWebActivity(context, bean.getTitle(), bean.getContentUrl());
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.getUid())) {
                            UserUtils.userDetails(getActivity(), bean.getUid());
                        }

                    }
                }

            }
        });
    }


    /**
     * Lets this fragment show or hide the parent's title according to the isSeeding mode.
     */
    public void setParentFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }
}
