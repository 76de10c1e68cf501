/*
 * Shows a two-button action sheet for one chat room member, letting the current user kick that
 * member or toggle their mute. Once both the chat room id and the member's IM account are set, in
 * either order, the member is fetched from the NetEase IM chat room service, and the ListDialog is
 * built and shown from that callback. Tapping a button fetches the member again so the action
 * works on current state, and it only goes ahead when the member has a positive enter time. A
 * successful kick is also reported to the app server with the room and user ids set beforehand.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.fennevel.base.util.ToastUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于直播列表用户的单独操作弹窗
 *
 */

public class OperationDialog implements ListDialog.OnClickListener {

    /**
     * Built only after a successful member fetch and stays null until then, so show() does nothing
     * before that point.
     */
    private ListDialog mListDialog;
    private String imRoomId;
    /**
     * IM account of the member the actions target; it is both the id in every member fetch and the
     * member half of each MemberOption.
     */
    private String accountId;//聊天userId
    private String controlUid;
    private UserDialog userDialog;
    private Context context;
    /**
     * Built from imRoomId and accountId in initMemberOption and reused by muted(); kickOutRoom
     * builds its own from the same two ids.
     */
    private MemberOption option;
    private int identity;
    /**
     * Last fetched state of the target member, replaced on each fetch, so the mute toggle follows
     * the most recent fetch rather than the label the dialog shows.
     */
    private ChatRoomMember chatRoomMember;
    /**
     * roomId and userId are sent to the server only by setKick after a kick succeeds; they must be
     * set through their setters first, since nothing here checks them.
     */
    private String roomId;
    private String userId;

    /**
     * Nothing is fetched here; the dialog appears only after setImRoomId and setAccountId have
     * both supplied non-empty values. context must be a BarActivity for the kick result toasts.
     */
    public OperationDialog(Context context, UserDialog mUserDialog) {
        this.context = context;
        this.userDialog = mUserDialog;
    }


    /**
     * 我的身份
     *
     * @param user
     */
    private void yourIdentity(ChatRoomMember user) {

        MemberType type = user.getMemberType();

        switch (type) {
            case CREATOR:
                identity = 10;
                break;
            case ADMIN:
                identity = 12;
                break;
            default:
                identity = 15;
                break;
        }
    }


    //设置聊天室ID
    public void setImRoomId(String imRoomId) {
        this.imRoomId = imRoomId;
        // Either setter may come last, and the one that completes the pair starts the fetch;
        // calling either again later, with both set, fetches again and builds a new dialog.
        initMemberOption();
    }

    //设置房间ID
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    //设置用户ID
    public void setUserId(String userId) {
        this.userId = userId;
    }


    //点击人员IM
    public void setAccountId(String accountId, String uid) {
        this.accountId = accountId;
        this.controlUid = uid;
        initMemberOption();
    }

    private void initMemberOption() {
        // Example: setImRoomId("r1") with no account set does nothing; a later setAccountId("a9",
        // uid) creates MemberOption(r1, a9) and starts the fetch.
        if (!TextUtils.isEmpty(imRoomId) && !TextUtils.isEmpty(accountId)) {
            option = new MemberOption(imRoomId, accountId);
            getChatRoomMember();
        }

    }

    /**
     * 点击人员
     */
    private void getChatRoomMember() {
        // The lookup takes a list, so the single account is wrapped in one.
        List<String> list = new ArrayList<>();
        list.add(accountId);
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembersByIds(imRoomId, list)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                        // The callback runs asynchronously; when the request fails members is
                        // null, and nothing is shown or reported.
                        if (members != null) {
                            // An empty list means the account is not a member of the room, so only
                            // a toast appears.
                            if (members.size() > 0) {

                                // The first entry is taken because exactly one id was requested.
                                chatRoomMember = members.get(0);

                                init();

                            } else {
                                ToastUtils.showToast(context, "用户不在直播间");
                            }
                        }
                    }
                });
    }


    private void init() {
        mListDialog = new ListDialog(context);
        // Position 0 is kick and position 1 is the mute toggle, matching the cases in onClick; the
        // second label reflects the mute state at fetch time.
        mListDialog.setButton("踢人", chatRoomMember.isMuted() ? "取消禁言" : "禁言");
        mListDialog.setButton();
        mListDialog.setOnClickListener(this);
        show();
    }


    /**
     * 我的身份
     */
    private void isIdentity() {
        List<String> list = new ArrayList<>();
        list.add(UserData.getImAccount());
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembersByIds(imRoomId, list)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                        if (members != null) {
                            if (members.size() > 0) {
                                yourIdentity(members.get(0));
                                isInit();
                            }
                        }
                    }
                });
    }

    private void isInit() {
        System.out.println("初始化操作弹窗 - " + identity);
        System.out.println("初始化操作弹窗 - " + chatRoomMember);
        if (identity != 0 && chatRoomMember != null) {
            init();
        }
    }

    /**
     * 判断点击的用户是否管理员
     *
     * @return true管理员
     */
    private boolean isAdmin() {
        MemberType type = chatRoomMember.getMemberType();

        if (type == MemberType.ADMIN || type == MemberType.CREATOR) {
            return true;
        }

        return false;
    }

    /**
     * 返回确定管理员信息
     */
    private String isAdminText() {
        MemberType type = chatRoomMember.getMemberType();

        if (type == MemberType.ADMIN) {
            return "取消管理员";
        } else {
            return "设为管理员";
        }
    }

    public void show() {
        if (mListDialog != null) {
            mListDialog.show();
        }
    }

    /**
     * Each action first fetches the member again, so the choice rests on fresh data rather than
     * the state from when the dialog was built.
     */
    @Override
    public void onClick(int position) {
        List<String> list = new ArrayList<>();
        list.add(accountId);

        switch (position) {
            case 0:
                NIMClient.getService(ChatRoomService.class)
                        .fetchRoomMembersByIds(imRoomId, list)
                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                                if (members != null) {
                                    if (members.size() > 0) {

                                        chatRoomMember = members.get(0);

                                        // An enter time of zero or less counts as not present in
                                        // the room, so the kick is skipped and a toast is shown
                                        // instead.
                                        if (chatRoomMember.getEnterTime() > 0) {
                                            kickOutRoom();
                                        } else {
                                            ToastUtils.showToast(context, "用户不在直播间");
                                        }
                                    } else {
                                        ToastUtils.showToast(context, "用户不在直播间");
                                    }
                                }
                            }
                        });

                break;
            case 1:
                NIMClient.getService(ChatRoomService.class)
                        .fetchRoomMembersByIds(imRoomId, list)
                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                                if (members != null) {
                                    if (members.size() > 0) {

                                        chatRoomMember = members.get(0);

                                        // muted() reads the chatRoomMember just stored, so it
                                        // toggles from the current mute state even if the button
                                        // label is stale.
                                        if (chatRoomMember.getEnterTime() > 0) {
                                            muted();
                                        } else {
                                            ToastUtils.showToast(context, "用户不在直播间");
                                        }
                                    } else {
                                        ToastUtils.showToast(context, "用户不在直播间");
                                    }
                                }
                            }
                        });

                break;
        }

        // Runs for every position, including ones with no case, and right after the fetch is
        // started, so the user card closes before either action finishes.
        userDialog.dismiss();
    }

    /**
     * 普通用户操作
     *
     * @param position
     */
    private void vipOperation(int position) {
        inform();
    }


    /**
     * 房管操作
     *
     * @param position
     */
    private void maOperation(int position) {
        switch (position) {
            case 0:
                inform();
                break;

            case 1:
                kickOutRoom();
                break;
            case 2:
                muted();
                break;
        }

    }

    /**
     * 主播操作
     *
     * @param position
     */
    private void owOperation(int position) {
        switch (position) {
            case 0:
                kickOutRoom();
                break;
            case 1:
                muted();
                break;
        }

    }


    /**
     * 禁言
     */
    private void muted() {
        // Passes the opposite of the current flag, so a muted member is unmuted and an unmuted one
        // is muted. It uses the shared option, which exists only after initMemberOption has seen
        // both ids.
        NIMClient.getService(ChatRoomService.class)
                .markChatRoomMutedList(!chatRoomMember.isMuted(), option);
    }

    /**
     * 踢房
     */
    private void kickOutRoom() {
        // Passes true to markChatRoomBlackList, adding the member to the room's blacklist; the
        // server report in setKick runs only after that call succeeds.
        MemberOption option = new MemberOption(imRoomId, accountId);
        NIMClient.getService(ChatRoomService.class)
                .markChatRoomBlackList(true, option)
                .setCallback(new RequestCallback<ChatRoomMember>() {
                    @Override
                    public void onSuccess(ChatRoomMember param) {
                        ((BarActivity) context).showToast("操作成功");
                        setKick();
                    }

                    @Override
                    public void onFailed(int code) {
                        ((BarActivity) context).showToast("操作失败" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }


    /**
     * Sends the current user's uid as a string, plus userId and roomId from the setters; a success
     * is only logged.
     */
    private void setKick() {
        Https.getInstance()
                .setKick(String.valueOf(UserData.getUid()), userId, roomId, new HttpsCallback.OnResponseCallback<String>() {
                    @Override
                    public void onSucceed(String entity) {
                        Log.e("成功");
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 设置管理员
     */
    private void setMA() {
        ((BarActivity) context).showLoading("发送指令");

        Https.getInstance()
                .createRoomAdmin(isAdmin(), controlUid, roomId, new HttpsCallback.OnResponseCallback<Boolean>() {
                    @Override
                    public void onSucceed(Boolean entity) {
                        if (entity) {
                            NIMClient.getService(ChatRoomService.class)
                                    .markChatRoomManager(!isAdmin(), option);
                            ((BarActivity) context).showToast("操作成功");
                            ((BarActivity) context).dismissLoading();
                        }
                    }

                    @Override
                    public void onFinish() {
                        ((BarActivity) context).dismissLoading();
                    }
                });
    }


    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            JSONObject jsonObject = JSON.parseObject(response.get());
            if (jsonObject.getIntValue("code") == 200) {
                NIMClient.getService(ChatRoomService.class)
                        .markChatRoomManager(!isAdmin(), option);
                ((BarActivity) context).showToast("操作成功");
            } else {
                ((BarActivity) context).showToast(jsonObject.getString("message"));
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            ((BarActivity) context).dismissLoading();
        }
    };


    /**
     * 举报
     */
    private void inform() {
        if (TextUtils.equals(UserData.getImAccount(), accountId)) {
            ToastUtils.showToast(context, "自己不能举报自己！");
        } else {
            ActivityLauncher.startReportUserActivity(context, controlUid);
        }
    }
}
