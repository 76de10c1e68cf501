/*
 * Holds one room member's identity and builds its media-server URLs. The format methods build
 * https URLs from the server address or addresses, port, appId, roomId, userId and userHost,
 * tagged type=publish or type=subscribe. Both allocate methods start from the first entry of
 * pushMediaUrlArray, so formatPushMediaUrlArray must run before them. Only some fields travel
 * through a Parcel, and two members are equal when their userIds match.
 */
package com.alberio.wsrtc.signal.sls;

import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alberio.wsrtc.utils.ALog;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Participant implements Parcelable {
    private static final String TAG = "Participator";
    /**
     * Rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<Participant> CREATOR = new Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel in) {
            return new Participant(in);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };
    public String deviceId; // 设备id
    public String roomId;// 房间id
    public String userId;    // 用户id
    public boolean isRoomOwner = false;    // 是否为房间主播
    public String isAnchor; // 是否为旁路直播主播
    public String pushRtmpUrl;  // 旁路推流
    public String pushMediaUrl; // 实时推流
    public String[] pushMediaUrlArray; // 实时推流地址-数组
    public String[] pullMediaUrlArray; // 实时拉流地址-数组
    public String mediaServerAddr; // 服务器地址，推流使用
    public String[] mediaServerAddrArray; // 服务器地址-数组
    /**
     * Used by every format method; an empty port makes them throw.
     */
    public String mediaServerPort = "10443";    // 服务器端口
    public List<Participant> audienceList = new LinkedList<Participant>();  // 观众列表
    public Participant roomOwner;   // 主播
    public long startTimeUS = -1; // 开始推流时间，微秒
    public long endTimeUS = -1;   // 结束推流时间，微秒
    public int videoBitrate;    // 视频码率
    public String userHost;  // 服务器 host地址
    public String appId;
    public int mergeLayout; // 合成布局

    public Participant() {

    }

    public Participant(boolean isRoomOwner) {
        this.isRoomOwner = isRoomOwner;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; the fields it does not write keep
     * their defaults.
     */
    private Participant(Parcel in) {
        deviceId = in.readString();
        roomId = in.readString();
        userId = in.readString();
        isRoomOwner = in.readInt() == 1;
        pushRtmpUrl = in.readString();
        pushMediaUrl = in.readString();
        // readList adds into the list already created by the field initializer.
        in.readList(audienceList, getClass().getClassLoader());
        roomOwner = in.readParcelable(getClass().getClassLoader());
        startTimeUS = in.readLong();
        endTimeUS = in.readLong();
    }

    /**
     * 是否已格式化添加参数的推流地址
     *
     * @return 是否已格式化
     */
    public boolean isPushUrlFormatted(String url) {
        // A plain substring check; url must not be null.
        return url.contains("type=publish");
    }

    /**
     * 格式化推流地址，添加使用到的参数
     */
    public void formatPushMediaUrl() {
        // Only the address and port are checked; a null appId, roomId, userId or userHost is
        // written into the URL as the text "null".
        if (TextUtils.isEmpty(mediaServerAddr) || TextUtils.isEmpty(mediaServerPort)) {
            throw new IllegalStateException("Parameters can't be null,"
                    + "mediaServerAddr:" + mediaServerAddr
                    + ",mediaServerPort:" + mediaServerPort + ".");
        }
        pushMediaUrl = null;
        Builder mediaUrlBuilder = new Builder();
        mediaUrlBuilder.scheme("https");
        mediaUrlBuilder.encodedAuthority(mediaServerAddr + ":" + mediaServerPort);
        mediaUrlBuilder.encodedPath(appId + "_" + roomId + "/" + userId);

        StringBuilder query = new StringBuilder();
        query.append("v=2").append("&");
        query.append("type=" + "publish").append("&");
        query.append("host=" + userHost);
        mediaUrlBuilder.encodedQuery(query.toString());
        pushMediaUrl = mediaUrlBuilder.build().toString();

        ALog.d(TAG, "pushMediaUrl:" + pushMediaUrl);
    }

    /**
     * 格式化推流地址数组，添加使用到的参数
     */
    public void formatPushMediaUrlArray() {
        // Builds one URL per address in the same order; an empty address array gives an empty
        // result.
        if (mediaServerAddrArray == null || TextUtils.isEmpty(mediaServerPort)) {
            throw new IllegalStateException("Parameters can't be null,"
                    + "mediaServerAddrArray:" + mediaServerAddrArray
                    + ",mediaServerPort:" + mediaServerPort + ".");
        }
        pushMediaUrlArray = new String[mediaServerAddrArray.length];
        Builder mediaUrlBuilder;
        for (int i = 0; i < mediaServerAddrArray.length; i++) {
            mediaUrlBuilder = new Builder();
            mediaUrlBuilder.scheme("https");
            mediaUrlBuilder.encodedAuthority(mediaServerAddrArray[i] + ":" + mediaServerPort);
            mediaUrlBuilder.encodedPath(appId + "_" + roomId + "/" + userId);

            StringBuilder query = new StringBuilder();
            query.append("v=2").append("&");
            query.append("type=" + "publish").append("&");
            query.append("host=" + userHost);
            mediaUrlBuilder.encodedQuery(query.toString());
            pushMediaUrlArray[i] = mediaUrlBuilder.build().toString();
        }

        ALog.d(TAG, "pushMediaUrlArray:" + Arrays.toString(pushMediaUrlArray));
    }

    /**
     * 格式化拉流地址数组，添加使用到的参数
     */
    public void formatPullMediaUrlArray() {
        if (mediaServerAddrArray == null || TextUtils.isEmpty(mediaServerPort)) {
            throw new IllegalStateException("Parameters can't be null,"
                    + "mediaServerAddrArray:" + mediaServerAddrArray
                    + ",mediaServerPort:" + mediaServerPort + ".");
        }
        // Same layout as the push array, but each URL carries type=subscribe.
        pullMediaUrlArray = new String[mediaServerAddrArray.length];
        Builder mediaUrlBuilder;
        for (int i = 0; i < mediaServerAddrArray.length; i++) {
            mediaUrlBuilder = new Builder();
            mediaUrlBuilder.scheme("https");
            mediaUrlBuilder.encodedAuthority(mediaServerAddrArray[i] + ":" + mediaServerPort);
            mediaUrlBuilder.encodedPath(appId + "_" + roomId + "/" + userId);

            StringBuilder query = new StringBuilder();
            query.append("v=2").append("&");
            query.append("type=" + "subscribe").append("&");
            query.append("host=" + userHost);
            mediaUrlBuilder.encodedQuery(query.toString());
            pullMediaUrlArray[i] = mediaUrlBuilder.build().toString();
        }

        ALog.d(TAG, "pushMediaUrlArray:" + Arrays.toString(pushMediaUrlArray));
    }

    /**
     * 主播为观众分配推流地址
     *
     * @param audienceId 分配的观众id
     * @return 输出观众的推流地址
     */
    public String allocatePushUrlForAudience(String audienceId) {
        // Requires the room owner, with pushMediaUrlArray already formatted.
        if (!isRoomOwner || pushMediaUrlArray == null) {
            throw new IllegalStateException("isRoomOwner:" + isRoomOwner + ",pushMediaUrl:" + pushMediaUrl);
        }

        ALog.i(TAG, "allocatePushUrlForAudience:" + pushMediaUrlArray[0]);
        Uri originUrl = Uri.parse(pushMediaUrlArray[0]);
        String audiencePath = appId + "_" + roomId + "/" + audienceId;
        Builder mediaUrlBuilder = new Builder();
        mediaUrlBuilder.scheme(originUrl.getScheme())
                .encodedAuthority(userHost)
                .encodedPath(audiencePath);
        StringBuilder query = new StringBuilder();
        for (String key : originUrl.getQueryParameterNames()) {
            // roomurl and layout are dropped; other parameters keep their order and are written
            // back with the decoded values from getQueryParameter.
            if (!key.equals("roomurl") && !key.equals("layout")) {
                if (query.length() > 0) {
                    query.append("&");
                }
                query.append(key).append("=").append(originUrl.getQueryParameter(key));
            }
        }
        mediaUrlBuilder.encodedQuery(query.toString());
        // Any fragment of the source URL is kept.
        mediaUrlBuilder.fragment(originUrl.getFragment());
        String audienceUrl = mediaUrlBuilder.build().toString();
        ALog.i(TAG, "Audience pushMediaUrl:" + audienceUrl);
        return audienceUrl;
    }


    /**
     * Keeps scheme, path, query and fragment of the first URL in pushMediaUrlArray and only
     * replaces its authority with userHost.
     */
    public String allocatePushUrlForAnchor() {
        if (TextUtils.isEmpty(pushMediaUrl) && pushMediaUrlArray == null) {
            throw new IllegalArgumentException("pushMediaUrl can't be null,pushMediaUrl:" + pushMediaUrl);
        }
        Builder mediaUrlBuilder = Uri.parse(pushMediaUrlArray[0]).buildUpon();
        mediaUrlBuilder.encodedAuthority(userHost);
        String anchorPushUrl = mediaUrlBuilder.build().toString();
        ALog.i(TAG, "anchorUrl:" + anchorPushUrl);
        return anchorPushUrl;
    }

    public String getAnchorId() {
        // The owner returns its own userId; anyone else returns roomOwner's userId, or null when
        // no roomOwner is set.
        return isRoomOwner ? userId : roomOwner == null ? null : roomOwner.userId;
    }

    @Override
    public String toString() {
        return "Participator [roomId=" + roomId + ", userId=" + userId
                + ", isRoomOwner=" + isRoomOwner + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order, or the fields are read back
     * into the wrong places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(roomId);
        dest.writeString(userId);
        dest.writeInt(isRoomOwner ? 1 : 0);
        dest.writeString(pushRtmpUrl);
        dest.writeString(pushMediaUrl);
        dest.writeList(audienceList);
        dest.writeParcelable(roomOwner, 0);
        dest.writeLong(startTimeUS);
        dest.writeLong(endTimeUS);
    }

    @Override
    public boolean equals(Object o) {
        // Compares userId only, so two members whose userId is null are also equal.
        Participant p = (Participant) o;
        return userId == null ? p.userId == null : userId.equals(p.userId);
    }
}
