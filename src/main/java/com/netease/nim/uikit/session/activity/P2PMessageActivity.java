/*
 * Chat screen for one peer, driven by the IM SDK. The message list is reloaded as a whole from the
 * history API, never patched, whenever a message of this session arrives or changes status.
 * Identity comes from the intent extras, falling back to the locally stored IM user info. The
 * follow UI is driven by callbacks set on UikitListener. Every observer and callback set in
 * onCreate is undone in onDestroy.
 */
package com.netease.nim.uikit.session.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.UikitListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 单聊界面: the messages of the P2P session with "account" (oldest first), an input and a send
 * button. The title is "nickName", else the other side's IM nick name, else the account. With the
 * other side's app user id ("userId", else user_info.user_id of their IM user info extension) the
 * follow state is asked through UikitListener and 关注 follows them; 充值 hands the click to the
 * app's pay listener. Opening the session marks it read.
 */
public class P2PMessageActivity extends AppCompatActivity {

    /**
     * Intent extra keys, written by NimUIKit.startCustomP2PSession.
     */
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_NICK_NAME = "nickName";
    public static final String EXTRA_USER_ID = "userId";

    private String account;
    private String nickName;
    /**
     * 0 means no app user id is known, and the follow button then stays hidden.
     */
    private long userId;
    /**
     * Oldest first; the adapter and the item click index into it by position.
     */
    private final List<IMMessage> items = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText input;
    private TextView followView;
    private TextView followMeView;

    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            // A status change of any message in this session reloads the whole list.
            if (TextUtils.equals(message.getSessionId(), account)) {
                loadMessages();
            }
        }
    };

    private final Observer<List<IMMessage>> incomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // One reload covers the whole batch, so the loop stops at the first message of this
            // session. Messages for other sessions are ignored.
            for (IMMessage message : messages) {
                if (TextUtils.equals(message.getSessionId(), account)) {
                    loadMessages();
                    return;
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_p2p_message_activity);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        List<NimUserInfo> infos = NIMClient.getService(UserService.class)
                .getUserInfoList(Collections.singletonList(account));
        // null when the SDK returns no user info for the account.
        NimUserInfo info = infos == null || infos.isEmpty() ? null : infos.get(0);
        nickName = getIntent().getStringExtra(EXTRA_NICK_NAME);
        if (TextUtils.isEmpty(nickName)) {
            // An empty nickName extra counts as missing. With no extra but an IM nick name, that
            // nick name is used; with neither, the account is shown.
            nickName = info == null || TextUtils.isEmpty(info.getName()) ? account : info.getName();
        }
        String id = getIntent().getStringExtra(EXTRA_USER_ID);
        // A non-empty userId extra must be a decimal number, or Long.parseLong throws
        // NumberFormatException.
        userId = TextUtils.isEmpty(id) ? userIdOf(info) : Long.parseLong(id);

        ((TextView) findViewById(R.id.message_title)).setText(nickName);
        findViewById(R.id.message_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.message_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UikitListener.getInstance().onClick(v);
            }
        });
        followView = findViewById(R.id.message_follow);
        followMeView = findViewById(R.id.message_follow_me);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives both the IM account and the app user id.
                UikitListener.getInstance().onFollowClick(account, userId);
            }
        });
        input = findViewById(R.id.message_input);
        findViewById(R.id.message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        ListView listView = findViewById(R.id.message_list);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NimUIKit.getSessionListener() != null) {
                    // Tapping any row, not only an avatar, reports that row's message as an avatar
                    // click. Nothing happens if no listener is set.
                    NimUIKit.getSessionListener().onAvatarClicked(P2PMessageActivity.this, items.get(position));
                }
            }
        });

        // The observers start before the first load, and onDestroy removes both.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, true);
        // Marks the session read on opening. loadMessages clears the count again after each
        // reload, so messages that arrive while the screen is open are not left counted as unread.
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
        loadMessages();
        initFollow();
    }

    /** The app user id in the IM user info extension (IMUtils.uploadUserInfo), 0 when absent. */
    private static long userIdOf(NimUserInfo info) {
        if (info == null || TextUtils.isEmpty(info.getExtension())) {
            return 0;
        }
        // Expects the extension to be a JSON object with a user_info object inside. getLongValue
        // gives 0 when user_id is missing.
        JSONObject userInfo = JSON.parseObject(info.getExtension()).getJSONObject("user_info");
        return userInfo == null ? 0 : userInfo.getLongValue("user_id");
    }

    private void initFollow() {
        // Hidden until a query answers that this user does not follow them yet.
        followView.setVisibility(View.GONE);
        if (userId == 0) {
            return;
        }
        UikitListener listener = UikitListener.getInstance();
        listener.setOnQueryFollowHimCallback(new UikitListener.OnQueryFollowHimCallback() {
            @Override
            public void setFollowHim(boolean isFollow) {
                followView.setVisibility(isFollow ? View.GONE : View.VISIBLE);
            }
        });
        listener.setOnQueryFollowMeCallback(new UikitListener.OnQueryFollowMeCallback() {
            @Override
            public void setFollowMe(boolean isFollow) {
                // The texts read "they follow you" and "they do not follow you yet".
                followMeView.setText(isFollow ? "对方已关注你" : "对方还未关注你");
            }
        });
        listener.setOnFollowHimCallback(new UikitListener.OnFollowHimCallback() {
            @Override
            public void onSuccess(boolean isFollow) {
                // Set from the follow result: once the user follows them, the button hides again.
                followView.setVisibility(isFollow ? View.GONE : View.VISIBLE);
            }
        });
        // The first query also asks whether they follow this user.
        listener.setUserId(userId, false);
    }

    private void send() {
        String text = input.getText().toString().trim();
        // Input that is only whitespace is empty after trim, so nothing is sent.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The input is cleared only after the SDK reports success, so a failed text stays
                // for another try.
                input.setText("");
            }

            @Override
            public void onFailed(int code) {
                // The toast reads "message failed to send", and the same toast is shown for a
                // failure code and for an exception.
                Toast.makeText(P2PMessageActivity.this, "消息发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(P2PMessageActivity.this, "消息发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadMessages() {
        // An empty message at time Long.MAX_VALUE serves as the anchor, so the pull starts from
        // the newest end of the session.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, Long.MAX_VALUE);
        // At most 100 messages are loaded; history beyond that is not shown.
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                // A failed pull leaves the list as it is.
                if (messages == null) {
                    return;
                }
                // The result is reversed into the oldest-first order that the list shows.
                items.clear();
                items.addAll(messages);
                Collections.reverse(items);
                adapter.notifyDataSetChanged();
                NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingObserver, false);
        UikitListener listener = UikitListener.getInstance();
        // These callbacks point at this activity's views, so they are dropped along with it.
        listener.setOnQueryFollowHimCallback(null);
        listener.setOnQueryFollowMeCallback(null);
        listener.setOnFollowHimCallback(null);
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            IMMessage message = getItem(position);
            // Messages from the peer's account show the nick name. All others, the user's own
            // messages, show "我" (me).
            String from = TextUtils.equals(message.getFromAccount(), account) ? nickName : "我";
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(from);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(text(message));
            return convertView;
        }

        private String text(IMMessage message) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                return message.getContent();
            } else if (message.getMsgType() == MsgTypeEnum.image) {
                return "[图片]";
            } else if (message.getMsgType() == MsgTypeEnum.audio) {
                return "[语音]";
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                return "[视频]";
            } else if (message.getMsgType() == MsgTypeEnum.location) {
                return "[位置]";
            }
            // Other types show their text content, or "[消息]" (message) when it is empty. The tags
            // above stand for image, voice, video and location.
            return TextUtils.isEmpty(message.getContent()) ? "[消息]" : message.getContent();
        }
    }
}
