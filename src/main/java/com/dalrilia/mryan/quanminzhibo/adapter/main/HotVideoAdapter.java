/*
 * Feeds a RecyclerView of full-screen short-video items. setData appends pages of VideoBean to
 * mVideoList, onCreateViewHolder inflates the one centre layout, and onBindViewHolder fills
 * avatar, verified badge, counts, title, music line, shake icon and PK or append buttons from the
 * bean at that position. Taps on the item become HotItemListener calls carrying an adapter
 * position. On the video area a 300 ms timer tells a single tap, which toggles play, from a double
 * tap, which plays the like animation. Adapter-wide state is shared by every item: the videoBean
 * written during binding, the last touch point, the tap timer and the play flag.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.main;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoAnimationUtils;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoDataOutHolder;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.plugin.QmzbMediaView;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;
import java.util.List;

public class HotVideoAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * getItemViewType returns ITEM_TYPE_CENTER for every position, so only the centre holder is
     * created; the other two cases leave the holder null.
     */
    public static final int ITEM_TYPE_FIRST = 1;
    public static final int ITEM_TYPE_CENTER = 0;
    public static final int ITEM_TYPE_LAST = 2;


    private Context context;
    private int clickPosition;
    private LayoutInflater inflater;

    /**
     * The backing list for every position; setData only appends to it and resetData empties it.
     */
    private List<VideoBean> mVideoList = new ArrayList<>();
    private HotItemListener videoAdapterItemListener;
    /**
     * Width and height in pixels, used by adapterScreen; 1080 and 1920 apply until
     * setDisplayMetrics is called.
     */
    private int screenWide = 1080;

    public HotVideoAdapter(Context context, HotItemListener videoAdapterItemListener) {
        this.context = context;
        this.videoAdapterItemListener = videoAdapterItemListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the list and redraws everything, so that the next setData takes its full-refresh
     * branch.
     */
    public void resetData() {
        mVideoList.clear();
        notifyDataSetChanged();
    }

    /**
     * A null page is ignored. If items already exist, the new page is appended and only its range
     * is announced. For example, with 10 items and 5 new ones, positions 10 to 14 are inserted. An
     * empty list takes the full notifyDataSetChanged path instead.
     */
    public void setData(List<VideoBean> mData) {
        if (mData != null) {
            if (mVideoList.size() > 0) {
                int start = mVideoList.size();
                mVideoList.addAll(mData);
                notifyItemRangeInserted(start, mData.size());
            } else {
                mVideoList.addAll(mData);
                notifyDataSetChanged();
            }
        }
    }

    private int screenHigh = 1920;
    /**
     * Must be called before holders are created, since each holder sizes its media view only once,
     * in its constructor.
     */
    public void setDisplayMetrics(int wide, int high) {
        screenWide = wide;
        screenHigh = high;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_FIRST:

                break;
            case ITEM_TYPE_CENTER:
                View view = inflater.inflate(R.layout.item_video_detail_center, parent, false);
                viewHolder = new SeekDetailCenterViewHolder(view);
                break;
            case ITEM_TYPE_LAST:

                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SeekDetailCenterViewHolder) {
            // Sets the adapter-wide videoBean, which initMusicViewAnim reads further down, so this
            // assignment must come first.
            videoBean = mVideoList.get(position);
            final SeekDetailCenterViewHolder centerHolder = (SeekDetailCenterViewHolder) holder;
            centerHolder._id = videoBean.getId();
            // fileName is copied into a final local so the delayed task, run 1000 ms later on this
            // thread, passes the name from this bind to the holder's VideoDataOutHolder.
            if(InitDataConfigMgr.getInstance().isOpenVideoCfg){
                final String fileName = videoBean.getFileName();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        centerHolder.videoLogHolder.setVideoView(fileName);
                    }
                },1000);
            }
            String backUrl = videoBean.getIcon();
            centerHolder.mClickPLayer.setVisibility(View.GONE);
            ImageLoader.smallVideoBackground(context, backUrl, centerHolder.center_video.mBackground);
            isLike =videoBean.isLike();
            String  user_head=videoBean.getUser().getIcon();
            ImageLoader.avatar(context,user_head, centerHolder.mIconView.getBigCircleImageView());
            // The small badge image starts hidden, and the block below shows it only when an
            // identification icon URL exists and its status is 1.
            centerHolder.mIconView.SmallHide(true);
            centerHolder.mIconView.setBorderWidth(10);
            centerHolder.mIconView.setBorderColor(R.color.clear);
            try{
                if(!TextUtils.isEmpty(videoBean.getUser().getvIdentificationResVo().getvIconUrl())){
                    if(videoBean.getUser().getvIdentificationResVo().getStatus() == 1){
                        centerHolder.mIconView.SmallHide(false);
                        ImageLoader.avatar(context, videoBean.getUser().getvIdentificationResVo().getvIconUrl(),centerHolder.mIconView.getSmallCircleImageView());
                    }else{
                        centerHolder.mIconView.SmallHide(true);
                    }
                }else{
                    centerHolder.mIconView.SmallHide(true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            centerHolder.mNickName.setText(videoBean.getUser().getNickName());
            if (videoBean.getRoom() !=null){
                // A room with status 1 shows the live label. Any other status, or no room at all,
                // keeps its space with INVISIBLE rather than GONE.
                centerHolder.mLivingView.setVisibility(videoBean.getRoom().getStatus() == 1?View.VISIBLE:View.INVISIBLE);
            } else {
                centerHolder.mLivingView.setVisibility(View.INVISIBLE);
            }
            centerHolder.mVideoTitle.setText(videoBean.getTitle());
            // Empty title or introduction collapses its text view with GONE, so the lines below
            // move up.
            centerHolder.mVideoTitle.setVisibility(TextUtils.isEmpty(videoBean.getTitle()) ? View.GONE : View.VISIBLE);

            centerHolder.mVideoContent.setText(videoBean.getIntroduction());
            centerHolder.mVideoContent.setVisibility(TextUtils.isEmpty(videoBean.getIntroduction()) ? View.GONE : View.VISIBLE);


            initMusicViewAnim(centerHolder);
            centerHolder.mMsgCountView.setText(FormUnitUtils.formOne(videoBean.getReviewerCount(), "w"));
            centerHolder.mGiftCountView.setText(FormUnitUtils.formOne(videoBean.getTicketCount(), "w"));
            centerHolder.mShareCountView.setText(FormUnitUtils.formOne(videoBean.getShareCount(), "w"));

            Log.e("获取数量"+centerHolder .mLikeCountView.getText());
            // Shake states 1 and 4 show one icon and states 2, 3 and 5 show the other; any other
            // state hides the activity view.
            if(ShakeManager.INSTANCE.getState() == 1 || ShakeManager.INSTANCE.getState() == 4 ){
                centerHolder.vActivity .setImageResource(R.drawable.shake_can);
                centerHolder.vActivity .setVisibility(View.VISIBLE);
            }else if(ShakeManager.INSTANCE.getState() == 2 || ShakeManager.INSTANCE.getState() == 3 || ShakeManager.INSTANCE.getState() == 5 ){
                centerHolder.vActivity .setImageResource(R.drawable.shake_can_not);
                centerHolder.vActivity .setVisibility(View.VISIBLE);
            }else{
                centerHolder.vActivity .setVisibility(View.GONE);
            }
            // typeStatus 1 shows only the PK layout, 2 shows only the append layout, and any other
            // value hides both.
            if(videoBean.getTypeStatus()==1){
                centerHolder.vAppendLayout.setVisibility(View.GONE);
                centerHolder.vPkLayout.setVisibility(View.VISIBLE);
            }else if(videoBean.getTypeStatus()==2){
                centerHolder.vAppendLayout.setVisibility(View.VISIBLE);
                centerHolder.vPkLayout.setVisibility(View.GONE);
            }else{
                centerHolder.vAppendLayout.setVisibility(View.GONE);
                centerHolder.vPkLayout.setVisibility(View.GONE);
            }
            centerHolder.vActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShakeManager.INSTANCE.clickShakeImg();
                }
            });
            // Records the touch point before the click fires, so that a double-tap animation can
            // start where the finger landed.
            centerHolder.mVideoLayout.setOnTouchListener(rootLayoutTouchListener);
            centerHolder.mClickPLayer.setVisibility(View.GONE);

            // These tags store the bound position; the holder's onClick reads the avatar's tag
            // back as an Integer.
            centerHolder.mFollowView.setTag(position);
            centerHolder.mIconView.setTag(position);
            centerHolder.mMsgCountView.setTag(position);
            centerHolder.mShareCountView.setTag(position);
            centerHolder.mLikeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like layout is made unclickable before the listener is told, which
                    // blocks repeated like taps.
                    centerHolder.mLikeLayout.setClickable(false);
                    videoAdapterItemListener.clickLike(position);
                }
            });
            centerHolder.mVideoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDoubleClick(centerHolder);
                }
            });
            centerHolder.mGiftCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGiftDialog(centerHolder);
                }
            });
            centerHolder.mLikeCountView.setText(FormUnitUtils.formOne(videoBean.getPraiseCount(), "w"));
            if (videoBean.isLike()) {
                centerHolder.mLikeImage.setImageResource(R.drawable.video_zan_click);
            } else if (!videoBean.isLike()) {
                centerHolder.mLikeImage.setImageResource(R.drawable.video_zan);
            }
            // Starts an asynchronous follow check for this bean; the result may arrive after the
            // holder has been rebound.
            initIsFollowHim(videoBean,centerHolder.mFollowView);
            backUrl = videoBean.getIcon();
            ImageLoader.smallVideoBackground(context, backUrl, centerHolder.center_video.mBackground);
        }
    }
    /**
     * The bean is stored as a tag on the follow view, and the callback compares it by identity. If
     * the view now carries another bean, the stale answer is dropped. A true answer hides the
     * follow button; false shows it with the add icon.
     */
    public void initIsFollowHim(VideoBean videoBean,ImageView mFollowView) {
        FTLog.d(Tag.ChoicenessFragment,"initIsFollowHim");
        mFollowView.setTag(R.id.video_follow, videoBean);
        Https.getInstance().getFollowHim(videoBean.getUser().getUserId(), new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                FTLog.d(Tag.ChoicenessFragment,"initIsFollowHim onSucceed entity:"+entity);
                if (mFollowView.getTag(R.id.video_follow) != videoBean) {
                    return;
                }
                if (entity == true) {
                    mFollowView.setVisibility(View.GONE);
                    mFollowView.setImageResource(R.drawable.video_add_finish);
                } else {
                    mFollowView.setVisibility(View.VISIBLE);
                    mFollowView.setImageResource(R.drawable.video_add);
                }
            }

            @Override
            public void onFinish() {
                FTLog.d(Tag.ChoicenessFragment,"initIsFollowHim onFinish");
            }
        });
    }

    /**
     * Uses the adapter-wide videoBean set in onBindViewHolder. Without a song name it shows the
     * author's nickname in a fixed phrase, and both texts get the same run of trailing spaces.
     */
    private void initMusicViewAnim(SeekDetailCenterViewHolder centerHolder) {
        String songName = videoBean.getMusicName();

        if (!TextUtils.isEmpty(songName)) {
            centerHolder.mMusicName.setText(songName + "                  ");
        }else{
            centerHolder.mMusicName.setText("@" + videoBean.getUser().getNickName() + "创作的原声" + "                  ");
        }

    }

    /**
     * Tap state shared by every item: the time of the last tap, whether a double tap was seen, and
     * the pending single-tap task.
     */
    private boolean isDoubleClick;
    private long firstClickTime;
    private Handler doubleClickHandler;
    private Runnable doubleClickRunnable;
    private long doubleClickInterval = 300;

    /**
     * Taps less than 300 ms apart count as a double tap. For taps at 1000 and 1200 ms, the
     * interval of 200 triggers the like animation and sets isDoubleClick, so the pending
     * single-tap task does nothing. A lone tap waits 300 ms and then toggles play. Because
     * firstClickTime starts at 0, the first tap is always treated as single.
     */
    private void onDoubleClick(final SeekDetailCenterViewHolder centerHolder) {
        long secondClickTime = System.currentTimeMillis();
        long currentInterval = secondClickTime - firstClickTime;
        if (currentInterval < doubleClickInterval) {
            startAnimation(centerHolder);
            isDoubleClick = true;
        } else {
            checkClick(centerHolder.getAdapterPosition());
        }
        firstClickTime = secondClickTime;
    }
    /**
     * Any earlier pending task is cancelled first, so only the newest single tap can toggle play.
     * The task clears isDoubleClick instead of toggling when a double tap arrived within the wait.
     */
    private void checkClick(final int clickPosition) {
        if (doubleClickHandler != null) {
            doubleClickHandler.removeCallbacks(doubleClickRunnable);
            doubleClickRunnable = null;
        }
        doubleClickHandler = new Handler();
        doubleClickRunnable = new Runnable() {
            @Override
            public void run() {
                if (isDoubleClick) {
                    isDoubleClick = false;
                } else {
                    changePlayState(clickPosition);
                    if (doubleClickHandler != null) {
                        doubleClickHandler.removeCallbacks(doubleClickRunnable);
                    }
                }
            }
        };
        doubleClickHandler.postDelayed(doubleClickRunnable, doubleClickInterval);
    }
    private boolean isVideoPlay = true;

    /**
     * Reports the current flag and then flips it, so the first single tap sends true, the next
     * sends false, and so on. The flag is shared across items, not kept per video.
     */
    private void changePlayState(final int clickPosition) {

        if (isVideoPlay) {
            videoAdapterItemListener.clickPlayer(isVideoPlay, clickPosition);
            isVideoPlay = false;
        } else if (!isVideoPlay) {
            videoAdapterItemListener.clickPlayer(isVideoPlay, clickPosition);
            isVideoPlay = true;
        }
    }

    private void startAnimation(SeekDetailCenterViewHolder centerHolder) {
        videoAdapterItemListener.clickDouble(centerHolder.getAdapterPosition());
        VideoAnimationUtils.doubleClickLike(centerHolder.mVideoLayout, touchX, touchY);
    }

    private float touchX;
    private float touchY;
    /**
     * Returns false so the event still reaches the click listener; only the coordinates are
     * captured.
     */
    private View.OnTouchListener rootLayoutTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchX = event.getX();
            touchY = event.getY();
            return false;
        }
    };
    private boolean isLike = false;

    /**
     * The gift count view stays unclickable until the dialog reports it is showing, which stops a
     * second tap from opening another dialog. Each call replaces the shared giftDialog field, and
     * the gift callback passes the field's current dialog.
     */
    private void showGiftDialog(final SeekDetailCenterViewHolder centerHolder) {
        centerHolder.mGiftCountView.setClickable(false);
        giftDialog = new GiftDialog(context);
        giftDialog.setOnGiftSelectListener(new GiftDialog.OnGiftSelectListener() {
            @Override
            public void onGift(GiftBean bean, int selectGiftCount) {
                videoAdapterItemListener.clickGift(bean.getId(), selectGiftCount, giftDialog, centerHolder.getAdapterPosition());
            }

        });
        giftDialog.setOnShowListener(new GiftDialog.OnShowListener() {
            @Override
            public void onShowing(boolean isShow) {
                centerHolder.mGiftCountView.setClickable(true);
            }
        });
        giftDialog.show();
    }

    /**
     * 礼物列表
     */
    private GiftDialog giftDialog;

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    /**
     * Returns the backing list itself, so callers that change it must notify the adapter.
     */
    public List<VideoBean> getData() {
        return mVideoList;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_CENTER;
    }

    private int msgPage;
    private long firstTime = 0;
    private UserInfoBean userInfoBean;

    public class SeekDetailCenterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.seek_detail_video)
        public QmzbMediaView center_video;

        @BindView(R.id.video_layout)
        public RelativeLayout mVideoLayout;

        @BindView(R.id.video_avatar)
        public QmzhImageView mIconView;

        @BindView(R.id.video_follow)
        public ImageView mFollowView;

        @BindView(R.id.video_living)
        public ImageView mLiviingImage;

        @BindView(R.id.video_music_anim)
        public ImageView mMusicImage;

        @BindView(R.id.video_nickname)
        public TextView mNickName;

        @BindView(R.id.video_title)
        public TextView mVideoTitle;

        @BindView(R.id.video_summary)
        public TextView mVideoContent;

        @BindView(R.id.video_music_name)
        public TextView mMusicName;

        @BindView(R.id.video_like_count)
        public TextView mLikeCountView;

        @BindView(R.id.video_msg_count)
        public TextView mMsgCountView;

        @BindView(R.id.video_share_count)
        public TextView mShareCountView;

        @BindView(R.id.video_gift_count)
        public TextView mGiftCountView;

        @BindView(R.id.video_like_layout)
        public LinearLayout mLikeLayout;

        @BindView(R.id.video_like_icon)
        public ImageView mLikeImage;

        @BindView(R.id.video_player)
        public ImageView mClickPLayer;

        @BindView(R.id.video_background)
        public ImageView vBackground;
        @BindView(R.id.video_activity)
        ImageView vActivity;
        @BindView(R.id.video_live_state)
        TextView mLivingView;

        @BindView(R.id.video_append_layout)
        LinearLayout vAppendLayout;

        @BindView(R.id.video_pk_layout)
        LinearLayout vPkLayout;

        @BindView(R.id.rv_data)
        RecyclerView mPopDataRcy;
        public long _id;
        VideoDataOutHolder videoLogHolder;

        /**
         * ButterKnife.bind must run first, because the next two lines use mPopDataRcy and
         * center_video, which it fills.
         */
        SeekDetailCenterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            videoLogHolder=new VideoDataOutHolder(context,mPopDataRcy);
            adapterScreen(center_video);

        }

        /**
         * The value is written into the message count only when it is positive; zero or less
         * leaves the old text.
         */
        public void notifyItem(int position) {
            if (position > 0) {
                mMsgCountView.setText(String.valueOf(position));
            }
        }
        /**
         * Reloads the background from the bean at the current adapter position. This needs a
         * holder bound at a valid position, since the index goes straight to mVideoList.get.
         */
        public void notifyBackGound() {
            int position = getAdapterPosition();
            VideoBean _videoBean = mVideoList.get(position);
            FTLog.d("ChoicenessFragment","notifyBackGound>>>"+_videoBean.getUser().getNickName()+">>"+_videoBean.getTitle()+">>"+_videoBean.getIntroduction());

            String backUrl = _videoBean.getIcon();
            ImageLoader.smallVideoBackground(context, backUrl, center_video.mBackground);
        }
        @OnClick({R.id.video_msg_count, R.id.video_share_count,
                  R.id.video_avatar, R.id.video_follow,R.id.video_append_layout,R.id.video_pk_layout})
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.video_msg_count:
                    videoAdapterItemListener.clickComm(getAdapterPosition());
                    break;
                case R.id.video_share_count:
                    videoAdapterItemListener.clickShare(getAdapterPosition());
                    break;
                case R.id.video_avatar:
                    // Reads back the position tag set during bind and stores it in the adapter's
                    // clickPosition, while the listener receives getAdapterPosition.
                    int position = (int) v.getTag();
                    clickPosition = position;
                    videoAdapterItemListener.clickIcon(getAdapterPosition());
                    break;
                case R.id.video_follow:
                    videoAdapterItemListener.clickFollow(getAdapterPosition());
                    break;
                case R.id.video_append_layout:
                    // The append and PK buttons open their screens with the id of the video at
                    // this holder's current position.
                    ActivityLauncher.startVideoAppendLoongActivity(context,mVideoList.get(getAdapterPosition()).getId());
                    break;
                case R.id.video_pk_layout:
                    ActivityLauncher.startVideoPkListActivity(context,mVideoList.get(getAdapterPosition()).getId());
                    break;
            }
        }
    }

    /**
     * Sizes the media view to fill the screen at a 540×960 ratio, cropping whichever side
     * overflows. With the default 1080×1920, both ratios are 0.5625, so the view gets 1080×1920. A
     * 1080×2340 screen (0.4615) keeps the height and takes a width of (int)(2340×0.5625) = 1316. A
     * 1200×1600 screen (0.75) keeps the width and takes a height of (int)(1200/0.5625) = 2133.
     */
    public void adapterScreen(QmzbMediaView view) {
        int videoWide = 540;
        int videoHigh = 960;

        float videoScale =(float) videoWide / videoHigh;

        float screenScale = (float)screenWide / (float)screenHigh;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (videoScale >= screenScale) {
            lp.width = (int) (screenHigh * videoScale);
            lp.height = screenHigh;
        }else{
            lp.width = screenWide;
            lp.height = (int) (screenWide / videoScale);
        }
        view.setLayoutParams(lp);
    }
    private VideoDataOutHolder videoLogHolder;

    /**
     * Receives each item action with the adapter position it came from; the adapter itself only
     * sets views and timing state.
     */
    public interface HotItemListener {
        void clickPlayer(boolean isPlayer, int position);

        void clickGift(String id, int giftCount, GiftDialog giftDialog, int position);

        void clickLike(int position);

        void clickDouble(int position);

        void clickIcon(int position);

        void clickFollow(int position);

        void clickComm(int position);

        void clickShare(int position);
    }

    /**
     * Bean of the item most recently bound, shared by all holders; it is not necessarily the item
     * a later click belongs to.
     */
    public VideoBean videoBean;

}
