/*
 * Lets the user withdraw an entered number of 民票 to the Alipay account passed in by the launching
 * screen. onCreate binds the views, reads the intent extras, then asks the server for the
 * withdrawal rate. afterTextChanged re-checks every edit of the amount against the balance, the
 * multiple-of-100 rule and a price range, and enables the submit button only when all checks pass.
 * Submitting posts to one of three endpoints chosen by free and ratio, and a reply with code 200
 * opens a dialog whose confirm closes the screen. The fields proportion, free, ratio, entity and
 * sum are shared by the rate callback, the validator and the submit.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalActivityBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RedHintDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;

public class AliPayWathdrawActivity extends BarActivity implements TextWatcher{
    @BindView(R.id.tv_alipay_number)
    TextView tvAlipayNumber;
    @BindView(R.id.et_mp_alipay_number)
    EditText etMpAlipayNumber;
    @BindView(R.id.tv_money_alipay)
    TextView tvMoneyAlipay;
    @BindView(R.id.et_content_bz)
    EditText etContentBz;
    @BindView(R.id.tv_atonece_withdraw)
    TextView tvAtOneWithdraw;
    /**
     * Rate string read by afterTextChanged. It stays "1" until the rate request succeeds, so on
     * the normal path an amount entered before then prices to 0, because (1 - 1) is zero.
     */
    private String proportion = "1";
    private String isCard;
    private String mMpAlipayNumber;
    /**
     * Ticket balance that caps the amount. A value of 0 from the intent is replaced from UserData
     * on the first non-blank edit.
     */
    private long sum;
    /**
     * Rate from the "bl" extra. When non-zero it overrides the server rate, selects the
     * store-relation endpoint and selects the lower minimum price.
     */
    private float free;
    private double sumM2Z;
    private float price;
    /**
     * Whole-ticket cap taken from the activity entity. -1 means there is no entity; any other
     * value replaces sum during validation.
     */
    private int activityTicket = -1;
    private String name;
    /**
     * Set only by the rate callback when free is 0 and entity exists. A non-null ratio switches
     * both the price formula and the submit endpoint to the activity ones.
     */
    private String ratio;
    /**
     * Handed to RedHintDialog. It becomes true only on the activity path of the rate callback.
     */
    private boolean isShow = false;
    private WithdrawalActivityBean entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay_wathdraw);
        ButterKnife.bind(this);
        initIntentData(getIntent());
        initView();
        initData();
    }

    private void initData() {
        getProportion();
    }

    private void getProportion() {
        //获得提现汇率
        Https.getInstance().withdrawalsProportion(new HttpsCallback.OnResponseCallback<String>() {
            // The server rate is stored first and then overridden. A non-zero free replaces it, or
            // for an activity the entity's ratio is divided by 100; for example, a ratio of 70
            // gives proportion "0.7" and sets isShow.
            @Override
            public void onSucceed(String data) {
                proportion = data;
                if (free != 0) {
                    proportion = String.valueOf(free);
                    isShow = false;
                } else if (entity != null) {
                    isShow = true;
                    //获得自己的比例和钱数
                    ratio = String.valueOf(entity.getRatio());
                    float v = Float.valueOf(ratio) / 100;
                    proportion = String.valueOf(v);
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initView() {
        // Every edit of the amount field re-runs the validation in afterTextChanged.
        etMpAlipayNumber.addTextChangedListener(this);
        if (TextUtils.isEmpty(isCard)) {
            showToast("信息可获取失败,请稍后重试!");
            finish();
        } else {
            tvAlipayNumber.setText(isCard);
        }
        if (entity != null) {
            // The entity's active ticket amount is truncated toward zero before parsing, so 3500.9
            // becomes 3500, and that value becomes the cap used in place of sum.
            activityTicket = Integer.valueOf(String.valueOf(entity.getActiveTicket().setScale(0, BigDecimal.ROUND_DOWN)));
        }
    }

    /**
     * Missing numeric extras default to 0; missing strings and a missing entity come back as null.
     */
    private void initIntentData(Intent intent) {
        // 提现姓名
        name = intent.getStringExtra("name");
        // 账号
        isCard = intent.getStringExtra("isCard");
        // 民票
        sum = intent.getLongExtra("mp", 0);
        // 比例
        free = intent.getFloatExtra("bl", 0);
        // 活动提现信息
        entity = (WithdrawalActivityBean) intent.getSerializableExtra("entity");
    }

    @OnClick({R.id.earning_back, R.id.tv_atonece_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.earning_back:
                finish();
                break;
            case R.id.tv_atonece_withdraw:
                // The button is disabled before the request so that repeated taps cannot submit
                // twice. A later edit of the amount that passes validation enables it again.
                tvAtOneWithdraw.setEnabled(false);
                initPayPS();
                break;
        }
    }

    private void initToChangePs(int type) {
        tvAtOneWithdraw.setEnabled(true);
        if (TextUtils.isEmpty(UserData.getMobile())) {
            showToast("电话号码获取错误");
        } else {
            String isPayWd;
            if (type == 1) {
                isPayWd = "设置";
            } else {
                isPayWd = "修改";
            }
            ActivityLauncher.startChangePasswordActivity(this, UserData.getMobile(), isPayWd);
        }
    }

    private void initPayPS() {
        showLoading("正在提交数据...");
        commitData("123456");

    }

    /**
     * Both branches send the same fields (amount, name, trimmed remark, "支付宝", account and the
     * rest) and differ only in endpoint. A non-zero free uses the store-relation URL; otherwise
     * ratio picks the activity URL or the normal one. Each reply goes to detailsData, and onFinish
     * dismisses the loading dialog shown by initPayPS.
     */
    private void commitData(String pass) {
        if (free != 0) {
            Https.getInstance().withdrawals(NewUrl.RETAIL_STORE_RELATION_WITHDRAW,
                    mMpAlipayNumber, name, etContentBz.getText().toString().trim(),
                    "支付宝",
                    isCard, 2, "无", "", "",
                    pass,
                    new HttpsCallback.OnResponseCallback<String>() {
                        @Override
                        public void onSucceed(String entity) {
                            detailsData(entity);
                        }

                        @Override
                        public void onFinish() {
                            dismissLoading();
                        }
                    });
        } else {
            // ratio is non-empty only after the rate callback took the activity path, so a submit
            // made before the rate arrives uses the normal URL.
            String url;
            if (!TextUtils.isEmpty(ratio)) {
                //活动时使用
                url = NewUrl.GET_AVTIVITY_WITHDRAWALS;
            } else {
                //正常提现
                url = NewUrl.WITHDRAW;
            }
            Https.getInstance()
                    .withdrawals(url,
                            mMpAlipayNumber,
                            name,
                            etContentBz.getText().toString().trim(),
                            "支付宝", isCard,
                            2, "无", "", "",
                            pass,
                            new HttpsCallback.OnResponseCallback<String>() {
                                @Override
                                public void onSucceed(String entity) {
                                    detailsData(entity);
                                }

                                @Override
                                public void onFinish() {
                                    dismissLoading();
                                }
                            });
        }
    }


    /**
     * The reply is parsed as JSON. Code 200 opens the success dialog; any other code shows the
     * server's message field as a toast.
     */
    private void detailsData(String entity) {
        JSONObject object = JSON.parseObject(entity);
        if (object.getIntValue("code") == 200) {
            showWithdrawDialog();
        } else {
            showToast(object.getString("message"));
        }
    }

    OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            detailsData(response.get());
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            super.onFailed(what, response);
            JSONObject object = JSON.parseObject(response.get());
            showToast(object.getString("message"));
        }

        @Override
        public void onFinish(int what) {
            super.onFinish(what);
            dismissLoading();
        }
    };

    private void showWithdrawDialog() {
        // isShow is passed through exactly as the rate callback left it, and confirming the dialog
        // finishes this screen.
        RedHintDialog mRedHintDialog = new RedHintDialog(this, isShow);
        mRedHintDialog.show();
        mRedHintDialog.setOnSureClickListener(new RedHintDialog.OnSureClickListener() {
            @Override
            public void sureClick() {
                finish();
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Checks run in order, and the first failure disables the button and shows its message: amount
     * above the cap, amount not a multiple of 100, price above 20000, then price below the
     * minimum. The cap is sum, which is refilled from UserData when 0 and replaced by
     * activityTicket when that is set. Price is amount × proportion / 10 for an activity and
     * amount × (1 − proportion) / 10 otherwise. For example, with proportion 0.3 an amount of 3000
     * gives 3000 × 0.7 / 10 = 210, which just meets the 210 minimum used when free is 0.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //是否为空
        if (!empty()) {
            mMpAlipayNumber = etMpAlipayNumber.getText().toString().trim();
            if (TextUtils.isEmpty(mMpAlipayNumber)) {
                isClick(tvAtOneWithdraw, false);
            } else {
                if (sum == 0) {
                    sum = UserData.getTicket().longValue();
                }
                if (activityTicket != -1) {
                    sum = activityTicket;
                }
                if (Long.valueOf(mMpAlipayNumber) > sum) {
                    isClick(tvAtOneWithdraw, false);
                    tvMoneyAlipay.setText("民票不足!");
                } else {
                    //判断是否为100倍数
                    if (Long.valueOf(mMpAlipayNumber) % 100 != 0) {
                        isClick(tvAtOneWithdraw, false);
                        tvMoneyAlipay.setText("输入的民票数为100的倍数");
                    } else {
                        if (entity != null && ratio != null) {
                            price = Float.valueOf(mMpAlipayNumber) * Float.valueOf(proportion) / 10f;
                        } else {
                            price = Float.valueOf(mMpAlipayNumber) * (1 - Float.valueOf(proportion)) / 10f;
                        }
                        if (price > 20000) {
                            isClick(tvAtOneWithdraw, false);
                            tvMoneyAlipay.setText("最多可提现20000元!");
                        } else {
                            //检查最低提现金额
                            if (free == 0) {
                                if (price < 210) {
                                    tvMoneyAlipay.setText("最小提现民票为3000");
                                    isClick(tvAtOneWithdraw, false);
                                    return;
                                }
                            } else {
                                if (price < 13.5) {
                                    tvMoneyAlipay.setText("最小提现民票为300");
                                    isClick(tvAtOneWithdraw, false);
                                    return;
                                }
                            }
                            //显示可提现金额
                            tvMoneyAlipay.setText(price + "元");
                            isClick(tvAtOneWithdraw, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 输入是否为空,并据此设置按钮是否可以点击
     */
    private boolean empty() {
        boolean isEmpty = true;
        if (etMpAlipayNumber.getText().toString().trim().equals("")) {
            isClick(tvAtOneWithdraw, false);
        } else {
            isClick(tvAtOneWithdraw, true);
            isEmpty = false;
        }

        return isEmpty;
    }

    /**
     * Keeps the enabled state and the background in step: button_start_live when enabled,
     * bg_button_not_click when disabled.
     */
    private void isClick(TextView textView, boolean isClick) {
        if (isClick) {
            textView.setEnabled(true);
            textView.setBackground(getResources().getDrawable(R.drawable.button_start_live));
        } else {
            textView.setEnabled(false);
            textView.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
        }
    }
}
