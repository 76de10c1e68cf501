/*
 * Runs the sign-up screen. A valid phone number lets the user request an SMS code. Submitting
 * checks phone, code and password, gets the device location and stores its province and city ids,
 * then fetches the public IP. The IP, or the error text if that lookup fails, is hashed and sent
 * with the phone, code and password to register. After that, user data loading and the online
 * login run, and the home screen opens.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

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
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 注册
 */

public class RegisterLoginActivity extends BarActivity {


    @BindView(R.id.tv_register_timer)
    TextView tvRegisterTimer;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.et_register_messagenumber)
    EditText etRegisterMessagenumber;
    @BindView(R.id.et_register_passsword)
    EditText etRegisterPasssword;
    @BindView(R.id.tv_register_phone)
    TextView tvRegisterPhone;
    @BindView(R.id.tv_register_atone_bt)
    TextView tvRegisterAtoneBt;
    @BindView(R.id.ll_register_xieyi)
    LinearLayout llRegisterXieyi;

    /**
     * mobile, registerCode and password are filled by the check methods and read later by
     * getRegisterCode and realRegister.
     */
    private String mobile;
    private String registerCode;
    private String password;
    private String registrationId;

    private SsoHandler mSsoHandler;
    private Oauth2AccessToken mAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_login);
        ButterKnife.bind(this);
        initview();
        initData();
        getPermission();

        registrationId = JPushInterface.getRegistrationID(this);
        UserData.setRegistrationId(registrationId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initview() {

    }

    private void initData() {

    }

    @OnClick({R.id.tv_register_atone_bt, R.id.iv_regiseter_back, R.id.ll_register_xieyi, R.id.tv_register_timer, R.id.tv_register_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_atone_bt:
                // Checks short-circuit in order phone, code, password, and each stores its field
                // text, so all three are current when registration starts.
                if (checkMobile() && checkCode() && checkPassword()) {
                    initAviLBS();
                }
                break;
            case R.id.iv_regiseter_back:
                finish();
                break;
            case R.id.ll_register_xieyi:     //  用户协议
                Https.getInstance().service(this);
                break;
            case R.id.tv_register_timer:
                // Reading the phone into mobile here is what getRegisterCode sends.
                if (checkMobile()) {
                    getRegisterCode();
                }
                break;

        }

    }

    private boolean checkCode() {
        registerCode = etRegisterMessagenumber.getText().toString();
        return AppUtils.isAuthCode(registerCode);
    }

    /**
     * Location must arrive before register runs; the chain continues only from onLocationCallback.
     */
    private void initAviLBS() {
        showLoading("准备中");
        AviLBSUtils aviLBSUtils = new AviLBSUtils(this);
        aviLBSUtils.setOnLocationListener(new AviLBSUtils.OnLocationListener() {
            @Override
            public void onLocationCallback(String province, String pid, String city, String cid) {
                // Long.valueOf throws NumberFormatException if pid or cid is not a decimal number
                // such as "110000".
                long provinceId = Long.valueOf(pid);
                long cityId     = Long.valueOf(cid);
                UserData.setProvinceId(provinceId);
                UserData.setCityId(cityId);

                register();

            }

            @Override
            public void onError(String errorCode) {
                // Location failure ends the flow with a toast; nothing is registered.
                dismissLoading();
                showToast(errorCode);
                Log.e("", "onError: " + errorCode);
            }
        });
        aviLBSUtils.startLocation();
    }

    private boolean checkMobile() {
        mobile = etRegisterPhone.getText().toString();
        return AppUtils.isMobile(mobile);
    }

    public boolean checkPassword() {
        password = etRegisterPasssword.getText().toString();
        return AppUtils.isPassword(password);
    }

    private void getRegisterCode() {
        showLoading("获取验证码");
        Https.getInstance().sendSmsCode(mobile, new HttpsCallback.OnResponseCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {
                // Starts the countdown on the timer view with a count of 60, and only after the
                // SMS request succeeds.
                AuthCodeUtils.runTime(RegisterLoginActivity.this, R.color.text_color_2, tvRegisterTimer, 60);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void register() {
        showLoading("注册中");

        // Both outcomes call realRegister, so sign-up goes on when the IP lookup fails, with the
        // error message in place of the IP; onFinish stays empty so the dialog stays up.
        Https.getInstance().getIpShare(new HttpsCallback.OnResponseErrorCallback<String>() {
            @Override
            public void onSucceed(String ipAddress) {

                realRegister(ipAddress);
            }

            @Override
            public void onError(String errorMessage) {
                realRegister(errorMessage);

            }

            @Override
            public void onFinish() {

            }
        });

    }

    public void realRegister(String ipAddress) {
        // The value is mixed-hashed before it is sent, whatever string arrived.
        String md5 = AppUtils.getMixedMD5(ipAddress);

        Https.getInstance().register(md5, mobile, registerCode, password, new
                HttpsCallback.OnResponseCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {
                showToast("注册成功！");

                // The toast shows, and then user data loading starts; onFinish closes the dialog
                // opened in register.
                getUserInfo();

            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });


    }

    /**
     * Same steps as the password screen's getUserInfo without the IM upload: initUserData success
     * runs the OnLineListener login, and the listener set below opens home.
     */
    private void getUserInfo() {

        UserData.initUserData(new UserData.OnUserInfoListener() {
            @Override
            public void onSucceed() {
                OnLineListener.getInstance(RegisterLoginActivity.this).login();
            }
        });
        OnLineListener.getInstance(this)
                .setOnLoginWyListener(new OnLineListener.OnLoginWyListener() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        dismissLoading();
                        // Passes this class's simple name, then finishes so the sign-up screen
                        // leaves the back stack.
                        ActivityLauncher.startHomeActivity(RegisterLoginActivity.this,RegisterLoginActivity.class.getSimpleName());
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Failure is only logged and the dialog closed; the user stays here.
                        android.util.Log.i("weixin",""+code);

                        dismissLoading();
                    }
                });

    }
}
