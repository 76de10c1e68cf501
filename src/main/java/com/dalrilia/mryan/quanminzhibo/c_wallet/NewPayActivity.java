/*
 * A recharge screen where the user picks a preset yuan amount or types a diamond count, then pays
 * through WeChat Pay or Alipay. The chosen amount lives in the money field: selectSum fills it for
 * a preset tile, and the custom field's text watcher fills it from the diamond ratio. On submit,
 * selectPayType checks money and opens PayDialog. The chosen path asks Https.payMoney for an order
 * and hands the server's reply to the Alipay SDK on a worker thread or to the WeChat SDK. Alipay
 * results come back through mHandler, while WeChat results are read from App in onResume.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.WXPayBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.PayDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.rest.Response;

import java.math.BigDecimal;
import java.util.Map;

public class NewPayActivity extends BarActivity {

    @BindView(R.id.pay_30)
    TextView pay30;
    @BindView(R.id.pay_30_layout)
    LinearLayout pay30Layout;
    @BindView(R.id.pay_98)
    TextView pay98;
    @BindView(R.id.pay_98_layout)
    LinearLayout pay98Layout;
    @BindView(R.id.pay_298)
    TextView pay298;
    @BindView(R.id.pay_298_layout)
    LinearLayout pay298Layout;
    @BindView(R.id.pay_998)
    TextView pay998;
    @BindView(R.id.pay_998_layout)
    LinearLayout pay998Layout;
    @BindView(R.id.pay_2998)
    TextView pay2998;
    @BindView(R.id.pay_2998_layout)
    LinearLayout pay2998Layout;
    @BindView(R.id.pay_6_layout)
    LinearLayout pay6Layout;
    @BindView(R.id.pay_else)
    EditText payElse;
    @BindView(R.id.pay_et_layout)
    LinearLayout payEtLayout;
    @BindView(R.id.pay_60)
    TextView pay60;
    @BindView(R.id.pay_6)
    TextView pay6;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.pay_300)
    TextView pay300;
    @BindView(R.id.pay_980)
    TextView pay980;
    @BindView(R.id.pay_2980)
    TextView pay2980;
    @BindView(R.id.pay_9980)
    TextView pay9980;
    @BindView(R.id.pay_29980)
    TextView pay29980;
    @BindView(R.id.pay_sum)
    TextView paySum;

    /**
     * Recharge options passed in by the launching screen; null when the intent carries no "entity"
     * extra.
     */
    private RechangeActivityBean entity;
    /**
     * Yuan amount sent to the server as a string; an empty string means nothing is selected yet.
     */
    private String money;
    /**
     * Diamonds per ten yuan, so ratio 100 means 6 yuan buys 60 diamonds; it stays 0 when no entity
     * was passed.
     */
    private int ratio;
    /**
     * The highlighted tile's layout, amount text and diamond text, saved so defaultState can undo
     * the highlight; the three are always set together.
     */
    private LinearLayout selectLayout;
    private TextView selectMoney;
    private TextView selectBZ;

    private InputMethodManager mInputMethodManager;
    private IWXAPI wxAPI;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so the
     * Alipay result posted from the background pay thread is handled there, where the toasts can
     * run.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            System.out.println("支付宝返回码 - " + resultStatus);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                showToast("支付成功");
                // Refreshes the cached user data after a successful payment; null means no
                // callback, so the balance label is not updated here.
                UserData.initUserData(null);
            } else {
                showToast("支付失败");
            }
        }
    };

    /**
     * Routes replies by request code: 1036 carries an Alipay order string and 1058 carries WeChat
     * pay parameters, each acted on only when the body's code is 200.
     */
    private OnHttpResultListener listener = new OnHttpResultListener() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            super.onSucceed(what, response);
            JSONObject object = JSON.parseObject(response.get());
            System.out.println("支付 - " + response.get());
            if (what == 1036) {
                if (object.getIntValue("code") == 200) {
                    startAlipay(object.getString("data"));
                }
            }
            if (what == 1058) {
                if (object.getIntValue("code") == 200) {
                    WXPayBean bean = JSON.parseObject(object.getString("data"), WXPayBean.class);
                    startWechatPay(bean);
                }
            }
        }

        @Override
        public void onFinish(int what) {
            // Runs whether the request succeeded or not, so the loading indicator never stays up.
            dismissLoading();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_new);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because it writes into the bound diamond labels.
        getIntentData(getIntent());
        // Preselects the 6-yuan tile through the click handler, so money starts as "6" and submit
        // works without a tap.
        pay6Layout.performClick();
        // Fetched before initPayEditText registers the focus listener that uses it.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initPayEditText();
        paySum.setText(String.valueOf(UserData.getDiamond().longValue()));
    }

    private void getIntentData(Intent intent) {
        entity = (RechangeActivityBean) intent.getSerializableExtra("entity");
        if (entity != null) {
            // The ratio string must parse as an integer. Each label is ratio × (amount × 10) / 100
            // in integer arithmetic, so ratio 150 gives 150 × 60 / 100 = 90 diamonds for 6 yuan.
            ratio = Integer.valueOf(entity.getRatio());
            pay60.setText(ratio * 60 / 100 + "钻石");
            pay300.setText(ratio * 300 / 100 + "钻石");
            pay980.setText(ratio * 980 / 100 + "钻石");
            pay2980.setText(ratio * 2980 / 100 + "钻石");
            pay9980.setText(ratio * 9980 / 100 + "钻石");
            pay29980.setText(ratio * 29980 / 100 + "钻石");
        }
    }

    private void initPayEditText() {
        payElse.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus means the user chose a custom amount. The preset highlight is
                // removed and money is cleared until digits are typed.
                if (hasFocus) {
                    defaultState();
                    money = "";
                    payEtLayout.setBackgroundResource(R.drawable.bg_pay_select);
                    payElse.setHintTextColor(ContextCompat.getColor(NewPayActivity.this, R.color.pay_line));
                    mInputMethodManager.showSoftInput(payElse, InputMethodManager.SHOW_FORCED);
                } else {
                    // Losing focus empties the field. That fires afterTextChanged with empty text,
                    // but the field no longer has focus, so a preset amount just set by selectSum
                    // is kept.
                    payElse.setText("");
                    payElse.setHintTextColor(ContextCompat.getColor(NewPayActivity.this, R.color.text_color_2));
                    payEtLayout.setBackgroundResource(R.drawable.bg_pay_unselect);
                    if (mInputMethodManager.isActive()) {
                        mInputMethodManager.hideSoftInputFromWindow(payElse.getWindowToken(), 0);
                    }
                }
            }
        });
        payElse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The focus check stops a cleared field from wiping a preset amount. An empty
                // field that still has focus really does mean no amount.
                if (TextUtils.isEmpty(s)) {
                    payMoney.setVisibility(View.GONE);
                    if (payElse.hasFocus()) {
                        money = "";
                    }
                } else if (ratio / 10 == 0) {
                    payMoney.setVisibility(View.GONE);
                    money = "";
                } else {
                    // The typed text is read as a whole number of diamonds. It is divided by ratio
                    // / 10 diamonds per yuan and rounded up to two decimals: with ratio 30 and
                    // input 7, 7 / 3 = 2.333… gives 2.34.
                    BigDecimal sum = new BigDecimal(Integer.parseInt(s.toString()));
                    BigDecimal unit = new BigDecimal(ratio / 10);
                    // ROUND_UP rounds away from zero, so the charged yuan is never less than the
                    // exact quotient.
                    BigDecimal result = sum.divide(unit, 2, BigDecimal.ROUND_UP);
                    payMoney.setVisibility(View.VISIBLE);
                    payMoney.setText("¥ " + result.toString());
                    money = result.toString();
                }
            }
        });
    }


    /**
     * One handler for all tappable views, keyed by view id.
     */
    @OnClick({R.id.pay_tmall, R.id.pay_recharge_record, R.id.pay_back, R.id.pay_6_layout, R.id.pay_30_layout, R.id.pay_98_layout, R.id.pay_298_layout, R.id.pay_998_layout, R.id.pay_2998_layout, R.id.pay_else, R.id.pay_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_back:
                finish();
                break;
            case R.id.pay_recharge_record:
                ActivityLauncher.startRechargeRecordActivity(this, "pay");
                break;
            // Each preset tile sends its yuan value, which selectSum stores in money and uses to
            // pick which views to highlight.
            case R.id.pay_6_layout:
                selectSum(6);
                break;
            case R.id.pay_30_layout:
                selectSum(30);
                break;
            case R.id.pay_98_layout:
                selectSum(98);
                break;
            case R.id.pay_298_layout:
                selectSum(298);
                break;
            case R.id.pay_998_layout:
                selectSum(998);
                break;
            case R.id.pay_2998_layout:
                selectSum(2998);
                break;
            case R.id.pay_tmall:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Opens the URL in whatever app handles ACTION_VIEW for it, usually a browser.
                Uri content_url = Uri.parse("https://www.tmall.com/");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.pay_else:
                // selectSum turns focusability off, so it must be turned back on before
                // requestFocus can succeed. Gaining focus then runs the focus listener's
                // custom-amount branch.
                payElse.setFocusable(true);
                payElse.setFocusableInTouchMode(true);
                payElse.requestFocus();
                payElse.findFocus();
                break;
            case R.id.pay_submit:
                selectPayType();
                break;
        }
    }

    private void selectPayType() {
        // The check compares the exact string "0", the value an empty preset or typed field would
        // never produce here.
        if (TextUtils.isEmpty(money)) {
            showDialog("请选择要充值的金额哦！");
        } else if (money.equals("0")) {
            showDialog("请输入有效的充值金额！");
        } else {
            PayDialog mPayDialog = new PayDialog(this, 1, 2);
            mPayDialog.setOnPayTypeListener(new PayDialog.OnPayTypeListener() {
                @Override
                public void onPayType(int type) {
                    // Dialog type 1 maps to WeChat with server payType 4, and type 2 maps to
                    // Alipay with payType 3. Other values do nothing.
                    switch (type) {
                        case 1:
                            getRechargeByWxpay(4);
                            break;
                        case 2:
                            alipayRequest(3);
                            break;
                    }
                }
            });
            mPayDialog.show();
        }
    }

    private void alipayRequest(int payType) {
        showToast("生成订单");
        // Both pay methods call the same endpoint and differ only in payType, which getCallback
        // also uses to read the reply.
        Https.getInstance().payMoney(money, payType, getCallback(payType));
    }

    private void getRechargeByWxpay(int payType){
        showToast("生成订单");
        Https.getInstance().payMoney(money, payType, getCallback(payType));
    }

    /**
     * The reply body's meaning depends on payType: for 3 it is an Alipay order string, and for any
     * other value it is JSON for WXPayBean. Every outcome dismisses the loading indicator.
     */
    @NonNull
    private HttpsCallback.OnResponseErrorCallback<String> getCallback(final int payType) {
        return new HttpsCallback.OnResponseErrorCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                dismissLoading();
                if (payType == 3) {
                    startAlipay(entity);
                }else{
                    WXPayBean bean = JSON.parseObject(entity, WXPayBean.class);
                    startWechatPay(bean);
                }
            }

            @Override
            public void onError(String error) {
                dismissLoading();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        };
    }


    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
     * posted to mHandler as msg.obj.
     */
    private void startAlipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(NewPayActivity.this);
                // The second argument asks the SDK to show its loading UI during payment.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /** 发起微信支付 */
    private void startWechatPay(WXPayBean wxPayInfo) {
        // A null bean, for example from JSON that did not parse into fields, sends nothing.
        if (null != wxPayInfo) {
            wxAPI = WXAPIFactory.createWXAPI(getApplicationContext(), wxPayInfo.getAppId());
            wxAPI.registerApp("WX_APP_ID_PLACEHOLDER");

            // The fields are copied from the server's prepay reply into the SDK request unchanged.
            // The sign is computed by the server, so none of them should be altered here.
            PayReq request = new PayReq();
            request.appId = wxPayInfo.getAppId();
            request.partnerId = wxPayInfo.getPartnerId();
            request.prepayId = wxPayInfo.getPrepayId();
            request.packageValue = wxPayInfo.getPackageValue();
            request.nonceStr = wxPayInfo.getNonceStr();
            request.timeStamp = wxPayInfo.getTimestamp();
            request.sign = wxPayInfo.getSign();
            wxAPI.sendReq(request);
        }
    }

    /**
     * Sets money before dropping focus from the custom field. The focus-loss path then clears the
     * typed text without erasing this amount, as it checks hasFocus.
     */
    private void selectSum(int i) {
        money = String.valueOf(i);
        payElse.setFocusable(false);
        // Clears the old tile's highlight before applying the new one, so only one tile ever looks
        // selected.
        defaultState();
        switch (i) {
            case 6:
                pay6Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay6.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay6.setBackgroundResource(R.drawable.bg_pay_text);
                pay60.setTextColor(ContextCompat.getColor(this, R.color.pay_line));
                selectLayout = pay6Layout;
                selectMoney = pay6;
                selectBZ = pay60;
                break;
            case 30:
                pay30Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay30.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay30.setBackgroundResource(R.drawable.bg_pay_text);
                pay300.setTextColor(ContextCompat.getColor(this, R.color.pay_line));
                selectLayout = pay30Layout;
                selectMoney = pay30;
                selectBZ = pay300;
                break;
            case 98:
                pay98Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay98.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay98.setBackgroundResource(R.drawable.bg_pay_text);
                pay980.setTextColor(ContextCompat.getColor(this, R.color.pay_line));
                selectLayout = pay98Layout;
                selectMoney = pay98;
                selectBZ = pay980;
                break;
            case 298:
                pay298Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay298.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay298.setBackgroundResource(R.drawable.bg_pay_text);
                pay2980.setTextColor(ContextCompat.getColor(this, R.color.pay_line));
                selectLayout = pay298Layout;
                selectMoney = pay298;
                selectBZ = pay2980;
                break;
            case 998:
                pay998Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay998.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay998.setBackgroundResource(R.drawable.bg_pay_text);
                pay9980.setTextColor(ContextCompat.getColor(this, R.color.pay_line));
                selectLayout = pay998Layout;
                selectMoney = pay998;
                selectBZ = pay9980;
                break;
            case 2998:
                pay2998Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay2998.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay2998.setBackgroundResource(R.drawable.bg_pay_text);
                pay29980.setTextColor(ContextCompat.getColor(this, R.color.pay_line));
                selectLayout = pay2998Layout;
                selectMoney = pay2998;
                selectBZ = pay29980;
        }
    }

    /**
     * Does nothing before the first selection, when selectLayout is still null. Otherwise it
     * restores the saved tile to its unselected colours and backgrounds.
     */
    private void defaultState() {
        if (selectLayout != null) {
            selectLayout.setBackgroundResource(R.drawable.bg_pay_unselect);
            selectMoney.setTextColor(ContextCompat.getColor(this, R.color.text_color_1));
            selectMoney.setBackgroundResource(R.drawable.bg_pay_untext);
            selectBZ.setTextColor(ContextCompat.getColor(this, R.color.text_color_2));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes user data one second after every resume and writes the diamond balance into
        // paySum once the load succeeds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserData.initUserData(new UserData.OnUserInfoListener() {
                    @Override
                    public void onSucceed() {
                        paySum.setText(String.valueOf(UserData.getDiamond().longValue()));
                    }
                });
            }
        }, 1000);
        // 微信支付回调结果：-2 取消，-1 失败，0 成功
        switch (App.getContext().getResponseType()) {
            case -1:
                showToast("充值失败");
                break;
            case -2:
                showToast("用户取消");
                break;
            case 0:
                showToast("充值成功");
                break;
        }
        // Resetting to 1, a value no case matches, stops the same WeChat result from showing its
        // toast again on a later resume unless a new result is stored.
        App.getContext().setResponseType(1);
    }
}
