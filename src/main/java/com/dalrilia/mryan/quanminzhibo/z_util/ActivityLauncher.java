/*
 * Launches the app's screens through explicit Intents from static helpers. Each helper checks the
 * Context, builds an Intent naming one target Activity class, copies its arguments into extras
 * under fixed string keys, and starts it. Overloads that take a requestCode cast the Context to
 * Activity and call startActivityForResult, so the outcome comes back to that Activity's
 * onActivityResult with the same code. The class holds no state, and no helper depends on another
 * having run first. The extra key strings, and the Java types they are put with, are the only
 * contract with each receiving screen.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalrilia.mryan.quanminzhibo.a_app.ApproveWebViewActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.PayWebViewActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.WebActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.WebViewFamilyActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.AboutBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.ClassifyBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_home.ClassifyActivity;
import com.dalrilia.mryan.quanminzhibo.a_live.LiveActivity;
import com.dalrilia.mryan.quanminzhibo.a_login.FindPassWordActivity;
import com.dalrilia.mryan.quanminzhibo.a_login.MessageLoginActivity;
import com.dalrilia.mryan.quanminzhibo.a_login.PassWordLoginActivity;
import com.dalrilia.mryan.quanminzhibo.a_login.RegisterLoginActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.a_shake.AShakeActivity;
import com.dalrilia.mryan.quanminzhibo.a_video.OnlyPlayerVideoActivity;
import com.dalrilia.mryan.quanminzhibo.a_video.SingleVideoActivity;
import com.dalrilia.mryan.quanminzhibo.a_video.TopicListActivity;
import com.dalrilia.mryan.quanminzhibo.activity.MineTrendsActivity;
import com.dalrilia.mryan.quanminzhibo.activity.map.MapLocationActivity;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoChainActivity;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoPkListActivity;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoPublishActivity;
import com.dalrilia.mryan.quanminzhibo.b_attention.UserVideoFollowActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.city.CityListActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.city.OurCityActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.NearbyVideoActivity;
import com.dalrilia.mryan.quanminzhibo.b_login.WelcomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_mine.InviteDetailActivity;
import com.dalrilia.mryan.quanminzhibo.b_mine.InviteFriendsActivity;
import com.dalrilia.mryan.quanminzhibo.b_mine.MyAttentionActivity;
import com.dalrilia.mryan.quanminzhibo.b_mine.MyChallengeActivity;
import com.dalrilia.mryan.quanminzhibo.b_mine.MyDynamicActivity;
import com.dalrilia.mryan.quanminzhibo.b_mine.MyFansActivity;
import com.dalrilia.mryan.quanminzhibo.b_mine.MyGiftActivity;
import com.netease.nim.uikit.chatroom.MessageSystemActivity;
import com.dalrilia.mryan.quanminzhibo.b_seek.SearchActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserVideoActivity;
import com.dalrilia.mryan.quanminzhibo.c_assist.AssistActivity;
import com.dalrilia.mryan.quanminzhibo.c_classify.AllClassifyActivity;
import com.dalrilia.mryan.quanminzhibo.c_live_anchor.LiveFinishActivity;
import com.dalrilia.mryan.quanminzhibo.c_my_center.AuthAnchorActivity;
import com.dalrilia.mryan.quanminzhibo.c_my_center.AuthNameActivity;
import com.dalrilia.mryan.quanminzhibo.c_my_center.IdCardActivity;
import com.dalrilia.mryan.quanminzhibo.c_my_center.LevelActivity;
import com.dalrilia.mryan.quanminzhibo.c_my_center.MyActivity;
import com.dalrilia.mryan.quanminzhibo.c_my_center.MyDataActivity;
import com.dalrilia.mryan.quanminzhibo.c_player_wy.PlayerFinishActivity;
import com.dalrilia.mryan.quanminzhibo.c_rank.ContributionActivity;
import com.dalrilia.mryan.quanminzhibo.c_rank.NewRankActivity;
import com.dalrilia.mryan.quanminzhibo.c_rank.RankActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.AboutUsActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.AccountSecurityActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.BlackListActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.ChangePasswordActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.ContentActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.FeedBackActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.HelpFeedBackActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.MobileBindingActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.NotificationManagerActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.PhoneBindingActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.ProblemListActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.SettingActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.WBMobileBindingActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.EditVideoActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.MusicTypeActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.PublishActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.PublishSuccessActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.RecordVideoActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.SearMusicActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.SelectMusicActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.SelectTopicActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.UploadActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoPlayerActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoPlayerListActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.AliPayWathdrawActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.BindAliPayActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.ExchangeActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.KindOfWithdrawActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.MyWalletActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.NewPayActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.PayActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.RechargeRecordActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.WithdrawActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.WithdrawalsRecordActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.earning.EarningRecordListActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.earning.EarningSelectBankListActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.earning.EarningWithdrawActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.earning.NewEarningShareEarningsActivity;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ReportUserActivity;
import com.torrofen.qmvideo.wxapi.WBEntryActivity;

import java.util.ArrayList;

/**
 * Has no fields and only static methods, so the helpers share nothing. Overloads with the same
 * name may launch different screens or use different keys, so check the exact signature before
 * reusing one.
 */
public class ActivityLauncher {

    //观看TA的作品
    public static void startUserVideoActivity(Context context, int position) {
        // A null context makes every helper here return quietly without starting anything or
        // throwing, so the caller gets no sign that nothing opened. This overload opens
        // UserVideoFollowActivity, while the six-argument overloads of the same name further down
        // open UserVideoActivity.
        if (context != null) {
            Intent intent = new Intent(context, UserVideoFollowActivity.class);
            intent.putExtra("position", position);
            context.startActivity(intent);
        }
    }

    //观看TA的作品
    public static void startUserVideoActivity(Context context, int position, String userId) {
        if (context != null) {
            // Same screen as the two-argument overload, plus "userId". When the shorter overload
            // is used, the key is absent and a getStringExtra("userId") on the other side returns
            // null.
            Intent intent = new Intent(context, UserVideoFollowActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }
    }

    //主播信息
    public static void startUserActivity(Context context, String uid) {
        // The user id travels under "user_id" here, while the video screens use "userId". Extra
        // keys are matched exactly, including case and underscores, so the two are not
        // interchangeable.
        if (context != null) {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("user_id", uid);
            context.startActivity(intent);
        }
    }

    //主播信息
    public static void startUserActivity(Context context, String uid, boolean isPlay) {
        // Overload choice depends on the third argument's static type: startUserActivity(ctx, id,
        // true) lands here and starts normally, while startUserActivity(ctx, id, 5) picks the int
        // overload below and starts for a result.
        if (context != null) {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("user_id", uid);
            intent.putExtra("isPlay", isPlay);
            context.startActivity(intent);
        }
    }

    /**
     * The context must really be an Activity, or the cast below throws ClassCastException. That
     * holds for every requestCode helper in this class. Android only delivers a result when
     * requestCode is zero or more; a negative code behaves like a plain start.
     */
    public static void startUserActivity(Context context, String user_id, int requestCode) {
        if (context != null) {
            Intent intent = new Intent(context, UserActivity.class);
            intent.putExtra("user_id", user_id);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //认证主播
    public static void startAuthAnchorActivity(Context context) {
        // Carries no extras, so the screen starts with an empty extras set.
        if (context != null) {
            Intent intent = new Intent(context, AuthAnchorActivity.class);
            context.startActivity(intent);
        }
    }


    //图片实名认证
    public static void startIdCardActivity(Context context) {
        // The plain-start twin of the requestCode overload below; both open IdCardActivity with no
        // extras.
        if (context != null) {
            Intent intent = new Intent(context, IdCardActivity.class);
            context.startActivity(intent);
        }
    }

    //图片实名认证
    public static void startIdCardActivity(Context context, int requestCode) {
        // Same target as above but started for a result, so the calling Activity must handle the
        // returned requestCode in onActivityResult.
        if (context != null) {
            Intent intent = new Intent(context, IdCardActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //观看结束
    public static void startPlayerFinishActivity(Context context, String owAvatar, long onlineNum, String owNickName, String anchor, String owUserId) {
        // onlineNum is put as a long, so the receiver has to read it with getLongExtra. A
        // getIntExtra("onlineNum", 0) call would find a long stored there, not an int, and return
        // the default 0 even when 1500 was passed. The other four values are Strings.
        if (context != null) {
            Intent intent = new Intent(context, PlayerFinishActivity.class);
            intent.putExtra("owAvatar", owAvatar);
            intent.putExtra("onlineNum", onlineNum);
            intent.putExtra("owNickName", owNickName);
            intent.putExtra("anchor", anchor);
            intent.putExtra("owUserId", owUserId);
            context.startActivity(intent);
        }
    }

    //等级
    public static void startLevelActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, LevelActivity.class);
            context.startActivity(intent);
        }
    }

    //我的送礼列表
    public static void startMyGiftActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MyGiftActivity.class);
            context.startActivity(intent);
        }
    }

    //直播结束
    public static void startLiveFinishActivity(Context context, long total, String num, long liveLength) {
        // total is stored under "ticket_total", not "total". It and liveLength are longs, while
        // num stays a String. For example, a call with total 300, num "12" and liveLength 3600
        // yields three extras of those exact types.
        if (context != null) {
            Intent intent = new Intent(context, LiveFinishActivity.class);
            intent.putExtra("ticket_total", total);
            intent.putExtra("num", num);
            intent.putExtra("liveLength", liveLength);
            context.startActivity(intent);
        }
    }

    //新的排行逻辑
    public static void startNewRankActivity(Context context) {
        // No extras; kept apart from startRankActivity below because it targets NewRankActivity, a
        // different class.
        if (context != null) {
            Intent intent = new Intent(context, NewRankActivity.class);
            context.startActivity(intent);
        }
    }

    //排行
    public static void startRankActivity(Context context) {
        // Opens the older RankActivity with no extras; callers choose between this and
        // startNewRankActivity.
        if (context != null) {
            Intent intent = new Intent(context, RankActivity.class);
            context.startActivity(intent);
        }
    }

    //贡献榜
    public static void startContributionActivity(Context context, long anchor_uid) {
        // anchor_uid is a long extra, unlike the String user ids used by the user screens, so a
        // String-typed id has to be parsed before calling this helper.
        if (context != null) {
            Intent intent = new Intent(context, ContributionActivity.class);
            intent.putExtra("anchor_uid", anchor_uid);
            context.startActivity(intent);
        }
    }

    /**
     * Starts AssistActivity with no extras and nothing special set on the Intent.
     */
    public static void startAssistActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, AssistActivity.class);
            context.startActivity(intent);
        }

    }

    //直播
    public static void startLiveActivity(Context context) {
        // No extras are passed, so LiveActivity has to gather any state it needs itself.
        if (context != null) {
            Intent intent = new Intent(context, LiveActivity.class);
            context.startActivity(intent);
        }
    }

    //直播间
    public static void startPlayerActivity(Context context, PlayerBean member) {
        // setFlags replaces every flag on the Intent with FLAG_ACTIVITY_NEW_TASK. That lets this
        // helper start the player even from a non-Activity context such as an application context,
        // which Android otherwise refuses. The whole PlayerBean goes under "member".
        if (context != null) {
            Intent intent = new Intent(context, PlayerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("member", member);
            context.startActivity(intent);
        }
    }


    //摇一摇
    public static void startAShakeActivity(Context context, int state) {
        // The order of putExtra and setFlags does not matter, because flags and extras are stored
        // separately on the Intent. As with the player, NEW_TASK lets a non-Activity context
        // launch the shake screen.
        if (context != null) {
            Intent intent = new Intent(context, AShakeActivity.class);
            intent.putExtra("state", state);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    //视频拍摄页面
    public static void startRecordVideoActivity(Context context) {
        // The no-argument recording entry, with no "from" extra. A receiver reading
        // getIntExtra("from", d) gets its own default d.
        if (context != null) {
            Intent intent = new Intent(context, RecordVideoActivity.class);
            context.startActivity(intent);
        }
    }

    //视频拍摄页面
    public static void startRecordVideoActivity(Context context, int from, int requestCode) {
        // Recording screen started for a result, tagged with the int "from". This is distinct from
        // the (Context, int, VideoMusic) overload, because an int third argument can only match
        // this one.
        if (context != null) {
            Intent intent = new Intent(context, RecordVideoActivity.class);
            intent.putExtra("from", from);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //视频剪辑
    public static void startEditVideoActivity(Context context, int from, String videoPath, int jumpTag) {
        // Keys here are upper case ("FROM", "VIDEO_PATH", "JUMP_TAG"), while the recording screen
        // uses lower-case "from". Both can exist in one Intent without colliding, since keys are
        // case-sensitive.
        if (context != null) {
            Intent intent = new Intent(context, EditVideoActivity.class);
            intent.putExtra("FROM", from);
            intent.putExtra("VIDEO_PATH", videoPath);
            intent.putExtra("JUMP_TAG", jumpTag);
            context.startActivity(intent);
        }
    }

    //视频剪辑
    public static void startEditVideoActivity(Context context,
                                              ArrayList<String> clipsPath,
                                              VideoMusic music,
                                              long intime,
                                              int from,
                                              String topicId,
                                              String topicName,
                                              int jumpTag) {
        // The clip paths go in with putStringArrayListExtra, so the receiver must use
        // getStringArrayListExtra to read them back. intime is a long under "INTIME", and topic id
        // and name are Strings. The music object uses upper-case "MUSIC", unlike the recording
        // screen's "music".
        if (context != null) {
            Intent intent = new Intent(context, EditVideoActivity.class);
            intent.putStringArrayListExtra("clipsPath", clipsPath);
            intent.putExtra("MUSIC", music);
            intent.putExtra("INTIME", intime);
            intent.putExtra("FROM", from);
            intent.putExtra("TOPICID", topicId);
            intent.putExtra("TOPICNAME", topicName);
            intent.putExtra("JUMP_TAG", jumpTag);
            context.startActivity(intent);
        }
    }

    //只可观看的对手
    public static void startOnlyPlayerVideoActivity(Context context, VideoBean videoBean) {
        // The VideoBean travels under "videoBean"; SingleVideoActivity below uses the same key.
        if (context != null) {
            Intent intent = new Intent(context, OnlyPlayerVideoActivity.class);
            intent.putExtra("videoBean", videoBean);
            context.startActivity(intent);
        }
    }

    //单个挑战
    public static void startSingleVideoActivity(Context context, VideoBean videoBean) {
        // Plain start for a single video; use the requestCode overload when the caller needs to
        // hear back.
        if (context != null) {
            Intent intent = new Intent(context, SingleVideoActivity.class);
            intent.putExtra("videoBean", videoBean);
            context.startActivity(intent);
        }
    }

    public static void startSingleVideoActivity(Context context, VideoBean videoBean, int requestCode) {
        // Same extras as the plain overload, but the calling Activity receives the result under
        // requestCode.
        if (context != null) {
            Intent intent = new Intent(context, SingleVideoActivity.class);
            intent.putExtra("videoBean", videoBean);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //我发起的挑战
    public static void startMyChallengeActivity(Context context, int statusType) {
        // statusType is an int extra that picks which list MyChallengeActivity shows; no
        // requestCode, so no result flows back.
        if (context != null) {
            Intent intent = new Intent(context, MyChallengeActivity.class);
            intent.putExtra("statusType", statusType);
            context.startActivity(intent);
        }
    }


    //发布页面
    public static void startUploadActivity(Context context,
                                           String filePath,
                                           String bitmapPath,
                                           String title,
                                           String info) {
        // bitmapPath is stored under "imgPath", not "bitmapPath". The three startUploadActivity
        // overloads share this key set, each one adding keys to the last.
        if (context != null) {
            Intent intent = new Intent(context, UploadActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("imgPath", bitmapPath);
            intent.putExtra("title", title);
            intent.putExtra("info", info);
            context.startActivity(intent);
        }
    }

    //发布页面
    public static void startUploadActivity(Context context,
                                           String filePath,
                                           String bitmapPath,
                                           String title,
                                           String info,
                                           String songName,
                                           String topicId,
                                           String topicName,
                                           String musicid) {
        // Adds song, topic and music ids, all as Strings. songName goes under "song_name". Keys
        // left out by the shorter overload are simply absent for the receiver.
        if (context != null) {
            Intent intent = new Intent(context, UploadActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("imgPath", bitmapPath);
            intent.putExtra("title", title);
            intent.putExtra("info", info);
            intent.putExtra("song_name", songName);
            intent.putExtra("topicId", topicId);
            intent.putExtra("topicName", topicName);
            intent.putExtra("musicid", musicid);
            context.startActivity(intent);
        }
    }

    //发布页面
    public static void startUploadActivity(Context context,
                                           String filePath,
                                           String bitmapPath,
                                           String title,
                                           String info,
                                           String songName,
                                           String topicId,
                                           String topicName,
                                           int typeStatus,
                                           String toVideoId,
                                           String lat,
                                           String lon,
                                           String address,
                                           String musicid) {
        // The largest upload variant. typeStatus is the only int, lat and lon stay Strings rather
        // than numbers, and address is stored under "addrname". A call with lat "31.2" and lon
        // "121.5" therefore reaches the receiver as two String extras, not doubles.
        if (context != null) {
            Intent intent = new Intent(context, UploadActivity.class);
            intent.putExtra("filePath", filePath);
            intent.putExtra("imgPath", bitmapPath);
            intent.putExtra("title", title);
            intent.putExtra("info", info);
            intent.putExtra("song_name", songName);
            intent.putExtra("topicId", topicId);
            intent.putExtra("topicName", topicName);
            intent.putExtra("typeStatus", typeStatus);
            intent.putExtra("toVideoId", toVideoId);
            intent.putExtra("lat", lat);
            intent.putExtra("lon", lon);
            intent.putExtra("addrname", address);
            intent.putExtra("musicid", musicid);
            context.startActivity(intent);
        }
    }


    //选择音乐
    public static void startSelectMusicActivity(Context context, String title, String musicId) {
        // The title argument travels under "from" and musicId under "type", both as Strings.
        // MusicTypeActivity reuses those key names but puts an int under "type".
        if (context != null) {
            Intent intent = new Intent(context, SelectMusicActivity.class);
            intent.putExtra("from", title);
            intent.putExtra("type", musicId);
            context.startActivity(intent);
        }
    }

    //选择音乐
    public static void startSelectMusicActivity(Context context, String title, String musicId, int requestCode) {
        // Result-returning twin of the method above, with the same two String extras, so the
        // caller can receive the chosen music back.
        if (context != null) {
            Intent intent = new Intent(context, SelectMusicActivity.class);
            intent.putExtra("from", title);
            intent.putExtra("type", musicId);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //搜索音乐
    public static void startSearMusicActivity(Context context, String content, String from) {
        // Passes the search text as "content" and the caller tag as "from", both Strings.
        if (context != null) {
            Intent intent = new Intent(context, SearMusicActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }

    //搜索音乐
    public static void startSearMusicActivity(Context context, String content, String from, int requestCode) {
        // Same two extras as above, but started for a result so the calling Activity is told what
        // was picked.
        if (context != null) {
            Intent intent = new Intent(context, SearMusicActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("from", from);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //附近的视频
    public static void startNearbyVideoActivity(Context context, int position, String url, long nextPageParams, int requestCode) {
        // url is stored under "searchCode" and nextPageParams under "dataTime" as a long. For
        // example, position 3 with nextPageParams 1700000000 gives the int "position"=3 and the
        // long "dataTime"=1700000000.
        if (context != null) {
            Intent intent = new Intent(context, NearbyVideoActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("searchCode", url);
            intent.putExtra("dataTime", nextPageParams);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //选择音乐类型
    public static void startMusicTypeActivity(Context context, String title, int musicId) {
        // Here "type" holds an int, while in startSelectMusicActivity the same key holds a String.
        // A receiver reading the wrong kind gets its default value.
        if (context != null) {
            Intent intent = new Intent(context, MusicTypeActivity.class);
            intent.putExtra("from", title);
            intent.putExtra("type", musicId);
            context.startActivity(intent);
        }
    }

    //选择音乐类型
    public static void startMusicTypeActivity(Context context, String title, int musicId, int requestCode) {
        // Result-returning version of the music-type launch, with the same int "type" and String
        // "from".
        if (context != null) {
            Intent intent = new Intent(context, MusicTypeActivity.class);
            intent.putExtra("from", title);
            intent.putExtra("type", musicId);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //视频列表
    public static void startVideoPlayerListActivity(Context context, int position, int type, String newsId, int requestCode) {
        // newsId is stored under "topicId", and the type under "VideoType" with a capital V. Only
        // this overload carries a topic id; the other two leave that key out.
        if (context != null) {
            Intent intent = new Intent(context, VideoPlayerListActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("VideoType", type);
            intent.putExtra("topicId", newsId);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //视频列表
    public static void startVideoPlayerListActivity(Context context, int position, int type) {
        // Plain start with position and type only. The list screen sends nothing back here,
        // because no requestCode is involved.
        if (context != null) {
            Intent intent = new Intent(context, VideoPlayerListActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("VideoType", type);
            context.startActivity(intent);
        }
    }

    //视频列表
    public static void startVideoPlayerListActivity(Context context, int position, int type, int requestCode) {
        // Same two extras as the plain version, but started for a result. Overload choice rests on
        // argument count: three ints in total means the topic-less result variant.
        if (context != null) {
            Intent intent = new Intent(context, VideoPlayerListActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("VideoType", type);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //滴滴视频播放
    public static void startVideoPlayerActivity(Context context, VideoBean bean, int requestCode) {
        // The whole VideoBean goes under the short key "bean", unlike "videoBean" used by the
        // challenge screens.
        if (context != null) {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("bean", bean);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //PK用户列表
    public static void startVideoPkListActivity(Context context, long videoId) {
        // The long id is turned into a decimal String before it is stored, so the receiver must
        // use getStringExtra("videoid"). For example, 1024L becomes "1024" and -5L becomes "-5".
        if (context != null) {
            Intent intent = new Intent(context, VideoPkListActivity.class);
            intent.putExtra("videoid", "" + videoId);
            context.startActivity(intent);
        }
    }

    //视频链用户列表
    public static void startVideoAppendLoongActivity(Context context, long videoId) {
        // Uses the same String conversion and "videoid" key as the PK list, but targets
        // VideoChainActivity.
        if (context != null) {
            Intent intent = new Intent(context, VideoChainActivity.class);
            intent.putExtra("videoid", "" + videoId);
            context.startActivity(intent);
        }
    }

    //视频发布
    public static void startVideoPublishActivity(Context context, int type, String toVideoId) {
        // Keys here are snake case: "publish_type" holds an int and "to_video_id" a String.
        if (context != null) {
            Intent intent = new Intent(context, VideoPublishActivity.class);
            intent.putExtra("publish_type", type);
            intent.putExtra("to_video_id", toVideoId);
            context.startActivity(intent);
        }
    }

    //滴滴视频个人首页
    public static void startUserVideoActivity(Context context, int position, String userId, int from, String nextPage, int requestCode) {
        // Opens UserVideoActivity, not the follow screen of the shorter overloads. nextPage is
        // stored under "type".
        if (context != null) {
            Intent intent = new Intent(context, UserVideoActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("userId", userId);
            intent.putExtra("from", from);
            intent.putExtra("type", nextPage);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //滴滴视频个人首页
    public static void startUserVideoActivity(Context context, int position, String userId, int from, boolean hasNextPage, int requestCode) {
        // Differs from the overload above only in its fifth parameter: a boolean selects this one
        // and puts "hasNextPage", while a String would put "type". Both return their outcome
        // through requestCode.
        if (context != null) {
            Intent intent = new Intent(context, UserVideoActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("userId", userId);
            intent.putExtra("from", from);
            intent.putExtra("hasNextPage", hasNextPage);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //短视频上传
    public static void startRecordVideoActivity(Context context, int from, VideoMusic music) {
        // The music object goes under lower-case "music", while the edit screen expects upper-case
        // "MUSIC".
        if (context != null) {
            Intent intent = new Intent(context, RecordVideoActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("music", music);
            context.startActivity(intent);
        }
    }

    //短视频上传
    public static void startRecordVideoActivity(Context context, int from, VideoMusic music, int requestCode) {
        // Recording with music, started for a result. The context must be an Activity for the
        // cast.
        if (context != null) {
            Intent intent = new Intent(context, RecordVideoActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("music", music);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }


    //短视频上传
    public static void startRecordVideoActivity(Context context, int from, String newsId, String newsInfo) {
        // newsId and newsInfo are stored as "topicId" and "topicName", the same keys
        // TopicListActivity receives below.
        if (context != null) {
            Intent intent = new Intent(context, RecordVideoActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("topicId", newsId);
            intent.putExtra("topicName", newsInfo);
            context.startActivity(intent);
        }
    }

    //短视频选择话题
    public static void startSelectTopicActivity(Context context, int requestCode) {
        // Carries no extras; the topic picked is expected to come back through requestCode to the
        // calling Activity.
        if (context != null) {
            Intent intent = new Intent(context, SelectTopicActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //短视频话题详情
    public static void startTopicListActivity(Context context, String id, String title) {
        // Topic id and name go in as Strings under "topicId" and "topicName".
        if (context != null) {
            Intent intent = new Intent(context, TopicListActivity.class);
            intent.putExtra("topicId", id);
            intent.putExtra("topicName", title);
            context.startActivity(intent);
        }
    }

    //视频拍摄页面
    public static void startRecordVideoActivity(Context context, int from, String type) {
        // A bare null third argument would be ambiguous between this String overload and the
        // VideoMusic one, so Java refuses to compile it; cast null to the wanted type.
        if (context != null) {
            Intent intent = new Intent(context, RecordVideoActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    //主页
    public static void startHomeActivity(Context context) {
        // Plain home launch with no "from" extra, so the receiver sees that key as absent.
        if (context != null) {
            Intent intent = new Intent(context, HomeActivity.class);
            context.startActivity(intent);
        }
    }

    //主页
    public static void startHomeActivity(Context context, String from) {
        // Tags the home launch with a String "from" so the home screen can tell where it was
        // opened from.
        if (context != null) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("from", from);
            context.startActivity(intent);
        }
    }

    //欢迎页
    public static void startWelcomeActivity(Context context) {
        // No extras and no flags, so the welcome screen joins the caller's task like an ordinary
        // start.
        if (context != null) {
            Intent intent = new Intent(context, WelcomeActivity.class);
            context.startActivity(intent);
        }
    }

    //帮助反馈
    public static void startHelpFeedBackActivity(Context context) {
        // Opens the help and feedback entry screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, HelpFeedBackActivity.class);
            context.startActivity(intent);
        }
    }

    //忘记密码
    public static void startFindPassWordActivity(Context context) {
        // Starts the password recovery screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, FindPassWordActivity.class);
            context.startActivity(intent);
        }
    }

    //注册
    public static void startRegisterLoginActivity(Context context) {
        // Registration screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, RegisterLoginActivity.class);
            context.startActivity(intent);
        }
    }

    //短信登录
    public static void startMessageLoginActivity(Context context) {
        // SMS login screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, MessageLoginActivity.class);
            context.startActivity(intent);
        }
    }

    //密码登录
    public static void startPassWordLoginActivity(Context context) {
        // No flags here, so an ordinary start from an Activity context is assumed. Use the variant
        // below when calling from a non-Activity context.
        if (context != null) {
            Intent intent = new Intent(context, PassWordLoginActivity.class);
            context.startActivity(intent);
        }
    }

    //密码登录(新任务栈)
    public static void startPassWordLoginActivity2(Context context) {
        // Adding FLAG_ACTIVITY_NEW_TASK is the only difference from startPassWordLoginActivity. It
        // allows a launch from an application or service context, for example when no Activity is
        // at hand.
        if (context != null) {
            Intent intent = new Intent(context, PassWordLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //分类
    public static void startClassifyActivity(Context context) {
        // The three startClassifyActivity overloads target the ClassifyActivity imported from the
        // a_home package. Its namesake in c_classify is reached only through
        // startAnotherClassifyActivity.
        if (context != null) {
            Intent intent = new Intent(context, ClassifyActivity.class);
            context.startActivity(intent);
        }
    }

    //分类
    public static void startClassifyActivity(Context context, long typeId) {
        // typeId is stored as a long under "type_id", while ProblemListActivity receives "type_id"
        // as an int. Same key, different type, different target.
        if (context != null) {
            Intent intent = new Intent(context, ClassifyActivity.class);
            intent.putExtra("type_id", typeId);
            context.startActivity(intent);
        }
    }

    //分类
    public static void startClassifyActivity(Context context, ClassifyBean bean) {
        // Passes the whole ClassifyBean under "bean" in place of a bare id.
        if (context != null) {
            Intent intent = new Intent(context, ClassifyActivity.class);
            intent.putExtra("bean", bean);
            context.startActivity(intent);
        }
    }

    //分类
    public static void startAnotherClassifyActivity(Context context, ClassifyBean bean) {
        // The fully qualified name is needed because ClassifyActivity from a_home is already
        // imported. A short name here would resolve to that other class.
        if (context != null) {
            Intent intent = new Intent(context, com.dalrilia.mryan.quanminzhibo.c_classify.ClassifyActivity.class);
            intent.putExtra("bean", bean);
            context.startActivity(intent);
        }
    }

    //全部视频
    public static void startAllClassifyActivity(Context context) {
        // Starts AllClassifyActivity with no extras.
        if (context != null) {
            Intent intent = new Intent(context, AllClassifyActivity.class);
            context.startActivity(intent);
        }
    }

    //提现
    public static void startWithdrawActivity(Context context) {
        // Opens the withdraw screen without an entity and without asking for a result.
        if (context != null) {
            Intent intent = new Intent(context, WithdrawActivity.class);
            context.startActivity(intent);
        }
    }

    //提现
    public static void startWithdrawActivity(Context context, WithdrawalActivityBean entity, int code) {
        // The entity extra is added only when non-null. On a null entity the key is absent
        // altogether, and hasExtra("entity") is false on the receiving side.
        if (context != null) {
            Intent intent = new Intent(context, WithdrawActivity.class);
            if (entity!=null) {
                intent.putExtra("entity", entity);
            }
            ((Activity) context).startActivityForResult(intent,code);
        }
    }

    //交换
    public static void startExchangeActivity(Context context) {
        // Exchange screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, ExchangeActivity.class);
            context.startActivity(intent);
        }
    }

    //明细
    public static void startRechargeRecordActivity(Context context, String type) {
        // The String type is the only extra; it picks what RechargeRecordActivity lists.
        if (context != null) {
            Intent intent = new Intent(context, RechargeRecordActivity.class);
            intent.putExtra("type", type);
            context.startActivity(intent);
        }
    }

    //充值页面
    public static void startNewPayActivity(Context context, RechangeActivityBean entity) {
        // Unlike the withdraw helper, this one puts "entity" even when it is null.
        if (context != null) {
            Intent intent = new Intent(context, NewPayActivity.class);
            intent.putExtra("entity", entity);
            context.startActivity(intent);
        }
    }

    //微信绑定手机号
    public static void startWBMobileBindingActivity(Context context, String json) {
        // The JSON text is passed as one raw String under "json"; parsing it is left to the
        // binding screen.
        if (context != null) {
            Intent intent = new Intent(context, WBMobileBindingActivity.class);
            intent.putExtra("json", json);
            context.startActivity(intent);
        }
    }

    /**
     * The isExternal flag is stored under the key "isShow", so the receiver must read "isShow",
     * not "isExternal".
     */
    public static void startWebViewFamilyActivity(Context context, String url, boolean isExternal) {
        if (context != null) {
            Intent intent = new Intent(context, WebViewFamilyActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isShow", isExternal);
            context.startActivity(intent);
        }
    }

    //微信登录
    public static void startWBEntryActivity(Context context, String title, String des, String thumbUrl, String openId) {
        // thumbUrl travels under "url" and openId under "name"; title and des keep their own
        // names.
        if (context != null) {
            Intent intent = new Intent(context, WBEntryActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("des", des);
            intent.putExtra("url", thumbUrl);
            intent.putExtra("name", openId);
            context.startActivity(intent);
        }
    }

    //分享赚
    public static void startEarningShareEarningsActivity(Context context) {
        // Launches the share earnings screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, NewEarningShareEarningsActivity.class);
            context.startActivity(intent);
        }
    }

    //分享赚记录
    public static void startEarningRecordListActivity(Context context, int requestCode) {
        // Record list started for a result, with no extras.
        if (context != null) {
            Intent intent = new Intent(context, EarningRecordListActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //分享赚提现
    public static void startEarningWithdrawActivity(Context context, long userMp, float bl, int requestCode) {
        // userMp is a long under "mp" and bl a float under "bl". getFloatExtra is needed on the
        // other side, because getDoubleExtra on a float extra returns the default, not, say, 0.5.
        if (context != null) {
            Intent intent = new Intent(context, EarningWithdrawActivity.class);
            intent.putExtra("mp", userMp);
            intent.putExtra("bl", bl);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //选择银行卡页面
    public static void startEarningSelectBankListActivity(Context context, int requestCode) {
        // Bank list for a result with no "type" extra, so the receiver's getIntExtra("type", d)
        // returns d.
        if (context != null) {
            Intent intent = new Intent(context, EarningSelectBankListActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //选择银行卡页面
    public static void startEarningSelectBankListActivity(Context context, int type, int requestCode) {
        // Same as above plus the int "type"; the two overloads are told apart by argument count.
        if (context != null) {
            Intent intent = new Intent(context, EarningSelectBankListActivity.class);
            intent.putExtra("type", type);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //短视频上成功页面
    public static void startPublishSuccessActivity(Context context) {
        // Success screen with no extras, started with an ordinary startActivity.
        if (context != null) {
            Intent intent = new Intent(context, PublishSuccessActivity.class);
            context.startActivity(intent);
        }
    }

    //视频发布编辑
    public static void startPublishActivity(Context context) {
        // Publish editor with no extras.
        if (context != null) {
            Intent intent = new Intent(context, PublishActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 动态
     */
    //我的动态
    public static void startMyDynamicActivity(Context context) {
        // MyDynamicActivity with no extras.
        if (context != null) {
            Intent intent = new Intent(context, MyDynamicActivity.class);
            context.startActivity(intent);
        }
    }

    //动态
    public static void startMineTrendsActivity(Context context) {
        // MineTrendsActivity, a different class from MyDynamicActivity, also with no extras.
        if (context != null) {
            Intent intent = new Intent(context, MineTrendsActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 我的直播
     */
    //我的直播
    public static void startMyActivity(Context context) {
        // Personal live centre with no extras.
        if (context != null) {
            Intent intent = new Intent(context, MyActivity.class);
            context.startActivity(intent);

        }
    }

    //邀请详情
    public static void startInviteDetailActivity(Context context) {
        // Invite detail screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, InviteDetailActivity.class);
            context.startActivity(intent);

        }
    }

    //邀请好友
    public static void startInviteFriendsActivity(Context context) {
        // Invite friends screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, InviteFriendsActivity.class);
            context.startActivity(intent);

        }
    }

    //我的数据
    public static void startMyDataActivity(Context context) {
        // Personal data screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, MyDataActivity.class);
            context.startActivity(intent);
        }
    }

    //实名认证
    public static void startAuthNameActivity(Context context, int requestCode) {
        // Started for a result so the caller learns how the name check ended; the context must be
        // an Activity.
        if (context != null) {
            Intent intent = new Intent(context, AuthNameActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 我的
     */
    //我的钱包
    public static void startMyWalletActivity(Context context) {
        // Wallet screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, MyWalletActivity.class);
            context.startActivity(intent);
        }
    }

    //支付宝提现
    public static void startAliPayWathdrawActivity(Context context, String isBind, String aliPayAccount, long pos, float bl, int requestcode) {
        // isBind is stored under "name", aliPayAccount under "isCard", and pos as a long under
        // "mp". Reading by the parameter names would find nothing.
        if (context != null) {
            Intent intent = new Intent(context, AliPayWathdrawActivity.class);
            intent.putExtra("name", isBind);
            intent.putExtra("isCard", aliPayAccount);
            intent.putExtra("mp", pos);
            intent.putExtra("bl", bl);
            ((Activity) context).startActivityForResult(intent, requestcode);
        }
    }

    //支付宝提现
    public static void startAliPayWathdrawActivity(Context context, String isBind, String aliPayAccount, long pos, float bl, int startPosition, WithdrawalActivityBean entity) {
        // Same first four keys as the overload above, plus "startPosition" and "entity". It uses a
        // plain start, so no result comes back even though the other four-key variant returns one.
        if (context != null) {
            Intent intent = new Intent(context, AliPayWathdrawActivity.class);
            intent.putExtra("name", isBind);
            intent.putExtra("isCard", aliPayAccount);
            intent.putExtra("mp", pos);
            intent.putExtra("bl", bl);
            intent.putExtra("startPosition", startPosition);
            intent.putExtra("entity", entity);
            context.startActivity(intent);
        }

    }

    //支付宝提现
    public static void startAliPayWathdrawActivity(Context context, String isBind, String aliPayAccount, WithdrawalActivityBean bean) {
        // Only "name", "isCard" and "entity" are set. "mp" and "bl" are absent, so numeric reads
        // return their defaults.
        if (context != null) {
            Intent intent = new Intent(context, AliPayWathdrawActivity.class);
            intent.putExtra("name", isBind);
            intent.putExtra("isCard", aliPayAccount);
            intent.putExtra("entity", bean);
            context.startActivity(intent);
        }
    }

    //绑定支付宝
    public static void startApproveWebViewActivity(Context context, String htmlpath, String title, float bl, long shareMP, int requestCode) {
        // htmlpath goes under "url". bl is a float and shareMP a long. The result comes back under
        // requestCode.
        if (context != null) {
            Intent intent = new Intent(context, ApproveWebViewActivity.class);
            intent.putExtra("url", htmlpath);
            intent.putExtra("title", title);
            intent.putExtra("bl", bl);
            intent.putExtra("shareMP", shareMP);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //绑定支付宝
    public static void startApproveWebViewActivity(Context context, String htmlpath, String title, String login_uid,WithdrawalActivityBean entity) {
        // A plain-start variant that sends "login_uid" and "entity" in place of the numeric bl and
        // shareMP extras.
        if (context != null) {
            Intent intent = new Intent(context, ApproveWebViewActivity.class);
            intent.putExtra("url", htmlpath);
            intent.putExtra("title", title);
            intent.putExtra("login_uid", login_uid);
            intent.putExtra("entity", entity);
            context.startActivity(intent);
        }
    }

    //绑定支付宝
    public static void startBindAliPayActivity(Context context, String aliPayAccount, float bl, int startPosition, long mmp, int requestCode) {
        // aliPayAccount goes under "name" and mmp as a long under "shareMP"; startPosition is an
        // int. The result returns via requestCode.
        if (context != null) {
            Intent intent = new Intent(context, BindAliPayActivity.class);
            intent.putExtra("name", aliPayAccount);
            intent.putExtra("bl", bl);
            intent.putExtra("startPosition", startPosition);
            intent.putExtra("shareMP", mmp);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    //绑定支付宝
    public static void startBindAliPayActivity(Context context, String aliPayAccount, float bl, long sum,WithdrawalActivityBean entity) {
        // Sends "sum" as a long, together with bl and entity, through a plain start with no
        // result.
        if (context != null) {
            Intent intent = new Intent(context, BindAliPayActivity.class);
            intent.putExtra("name", aliPayAccount);
            intent.putExtra("bl", bl);
            intent.putExtra("sum", sum);
            intent.putExtra("entity", entity);
            context.startActivity(intent);
        }
    }

    //绑定支付宝
    public static void startBindAliPayActivity(Context context, String aliPayAccount, WithdrawalActivityBean entity) {
        // The minimal binding launch, with only "name" and "entity" set.
        if (context != null) {
            Intent intent = new Intent(context, BindAliPayActivity.class);
            intent.putExtra("name", aliPayAccount);
            intent.putExtra("entity", entity);
            context.startActivity(intent);
        }
    }

    //支付宝选择
    public static void startKindOfWithdrawActivity(Context context, WithdrawalActivityBean entity) {
        // Passes just the entity to the withdraw-kind chooser.
        if (context != null) {
            Intent intent = new Intent(context, KindOfWithdrawActivity.class);
            intent.putExtra("entity", entity);
            context.startActivity(intent);
        }
    }

    //提现记录
    public static void startWithdrawalsRecordActivity(Context context) {
        // Withdrawal record list with no extras.
        if (context != null) {
            Intent intent = new Intent(context, WithdrawalsRecordActivity.class);
            context.startActivity(intent);
        }
    }

    //充值
    public static void startPayActivity(Context context) {
        // Older PayActivity with no extras, separate from NewPayActivity above.
        if (context != null) {
            Intent intent = new Intent(context, PayActivity.class);
            context.startActivity(intent);
        }
    }

    //绑定手机号
    public static void startMobileBindingActivity(Context context, String json) {
        // The four MobileBindingActivity helpers each put exactly one extra under a different key
        // ("json", "replacePhone", "isFromSetting", "isFormMoney"). The receiver sees only the key
        // from the helper that was used.
        if (context != null) {
            Intent intent = new Intent(context, MobileBindingActivity.class);
            intent.putExtra("json", json);
            context.startActivity(intent);
        }
    }

    //绑定手机号
    public static void startMobileBindingActivity2(Context context, boolean show) {
        // Puts the boolean under "replacePhone".
        if (context != null) {
            Intent intent = new Intent(context, MobileBindingActivity.class);
            intent.putExtra("replacePhone", show);
            context.startActivity(intent);
        }
    }

    //绑定手机号
    public static void startMobileBindingActivity(Context context, boolean flag) {
        // Shares its name with the String overload above. A boolean argument selects this one, and
        // a null literal can only match the String version.
        if (context != null) {
            Intent intent = new Intent(context, MobileBindingActivity.class);
            intent.putExtra("isFromSetting", flag);
            context.startActivity(intent);
        }
    }

    //绑定手机号
    public static void startMobileBindingActivity3(Context context, boolean flag) {
        // Stores the flag under the key "isFormMoney", spelled exactly as written.
        if (context != null) {
            Intent intent = new Intent(context, MobileBindingActivity.class);
            intent.putExtra("isFormMoney", flag);
            context.startActivity(intent);
        }
    }

    //新的支付
    public static void startPayWebViewActivity(Context context, String title, String url) {
        // The payment web page gets its title and url as String extras.
        if (context != null) {
            Intent intent = new Intent(context, PayWebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 通知管理
     */
    public static void startNotificationManagerActivity(Context context) {
        // Notification manager with no extras.
        if (context != null) {
            Intent intent = new Intent(context, NotificationManagerActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 系统消息
     */
    public static void startMessageSystemActivity(Context context) {
        // The target is imported from a library package outside the app's own packages, but is
        // launched the same way as the app's screens.
        if (context != null) {
            Intent intent = new Intent(context, MessageSystemActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 黑名单
     */
    public static void startBlackListActivity(Context context) {
        // Blacklist screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, BlackListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 报告用户
     */
    public static void startReportUserActivity(Context context, String toUserId) {
        // The reported user's id is stored under "touid".
        if (context != null) {
            Intent intent = new Intent(context, ReportUserActivity.class);
            intent.putExtra("touid", toUserId);
            context.startActivity(intent);
        }
    }


    /**
     * 设置
     */
    public static void startSettingActivity(Context context) {
        // Settings screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, SettingActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 问题列表
     */
    public static void startProblemListActivity(Context context, int type_id, String title) {
        // Here "type_id" is an int, while the classify helper puts a long under the same name.
        // Each receiver must read the matching type.
        if (context != null) {
            Intent intent = new Intent(context, ProblemListActivity.class);
            intent.putExtra("type_id", type_id);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }

    /**
     * 内容
     */
    public static void startContentActivity(Context context, AboutBean bean) {
        // The AboutBean goes in whole under "bean".
        if (context != null) {
            Intent intent = new Intent(context, ContentActivity.class);
            intent.putExtra("bean", bean);
            context.startActivity(intent);
        }
    }

    //修改密码
    public static void startChangePasswordActivity(Context context, String phone, String isPayWd) {
        // The pay-password marker is a String under "isPayWd", not a boolean.
        if (context != null) {
            Intent intent = new Intent(context, ChangePasswordActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("isPayWd", isPayWd);
            context.startActivity(intent);
        }
    }

    //修改密码
    public static void startChangePasswordActivity(Context context, String phone) {
        // Omits "isPayWd", so getStringExtra("isPayWd") on the receiving side returns null.
        if (context != null) {
            Intent intent = new Intent(context, ChangePasswordActivity.class);
            intent.putExtra("phone", phone);
            context.startActivity(intent);
        }
    }

    //客服提交
    public static void startFeedBackActivity(Context context) {
        // Feedback submission screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, FeedBackActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 账号与安全
     */
    public static void startAccountSecurityActivity(Context context) {
        // Account security screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, AccountSecurityActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 绑定手机号
     */
    public static void startPhoneBindingActivity(Context context, boolean isBind) {
        // Targets PhoneBindingActivity, not MobileBindingActivity, and passes the boolean as
        // "phoneBind".
        if (context != null) {
            Intent intent = new Intent(context, PhoneBindingActivity.class);
            intent.putExtra("phoneBind", isBind);
            context.startActivity(intent);
        }
    }

    /**
     * 关于我们
     */
    public static void startAboutUsActivity(Context context) {
        // About us screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, AboutUsActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 城市列表
     */
    public static void startCityListActivity(Context context) {
        // City list with no extras and no result requested.
        if (context != null) {
            Intent intent = new Intent(context, CityListActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 发现同城页面
     */
    public static void startOurCityActivity(Context context, String pid, String title) {
        // The city id goes under "pid" with its display title, both Strings.
        if (context != null) {
            Intent intent = new Intent(context, OurCityActivity.class);
            intent.putExtra("pid", pid);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }


    /**
     * 地图选择地点
     */
    public static void startMapLocationActivity(Context context, int requestCode) {
        // Map picker started for a result, so the chosen place returns to the calling Activity's
        // onActivityResult.
        if (context != null) {
            Intent intent = new Intent(context, MapLocationActivity.class);
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 搜索页面
     */
    public static void startSearchActivity(Context context) {
        // Search screen with no extras.
        if (context != null) {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 我的粉丝页面
     */
    public static void startMyFansActivity(Context context) {
        // Fans list with no extras.
        if (context != null) {
            Intent intent = new Intent(context, MyFansActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 我的关注页面
     */
    public static void startMyAttentionActivity(Context context) {
        // Following list with no extras.
        if (context != null) {
            Intent intent = new Intent(context, MyAttentionActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * web页面
     */
    public static void startWebActivity(Context context, String title, String url) {
        // Generic web page with "title" and "url" as Strings. This is a different target from the
        // web-view family and payment web screens above.
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
