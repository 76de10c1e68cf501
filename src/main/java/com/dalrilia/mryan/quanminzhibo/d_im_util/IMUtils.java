/*
 * Bundles the IM SDK calls the app uses: syncing the current user's profile, uploading an avatar
 * file, building and sending chat messages, and watching message status and recent contacts.
 * Profile sync and upload are static; everything else goes through one lazily created instance
 * that holds a single OnImUnifyListener. Most send helpers build a message with MessageBuilder and
 * hand it to sendMessage, which reports successful sends to that listener. Query results and
 * observer events go to the same listener when one is set and are dropped when none is.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  即时通信工具
 *
 */
public class IMUtils {
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static IMUtils mImUtils;
    /**
     * The only receiver of results and events; setting a new one replaces the old, and while it is
     * null every event is dropped.
     */
    private OnImUnifyListener onImUnifyListener;
    // 同一个实例才能注销
    private Observer<List<RecentContact>> recentContactObserver;

    public static IMUtils getInstance() {
        if (mImUtils == null) {
            mImUtils = new IMUtils();
        }
        return mImUtils;
    }

    // 1、修改用户信息
    public static void uploadUserInfo() {
        // Copies the locally stored profile into the IM account; the extension field carries the
        // JSON built by UserInfoUtils.jsonForm.
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
        fields.put(UserInfoFieldEnum.Name, UserData.getNickName());
        fields.put(UserInfoFieldEnum.AVATAR, UserData.getAvatar());
        fields.put(UserInfoFieldEnum.SIGNATURE, UserData.getSignaTure());
        // Gender is coded as 1 when the stored sex is "男" and 2 for any other value.
        fields.put(UserInfoFieldEnum.GENDER, UserData.getSex().equals("男") ? 1 : 2);
        fields.put(UserInfoFieldEnum.BIRTHDAY, UserData.getBirth());
        fields.put(UserInfoFieldEnum.EXTEND, UserInfoUtils.getInstance().jsonForm());
        // The result code is only printed; callers get no notice of success or failure.
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void aVoid, Throwable throwable) {
                System.out.println("同步用户信息 - " + code);
            }
        });
    }

    // 2、上传文件-头像
    public static void uploadHead(File file, final OnUploadListener onUploadListener) {
        // Uploads with the "png" type whatever the file holds; the success result's string form is
        // handed back as the file's URL.
        NIMClient.getService(NosService.class).upload(file, "png").setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                System.out.println("上传成功 - " + o.toString());
                onUploadListener.onSuccess(o.toString());
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }

        });
    }

    // 3、发送文本消息
    public void sendTextMsg(String sessionId, String content) {
        // Text messages always go to a one-to-one session; the other senders take the session type
        // as an argument.
        IMMessage message = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, content);
        sendMessage(message);
    }

    // 4、发送地图消息
    public void sendLocationMsg(String sessionId, SessionTypeEnum sessionType, double latitude, double longitude, String address) {
        IMMessage message = MessageBuilder.createLocationMessage(sessionId, sessionType, latitude, longitude, address);
        sendMessage(message);
    }

    // 5、发送图片消息
    public void sendImageMsg(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        IMMessage message = MessageBuilder.createImageMessage(sessionId, sessionType, file, displayName);
        sendMessage(message);
    }

    // 6、发送语音消息
    public void sendAudioMsg(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        IMMessage message = MessageBuilder.createAudioMessage(sessionId, sessionType, file, duration);
        sendMessage(message);
    }

    // 7、发送视频消息
    public void sendVideoMsg(String sessionId, SessionTypeEnum sessionType, File file, long duration, int width, int height, String displayName) {
        IMMessage message = MessageBuilder.createVideoMessage(sessionId, sessionType, file, duration, width, height, displayName);
        sendMessage(message);
    }

    // 8、发送通知消息
    public void sendTipMsg(String sessionId, SessionTypeEnum sessionType) {
        IMMessage message = MessageBuilder.createTipMessage(sessionId, sessionType);
        sendMessage(message);
    }

    // 9、消息状态监听
    public void msgStatusListener() {
        // Each call creates and registers new status and attachment-progress observers that are
        // not kept in fields, so they cannot be passed back to unregister.
        Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                if (onImUnifyListener != null) {
                    onImUnifyListener.onMsgEvent(message);
                }
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, true);

        Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {
            @Override
            public void onEvent(AttachmentProgress attachmentProgress) {

            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(attachmentProgressObserver, true);
    }

    // 10、发送消息
    public void sendMessage(final IMMessage message) {
        // Every send helper except sendRemoteExtensionText ends here, so onSendMsgSuccess is the
        // single place the listener learns a message went out; a failed send produces no listener
        // call.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (onImUnifyListener != null) {
                    onImUnifyListener.onSendMsgSuccess(message);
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

    // 11、最近联系人
    public void getRecentContact() {
        // Queries the recent-contact list once; a failure is passed on tagged with "最近联系人：" so the
        // listener can tell which request failed.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                if (onImUnifyListener != null) {
                    onImUnifyListener.onRecentContact(recentContacts);
                }
            }

            @Override
            public void onFailed(int i) {
                if (onImUnifyListener != null) {
                    onImUnifyListener.onFailed("最近联系人：", i);
                }
            }

            @Override
            public void onException(Throwable throwable) {

            }

        });
    }

    // 12、最近联系人状态改变 - true 注册 false 注销
    public void observerRecentContact(boolean register) {
        // The observer is created once and reused, because unregistering with register false needs
        // the same instance that was registered.
        if (recentContactObserver == null) {
            recentContactObserver = new Observer<List<RecentContact>>() {
                @Override
                public void onEvent(List<RecentContact> messages) {
                    if (onImUnifyListener != null) {
                        onImUnifyListener.onMsgServiceObserve(messages);
                    }
                }
            };
        }
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, register);
    }

    // 13、获取未读消息总数
    public int getUnreadNum() {
        // Total unread count across sessions, read synchronously from the SDK.
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    // 14、自定义消息
    public void sendCustom(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType, content, attachment, null);
        sendMessage(message);
    }

    // 15、发送带扩展字段的消息
    public void sendRemoteExtensionText(String sessionId, SessionTypeEnum sessionType, String content) {
        // Builds a custom message without an attachment, adds a fixed two-entry remote extension
        // and sends it straight to the SDK, so the listener's onSendMsgSuccess is not called for
        // it.
        IMMessage msg = MessageBuilder.createCustomMessage(sessionId, sessionType, content, null);
        Map<String, Object> data = new HashMap<>();
        data.put("key1", "ext data");
        data.put("key2", 2015);
        msg.setRemoteExtension(data);
        NIMClient.getService(MsgService.class).sendMessage(msg, false);
    }

    // 上传文件回调
    public interface OnUploadListener {
        /**
         * Receives the upload result's string form; there is no failure callback, so a failed
         * upload never calls back.
         */
        void onSuccess(String url);
    }

    public void setOnImUnifyListener(OnImUnifyListener onImUnifyListener) {

        this.onImUnifyListener = onImUnifyListener;
    }

    /**
     * Callbacks the instance forwards to: status changes, one-off recent-contact query results,
     * recent-contact change events, successful sends, and the recent-contact query failure.
     */
    public interface OnImUnifyListener {
        void onMsgEvent(IMMessage event);

        void onRecentContact(List<RecentContact> recentContacts);

        void onMsgServiceObserve(List<RecentContact> messages);

        void onSendMsgSuccess(IMMessage message);

        void onFailed(String type, int code);
    }
}
