/*
 * Collects bank and amount details for a withdrawal of "min piao" tickets and submits them to the
 * server. The fee rate and the available balance come in as intent extras. One text watcher, this
 * activity, revalidates the whole form on any edit and enables the submit button only when every
 * rule passes. The bank is chosen in a separate list activity, and the area comes from a picker
 * dialog. Submitting shows a loading indicator, posts the form, and on success shows a dialog that
 * closes the screen.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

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

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.e_dialog.CityBankDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.fennevel.base.ui.dialog.ContentDialog;

public class EarningWithdrawActivity extends BarActivity implements TextWatcher {

    @BindView(R.id.withdraw_back)
    TextView withdrawBack;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.withdraw_et_name)
    EditText withdrawEtName;
    @BindView(R.id.withdraw_et_bank)
    TextView withdrawEtBank;
    @BindView(R.id.withdraw_et_card_num)
    EditText withdrawEtCardNum;
    @BindView(R.id.withdraw_et_area)
    TextView etArea;
    @BindView(R.id.withdraw_et_zhi_hang)
    TextView etZhiHang;
    @BindView(R.id.withdraw_et_ticket)
    EditText withdrawEtTicket;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.withdraw_money_prompt)
    TextView withdrawMoneyPrompt;
    @BindView(R.id.withdraw_et_remarks)
    EditText withdrawEtRemarks;
    @BindView(R.id.tv_withDrawFee)
    TextView tvTvWithdraw;
    private String nameText;
    private String bankNum;
    private String zhiHang;
    private String ticketNum;
    private String bankName;
    private String remarkInfo;
    /**
     * Fee rate from the "bl" extra; the payout fraction is 1 - free.
     */
    private float free;
    /**
     * Available balance from the "mp" extra; it is 0 when the extra is missing.
     */
    private long bannce;
    private String bankCode;
    /**
     * Payout computed by afterTextChanged from the entered ticket count.
     */
    private float price;
    /**
     * Holds only the province's area id, even though the label shows province, city and county.
     */
    private String areaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_withdraw);
        ButterKnife.bind(this);

        getIntentData(getIntent());
        initView();
        initData();
    }

    private void getIntentData(Intent data) {
        free = data.getFloatExtra("bl", 0);
        bannce = data.getLongExtra("mp", 0);
    }

    private void initData() {

    }

    /**
     * The area label is not watched, so picking an area does not revalidate the form. Worked
     * example: with free = 0.5 the fee text reads "50.0%".
     */
    private void initView() {
        withdrawEtName.addTextChangedListener(this);
        withdrawEtRemarks.addTextChangedListener(this);
        withdrawEtCardNum.addTextChangedListener(this);
        withdrawEtTicket.addTextChangedListener(this);
        etZhiHang.addTextChangedListener(this);
        tvTvWithdraw.setText("提现比例为" + (1 - free) * 100 + "%,且最低提现额为300民票");
    }

    @OnClick({R.id.tv_withdraw, R.id.withdraw_back, R.id.withdraw_et_bank, R.id.withdraw_et_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                initPayPS();
                break;
            case R.id.withdraw_back:
                finish();
                break;
            case R.id.withdraw_et_bank:
                goBankList(1);
                break;
            case R.id.withdraw_et_area:
                goToCityDialog();
                break;
        }
    }

    /**
     * The label joins the three names with spaces.
     */
    private void goToCityDialog() {
        CityBankDialog cityBankDialog = new CityBankDialog(this);
        cityBankDialog.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                etArea.setText(province.getName() + " " + city.getName() + " " + county.getName());
                areaCode = province.getAreaId();
            }
        });
        cityBankDialog.show();

    }

    private void initPayPS() {
        initPayDiaolog();

    }

    /**
     * Type 1 selects the first label and any other value selects the second. Without a mobile
     * number on record, it shows a toast instead of opening the password screen.
     */
    private void initToChangePs(int type) {
        tvWithdraw.setEnabled(true);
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


    /**
     * Shows the loading indicator that commitResult's onFinish later dismisses.
     */
    private void initPayDiaolog() {
        tvWithdraw.setEnabled(true);
        showLoading("正在提交数据...");
        // Submits with a fixed payment password value
        commitResult("123456");
    }

    private void goBankList(int type) {
        ActivityLauncher.startEarningSelectBankListActivity(this, type, 1102);
    }

    /**
     * Reads every field again at submission time rather than trusting the cached values. The bank
     * name and code come from the bank list result, and the area code comes from the picker.
     */
    private void commitResult(String pass) {
        tvWithdraw.setEnabled(true);
        tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
        nameText = withdrawEtName.getText().toString().trim();
        bankNum = withdrawEtCardNum.getText().toString().trim();
        remarkInfo = withdrawEtRemarks.getText().toString().trim();
        zhiHang = etZhiHang.getText().toString().trim();
        ticketNum = withdrawEtTicket.getText().toString().trim();
        Https.getInstance().withdrawals(NewUrl.RETAIL_STORE_RELATION_WITHDRAW, ticketNum, nameText, remarkInfo, bankName, bankNum, 1, zhiHang, bankCode, areaCode, pass, new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                JSONObject object = JSON.parseObject(entity);
                System.out.println("EarningShareEarningsActivity" + object.toJSONString());
                tvWithdraw.setEnabled(false);
                // Only code 200 counts as success; for any other code, the server's message is
                // shown as a toast.
                if (object.getIntValue("code") == 200) {
                    showWithDrawSuccessDialog();
                } else {
                    showToast(object.getString("message"));
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Confirming the dialog closes the withdrawal screen.
     */
    private void showWithDrawSuccessDialog() {
        ContentDialog contentDialog = new ContentDialog(this);
        contentDialog.setContent("提现申请已经提交,预计" + getResources().getString(R.string.data_withdraw) + "到账!");
        contentDialog.setOnOneClickListener(new ContentDialog.OnOneClickListener() {
            @Override
            public void onAffirm() {
                finish();
            }
        }).show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Ignores s and checks the whole form, so it can be called with null after a bank is picked.
     * Rules apply in order: required fields, then a non-zero multiple of 100, then at least 300,
     * then a payout of at most 20000, then no more than the balance. For example, 250 fails the
     * multiple rule and 200 fails the minimum.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // bankName is set only after a bank is returned from the list, so until then the form
        // always counts as incomplete.
        if (TextUtils.isEmpty(withdrawEtTicket.getText().toString().trim()) || TextUtils.isEmpty(withdrawEtName.getText().toString().trim())
                || TextUtils.isEmpty(withdrawEtCardNum.getText().toString().trim())
                || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(etZhiHang.getText().toString().trim())) {
            tvWithdraw.setEnabled(false);
            tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
            tvMoney.setText("请完善信息");
        } else if (Long.valueOf(withdrawEtTicket.getText().toString().trim()) == 0 || Long.valueOf(withdrawEtTicket.getText().toString().trim()) % 100 != 0) {
            tvMoney.setText("提现的民票为100的倍数！");
            tvWithdraw.setEnabled(false);
            tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
        } else {
            // Worked example: 1000 tickets with free = 0.5 gives 1000 × 0.5 / 10 = 50.0.
            price = Float.valueOf(withdrawEtTicket.getText().toString()) * (1 - Float.valueOf(free)) / 10;
            if (Long.valueOf(withdrawEtTicket.getText().toString()) < 300) {
                tvWithdraw.setEnabled(false);
                tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
                tvMoney.setText("最少提现金额为300民票");
            } else if (price > 20000) {
                tvWithdraw.setEnabled(false);
                tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
                tvMoney.setText("最多提现20000元");
            } else if (Long.valueOf(withdrawEtTicket.getText().toString().trim()) > bannce) {
                tvWithdraw.setEnabled(false);
                tvWithdraw.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
                tvMoney.setText("提现民票大于可用民票");
            } else {
                tvMoney.setText("金额 " + price);
                tvWithdraw.setEnabled(true);
                tvWithdraw.setBackground(getResources().getDrawable(R.drawable.button_start_live));
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only the bank list's reply: request 1102 from goBankList with result code 1101.
        if (data != null && requestCode == 1102 && resultCode == 1101) {
            bankName = data.getStringExtra("name");
            bankCode = data.getStringExtra("code");
            withdrawEtBank.setText(bankName);
            // Revalidates immediately, because picking a bank changes no watched text field.
            afterTextChanged(null);
        }
    }
}
