/*
 * Lets the user convert a ticket balance into diamonds. The balance is read from UserData when the
 * screen opens, and a text watcher checks each edit of the amount field. The watcher shows a hint
 * and enables the exchange button only when the amount is a non-zero multiple of 10 that does not
 * exceed the balance. Pressing the button submits the amount through Https. On success the field
 * is cleared, user data is reloaded, and the balance label is refreshed.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.AppInitData;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import java.math.BigDecimal;

public class ExchangeActivity extends BarActivity {

    @BindView(R.id.exchange_account_money)
    TextView tvMoney;//民票余额
    @BindView(R.id.exchange_et_account)
    EditText etAccount;
    @BindView(R.id.exchange_diamond)
    TextView tvDiamond;//可兑换钻石数及提示
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.tv_change_bl)
    TextView tvExchangeBl;
    private BigDecimal fee;//手续费

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        new AppInitData();
        // The balance is shown as a whole number through longValue, so any fractional part of the
        // stored ticket value is dropped.
        String blBalance = String.valueOf(UserData.getTicket().longValue());
        tvMoney.setText(blBalance);
        fee = AppInitData.getTax();
        // Until a valid amount is typed, the hint stays hidden and the submit button stays
        // disabled.
        tvDiamond.setVisibility(View.INVISIBLE);
        isClick(false);
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Checks run in a fixed order: an empty field hides the hint, then the balance is
            // checked, then the multiple-of-10 rule is applied, and only then is the diamond count
            // shown. Each failing branch also disables the button, so it is never left enabled
            // after an invalid edit.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvDiamond.setVisibility(View.INVISIBLE);
                    isClick(false);
                } else if (!TextUtils.isEmpty(s.toString())) {
                    if (Long.valueOf(s.toString()) > UserData.getTicket().longValue()) {
                        tvDiamond.setVisibility(View.VISIBLE);
                        tvDiamond.setText("民票余额不足");
                        isClick(false);
                    } else {
                        // The diamond count is 70% of the typed amount, using integer division:
                        // 120 gives 120*7/10 = 84. It is computed here but displayed only if the
                        // later checks pass.
                        int diamond = (Integer.valueOf(s.toString()) * 7) / 10;
                        // Zero and any amount not divisible by 10 are rejected together: 15 fails
                        // because 15 % 10 = 5, and 0 fails the equality test.
                        if ((Long.valueOf(s.toString()) == 0 || Long.valueOf(s.toString()) % 10 != 0)) {
                            tvDiamond.setVisibility(View.VISIBLE);
                            tvDiamond.setText("兑换民票的数量为10的倍数");
                            isClick(false);
                        } else {
                            if (TextUtils.equals("0", s)) {
                                tvDiamond.setVisibility(View.VISIBLE);
                                tvDiamond.setText("兑换民票数量无效");
                            } else {
                                if (Long.valueOf(s.toString()) > UserData.getTicket().longValue()) {
                                    tvDiamond.setVisibility(View.VISIBLE);
                                    tvDiamond.setText("民票余额不足");
                                    isClick(false);
                                } else {
                                    tvDiamond.setVisibility(View.VISIBLE);
                                    tvDiamond.setText("可兑换的钻石数为：" + String.valueOf(diamond));
                                    isClick(true);
                                }
                            }
                        }

                    }
                }
            }
        });
        // Places the cursor after any pre-filled text in the amount field.
        etAccount.setSelection(etAccount.getText().length());
    }

    /**
     * The enabled state and the background are switched together, so the button always looks the
     * way it behaves.
     */
    private void isClick(boolean isClick) {
        if (isClick) {
            tvExchange.setEnabled(true);
            tvExchange.setBackgroundResource(R.mipmap.icon_withdraw_background);
        } else {
            tvExchange.setEnabled(false);
            tvExchange.setBackgroundResource(R.drawable.bg_send_not_clickable);
        }
    }

    @OnClick({R.id.exchange_back, R.id.exchange_record, R.id.tv_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange:
                exchangeVerification();
                break;
            case R.id.exchange_record:
                // The "exchange" argument is passed so the record screen can tell which kind of
                // records to list.
                ActivityLauncher.startRechargeRecordActivity(this, "exchange");
                break;
            case R.id.exchange_back:
                finish();
                break;
        }
    }

    /**
     * This is only reachable through the button, which the watcher enables just for a valid
     * amount. That lets Long.valueOf parse the text here without its own check.
     */
    private void exchangeVerification() {
        showLoading("正在提交...");
        Https.getInstance().ticketSwapDiamond(Long.valueOf(etAccount.getText().toString()), new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                JSON.parseObject(entity).getJSONObject("data");
                showToast("兑换成功");
                // Clearing the field also fires the text watcher with empty text.
                etAccount.setText("");
                tvDiamond.setVisibility(View.INVISIBLE);
                showLoading("正在刷新数据...");
                // The balance label is updated only once the user data reload reports success, and
                // that callback also dismisses the refresh spinner.
                UserData.initUserData(new UserData.OnUserInfoListener() {
                    @Override
                    public void onSucceed() {
                        dismissLoading();
                        tvMoney.setText(String.valueOf(UserData.getTicket().longValue()));
                    }
                });
                isClick(false);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }
}
