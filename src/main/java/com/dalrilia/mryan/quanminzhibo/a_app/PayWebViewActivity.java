/*
 * Hosts a WebView that loads the page named by the intent's "url" extra and exposes this activity
 * to that page's JavaScript as "android". When the page calls getPayInfo, the activity fetches an
 * authorization string from the server, runs the Alipay AuthTask on a worker thread, and receives
 * the result map back on the main thread through mHandler as message 1. A successful result is
 * split into target_id, auth_code, result_code and user_id, which are sent to the server before
 * the starting page is reloaded. The chrome client routes the page's file-input requests through
 * startActivityForResult, and onActivityResult returns the chosen file to whichever pending
 * callback matches the request code.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.c_wallet.AuthResult;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ShareUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.StringUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 支付宝授权的H5界面.H5通过JS接口通知APP端进行支付宝授权
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class PayWebViewActivity extends BarActivity {

    @BindView(R.id.web_back)
    TextView webBack;
    @BindView(R.id.web_title)
    TextView webTitle;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Callbacks waiting for a file choice: mUploadMessage serves the older openFileChooser path
     * and uploadMessage the Lollipop onShowFileChooser path. Each is cleared once answered, so it
     * receives a value only once.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * These two request codes tell onActivityResult which chooser path started the picker.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * The starting page. It is reloaded after certification succeeds, and its host decides which
     * links stay inside this WebView.
     */
    private String url;
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it runs
     * on the main thread's looper and can safely show toasts and loading views.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // 支付宝返回此次授权操作的结果
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    System.out.println("authResult" + authResult.getResult());
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (authResult.getResultCode().equals("200")) {
                            // This loading view stays up until the goUserCertificat request
                            // reaches onSucceed or onFinish.
                            showLoading("正在绑定用户");
                            initAuthResult(authResult.getResult());
                        } else {
                            // 其他状态值则为授权失败
                            showToast("授权失败,请稍后重试!");
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能操作失败
                        if (authResult.getResultStatus().equals("6001")) {
                            // 6001 - 表示操作取消
                            showToast("一键授权已取消!");
                        } else if (authResult.getResultStatus().equals("4000")) {
                            // 4000 - 系统异常
                            showToast("一键授权已取消!!");
                        } else if (authResult.getResultStatus().equals("6002")) {
                            // 6002 - 表示网络连接出错
                            showToast("网络连接出错,请检查网络!");
                        } else {
                            // 其他值,请稍后再试
                            showToast("授权失败,请稍后重试!");
                        }
                    }
                    break;
                }
            }
        }
    };

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web_view);
        ButterKnife.bind(this);

        url = getIntent().getStringExtra("url");

        webView.setWebViewClient(new myWebClient());
        webView.setWebChromeClient(new WebChromeClient() {
            // Older WebView versions call these openFileChooser overloads by name rather than
            // through an override. All three keep the callback and open an image picker under
            // FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback uploadMsg,
                                           String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                PayWebViewActivity.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            //Android 5.0+
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView mWebView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier request that never got an answer is completed with null first, so the
                // WebView is not left waiting on it.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                boolean returnValue = true;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // If no app can handle the picker intent, the callback is dropped and false is
                    // returned, which tells the WebView that no chooser will answer.
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    returnValue = false;
                }
                return returnValue;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The activity itself is the bridge object, so page scripts can call the methods marked
        // @JavascriptInterface, such as android.getPayInfo().
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(url);
    }

    @JavascriptInterface
    public void h5Share(String url, String discrtion, String title) {
        System.out.println(url + discrtion + title);
        ShareUtils shareUtils = new ShareUtils(this, title, url, discrtion);
        shareUtils.share(1);
    }

    @JavascriptInterface
    public void getPayInfo() {
        initAlipayInfo();
    }

    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the auth page's own host stays here, with the JS interface; other sites open
            // outside the app.
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(PayWebViewActivity.this.url).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Returning true in every case stops the WebView from loading the URL by itself.
            // Same-host pages are loaded explicitly above, and every other URL is handed to an
            // external app or dropped if no app can open it.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @OnClick(R.id.web_back)
    public void onViewClicked() {
        finish();
    }

    private void initAlipayInfo() {
        // On success, the server's response string is passed unchanged to authV2 as the auth info.
        // The loading view is dismissed on both success and finish, so it also closes on failure.
        Https.getInstance().getUserAuthBase(new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                dismissLoading();
                loginAlipay(entity);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void uploadingAlipayInfo(final String target_id, final String auth_code
            , final String result_code, final String user_id) {
        showLoading("正在初始化...");
        // After the server accepts the four values, the starting url is reloaded so the page can
        // show its new state.
        Https.getInstance().goUserCertificat(target_id, auth_code, result_code, user_id, new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                dismissLoading();
                showToast("审核成功!");
                webView.loadUrl(url);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void loginAlipay(final String info) {
        // The loading view is closed before the authorization UI opens on top of this activity.
        dismissLoading();

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(PayWebViewActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(info, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(authRunnable);
        payThread.start();
    }

    private void initAuthResult(String result) {
        HashMap<String, String> payVerifyStringHashMap;
        // Each value is read from the parsed map by key. A missing key gives null, and that null
        // is forwarded unchanged to uploadingAlipayInfo.
        payVerifyStringHashMap = StringUtils.initPayVerifyString(result);
        System.out.println(payVerifyStringHashMap.toString());
        String target_id = payVerifyStringHashMap.get("target_id");
        String auth_code = payVerifyStringHashMap.get("auth_code");
        String result_code = payVerifyStringHashMap.get("result_code");
        String user_id = payVerifyStringHashMap.get("user_id");
        uploadingAlipayInfo(target_id, auth_code, result_code, user_id);
    }

    /**
     * Handles the same two steps, keyed by request id: 1600 carries auth info to pass to
     * loginAlipay, and 1601 confirms certification. Any other response code shows the server's
     * message instead.
     */
    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onStart(int what) {
            showLoading("正在处理,请稍后...");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            JSONObject object = JSON.parseObject(response.get());
            System.out.println("keyName - " + response.get());
            // Actions run only when the JSON "code" equals 200. For example,
            // {"code":200,"data":"x"} with what 1600 calls loginAlipay("x"). A non-200 code shows
            // "message" for either id.
            if (object.getIntValue("code") == 200) {
                if (what == 1600) {
                    loginAlipay(object.getString("data"));
                }
                if (what == 1601) {
                    showToast("审核成功!");
                    webView.loadUrl(url);
                }
            } else
                showToast(object.getString("message"));
        }

        @Override
        public void onFinish(int what) {
            dismissLoading();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // On Lollipop and later, only REQUEST_SELECT_FILE is handled, and parseResult turns the
        // result code and intent into a Uri array, or null when the user cancels. Earlier versions
        // use the single-Uri callback instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null) return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // For example, if the user backs out, resultCode is RESULT_CANCELED, so null is
            // delivered. That still completes the pending callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
}
