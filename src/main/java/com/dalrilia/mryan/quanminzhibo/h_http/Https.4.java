package com.dalrilia.mryan.quanminzhibo.h_http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareLag;
import com.dalrilia.mryan.quanminzhibo.a_beans.InterestListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserSearchInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.logreport.manager.LoginReportManager;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;
import com.yanzhenjie.nohttp.rest.Response;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds one Http request, starts it and turns the JSON reply with code, message and
 * data fields into callback calls. List requests always ask for 20 items per page.
 */
public class Https extends BaseHttps {

	/**
	 * Shared by most methods and replaced on every call, so it refers only to the most recently
	 * started request.
	 */
	private Http http;

	/**
	 * 小视频兴趣话题列表
	 */
	public void getTopicVideoList(int page,final HttpsCallback.OnPageCallback<ArrayList<InterestListBean>> callBack){
		http = new Http(Url.TOPIC_VIDEO_LIST);
		http.put("page",page).put("page_size",20).start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what,response);
				System.out.println("小视频兴趣列表："+response.get());
				if (isNormal(response.get())){
					JSONObject jsonObject=JSON.parseObject(response.get());
					JSONObject data=jsonObject.getJSONObject("data");
					boolean hasNextPage=data.getBoolean("hasNextPage");
					JSONArray jsonArray=data.getJSONArray("list");
					ArrayList<InterestListBean> beanList=new ArrayList<>();
					for (int i=0;i<jsonArray.size();i++){
						// Each list element is turned back into a JSON string and parsed into its
						// own bean.
						InterestListBean bean=JSON.parseObject(jsonArray.getString(i),InterestListBean.class);
						beanList.add(bean);
					}
					// The callback may be null here; the parsed page is then dropped.
					if (callBack!=null){
						callBack.onSucceed(beanList,hasNextPage,false);
					}
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if (callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/**
	 * 小视频兴趣话题列表(点击获取话题列表)
	 */
	public void getInterestTopicList(int page,String topicId,final HttpsCallback.OnPageCallback<ArrayList<VideoBean>> callBack){
		http = new Http(Url.VIDEO_LIST_BY_TOPIC);
		http.put("page",page).put("page_size",20).put("topicId",topicId).start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what,response);
				System.out.println("小视频兴趣话题列表："+response.get());
				if (isNormal(response.get())){
					JSONObject jsonObject=JSON.parseObject(response.get());
					JSONObject data=jsonObject.getJSONObject("data");
					boolean hasNextPage=data.getBoolean("hasNextPage");
					JSONArray jsonArray=data.getJSONArray("list");
					ArrayList<VideoBean> beanList=new ArrayList<>();
					for (int i=0;i<jsonArray.size();i++){
						VideoBean bean=JSON.parseObject(jsonArray.getString(i),VideoBean.class);
						beanList.add(bean);
					}
					if (callBack!=null){
						callBack.onSucceed(beanList,hasNextPage,false);
					}
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if (callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}
	/*更换手机号*/
	public void getMoblieUpdataData(final String mobile, final String code , final HttpsCallback.OnResponseCallback<Void> callBack){
		http = new Http(NewUrl.MOBILE_BIND_UPDATA);
		http.put("userId", UserData.getUid());
		http.put("mobile",mobile);
		http.put("smsCode",code);
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("更换手机号："+response.get());
				if(isNormal(response.get())){
					// The callback type is Void, so success carries null.
					callBack.onSucceed(null);
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callBack.onFinish();
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				callBack.onFinish();
			}
		});
	}

	/*分享语*/
	public void  getShareLagData(final HttpsCallback.OnResponseErrorCallback<List<ShareLag>> onResponseCallback){
		Http http = new Http(NewUrl.SHARE_LABEL_LIST);
		// This request authenticates with the stored token instead of sending userId.
		http.setToken();
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("分享语："+response.get());
				// When the body is an error reply, its message goes to onError instead of a list.
				if (!isError(response.get())){
					JSONArray dataArray = JSON.parseObject(response.get()).getJSONArray("data");
					List<ShareLag> shareLagList = new ArrayList<>();
					for (int i = 0; i <dataArray.size() ; i++) {
						ShareLag shareLag = JSON.parseObject(dataArray.getString(i),ShareLag.class);
						shareLagList.add(shareLag);
					}
					onResponseCallback.onSucceed(shareLagList);
				}else{
					onResponseCallback.onError(getErrorMessage(response.get()));
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				onResponseCallback.onFinish();
			}
		});
	}

	/*更改支付密码*/
	public void getMobileUpdataPayPass(final String mobile, final String passWord, final String aotuCode, final HttpsCallback.OnResponseErrorCallback<Void> onResponseCallback){
		Http http = new Http(NewUrl.MOBILE_UPDATA_PAY_PASS);
		http.setToken();
		http.put("payPass",passWord).put("mobile",mobile).put("smsCode",aotuCode);
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("修改支付密码接口："+response.get());
				if (!isError(response.get())){
					onResponseCallback.onSucceed(null);
				}else{
					onResponseCallback.onError(getErrorMessage(response.get()));
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				onResponseCallback.onFinish();
			}
		});
	}

	/*开始连麦记录时间*/
	 public void startLinkMic(String roomId,String uid){
		 // Only logs the reply; the caller gets no callback for the start of a link-mic session.
		 http =new Http(NewUrl.START_LINK_MIC);
		 http.put("roomId",roomId);
		 http.put("userId",uid);
		 http.start(new OnHttpResultListener() {
			 @Override
			 public void onSucceed(int what, Response<String> response) {
				 super.onSucceed(what, response);
				 LogUtil.e("开始连麦记录时间：==",response.get());
			 }

			 @Override
			 public void onFinish(int what) {
				 super.onFinish(what);
			 }
		 });
	 }

	 /*申请连麦*/
	public void applyLinkMic(String roomId, String uid, final HttpsCallback.OnResponseErrorCallback callback){
		http =new Http(NewUrl.APPLY_LINK_MIC);
		http.put("roomId",roomId);
		http.put("userId",uid);
		http.start(new OnHttpResultListener() {
			 @Override
			 public void onSucceed(int what, Response<String> response) {
				 super.onSucceed(what, response);
				 LogUtil.e("申请连麦：==",response.get());
				 // A body that is not JSON triggers neither onSucceed nor onError; the caller only
				 // gets onFinish.
				 if (isJson(response.get())){
					 JSONObject jsonObject = JSON.parseObject(response.get());
                    // The status code is compared as the string "200".
                    if(jsonObject.getString("code").equals("200")){
						callback.onSucceed(null);
					}else{
						callback.onError(jsonObject.getString("message"));
					}
				 }
			 }
			 @Override
			 public void onFinish(int what) {
				 super.onFinish(what);
				 callback.onFinish();
			 }
		 });
	}

	/*结束连麦*/
      public void endLinkMic(String roomId,String uid){
		  // Only logs the reply, like startLinkMic.
		  http =new Http(NewUrl.END_LINK_MIC);
		  http.put("roomId",roomId);
		  http.put("userId",uid);
		  http.start(new OnHttpResultListener() {
			  @Override
			  public void onSucceed(int what, Response<String> response) {
				  super.onSucceed(what, response);
				  LogUtil.e("结束连麦的记录时间：==",response.get());
			  }

			  @Override
			  public void onFinish(int what) {
				  super.onFinish(what);
			  }
		  });
	  }

	/*QQ授权登录*/
	public void qqLogin(final String openId, String accessToken, JSONObject object, final HttpsCallback.OnResponseCallback<String> callback){
		http = new Http(NewUrl.LOGIN_QQ);
		int gender;
		// Only the exact value "男" maps to 1; any other gender string is sent as 2.
		if (object.getString("gender").equals("男")){
			gender = 1;
		}else{
			gender = 2;
		}

		http.put("openId",openId)
			.put("nickName",object.getString("nickname"))
			.put("gender",gender)/*用户性别*/
			.put("registId",UserData.getRegistrationId())
			.put("figureurl",object.getString("figureurl_qq_2"))
			.put("clientType",2)
			.put("accessToken",accessToken);
			http.start(new OnHttpResultListener() {
				@Override
				public void onSucceed(int what, Response<String> response) {
					super.onSucceed(what, response);
					// the response body carries login tokens, so only the status is printed
					System.out.println("QQ登录："+response.responseCode());
					JSONObject jsonObject = JSON.parseObject(response.get());
					JSONObject data=jsonObject.getJSONObject("data");
					String code =jsonObject.getString("code");
					String msgServer =jsonObject.getString("message");
					// Any status other than "200" is reported as a failed QQ login (login type
					// "2") and produces no onSucceed call.
					if (!code.equals("200")){
						setError("2",openId,code,response.get(),msgServer);
					}else{
						if (isNormal(response.get())) {
							// Session fields are stored before the callback runs, so the callback
							// already sees the new uid, token and IM credentials.
							UserData.setUid(data.getLongValue("id"));
							UserData.setToken(data.getString("token"));
							UserData.setImAccount(data.getString("imAccid"));
							UserData.setImToken(data.getString("imToken"));
							UserData.setMobileBind(data.getBoolean("bindMobile"));
							callback.onSucceed(response.get());
						}
					}
				}

				@Override
				public void onFailed(int what, Response<String> response) {
					super.onFailed(what, response);
					// The raw failure body is shown as a toast only when it is non-empty, but it
					// is always reported.
					if (!TextUtils.isEmpty(response.get())){
						ToastUtils.showToast(App.getContext(),response.get());
					}
					setError("2",openId,response.responseCode()+"","",response.get());
					callback.onFinish();
				}

				@Override
				public void onFinish(int what) {
					super.onFinish(what);
					callback.onFinish();
				}

				@Override
				public void onDefault(int code, Response<String> response, int what) {
					super.onDefault(code, response, what);
					// Concatenating with "" turns a null body into the text "null" rather than
					// passing null on.
					setError("2",openId,response.responseCode()+"",(""+response.get()),"");
				}
			});
		}
	/**
	 * Forwards a login failure report in the order: login type, id, status code, raw body,
	 * message.
	 */
	public void setError(String loginType,String threadid, String code, String jsonMsg, String mesage){
		LoginReportManager.getInstance().startUpload(loginType,threadid,code,jsonMsg,mesage);
	}

	/*用户搜索*/
	public void searchUser(String keyWord, int pageNum, final HttpsCallback.OnPageNextCallback<List<UserSearchInfo>> callback){
		http = new Http(NewUrl.USER_SEARCH);
		http.put("keyword",keyWord).put("pageNum",pageNum).put("pageSize",20).put("userId",UserData.getUid()).start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("用户搜索： ==",response.get());
				if (!isError(response.get())){
					JSONObject dataObj = JSON.parseObject(response.get()).getJSONObject("data");
					ArrayList<UserSearchInfo> userInfoList = new ArrayList<>();
					// A missing data object yields an empty list with no next page, not an error.
					if(dataObj==null){
						callback.onSucceed(userInfoList,false);
					}else{
						boolean hasNextPage = dataObj.getBoolean("hasNextPage");
						JSONArray dataArray = dataObj.getJSONArray("list");
						for (int i = 0; i <dataArray.size() ; i++) {
							UserSearchInfo userInfo = JSON.parseObject(dataArray.getString(i), UserSearchInfo.class);
							userInfoList.add(userInfo);
						}
						callback.onSucceed(userInfoList,hasNextPage);
					}
				}else{
					// On a server error the list callback gets onFinish and a toast, never
					// onSucceed.
					callback.onFinish();
					ToastUtils.showToast(App.getContext(),getErrorMessage(response.get()));
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				callback.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callback.onFinish();
			}
		});
	}

	/*短视频音乐列表*/
	public void videoMusic(String name, long categoryId, int hot , int pageNum, final HttpsCallback.OnPageNextCallback<List<VideoMusic>> callback){
		http = new Http(NewUrl.VIDEO_MUSIC_LIST);
		http.put("pageNum",pageNum).put("pageSize",20);
		// Filters are sent only when active: hot only when it is 1, name only when non-empty,
		// categoryId only when it is not -1.
		if(hot==1){
			http.put("hot",hot);
		}
		if(!TextUtils.isEmpty(name)){
			http.put("name",name);
		}
		if(categoryId!=-1){
			http.put("categoryId",categoryId);
		}
		http.start(new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				if (!isError(response.get())) {
					FTLog.i(Tag.Https, "videoMusic onSucceed response.get():" + response.get());
					JSONObject dataObj = JSON.parseObject(response.get()).getJSONObject("data");
					boolean hasNextPage = dataObj.getBoolean("hasNextPage");
					JSONArray dataArray = dataObj.getJSONArray("list");
					ArrayList<VideoMusic> userInfoList = new ArrayList<>();
					for (int i = 0; i < dataArray.size(); i++) {
						VideoMusic videoMusic = JSON.parseObject(dataArray.getString(i), VideoMusic.class);
						userInfoList.add(videoMusic);
					}
					callback.onSucceed(userInfoList, hasNextPage);
				} else {
					ToastUtils.showToast(App.getContext(), getErrorMessage(response.get()));
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				callback.onFinish();
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callback.onFinish();
			}
		});
	}

	/*
	 * 更新用户信息
	 * */
	public void updateUserInfo(final int code, String key, String value, String cityKey, String cityValue, final HttpsCallback.OnResponseCallback<String> callBack){
		final Http http = new Http(NewUrl.USER_INFO_UPDATE);
		// The user id is sent as a string here, while other requests pass it unconverted.
		http.put("userId",String.valueOf(UserData.getUid()));
		if (!TextUtils.isEmpty(cityKey)&&!TextUtils.isEmpty(cityValue)) {
			http.put(cityKey, cityValue);
		}
		// The caller's code becomes the request's `what`, and success hands it back as a string,
		// so callers can tell which field update answered. Key and value are always sent; the city
		// pair only when both halves are non-empty.
		http.put(key, value).start(code,new OnHttpResultListener() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("更新用户信息："+response.get());
				if (isNormal(response.get())){
					callBack.onSucceed(String.valueOf(what));
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				if (callBack!=null){
					callBack.onFinish();
				}
			}
		});
	}

	/*QQ绑定*/
	public void bindQQ(String openid,String accessToken, final HttpsCallback.OnResponseCallback<Boolean> callBack){
		Http http = new Http(NewUrl.BIND_QQ);
		http.put("userId",UserData.getUid());
		http.put("openId",openid);
		http.put("accessToken",accessToken);
		http.start(1060,new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				System.out.println("绑定QQ："+response.get());
				if (isNormal(response.get())){
					JSONObject object = JSON.parseObject(response.get());
					// A non-200 status is not an exception here: the server message is toasted and
					// the callback gets false.
					if (object.getString("code").equals("200")) {
						if (callBack!=null){
							callBack.onSucceed(true);
						}
					}else{
						ToastUtils.showToast(App.getContext(),object.getString("message"));
						if (callBack!=null){
							callBack.onSucceed(false);
						}
					}
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callBack.onFinish();
			}
		});
	}

	/*解绑账户*/
	public void unBindAccount(String url, final int code, final HttpsCallback.OnResponseCallback<String> callBack){
		Http http = new Http(url);
		http.put("userId",UserData.getUid());
		// The request code comes back as `what`. Both branches call onSucceed with it, so the
		// callback's argument does not tell success from failure; only the toast does.
		http.start(code, new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				LogUtil.e("unChainAccount  ",response.get());
				if (isNormal(response.get())){
					JSONObject object = JSON.parseObject(response.get());
					if (object.getString("code").equals("200")) {
						if (callBack!=null){
							callBack.onSucceed(String.valueOf(what));
						}
					}else{
						ToastUtils.showToast(App.getContext(),object.getString("message"));
						if (callBack!=null){
							callBack.onSucceed(String.valueOf(what));
						}
					}
				}
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callBack.onFinish();
			}
		});
	}

	/*微信登录*/
	public void weChatLogin(final String code,final HttpsCallback.OnResponseErrorCallback<String> callback){
		Http http = new Http(NewUrl.LOGIN_WECHAT);
		http.put("code",code);
		http.put("clientType", 2);
		http.put("registId",UserData.getRegistrationId());
		http.start(1033, new OnHttpResultListener() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				// the response body carries login tokens, so only the status is printed
				System.out.println("微信登录："+response.responseCode());
				String responseMessage;
				JSONObject object = JSON.parseObject(response.get());
				// Inside this listener `code` is the server status code and hides the WeChat
				// authorization code parameter, so the report below sends the status code twice;
				// onFailed and onDefault still see the authorization code.
				String code=object.getString("code");
				if (!code.equals("200")){
					responseMessage=object.getString("message");
					setError("3",code,code,response.get(),responseMessage);
				}else{
						if (isNormal(response.get())) {
							JSONObject data=object.getJSONObject("data");
							UserData.setUid(data.getLongValue("id"));
							UserData.setToken(data.getString("token"));
							UserData.setImAccount(data.getString("imAccid"));
							UserData.setImToken(data.getString("imToken"));
							UserData.setMobileBind(data.getBoolean("bindMobile"));
							callback.onSucceed(response.get());
						}

				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				// The raw failure body is toasted, then reported as a WeChat login failure (login
				// type "3") with the HTTP status code.
				ToastUtils.showToast(App.getContext(),response.get());
				setError("3",code,response.responseCode()+"","",response.get());
				super.onFailed(what, response);
			}

			@Override
			public void onDefault(int respCode, Response<String> response, int what) {
				super.onDefault(respCode, response, what);
				setError("3",code,response.responseCode()+"","",response.get());
			}

			@Override
			public void onFinish(int what) {
				super.onFinish(what);
				callback.onFinish();
			}
		});
	}
}
