/*
 * Drives a password-reset screen where the user enters a mobile number, requests an SMS code, then
 * submits that code with a new password. Every click goes through onViewClicked, which runs the
 * check methods first. Those checks copy the inputs into the mobile, password and authCode fields
 * that the network calls later read, so a check must run before getAuthCode or changePassword.
 * Requests go through the Https singleton, and each callback hides the loading indicator in
 * onFinish. A successful reset opens the password login screen and closes this one.
 */
package com.dalrilia.mryan.quanminzhibo.a_login;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.AuthCodeUtils;

public class FindPassWordActivity extends BarActivity {
    @BindView(R.id.tv_fraget_ps_back)
    TextView tvFragetPsBack;
    @BindView(R.id.et_fraget_ps_phone)
    EditText etFragetPsPhone;
    @BindView(R.id.et_fraget_ps_message_number)
    EditText etFragetPsMessageNumber;
    @BindView(R.id.tv_fraget_ps_timer)
    TextView tvFragetPsTimer;
    @BindView(R.id.et_fraget_ps_passsword)
    EditText etFragetPsPasssword;
    @BindView(R.id.iv_fraget_ps_openPs)
    ImageView ivFragetPsOpenPs;
    @BindView(R.id.tv_fraget_ps_bt)
    TextView tvFragetPsBt;
    @BindView(R.id.ll_phone_mimi)
    LinearLayout llPhoneMimi;

    @BindView(R.id.tv_fraget_ps_phone)
    TextView tvFragetPsPhone;

    private boolean isSee = false;

    /**
     * Filled by checkMobile, checkPassword and the submit branch of onViewClicked; the request
     * methods read these fields rather than the views, so they send whatever was last checked.
     */
    private String mobile, password, authCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initData() {

    }


    private void initView() {
        // Moves the cursor to the end of any text already in the password box.
        etFragetPsPasssword.setSelection(etFragetPsPasssword.length());

        AppUtils.initPasswordGone(etFragetPsPasssword, ivFragetPsOpenPs);
    }


    /**
     * A single handler for all bound clicks, chosen by view id; the phone label case does nothing.
     */
    @OnClick({R.id.tv_fraget_ps_back, R.id.tv_fraget_ps_phone, R.id.tv_fraget_ps_timer, R.id.tv_fraget_ps_bt, R.id.ll_phone_mimi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fraget_ps_back:
                finish();
                break;
            case R.id.tv_fraget_ps_phone:
                break;
            case R.id.tv_fraget_ps_timer:
                // checkMobile stores the number in mobile as a side effect, and getAuthCode then
                // sends that value.
                if (checkMobile()) {
                    getAuthCode();
                }
                break;
            case R.id.tv_fraget_ps_bt:
                // Checks run in order: mobile, then password, then SMS code. Each check stores its
                // value, and the first failure stops the chain. Only an empty code shows a toast
                // here; a failed mobile or password check shows nothing from this method.
                if (checkMobile()) {
                    if (checkPassword()) {
                        if (!TextUtils.isEmpty(etFragetPsMessageNumber.getText())) {
                            authCode = etFragetPsMessageNumber.getText().toString();
                            changePassword();
                        } else {
                            showToast("请输入验证码");
                        }
                    }
                }
                break;
            case R.id.ll_phone_mimi:
                // Passes the result of getPermission() and the customer service number from string
                // resources to the call dialog.
                AppUtils.showCallPhoneDialog(this, getPermission(),getApplicationContext().getResources().getString(R.string.customer_service_phone));
                break;
        }
    }

    /**
     * Sends the stored mobile, password and authCode. On success it opens the password login
     * screen and finishes, so Back does not return here.
     */
    private void changePassword() {
        showLoading("修改密码");
        Https.getInstance().changePassword(mobile, password, authCode, new HttpsCallback.OnResponseCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {
                ActivityLauncher.startPassWordLoginActivity(FindPassWordActivity.this);
                finish();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private boolean checkPassword() {
        // The value is stored even when it fails AppUtils.isPassword, and the return value alone
        // decides whether the submit goes ahead.
        password = etFragetPsPasssword.getText().toString();
        return AppUtils.isPassword(password);
    }

    /**
     * Requests an SMS code for mobile; AuthCodeUtils.runTime starts on the timer label only in
     * onSucceed, so a failed request starts no countdown.
     */
    private void getAuthCode() {
        showLoading("正在获取验证码");
        Https.getInstance().sendSmsCode(mobile, new HttpsCallback.OnResponseCallback<Void>() {
            @Override
            public void onSucceed(Void entity) {
                AuthCodeUtils.runTime(FindPassWordActivity.this,tvFragetPsTimer);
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
        mobile = etFragetPsPhone.getText().toString();
        return AppUtils.isMobile(mobile);
    }


}
