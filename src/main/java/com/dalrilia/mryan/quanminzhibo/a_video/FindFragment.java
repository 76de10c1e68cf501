/*
 * Shows a discovery screen: a banner header above a two-column video grid with pull-to-refresh and
 * load-more. Data is requested through FindPresenter, and results come back through the mView
 * callback object, which fills the banner and appends videos. initData uses mAdapter and findSrl,
 * which are set up by initView, so it must run after initView. Scrolling fades a top layout and
 * reports tab colour and refresh state to an optional IOnTabColorListener. refreshState is written
 * by the refresh-layout listener and read by the scroll listener. Banner taps are routed by type
 * to a live room, a video, a user page or a web page, and all loading is gated on videoType being
 * 1.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.BannerListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyLiveBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.b_home.vedio.VideoListAdapter;
import com.dalrilia.mryan.quanminzhibo.contract.FindContract;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.model.FindModel;
import com.dalrilia.mryan.quanminzhibo.presenter.FindPresenter;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.GlideImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.RefreshLayoutMultiListener;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.fennevel.base.ui.BaseFragment;
import com.fennevel.base.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment<FindPresenter, FindModel> {
    @BindView(R.id.find_layout)
    RelativeLayout findLayout;
    @BindView(R.id.find_srl)
    SmartRefreshLayout findSrl;
    @BindView(R.id.find_rv)
    RecyclerView findRv;
    @BindView(R.id.no_net)
    RelativeLayout noNet;

    /**
     * Lives inside the inflated header view rather than the bound layout, so it stays null until
     * initView(View) looks it up.
     */
    private Banner findBanner;
    private VideoListAdapter mAdapter;
    /**
     * Only the value 1 enables loading; getData, getFocusList and getFindVideoList do nothing for
     * any other value.
     */
    private int videoType = 1;
    private IOnTabColorListener colorListener;
    private int scrollY;
    private View view;

    private String TAG = "FindFragment";

    /**
     * Holds only PullDownToRefresh or None as written by the multi-purpose listener, or null
     * before the first state change.
     */
    private RefreshState refreshState;

    /**
     * Within this fragment, setTabColor is only ever passed 1 or 2: 2 once the header is nearly
     * opaque, and 1 otherwise.
     */
    public interface IOnTabColorListener {
        void setTabColor(int transparency);

        void refreshCallback(int type);//刷新接口      0：刷新   1：恢复
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on return so that changes made while the fragment was hidden show up;
        // the null check covers the case where initView has not yet created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initPresenter() {
        // Gives the presenter both the model and the mView callbacks, so presenter results arrive
        // at the methods declared below.
        mPresenter.setVM(mModel, mView);
    }

    FindContract.View mView = new FindContract.View() {

        @Override
        public void respFocusList(List<BannerListBean> bannerListBeans) {
            // Skips the update once the host activity is destroyed, because the banner belongs to
            // its views.
            if (!ActivityUtil.checkActivityIsDetroy(getActivity())) {
                // URLs are added in list order, so a banner index equals the bean index that
                // detailData later looks up.
                ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < bannerListBeans.size(); i++) {
                    BannerListBean bean = bannerListBeans.get(i);
                    imgList.add(bean.getPreviewPicUrl());
                }
                findBanner.setImageLoader(new GlideImageLoader());
                findBanner.setImages(imgList);
                findBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The cast requires the presenter to pass an ArrayList; any other List
                        // type throws ClassCastException when a banner is tapped.
                        detailData(position, (ArrayList<BannerListBean>) bannerListBeans);
                    }
                });
                // start runs last, after the loader, images and click listener are all in place.
                findBanner.start();
            }
        }

        @Override
        public void respFindVideoList(List<VideoBean> videoBeans) {
            // Any successful page load brings the list back and hides the no-network panel.
            findSrl.setVisibility(View.VISIBLE);
            noNet.setVisibility(View.GONE);
            for (int i = 0; i < videoBeans.size(); i++) {
                // An item is skipped only when the list is both mid-scroll (state not 0) and
                // computing layout; otherwise it is appended to the end.
                if (findRv.getScrollState() == 0 || !findRv.isComputingLayout()) {
                    mAdapter.addData(videoBeans.get(i));
                }
            }
            // Resets the load-more footer so the next scroll to the end can request again, then
            // stops any pull-to-refresh animation.
            mAdapter.loadMoreComplete();
            if (findSrl != null) {
                findSrl.finishRefresh();
            }
        }

        @Override
        public void hasNoMore(boolean isHasNext) {//没有更多数据
            // When there is no next page, loadMoreEnd shows the end-of-list footer and stops
            // further load-more requests; otherwise the footer is reset for the next page.
            if (!isHasNext) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    };

    @Override
    protected void initView() {
        initNoNet();
        // Passing the RecyclerView's parent with attach set to false only supplies layout params;
        // the adapter attaches the header later, in initView(View).
        headView = LayoutInflater.from(getContext()).inflate(R.layout.view_find_header, (ViewGroup) findRv.getParent(), false);
        initView(headView);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_find;
    }


    /**
     * Builds the no-network panel once and places it in the noNet container; onNetChange later
     * toggles whether it is visible.
     */
    private void initNoNet() {
        View noNetView = getNoNetView();
        noNetView.findViewById(R.id.try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reloads banner and videos only when a network is available;
                // otherwise it shows a toast.
                if (!CommonUtil.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getContext(), "网络丢失");
                } else {
                    getData();
                }
            }
        });
        noNet.addView(noNetView);
    }

    private void initView(View view) {
        findBanner = view.findViewById(R.id.find_banner);
        // Uses two spans. getScrollYDistance casts the manager to GridLayoutManager, so a
        // replacement must still subclass it.
        findRv.setLayoutManager(new WrapContentGridLayoutManager(getContext(), 2));
        mAdapter = new VideoListAdapter(getContext());
        findRv.setAdapter(mAdapter);
        mAdapter.openLoadAnimation();
        // The header becomes adapter position 0, so the first visible position is 0 while the
        // banner is still on screen.
        mAdapter.setHeaderView(view);
        findRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY = getScrollYDistance();
                // Halves the scroll distance and caps it at 255. For example, scrollY 300 gives
                // 150 and an alpha of about 0.59, while scrollY 600 gives 255 and an alpha of 1.
                int transparency = scrollY / 2 <= 255 ? (scrollY / 2) : 255;
                if (!(transparency > 255f)) {
                    findLayout.setAlpha((float) transparency / 255f);
                    if (colorListener != null) {
                        // The ratio reaches 0.90 once transparency is at least 230 (229/255 is
                        // about 0.898), which means scrollY of at least 460.
                        if ((float) transparency / 255f >= 0.90f)
                            colorListener.setTabColor(2);
                        else
                            colorListener.setTabColor(1);
                        // Reports 0 only at the very top while a pull-down is in progress; every
                        // other scroll reports 1.
                        if (scrollY == 0 && refreshState == RefreshState.PullDownToRefresh) {
                            colorListener.refreshCallback(0);
                        } else {
                            colorListener.refreshCallback(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Estimates the distance scrolled by treating every position above the first visible one as
     * the same height as that view. For example, position 3 with height 200 and top -50 gives
     * 3*200+50 = 650. It needs at least one laid-out child, because a null first view would throw.
     */
    public int getScrollYDistance() {
        GridLayoutManager layoutManager = (GridLayoutManager) findRv.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisibleChildView.getHeight();
        return (position) * itemHeight - firstVisibleChildView.getTop();
    }

    public void setIOnTabColorListener(IOnTabColorListener listener) {
        colorListener = listener;
    }

    @Override
    public void initData() {
        // The first load requests the banner and the first video page; paging state is kept in the
        // presenter.
        getData();

        // Each load-more request goes through getData, so it asks for the banner again along with
        // the next video page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getData();
            }
        }, findRv);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved as the fallback index that onActivityResult uses when the result carries
                // no index.
                currentPosition = position;
                onClick(position);
            }
        });

        findSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the list first and then resets the presenter's page to 1, so the refetch
                // starts again from page one; the banner is not reloaded here.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.setmPageNum(1);
                getFindVideoList();
            }
        });

        findSrl.setOnMultiPurposeListener(new RefreshLayoutMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                // State is only tracked while a colour listener is attached; with none,
                // refreshState keeps its previous value.
                if (colorListener != null) {
                    Log.e(TAG, "拉下刷新" + newState);
                    // Only the start of a pull and the return to idle are recorded; all other
                    // states leave refreshState unchanged.
                    switch (newState) {
                        case PullDownToRefresh:
                            refreshState = newState;
                            colorListener.refreshCallback(0);
                            break;
                        case None:
                            refreshState = newState;
                            colorListener.refreshCallback(1);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }

    private int currentPosition;

    private void onClick(int position) {
        // Request code 101 is the one onActivityResult checks in order to write back the returned
        // item.
        ActivityLauncher.startVideoPlayerListActivity(getContext(), position, videoType, 101);
    }

    private void getData() {
        // Loads both the banner and the video list, but only for video type 1.
        if (videoType == 1) {
            getFocusList();
            getFindVideoList();
        }
    }

    //获取焦点列表(Banner)
    private void getFocusList() {
        if (videoType == 1) {
            mPresenter.getFocusList(4);
        }
    }

    //获取发现视频列表
    private void getFindVideoList() {
        if (videoType == 1) {
            mPresenter.getFindVideoList();
        }
    }

    private View headView;
    private int position;
    private Intent intent;

    /**
     * Fetches the banner directly over HTTPS instead of through the presenter, and sets it up the
     * same way as respFocusList. On error it falls back to the cached banner.
     */
    private void requestFocusList(final int viewFlag) {
        Https.getInstance().getFocusList(viewFlag, new HttpsCallback.OnResponseErrorCallback<ArrayList<BannerListBean>>() {
            @Override
            public void onSucceed(ArrayList<BannerListBean> entity) {
                if (!ActivityUtil.checkActivityIsDetroy(getActivity())) {
                    ArrayList<String> imgList = new ArrayList<>();
                    for (int i = 0; i < entity.size(); i++) {
                        BannerListBean bean = entity.get(i);
                        imgList.add(bean.getPreviewPicUrl());
                    }
                    findBanner.setImageLoader(new GlideImageLoader());
                    findBanner.setImages(imgList);
                    findBanner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            detailData(position, entity);
                        }
                    });
                    findBanner.start();
                }
            }

            @Override
            public void onError(String error) {
                readBannerCache();
            }

            @Override
            public void onFinish() {
                LogUtil.e("getFocusList --", "onFinish");
            }
        });
    }

    private void readBannerCache() {
        // Reads the banner JSON stored under the key "banner_cache" in the app-wide cache; an
        // empty or missing value leaves the banner untouched.
        String json = App.getContext().mAcache.getAsString("banner_cache");
        if (!TextUtils.isEmpty(json)) {
            JSONArray list = null;
            try {
                list = JSONArray.parseArray(json);
                ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each array element is turned back into a JSON string and parsed into a bean,
                    // and only its preview URL is used.
                    BannerListBean videoBean = JSON.parseObject(list.getString(i), BannerListBean.class);
                    imgList.add(videoBean.getPreviewPicUrl());
                    // Loader, images and start run once per element, each time with the list built
                    // so far; no click listener is set on this path.
                    findBanner.setImageLoader(new GlideImageLoader());
                    findBanner.setImages(imgList);
                    findBanner.start();
                }
            } catch (Exception e) {
                // Any parse failure is printed and swallowed, leaving whatever the banner already
                // showed.
                e.printStackTrace();
            }
        }
    }

    private void detailData(int position, ArrayList<BannerListBean> entity) {
        // Dispatches on the banner's type; any type not listed here does nothing when tapped.
        switch (entity.get(position).getType()) {
            case 1://直播
                // Type 1 loads the live room details and copies them into a PlayerBean, which it
                // passes when opening OverActivity.
                Https.getInstance().getMyLiveInfo(entity.get(position).getResourceId(),
                        new HttpsCallback.OnResponseCallback<MyLiveBean>() {
                            @Override
                            public void onSucceed(MyLiveBean entity) {
                                PlayerBean playerBean = new PlayerBean();
                                playerBean.setRoomId(String.valueOf(entity.getRoomId()));
                                playerBean.setOwAccount(entity.getUser().getImAccid());
                                playerBean.setOnlineNum(entity.getUserCount());//初始观众数目
                                playerBean.setOwUid(entity.getUser().getUserId());
                                playerBean.setPullUrl(entity.getRtmpPullUrl());
                                playerBean.setImRoomId(entity.getImRoomId());
                                playerBean.setOwAvatar(entity.getUser().getIcon());//头像
                                playerBean.setOwNickName(entity.getUser().getNickName());//昵称
                                playerBean.setPicUrl(entity.getAdvertisePictureUrl());//广告
                                playerBean.setPicForwardUrl(entity.getAdvertisePictureForwardUrl());//广告解释地址
                                IntentManager.startActivity(getContext(), OverActivity.class, playerBean);//直播间
                            }

                            @Override
                            public void onFinish() {

                            }
                        });
                break;
            case 2://点播视频
                // Type 2 loads the video by its resource id and then opens the single-video
                // screen.
                getVideoData(entity.get(position).getResourceId());
                break;
            case 6://用户主页
                // Type 6 opens the user page, passing the resource id as a string.
                String userid = entity.get(position).getResourceId() + "";
                if (!TextUtils.isEmpty(userid)) {
                    ActivityLauncher.startUserActivity(getActivity(), userid);
                }
                break;
            case 0:
            case 4:
            case 9:
            case 99://网页
                // Types 0, 4, 9 and 99 open the banner's URL in a web screen with its title, and
                // only when the URL is non-empty.
                if (!TextUtils.isEmpty(entity.get(position).getUrl())) {
                    ActivityLauncher.startWebActivity(getContext(), entity.get(position).getTitle(), entity.get(position).getUrl());
                }
                break;
        }
    }

    private void getVideoData(Long resourceId) {
        // Opens the single-video screen only once the fetch succeeds; a failure opens nothing.
        Https.getInstance().getMyVideoInfo(resourceId, new HttpsCallback.OnResponseCallback<VideoBean>() {
            @Override
            public void onSucceed(VideoBean entity) {
                ActivityLauncher.startSingleVideoActivity(getActivity(), entity);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Must be called before loading starts to take effect, since every fetch checks videoType.
     */
    public void setVideoType(int type) {
        videoType = type;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 101 from onClick, and only when the result carries an intent.
        if (requestCode == 101 && data != null) {
            VideoBean item = (VideoBean) data.getSerializableExtra("item");
            // Falls back to the last clicked position when the player list returns no index.
            int index = data.getIntExtra("index", currentPosition);

            findRv.scrollToPosition(index);

            // The replacement is skipped when the list is empty, for example after a refresh
            // cleared it.
            if (mAdapter.getData().size() > 0) {
                mAdapter.setData(index, item);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("执行Fragment生命周期");
    }

    @Override
    public void onNetChange(int netMobile) {
        if (!isDetached()) {
            // For -1, the list stays visible only if it already holds data; otherwise the
            // no-network panel replaces it.
            if (netMobile == -1) {
                if (mAdapter != null && mAdapter.getData().size() > 0) {
                    findSrl.setVisibility(View.VISIBLE);
                    noNet.setVisibility(View.GONE);
                } else {
                    findSrl.setVisibility(View.GONE);
                    noNet.setVisibility(View.VISIBLE);
                }
            } else {
                if (mAdapter.getData().size() > 0) {
                    findSrl.setVisibility(View.VISIBLE);
                    noNet.setVisibility(View.GONE);
                }
                // For any other value, already loaded data is shown again and the video list is
                // refetched, without reloading the banner.
                getFindVideoList();
            }
        }
    }

}
