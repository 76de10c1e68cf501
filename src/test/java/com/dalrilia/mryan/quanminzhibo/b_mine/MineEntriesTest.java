package com.dalrilia.mryan.quanminzhibo.b_mine;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitFor;
import static com.dalrilia.mryan.quanminzhibo.Flow.waitForServer;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_rank.ContributionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

import server.State;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {

    /** J49: 贡献排行 under 我的 ranks the users who gave me gifts by their total, most first. */
    @Test
    public void theFansRankingListsGiversByTheirTotal() {
        User small = Flow.register();
        User big = Flow.register();
        User me = Flow.register();
        List<State.GiftLog> gifts = Flow.server().state.giftLogs;
        synchronized (Flow.server().state) {
            gifts.add(new State.GiftLog(big.id, me.id, new BigDecimal(100)));
            gifts.add(new State.GiftLog(small.id, me.id, new BigDecimal(30)));
            gifts.add(new State.GiftLog(big.id, me.id, new BigDecimal(50)));
            gifts.add(new State.GiftLog(small.id, big.id, new BigDecimal(500)));
        }
        HomeActivity home = mine();
        home.findViewById(R.id.mine_fans_ranking).performClick();
        ContributionActivity ranking = Flow.open(home, ContributionActivity.class);
        TextView first = ranking.findViewById(R.id.contribution_name1);
        waitFor(() -> first.getText().length() > 0);
        assertEquals(big.nickName, first.getText().toString());
        assertEquals("150", ((TextView) ranking.findViewById(R.id.contribution_spend1)).getText().toString());
        assertEquals(small.nickName, ((TextView) ranking.findViewById(R.id.contribution_name2)).getText().toString());
        assertEquals("30", ((TextView) ranking.findViewById(R.id.contribution_spend2)).getText().toString());
        assertEquals(View.INVISIBLE, ranking.findViewById(R.id.contribution_header_ll_top3).getVisibility());
    }

    /** The logged-in user on the 我的 tab. */
    private static HomeActivity mine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        home.findViewById(R.id.home_my_layout).performClick();
        waitForServer();
        return home;
    }
}
