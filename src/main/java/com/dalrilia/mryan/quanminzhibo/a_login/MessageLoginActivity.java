/*
 * Runs SMS-code login. The user enters a mobile number and an SMS code, and also an image code
 * when the number equals the last one submitted here. The login button validates the inputs and
 * checks permission. It then gets the location, stores the province and city ids in UserData, and
 * calls loginApp, which fetches the client IP and sends authCodeLogin. If the server accepts,
 * OnLineListener.login runs, and its listener opens the home screen. If the server returns an
 * error, the image-code row is shown and reloaded from the error string.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLineListener;
import com.dalrilia.mryan.quanminzhibo.d_map_util.AviLBSUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.AuthCodeUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.CodeUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class MessageLoginActivity extends BarActivity {
    @BindView(R.id.tv_message_login_phone)
    TextView tvMessageLoginPhone;
    @BindView(R.id.et_message_login_phone)
    EditText etMessageLoginPhone;
    @BindView(R.id.et_message_logintuxing_enumber)
    EditText etMessageLogintuxingEnumber;
    @BindView(R.id.tv_message_login_tuxing)
    ImageView tvMessageLoginTuxing;
    @BindView(R.id.et_message_login_messagenumber)
    EditText etMessageLoginMessagenumber;
    @BindView(R.id.tv_message_login_timer)
    TextView tvMessageLoginTimer;
    @BindView(R.id.tv_message_login_atone_bt)
    TextView tvMessageLoginAtoneBt;
    @BindView(R.id.tv_message_login_ps_login)
    TextView tvMessageLoginPsLogin;
    @BindView(R.id.ll_message_login_xieyi)
    LinearLayout llMessageLoginXieyi;
    @BindView(R.id.enumber_layout)
    LinearLayout enumberLayout;

    /**
     * mobile and code are set by checkMobile and checkCode; authCode is read from the SMS box when
     * the login button is clicked.
     */
    private String mobile;
    private String code;
    private String authCode;
    /**
     * Number of the last login attempt; the phone-box watcher shows the image-code row when the
     * text equals it. It is null until loginApp first runs, and equals(null) is false, so the row
     * stays hidden until then.
     */
    private String recordMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_login);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        // The first image is drawn locally by CodeUtils; after a failed login, onError replaces it
        // with an image loaded from the error string.
        tvMessageLoginTuxing.setImageBitmap(CodeUtils.getInstance().createBitmap());
        //图形验证码layout默认隐藏，输入上次登录用的手机号时显示
        enumberLayout.setVisibility(View.GONE);
        etMessageLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. For example, after a login attempt with a number,
                // clearing it and typing the same number again shows the row, and any other text
                // hides it.
                if (s.toString().equals(recordMobile)) {
                    enumberLayout.setVisibility(View.VISIBLE);
                } else {
                    enumberLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.tv_message_login_phone, R.id.tv_message_login_tuxing, R.id.tv_message_login_timer, R.id.tv_message_login_atone_bt, R.id.tv_message_login_ps_login, R.id.ll_message_login_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_message_login_phone:
                break;
            case R.id.tv_message_login_tuxing:
                // Tapping the image runs getIp with "0" as the code, which ends in a full
                // authCodeLogin request using whatever mobile was last stored.
                getIp("0");
                break;
            case R.id.tv_message_login_timer:
                if (checkMobile()) {
                    getAuthCode();
                }
                break;
            case R.id.tv_message_login_atone_bt:
                // Read before any check; this is the value loginApp later sends, while checkCode
                // separately stores the same text into code.
                authCode = etMessageLoginMessagenumber.getText().toString();
                // When the image-code row is visible it must be filled in; break leaves the
                // switch, so neither the checks nor the location step runs.
                if (enumberLayout.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(etMessageLogintuxingEnumber.getText())){
                    showToast("请输入图形验证码");
                    break;
                }
                // && short-circuits, so checkCode runs only when the number passes.
                if (checkMobile()&&checkCode()) {
                    // Login needs a location first, so it continues only when getPermission
                    // returns true.
                    if (getPermission()){
                        initAviLBS();
                    }else{
                        showToast("请设置相关权限!");
                    }


                }
                break;
            case R.id.tv_message_login_ps_login:
                finish();
                break;
            case R.id.ll_message_login_xieyi:
                Https.getInstance().service(this);
                break;
        }
    }
    /**
     * The image code is read when the request is made, so it may be empty while its row is hidden.
     * The IP is hashed with AppUtils.getMixedMD5 before sending. On error the row is shown, and
     * the error string is passed to ImageLoader as the image source for the code view.
     */
    private void authCodeLogin(String ip, String code) {
        String imgAuthCode = etMessageLogintuxingEnumber.getText().toString();
        Https.getInstance().authCodeLogin(AppUtils.getMixedMD5(ip), mobile, code,imgAuthCode, new HttpsCallback.OnResponseErrorCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {
                OnLineListener.getInstance(MessageLoginActivity.this).login();
            }

            @Override
            public void onError(String error) {
                enumberLayout.setVisibility(View.VISIBLE);
                ImageLoader.into(MessageLoginActivity.this,error,tvMessageLoginTuxing);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
    private void getIp(String code) {
        // Both branches end in authCodeLogin. On failure the error string is sent in the IP's
        // place, so login is still tried when the IP lookup fails.
        Https.getInstance().getIpShare(new HttpsCallback.OnResponseErrorCallback<String>() {
            @Override
            public void onSucceed(String ip) {
                authCodeLogin(ip,code);
            }

            @Override
            public void onError(String error) {
                authCodeLogin(error,code);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Records the number for the image-code watcher, starts the request chain, and registers the
     * listener that OnLineListener reports to after the server login. The loading shown here is
     * dismissed by authCodeLogin's onFinish or by the listener's callbacks.
     */
    private void loginApp() {
        showLoading("正在登录");
        recordMobile = mobile;
        getIp(authCode);

        OnLineListener.getInstance(this).setOnLoginWyListener(new OnLineListener.OnLoginWyListener() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                dismissLoading();
                ActivityLauncher.startHomeActivity(MessageLoginActivity.this);
                finish();
            }

            @Override
            public void onFailed(int reason) {
                Log.i("weixin", reason + "");
                dismissLoading();
            }
        });
    }


    private void getAuthCode() {
        showLoading("获取验证码");
        // The countdown starts only after the SMS request succeeds; onFinish hides the loading
        // either way.
        Https.getInstance().sendSmsCode(mobile, new HttpsCallback.OnResponseCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {
                AuthCodeUtils.runTime(MessageLoginActivity.this,tvMessageLoginTimer);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private boolean checkMobile() {
        // Stores the raw text before validating, so mobile may hold an invalid number after a
        // false return.
        mobile = etMessageLoginPhone.getText().toString();
        return AppUtils.isMobile(mobile);
    }

    private boolean checkCode() {
        code = etMessageLoginMessagenumber.getText().toString();
        return AppUtils.isAuthCode(code);
    }

    private void initAviLBS() {
        // The loading started here stays up through loginApp unless the location fails.
        showLoading("准备中");
        AviLBSUtils aviLBSUtils = new AviLBSUtils(this);
        aviLBSUtils.setOnLocationListener(new AviLBSUtils.OnLocationListener() {
            @Override
            public void onLocationCallback(String province, String pid, String city, String cid) {
                // Ids arrive as strings and are parsed with Long.valueOf, which throws
                // NumberFormatException on non-numeric text. loginApp runs only after both ids are
                // saved to UserData.
                Long provinceId = Long.valueOf(pid);
                Long CityId = Long.valueOf(cid);
                UserData.setProvinceId(provinceId);
                UserData.setCityId(CityId);
                loginApp();
            }

            @Override
            public void onError(String errorCode) {
                // A location error hides the loading, shows the error code and stops the login
                // chain.
                dismissLoading();
                showToast(errorCode);
                Log.e("", "onError: " + errorCode);
            }
        });

        aviLBSUtils.startLocation();
    }
}
