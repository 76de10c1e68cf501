/*
 * Tests of three mine-tab entries, driven by the Flow helpers: Flow.register adds users,
 * Flow.server().state edits the stub server's data directly, Flow.open builds a started screen by
 * its class, and waitForServer lets pending requests finish. The fans ranking is checked against
 * gift totals built on the server. The certification page and the family page are checked by the
 * URL their web views load, built on the stub server's base URL.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitFor;
import static com.dalrilia.mryan.quanminzhibo.Flow.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.PayWebViewActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.WebViewFamilyActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_rank.ContributionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.State;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {

    /** 贡献排行 under 我的 ranks the users who gave me gifts by their total, most first. */
    @Test
    public void theFansRankingListsGiversByTheirTotal() {
        User small = Flow.register();
        User big = Flow.register();
        User me = Flow.register();
        State state = Flow.server().state;
        // Both givers get 1000 diamonds so every sendGift below is covered.
        small.diamond = big.diamond = new BigDecimal(1000);
        state.sendGift(big, me, new BigDecimal(100));
        state.sendGift(small, me, new BigDecimal(30));
        state.sendGift(big, me, new BigDecimal(50));
        // This gift goes to big, not to me, so it must not count: big ranks first with 100 + 50 =
        // 150 and small second with 30.
        state.sendGift(small, big, new BigDecimal(500));
        HomeActivity home = mine();
        home.findViewById(R.id.mine_fans_ranking).performClick();
        ContributionActivity ranking = Flow.open(ContributionActivity.class);
        TextView first = ranking.findViewById(R.id.contribution_name1);
        // The name field fills only when the ranking request answers, so its first non-empty text
        // marks the answer.
        waitFor(() -> first.getText().length() > 0);
        assertEquals(big.nickName, first.getText().toString());
        assertEquals("150", ((TextView) ranking.findViewById(R.id.contribution_spend1)).getText().toString());
        assertEquals(small.nickName, ((TextView) ranking.findViewById(R.id.contribution_name2)).getText().toString());
        assertEquals("30", ((TextView) ranking.findViewById(R.id.contribution_spend2)).getText().toString());
        assertEquals(View.INVISIBLE, ranking.findViewById(R.id.contribution_header_ll_top3).getVisibility());
    }

    /**
     * 认证成为主播 opens the certification page; its 一键认证 (the page's android.getPayInfo())
     * fetches the authorisation request and hands it to Alipay, whose answer here (4000: no Alipay
     * app or network) shows as a cancelled authorisation.
     */
    @Test
    public void theCertificationPageAsksAlipayToAuthorise() {
        User me = Flow.register();
        HomeActivity home = mine();
        home.findViewById(R.id.mine_auth).performClick();
        PayWebViewActivity page = Flow.open(PayWebViewActivity.class);
        assertEquals(Flow.server().baseUrl() + "static/h5shareAtte/attestation_after.html?userId=" + me.id + "&phone_bind=1",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        page.getPayInfo();
        // showedToast checks every toast shown, so toasts from other requests cannot hide this
        // one.
        waitFor(() -> ShadowToast.showedToast("一键授权已取消!!"));
        assertTrue(ShadowToast.showedToast("一键授权已取消!!"));
    }

    /** 家族 opens the family page of the platform's H5 site without its title bar; 返回 closes it. */
    @Test
    public void theFamilyPageLoadsFromThePlatformSite() {
        Flow.register();
        HomeActivity home = mine();
        home.findViewById(R.id.mine_family).performClick();
        WebViewFamilyActivity family = Flow.open(WebViewFamilyActivity.class);
        assertEquals(Flow.server().baseUrl() + "static/app_family/family_apply_ing.html",
                shadowOf((WebView) family.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The family screen hides its title bar; its own back button is what closes it.
        assertEquals(View.GONE, family.findViewById(R.id.web_title_layout).getVisibility());
        family.findViewById(R.id.webview_back).performClick();
        assertTrue(family.isFinishing());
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
