/*
 * Screen that changes the login password or, when started with a non-empty isPayWd extra, sets the
 * payment password; both need an SMS code sent to the phone shown. initView reads the extras, and
 * pay mode retitles the screen and limits input to 6 digits. The complete button validates the
 * mobile, the code and the password, then calls initPayPass or changePassword; the timer button
 * requests a code and starts the countdown. checkMobile and checkPassword store the field values
 * in mobile and password, so they must run before the requests that send those fields.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.AuthCodeUtils;
import com.fennevel.base.ui.dialog.ContentDialog;

public class ChangePasswordActivity extends BarActivity {
    @BindView(R.id.et_change_ps_passsword)
    EditText changePs;
    @BindView(R.id.et_change_ps_message_number)
    EditText messageNumber;
    @BindView(R.id.iv_change_ps_openPs)
    ImageView changeOpenPs;
    @BindView(R.id.tv_change_ps_timer)
    TextView changeTimer;
    @BindView(R.id.tv_change_ps_complete)
    TextView changePsComplete;
    @BindView(R.id.tv_change_ps_phone)
    TextView changePsPhone;
    @BindView(R.id.tv_change_pass_title)
    TextView tvChangePassTitle;
    @BindView(R.id.tv_change_ps_back)
    TextView tvBack;

    private String authCode;
    private String phone;
    /**
     * mobile and password are filled just before a request, by checkMobile, checkPassword or the
     * pay branch. authCode comes from the code field.
     */
    private String mobile;
    private String password;
    /**
     * Its text is also spliced into the title and the success dialog, e.g. "修改" gives "修改支付密码" and
     * "密码修改成功!".
     */
    private String isPayWd;
    private String stringExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        isPayWd = intent.getStringExtra("isPayWd");
        initView();
    }

    private void initView() {
        AppUtils.initPasswordGone(changePs, changeOpenPs);
        // Without a phone extra the label keeps its layout text, and checkMobile validates
        // whatever that text is.
        if (!TextUtils.isEmpty(phone)) {
            changePsPhone.setText(phone);
        }   //判断是否是设置提现密码
        if (!TextUtils.isEmpty(isPayWd)){
            tvChangePassTitle.setText(isPayWd+"支付密码");

            changePs.setHint("请输入6位支付密码");
            // Digits-only input with a 6-character cap. The click handler rejects fewer than 6, so
            // a pay password is exactly 6 digits.
            changePs.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
            changePs.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

    @OnClick({R.id.tv_change_ps_complete, R.id.tv_change_ps_timer, R.id.tv_change_ps_back, R.id.iv_change_ps_openPs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_ps_complete:
                int length;
                // Pay mode skips checkPassword and checks only the trimmed length, after the
                // mobile and the code. For example "12345" shows the length toast and sends
                // nothing.
                if (!TextUtils.isEmpty(isPayWd)){
                    password = changePs.getText().toString().trim();
                    length = password.length();
                    if (checkMobile()) {
                        if (!TextUtils.isEmpty(messageNumber.getText())) {
                            authCode = messageNumber.getText().toString();
                            if(length<6) {showToast("密码长度为6位");return;}
                            initPayPass();
                        } else {
                            showToast("请输入验证码");
                        }
                    }


                }else {
                    // checkMobile runs first, so mobile is stored even when the password fails. If
                    // the mobile is invalid, && skips the password check entirely.
                    if (checkMobile() && checkPassword()) {
                        if (!TextUtils.isEmpty(messageNumber.getText())) {
                            authCode = messageNumber.getText().toString();
                            changePassword();
                        } else {
                            showToast("请输入验证码");
                        }
                    }

                }
                break;
            case R.id.tv_change_ps_timer:
                // A code is requested only for a valid mobile; checkMobile also stores the number
                // that gets sent.
                if (checkMobile()) {
                    getAuthCode();
                }
                break;
            case R.id.tv_change_ps_back:
                finish();
                break;
            default:
                break;
        }
    }

    /** 设置支付密码 */
        private void initPayPass(){
            // The local pay-password flag is set only when the user confirms the success dialog,
            // which then closes the screen. If the activity is finishing, no dialog appears and
            // the flag stays unset. Server errors show as a centred toast.
            showLoading("正在提交...");
            Https.getInstance().getMobileUpdataPayPass(mobile, password,authCode, new HttpsCallback.OnResponseErrorCallback<Void>() {
                @Override
                public void onSucceed(Void entity) {
                    if (!isFinishing()) {
                        final ContentDialog contentDialog = new ContentDialog(ChangePasswordActivity.this);
                        contentDialog.setContent("密码"+isPayWd+"成功!").show();
                        contentDialog.setAffirmContentColor(R.color.lanse);
                        contentDialog.setOnOneClickListener(new ContentDialog.OnOneClickListener() {
                            @Override
                            public void onAffirm() {
                                UserData.setPayPassWord(true);
                                finish();
                            }
                        });
                    }
                }
                @Override
                public void onError(String message) {
                    showCenterToast(message);

                }
                @Override
                public void onFinish() {
                    dismissLoading();
                }

            });

        }


    /** 更改密码 */
    private void changePassword() {
        showLoading("修改密码");
        // Closes right after the success toast. Unlike pay mode, no local flag is updated.
        Https.getInstance().changePassword(mobile, password, authCode, new HttpsCallback.OnResponseCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {
                showToast("修改密码成功!");
                finish();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }


    /** 获取验证码 */
    private void getAuthCode() {
        showLoading("正在获取验证码");
        Https.getInstance().sendSmsCode(mobile, new HttpsCallback.OnResponseCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {
                // The countdown on the timer view starts only after the server accepts the
                // request.
                AuthCodeUtils.runTime(ChangePasswordActivity.this, changeTimer);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }


    /**
     * 检测密码和手机号是否合法
     */
    private boolean checkPassword() {
        // Reads the text untrimmed, unlike the pay branch, which trims before checking.
        password = changePs.getText().toString();
        return AppUtils.isPassword(password);
    }

    private boolean checkMobile() {
        mobile = changePsPhone.getText().toString();
        return AppUtils.isMobile(mobile);
    }
}
