/*
 * Shows a paged one-column list of FollowVideoBean items, fades a top layout in as the list
 * scrolls, and reports tab color and pull-to-refresh state to a registered listener. Setup waits
 * until the view exists and the fragment is visible, then binds views, builds the adapter and
 * listeners, and requests page 1. Refresh resets the shared page counter to 1 and load-more
 * increments it. Both then call getData, whose result goes through initMyFollowVideoList, or on
 * error through readCache from a local cache. The scroll listener reads refreshState, which only
 * the refresh-state listener writes.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FollowVideoBean;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoLifeCycleManager;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.RefreshLayoutMultiListener;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.fennevel.base.util.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的视频列表
 */
public class MyFollowVideoListFragment extends BaseFragment {

    private static final String SECRETA = "YOUR_SECRET";
    @BindView(R.id.attention_rv)
    RecyclerView attentionRv;
    @BindView(R.id.find_layout)
    RelativeLayout findLayout;
    @BindView(R.id.attention_srl)
    SmartRefreshLayout attentionSrl;
    Unbinder unbinder;
    @BindView(R.id.a_nobody)
    RelativeLayout aNobody;
    private View view;
    private Context context;
    private MyFollowVideoListAdapter myFollowVideoListAdapter;
    /**
     * 1-based page of the latest request. Refresh sets it to 1 and load-more increments it before
     * requesting; initMyFollowVideoList checks it to choose between replacing and appending.
     */
    private int page = 1;
    private int count;
    private String TAG = "MyFollowVideoListFragment";
    @BindView(R.id.tv_myattionstatus)
    TextView tvMyattionstatus;
    /**
     * Set in onCreateView and cleared by lazyLoad, so the one-time setup runs at most once per
     * onCreateView call, and only once the fragment is also visible.
     */
    private boolean isPrepared;

    /**
     * Estimated pixel offset of the list, recomputed on every scroll event by getScrollYDistance.
     */
    private int scrollY;
    /**
     * Last state recorded by the refresh-state listener, either PullDownToRefresh or None; null
     * until the first of those arrives.
     */
    private RefreshState refreshState;
    private  int videoType=1;

    /**
     * 设置TabLayout监听
     */
    public interface IOnTabColorListener {
        /**
         * The host receives 2 from setTabColor once the top layout is at least 90% opaque and 1
         * otherwise. refreshCallback gets 0 while a pull-down is in progress with the list at the
         * top, and 1 otherwise.
         */
        void setTabColor(int type);
        void refreshCallback(int type);
    }

    private IOnTabColorListener colorListener;
    private List<String> keys;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so a recreated view hierarchy
        // reuses the same layout instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_attention, null);;
        }
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment; if either flag is false nothing happens, and setup
        // waits for a later lazyLoad call.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            // Clearing the flag first keeps a second visible call from binding views and adding
            // listeners again.
            isPrepared = false;
            context = getActivity();
            unbinder = ButterKnife.bind(this, view);
            initView();
            initData();
        }
    }


    private void initView(){
        //上拉下拉 刷新和加载更多的适配器
        attentionRv.setLayoutManager(new GridLayoutManager(getContext(),1));
        myFollowVideoListAdapter = new MyFollowVideoListAdapter(context);
        myFollowVideoListAdapter.openLoadAnimation();
        attentionRv.setAdapter(myFollowVideoListAdapter);
        attentionRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
               scrollY = getScrollYDistance();
                LogUtil.e(TAG, "滚动距离" + scrollY);
                // Example: scrollY 400 gives alpha 200, about 0.78 opacity, so setTabColor(1).
                // From scrollY 460, alpha 230 is about 0.90, so setTabColor(2). From 512 on,
                // scrollY/2 exceeds 255 and alpha stays at 255.
                int alpha = 255;
                if (scrollY/2 <= 255) {
                    alpha = scrollY/2;
                }
                if (alpha > 255) {
                } else {
                    findLayout.setAlpha(alpha/255f);
                    if (colorListener != null){
                        if (alpha/255f >= .9f){
                            colorListener.setTabColor(2);
                        } else {
                            colorListener.setTabColor(1);
                        }
                        // Both conditions are needed: a pull-down state with the list scrolled
                        // away from the top still reports 1.
                        if (scrollY == 0 && refreshState == RefreshState.PullDownToRefresh){
                            colorListener.refreshCallback(0);
                        } else {
                            colorListener.refreshCallback(1);
                        }
                    }
                }
            }
        });

        //监听事件
        myFollowVideoListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request, so initMyFollowVideoList sees a page
                // above 1 and appends.
                page++;
                getData();
            }
        }, attentionRv);
        attentionSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the next result replace the list rather than append to it.
                page = 1;
                getData();
            }
        });
        attentionSrl.setOnMultiPurposeListener(new RefreshLayoutMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                // States other than PullDownToRefresh and None leave refreshState unchanged and
                // send no callback; with no listener registered nothing is recorded at all.
                if (colorListener != null){
                    Log.e(TAG, "拉下刷新" + newState);
                    switch (newState){
                        case PullDownToRefresh:
                            refreshState = newState;
                            colorListener.refreshCallback(0);
                            break;
                        case None:
                            refreshState = newState;
                            colorListener.refreshCallback(1);
                    }
                }
            }
        });
    }

    //获取滚动距离
    public int getScrollYDistance() {
        // Estimates the offset as the rows above the first visible one times that row's height,
        // plus how far that row is pushed out of view; this holds only while all rows share one
        // height. Example: position 2, height 300 and top -50 give 2*300 + 50 = 650.
        int position = 0;
        GridLayoutManager layoutManager = (GridLayoutManager) attentionRv.getLayoutManager();
        position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns the callbacks off.
     */
    public void setIOnTabColorListener(IOnTabColorListener listener){
        colorListener = listener;
    }

    private void initData() {
        getData();
    }



    /**
     * 访问网络
     */
    public void getData() {
        keys = new ArrayList<>();
        Https.getInstance().getMyFollowVideoListData(page, new HttpsCallback.OnPageNextErrorCallback<ArrayList<FollowVideoBean>>() {
            @Override
            public void onSucceed(ArrayList<FollowVideoBean> mFollowVideoBeanList,boolean hasNextPage) {
                initMyFollowVideoList(mFollowVideoBeanList, hasNextPage);
            }

            @Override
            public void onError(String error) {
                // On error the cached list is shown as if it were the last page, so load-more
                // stops after it, and stops as well when there is no cache.
                myFollowVideoListAdapter.loadMoreEnd();
                readCache();
            }

            @Override
            public void onFinish() {
                // attentionSrl stays null until lazyLoad has bound the views.
                if(attentionSrl != null){
                    attentionSrl.finishRefresh();
                }
            }
        });
    }

    private void readCache(){
        // The cache holds a JSON array under the key follow_video_cache; a missing or empty entry
        // shows nothing.
        String result = App.getContext().mAcache.getAsString("follow_video_cache");
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONArray list = JSONArray.parseArray(result);
                ArrayList<FollowVideoBean> datas = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each element is parsed on its own, but any parse failure abandons the whole
                    // cache read and leaves the list as it was.
                    FollowVideoBean videoBean = JSON.parseObject(list.getString(i), FollowVideoBean.class);
                    datas.add(videoBean);
                }
                initMyFollowVideoList(datas, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Page 1 replaces the list; later pages append. An empty page 1 shows the empty panel, with
     * text chosen by the follow count. An empty later page leaves the list and ends load-more.
     */
    private void initMyFollowVideoList(ArrayList<FollowVideoBean> mFollowVideoBeanList, boolean hasNextPage) {
        if (page == 1) {
            myFollowVideoListAdapter.getData().clear();
            // The data list is cleared directly, so the adapter must be notified or it would keep
            // drawing the removed rows.
            myFollowVideoListAdapter.notifyDataSetChanged();
        }
        if (mFollowVideoBeanList != null && mFollowVideoBeanList.size() > 0) {
            aNobody.setVisibility(View.GONE);
            attentionRv.setVisibility(View.VISIBLE);
            for (int i = 0; i < mFollowVideoBeanList.size(); i++) {
                myFollowVideoListAdapter.addData(mFollowVideoBeanList.get(i));
            }
            // loadMoreEnd stops further load-more requests; loadMoreComplete lets the next one
            // fire when the user reaches the end.
            if (!hasNextPage) {
                myFollowVideoListAdapter.loadMoreEnd();
            } else {
                myFollowVideoListAdapter.loadMoreComplete();
            }
        } else {
            if (page == 1) {
                attentionRv.setVisibility(View.GONE);
                aNobody.setVisibility(View.VISIBLE);
                // The panel text depends on the follow count from UserData: zero asks the user to
                // follow someone, any other count says the followed anchors are not live.
                count = UserData.getFollowCount();
                if (tvMyattionstatus != null) {
                    if (count == 0) {
                        tvMyattionstatus.setText("你还没有关注任何人，快去关注吧！");
                    } else {
                        tvMyattionstatus.setText("您关注的主播暂未开播哦～");
                    }
                }
            }
            myFollowVideoListAdapter.loadMoreEnd();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick(R.id.a_watch)
    public void onViewClicked() {
        // Only a stored value of 1 counts as seeding. Both branches cast the context to
        // HomeActivity, so this fragment must be hosted there.
        boolean isSeeding = SPUtils.with("isSeeding").getInt("isSeeding") == 1;
        if (isSeeding) {
            System.out.println("去看热门推荐");
            ((HomeActivity)context).goVideo();
        } else {
            ((HomeActivity) context).homeSyLayout.performClick();
            ((HomeActivity) context).goNewest();
        }
    }

    /**
     * 获取刷新后的数据刷新页面
     */
    @Override
    protected void getRefreshData() {
    }

    /**
     * MD5 摘要
     *
     * @param str 内容
     * @return 小写十六进制的 MD5 值，失败时为 null
     */
    private static String md5(String str) {
        String s = null;
        try {
            //拿到一个MD5转换器,如果想使用SHA-1或SHA-256，则传入SHA-1,SHA-256
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            //输入的字符串转换成字节数组
            byte[] inputByteArray = str.getBytes("utf-8");
            //inputByteArray是输入字符串转换得到的字节数组
            md.update(inputByteArray);
            //转换并返回结果,也是字节数组,包含16个元素
            byte[] resultByteArray = md.digest();
            //字节数组转换成十六进制字符串返回
            StringBuilder sb = new StringBuilder();
            for (byte b : resultByteArray) {
                int val = b & 0xff;
                if (val < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(val));
            }
            s = sb.toString();
        } catch (Exception e) {

        }
        return s;
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoLifeCycleManager.getInstance().onPause();
        com.dalrilia.mryan.quanminzhibo.z_util.Log.e("dadsa");
        LogUtil.e("SmallVideoFragment:","执行VideoLifeCycleManager - onResume");
    }
}
