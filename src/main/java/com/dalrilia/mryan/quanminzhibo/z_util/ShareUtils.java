/*
 * Shares a web link to WeChat, QQ, QZone or Weibo. A constructor stores the channel and text
 * source, and init loads the app logo as the default thumbnail and creates the SDK client for that
 * channel. Setters can then replace the URL, title, description, image URL or thumbnail. share()
 * starts a request for the server's share templates. On success, initShareData fills the title and
 * description from the template that matches `from`, then calls the share method for `shareType`.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.ShareLag;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Url;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.tencent.mars.xlog.FTLog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    /**
     * The same WeChat app id is passed to createWXAPI and to registerApp in initWechat.
     */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";//微信 appid
    public static final String TENCENT_APPID = "YOUR_TENCENT_APPID";
    public static final String SINA_APPID = "";//sina应用id
    private static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private String shareUrl;
    /**
     * shareTitle and shareDescri can come from the title constructor or the setters, but
     * initShareData overwrites them from a server template for every source except "self".
     */
    private String shareTitle;
    private String shareDescri;
    private android.os.Bundle params;
    private String appName;
    /**
     * WeChat thumbnail. init sets it to the app logo, setShareBitmap replaces it with an 80x80
     * copy, and shareWechat recycles it after compressing.
     */
    private Bitmap shareBitmap;
    private Context context;
    /**
     * One of the ShareType codes. It picks both the client that init creates and the share method
     * that initShareData calls, so shareToQZone relies on the mTencent that initTencent created
     * for QZONE.
     */
    private int shareType;
    /**
     * 1 sends the WeChat share to a chat, and any other value sends it to the timeline. share()
     * with no argument passes -1.
     */
    private int shareTag;
    /**
     * Created only for WECHAT, while mTencent is created only for TENCENT and QZONE. Other
     * channels leave these null.
     */
    private IWXAPI mIwxapi;
    private Tencent mTencent;
    private BaseUiListener baseUiListener = new BaseUiListener();
    /**
     * Used only by the QQ and QZone bundles, since WeChat sends shareBitmap instead.
     */
    private String shareImageUrl;
    private String shareNickname;
    /**
     * Picks which server template fills the title and description. "self" keeps the values that
     * were set locally.
     */
    private String from;
    /**
     * Text put in place of {SHAREMONEY} in the "video" template.
     */
    private String money;

    public BaseUiListener getBaseUiListener() {
        return baseUiListener;
    }

    /**
     * For shares whose title and description come from the server template picked by `from`.
     */
    public ShareUtils(Context context, int shareType, String shareNickname, String from) {
        this.from = from;
        this.context = context;
        this.shareNickname = shareNickname;
        this.shareType = shareType;
        init();
    }

    public ShareUtils(Context context, int shareType, String shareNickname, String from, String money) {
        this.from = from;
        this.shareNickname = shareNickname;
        this.money = money;
        this.context = context;
        this.shareType = shareType;
        init();
    }

    /**
     * Gives the text directly and sets `from` to "self", which initShareData leaves alone. The
     * channel is fixed to WeChat.
     */
    public ShareUtils(Context context, String title, String url, String des) {
        this.context = context;
        this.shareTitle = title;
        this.shareDescri = des;
        this.shareUrl = url;
        this.from = "self";
        this.shareType = ShareType.WECHAT;
        init();
    }

    /**
     * Asynchronous. On success it takes the first entry, in list order, whose type matches the
     * source (earningShare 1, video 2, live 3, redBao 4). If none matches, the fields stay
     * unchanged. onError and onFinish are empty, so a failed request shares nothing.
     */
    private void initShareData(String from) {
        Https.getInstance().getShareLagData(new HttpsCallback.OnResponseErrorCallback<List<ShareLag>>() {
            @Override
            public void onSucceed(List<ShareLag> entity) {
                switch (from) {
                    case "self":
                        break;
                    case "earningShare":
                        for (int i = 0; i < entity.size(); i++) {
                            if (entity.get(i).getType() == 1) {
                                shareTitle = (entity.get(i).getTitle());
                                shareDescri = (entity.get(i).getSubTitle());
                                break;
                            }
                        }
                        break;
                    case "video":
                        for (int i = 0; i < entity.size(); i++) {
                            if (entity.get(i).getType() == 2) {
                                shareTitle = (entity.get(i).getTitle());
                                // With subtitle "{USERNAME} got {SHAREMONEY}", nickname "Ann" and
                                // money "5", the description becomes "Ann got 5". A subtitle with
                                // neither placeholder is used as it is.
                                if (!entity.get(i).getSubTitle().contains("{SHAREMONEY}") && !entity.get(i).getSubTitle().contains("{USERNAME}")){
                                    shareDescri = (entity.get(i).getSubTitle());
                                }else {
                                    String nickname = entity.get(i).getSubTitle().replace("{USERNAME}", UserData.getNickName());
                                    String money1 = nickname.replace("{SHAREMONEY}", money);
                                    shareDescri = (money1);
                                }

                                break;
                            }
                        }
                        break;
                    case "live":
                        for (int i = 0; i < entity.size(); i++) {
                            if (entity.get(i).getType() == 3) {
                                shareTitle = (entity.get(i).getTitle());
                                shareDescri = (entity.get(i).getSubTitle());
                                break;
                            }
                        }
                        break;
                    case "redBao":
                        for (int i = 0; i < entity.size(); i++) {
                            if (entity.get(i).getType() == 4) {
                                shareTitle = (entity.get(i).getTitle());
                                shareDescri = (entity.get(i).getSubTitle());
                                break;
                            }
                        }
                        break;
                    // Any other source takes the entry at index 3 by position, not by type, so the
                    // list needs at least four entries here.
                    default:
                        shareTitle = (entity.get(3).getTitle());
                        shareDescri = (entity.get(3).getSubTitle());
                        break;
                }
                // Runs after the text is chosen. MOBILE and unknown codes have no case, so nothing
                // is sent for them.
                switch (shareType) {
                    case ShareType.WECHAT:
                        shareWechat();
                        break;
                    case ShareType.TENCENT:
                        shareTencent();
                        break;
                    case ShareType.SINA:
                        shareSina();
                        break;
                    case ShareType.QZONE:
                        shareToQZone();
                        break;
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void setVideoMoney(String money) {
        this.money = money;
    }

    /**
     * The constructors call this. Calling it again resets the thumbnail to the logo and creates a
     * new client.
     */
    public void init() {
        shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_newlogo);
        switch (shareType) {
            case ShareType.WECHAT:
                initWechat();
                break;
            case ShareType.TENCENT:
                initTencent();
                break;
            case ShareType.SINA:
                initSina();
                break;
            case ShareType.QZONE:
                initTencent();
                break;
        }
    }


    /**
     * 初始化微信
     */
    private void initWechat() {
        mIwxapi = WXAPIFactory.createWXAPI(context, WECHAT_APPID);
        // Registers the app id with the WeChat client before shareWechat calls sendReq.
        mIwxapi.registerApp(WECHAT_APPID);
    }

    /**
     * 初始化QQ
     */
    private void initTencent() {
        // Uses the application context, so the client does not hold the Activity passed in.
        mTencent = Tencent.createInstance(TENCENT_APPID, context.getApplicationContext());
    }

    /**
     * 初始化sina
     */
    private void initSina() {
    }

    /**
     * 设置分享url
     *
     * @param url
     */
    public void setShareUrl(String url) {
        this.shareUrl = url;
    }

    /**
     * 设置分享标题
     *
     * @param title
     */
    public void setShareTitle(String title) {
        this.shareTitle = title;
    }

    /**
     * 设置分享描述
     *
     * @param descri
     */
    public void setShareDescri(String descri) {
        this.shareDescri = descri;
    }

    /**
     * 设置分享图片
     *
     * @param imageUrl
     */
    public void setShareImageUrl(String imageUrl) {
        // A null or empty argument falls back to a fixed default image URL.
        this.shareImageUrl = TextUtils.isEmpty(imageUrl) ?
                "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1521885328178&di=bc8c41a179486243569c29cab439d41a&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01e97e554947190000019ae9580af3.jpg%401280w_1l_2o_100sh.jpg" : imageUrl;
    }

    /**
     * 设置分享图片 取自View
     *
     * @param view
     */
    public void setShareBitmap(View view) {
        // The view must already be laid out, because createBitmap throws for a width or height of
        // zero. The copy is scaled to 80x80 whatever its aspect ratio, and the full-size bitmap is
        // then recycled.
        Bitmap coverBitmap = createViewBitmap(view);
        this.shareBitmap = Bitmap.createScaledBitmap(coverBitmap, 80, 80, true);
        coverBitmap.recycle();
    }

    /**
     * 设置视频分享bitmap
     *
     * @param url
     */
    public void setShareBitmap(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Downloads on the calling thread. The result is never null, because getBitmap falls
            // back to the logo.
            Bitmap coverBitmap = getBitmap(url);
            this.shareBitmap = Bitmap.createScaledBitmap(coverBitmap, 80, 80, true);
            coverBitmap.recycle();
        } else {
            // With no URL, the logo is decoded and scaled. The unscaled logo here is not recycled.
            Bitmap coverBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_newlogo);
            this.shareBitmap = Bitmap.createScaledBitmap(coverBitmap, 80, 80, true);
        }
    }

    /**
     * 取bitmap
     *
     * @param url
     * @return
     */
    public Bitmap getBitmap(String url) {

        Bitmap bm = null;
        InputStream is = null;
        BufferedInputStream bis = null;
        try {
            URL iconUrl = new URL(url);
            URLConnection conn = iconUrl.openConnection();
            HttpURLConnection http = (HttpURLConnection) conn;

            // getContentLength gives -1 when the server sends no length. The check below then uses
            // the default buffer size.
            int length = http.getContentLength();

            conn.connect();
            // 获得图像的字节流
            is = conn.getInputStream();
            // 长度未知时用默认缓冲区大小
            bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();// 关闭流
        } catch (Exception e) {
            LogUtil.e("ShareUtils", e.getMessage());
        } finally {
            // Closes the stream when an exception skipped the explicit close above.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                LogUtil.e("ShareUtils", e.getMessage());
            }
        }
        if (bm == null) {
            bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_newlogo);
        }
        return bm;
    }

    /**
     * 把view转化为bitmap
     *
     * @param v
     * @return
     */
    private static Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 分享
     */
    public void share() {
        // Logs the URL, then shares with tag -1, which sends a WeChat share to the timeline.
        FTLog.d(Tag.shareUtils, "shareUrl:" + shareUrl);
        share(-1);
    }

    /**
     * Sends the current user as shareUserId and the given creatorId, with the token set, under
     * request code 1706. The result goes to the shared static listener.
     */
    public static void shareDialogBefore2Net(String userId) {
        Http http = new Http(Url.SAVE_RETAIL_STORE_RELATION);
        http.setToken();
        http.put("shareUserId", Long.valueOf(UserData.getUid()).longValue()).put("creatorId", userId);
        http.start(1706, listener);
    }

    /**
     * Parses the response body as JSON and prints it. Only a "code" of 200 reaches the switch on
     * the request code.
     */
    private static OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onStart(int what) {
            super.onStart(what);
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            if (response.get() != null) {
                JSONObject jsonObject = JSON.parseObject(response.get());
                System.out.println("EarningShareEarningsActivity" + jsonObject.toJSONString());
                if (jsonObject.getIntValue("code") == 200) {
                    switch (what) {
                        case 1700:
                            break;
                    }
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
        }
    };

    /**
     * 分享
     *
     * @param tag 1为分享好友 其他为分享朋友圈
     */
    public void share(int tag) {
        initShareData(from);
        this.shareTag = tag;
    }

    /**
     * Builds a webpage message from the current fields. The thumbnail is compressed and recycled,
     * so a further WeChat share from the same instance needs a new thumbnail set first.
     */
    private void shareWechat() {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareTitle;
        msg.description = shareDescri;
        msg.thumbData = bmpToByteArray(shareBitmap, true);//压缩
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives a transaction such as "webpage" followed by the current milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = shareTag == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // sendReq's result is only printed and is not returned.
        boolean sent = mIwxapi.sendReq(req);
        System.out.println("调起微信:" + sent);
    }

    private void shareTencent() {
        final Bundle bundle = new Bundle();
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("title", shareTitle);
        bundle.putString("imageUrl", shareImageUrl);
        bundle.putString("summary", shareDescri);
        bundle.putString("appName", appName);
        bundle.putString("site", appName + TENCENT_APPID);
        // The context must be an Activity for this cast. A new BaseUiListener is passed each time
        // instead of the baseUiListener field.
        mTencent.shareToQQ((Activity) context, bundle, new BaseUiListener());
    }

    private void shareToQZone() {
        params = new android.os.Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareDescri);
        params.putString("targetUrl", shareUrl);
        ArrayList<String> imgUrlList = new ArrayList<>();
        // A list holding a single entry, which is null unless setShareImageUrl was called.
        imgUrlList.add(shareImageUrl);
        params.putStringArrayList("imageUrl", imgUrlList);
        // The result is reported to MyIUiListener.
        mTencent.shareToQzone((Activity) context, params, new MyIUiListener());
    }


    private void shareSina() {
        // Passes the text, URL and nickname to the Weibo entry activity. Neither the thumbnail nor
        // the image URL is passed.
        ActivityLauncher.startWBEntryActivity(context, shareTitle, shareDescri, shareUrl, shareNickname);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Acts on the current channel's client. QZONE and MOBILE have no case here.
        switch (shareType) {
            case ShareType.WECHAT:
                LogUtil.e("logout", "101");
                mIwxapi.unregisterApp();
                break;
            case ShareType.TENCENT:
                LogUtil.e("logout", "102");
                mTencent.logout(context);
                break;
            case ShareType.SINA:
                AccessTokenKeeper.clear(context);
                break;
        }
    }

    /**
     * bitmap转byte字节数组
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 80, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            LogUtil.e("ShareUtils", e.getMessage());
        }

        return result;
    }

    private static String buildTransaction(final String type) {
        // A null type yields the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享渠道类
     */
    public interface ShareType {
        /**
         * 微信
         */
        int WECHAT = 101;
        /**
         * tencent
         */
        int TENCENT = 102;
        /**
         * sina
         */
        int SINA = 103;
        /**
         * qzone
         */
        int QZONE = 104;
        /**
         * mobile 短信
         */
        int MOBILE = 105;
    }

    /**
     * Handles QZone results by reading App's share tag, which is separate from this class's
     * shareTag field. A tag of 2 notifies the room listener, 1 starts the ShareHttp request and
     * then the share callback, and other values do nothing. Errors and cancels are only logged.
     */
    public static class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            LogUtil.e("onComplete ==", o.toString());
            if (App.getContext().getShareTag() == 2) {
                ShareCallbackListener.getInstance().getOnShareRoomListener().onShareSucceed();
            }
            if (App.getContext().getShareTag() == 1) {
                ShareHttp.getInstance().startHttp();
                ShareCallbackListener.getInstance().callback();
            }
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.e("onError ==", uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            LogUtil.e("onCancel ==", "onCancel");
        }
    }
}
