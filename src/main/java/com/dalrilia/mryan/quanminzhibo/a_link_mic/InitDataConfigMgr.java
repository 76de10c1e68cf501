/*
 * Singleton holding video encoding, storage path, recording-length and report settings, each with
 * a built-in default. parseJson overwrites them from the "data" object of a server JSON reply. It
 * also passes that object to the log collection manager and opens it. getInstance creates the
 * instance lazily on its first call.
 */
package com.dalrilia.mryan.quanminzhibo.a_link_mic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.logreport.CollectLogManager;
import com.tencent.mars.xlog.FTLog;

public class InitDataConfigMgr {

	public   int VIDEO_FPS=20;
	public int VIDEO_WIDTH=540;
	public int VIDEO_HEIGHT=960;
	/**
	 * Default 1500, also used as the fallback when the server value falls outside 1000–3000.
	 */
	public int VIDEO_MAX_BIT_RATE=1500;
	public String videoBucket = "qmwlzb-one-pro";
	public String pictureBucket = "qmzb-img";

    public String cover_path = "cover-img";
    public String user_path;
    public String cover_filename;
	public int watchedTimeReport = 3;
	public boolean isOpenVideoCfg;

	private static InitDataConfigMgr instance;
	public String default_mobile_for_auto_test = "13000000000";
	/**
	 * Defaults of 120 and 3 apply until parseJson succeeds past the point where it assigns them.
	 */
	public int recordMaxTime = 120;
	public int recordMinTime = 3;
	public String default_password_for_auto_test = "AUTO_TEST_PASSWORD";
	public static InitDataConfigMgr getInstance(){
    	if(instance==null){
    		instance = new InitDataConfigMgr();
    	}
    	return instance;
    }



    /**
     * Returns true only if every step completes; a missing "data" object, a missing integer key
     * (unboxing null throws) or malformed JSON is caught and gives false. Fields assigned before
     * the failing step keep their new values and later ones keep the old values, so a failure can
     * leave a partial update.
     */
    public boolean parseJson(String json){

		try {
		    JSONObject data = JSON.parseObject(json).getJSONObject("data");
            VIDEO_FPS = data.getInteger("video_fps");
            VIDEO_WIDTH = data.getInteger("video_width");
            VIDEO_HEIGHT = data.getInteger("video_height");
            VIDEO_MAX_BIT_RATE = data.getInteger("video_bit_rate");
            // Clamps by replacing, not limiting: 800 becomes 1500, while 2500 and 3000 are kept.
            if (VIDEO_MAX_BIT_RATE < 1000 || VIDEO_MAX_BIT_RATE > 3000) {
                VIDEO_MAX_BIT_RATE = 1500;
            }
            videoBucket = data.getString("videoBucket");
            pictureBucket = data.getString("pictureBucket");
            cover_path = data.getString("cover_path");
            user_path = data.getString("user_path");
            watchedTimeReport = data.getInteger("watchedTimeReport");
            cover_filename = data.getString("cover_filename");
            // The control data is set before open, so the manager opens with the server's
            // settings.
            CollectLogManager.getInstance().setLogControlData(data);
            CollectLogManager.getInstance().open();
            recordMaxTime = data.getInteger("recordMaxTime");
            recordMinTime = data.getInteger("recordMinTime");
			FTLog.d("InitDataConfigMgr","recordMinTime  >> " +recordMinTime +">>>recordMinTime " +recordMaxTime);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
    }

}
