/*
 * Tests of the mine tab's summary, the level screen and the gift screen over one shared setup.
 * setUp registers me, adds two fans, follows one back, sends gifts both ways on the stub server
 * and then opens home on the mine tab. The tests wait for the fan count before reading other
 * fields, since the tab fills in from server answers. text and open are package helpers: one reads
 * a TextView's text by id, the other builds whichever screen the last click started.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import static com.dalrilia.mryan.quanminzhibo.b_mine.Users.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_my_center.LevelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;

import server.StubServer;
import server.User;

/** The mine tab's summary, the level screen and the gift totals. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Set afresh by setUp before each test, since JUnit creates a new instance per test method.
     */
    private User me;
    private HomeActivity home;

    /** Two fans, who send me 30 and 20 diamonds of gifts; I follow one of them and send it 150. */
    @Before
    public void setUp() throws Exception {
        me = Users.register();
        User first = Users.fanOf(me);
        User second = Users.fanOf(me);
        Users.follow(first);
        // The balances a recharge would give (payments stay unpaid here).
        first.diamond = new BigDecimal(30);
        second.diamond = new BigDecimal(20);
        me.diamond = new BigDecimal(150);
        // me receives 20 + 30 = 50 and sends 150; the gift screen shows these as 50 tickets and
        // 150 diamonds.
        StubServer.start().state.sendGift(second, me, new BigDecimal(20));
        StubServer.start().state.sendGift(first, me, new BigDecimal(30));
        StubServer.start().state.sendGift(me, first, new BigDecimal(150));
        // Home is built only after the server data is in place, so its first requests already see
        // the gifts and follows.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_my_layout).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theTabShowsMyProfileCountsAndTopContributors() throws Exception {
        // The fan count of 2 is the sign that the tab's profile request has answered.
        waitFor(() -> text(home, R.id.mine_fans).equals("2"));
        assertEquals(me.nickName, text(home, R.id.mine_name));
        assertEquals(String.valueOf(me.id), text(home, R.id.mine_live_id));
        // me follows only first, so the follow count is 1.
        assertEquals("1", text(home, R.id.mine_attention));
        // With two fans who gave gifts, the second top-contributor slot shows and the third stays
        // gone.
        waitFor(() -> home.findViewById(R.id.mine_fans_2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.mine_fans_3).getVisibility());
    }

    @Test
    public void theLevelScreenShowsTheExperienceToTheNextLevel() throws Exception {
        waitFor(() -> text(home, R.id.mine_fans).equals("2"));
        home.findViewById(R.id.mine_user_level).performClick();
        Activity level = open(home);
        assertEquals(LevelActivity.class, level.getClass());
        assertEquals("2", text(level, R.id.level_tv_level));
        assertEquals("距离Lv3还需350经验", text(level, R.id.lv_exp));
        assertEquals(12, ((ProgressBar) level.findViewById(R.id.lv_progress)).getProgress());
    }

    @Test
    public void theGiftScreenShowsTicketsReceivedAndDiamondsSent() throws Exception {
        home.findViewById(R.id.mine_gift).performClick();
        Activity gifts = open(home);
        // 50 is the 20 from second plus the 30 from first.
        waitFor(() -> text(gifts, R.id.my_gift_ticket).equals("50"));
        assertEquals("150", text(gifts, R.id.my_gift_diamond));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, created as the system would. */
    static Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
