/*
 * Shows the end screen of a finished live broadcast: a blurred avatar background, a header with
 * the anchor's avatar, name, fan count and follow state, and a two-column grid of recommended
 * rooms. The anchor's nickname, avatar, IM account and user id come from intent extras read in
 * initDate. Header views are looked up in initHeaderView, which runs inside initRecyclerView. That
 * call must therefore come before initUserInfo and getAttention, whose callbacks write into those
 * views. The follow button sends the opposite of the current isAttention state to the server, and
 * tapping a recommended room opens it in OverActivity.
 */
package com.dalrilia.mryan.quanminzhibo.c_player_wy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_home.RecommendAdapter;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RecommendRoomBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserInfoBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.NimUIKit;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PlayerFinishActivity extends BarActivity implements View.OnClickListener {
    private static final String TAG = "PlayerFinishActivity";
    @BindView(R.id.play_finish_background)
    ImageView playFinishBackground;
    @BindView(R.id.finish_iv_close)
    ImageView ivClose;
    @BindView(R.id.player_finish_rv)
    RecyclerView mRecyclerView;
    private RecommendAdapter recommendAdapter;
    private int page = 1;
    RoundedImageView playFinishHead;
    TextView playFinishStatus;
    TextView playFinishName;
    TextView playFinishAttention;
    TextView playFinishAttentionStatus;
    TextView playFinishHomePage;
    TextView playFinishChat;
    TextView playFinishLastTime;
    private String account; //聊天用
    private String avatar;
    private String userName;
    private String userId;
    private TextView tvChat;
    private TextView tvAttention;

    /**
     * Follow state as last reported by the server; attention() requests the opposite action.
     */
    private boolean isAttention = false; //已经被关注。

    private static final int N_ATTENTION = 0; //取消关注。
    private static final int Y_ATTENTION = 1; //关注。
    /**
     * Holds the action of the latest request so its callback knows whether the boolean result
     * refers to following or unfollowing.
     */
    private int attention;  //1 关注状态。 0 取消状态。

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_finish);
        // Binding must happen before initDate, which uses playFinishBackground, ivClose and
        // mRecyclerView.
        ButterKnife.bind(this);
        initDate(getIntent());

    }

    private void initDate(Intent intent) {
        userName = intent.getStringExtra("owNickName");
        avatar = intent.getStringExtra("owAvatar");
        account = intent.getStringExtra("anchor");
        userId = intent.getStringExtra("owUserId");
        ImageLoader.setFastBlur(this, avatar, playFinishBackground);
        // bringToFront raises the close button in its parent's drawing order so sibling views do
        // not cover it.
        ivClose.bringToFront();
        // Must run before the next two calls: it inflates the header and assigns tvAttention and
        // playFinishAttention, which their callbacks write to.
        initRecyclerView();
        initUserInfo();
        getAttention();

    }

    private void initUserInfo() {

        System.out.println("用户ID ：" + userId);

        // Only the fan count from the returned profile is shown.
        Https.getInstance().getUserInfo(userId, new HttpsCallback.OnResponseCallback<UserInfoBean>() {
            @Override
            public void onSucceed(UserInfoBean entity) {
                playFinishAttention.setText(entity.getFansCount() + "");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recommendAdapter = new RecommendAdapter();

        // Inflated against the recycler view's parent with attachToRoot false, so its layout
        // params resolve without attaching it; the adapter attaches it as the header.
        View headView = LayoutInflater.from(PlayerFinishActivity.this).inflate(R.layout.view_player_finish_header, (ViewGroup) mRecyclerView.getParent(), false);
        initHeaderView(headView);
        recommendAdapter.setHeaderView(headView);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, hence the check.
                RecommendRoomBean item = recommendAdapter.getItem(position);
                if (item != null) {
                    PlayerBean playerBean = new PlayerBean();
                    playerBean.setRoomId(String.valueOf(item.getId()));
                    playerBean.setImRoomId(item.getImRoomId());
                    playerBean.setOwAccount(item.getUser().getImIccid());
                    // The room's user count is narrowed to int through BigDecimal.
                    playerBean.setOnlineNum(BigDecimal.valueOf(item.getUserCount()).intValue());
                    playerBean.setOwUid(item.getUser().getUserId());
                    playerBean.setPullUrl(item.getRtmpPullUrl());
                    playerBean.setOwNickName(item.getUser().getNickName());
                    playerBean.setOwAvatar(item.getUser().getIcon());
                    playerBean.setPicUrl(item.getAdvertisePictureUrl());
                    playerBean.setPicForwardUrl(item.getAdvertisePictureForwardUrl());

                    IntentManager.startActivity(PlayerFinishActivity.this, OverActivity.class, playerBean);
                    // This variant closes the end screen after launching the room; it stays in
                    // effect only until initHomeRoomData installs its own listener.
                    finish();
                }
            }
        });
        mRecyclerView.setAdapter(recommendAdapter);
        getData();
    }


    private void getAttention() {
        // userId must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException on null or other text. The boolean result sets isAttention and the
        // button label.
        Https.getInstance().getFollowHim(Integer.valueOf(userId), new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                isAttention = entity;
                if (entity) {
                    tvAttention.setText("已关注");
                } else {
                    tvAttention.setText("关注");
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 初始化 头部视图 获取头部视图上的 ID
     *
     * @param view
     */
    private void initHeaderView(View view) {
        playFinishHead = (RoundedImageView) view.findViewById(R.id.play_finish_head);
        playFinishStatus = (TextView) view.findViewById(R.id.play_finish_status);
        playFinishName = (TextView) view.findViewById(R.id.play_finish_name);
        playFinishAttention = (TextView) view.findViewById(R.id.player_finish_attention_num);
        playFinishChat = (TextView) view.findViewById(R.id.player_finish_tv_chat);
        playFinishHomePage = (TextView) view.findViewById(R.id.player_finish_tv_homepage);
        playFinishAttentionStatus = (TextView) view.findViewById(R.id.player_finish_tv_attention);
        playFinishLastTime = (TextView) view.findViewById(R.id.player_finish_tv_last_time);
        tvChat = (TextView) view.findViewById(R.id.player_finish_tv_chat);
        tvAttention = (TextView) view.findViewById(R.id.player_finish_tv_attention);
        tvChat.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        playFinishHomePage.setOnClickListener(this);
        ImageLoader.avatar(this, avatar, playFinishHead);
        playFinishName.setText(userName);
    }


    /**
     * 获取推荐主播列表
     */
    private void getData() {
        // Requests a single page, numbered by page (1); a null or empty list leaves the grid with
        // only the header.
        Https.getInstance().getRecommendRoom(page, new HttpsCallback.OnPageNextCallback<ArrayList<RecommendRoomBean>>() {
            @Override
            public void onSucceed(ArrayList<RecommendRoomBean> list, boolean hasNextPage) {
                if (list != null && list.size() > 0) {
                    initHomeRoomData(list);
                }
            }

            @Override
            public void onFinish() {

            }
        });

    }

    //获取推荐主播数据
    private void initHomeRoomData(ArrayList<RecommendRoomBean> list) {
        // Rooms are appended to the adapter one at a time, in server order.
        for (int i = 0; i < list.size(); i++) {
            RecommendRoomBean recommendRoomBean = list.get(i);
            recommendAdapter.addData(recommendRoomBean);
        }
        // Takes the place of the listener from initRecyclerView; this one also passes the anchor's
        // number and does not finish this activity.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendRoomBean item = recommendAdapter.getItem(position);
                if (item != null) {
                    PlayerBean playerBean = new PlayerBean();
                    playerBean.setRoomId(String.valueOf(item.getId()));
                    playerBean.setImRoomId(item.getImRoomId());
                    playerBean.setOwAccount(item.getUser().getImIccid());
                    playerBean.setNumber(item.getUser().getNumber());
                    playerBean.setOnlineNum(BigDecimal.valueOf(item.getUserCount()).intValue());
                    playerBean.setOwUid(item.getUser().getUserId());
                    playerBean.setPullUrl(item.getRtmpPullUrl());
                    playerBean.setOwNickName(item.getUser().getNickName());
                    playerBean.setOwAvatar(item.getUser().getIcon());
                    playerBean.setPicUrl(item.getAdvertisePictureUrl());
                    playerBean.setPicForwardUrl(item.getAdvertisePictureForwardUrl());

                    IntentManager.startActivity(PlayerFinishActivity.this, OverActivity.class, playerBean);
                }
            }
        });
    }

    //返回按钮点击监听
    @OnClick({R.id.finish_iv_close})
    public void onViewClicked(View view) {
        // Reached through the close button listener installed by PlayerFinishActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.finish_iv_close:
                finish();
                break;
        }
    }

    /**
     * 分享到腾讯
     */
    private void shareTencent() {
        ShareUtils shareUtils = new ShareUtils(PlayerFinishActivity.this, 102, userName, "live");
        shareUtils.setShareUrl(NewUrl.SHARE_URL);
        shareUtils.setShareImageUrl(avatar);
        shareUtils.share();
    }

    /**
     * 分享到微信
     */
    private void shareWechat(int wxScene) {
        ShareUtils shareUtils = new ShareUtils(PlayerFinishActivity.this, 101, userName, "live");
        shareUtils.setShareUrl(NewUrl.SHARE_URL);
        shareUtils.setShareBitmap(playFinishHead);
        shareUtils.share(wxScene);

    }


    private void attention(String account, String userId) {
        Log.e(TAG, "account: " + account + "userId" + userId);
        // Example: isAttention false gives attention = 1 (follow); a true result then sets
        // isAttention and shows the already-followed label, while a false result shows a toast and
        // keeps the state.
        if (isAttention) {
            attention = N_ATTENTION;
        } else {
            attention = Y_ATTENTION;
        }
        // userId is parsed the same way as in getAttention, with the same NumberFormatException on
        // non-numeric text.
        Https.getInstance().fansAttention(account, Integer.valueOf(userId), attention, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (attention == Y_ATTENTION) {
                    if (entity) {
                        isAttention = true;
                        tvAttention.setText(R.string.item_rank_already_attention);
                    } else {
                        showToast("关注失败");
                    }
                }
                if (attention == N_ATTENTION) {
                    if (entity) {
                        isAttention = false;
                        tvAttention.setText(R.string.attention_title);
                    } else {
                        showToast("取消关注失败");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The header's chat, follow and home page views route here; chat opens a one-to-one IM
        // session with the account from the anchor extra.
        switch (v.getId()) {
            case R.id.player_finish_tv_chat:
                NimUIKit.startP2PSession(PlayerFinishActivity.this, account);
                break;
            case R.id.player_finish_tv_attention:
                attention(account, userId);
                break;
            case R.id.player_finish_tv_homepage:
                // Opens the anchor's user page by the owUserId extra.
                ActivityLauncher.startUserActivity(this, userId);
                break;
        }
    }

}
