/*
 * Builds a signed request parameter map. Callers create an instance, which resets the shared
 * static map and key list, then add entries with put. The static getMap then adds login uid and
 * token, sorts the keys and appends a time value and an MD5 sign.
 */
package com.dalrilia.mryan.quanminzhibo.network;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.z_util.FileUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;
import com.fennevel.base.util.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapComm {
    /**
     * The map and key list are static, so every instance shares them; a new instance clears what
     * earlier callers added.
     */
    private static Map<String, Object> map;
    private static List<String> keys;
    private static final String SECRETA = "YOUR_SIGN_SECRET";

    public MapComm() {
        map = new HashMap<>();
        keys = new ArrayList<>();
    }

    /**
     * The key is recorded in keys as well as map, so a repeated key is listed twice and its value
     * enters the sign twice.
     */
    public void put(String key, String value) {
        keys.add(key);
        map.put(key, value);
    }

    public static Map<String, Object> getMap() {
        map.put("login_uid", String.valueOf(UserData.getUid()));
        keys.add("login_uid");
        map.put("login_token", UserData.getToken());
        keys.add("login_token");
        // The time value adds the stored server time difference from SharedPreferences to the
        // local Unix stamp.
        long time = TimeUtils.getUnixStamp() + SPUtils.with("app_data").getLong("time_difference");
        Log.e("数组" + keys.size());
        // Sorting makes the sign independent of put order; for keys b="2" and a="1" the joined
        // string is "12".
        Collections.sort(keys);
        // sign = md5(values in sorted key order + time + secret)
        String strParams = "";
        for (int i = 0; i < keys.size(); i++) {
            Object str = map.get(keys.get(i));
            // A null value, such as a missing token, is concatenated as the text "null".
            strParams = strParams + str;
        }
        strParams = FileUtils.md5(strParams + String.valueOf(time) + SECRETA);

        // time and sign are added only after signing, so they are not part of the sorted
        // concatenation.
        map.put("time", time);
        map.put("sign", strParams);
        return map;
    }
}
