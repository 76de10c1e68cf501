/*
 * Shows the user's wallet. On each resume it reloads balances from UserData into four text views
 * and asks the server, through Https, whether a withdrawal activity is enabled, showing a loading
 * indicator until that request finishes. The reply is kept in entity, which controls whether the
 * activity section is visible and is passed on when a withdrawal screen is opened. Clicks from the
 * bound views land in onViewClicked(View), which either finishes the screen or launches the
 * exchange, pay or withdrawal screens through ActivityLauncher.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_beans.UserActivityVO;
import com.dalrilia.mryan.quanminzhibo.a_beans.WithDrawalSetting;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalActivityBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.SingleLineZoomTextView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

/**
 * 钱包
 */

public class MyWalletActivity extends BarActivity {

    @BindView(R.id.wallet_bz_sum)
    SingleLineZoomTextView walletBzSum;
    @BindView(R.id.wallet_bp_sum)
    SingleLineZoomTextView walletBpSum;
    @BindView(R.id.wallet_diamond_balance)
    TextView tvDiamond;
    @BindView(R.id.wallet_withdraw_ticket)
    TextView tvTicket;
    @BindView(R.id.wallet_bfzb_sum)
    SingleLineZoomTextView walletBfzbSum;
    private WithDrawalSetting withdrawalSetting;
    @BindView(R.id.wallet_back)
    TextView walletBack;
    @BindView(R.id.list)
    TextView list;
    private boolean isEntity = false;
    @BindView(R.id.wallet_exchange)
    TextView walletExchange;
    @BindView(R.id.tv_bfzb_descrition)
    TextView tvBfzbDescrition;
    @BindView(R.id.iv_1_13_cash)
    ImageView iv113Cash;
    @BindView(R.id.iv_1_13_exchage)
    ImageView iv113Exchage;

    @BindView(R.id.wallet_pay)
    TextView walletPay;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.wallet_rl_rechange)
    RelativeLayout walletRlRechange;
    @BindView(R.id.wallet_red)
    TextView walletRed;
    @BindView(R.id.iv_withdraw_next)
    ImageView ivWithdrawNext;
    @BindView(R.id.wallet_rl_withdraw)
    RelativeLayout walletRlWithdraw;
    @BindView(R.id.rl_bfzb_rl)
    RelativeLayout rlBfzb_rl;
    /**
     * Holds the last withdrawal activity reply only while that activity is enabled. Null means the
     * section is off or not yet loaded, and in that case the cash icon does nothing.
     */
    private WithdrawalActivityBean entity;
    private UserActivityVO userActivityVO;

    /**
     * ButterKnife.bind must follow setContentView so the views exist. Data loading is left to
     * onResume so the values refresh each time the screen returns.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

    }

    /**
     * dismissLoading in onFinish pairs with the showLoading call in onResume. onError is empty, so
     * a failed request leaves entity and the section as they were.
     */
    private void initWithDrawData() {

        Https.getInstance().getWithDrawarMessageData(new HttpsCallback.OnResponseErrorCallback<WithdrawalActivityBean>() {
            @Override
            public void onSucceed(WithdrawalActivityBean entity) {

                initView(entity);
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
     * A null reply stores null but leaves the visibility of rlBfzb_rl unchanged. If isUse is true,
     * the remark, the section and the active ticket count are shown. If it is false, the section
     * is hidden and entity is cleared, so later clicks see no activity.
     */
    private void initView(WithdrawalActivityBean entity) {
        this.entity = entity;

        if (entity != null) {
            boolean isUse = entity.isUse();//是否启用

            if (isUse) {
                tvBfzbDescrition.setText(entity.getRemark());
                rlBfzb_rl.setVisibility(View.VISIBLE);
                walletBfzbSum.setText(String.valueOf(entity.getActiveTicket()));
            } else {
                rlBfzb_rl.setVisibility(View.GONE);
                this.entity = null;
            }
        }
    }

    private void initData() {

        // Each balance is written twice as a whole number via longValue(): the diamond count goes
        // to walletBzSum and tvDiamond, and the ticket count goes to walletBpSum and tvTicket.
        UserData.initUserData(new UserData.OnUserInfoListener() {
            @Override
            public void onSucceed() {
                walletBzSum.setText(String.valueOf(UserData.getDiamond().longValue()));
                walletBpSum.setText(String.valueOf(UserData.getTicket().longValue()));

                Log.e("", "userInfo111: " + UserData.getDiamond().longValue());
                tvDiamond.setText(String.valueOf(UserData.getDiamond().longValue()));
                tvTicket.setText(String.valueOf(UserData.getTicket().longValue()));
            }
        });

    }


    /**
     * R.id.list is bound to this method but has no case, so its clicks do nothing.
     */
    @OnClick({R.id.wallet_back, R.id.wallet_rl_rechange, R.id.wallet_rl_withdraw, R.id.wallet_exchange, R.id.iv_1_13_cash, R.id.iv_1_13_exchage,
            R.id.list})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wallet_back:
                finish();
                break;
            // The cash icon opens the withdrawal screen only when an enabled activity reply is
            // held.
            case R.id.iv_1_13_cash:
                isEntity = true;
                if (entity != null) {
                    goWallMoney();
                }

                break;
            case R.id.wallet_exchange:
                ActivityLauncher.startExchangeActivity(this);
                break;
            case R.id.iv_1_13_exchage:
                ActivityLauncher.startExchangeActivity(this);
                break;
            case R.id.wallet_rl_rechange:
                ActivityLauncher.startPayActivity(this);

                break;
            // The withdraw row opens the same screen even when entity is null.
            case R.id.wallet_rl_withdraw:
                isEntity = false;
                goWallMoney();
                break;


        }
    }

    /**
     * Opens the new pay screen with the recharge bean when one is given, and otherwise the plain
     * pay screen.
     */
    private void initReChageData(RechangeActivityBean entity) {

        if (entity != null) {
            ActivityLauncher.startNewPayActivity(this, entity);
        } else {
            ActivityLauncher.startPayActivity(this);
        }


    }

    //设置提现信息
    private void goWallMoney() {
        ActivityLauncher.startKindOfWithdrawActivity(this, entity);

    }


    /**
     * initData and initWithDrawData run on every resume. showLoading comes before the request so
     * that the onFinish callback has an indicator to dismiss.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();


        showLoading("正在初始化...");
        //        判断是否开启新状态
        initWithDrawData();

    }

    /**
     * Click handler for the activity description text. Its body is empty, so tapping the text has
     * no effect.
     */
    @OnClick(R.id.tv_bfzb_descrition)
    public void onViewClicked() {

    }

}
