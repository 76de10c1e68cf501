/*
 * Rewrites each outgoing request and reads one header from the reply. Every request gets the fixed
 * client headers. A form body is rebuilt with its original fields plus any missing login fields, a
 * time and a sign; other bodies pass through unchanged.
 */
package com.dalrilia.mryan.quanminzhibo.network;

import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.fennevel.base.util.SPUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives the Retrofit requests what h_http.Http gives the NoHttp ones: the same headers, and for
 * form posts login_uid/login_token (unless present), time and sign. sign is the md5 of the values
 * sorted by key, then time, then the salt. A new Authorization header in a reply is stored in
 * UserData.
 */
public class RequestIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // The header is set only when a value is stored, and builder.header replaces any
        // Authorization the caller had set.
        if (!TextUtils.isEmpty(UserData.getAuthorization())) {
            builder.header("Authorization", UserData.getAuthorization());
        }
        builder.header("clientType", "2");
        builder.header("version", App.versionName);
        builder.header("selfUserId", "" + UserData.getUid());
        builder.header("appName", "shortVideo");
        builder.header("cnid", "1006");
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            FormBody.Builder form = new FormBody.Builder();
            // The TreeMap sorts the decoded values by key, which fixes the order they are joined
            // in for the sign. A repeated key keeps only its last value for the sign, although
            // every copy is still sent.
            Map<String, String> params = new TreeMap<>();
            for (int i = 0; i < body.size(); i++) {
                form.addEncoded(body.encodedName(i), body.encodedValue(i));
                params.put(body.name(i), body.value(i));
            }
            if (!params.containsKey("login_uid")) {
                params.put("login_uid", "" + UserData.getUid());
                form.add("login_uid", "" + UserData.getUid());
            }
            if (!params.containsKey("login_token")) {
                params.put("login_token", UserData.getToken());
                form.add("login_token", UserData.getToken());
            }
            // The time is in seconds on the device clock, shifted by the stored time_difference.
            long time = System.currentTimeMillis() / 1000 + SPUtils.with("app_data").getLong("time_difference");
            StringBuilder str = new StringBuilder();
            // For example, fields a=1, login_token=t and login_uid=7 join in key order as "1t7",
            // and at time 1000 the sign is the md5 of "1t71000" followed by the salt string.
            for (String value : params.values()) {
                str.append(value);
            }
            form.add("time", String.valueOf(time));
            form.add("sign", md5(str + String.valueOf(time) + "SIGN_SALT_PLACEHOLDER"));
            builder.method(request.method(), form.build());
        }
        Response response = chain.proceed(builder.build());
        // A reply that carries a new Authorization replaces the stored one, so later requests send
        // the new value.
        String authorization = response.header("Authorization");
        if (!TextUtils.isEmpty(authorization)) {
            UserData.setAuthorization(authorization);
        }
        return response;
    }

    private static String md5(String string) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("utf-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Bytes below 0x10 get a leading zero, so every byte becomes two hex digits and
                // the result is 32 characters.
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as a missing MD5 algorithm or encoding, returns null.
            return null;
        }
    }
}
