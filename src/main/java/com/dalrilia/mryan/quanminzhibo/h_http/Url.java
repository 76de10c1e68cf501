/*
 * Holds every endpoint and web page address the app uses, each built by appending a path to one
 * base string chosen when the class is first loaded. initUrl takes the saved "ip" preference, or
 * the built-in server when none is saved, so the whole set of addresses is fixed for the life of
 * the process. A newly saved "ip" value only takes effect after a restart. Because the base comes
 * from a method call, none of these fields are compile-time constants: other classes read them at
 * runtime, and that first read triggers the one-time load.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import com.fennevel.base.util.SPUtils;

/**
 * Never instantiated by the shown code. All members are static, and the base is resolved in the
 * static initialiser.
 */
public class Url {

    /**
     * Must stay the first static field, because static initialisers run in textual order. A field
     * placed above this line would concatenate onto null, for example holding "nulluser/login"
     * instead of a real address.
     */
    public static final String HTTP = initUrl();
    /**
     * Always equal to HTTP, so the page addresses built from it share the API base.
     */
    private static final String SHARE_HTTP = HTTP;

    /**
     * Paths are appended with no separator, so the base must end with a slash for these to form
     * valid addresses. The built-in base does.
     */
    public static final String APP_INIT = HTTP + "init/app";    //app启动初始化
    public static final String USER_LOGIN = HTTP + "user/login";    //手机号登陆
    public static final String SMS_SEND = HTTP + "sms/send";    //短信发送
    public static final String ROOM_HOME = HTTP + "room/home";  //推荐直播间
    public static final String ROOM_CREATE = HTTP + "room/create";  //创建房间
    public static final String ROOM_TYPE_LIST = HTTP + "room/type_list"; //房间分类列表
    public static final String ROOM_NEW_LIST = HTTP + "room/new_list";  //发现更多
    public static final String USER_INFO_UPDATE = HTTP + "user/info_update";    //修改用户信息
    public static final String USER_MY_INFO = HTTP + "user/my_info";    //我的信息
    public static final String ROOM_CITY_LIST = HTTP + "room/city_list";    //同城
    public static final String HELP_HOT_LIST = HTTP + "help/hot_list";  //热门问答
    public static final String HELP_TYPE_LIST = HTTP + "help/type_list";//帮助分类
    public static final String FEEDBACK_CREATE = HTTP + "feedback/create";  //意见反馈
    public static final String ABOUT_LIST = HTTP + "about/list";//关于我们
    public static final String USER_MOBILE_BIND = HTTP + "user/mobile_bind";//手机绑定
    public static final String FANS_FOLLOW_LIST = HTTP + "fans/follow_list";//关注的人列表
    public static final String FANS_FANS_LIST = HTTP + "fans/fans_list";//粉丝列表
    public static final String FANS_DELETE = HTTP + "fans/delete";  //取消关注
    public static final String USER_AUTHENTICATION_STATUS = HTTP +  "user/authentication_status";  //用户认证状态查询
    public static final String USER_AUTHENTICATION = HTTP + "user/authentication";  //用户认证
    public static final String ROOM_DISTANCE_LIST = HTTP + "room/distance_list";  //  同城列表
    public static final String FANS_CREATE = HTTP + "fans/create";  // 关注
    public static final String USER_SEARCH = HTTP + "user/search";  //    搜索
    public static final String ROOM_JOIN = HTTP + "room/join";  //    进入房间
    public static final String QUIT_ROOM = HTTP + "room/leave";
    public static final String  GIFT_SEND = HTTP + "gift/send";

    public static final String GIFT_WORDS = HTTP + "gift/words";
    public static final String  ROOM_LIVE_FINISH = HTTP + "room/live_finish";
    public static final String  SERVICE = HTTP + "about/reg_agreement";  //服务条款
    public static final String  ADMIN_LIST = HTTP + "assist/list";  //管理员列表
    public static final String  CREATE_ADMIN = HTTP + "assist/control_create";  //创建管理员
    public static final String  DELETE_ADMIN = HTTP + "assist/control_delete";  //删除管理员
    public static final String  LOGIN_WECHAT = HTTP + "user/login_wechat";
    public static final String  FOLLOW_LIST = HTTP + "fans/index_follow_list";
    public static final String  LOGIN_QQ = HTTP + "user/login_qq";
    public static final String  PAY_ALIPAY = HTTP + "pay/recharge"; //    支付宝充值接口
    public static final String  USER_LOG = HTTP + "user/log";
    public static final String  RECHARGE_RECORD = HTTP + "pay/recharge_log";    //充值记录
    public static final String  CONTRIBUTION_LIST = HTTP + "fans/contribution_rank_list";   //贡献榜列表
    public static final String  WITHDRAW = HTTP + "user/withdrawals";   //提现接口
    public static final String  TICKET_SWAP = HTTP + "ticket/swap";
    public static final String  WITHDRAW_PROPORTION = HTTP + "user/withdrawals_proportion";     //提现比例接口
    public static final String  NOTIC_PRIVATE = HTTP + "notic/private";     //私聊消息推送
    public static final String  NOTIC_BROADCAST = HTTP + "notic/broadcast"; //广播消息推送
    public static final String  WITHDRAWALS_LIST = HTTP + "user/withdrawals/log/list";     //提现纪录
    /**
     * Built on SHARE_HTTP like the other static/ addresses below; these point at HTML pages under
     * the same base rather than at API paths.
     */
    public static final String AUTH_DATA = SHARE_HTTP + "static/h5shareAtte/attestation_after.html";   //    实名认证跳转
    public static final String TICKET_SWAP_LOG = HTTP + "ticket/swap/log";
    public static final String  SONG_LIST = HTTP + "song/getSongList";
    public static final String OSS_TOKEN= HTTP + "user/oss/token";  //    获得阿里云token
    public static final String OSS_CALLBACK= HTTP + "public/oss/callback";  //    上传回调
    public static final String INFO_PEOPLE=HTTP+"public/my_info";   //栏目信息里个人信息
    /**
     * Ends with the query key, so the caller appends the live id directly; an id of 42 gives a
     * string ending in h5share_live.html?liveid=42.
     */
    public static final String LIVE_SHARE_URL = SHARE_HTTP + "static/h5shareAtte/h5share_live.html?liveid=";
    /**
     * Same pattern, with the video id appended after vid=.
     */
    public static final String VIDEO_SHARE_URL = SHARE_HTTP + "static/h5shareAtte/h5share_video.html?vid=";
    public static final String REPORT_USER = HTTP + "userreport/create";  //    举报用户
    public static final String INFO_USER=HTTP+"user/other_info";   //个人信息列表
    public static final String UPLOAD_APK= HTTP + "script/getApk";//apk升级
    public static final String DELETE_VIDEO= HTTP + "video/delete";//    删除视频
    public static final String VIDEO_LIKE= HTTP + "video/like";//    点赞
    public static final String VIDEO_DIS_LIKE= HTTP + "video/dislike";//    取消点赞
    /**
     * Ends with a bare "?", so the caller must supply the whole query string, key names included.
     */
    public static final String FAMILY_URL = SHARE_HTTP + "static/app_family/family_list.html?";    //查看家族
    public static final String FAMILY_APPLYING_URL = SHARE_HTTP + "static/app_family/family_apply_ing.html";    //申请家族
    /**
     * Also ends with "?", so query parameters are appended by the caller.
     */
    public static final String FAMILY_APPLYSUCCESS_URL=SHARE_HTTP+"static/app_family/my_family.html?";   //申请成功
    /**
     * Uses HTTP instead of SHARE_HTTP, which gives the same string because both hold the same
     * base.
     */
    public static final String SHARE_URL = HTTP + "static/share.html";

    public static final String GIFT_LIST = HTTP+"gift/getAllGiftZipJson";

    public static final String SMALL_VIDEO_REVIEW_LIST = HTTP+"reviewer/find_video_reviewer";   //审核列表
    public static final String SMALL_VIDEO_PUBLISH_REVIEW = HTTP+"reviewer/video_reviewer";     //发布审核
    public static final String PAY_GETUSER_AUTH = HTTP+"pay/getUserAuth"; //是否需要实名认证接口
    public static final String PAY_GETAUTHBASE = HTTP+"pay/getAuthBase";
    public static final String BIND_WECHAT=HTTP+"user/relating_wechat";
    public static final String BIND_QQ=HTTP+"user/relating_qq";
    public static final String UNBIND_WECHAT=HTTP+"user/unchain_wechat";
    public static final String ROOM_LIVE_ONLINE=HTTP+"room/live/online";
    public static final String RETAIL_STORE_RELATION_INFO=HTTP+"retailStoreRelation/getRetailStoreRelationInfo"; //主播小店信息
    public static final String RETAIL_STORE_RELATION_LEVEL_INFO=HTTP+"retailStoreRelation/getRetailStoreRelationLevelInfo"; //主播小店佣金明细列表
    public static final String RETAIL_STORE_RELATION_WITHDRAW_LIST=HTTP+"retailStoreRelationWithdraw/getRetailStoreRelationWithdrawList"; //主播小店提现列表
    public static final String RETAIL_STORE_RELATION_WITHDRAW=HTTP+"retailStoreRelationWithdraw/saveRetailStoreRelationWithdraw"; //主播小店申请提现
    public static final String RETAIL_STORE_RELATION_SWAP=HTTP+"ticket/retailStoreRelationSwap"; //主播获取佣金
    public static final String RETAIL_STORE_RELATION_SWAP_LIST=HTTP+"ticket/getRetailStoreRelationSwapList"; //获取佣金记录列表
    public static final String SAVE_RETAIL_STORE_RELATION=HTTP+"user/saveRetailStoreRelation"; //绑定招募码
    public static final String GET_REDBAG_CONFIG=HTTP+"bonus/getBonusConfig"; //红包配置
    public static final String JGPUSH_LIST=HTTP+"jgPush/list";

    /**
     * The path repeats its first segment as video/video/, and GET_MY_FOLLOW_VIDEO_LIST likewise
     * uses user/user/; both are kept exactly as written.
     */
    public static final String RECOMMENT_VIDEO_LIST = HTTP+"video/video/recommendVideoList";//推荐视频列表
    public static final String NEW_VIDEO_LIST = HTTP+"video/newVideoList";//根据视频发布时间显示新视频列表
    public static final String GET_VIDEO = HTTP+"video/getVideo";//多视频播放，获取视频
    /**
     * Ends with "?" like the family pages, so the query is appended by the caller.
     */
    public static final String H5_SHARE_REG = SHARE_HTTP+"static/h5share_reg/index.html?";   //分享注册
    public static final String TYPE_ROOM = HTTP+"room/type_room"; //根据type类型获取直播房间信息
    public static final String GET_SELECT_VIDEO_LIST = HTTP+"video/getSelectVideoList";//精选视频列表
    public static final String GET_DISCOVER_VIDEO_LIST = HTTP+"video/getDiscoverVideoList";//发现视频列表
    public static final String GET_NEW_VIDEO_LIST = HTTP+"video/getNewVideoList";//获取最新视频列表
    public static final String ROOM_HOT = HTTP+"room/getHotList";//热门主播列表（hot）
    public static final String ANCHOR_ORDER_NEW_TICKET = HTTP+"anchor/order/getAnchorList";//此用户本周音浪值和上周排行列表
    public static final String USER_NEW_LOCAL_TYRANT_RANK_LIST = HTTP+"user/getRichManList";//本地区土豪甲列表接口
    public static final String FANS_NEW_FANS_RANK_LIST = HTTP+"fans/getNewFansList";//本周新增粉丝数量排行榜
    public static final String GET_MY_FOLLOW_VIDEO_LIST = HTTP+"user/user/getFollowList";//我的关注视频列表
    public static final String GET_FOCUS_LIST = HTTP+"/video/getFocusList";//获取焦点图片
    public static final String GET_ROOM_TYPE = HTTP+"room/getRoomType";//获取房间类型(所有用户可用)
    public static final String CREATE_BONUS_PACKAGE = HTTP+"/bonusInfo/createBonusPackage";//创建红包
    public final static String GET_BONUS =HTTP+ "/bonusInfo/getBonus";//抢红包

    public static final String GET_NEW_TYPE_LIST = HTTP+"room/getNewTypeList";//获取用户可开播的房间类型

    public static final String GET_BANK_LIST = HTTP+"bank/getBankList";//笔刷钻提现接口添加新的银行卡列表
    public static final String ADD_NEW_CARD = HTTP+"card/addNewCard";//笔刷钻提现接口添加新的银行卡号
    public static final String GET_USER_TYPE = HTTP+"diamond/getUserType";//判断用户笔刷钻状态
    public static final String GET_ALIPAY_CARD_LIST = HTTP+"card/getZfbCardList"; //	支付宝卡号列表查询
    public static final String GET_USER_STATUS = HTTP+"diamond/getUserStatus";//笔刷钻提现判断状态
    public static final String DELETE_ALIPAY_BYID = HTTP+"card/deleteZfbByCard";  //	删除支付宝账号
    public static final String ALIPAY_ATTE = SHARE_HTTP+"static/h5shareAtte/alipayAtte.html";  //现金提现验证图片操作说明
    public static final String ACTIVITY_SEND_GIFT = HTTP+"activityGift/activitySendGift";  //参与砸金蛋活动赠送礼物
    public static final String FANS_ATTENTION = HTTP+"fans/attetion";   //收听和取消关注接口
    public static final String GET_FOLLOW_HIM = HTTP+"fans/isAttetionHim";  //判断是否被关注

    public static final String USER_FORGET_PASSWORD = HTTP+"user/forgetPassword"; //忘记密码
    public static final String USER_LOGIN_PWD = HTTP+"user/loginPwd"; //验证码/密码快捷登录
    public static final String USER_REGISTER = HTTP+"user/register"; //手机注册
    public final static String UNBIND_SINA =HTTP+ "user/unchain_weBo"; //微博解绑
    public final static String GET_ACTIVITY_RECHANRGE_INFO =HTTP+ "activity/getActivityRechargeInfo";//获取当前用户参与的每天下单满额活动信息（包括奖品信息）
    public final static String GET_ACTIVITY_WITHDRAWALS_INFO =HTTP+ "activity/getActivityWithdrawalsInfo";//获取当前用户参与的每天提现活动
    public final static String GET_AVTIVITY_WITHDRAWALS =HTTP+ "activity/withdrawals";//活动提现接口

    /**
     * PASSWORD_LOGIN and FORGET_PASSWORD repeat the paths of USER_LOGIN_PWD and
     * USER_FORGET_PASSWORD above, so either name of each pair reaches the same endpoint. Changing
     * the path of one leaves the other pointing at the old address.
     */
    public final static String PASSWORD_LOGIN =HTTP+ "user/loginPwd";   //密码登陆
    public final static String FORGET_PASSWORD =HTTP+ "user/forgetPassword";        //忘记密码
    public final static String WEIBO_LOGIN =HTTP+ "user/wbLogin";       //新浪微博登录调用接口
    public final static String BIND_SINA =HTTP+ "user/relating_weiBo";     //微博绑定
    public final static String GET_BIND_STATUS =HTTP+ "user/getBindStatus";          //    获得绑定状态
    public final static String MOBILE_BIND_VALIDATE =HTTP+ "user/validateSms";    //判断绑定手机时验证码是否正确
    public final static String SHARE_LABEL_LIST =HTTP+ "share/labelList";    //分享
    public final static String MOBILE_BIND_UPDATA =HTTP+ "user/mobileUpdate";    //更换绑定手机
    public final static String MOBILE_UPDATA_PAY_PASS =HTTP+ "user/updatePayPass";    //修改或更换密码

    public static final String VIDEO_TOPIC_LIST = HTTP+"video/topicList";//视频话题列表
    public static final String VIDEO_REPORT = HTTP+"videoReport/createInfo";//视频举报

    public static final String VIDEO_SEND_GIFT = HTTP+"gift/send4Video";    //视频送礼

    public static final String TOPIC_VIDEO_LIST = HTTP+"topic/findTopicVideoList";//话题列表
    public static final String VIDEO_LIST_BY_TOPIC = HTTP+"topic/findVideoListByTopicId";//话题视频列表

    public static final String START_LINK_MIC = HTTP+"phone/startPhoneWith";//发起连麦
    public static final String APPLY_LINK_MIC = HTTP+"phone/identify";//申请连麦
    public static final String END_LINK_MIC = HTTP+"phone/endPhoneWith";//结束连麦


    // Uses the server address saved under "ip", or the default server when none is set
    private static String initUrl(){
        // Runs exactly once, from HTTP's initialiser while the class loads. SPUtils must therefore
        // be usable before the first access to any constant here, and later preference changes
        // never reach this method.
        String url;
        // A missing "ip" entry comes back as the sentinel default, so this check covers both an
        // unset preference and a stored value equal to the sentinel; either way the built-in
        // server is used.
        if (SPUtils.with("user").getString("ip","gusheng").equals("gusheng")){
            // Includes scheme, host, port and trailing slash, so the constants above need nothing
            // between the base and the path.
            url = "http://api.live.example:8082/";
        }else {
            // Read a second time without a default, and the stored string is used verbatim. It
            // must include the scheme and the trailing slash itself, or every constant joins its
            // path straight onto the last character of the host part.
            url = SPUtils.with("user").getString("ip");
        }
        return url;
    }
}
