/*
 * Offers the user withdrawal by bank card or Alipay, plus managing the bound Alipay account. Every
 * withdraw or add action first sets a pending flag and re-fetches the user's real-name and Alipay
 * verification status. goWithData then routes on that fresh status to a withdraw screen, a binding
 * screen, a verification web page, or an explanatory dialog. On each resume the displayed balance
 * is refreshed, using either the WithdrawalActivityBean passed in the intent or user data. The
 * list of bound Alipay accounts is also reloaded to keep the selected account in isCard valid.
 * isCard and name are shared between the status response, the account dialog and the launch calls.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.AlipayCardBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalStatusBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.AliPayOperateDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.DialogUtils;
import com.fennevel.base.ui.dialog.ContentDialog;

import java.util.ArrayList;

//提现界面
public class KindOfWithdrawActivity extends BarActivity {

    @BindView(R.id.earning_back)
    TextView earningBack;
    @BindView(R.id.tv_day_have_money)
    TextView tvDayHaveMoney;
    @BindView(R.id.tv_mouth_have_money)
    TextView tvMouthHaveMoney;
    @BindView(R.id.tv_bank_name_bt)
    TextView tvBankNameBt;//提现银行卡
    @BindView(R.id.rl_alipay_rl)
    RelativeLayout rlAlipayRl;//绑定支付宝栏
    @BindView(R.id.tv_add_alipay)
    TextView tvAddAlipay;//添加支付宝
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;//提现支付宝
    @BindView(R.id.tv_change_alipay_phone)
    TextView tvChangeAlipayPhone;//修改支付宝
    @BindView(R.id.exchange_account_money)
    TextView exchangeAccountMoney;//钱
    @BindView(R.id.list)
    TextView list;//提现记录
    private WithdrawalActivityBean entity;//数据
    private int alipRen;//支付宝认证状态 -2=未实名,-1=审核失败,0=审核中,1=审核通过
    private int nameRen;//实名认证状态 -2=未实名,-1=审核失败,0=审核中,1=审核通过
    /**
     * Set just before a status request that was started by a tap. It tells the response to route
     * to goWithData rather than only refresh the view.
     */
    private boolean isClick=false;
    private String name;
    /**
     * The Alipay account currently offered for withdrawal. It is filled from the status response,
     * the account dialog or the card list, and the literal "no" is handled specially by initView.
     */
    private String isCard;//支付宝账号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kind_of_withdraw);
        ButterKnife.bind(this);
        initIntentData(getIntent());
        // Type -1 marks the initial load. Because isClick is false at this point, the response
        // only updates the view.
        initStatusData(-1);
    }

    /**
     * The type code is not used in the request itself. It is carried through to goWithData once
     * the status arrives.
     */
    private void initStatusData(int type) {
        showLoading("正在请求数据...");
        Https.getInstance().getUserStatusData(new HttpsCallback.OnResponseErrorCallback<WithdrawalStatusBean>() {
            @Override
            public void onSucceed(WithdrawalStatusBean entity) {
                initstatusData(entity,type);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }

    private void initstatusData(WithdrawalStatusBean entity, int type) {
        nameRen=entity.getInformationAuthStatus();
        alipRen=entity.getAliPayStatus();
        // Account and name are overwritten only with non-empty values, so an account already
        // chosen in the dialog survives a status reply that has none.
        if (!TextUtils.isEmpty(entity.getAlipayAccount())){
            isCard=entity.getAlipayAccount();
        }
        if (!TextUtils.isEmpty(entity.getRealName())){
            name=entity.getRealName();
        }
        // The flag is cleared before routing, so a later status refresh that was not triggered by
        // a tap will not navigate again.
        if (isClick){
            isClick=false;
            goWithData(type);
        }else {
            initView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account list is reloaded on every resume, because the user may have bound or deleted
        // accounts on another screen.
        initAlipayListData();
        // With an entity from the intent, its activeTicket is shown at once and then replaced by a
        // fresh server value via initData. Without one, the balance comes from the user-data
        // ticket.
        if (entity != null) {
            exchangeAccountMoney.setText(String.valueOf(entity.getActiveTicket()));
            initData();
        } else {
            UserData.initUserData(new UserData.OnUserInfoListener() {
                @Override
                public void onSucceed() {
                    exchangeAccountMoney.setText(String.valueOf(UserData.getTicket().longValue()));
                }
            });
        }
    }

    //获取提现的数据
    private void initData() {
        Https.getInstance().getWithDrawarMessageData(new HttpsCallback.OnResponseErrorCallback<WithdrawalActivityBean>() {
            @Override
            public void onSucceed(WithdrawalActivityBean entity) {
                if (entity != null) {
                    exchangeAccountMoney.setText(String.valueOf(entity.getActiveTicket()));
                } else {
                    UserData.initUserData(new UserData.OnUserInfoListener() {
                        @Override
                        public void onSucceed() {
                            exchangeAccountMoney.setText(String.valueOf(UserData.getTicket().longValue()));
                        }
                    });
                }
            }
            @Override
            public void onError(String error) {

            }

            @Override
            public void onFinish() {
                    dismissLoading();
            }
        });

    }

    /**
     * An empty isCard hides the Alipay withdraw entry. Any other value except "no" sets that
     * entry's label to the masked account.
     */
    private void initView() {
        if (!TextUtils.isEmpty(isCard)) {
            if (TextUtils.equals(isCard, "no")) {
                rlAlipayRl.setVisibility(View.GONE);
            } else {
                rlAlipayRl.setVisibility(View.GONE);
                tvAlipay.setText("支付宝(" + getHideBankCardNum(isCard) + ")提现");
            }
        } else {
            tvAlipay.setVisibility(View.GONE);
        }
    }

    //解析传过来的数据
    private void initIntentData(Intent intent) {
        entity = (WithdrawalActivityBean) intent.getSerializableExtra("entity");
    }

    @OnClick({R.id.earning_back, R.id.list, R.id.tv_bank_name_bt, R.id.tv_change_alipay_phone, R.id.tv_add_alipay, R.id.tv_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.earning_back:
                finish();
                break;
            case R.id.list:
                ActivityLauncher.startWithdrawalsRecordActivity(this);
                break;
            // Each option records a type code for goWithData (1 bank card, 2 Alipay withdraw, 3
            // add Alipay) and re-fetches status, so the decision never uses stale verification
            // data.
            case R.id.tv_bank_name_bt:
                isClick=true;
                initStatusData(1);
                break;
            case R.id.tv_change_alipay_phone:
                showAliPlayDialog();
                break;
            case R.id.tv_add_alipay:
                isClick=true;
                initStatusData(3);
                break;
            case R.id.tv_alipay:
                isClick=true;
                initStatusData(2);
                break;
        }
    }
    /**
     * A bound mobile number is required before anything else. When both statuses are -2, only the
     * real-name prompt is shown.
     */
    private void goWithData(int type) {
        if (UserData.getMobileBind()) {
            if (nameRen==-2&&alipRen==-2) {
                DialogUtils.showSDialog(this, "您还未实名认证,请去实名认证!");
            } else {
                if (type==1) {//银行卡提现
                    if (nameRen==1) {
                        goBankWithdraw();
                    } else {
                        // Review in progress is checked before failure, so nameRen=-2 with
                        // alipRen=0 produces the "under review" message.
                        if (nameRen==0||alipRen==0){
                            DialogUtils.showSDialog(this, "您的实名正在审核,请稍等!");
                        }else if (nameRen==-1||alipRen==-1){
                            DialogUtils.showSDialog(this, "您的审核未通过,无法提现!");
                        }else {
                            DialogUtils.showSDialog(this, "您还未实名认证,请去实名认证!");
                        }
                    }
                } else if (type==3||type==2) {
                    // Both Alipay actions require nameRen==1. Type 2 opens withdrawal with the
                    // selected account, and type 3 opens the binding screen with the real name.
                    if (nameRen==1) {
                            if (type==2) {
                                toAlipayWithDraw();
                            } else {
                                ActivityLauncher.startBindAliPayActivity(this,name, entity);
                            }
                    } else {
                        // An unverified user is sent to the Alipay verification web page, with uid
                        // and token appended as query parameters. A nameRen value other than -2,
                        // -1 or 0 leads to no action here.
                        if (nameRen==-2) {
                                ActivityLauncher.startApproveWebViewActivity(this,
                                        NewUrl.ALIPAY_ATTE+"?login_uid="+UserData.getUid()+"&login_token="+UserData.getToken(),
                                        "绑定支付宝",
                                        UserData.getUid()+"login_token"+UserData.getToken(), entity);
                        }else if (nameRen==-1){
                            DialogUtils.showSDialog(this, "您的审核未通过,无法提现!");
                        }else if (nameRen==0) {
                            DialogUtils.showSDialog(this, "您的实名正在审核,请稍等!");
                        }
                    }
                }
            }
        }else {
            showGoMobileBindDialog();
        }
    }

    private void showGoMobileBindDialog() {
        new ContentDialog(this).setContent("提现提醒：为了您的账户安全，请先绑定手机号~").setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
            @Override
            public void onAffirm() {
                // Confirming opens the mobile-binding screen with the flag true. Cancelling just
                // closes the dialog.
                ActivityLauncher.startMobileBindingActivity3(KindOfWithdrawActivity.this, true);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void showAliPlayDialog() {
        // The check prevents the dialog from being shown while the activity is already closing.
        if (!isFinishing()) {
            AliPayOperateDialog mAliPayOperateDialog = new AliPayOperateDialog(this);
            mAliPayOperateDialog.setOnSelectCardNumberListener(new AliPayOperateDialog.OnSelectCardNumberListener() {
                @Override
                public void onSelectCardNumber(String cardNumber) {
                    // Picking an account updates both the label and isCard, so a later Alipay
                    // withdrawal uses that account.
                    tvAlipay.setText("支付宝(" + getHideBankCardNum(cardNumber) + ")提现");
                    isCard = String.valueOf(cardNumber);
                }
            });
            mAliPayOperateDialog.setOnDismissListener(new AliPayOperateDialog.OnDismissClick() {
                @Override
                public void onDismiss() {
                    // The list is reloaded after the dialog closes, in case accounts were changed
                    // inside it.
                    initAlipayListData();
                }
            });
            mAliPayOperateDialog.show();
        }
    }

    //支付宝提现
    private void toAlipayWithDraw() {
        ActivityLauncher.startAliPayWathdrawActivity(this,name, isCard,entity);
    }

    //银行卡提现
    private void goBankWithdraw() {
        // The request code 110 is passed to the launcher. onActivityResult only delegates to the
        // superclass, so no result is handled here.
        ActivityLauncher.startWithdrawActivity(this,entity, 110);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps the first and last four characters: "6222021234567890" becomes "6222 **** 7890".
     * Strings of four characters or fewer are returned unchanged, null becomes the "未绑定" text, and
     * any exception returns the value as it stood.
     */
    public static String getHideBankCardNum(String bankCardNum) {
        try {
            if (bankCardNum == null) {
                bankCardNum = "未绑定";
            } else {
                int length = bankCardNum.length();
                if (length > 4) {
                    String startNum = bankCardNum.substring(0, 4);
                    String endNum = bankCardNum.substring(length - 4, length);
                    bankCardNum = startNum + " **** " + endNum;
                }
            }
        } catch (Exception e) {
        }
        return bankCardNum;
    }

    private void initAlipayListData() {
        showLoading("正在加载...");
        Https.getInstance().getAlipayCardListData(1, new HttpsCallback.OnResponseErrorCallback<ArrayList<AlipayCardBean>>() {
            @Override
            public void onSucceed(ArrayList<AlipayCardBean> entity) {
                // When isCard is empty, a non-empty list leaves the label and isCard untouched.
                if (entity != null && entity.size() != 0) {
                    rlAlipayRl.setVisibility(View.GONE);
                    //第一次没有过来的时候，或者删除之后，isCard的数据不会是有的支付宝数据
                    if (!TextUtils.isEmpty(isCard)) {
                        // If the current account is still in the list, the callback returns early
                        // and keeps it. Otherwise the first account replaces it.
                        for (int i = 0; i < entity.size(); i++) {
                            if (TextUtils.equals(isCard, entity.get(i).getCardNum())) {
                                return;
                            }
                        }
                        //默认取第一个支付宝账号
                        isCard = entity.get(0).getCardNum();
                        tvAlipay.setText("支付宝(" + getHideBankCardNum(isCard) + ")提现");
                    }
                } else {
                    rlAlipayRl.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }
        });

    }
}
