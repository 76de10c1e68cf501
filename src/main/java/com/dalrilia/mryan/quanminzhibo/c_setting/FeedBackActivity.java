/*
 * Collects a feedback category and a problem description, then submits them to the server. The
 * user first taps one of six category views; problemType highlights the tapped view and records
 * its code in type. A submit tap runs three checks in order (sensitive words, a chosen category, a
 * filled description) before submitFeedback sends the type and the trimmed text through Https.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.EditTextViewUtils;
import com.netease.nim.uikit.session.fragment.SensitivewordFilter;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BarActivity {
    /**
     * Description field; its trimmed text is checked by the filter and is also what gets sent.
     */
    @BindView(R.id.problem_et)
    EditText problemEt;
    //问题类型
    private TextView problemType;
    //反馈类型
    private int type;
    private SensitivewordFilter sensitivewordFilter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        EditTextViewUtils.EditTextViewListener(this,problemEt);
    }
    @OnClick({R.id.problem_back, R.id.problem_submit, R.id.problem_type1, R.id.problem_type2, R.id.problem_type3, R.id.problem_type4, R.id.problem_type5, R.id.problem_type6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.problem_back:
                finish();
                break;
            case R.id.problem_submit:
                // A new filter is built with this context on every submit tap.
                sensitivewordFilter = new SensitivewordFilter(this);
                // The sensitive-word check runs first, so blocked text shows its toast even when
                // no category is chosen.
                if (sensitivewordFilter.isContaintWord(problemEt.getText().toString().trim())){
                    showToast("反馈内容中含有敏感词~");
                }else {
                    if(type==0){
                        showToast("请选择类型");
                    }else{
                        // The helper gets the empty-description prompt, and submission goes ahead
                        // only when it returns true.
                        if(AppUtils.isEmpty(this,problemEt,"请输入问题的描述")){
                            submitFeedback();
                        }
                    }
                }

                break;
            // Each category view maps to a fixed code; for example, tapping problem_type3 calls
            // problemType with 3.
            case R.id.problem_type1:
                problemType((TextView) view,1);
                break;
            case R.id.problem_type2:
                problemType((TextView) view,2);
                break;
            case R.id.problem_type3:
                problemType((TextView) view,3);
                break;
            case R.id.problem_type4:
                problemType((TextView) view,4);
                break;
            case R.id.problem_type5:
                problemType((TextView) view,5);
                break;
            case R.id.problem_type6:
                problemType((TextView) view,6);
                break;
        }
    }

    /**
     * 提交意见反馈
     */
    private void submitFeedback() {
        // The loading dialog is dismissed in both onSucceed and onFinish, so it closes whichever
        // callback runs.
        showLoading("提交中");
        Https.getInstance().feedBackCreate(type, problemEt.getText().toString().trim(), new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                dismissLoading();
                // The server's success string becomes the toast text, and the screen stays open.
                showCenterToast(entity);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * The reset branch runs only when the tapped view differs from the stored one, so tapping the
     * same view again keeps it selected. Example: tap type2 and then type5; type2 goes back to
     * bg_pay_wx and text_color_1, type5 is highlighted, and type becomes 5.
     */
    public void problemType(TextView problemTv,int type){
        problemTv.setBackgroundResource(R.drawable.bg_pay_yx);
        problemTv.setTextColor(ContextCompat.getColor(this, R.color.text_color_6));
        this.type=type;
        if(problemType!=problemTv){
            if(problemType!=null){
                problemType.setBackgroundResource(R.drawable.bg_pay_wx);
                problemType.setTextColor(ContextCompat.getColor(this, R.color.text_color_1));
            }
            problemType=problemTv;
        }
    }
    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            if (what == 1012) {
                JSONObject object = JSON.parseObject(response.get());
                if (object.getIntValue("code") == 200) {
                    showCenterToast("您的意见已成功提交");
                    finish();
                } else {
                    showCenterToast(object.getString("message"));
                }
            }
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
        }
    };
}
