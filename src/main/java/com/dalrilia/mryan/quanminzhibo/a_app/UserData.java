/*
 * Keeps the signed-in user's profile, account flags, balances, location and app settings as
 * key-value pairs in the store opened by SPUtils.with("user"), with a static getter and setter for
 * each key, so every caller shares the same values. initUserData and mineUserData ask the server
 * for the profile, and on a non-null reply userInfo copies it into the store before the caller's
 * listener runs. A few setters also pass the new value on: setPrivate to UikitListener, and the
 * private-letter and push setters to NotificationManager. isEmpty treats a missing login token as
 * no user, and clearData wipes the whole store at once.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.text.TextUtils;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.MyUserInfoBean;
import com.dalrilia.mryan.quanminzhibo.d_jpush.JPushUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.netease.nim.uikit.UikitListener;
import com.fennevel.base.util.SPUtils;

import java.math.BigDecimal;

public class UserData {
    /**
     * Returns true when the login token is null or empty, since TextUtils.isEmpty treats both
     * alike; no other key is consulted, so profile keys may still hold values while this reports
     * empty.
     */
    public static boolean isEmpty(){

        String token = getToken();
        return TextUtils.isEmpty(token);
    }
    /**
     * Clears the entire "user" store, not just the login keys, so the log switch, the push
     * registration ID, the login type and the create-time tag stored here are lost too.
     */
    public static void clearData(){
        SPUtils.with("user").clear();
    }
    /**
     * 省ID
     */
    public static long getProvinceId(){
        return SPUtils.with("user").getLong("pid");
    }
    public static void setProvinceId(long pid){
        SPUtils.with("user").putLong("pid",pid);
    }
    /**
     * 市地点ID
     */
    public static long getCityId(){
        return SPUtils.with("user").getLong("cid");
    }
    public static void setCityId(long cid){
        SPUtils.with("user").putLong("cid",cid);
    }

    /**
     * 昵称
     */
    public static String getNickName(){
        return SPUtils.with("user").getString("login_nick_name");
    }
    public static void setNickName(String login_nick_name){
        SPUtils.with("user").putString("login_nick_name",login_nick_name);
    }
    /**
     * TOKEN
     */
    public static String getImToken(){
        return SPUtils.with("user").getString("login_im_token");
    }
    public static void setImToken(String login_im_token){
        SPUtils.with("user").putString("login_im_token",login_im_token);
    }
    /**
     * 用户账户ID
     */
    public static String getImAccount(){
        return SPUtils.with("user").getString("login_im_accid");
    }
    public static void setImAccount(String login_im_accid){
        SPUtils.with("user").putString("login_im_accid",login_im_accid);
    }
    /**
     * 用户ID
     */
    public static long getUid(){
        return SPUtils.with("user").getLong("login_uid");
    }
    public static void setUid(long login_uid){
        SPUtils.with("user").putLong("login_uid",login_uid);
    }
    /**
     * 用户头像
     */
    public static String getAvatar(){
        return SPUtils.with("user").getString("login_head");
    }
    public static void setAvatar(String login_head){
        SPUtils.with("user").putString("login_head",login_head);
    }
    /**
     * 登入TOKEN
     */
    public static String getToken(){
        return SPUtils.with("user").getString("login_token");
    }
    /**
     * Storing a non-empty value here is what makes isEmpty return false.
     */
    public static void setToken(String login_token){
        SPUtils.with("user").putString("login_token",login_token);

    }
    /**
     * 用户年龄
     */
    public static void setAge(int age){
        SPUtils.with("user").putInt("age",age);
    }
    public static int getAge(){
        return SPUtils.with("user").getInt("age");
    }
    /**
     * 用户身高
     */
    public static void setHeight(int height){
        SPUtils.with("user").putInt("height",height);
    }
    public static int getHeight(){
        return SPUtils.with("user").getInt("height");
    }
    /**
     * 用户性别
     */
    public static void setSex(String sex){
        SPUtils.with("user").putString("sex",sex);
    }
    public static String getSex(){
        return SPUtils.with("user").getString("sex");
    }
    /**
     * 用户签名
     */
    public static void setSignature(String signature){
        SPUtils.with("user").putString("signature",signature);
    }
    /**
     * Reads the same "signature" key that setSignature writes.
     */
    public static String getSignaTure(){
        return SPUtils.with("user").getString("signature");
    }
    /**
     * 用户城市
     */
    public static void setCity(String city){
        SPUtils.with("user").putString("city",city);
    }
    public static String getCity(){
        return SPUtils.with("user").getString("city");
    }
    /**
     * 用户直播ID
     */
    public static void setRoomId(String roomId){
        SPUtils.with("user").putString("roomId",roomId);
    }
    public static String getRoomId(){
        return SPUtils.with("user").getString("roomId");
    }
    /**
     * 用户生日
     */
    public static void setBirth(String birth){
        SPUtils.with("user").putString("birth",birth);
    }
    public static String getBirth(){
        return SPUtils.with("user").getString("birth");
    }
    /**
     * 用户等级
     */
    public static void setLevel(int level){
        SPUtils.with("user").putInt("level",level);
    }
    public static int getLevel(){
        return SPUtils.with("user").getInt("level");
    }
    /**
     * 用户关注数量
     */
    public static void setFollowCount(int followCount){
        SPUtils.with("user").putInt("followCount",followCount);
    }
    public static int getFollowCount(){
        return SPUtils.with("user").getInt("followCount");
    }
    /**
     * 用户粉丝数量
     */
    public static void setFansCount(int fansCount){
        SPUtils.with("user").putInt("fansCount",fansCount);
    }
    public static int getFansCount(){
        return SPUtils.with("user").getInt("fansCount");
    }
    /**
     * 首次使用
     */
    public static void setFirst(Boolean login_first){
    }
    public static boolean getFirst(){
        return SPUtils.with("user").getBoolean("login_first");
    }
    /**
     * 用户经度
     */
    public static void setLongitude(double longitude){
        SPUtils.with("user").putString("longitude", String.valueOf(longitude));
    }
    /**
     * Double.parseDouble throws NumberFormatException on a stored value that is not a number; the
     * setters here only store String.valueOf output, which parses back, including "NaN" and
     * "Infinity".
     */
    public static double getLongitude() {
        return Double.parseDouble(SPUtils.with("user").getString("longitude", "0"));
    }
    /**
     * 用户经纬度
     * 第一个用户纬度 第二个用户经度
     */
    public static void setLatlong(double... latlong) {
        SPUtils.with("user").putString("latitude", String.valueOf(latlong[0]));
        SPUtils.with("user").putString("longitude", String.valueOf(latlong[1]));


    }

    /**
     * Builds a new two-element array in the order setLatlong takes, latitude first, e.g. {31.23,
     * 121.47}; each call reads the store again.
     */
    public static double[] getLatlong() {

        // Passes "0" as the default for each key, as getLatitude and getLongitude do.
        double[] latlong = new double[]{Double.parseDouble(SPUtils.with("user").getString("latitude", "0")), Double.parseDouble(SPUtils.with("user").getString("longitude", "0"))};

        return latlong;
    }
    public static void setLatitude(double latitude) {
        SPUtils.with("user").putString("latitude", String.valueOf(latitude));
    }

    public static double getLatitude() {
        return Double.parseDouble(SPUtils.with("user").getString("latitude", "0"));
    }
    /**
     * 用户ID
     */
    public static void setNumber(long number){
        SPUtils.with("user").putLong("number",number);
    }

    public static long getNumber(){
        return SPUtils.with("user").getLong("number");
    }

    public static void setTicket(BigDecimal ticket){
        SPUtils.with("user").putBig("ticket",ticket);
    }
    public static BigDecimal getTicket(){
        return SPUtils.with("user").getBig("ticket");
    }
    /**
     * Writes the "spend" key, not "ticket", despite the parameter name; userInfo does not set it.
     */
    public static void setSpend(BigDecimal ticket){
        SPUtils.with("user").putBig("spend",ticket);
    }
    public static BigDecimal getSpend(){
       return SPUtils.with("user").getBig("spend");
    }
    /**
     * Amounts here are passed as BigDecimal rather than double; userInfo copies ticket, diamond,
     * ticketAmount, diamondSpend and the two gift totals from each fetched profile.
     */
    public static void setDiamond(BigDecimal diamond){
        SPUtils.with("user").putBig("diamond",diamond);
    }
    public static BigDecimal getDiamond(){
        return SPUtils.with("user").getBig("diamond");
    }
    //提现金额
    public static BigDecimal getTicketAmount() {
        return SPUtils.with("user").getBig("ticketAmount");
    }
    public static void setTicketAmount(BigDecimal ticketAmount) {
        SPUtils.with("user").putBig("ticketAmount",ticketAmount);
    }
    //充值钻石
    public static BigDecimal getDiamondSpend() {
        return SPUtils.with("user").getBig("diamondSpend");
    }
    public static void setDiamondSpend(BigDecimal diamondSpend) {
        SPUtils.with("user").putBig("diamondSpend",diamondSpend);
    }

    /**
     * Paired with setLevelScoreHead; userInfo writes head, then tail, then setScoreUser from the
     * same profile.
     */
    public static void setLevelScoreTail(long nextLevelScore) {
        SPUtils.with("user").putLong("level_score_tail",nextLevelScore);
    }

    public static long getLevelScoreTail() {
        return SPUtils.with("user").getLong("level_score_tail");
    }
    public static void setLevelScoreHead(long scoreHead) {
        SPUtils.with("user").putLong("level_score_head",scoreHead);
    }

    public static long getLevelScoreHead() {
        return SPUtils.with("user").getLong("level_score_head");
    }

    //私信提醒
    public static void setPrivateStatus(int private_notic_status) {
        SPUtils.with("user").putInt("private_notic_status",private_notic_status);
        NotificationManager.setNotificationStatus();

    }

    public static int getPrivateStatus() {
        return SPUtils.with("user").getInt("private_notic_status");
    }
    //订阅广播
    public static void setPushStatus(int broadcast_status) {
        SPUtils.with("user").putInt("push_status",broadcast_status);
        NotificationManager.setNotificationStatus();
    }


    public static int getPushStatus() {
        return SPUtils.with("user").getInt("push_status");
    }
    //认证状态
    public static void setAuthenticationStatus(int authenStatus) {
        SPUtils.with("user").putInt("authen_status",authenStatus);
    }
    public static int getAuthenticationStatus() {
        return SPUtils.with("user").getInt("authen_status");
    }
    public static void setScoreUser(long score) {
        SPUtils.with("user").putLong("score_user",score);
    }
    public static long getScoreUser() {
        return SPUtils.with("user").getLong("score_user");
    }
    /////////////星际家族
    public static void setJzStatus(int jzStatus) {
        SPUtils.with("user").putInt("jz_status",jzStatus);
    }
    public static int getJzStatus() {
        return SPUtils.with("user").getInt("jz_status");
    }
    public static void setFamilyId(int familyId) {
        SPUtils.with("user").putInt("familyId",familyId);
    }
    public static int getFamilyId() {
        return SPUtils.with("user").getInt("familyId");
    }
    /**
     * The binding flags for mobile, Sina, WeChat, QQ, password and pay password are each a
     * separate boolean key, all copied by userInfo.
     */
    public static boolean getMobileBind() {
        return SPUtils.with("user").getBoolean("mobile_bind");
    }
    public static void setMobileBind(boolean mobileBind) {
        SPUtils.with("user").putBoolean("mobile_bind",mobileBind);
    }
    public static String getMobile() {
        return SPUtils.with("user").getString("mobile");
    }
    public static void setMobile(String mobile) {
        SPUtils.with("user").putString("mobile",mobile);
    }
    //星际荣耀
    public static String getTypeImage() {
        return SPUtils.with("user").getString("typevimage");
    }
    public static void setTypeImage(String typevimage) {
        SPUtils.with("user").putString("typevimage",typevimage);
    }
    public static int getTypeStatus() {
        return SPUtils.with("user").getInt("typevstatus");
    }
    public static void setTypeStatus(int typevstatus) {
        SPUtils.with("user").putInt("typevstatus",typevstatus);
    }
    public static String getTypeV1() {
        return SPUtils.with("user").getString("typev1");
    }
    public static void setTypeV1(String typev1) {
        SPUtils.with("user").putString("typev1",typev1);
    }
    public static String getTypeV2() {
        return SPUtils.with("user").getString("typev2");
    }
    public static void setTypeV2(String typev2) {
        SPUtils.with("user").putString("typev2",typev2);
    }
    public static String getTypeV3() {
        return SPUtils.with("user").getString("typev3");
    }
    public static void setTypeV3(String typev3) {
        SPUtils.with("user").putString("typev3",typev3);
    }
    public static String getTypeText() {
        return SPUtils.with("user").getString("typetext");
    }
    public static void setTypeText(String typetext) {
        SPUtils.with("user").putString("typetext",typetext);
    }
    /**
     * Not written by userInfo and stored apart from the login token.
     */
    public static void setAuthorization(String authorization){
        SPUtils.with("user").putString("authorization",authorization);
    }
    public static String getAuthorization(){
        return SPUtils.with("user").getString("authorization");
    }
    /**
     * Counts every tag in the last profile, even past the three stored URLs, e.g. five tags give 5
     * while only typev1 to typev3 are filled.
     */
    public static int getTypeCount() {
        return SPUtils.with("user").getInt("typecount");
    }
    public static void setTypeCount(int typecount) {
        SPUtils.with("user").putInt("typecount",typecount);
    }
    //介绍
    public static String getTypeContent() {
        return SPUtils.with("user").getString("typecontent");
    }
    public static void setTypeContent(String typecontent) {
        SPUtils.with("user").putString("typecontent",typecontent);
    }
    public static boolean getSinaBind() {
        return SPUtils.with("user").getBoolean("sina_bind");
    }
    public static void setSinaBind(boolean sinaBind) {
        SPUtils.with("user").putBoolean("sina_bind",sinaBind);
    }
    public static boolean getWechatBind() {
        return SPUtils.with("user").getBoolean("wechat_bind");
    }
    public static void setWechatBind(boolean wechatBind) {
        SPUtils.with("user").putBoolean("wechat_bind",wechatBind);
    }
    public static boolean getPasswordBind() {
        return SPUtils.with("user").getBoolean("password_bind");
    }
    public static void setPasswordBind(boolean isPasswordBind) {
        SPUtils.with("user").putBoolean("password_bind",isPasswordBind);
    }
    public static void setPayPassWord(boolean isHasPayWd) {
        SPUtils.with("user").putBoolean("isBindPayPass",isHasPayWd);
    }
    public static boolean getPayPassWord() {
        return SPUtils.with("user").getBoolean("isBindPayPass");
    }
    public static void setQQBind(boolean qqBind) {
        SPUtils.with("user").putBoolean("qq_bind",qqBind);
    }
    public static boolean getQQBind() {
        return SPUtils.with("user").getBoolean("qq_bind");
    }

    /**
     * Asks the server for the current user's profile; when a non-null profile reaches onSucceed it
     * is copied into the store first and then the listener, which may be null, is called. A null
     * profile skips both steps, and because userInfo swallows its own exceptions the listener
     * still fires after a partial copy.
     */
    public static void initUserData(final OnUserInfoListener onUserInfoListener) {

        Https.getInstance().getMyUserInfo(new HttpsCallback.OnResponseCallback<MyUserInfoBean>() {
            @Override
            public void onSucceed(MyUserInfoBean entity) {
                if (entity != null) {
                    userInfo(entity);
                    if(onUserInfoListener != null)
                        onUserInfoListener.onSucceed();
                }
            }

            // Left empty, so the listener hears only of a successful copy, never of a request that
            // ends without one.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same request and copy as initUserData, but hands the fetched bean to the listener so the
     * caller can read it directly instead of going through the store.
     */
    public static void mineUserData(final OnUserInfoListener2 onUserInfoListener) {

        Https.getInstance().getMyUserInfo(new HttpsCallback.OnResponseCallback<MyUserInfoBean>() {
            @Override
            public void onSucceed(MyUserInfoBean entity) {
                if (entity != null) {
                    userInfo(entity);
                    if(onUserInfoListener != null)
                        onUserInfoListener.onSucceed(entity);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Copies the server profile into the store field by field. Any exception silently ends the
     * copy. Keys written before it hold the new values and later keys keep their old ones. The
     * side effects of setPrivate, setPrivateStatus and setPushStatus happen only if those lines
     * are reached. A profile without the identification object leaves its keys as they were, and
     * one without the tag list counts no tags.
     */
    private static void userInfo(MyUserInfoBean myUserInfoBean) {
        try{
            // Runs first, so the UikitListener state is updated even if a later getter throws.
            setPrivate(myUserInfoBean.getIsPrivate());
            setAvatar(myUserInfoBean.getIcon());
            setAge(myUserInfoBean.getAge());
            setProvinceId(myUserInfoBean.getProvinceId());
            setFansCount(myUserInfoBean.getFansCount());
            setNickName(myUserInfoBean.getNickName());
            setSignature(myUserInfoBean.getSignature());
            setCityId(myUserInfoBean.getCityId());
            setFollowCount(myUserInfoBean.getFollowCount());
            setLevel(myUserInfoBean.getLevel());
            setHeight(myUserInfoBean.getHeight());
            setBirth(myUserInfoBean.getBirthday());
            setNumber(myUserInfoBean.getNumber());
            setTicket(myUserInfoBean.getTicket());
            setDiamond(myUserInfoBean.getDiamond());
            setLevelScoreHead(myUserInfoBean.getLevelScoreHead());
            setLevelScoreTail(myUserInfoBean.getLevelScoreTail());
            setScoreUser(myUserInfoBean.getScoreUser());
            setMobileBind(myUserInfoBean.isBindMobile());
            setMobile(myUserInfoBean.getMobile());
            setSinaBind(myUserInfoBean.isBindSina());
            setWechatBind(myUserInfoBean.isBindWechat());
            setQQBind(myUserInfoBean.isBindQQ());
            setPasswordBind(myUserInfoBean.isBindPassWord());
            setPayPassWord(myUserInfoBean.isBindPayPass());
            setPrivateStatus(myUserInfoBean.getPrivateLetterStatus());
            setPushStatus(myUserInfoBean.getBroadcastRemindStatus());
            setTicketAmount(myUserInfoBean.getTicketAmount());
            setDiamondSpend(myUserInfoBean.getDiamondSpend());
            setSendGiftDiamond(myUserInfoBean.getSendGiftDiamond());
            setReceiptGiftTicket(myUserInfoBean.getReceiptGiftTicket());
            if (myUserInfoBean.getvIdentificationResVo() != null) {
                setTypeImage(myUserInfoBean.getvIdentificationResVo().getvIconUrl());
                setTypeContent(myUserInfoBean.getvIdentificationResVo().getvDesc());
                setTypeStatus(myUserInfoBean.getvIdentificationResVo().getStatus());
            }
            // Tags fill slots by position, e.g. with three tags stored earlier and one now, typev1
            // and typetext are replaced while typev2 and typev3 keep the old URLs and typecount
            // becomes 1.
            if (myUserInfoBean.getUserTagList() != null && myUserInfoBean.getUserTagList().size()>0){
                setTypeV1(myUserInfoBean.getUserTagList().get(0).getUrl());
                setTypeText(myUserInfoBean.getUserTagList().get(0).getIntroduction());
            }
            if (myUserInfoBean.getUserTagList() != null && myUserInfoBean.getUserTagList().size()>1){
                setTypeV2(myUserInfoBean.getUserTagList().get(1).getUrl());
            }
            if (myUserInfoBean.getUserTagList() != null && myUserInfoBean.getUserTagList().size()>2){
                setTypeV3(myUserInfoBean.getUserTagList().get(2).getUrl());
            }
            setTypeCount(myUserInfoBean.getUserTagList() == null ? 0 : myUserInfoBean.getUserTagList().size());

            // 别名
            JPushUtils.setAlias();
            // Written after JPushUtils.setAlias, so an exception there is caught below and leaves
            // the old authentication status and sex label in place.
            setAuthenticationStatus(myUserInfoBean.getCertificationStatus());

            // Gender 0 maps to "未知", 1 to "男" and any other value to "女", e.g. 2 or -1 both give
            // "女"; this is the last write of the copy.
            int sex = myUserInfoBean.getGender();
            setSex(sex == 0 ? "未知" : (sex == 1 ? "男" : "女"));
        }catch (Exception e){

        }
    }

    public static void setReceiptGiftTicket(BigDecimal receiptGiftTicket) {
        SPUtils.with("user").putBig("receiptGiftTicket",receiptGiftTicket);
    }

    /**
     * Writes the "giftDiamond" key, which getSendGiftDiamond reads.
     */
    public static void setSendGiftDiamond(BigDecimal giftDiamond) {
        SPUtils.with("user").putBig("giftDiamond",giftDiamond);
    }
    public static BigDecimal getSendGiftDiamond() {
        return SPUtils.with("user").getBig("giftDiamond");
    }

    public static BigDecimal getReceiptGiftTicket() {
        return SPUtils.with("user").getBig("receiptGiftTicket");
    }


    /**
     * Callback for initUserData; it is only told that the store now holds the new profile.
     */
    public interface OnUserInfoListener {
        void onSucceed();
    }
    /**
     * Callback for mineUserData; it also receives the fetched bean.
     */
    public interface OnUserInfoListener2 {
        void onSucceed(MyUserInfoBean entity);
    }

    /**
     * Stores the flag and then hands the same value to the UikitListener instance; isPrivate reads
     * back only the stored copy.
     */
    public static void setPrivate(boolean is_private) {
        SPUtils.with("user").putBoolean("is_private",is_private);

        UikitListener.getInstance().setState(is_private);
    }

    public static boolean isPrivate() {
        return SPUtils.with("user").getBoolean("is_private");
    }

    /**
     * Returns the time it was given, so a caller can store and use the value in one expression;
     * cleanCreateTag removes the key instead of writing zero.
     */
    public static long setCreateTag(long time) {
        SPUtils.with("user").putLong("create_time",time);

        return time;
    }

    public static long getCreateTag() {
        return SPUtils.with("user").getLong("create_time");
    }

    public static void cleanCreateTag() {
        SPUtils.with("user").remove("create_time");
    }

    /**
     * 直播状态
     */
    public static int getLiveStatus() {
        return SPUtils.with("user").getInt("live_status");
    }
    public static void setLiveStatus(int status) {
          SPUtils.with("user").putInt("live_status",status);
    }

    /***
     * 登录方式
     */
    public static void setLoginType(int loginType) {
        SPUtils.with("user").putInt("login_type",loginType);
    }

    public static int getLoginType() {
        return SPUtils.with("user").getInt("login_type");
    }

    /**
     * 极光ID
     */
    public static void setRegistrationId(String registrationId) {
        SPUtils.with("user").putString("registrationId",registrationId);
    }

    public static String getRegistrationId() {
        return SPUtils.with("user").getString("registrationId");
    }

    /**
     * 日志开关保存
     */
    public static void setLogIsOpen(boolean isOpen) {
        SPUtils.with("user").putBoolean("log_switch",isOpen);
    }

    public static boolean getLogIsOpen() {
        return SPUtils.with("user").getBoolean("log_switch");
    }
}
