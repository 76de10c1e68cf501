/*
 * Binds a mobile number to the account, reached either after a login (the "json" extra holds the
 * login response) or from the money flow ("isFormMoney"). onCreate reads the extras, may copy uid
 * and token from the json, and shows either the skip button or the back button. When
 * "replacePhone" is set, it switches the hint and button text to replace mode. The user asks for
 * an SMS code, which starts a 60-second countdown, and then submits the number, SMS code and image
 * code to mobileBind. On an error, the error string is loaded as an image into the image-code view
 * and that row is shown. Skip passes the json to the login listener. The back key outside the
 * money flow clears user data and opens password login.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLoginListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.AuthCodeUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class WBMobileBindingActivity extends BarActivity {


    @BindView(R.id.binding_mobile)
    EditText bindingMobile;
    @BindView(R.id.binding_get_code)
    TextView bindingGetCode;
    @BindView(R.id.binding_code)
    EditText bindingCode;
    @BindView(R.id.binding_btn)
    TextView tvBinding;

    /**
     * Image code entry; its text goes with every bind request and is empty while the row is hidden
     * and untouched.
     */
    @BindView(R.id.et_bind_logintuxing_enumber)
    EditText etBindLogintuxingEnumber;

    @BindView(R.id.tv_bind_login_tuxing)
    ImageView tvBindLoginTuxing;

    /**
     * Raw login response from the intent; it decides whether the skip button appears and whether
     * skip can do anything.
     */
    private String json;
    /**
     * Only checked for being non-empty, which switches the labels to replace mode.
     */
    private String replacePhone;
    private boolean isFormMoney;
    /**
     * Trimmed number from the last submit; regainAuthCode reuses it, and it is null until the
     * first submit.
     */
    private String bindingMobileText;

    @BindView(R.id.enumber_bind_layout)
    LinearLayout enumberLayout;

    /**
     * Number from the last submit; the image-code row reappears when the typed text matches it
     * exactly.
     */
    private String recordMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_binding);
        ButterKnife.bind(this);
        initIntent(getIntent());
        initUserData();
        // Skip is shown only when a login response exists and the screen was not opened from the
        // money flow; otherwise back is shown.
        if (TextUtils.isEmpty(json) || isFormMoney) {
            findViewById(R.id.binding_skip).setVisibility(View.GONE);
            findViewById(R.id.binding_back).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.binding_skip).setVisibility(View.VISIBLE);
            findViewById(R.id.binding_back).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(replacePhone)) {
            bindingMobile.setHint(R.string.binding_replace_mobile_hint);
            tvBinding.setText(R.string.binding_replace_mobile);
        }
        // Hidden at start; it is shown only after a failed request or when the input matches
        // recordMobile.
        enumberLayout.setVisibility(View.GONE);

        bindingMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // recordMobile is null before any submit, so equals is false and the row stays
                // hidden. After submitting 13800000000, editing the field to 1380000000 hides the
                // row, and typing the last digit back shows it again.
                if (s.toString().equals(recordMobile)) {
                    enumberLayout.setVisibility(View.VISIBLE);
                } else {
                    enumberLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initIntent(Intent intent) {
        json = intent.getStringExtra("json");
        // Reads getIntent() rather than the intent parameter; the two are the same here because
        // onCreate passes getIntent().
        replacePhone = getIntent().getStringExtra("replacePhone");
        isFormMoney = intent.getBooleanExtra("isFormMoney", false);
    }

    private void initUserData() {
        // The money flow, or a missing login response, skips parsing. Otherwise only a response
        // code of 200 copies data.id and data.token into UserData.
        if (isFormMoney || TextUtils.isEmpty(json)) return;
        JSONObject object = JSON.parseObject(json);
        // getIntValue gives 0 when "code" is absent, so a response without code 200 copies
        // nothing.
        if (200 == object.getIntValue("code")) {
            JSONObject data = object.getJSONObject("data");
            UserData.setUid(data.getLongValue("id"));
            UserData.setToken(data.getString("token"));
        }
    }

    @OnClick({R.id.binding_get_code, R.id.binding_back, R.id.binding_skip, R.id.binding_btn, R.id.tv_bind_login_tuxing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.binding_get_code:
                // Needs only AppUtils.isEmpty to return true; unlike submit, the number format is
                // not checked before the code is requested.
                if (AppUtils.isEmpty(this, bindingMobile)) getCode();
                break;

            case R.id.binding_back:
                finish();
                break;

            case R.id.binding_skip:
                skip();
                break;

            case R.id.binding_btn:
                // The checks run in order and the first one that fails returns, so mobileBind runs
                // only when all three pass; the format check uses the trimmed number.
                if (!AppUtils.isEmpty(this, bindingMobile)) return;
                if (!AppUtils.isEmpty(this, bindingCode)) return;
                if (!AppUtils.isMobile(bindingMobile.getText().toString().trim())) return;
                mobileBind();
                break;
            case R.id.tv_bind_login_tuxing:
                regainAuthCode();

                break;
        }
    }

    /**
     * 获取图形验证码
     * try again request img authcode
     */
    private void regainAuthCode() {
        String imgAuthCode = etBindLogintuxingEnumber.getText().toString();
        // Resends the last submitted number with "0" as the SMS code and the typed image code;
        // only the error path acts, and it loads the returned string as the new image.
        Https.getInstance().mobileBind(bindingMobileText, "0", imgAuthCode, new HttpsCallback.OnResponseErrorCallback<Void>() {


            @Override
            public void onSucceed(Void entity) {

            }

            @Override
            public void onError(String error) {
                enumberLayout.setVisibility(View.VISIBLE);
                ImageLoader.into(WBMobileBindingActivity.this, error, tvBindLoginTuxing);
            }


            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Does nothing without a login response or a listener instance; otherwise it hands the whole
     * json to onLogin.
     */
    private void skip() {
        if (TextUtils.isEmpty(json)) return;
        if (null == OnLoginListener.getInstance()) return;
        OnLoginListener.getInstance().getOnListener().onLogin(json);
    }

    private void getCode() {
        showLoading("获取验证码");
        Https.getInstance().sendSmsCode(bindingMobile.getText().toString().trim(), new HttpsCallback.OnResponseCallback<Void>() {

            @Override
            public void onSucceed(Void entity) {
                showCenterToast("验证码已发送");
                AuthCodeUtils.runTime(WBMobileBindingActivity.this, R.color.text_color_2, bindingGetCode, 60);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void mobileBind() {
        showLoading("提交请求");
        // Stored in fields before the request so regainAuthCode and the text watcher can use the
        // same number later.
        bindingMobileText = bindingMobile.getText().toString().trim();
        String bindingCodeText = bindingCode.getText().toString().trim();
        recordMobile = bindingMobileText;

        String imgAuthCode = etBindLogintuxingEnumber.getText().toString();
        Https.getInstance().mobileBind(bindingMobileText, bindingCodeText, imgAuthCode, new HttpsCallback.OnResponseErrorCallback<Void>() {

            @Override
            public void onSucceed(Void entity) {
                showCenterToast("恭喜您成功绑定手机号");
                if (isFormMoney) finish();
                // skip runs in every case, but it forwards only when json is non-empty and a
                // listener exists.
                skip();
                finish();
            }

            @Override
            public void onError(String error) {
                // The error string is used as the image source, so each failed bind also refreshes
                // the image code.
                enumberLayout.setVisibility(View.VISIBLE);
                //刷新图形验证码
                ImageLoader.into(WBMobileBindingActivity.this, error, tvBindLoginTuxing);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key acts, and only outside the money flow; returning false leaves the key
        // event unconsumed for every key.
        if (!isFormMoney) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                UserData.clearData();
                ActivityLauncher.startPassWordLoginActivity(this);
                finish();
            }
        }
        return false;
    }
}
