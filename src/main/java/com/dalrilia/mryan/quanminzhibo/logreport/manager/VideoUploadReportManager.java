/*
 * Collects the details of a video upload attempt and, while enabled, posts them to the server as a
 * string map. startUpload works out the network type, fills a VideoUploadBean through set2Data,
 * and turns the bean into a map by reflection over its declared fields, so each field name becomes
 * a request key. The lazy singleton and isOpen flag behave as in the other managers: destory
 * discards the instance, and the next one starts closed.
 */
package com.dalrilia.mryan.quanminzhibo.logreport.manager;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.logreport.LogManagerInter;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频上传日志收集
 */

public class VideoUploadReportManager implements LogManagerInter {

    private static VideoUploadReportManager videoUploadReportManager;
    boolean isOpen = false;

    public static VideoUploadReportManager getInstance() {
        if (videoUploadReportManager == null) {
            videoUploadReportManager = new VideoUploadReportManager();
        }
        return videoUploadReportManager;
    }

    /**
     * The parameter order here differs from the order set2Data reads: code comes first here but is
     * passed seventh below, and errorMsg is passed last.
     */
    public void startUpload(String code, String format, String duration, String title, String musicId, String errorMsg) {
        if (isOpen) {
            String netWorkType;
            // No connection gives "none"; a connection for which isWifi is false is labelled
            // "3g/4g".
            boolean isConnect = NetworkUtil.isNetworkConnected(App.getContext());
            if (isConnect) {
                if (NetworkUtil.isWifi(App.getContext())) {
                    netWorkType = "wifi";
                } else {
                    netWorkType = "3g/4g";
                }
            } else {
                netWorkType = "none";
            }

            // Arguments are positional and must follow the slot order set2Data reads: user id,
            // title, music id, network type, duration, format, code, message.
            VideoUploadBean videoUploadBean = VideoUploadBean.generateVideoUploadBean().set2Data(UserData.getUid() + "", title, musicId, netWorkType, duration, format, code, errorMsg);

            Map<String, String> map = videoUploadBean.generatFieldMap();
            Https.getInstance().videoUpload(map);

        }
    }


    @Override
    public void setOpen(int preTimes) {
        isOpen = true;
    }

    @Override
    public void setClose() {
        isOpen = false;
    }


    @Override
    public void destory() {
        videoUploadReportManager = null;

    }

    /**
     * Holds one upload record; set2Data fills its fields and generatFieldMap reads them back by
     * reflection.
     */
    static class VideoUploadBean {
        private String userId;//用户Id
        private String videoTitle;//视频录制时取的名字
        private String musicId;//音乐Id
        private String netWorkType;//上传时的网络环境
        private String videoDuring;//视频时长
        private String videoFormat;//视频编码格式
        private String code;//上传返回码
        private String message;//提示信息
        private String createTime;//创建时间

        //工厂模式方法，获得内部静态类
        public static VideoUploadBean generateVideoUploadBean() {
            return new VideoUploadBean();
        }

        /**
         * Needs at least eight values, otherwise indexing throws ArrayIndexOutOfBoundsException;
         * any extra values are ignored. createTime is stamped here rather than taken from the
         * caller.
         */
        public VideoUploadBean set2Data(String... message) {

            userId = message[0];
            videoTitle = message[1];
            musicId = message[2];
            netWorkType = message[3];
            videoDuring = message[4];
            videoFormat = message[5];
            code = message[6];
            this.message = message[7];

            createTime = TimeUtil.time2String(System.currentTimeMillis());
            return this;
        }

        /**
         * Reads every field declared on the runtime class, so all nine String fields become
         * entries keyed by their Java names, such as videoDuring or netWorkType. A null field is
         * stored as a null value. The cast to String holds only while every declared field is a
         * String, and HashMap keeps no declaration order.
         */
        public Map<String, String> generatFieldMap() {
            Class<? extends VideoUploadBean> aClass = getClass();
            Field[] fields = aClass.getDeclaredFields();

            Map<String, String> map = new HashMap<>();
            for (Field field : fields) {
                String name = field.getName();
                try {
                    field.setAccessible(true);
                    String o = (String) field.get(this);
                    map.put(name, o);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return map;
        }


        /**
         * The accessors play no part in generatFieldMap, which reads fields directly, so renaming
         * a field changes the request key even if its getter stays the same.
         */
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getMusicId() {
            return musicId;
        }

        public void setMusicId(String musicId) {
            this.musicId = musicId;
        }

        public String getNetWorkType() {
            return netWorkType;
        }

        public void setNetWorkType(String netWorkType) {
            this.netWorkType = netWorkType;
        }

        public String getVideoDuring() {
            return videoDuring;
        }

        public void setVideoDuring(String videoDuring) {
            this.videoDuring = videoDuring;
        }

        public String getVideoFormat() {
            return videoFormat;
        }

        public void setVideoFormat(String videoFormat) {
            this.videoFormat = videoFormat;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

}
