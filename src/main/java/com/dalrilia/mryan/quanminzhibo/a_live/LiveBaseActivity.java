/*
 * Builds the shared screen for an anchor's live broadcast. onCreate sets the activity_ws_live
 * layout and binds the annotated views, then inflates two detached layouts by hand: the
 * interaction page (view_live_pager2) and the room-creation page (view_live_start). Last, it reads
 * the stream-pusher config and passes it back into SPManager.init. Nearly every clickable child of
 * both inflated pages reports to this activity's onClick, which is empty here and can be
 * overridden by subclasses. MyPagerAdapter shows the interaction page behind a blank first page,
 * and enterChatSuccess fills the room-ID label once the chat room is joined.
 */
package com.dalrilia.mryan.quanminzhibo.a_live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chinanetcenter.StreamPusher.sdk.SPConfig;
import com.chinanetcenter.StreamPusher.sdk.SPManager;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatRoomUtils;
import com.dalrilia.mryan.quanminzhibo.u_view.BgmView;
import com.dalrilia.mryan.quanminzhibo.u_view.FullTitleView;
import com.dalrilia.mryan.quanminzhibo.u_view.PeriscopeLayout;
import com.dalrilia.mryan.quanminzhibo.z_util.EditTextViewUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.alberio.wsrtc.sdk.WSSurfaceView;

/**
 * 主播 直播
 */
public abstract class LiveBaseActivity extends BarActivity implements  View.OnClickListener, ChatRoomUtils.OnChatUnifyListener, View.OnTouchListener {
    @BindView(R.id.live_surface_view)
    WSSurfaceView liveSurfaceView;
    @BindView(R.id.live_rl)
    DrawerLayout liveRl;
    /**
     * Root of the interaction page. It is not part of the activity layout and has no parent until
     * MyPagerAdapter adds it, so every pager2 field below is looked up from it instead of through
     * ButterKnife.
     */
    protected View viewPager2;
    @BindView(R.id.live_full_view)
    FullTitleView liveFullView;
    @BindView(R.id.live_bgm_view)
    BgmView bgmView;
    /**
     * 滑动解锁
     */
    @BindView(R.id.live_slippery)
    RelativeLayout liveSlippery;
    /**
     * 大礼物
     */
    @BindView(R.id.live_gift_anim)
    ImageView liveBigGiftView;
    @BindView(R.id.live_iv_close)
    ImageView ivClose;
    /**
     * 弹幕
     */
    @BindView(R.id.view_bullet_layout)
    ViewGroup viewBulletLayout;
    @BindView(R.id.live_gift_title)
    ViewGroup liveGiftTitle;
    /**
     * 红包
     */
    @BindView(R.id.live_red_packet)
    ViewGroup liveRedPacket;
    @BindView(R.id.live_periscope)
    PeriscopeLayout livePeriscope;

    /**
     * 下面这些是pager2里面的控件
     */
    protected RoundedImageView liveViewHead;
    protected TextView liveViewName;
    protected TextView liveViewCount;
    protected TextView liveViewNum;
    protected ImageView liveLinkMic;
    protected RelativeLayout liveLinkMicBg;
    protected TextView micCount;
    protected LinearLayout inRoomLayout;
    protected RecyclerView liveViewRv;
    protected RecyclerView msgRv;
    protected LinearLayout liveMoneyLayout;
    protected LinearLayout liveHead;
    protected TextView liveViewMoney;
    protected TextView liveViewId;
    protected ImageView liveViewMsg;
    protected ImageView redPacket2;
    protected ImageView redPacket3;
    protected ImageView redBagIv;
    protected LinearLayout redBagLayout;
    protected RoundedImageView redBagAvatar;
    protected TextView redBagTime;

    /**
     * 小礼物
     */
    protected ViewGroup giftSmall;
    /**
     * Read from SPManager.getConfig() and handed straight back to SPManager.init in onCreate.
     */
    private SPConfig mSpConfig;
    /**
     * Inflated without a parent in initStartView, so it is shown only once some container adds it.
     */
    protected View createRoomView;
    protected TextView liveStartType;
    protected EditText liveStartRoomName;
    protected TextView liveStartCity;

    /**
     * The order matters. setContentView must run before ButterKnife.bind because binding searches
     * the content views. initPager2View must run before initGiftView because initGiftView reads
     * viewPager2.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ws_live);
        ButterKnife.bind(this);
        initPager2View();
        initStartView();
        initGiftView();
        mSpConfig = SPManager.getConfig();
        SPManager.init(this, mSpConfig);
    }

    /**
     * The small-gift container sits inside the interaction page, not the activity layout, so it
     * has to be found through viewPager2.
     */
    private void initGiftView() {
        giftSmall = viewPager2.findViewById(R.id.gift_small);
    }

    private void initPager2View() {
        // With a null root, the layout_* attributes on the page's root are not applied until a
        // container adds the view.
        viewPager2 = LayoutInflater.from(this).inflate(R.layout.view_live_pager2, null);
        liveViewHead = viewPager2.findViewById(R.id.live_view_head);
        liveViewHead.setOnClickListener(this);
        liveViewName = viewPager2.findViewById(R.id.live_view_name);
        liveViewCount = viewPager2.findViewById(R.id.live_view_count);
        liveViewNum = viewPager2.findViewById(R.id.live_view_num);
        liveViewNum.setOnClickListener(this);
        liveViewRv = viewPager2.findViewById(R.id.live_view_rv);
        // The click listener goes on the same view that the next line stores in liveLinkMic.
        viewPager2.findViewById(R.id.live_view_mic).setOnClickListener(this);
        liveLinkMic = viewPager2.findViewById(R.id.live_view_mic);
        liveLinkMicBg = viewPager2.findViewById(R.id.live_link_mic_bg);
        micCount = viewPager2.findViewById(R.id.mic_count);
        // The link-mic counter starts hidden.
        micCount.setVisibility(View.GONE);
        inRoomLayout = viewPager2.findViewById(R.id.live_view_in_room_layout);
        // The viewer avatars scroll horizontally, while the message list below scrolls vertically.
        liveViewRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        liveViewMoney = viewPager2.findViewById(R.id.live_view_money);
        liveMoneyLayout = viewPager2.findViewById(R.id.live_ll_money);
        msgRv = viewPager2.findViewById(R.id.live_view_msg_rv);
        msgRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        liveMoneyLayout.setOnClickListener(this);

        liveViewId = viewPager2.findViewById(R.id.live_view_id);
        viewPager2.findViewById(R.id.live_view_chat).setOnClickListener(this);
        viewPager2.findViewById(R.id.live_view_function).setOnClickListener(this);
        viewPager2.findViewById(R.id.live_view_red).setOnClickListener(this);
        liveViewMsg = viewPager2.findViewById(R.id.live_view_msg);
        liveViewMsg.setOnClickListener(this);
        viewPager2.findViewById(R.id.live_view_quit).setOnClickListener(this);

        // Loads the current user's avatar into the head image at 100x100.
        ImageLoader.avatar(this, UserData.getAvatar(), 100, 100, liveViewHead);
        redBagLayout = viewPager2.findViewById(R.id.red_bag_layout);
        redBagIv = viewPager2.findViewById(R.id.red_bag_iv);
        redPacket2 = viewPager2.findViewById(R.id.red_packet_2);
        redPacket3 = viewPager2.findViewById(R.id.red_packet_3);
        redBagIv = viewPager2.findViewById(R.id.red_bag_iv);
        redBagLayout.setOnClickListener(this);
        redBagAvatar = viewPager2.findViewById(R.id.red_bag_avatar);
        redBagTime = viewPager2.findViewById(R.id.red_bag_time);
        // INVISIBLE rather than GONE, so the red-bag area keeps its space in the layout while
        // hidden.
        redBagLayout.setVisibility(View.INVISIBLE);
        liveHead = viewPager2.findViewById(R.id.video_live_head);
        viewPager2.findViewById(R.id.live_view_share).setOnClickListener(this);
        changeClickState(redBagLayout);
        // The inner layout and the page root both send their touches to onTouch.
        viewPager2.findViewById(R.id.view_live_layout).setOnTouchListener(this);

        viewPager2.setOnTouchListener(this);
    }

    /**
     * Returning false leaves each touch unconsumed, so the view's own handling and its parents
     * still receive the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Wires the room-creation page: city, type, the start and quit buttons, and the share targets
     * all report to onClick.
     */
    private void initStartView() {
        createRoomView = LayoutInflater.from(this).inflate(R.layout.view_live_start, null);
        liveStartCity = createRoomView.findViewById(R.id.live_start_city);
        liveStartCity.setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_pass).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_cut).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_quit).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_start).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_qq).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_wx).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_wb).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_space).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_pyq).setOnClickListener(this);
        liveStartRoomName = createRoomView.findViewById(R.id.live_start_room_name);

        liveStartType = createRoomView.findViewById(R.id.live_start_type);
        liveStartType.setOnClickListener(this);
        // The hint is the user's nickname followed by "的房间"; for example, the nickname "Ann" gives
        // "Ann的房间".
        liveStartRoomName.setHint(UserData.getNickName() + "的房间");
        EditTextViewUtils.EditTextViewListener(this, liveStartRoomName);
    }

    /**
     * Every listener registered in initPager2View and initStartView lands here.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Only the room ID reaches the UI, prefixed with "直播间ID：". The name, online count and
     * broadcast URL are only printed to standard output.
     */
    @Override
    public void enterChatSuccess(EnterChatRoomResultData data) {
        ChatRoomInfo roomInfo = data.getRoomInfo();
        liveViewId.setText("直播间ID：" + roomInfo.getRoomId());
        System.out.println("聊天室名称 " + roomInfo.getName());
        System.out.println(roomInfo.getOnlineUserCount());
        System.out.println("直播间拉流地址 - " + roomInfo.getBroadcastUrl());
    }


    /**
     * Serves a fixed two-page pager: page 0 is a blank View, so swiping away from page 1 hides the
     * interaction overlay.
     */
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * Created once, when the adapter is constructed, using the activity as its context.
         */
        private View viewBlank = new View(LiveBaseActivity.this);

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Position 0 adds the blank view and position 1 adds viewPager2; the same view is then
            // returned as that page's key.
            if (position == 0) container.addView(viewBlank);
            if (position == 1) container.addView(viewPager2);
            return position == 0 ? viewBlank : viewPager2;
        }
    }

}
