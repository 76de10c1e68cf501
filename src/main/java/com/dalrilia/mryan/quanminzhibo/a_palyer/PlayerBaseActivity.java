/*
 * Builds the base screen of a video player. It binds views from the activity layout, inflates a
 * separate overlay layout, and wires most of the overlay's buttons to this activity as click
 * listener. The overlay holds the host info, the red-packet bar, a message list and action
 * buttons. onCreate runs its steps in a fixed order: binding needs the content view, the drawer
 * setup and loading animation need bound fields, and the gift setup reads the overlay that
 * initView inflates. The overlay is not attached here; MyPagerAdapter supplies it as the second of
 * two pages, after an empty first page.
 */
package com.dalrilia.mryan.quanminzhibo.a_palyer;

import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.u_view.FullTitleView;
import com.dalrilia.mryan.quanminzhibo.u_view.PeriscopeLayout;
import com.dalrilia.mryan.quanminzhibo.u_view.QmxgView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alberio.wsrtc.sdk.WSSurfaceView;

/**
 * Registered as the click listener on the overlay's buttons, the head, money row and attention and
 * count views, so every one of those clicks arrives at onClick.
 */
public abstract class PlayerBaseActivity extends BarActivity implements View.OnClickListener {
    @BindView(R.id.player_my_main)
    DrawerLayout playerMain;
    @BindView(R.id.player_surface_view)
    WSSurfaceView playerSurfacView;
    @BindView(R.id.player_full_title)
    FullTitleView playerFullTitleView;
    @BindView(R.id.player_img)
    ImageView playerImg;
    @BindView(R.id.player_slippery)
    RelativeLayout playerSlippery;
    @BindView(R.id.player_gift_big)
    public ImageView playerGiftBig;
    @BindView(R.id.player_view_afk)
    LinearLayout playerViewAfk;
    @BindView(R.id.player_loading_iv)
    ImageView playerLoadingIv;
    @BindView(R.id.player_gift_title)
    ViewGroup playerGiftTitle;
    @BindView(R.id.player_periscope)
    PeriscopeLayout playerPeriscope;
    @BindView(R.id.player_red_packet)
    ViewGroup playerRedPacket;
    @BindView(R.id.rv_data)
    RecyclerView mPopDataRcy;

    /**
     * Root of the overlay inflated in initView; the protected view fields below, except
     * viewBulletLayout, are looked up inside it rather than in the activity layout.
     */
    protected View view;
    protected RoundedImageView viewHead;
    protected TextView viewName;
    protected TextView viewAttention;
    protected TextView viewNum;
    protected RecyclerView viewRv;

    protected ViewGroup viewBulletLayout;

    protected LinearLayout inRoomLayout;
    protected LinearLayout playerHead;
    protected ImageView playerViewMic;
    protected LinearLayout redBagLayout;
    protected TextView redBagTime;
    protected ImageView redBagIv;
    protected ViewGroup giftSmall;
    protected ImageView viewGift;

    protected RoundedImageView redBagAvatar;
    protected TextView viewCount;
    protected TextView viewId;
    protected ImageView redPacket2;
    protected ImageView redPacket3;
    protected TextView viewMoney;
    private LinearLayout llMoney;
    protected QmxgView playerQmxg;
    protected ImageView playerActivity;

    protected RecyclerView viewMsgRv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ws_player);
        // Must follow setContentView because the binding searches the window for the annotated
        // ids; the init calls after it rely on those fields being non-null.
        ButterKnife.bind(this);
        // Has to come before initGiftView, which reads gift_small from the overlay view inflated
        // here.
        initView();
        initMianMenu();
        initGiftView();
    }

    private void initMianMenu() {
        //去除抽屉侧边栏遮罩
        playerMain.setScrimColor(0);
        // Returning false leaves each touch unconsumed, so DrawerLayout's own touch handling still
        // receives it and drag gestures keep working.
        playerMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void initView() {
        // Looked up in the activity layout, unlike the fields that follow, which come from the
        // overlay.
        viewBulletLayout = (ViewGroup) findViewById(R.id.view_bullet_layout);
        // Inflated with a null parent, so the overlay stays detached and the layout_ attributes of
        // its XML root are not applied; it only appears once MyPagerAdapter adds it to a
        // container.
        view = LayoutInflater.from(this).inflate(R.layout.view_player_2, null);
        viewHead = (RoundedImageView) view.findViewById(R.id.player_view_head);
        viewName = (TextView) view.findViewById(R.id.player_view_name);
        viewAttention = (TextView) view.findViewById(R.id.player_view_attention);
        viewNum = (TextView) view.findViewById(R.id.player_view_num);
        viewRv = (RecyclerView) view.findViewById(R.id.player_view_rv);
        viewRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        // 红包
        redBagLayout = (LinearLayout) view.findViewById(R.id.red_bag_layout);
        redBagIv = (ImageView) view.findViewById(R.id.red_bag_iv);
        // INVISIBLE rather than GONE, so the red-packet bar keeps its space in the layout while
        // hidden.
        redBagLayout.setVisibility(View.INVISIBLE);
        changeClickState(redBagLayout);
        redBagLayout.setOnClickListener(this);
        redBagTime = (TextView) view.findViewById(R.id.red_bag_time);
        redBagAvatar = (RoundedImageView) view.findViewById(R.id.red_bag_avatar);
        // 主信息

        inRoomLayout = (LinearLayout) view.findViewById(R.id.player_view_in_room_layout);
        viewMoney = (TextView) view.findViewById(R.id.player_view_money);
        llMoney = (LinearLayout) view.findViewById(R.id.player_ll_money);
        playerHead = (LinearLayout) view.findViewById(R.id.video_player_head);
        viewCount = (TextView) view.findViewById(R.id.player_view_count);
        viewId = (TextView) view.findViewById(R.id.player_view_id);
        redPacket2 = (ImageView) view.findViewById(R.id.player_red_packet_2);
        redPacket3 = (ImageView) view.findViewById(R.id.player_red_packet_3);
        // 文言
        viewMsgRv = (RecyclerView) view.findViewById(R.id.player_view_msg_rv);
        playerQmxg = (QmxgView) view.findViewById(R.id.player_qmxg);
        playerActivity = (ImageView) view.findViewById(R.id.player_activity);
        viewMsgRv.setLayoutManager(new LinearLayoutManager(PlayerBaseActivity.this, LinearLayoutManager.VERTICAL, false));
        // button
        view.findViewById(R.id.player_view_chat).setOnClickListener(this);
        view.findViewById(R.id.player_view_red).setOnClickListener(this);
        view.findViewById(R.id.player_view_msg).setOnClickListener(this);
        viewGift = (ImageView) view.findViewById(R.id.player_view_gift);
        view.findViewById(R.id.player_view_share).setOnClickListener(this);
        view.findViewById(R.id.player_view_quit).setOnClickListener(this);
        view.findViewById(R.id.player_view_mic).setOnClickListener(this);
        // The mic button's listener is set through a separate lookup just above; both calls return
        // the same view.
        playerViewMic = (ImageView) view.findViewById(R.id.player_view_mic);

        viewHead.setOnClickListener(this);
        llMoney.setOnClickListener(this);
        viewAttention.setOnClickListener(this);
        viewNum.setOnClickListener(this);
        viewGift.setOnClickListener(this);
        playerActivity.setOnClickListener(this);
        // The loading image's drawable must be an AnimationDrawable or this cast throws
        // ClassCastException; the frames start running as soon as the screen is created.
        AnimationDrawable anim = (AnimationDrawable) playerLoadingIv.getDrawable();
        anim.start();
    }
    private void initGiftView() {

        giftSmall = (ViewGroup) view.findViewById(R.id.gift_small);

        // GONE takes the view out of layout entirely, so it occupies no space when the screen
        // opens.
        playerViewAfk.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Supplies two pages: position 0 is an empty View and position 1 is the overlay, so the count
     * is fixed at 2.
     */
    public class MyPagerAdapter extends PagerAdapter {
        /**
         * Created once per adapter with the activity as context; as an inner class the adapter
         * needs an enclosing PlayerBaseActivity instance.
         */
        private View viewBlank = new View(PlayerBaseActivity.this);

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A plain identity check works because instantiateItem returns the exact view it added
            // to the container.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (position == 0) {
                container.addView(viewBlank);
            }
            if (position == 1) {
                container.addView(view);
            }
            // Position 0 gets viewBlank and any other position the overlay; with a count of 2 only
            // 0 and 1 occur.
            return position == 0 ? viewBlank : view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
