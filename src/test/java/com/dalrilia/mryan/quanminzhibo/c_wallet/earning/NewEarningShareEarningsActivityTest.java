/*
 * Exercises the share-earnings screens reached from the mine tab. The tests claim earnings from
 * first-level and second-level invitees, guard against a double-tapped claim, exchange tickets for
 * diamonds in hundreds, and withdraw to a bank card after real-name verification. They also copy
 * the invite link, open the rules page, and reach the record list from the older screen. Each test
 * sets fields on the server's `User` records before the screen loads, then reads them back after
 * the screen's requests. `Steps.waitFor` and `settle` are used because replies arrive off the main
 * thread.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.WebActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import server.User;

import static org.robolectric.Shadows.shadowOf;

/** Share earnings, from the mine tab's "mine_earning" on. */
@RunWith(RobolectricTestRunner.class)
public class NewEarningShareEarningsActivityTest {

    /** On a tall enough screen for the list under the earnings header. */
    @Test
    @Config(qualifiers = "h800dp")
    public void theMineTabShowsTheContactsEarningsWhichAreClaimed() throws Exception {
        User invited = Steps.register();
        User invitedByThem = Steps.register();
        // The user registered last is the one the screens act for, so invitees are registered
        // first.
        User u = Steps.register();
        invited.parentId = u.id;
        // Makes a chain: invited was invited by u, and invitedByThem by invited, which gives u a
        // second-level invitee.
        invitedByThem.parentId = invited.id;
        // The fractional 500.5 checks that the screen shows 500 while the full amount is credited.
        invited.unreceivedTicket = new BigDecimal("500.5");
        invited.unreceivedDiamonds = new BigDecimal(30);
        invitedByThem.unreceivedSecondLevel = new BigDecimal(12);
        u.diamond = new BigDecimal(10);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_my_layout).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_earning).performClick();
        NewEarningShareEarningsActivity earnings = Steps.next(home, NewEarningShareEarningsActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View root = earnings.getWindow().getDecorView();
        // On failure, the message shows the whole screen text.
        assertTrue(Steps.text(root), Steps.text(root).contains(invited.nickName + " 500民票 + 30钻石 "));

        Steps.withText(root, "500民票 + 30钻石").performClick();
        // Waits for both the server's credit and the screen's refresh, since either can arrive
        // first.
        Steps.waitFor(() -> u.earningTicket.signum() > 0 && "500".equals(text(earnings, R.id.remaining_ticket)));
        assertEquals(new BigDecimal("500.5"), u.earningTicket);
        // The 30 claimed diamonds are added to the 10 already held: 40.
        assertEquals(40, u.diamond.intValue());
        assertEquals("500", text(earnings, R.id.remaining_ticket));
        assertEquals("500", text(earnings, R.id.fennevel_ticket));
        assertEquals("30", text(earnings, R.id.diamond));
        assertTrue(Steps.text(root).contains(invited.nickName + " 已收益30钻石 "));

        // The second tab: the users they invited.
        ((android.support.v4.view.ViewPager) earnings.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Steps.withText(root, "12钻石").performClick();
        // The second-level claim adds 12 diamonds: 40 + 12 = 52.
        Steps.waitFor(() -> u.diamond.intValue() == 52);
        assertEquals(52, u.diamond.intValue());
    }

    /** Two taps on a contact's claim, the second before the first reply, as a quick double tap. */
    @Test
    @Config(qualifiers = "h800dp")
    public void aClaimTappedTwiceBeforeTheReplyIsClaimedOnce() throws Exception {
        User invited = Steps.register();
        User u = Steps.register();
        invited.parentId = u.id;
        invited.unreceivedTicket = new BigDecimal(500);
        invited.unreceivedDiamonds = new BigDecimal(30);
        NewEarningShareEarningsActivity earnings = open();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View claim = Steps.withText(earnings.getWindow().getDecorView(), "500民票 + 30钻石");
        for (int tap = 0; tap < 2; tap++) {
            // Raw down and up events, 50 ms apart, send each tap through the view's touch
            // handling. The looper idles between taps but no server reply is awaited, so the
            // second tap comes before the first answer.
            claim.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            claim.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
            ShadowLooper.idleMainLooper();
        }
        Steps.waitFor(() -> "500".equals(text(earnings, R.id.remaining_ticket)));
        // Lets any second claim finish before the balances are compared.
        Steps.settle();
        assertEquals(500, u.earningTicket.intValue());
        assertEquals(30, u.diamond.intValue());
        assertEquals("500", text(earnings, R.id.remaining_ticket));
        assertFalse("a second claim was sent and refused", ShadowToast.showedToast("没有可领取的收益"));
    }

    @Test
    public void earningsExchangeForDiamondsInMultiplesOfAHundred() throws Exception {
        User u = Steps.register();
        u.earningTicket = new BigDecimal(500);
        NewEarningShareEarningsActivity earnings = open();
        EditText amount = earnings.findViewById(R.id.num_ticket);
        View change = earnings.findViewById(R.id.change);
        amount.setText("150");
        // 150 is not a multiple of 100, so exchange stays disabled.
        assertEquals("输入的民票数为100的倍数", text(earnings, R.id.not_enough));
        assertFalse(change.isEnabled());
        amount.setText("600");
        // 600 is more than the 500 held.
        assertEquals("民票余额不足", text(earnings, R.id.not_enough));
        assertFalse(change.isEnabled());
        amount.setText("100");
        // 100 tickets give 90.0 diamonds.
        assertEquals("兑换的钻石为:90.0", text(earnings, R.id.not_enough));
        assertTrue(change.isEnabled());
        change.performClick();
        // 500 − 100 leaves 400 on the server.
        Steps.waitFor(() -> u.earningTicket.intValue() == 400);
        assertTrue(Steps.text(Steps.dialog()).contains("兑换成功!"));
        assertEquals(90, u.diamond.intValue());
        // Lets the screen's delayed refresh after the success dialog run, so the balance and the
        // cleared input can be checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Steps.settle();
        assertEquals("400", text(earnings, R.id.remaining_ticket));
        assertEquals("", text(earnings, R.id.num_ticket));
    }

    @Test
    public void earningsAreWithdrawnToABankCardOnceTheRealNameIsVerified() throws Exception {
        User u = Steps.register();
        u.earningTicket = new BigDecimal(1000);
        NewEarningShareEarningsActivity earnings = open();
        earnings.findViewById(R.id.earning_cash).performClick();
        Steps.settle();
        assertTrue(Steps.text(Steps.dialog()).contains("您还未实名认证,请去实名认证!"));

        // With the status set to 1, the same button opens the withdrawal screen instead of the
        // verification dialog.
        u.informationAuthStatus = 1;
        earnings.findViewById(R.id.earning_cash).performClick();
        Steps.settle();
        EarningWithdrawActivity withdraw = Steps.next(earnings, EarningWithdrawActivity.class);
        assertEquals("提现比例为90.0%,且最低提现额为300民票", text(withdraw, R.id.tv_withDrawFee));
        withdraw.findViewById(R.id.withdraw_et_bank).performClick();
        EarningSelectBankListActivity banks = Steps.next(withdraw, EarningSelectBankListActivity.class);
        Steps.row(banks.getWindow().getDecorView(), "中国工商银行").performClick();
        // The bank list's result is handed to the withdrawal screen by hand, because Robolectric
        // does not deliver results between activities on its own.
        shadowOf(withdraw).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        ((EditText) withdraw.findViewById(R.id.withdraw_et_name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.withdraw_et_card_num)).setText("6222021234567890");
        ((TextView) withdraw.findViewById(R.id.withdraw_et_zhi_hang)).setText("朝阳支行");
        EditText tickets = withdraw.findViewById(R.id.withdraw_et_ticket);
        View submit = withdraw.findViewById(R.id.tv_withdraw);
        tickets.setText("200");
        // 200 is below the 300-ticket minimum.
        assertEquals("最少提现金额为300民票", text(withdraw, R.id.tv_money));
        tickets.setText("1100");
        // 1100 is more than the 1000 held, so submit stays disabled.
        assertEquals("提现民票大于可用民票", text(withdraw, R.id.tv_money));
        assertFalse(submit.isEnabled());
        tickets.setText("300");
        // 300 tickets at the 90% rate shown above are 270, displayed as amount 27.0.
        assertEquals("金额 27.0", text(withdraw, R.id.tv_money));
        assertTrue(submit.isEnabled());
        submit.performClick();
        Steps.waitFor(() -> u.earningWithdrawals.size() == 1);
        // 1000 − 300 leaves 700.
        assertEquals(700, u.earningTicket.intValue());
        // The bank picked as 中国工商银行 is sent under the code ICBC.
        assertEquals("ICBC", u.earningWithdrawals.get(0).getString("bankCode"));
        assertTrue(Steps.text(Steps.dialog()).contains("提现申请已经提交"));
    }

    @Test
    public void theInviteLinkIsCopiedAndTheRulesOpen() throws Exception {
        User u = Steps.register();
        NewEarningShareEarningsActivity earnings = open();
        earnings.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();
        Steps.dialog().findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) earnings.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with u's id as the parent for new sign-ups.
        assertTrue(clipboard.getText().toString().endsWith("static/newShare.html?parentId=" + u.id));

        earnings.findViewById(R.id.right_icon).performClick();
        WebActivity rules = Steps.next(earnings, WebActivity.class);
        assertEquals("邀请规则", rules.getIntent().getStringExtra("title"));
        assertTrue(rules.getIntent().getStringExtra("url").endsWith("static/invite.html"));
    }

    @Test
    public void theEarlierEarningsScreenOpensTheRecordList() throws Exception {
        Steps.register();
        EarningShareEarningsActivity earnings = Robolectric.buildActivity(EarningShareEarningsActivity.class).setup().get();
        earnings.findViewById(R.id.list_earning).performClick();
        // The record list is started for a result.
        assertEquals(EarningRecordListActivity.class.getName(),
                shadowOf(earnings).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The earnings screen, with the user's data loaded as the mine tab loads it. */
    private static NewEarningShareEarningsActivity open() throws Exception {
        // Loads the signed-in user's data as the mine tab does before it opens the earnings
        // screen, and settles so the screen reads loaded values.
        com.dalrilia.mryan.quanminzhibo.a_app.UserData.initUserData(null);
        Steps.settle();
        NewEarningShareEarningsActivity earnings = Robolectric.buildActivity(NewEarningShareEarningsActivity.class).setup().get();
        // Lets the screen's own loading requests finish before the caller reads it.
        Steps.settle();
        return earnings;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
