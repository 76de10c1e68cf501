/*
 * Wraps the NIM chat room service for one live room: entering and leaving it, sending text,
 * bullet, gift, share, follow and like messages, and handing every received message to a single
 * OnChatUnifyListener. enterChat stores imRoomId, and every later send, queue, member and
 * room-info call targets that id, so it must run first. setOnChatUnifyListener registers
 * incomingChatRoomMsg, whose batches go through onResult and then branch to text handling,
 * notificationMsg or receiveCustomMessages. Outgoing messages carry a "user_info" remote extension
 * built by getData, so receivers can read the sender's profile with isStructure and
 * resolveRemoteExtension. When that extension is absent or does not parse, the profile is fetched
 * from the user service instead. exitChatRoom unregisters the observer and leaves, but only after
 * a successful entry.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.AtionBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.BulletBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.FullTitleBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftMsgBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.OnLineUserBeans;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.UserNimBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.WalkOfFameMsgBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.WalkOfFameNotificationBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RedBagBean;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLineListener;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.AttentionAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.BulletAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.ChatRoomMemberCache;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.DeleteRedPackageAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.FullTitleAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.GiftAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.LikeAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.LiveOnlineUserAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.RedBagAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.RedPacketAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.ShareAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.WalkOfFameAttachment;
import com.dalrilia.mryan.quanminzhibo.d_im_util.module.WalkOfFameNotificationAttachment;
import com.dalrilia.mryan.quanminzhibo.e_dialog.ChatDialog;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftJsonUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.netease.nim.uikit.session.fragment.SensitivewordFilter;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;
import com.fennevel.base.util.SPUtils;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatUtils {

    /**
     * Passed as the tag to every FTLog.d call in this class.
     */
    private Tag TAG = Tag.ChatUtils;

    private Context context;
    /**
     * Each entry is masked with "***" by sensitiveWords before the dialog's filter check on
     * ordinary text.
     */
    private ArrayList<String> sensitiveWordsList;
    /**
     * imRoomId is the NIM chat room id set by enterChat and used by every SDK call here; roomId
     * and toUserId are set through their setters and used only by the sendWords HTTP request in
     * bulletScreen.
     */
    private String imRoomId ,roomId ,toUserId;
    /**
     * Set true only in the enter-success callback and cleared by exitChatRoom, so exitChatRoom
     * does nothing if entry never succeeded.
     */
    private boolean isInRoom;
    /**
     * Holds the future of the most recent enter request; each retry in enterChat replaces it.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    /**
     * Receives every event this class dispatches; its setter also registers the incoming message
     * observer.
     */
    private OnChatUnifyListener onChatUnifyListener;
    /**
     * Created once in initDialog; its send callbacks drive sendText and bulletScreen.
     */
    private ChatDialog dialog;
    /**
     * Built in initDialog from the context and asked whether outgoing dialog text contains a
     * blocked word.
     */
    private SensitivewordFilter filter;
    /**
     * Read only by the recent-contact observer installed in observeReceiveMessage.
     */
    private OnMsgCountListener onMsgCountListener;
    private Set<String> set;

    /**
     * 1：直播间直播情况
     * 2：更新在线的观众列表
     */
    private Map<String,Object> map;

    /**
     * The word list is filled before the dialog is built, because the dialog's send callback calls
     * sensitiveWords; the field map is created last and later reused by setChatRoomStatus.
     */
    public ChatUtils(Context context){
        this.context = context;
        initSensitiveWordsList();
        initDialog();
        map = new HashMap<>();
    }

    //测试敏感词
    private void initSensitiveWordsList(){
        // A fixed two-entry list; sensitiveWords replaces these words in dialog text before it is
        // checked and sent.
        sensitiveWordsList = new ArrayList<>();
        sensitiveWordsList.add("党");
        sensitiveWordsList.add("习近平");
    }

    /**
     * 关键字显示过滤处理
     * @param content
     * @return
     */
    public String sensitiveWords(String content){

        // Entries are replaced in list order with a literal, non-regex String.replace, so "abXcd"
        // with entry "X" becomes "ab***cd"; content must not be null.
        for (String s : sensitiveWordsList) {
            content = content.replace(s,"***");
        }
        return content;
    }

    public void setKickOutObserver(Observer<ChatRoomKickOutEvent> kickOutObserver){
        // Registers the given observer for kick-out events; the caller keeps the observer if it
        // later needs to unregister it.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);
    }

    /**
     * 群成员的黑名单移除
     *
     * 根据在聊天室内的角色查看黑名单
     */
    public void chatRoomMemberBlackRemove(){
        // Fetches members of query type NORMAL, passing 0 as the starting argument and 100 as the
        // limit, so only that first page is examined.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(imRoomId, MemberQueryType.NORMAL,
                0, 100).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> result, Throwable throwable) {
                // A null result is skipped, and the result code is not checked.
                if(result != null){
                    for (int j = 0; j < result.size(); j++) {
                        ChatRoomMember item = result.get(j);
                        // Prints the nick of every fetched member, whether or not it is
                        // blacklisted.
                        System.out.println("受禁用户："+item.getNick());
                        // Only members that are currently blacklisted are unmarked;
                        // markChatRoomBlackList(false, ...) is fired per member and its result is
                        // not observed.
                        if(item.isInBlackList()){
                            NIMClient.getService(ChatRoomService.class).markChatRoomBlackList(false,
                                    new MemberOption(imRoomId,item.getAccount()));
                        }
                    }
                }
            }
        });
    }

    /**
     * 初始化直播间消息Dialog
     */
    private void initDialog(){

        // The filter must exist before the dialog callbacks run, since both send paths query it.
        filter = new SensitivewordFilter(context);
        dialog = new ChatDialog(context);
        dialog.setOnSendListener(new ChatDialog.OnSendListener() {
            @Override
            public void onSend(String content) {
                // Plain text is masked with the local list first and the filter then checks the
                // masked string, so only words outside the local list can block a send.
                String s = sensitiveWords(content);
                if (filter.isContaintWord(s)){
                    showToast("消息内容中含有敏感词~");
                }else{
                    sendText(s);
                    // The edit box is cleared only after the masked text has been handed to
                    // sendText.
                    dialog.emptyEdit();
                }
            }

            @Override
            public void onSendBulletScreen(String content) {

                // The bullet path checks the raw content without local masking and returns early
                // on a hit, so the input is kept for editing.
                if (filter.isContaintWord(content)){
                    showToast("消息内容中含有敏感词~");
                    return;
                }else{
                    // The edit box is cleared before the HTTP call; content is already held by the
                    // callback, so clearing it loses nothing.
                    dialog.emptyEdit();
                    bulletScreen(content);
                }
            }
        });
    }

    /**
     * 是否显示消息对话框监听
     * @param onIsShowListener
     */
    public void setOnMsgDialogShowListener(ChatDialog.OnIsShowListener onIsShowListener){
        // Forwards the listener to the dialog; this class does not act on visibility changes.
        dialog.setOnIsShowListener(onIsShowListener);
    }

    /**
     * 请求服务器发送弹幕，成功后更新钻石并发送文本消息
     * @param content
     */
    private void bulletScreen(final String content){

        // Needs setRoomId and setToUserId called first, because both ids go into the server
        // request along with the text.
        Https.getInstance().sendWords(roomId, toUserId, content, new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {

                JSONObject object = JSON.parseObject(entity);
                // On code "200", the cached diamond balance is replaced with data.diamond and the
                // same content is then sent as an ordinary chat text message; any other code shows
                // the server's message field as a toast.
                if(object.getString("code").equals("200")){
                    JSONObject data = object.getJSONObject("data");
                    UserData.setDiamond(data.getBigDecimal("diamond"));
                    sendText(content);
                }else{
                    showToast(object.getString("message"));
                }
            }

            // Nothing is cleaned up when the request finishes.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 发送弹幕
     * @param content
     */
    private void sendBulletScreen(final String content){

        // Builds the bullet payload from the cached UserData profile, with type fixed at 1.
        final BulletBean bean = new BulletBean();
        bean.setAvatar(UserData.getAvatar());
        bean.setContent(content);
        bean.setLevel(UserData.getLevel());
        bean.setType(1);
        bean.setNick_name(UserData.getNickName());
        final BulletAttachment attachment = new BulletAttachment(bean);
        ChatRoomMessage chatMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(imRoomId,attachment);
        // The member-type extension is applied first, then the user_info extension from getData is
        // set on the same message.
        setMemberType(chatMessage);
        chatMessage.setRemoteExtension(getData());
        // The listener gets the locally built bean only on success, so the sender can show its own
        // bullet; failures and exceptions are silent.
        NIMClient.getService(ChatRoomService.class).sendMessage(chatMessage,true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        if (onChatUnifyListener != null){
                            onChatUnifyListener.onSendBulletScreen(bean);
                        }
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * 在消息框中呼叫用户
     * @param nickName
     */
    public void callUser(String nickName){

        // Inserts a mention of nickName into the dialog's input.
        dialog.callUser(nickName);
    }

    /**
     * 更新队列
     * @param key
     * @param value
     */
    public void updateQueue(String key, String value, final RequestCallback<Void> myRequestCallback){

        // Queue operations all act on imRoomId, and the caller's callback is attached unchanged,
        // so success and failure go straight to it.
        NIMClient.getService(ChatRoomService.class).updateQueue(imRoomId,key,value).setCallback(myRequestCallback);
    }

    /**
     * 移除队列
     * @param key
     */
    public void pollQueue(String key,final RequestCallback<Entry<String, String>> myRequestCallback){

        // Removes the entry for key from the room queue; the removed key and value arrive in the
        // callback.
        NIMClient.getService(ChatRoomService.class).pollQueue(imRoomId,key).setCallback(myRequestCallback);
    }

    /**
     * 获取列队元素
     */
    public void fetchQueue(final RequestCallback<List<Entry<String, String>>> myRequestCallback){

        // Returns every queue entry of the current room through the caller's callback.
        NIMClient.getService(ChatRoomService.class).fetchQueue(imRoomId).setCallback(myRequestCallback);
    }

    /**
     * 删除队列
     */
    public void deleteQueue(final RequestCallback<Void> myRequestCallback){

        // Drops the entire queue of the current room.
        NIMClient.getService(ChatRoomService.class).dropQueue(imRoomId).setCallback(myRequestCallback);
    }

    /**
     * 消息震动方法
     * @param vibrate
     */
    public static void updateConfig(boolean vibrate){

        // A fresh config is built with only vibrate set, so any other option set earlier is
        // replaced by the config's defaults.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.vibrate = vibrate;
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    /**
     * 开关通知
     * @param on
     */
    public static void toggleNotification(boolean on){

        // Static and process-wide; it is not tied to any room.
        NIMClient.toggleNotification(on);
    }


    public static int getTotalUnreadCount(){

        // Counts unread messages across all sessions of the message service, not the chat room.
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    /**
     * 获取消息回调
     * @param onMsgCountListener
     */
    public void setOnMsgCountListener (OnMsgCountListener onMsgCountListener){

        // Called from the recent-contact observer with the total unread count each time recent
        // contacts change.
        this.onMsgCountListener = onMsgCountListener;
    }

    /**
     * 设置聊天回调
     * @param onChatUnifyListener
     */
    public void setOnChatUnifyListener(OnChatUnifyListener onChatUnifyListener){
        // Storing the listener also registers incomingChatRoomMsg, so messages start flowing only
        // after this call.
        this.onChatUnifyListener = onChatUnifyListener;
        observerMessage(true);
    }

    public void showChatDialog(){

        // Guards against showing the dialog twice.
        if (!dialog.isShow()){
            dialog.show();
        }
    }

    private void showToast(String text){
        // Uses the context this instance was created with.
        ToastUtils.showToast(context,text);
    }

    public void setToUserId(String toUserId) {
        // Needed by bulletScreen before any bullet message is requested.
        this.toUserId = toUserId;
    }

    public void setRoomId(String roomId) {
        // The app-side room id for the bullet HTTP request; it differs from the NIM room id passed
        // to enterChat.
        this.roomId = roomId;
    }

    /**
     * imRoomId is assigned before the request, so later calls target this room even if entry
     * fails.
     */
    public void enterChat(final String roomId){

        imRoomId = roomId;
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        // Both the member extension and the notify extension carry user_info from getData, so
        // other members' entry notifications include this user's profile.
        data.setExtension(getData());
        data.setNick(UserData.getNickName());
        data.setAvatar(UserData.getAvatar());
        data.setNotifyExtension(getData());


        System.out.println("请求进入聊天室 -- "+roomId);
        // The request is asynchronous; isInRoom becomes true only in onSuccess below.
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {

                // Marks entry complete so that exitChatRoom will later leave and unregister.
                isInRoom = true;
                FTLog.d(TAG,"进入聊天室成功 - "+param.getRoomId());
                if (onChatUnifyListener != null){
                    onChatUnifyListener.onEnterChatSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {

                FTLog.d(TAG,"进入聊天室失败 - "+code);
                // Codes 408 and 1000 are retried: if the IM client is already LOGINED, enterChat
                // runs again at once; otherwise OnLineListener logs in and enterChat runs on login
                // success. There is no retry count.
                if(code == 408 || code == 1000){
                StatusCode sc = NIMClient.getStatus();
                    if(sc == StatusCode.LOGINED){
                        enterChat(roomId);
                    }else{
                        OnLineListener.getInstance(context).login();
                        // The login listener is attached right after login() is called; a login
                        // failure stops the retry silently.
                        OnLineListener.getInstance(context).setOnLoginWyListener(new OnLineListener.OnLoginWyListener() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {

                                enterChat(roomId);
                            }

                            @Override
                            public void onFailed(int code) {

                            }
                        });
                    }
                }else{
                    // Every other failure code goes to the listener without a retry.
                    if (onChatUnifyListener != null){
                        onChatUnifyListener.onInRoomError(code);
                    }

                }

            }

            @Override
            public void onException(Throwable exception) {
                // An exception is only printed; the listener hears nothing.
                System.out.println("进入房间异常");
            }
        });

    }

    /**
     * 1：直播间直播情况
     * 2：更新在线的观众列表
     */
    private void getFetchRoomInfo(){

        // Called when an info-updated notification arrives; the notification itself carries no
        // data here, so the current room info is fetched.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(imRoomId)
                .setCallback(new RequestCallback<ChatRoomInfo>() {
                    @Override
                    public void onSuccess(ChatRoomInfo chatRoomInfo) {

                        // This local map shadows the field of the same name and holds the room's
                        // extension as returned by the server.
                        Map<String,Object> map =  chatRoomInfo.getExtension();
                        if (map != null){

                            if (map.containsKey("type")){
                                int type = 0;
                                // The value is read through toString, so either 2 or "2" gives
                                // type 2; for example {"type":2,"user_list":"[...]"} reaches
                                // onMemberUpdate with the user_list string.
                                type = Integer.valueOf(map.get("type").toString());

                                switch (type){

                                    case 1:
                                        FTLog.d(TAG,"直播间状态改变>>"+map.get("live_status").toString());
                                        onChatUnifyListener.onChatRoomInfoUpdated(Integer.valueOf(map.get("live_status").toString()));
                                        break;
                                    case 2:
                                        FTLog.d(TAG,"观众列表改变>>"+map.get("user_list").toString());
                                        onChatUnifyListener.onMemberUpdate(map.get("user_list").toString());
                                        break;
                                }


                            }else{
                                // An extension without "type" is treated as a live-status update,
                                // and live_status is parsed as an int.
                                FTLog.d(TAG,"直播间状态改变>>:"+map.get("live_status").toString());
                                onChatUnifyListener.onChatRoomInfoUpdated(Integer.valueOf(map.get("live_status").toString()));
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }


    /**
     * true registers and false unregisters the same incomingChatRoomMsg instance, which must be
     * the same object in both calls.
     */
    public void observerMessage(boolean flag){
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, flag);
    }


    /**
     * 消息监听
     */
    public void observeReceiveMessage() {
        // Each recent-contact change reports the total unread count; this observer is registered
        // each time the method is called and is not unregistered here.
        Observer<List<RecentContact>> messageReceiverObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
                System.out.println("收到消息");
                if (onMsgCountListener != null)
                    onMsgCountListener.msgCount(getTotalUnreadCount());
            }
        };

        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(messageReceiverObserver, true);
    }

    /**
     * Does nothing unless entry succeeded; the message observer is removed before leaving the
     * room.
     */
    public void exitChatRoom(){

        if(isInRoom){
            FTLog.d(TAG,"exitChatRoom", "exitChatRoom>>");
            // Unregistering first stops incoming batches for the room being left.
            observerMessage(false);
            NIMClient.getService(ChatRoomService.class).exitChatRoom(imRoomId);
            isInRoom = false;
        }

    }

    /**
     * Created once with the instance, so observerMessage registers and unregisters the identical
     * observer.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Null or empty batches are ignored.
            if (messages == null || messages.isEmpty()) {
                return;
            }

            onResult(messages);
        }
    };

    /**
     * Walks the batch in order; while no listener is set every message is dropped. Each message is
     * routed by its type's send tip, and tips not listed in the switch are ignored.
     */
    private void onResult(List<ChatRoomMessage> messages){

        for (int i = 0; i < messages.size(); i++) {
            final ChatRoomMessage message = messages.get(i);

            if (onChatUnifyListener != null){

                message.getMsgType().getSendMessageTip();

                switch (message.getMsgType().getSendMessageTip()){

                    case "":
                        // The first case delivers the message as text, with the sender's profile
                        // taken from its user_info extension when that parses.
                        Map<String,Object> map = message.getRemoteExtension();
                        if (map != null && isStructure(map)){
                            UserNimBean bean = resolveRemoteExtension(map);
                            onChatUnifyListener.onReceiveTextMessage(message,bean);
                        }else{
                            // When the extension is missing or unparsable, the sender's profile is
                            // fetched and the message arrives later through onTextMsg instead of
                            // onReceiveTextMessage.
                            String account = message.getFromAccount();
                            List<String> accounts = new ArrayList<>();
                            accounts.add(account);
                            fetchUserInfo(message,accounts);
                        }
                        break;

                    case "通知消息":
                        notificationMsg(message);
                        break;
                    case "自定义消息":
                        receiveCustomMessages(message);
                        break;
                }

            }
        }
    }

    /**
     * 收到自定义消息
     * @param message
     */
    private void receiveCustomMessages(ChatRoomMessage message){

        // Each attachment class is tested in its own if with no else, so dispatch depends only on
        // which instanceof test succeeds.
        if (message.getAttachment() instanceof GiftAttachment){
            receivingGift(message);
        }

        /**
         * 弹幕消息
         */
        if (message.getAttachment() instanceof BulletAttachment){

            BulletAttachment attachment = (BulletAttachment) message.getAttachment();
            onChatUnifyListener.onBulletScreenMsg(attachment);
        }

        if(message.getAttachment() instanceof AttentionAttachment){

            AttentionAttachment attachment = (AttentionAttachment) message.getAttachment();
            onChatUnifyListener.onAttentionMsg(attachment);
        }

        if (message.getAttachment() instanceof ShareAttachment){
            ShareAttachment attachment = (ShareAttachment) message.getAttachment();
            onChatUnifyListener.onShareMsg(attachment);
        }

        if (message.getAttachment() instanceof RedBagAttachment){// 鲜花榜推送消息

            RedBagAttachment attachment = (RedBagAttachment) message.getAttachment();
            // RedBagAttachment and RedPacketAttachment share onRedBagMsg and are told apart by the
            // first argument, 1 and 2.
            onChatUnifyListener.onRedBagMsg(1,attachment.getMsgBean());
        }

        if (message.getAttachment() instanceof LikeAttachment){
            onChatUnifyListener.onLikeMsg();
        }


        if (message.getAttachment() instanceof RedPacketAttachment){// 红包榜推送消息
            RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
            onChatUnifyListener.onRedBagMsg(2,attachment.getMsgBean());
        }

        if (message.getAttachment() instanceof DeleteRedPackageAttachment){//删除红包消息
            DeleteRedPackageAttachment attachment = (DeleteRedPackageAttachment) message.getAttachment();
            RedBagBean bagBean = attachment.getMsgBean();
            // A delete message without a bean returns early, which also skips the checks below.
            if (bagBean == null){
                return;
            }
             onChatUnifyListener.onDeleteRedbag(bagBean);
        }

        if (message.getAttachment() instanceof WalkOfFameNotificationAttachment){//世界通知
            WalkOfFameNotificationAttachment attachment = (WalkOfFameNotificationAttachment) message.getAttachment();
            WalkOfFameNotificationBean bean = attachment.getMsgBean();
            onChatUnifyListener.onEventNotice(bean);
        }


        if (message.getAttachment() instanceof WalkOfFameAttachment){//全服广播消息
            WalkOfFameAttachment attachment = (WalkOfFameAttachment) message.getAttachment();
            WalkOfFameMsgBean bean = attachment.getWalkOfFameMsgBean();
            onChatUnifyListener.onWalkOfFameMsg(bean);
        }


        //真人消息对应选中消息
        if (message.getAttachment() instanceof FullTitleAttachment){

            FullTitleAttachment attachment = (FullTitleAttachment) message.getAttachment();
            FullTitleBean fullTitleBean = attachment.getMsgBean();
            onChatUnifyListener.onFullTitleMessage(fullTitleBean);
        }


        //在线用户消息
        if(message.getAttachment() instanceof LiveOnlineUserAttachment){
            LiveOnlineUserAttachment attachment = (LiveOnlineUserAttachment) message.getAttachment();
            OnLineUserBeans onlineBeans = attachment.getMsgBean();
            onChatUnifyListener.onOnlineUserMsg(onlineBeans);
        }
    }

    public static boolean isStructure(Map<String,Object> map){

        boolean is = false;
        // Returns true only when "user_info" is a String holding a JSON object whose own
        // "user_info" field parses into a non-null UserNimBean, for example
        // {"user_info":"{\"user_info\":{...}}"}; a non-string value gives false.
        if (map.containsKey("user_info")){
            if(map.get("user_info") instanceof String){
                String userInfo = (String) map.get("user_info");
                JSONObject object = JSON.parseObject(userInfo);
                if (object != null){
                    String user_info = object.getString("user_info");
                    UserNimBean bean = JSON.parseObject(user_info, UserNimBean.class);
                    if (bean != null){
                        is = true;
                    }else{
                        is = false;
                    }
                }
            }
        }
        return is;
    }

    /**
     * 通知消息
     * @param message
     */
    private void notificationMsg(ChatRoomMessage message){

        // The cast assumes every message with the notification tip carries a
        // ChatRoomNotificationAttachment.
        ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
        NotificationType type = attachment.getType();

        if (type == NotificationType.ChatRoomMemberIn){ //进入聊天室
            onChatUnifyListener.onChatRoomMemberIn(message);
        }
        if (type == NotificationType.ChatRoomMemberExit){//退出聊天室
            onChatUnifyListener.onChatRoomMemberExit(message);
        }

        /**
         * 1：直播间直播情况
         * 2：更新在线的观众列表
         */
        if (type == NotificationType.ChatRoomInfoUpdated){//聊天室信息发生了变化

            // Triggers a fetch of the room info; the reply is parsed by type in getFetchRoomInfo.
            getFetchRoomInfo();
        }

        if (type == NotificationType.ChatRoomQueueChange){//队列信息有变

            onChatUnifyListener.onChatRoomQueueChange();
        }

        if (type == NotificationType.ChatRoomMyRoomRoleUpdated){ //聊天室成员角色变化接口

            // Passes the sender account and the attachment's extension; memberUpdate sends its
            // count under "ext" in such an extension.
            onChatUnifyListener.onChatRoomMyRoomRoleUpdated(message.getFromAccount(),attachment.getExtension());
        }

        if (type == NotificationType.ChatRoomMemberBlackAdd){
            // Being added to the blacklist is reported as being kicked.
            onChatUnifyListener.onChatRoomMemberKicked(attachment);
        }

        // 设置禁言通知
        if (type == NotificationType.ChatRoomMemberMuteAdd){
            onChatUnifyListener.onChatRoomMemberListener(0,attachment);
        }
        // 移除禁言通知
        if (type == NotificationType.ChatRoomMemberMuteRemove){
            onChatUnifyListener.onChatRoomMemberListener(1,attachment);
        }
        // 设置管理员通知
        if (type == NotificationType.ChatRoomManagerAdd){
            onChatUnifyListener.onChatRoomMemberListener(2,attachment);
        }
        // 设置注销管理员通知
        if (type == NotificationType.ChatRoomManagerRemove){
            onChatUnifyListener.onChatRoomMemberListener(3,attachment);
        }
    }



    /**
     * 接收礼物
     */
    private void receivingGift(final ChatRoomMessage message){

        // Uses the same two ways of getting the sender's profile as text messages: the extension
        // when it parses, otherwise a fetch through UserInfoUtils that calls the NimUserInfo
        // overload.
        Map<String,Object> map = message.getRemoteExtension();

        if (map != null && isStructure(map)){
            final UserNimBean bean = resolveRemoteExtension(map);
            onChatUnifyListener.onReceivingGift(message,bean);
        }else{
            UserInfoUtils.getInstance().fetchUserInfo(message.getFromAccount(), new UserInfoUtils.OnUserInfoListener() {
                @Override
                public void onUserInfo(NimUserInfo nimUserInfo) {

                    if (onChatUnifyListener != null){
                        onChatUnifyListener.onReceivingGift(message,nimUserInfo);
                    }
                }

                // A failed profile lookup drops the gift event.
                @Override
                public void onFailed(int code) {

                }
            });

        }
    }

    public static UserNimBean resolveRemoteExtension(Map<String,Object> map){
        // The cast expects a String, so callers check isStructure first; the value is parsed
        // twice, an outer object and its nested "user_info" field.
        String userInfo = (String) map.get("user_info");
        JSONObject object = JSON.parseObject(userInfo);
        UserNimBean bean;
        // Returns null when the outer string does not parse to an object.
        if (object == null){
            bean = null;
        }else{
            String user_info = object.getString("user_info");
            bean = JSON.parseObject(user_info, UserNimBean.class);
        }
        return bean;
    }

    /**
     * 外界调用 发送文本消息方法
     * @param text
     */
    public void sendText(String text){

        // The text message goes through send, which adds the user_info extension and reports
        // success via onSendTextSuccess.
        ChatRoomMessage chatMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(imRoomId, text);
        send(chatMessage);
    }

    /**
     * 外界调用，发送礼物
     * @param bean
     * @param id
     */
    public void sendGift(final GiftBean bean,int id){

        // The id argument is stored as the gift count, while the gift id comes from bean.
        final GiftMsgBean bean1 = new GiftMsgBean();
        bean1.setAccid(UserData.getImAccount());
        bean1.setNick_name(UserData.getNickName());
        bean1.setHead_icon(UserData.getAvatar());
        bean1.setLevel(UserData.getLevel());
        bean1.setGift_count(id);
        bean1.setUid(UserData.getUid());
        // The price string must be numeric; Integer.valueOf throws NumberFormatException
        // otherwise.
        bean1.setPrice(Integer.valueOf(bean.getPrice()));
        bean1.setGift_id(bean.getId());
        final GiftAttachment giftAttachment = new GiftAttachment(bean1);
        final ChatRoomMessage chatMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(imRoomId,giftAttachment);
        // getData sets the user_info extension first, then setMemberType sets the member-type
        // extension on the same message.
        chatMessage.setRemoteExtension(getData());
        setMemberType(chatMessage);
        NIMClient.getService(ChatRoomService.class).sendMessage(chatMessage,true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        FTLog.d(TAG,"IM发送礼物成功。。");
                        // On success the sender's own gift message is routed through
                        // sendGiftSuccess, so it reaches the same onReceivingGift callbacks as
                        // gifts from others.
                        sendGiftSuccess(chatMessage);
                    }

                    @Override
                    public void onFailed(int i) {
                        FTLog.d(TAG,"IM发送礼物onFailed。。");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        FTLog.d(TAG,"IM发送礼物onException。。");
                    }
                });
    }



    /**
     * Mirrors receivingGift for a message just sent, choosing the same overload by whether its
     * extension parses.
     */
    private void sendGiftSuccess(ChatRoomMessage message){

        Map<String,Object> map = message.getRemoteExtension();
        if (map != null && isStructure(map)){
            FTLog.d(TAG,"sendGiftSuccess if>>");
            UserNimBean userNimBean = resolveRemoteExtension(map);
            onChatUnifyListener.onReceivingGift(message,userNimBean);
        }else{
            FTLog.d(TAG,"sendGiftSuccess else >>");
            UserInfoUtils.getInstance().fetchUserInfo(message.getFromAccount(), new UserInfoUtils.OnUserInfoListener() {
                @Override
                public void onUserInfo(NimUserInfo nimUserInfo) {

                    if (onChatUnifyListener != null){
                        FTLog.d(TAG,"sendGiftSuccess onUserInfo else >>");
                        onChatUnifyListener.onReceivingGift(message,nimUserInfo);
                    }
                }

                @Override
                public void onFailed(int code) {
                    FTLog.d(TAG,"sendGiftSuccess onFailed >>");
                }
            });
        }
    }


    /**
     * 发送分享消息
     * @param bean
     */
    public void sendShareMsg(ShareBean bean){

        // The listener receives the local attachment only after a successful send; failures are
        // silent.
        final ShareAttachment attachment = new ShareAttachment(bean);
        final ChatRoomMessage chatMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(imRoomId,attachment);
        setMemberType(chatMessage);
        chatMessage.setRemoteExtension(getData());
        NIMClient.getService(ChatRoomService.class).sendMessage(chatMessage,true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        if (onChatUnifyListener != null){
                            onChatUnifyListener.onShareMsg(attachment);
                        }
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * 发送关注消息
     * @param bean
     */
    public void sendAttentionMsg(AtionBean bean){

        // The listener receives the local follow attachment after a successful send, the same
        // callback used for received follow messages.
        final AttentionAttachment attachment = new AttentionAttachment(bean);
        final ChatRoomMessage chatMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(imRoomId,attachment);
        setMemberType(chatMessage);
        chatMessage.setRemoteExtension(getData());
        NIMClient.getService(ChatRoomService.class).sendMessage(chatMessage,true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        if (onChatUnifyListener != null){
                            onChatUnifyListener.onAttentionMsg(attachment);
                        }
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Looks up this user's member record for imRoomId in ChatRoomMemberCache and, if it and its
     * type exist, puts {"type": type value} as the message's remote extension; otherwise the
     * message is left unchanged.
     */
    private void setMemberType(ChatRoomMessage message){

        ChatRoomMember member;
        Map<String,Object> map1 = new HashMap<>();
        member = ChatRoomMemberCache.getInstance().getChatRoomMember(imRoomId, UserData.getImAccount());
        if (member != null){
            if(member.getMemberType() != null) {
                map1.put("type", member.getMemberType().getValue());
                message.setRemoteExtension(map1);
            }
        }
    }


    public Map<String,Object> getData(){

        // A new map on every call with the single key "user_info"; jsonForm is called twice, once
        // for the map and once for the printout.
        Map<String,Object> map = new HashMap<>();
        map.put("user_info",UserInfoUtils.getInstance().jsonForm());
        System.out.println("添加进入直播间时的扩展字段："+UserInfoUtils.getInstance().jsonForm());
        return map;
    }

    private void send(final ChatRoomMessage chatMessage){

        // send always sets the user_info extension itself, so sendText callers do not need to.
        chatMessage.setRemoteExtension(getData());
        NIMClient.getService(ChatRoomService.class).sendMessage(chatMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                System.out.println("发送成功");
                if (onChatUnifyListener != null){
                    onChatUnifyListener.onSendTextSuccess(chatMessage);
                }
            }
            @Override
            public void onFailed(int code) {
                System.out.println("发送失败 - "+code);
                // Code 13004 shows the muted toast; other failure codes are only printed.
                if (code == 13004){
                    showToast("你已经被禁言");
                }

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * Fetches profiles for the given accounts and passes the first result with the message to
     * onTextMsg; failures drop the message.
     */
    public void fetchUserInfo(final ChatRoomMessage message, List<String> accounts){

        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {

                        // Uses index 0, so the list is expected to hold the single sender account.
                        NimUserInfo userInfo = param.get(0);
                        onChatUnifyListener.onTextMsg(message,userInfo);
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * Fetches the given profiles with an empty callback, so results and errors are discarded here.
     */
    public void fetchUserInfo(List<String> accounts){

        fetchUserInfo(accounts, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> nimUserInfos) {

            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 更新房间在线用户人数
     * @param count
     */
    public void memberUpdate(final int count){

        // The count is stored under "ext" in a map that is used both as the member update
        // extension and as the notify extension.
        ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
        Map<String,Object> map = new HashMap<>();
        map.put("ext", count);
        update.setExtension(map);
        // Passing true with map notifies the room, and receivers get ChatRoomMyRoomRoleUpdated,
        // which notificationMsg forwards with the attachment's extension.
        NIMClient.getService(ChatRoomService.class).updateMyRoomRole(
                imRoomId, update,true,map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                System.out.println("更新成功");
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * Static pass-through to the user service; the caller's callback receives the result directly.
     */
    public static void fetchUserInfo(List<String> accounts, RequestCallback<List<NimUserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(callback);
    }

    /**
     * The cast requires a GiftAttachment; a missing bean yields 0.
     */
    public int getGiftCount(ChatRoomMessage message){

        GiftAttachment attachment = (GiftAttachment) message.getAttachment();

        if (attachment.getMsgBean() == null){
            return 0;
        }else{
            GiftMsgBean bean = attachment.getMsgBean();
            return bean.getGift_count();
        }
    }

    /**
     * Looks the gift name up by id in the gift list from GiftJsonUtils, e.g. gift_id "5" with list
     * [{"id":"5","name":"Rose"}] returns "Rose"; a missing bean, null list or no match returns "".
     */
    public String getGiftData(ChatRoomMessage message){

        GiftAttachment attachment = (GiftAttachment) message.getAttachment();

        if (attachment.getMsgBean() == null){
            return "";
        }else{
            GiftMsgBean bean = attachment.getMsgBean();
            JSONArray array = JSON.parseArray(GiftJsonUtils.getInstance().getGiftList());
            for (int i = 0; array != null && i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                if(object.getString("id").equals(bean.getGift_id())){
                    return object.getString("name");
                }
            }
            return "";
        }
    }

    public String getGiftData(GiftMsgBean bean){

        if (bean == null){
            return "";
        }else{
            // This overload reads one JSON object stored under "json" in the "event" SPUtils
            // store; it returns its name only when its id equals the bean's gift id, and ""
            // otherwise.
            String json = SPUtils.with("event").getString("json");
            if (TextUtils.isEmpty(json)){
                return "";
            }else {
                JSONObject object = JSON.parseObject(json);
                if (bean.getGift_id().equals(object.getString("id"))){
                    return object.getString("name");
                }else{
                    return "";
                }
            }
        }
    }

    /**
     * The catalog price wins: with catalog price "10" and message price 8 it returns 10, and it
     * falls back to the message's price only when the gift id is not in the list.
     */
    public int getGiftPrice(ChatRoomMessage message){

        GiftAttachment attachment = (GiftAttachment) message.getAttachment();

        if (attachment.getMsgBean() == null){
            return 0;
        }else{
            GiftMsgBean bean = attachment.getMsgBean();
            JSONArray array = JSON.parseArray(GiftJsonUtils.getInstance().getGiftList());
            for (int i = 0; array != null && i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object.getString("id").equals(bean.getGift_id())) {
                    // The catalog price string must be numeric for Integer.valueOf.
                    return Integer.valueOf(object.getString("price"));
                }
            }
            return bean.getPrice();
        }
    }

    /**
     * 获取聊天室成员列表
     */
    public void getChatRoomMember(){

        // Fetches GUEST members only, passing 0 as the starting argument and at most 150 entries.
        int limit = 150;
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(imRoomId, MemberQueryType.GUEST,
                 0, limit).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> result, Throwable throwable) {
                // Code 200 hands the list to the listener; any other code is shown as a toast
                // holding the bare number.
                if (code == 200){
                    if (onChatUnifyListener != null){
                        onChatUnifyListener.onChatRoomMember(result);
                    }
                }else{
                    showToast(String.valueOf(code));
                }
            }
        });
    }

    /**
     * Looks up one account in the current room and reports the first returned member's online
     * state; onFailed goes to the listener, and an exception is ignored.
     */
    public void isOWOnline(String account, final OnIsOnlineListener listener){

        List<String> list = new ArrayList<>();
        list.add(account);
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(imRoomId,list)
                .setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> chatRoomMembers) {

                        // Index 0 is read, so the returned list is expected to contain the
                        // requested account.
                        ChatRoomMember item = chatRoomMembers.get(0);
                        listener.onlineState(item.isOnline());
                    }

                    @Override
                    public void onFailed(int i) {
                        listener.onFailed();
                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * 发送点赞消息
     */
    public void sendLikeMsg(){

        // The like carries no payload; on success the sender gets the same onLikeMsg as receivers.
        final LikeAttachment attachment = new LikeAttachment();
        final ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(imRoomId,attachment);
        setMemberType(message);
        message.setRemoteExtension(getData());

        NIMClient.getService(ChatRoomService.class).sendMessage(message,true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        if (onChatUnifyListener != null){
                            onChatUnifyListener.onLikeMsg();
                        }
                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
    }

    /**
     * Kept as a no-op; the String overload below is the one that updates the room.
     */
    @Deprecated
    public void setChatRoomStatus(int status){

    }

    /**
     * 1：直播间直播情况
     * 2：更新观众列表
     */
    public void setChatRoomStatus(String user_list){
        // Reuses the field map created in the constructor, so keys from earlier calls stay in it
        // and are sent again.
        ChatRoomUpdateInfo updateInfo = new ChatRoomUpdateInfo();
        if (map == null){
            map = new HashMap<>();
        }
        map.put("type",2);
        map.put("user_list",user_list);
        updateInfo.setExtension(map);
        // Sends the map as both the room extension and the notify extension; receivers get
        // ChatRoomInfoUpdated, refetch the info, and with type 2 call onMemberUpdate. The result
        // is not observed.
        NIMClient.getService(ChatRoomService.class).updateRoomInfo(imRoomId,updateInfo,true,map);
    }

    public void dismiss(){

        // Dismisses only when the dialog exists and is showing.
        if (dialog != null && dialog.isShow()){
            dialog.dismiss();
        }

    }

    /**
     * Receives the total unread count each time recent contacts change.
     */
    public interface OnMsgCountListener {
        void msgCount(int count);
    }

    /**
     * Answer for isOWOnline: either the member's online flag or a failure.
     */
    public interface OnIsOnlineListener{
        void onlineState(boolean isonline);
        void onFailed();
    }

    /**
     * Single sink for chat room events; most send paths call it only after the SDK reports
     * success.
     */
    public interface OnChatUnifyListener {

        /**
         * 进入直播间错误监听
         * @param code
         */
        void onInRoomError(int code);

        /**
         * 进入聊天房成功
         */
        void onEnterChatSuccess(EnterChatRoomResultData result);

        /**
         * 聊天房间信息更新了
         */
        void onChatRoomInfoUpdated(int status);

        /**
         * 观众列表更新
         * @param user_list
         */
        void onMemberUpdate(String user_list);

        /**
         * 队列信息有变
         */
        void onChatRoomQueueChange();

        /**
         *  聊天室成员角色变化接口
         * @param fromAccount
         * @param extension
         */
        void onChatRoomMyRoomRoleUpdated(String fromAccount, Map<String,Object> extension);

        /**
         * 聊天室成员进入
         * @param message
         */
        void onChatRoomMemberIn(ChatRoomMessage message);

        /**
         * 聊天室成员退出
         * @param message
         */
        void onChatRoomMemberExit(ChatRoomMessage message);


        /**聊天室成员状态监听
         * @param type 0：设置禁言1：移除禁言2:设置管理员3：注销管理员
         * @param attachment
         */
        void onChatRoomMemberListener(int type, ChatRoomNotificationAttachment attachment);

        /**
         * 房间成员被踢出
         */
        void onChatRoomMemberKicked(ChatRoomNotificationAttachment attachment);


        /**
         * 接收到自定义的通知消息
         * @param message
         */
        void onNotification(ChatRoomMessage message);

        /**
         * 接收到文本消息
         * @param message
         */
        void onTextMsg(ChatRoomMessage message, NimUserInfo nimUserInfo);

        /**
         * Delivered when the sender's profile came from the message's user_info extension;
         * onTextMsg is used when it had to be fetched.
         */
        void onReceiveTextMessage(ChatRoomMessage message, UserNimBean bean);

        /**
         * 发送文本消息成功
         */
        void onSendTextSuccess(ChatRoomMessage message);

        /**
         * 接收到赠送礼物消息
         * @param message
         */
        void onReceivingGift(ChatRoomMessage message, UserNimBean bean);

        /**
         * Used when the gift sender's profile was fetched through UserInfoUtils rather than read
         * from the extension.
         */
        void onReceivingGift(ChatRoomMessage message, NimUserInfo nimUserInfo);

        /**
         * 发送礼物成功
         */
        void onSendGiftSuccess(GiftBean giftBean);


        /**
         * 分享消息
         */
        void onShareMsg(ShareAttachment attachment);


        /**
         * Called both for received follow messages and after this client's own follow message is
         * sent.
         */
        void onAttentionMsg(AttentionAttachment attachment);

        /**
         * 接收到弹幕消息
         * @param attachment
         */
        void onBulletScreenMsg(BulletAttachment attachment);


        /**
         * 发送弹幕消息回调
         * @param bean
         */
        void onSendBulletScreen(BulletBean bean);

        /**
         * Called for received likes and after this client's own like is sent.
         */
        void onLikeMsg();

        /**
         * type 1 comes from a RedBagAttachment and type 2 from a RedPacketAttachment.
         */
        void onRedBagMsg(int type, RedBagBean bean);

        /**
         * Called only with a non-null bean; a delete message without one is dropped.
         */
        void onDeleteRedbag(RedBagBean bean);
        /**
         * Receives the bean of a WalkOfFameNotificationAttachment.
         */
        void onEventNotice(WalkOfFameNotificationBean message);
        /**
         * Receives the bean of a WalkOfFameAttachment.
         */
        void onWalkOfFameMsg(WalkOfFameMsgBean bean);//全服广播

        /**
         * 大众用户特权真人消息
         * @param fullTitleBean
         */
        void onFullTitleMessage(FullTitleBean fullTitleBean);


        /**
         * 个人通知在线用户
         * @param onlineBeans
         */
        void onOnlineUserMsg(OnLineUserBeans onlineBeans);

        /**
         * 获取直播间观众列表
         * @param members
         */
        void onChatRoomMember(List<ChatRoomMember> members);

    }

}
