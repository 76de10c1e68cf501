/*
 * Exercises the wallet's recharge, exchange and withdrawal flows through Robolectric. Each test
 * registers a user with Steps.register and seeds balances or statuses on the returned User, which
 * the screens then load from StubServer. It clicks through screens using Steps.next to take the
 * activity just started, and Steps.settle or Steps.waitFor to let server replies land. Assertions
 * read both on-screen text and what the server recorded on the User: recharges, withdrawals, bound
 * accounts and balances. Activity flags on the shared server state are switched on inside try
 * blocks and off again in finally.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.ApproveWebViewActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.ChangePasswordActivity;
import com.dalrilia.mryan.quanminzhibo.c_setting.MobileBindingActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.earning.EarningSelectBankListActivity;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftDialog;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.State;
import server.StubServer;
import server.User;

import static org.robolectric.Shadows.shadowOf;

/** The wallet, from the mine tab's "mine_wallet" on. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    @Test
    public void theMineTabOpensTheWalletWithBalancesAndTheWithdrawalActivity() throws Exception {
        // Changing the registered user's fields changes what the screens load afterwards, as the
        // balances asserted below show.
        User u = Steps.register();
        u.diamond = new BigDecimal(88);
        u.ticket = new BigDecimal(5000);
        u.activeTicket = new BigDecimal(1200);
        // The finally below turns this flag off again, so later tests see the wallet without the
        // withdrawal activity.
        StubServer.start().state.withdrawalActivityOn = true;
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.home_my_layout).performClick();
            // Idling lets the mine tab come up before its wallet entry is clicked.
            ShadowLooper.idleMainLooper();
            home.findViewById(R.id.mine_wallet).performClick();
            MyWalletActivity wallet = Steps.next(home, MyWalletActivity.class);
            assertEquals("88", text(wallet, R.id.wallet_bz_sum));
            assertEquals("5000", text(wallet, R.id.wallet_bp_sum));
            // With the flag on, the activity row is visible and shows activeTicket (1200)
            // separately from the 5000 ticket balance.
            assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_bfzb_rl).getVisibility());
            assertEquals("提现活动：活动民票按80%提现", text(wallet, R.id.tv_bfzb_descrition));
            assertEquals("1200", text(wallet, R.id.wallet_bfzb_sum));

            wallet.findViewById(R.id.iv_1_13_cash).performClick();
            KindOfWithdrawActivity kind = Steps.next(wallet, KindOfWithdrawActivity.class);
            // Entered from the activity row, the withdrawal choice screen shows the activity
            // balance of 1200, not the full 5000.
            assertEquals("1200", text(kind, R.id.exchange_account_money));
        } finally {
            StubServer.start().state.withdrawalActivityOn = false;
        }
    }

    @Test
    public void rechargeOrdersStayUnpaidAndShowInTheRecords() throws Exception {
        User u = Steps.register();
        u.diamond = new BigDecimal(88);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Settling lets the wallet's balance request answer before the recharge row is clicked.
        Steps.settle();
        wallet.findViewById(R.id.wallet_rl_rechange).performClick();
        PayActivity pay = Steps.next(wallet, PayActivity.class);

        // A custom number of diamonds, 10 to the yuan, paid with Alipay: the served SDK, with no
        // Alipay app or service here, answers a status other than "9000".
        pay.findViewById(R.id.pay_else).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) pay.findViewById(R.id.pay_else)).setText("25");
        assertEquals("¥ 2.5", text(pay, R.id.pay_money));
        pay.findViewById(R.id.pay_submit).performClick();
        Steps.dialog().findViewById(R.id.pay_alipay).performClick();
        // The payment result arrives asynchronously, so the test waits for the toast rather than
        // reading it at once.
        Steps.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // A preset, paid with WeChat Pay: the served SDK finds no WeChat app and no result comes.
        pay.findViewById(R.id.pay_30_layout).performClick();
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.pay_submit).performClick();
        Steps.dialog().findViewById(R.id.pay_wechat).performClick();
        // Both orders are recorded even though neither payment completed.
        Steps.waitFor(() -> u.recharges.size() == 2);

        assertEquals(2, u.recharges.size());
        JSONObject alipay = u.recharges.get(0);
        JSONObject wechat = u.recharges.get(1);
        // paymentType is 3 for the Alipay order and 4 for the WeChat Pay one, in order of
        // submission.
        assertEquals(3, alipay.getIntValue("paymentType"));
        assertEquals(25, alipay.getIntValue("diamondAccount"));
        assertEquals(4, wechat.getIntValue("paymentType"));
        assertEquals(300, wechat.getIntValue("diamondAccount"));
        // The two statuses add up to 0, and the diamond balance stays at 88, so no recharge was
        // credited.
        assertEquals(0, alipay.getIntValue("status") + wechat.getIntValue("status"));
        assertEquals(88, u.diamond.intValue());

        pay.findViewById(R.id.pay_recharge_record).performClick();
        RechargeRecordActivity records = Steps.next(pay, RechargeRecordActivity.class);
        String shown = Steps.text(records.getWindow().getDecorView());
        // The records screen lists the 300-diamond order above the 25-diamond one, and an unpaid
        // order shows as failed.
        assertTrue(shown, shown.contains("充值记录 ") && shown.indexOf("充值300个钻石 ") < shown.indexOf("充值25个钻石 "));
        assertTrue(shown, shown.contains("失败"));
    }

    @Test
    public void aClearedAmountIsAskedForAndOrdersNothing() throws Exception {
        User u = Steps.register();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Steps.settle();
        NewPayActivity pay;
        StubServer.start().state.rechargeActivityOn = true;
        try {
            // 充值 in the gift panel, with the recharge activity running, opens the activity's screen.
            new GiftDialog(home).show();
            Steps.dialog().findViewById(R.id.gift_pay).performClick();
            // A one-slot array lets the lambda store the intent it finds, because captured locals
            // must be effectively final.
            Intent[] toPay = new Intent[1];
            Steps.waitFor(() -> (toPay[0] = Flow.started(NewPayActivity.class)) != null);
            // The started intent is replayed into a new NewPayActivity, so the screen receives the
            // extras the gift panel sent.
            pay = Robolectric.buildActivity(NewPayActivity.class, toPay[0]).setup().get();
            Steps.settle();
        } finally {
            // The flag is cleared once the screen is built; the remaining steps do not depend on
            // it.
            StubServer.start().state.rechargeActivityOn = false;
        }
        pay.findViewById(R.id.pay_else).performClick();
        ShadowLooper.idleMainLooper();
        EditText amount = pay.findViewById(R.id.pay_else);
        amount.setText("120");
        // On this screen 120 diamonds cost ¥10.00, twelve to the yuan with two decimals, unlike
        // PayActivity's 10 to the yuan.
        assertEquals("¥ 10.00", text(pay, R.id.pay_money));
        amount.setText("");
        pay.findViewById(R.id.pay_submit).performClick();
        Steps.settle();
        // With the field cleared there is no amount, so submit only shows this prompt dialog and
        // no order reaches the server.
        assertTrue(Steps.text(Steps.dialog()), Steps.text(Steps.dialog()).contains("请选择要充值的金额哦！"));
        assertTrue(u.recharges.isEmpty());
    }

    @Test
    public void ticketsExchangeForDiamondsInMultiplesOfTen() throws Exception {
        User u = Steps.register();
        u.diamond = new BigDecimal(88);
        u.ticket = new BigDecimal(5000);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Steps.settle();
        wallet.findViewById(R.id.wallet_exchange).performClick();
        ExchangeActivity exchange = Steps.next(wallet, ExchangeActivity.class);
        EditText amount = exchange.findViewById(R.id.exchange_et_account);
        View submit = exchange.findViewById(R.id.tv_exchange);
        // The exchange screen starts from the ticket balance of 5000.
        assertEquals("5000", text(exchange, R.id.exchange_account_money));

        amount.setText("105");
        // 105 is not a multiple of 10, so the hint says so and submit stays disabled.
        assertEquals("兑换民票的数量为10的倍数", text(exchange, R.id.exchange_diamond));
        assertFalse(submit.isEnabled());
        amount.setText("6000");
        // 6000 exceeds the 5000 balance.
        assertEquals("民票余额不足", text(exchange, R.id.exchange_diamond));
        assertFalse(submit.isEnabled());
        amount.setText("100");
        // 100 tickets give 70 diamonds, 7 per 10 tickets, and only a valid amount enables submit.
        assertEquals("可兑换的钻石数为：70", text(exchange, R.id.exchange_diamond));
        assertTrue(submit.isEnabled());
        submit.performClick();
        // After the exchange the screen reloads the balance: 5000 − 100 = 4900 tickets on screen,
        // and 88 + 70 = 158 diamonds on the server.
        Steps.waitFor(() -> "4900".equals(text(exchange, R.id.exchange_account_money)));

        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4900", text(exchange, R.id.exchange_account_money));
        assertEquals(4900, u.ticket.intValue());
        assertEquals(158, u.diamond.intValue());

        exchange.findViewById(R.id.exchange_record).performClick();
        RechargeRecordActivity records = Steps.next(exchange, RechargeRecordActivity.class);
        String shown = Steps.text(records.getWindow().getDecorView());
        // The exchange appears in the records screen's exchange list.
        assertTrue(shown, shown.contains("兑换记录 ") && shown.contains("兑换100民票 "));
    }

    @Test
    public void withdrawingAsksForABoundPhoneThenARealName() throws Exception {
        User u = Steps.register();
        String mobile = u.mobile;
        // Clearing the mobile makes the withdraw entry ask for a phone first. The number is kept
        // so it can be restored below.
        u.mobile = null;
        KindOfWithdrawActivity kind = openWithdraw();
        kind.findViewById(R.id.tv_bank_name_bt).performClick();
        Steps.settle();
        assertTrue(Steps.text(Steps.dialog()).contains("提现提醒：为了您的账户安全，请先绑定手机号~"));
        Steps.dialog().findViewById(R.id.dialog_affirm).performClick();
        // Confirming the dialog opens the binding screen with isFormMoney set, marking that it
        // came from the money flow.
        assertTrue(Steps.next(kind, MobileBindingActivity.class).getIntent().getBooleanExtra("isFormMoney", false));

        u.mobile = mobile;
        kind = openWithdraw();
        kind.findViewById(R.id.tv_bank_name_bt).performClick();
        Steps.settle();
        // With a phone but no verified real name, the next check asks for real-name verification.
        assertTrue(Steps.text(Steps.dialog()).contains("您还未实名认证,请去实名认证!"));

        // Adding an Alipay account without a real name opens the platform's verification page.
        u.aliPayStatus = 0;
        kind.findViewById(R.id.tv_add_alipay).performClick();
        Steps.settle();
        ApproveWebViewActivity page = Steps.next(kind, ApproveWebViewActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("static/h5shareAtte/alipayAtte.html?login_uid=" + u.id
                + "&login_token=" + UserData.getToken()));

        // informationAuthStatus 0 is reported as verification under review; the later tests set it
        // to 1 to pass this check.
        u.informationAuthStatus = 0;
        kind.findViewById(R.id.tv_bank_name_bt).performClick();
        Steps.settle();
        assertTrue(Steps.text(Steps.dialog()).contains("您的实名正在审核,请稍等!"));
    }

    @Test
    public void anAlipayAccountIsBoundAndTicketsWithdrawnToIt() throws Exception {
        User u = Steps.register();
        u.ticket = new BigDecimal(5000);
        u.informationAuthStatus = 1;
        u.realName = "张三";
        KindOfWithdrawActivity kind = openWithdraw();
        kind.findViewById(R.id.tv_add_alipay).performClick();
        Steps.settle();
        BindAliPayActivity bind = Steps.next(kind, BindAliPayActivity.class);
        // The bind screen fills in the verified real name, so the user only types the account.
        assertEquals("张三", text(bind, R.id.tv_bind_alipay_name));
        ((EditText) bind.findViewById(R.id.et_bind_alipay_number)).setText("zhang@example.com");
        bind.findViewById(R.id.tv_alipay_bind).performClick();
        Steps.settle();
        assertTrue(Steps.text(Steps.dialog()).contains("绑定成功"));
        // The server records the bound account once the bind succeeds.
        assertEquals("[zhang@example.com]", u.alipayAccounts.toString());
        Steps.dialog().findViewById(R.id.dialog_affirm).performClick();
        // Confirming the success dialog goes straight to the withdrawal screen for that account.
        AliPayWathdrawActivity withdraw = Steps.next(bind, AliPayWathdrawActivity.class);

        EditText tickets = withdraw.findViewById(R.id.et_mp_alipay_number);
        View submit = withdraw.findViewById(R.id.tv_atonece_withdraw);
        tickets.setText("2950");
        // Alipay withdrawals go in steps of 100 tickets, with a minimum of 3000.
        assertEquals("输入的民票数为100的倍数", text(withdraw, R.id.tv_money_alipay));
        tickets.setText("2800");
        assertEquals("最小提现民票为3000", text(withdraw, R.id.tv_money_alipay));
        assertFalse(submit.isEnabled());
        tickets.setText("3000");
        // 3000 tickets give 210.0 yuan, 7 yuan per 100 tickets, and only then is submit enabled.
        assertEquals("210.0元", text(withdraw, R.id.tv_money_alipay));
        assertTrue(submit.isEnabled());
        submit.performClick();
        Steps.waitFor(() -> u.withdrawals.size() == 1);

        // 5000 − 3000 = 2000 tickets remain. The record holds the account, cardType "2", and the
        // yuan amount (210) under ticketAmount.
        assertEquals(2000, u.ticket.intValue());
        JSONObject record = u.withdrawals.get(0);
        assertEquals("zhang@example.com", record.getString("bankCardNum"));
        assertEquals("2", record.getString("cardType"));
        assertEquals(210, record.getIntValue("ticketAmount"));
        assertTrue(Steps.text(Steps.dialog()).contains("提现申请已提交成功"));

        // The bound accounts, and deleting one.
        kind.findViewById(R.id.tv_change_alipay_phone).performClick();
        Steps.settle();
        assertTrue(Steps.text(Steps.dialog()).contains("zhang@example.com"));
        // The delete button's label is padded with full-width spaces, so the text match must
        // include them.
        Steps.withText(Steps.dialog().getWindow().getDecorView(), "　删除　").performClick();
        Steps.waitFor(() -> u.alipayAccounts.isEmpty());
        assertTrue(u.alipayAccounts.isEmpty());
    }

    @Test
    public void ticketsAreWithdrawnToABankCardAndListed() throws Exception {
        User u = Steps.register();
        u.ticket = new BigDecimal(5000);
        u.informationAuthStatus = 1;
        KindOfWithdrawActivity kind = openWithdraw();
        kind.findViewById(R.id.tv_bank_name_bt).performClick();
        Steps.settle();
        WithdrawActivity withdraw = Steps.next(kind, WithdrawActivity.class);

        withdraw.findViewById(R.id.withdraw_et_bank).performClick();
        EarningSelectBankListActivity banks = Steps.next(withdraw, EarningSelectBankListActivity.class);
        Steps.row(banks.getWindow().getDecorView(), "中国银行").performClick();
        // The picker's result is handed to the withdraw screen by hand, using the picker's own
        // starting intent, result code and data.
        shadowOf(withdraw).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        withdraw.findViewById(R.id.withdraw_et_area).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the area dialog without changing it takes its first entries, which the record
        // stores as area code 110000.
        Steps.withText(Steps.dialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("北京市 北京市 东城区", text(withdraw, R.id.withdraw_et_area));

        ((EditText) withdraw.findViewById(R.id.withdraw_et_name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.withdraw_et_card_num)).setText("6222021234567890");
        ((EditText) withdraw.findViewById(R.id.withdraw_et_zhi_hang)).setText("朝阳支行");
        EditText tickets = withdraw.findViewById(R.id.withdraw_et_ticket);
        View submit = withdraw.findViewById(R.id.tv_withdraw);
        tickets.setText("6000");
        // 6000 is over the 5000 balance, and 3550 is not a multiple of 100; both keep submit
        // disabled.
        assertEquals("民票余额不足！", text(withdraw, R.id.withdraw_money_prompt));
        tickets.setText("3550");
        assertEquals("提现的民票为100的倍数！", text(withdraw, R.id.withdraw_money_prompt));
        assertFalse(submit.isEnabled());
        tickets.setText("4000");
        // 4000 tickets give 280 yuan at the same 7 per 100, leaving 5000 − 4000 = 1000 tickets.
        assertEquals("280", text(withdraw, R.id.tv_money));
        assertTrue(submit.isEnabled());
        submit.performClick();
        Steps.waitFor(() -> u.withdrawals.size() == 1);

        assertEquals(1000, u.ticket.intValue());
        JSONObject record = u.withdrawals.get(0);
        // The bank name and code come from the picker row, and the area code comes from the area
        // dialog.
        assertEquals("中国银行", record.getString("bankName"));
        assertEquals("BOC", record.getString("bankCode"));
        assertEquals("110000", record.getString("areaCode"));
        assertEquals("6222021234567890", record.getString("bankCardNum"));
        assertTrue(Steps.text(Steps.dialog()).contains("提现申请已提交成功"));

        kind.findViewById(R.id.list).performClick();
        WithdrawalsRecordActivity records = Steps.next(kind, WithdrawalsRecordActivity.class);
        // The withdrawal appears with its yuan amount and stays under review.
        assertTrue(Steps.text(records.getWindow().getDecorView()).contains("提现280元 "));
        assertTrue(Steps.text(records.getWindow().getDecorView()).contains("审核中"));
    }

    @Test
    public void thePayPasswordIsSetBySmsAndThenTheBuiltInOneIsRefused() throws Exception {
        User u = Steps.register();
        u.ticket = new BigDecimal(5000);
        // Reloads the user's data from the server, and the wait covers the reply, so UserData
        // holds the mobile used below.
        UserData.initUserData(null);
        Steps.waitFor(() -> u.mobile.equals(UserData.getMobile()));
        // Account security's "提现密码" row, which its code keeps hidden, starts it so.
        Activity from = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ActivityLauncher.startChangePasswordActivity(from, UserData.getMobile(), "修改");
        ChangePasswordActivity change = Steps.next(from, ChangePasswordActivity.class);
        // Started with "修改", the screen sets the pay password, as its title shows.
        assertEquals("修改支付密码", text(change, R.id.tv_change_pass_title));
        State state = StubServer.start().state;
        change.findViewById(R.id.tv_change_ps_timer).performClick();
        // The server keeps the code it sent to this mobile, so the test can type it back.
        Steps.waitFor(() -> state.smsCode(u.mobile) != null);
        ((EditText) change.findViewById(R.id.et_change_ps_message_number)).setText(state.smsCode(u.mobile));
        ((EditText) change.findViewById(R.id.et_change_ps_passsword)).setText("654321");
        change.findViewById(R.id.tv_change_ps_complete).performClick();
        Steps.waitFor(() -> u.payPassword != null);
        // The new password reaches the server's record, and the screen confirms it in a dialog.
        assertEquals("654321", u.payPassword);
        assertTrue(Steps.text(Steps.dialog()).contains("密码修改成功!"));

        // Every withdrawal sends the code's own "123456".
        ActivityLauncher.startAliPayWathdrawActivity(from, "张三", "zhang@example.com", null);
        AliPayWathdrawActivity withdraw = Steps.next(from, AliPayWathdrawActivity.class);
        ((EditText) withdraw.findViewById(R.id.et_mp_alipay_number)).setText("3000");
        withdraw.findViewById(R.id.tv_atonece_withdraw).performClick();
        Steps.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // The refused password leaves the ticket balance at 5000 and the withdrawal list empty.
        assertEquals(5000, u.ticket.intValue());
        assertTrue(u.withdrawals.isEmpty());
    }

    /** The wallet's "提现" row, with no withdrawal activity running. */
    private static KindOfWithdrawActivity openWithdraw() throws Exception {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Settling lets the wallet's loads finish before its withdraw row is clicked.
        Steps.settle();
        wallet.findViewById(R.id.wallet_rl_withdraw).performClick();
        return Steps.next(wallet, KindOfWithdrawActivity.class);
    }

    /**
     * Reads the text of the TextView with this id in the activity. It throws if the view is
     * missing or is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
