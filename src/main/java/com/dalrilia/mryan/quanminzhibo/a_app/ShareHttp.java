/*
 * Records one share event on the server per instance. A caller gets the singleton, sets the
 * creator, client type and share ID, then calls startHttp, which puts these on a request and
 * starts it with what 1602. When the request finishes, whether it succeeded or failed, the static
 * instance is dropped. The next getInstance therefore builds a fresh object with empty fields and
 * a newly read user ID. On success the raw response goes to the registered listener and the shake
 * share task is checked.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import com.dalrilia.mryan.quanminzhibo.a_shake.ShakeManager;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 分享接口.<br>
 * 用户在APP内部做分享时,通知服务器记录此次行为.
 * 单例只存储一份分享信息,请求结束后实例被清除.
 *
 */

public class ShareHttp {

/*
    分享标识,分享功能一共有三个固定的分享类型,对应界面为视频,直播以及赚钱界面.
*/
    public static final int VIDEO = 1;
    public static final int LIVE = 2;
    public static final int EARNING = 3;

    private static ShareHttp mShareHttp;
    private Http mHttp = new Http(NewUrl.USER_LOG);
    /**
     * Read once when the instance is built; because clean drops the instance, the next share reads
     * the current user again.
     */
    private long shareUserId = UserData.getUid(); // 分享者用户ID,主动者
    /**
     * Sent as 0 when setClientType is not called before startHttp.
     */
    private int clientType = 0;
    private int shareType;// 标识
    private String shareId;// 唯一标识,对应要分享资源的ID ,例如,视频ID,或者直播间ID
    private String creatorId; // 被动者,分享的内容创建者
    private OnShareHttpListener onShareHttpListener;


    public static ShareHttp getInstance() {
        if (mShareHttp == null) {
            mShareHttp = new ShareHttp();
        }
        return mShareHttp;
    }

    private ShareHttp() {

    }

    /*
        分享的作品创建者,如果是视频是指创建者的ID,如果是直播间就是主播的ID
     */
    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    /*
        分享方式,作为shareType参数发送给服务器
     */
    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    /*
        业务分类,对应VIDEO,LIVE,EARNING
     */
    public void setType(int shareType) {
        this.shareType = shareType;
    }

    /*
        作品ID或者直播间ID
     */
    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareId() {
        return shareId;
    }

    public void startHttp() {
        LogUtil.i("share_http", "-------------------------------------");
        mHttp.setToken();
        mHttp.put("userId", shareUserId);
        mHttp.put("shareInfoId", shareId);
        mHttp.put("beShareUserId", creatorId);
        mHttp.put("shareType", clientType);

        // The request uses what = 1602; the fields put above are sent as they stand, so any setter
        // left uncalled sends its default.
        mHttp.start(1602, new OnHttpResultListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                if (onShareHttpListener != null) {
                    onShareHttpListener.onSucceed(response.get());
                }
                ShakeManager.INSTANCE.checkTaskIsComplete();// 摇一摇分享任务完成
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Runs after both success and failure, so each instance serves a single request.
                // Values set afterwards through a kept reference do not reach the instance that
                // getInstance returns next.
                clean();
            }
        });
    }

    private void clean() {
        mShareHttp = null;
    }

    public interface OnShareHttpListener {
        void onSucceed(String result);
    }

    /**
     * Held per instance, so it must be set on the same instance before startHttp, and it is lost
     * once clean runs.
     */
    public void setOnShareHttpListener(OnShareHttpListener onShareHttpListener) {
        this.onShareHttpListener = onShareHttpListener;
    }
}
