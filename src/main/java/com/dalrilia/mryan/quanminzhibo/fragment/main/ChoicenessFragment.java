/*
 * Shows a vertically paged, full-screen list of short videos, plays the one on screen, and handles
 * like, follow, gift, comment, share and watermarked-download actions for it. Pages come from the
 * presenter's getVideoList through the mView callbacks into mVideoList and the HotVideoAdapter.
 * The ViewPagerLayoutManager's page callbacks then drive playVideo, which finds the visible view
 * holder and starts, resumes or re-prepares the shared QmzbMediaManager player. currentPosition,
 * currentPlayVideoId, isRelease and userClickPlayStatus are shared by the page callbacks,
 * visibility changes and pause/resume, so returning to the same video continues it instead of
 * restarting it. Follow results also pass between screens through SharePreferenceUtil flags and an
 * Otto bus subscription that is active only while the fragment is started.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.SendVideoGiftBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeTimerMgr;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoAnimationUtils;
import com.dalrilia.mryan.quanminzhibo.adapter.main.HotVideoAdapter;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.dalrilia.mryan.quanminzhibo.bean.main.HotVideoList;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoPlayerListActivity;
import com.dalrilia.mryan.quanminzhibo.common.UploadVideoIds;
import com.dalrilia.mryan.quanminzhibo.contract.VideoContract;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoShareDialog;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftDialog;
import com.dalrilia.mryan.quanminzhibo.fragment.ChildFragmentDismissListner;
import com.dalrilia.mryan.quanminzhibo.fragment.IOnFocusListenable;
import com.dalrilia.mryan.quanminzhibo.fragment.dialog.CommDialogFragment;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewDownLoadApk;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.loadmore.LoadingFooter;
import com.dalrilia.mryan.quanminzhibo.loadmore.RecyclerViewStateUtils;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.model.VideoModel;
import com.dalrilia.mryan.quanminzhibo.ottoEvent.AppBus;
import com.dalrilia.mryan.quanminzhibo.plugin.QmzbMediaManager;
import com.dalrilia.mryan.quanminzhibo.presenter.VideoPresenter;
import com.dalrilia.mryan.quanminzhibo.view.LoadRecyclerView;
import com.dalrilia.mryan.quanminzhibo.widget.OnViewPagerListener;
import com.dalrilia.mryan.quanminzhibo.widget.ViewPagerLayoutManager;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.EditVideoUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.WatermarkBitmap;
import com.dalrilia.mryan.quanminzhibo.z_util.WatermarkUtils;
import com.fennevel.base.ui.BaseFragment;
import com.fennevel.base.ui.LoadingDialog;
import com.fennevel.base.util.ToastUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.otto.Subscribe;
import com.tencent.mars.xlog.FTLog;
import com.alberio.wsrtclinkmicsdk.LinkMicManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * Implements both the no-argument SwipeRefreshLayout onRefresh and SmartRefreshLayout's
 * onRefresh(RefreshLayout). Only the SmartRefreshLayout one is registered on mAuto in initViews,
 * and only that one also resets the player and currentPlayVideoId.
 */
public class ChoicenessFragment extends BaseFragment<VideoPresenter, VideoModel> implements SwipeRefreshLayout.OnRefreshListener, LoadRecyclerView.LoadListener, IOnFocusListenable, HotVideoAdapter.HotItemListener, ChildFragmentDismissListner, OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.app_myAuto)
    SmartRefreshLayout mAuto;
    @BindView(R.id.seek_detail_background)
    SimpleDraweeView mBackground;
    /**
     * Created in initViews with this fragment as its item listener, so row taps come back to the
     * click methods below as adapter positions, which are then used as indexes into mVideoList.
     */
    HotVideoAdapter hotVideoAdapter;
    @BindView(R.id.back_default)
    ImageView back_default;
    @BindView(R.id.no_net)
    RelativeLayout noNet;
    /**
     * Created on the first showLoading call and reused after that; dismissLoading does nothing
     * while it is still null.
     */
    private LoadingDialog mLoadingDialog;
    @BindView(R.id.video_back)
    ImageView video_back;
    /**
     * Runs playback requests by message code; playMedia feeds it code 0 after a short delay.
     */
    PlayHandler playHandler;
    private GiftDialog giftDialog;

    /**
     * When arguments are present, the fragment was opened for a given video type and start
     * position and shows the back button. Without arguments, videoType and currentPosition keep
     * their default of 0. The type is handed to the presenter before any request so that
     * getVideoList asks for the matching list.
     */
    public void initViews() {
        if (getArguments() != null) {
            videoType = getArguments().getInt("VideoType");
            currentPosition = getArguments().getInt("position");
            video_back.setVisibility(View.VISIBLE);
        }
        mPresenter.setVideoType(videoType);
        initNoNet();
        // Clears the follow-sync flag read by isClickPlayer, so a value left by an earlier screen
        // is not applied to the first video shown here.
        SharePreferenceUtil.getInstance(getActivity()).setBoolean("VIDEOCLICKIBOOLEAN", false);
        mAuto.setOnRefreshListener(this);
        MaterialHeader materialHeader = new MaterialHeader(getActivity());
        mAuto.setRefreshHeader(materialHeader);
        materialHeader.setColorSchemeColors(R.color.red_bag_color);
        // Keeps the list still while the refresh header is pulled, so the header is drawn over the
        // video instead of pushing it down.
        mAuto.setEnableHeaderTranslationContent(false);
        playHandler = new PlayHandler();
        hotVideoAdapter = new HotVideoAdapter(getActivity(), this);
        linearLayoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(hotVideoAdapter);
        // Position 0 is skipped because a new list already starts there.
        if (currentPosition != 0) {
            //跳到传入的位置，需要在setLayoutManager之后
            mRecyclerView.scrollToPosition(currentPosition);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once a scroll settles, both follow flags are reset. They are therefore only kept
                // from the end of attentionHim's delayed callback until the next page change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    SharePreferenceUtil.getInstance(getActivity()).setInt("VIDEOCLICKICONFOLLOW", -1);
                    SharePreferenceUtil.getInstance(getActivity()).setBoolean("VIDEOCLICKIBOOLEAN", false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement pauses playback; the page that then gets selected calls
                // playVideo, which resumes or re-prepares the player.
                if (QmzbMediaManager.isPlaying())
                    QmzbMediaManager.pause();
            }
        });
        initShake();
        initListener();
    }

    /**
     * onInitComplete plays currentPosition, which may be the start position from the arguments.
     * onPageSelected clears userClickPlayStatus so that a pause made by a tap on one page does not
     * carry over to the next, then plays the new page. When the selected page is the last one, it
     * requests the next page of data. onPageRelease passes 0 to releaseVideo when moving forward
     * and 1 otherwise.
     */
    private void initListener() {
        linearLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                FTLog.d(TAG, "onInitComplete");
                //自动播放当前条
                playVideo(currentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                FTLog.d(TAG, "释放位置:" + position + " 下一页:" + isNext + ">>当前:" + currentPosition);
                //释放播放
                releaseVideo(isNext ? 0 : 1);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                FTLog.d(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom + ">>>current>>" + currentPosition);
                //开始播放
                userClickPlayStatus = false;
                playVideo(position);
                if (isBottom) {
                    FTLog.d(TAG, "底部了。继续请求数据>>>");
                    getVideoData();
                }
            }
        });
    }

    /**
     * Inflates the no-network layout into noNet once; onNetChange then only toggles the visibility
     * of noNet and rl_content.
     */
    private void initNoNet() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.no_net_view_select, null);
        noNet.addView(inflate);
    }

    private void readCache() {

    }

    /**
     * Ties ShakeManager's singleton to this fragment's lifecycle and rebinds every row whenever
     * its shake state changes, so the adapter can redraw whatever depends on that state.
     */
    private void initShake() {
        getLifecycle().addObserver(ShakeManager.INSTANCE);
        ShakeManager.INSTANCE.setShakeCallBack(this, new ShakeManager.ShakeCallBack() {
            @Override
            public void stateChange(int status) {
                hotVideoAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Presenter results arrive here once initPresenter has wired this object in with setVM.
     */
    VideoContract.View mView = new VideoContract.View() {
        @Override
        public void respFindVideoList(List<VideoBean> videoList) {
            FTLog.e(TAG, "获取到数据>>>" + mRecyclerView + ">>" + videoList.size());
            // When the list view is not available the page is dropped and a toast is shown, and
            // the refresh header is not finished.
            if (mRecyclerView == null) {
                ToastUtils.showToast(getActivity(), "获取到数据 null");
                return;
            }
            back_default.setVisibility(View.GONE);
            mAuto.finishRefresh();
            // mVideoList gathers every page, while setData receives only the new page. The click
            // handlers index mVideoList with adapter positions, so the two must hold the same
            // items in the same order.
            mVideoList.addAll(videoList);
            hotVideoAdapter.setData(videoList);
            //延迟一会再播放
            if (type == 0) {
                playMedia();
            } else if (type == 1) {
            }
        }


        @Override
        public void hasNoMore(boolean hasNext) {

        }

        @Override
        public void onChoVideoFailure() {
            Log.e("com.quanmin>>>>>", "获取失败");
            // Each failure path still finishes the refresh, so the pull header closes even when no
            // data arrives.
            mAuto.finishRefresh();
            readCache();
        }

        @Override
        public void onNoNetWork() {
            Log.e("com.quanmin>>>>>>", "无网络情况");
            mAuto.finishRefresh();
            readCache();
        }

        @Override
        public void onVideoLike(HotVideoList attentionHotList) {
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Bus registration is tied to start and stop, so setContent gets events only while the
        // fragment is started.
        AppBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppBus.getInstance().unregister(this);
    }

    /**
     * Otto subscriber. Only an event whose click type is "精选" triggers isClickPlayer to sync the
     * follow button of the current video. "关注" and any other value are ignored.
     */
    @Subscribe
    public void setContent(com.dalrilia.mryan.quanminzhibo.ottoEvent.VideoBean data) {
        String click_type = data.getClick_type();
        if (!"关注".equals(click_type)) {

            if ("精选".equals(click_type)) {
                isClickPlayer();
            }
        }
    }

    @BindView(R.id.content)
    RelativeLayout rl_content;

    /**
     * Runs its body once, on the first focus change, when mBackground has been laid out and has a
     * real size. That width and height are passed to the adapter as the display size for its rows.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!isFocusChanged) {
            isFocusChanged = true;
            int width = mBackground.getWidth();
            int height = mBackground.getHeight();
            hotVideoAdapter.setDisplayMetrics(width, height);
        }
    }

    /**
     * Position recorded by the last adapterVideoItem call; getSkip uses it as the start of the
     * next range of passed videos.
     */
    private int temPosition;
    ViewPagerLayoutManager linearLayoutManager;
    /**
     * Every loaded video in adapter order; it is cleared on refresh and appended to by each
     * response.
     */
    List<VideoBean> mVideoList = new ArrayList<>();
    /**
     * Index of the page being played. playVideo sets it, and PlayHandler, resume, isClickPlayer
     * and onChildDismiss read it.
     */
    int currentPosition = 0;
    /**
     * 0 makes the next response start playback through playMedia; onLoad sets 1 so that added
     * pages do not.
     */
    private int type = 0;
    /**
     * Taken from the arguments, 0 by default. Only type 0 records skipped ids in getSkip and
     * clears them in onDestroyView.
     */
    int videoType;
    private boolean isVideoPlay = false;
    boolean isFocusChanged = false;
    /**
     * Like state of the last video passed to adapterVideoItem. clickLike and userLike toggle this
     * single field, not a per-row value.
     */
    private boolean isLike = false;
    /**
     * Set by clickDouble while its like request is pending, so repeated double taps send only one
     * request. userLike's onSucceed and onFinish both clear it.
     */
    private boolean clickLikeState = false;

    /**
     * Time of the last comment dialog opened, used for clickComm's one-second debounce; it starts
     * at 0, so the first tap always passes.
     */
    long clickTime = 0;

    Tag TAG = Tag.ChoicenessFragment;

    ShakeTimerMgr.IOnActivityTimerListener activityTimerListener = new ShakeTimerMgr.IOnActivityTimerListener() {
        @Override
        public void onTimer(long timer) {
        }
    };

    /**
     * First page request. type is still 0, so the response starts playback.
     */
    @Override
    public void initData() {
        getVideoData();
    }

    @Override
    public void initPresenter() {
        // Hands the model and the mView callbacks to the presenter; without this, getVideoList
        // results have nowhere to go.
        mPresenter.setVM(mModel, mView);
    }


    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_choiceness;
    }


    /**
     * The presenter tracks the page number; both refresh paths set it back to 0 before calling
     * here.
     */
    public void getVideoData() {
        mPresenter.getVideoList();
    }

    /**
     * Set by backPress once the player has been reset, which turns pause() into a no-op.
     */
    private boolean isDestoryIng = false;


    private void releaseVideo(int index) {
    }

    /**
     * Id of the video last prepared. Both the SmartRefreshLayout refresh and the zero default mean
     * the first video of a new list is prepared from the start.
     */
    private long currentPlayVideoId = 0;

    /**
     * Nothing plays when the index is outside mVideoList, for example when onInitComplete fires
     * before data arrives; the first response then retries through playMedia. Nothing plays either
     * when the row has no view holder yet. The live-badge and like/follow setup in
     * adapterVideoItem runs only when a holder is found.
     */
    private void playVideo(int firstPosition) {
        currentPosition = firstPosition;
        VideoBean videoBean = null;
        if (mVideoList.size() > currentPosition && mVideoList.size() != 0) {
            videoBean = mVideoList.get(currentPosition);
            FTLog.d(TAG, "title>>" + videoBean.getTitle() + ">>" + videoBean.getIntroduction() + ">>" + videoBean.getMusicName() + ">>>>" + videoBean.getUser().getNickName());
        }

        if (videoBean == null) {
            FTLog.d(TAG, "videoBean == NULL");
        } else {
            HotVideoAdapter.SeekDetailCenterViewHolder holder = getHolder(firstPosition);
            if (holder != null) {
                FTLog.d(TAG, "prepareVideo>>>aa:" + firstPosition + videoBean.getTitle() + ">>>" + videoBean.getIntroduction() +
                        ">>" + videoBean.getMusicName() + ">>>" + videoBean.getUser().getNickName() + ">>" + videoBean.getFileName()
                        + "Thread>>>" + Thread.currentThread().getName() + ">>state>>" + "评论>>" + videoBean.getReviewerCount());

                // A different id means a new video, which is prepared from the start. For example,
                // swiping from video 7 to video 9 prepares 9; coming back to 9 without a refresh
                // takes the else branch and continues it.
                if (currentPlayVideoId != videoBean.getId()) {

                    FTLog.d(TAG, "prepareVideo>>>从0开始播放>>isCanPlay>>" + QmzbMediaManager.isCanPlay());
                    currentPlayVideoId = videoBean.getId();
                    holder.center_video.prepareVideo(videoBean.getFileName());

                } else {
                    //同一个视频，继续播放
                    FTLog.d(TAG, "prepareVideo>>>继续播放>>" + isRelease + ">>isCanPlay>>" + QmzbMediaManager.isCanPlay());
                    // pause() released the player, so the same video has to be prepared again
                    // before it can play; the flag is cleared so this happens only once.
                    if (isRelease) {
                        isRelease = false;
                        holder.center_video.prepareVideo(videoBean.getFileName());
                    } else {
                        // When the player still holds the source it resumes where it stopped;
                        // otherwise the file is prepared again.
                        if (QmzbMediaManager.isCanPlay()) {
                            QmzbMediaManager.start();
                        } else {
                            holder.center_video.prepareVideo(videoBean.getFileName());
                        }
                    }
                }
                VideoAnimationUtils.musicIconAnim(holder.mMusicImage);
                VideoAnimationUtils.songMarqueeAnim(holder.mMusicName);
                // The live badge is shown only for a room with status 1, which is the same test
                // checkLivingStatus uses to open the live room.
                VideoAnimationUtils.liveIngAnim(holder.mLiviingImage, videoBean.getRoom() != null && videoBean.getRoom().getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
                adapterVideoItem(videoBean, holder);
            } else {
                FTLog.d(TAG, "holde == null");
            }
        }
    }

    /**
     * 为纪录统计收集数据
     */
    private void getSkip(int startPosiont, int lastPosition) {
        if (videoType == 0) {
            try {
                Set<String> objects = new HashSet<String>();
                if (startPosiont < lastPosition) {
                    for (int j = startPosiont; j < lastPosition; j++) {
                        objects.add(mVideoList.get(j).getId() + "");
                    }
                } else {
                    int i = startPosiont;
                    objects.add(mVideoList.get(i).getId() + "");
                }
                UploadVideoIds.getInstance().addUploadSkip(objects);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Code 0 plays currentPosition; code 4 first scrolls the list to it and then plays it. Other
     * codes are ignored.
     */
    private class PlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FTLog.d(TAG, "handleMessage>>" + msg.what + ">>>" + currentPosition);
            switch (msg.what) {
                case 0:
                    playVideo(currentPosition);
                    break;
                case 4:
                    mRecyclerView.scrollToPosition(currentPosition);
                    playVideo(currentPosition);
                    break;
            }
        }
    }

    /**
     * 进入的时候没有播放视频，200ms 后播放
     */
    private void playMedia() {
        // The delay gives the RecyclerView time to bind the rows from setData before playVideo
        // looks up the holder. handleMessage is then called directly on the main thread instead of
        // posting to playHandler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                playHandler.handleMessage(message);
            }
        }, 200);
    }

    /**
     * 适配播放器功能
     */
    private void adapterVideoItem(final VideoBean videoBean, final HotVideoAdapter.SeekDetailCenterViewHolder centerHolder) {
        centerHolder.mClickPLayer.setVisibility(View.GONE);
        isLike = videoBean.isLike();
        hotVideoAdapter.initIsFollowHim(videoBean, centerHolder.mFollowView);
        getSkip(temPosition, currentPosition);
        // Clamped so that a negative position never becomes the start index for the next getSkip.
        temPosition = currentPosition < 0 ? 0 : currentPosition;
    }

    @OnClick(R.id.video_back)
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.video_back:
                // Resets the shared player before finishing, so playback stops and any later
                // pause() call does nothing.
                backPress();
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * videoStatus true means the user paused. userClickPlayStatus is set so that pause() keeps the
     * player paused instead of releasing it. The play icon is shown while paused and hidden while
     * playing.
     */
    @Override
    public void clickPlayer(boolean videoStatus, int playerPosition) {
        this.isVideoPlay = videoStatus;
        userClickPlayStatus = true;
        if (videoStatus) {
            QmzbMediaManager.pause();
        } else {
            if (!videoStatus) {
                QmzbMediaManager.start();
            }
        }
        //暂停图标显示影藏
        VideoAnimationUtils.playerButtonAnim(getHolder(playerPosition).mClickPLayer, videoStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clickIcon(int position) {
        // Opens the live room or the user page for this row's video.
        VideoBean videoBean = mVideoList.get(position);
        checkLivingStatus(videoBean);
    }

    @Override
    public void clickDouble(int position) {
        VideoBean videoBean = mVideoList.get(position);
        // Double tap only likes and never unlikes, and it is blocked while an earlier double-tap
        // request is still pending.
        if (!videoBean.isLike() && !clickLikeState) {
            clickLikeState = true;
            userLike(1, getHolder(position));
        }
    }

    @Override
    public void clickFollow(int position) {

        // The holder is passed on so the follow icon can be updated when the request returns.
        HotVideoAdapter.SeekDetailCenterViewHolder holder = getHolder(position);
        VideoBean videoBean = mVideoList.get(position);
        attentionHim(holder, videoBean);
    }

    @Override
    public void clickComm(int position) {
        long currentTime = System.currentTimeMillis();
        // Debounce. Taps at 0 ms and 600 ms open one dialog; a tap at 1200 ms opens another.
        if ((currentTime - clickTime) > 1000) {
            clickTime = System.currentTimeMillis();
            VideoBean videoBean = mVideoList.get(position);
            final CommDialogFragment commDialogFragment = CommDialogFragment.getInstance(videoBean, CommDialogFragment.DialogTheme.BLACK);
            // Shown through the child fragment manager; when it is dismissed, onChildDismiss
            // receives the new count.
            commDialogFragment.show(getChildFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE), "ads");
        }
    }

    @Override
    public void clickGift(String id, int count, GiftDialog giftDialog, int position) {
        // Kept so that a successful send can update the diamond balance shown in the dialog.
        this.giftDialog = giftDialog;
        VideoBean videoBean = mVideoList.get(position);
        HotVideoAdapter.SeekDetailCenterViewHolder holder = getHolder(position);
        sendGift(videoBean.getId(), id, count, holder, videoBean);
    }

    @Override
    public void clickShare(int position) {
        VideoBean videoBean = mVideoList.get(position);
        HotVideoAdapter.SeekDetailCenterViewHolder holder = getHolder(position);
        shareVideo(holder, videoBean);
    }

    @Override
    public void clickLike(int position) {
        // Sends 1 to like or 0 to unlike, based on the fragment-wide isLike rather than the tapped
        // row's own value.
        userLike(isLike ? 0 : 1, getHolder(position));
    }

    /**
     * Returns null when the list view is not available or the position has no laid-out holder. The
     * cast assumes every row is a SeekDetailCenterViewHolder.
     */
    public HotVideoAdapter.SeekDetailCenterViewHolder getHolder(int positon) {
        return (mRecyclerView == null ? null : (HotVideoAdapter.SeekDetailCenterViewHolder) mRecyclerView.findViewHolderForAdapterPosition(positon));
    }

    /********************************用户交互**************************************/
    private void userLike(int type, HotVideoAdapter.SeekDetailCenterViewHolder centerHolder) {
        VideoBean videoBean = mVideoList.get(centerHolder.getAdapterPosition());
        int adapterPosition = centerHolder.getAdapterPosition();
        if (videoBean.getUser().getUserId() == 0) return;
        if (videoBean.getUser().getUserId() == UserData.getUid()) {
            ToastUtils.showToast(getActivity(), "不能喜欢自己的作品哦~");
        } else {
            Https.getInstance().videoLike(videoBean.getId(), type, new HttpsCallback.OnResponseCallback<Boolean>() {
                @Override
                public void onSucceed(Boolean entity) {
                    Log.e("点赞的type" + type);
                    FTLog.d(Tag.videoItemView, "userLike onSucceed entity:" + entity);
                    // When the server answers false, nothing changes locally; onFinish still
                    // re-enables the row.
                    if (!entity) return;
                    if (videoBean.getUser().getUserId() == UserData.getUid()) return;
                    isLike = !isLike;
                    videoBean.setLike(isLike);
                    int likeCount = isLike ? 1 : -1;
                    // The count moves by one and cannot go below zero. For example, unliking with
                    // a count of 0 gives -1, which is stored as 0, while liking at 12 stores 13.
                    // The value is then formatted with the "w" unit for display.
                    int count = videoBean.getPraiseCount() + likeCount;
                    videoBean.setPraiseCount(count < 0 ? 0 : count);
                    String priaise = FormUnitUtils.form(BigDecimal.valueOf(videoBean.getPraiseCount()), "w");
                    centerHolder.mLikeCountView.setText(priaise);
                    VideoAnimationUtils.likeVideoAnim(centerHolder.mLikeImage, isLike);
                    centerHolder.mLikeLayout.setClickable(true);
                    clickLikeState = false;
                }

                @Override
                public void onFinish() {
                    FTLog.d(Tag.videoItemView, "userLike onFinish");
                    // Also clears the pending flag and re-enables the like area on paths where
                    // onSucceed returned early.
                    centerHolder.mLikeLayout.setClickable(true);
                    clickLikeState = false;
                }
            });
        }
    }

    //去进入用户的直播间 或个人主页
    private void checkLivingStatus(VideoBean videoBean) {
        // A live room needs a status of 1. Any link-mic session with a running thread is paused
        // and released first.
        if (videoBean.getRoom() != null && videoBean.getRoom().getStatus() == 1) {
            if (LinkMicManager.getInstance().getHandlerThread() != null) {
                FTLog.d(Tag.videoItemView, "checkLivingStatus 跳转到直播页面");
                System.out.println(":");
                LinkMicManager.getInstance().pause();
                LinkMicManager.getInstance().release();
            }
            // Any player screen already held by App is closed before a new live room is opened.
            PlayerActivity playerActivity = App.getContext().getPlayerActivity();
            if (playerActivity != null) {
                playerActivity.finish();
            }

            // The live screen is built from the room's pull URL, ids and ad pictures together with
            // the owner's account, avatar, nickname and number.
            PlayerBean playerBean = new PlayerBean();
            playerBean.setImRoomId(videoBean.getRoom().getImRoomId());
            playerBean.setRoomId(String.valueOf(videoBean.getRoom().getRoomId()));
            playerBean.setOwAccount(videoBean.getUser().getImIccid());
            playerBean.setOwAvatar(videoBean.getUser().getIcon());
            playerBean.setOnlineNum(videoBean.getRoom().getUserCount());
            playerBean.setOwUid(videoBean.getUser().getUserId());
            playerBean.setPullUrl(videoBean.getRoom().getRtmpPullUrl());
            playerBean.setOwNickName(videoBean.getUser().getNickName());
            playerBean.setPicUrl(videoBean.getRoom().getAdvertisePictureUrl());
            playerBean.setNumber(videoBean.getUser().getNumber());
            playerBean.setPicForwardUrl(videoBean.getRoom().getAdvertisePictureForwardUrl());
            IntentManager.startActivity(getActivity(), OverActivity.class, playerBean);
        } else {
            FTLog.d(Tag.videoItemView, "checkLivingStatus 跳转到用户页面");
            if (ActivityManagers.getInstance().getPreviousActivity() instanceof UserActivity) {
                //上一页是个人主页的话 直接关闭,防止多次打开个人主页
                getActivity().finish();
            } else {
                ActivityLauncher.startUserActivity(getActivity(), String.valueOf(videoBean.getUser().getUserId()));
            }
        }
    }

    /**
     * Refuses to follow the user's own account. On success the icon changes at once. Three seconds
     * later, if the activity is still alive, the button is hidden and the two preference flags
     * that isClickPlayer reads are written. On failure isFollow is set back to 0 and a toast is
     * shown.
     */
    private void attentionHim(final HotVideoAdapter.SeekDetailCenterViewHolder centerHolder, final VideoBean videoBean) {
        if (UserData.getUid() == videoBean.getUser().getUserId()) {
            ToastUtils.showToast(getActivity(), "不可关注自己哟");
            return;
        }
        Https.getInstance().fansAttention(videoBean.getUser().getImIccid(), videoBean.getUser().getUserId(), 1, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                // The response may arrive after the activity is gone, so the views are not touched
                // then.
                if (ActivityUtil.checkActivityIsDetroy(getActivity())) return;
                FTLog.d(Tag.videoItemView, "attentionHim onSucceed entity:" + entity);
                if (entity) {
                    centerHolder.mFollowView.setImageResource(R.drawable.video_add_finish);
                    videoBean.setIsFollow(1);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ActivityUtil.checkActivityIsDetroy(getActivity())) {
                                SharePreferenceUtil.getInstance(
                                        getActivity()).setInt("VIDEOCLICKICONFOLLOW",
                                        1);
                                SharePreferenceUtil.getInstance(getActivity()).setBoolean(
                                        "VIDEOCLICKIBOOLEAN", true);
                                centerHolder.mFollowView.setVisibility(View.GONE);
                                videoBean.setIsFollow(1);

                            }


                        }
                    }, 3000);
                } else {
                    videoBean.setIsFollow(0);
                    ToastUtils.showToast(getActivity(), "关注失败");
                }
            }

            @Override
            public void onFinish() {
                FTLog.d(Tag.videoItemView, "attentionHim onFinish");
            }
        });
    }

    /**
     * On success, the ticket sum is written into the mVideoList entry at the holder's current
     * position and shown with the "w" unit. The new diamond balance and level are copied into
     * UserData and, when a gift dialog is held, into that dialog.
     */
    private void sendGift(long vid, String gid, final int count, final HotVideoAdapter.SeekDetailCenterViewHolder centerHolder, final VideoBean videoBean) {
        FTLog.d(Tag.videoItemView, "sendGift videoId:" + vid + " giftId:" + gid + " count:" + count);
        Https.getInstance().sendVideoGift(videoBean.getUser().getUserId(), vid, gid, count, new HttpsCallback.OnResponseCallback<SendVideoGiftBean>() {
            @Override
            public void onSucceed(SendVideoGiftBean entity) {
                FTLog.d(Tag.videoItemView, "sendGift onSucceed entity.getVideoTicketSum():" + entity.getVideoTicketSum() + " entity.getLevel():" + entity.getLevel() + " entity.getDiamond():" + entity.getDiamond());
                ToastUtils.showToast(getActivity(), "礼物赠送成功");
                long videoTicketSum = Long.valueOf(entity.getVideoTicketSum());
                if (giftDialog != null)
                    giftDialog.setDiamond(entity.getDiamond());

                mVideoList.get(centerHolder.getAdapterPosition()).setTicketCount(videoTicketSum);
                centerHolder.mGiftCountView.setText(FormUnitUtils.form(BigDecimal.valueOf(videoTicketSum), "w"));

                UserData.setDiamond(entity.getDiamond());
                UserData.setLevel(Integer.valueOf(entity.getLevel()));
            }

            @Override
            public void onFinish() {
                FTLog.d(Tag.videoItemView, "sendGift onFinish");
            }
        });
    }

    private void shareVideo(HotVideoAdapter.SeekDetailCenterViewHolder centerHolder, VideoBean videoBean) {
        // Share tag 1 marks the share as coming from a video, so the callback registered in
        // initShareDialog adds one to this video's share count.
        App.getContext().setShareTag(1);
        initShareDialog(centerHolder, videoBean);
    }

    private void initShareDialog(final HotVideoAdapter.SeekDetailCenterViewHolder centerHolder, final VideoBean videoBean) {
        // The share label is disabled until the earnings request finishes or the dialog shows,
        // which blocks a second request from a fast double tap.
        centerHolder.mShareCountView.setClickable(false);
        Https.getInstance().getDistributionInfo(new HttpsCallback.OnResponseCallback<EarningInfoBean>() {
            @Override
            public void onSucceed(EarningInfoBean entity) {
                FTLog.d(Tag.videoItemView, "initShareDialog onSucceed");
                dismissLoading();
                if (entity != null) {
                    if (TextUtils.isEmpty(String.valueOf(entity.getEarning()))) {
                        entity.setEarning(new BigDecimal(0));
                    }
                    // Registers a callback that runs after a share result; it counts the share
                    // only while the share tag is still 1.
                    ShareCallbackListener.getInstance().setOnListener(new ShareCallbackListener.Listener() {
                        @Override
                        public void onCallback(RedBagBean redBagBean) {
                            if (App.getContext().getShareTag() == 1) {
                                videoBean.setShareCount(videoBean.getShareCount() + 1);
                                centerHolder.mShareCountView.setText(FormUnitUtils.form(videoBean.getShareCount(), "w"));
                            }
                        }
                    });
                    showShareDialog(String.valueOf(entity.getEarning()), centerHolder, videoBean);
                }
            }

            @Override
            public void onFinish() {
                FTLog.d(Tag.videoItemView, "initShareDialog onFinish");
                centerHolder.mShareCountView.setClickable(true);
            }
        });
    }

    /**
     * Fills the ShareHttp singleton with the creator and video ids before the dialog opens. The
     * share URL carries the video id, the signed-in user as parent and the creator. Choosing save
     * fetches the creator's info and then downloads the file, passing the player's current video
     * size along for the watermark.
     */
    private void showShareDialog(String incomMoney, final HotVideoAdapter.SeekDetailCenterViewHolder centerHolder, final VideoBean videoBean) {
        ShareHttp.getInstance().setClientType(1);
        ShareHttp.getInstance().setCreatorId(String.valueOf(videoBean.getUser().getUserId()));
        ShareHttp.getInstance().setType(2);
        ShareHttp.getInstance().setShareId(String.valueOf(videoBean.getId()));
        VideoShareDialog shareDialog = VideoShareDialog.getInstance();
        shareDialog.init();
        shareDialog.setNickname(videoBean.getTitle());
        shareDialog.setView(centerHolder.mIconView);
        shareDialog.setVideoMoey(incomMoney);
        shareDialog.setAvatar(videoBean.getUser().getIcon());
        shareDialog.setNickname(UserData.getNickName());
        shareDialog.setShareUrl(NewUrl.VIDEO_SHARE_URL + videoBean.getId() + "&parent_id=" + UserData.getUid() + "&creator_id=" + videoBean.getUser().getUserId() + "&client_type=1");
        shareDialog.setOnClickListener(new VideoShareDialog.OnClickListener() {
            @Override
            public void onSaveClick() {
                getUserInfo(videoBean, QmzbMediaManager.getVideoWidth(), QmzbMediaManager.getVideoHeight());
            }
        });
        shareDialog.setOnShowListener(new VideoShareDialog.OnShowListener() {
            @Override
            public void onShowing(boolean isShowing) {
                centerHolder.mShareCountView.setClickable(true);
            }
        });
        shareDialog.show();
    }

    /**
     * Fetches the creator's profile, whose number ends up in the watermark text, and only then
     * starts the download.
     */
    private void getUserInfo(final VideoBean videoBean, final int wideoWidth, final int videoHeight) {
        Https.getInstance().getUserInfo(String.valueOf(videoBean.getUser().getUserId()), new HttpsCallback.OnResponseCallback<UserInfoBean>() {
            @Override
            public void onSucceed(UserInfoBean severUserInfoBean) {
                downVideo(videoBean, severUserInfoBean, wideoWidth, videoHeight);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //还原数据
    public void backPress() {
        // isDestoryIng makes later pause() calls return at once, so they cannot change the player
        // after this reset.
        isDestoryIng = true;
        QmzbMediaManager.instance().reset();
    }

    /**
     * Resets the player and currentPlayVideoId so the first video of the new list is prepared from
     * the start, even when its id matches the old one. Paging restarts at 0, and the default
     * background is shown until respFindVideoList hides it again.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        QmzbMediaManager.instance().reset();
        //刷新必须清空数据
        type = 0;
        currentPlayVideoId = 0;
        currentPosition = 0;
        mVideoList.clear();
        FTLog.d(TAG, "onRefresh>>>" + Thread.currentThread().getName());
        hotVideoAdapter.resetData();
        mPresenter.setPageNum(0);
        back_default.setVisibility(View.VISIBLE);
        getVideoData();
    }


    /************************************用户进入暂停*************************************/
    @Override
    public void onLoad() {
        // type 1 keeps the added page from starting playback; the footer shows loading while the
        // request runs.
        type = 1;
        getVideoData();
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 20, LoadingFooter.State.Loading, null);
    }

    @Override
    public void loadFinish() {
        // Sets the footer to its end state.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 20, LoadingFooter.State.TheEnd, null);
    }

    @Override
    public void onChildDismiss(int count) {
        if (mRecyclerView == null)
            return;

        VideoBean videoBean = mVideoList.get(currentPosition);
        FTLog.d(TAG, "onChildDismiss>>>aa:" + "count==>>" + count + ">>" + currentPosition + videoBean.getTitle() + ">>>" + videoBean.getIntroduction() +
                ">>" + videoBean.getMusicName() + ">>>" + videoBean.getUser().getNickName() + ">>" + videoBean.getFileName()
                + "Thread>>>" + Thread.currentThread().getName() + ">>state>>" + "评论>>" + videoBean.getReviewerCount());
        HotVideoAdapter.SeekDetailCenterViewHolder seekDetailCenterViewHolder = (HotVideoAdapter.SeekDetailCenterViewHolder) mRecyclerView.findViewHolderForAdapterPosition(currentPosition);
        if (seekDetailCenterViewHolder != null)
            seekDetailCenterViewHolder.notifyItem(count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted to the list view so the check runs after the current main-thread work. The screen
        // stays on only when the host is HomeActivity showing HomeSlideFragment and this fragment
        // is visible to the user, or when the host is VideoPlayerListActivity.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof HomeActivity) {
                    HomeActivity baseActivity = (HomeActivity) getActivity();
                    if (baseActivity.mFragment.getClass() == HomeSlideFragment.class) {
                        if (getUserVisibleHint()) {
                            if (getActivity() != null && getActivity().getWindow() != null)
                                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        }
                    }
                } else if (getActivity() instanceof VideoPlayerListActivity) {
                    if (getActivity() != null && getActivity().getWindow() != null)
                        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    @Override
    public void onPause() {
        // The keep-screen-on flag is cleared before the base pause runs, so the screen can sleep
        // while the fragment is paused.
        if (getActivity() != null && getActivity().getWindow() != null)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resume();
            if (getActivity() != null && getActivity().getWindow() != null)
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            pause();
            if (getActivity() != null && getActivity().getWindow() != null)
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * True after a tap pause or after pause() paused a playing video; cleared when a new page is
     * selected. It decides whether pause() releases the player.
     */
    private boolean userClickPlayStatus = false;
    /**
     * Set when pause() released the player; playVideo then prepares the same video again and
     * clears it.
     */
    private boolean isRelease = false;

    /**
     * With a holder, the current video goes through playVideo and the player is started. Without a
     * holder, for example before the rows are laid out, the player is paused instead.
     */
    public void resume() {
        HotVideoAdapter.SeekDetailCenterViewHolder holder = getHolder(currentPosition);
        if (holder == null) {
            FTLog.d(TAG, "videoBean == null resume ChoiceFragment");
        } else {
            FTLog.d(TAG, "onResume.. ChoiceFragment>>holder !null>>>" + currentPosition);
        }
        if (holder != null) {
            playVideo(currentPosition);
            QmzbMediaManager.start();
        } else {
            QmzbMediaManager.pause();
        }
    }

    /**
     * Does nothing after backPress. A playing video is paused and marked, so a second call leaves
     * it paused instead of releasing it. A player that is not playing is released only when the
     * user did not pause it. For example, hiding the fragment twice while playing pauses once;
     * hiding it on a page whose video never started releases the player.
     */
    public void pause() {
        if (isDestoryIng) return;
        if (QmzbMediaManager.isPlaying()) {
            FTLog.d(TAG, "onPause if onPause ChoiceFragment>>" + QmzbMediaManager.isPlaying() + ">>currentPosition>>>" + currentPosition + ">>>" + userClickPlayStatus);
            userClickPlayStatus = true;
            QmzbMediaManager.pause();
        } else {
            FTLog.e(TAG, "onPause else onPause ChoiceFragment>>" + QmzbMediaManager.isPlaying() + ">>currentPosition>>>" + currentPosition + ">>>" + userClickPlayStatus);
            if (!userClickPlayStatus) {
                isRelease = true;
                QmzbMediaManager.instance().releaseMediaPlayer();
            }
        }
    }

    /**
     * Hides the pause icon. When the follow flag was set by attentionHim, the stored result is
     * applied to the current video: 1 hides the follow button, and any other value marks the video
     * as not followed and shows the add icon again.
     */
    private void isClickPlayer() {
        HotVideoAdapter.SeekDetailCenterViewHolder holder = getHolder(currentPosition);
        if (holder == null) {
            FTLog.d(TAG, "isClickPlayer holder == null");
            return;
        }
        holder.mClickPLayer.setVisibility(View.GONE);
        if (mVideoList.size() == 0)
            return;
        if (SharePreferenceUtil.getInstance(getContext()).getBoolean("VIDEOCLICKIBOOLEAN")) {
            if (SharePreferenceUtil.getInstance(getActivity()).getInt("VIDEOCLICKICONFOLLOW") == 1) {
                mVideoList.get(currentPosition).setIsFollow(1);
                holder.mFollowView.setVisibility(View.GONE);
            } else {
                mVideoList.get(currentPosition).setIsFollow(0);
                holder.mFollowView.setImageResource(R.drawable.video_add);
                holder.mFollowView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Same reset as the SmartRefreshLayout refresh, except the player and currentPlayVideoId are
     * left alone, so the same first video id would continue instead of restarting.
     */
    @Override
    public void onRefresh() {
        //刷新必须清空数据
        type = 0;
        currentPosition = 0;
        mVideoList.clear();
        FTLog.d(TAG, "onRefresh>>>" + Thread.currentThread().getName());
        hotVideoAdapter.resetData();
        mPresenter.setPageNum(0);
        back_default.setVisibility(View.VISIBLE);
        getVideoData();
    }

    /**
     * Downloads the video's file into a file named "downlodVideo". While waiting, the host shows a
     * loading view; on success the watermark is added and the loading view is dismissed; on
     * failure a toast is shown. The host activity must be a BarActivity for these calls.
     */
    private void downVideo(final VideoBean videoBean, final UserInfoBean userInfoBean, final int wideoWidth, final int videoHeight) {
        FTLog.d(Tag.videoItemView, "downVideo 下载小视频");
        String fileName = "downlodVideo";
        NewDownLoadApk newDownLoadApk = new NewDownLoadApk(getActivity(), fileName);
        newDownLoadApk.initDownLoad();
        newDownLoadApk.setNewDownLoaderApkLitener(new NewDownLoadApk.NewDownLoaderApkLitener() {
            @Override
            public void onSuccess(File file) {
                FTLog.d(Tag.videoItemView, "downVideo onSuccess");
                addWatermark(file, userInfoBean, wideoWidth, videoHeight);
                ((BarActivity) getActivity()).dismissLoading();
            }

            @Override
            public void onFail(String url, DownloadFileInfo dfi, OnFileDownloadStatusListener.FileDownloadStatusFailReason failType) {
                FTLog.d(Tag.videoItemView, "downVideo onFail");
                ((BarActivity) getActivity()).dismissLoading();
                ((BarActivity) getActivity()).showCenterToast("下载失败");
            }

            @Override
            public void onDowning(DownloadFileInfo fileInfo, float downloadSpeed, long remainingTime) {

            }

            @Override
            public void onWaiting(DownloadFileInfo fileInfo) {
                FTLog.d(Tag.videoItemView, "downVideo onWaiting");
                ((BarActivity) getActivity()).showTMLoading("");
            }

        });
        newDownLoadApk.startDown(videoBean.getFileName());
    }

    /**
     * The watermark text is "ID:" followed by the creator's number, merged with the logo into one
     * bitmap and laid over a video of the given size.
     */
    private void addWatermark(File file, UserInfoBean userInfoBean, int videoWidth, int videoHeight) {
        Log.e("水印图片" + file);
        WatermarkUtils watermarkUtils = new WatermarkUtils(getActivity(), file, videoWidth, videoHeight);
        String text = "ID:" + userInfoBean.getNumber();
        Bitmap watermarkBitmap = WatermarkBitmap.mergeWatermark(getActivity(), text, R.mipmap.watermark_logo);
        watermarkUtils.addWatermark(userInfoBean.getNumber(), watermarkBitmap, new EditVideoUtils.OnCompileListener() {
            @Override
            public void onStart() {
                showLoading("保存中");
            }

            @Override
            public void onFinish(String savePath) {
                dismissLoading();
                // The media-scanner broadcast lets the gallery see the saved file without a
                // rescan.
                Intent intent = new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(new File(savePath)));
                getActivity().sendBroadcast(intent);

                ToastUtils.showToast(getActivity(), "保存成功");
            }

            @Override
            public void onFailed() {
                dismissLoading();
                ToastUtils.showToast(getActivity(), "保存失败");
            }

        });


    }

    /**
     * The dialog is created on the first call, then reused with new text each time.
     */
    public void showLoading(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        mLoadingDialog.setContent(content);
        mLoadingDialog.show();
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Network state from the previous onNetChange call, where -1 means offline. It starts at 0, so
     * the first online event does not count as a reconnect.
     */
    int netMobile;

    @Override
    public void onNetChange(int netMobile) {
        // Offline shows the no-network view only when nothing is loaded, and keeps the loaded
        // videos visible otherwise. Coming back online after a -1 state with an empty list fetches
        // data. For example, starting offline gives -1 and the no-network view; a later event of 1
        // then loads the first page.
        if (rl_content == null || noNet == null) return;
        if (netMobile == -1) {
            if (mVideoList.size() == 0) {
                rl_content.setVisibility(View.GONE);
                noNet.setVisibility(View.VISIBLE);

            } else {
                rl_content.setVisibility(View.VISIBLE);
                noNet.setVisibility(View.GONE);
            }
        } else {
            if (this.netMobile == -1)
                if (mVideoList.size() == 0)
                    getVideoData();
            rl_content.setVisibility(View.VISIBLE);
            noNet.setVisibility(View.GONE);
        }
        this.netMobile = netMobile;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recorded ids only for videoType 0, the same type for which getSkip records them.
        if (videoType == 0) {
            UploadVideoIds.getInstance().clear();
        }
        FTLog.d(TAG, "onDestroyView onDestroyView ChoicenessFragment ..");
    }
}
