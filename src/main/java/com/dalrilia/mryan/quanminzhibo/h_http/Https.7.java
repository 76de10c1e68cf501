package com.dalrilia.mryan.quanminzhibo.h_http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.RechargeRecordBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyLiveBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RecommendRoomBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomAdminBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;

/**
 * Builds one Http request per endpoint, adds the current uid from UserData where the endpoint
 * needs it, and turns the result into HttpsCallback calls.
 */
public class Https extends BaseHttps {
    /**
     * Each request method replaces this field with a new Http, so it only ever holds the most
     * recently started request. quiteRoom uses a local instead and leaves it untouched.
     */
    private Http http;
	
	///////////////////////////////////SETTING////////////////////////////////////////////////////
	/**
	 * 申请提现
	 * @param url 请求地址
	 * @param changes 提现数量
	 * @param userNickName 收款人姓名
	 * @param bankName 银行名称
	 * @param bankCardNum 银行卡号码
	 */
	public void withdrawals(String url,String changes,String userNickName,String remark,
							String bankName,String bankCardNum,int cardType,String bankBranch,
							String bankCode,String areaCode,String payPass,
							final HttpsCallback.OnResponseCallback<String> callBack){
		http = new Http(url);
		// userId always comes from UserData, not from the caller; the other fields are sent as
		// given.
		http.put("changes",changes).put("userNickName",userNickName).put("remark",remark).put("userId",UserData.getUid());
		http.put("bankName",bankName).put("bankCardNum",bankCardNum).put("cardType",cardType).put("bankBranch",bankBranch);
		http.put("bankCode",bankCode).put("areaCode",areaCode).put("payPass",payPass);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("分享收益兑换",response.toString());
				// The raw body goes to the caller without an isError check, so the caller has to
				// tell a success body from an error body.
				callBack.onSucceed(response.get());
				callBack.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}

	/**
	 * 提现记录
	 */
	public void withdrawalsList(int page,final HttpsCallback.OnPageNextCallback<ArrayList<RechargeRecordBean>> callBack){
		http = new Http(NewUrl.WITHDRAWALS_LIST);
		// pageSize is fixed at 20; page is sent unchanged as pageNum.
		http.put("userId",UserData.getUid()).put("pageNum",page).put("pageSize",20);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
                LogUtil.e("提现记录",response.toString());
                // On an error body the server message is shown as a toast and the callback gets no
                // onSucceed; onFinish below runs on both paths.
                if(!isError(response.get())) {
                    JSONObject jsonObject = JSON.parseObject(response.get()).getJSONObject("data");
                    // Records are read from data.list and paging from data.hasNextPage. An empty
                    // list gives an empty ArrayList, with hasNextPage as the server sent it.
                    JSONArray data = jsonObject.getJSONArray("list");
                    boolean hasNextPage = jsonObject.getBoolean("hasNextPage");
                    ArrayList<RechargeRecordBean> reChangeBeanArrayList = new ArrayList<>();
                    for (int i = 0; i <data.size() ; i++) {
                        // Each element is read back as a JSON string and parsed into its own bean,
                        // one per record, keeping server order.
                        RechargeRecordBean rechargeRecordBean = JSON.parseObject(data.getString(i), RechargeRecordBean.class);
                        reChangeBeanArrayList.add(rechargeRecordBean);
                    }
                    callBack.onSucceed(reChangeBeanArrayList, hasNextPage);
                }else{
                    ToastUtils.showToast(App.getContext(),getErrorMessage(response.get()));
                }
				callBack.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}

	///////////////////////////////////ROOM_INFO//////////////////////////////////////////////////
	/**
	 * 加入房间
	 * @param roomId
	 */
	public void joinRoom(String roomId,final HttpsCallback.OnResponseErrorCallback<String> callBack){
		http = new Http(NewUrl.ROOM_JOIN);
		http.put("userId", UserData.getUid()).put("roomId",roomId).
				start(new OnHttpResultListener() {
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						System.out.println("加入房间："+response.get());
						if(callBack!=null)
						callBack.onSucceed(response.get());
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						super.onFailed(what, response);
						// Logs the whole response and the what value before reporting the failure.
						FTLog.i(Tag.Https,"response:"+response+"  what:"+what);
						if(callBack!=null)
							callBack.onError(response.toString());
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
						if(callBack!=null)
							callBack.onFinish();
					}
				});
	}
	////////////////////////////////////////ADMIN/////////////////////////////////////
	/**
	 * 添加、删除场控
	 * @param isAdmin
	 * @param adminUserId
	 * @param roomId
	 */
	public void createRoomAdmin(boolean isAdmin,String adminUserId,String roomId,
												final HttpsCallback.OnResponseCallback<Boolean> callBack){
		// isAdmin describes the user's current state, so true picks the delete endpoint and false
		// the create endpoint. The what value follows it, 1031 for delete and 1030 for create,
		// matching deleteRoomAdmin and AddRoomAdmin.
		String url = isAdmin?NewUrl.DELETE_ADMIN:NewUrl.CREATE_ADMIN;
		http = new Http(url);
		http.put("adminUserId",adminUserId).put("roomId",roomId)
				.start(isAdmin ? 1031 : 1030, new OnHttpResultListener() {
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						System.out.println("添加、删除场控："+response.get());
						if(isNormal((response.get()))){
							JSONObject object = JSON.parseObject(response.get());
							// Only the string code "200" counts as success; fastjson's getString
							// also turns a numeric 200 into "200". Any other code skips onSucceed
							// and only calls onFinish.
							if(object.getString("code").equals("200")){
								// data is the server's boolean result for the add or delete,
								// handed straight to the caller.
								boolean data = object.getBoolean("data");
								if(callBack!=null)
								callBack.onSucceed(data);
							}else{
								if(callBack!=null)
								callBack.onFinish();
							}
						}
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
					}
				});
	}


	/**
	 * 添加场控
	 * @param adminUserId
	 * @param roomId
	 *
	 */
	public void AddRoomAdmin(String adminUserId, String roomId, final HttpsCallback.OnResponseErrorCallback<Boolean> callback){
		// Logs both the requested roomId and the stored UserData room id so the two can be
		// compared in the log.
		FTLog.i(Tag.Https,"createRoomAdmin adminUserId:"+adminUserId+" roomId:"+roomId+" UserData.getRoomId():"+UserData.getRoomId());
		http = new Http(NewUrl.CREATE_ADMIN);
		http.put("adminUserId",adminUserId).put("roomId",roomId)
				.start(1030, new OnHttpResultListener(){
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						FTLog.i(Tag.Https,"添加场控："+response.get());
						if(isNormal(response.get())){
							JSONObject object= JSON.parseObject(response.get());
							if(object.getString("code").equals("200")){
								// data is the server's boolean result for the add, handed to the
								// caller only when code is "200".
								boolean data = object.getBoolean("data");
								if(callback!=null){
									callback.onSucceed(data);
								}
							}else{
								if(callback!=null)
								callback.onFinish();
							}
						}else{
							if(callback!=null)
							callback.onFinish();
						}
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						super.onFailed(what, response);
						if(callback!=null)
							callback.onError(response.get());
					}
				});
	}

	/**
	 * 删除场控
	 * @param adminUserId
	 * @param roomId
	 */
	public void deleteRoomAdmin(String adminUserId,String roomId,final HttpsCallback.OnResponseErrorCallback<Boolean> callback){
		FTLog.i(Tag.Https,"deleteRoomAdmin adminUserId:"+adminUserId+" roomId:"+roomId+" UserData.getRoomId():"+UserData.getRoomId());

		http = new Http(NewUrl.DELETE_ADMIN);
		http.put("adminUserId",adminUserId).put("roomId",roomId)
				.start(1031, new OnHttpResultListener() {
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						FTLog.i(Tag.Https,"删除场控："+response.get());
						if(isNormal((response.get()))){
							JSONObject object = JSON.parseObject(response.get());
							if(object.getString("code").equals("200")){
								// data is the server's boolean result for the delete, handed to
								// the caller only when code is "200".
								boolean data = object.getBoolean("data");
								if(callback!=null)
								callback.onSucceed(data);
							}else{
								if(callback!=null)
								callback.onFinish();
							}
						}else{
							if(callback!=null)
							callback.onFinish();
						}
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
					}

					@Override
					public void onFailed(int what, Response<String> response) {
						super.onFailed(what, response);
						if(callback!=null)
							callback.onError(response.get());
					}
				});
	}


	///////////////////////////////////////USER///////////////////////////////////////////////////////
	/**
	 * 踢人
	 * @param adminUserId
	 * @param userId
	 * @param roomId
	 */
	public void setKick(String adminUserId,String userId,String roomId,final HttpsCallback.OnResponseCallback<String> callBack){
		http = new Http(NewUrl.KICKING);
		http.put("adminUserId",adminUserId);
		http.put("userId",userId);
		http.put("roomId",roomId);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("发送弹幕：==",response.get());
				if(isNormal((response.get())))
				{
					if(callBack!=null)
					callBack.onSucceed(response.get());
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}

	/**
	 * 退出房间
	 * @param roomId
	 */
	public void quiteRoom(String roomId){
		// A local variable keeps this request from replacing the shared http field.
		Http http = new Http(NewUrl.QUIT_ROOM);
		http.put("userId", UserData.getUid()).put("roomId",roomId).
				start(new OnHttpResultListener() {
					@Override
					public void onSucceed(int what, Response<String> response) {
						super.onSucceed(what, response);
						// The quit result is checked and then dropped; nothing reaches a caller,
						// since this method takes no callback.
						if(!isNormal((response.get()))) {}
					}

					@Override
					public void onFinish(int what) {
						super.onFinish(what);
					}
				});
	}
	/////////////////////////////////////MESSAGE//////////////////////////////////////////////
	/**
	 * 发送弹幕
	 * @param roomId
	 * @param toUserId
	 * @param content
	 * @param callBack
	 */
	public void sendWords(String roomId,String toUserId,String content,final HttpsCallback.OnResponseCallback<String> callBack){
		http = new Http(NewUrl.GIFT_WORDS);
		http.put("userId",UserData.getUid());
		http.put("roomId",roomId);
		http.put("toUserId",toUserId);
		// Every message is sent with amount 1.
		http.put("amount",1);
		http.put("content",content);
		http.start(1047,new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("发送弹幕：==",response.get());
				if(isNormal((response.get())))
				{
					if(callBack!=null)
					callBack.onSucceed(response.get());
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/////////////////////////////////////////CHARGE//////////////////////////////////////////////
	/**
	 * 提现比例
	 */
	public void withdrawalsProportion(final HttpsCallback.OnResponseCallback<String> callBack){
		http = new Http(NewUrl.WITHDRAW_PROPORTION);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("充值记录",response.toString());
				if(!isError(response.get())) {
					JSONObject jsonObject = JSON.parseObject(response.get()).getJSONObject("data");
					// The ratio is handed on as the server's string, without parsing it into a
					// number.
					String proportion = jsonObject.getString("proportion");
					callBack.onSucceed(proportion);
				}else{
					ToastUtils.showToast(App.getContext(),getErrorMessage(response.get()));
				}
				callBack.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	//////////////////////////////////USER_INFO/////////////////////////////////////////////////////
	/**
	 * 获取房间管理员列表
	 * @param callBack
	 */
	public void getRoomAdmin(final HttpsCallback.OnResponseCallback<ArrayList<RoomAdminBean>> callBack){
		http = new Http(NewUrl.ADMIN_LIST);
		// The current user is sent as anchorUserId, so this lists the admins of the user's own
		// room.
		http.put("anchorUserId", UserData.getUid());
		http.start(1032, new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);

				LogUtil.e("获取场控列表 == ",response.toString());
				if(isNormal((response.get()))){
					JSONObject object= JSON.parseObject(response.get());
					if(object.getString("code").equals("200")){
						// Here data is an array of admins, unlike the paged endpoints where data
						// is an object holding list.
						JSONArray array = object.getJSONArray("data");
						ArrayList<RoomAdminBean> beanList = new ArrayList<>();
						for (int i = 0; i <array.size() ; i++) {
							beanList.add(JSON.parseObject(array.getString(i), RoomAdminBean.class));
						}
						if(callBack!=null)
						callBack.onSucceed(beanList);
					}
                }
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null)
				callBack.onFinish();
			}
		});
	}
	////////////////////////////////////////////INFO///////////////////////////////////////
	/**
	 * 获取自己的直播信息
	 * @param callBack
	 */
	public void getMyLiveInfo(long roomId,final HttpsCallback.OnResponseCallback<MyLiveBean> callBack){
		http = new Http(NewUrl.GET_MY_LIVE_INFO);
		http.put("userId", UserData.getUid());
		http.put("roomId",roomId);
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("获取个人直播的信息",response.toString());
				if(isNormal((response.get()))){
					JSONObject object= JSON.parseObject(response.get());
					if(object.getString("code").equals("200")){
						String data = object.getString("data");
						// data is read as a string and parsed into MyLiveBean; onSucceed is called
						// only for code "200".
						MyLiveBean myLiveBean = JSON.parseObject(data, MyLiveBean.class);
						if(callBack!=null){
							callBack.onSucceed(myLiveBean);
						}
					}
					callBack.onFinish();
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null)
					callBack.onFinish();
			}
		});
	}
	////////////////////////////////////////////INFO///////////////////////////////////////
	/**
	 * 获取指定小视频的信息
	 * @param callBack
	 */
	public void getMyVideoInfo(long roomId,final HttpsCallback.OnResponseCallback<VideoBean> callBack){
		http = new Http(NewUrl.GET_MY_VIDEO_INFO);
		http.put("userId", UserData.getUid());
		// The roomId argument is sent under the key videoId.
		http.put("videoId",roomId);
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("获取id小视频的信息",response.toString());
				if(isNormal((response.get()))){
					JSONObject object= JSON.parseObject(response.get());
					if(object.getString("code").equals("200")){
						String data = object.getString("data");
						// Same parsing as getMyLiveInfo, into VideoBean.
						VideoBean videoBean= JSON.parseObject(data, VideoBean.class);
						if(callBack!=null){
							callBack.onSucceed(videoBean);
						}
					}
					callBack.onFinish();
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null)
					callBack.onFinish();
			}
		});
	}
	/////////////////////////////////////////////CHARGE/////////////////////////////////////////////
	/**
	 * 门票兑换钻石
	 * @param diamond 门票数
	 */
	public void ticketSwapDiamond(long diamond,final HttpsCallback.OnResponseCallback<String> callBack){
		http = new Http(NewUrl.TICKET_SWAP);
		// The diamond argument is sent unchanged together with the current uid.
		http.put("diamond",diamond).put("userId",UserData.getUid());
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("兑换",response.toString());
				// As in withdrawals, the raw body is passed on whether it reports success or an
				// error.
				callBack.onSucceed(response.get());
				callBack.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/**
	 * 私信通知
	 * @param isChecked true 表示开启通知,false表示关闭
	 */
	public void noticPrivate(boolean isChecked, final HttpsCallback.OnResponseCallback<String> callBack){
		http = new Http(NewUrl.NOTIC_PRIVATE);
		http.put("userId",UserData.getUid());
		// The server takes 0 to turn private-message notices on and 1 to turn them off, the
		// reverse of the boolean, so isChecked true sends status 0.
		http.put("status",isChecked?0:1).start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("私信通知",response.toString());
				if(isNormal((response.get())))
				{
					if(callBack!=null)
					callBack.onSucceed(response.get());
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/**
	 * 推送通知
	 * @param isChecked  true 表示开启通知,false表示关闭
	 */
	public void noticBroadcast(boolean isChecked, final HttpsCallback.OnResponseCallback<String> callBack){
		http = new Http(NewUrl.NOTIC_BROADCAST);
		http.put("userId",UserData.getUid());
		// Same inverted mapping as noticPrivate: isChecked true sends status 0, false sends 1.
		http.put("status",isChecked?0:1).start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("推送通知",response.toString());
				if(isNormal((response.get())))
				{
					if(callBack!=null)
					callBack.onSucceed(response.get());
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	////////////////////////////////////////////VERSION//////////////////////////////////
	/**
	 * 检查更新
	 * @param callback
	 */
	public void uploadAPK(final HttpsCallback.OnResponseErrorCallback callback){
		http = new Http(NewUrl.UPLOAD_APK);
		http.start(666, new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("检查更新："+response.get());
				if(isNormal((response.get())))
					if(callback!=null)
						callback.onSucceed(response.get());
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				if(callback!=null)
					callback.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if(callback!=null)
					callback.onFinish();
			}
		});
	}
	////////////////////////////////////
	public void getRecommendRoom(int page,final HttpsCallback.OnPageNextCallback<ArrayList<RecommendRoomBean>> callBack){
		http = new Http(NewUrl.GET_RECOMMEND_ROOM_LIST);
		// This list is not tied to a user; no userId is sent, only paging.
		http.put("pageNum",page);
		http.put("pageSize",20);
		http.start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("获取推荐直播间：==",response.get());
				if(isNormal((response.get())))
				{
					JSONObject jsonObject = JSON.parseObject(response.get()).getJSONObject("data");
					JSONArray data = jsonObject.getJSONArray("list");
					boolean hasNextPage = jsonObject.getBoolean("hasNextPage");
					ArrayList<RecommendRoomBean> beanList = new ArrayList<>();
					for (int i = 0; i < data.size(); i++) {
						// Each room in data.list becomes one RecommendRoomBean, in the server's
						// order.
						beanList.add(JSON.parseObject(data.getString(i), RecommendRoomBean.class));
					}
					if(callBack!=null)
					callBack.onSucceed(beanList,hasNextPage);
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
			}
		});

	}
	///////////////////////////////////////////////////////////////////////////////////////////
	public void payMoney(String money, int type, final HttpsCallback.OnResponseErrorCallback<String> callback){
		http = new Http(NewUrl.PAY_ALIPAY);
		// money is parsed with Double.valueOf while the request is built, so a blank or
		// non-numeric string throws here and nothing is sent. paymentType passes through unchanged
		// and appPlatformType is always 2.
		http.put("userId",UserData.getUid()).put("money",Double.valueOf(money).doubleValue()).put("paymentType",type)
				.put("appPlatformType",2).start(new OnHttpResultListener(){
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				if(!isError(response.get())) {
					JSONObject object = JSON.parseObject(response.get());
					// data is read with getString, so the caller gets it as a string whatever its
					// JSON type.
					callback.onSucceed(object.getString("data"));
				}else{
					// Error bodies reach onError with the server message rather than a toast;
					// onFinish follows on both paths.
					callback.onError(getErrorMessage(response.get()));
				}
				callback.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
			}
		});

	}

}
