/*
 * Verifies a phone number by SMS code before moving on to the next binding screen. The intent flag
 * "phoneBind" chooses between an editable number field and one filled with the stored mobile and
 * made non-focusable. Tapping the timer view requests a code and starts a 60-second countdown on
 * that view. Tapping submit sends the number and code to checkSms, and a true result opens the
 * next binding screen and closes this one. Each request shows a loading dialog that its onFinish
 * dismisses.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.AuthCodeUtils;

public class PhoneBindingActivity extends BarActivity {
    @BindView(R.id.phone_bind_title)
    TextView bindTitle;
    @BindView(R.id.et_phone_bind_phone)
    EditText bindPhone;
    @BindView(R.id.tv_phone_bind_timer)
    TextView codeTimer;
    @BindView(R.id.et_phone_bind_code)
    EditText bindCode;
    @BindView(R.id.phone_bind_submit)
    TextView bindSubmit;
    /**
     * Set from the intent extra "phoneBind"; it defaults to false, which selects the pre-filled,
     * non-editable mode.
     */
    private boolean isFromBind;
    /**
     * Number read by the most recent checkMobile call; submit passes this value to mobileBind.
     */
    private String mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        isFromBind = getIntent().getBooleanExtra("phoneBind", false);
        if (isFromBind) {
            bindTitle.setText("绑定手机号");
            bindPhone.setFocusable(true);
        } else {
            bindTitle.setText("输入原手机号");
            // Shows the stored number and turns off focus, so the user can only confirm it and not
            // type a different one.
            bindPhone.setText(UserData.getMobile());
            bindPhone.setFocusable(false);
        }
    }

    @OnClick({R.id.phone_bind_back, R.id.phone_bind_submit, R.id.tv_phone_bind_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_bind_back:
                finish();
                break;
            case R.id.phone_bind_submit:
                // Both checks must return true; checkMobile runs first and refreshes mobile, so
                // the number sent is the one just checked.
                if (checkMobile() && AppUtils.isEmpty(this, bindCode)) mobileBind(mobile, bindCode.getText().toString().trim());
                break;
            case R.id.tv_phone_bind_timer:
                // getCode reads the field again and trims it, while checkMobile checked the
                // untrimmed text.
                if (checkMobile() && AppUtils.isEmpty(this, bindPhone)) getCode();
                break;
        }
    }

    private boolean checkMobile() {
        // The text is not trimmed, so surrounding spaces reach AppUtils.isMobile as typed.
        mobile = bindPhone.getText().toString();
        return AppUtils.isMobile(mobile);
    }

    private void mobileBind(String mobile, String code) {
        showLoading("提交请求");
        Https.getInstance().checkSms(mobile, code, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                // Only a true result advances; any other result just dismisses the loading dialog
                // in onFinish.
                if (entity) {
                    showCenterToast("验证成功!");
                    ActivityLauncher.startMobileBindingActivity2(PhoneBindingActivity.this, true);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void getCode() {
        showLoading("获取验证码");
        Https.getInstance().sendSmsCode(bindPhone.getText().toString().trim(), new HttpsCallback.OnResponseCallback<Void>() {

            @Override
            public void onSucceed(Void entity) {
                showCenterToast("验证码已发送");
                // Runs the 60-second countdown on the same view that was tapped to request the
                // code.
                AuthCodeUtils.runTime(PhoneBindingActivity.this, R.color.text_color_2, codeTimer, 60);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
}
