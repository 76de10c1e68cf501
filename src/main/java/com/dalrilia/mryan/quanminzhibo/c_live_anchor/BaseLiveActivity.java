/*
 * Builds the shared views for a live-room screen. The first is an overlay with the anchor's info,
 * viewer lists and mic and red-bag controls. The second is a panel for creating a room, with city,
 * name, category and share buttons. onCreate inflates both layouts without a parent, looks up
 * their child views into protected fields and registers this activity as the click listener for
 * the interactive ones, so clicks from both panels arrive at onClick. initGiftView must run after
 * initPager2View because it searches inside the overlay. enterChatSuccess fills in the online
 * count and room id, and MyPagerAdapter places the overlay on the second of two pages.
 */
package com.dalrilia.mryan.quanminzhibo.c_live_anchor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatRoomUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

public class BaseLiveActivity extends BarActivity implements View.OnClickListener, ChatRoomUtils.OnChatUnifyListener {

    /**
     * Root of the inflated live-room overlay; every overlay field below is found inside it, and
     * MyPagerAdapter shows it as page 1.
     */
    protected View viewPager2;
    /**
     * 主播头像
     */
    protected RoundedImageView liveViewHead;
    /**
     * 主播名称
     */
    protected TextView liveViewName;
    protected TextView liveViewCount;
    /**
     * 播放的视频数量（列表）
     */
    protected RecyclerView liveViewRv;
    /**
     * 连麦数量
     */
    protected TextView micCount;
    /**
     * 进入直播间用户（列表）
     */
    protected RecyclerView msgRv;
    /**
     * 直播间ID
     */
    protected TextView liveViewId;
    /**
     * 在线人数
     */
    protected TextView liveViewNum;
    /**
     * 主播已获魅力值
     */
    protected TextView liveViewMoney;
    /**
     * 主播魅力值按钮
     */
    protected LinearLayout liveMoneyLayout;
    /**
     * 消息
     */
    protected ImageView liveViewMsg;

    /**
     * 创建房间
     */
    protected View createRoomView;
    /**
     * 城市
     */
    protected TextView liveStartCity;
    /**
     * 房间名称
     */
    protected EditText liveStartRoomName;
    /**
     *分类
     */
    protected TextView liveStartType;

    /**
     * 正在连麦主播头像滚动View
     */
    protected LinearLayout inRoomLayout;

    /**
     * 红包视图
     */
    protected LinearLayout redBagLayout;

    /**
     * 小礼物展示
     */
    private ViewGroup giftSmall;
    /**
     * 发红包主播头像
     */
    protected RoundedImageView redBagAvatar;
    /**
     * 红包剩余时间倒计时
     */
    protected TextView redBagTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initGiftView reads viewPager2, which initPager2View creates.
        initPager2View();
        initStartView();
        initGiftView();
    }

    //初始化小礼物布局
    private void initGiftView() {
        giftSmall = viewPager2.findViewById(R.id.gift_small);
    }

    /**
     * 初始化直播间视图
     */
    private void initPager2View() {
        // Inflated with a null parent, so it belongs to no window until a container such as
        // MyPagerAdapter adds it.
        viewPager2 = LayoutInflater.from(this).inflate(R.layout.view_live_pager2, null);
        liveViewHead = viewPager2.findViewById(R.id.live_view_head);
        liveViewHead.setOnClickListener(this);
        liveViewName = viewPager2.findViewById(R.id.live_view_name);
        liveViewCount = viewPager2.findViewById(R.id.live_view_count);
        liveViewNum = viewPager2.findViewById(R.id.live_view_num);
        liveViewRv = viewPager2.findViewById(R.id.live_view_rv);

        viewPager2.findViewById(R.id.live_view_mic).setOnClickListener(this);
        micCount = viewPager2.findViewById(R.id.mic_count);
        // The mic count starts hidden and takes no space.
        micCount.setVisibility(View.GONE);
        inRoomLayout = viewPager2.findViewById(R.id.live_view_in_room_layout);

        // liveViewRv scrolls horizontally, while msgRv below scrolls vertically.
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

        // The head image starts with the stored user's avatar, loaded at 100 by 100.
        ImageLoader.into(this, UserData.getAvatar(), 100, 100, liveViewHead);

        redBagLayout = viewPager2.findViewById(R.id.red_bag_layout);
        redBagLayout.setOnClickListener(this);
        redBagAvatar = viewPager2.findViewById(R.id.red_bag_avatar);
        redBagTime = viewPager2.findViewById(R.id.red_bag_time);
        // INVISIBLE hides the red-bag view but keeps its space in the layout; changeClickState is
        // then applied to it.
        redBagLayout.setVisibility(View.INVISIBLE);
        changeClickState(redBagLayout);
    }


    /**
     * 初始化创建房间视图
     */
    private void initStartView() {
        // Inflated detached like the overlay; it is not shown until it is added to a container.
        createRoomView = LayoutInflater.from(this).inflate(R.layout.view_live_start, null);
        liveStartCity = createRoomView.findViewById(R.id.live_start_city);
        liveStartCity.setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_pass).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_cut).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_quit).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_start).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_qq).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_wx).setOnClickListener(this);
        createRoomView.findViewById(R.id.live_start_pyq).setOnClickListener(this);
        liveStartRoomName = createRoomView.findViewById(R.id.live_start_room_name);

        liveStartType = createRoomView.findViewById(R.id.live_start_type);
        liveStartType.setOnClickListener(this);
        // The room-name hint is the user's nickname followed by "的房间" (room), shown as a
        // placeholder until the user types.
        liveStartRoomName.setHint(UserData.getNickName() + "的房间");
    }

    /**
     * This class handles no clicks here; every view registered in initPager2View and initStartView
     * calls this method.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void enterChatSuccess(EnterChatRoomResultData data) {
        // The online count and room id come from the room info in the enter result; the name,
        // count and broadcast URL are only printed to standard output.
        ChatRoomInfo info = data.getRoomInfo();
        liveViewNum.setText(String.valueOf(info.getOnlineUserCount()));
        liveViewId.setText("直播间ID：" + info.getRoomId());
        System.out.println("聊天室名称 " + info.getName());
        System.out.println(info.getOnlineUserCount());

        System.out.println("直播间拉流地址 - " + info.getBroadcastUrl());
    }

    /**
     * Two-page adapter: page 0 is an empty view and page 1 is the live-room overlay.
     */
    public class MyPagerAdapter extends PagerAdapter {

        /**
         * The blank page is a single View created with the adapter and reused.
         */
        private View viewBlank = new View(BaseLiveActivity.this);

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison
            // matches a page to its view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount is 2, so only positions 0 and 1 occur; each adds its view to the container
            // and returns that same view.
            if (position == 0)
                container.addView(viewBlank);
            if (position == 1)
                container.addView(viewPager2);
            return position == 0 ? viewBlank : viewPager2;
        }
    }
}
