// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served in a fitting version): in-process, only the members this app calls.
package com.netease.nimlib.sdk;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomUpdateInfo;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.util.Entry;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-process "server" and local store behind NIMClient.getService: accounts, sessions,
 * recent contacts, user infos, friends and chat rooms live in this process only. Results and
 * observer events are posted to the main Looper. Only newMessage is for the builders; the rest
 * is package-private.
 */
public final class InProcessIm {

    static final int OK = 200;
    static final int BAD_LOGIN = 302;
    static final int NOT_FOUND = 404;
    static final int NOT_READY = 1000;
    static final int IN_BLACK_LIST = 13003;
    static final int MUTED = 13004;

    static StatusCode status = StatusCode.UNLOGIN;
    /** The logged-in account, null when logged out. */
    static String account;
    static MsgAttachmentParser parser;

    /** owner|type|sessionId -> messages in sending order */
    static final Map<String, List<Msg>> sessions = new HashMap<>();
    /** owner -> type|contactId -> conversation */
    static final Map<String, Map<String, Recent>> recents = new HashMap<>();
    static final Map<String, User> users = new ConcurrentHashMap<>();
    /** account -> token of the accounts the app's backend made (createAccount) */
    static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** owner -> friend account -> alias */
    static final Map<String, Map<String, String>> friends = new HashMap<>();
    /** from|to of VERIFY_REQUEST friend requests not answered yet */
    static final Set<String> friendRequests = new HashSet<>();
    static final Map<String, Room> rooms = new HashMap<>();

    static final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    static final List<Observer<IMMessage>> msgStatusObservers = new ArrayList<>();
    static final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    static final List<Observer<List<ChatRoomMessage>>> roomMessageObservers = new ArrayList<>();
    static final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new ArrayList<>();
    static final List<Observer<BroadcastMessage>> broadcastObservers = new ArrayList<>();

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Handler main;

    static {
        Auth auth = new Auth();
        services.put(AuthService.class, auth);
        services.put(AuthServiceObserver.class, auth);
        Messages messages = new Messages();
        services.put(MsgService.class, messages);
        services.put(MsgServiceObserve.class, messages);
        Rooms rooms = new Rooms();
        services.put(ChatRoomService.class, rooms);
        services.put(ChatRoomServiceObserver.class, rooms);
        services.put(UserService.class, new Users());
        services.put(FriendService.class, new Friends());
        services.put(NosService.class, new Nos());
    }

    private InProcessIm() {
    }

    static <T> T service(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }

    /**
     * The IM server's broadcast to every client, which the platform operator sends through the
     * server API (nothing in the app sends one): the logged-in client's observers get it.
     */
    public static void broadcast(final String content) {
        if (status != StatusCode.LOGINED) {
            return;
        }
        final long time = System.currentTimeMillis();
        dispatch(broadcastObservers, new BroadcastMessage() {
            @Override
            public String getContent() {
                return content;
            }

            @Override
            public long getTime() {
                return time;
            }
        });
    }

    /**
     * For MessageBuilder / ChatRoomMessageBuilder: a message not sent yet.
     */
    public static ChatRoomMessage newMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                                             String content, MsgAttachment attachment, long time) {
        return new Msg(sessionId, sessionType, msgType, content, attachment, time);
    }

    // ---------------------------------------------------------------- delivery

    static void post(Runnable runnable) {
        if (main == null) {
            main = new Handler(Looper.getMainLooper());
        }
        main.post(runnable);
    }

    /** The app's process starts anew: the observers its last process registered are gone. */
    public static void processStarted() {
        for (List<?> observers : Arrays.asList(statusObservers, msgStatusObservers, recentObservers,
                roomMessageObservers, kickOutObservers, broadcastObservers)) {
            observers.clear();
        }
    }

    static <E> void observe(List<Observer<E>> observers, Observer<E> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    static <E> void dispatch(List<Observer<E>> observers, final E event) {
        for (final Observer<E> observer : new ArrayList<>(observers)) {
            post(new Runnable() {
                @Override
                public void run() {
                    observer.onEvent(event);
                }
            });
        }
    }

    static <T> Result<T> done(T value) {
        return new Result<>(OK, value, null);
    }

    static <T> Result<T> failed(int code) {
        return new Result<>(code, null, null);
    }

    static final class Result<T> implements AbortableFuture<T> {
        final int code;
        final T value;
        final Throwable error;

        Result(int code, T value, Throwable error) {
            this.code = code;
            this.value = value;
            this.error = error;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        callback.onException(error);
                    } else if (code == OK) {
                        callback.onSuccess(value);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }
    }

    // ---------------------------------------------------------------- login

    static void setStatus(StatusCode code) {
        status = code;
        dispatch(statusObservers, code);
    }

    static boolean login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return false;
        }
        if (!info.getToken().equals(tokens.get(info.getAccount()))) {
            setStatus(StatusCode.PWD_ERROR);
            return false;
        }
        if (info.getAccount().equals(account) && status == StatusCode.LOGINED) {
            return true;
        }
        if (account != null) {
            leaveRooms();
        }
        account = info.getAccount();
        user(account);
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        return true;
    }

    static final class Auth implements AuthService, AuthServiceObserver {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            return InProcessIm.login(info) ? done(info) : InProcessIm.<LoginInfo>failed(BAD_LOGIN);
        }

        @Override
        public void logout() {
            if (account == null) {
                return;
            }
            leaveRooms();
            account = null;
            setStatus(StatusCode.UNLOGIN);
        }

        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(statusObservers, observer, register);
        }
    }

    // ---------------------------------------------------------------- messages

    static final class Msg implements ChatRoomMessage {
        private static final long serialVersionUID = 1L;

        final String sessionId;
        final SessionTypeEnum sessionType;
        final MsgTypeEnum msgType;
        final String content;
        final MsgAttachment attachment;
        Map<String, Object> remoteExtension;
        String fromAccount;
        String fromNick;
        long time;
        /** chat room sender's nick and enter extension */
        String senderNick;
        Map<String, Object> senderExtension;

        Msg(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment, long time) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.msgType = msgType;
            this.content = content;
            this.attachment = attachment;
            this.time = time;
        }

        /**
         * The copy a room member receives: a custom attachment goes through its JSON form and the
         * registered parser, as it would over the wire.
         */
        Msg received() {
            return received(sessionId);
        }

        /** As received(), filed under the receiver's session id (for P2P: the sender's account). */
        Msg received(String session) {
            MsgAttachment body = attachment;
            if (msgType == MsgTypeEnum.custom && body != null && parser != null) {
                body = parser.parse(body.toJson(true));
            }
            Msg copy = new Msg(session, sessionType, msgType, content, body, time);
            copy.remoteExtension = remoteExtension == null ? null : new HashMap<>(remoteExtension);
            copy.fromAccount = fromAccount;
            copy.fromNick = fromNick;
            copy.senderNick = senderNick;
            copy.senderExtension = senderExtension == null ? null : new HashMap<>(senderExtension);
            return copy;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getFromNick() {
            return fromNick;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> remoteExtension) {
            this.remoteExtension = remoteExtension;
        }

        @Override
        public ChatRoomMessageExtension getChatRoomMessageExtension() {
            return sessionType == SessionTypeEnum.ChatRoom ? new ChatRoomMessageExtension(senderNick, senderExtension) : null;
        }
    }

    static final class Recent implements RecentContact {
        final String contactId;
        Msg last;
        int unread;

        Recent(String contactId) {
            this.contactId = contactId;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getContent() {
            return last.content;
        }

        @Override
        public long getTime() {
            return last.time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }

    static List<Msg> session(String owner, SessionTypeEnum type, String id) {
        String key = owner + "|" + type + "|" + id;
        List<Msg> list = sessions.get(key);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(key, list);
        }
        return list;
    }

    static Map<String, Recent> recentsOf(String owner) {
        Map<String, Recent> map = recents.get(owner);
        if (map == null) {
            map = new HashMap<>();
            recents.put(owner, map);
        }
        return map;
    }

    /** owner's conversation with contact of type, made on first use. */
    static Recent recent(String owner, SessionTypeEnum type, String contact) {
        Map<String, Recent> map = recentsOf(owner);
        String key = type + "|" + contact;
        Recent recent = map.get(key);
        if (recent == null) {
            recent = new Recent(contact);
            map.put(key, recent);
        }
        return recent;
    }

    static final class Messages implements MsgService, MsgServiceObserve {
        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            if (account == null) {
                return failed(NOT_READY);
            }
            Msg msg = (Msg) message;
            msg.fromAccount = account;
            msg.fromNick = user(account).getName();
            msg.time = System.currentTimeMillis();
            List<Msg> list = session(account, msg.sessionType, msg.sessionId);
            boolean first = !list.contains(msg);
            if (first) {
                list.add(msg);
            }
            Recent recent = recent(account, msg.sessionType, msg.sessionId);
            recent.last = msg;
            // A P2P message reaches the other account (once) as the server keeps it for them: in
            // their session with the sender, unread until they open it. Only one account is
            // logged in here, so they find it on their next login.
            if (first && msg.sessionType == SessionTypeEnum.P2P && !msg.sessionId.equals(account)) {
                Msg copy = msg.received(account);
                session(msg.sessionId, SessionTypeEnum.P2P, account).add(copy);
                Recent theirs = recent(msg.sessionId, SessionTypeEnum.P2P, account);
                theirs.last = copy;
                theirs.unread++;
            }
            dispatch(msgStatusObservers, (IMMessage) msg);
            dispatch(recentObservers, Collections.<RecentContact>singletonList(recent));
            return done(null);
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            List<Recent> list = account == null ? new ArrayList<Recent>() : new ArrayList<>(recentsOf(account).values());
            Collections.sort(list, (a, b) -> Long.compare(b.last.time, a.last.time));
            return done(new ArrayList<RecentContact>(list));
        }

        /**
         * Messages other accounts sent to the logged-in account that no clearUnreadCount has
         * marked read yet.
         */
        @Override
        public int getTotalUnreadCount() {
            int count = 0;
            if (account != null) {
                for (Recent recent : recentsOf(account).values()) {
                    count += recent.unread;
                }
            }
            return count;
        }

        @Override
        public void clearUnreadCount(String contact, SessionTypeEnum type) {
            Recent recent = account == null ? null : recentsOf(account).get(type + "|" + contact);
            if (recent != null && recent.unread > 0) {
                recent.unread = 0;
                dispatch(recentObservers, Collections.<RecentContact>singletonList(recent));
            }
        }

        @Override
        public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
            if (account == null) {
                return failed(NOT_READY);
            }
            Msg from = (Msg) anchor;
            List<Msg> list = session(account, from.sessionType, from.sessionId);
            List<IMMessage> result = new ArrayList<>();
            for (int i = list.size() - 1; i >= 0 && result.size() < limit; i--) {
                if (list.get(i).time < from.time) {
                    result.add(list.get(i));
                }
            }
            return done(result);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser attachmentParser) {
            parser = attachmentParser;
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(msgStatusObservers, observer, register);
        }

        /**
         * Only one account is logged in here, so no message reaches it while it is: what was sent
         * to it waits in its sessions for its next login (sendMessage).
         */
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            observe(recentObservers, observer, register);
        }

        /** Attachments stay local files in-process: there is no upload progress to report. */
        @Override
        public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        }

        /** Broadcasts come from the server operator: see broadcast(). */
        @Override
        public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
            observe(broadcastObservers, observer, register);
        }
    }

    // ---------------------------------------------------------------- users, friends, files

    static final class User implements NimUserInfo {
        private static final long serialVersionUID = 1L;

        final String account;
        final EnumMap<UserInfoFieldEnum, Object> fields;

        User(String account, EnumMap<UserInfoFieldEnum, Object> fields) {
            this.account = account;
            this.fields = fields;
        }

        User copy() {
            return new User(account, new EnumMap<>(fields));
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return (String) fields.get(UserInfoFieldEnum.Name);
        }

        @Override
        public String getAvatar() {
            return (String) fields.get(UserInfoFieldEnum.AVATAR);
        }

        @Override
        public String getExtension() {
            return (String) fields.get(UserInfoFieldEnum.EXTEND);
        }
    }

    static User user(String account) {
        return users.computeIfAbsent(account, a -> new User(a, new EnumMap<UserInfoFieldEnum, Object>(UserInfoFieldEnum.class)));
    }

    static final class Users implements UserService {
        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            return done(getUserInfoList(accounts));
        }

        @Override
        public List<NimUserInfo> getUserInfoList(List<String> accounts) {
            // Every requested account yields an info here, and an account never seen gets an empty
            // one stored in users. The NIM SDK's getUserInfoList returns only the infos already in
            // its local cache.
            List<NimUserInfo> list = new ArrayList<>();
            for (String one : accounts) {
                list.add(user(one).copy());
            }
            return list;
        }

        @Override
        public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
            if (account == null) {
                return failed(NOT_READY);
            }
            user(account).fields.putAll(fields);
            return done(null);
        }
    }

    static Map<String, String> friendsOf(String owner) {
        Map<String, String> map = friends.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            friends.put(owner, map);
        }
        return map;
    }

    static void befriend(String one, String other) {
        if (!friendsOf(one).containsKey(other)) {
            friendsOf(one).put(other, "");
        }
        if (!friendsOf(other).containsKey(one)) {
            friendsOf(other).put(one, "");
        }
    }

    static final class Friends implements FriendService {
        @Override
        public InvocationFuture<Void> addFriend(AddFriendData data) {
            if (account == null) {
                return failed(NOT_READY);
            }
            if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
                befriend(account, data.getAccount());
            } else {
                // The request is only recorded. In the NIM SDK the target would also get a
                // friend-request system notification. Here nothing reaches the target: the request
                // waits until the target, once logged in, calls ackAddFriendRequest with this
                // account.
                friendRequests.add(account + "|" + data.getAccount());
            }
            return done(null);
        }

        @Override
        public InvocationFuture<Void> ackAddFriendRequest(String from, boolean agree) {
            if (account == null) {
                return failed(NOT_READY);
            }
            if (!friendRequests.remove(from + "|" + account)) {
                return failed(NOT_FOUND);
            }
            if (agree) {
                befriend(account, from);
            }
            return done(null);
        }

        @Override
        public InvocationFuture<Void> deleteFriend(String other) {
            if (account == null || friendsOf(account).remove(other) == null) {
                return failed(NOT_FOUND);
            }
            friendsOf(other).remove(account);
            return done(null);
        }

        @Override
        public InvocationFuture<Void> updateFriendFields(String other, Map<FriendFieldEnum, Object> fields) {
            if (account == null || !friendsOf(account).containsKey(other)) {
                return failed(NOT_FOUND);
            }
            if (fields.containsKey(FriendFieldEnum.ALIAS)) {
                friendsOf(account).put(other, (String) fields.get(FriendFieldEnum.ALIAS));
            }
            return done(null);
        }

        @Override
        public List<String> getFriendAccounts() {
            return account == null ? new ArrayList<String>() : new ArrayList<>(friendsOf(account).keySet());
        }

        @Override
        public boolean isMyFriend(String other) {
            return account != null && friendsOf(account).containsKey(other);
        }

        @Override
        public Friend getFriendByAccount(String other) {
            return isMyFriend(other) ? new Friend(friendsOf(account).get(other)) : null;
        }
    }

    static final class Nos implements NosService {
        @Override
        public AbortableFuture<String> upload(File file, String mimeType) {
            if (!file.isFile()) {
                return new Result<>(NOT_FOUND, null, new FileNotFoundException(file.getPath()));
            }
            // The NIM SDK uploads the file and returns its download URL on NOS. The result here is
            // the local file's file: URI, which resolves only on this device, and mimeType is not
            // used.
            return done(Uri.fromFile(file).toString());
        }
    }

    // ---------------------------------------------------------------- chat rooms

    static final class Member {
        final String account;
        String nick;
        String avatar;
        Map<String, Object> extension;
        MemberType type;
        boolean online;
        boolean muted;
        boolean black;
        long enterTime;

        Member(String account, MemberType type) {
            this.account = account;
            this.type = type;
            User user = user(account);
            nick = user.getName();
            avatar = user.getAvatar();
        }

        boolean fixed() {
            return type != MemberType.GUEST || muted || black;
        }

        ChatRoomMember snapshot() {
            return new ChatRoomMember(account, nick, avatar, type, online, muted, black, enterTime);
        }
    }

    static final class Room {
        final String id;
        final String creator;
        Map<String, Object> extension;
        final Map<String, Member> members = new LinkedHashMap<>();
        final LinkedHashMap<String, String> queue = new LinkedHashMap<>();

        Room(String id, String creator) {
            this.id = id;
            this.creator = creator;
        }

        Member member(String account) {
            Member member = members.get(account);
            if (member == null) {
                member = new Member(account, MemberType.GUEST);
                members.put(account, member);
            }
            return member;
        }

        ChatRoomInfo info() {
            int online = 0;
            for (Member member : members.values()) {
                if (member.online) {
                    online++;
                }
            }
            return new ChatRoomInfo(id, creator, online, extension == null ? null : new HashMap<>(extension));
        }
    }

    static void deliver(Msg msg) {
        dispatch(roomMessageObservers, Collections.<ChatRoomMessage>singletonList(msg));
    }

    /**
     * Announces a change to the room as a notification message from operator about target.
     */
    static void announce(Room room, NotificationType type, String operator, Member target, Map<String, Object> extension) {
        ArrayList<String> targets = new ArrayList<>();
        ArrayList<String> nicks = new ArrayList<>();
        if (target != null) {
            targets.add(target.account);
            nicks.add(target.nick);
        }
        Msg msg = new Msg(room.id, SessionTypeEnum.ChatRoom, MsgTypeEnum.notification, null,
                new ChatRoomNotificationAttachment(type, operator, targets, nicks, extension), System.currentTimeMillis());
        msg.fromAccount = operator;
        Member from = operator == null ? null : room.members.get(operator);
        if (from != null) {
            msg.fromNick = from.nick;
            msg.senderNick = from.nick;
            msg.senderExtension = from.extension;
        }
        deliver(msg);
    }

    static void leave(Room room, Member member) {
        member.online = false;
        member.enterTime = 0;
        announce(room, NotificationType.ChatRoomMemberExit, member.account, member, null);
        if (!member.fixed()) {
            room.members.remove(member.account);
        }
    }

    static void leaveRooms() {
        for (Room room : rooms.values()) {
            Member member = room.members.get(account);
            if (member != null && member.online) {
                leave(room, member);
            }
        }
    }

    static Member me(Room room) {
        Member member = room == null || account == null ? null : room.members.get(account);
        return member != null && member.online ? member : null;
    }

    // ---------------------------------------------------------------- other parties

    /**
     * What reaches the IM service from others than this app's logged-in account: the app's
     * backend (the server stand-in) creates chat rooms and sends messages into them through the
     * IM server's API, and other users' devices enter and leave rooms. Each call may come from any
     * thread and runs on the main Looper, like everything else here.
     */
    public static void createChatRoom(final String roomId, final String creator) {
        post(() -> {
            if (!rooms.containsKey(roomId)) {
                rooms.put(roomId, new Room(roomId, creator));
            }
        });
    }

    /**
     * Another device of account enters (true, with the enter extension it sends) or leaves (false)
     * the chat room; members in it are told.
     */
    public static void otherDevice(final String roomId, final String account, final boolean enter, final Map<String, Object> extension) {
        post(() -> {
            Room room = rooms.get(roomId);
            Member member = room == null ? null : room.members.get(account);
            if (room == null || !enter && (member == null || !member.online)) {
                return;
            }
            if (member == null) {
                member = new Member(account, account.equals(room.creator) ? MemberType.CREATOR : MemberType.GUEST);
                room.members.put(account, member);
            }
            member.online = enter;
            if (enter) {
                member.extension = extension;
            }
            member.enterTime = enter ? System.currentTimeMillis() : 0;
            if (me(room) != null) {
                announce(room, enter ? NotificationType.ChatRoomMemberIn : NotificationType.ChatRoomMemberExit, account, member, null);
            }
            if (!enter && !member.fixed()) {
                room.members.remove(account);
            }
        });
    }

    /**
     * The server API's account creation: the app's backend makes each of its users an account
     * with its token, name and extension (any thread; a login with another token is refused).
     */
    public static void createAccount(String account, String token, String name, String extension) {
        tokens.put(account, token);
        user(account).fields.put(UserInfoFieldEnum.Name, name);
        user(account).fields.put(UserInfoFieldEnum.EXTEND, extension);
    }

    /** The server API's user info update: the backend renames account (any thread). */
    public static void updateName(String account, String name) {
        user(account).fields.put(UserInfoFieldEnum.Name, name);
    }

    /** Another device of account sets its user info (what IMUtils.uploadUserInfo does on that phone). */
    public static void otherDeviceUserInfo(final String account, final String name, final String extension) {
        post(() -> {
            user(account).fields.put(UserInfoFieldEnum.Name, name);
            user(account).fields.put(UserInfoFieldEnum.EXTEND, extension);
        });
    }

    /**
     * The server API's custom message: attachJson ({msg_type, data}) sent into the chat room on
     * behalf of fromAccount; every member gets it, the sender's own devices too (here: the
     * logged-in account when it is in the room).
     */
    public static void serverMessage(final String roomId, final String fromAccount, final String attachJson,
                                     final Map<String, Object> remoteExtension) {
        post(() -> {
            Room room = rooms.get(roomId);
            if (me(room) == null) {
                return;
            }
            Msg msg = new Msg(roomId, SessionTypeEnum.ChatRoom, MsgTypeEnum.custom, null, send -> attachJson, System.currentTimeMillis());
            msg.remoteExtension = remoteExtension;
            msg.fromAccount = fromAccount;
            Member from = room.members.get(fromAccount);
            msg.fromNick = from != null ? from.nick : user(fromAccount).getName();
            msg.senderNick = msg.fromNick;
            msg.senderExtension = from != null ? from.extension : null;
            deliver(msg.received());
        });
    }

    static final class Rooms implements ChatRoomService, ChatRoomServiceObserver {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            if (account == null) {
                return failed(NOT_READY);
            }
            Room room = rooms.get(data.getRoomId());
            if (room == null) {
                // A room that does not exist yet is made here, with the entering account as its
                // creator. The NIM SDK creates chat rooms only through the server API and fails
                // the entry into an unknown room.
                room = new Room(data.getRoomId(), account);
                rooms.put(room.id, room);
            }
            Member member = room.members.get(account);
            if (member != null && member.black) {
                return failed(IN_BLACK_LIST);
            }
            if (member == null) {
                member = new Member(account, account.equals(room.creator) ? MemberType.CREATOR : MemberType.GUEST);
                room.members.put(account, member);
            }
            if (data.getNick() != null) {
                member.nick = data.getNick();
            }
            if (data.getAvatar() != null) {
                member.avatar = data.getAvatar();
            }
            member.extension = data.getExtension();
            member.online = true;
            member.enterTime = System.currentTimeMillis();
            announce(room, NotificationType.ChatRoomMemberIn, account, member, data.getNotifyExtension());
            return done(new EnterChatRoomResultData(room.id, room.info()));
        }

        @Override
        public void exitChatRoom(String roomId) {
            Room room = rooms.get(roomId);
            Member member = me(room);
            if (member != null) {
                leave(room, member);
            }
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            Msg msg = (Msg) message;
            Member member = me(rooms.get(msg.sessionId));
            if (member == null) {
                return failed(NOT_READY);
            }
            if (member.muted) {
                return failed(MUTED);
            }
            msg.fromAccount = account;
            msg.fromNick = member.nick;
            msg.senderNick = member.nick;
            msg.senderExtension = member.extension;
            msg.time = System.currentTimeMillis();
            // The sender's own message is not handed back to it: the app shows it on the send's success.
            return done(null);
        }

        @Override
        public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return failed(NOT_FOUND);
            }
            List<Member> found = new ArrayList<>();
            for (Member member : room.members.values()) {
                boolean wanted = type == MemberQueryType.GUEST ? member.online && !member.fixed() : member.fixed();
                if (wanted && (time == 0 || member.enterTime < time)) {
                    found.add(member);
                }
            }
            Collections.sort(found, (a, b) -> Long.compare(b.enterTime, a.enterTime));
            List<ChatRoomMember> result = new ArrayList<>();
            for (int i = 0; i < found.size() && i < limit; i++) {
                result.add(found.get(i).snapshot());
            }
            return done(result);
        }

        @Override
        public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return failed(NOT_FOUND);
            }
            List<ChatRoomMember> result = new ArrayList<>();
            for (String one : accounts) {
                Member member = room.members.get(one);
                if (member != null) {
                    result.add(member.snapshot());
                }
            }
            return done(result);
        }

        @Override
        public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
            Room room = rooms.get(roomId);
            return room == null ? InProcessIm.<ChatRoomInfo>failed(NOT_FOUND) : done(room.info());
        }

        @Override
        public InvocationFuture<Void> updateRoomInfo(String roomId, ChatRoomUpdateInfo updateInfo, boolean needNotify, Map<String, Object> notifyExtension) {
            // Any caller may change the room info here, even one not in the room. The NIM SDK
            // allows this only to the room's creator and managers.
            Room room = rooms.get(roomId);
            if (room == null) {
                return failed(NOT_FOUND);
            }
            if (updateInfo.getExtension() != null) {
                room.extension = new HashMap<>(updateInfo.getExtension());
            }
            if (needNotify) {
                announce(room, NotificationType.ChatRoomInfoUpdated, account, null, notifyExtension);
            }
            return done(null);
        }

        @Override
        public InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update, boolean needNotify, Map<String, Object> notifyExtension) {
            Room room = rooms.get(roomId);
            Member member = me(room);
            if (member == null) {
                return failed(NOT_READY);
            }
            if (update.getExtension() != null) {
                member.extension = update.getExtension();
            }
            if (needNotify) {
                announce(room, NotificationType.ChatRoomMyRoomRoleUpdated, account, member, notifyExtension);
            }
            return done(null);
        }

        @Override
        public InvocationFuture<ChatRoomMember> markChatRoomBlackList(boolean isAdd, MemberOption option) {
            // There is no role check here or in markChatRoomMutedList: any caller, even one logged
            // out or not in the room, can blacklist or mute a member. The NIM SDK allows this only
            // to the room's creator and managers.
            Room room = rooms.get(option.getRoomId());
            if (room == null) {
                return failed(NOT_FOUND);
            }
            Member member = room.member(option.getAccount());
            member.black = isAdd;
            if (isAdd) {
                announce(room, NotificationType.ChatRoomMemberBlackAdd, account, member, null);
                if (member.online) {
                    member.online = false;
                    member.enterTime = 0;
                    if (member.account.equals(account)) {
                        dispatch(kickOutObservers, new ChatRoomKickOutEvent());
                    }
                }
            }
            return done(member.snapshot());
        }

        @Override
        public InvocationFuture<ChatRoomMember> markChatRoomMutedList(boolean isAdd, MemberOption option) {
            Room room = rooms.get(option.getRoomId());
            if (room == null) {
                return failed(NOT_FOUND);
            }
            Member member = room.member(option.getAccount());
            member.muted = isAdd;
            announce(room, isAdd ? NotificationType.ChatRoomMemberMuteAdd : NotificationType.ChatRoomMemberMuteRemove, account, member, null);
            return done(member.snapshot());
        }

        @Override
        public InvocationFuture<ChatRoomMember> markChatRoomManager(boolean isAdd, MemberOption option) {
            // There is no role check here either. In the NIM SDK only the room's creator can add
            // or remove managers.
            Room room = rooms.get(option.getRoomId());
            if (room == null) {
                return failed(NOT_FOUND);
            }
            Member member = room.member(option.getAccount());
            member.type = isAdd ? MemberType.ADMIN : MemberType.NORMAL;
            announce(room, isAdd ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove, account, member, null);
            return done(member.snapshot());
        }

        @Override
        public InvocationFuture<Void> updateQueue(String roomId, String key, String value) {
            // Here and in pollQueue, fetchQueue and dropQueue, only the room's existence is
            // checked, not that the logged-in account has entered it. The NIM SDK sends queue
            // requests over the link that enterChatRoom opens.
            Room room = rooms.get(roomId);
            if (room == null) {
                return failed(NOT_FOUND);
            }
            room.queue.put(key, value);
            announce(room, NotificationType.ChatRoomQueueChange, account, null, null);
            return done(null);
        }

        @Override
        public InvocationFuture<Entry<String, String>> pollQueue(String roomId, String key) {
            Room room = rooms.get(roomId);
            if (room == null || room.queue.isEmpty()) {
                return failed(NOT_FOUND);
            }
            if (TextUtils.isEmpty(key)) {
                Iterator<String> keys = room.queue.keySet().iterator();
                key = keys.next();
            } else if (!room.queue.containsKey(key)) {
                return failed(NOT_FOUND);
            }
            String value = room.queue.remove(key);
            announce(room, NotificationType.ChatRoomQueueChange, account, null, null);
            return done(new Entry<>(key, value));
        }

        @Override
        public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return failed(NOT_FOUND);
            }
            List<Entry<String, String>> list = new ArrayList<>();
            for (Map.Entry<String, String> one : room.queue.entrySet()) {
                list.add(new Entry<>(one.getKey(), one.getValue()));
            }
            return done(list);
        }

        @Override
        public InvocationFuture<Void> dropQueue(String roomId) {
            Room room = rooms.get(roomId);
            if (room == null) {
                return failed(NOT_FOUND);
            }
            room.queue.clear();
            announce(room, NotificationType.ChatRoomQueueChange, account, null, null);
            return done(null);
        }

        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            observe(roomMessageObservers, observer, register);
        }

        @Override
        public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
            observe(kickOutObservers, observer, register);
        }
    }
}
