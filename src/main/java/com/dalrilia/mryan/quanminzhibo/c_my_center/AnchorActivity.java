/*
 * Collects an applicant's name, ID number, mobile number, SMS code and age, plus front and back
 * ID-card image URLs returned by the ID-card screen, and submits them for identity verification.
 * Clicks route through onViewClicked: the code button sends an SMS request, and the submit button
 * runs a chain of field checks before calling startAuth. Both requests share one listener, which
 * tells them apart by the what codes 1008 and 1018 and parses the JSON reply. On code 200 it acts
 * on success; otherwise it toasts the server's message. The image URLs arrive only through
 * onActivityResult for request 10001.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.e_dialog.AgeDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Url;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.AuthCodeUtils;
import com.yanzhenjie.nohttp.rest.Response;

public class AnchorActivity extends BarActivity {


    /**
     * These views are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.anchor_name)
    EditText anchorName;
    @BindView(R.id.anchor_id_card)
    EditText anchorIdCard;
    @BindView(R.id.anchor_mobile)
    EditText anchorMobile;
    @BindView(R.id.anchor_get_code)
    TextView anchorGetCode;
    @BindView(R.id.anchor_code)
    EditText anchorCode;
    @BindView(R.id.anchor_age)
    TextView anchorAge;
    @BindView(R.id.anchor_sex)
    RadioGroup anchorSex;


    private Intent intent;
    /**
     * Set only from the 10001 result, so they stay null until the ID-card screen returns data; the
     * submit chain checks both before startAuth.
     */
    private String idCardFront, idCardBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor);
        // Binding must come before initView, because initView uses the bound anchorSex.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        anchorSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            }
        });
    }

    @OnClick({R.id.anchor_get_code, R.id.action_upload, R.id.anchor_submit, R.id.anchor_age, R.id.anchor_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.anchor_get_code:
                // getCode runs only when AppUtils.isEmpty returns true for the mobile field.
                if (AppUtils.isEmpty(this, anchorMobile)) {
                    getCode();
                }
                break;
            case R.id.action_upload:
                // The request code 10001 must match the check in onActivityResult, or the returned
                // URLs are dropped.
                ActivityLauncher.startIdCardActivity(this, 10001);
                break;
            case R.id.anchor_age:
                showAgePicker();
                break;

            case R.id.anchor_submit:
                // The checks run in order: age, the four text fields, the front URL, then the back
                // URL. Each later check is reached only when the earlier one returns true, so
                // startAuth runs only when all four pass.
                if (AppUtils.isEmpty(this, anchorAge)) {
                    if (AppUtils.isEmpty(this, anchorIdCard, anchorMobile, anchorCode, anchorName)) {
                        if (AppUtils.isEmpty(this, idCardFront, "请上传身份证附件")) {
                            if (AppUtils.isEmpty(this, idCardBack, "请上传身份证附件")) {
                                startAuth();
                            }
                        }
                    }
                }
                break;

        }
    }

    private void getCode() {
        // The what code 1008 makes the shared listener send this reply to getCodeResult.
        Http http = new Http(NewUrl.SMS_SEND);
        http.put("mobile", anchorMobile)
                .start(1008, listener);
    }


    private void startAuth() {
        // This loading dialog is dismissed in the listener's onFinish once the request completes.
        showLoading("提交资料");
        Http http = new Http(Url.USER_AUTHENTICATION);
        http.setToken()
                .put("real_name", anchorName)
                .put("id_card", anchorIdCard)
                .put("pic_id_front", idCardFront)
                .put("pic_id_back", idCardBack)
                .start(1018, listener);
    }


    /**
     * One listener serves both requests. It sends what 1018 to authResult and what 1008 to
     * getCodeResult, and onFinish dismisses loading for either.
     */
    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            if (what == 1018) {
                System.out.println("实名认证 - " + response.get());
                authResult(response.get());
            }
            if (what == 1008) {
                System.out.println("获取验证码 - " + response.get());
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
        // Only code 200 counts as success; any other code shows the server's message field.
        if (object.getIntValue("code") == 200) {
            showCenterToast("验证码发送成功");
            // Starts a countdown on the get-code button so the user sees the code was sent.
            AuthCodeUtils.runTime(this, R.color.text_color_2, anchorGetCode, 6000);
        } else {
            showToast(object.getString("message"));
        }
    }

    private void authResult(String json) {
        JSONObject object = JSON.parseObject(json);
        if (object.getIntValue("code") == 200) {
            showCenterToast("提交成功，请等待审核");
            // Closing on success returns the user to the previous screen.
            finish();
        } else {
            showToast(object.getString("message"));
        }
    }


    private void showAgePicker() {
        final AgeDialog ageDialog = new AgeDialog(this);
        ageDialog.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                // The picked number is shown with 岁 appended; for example, 25 becomes "25岁".
                anchorAge.setText(item.intValue() + "岁");
            }
        });
        ageDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any returned data for 10001 overwrites both URLs. A
        // missing extra reads back as null.
        if (requestCode == 10001 && data != null) {
            idCardFront = data.getStringExtra("front_url");
            idCardBack = data.getStringExtra("back_url");
        }
    }
}
