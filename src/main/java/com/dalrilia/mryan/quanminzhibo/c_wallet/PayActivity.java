/*
 * Runs the wallet top-up screen: the user either taps one of six preset amount tiles or types a
 * custom number that is divided by ten, and the result is kept in the shared money string. Tapping
 * submit checks money, opens a PayDialog to pick a method, and asks the server for an order
 * through Https.payMoney with a method code. The reply goes either to the Alipay SDK on a worker
 * thread, whose result returns through mHandler, or to the WeChat SDK, whose outcome is read later
 * in onResume from the response type stored on App. The balance shown in paySum comes from
 * UserData at creation and is refreshed one second after each resume.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.content.Context;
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
import com.alipay.sdk.app.PayTask;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.WXPayBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.PayDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.Map;

public class PayActivity extends BarActivity {
    @BindView(R.id.pay_sum)
    TextView paySum;
    @BindView(R.id.pay_60)
    TextView pay60;
    @BindView(R.id.pay_6)
    TextView pay6;
    @BindView(R.id.pay_6_layout)
    LinearLayout pay6Layout;
    @BindView(R.id.pay_300)
    TextView pay300;
    @BindView(R.id.pay_30)
    TextView pay30;
    @BindView(R.id.pay_30_layout)
    LinearLayout pay30Layout;
    @BindView(R.id.pay_980)
    TextView pay980;
    @BindView(R.id.pay_98)
    TextView pay98;
    @BindView(R.id.pay_98_layout)
    LinearLayout pay98Layout;
    @BindView(R.id.pay_2980)
    TextView pay2980;
    @BindView(R.id.pay_298)
    TextView pay298;
    @BindView(R.id.pay_298_layout)
    LinearLayout pay298Layout;
    @BindView(R.id.pay_9980)
    TextView pay9980;
    @BindView(R.id.pay_998)
    TextView pay998;
    @BindView(R.id.pay_998_layout)
    LinearLayout pay998Layout;
    @BindView(R.id.pay_29980)
    TextView pay29980;
    @BindView(R.id.pay_2998)
    TextView pay2998;
    @BindView(R.id.pay_2998_layout)
    LinearLayout pay2998Layout;
    @BindView(R.id.pay_else)
    EditText payElse;
    @BindView(R.id.pay_money)
    TextView payMoney;
    @BindView(R.id.pay_et_layout)
    LinearLayout payEtLayout;
    private LinearLayout selectLayout;  //选中的项的布局
    private TextView selectMoney;       //选中的项的金额
    private TextView selectBZ;          //选中的项的倍数
    /**
     * Empty means no amount chosen; a tile stores its integer as text, such as "98", while a
     * custom entry stores the typed value over ten, such as "2.5" for 25.
     */
    private String money;               //选择的金额

    /**
     * Set in onCreate and used only by the focus listener on the custom-amount box to show or hide
     * the keyboard.
     */
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);

        // Runs the bound click handler for the first tile, which calls selectSum(6), so money
        // starts as "6" and that tile is highlighted.
        pay6Layout.performClick();

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initPayEditText();

        // The balance is displayed as a whole number through longValue().
        paySum.setText(String.valueOf(UserData.getDiamond().longValue()));
    }

    /**
     * 初始化自定义金额编辑框
     */
    private void initPayEditText() {
        payElse.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus switches from tile mode to custom mode: the highlighted tile is
                // reset to its plain look and money is emptied, so submit refuses until a number
                // is typed.
                if (hasFocus) {
                    defaultState();
                    money = "";
                    payEtLayout.setBackgroundResource(R.drawable.bg_pay_select);
                    payElse.setHintTextColor(ContextCompat.getColor(PayActivity.this, R.color.pay_line));

                    mInputMethodManager.showSoftInput(payElse, 2);
                } else {
                    // Emptying the text triggers the watcher below, which hides payMoney; nothing
                    // on this path touches money, so a tile amount set just before focus was lost
                    // is kept.
                    payElse.setText("");
                    payElse.setHintTextColor(ContextCompat.getColor(PayActivity.this, R.color.text_color_2));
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
                if (TextUtils.isEmpty(s)) {
                    payMoney.setVisibility(View.GONE);
                } else {
                    // Dividing by ten is always exact for an integer, so divide() without a
                    // rounding mode cannot throw; for example "25" gives 2.5 and "60" gives 6, and
                    // "0" gives "0", which submit rejects.
                    BigDecimal sum = new BigDecimal(Integer.parseInt(s.toString()));
                    BigDecimal unit = new BigDecimal(10);
                    BigDecimal result = sum.divide(unit);

                    payMoney.setVisibility(View.VISIBLE);
                    payMoney.setText("\u00a5 " + result.toString());
                    // money holds the divided value, so that value, not the typed number, is what
                    // is sent to the server.
                    money = result.toString();
                }
            }
        });
    }

    /**
     * The same handler serves every listed ID; the binding class attaches it to each view and this
     * switch tells them apart.
     */
    @OnClick({R.id.pay_wholesale, R.id.pay_recharge_record, R.id.pay_tmall, R.id.pay_else, R.id.pay_back, R.id.pay_6_layout, R.id.pay_30_layout, R.id.pay_98_layout, R.id.pay_298_layout, R.id.pay_998_layout, R.id.pay_2998_layout, R.id.pay_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicking this view has no effect.
            case R.id.pay_wholesale:
                break;

            case R.id.pay_recharge_record:
                ActivityLauncher.startRechargeRecordActivity(this, "pay");
                break;

            case R.id.pay_tmall:
                // Opens an external web page by handing a VIEW intent with a fixed address to
                // whatever app handles it.
                Intent i = new Intent();
                i.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://www.tmall.com/");
                i.setData(content_url);
                startActivity(i);
                break;

            case R.id.pay_else:
                // Tile selection made the box unfocusable, so focusability is restored before
                // requesting focus; gaining focus then runs the focus listener, which clears money
                // and the tile highlight.
                payElse.setFocusable(true); //设置输入框可聚集
                payElse.setFocusableInTouchMode(true);//设置触摸聚焦
                payElse.requestFocus();//请求焦点
                payElse.findFocus();//获取焦点
                break;

            case R.id.pay_back:
                finish();
                break;

            case R.id.pay_6_layout:             //6块钱
                selectSum(6);
                break;

            case R.id.pay_30_layout:            //30块钱
                selectSum(30);
                break;

            case R.id.pay_98_layout:            //98块钱
                selectSum(98);
                break;

            case R.id.pay_298_layout:           //298块钱
                selectSum(298);
                break;

            case R.id.pay_998_layout:           //998块钱
                selectSum(998);
                break;

            case R.id.pay_2998_layout:          //2998块钱
                selectSum(2998);
                break;

            // All checks on the amount happen in selectPayType, not here.
            case R.id.pay_submit:
                selectPayType();
                break;
        }
    }

    /******** 充值流程  ********/

    /**
     * 选择充值方式
     */
    private void selectPayType() {
        // Two cases are refused with a dialog: no amount at all, and a custom entry of zero; a
        // small entry such as 5, which becomes "0.5", passes.
        if (TextUtils.isEmpty(money)) {
            showDialog("\u8bf7\u9009\u62e9\u8981\u5145\u503c\u7684\u91d1\u989d\u54e6\uff01");
        } else if (money.equals("0")) {
            showDialog("\u8bf7\u8f93\u5165\u6709\u6548\u7684\u5145\u503c\u91d1\u989d\uff01");
        } else {
            PayDialog mPayDialog = new PayDialog(this, 1, 2);
            mPayDialog.setOnPayTypeListener(new PayDialog.OnPayTypeListener() {
                @Override
                public void onPayType(int type) {
                    // Dialog choice 1 leads to WeChat with method code 4 and choice 2 to Alipay
                    // with code 3; getCallback later uses the same code to decide how to read the
                    // server's reply.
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

    /**
     * 支付宝充值
     */
    private void alipayRequest(int payType) {
        showToast("\u751f\u6210\u8ba2\u5355");
        // The order request is the same as the WeChat one apart from the method code, and both
        // share the callback built by getCallback.
        Https.getInstance().payMoney(money, payType, getCallback(payType));
    }

    @NonNull
    private HttpsCallback.OnResponseErrorCallback<String> getCallback(int payType) {
        return new HttpsCallback.OnResponseErrorCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                dismissLoading();
                // Code 3 means the reply body is an order string passed straight to Alipay; any
                // other code has it parsed as JSON into a WXPayBean.
                if (payType == 3) {
                    //支付宝支付
                    startAlipay(entity);
                } else {
                    //微信支付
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
     * 微信充值
     */
    private void getRechargeByWxpay(int payType) {
        showToast("\u751f\u6210\u8ba2\u5355");
        Https.getInstance().payMoney(money, payType, getCallback(payType));
    }

    /**
     * 支付宝支付
     */
    private void startAlipay(String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and its result map
        // is passed back to the main thread through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                // what is set to 1, but handleMessage does not check it and treats every message
                // as an Alipay result.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付回调Handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // PayResult wraps the SDK's result map; the value returned by getResult() is discarded
            // and only the status code is used.
            PayResult payResult = new PayResult((Map) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            System.out.println("\u652f\u4ed8\u5b9d\u8fd4\u56de\u7801 - " + resultStatus);
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                showToast("\u652f\u4ed8\u6210\u529f");
                //更新钱包余额
                UserData.initUserData(null);

            } else {
                showToast("\u652f\u4ed8\u5931\u8d25");
            }
        }
    };

    /******** 微信支付  ********/

    private IWXAPI wxAPI;

    /**
     * 发起微信支付
     */
    private void startWechatPay(WXPayBean wxPayInfo) {
        // A null bean, such as from an empty reply body, skips the payment silently with no
        // message to the user.
        if (wxPayInfo != null) {
            wxAPI = WXAPIFactory.createWXAPI(getApplicationContext(), wxPayInfo.getAppId());
            wxAPI.registerApp("YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            // Every PayReq field is copied one-for-one from the server's bean, so the request is
            // only as valid as the data the server signed.
            request.appId = wxPayInfo.getAppId();
            request.partnerId = wxPayInfo.getPartnerId();
            request.prepayId = wxPayInfo.getPrepayId();
            request.packageValue = wxPayInfo.getPackageValue();
            request.nonceStr = wxPayInfo.getNonceStr();
            request.timeStamp = wxPayInfo.getTimestamp();
            request.sign = wxPayInfo.getSign();
            // sendReq only hands the request to WeChat; its result arrives later through the
            // response type on App, which onResume reads.
            wxAPI.sendReq(request);
        }
    }


    /**
     * 选择充值金额
     */
    private void selectSum(int sum) {
        // money is set before focusability is removed: if the custom box had focus, losing it
        // empties its text, and that path leaves money alone, so this value survives.
        money = String.valueOf(sum);
        payElse.setFocusable(false);
        // Resets the previous tile before the new one is highlighted, so only one tile looks
        // selected.
        defaultState();
        // Each case highlights its layout, shows its amount in white on the selected background,
        // colours its multiplier text, and records all three views so defaultState can undo them;
        // an amount not listed sets money without changing the highlight.
        switch (sum) {
            case 6://6块钱
                pay6Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay6.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay6.setBackgroundResource(R.drawable.bg_pay_text);
                pay60.setTextColor(ContextCompat.getColor(this, R.color.pay_line));

                selectLayout = pay6Layout;
                selectMoney = pay6;
                selectBZ = pay60;
                break;
            case 30://30块钱
                pay30Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay30.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay30.setBackgroundResource(R.drawable.bg_pay_text);
                pay300.setTextColor(ContextCompat.getColor(this, R.color.pay_line));

                selectLayout = pay30Layout;
                selectMoney = pay30;
                selectBZ = pay300;
                break;
            case 98://98块钱
                pay98Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay98.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay98.setBackgroundResource(R.drawable.bg_pay_text);
                pay980.setTextColor(ContextCompat.getColor(this, R.color.pay_line));

                selectLayout = pay98Layout;
                selectMoney = pay98;
                selectBZ = pay980;
                break;
            case 298://298块钱
                pay298Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay298.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay298.setBackgroundResource(R.drawable.bg_pay_text);
                pay2980.setTextColor(ContextCompat.getColor(this, R.color.pay_line));

                selectLayout = pay298Layout;
                selectMoney = pay298;
                selectBZ = pay2980;
                break;
            case 998://998块钱
                pay998Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay998.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay998.setBackgroundResource(R.drawable.bg_pay_text);
                pay9980.setTextColor(ContextCompat.getColor(this, R.color.pay_line));

                selectLayout = pay998Layout;
                selectMoney = pay998;
                selectBZ = pay9980;
                break;
            case 2998://2998块钱
                pay2998Layout.setBackgroundResource(R.drawable.bg_pay_select);
                pay2998.setTextColor(ContextCompat.getColor(this, R.color.white));
                pay2998.setBackgroundResource(R.drawable.bg_pay_text);
                pay29980.setTextColor(ContextCompat.getColor(this, R.color.pay_line));

                selectLayout = pay2998Layout;
                selectMoney = pay2998;
                selectBZ = pay29980;
                break;
        }
    }

    /**
     * 默认未选中状态
     */
    private void defaultState() {
        // The three selection fields are always set together in selectSum, so checking one is
        // enough; they are null only before the first tile is selected.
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
        // Waits one second before asking UserData for fresh data, and the listener then writes the
        // new balance into paySum on the main thread.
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

        // 微信支付结果：0 成功，-1 失败，-2 用户取消
        switch (App.getContext().getResponseType()) {
            case 0:
                showToast("\u5145\u503c\u6210\u529f");
                break;
            case -1:
                showToast("\u5145\u503c\u5931\u8d25");
                break;
            case -2:
                showToast("\u7528\u6237\u53d6\u6d88");
                break;
        }

        // Reset to 1, which matches no case above, so a result is announced only on the first
        // resume after it was stored.
        App.getContext().setResponseType(1);
    }
}
