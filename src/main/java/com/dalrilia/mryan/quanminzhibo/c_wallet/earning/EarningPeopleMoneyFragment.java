/*
 * Shows an earnings wallet tab where the user exchanges a whole-number balance (sumM) for diamonds
 * and starts bank-card or Alipay withdrawals. On view creation it sends two activity queries; a
 * non-null answer from either sets isBFZB and greys out the withdrawal buttons. Every resume
 * re-fetches the verification status and the Alipay card list. A withdrawal click sets isClick and
 * re-fetches the status with a type code, so the status callback routes to goWithData instead of
 * only refreshing the view. setData supplies the balance, QR image and fee text, and a TextWatcher
 * checks the exchange amount on every edit.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.AlipayCardBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalStatusBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.AliPayOperateDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.DialogUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.StringUtils;
import com.fennevel.base.ui.dialog.ContentDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class EarningPeopleMoneyFragment extends BaseFragment {
    @BindView(R.id.et_ptz_sum)
    EditText etPtzSum;
    @BindView(R.id.tv_change_alipay_phone)
    TextView tvChangeAlipayPhone;
    @BindView(R.id.tv_ptz_bt)
    TextView tvPtzBt;
    @BindView(R.id.tv_bank_name_bt)
    TextView tvBankNameBt;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.tv_add_alipay)
    TextView tvAddAlipay;
    @BindView(R.id.rl_alipay_rl)
    RelativeLayout rlAlipay;
    @BindView(R.id.tv_ptz_hint_sum)
    TextView tvPtzHintSum;
    @BindView(R.id.people_money_2wm)
    ImageView peopleMoney2wm;
    @BindView(R.id.tv_exchangeFee)
    TextView tvExchangeFee;
    Unbinder unbinder;
    /**
     * Integer part of the surplus amount. It is the ceiling for the exchange check and is passed
     * to every withdrawal screen; it stays 0 until setData delivers data.
     */
    private long sumM;
    /**
     * Status codes from the status query. goWithData reads 1 as proceed, 0 as under review, -1 as
     * rejected and -2 as not verified, going by the dialogs it shows.
     */
    private int alipayRen;
    private int nameRen;
    private View viewRoot;
    private EarningInfoBean earningInfoBean;
    private Context context;
    private Intent intent;

    /**
     * Only ever assigned true, by either activity query. After that, every withdrawal click and
     * the change-phone click only show the freeze toast for the life of this instance.
     */
    private boolean isBFZB = false;
    /**
     * Alipay account chosen for withdrawal. It comes from the status query, the card dialog, or
     * the first card in the list.
     */
    private String isCard;
    private String realName;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated once and reused when the view is recreated. Binding is redone on each call
        // because onDestroyView unbinds.
        if (viewRoot == null) {
            viewRoot = inflater.inflate(R.layout.fragment_people_money, null);
        }
        context = getActivity();
        // Binding must come before the requests and initView, because they touch bound views.
        unbinder = ButterKnife.bind(this, viewRoot);
        initBFZBData();
        initCZ130Data();
        initView();
        return viewRoot;
    }

    private void initCZ130Data() { //查询充值活动，有活动时冻结提现按钮
        showLoading("正在加载....");
        Https.getInstance().getPayMessageData(new HttpsCallback.OnResponseErrorCallback<RechangeActivityBean>() {
            @Override
            public void onSucceed(RechangeActivityBean entity) {
                // Any non-null result counts as an active activity. The flag is set before the
                // view check, so clicks stay blocked even if the views are already gone.
                if (entity != null) {
                    isBFZB = true;
                    if (getActivity() == null || tvBankNameBt == null) {
                        return;
                    }
                    tvBankNameBt.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
                    tvAlipay.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
                    tvAddAlipay.setTextColor(getActivity().getResources().getColor(R.color.white));
                    tvAddAlipay.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
                }
            }

            @Override
            public void onError(String error) {
                if (error.contains("活动")) {
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void initBFZBData() { //设置提现130功能是否可用
        showLoading("正在加载...");
        Https.getInstance()
                .getWithDrawarMessageData(new HttpsCallback.OnResponseErrorCallback<WithdrawalActivityBean>() {
                    @Override
                    public void onSucceed(WithdrawalActivityBean entity) {
                        if (entity != null) {
                            isBFZB = true;
                            // Network callbacks can arrive after the fragment is detached or
                            // unbound, and this guard skips the styling in that case.
                            if (getActivity() == null || tvBankNameBt == null) {
                                return;
                            }
                            tvAddAlipay.setTextColor(getActivity().getResources().getColor(R.color.white));
                            tvBankNameBt.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
                            tvAlipay.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
                            tvAddAlipay.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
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

    @Override
    public void onResume() {
        super.onResume();
        // A type of -1 matches none of goWithData's branches. It only has an effect when isClick
        // is still set by a pending click; otherwise the response just refreshes the Alipay row.
        initData(-1);
        initAlipayListData();
    }

    /**
     * The type is 1 for bank card, 2 for Alipay withdrawal, 3 for adding Alipay, or -1 from
     * onResume. It is captured by the callback and used only if isClick is set when the response
     * arrives.
     */
    private void initData(int type) { //获取网络请求的数据
        showLoading("正在加载...");
        Https.getInstance().getUserStatusData(new HttpsCallback.OnResponseErrorCallback<WithdrawalStatusBean>() {
            @Override
            public void onSucceed(WithdrawalStatusBean entity) {
                if (entity != null) {
                    alipayRen = entity.getAliPayStatus();
                    nameRen = entity.getInformationAuthStatus();
                    // Empty fields do not overwrite, so a card picked in the dialog or an earlier
                    // name survives a response with blank values.
                    if (!TextUtils.isEmpty(entity.getAlipayAccount())) {
                        isCard = entity.getAlipayAccount();
                    }
                    if (!TextUtils.isEmpty(entity.getRealName())) {
                        realName = entity.getRealName();
                    }
                    // isClick is shared, so whichever status response arrives first while it is
                    // set consumes it and runs goWithData with its own type.
                    if (isClick) {
                        isClick = false;
                        goWithData(type);
                    } else {
                        initEntityData(entity);
                    }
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
     * The row is set to GONE in both branches. When an account exists, the label still gets the
     * masked number, for example "支付宝(6222 **** 7890)".
     */
    private void initEntityData(WithdrawalStatusBean entity) {
        if (rlAlipay != null && entity != null) {
            if (TextUtils.isEmpty(entity.getAlipayAccount())) {
                rlAlipay.setVisibility(View.GONE);
            } else {
                rlAlipay.setVisibility(View.GONE);
                tvAlipay.setText("支付宝(" + getHideBankCardNum(entity.getAlipayAccount()) + ")");
            }
        }
    }

    /**
     * Called from onCreateView, when earningInfoBean may still be null, and again from setData
     * once data arrives.
     */
    private void initView() {  //初始化提现页面的东西
        if (earningInfoBean != null) {
            if (earningInfoBean.getSurplusAmount() != null) {
                // Splits on the literal dot and keeps the integer part, so a surplus of 1234.56
                // gives sumM = 1234. If the split yields nothing, the whole value is parsed as an
                // int.
                String[] mBalance = StringUtils.spiltString(String.valueOf(earningInfoBean.getSurplusAmount()), "\\.");
                if (mBalance.length <= 0) {
                    sumM = Integer.valueOf(String.valueOf(earningInfoBean.getSurplusAmount()));
                } else {
                    sumM = Long.valueOf(mBalance[0]);
                }
            }
            if (peopleMoney2wm != null) {
                ImageLoader.avatar(context, earningInfoBean.getQrCodeUrl(), peopleMoney2wm);
            }

            // Shows the share kept after the fee: an exchange fee of 0.2 gives (1 - 0.2) × 100 =
            // 80.0, so the text ends "80.0%".
            if (tvExchangeFee != null) {
                tvExchangeFee.setText("民票兑换钻石的比例为" +
                        new BigDecimal(1).subtract(earningInfoBean.getExchangeFee()).multiply(new BigDecimal(100)) +
                        "%");
            }
        }

        if (etPtzSum != null) {
            etPtzSum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Checks run in this order: empty, over balance, positive multiple of 100,
                    // otherwise. With sumM 1234 and a fee of 0.2, 500 shows 400.0 diamonds and
                    // enables the button. 1300 shows insufficient balance even though it is a
                    // multiple of 100. 250 and 0 show the multiple-of-100 hint. Long.valueOf
                    // throws NumberFormatException on text that is not a long.
                    String mPtzSumText = etPtzSum.getText().toString().trim();
                    if (TextUtils.isEmpty(mPtzSumText)) {
                        Log.e("earning", "" + sumM);
                        tvPtzHintSum.setVisibility(View.GONE);
                        isClick(tvPtzBt, false);
                    } else if (Long.valueOf(mPtzSumText) > sumM) {
                        Log.e("earning", "" + sumM);
                        isClick(tvPtzBt, false);
                        tvPtzHintSum.setVisibility(View.VISIBLE);
                        tvPtzHintSum.setText("民票余额不足!");
                    } else if (Long.valueOf(mPtzSumText) % 100 == 0 && Long.valueOf(mPtzSumText) != Long.valueOf(0)) {
                        // The diamond count is the amount × (1 - exchange fee), kept as a
                        // BigDecimal so the shown value has no float rounding.
                        BigDecimal bigDecimal = new BigDecimal(mPtzSumText)
                                .multiply(new BigDecimal(1).subtract(earningInfoBean.getExchangeFee()));
                        Log.e("earning", "" + sumM);
                        tvPtzHintSum.setVisibility(View.VISIBLE);
                        tvPtzHintSum.setText("兑换的钻石为:" + bigDecimal);
                        isClick(tvPtzBt, true);
                    } else {
                        Log.e("earning", "" + sumM);
                        isClick(tvPtzBt, false);
                        tvPtzHintSum.setVisibility(View.VISIBLE);
                        tvPtzHintSum.setText("输入的民票数为100的倍数");
                    }
                }
            });
        }
    }

    @Override
    protected void getRefreshData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields become null, which is what the null checks in the late
        // network callbacks look for.
        unbinder.unbind();
    }

    /**
     * Each withdrawal button first checks the activity freeze, then sets isClick and re-fetches
     * the status, so the decision uses fresh verification data rather than the cached codes.
     */
    @OnClick({R.id.tv_ptz_bt, R.id.tv_change_alipay_phone, R.id.tv_bank_name_bt, R.id.tv_alipay, R.id.tv_add_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_alipay_phone: //更换支付宝的手机号
                if (isBFZB) { //特殊活动提示语
                    showToast("您好，特殊活动期间分享经济提现功能将暂时冻结。");
                    return;
                }
                showAliPlayDialog();
                break;
            case R.id.tv_ptz_bt: //兑换钻石按钮
                commitPTZResult();
                break;
            case R.id.tv_bank_name_bt: //银行卡提现
                if (isBFZB) { //特殊活动提示语
                    changeToast(tvBankNameBt);
                    return;
                }
                // isClick must be set before initData, or the response would only refresh the view
                // and never call goWithData.
                isClick = true;
                initData(1);
                break;
            case R.id.tv_alipay: //支付宝提现
                if (isBFZB) { //特殊活动提示语
                    changeToast(tvAlipay);
                    return;
                }
                isClick = true;
                initData(2);
                break;
            case R.id.tv_add_alipay: //添加支付宝
                if (isBFZB) { //特殊活动提示语
                    changeToast(tvAddAlipay);
                    return;
                }
                isClick = true;
                initData(3);
                break;
            default:
                break;
        }
    }

    /**
     * Greys out only the button that was tapped, then shows the same freeze message as the
     * change-phone button.
     */
    private void changeToast(TextView textView) { //更换土司语句
        textView.setBackground(getResources().getDrawable(R.drawable.bg_button_not_click));
        showToast("您好，特殊活动期间分享经济提现功能将暂时冻结。");
    }

    /**
     * Set by a withdrawal click and cleared by the next successful status response that carries an
     * entity.
     */
    private boolean isClick = false;

    /**
     * The mobile binding check comes first, then both codes being -2, then the type. For a bank
     * card either code at 1 is enough, so nameRen 0 with alipayRen 1 proceeds. For Alipay only
     * nameRen counts: with nameRen 1, type 2 opens the withdrawal screen and type 3 opens the bind
     * screen. Nothing happens while earningInfoBean is null.
     */
    private void goWithData(int type) {
        if (earningInfoBean != null) {
            if (!UserData.getMobileBind()) { //是否绑定手机号码
                showGoMobileBindDialog();
            } else if (nameRen == -2 && alipayRen == -2) { //是否实名认证
                DialogUtils.showSDialog(getActivity(), "您还未实名认证,请去实名认证!");
            } else if (type == 1) { //银行卡提现
                if (alipayRen == 1 || nameRen == 1) {
                    commitPTMResult();
                } else if (nameRen == 0 || alipayRen == 0) {
                    DialogUtils.showSDialog(getActivity(), "您的实名正在审核,请稍等!");
                } else if (nameRen == -1 || alipayRen == -1) {
                    DialogUtils.showSDialog(getActivity(), "您的审核未通过,无法提现!");
                } else {
                    DialogUtils.showSDialog(getActivity(), "您还未实名认证,请去实名认证!");
                }
            } else if (type == 2 || type == 3) { //支付宝提现或添加支付宝
                if (nameRen == 1) {
                    if (type == 2) {
                        goToAliPayWathdraw();
                    } else {
                        ActivityLauncher.startBindAliPayActivity(context, realName,
                                Float.valueOf(String.valueOf(earningInfoBean.getWithDrawFee())), 3001, sumM, 101);
                    }
                } else if (nameRen == -2) { //未实名认证
                    // The user id and token go in the query string of the verification page,
                    // opened with request code 101 like the other Alipay screens.
                    ActivityLauncher.startApproveWebViewActivity(getActivity(),
                            NewUrl.ALIPAY_ATTE + "?login_uid=" + UserData.getUid() + "&login_token=" + UserData
                                    .getToken(),
                            "绑定支付宝", Float.valueOf(String.valueOf(earningInfoBean.getWithDrawFee())), sumM, 101);
                } else if (nameRen == -1) {
                    DialogUtils.showSDialog(getActivity(), "您的审核未通过,无法提现!");
                } else if (nameRen == 0) {
                    DialogUtils.showSDialog(getActivity(), "您的实名正在审核,请稍等!");
                }
            }
        }
    }

    /**
     * Casts the context to Activity and skips the dialog while that activity is finishing. Picking
     * a card updates the label and isCard; closing the dialog reloads the card list so the label
     * matches the server.
     */
    private void showAliPlayDialog() { //显示支付宝卡数量的Dialog
        if (!((Activity) context).isFinishing()) {
            AliPayOperateDialog dialog = new AliPayOperateDialog(context);
            dialog.setOnSelectCardNumberListener(new AliPayOperateDialog.OnSelectCardNumberListener() {
                @Override
                public void onSelectCardNumber(String cardNumber) {
                    tvAlipay.setText("支付宝(" + getHideBankCardNum(cardNumber) + ")提现");
                    isCard = String.valueOf(cardNumber);
                }
            });
            dialog.setOnDismissListener(new AliPayOperateDialog.OnDismissClick() {
                @Override
                public void onDismiss() {
                    initAlipayListData();
                }
            });
            dialog.show();
        }
    }

    /**
     * Passes the real name, chosen account, balance and fee, with request code 101.
     */
    private void goToAliPayWathdraw() { //去提现页面
        if (earningInfoBean != null) {
            ActivityLauncher.startAliPayWathdrawActivity(getActivity(), realName, isCard, sumM,
                    Float.valueOf(String.valueOf(earningInfoBean.getWithDrawFee())), 101);
        }
    }

    private void showGoMobileBindDialog() {
        new ContentDialog(getActivity())
                .setContent("提现提醒：为了您的账户安全，请先绑定手机号~")
                .setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
                    @Override
                    public void onAffirm() {
                        // The true flag is passed to the binding screen as given; its meaning is
                        // decided there.
                        ActivityLauncher.startMobileBindingActivity3(getActivity(), true);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    private void commitPTZResult() { //兑换网络请求
        // The button is disabled at once to block repeat taps. It is enabled again only by the
        // TextWatcher when a valid amount is entered.
        tvPtzBt.setEnabled(false);
        String etPtzSumText = etPtzSum.getText().toString().trim();
        // The button is only enabled for a positive multiple of 100 within the balance, so the
        // text parses here.
        Https.getInstance().saveDistributionSwap(Long.valueOf(etPtzSumText), new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                dismissLoading();
                showExchangeDialog();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * The success dialog closes itself after 1000 ms. The input is then cleared, which fires the
     * TextWatcher and hides the hint. The host is cast to EarningShareEarningsActivity and asked
     * to reload, so this fragment must be hosted by that activity.
     */
    private void showExchangeDialog() { //兑换完成之后的显示信息
        final ContentDialog contentDialog = new ContentDialog(getActivity());
        contentDialog.setAffirmDismiss();
        contentDialog.setContent("兑换成功!").show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentDialog != null) {
                    contentDialog.dismiss();
                }
                // The view can be destroyed during the one-second delay, and this check stops the
                // clear and refresh in that case.
                if (etPtzSum == null) {
                    return;
                }
                etPtzSum.setText("");
                ((EarningShareEarningsActivity) context).refrshData();
            }
        }, 1000);
    }

    /**
     * Opens bank-card withdrawal with the balance and fee, using request code 1703.
     */
    private void commitPTMResult() {
        if (earningInfoBean != null) {
            ActivityLauncher.startEarningWithdrawActivity(getActivity(), sumM,
                    Float.valueOf(String.valueOf(earningInfoBean.getWithDrawFee())), 1703);
        }
    }

    /**
     * A null argument is ignored, so the earlier data and the fee text stay in place.
     */
    public void setData(EarningInfoBean earningInfoBean) { //设置收益数据并刷新界面
        if (earningInfoBean != null) {
            this.earningInfoBean = earningInfoBean;
            initView();
        }
    }

    /**
     * Enabled state and background change together, so a disabled button always looks greyed out.
     */
    private void isClick(TextView textView, boolean isClick) { //按钮的是否可点击
        if (isClick) {
            textView.setEnabled(true);
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.button_start_live));
        } else {
            textView.setEnabled(false);
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_button_not_click));
        }
    }

    /**
     * For more than four characters, keeps the first four and the last four: "6222021234567890"
     * becomes "6222 **** 7890", and "12345" becomes "1234 **** 2345". Four characters or fewer are
     * returned unchanged, and null becomes "未绑定".
     */
    public static String getHideBankCardNum(String bankCardNum) { //隐藏银行卡的方法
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

    private void initAlipayListData() { //获取支付宝列表的信息
        showLoading("正在加载...");
        Https.getInstance().getAlipayCardListData(1,
                new HttpsCallback.OnResponseErrorCallback<ArrayList<AlipayCardBean>>() {
                    @Override
                    public void onSucceed(ArrayList<AlipayCardBean> entity) {
                        // The result is dropped if the activity is already destroyed, since the
                        // label views would be gone.
                        if (!ActivityUtil.checkActivityIsDetroy(getActivity())) {
                            if (entity == null || entity.size() == 0) {
                                tvAlipay.setVisibility(View.GONE);
                                tvChangeAlipayPhone.setVisibility(View.GONE);
                            } else {
                                tvAlipay.setVisibility(View.GONE);
                                tvChangeAlipayPhone.setVisibility(View.GONE);
                                // If the current isCard matches any returned card, it is kept and
                                // the method returns early. Otherwise the first card becomes the
                                // selection. An empty isCard selects nothing.
                                if (!TextUtils.isEmpty(isCard)) {
                                    for (int i = 0; i < entity.size(); i++) {
                                        if (TextUtils.equals(isCard, entity.get(i).getCardNum())) {
                                            return;
                                        }
                                    }
                                    isCard = entity.get(0).getCardNum();
                                    tvAlipay.setText("支付宝(" + getHideBankCardNum(isCard) + ")提现");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Errors from this request are shown as a toast, unlike the silent status
                        // and activity queries.
                        showToast(error);
                    }

                    @Override
                    public void onFinish() {
                        dismissLoading();
                    }
                });
    }
}
