/*
 * Builds every server endpoint the app calls as a string constant. A base address is chosen once,
 * while the class initializes, from the "ip" value in the "user" SPUtils store, and each path is
 * appended to it. The static block assigns HTTP and SHARE_HTTP before any endpoint initializer
 * below it runs, because Java runs static initializers in textual order. Upload callbacks, red
 * envelope calls and log reports go through getUploadUrl, getRedBegUrl and getLogUrl instead,
 * which map the base to a matching host by substring tests. The two log switch and report
 * addresses at the top are fixed and never depend on the base.
 */
package com.dalrilia.mryan.quanminzhibo.h_http;

import com.fennevel.base.util.SPUtils;

/**
 * 访问路径
 */

public class NewUrl {
    /**
     * 日志上报开关
     */
    public static final String GET_LOG_ISOPEN = "http://log.app2.liveapp.example/log/isOpen";
    /**
     * 日志上报
     */
    public static final String GET_LOG_REPORT = "http://log.app2.liveapp.example/log/report";
    //json数据包请求路径
    private static final String SHARE_HTTP;
    /**
     * Base that every plain endpoint prefixes. Paths are appended with no separator, so the value
     * must end with a slash: a base ending in "/" plus "user/user/myInfo" gives a full address,
     * while a base without the slash would run host and path together. Because it is static final
     * and set once, a new stored ip only takes effect once the class is loaded again, not for the
     * running process.
     */
    public static final String HTTP;
    /**
     * Called only from the static block, so its result is fixed for the lifetime of the loaded
     * class.
     */
    private static String initUrl() {
        // "gusheng" is both the default returned when no "ip" was saved and the marker meaning use
        // the built-in production base, so a missing key and an explicit "gusheng" behave the
        // same.
        String urlTag = SPUtils.with("user").getString("ip", "gusheng");
        String url;
        // Comparing from the literal side means a null stored value would give false here rather
        // than throw.
        if ("gusheng".equals(urlTag)) {
            // Built-in production base, already ending in a slash as every appended path expects.
            url = "http://app2.liveapp.example/";
        } else {
            // Reached only when the stored value differs from the marker, so this second read
            // returns that same custom value. Nothing checks that it is a URL or that it ends with
            // a slash.
            url = SPUtils.with("user").getString("ip");
        }
        // Whatever is returned becomes HTTP verbatim.
        return url;
    }
    static {
        // Must run before every endpoint initializer that reads HTTP. Those fields stay below this
        // block so they see the assigned value, and any HTTP-based field moved above it would fail
        // to compile.
        HTTP = initUrl();
        // SHARE_HTTP is always the same string as HTTP. It only prefixes the H5 page addresses,
        // such as AUTH_DATA, the live and video share links and the family pages.
        SHARE_HTTP = HTTP;
    }

    /**
     * Only OSS_CALLBACK uses this. Unlike getLogUrl and getRedBegUrl, it never returns HTTP
     * itself, so a custom stored base still sends the upload callback to one of the fixed hosts.
     */
    public static String getUploadUrl() {
        // Order of tests matters. The local test address maps to the log host, any base containing
        // "beta" maps to the beta host, and everything else, including a custom base, maps to the
        // production host. For example, a stored beta base yields the beta host plus
        // "video/upload/callback".
        return HTTP.contains("192.168.1.248") ? "http://log.app2.liveapp.example/" : HTTP.contains("beta") ? "http://beta.liveapp.example/" : "http://app2.liveapp.example/";
    }

    /**
     * 获取服务器信息
     */
    public static final String APP_INIT = HTTP + "system/init/getAppInfo";
    /**
     * 手机号登录注册
     */
    public static final String USER_LOGIN = HTTP + "user/user/mobileLogin";
    /**
     * 发送验证码
     */
    public static final String SMS_SEND = HTTP + "system/sms/sendSmsCode";
    /**
     * 获取家族茶榜
     */
    public static final String ROOM_HOME = HTTP + "room/home";
    /**
     * 创建直播房间
     */
    public static final String ROOM_CREATE = HTTP + "room/room/create";
    /**
     * 根据标签获取地址
     */
    public static final String ROOM_TYPE_LIST = HTTP + "room/type_list";
    /**
     * 获取新晋排行
     */
    public static final String ROOM_NEW_LIST = HTTP + "room/new_list";
    /**
     * 修改用户信息
     */
    public static final String USER_INFO_UPDATE = HTTP + "user/user/updateUserInfo";
    /**
     * 个人信息
     */
    public static final String USER_MY_INFO = HTTP + "user/user/myInfo";
    /**
     * 热点城市升级
     */
    public static final String ROOM_CITY_LIST = HTTP + "room/city_list";
    /**
     * 帮助热点问题词条
     */
    public static final String HELP_HOT_LIST = HTTP + "system/help/list";
    /**
     * 根据标签获取帮助内容
     */
    public static final String HELP_TYPE_LIST = HTTP + "system/help/getHelpByType";
    /**
     * 意见反馈接口
     */
    public static final String FEEDBACK_CREATE = HTTP + "system/feedback/create";
    /**
     * 关于页面
     */
    public static final String ABOUT_LIST = HTTP + "system/about/list";
    /**
     * 绑定手机号
     */
    public static final String USER_MOBILE_BIND = HTTP + "user/user/bindMobile";
    /**
     * 获取关注列表
     */
    public static final String FANS_FOLLOW_LIST = HTTP + "user/fans/listFollow";
    /**
     * 获取粉丝列表
     */
    public static final String FANS_FANS_LIST = HTTP + "user/fans/listFans";
    /**
     * 取消关注
     */
    public static final String FANS_DELETE = HTTP + "fans/delete";
    /**
     * 查询认证状态
     */
    public static final String USER_AUTHENTICATION_STATUS = HTTP + "user/userCertification/getAuthenticationStatus";
    /**
     * 创建认证
     */
    public static final String USER_AUTHENTICATION = HTTP + "user/authentication";
    /**
     * 根据距离从近到远排行
     */
    public static final String ROOM_DISTANCE_LIST = HTTP + "room/distance_list";
    /**
     * 添加关注
     */
    public static final String FANS_CREATE = HTTP + "fans/create";
    /**
     * 搜索
     */
    public static final String USER_SEARCH = HTTP + "user/user/searchUser";
    /**
     * 加入直播间
     */
    public static final String ROOM_JOIN = HTTP + "room/room/join";
    /**
     * 退出直播间
     */
    public static final String QUIT_ROOM = HTTP + "room/room/leave";
    /**
     * 赠送礼物
     */
    public static final String GIFT_SEND = HTTP + "gift/gift/send";
    /**
     * 获取礼物连击词
     */
    public static final String GIFT_WORDS = HTTP + "gift/gift/words";
    /**
     * 踢人.
     */
    public static final String KICKING = HTTP + "room/room/kickMan";
    /**
     * 关闭直播页面接口
     */
    public static final String ROOM_LIVE_FINISH = HTTP + "room/room/finish";

    /**
     * 获取注册协议
     */
    public static final String SERVICE = HTTP + "system/about/getRegistAgreement";
    /**
     * 管理员列表
     */
    public static final String ADMIN_LIST = HTTP + "room/roomAdmin/list";
    /**
     * 添加管理员
     */
    public static final String CREATE_ADMIN = HTTP + "room/roomAdmin/create";
    /**
     * 取消管理员
     */
    public static final String DELETE_ADMIN = HTTP + "room/roomAdmin/delete";
    /**
     * 微信登陆
     */
    public static final String LOGIN_WECHAT = HTTP + "user/user/wechatLogin";
    /**
     * 关注列表
     */
    public static final String FOLLOW_LIST = HTTP + "fans/index_follow_list";

    /**
     * qq登陆
     */
    public static final String LOGIN_QQ = HTTP + "user/user/qqLogin";
    /**
     * 支付宝支付
     */
    public static final String PAY_ALIPAY = HTTP + "trade/recharge/pay";
    /**
     * 记录分享
     */
    public static final String USER_LOG = HTTP + "user/share/userShare";
    /**
     * 获取充值流水
     */
    public static final String RECHARGE_RECORD = HTTP + "trade/recharge/list";
    /**
     * 获取贡献榜
     */
    public static final String CONTRIBUTION_LIST = HTTP + "gift/giftLog/getContributorList";
    /**
     * 提现申请
     */
    public static final String WITHDRAW = HTTP + "trade/withdrawals/create";

    /**
     * 主播水晶兑换钻石
     */
    public static final String TICKET_SWAP = HTTP + "user/user/ticketSwapDiamond";


    /**
     * 提现比例
     */
    public static final String WITHDRAW_PROPORTION = HTTP + "trade/withdrawals/proportion";
    /**
     * 系统私信列表
     */
    public static final String NOTIC_PRIVATE = HTTP + "system/notic/private";
    /**
     * 系统公告
     */
    public static final String NOTIC_BROADCAST = HTTP + "system/notic/broadcast";
    /**
     * 提现记录
     */
    public static final String WITHDRAWALS_LIST = HTTP + "trade/withdrawals/list";
    /**
     * 认证规则
     */
    public static final String AUTH_DATA = SHARE_HTTP + "static/h5shareAtte/attestation_after.html";
    /**
     * 主播水晶与钻石兑换记录
     */
    public static final String TICKET_SWAP_LOG = HTTP + "user/user/getRetailStoreRelationSwapList";
    /**
     * 音乐列表
     */
    public static final String SONG_LIST = HTTP + "song/getSongList";


    /**
     * 获取上传凭证
     */
    public static final String OSS_TOKEN = HTTP + "system/system/getOssToken";
    /**
     * 回调
     */
    public static final String OSS_CALLBACK = getUploadUrl() + "video/upload/callback";
    /**
     * 个人信息页面
     */
    public static final String INFO_PEOPLE = HTTP + "public/my_info";
    /**
     * 直播间的分享链接
     */
    public static final String LIVE_SHARE_URL = SHARE_HTTP + "static/h5shareAtte/h5share_live.html?liveid=";
    /**
     * 视频的分享链接
     */
    public static final String VIDEO_SHARE_URL = SHARE_HTTP + "static/h5shareAtte/h5share_video.html?vid=";
    /**
     * 举报用户
     */
    public static final String REPORT_USER = HTTP + "user/userReport/create";
    /**
     * 获取其他用户信息
     */
    public static final String INFO_USER = HTTP + "user/user/getOtherUserInfo";
    /**
     * 获取最新 apk 包
     */
    public static final String UPLOAD_APK = HTTP + "system/appPackage/getAppPackage";
    /**
     * 删除视频
     */
    public static final String DELETE_VIDEO = HTTP + "video/video/delete";
    /**
     * 喜欢视频
     */
    public static final String VIDEO_LIKE = HTTP + "video/videoLike/like";
    /**
     * 不喜欢视频
     */
    public static final String VIDEO_DIS_LIKE = HTTP + "video/dislike";
    /**
     * 我的家族
     */
    public static final String FAMILY_URL = SHARE_HTTP + "static/app_family/family_list.html?";
    /**
     * 我申请的家族
     */
    public static final String FAMILY_APPLYING_URL = SHARE_HTTP + "static/app_family/family_apply_ing.html";
    /**
     * 我加入的家族
     */
    public static final String FAMILY_APPLY_SUCCESS_URL = SHARE_HTTP + "static/app_family/my_family.html?";
    /**
     * 分享
     */
    public static final String SHARE_URL = HTTP + "static/share.html";
    /**
     * 礼物
     */
    public static final String GIFT_LIST = HTTP + "gift/gift/getAllGiftInfo";

    /**
     * 获取可以发布小视频的列表.
     */
    public static final String SMALL_VIDEO_REVIEW_LIST = HTTP + "video/reviewer/list";
    /**
     * 发布小视频
     */
    public static final String SMALL_VIDEO_PUBLISH_REVIEW = HTTP + "video/reviewer/create";
    /**
     * 获取支付宝的授权验证
     */
    public static final String PAY_GETUSER_AUTH = HTTP + "user/userCertification/createAliPay";

    /**
     * Shares the user/userCertification prefix with PAY_GETUSER_AUTH above and with the status
     * queries further down.
     */
    public static final String PAY_GETAUTHBASE = HTTP + "user/userCertification/getUserAuthBase";

    /**
     * BIND_WECHAT, BIND_QQ and the two UNBIND constants below all live under user/user, as do
     * BIND_SINA and UNBIND_SINA further down.
     */
    public static final String BIND_WECHAT = HTTP + "user/user/bindWechat";

    public static final String BIND_QQ = HTTP + "user/user/bindQQ";

    public static final String UNBIND_WECHAT = HTTP + "user/user/unbindWechat";

    public static final String UNBIND_QQ = HTTP + "user/user/unbindQQ";

    /**
     * Sits under room/room with ROOM_JOIN, QUIT_ROOM and ROOM_LIVE_FINISH.
     */
    public static final String ROOM_LIVE_ONLINE = HTTP + "room/room/isOnline";

    /**
     * 分销查询信息
     */
    public static final String RETAIL_STORE_RELATION_INFO = HTTP + "user/distribution/getDistributionInfo";
    /**
     * 分销查询联系人信息
     */
    public static final String RETAIL_STORE_RELATION_LEVEL_INFO = HTTP + "user/distribution/getDistributionContacts";
    /**
     * 分销提现列表
     */
    public static final String RETAIL_STORE_RELATION_WITHDRAW_LIST = HTTP + "trade/distributionWithdrawals/list";
    /**
     * 分销提现
     */
    public static final String RETAIL_STORE_RELATION_WITHDRAW = HTTP + "trade/distributionWithdrawals/create";
    /**
     * 分销兑换
     */
    public static final String RETAIL_STORE_RELATION_SWAP = HTTP + "trade/distributionSwap/create";
    /**
     * 分销转换表
     */
    public static final String RETAIL_STORE_RELATION_SWAP_LIST = HTTP + "trade/distributionSwap/list";

    /**
     * Unlike the surrounding distribution constants, this path sits directly under user/, not
     * user/distribution or trade/.
     */
    public static final String SAVE_RETAIL_STORE_RELATION = HTTP + "user/saveRetailStoreRelation";

    /**
     * The path is the general system config list, not a red envelope specific route, so the server
     * decides which entries come back.
     */
    public static final String GET_REDBAG_CONFIG = HTTP + "system/systemConfig/getSystemConfigList";

    /**
     * Plain HTTP-based path with no query part; callers supply any parameters separately.
     */
    public static final String JGPUSH_LIST = HTTP + "system/jgPush/list";

    /**
     * 获取视频
     */
    //推荐
    public static final String RECOMMENT_VIDEO_LIST = HTTP + "video/video/getRecommendVideoList";
    //最新
    public static final String NEW_VIDEO_LIST = HTTP + "video/newVideoList";
    //根据用户获取视频
    public static final String GET_VIDEO = HTTP + "video/video/getVideoByUserId";
    //分享注册页
    public static final String H5_SHARE_REG = SHARE_HTTP + "static/h5share_reg/index.html?";
    //时光机 房间分类下视频列表
    public static final String TYPE_ROOM = HTTP + "room/type_room";
    //视频精选首页列表
    public static final String GET_SELECT_VIDEO_LIST = HTTP + "video/video/getSelectVideoList";
    //视频发现列表
    public static final String GET_DISCOVER_VIDEO_LIST = HTTP + "video/video/getDiscoverVideoList";
    //他的视频
    public static final String GET_NEW_VIDEO_LIST = HTTP + "video/video/getNewVideoList";

    /**
     * Room lists use mixed prefixes: this one and GET_NEW_TYPE_LIST sit under bare room/, while
     * GET_RECOMMEND_ROOM_LIST sits under room/room.
     */
    public static final String ROOM_HOT = HTTP + "room/getHotList";

    /**
     * Path uses its own anchor/ module prefix, which appears nowhere else in this class.
     */
    public static final String ANCHOR_ORDER_NEW_TICKET = HTTP + "anchor/order/getAnchorList";
    //本地+土豪榜
    public static final String USER_NEW_LOCAL_TYRANT_RANK_LIST = HTTP + "user/getRichManList";
    //粉丝团
    public static final String FANS_NEW_FANS_RANK_LIST = HTTP + "fans/getNewFansList";
    //关注列表
    public static final String GET_MY_FOLLOW_VIDEO_LIST = HTTP + "video/video/getFollowList";

    /**
     * 获取焦点图数据.
     */
    public static final String GET_FOCUS_LIST = HTTP + "system/banner/getBannerListByType";


    /**
     * Same room/roomType grouping style as room/roomAdmin for the admin constants above.
     */
    public static final String GET_ROOM_TYPE = HTTP + "room/roomType/list";

    /*发送，抢红包*/
    public static final String CREATE_BONUS_PACKAGE = getRedBegUrl() + "active/redEnvelope/create";
    //抢红包
    public static final String GET_BONUS = getRedBegUrl() + "active/redEnvelope/grab";


    /**
     * Used by CREATE_BONUS_PACKAGE and GET_BONUS, which are declared above it. This works because
     * a static method may be called before its declaration, and HTTP is already assigned by then.
     */
    public static String getRedBegUrl() {
        // The local test address maps to a fixed local host and port. Only a base containing the
        // full beta domain maps to the beta host. Any other base, even one containing "beta"
        // elsewhere, falls through to HTTP itself, which differs from the looser "beta" tests in
        // getUploadUrl and getLogUrl.
        return HTTP.contains("192.168.1.248") ? "http://192.168.1.248:8100/" : HTTP.contains("beta.liveapp.example") ? "http://beta.liveapp.example/" : HTTP;
    }

    //直播关注
    public static final String GET_NEW_TYPE_LIST = HTTP + "room/getNewTypeList";
    /**
     * GET_BANK_LIST and GET_AREA_LIST sit under system/, while ADD_NEW_CARD sits under
     * user/userCard.
     */
    public static final String GET_BANK_LIST = HTTP + "system/bank/list";
    public static final String GET_AREA_LIST = HTTP + "system/area/list";
    /**
     * Shares the user/userCard prefix with GET_ALIPAY_CARD_LIST and DELETE_ALIPAY_BYID below.
     */
    public static final String ADD_NEW_CARD = HTTP + "user/userCard/create";
    //获取是否是 VIP 用户
    public static final String GET_USER_TYPE = HTTP + "diamond/getUserType";

    //用户的所有支付宝认证列表
    public static final String GET_ALIPAY_CARD_LIST = HTTP + "user/userCard/list";
    //用户的认证审核状态
    public static final String GET_USER_STATUS = HTTP + "user/userCertification/getAuthenticationInfo";
    //提现页面的删除支付宝
    public static final String DELETE_ALIPAY_BYID = HTTP + "user/userCard/delete";
    //支付宝认证的页面：
    public static final String ALIPAY_ATTE = SHARE_HTTP + "static/h5shareAtte/alipayAtte.html";

    /**
     * Path has no module segment before activityGift, unlike most constants here.
     */
    public static final String ACTIVITY_SEND_GIFT = HTTP + "activityGift/activitySendGift";

    /*关注他*/
    public static final String FANS_ATTENTION = HTTP + "user/fans/follow";
    /**
     * Query counterpart of FANS_ATTENTION above. Both sit under user/fans, while FANS_CREATE and
     * FANS_DELETE use a bare fans/ prefix.
     */
    public static final String GET_FOLLOW_HIM = HTTP + "user/fans/isFollow";
    /*忘记密码*/
    public static final String USER_FORGET_PASSWORD = HTTP + "user/forgetPassword";
    /*密码登陆*/
    public static final String USER_LOGIN_PWD = HTTP + "user/user/loginPassword";
    /*注册*/
    public static final String USER_REGISTER = HTTP + "user/user/registerUser";
    /**
     * Pairs with BIND_SINA further down. USER_LOGIN_PWD just above holds the same path as
     * PASSWORD_LOGIN below, so both constants reach one endpoint.
     */
    public static final String UNBIND_SINA = HTTP + "user/user/unbindSina";

    /**
     * The recharge and withdrawals info constants share activity/activity, but
     * GET_AVTIVITY_WITHDRAWALS below uses only activity/.
     */
    public static final String GET_ACTIVITY_RECHANRGE_INFO = HTTP + "activity/activity/getActivityRechargeInfo";
    public static final String GET_ACTIVITY_WITHDRAWALS_INFO = HTTP + "activity/activity/getActivityWithdrawalsInfo";
    public static final String GET_AVTIVITY_WITHDRAWALS = HTTP + "activity/withdrawals";


    /**
     * 第三方登录
     */
    //密码登录
    public static final String PASSWORD_LOGIN = HTTP + "user/user/loginPassword";
    //忘记密码
    public static final String FORGET_PASSWORD = HTTP + "user/user/forgetPwd";
    //微博登陆
    public static final String WEIBO_LOGIN = HTTP + "user/user/sinaLogin";
    //绑定第三方
    public static final String BIND_SINA = HTTP + "user/user/bindSina";
    //查询第三方绑定状态
    public static final String GET_BIND_STATUS = HTTP + "user/user/getBindStatus";
    //校验短信验证码
    public static final String MOBILE_BIND_VALIDATE = HTTP + "user/user/checkSms";
    //    将分享的标签类型加载到页面上，
    public static final String SHARE_LABEL_LIST = HTTP + "user/share/list";

    //绑定第三方手机号
    public static final String MOBILE_BIND_UPDATA = HTTP + "user/user/updateMobile";

    //绑定第三方更新支付密码
    public static final String MOBILE_UPDATA_PAY_PASS = HTTP + "user/user/modifyPayPass";


    /**
     * 获取视频话题
     */
    public static final String VIDEO_TOPIC_LIST = HTTP + "video/topicList";
    /**
     * 视频举报
     */
    public static final String VIDEO_REPORT = HTTP + "videoReport/createInfo";
    /**
     * 送视频礼物
     */
    public static final String VIDEO_SEND_GIFT = HTTP + "gift/gift/videoSend";
    /**
     * 发现页面的话题视频列表
     */
    public static final String TOPIC_VIDEO_LIST = HTTP + "topic/findTopicVideoList";

    /**
     * 话题查看更多的列表
     */
    public static final String VIDEO_LIST_BY_TOPIC = HTTP + "topic/findVideoListByTopicId";

    /**
     * 开始连麦
     */
    public static final String START_LINK_MIC = HTTP + "room/joinChat/startJoinChat";
    /**
     * 申请连麦
     */
    public static final String APPLY_LINK_MIC = HTTP + "room/joinChat/identify";
    /**
     * 结束连麦
     */
    public static final String END_LINK_MIC = HTTP + "room/joinChat/endJoinChat";

    /**
     * 视频音乐列表
     */
    public static final String VIDEO_MUSIC_LIST = HTTP + "video/music/list";

    /*手机端退出登陆*/
    public static final String USER_LOGOUT = HTTP + "user/user/userLogout";

    /**
     * 获取我的直播详细信息
     */
    public static final String GET_MY_LIVE_INFO = HTTP + "room/room/getRoomById";

    /**
     * 根据视频ID查询详情
     */
    public static final String GET_MY_VIDEO_INFO = HTTP + "video/video/getVideoById";

    /**
     * Room listing under room/room, like GET_MY_LIVE_INFO above.
     */
    public static final String GET_RECOMMEND_ROOM_LIST = HTTP + "room/room/getRecommendRoomList";
    //    /shake/active/initResource   -- 活动总配置
    public static final String INIT_RESOURCE = HTTP + "shake/active/initResource";
    //中奖名单.
    public static final String GET_WINNINGRESULTS = HTTP + "shake/active/getWinningResults";
    //进入直播间 摇摇乐.
    public static final String GET_SHAKERESULT = HTTP + "shake/active/getShakeResult";

    /**
     * 系统上传统计数据
     */
    public static final String INITDATA = HTTP + "system/initData";
    /**
     * 视频发现页面，发送视频观看时间
     */
    public static final String SEEND_VIDEO_SCAN_TIME = HTTP + "video/video/alreadyWatch";

    /**
     * 搜索页面退出时，随机推荐视频
     * */
    public static final String GET_SEARCH_RECOMMEND_VIDEO = HTTP + "video/video/randomVideo";
    /**
     * 获取热门搜索的前10主播
     * */
    public static final String GET_TOP_10_SEARCH = HTTP + "keywords/hot10";

    /*日志上报接口*/
    public static final String LIVE_LOG_REPORT = getLogUrl() + "logs/live/saveCloudvLiveLog";
    /**
     * 保存网络监控日志
     */
    public static final String NET_STATUS_MONITOR_LOG_REPORT = getLogUrl() + "logs/netWork/saveNetWorkStatusLog";

    /**
     * 保存视频日志
     */
    public static final String VIDEO_ERROR_LOG_REPORT = getLogUrl() + "logs/video/saveUploadVideoLog";
    /**
     * 保存登陆失败日志
     */
    public static final String LOGIN_ERROR_LOG_REPORT = getLogUrl() + "logs/netWork/saveLoginLog";

    /**
     * 保存推拉流信息
     */
    public static final String SAVE_LOOK_VIDEO_LOG = getLogUrl() + "logs/video/saveLookVideoLog";

    /*上报进入直播间的时间*/
    public static final String UPLOAD_TRY_START_TIME = getLogUrl() + "logs/live/saveJoinLiveLog";

    /*批量上送跳过的视频*/
    public static final String UPLOAD_SKIP_IDS = getLogUrl() + "video/video/batchAlreadyWatch";
    /**
     * Serves every log constant above it. The tests run in order: the local test address maps to
     * that machine's root, any base containing "beta" maps to the beta log host, and a base
     * containing the production domain maps to the production log host. Any other custom base
     * falls back to HTTP, so logs then go to that same server.
     */
    public static String getLogUrl() {
        // For example, a stored beta base yields the beta log host plus
        // "logs/live/saveCloudvLiveLog". UPLOAD_SKIP_IDS also goes to the log host, even though
        // its path is under video/.
        return HTTP.contains("192.168.1.248") ? "http://192.168.1.248/" : HTTP.contains("beta") ? "http://log.beta.liveapp.example/" : HTTP.contains("app2.liveapp.example") ? "http://log.app2.liveapp.example/" : HTTP;
    }

    /*我的视频用于pk*/
    public static final String USER_PK_VIDOE_LIST = HTTP + "video/pkDragon/getUserVideoList";

    /**
     * The two nearby constants both sit under video/video, next to the other video listing paths.
     */
    public static final String NEARBY_RECOMMENDED_USERS = HTTP + "video/video/recommendUser";

    public static final String NEARBY_RECOMMENDED_VIDEO_LIST = HTTP + "video/video/near";

    /**
     * GETPKTENTBYVIDEOID and GETPKDRATENTLIST share video/pk, and the two below share
     * video/dragon.
     */
    public static final String GETPKTENTBYVIDEOID = HTTP + "video/pk/getInfoByVideoId";

    public static final String GETPKDRATENTLIST = HTTP + "video/pk/getInfoList";

    public static final String GETDRATENTLIST = HTTP + "video/dragon/getInfoList";

    public static final String GETDRAIMGTENTLIST = HTTP + "video/dragon/getImgList";

    /**
     * 请求动态 从关注中获取
     */
    public static final String FIND_DYMANIC_LIST = HTTP + "video/video/followsVideo";

    /**
     * 查询当天摇一摇活动的状态
     */
    public static final String SHAKE_STATUS = HTTP + "shake/status";
    /**
     * 摇一摇抽
     */
    public static final String SHAKE_SHAKE = HTTP + "shake/shake";
    /**
     * 领取任务
     */
    public static final String SHAKE_TASK = HTTP + "shake/receive";
    /**
     * 摇一摇赚钱明细
     */
    public static final String QUERY_DISTRIBUTION_LIST = HTTP + "statistics/distribution/queryDistributionList";
    /**
     * 摇一摇赚钱领取
     */
    public static final String RECEIVE_DISTRIBUTION = HTTP + "statistics/distribution/receiveDistribution";

    /**
     * 一起摇钱邀请规则
     */
    public static final String SHAKE_INVITE_RULE = HTTP + "static/invite.html";

    /**
     * Ends with "parentId=", so the caller must append the id. The same holds for the "liveid="
     * and "vid=" share links and the pages ending in "?".
     */
    public static final String SHAKE_FOR_MONEY = HTTP + "static/newShare.html?parentId=";
    /*直播间排行帮*/
    public static final String LIVING_ROOM_RANKING_LIST = HTTP + "ranking/list/";
}
