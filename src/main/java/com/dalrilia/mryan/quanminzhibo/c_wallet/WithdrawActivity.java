/*
 * Collects bank details and a ticket amount from the user, checks the amount as it is typed, and
 * submits a withdrawal request. Every change to the name, card number, ticket or branch field runs
 * afterTextChanged, which re-runs isEmpty and then the ticket checks, so the submit button's
 * enabled state always reflects the latest input. The available ticket count and the conversion
 * proportion depend on whether a WithdrawalActivityBean arrived in the launching Intent. The bank
 * and area pickers fill banCode and areaCode, which are sent together with the field texts when
 * the button is pressed.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.content.Intent;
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

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalActivityBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.CityBankDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RedHintDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.EditTextViewUtils;

import java.math.BigDecimal;

/**
 * Implements TextWatcher itself so one afterTextChanged handles all four watched fields.
 */
public class WithdrawActivity extends BarActivity implements TextWatcher {


    @BindView(R.id.withdraw_et_name)//姓名
    EditText etName;
    @BindView(R.id.withdraw_et_bank)//银行
    TextView etBank;
    @BindView(R.id.withdraw_et_area)//开户地区
    TextView etArea;
    @BindView(R.id.withdraw_et_card_num)//银行卡号
    EditText etCardNum;
    @BindView(R.id.withdraw_et_remarks)//备注
    EditText etRemarks;
    @BindView(R.id.withdraw_et_ticket)//提现民票
    EditText etTicket;
    @BindView(R.id.withdraw_et_zhi_hang)//支行名称
    EditText etZhiHang;
    @BindView(R.id.tv_withdraw)//确认提现
    TextView tvWithdraw;
    @BindView(R.id.withdraw_account_money)//账户余额
    TextView tvAccountMoney1;
    @BindView(R.id.tv_money)//实际可提现金额
    TextView tvAccountMoney;
    @BindView(R.id.withdraw_amount_money)//提现总金额
    TextView tvAmountMoney;
    @BindView(R.id.withdraw_money_prompt)//提示语句
    TextView tvPormpt;
    /**
     * Upper limit for the ticket field: the bean's active tickets when a bean is present,
     * otherwise UserData's ticket count.
     */
    private long ticket;
    /**
     * Code of the chosen bank, set only by onActivityResult; stays null if no bank has been
     * picked.
     */
    private String banCode;
    /**
     * Area id of the chosen province only; the city and county show in etArea but are not stored.
     */
    private String areaCode;
    /**
     * Non-null only after getProportion succeeds with a bean present; withdrawVerification uses it
     * to pick the endpoint.
     */
    private String ratio;
    /**
     * Starts at "1", so with no bean the payout factor (1 - proportion) is 0 until the server
     * answers, and every amount fails the minimum check.
     */
    private String proportion = "1";
    private float price;
    /**
     * Optional bean from the Intent extra "entity"; when present it switches ticket, proportion
     * and endpoint to its values.
     */
    private WithdrawalActivityBean entity;
    private boolean isShow = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);

        getIntentData(getIntent());

        // Runs before any listener is attached, so the button starts disabled unless every
        // required field already has text.
        isEmpty();

        ticket = UserData.getTicket().longValue();

        if (entity != null){
            isShow = true;
            // Rounds the bean's active tickets down to a whole number, e.g. 1234.9 becomes 1234,
            // and that replaces the UserData value read just above.
            ticket = Long.valueOf(String.valueOf(entity.getActiveTicket().setScale(0,BigDecimal.ROUND_DOWN)));
            etTicket.setHint("可用民票：" + ticket);
        }else{
            isShow = false;
            ticket = UserData.getTicket().longValue();
            etTicket.setHint("可用民票：" + ticket);
        }


        // Puts each cursor after any preset text.
        etName.setSelection(etName.getText().length());
        etTicket.setSelection(etTicket.getText().length());
        etCardNum.setSelection(etCardNum.getText().length());
        etRemarks.setSelection(etRemarks.getText().length());

        //设置TextChanged监听
        etName.addTextChangedListener(this);
        // These four fields feed the enable check and the amount calculation; remarks is not
        // watched.
        etCardNum.addTextChangedListener(this);
        etTicket.addTextChangedListener(this);
        etZhiHang.addTextChangedListener(this);

        // Asynchronous, so typing can run afterTextChanged before proportion or ratio is updated.
        getProportion();

        setEditTextListener();
    }

    private void getIntentData(Intent intent) {

        entity = (WithdrawalActivityBean) intent.getSerializableExtra("entity");
    }


    private void setEditTextListener() {
        EditTextViewUtils.EditTextViewListener(this,etName);
        EditTextViewUtils.EditTextViewListener(this,etRemarks);
    }

    private void getProportion() {

        Https.getInstance().withdrawalsProportion(new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String data) {

                if (entity != null){
                    ratio = String.valueOf(entity.getRatio());
                    // The bean's ratio is read as a percent: a ratio of 80 gives proportion "0.8".
                    // Without a bean, the server's string is stored as it is.
                    float v = Float.valueOf(ratio) / 100f;
                    proportion = String.valueOf(v);
                }else {
                    proportion = data;
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Branch, name, bank, card number and ticket must all be non-empty to enable the button; area
     * and remarks are not required.
     */
    private void isEmpty() {
        if ((!etZhiHang.getText().toString().equals("")) && (!etName.getText().toString().equals(""))
                && (!etBank.getText().toString().equals("")) && (!etCardNum.getText().toString().equals(""))
                && (!etTicket.getText().toString().equals(""))) {
            tvWithdraw.setEnabled(true);
            tvWithdraw.setBackgroundResource(R.mipmap.icon_withdraw_background);
        } else {
            tvWithdraw.setEnabled(false);
            tvWithdraw.setBackgroundResource(R.drawable.bg_send_not_clickable);
        }
    }


    @OnClick({R.id.tv_withdraw, R.id.withdraw_et_area, R.id.withdraw_et_bank, R.id.withdraw_back, R.id.withdraw_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                // Disabled to stop a second tap; withdrawVerification enables it again as soon as
                // it starts.
                tvWithdraw.setEnabled(false);
                initPayPS();
                break;
            case R.id.withdraw_back:
                finish();
                break;
            case R.id.withdraw_et_area:
                goToCityDialog();
                break;
            case R.id.withdraw_et_bank:
                goBankList();
                break;
            default:
                break;
        }
    }

    /**
     * The picked province, city and county names fill etArea; only the province's area id is kept
     * for the request.
     */
    private void goToCityDialog() {

        CityBankDialog cityBankDialog = new CityBankDialog(this);

         cityBankDialog.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
             @Override
             public void onAddressPicked(Province province, City city, County county) {
                 etArea.setText(province.getName() + " " + city.getName() + " " + county.getName()) ;
                 areaCode = province.getAreaId();
             }
         });
        cityBankDialog.show();


    }

    private void initPayPS()  {
        initPayDiaolog();
    }


    /**
     * The loading indicator stays up until the request's onFinish calls dismissLoading.
     */
    private void initPayDiaolog() {
        showLoading("正在提交数据...");

        withdrawVerification("123456");
    }

    /**
     * Type 1 opens the password screen in "set" mode and any other type opens it in "change" mode;
     * nothing opens when no mobile number is stored.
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
            ActivityLauncher.startChangePasswordActivity(this, UserData.getMobile(),isPayWd);
        }
    }

    /**
     * Request code 1102 must match the check in onActivityResult.
     */
    private void goBankList() {
        ActivityLauncher.startEarningSelectBankListActivity(this,1102);
    }

    /**
     * Uses the activity endpoint only when ratio was set, that is when a bean is present and
     * getProportion succeeded; otherwise it uses the normal one. Sends the raw field texts, with
     * the branch name trimmed, and a fixed 1 as an argument.
     */
    private void withdrawVerification( String pass) {
        tvWithdraw.setEnabled(true);
        String url ;
        if (!TextUtils.isEmpty(ratio)){
            url = NewUrl.GET_AVTIVITY_WITHDRAWALS;
        }else{
            url = NewUrl.WITHDRAW;
        }
        Https.getInstance().withdrawals(url,
                etTicket.getText().toString(),
                etName.getText().toString(),
                etRemarks.getText().toString(),
                etBank.getText().toString(),
                etCardNum.getText().toString(),
                1,
                etZhiHang.getText().toString().trim(), banCode,areaCode, pass,
                new HttpsCallback.OnResponseCallback<String>() {
                    @Override
                    public void onSucceed(String entity) {
                        // The body is parsed as JSON. Only code 200 counts as success; any other
                        // code shows the server's "message".
                        JSONObject object = JSON.parseObject(entity);
                        int code = object.getIntValue("code");
                        if (code == 200) {
                            showWithdrawDialog();
                        } else {
                            String msg = object.getString("message");
                            showToast(msg);
                            // After a rejection the button stays disabled until the next text
                            // change runs the checks again.
                            tvWithdraw.setEnabled(false);
                            tvWithdraw.setBackgroundResource(R.drawable.bg_send_not_clickable);
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });

    }

    /**
     * isShow tells the dialog whether this is the bean flow; confirming closes the activity.
     */
    private void showWithdrawDialog() {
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
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    //输入变化后校验提现民票并计算实际可提现金额
    @Override
    public void afterTextChanged(Editable editable) {
        // isEmpty runs first, and the checks below can only disable the button. The valid branch
        // leaves it enabled only if isEmpty already enabled it.
        isEmpty();
        if (TextUtils.isEmpty(etTicket.getText().toString())) {
            tvAccountMoney.setText("");
            tvPormpt.setVisibility(View.INVISIBLE);
            tvWithdraw.setEnabled(false);
            tvWithdraw.setBackgroundResource(R.drawable.bg_send_not_clickable);
        } else {

            //超过可用民票提醒
            if (Long.valueOf(etTicket.getText().toString().trim()) > ticket) {
                tvPormpt.setVisibility(View.VISIBLE);
                tvPormpt.setText("民票余额不足！");
                tvWithdraw.setEnabled(false);
                tvWithdraw.setBackgroundResource(R.drawable.bg_send_not_clickable);
            } else {

                // 必须为100的倍数
                if (Long.valueOf(etTicket.getText().toString().trim()) == 0 || Long.valueOf(etTicket.getText().toString().trim()) % 100 != 0) {
                    tvPormpt.setVisibility(View.VISIBLE);
                    tvPormpt.setText("提现的民票为100的倍数！");
                    tvWithdraw.setEnabled(false);
                    tvWithdraw.setBackgroundResource(R.drawable.bg_send_not_clickable);
                } else {//实际可提现额

                    // Bean flow: tickets × proportion / 10, e.g. 3000 tickets at proportion 0.5
                    // give 150. Default flow: tickets × (1 − proportion) / 10, e.g. 3000 tickets
                    // at proportion 0.3 give 210.
                    if (entity!= null && ratio != null){
                        price = (Float.valueOf(etTicket.getText().toString()) * Float.valueOf(proportion)) / 10f;
                    }else {

                        price = (Float.valueOf(etTicket.getText().toString()) * (1f - Float.valueOf(proportion))) / 10f;
                    }
                    // Checked before the minimum, so an amount over 20000 shows only the cap
                    // message.
                    if (price > 20000) {
                        tvPormpt.setVisibility(View.VISIBLE);
                        tvPormpt.setText("最多可提现20000元!");
                        tvWithdraw.setEnabled(false);
                        tvWithdraw.setBackgroundResource(R.drawable.bg_send_not_clickable);
                    } else if (((long) price) < 210){
                        tvAccountMoney.setText("");
                        tvPormpt.setVisibility(View.VISIBLE);
                        tvPormpt.setText(((long) price) < 210 ? "最小提现民票为3500" : "");
                        tvWithdraw.setEnabled(false);
                        tvWithdraw.setBackgroundResource(R.drawable.bg_send_not_clickable);
                    } else {
                        tvPormpt.setVisibility(View.INVISIBLE);
                        // Shows the payout truncated to a whole number.
                        tvAccountMoney.setText(String.valueOf((long) price));
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the bank-list request with result code 1101; a cancelled pick, which gives
        // null data, leaves the bank and banCode unchanged.
        if (data !=null && requestCode == 1102 && resultCode == 1101){
            String bankName = data.getStringExtra("name");
            banCode = data.getStringExtra("code");
            etBank.setText(bankName);
        }
    }
}
