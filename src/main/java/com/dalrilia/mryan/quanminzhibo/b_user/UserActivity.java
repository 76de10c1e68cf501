/*
 * Shows another user's profile: a header with their details and tags, a two-column grid of their
 * videos with paging and pull-to-refresh, and buttons to enter their live room, message, follow or
 * share. onCreate reads the user id from the intent, builds the header and adapter, and then calls
 * initData, which sends a profile request and a video-page request at the same time. Each video
 * page goes into both the adapter and the shared VideoList, so the two hold the same items.
 * Tapping a video opens the player for a result. When the player returns, onActivityResult
 * rebuilds the grid from VideoList, and onResume then reloads page 1. The page field is shared by
 * refresh, load-more and the video request.
 */
package com.dalrilia.mryan.quanminzhibo.b_user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.LivePlayerStatus;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.UserTagResVoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.b_home.vedio.VideoListAdapter;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ShareDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.DraweeSpan;
import com.dalrilia.mryan.quanminzhibo.u_view.DraweeTextView;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;
import com.netease.nim.uikit.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BarActivity implements View.OnClickListener {

    private static final String TAG = "UserActivity";

    /**
     * Position of the last tapped video; onActivityResult falls back to it when the result has no
     * "index" extra.
     */
    private int currentPosition;

    /**
     * IM account of the shown user, filled by initUserData; it stays null until the profile
     * response arrives and is used by the private-message and follow actions.
     */
    private String account;
    /**
     * Requested follow state for the request in flight: 1 asks to follow and 0 asks to unfollow.
     * The callback reads it to decide which outcome to apply.
     */
    int attention;
    /**
     * Taken from the last video-page response and passed on when the video player is launched.
     */
    private boolean hasNextPage;
    private boolean isPlay;
    private String userUid;
    /**
     * 1-based page of the video list. Refresh and a return from a video reset it to 1, and
     * load-more increments it. A page-1 response replaces the list, while any other page appends.
     */
    private int page = 1;
    private VideoListAdapter mAdapter;
    @BindView(R.id.user_title)
    TextView userTitle;
    @BindView(R.id.user_back)
    TextView userBack;
    @BindView(R.id.user_in_room)
    TextView userInRoom;
    @BindView(R.id.user_private_msg)
    TextView userPrivateMsg;
    @BindView(R.id.user_follow)
    TextView userFollow;
    @BindView(R.id.user_share)
    TextView userShare;
    @BindView(R.id.user_srl)
    SmartRefreshLayout userSrl;
    /**
     * Latest profile; null until the first successful response, yet several click handlers
     * dereference it.
     */
    private UserInfoBean userInfoBean;
    private View headerView;
    private TextView usersign;
    private TextView userheight;
    private TextView userage;
    private TextView usersex;
    private TextView usercity;
    private TextView usertop;
    private TextView userfansnum;
    private TextView userfollow;
    private TextView userspend;
    private TextView userticket;
    private TextView userid;
    private ImageView userlv;
    private ImageView usersexiv;
    private ImageView userbackground;
    private TextView username;
    private QmzhImageView userhead;
    private Intent intent;
    /**
     * Set by buildText: true while the tag text is built from descriptions, false once an
     * introduction is used.
     */
    private boolean isDesFlag;
    /**
     * Number of tags exactly as received, counted before initUserData may prepend the verification
     * tag; buildText compares the list size against it.
     */
    private int typeCount;
    private String strText = "";
    private DraweeTextView picture_view;
    @BindView(R.id.user_rv)
    RecyclerView userRv;

    /**
     * Set when a video is opened, so that onResume reloads page 1 on return; cleared in initView
     * and onResume.
     */
    private boolean clickUserVideo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        getIntentData(getIntent());
        initHeadView();
        initView();
        initData();
        setListener();
    }

    private void getIntentData(Intent intent) {
        isPlay = intent.getBooleanExtra("isPlay", false);
        userUid = intent.getStringExtra("user_id");
    }

    private void setListener() {
        // Pull-to-refresh resets to page 1 so the video response replaces the list; initData also
        // re-requests the profile.
        userSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                initData();

            }
        });
    }

    private void initView() {
        clickUserVideo = false;
        userRv.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new VideoListAdapter(this);
        userRv.setAdapter(mAdapter);
        mAdapter.setHeaderView(headerView);
        mAdapter.openLoadAnimation();
        // Load-more increments page and calls initData, so each extra page also re-fetches and
        // re-renders the profile.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                initData();
            }
        }, userRv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                // Copies the adapter's current items into VideoList before launching the player;
                // onActivityResult later rebuilds the adapter from VideoList.
                VideoList.getInstance().getData().clear();
                VideoList.getInstance().addData(mAdapter.getData());
                onClick(position);
            }
        });
    }

    /**
     * Stores the verification icon URL under "ICONSMALL_USER" only when the icon URL is non-empty
     * and the status is 1; otherwise it stores an empty string. The catch lets the launch go ahead
     * even when the profile or its verification part is missing. The player is started with
     * request code 101.
     */
    private void onClick(int position) {
        clickUserVideo = true;
        try {
            if (!TextUtils.isEmpty(userInfoBean.getvIdentificationResVo().getvIconUrl())){
                if (userInfoBean.getvIdentificationResVo().getStatus()==1){
                    SharePreferenceUtil.getInstance(this).setString("ICONSMALL_USER",userInfoBean.getvIdentificationResVo().getvIconUrl());
                }else {
                    SharePreferenceUtil.getInstance(this).setString("ICONSMALL_USER","");
                }
            }else{
                SharePreferenceUtil.getInstance(this).setString("ICONSMALL_USER","");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        ActivityLauncher.startUserVideoActivity(this, position, userUid, 1, hasNextPage, 101);
    }

    /**
     * The two requests are independent. Both onFinish handlers end the refresh and dismiss
     * loading, so whichever finishes first stops the spinner.
     */
    private void initData() {
        getUserInfo(userUid);
        getSmallVideoData();
    }

    private void getUserInfo(String userUid) {
        Https.getInstance().getUserInfo(userUid, new HttpsCallback.OnResponseCallback<UserInfoBean>() {
            @Override
            public void onSucceed(UserInfoBean entity) {
                if (entity != null) {
                    // typeCount is read before initUserData may insert the verification tag at
                    // index 0, which makes a size of typeCount + 1 mark that insertion.
                    typeCount = entity.getUserTagList().size();
                    userInfoBean = entity;
                    initUserData(userInfoBean);
                }
            }

            @Override
            public void onFinish() {
                if (userSrl != null) {
                    userSrl.finishRefresh();
                }
                dismissLoading();
            }
        });
    }

    private void getSmallVideoData() {
        Https.getInstance().getUserVideoList(page, userUid, new HttpsCallback.OnPageCallback<ArrayList<VideoBean>>() {
            @Override
            public void onSucceed(ArrayList<VideoBean> list, boolean hasNextPage, boolean flag) {
                UserActivity.this.hasNextPage = hasNextPage;
                if (mAdapter != null) {
                    // On page 1 both the adapter and VideoList are cleared, and every page is
                    // appended to both, so the two stay index-aligned.
                    if (page == 1) {
                        mAdapter.getData().clear();
                        VideoList.getInstance().getData().clear();
                    }
                    mAdapter.addData(list);
                    VideoList.getInstance().addData(list);
                    mAdapter.loadMoreComplete();
                    // With no further page, loadMoreEnd stops the adapter from requesting more.
                    if (!hasNextPage)
                        mAdapter.loadMoreEnd();// the end load data
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                if (userSrl != null) {
                    userSrl.finishRefresh();
                }
                dismissLoading();

            }
        });
    }

    private void initHeadView() {
        // The header views are looked up once here and later filled by initUserData on each
        // profile response.
        headerView = LayoutInflater.from(this).inflate(R.layout.view_user_header, null);
        usersign = headerView.findViewById(R.id.user_sign);
        userheight = headerView.findViewById(R.id.user_height);
        userage = headerView.findViewById(R.id.user_age);
        usersex = headerView.findViewById(R.id.user_sex);
        usercity = headerView.findViewById(R.id.user_city);
        usertop = headerView.findViewById(R.id.user_top);
        userfansnum = headerView.findViewById(R.id.user_fans_num);
        userfollow = headerView.findViewById(R.id.user_follow);
        userspend = headerView.findViewById(R.id.user_spend);
        userticket = headerView.findViewById(R.id.user_ticket);
        userid = headerView.findViewById(R.id.user_id);
        userlv = headerView.findViewById(R.id.user_lv);
        usersexiv = headerView.findViewById(R.id.user_sex_iv);
        userbackground = headerView.findViewById(R.id.user_background);
        username = headerView.findViewById(R.id.user_name);
        userhead = headerView.findViewById(R.id.user_head);
        picture_view = headerView.findViewById(R.id.picture_view);
        // The contribution area opens the contribution screen via onClick(View).
        usertop.setOnClickListener(this);
    }

    @OnClick({R.id.user_back, R.id.user_share, R.id.user_in_room, R.id.user_follow, R.id.user_private_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_back:
                finish();
                break;
            case R.id.user_in_room:
                // A room can be entered only while the player status is idle. The PlayerBean is
                // filled from the profile's room data, and Long.valueOf throws
                // NumberFormatException if userUid is not a decimal number.
                if (LivePlayerStatus.getInstance().isLeisure()) {
                    Log.e(TAG, "onClick:");
                    PlayerBean playerBean = new PlayerBean();
                    playerBean.setRoomId(String.valueOf(userInfoBean.getRoom().getRoomId()));
                    playerBean.setImRoomId(userInfoBean.getRoom().getImRoomId());
                    playerBean.setOwAccount(userInfoBean.getImAccid());
                    playerBean.setNumber(userInfoBean.getNumber());
                    playerBean.setOnlineNum(userInfoBean.getRoom().getUserCount());
                    playerBean.setOwUid(Long.valueOf(userUid));
                    playerBean.setPullUrl(userInfoBean.getRoom().getRtmpPullUrl());
                    playerBean.setOwAvatar(userInfoBean.getIcon());
                    playerBean.setOwNickName(userInfoBean.getNickName());
                    playerBean.setPicUrl(userInfoBean.getRoom().getAdvertisePictureUrl());
                    playerBean.setPicForwardUrl(userInfoBean.getRoom().getAdvertisePictureForwardUrl());

                    IntentManager.startActivity(view.getContext(), OverActivity.class, playerBean);
                } else {
                    showToast("您当前正在" + status());
                }
                break;
            case R.id.user_private_msg:
                // Messaging is refused when the shown account equals the logged-in IM account. The
                // peer id falls back to the profile id when no user_id extra was passed.
                if (!TextUtils.equals(account, UserData.getImAccount())) {
                    String username = "";
                    if (userInfoBean != null)
                        username = userInfoBean.getNickName();

                    String userId = "";
                    if (userUid == null || userUid.equals("")) {
                        userId = userInfoBean.getId() + "";
                    } else {
                        userId = userUid;
                    }
                    NimUIKit.startCustomP2PSession(UserActivity.this, account, username, userId);
                } else showToast("不能私信自己！");
                break;
            case R.id.user_follow:
                attentionOW();
                break;
            case R.id.user_share:
                showShareDialog();
                break;
        }
    }

    private String status() {
        // Picks one of two activity descriptions for the toast: status 1 gives the first, any
        // other value gives the second.
        return LivePlayerStatus.getInstance().getStatus() == 1 ? "开直播" : "看他人直播";
    }

    private void showShareDialog() {
        // Sharing needs the nickname and avatar, so it does nothing before the profile has loaded.
        if (userInfoBean == null) return;
        ShareDialog shareDialog = ShareDialog.getInstance();
        shareDialog.setView(userhead);
        shareDialog.setNickname(userInfoBean.getNickName());
        shareDialog.setShareUrl("http://www.baidu.com");
        shareDialog.setAvatar(userInfoBean.getIcon());
        shareDialog.show();
    }

    /**
     * Toggles the follow state: a followed user gets a request with attention 0 (unfollow), and an
     * unfollowed one gets attention 1 (follow). The callback always sets "VIDEOCLICKIBOOLEAN" to
     * true. It updates the bean and the button text only when the server returns true, and it
     * stores the requested attention value under "VIDEOCLICKICONFOLLOW".
     */
    private void attentionOW() {
        if (userInfoBean != null) {
            if (userInfoBean.isFollow()) {
                attention = 0;
            } else {
                attention = 1;
            }
            Https.getInstance().fansAttention(account, Long.valueOf(userUid), attention, new HttpsCallback.OnResponseCallback<Boolean>() {

                @Override
                public void onFinish() {
                }

                @Override
                public void onSucceed(Boolean entity) {
                    SharePreferenceUtil.getInstance(UserActivity.this).setBoolean("VIDEOCLICKIBOOLEAN", true);
                    if (attention == 1) {
                        if (entity) {
                            userInfoBean.setFollow(true);
                            userFollow.setText("取消关注");
                        } else {
                            showToast("关注失败");
                        }
                        SharePreferenceUtil.getInstance(UserActivity.this).setInt("VIDEOCLICKICONFOLLOW", attention);
                    }

                    if (attention == 0) {
                        if (entity) {
                            userInfoBean.setFollow(false);
                            userFollow.setText("+关注");
                        } else {
                            showToast("取消关注失败");
                        }
                        SharePreferenceUtil.getInstance(UserActivity.this).setInt("VIDEOCLICKICONFOLLOW", attention);
                    }
                }
            });
        }
    }


    /**
     * Called with userInfoBean itself, so changes to userInfoBean.getUserTagList() also change
     * userInfo's list.
     */
    private void initUserData(UserInfoBean userInfo) {
        username.setText(userInfo.getNickName());
        account = userInfo.getImAccid();
        // gender 2 is female, 0 is unset
        int sex = (userInfo.getGender() == 2) ? R.mipmap.sy_nv : R.mipmap.sy_nan;
        usersexiv.setImageResource(sex);
        LevelUtils.getInstance().formLevel(userlv, userInfo.getLevel());
        userid.setText(userInfo.getNumber() + "");
        userfollow.setText(userInfo.getFollowCount() + "");
        userfansnum.setText(userInfo.getFansCount() + "");
        userticket.setText(FormUnitUtils.form(BigDecimal.valueOf(userInfo.getTicketAmount()), "w"));
        userspend.setText(FormUnitUtils.form(BigDecimal.valueOf(userInfo.getDiamondSpend()), "w"));
        ImageLoader.avatar(this, userInfo.getIcon(), userhead.getBigCircleImageView());
        // When verification status is 1, a tag built from the verification icon and description is
        // inserted at index 0, and the small badge is shown on the avatar. Example: 3 tags
        // received become 4, which buildText reads as typeCount + 1.
        if (userInfo.getvIdentificationResVo().getStatus() == 1) {
            List<UserTagResVoBean> userTagResVoBeans = new ArrayList<>();
            UserTagResVoBean userTagResVoBean = new UserTagResVoBean();
            userTagResVoBean.setUrl(userInfo.getvIdentificationResVo().getvIconUrl());
            userTagResVoBean.setDelStatus(0);
            userTagResVoBean.setDescription(userInfo.getvIdentificationResVo().getvDesc());
            userTagResVoBeans.add(userTagResVoBean);
            userInfoBean.getUserTagList().addAll(0, userTagResVoBeans);
            userhead.SmallHide(false);
            ImageLoader.avatar(this, userInfo.getvIdentificationResVo().getvIconUrl(), userhead.getSmallCircleImageView());
        } else {
            userhead.SmallHide(true);
        }

        ImageLoader.setFastBlur(this, userInfo.getIcon(), userbackground);
        initPeopleData();
        // Mirrors the follow state into "VIDEOCLICKICONFOLLOW" as 1 or 0 and sets the button text
        // to match.
        if (userInfo.isFollow()) {
            userFollow.setText("取消关注");
            SharePreferenceUtil.getInstance(this).setInt("VIDEOCLICKICONFOLLOW", 1);
        } else {
            userFollow.setText("+关注");
            SharePreferenceUtil.getInstance(this).setInt("VIDEOCLICKICONFOLLOW", 0);
        }
        if (!TextUtils.isEmpty(userInfo.getSignature()))
            usersign.setText(userInfo.getSignature());
        else
            usersign.setText("这货很懒，一字千金ing");

        if (userInfo.getGender() == 0) usersex.setText("未填写");
        else {
            usersex.setText(userInfo.getGender() == 2 ? "女" : "男");
        }

        // The concatenation with "" always produces a non-empty string, so this check always
        // passes; only age 0 switches to the placeholder text.
        if (!TextUtils.isEmpty(userInfo.getAge() + "")) {
            if (userInfo.getAge() == 0) {
                userage.setText("未填写");
            } else {
                userage.setText(userInfo.getAge() + "");
            }
        }
        // The same holds here: the appended "cm" makes the string non-empty, and height 0 shows
        // the placeholder.
        if (!TextUtils.isEmpty(userInfo.getHeight() + "cm")) {
            if (userInfo.getHeight() == 0) {
                userheight.setText("未填写");
            } else {
                userheight.setText(userInfo.getHeight() + "cm");
            }
        }

        // City id is turned into a name through AppUtils.getCityName; the emptiness check always
        // passes.
        if (!TextUtils.isEmpty(userInfo.getCityId() + "")) {
            usercity.setText(AppUtils.getCityName(this, String.valueOf(userInfo.getCityId())));
        }
        // The tag line is rebuilt only when at least one tag exists; otherwise picture_view keeps
        // its previous text.
        if (userInfoBean.getUserTagList().size() > 0) {
            picture_view.setText(buildText());
        }
    }

    /**
     * The first loop adds one image span for each tag that has a URL and delStatus 0. Index 0 is
     * drawn at 45x40 when verified and 60x40 otherwise, and later images are 60x40, each preceded
     * by a space. The second part appends text. The first non-empty introduction replaces anything
     * gathered so far and ends the loop. Otherwise the descriptions are concatenated, and the
     * verification description is put in front only when that tag was prepended and no
     * introduction was found.
     */
    CharSequence buildText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < userInfoBean.getUserTagList().size(); i++) {
            if (userInfoBean.getUserTagList().get(i).getUrl() != null &&
                    userInfoBean.getUserTagList().get(i).getDelStatus() == 0) {
                if (i == 0) {
                    int start = builder.length();
                    builder.append("[img]");
                    if (userInfoBean.getvIdentificationResVo() != null && userInfoBean.getvIdentificationResVo().getStatus() == 1) {
                        builder.setSpan(new DraweeSpan.Builder(userInfoBean.getUserTagList().get(i).getUrl())
                                .setLayout(45, 40).build(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        builder.setSpan(new DraweeSpan.Builder(userInfoBean.getUserTagList().get(i).getUrl())
                                .setLayout(60, 40).build(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    builder.append(" ");
                    int start = builder.length();
                    builder.append("[img]");
                    builder.setSpan(new DraweeSpan.Builder(userInfoBean.getUserTagList().get(i).getUrl())
                            .setLayout(60, 40).build(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        int count = 0;
        strText = "";
        // A list one longer than typeCount means index 0 is the prepended
        // verification tag, and it is skipped in the text loop. Example: type count 3, list size 4
        // gives count 1.
        if (userInfoBean.getUserTagList().size() == (typeCount + 1)) {
            count = 1;
            isDesFlag = true;
        }
        // Example: tags [verification V, A with empty intro and desc "a", B with intro "b"]. Here
        // count is 1; A gives " a"; B gives " b" and isDesFlag false, so the text is " b". If B
        // also had an empty intro and desc "bb", the text would be " a bb" and, since isDesFlag is
        // true, " V" is put in front.
        for (int i = count; i < userInfoBean.getUserTagList().size(); i++) {
            if (userInfoBean.getUserTagList().get(i).getDelStatus() == 0) {
                if (!TextUtils.isEmpty(userInfoBean.getUserTagList().get(i).getIntroduction())) {
                    strText = " " + userInfoBean.getUserTagList().get(i).getIntroduction();
                    isDesFlag = false;
                    break;
                } else {
                    strText = strText + " " + userInfoBean.getUserTagList().get(i).getDescription();
                    isDesFlag = true;
                }
            }
        }

        // When count is 1 but no later tag has delStatus 0, isDesFlag stays true from the size
        // check, so the verification description alone is used.
        if (count == 1 && isDesFlag) {
            strText = " " + userInfoBean.getUserTagList().get(0).getDescription() + strText;
        }

        builder.append(strText);
        return builder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (clickUserVideo) {
            page = 1;
            initData();
        }
        clickUserVideo = false;

    }


    // isPlay: whether the user is currently broadcasting
    private void initPeopleData() {
        if (isPlay) {
            userInRoom.setVisibility(View.GONE);
        } else {
            // The enter-room button shows only when the user's room status is 1.
            if (userInfoBean.getRoom().getStatus() == 1) {
                userInRoom.setVisibility(View.VISIBLE);
            } else {
                userInRoom.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_top:
                ActivityLauncher.startContributionActivity(this, Long.valueOf(userUid));
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("tester" + requestCode + "====" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            VideoBean videoBean = (VideoBean) data.getSerializableExtra("item");
            int position = data.getIntExtra("index", currentPosition);
            mAdapter.getData().clear();
            mAdapter.addData(VideoList.getInstance().getData());
            if (position < mAdapter.getData().size()) {
                mAdapter.setData(position, videoBean);
                userRv.smoothScrollToPosition(position);
            }
        }


    }
}
