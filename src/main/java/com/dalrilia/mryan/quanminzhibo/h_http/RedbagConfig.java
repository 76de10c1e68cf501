/*
 * Requests the red-packet settings from the server and, when the reply carries code "200", walks
 * its data array and writes each recognised numeric entry into the "bonusConfig" preferences,
 * using the same key as the entry's configCode. The request is asynchronous, so the getters return
 * their fallbacks until a reply has been stored. Stored values persist across launches, and the
 * next successful init replaces them.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.fennevel.base.util.SPUtils;

public class RedbagConfig {

    /**
     * The getters never start a fetch themselves, so server values appear only after this has run
     * and its reply has arrived.
     */
    public static void init(){
        Https.getInstance().getRedBagConfig(new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                try{
                    JSONObject object = JSON.parseObject(entity);
                    // Any other code leaves the values already stored untouched.
                    if (object.getString("code").equals("200")){
                        String data = object.getString("data");
                        saveConfig(data);
                    }
                }catch (JSONException e){
                    LogUtil.e("message",e.getMessage());
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Expects data as a JSON array of objects with configCode and configVal; a null parse result
     * writes nothing.
     */
    private static void saveConfig(String data){
        com.alibaba.fastjson.JSONArray list = JSON.parseArray(data);
        if (list != null){
            for (int i=0;i<list.size();i++){
                JSONObject obj = list.getJSONObject(i);
                initConfig(obj);
            }
        }
    }

    private static void initConfig(JSONObject obj){
        // Entries without configCode, and codes not matched below, are ignored. A repeated code
        // overwrites the earlier value, so the last one in the array wins.
        if (obj != null && obj.getString("configCode") != null){
            switch (obj.getString("configCode")){
                case "bonus_expired_time":{
                    // getLongValue yields 0 when configVal is missing, and that 0 is stored.
                    long bonusTime = obj.getLongValue("configVal");
                    setBonusTime(bonusTime);
                    break;
                }

                case "bonus_min_num":{
                    long minNum = obj.getLongValue("configVal");
                    setMinNum(minNum);
                    break;
                }

                case "bonus_min_amount":{
                    long minAmount = obj.getLongValue("configVal");
                    setMinAmount(minAmount);
                    break;
                }

                case "bonus_max_amount":{
                    long maxAmount = obj.getLongValue("configVal");
                    setMaxAmount(maxAmount);
                    break;
                }

                case "bonus_robot_grab_ratio":{

                    break;
                }
            }
        }
    }


    private static void setBonusTime(long bonusTime){
        SPUtils.with("bonusConfig").putLong("bonus_expired_time",bonusTime);
    }

    public static long getBonusTime(){
        // Falls back to 300 until a bonus_expired_time entry has been saved, just as the two
        // getters below fall back to 10 and 5.
        return SPUtils.with("bonusConfig").getLong("bonus_expired_time",300);
    }

    public static void setMinNum(long num){
        SPUtils.with("bonusConfig").putLong("bonus_min_num",num);
    }

    public static long getMinNum(){
        return SPUtils.with("bonusConfig").getLong("bonus_min_num",10);
    }

    public static void setMinAmount(long amount){
        SPUtils.with("bonusConfig").putLong("bonus_min_amount",amount);
    }

    public static long getMinAmount(){
        return SPUtils.with("bonusConfig").getLong("bonus_min_amount",5);
    }

    public static void setMaxAmount(long amount){
        SPUtils.with("bonusConfig").putLong("bonus_max_amount",amount);
    }

    public static long getMaxAmount(){
        // Passes no fallback, so before any save the result is whatever SPUtils returns for a
        // missing long.
        return SPUtils.with("bonusConfig").getLong("bonus_max_amount");
    }
}
