/*
 * Binds each card of a feed of videos by followed users, and handles the taps on that card.
 * convert fills the card: avatar and optional badge, caption, scrolling music line, live-status
 * time label, a cover container picked by the image's orientation, the counters and a four-column
 * grid of review videos. Taps lead to playback, the gift dialog and then sendGift, a like toggle
 * through videoLike, or the comment dialog, which writes the new total back to the item. Sharing
 * runs getDistributionInfo, then showShareDialog, and on save getUserInfo, downVideo and
 * addWatermark, with the userInfoBean field carrying the fetched user between steps. The code
 * casts context to FragmentActivity, BarActivity and Activity, so the adapter must be built with
 * an activity that is all three.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.SendVideoGiftBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.adapter.dynamic.ReviewVideoAdapter;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.CustomRoundAngleImageView;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.FindFollowBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.VideoShareDialog;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftDialog;
import com.dalrilia.mryan.quanminzhibo.fragment.dialog.CommDialogFragment;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewDownLoadApk;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.EditVideoUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.WatermarkBitmap;
import com.dalrilia.mryan.quanminzhibo.z_util.WatermarkUtils;
import com.netease.nim.uikit.NimUIKit;
import com.fennevel.base.ui.LoadingDialog;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

import java.io.File;
import java.math.BigDecimal;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

/**
 * One card per FindFollowBean, inflated from item_focus_vertical; all per-card state lives in the
 * bean, and only the gift dialog, fetched user and loading dialog are kept on the adapter.
 */
public class FindFollowAdapter extends BaseQuickAdapter<FindFollowBean, BaseViewHolder> {

    /**
     * Used for loading, resources and launching; the comment, download and watermark paths cast it
     * to an activity type, so an application context would fail there.
     */
    private Context context;
    /**
     * Holds the most recently opened gift dialog so sendGift can push the new diamond balance into
     * it.
     */
    private GiftDialog giftDialog;
    /**
     * Written by getUserInfo just before downVideo starts; addWatermark reads its number for the
     * watermark text.
     */
    private UserInfoBean userInfoBean;
    /**
     * Created lazily by showLoading and reused for every later save.
     */
    LoadingDialog mLoadingDialog;

    public FindFollowAdapter(Context context) {
        super(R.layout.item_focus_vertical);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FindFollowBean item) {
        helper.getLayoutPosition();

        //头像
        final QmzhImageView mUserIcon = helper.getView(R.id.user_icon);
        ImageLoader.avatar(context, item.user.icon, mUserIcon.getBigCircleImageView());
        mUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startUserActivity(context, String.valueOf(item.user.userId));
            }
        });
        // Badge starts hidden with a clear 10-width border and is shown only below when vIconUrl
        // has text.
        mUserIcon.SmallHide(true);
        mUserIcon.setBorderWidth(10);
        mUserIcon.setBorderColor(R.color.clear);
        try {
            if (!TextUtils.isEmpty(item.user.vIconUrl)) {
                mUserIcon.SmallHide(false);
                ImageLoader.avatar(context, item.user.vIconUrl, mUserIcon.getSmallCircleImageView());
            } else {
                mUserIcon.SmallHide(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        helper.setText(R.id.nickname, item.user.nickName);
        //详细描述
        TextView mContent = helper.getView(R.id.content);
        // An empty introduction collapses the caption view instead of leaving a blank line.
        if (TextUtils.isEmpty(item.introduction)) {
            mContent.setVisibility(View.GONE);
        } else {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(item.introduction);
        }
        //歌曲名称
        TextView mMusicName = helper.getView(R.id.music_name);
        String musicName = item.musicName;
        if (!TextUtils.isEmpty(musicName)) {
            // Trailing spaces pad the text; selecting the view at the end of this block is what
            // lets a marquee-style TextView scroll.
            mMusicName.setText(new StringBuilder().append(musicName).append("                  ").toString());
        } else {
            // With no music name the line reads "@nickname" plus the original-sound label, using
            // the uploader's nickname.
            mMusicName.setText(new StringBuilder().append("@").append(item.user.nickName).append("创作的原声").append("                  ").toString());
        }
        mMusicName.setSelected(true);
        //视频直播图标
        ((ImageView) helper.getView(R.id.video_living)).setImageResource(R.drawable.bg_theme_2dp_default);
        helper.getView(R.id.video_living).setVisibility(View.GONE);
        TextView mTime = helper.getView(R.id.time);
        //此视频用户是否在线
        if (item.user.roomStatus == 1) {

            SpannableStringBuilder builder = new SpannableStringBuilder("[直播中] " + item.showTime);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_fe416e));
            // Span 0 to 5 covers exactly the five characters of the bracketed live prefix, leaving
            // the following space and showTime in the default colour.
            builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTime.setText(builder);
            ((ImageView) helper.getView(R.id.video_living)).setImageResource(R.drawable.bg_theme_2dp);
            helper.getView(R.id.video_living).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) helper.getView(R.id.video_living)).setImageResource(R.drawable.bg_theme_2dp_default);
            helper.getView(R.id.video_living).setVisibility(View.GONE);
            mTime.setText(item.showTime);
        }
        // Tags the row with its item so the asynchronous cover load below can tell whether the
        // holder still shows this item.
        helper.itemView.setTag(R.id.cover_layout_h, item);
        Glide.with(context).load(item.coverIcon).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // If the holder was rebound to another item before the image arrived, the result
                // is discarded so it cannot overwrite the new card's cover.
                if (helper.itemView.getTag(R.id.cover_layout_h) != item) {
                    return;
                }
                // The cast assumes Glide returns a BitmapDrawable for the cover.
                BitmapDrawable bd = (BitmapDrawable) resource;
                Bitmap bm = bd.getBitmap();
                // Orientation picks the container: a 1280x720 cover goes to cover_h, while
                // 720x1280 or a square 720x720 goes to cover_v.
                if (bm.getWidth() > bm.getHeight()) {
                    //如果是横屏,
                    helper.getView(R.id.cover_layout_h).setVisibility(View.VISIBLE);
                    helper.getView(R.id.cover_layout_v).setVisibility(View.GONE);
                    // The Glide load above only measures the image; the cover is loaded again
                    // through ImageLoader into the chosen rounded view.
                    ImageLoader.into(context, item.coverIcon, (CustomRoundAngleImageView) helper.getView(R.id.cover_h));
                } else {
                    helper.getView(R.id.cover_layout_v).setVisibility(View.VISIBLE);
                    helper.getView(R.id.cover_layout_h).setVisibility(View.GONE);
                    ImageLoader.into(context, item.coverIcon, (CustomRoundAngleImageView) helper.getView(R.id.cover_v));
                }
            }
        });
        helper.setText(R.id.focus_like, FormUnitUtils.form(item.praiseCount, "w"));
        helper.setText(R.id.focus_gift, FormUnitUtils.form(item.giftNum, "w"));
        helper.setText(R.id.focus_comm, FormUnitUtils.form(item.reviewerCount, "w"));
        // like == 1 shows the filled heart, any other value the outline one.
        setDrawable((TextView) helper.getView(R.id.focus_like), item.like == 1);
        //评论
        RecyclerView mRv = helper.getView(R.id.rv);

        // A fresh adapter and grid are built on each bind; null entries are skipped, and if every
        // entry was null the grid is hidden.
        if (item.reviewVideoList != null && item.reviewVideoList.size() > 0) {
            mRv.setLayoutManager(new GridLayoutManager(context, 4));
            ReviewVideoAdapter reviewVideoAdapter = new ReviewVideoAdapter(context);
            for (FindFollowBean.ReviewVideo reviewVideo : item.reviewVideoList) {
                if (reviewVideo != null) {
                    reviewVideoAdapter.addData(reviewVideo);
                }
            }
            if (reviewVideoAdapter.getData().size() > 0) {
                mRv.setVisibility(View.VISIBLE);
            } else {
                mRv.setVisibility(View.GONE);
            }
            mRv.setAdapter(reviewVideoAdapter);
            reviewVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tapped review video plays through the same player as the main video, with
                    // its own file and icon and an empty music name.
                    FindFollowBean.ReviewVideo reviewVideo = (FindFollowBean.ReviewVideo) adapter.getData().get(position);
                    VideoBean videoBean = new VideoBean();
                    videoBean.setFileName(reviewVideo.videoFile);
                    videoBean.setMusicName("");
                    videoBean.setIcon(reviewVideo.videoIcon);
                    ActivityLauncher.startOnlyPlayerVideoActivity(context, videoBean);
                }
            });
        } else {
            mRv.setVisibility(View.GONE);
        }
        //封面
        helper.getView(R.id.cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(item);
            }
        });
        //点击播放
        helper.getView(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(item);
            }
        });
        //点击赠送礼物
        helper.getView(R.id.focus_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the gift dialog reports it is showing, so quick
                // repeated taps cannot open several dialogs.
                helper.getView(R.id.focus_gift).setEnabled(false);
                showGiftDialog((TextView) helper.getView(R.id.focus_gift), item);
            }
        });

        //点赞
        helper.getView(R.id.focus_like).setEnabled(true);
        helper.getView(R.id.focus_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.focus_like).setEnabled(false);
                // Sends the opposite of the current state: like 1 sends 0 to unlike, anything else
                // sends 1 to like.
                userLike((TextView) helper.getView(R.id.focus_like), item.like == 1 ? 0 : 1, item);
            }
        });
        //评论
        helper.getView(R.id.focus_comm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommDialog(item, helper);

            }
        });
        //转发
        helper.getView(R.id.focus_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until distribution info arrives or the share dialog shows, both of
                // which re-enable it.
                helper.getView(R.id.focus_share).setEnabled(false);
                shareVideo((TextView) helper.getView(R.id.focus_share), item, mUserIcon);
            }
        });
        //私信
        helper.getView(R.id.send_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a one-to-one chat using the uploader's IM account, nickname and user id as
                // a string.
                NimUIKit.startCustomP2PSession(context, item.user.imaccid, item.user.nickName, "" + item.user.userId);
            }
        });

    }

    //显示评论
    private void showCommDialog(final FindFollowBean item, final BaseViewHolder helper) {
        // Requires the context to be a FragmentActivity, since the comment sheet is a support
        // DialogFragment.
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Requests the comment sheet for this video in the white theme and shows it with a fade
        // transition under the tag "ads".
        CommDialogFragment instance = CommDialogFragment.getInstance(item.videoId + "", CommDialogFragment.DialogTheme.WHITE, false);
        instance.show(fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE), "ads");
        instance.setOnCommentsUpdate(new CommDialogFragment.OnCommentsUpdate() {
            @Override
            public void onCommentsUpdate(int totalComments) {
                // Stores the new total on the item as well as the view, so a later rebind shows
                // the updated count.
                item.reviewerCount = totalComments;
                helper.setText(R.id.focus_comm, FormUnitUtils.form(item.reviewerCount, "w"));
            }
        });
    }

    //播放视频
    private void playVideo(FindFollowBean item) {
        // Builds the player's input from the item's video file, music name and cover.
        VideoBean videoBean = new VideoBean();
        videoBean.setFileName(item.fileName);
        videoBean.setMusicName(item.musicName);
        videoBean.setIcon(item.coverIcon);
        ActivityLauncher.startOnlyPlayerVideoActivity(context, videoBean);
    }

    //显示送礼物弹框
    private void showGiftDialog(final TextView mGift, final FindFollowBean item) {
        //显示礼物弹框
        giftDialog = new GiftDialog(context);
        giftDialog.setOnGiftSelectListener(new GiftDialog.OnGiftSelectListener() {
            @Override
            public void onGift(GiftBean bean, int selectGiftCount) {
                // Forwards the chosen gift id and count together with this card's video id.
                sendGift(mGift, item, item.videoId, bean.getId(), selectGiftCount);
            }
        });

        giftDialog.setOnShowListener(new GiftDialog.OnShowListener() {
            @Override
            public void onShowing(boolean isShow) {
                mGift.setEnabled(true);
            }
        });
        giftDialog.show();
    }

    /**
     * 赠送礼物
     */
    private void sendGift(final TextView mGift, final FindFollowBean item, long videoId, String giftId, int count) {
        // On success the counter shows the server's videoTicketSum rather than a local increment,
        // and the returned diamond balance and level are copied into the dialog and UserData.
        Https.getInstance().sendVideoGift(item.user.userId, videoId, giftId, count, new HttpsCallback.OnResponseCallback<SendVideoGiftBean>() {
            @Override
            public void onSucceed(SendVideoGiftBean entity) {
                ToastUtils.showToast(context, "礼物赠送成功");
                long videoTicketSum = Long.valueOf(entity.getVideoTicketSum());
                //更新用户钻石数量
                if (giftDialog != null) {
                    giftDialog.setDiamond(entity.getDiamond());
                }
                //更新视频票数
                mGift.setText(FormUnitUtils.form(BigDecimal.valueOf(videoTicketSum), "w"));
                UserData.setDiamond(entity.getDiamond());
                UserData.setLevel(Integer.valueOf(entity.getLevel()));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //点赞
    private void userLike(final TextView mLike, final int type, final FindFollowBean item) {
        // A card with user id 0 ignores the tap; a user's own video shows a toast and sends no
        // request.
        if (item.user.userId == 0) {
            return;
        }
        if (item.user.userId == UserData.getUid()) {
            ToastUtils.showToast(context, "不能喜欢自己的作品哦~");
            return;
        }
        Https.getInstance().videoLike(item.videoId, type, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                // Local state changes only when the server answers true: like becomes type and
                // praiseCount moves by one, so 41 with type 1 becomes 42 and with type 0 becomes
                // 40.
                if (entity && item.user.userId != UserData.getUid()) {
                    item.like = type == 1 ? 1 : 0;
                    item.praiseCount += type == 1 ? 1 : -1;
                    String priaise = FormUnitUtils.form(BigDecimal.valueOf(item.praiseCount), "w");
                    mLike.setText(priaise);
                    setDrawable(mLike, type == 1 ? true : false);
                    mLike.setEnabled(true);

                }
            }

            @Override
            public void onFinish() {
                // Re-enabling here as well covers a false response, for which onSucceed leaves the
                // button alone.
                mLike.setEnabled(true);
            }
        });

    }

    //设置喜欢的爱心图标
    private void setDrawable(TextView mLike, boolean isLike) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first or the icon would not show; it is placed on the left.
        Drawable drawable;
        if (isLike){
            drawable = context.getResources().getDrawable(R.mipmap.dynamic_heart_copy);
        }else {
            drawable = context.getResources().getDrawable(R.mipmap.focus_like);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mLike.setCompoundDrawables(drawable, null, null, null);
    }

    //转发
    private void shareVideo(final TextView mShare, final FindFollowBean item, final QmzhImageView mUserIcon) {
        // Sets the app-wide share tag to 1, the value shareRedWarsCallback compares against.
        App.getContext().setShareTag(1);
        initShareDialog(mShare, item, mUserIcon);
    }

    private void initShareDialog(final TextView mShare, final FindFollowBean mFindFollowBean, final QmzhImageView mUserIcon) {
        // The share dialog opens only after the earnings lookup returns a non-null result; the
        // earning is passed on as a string for the dialog's money field.
        Https.getInstance().getDistributionInfo(new HttpsCallback.OnResponseCallback<EarningInfoBean>() {
            @Override
            public void onSucceed(EarningInfoBean entity) {
                if (entity != null) {
                    if (TextUtils.isEmpty(String.valueOf(entity.getEarning()))) {
                        entity.setEarning(new BigDecimal(0));
                    }
                    // Registers this adapter's callback on the ShareCallbackListener singleton
                    // before the dialog opens.
                    ShareCallbackListener.getInstance().setOnListener(shareRedWarsCallback);
                    showShareDialog(mShare, String.valueOf(entity.getEarning()), mFindFollowBean, mUserIcon);
                    mShare.setEnabled(true);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    ShareCallbackListener.Listener shareRedWarsCallback = new ShareCallbackListener.Listener() {
        @Override
        public void onCallback(RedBagBean redBagBean) {
            if (App.getContext().getShareTag() == 1) {
            }

        }
    };

    private void showShareDialog(final TextView mShare, final String incomeTotal, final FindFollowBean mFindFollowBean, QmzhImageView mUserIcon) {
        // ShareHttp is a shared singleton, so client type 1, this video's creator, type 2 and the
        // video id as share id must be set before the dialog uses them.
        ShareHttp.getInstance().setClientType(1);
        ShareHttp.getInstance().setCreatorId(String.valueOf(mFindFollowBean.user.userId));
        ShareHttp.getInstance().setType(2);
        ShareHttp.getInstance().setShareId(String.valueOf(mFindFollowBean.videoId));
        // The dialog is a shared instance; init runs before the setters so values from an earlier
        // share are not carried over.
        VideoShareDialog dialog = VideoShareDialog.getInstance();
        dialog.init();
        dialog.setNickname(mFindFollowBean.introduction);
        dialog.setView(mUserIcon);
        dialog.setVideoMoey(incomeTotal);
        dialog.setAvatar(mFindFollowBean.user.icon);//头像
        dialog.setNickname(UserData.getNickName());//昵称
        // For video 77, current user 5 and creator 9 the URL ends with
        // 77&parent_id=5&creator_id=9&client_type=1, appended to VIDEO_SHARE_URL.
        dialog.setShareUrl(NewUrl.VIDEO_SHARE_URL + mFindFollowBean.videoId + "&parent_id=" + UserData.getUid()
                + "&creator_id=" + mFindFollowBean.user.userId + "&client_type=1");
        dialog.setOnClickListener(new VideoShareDialog.OnClickListener() {
            @Override
            public void onSaveClick() {
                // Saving starts the chain getUserInfo, downVideo, addWatermark.
                getUserInfo(mFindFollowBean);
            }
        });
        dialog.setOnShowListener(new VideoShareDialog.OnShowListener() {
            @Override
            public void onShowing(boolean isShow) {
                mShare.setEnabled(true);
            }
        });
        dialog.show();
    }

    //获取用户信息
    private void getUserInfo(final FindFollowBean find) {
        Https.getInstance().getUserInfo(String.valueOf(find.user.userId), new HttpsCallback.OnResponseCallback<UserInfoBean>() {
            @Override
            public void onSucceed(UserInfoBean entity) {
                // Kept in the field before the download starts because the watermark step runs
                // later in a separate callback.
                userInfoBean = entity;
                downVideo(find);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void downVideo(final FindFollowBean find) {
        FTLog.d(Tag.videoItemView, "downVideo 下载小视频");
        // A relative folder name handed to NewDownLoadApk, which decides where it lives.
        String dirPath = "downlodVideo";
        NewDownLoadApk newDownLoadApk = new NewDownLoadApk(context, dirPath);
        newDownLoadApk.initDownLoad();
        newDownLoadApk.setNewDownLoaderApkLitener(new NewDownLoadApk.NewDownLoaderApkLitener() {
            @Override
            public void onFail(String url, DownloadFileInfo downloadFileInfo, OnFileDownloadStatusListener.FileDownloadStatusFailReason failReason) {
                // On failure the activity's loading indicator is closed and a centred toast
                // reports that the download failed.
                FTLog.d(Tag.videoItemView, "downVideo onFail");
                ((BarActivity) context).dismissLoading();
                ((BarActivity) context).showCenterToast("下载失败");
            }

            @Override
            public void onSuccess(File file) {
                FTLog.d(Tag.videoItemView, "downVideo onSuccess");
                // The watermark step shows its own dialog, so the activity's download indicator is
                // closed right after it starts.
                addWatermark(file);
                ((BarActivity) context).dismissLoading();
            }

            @Override
            public void onDowning(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {

            }

            @Override
            public void onWaiting(DownloadFileInfo downloadFileInfo) {
                // Waiting shows the activity's loading indicator, which the fail and success
                // callbacks close.
                FTLog.d(Tag.videoItemView, "downVideo onWaiting");
                ((BarActivity) context).showTMLoading("");
            }
        });
        // The video's fileName is used as the download source.
        newDownLoadApk.startDown(find.fileName);
    }

    private void addWatermark(File mfile) {
        Log.e("水印图片" + mfile);
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        // Width and height come from the file's metadata strings parsed to int and are passed to
        // WatermarkUtils in width, height order.
        retr.setDataSource(mfile.getAbsolutePath());
        int height = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int width = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        WatermarkUtils watermarkUtils = new WatermarkUtils((Activity) context, mfile, width, height);
        // The watermark image merges the text "ID:" plus the fetched user's number with the logo
        // resource.
        Bitmap bitmap = WatermarkBitmap.mergeWatermark(context,"ID:" + userInfoBean.getNumber(), R.mipmap.watermark_logo);
        watermarkUtils.addWatermark(userInfoBean.getNumber(), bitmap, new EditVideoUtils.OnCompileListener() {
            @Override
            public void onStart() {
                showLoading("保存中");
            }

            @Override
            public void onFinish(String savedPath) {
                dismissLoading();
                // A media-scanner broadcast for the saved path makes the new video visible to
                // gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(savedPath)));
                context.sendBroadcast(intent);
                ToastUtils.showToast(context, "保存成功");
            }

            @Override
            public void onFailed() {
                dismissLoading();
                ToastUtils.showToast(context, "保存失败");
            }
        });
    }

    /**
     * Creates the dialog on first use only, then updates its text and shows it again.
     */
    public void showLoading(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        mLoadingDialog.setContent(content);
        mLoadingDialog.show();
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
