/*
 * Turns live-streaming SDK event codes into report records and uploads them, with one path for the
 * anchor side and one for the audience side. A shared singleton holds an on/off flag, and both
 * entry points do nothing while it is off. Each entry point looks up a known code, fills text
 * fields, and packs them in positional order into a LiveRepotBean. The bean is then turned into a
 * field-name to value map by reflection, and uploadReport hands that map to the HTTP layer. Codes
 * missing from a table are dropped without any upload.
 */
package com.dalrilia.mryan.quanminzhibo.logreport.manager;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.logreport.LogManagerInter;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtil;
import com.tencent.mars.xlog.FTLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class LiveRoportManager implements LogManagerInter {
	/**
	 * Log tag shared by both reporting methods.
	 */
	Tag TAG = Tag.LiveRoportManager;
	/**
	 * Lazily created instance; destory sets it back to null.
	 */
	public static LiveRoportManager liveRoportManager;
	
	public LiveRoportManager() {
		
	}
	/**
	 * Gate for both reporting methods; a new instance always starts closed, so reports are dropped
	 * until setOpen is called.
	 */
	boolean isOpen = false;
	
	/**
	 * Creates the instance on first call and returns the same one after that; after destory, the
	 * next call builds a fresh instance whose flag is false again.
	 */
	public static LiveRoportManager getInstance() {
		if(liveRoportManager == null){
			liveRoportManager = new LiveRoportManager();
		}
		return liveRoportManager;
	}

	/**
	 * The preTimes argument is ignored; any call simply enables reporting.
	 */
	@Override
	public void setOpen(int preTimes) {
		isOpen = true;
	}
	
	@Override
	public void setClose() {
		isOpen = false;
	}

	/**
	 * Only clears the static reference: a caller still holding the old instance keeps using it
	 * with its current open state.
	 */
	@Override
	public void destory() {
		liveRoportManager = null;
	}

	/**
	 * 主播端错误码
	 * @param errorCode
	 */
	public void setAnchorError(int errorCode, String roomId) {
		// When closed, the method returns without logging or uploading anything.
		if(isOpen){
			// Type "1" marks anchor-side reports, while the audience path sends "2".
			String type = "1";
			// Timestamp taken at the moment of the call, formatted by TimeUtil.
			String time = TimeUtil.time2String(System.currentTimeMillis());
			String message = "无";
			String desc = "无";
			String wsType = "提示";
			// Each known case sets message, desc and its own severity in wsType; for example, 1502
			// is sent as a warning and 3305 as a notice.
			switch (errorCode) {
				case  1101:message = "输入参数错误";         desc ="初始化时未指定鉴权 key 或 value"; wsType = "错误";break;
				case  1104:message = "SDK 初始化失败";      desc ="SDK 初始化失败"; wsType = "错误";break;
				case  1110:message = "录制失败";            desc ="视频/GIF 录制失败  ";wsType = "错误";break;
				case  1113:message = "截图失败";            desc ="截图失败";wsType = "错误";break;
				case  1114:message = "磁盘空间不足";        desc ="录制视频前检查磁盘空间，磁盘空间不足时抛出此通知，并取消录制";wsType = "错误";break;
				case  1116:message = "代理接口连接失败";    desc ="代理连接失败";wsType = "错误";break;
				case  1502:message = "行为提前结束风险";    desc ="短视频在低于 100M 时开始录制时";wsType = "警告";break;
				case  2001:message = "正在鉴权中";          desc ="Authorizing.."; wsType = "提示";break;
				case  2101:message = "过期";                desc ="鉴权时间过期"; wsType = "错误";break;
				case  2102:message = "SDK 版本过低";        desc ="鉴权 SDK 版本过低";wsType = "错误";break;
				case  2103:message = "SDK 类型不匹配 ";     desc ="SDK 类型不匹配";wsType = "错误";break;
				case  2104:message = "AppID类型不匹配 ";    desc ="App id unmatched";wsType = "错误";break;
				case  2105:message = "authKey 不匹配";      desc ="authKey 不匹配"; wsType = "错误";break;
				case  2106:message = "鉴权网络异常";        desc ="网络鉴权失败 ";wsType = "错误";break;
				case  2151:message = "鉴权服务器响应错误 "; desc ="Response error ";wsType = "错误";break;
				case  2199:message = "未知鉴权错误";        desc ="Unknown authorization error ";wsType = "错误";break;
				case  3302:message = "推流初始化失败";      desc ="未指定推流 url ";wsType = "错误";break;
				case  3303:message = "推流连接失败";        desc ="服务器或网络原因等引起推流连接失败，并会不断重连";wsType = "错误";break;
				case  3304:message = "数据发送失败";        desc ="数据发送失败";wsType = "错误";break;
				case  3305:message = "推流已断开";          desc ="推流从连接状态断开";wsType = "提示";break;
				case  3341:message = "相机权限错误";        desc ="未获取到摄像头权限";wsType = "错误";break;
				case  3342:message = "硬件错误";            desc ="摄像头或 mic 异常";wsType = "错误";break;
				case  3343:message = "硬编码器初始化失败";  desc ="创建硬编码器失败";wsType = "错误";break;
				case  3345:message = "视频编码失败";        desc ="视频编码失败";wsType = "错误";break;
				case  3371:message = "麦克风权限错误";      desc ="未获取到麦克风权限";wsType = "错误";break;
				case  3375:message = "混音加载失败";        desc ="混音文件加载失败";wsType = "错误";break;
				case  4301:message = "网络环境差";          desc ="网络环境差，推流器不断丢包";wsType = "警告";break;
				case  4302:message = "无法支持设定分辨率";   desc ="开启摄像头与切换摄像头时，当前设备不支持分辨率";wsType = "警告";break;
				case  5301:message = "推流成功";            desc ="连接服务器成功，并开始推流";wsType = "提示";break;
				case  5306:message = "摄像头开启成功";      desc ="摄像头开启成功";wsType = "提示";break;
				case  5307:message = "摄像头切换成功";      desc ="摄像头切换成功";wsType = "提示";break;
				case  5308:message = "分辨率切换";          desc ="内部根据屏幕方向自动对调视频宽高时发送此通知";wsType = "提示";break;
				// An unknown code returns before the debug log, so it leaves no trace at all.
				default:return;
			}
			FTLog.d(TAG,"setAnchorError>>"+errorCode);
			// The arguments must follow setData2obj's positional order: uid, room, code, message,
			// desc, wsType, type, time.
			LiveRepotBean repotBean = LiveRepotBean.generatLiveReportBean().
					setData2obj(UserData.getUid()+"",roomId,errorCode+"",message,desc,wsType,type,time);
			
			uploadReport(repotBean.generatFieldMap());
		}
	}
	
	/**
	 * Single point where report maps leave this class; both reporting paths call it.
	 */
	private void uploadReport(Map<String, String> map) {
		Https.getInstance().liveReport(map);
	}
	
	/**
	 * 观众端错误码
	 * @param errorCode
	 */
	public void setAudienceErrorCode(int errorCode,String roomId) {
		// Same gate as the anchor path: nothing runs while closed.
		if(isOpen){
			String message = "无";
			String desc = "无";
			// Unlike the anchor table, no case here changes the severity, so every audience report
			// is sent as an error.
			String wsType = "错误";
			String type = "2";
			String time = TimeUtil.time2String(System.currentTimeMillis());
			// Logged before the lookup, so codes missing from the table still show in the log even
			// though they are not uploaded.
			FTLog.d(TAG,"setAudienceErrorCode>>"+errorCode);
			switch (errorCode) {
				case  1101:message = "输入参数错误";         desc ="Parameter error";  break;
				case  1103:message = "SDK工作异常";         desc ="SDK error";break;
				case  1104:message = "SDK初始化失败 ";      desc ="SDK Initialization failed";break;
				case  1105:message = "服务器响应错误";      desc ="Server response error";break;
				case  1106:message = "SDK未初始化";         desc ="Uninitialized SDK ";break;
				case  1107:message = "服务器响应超时";      desc ="No response";break;
				case  1108:message = "无效URL";            desc ="invalid URL";break;
				case  1109:message = "域名解析错误 ";       desc ="URL unresolved";break;
				case  1110:message = "录制失败 ";           desc ="Record failed";break;
				case  1113:message = "截图失败";            desc ="Screenshot failed";break;
				case  1114:message = "磁盘空间不足";        desc ="录制视频前检查磁盘空间，磁盘空间不足时抛出此通知，并取消录制";break;
				case  1115:message = "系统版本不满足要求";  desc ="System version error ";break;
				case  1116:message = "代理接口连接失败";    desc ="代理连接失败"; break;
				case  1199:message = "未知错误";            desc ="Unknown error ";break;
				case  1501:message = "存储路径无效";        desc ="Invalid storage path";break;
				case  1502:message = "行为提前结束风险";    desc ="短视频在低于 100M 时开始录制时";break;
				case  1503:message = "网络环境差";          desc ="Poor network condition ";break;
				case  2001:message = "正在鉴权中";          desc ="Authorizing.."; break;
				case  2101:message = "过期";                desc ="鉴权时间过期"; break;
				case  2102:message = "SDK 版本过低";        desc ="鉴权 SDK 版本过低";break;
				case  2103:message = "SDK 类型不匹配 ";     desc ="SDK 类型不匹配";break;
				case  2104:message = "AppID类型不匹配 ";    desc ="App id unmatched";break;
				case  2105:message = "authKey 不匹配";      desc ="authKey 不匹配"; break;
				case  2106:message = "鉴权网络异常";        desc ="网络鉴权失败 ";break;
				case  2151:message = "鉴权服务器响应错误 "; desc ="Response error ";break;
				case  2199:message = "未知鉴权错误";        desc ="Unknown authorization error ";break;
				case  3401:message = "播放器初始化失败";    desc ="Player initialization failed";break;
				case  3402:message = "路径解析失败";        desc ="Unresolved local path";break;
				case  3403:message = "请求媒体数据超时";    desc ="请求媒体数据超时";break;
				case  3441:message = "硬解码器初始化失败";  desc ="HW decoder initialization failed";break;
				case  3442:message = "软解码器初始化失败";  desc ="SW decoder initialization failed";break;
				case  3443:message = "视频解码失败";        desc ="Video decoding failed "; break;
				case  3444:message = "音频解码失败";        desc ="Audio decoding failed"; break;
				// Unknown codes end the call here, after the log but before any upload.
				default:return;
			}
			LiveRepotBean repotBean = LiveRepotBean.generatLiveReportBean().
					setData2obj(UserData.getUid()+"",roomId,errorCode+"",message,desc,wsType,type,time);
			uploadReport(repotBean.generatFieldMap());
		}
	}

	/**
	 * Report record whose field names become the keys of the uploaded map, so renaming a field
	 * changes what the server receives.
	 */
	public static class LiveRepotBean{
		private String roomId ;
		private String code  ;
		private String message ;
		private String desc ;
		private String wsType  ;
		private String type  ;
		private String createTime ;
		private String userId;


		/**
		 * Fills the fields from a fixed argument order. Fewer than eight arguments throws
		 * ArrayIndexOutOfBoundsException, and extra arguments are ignored.
		 */
		public LiveRepotBean setData2obj(String... datas){
			userId      = datas[0];
			roomId      = datas[1];
			FTLog.d("setData2obj", ">>>"+roomId);
			code        = datas[2];
			message     = datas[3];
			desc        = datas[4];
			wsType      = datas[5];
			type        = datas[6];
			createTime  = datas[7];
			return this;
		}
		/**
		 * Builds the upload map by reading every declared field of the runtime class. A field
		 * added here must be a String, since the cast below would fail on any other type, and only
		 * IllegalAccessException is caught.
		 */
		public Map<String,String> generatFieldMap(){
			Class<? extends LiveRepotBean> aClass = getClass();
			// getDeclaredFields on the runtime class includes private fields but no inherited
			// ones, and it does not guarantee any order. Order is not needed, though, because the
			// result goes into a HashMap.
			Field[] fields = aClass.getDeclaredFields();
			Map<String,String> map = new HashMap<>();
			for(Field field:fields){
				String name = field.getName();
				try {
					// Needed because all fields are private; without it the read would throw
					// IllegalAccessException.
					field.setAccessible(true);
					// Unset fields are stored as null values rather than left out of the map.
					String value = (String) field.get(this);
					map.put(name,value);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			return map;
		}
		/**
		 * Factory returning a new, empty bean on each call, so reports never share state.
		 */
		public static LiveRepotBean generatLiveReportBean(){
			return new LiveRepotBean();
		}
		public String getRoomId() {
			return roomId;
		}
		public void setRoomId(String roomId) {
			this.roomId = roomId;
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
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		public String getWsType() {
			return wsType;
		}
		public void setWsType(String wsType) {
			this.wsType = wsType;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public String getCreateTime() {
			return createTime;
		}
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}



	}
}
