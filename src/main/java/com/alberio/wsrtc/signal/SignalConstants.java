/*
 * Integer codes and string keys for the signal layer, grouped by prefix: MSG_, EVENT_, STATUS_,
 * ACTION_, KEY_ and FLAG_. The groups reuse the same numbers. For example, 0 is
 * MSG_GET_AUTH_TOKEN, EVENT_ROOM_CREATED and ACTION_CREATE_ROOM at once, so a bare int only means
 * something together with its group.
 */
package com.alberio.wsrtc.signal;

public class SignalConstants {

    /**
     * MSG_ values run from 0 to 16 without gaps. MSG_EXIT alone sits at 1001, well outside that
     * run.
     */
    public static final int MSG_GET_AUTH_TOKEN = 0;
    public static final int MSG_CREATE_ROOM = 1;
    public static final int MSG_QUIT_ROOM = 2;
    public static final int MSG_REQUEST_START_CHAT = 3;
    public static final int MSG_CANCEL_START_CHAT_REQUEST = 4;
    public static final int MSG_REQUEST_STOP_CHAT = 5;
    public static final int MSG_ACCEPT_CHAT = 6;
    public static final int MSG_REFUSE_CHAT = 7;
    public static final int MSG_KICK_SOMEONE = 8;
    public static final int MSG_REQUST_CHATING_LIST = 9;
    public static final int MSG_REQUST_WAITING_LIST = 10;
    public static final int MSG_SYNC_TIME = 11;
    public static final int MSG_GET_ROOM_HOST = 12;
    public static final int MSG_GET_MEDIA_DISPATCH = 13;
    public static final int MSG_KICK_ALL = 14;
    public static final int MSG_GET_MEDIA_CASCADED_DISPATCH = 15;
    public static final int MSG_GET_MEDIA_CASCADED_DISPATCH_EXTRA = 16;
    public static final int MSG_EXIT = 1001;

    /**
     * EVENT_ values run from 0 to 25 and then jump to 27; no constant here takes 26.
     */
    public static final int EVENT_ROOM_CREATED = 0;
    public static final int EVENT_REQUEST_INCOME = 1;
    public static final int EVENT_REQUEST_REFUSED = 2;
    public static final int EVENT_REQUEST_AGREED = 3;
    public static final int EVENT_JOIN_LIMITED = 4;
    public static final int EVENT_MEMBER_ADDED = 5;
    public static final int EVENT_MEMBER_DELETED = 6;
    public static final int EVENT_REQUEST_CANCLED = 7;
    public static final int EVENT_MEMBER_KICKED = 8;
    public static final int EVENT_ROOM_DESTROYED = 9;
    public static final int EVENT_SERVER_DISCONNECTED = 10;
    public static final int EVENT_REQUEST_FAILED = 11;
    public static final int EVENT_BGM_STOPPED = 12;
    public static final int EVENT_MEDIA_SERVER_STATUS_ERROR = 13;
    public static final int EVENT_GET_DISPATCH_ADDR = 14;
    public static final int EVENT_SIGNAL_SERVER_STATUS_ERROR = 15;

    public static final int EVENT_SIGNAL_REQUEST_LINKMIC_SUCCESS = 16;
    public static final int EVENT_SIGNAL_CANCEL_LINKMIC_SUCCESS  = 17;
    public static final int EVENT_SIGNAL_KICK_ALL_SUCCESS        = 18;
    public static final int EVENT_MEMBER_LOST = 19;
    public static final int EVENT_ANCHOR_STOP_LINKMIC_SUCCESS = 20;
    public static final int EVENT_SIGNAL_KICK_ANCHOR_SUCCESS = 21;
    public static final int EVENT_ANCHOR_LINK_MEMBER_KICKED = 22;
    public static final int EVENT_ANCHOR_LINK_MEMBER_LOST = 23;
    public static final int EVENT_SIGNAL_AGREE_LINKMIC_SUCCESS = 24;
    public static final int EVENT_SIGNAL_ANCHOR_LINK_QUIT = 25;
    public static final int EVENT_CLEAR_AUDIENCE = 27;


    /**
     * STATUS_ values fall into three bands: 1101 to 1109 (1108 unused), 2301 to 2305, and 3301 to
     * 3302. Compare against exact constants, not bands.
     */
    public static final int STATUS_CREATE_EXISTING_ROOM = 1101;
    public static final int STATUS_JOIN_ALREADY_WAITING = 1102;
    public static final int STATUS_JOIN_ALREADY_CONNECTED = 1103;
    public static final int STATUS_ACK_ALREADY_CONNECTED = 1104;
    public static final int STATUS_CANCEL_UNREQUEST_MEMBER = 1105;
    public static final int STATUS_KICK_UNREQUEST_MEMBER = 1106;
    public static final int STATUS_ROOM_NOT_EXISTING = 1107;
    public static final int STATUS_A_MIC_LAUNCHED = 1109;
    public static final int STATUS_ILLEGAL_ARGUMENT = 2301;
    public static final int STATUS_AUTHEN_FAILED = 2302;
    public static final int STATUS_FORBIDDEN_REQUEST = 2303;
    public static final int STATUS_UNDEFINED_REQUEST = 2304;
    public static final int STATUS_FREQUENT_REQUEST = 2305;
    public static final int STATUS_SERVER_ERROR = 3301;
    public static final int STATUS_SERVER_RESPONSE_TIMEOUT = 3302;

    /**
     * ACTION_ values do not always match the MSG_ value of the same name. ACTION_CREATE_ROOM is 0
     * while MSG_CREATE_ROOM is 1, and ACTION_REQUEST_START_CHAT is 1 while MSG_REQUEST_START_CHAT
     * is 3. Only the values 6 to 8 match.
     */
    public static final int ACTION_CREATE_ROOM = 0;
    public static final int ACTION_REQUEST_START_CHAT = 1;

    public static final int ACTION_ACCEPT_CHAT = 6;
    public static final int ACTION_REFUSE_CHAT = 7;
    public static final int ACTION_KICK_SOMEONE = 8;

    /**
     * Several constant names differ from their string values. For example, KEY_STATUS_CODE holds
     * "errorStatusCode" and KEY_EXT_OBJ holds "errorStatusExtObj", so search by constant name, not
     * by the text.
     */
    public static final String KEY_ROOM_ID = "roomId";
    public static final String KEY_DESCRIP = "description";
    public static final String KEY_EXT = "ext";
    public static final String KEY_ERROR_ACTION = "errorAction";
    public static final String KEY_ERROR_INFO = "errorInfo";
    public static final String KEY_STATUS_CODE = "errorStatusCode";
    public static final String KEY_EXT_OBJ = "errorStatusExtObj";
    public static final String KEY_DISPATCH_ADDR = "dispatchAddr";
    public static final String KEY_DISPATCH_ADDR_List = "dispatchAddrList";
    public static final String KEY_DISPATCH_PUSH_ADDR_List = "dispatchPushAddrList";
    public static final String KEY_DISPATCH_PULL_ADDR_List = "dispatchPullAddrList";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_ANCHOR_ID = "anchorId";
    public static final String KEY_PUSH_URL = "pushRtmpUrl";
    public static final String KEY_PULL_URL = "pullRtmpUrl";
    public static final String KEY_IS_ANCHOR = "isAnchor";
    public static final String KEY_IS_NEW_ROOM = "isNewRoom";
    public static final String KEY_IS_PUSHRE = "isPusher";
    public static final String KEY_ANCHOR_FLAG = "anchorFlag"; //0-普通参会者，1-主连麦者，2-非主连麦者
    /**
     * SignalManager.stopStream checks for FLAG_LINK_MIC_ANCHOR_NOT_ROOMOWNER to decide whether to
     * stop the link before leaving the room.
     */
    public static final int FLAG_LINK_MIC_NORMAL = 0;
    public static final int FLAG_LINK_MIC_ANCHOR_ROOMOWNER = 1;
    public static final int FLAG_LINK_MIC_ANCHOR_NOT_ROOMOWNER = 2;

}
