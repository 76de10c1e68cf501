/*
 * Links the app's user data with the NIM SDK and JSON. A shared instance, created on first use,
 * fetches one account's profile from the SDK's user service and passes the first result to a
 * listener. It also writes the current user's profile from UserData into a nested JSON string. It
 * parses a response whose data object carries an id, a token and IM credentials into UserData,
 * then calls IMUtils.uploadUserInfo.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoUtils {

    private static UserInfoUtils mUserInfoUtils;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static UserInfoUtils getInstance() {
        if (mUserInfoUtils == null) {
            mUserInfoUtils = new UserInfoUtils();
        }
        return mUserInfoUtils;
    }

    /**
    * 获取用户信息
    * */
    public void fetchUserInfo(String account, final OnUserInfoListener onUserInfoListener) {
        // The service fetches by list, so the single account is wrapped in a one-element list.
        List<String> accounts = new ArrayList<>();
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        // An empty result calls neither onUserInfo nor onFailed, so the listener
                        // hears nothing.
                        if (param.size() > 0) {
                            onUserInfoListener.onUserInfo(param.get(0));
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        onUserInfoListener.onFailed(code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Receives either the fetched profile or the SDK's failure code.
     */
    public interface OnUserInfoListener{
        void onUserInfo(NimUserInfo userInfo);

        void onFailed(int code);
    }

    /**
     * Produces {"user_info":{"user_id":…,"number":…,"nick_name":…,"avatar":…,"level":…}} from the
     * values currently held in UserData.
     */
    public String jsonForm(){
        JSONObject object=new JSONObject();
        JSONObject data=new JSONObject();
        data.put("user_id", UserData.getUid());
        data.put("number",UserData.getNumber());
        data.put("nick_name",UserData.getNickName());
        data.put("avatar",UserData.getAvatar());
        data.put("level",UserData.getLevel());
        object.put("user_info",data);
        return object.toJSONString();
    }

    public void initUserInfo(String data){
        // Expects a top-level "data" object; fastjson's getLongValue returns 0 when "id" is
        // absent.
        JSONObject object= JSON.parseObject(data);
        JSONObject dataObject=object.getJSONObject("data");
        UserData.setUid(dataObject.getLongValue("id"));
        UserData.setToken(dataObject.getString("token"));
        UserData.setImAccount(dataObject.getString("imAccid"));
        UserData.setImToken(dataObject.getString("imToken"));
        UserData.setMobileBind(dataObject.getBoolean("bindMobile"));
        // Runs after the id, token and IM credentials are stored, so the upload starts only once
        // they are set.
        IMUtils.uploadUserInfo();
    }
}
