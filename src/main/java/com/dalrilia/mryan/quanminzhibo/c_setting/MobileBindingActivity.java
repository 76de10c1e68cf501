/*
 * Binds a phone number to the account, or replaces it, using an SMS code and, when the server asks
 * for one, an image captcha. Intent extras set the mode. A json login response drives first-time
 * binding after login, while isFormMoney, replacePhone and isFromSetting mark entry from other
 * screens. mobileBind calls either the replace endpoint or the bind endpoint, and a bind error
 * carries a captcha image that is shown for the next try. After success, login-flow entries pass
 * json to the login listener through skip; other entries update UserData and close.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.AuthCodeUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 手机绑定
 */
public class MobileBindingActivity extends BarActivity {
    //手机号
    @BindView(R.id.binding_mobile)
    EditText bindingMobile;
    //手机验证码
    @BindView(R.id.binding_code)
    EditText bindingCode;
    //获取验证码
    @BindView(R.id.binding_get_code)
    TextView bindingGetCode;
    //绑定按钮
    @BindView(R.id.binding_btn)
    TextView tvBinding;
    /*     * 验证码*/
    @BindView(R.id.et_bind_logintuxing_enumber)
    EditText etBindLogintuxingEnumber; /*     * 图片验证码布局*/
    /**
     * Captcha block. It is hidden at start and shown when the server returns a captcha image or
     * when the phone field matches the last submitted number.
     */
    @BindView(R.id.enumber_bind_layout)
    LinearLayout enumberLayout; /*     * 图形验证码*/
    @BindView(R.id.tv_bind_login_tuxing)
    ImageView tvBindLoginTuxing;
    /**
     * Like isFromSetting and replacePhone, this flag turns off login-flow handling: no token
     * parsing, and back simply closes the screen.
     */
    private boolean isFormMoney;
    //是否从设置页面进入
    private boolean isFromSetting;
    //json
    private String json;
    //是否是更换手机号
    private boolean replacePhone;
    //绑定手机号
    private String bindingMobileText;
    //绑定手机号记录
    private String recordMobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_binding);
        ButterKnife.bind(this);
        initIntent(getIntent());
        initUserData();
        // Skip replaces back only in the login flow. For example, json present and isFormMoney
        // false shows skip; coming from the money page shows back even when json is present.
        if (!TextUtils.isEmpty(json) && !isFormMoney) {
            findViewById(R.id.binding_skip).setVisibility(View.VISIBLE);
            findViewById(R.id.binding_back).setVisibility(View.GONE);
        } else {
            findViewById(R.id.binding_skip).setVisibility(View.GONE);
            findViewById(R.id.binding_back).setVisibility(View.VISIBLE);
        }
        // Replacement mode changes only the hint and the button text here; the request path is
        // chosen in mobileBind.
        if (replacePhone) {
            bindingMobile.setHint(R.string.binding_replace_mobile_hint);
            tvBinding.setText(R.string.binding_replace_mobile);
        }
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
                // recordMobile is the last number sent to the bind endpoint, so typing it again
                // reveals the captcha and any other text hides it. Before the first bind attempt
                // recordMobile is null, equals returns false, and the block stays hidden.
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
        // Reads from getIntent(), which is the same intent onCreate passes in.
        replacePhone = getIntent().getBooleanExtra("replacePhone", false);
        isFormMoney = intent.getBooleanExtra("isFormMoney", false);
        isFromSetting = intent.getBooleanExtra("isFromSetting", false);
    }

    /**
     * Runs only in the login flow. It parses json and, when code is 200, stores the uid and token
     * from data in UserData; any other code stores nothing.
     */
    private void initUserData() {
        if (isFormMoney || replacePhone || isFromSetting) {
            return;
        }
        JSONObject object = JSON.parseObject(json);
        if (object.getIntValue("code") == 200) {
            JSONObject data = object.getJSONObject("data");
            UserData.setUid(data.getLongValue("id"));
            UserData.setToken(data.getString("token"));
        }
    }


    @OnClick({R.id.binding_back, R.id.binding_get_code, R.id.binding_btn, R.id.binding_skip, R.id.tv_bind_login_tuxing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.binding_back:
                finish();
                break;
            case R.id.binding_get_code:
                // The code is requested only when the helper returns true for the phone field.
                if (AppUtils.isEmpty(this, bindingMobile)) {
                    getCode();
                }
                break;
            case R.id.binding_btn:
                // Binding needs all three to pass: a filled number, a filled code, and a number
                // accepted by AppUtils.isMobile.
                if (AppUtils.isEmpty(this, bindingMobile) && AppUtils.isEmpty(this, bindingCode) && AppUtils.isMobile(bindingMobile.getText().toString().trim())) {
                    mobileBind();
                }
                break;
            case R.id.binding_skip:
                skip();
                break;
            case R.id.tv_bind_login_tuxing:
                regainAuthCode();
                break;
        }
    }

    /**
     * Requests a fresh captcha by calling the bind endpoint with SMS code "0" and the current
     * captcha text. The error callback's string is loaded as the image. It reuses the number
     * stored by the last mobileBind call.
     */
    private void regainAuthCode() {
        String imgAuthCode = etBindLogintuxingEnumber.getText().toString();
        Https.getInstance().mobileBind(bindingMobileText, "0", imgAuthCode, new HttpsCallback.OnResponseErrorCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {

            }

            @Override
            public void onError(String entity) {
                enumberLayout.setVisibility(View.VISIBLE);
                ImageLoader.into(MobileBindingActivity.this, entity, tvBindLoginTuxing);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Hands the login response to the registered login listener, so login completes without
     * binding. It does nothing when json is empty or no listener is set, and it does not close the
     * screen itself.
     */
    private void skip() {
        if (!TextUtils.isEmpty(json) && OnLoginListener.getInstance() != null && OnLoginListener.getInstance().getOnListener() != null) {
            OnLoginListener.getInstance().getOnListener().onLogin(json);
        }
    }

    //获取验证码
    private void getCode() {
        showLoading("获取验证码");
        Https.getInstance().sendSmsCode(bindingMobile.getText().toString().trim(), new HttpsCallback.OnResponseCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {
                showCenterToast("验证码已发送");
                // On success, AuthCodeUtils runs a 60-second countdown on the get-code view.
                AuthCodeUtils.runTime(MobileBindingActivity.this, R.color.text_color_2, bindingGetCode, 60);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }

    //手机绑定
    private void mobileBind() {
        showLoading("提交请求");
        // Stored in a field because the callbacks and regainAuthCode read it later.
        bindingMobileText = bindingMobile.getText().toString().trim();
        String bindingCodeText = bindingCode.getText().toString().trim();
        if (replacePhone) {
            //更换手机号
            Https.getInstance().getMoblieUpdataData(bindingMobileText, bindingCodeText, new HttpsCallback.OnResponseCallback<Void>() {
                @Override
                public void onSucceed(Void entity) {
                    showLoading("提交请求");
                    // After a replacement the new number and the bound flag are saved locally,
                    // then the screen closes.
                    UserData.setMobileBind(true);
                    UserData.setMobile(bindingMobileText);
                    finish();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }
            });
        } else {
            //绑定手机号
            recordMobile = bindingMobileText;
            String imgAuthCode = etBindLogintuxingEnumber.getText().toString();
            Https.getInstance().mobileBind(bindingMobileText, bindingCodeText, imgAuthCode, new HttpsCallback.OnResponseErrorCallback<Void>() {
                @Override
                public void onSucceed(Void entity) {
                    showCenterToast("恭喜您成功绑定手机号");
                    // Entries from settings or money record the bind locally. Login-flow entries
                    // pass json to the login listener and then close.
                    if (isFromSetting || isFormMoney) {
                        UserData.setMobileBind(true);
                        UserData.setMobile(bindingMobileText);
                        finish();
                    } else {
                        skip();
                        finish();
                    }
                }

                @Override
                public void onError(String entity) {
                    // The error string is used as the captcha image source and the captcha block
                    // is revealed.
                    enumberLayout.setVisibility(View.VISIBLE);
                    ImageLoader.into(MobileBindingActivity.this, entity, tvBindLoginTuxing);
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }
            });
        }
    }

    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            if (what == 1013) {
                mobileBindResult(response.get());
            }
            if (what == 1008) {
                getCodeResult(response.get());
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            dismissLoading();
        }
    };

    private void getCodeResult(String json) {
        JSONObject object = JSON.parseObject(json);
        if (object.getIntValue("code") == 200) {
            showCenterToast("验证码已发送");
            AuthCodeUtils.runTime(this, R.color.text_color_2, bindingGetCode, 60);
        } else {
            showCenterToast(object.getString("message"));
        }
    }

    private void mobileBindResult(String json) {
        JSONObject object = JSON.parseObject(json);
        if (object.getIntValue("code") == 200) {
            showCenterToast("恭喜您成功绑定手机号");
            if (isFormMoney || replacePhone) {
                finish();
            }
            skip();
            finish();
        } else {
            Log.e("shojihao", object.getString("message"));
            showCenterToast(object.getString("message"));
        }
    }

    /**
     * In the login flow, back clears UserData (including the uid and token set in initUserData)
     * and opens password login. The other entry modes just close.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFormMoney || replacePhone || isFromSetting) {
                finish();
                return true;
            } else {
                UserData.clearData();
                ActivityLauncher.startPassWordLoginActivity(MobileBindingActivity.this);
                finish();
            }
        }
        return false;
    }
}
