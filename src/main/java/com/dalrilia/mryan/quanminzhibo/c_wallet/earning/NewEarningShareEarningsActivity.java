/*
 * Shows the share-earnings wallet screen. It has two tabbed earnings pages, a ticket balance and a
 * form that exchanges tickets for diamonds or starts a withdrawal. initData fetches the
 * distribution info into earningInfoBean and derives sumM, the whole-number ticket balance; the
 * input watcher and the withdrawal launch both read it. The exchange button stays disabled until
 * the typed amount is a nonzero multiple of 100 no larger than sumM. A successful exchange clears
 * the input and refetches. Withdrawal first fetches verification status, then goWithData picks
 * either a dialog or the withdrawal screen, and any returning screen triggers another refetch.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareHttp;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningInfoBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalStatusBean;
import com.dalrilia.mryan.quanminzhibo.c_wallet.earning.view.NoSlideViewPager;
import com.dalrilia.mryan.quanminzhibo.c_wallet.earning.view.XTabLayout;
import com.dalrilia.mryan.quanminzhibo.e_dialog.EarningShareDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.DialogUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.MyAnimationUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.StringUtils;
import com.fennevel.base.ui.dialog.ContentDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NewEarningShareEarningsActivity extends BarActivity {

    @BindView(R.id.earning_back)
    TextView earningBack;
    @BindView(R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.fennevel_ticket)
    TextView fennevelTicket;
    @BindView(R.id.diamond)
    TextView diamond;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.earning_cash)
    TextView earningCash;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.not_enough)
    TextView notEnough;
    @BindView(R.id.change_scale)
    TextView changeScale;
    @BindView(R.id.remaining_ticket)
    TextView remainingTicket;
    @BindView(R.id.toolbar_tab)
    XTabLayout tab;
    @BindView(R.id.viewPager)
    NoSlideViewPager viewPager;
    @BindView(R.id.num_ticket)
    EditText numTicket;
    private int alipayRen;// 支付宝认证状态
    private int nameRen;// 实名认证状态
    private boolean isBFZB = false;
    /**
     * Whole-number part of the remaining ticket balance, set in initData. The input watcher
     * rejects amounts above it, and commitPTMResult passes it to the withdrawal screen. For
     * example, a surplus of 1234.56 gives 1234.
     */
    private long sumM;

    //数据
    private List<String> stringList = new ArrayList<>();
    /**
     * Holds one EarningsFragment per title in stringList, in the same order, because the adapter
     * indexes both lists by page position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Latest distribution info from the server, null until the first fetch succeeds; goWithData
     * and commitPTMResult do nothing while it is null.
     */
    private EarningInfoBean earningInfoBean;
    private String isCard;
    private String realName;
    /**
     * Totals currently shown in fennevelTicket and diamond; updateTotalNumber animates from these
     * old values to the new ones.
     */
    private BigDecimal ticketNum = new BigDecimal(0);
    private BigDecimal diamondNum = new BigDecimal(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the window from resizing or panning when the keyboard opens over the ticket input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.activity_share_earnings_new);
        // Binding must happen before initView, which uses the bound viewPager, tab, change and
        // numTicket.
        ButterKnife.bind(this);
        //获取数据
        initView();
        // The fetch is asynchronous, so until it returns sumM is 0 and any positive input shows
        // the insufficient-balance message.
        initData();
    }

    private void initData() {
        //分享赚钱参数接口
        Https.getInstance().getDistributionInfo(new HttpsCallback.OnResponseCallback<EarningInfoBean>() {
            @Override
            public void onSucceed(EarningInfoBean entity) {
                earningInfoBean = entity;
                if (earningInfoBean != null) {
                    if (earningInfoBean.getSurplusAmount() != null) {
                        // Splits the decimal surplus at the point so only the integer part is
                        // kept; for example "250.75" yields "250".
                        String[] mBalance = StringUtils.spiltString(String.valueOf(earningInfoBean.getSurplusAmount()), "\\.");
                        if (mBalance.length <= 0) {
                            sumM = Integer.valueOf(String.valueOf(earningInfoBean.getSurplusAmount()));
                        } else {
                            sumM = Long.valueOf(mBalance[0]);
                        }
                        remainingTicket.setText(sumM + "");
                    }
                    if (changeScale != null) {
                        // Shows the share kept after the exchange fee as a percentage: a fee of
                        // 0.05 gives (1 - 0.05) * 100 = 95.00%.
                        changeScale.setText("*民票兑换钻石的比例为" + new BigDecimal(1).subtract(earningInfoBean.getExchangeFee()).multiply(new BigDecimal(100)) + "%");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Builds the tabbed pages and wires the exchange input. The tab titles also set the page
     * count, so each title added here needs a matching fragment.
     */
    private void initView() {
        //数据
        stringList.add("一级人脉");
        stringList.add("二级人脉");
        for (int i = 0; i < stringList.size(); i++) {
            EarningsFragment fragment = new EarningsFragment();
            Bundle bundle = new Bundle();
            // Pages receive type 1 and 2, one more than their index.
            bundle.putInt("type", i + 1);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        IndexPagerAdapter indexPagerAdapter =
                new IndexPagerAdapter(getSupportFragmentManager(), stringList, fragmentList);
        viewPager.setAdapter(indexPagerAdapter);
        tab.setupWithViewPager(viewPager);
        //输入值
        change.setEnabled(false);
        numTicket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit. Empty input hides the hint. An amount above sumM reports low
                // balance. A nonzero multiple of 100 shows the diamonds and enables the button.
                // Anything else asks for a multiple of 100.
                String mPtzSumText = numTicket.getText().toString().trim();
                if (TextUtils.isEmpty(mPtzSumText)) {
                    notEnough.setVisibility(View.INVISIBLE);
                    isClick(false);
                } else if (Long.valueOf(mPtzSumText) > sumM) {
                    isClick(false);
                    notEnough.setVisibility(View.VISIBLE);
                    notEnough.setText("民票余额不足");
                } else if (Long.valueOf(mPtzSumText) % 100 == 0 && Long.valueOf(mPtzSumText) != Long.valueOf(0l)) {
                    BigDecimal sumZ = new BigDecimal(mPtzSumText).multiply(new BigDecimal(1).subtract(earningInfoBean.getExchangeFee()));
                    notEnough.setVisibility(View.VISIBLE);
                    notEnough.setText("兑换的钻石为:" + sumZ);
                    isClick(true);
                } else {
                    isClick(false);
                    notEnough.setVisibility(View.VISIBLE);
                    notEnough.setText("输入的民票数为100的倍数");
                }
            }
        });
    }

    /**
     * Serves the prebuilt fragments and titles by position; getCount reads titleList while getItem
     * reads mList, so both lists must be the same length.
     */
    class IndexPagerAdapter extends FragmentPagerAdapter {
        private List<String> titleList;
        private List<Fragment> mList;

        public IndexPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> mList) {
            super(fm);
            this.titleList = titleList;
            this.mList = mList;
        }

        @Override
        public Fragment getItem(int position) {   //this method to get fragment items
            return mList.get(position);
        }

        @Override
        public int getCount() {  //this method to get total number of page
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {  //this method to get Page Title
            return titleList.get(position);
        }
    }

    /**
     * Switches the exchange button's enabled state, text color and background together, so its
     * look always matches whether it can be pressed.
     */
    private void isClick(boolean isClick) {
        if (isClick) {
            change.setEnabled(true);
            change.setTextColor(getResources().getColor(R.color.white));
            change.setBackground(getResources().getDrawable(R.drawable.bg_change_cash_enable));
        } else {
            change.setEnabled(false);
            change.setTextColor(getResources().getColor(R.color.color_acacac));
            change.setBackground(getResources().getDrawable(R.drawable.bg_earning_cash_edittext));
        }
    }

    /**
     * Refetches on any returning screen, whatever its request or result code, so the balance
     * reflects a withdrawal or binding done there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }

    @OnClick({R.id.share, R.id.earning_cash, R.id.change, R.id.earning_back, R.id.right_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                showShareDialog();
                break;
            case R.id.earning_cash:
                getUserStatusData();
                // Stays disabled while the status request runs; onError, or onSucceed with a
                // non-null status, turns it back on.
                earningCash.setEnabled(false);
                break;
            case R.id.right_icon:
                ActivityLauncher.startWebActivity(this, "邀请规则", NewUrl.SHAKE_INVITE_RULE);
                break;
            case R.id.change:
                //兑换申请；
                commitPTZResult();
                // Disabled right after sending; it is enabled again only when later input passes
                // the watcher.
                change.setEnabled(false);
                break;
            case R.id.earning_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The button is enabled only for a nonzero multiple of 100 no larger than sumM, so the text
     * here is a plain number.
     */
    private void commitPTZResult() {
        String etPtzSumText = numTicket.getText().toString().trim();
        Https.getInstance().saveDistributionSwap(Long.valueOf(etPtzSumText),
                new HttpsCallback.OnResponseCallback<String>() {

                    @Override
                    public void onSucceed(String entity) {
                        //提示成功！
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
     * Shows a success message, then one second later dismisses it and clears the input, which
     * makes the watcher disable the button. It then refetches the balance.
     */
    private void showExchangeDialog() {
        ContentDialog contentDialog = new ContentDialog(this);
        contentDialog.setAffirmDismiss();
        contentDialog.setContent("兑换成功!")
                .show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentDialog != null) {
                    contentDialog.dismiss();
                }
                numTicket.setText("");
                initData();
            }
        }, 1000);
    }

    private void getUserStatusData() {
        Https.getInstance().getUserStatusData(new HttpsCallback.OnResponseErrorCallback<WithdrawalStatusBean>() {
            @Override
            public void onSucceed(WithdrawalStatusBean entity) {
                if (entity != null) {
                    alipayRen = entity.getAliPayStatus();
                    nameRen = entity.getInformationAuthStatus();
                    // The statuses must be stored before goWithData reads them.
                    goWithData();
                    earningCash.setEnabled(true);
                }
            }

            @Override
            public void onError(String error) {
                earningCash.setEnabled(true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The checks run in order: phone binding first, then both statuses at -2, then either at 1
     * opens withdrawal, then either at 0 or -1 shows a review message. For example, nameRen 1 with
     * alipayRen -1 still withdraws, because the 1 check comes first.
     */
    private void goWithData() {
        if (earningInfoBean != null) {
            if (!UserData.getMobileBind()) {
                showGoMobileBindDialog();
            } else if (nameRen == -2 && alipayRen == -2) {
                DialogUtils.showSDialog(this, "您还未实名认证,请去实名认证!");
            } else if (alipayRen == 1 || nameRen == 1) {
                commitPTMResult();
            } else if (nameRen == 0 || alipayRen == 0) {
                DialogUtils.showSDialog(this, "您的实名正在审核,请稍等!");
            } else if (nameRen == -1 || alipayRen == -1) {
                DialogUtils.showSDialog(this, "您的审核未通过,无法提现!");
            } else {
                DialogUtils.showSDialog(this, "您还未实名认证,请去实名认证!");
            }
        }
    }

    private void commitPTMResult() {
        if (earningInfoBean != null) {
            // Passes the whole-number balance, and the withdrawal fee converted to a float through
            // its string form.
            ActivityLauncher.startEarningWithdrawActivity(this, sumM,
                    Float.valueOf(String.valueOf(earningInfoBean.getWithDrawFee())), 1703);
        }
    }

    private void showGoMobileBindDialog() {
        new ContentDialog(this).setContent("提现提醒：为了您的账户安全，请先绑定手机号~")
                .setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
                    @Override
                    public void onAffirm() {
                        // Affirming opens phone binding; onCancel does nothing here.
                        ActivityLauncher.startMobileBindingActivity3(NewEarningShareEarningsActivity.this, true);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }


    private void showShareDialog() {
        // Configures ShareHttp before the dialog opens; the share link is SHAKE_FOR_MONEY with the
        // user id appended.
        ShareHttp.getInstance().setClientType(3);//设置用户类型
        ShareHttp.getInstance().setCreatorId(String.valueOf(UserData.getUid()));//设置用户id
        ShareHttp.getInstance().setShareId("0");//主播id
        EarningShareDialog dialog = new EarningShareDialog(this);
        dialog.setNickname(UserData.getNickName());
        dialog.setAvatar(UserData.getAvatar());
        dialog.setShareUrl(NewUrl.SHAKE_FOR_MONEY + UserData.getUid());
        dialog.show();
    }

    /**
     * Adds to or replaces the displayed ticket and diamond totals. With isAnd true, each nonzero
     * increment animates from the old total to the sum, so ticketNum 10 plus 5 animates 10 to 15,
     * and the balance is refetched. With isAnd false, the totals are set to the given values and
     * only those that differ are animated.
     */
    public void updateTotalNumber(boolean isAnd, BigDecimal incomeTicket, BigDecimal incomeDiamonds) {
        if (isAnd) {//累加
            if (!AppUtils.isZero(incomeTicket)) {
                //动画效果
                MyAnimationUtils.numberUpdateAnim(fennevelTicket, ticketNum, ticketNum.add(incomeTicket));
                ticketNum = ticketNum.add(incomeTicket);
            }
            if (!AppUtils.isZero(incomeDiamonds)) {
                //动画效果
                MyAnimationUtils.numberUpdateAnim(diamond, diamondNum, diamondNum.add(incomeDiamonds));
                diamondNum = diamondNum.add(incomeDiamonds);
            }
            // Refetches so sumM and the remaining-ticket text follow the new income.
            initData();
        } else {//重置
            if (ticketNum.compareTo(incomeTicket) != 0) {
                //动画效果
                MyAnimationUtils.numberUpdateAnim(fennevelTicket, ticketNum, incomeTicket);
            }
            if (diamondNum.compareTo(incomeDiamonds) != 0) {
                //动画效果
                MyAnimationUtils.numberUpdateAnim(diamond, diamondNum, incomeDiamonds);
            }
            // Assigned after animating so each animation starts from the previous value.
            ticketNum = incomeTicket;
            diamondNum = incomeDiamonds;
        }
    }
}
