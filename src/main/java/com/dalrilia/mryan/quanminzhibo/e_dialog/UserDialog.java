/*
 * Builds a popup showing one user's profile, loads that profile from the server, and turns the
 * result into labels, tag icons and buttons for following, @-mentioning, private messaging,
 * reporting and managing. The constructor inflates the views right away. show() starts the profile
 * request, and its success callback fills every view. That fill step then asks the chat room
 * service for the room roles of the viewer and of the shown user, and those roles decide whether
 * the manage entry appears. Clicks are routed through one onClick switch, and actions that belong
 * to the host screen are passed out through OnUserDialogListener.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.MemberBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.UserTagResVoBean;
import com.dalrilia.mryan.quanminzhibo.a_live.LiveActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserInfoBean;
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
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every button, so each new clickable view needs both a
 * setOnClickListener call in init and a case in onClick.
 */
public class UserDialog implements View.OnClickListener {
    private QmzhImageView userHead;
    private TextView userName;
    private ImageView userSex;
    private ImageView userLevel;
    private TextView userId;
    private TextView userCity;
    private TextView userKm;
    private TextView userSign;
    private TextView userAttention;
    private TextView userFans;
    private TextView btnAttention;
    private TextView userSpend;
    private TextView userTicket;
    private DraweeTextView mUserTextview;
    private LinearLayout lookSelf;
    private TextView report;
    private TextView manage;
    /**
     * Built once in init and reused by show and dismiss, so showing again refreshes the data but
     * keeps the same views.
     */
    private Dialog dialog;
    private BaseActivity activity;
    private MemberBean memberBean;
    private String userUid;
    /**
     * Read only when the profile response arrives, so setImRoomId has to be called before that
     * response for the role lookup to use a real room id.
     */
    private String imRoomId;
    /**
     * Stays null until the profile request succeeds; onClick and attentionOW check it because a
     * button can be tapped before the data arrives.
     */
    private UserInfoBean userInfoBean;
    private OnUserDialogListener onUserDialogListener;
    private View hDivide;

    /**
     * Takes the account and uid from the member bean so that init can compare the account with the
     * signed-in user before any network data exists.
     */
    public UserDialog(BaseActivity activity, MemberBean memberBean) {
        this.activity = activity;
        this.memberBean = memberBean;
        this.account = this.memberBean.getAccount();
        this.userUid = this.memberBean.getUid();
        init();
    }
    /**
     * Tells buildText whether the tag text is built from descriptions (true) or from one
     * introduction (false), and with that whether the identification description is put in front.
     */
    private boolean isDesFlag;
    /**
     * The number of tags as the server sent them, recorded before initUserData can insert the
     * identification tag; buildText compares the list size against it.
     */
    private int typeCount;
    private String strText = "";
    /**
     * Begins as the member bean's account and is replaced by the server's IM account id once the
     * profile loads, so the self-checks in onClick use the newer value after loading.
     */
    private String account;
    private void initData() {
        System.out.println("用户ID ："+userUid);
        // Asynchronous: control returns at once, and initUserData runs later inside onSucceed,
        // only when a non-null entity comes back.
        Https.getInstance().getUserInfo(userUid, new HttpsCallback.OnResponseCallback<UserInfoBean>() {
            @Override
            public void onSucceed(UserInfoBean entity) {
                LogUtil.e("userdialog", String.valueOf(entity == null ? null : entity.getUserTagList()));
                if (entity != null) {
                    account = entity.getImAccid();
                    // Taken before initUserData may insert the identification tag at index 0, so
                    // later the list can be one longer than this count.
                    typeCount = entity.getUserTagList().size();
                    userInfoBean = entity;
                    initUserData();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initUserData() {
        userName.setText(userInfoBean.getNickName());
        int sexId;
        // Gender code 2 gets the female icon, and every other value, including unknown ones, falls
        // back to the male icon.
        if (userInfoBean.getGender() == 2) {
            sexId = R.mipmap.sy_nv;
        } else {
            sexId = R.mipmap.sy_nan;
        }
        userSex.setImageResource(sexId);
        //判断等级
        LevelUtils.getInstance().formLevel(userLevel,userInfoBean.getLevel());
        userId.setText("直播ID：" + userInfoBean.getNumber());
        userAttention.setText("关注：" + userInfoBean.getFollowCount());
        userFans.setText("粉丝：" + userInfoBean.getFansCount());
        // Both amounts go through FormUnitUtils with the "w" unit suffix, and the same formatting
        // is used for tickets and diamond spend.
        userTicket.setText(FormUnitUtils.form(BigDecimal.valueOf(userInfoBean.getTicketAmount()), "w"));
        userSpend.setText(FormUnitUtils.form(BigDecimal.valueOf(userInfoBean.getDiamondSpend()), "w"));
        if (!TextUtils.isEmpty(userInfoBean.getSignature())) {
            userSign.setText(userInfoBean.getSignature());
        } else {
            userSign.setText("这货很懒，一字千金ing");
        }
        // Appending "" turns the numeric city id into text such as "0" or "101", and the city name
        // is then looked up from that id.
        if (!TextUtils.isEmpty(userInfoBean.getCityId() + "")) {
            userCity.setText(AppUtils.getCityName(activity, String.valueOf(userInfoBean.getCityId())));
        }
        if (userInfoBean.isFollow()) {
            btnAttention.setText("取消关注");
        } else {
            btnAttention.setText("关注TA");
        }
        ImageLoader.avatar(activity, userInfoBean.getIcon(), userHead.getBigCircleImageView());
        try {
            // Adds the verification badge as an extra tag only when it has an icon URL and status
            // 1. Any exception here, for example when the identification object is null, is
            // printed and the tags stay as received.
            if (!TextUtils.isEmpty(userInfoBean.getvIdentificationResVo().getvIconUrl()) && userInfoBean.getvIdentificationResVo().getStatus() == 1) {
                List<UserTagResVoBean> userTagResVoBeans = new ArrayList<>();
                UserTagResVoBean userTagResVoBean = new UserTagResVoBean();
                userTagResVoBean.setUrl(userInfoBean.getvIdentificationResVo().getvIconUrl());
                userTagResVoBean.setDelStatus(0);
                userTagResVoBean.setDescription(userInfoBean.getvIdentificationResVo().getvDesc());
                userTagResVoBeans.add(userTagResVoBean);
                // Putting the badge at index 0 is what lets buildText give it the smaller 45x40
                // layout and handle its description separately.
                userInfoBean.getUserTagList().addAll(0,userTagResVoBeans);
                ImageLoader.avatar(activity, userInfoBean.getvIdentificationResVo().getvIconUrl(), userHead.getSmallCircleImageView());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        if (userInfoBean.getUserTagList() != null && userInfoBean.getUserTagList().size() > 0) {
            mUserTextview.setText(buildText());
        }

        // The viewer's account is added first and the shown user's second, and the role checks
        // below read index 0 as the viewer and index 1 as the shown user.
        List<String> accounts = new ArrayList<String>();
        accounts.add(UserData.getImAccount());
        accounts.add(account);
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(imRoomId, accounts)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int i, List<ChatRoomMember> chatRoomMembers, Throwable throwable) {
                        if (chatRoomMembers != null) {
                            // The manage entry is judged only when both memberships come back; a
                            // list of any other size hides it.
                            if (chatRoomMembers.size() > 0 && chatRoomMembers.size() == 2) {
                                // For an admin viewer: the entry is hidden when the target is an
                                // admin or the creator, and shown for anyone else.
                                if (chatRoomMembers.get(0).getMemberType() == MemberType.ADMIN) {
                                    //管理员点击其他管理员或房主时不显示
                                    if (chatRoomMembers.get(1).getMemberType() == MemberType.ADMIN || chatRoomMembers.get(1).getMemberType() == MemberType.CREATOR) {
                                        hDivide.setVisibility(View.GONE);
                                        manage.setVisibility(View.GONE);
                                    } else {
                                        hDivide.setVisibility(View.VISIBLE);
                                        manage.setVisibility(View.VISIBLE);
                                    }
                                } else if (chatRoomMembers.get(0).getMemberType() == MemberType.CREATOR) {
                                    if (chatRoomMembers.get(1).getMemberType() == MemberType.ADMIN){
                                        hDivide.setVisibility(View.GONE);
                                        manage.setVisibility(View.GONE);
                                    }else {
                                        hDivide.setVisibility(View.VISIBLE);
                                        manage.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A viewer who is neither admin nor creator never gets the
                                    // manage entry.
                                    hDivide.setVisibility(View.GONE);
                                    manage.setVisibility(View.GONE);
                                }
                            } else {
                                hDivide.setVisibility(View.GONE);
                                manage.setVisibility(View.GONE);
                            }
                            // The report entry is shown whenever a member list is returned,
                            // whatever the roles are.
                            report.setVisibility(View.VISIBLE);
                        }
                    }


                });
    }

    /**
     * 拼接用户标签图片与描述文字
     */
    CharSequence buildText() {
        // The result is the image spans followed by one line of tag text. Tags with a null URL or
        // a nonzero delStatus get no image.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int i = 0;
        for (i = 0; i < userInfoBean.getUserTagList().size(); i++) {
            if (userInfoBean.getUserTagList().get(i).getUrl() == null) {
            } else {
                if (userInfoBean.getUserTagList().get(i).getDelStatus() == 0) {
                    // Only index 0 can get the 45x40 badge size, and only while a verification
                    // object with status 1 is present; every other tag is 60x40.
                    if (i == 0) {
                        int start = ssb.length();
                        ssb.append("[img]");
                        if (userInfoBean.getvIdentificationResVo() != null && userInfoBean.getvIdentificationResVo().getStatus() == 1) {
                            ssb.setSpan(new DraweeSpan.Builder(userInfoBean.getUserTagList().get(i).getUrl()).setLayout(45, 40).build(), start, ssb.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ssb.setSpan(new DraweeSpan.Builder(userInfoBean.getUserTagList().get(i).getUrl()).setLayout(60, 40).build(), start, ssb.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // Every image after the first one is separated from the one before it by a
                        // single space.
                        ssb.append(" ");
                        int start = ssb.length();
                        ssb.append("[img]");
                        ssb.setSpan(new DraweeSpan.Builder(userInfoBean.getUserTagList().get(i).getUrl()).setLayout(60, 40).build(), start, ssb.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

            }
        }
        // Reset on each call so that repeated builds do not keep adding to text from an earlier
        // build.
        strText = "";
        int start = 0;
        if (userInfoBean.getUserTagList().size() == typeCount + 1) {
            // A list one longer than the received tag count is taken to start with the
            // identification tag added in initUserData, so its text is kept out of the loop and
            // only prepended at the end.
            start = 1;
            isDesFlag = true;
        }
        // With tags [badge "V", "a", "b"], where neither of the received tags has an introduction,
        // the loop builds " a b" and the block below makes it " V a b".
        for (i = start; i < userInfoBean.getUserTagList().size(); i++) {
            if (userInfoBean.getUserTagList().get(i).getDelStatus() == 0) {
                if (!TextUtils.isEmpty(userInfoBean.getUserTagList().get(i).getIntroduction())) {
                    isDesFlag = false;
                    // The first visible tag with an introduction replaces whatever text was
                    // collected so far and ends the loop, so the badge description is not put in
                    // front.
                    strText = " " + userInfoBean.getUserTagList().get(i).getIntroduction();
                    break;
                } else {
                    strText += " " + userInfoBean.getUserTagList().get(i).getDescription();
                    isDesFlag = true;
                }
            }
        }
        // The badge description is put in front only when it was skipped by the loop and the text
        // came from descriptions.
        if (start == 1 && isDesFlag) {
            strText = " " + userInfoBean.getUserTagList().get(0).getDescription() + strText;
        }
        ssb.append(strText);
        return ssb;
    }

    /**
     * Runs from the constructor, so every view field exists before show() or any listener call.
     */
    private void init() {
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_user);
        userHead = (QmzhImageView) dialog.findViewById(R.id.dialog_user_head);
        userName = (TextView) dialog.findViewById(R.id.dialog_user_name);
        userSex = (ImageView) dialog.findViewById(R.id.dialog_user_sex);
        userLevel = (ImageView) dialog.findViewById(R.id.dialog_user_level);
        userId = (TextView) dialog.findViewById(R.id.dialog_user_id);
        userCity = (TextView) dialog.findViewById(R.id.dialog_user_city);
        userKm = (TextView) dialog.findViewById(R.id.dialog_user_km);
        userSign = (TextView) dialog.findViewById(R.id.dialog_user_sign);
        mUserTextview = (DraweeTextView) dialog.findViewById(R.id.dialog_user_text);
        userAttention = (TextView) dialog.findViewById(R.id.dialog_user_attention);
        userFans = (TextView) dialog.findViewById(R.id.dialog_user_fans);
        btnAttention = (TextView) dialog.findViewById(R.id.dialog_btn_attention);
        userSpend = (TextView) dialog.findViewById(R.id.dialog_user_spend);
        userTicket = (TextView) dialog.findViewById(R.id.dialog_user_ticket);
        lookSelf = (LinearLayout) dialog.findViewById(R.id.ll_look_self);
        report = (TextView) dialog.findViewById(R.id.report);
        manage = (TextView) dialog.findViewById(R.id.manage);
        hDivide = dialog.findViewById(R.id.h_divide);
        btnAttention.setOnClickListener(this);
        dialog.findViewById(R.id.dialog_user_head).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_btn_msg).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_btn_about).setOnClickListener(this);
        // The "about" button keeps its click listener but is always hidden.
        dialog.findViewById(R.id.dialog_btn_about).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_btn_call).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_user_function).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_user_cancel).setOnClickListener(this);
        report.setOnClickListener(this);
        manage.setOnClickListener(this);
        // Hides the action row when the dialog shows the signed-in user. It uses the account from
        // the member bean, because no server data exists yet at this point.
        if (TextUtils.equals(account, UserData.getImAccount())) {
            lookSelf.setVisibility(View.GONE);
        } else {
            lookSelf.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set in attentionOW to 1 to follow or 0 to unfollow; the response callback reads this field
     * to choose which success update or failure toast to apply.
     */
    int attention;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_btn_attention: //关注
                attentionOW();
                break;
            case R.id.dialog_btn_call: //@
                if (TextUtils.equals(UserData.getImAccount(), account)) {
                    ToastUtils.showToast(activity, "自己不能@自己");
                } else {
                    if (onUserDialogListener != null) {
                        // Passes an empty nickname when the profile has not loaded yet, and the
                        // dialog closes after the listener is called.
                        onUserDialogListener.onCallListener(userInfoBean == null ? "" : userInfoBean.getNickName());
                    }
                    dialog.dismiss();
                }
                break;
            case R.id.dialog_btn_msg: //私信
                if (TextUtils.equals(account,UserData.getImAccount())){
                    ToastUtils.showToast(activity,"自己不能私信自己！");
                }else {
                    if (userInfoBean != null) {
                        // Opens a private chat only after the profile loads, because the nickname
                        // and user id come from userInfoBean; before that the tap does nothing.
                        NimUIKit.startCustomP2PSession(activity, account, userInfoBean.getNickName(), userInfoBean.getId() + "");
                        dialog.dismiss();
                    }
                }

                break;
            case R.id.dialog_user_cancel: //取消
                dialog.dismiss();
                break;
            case R.id.dialog_user_function: //功能
            // The function button and the manage entry share one handler, which passes both the IM
            // account and the uid to the listener.
            case R.id.manage:
                System.out.println("点击功能按钮");
                if (onUserDialogListener != null) {
                    onUserDialogListener.onOperation(account, userUid);
                }
                break;
            case R.id.dialog_user_head:
                System.out.println("点击头像");
                // While a live screen exists, tapping the avatar never opens a profile page: only
                // a toast shows, with its text depending on whether the uid is the signed-in user.
                if (ActivityManagers.getInstance().isExistActivity(LiveActivity.class)){
                    if (userUid.equals(String.valueOf(UserData.getUid()))){
                        FTLog.d("UserDialog","当前用户是自己");
                        ToastUtils.showToast(activity,"请到您的个人中心查阅资料详情");
                        dialog.dismiss();
                    }else {
                        ToastUtils.showToast(activity,"直播过程中暂时无法查看他人资料");
                        dialog.dismiss();
                    }
                } else {
                    ActivityLauncher.startUserActivity(activity,String.valueOf(userUid),true);
                    dialog.dismiss();
                }
                break;
            case R.id.report:
                if (TextUtils.equals(UserData.getImAccount(),account)){
                    ToastUtils.showToast(activity,"自己不能举报自己！");
                }else {
                    ActivityLauncher.startReportUserActivity(activity, userUid);
                }
                break;
        }
    }
    /**
     * The loading indicator is dismissed right after initData returns, before the asynchronous
     * profile request completes, so the dialog opens first and its fields fill in later.
     */
    public void show() {

        activity.showLoading("加载中");
        initData();
        activity.dismissLoading();
        dialog.show();
    }

    /**
     * 关注或取消关注
     */
    private void attentionOW() {
        if (userInfoBean == null) {
            return;
        }
        if (userInfoBean.isFollow()) {
            attention = 0;
        } else {
            attention = 1;
        }
        // Sends the target's account, its uid parsed as an integer, and the flag; a uid that is
        // not numeric throws here.
        Https.getInstance().fansAttention(account, Integer.valueOf(userUid), attention, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (attention == 1) {
                    // On success, the follow flag, the fans count (plus or minus one) and the
                    // button label are updated locally, with no reload, and the listener is told
                    // the new follow state.
                    if (entity) {
                        userInfoBean.setFollow(true);
                        userInfoBean.setFansCount(userInfoBean.getFansCount() + 1);
                        userFans.setText("粉丝：" + userInfoBean.getFansCount());
                        btnAttention.setText("取消关注");
                        if (onUserDialogListener != null)
                            onUserDialogListener.isMyFriend(true);
                    } else {
                        ToastUtils.showToast(activity, "关注失败");
                    }
                }
                if (attention == 0) {
                    if (entity) {
                        userInfoBean.setFollow(false);
                        btnAttention.setText("关注TA");
                        userInfoBean.setFansCount(userInfoBean.getFansCount() - 1);
                        userFans.setText("粉丝：" + userInfoBean.getFansCount());
                        if (onUserDialogListener != null)
                            onUserDialogListener.isMyFriend(false);
                    } else {
                        ToastUtils.showToast(activity, "取消关注失败");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Optional; every listener call in this class is skipped when it is null.
     */
    public void setOnUserDialogListener(OnUserDialogListener onUserDialogListener) {
        this.onUserDialogListener = onUserDialogListener;
    }

    /**
     * Callbacks for actions the host screen handles: mentioning a nickname, follow state changes,
     * and opening the manage options.
     */
    public interface OnUserDialogListener {
        void onCallListener(String nickName);//@

        void isMyFriend(boolean isFriend); //关注

        void onOperation(String account,String uid);//功能
    }

    /**
     * Safe to call before or after show(), because the dialog is created in the constructor.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Gives the room id used for the role lookup that controls the manage entry.
     */
    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
    }

    /**
     * Reports false when the dialog is null or hidden.
     */
    public boolean isShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

}
