package com.dalrilia.mryan.quanminzhibo.b_mine;

import static com.dalrilia.mryan.quanminzhibo.b_mine.FollowsAndFansTest.mineTab;
import static com.dalrilia.mryan.quanminzhibo.b_mine.MineTabTest.open;
import static com.dalrilia.mryan.quanminzhibo.b_mine.Users.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.PayWebViewActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_app.WebViewFamilyActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.h_http.NewUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.User;

/** Invite friends and share the app, anchor certification, the family pages. */
@RunWith(RobolectricTestRunner.class)
public class InviteAndPagesTest {

    @Test
    public void inviteFriendsAndShareTheAppsLink() throws Exception {
        User me = Users.register();
        HomeActivity home = mineTab();
        home.findViewById(R.id.mine_generalize).performClick();
        Activity invite = open(home);
        invite.findViewById(R.id.invite_detail).performClick();
        Activity detail = open(invite);
        assertEquals(InviteDetailActivity.class, detail.getClass());
        assertEquals(20, ((RecyclerView) detail.findViewById(R.id.invite_detail_rv)).getAdapter().getItemCount());

        home.findViewById(R.id.mine_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        String link = ((ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertEquals(NewUrl.H5_SHARE_REG + "&parent_id=" + me.id + "&creator_id=" + me.id + "&client_type=3", link);
    }

    @Test
    public void certificationOpensItsPageWhichHandsOverToAlipay() throws Exception {
        User me = Users.register();
        HomeActivity home = mineTab();
        home.findViewById(R.id.mine_auth).performClick();
        PayWebViewActivity auth = (PayWebViewActivity) open(home);
        WebView page = auth.findViewById(R.id.web_view);
        assertEquals(NewUrl.AUTH_DATA + "?userId=" + me.id + "&phone_bind=1", shadowOf(page).getLastLoadedUrl());
        // A link to another site opens outside the app, away from the bridge; the page's own links stay.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://example.org/pay");
        assertEquals("https://example.org/pay", shadowOf(auth).getNextStartedActivity().getDataString());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, NewUrl.AUTH_DATA + "?step=2");
        assertEquals(NewUrl.AUTH_DATA + "?step=2", shadowOf(page).getLastLoadedUrl());
        // The page's script asks the app for the Alipay authorisation through the "android" bridge.
        ShadowToast.reset();
        auth.getPayInfo();
        // Other screens' requests may toast too: wait for Alipay's answer.
        waitFor(() -> "一键授权已取消!!".equals(ShadowToast.getTextOfLatestToast()));
        // Alipay's SDK answers 4000 here (no Alipay app, no network to it): no certification.
        assertEquals("一键授权已取消!!", ShadowToast.getTextOfLatestToast());
        assertEquals(-2, me.certificationStatus);
    }

    @Test
    public void theCertificationPagesShareIsHandedToWechatOnce() throws Exception {
        Users.register();
        HomeActivity home = mineTab();
        home.findViewById(R.id.mine_auth).performClick();
        PayWebViewActivity auth = (PayWebViewActivity) open(home);
        // The page's script shares its own link and texts through the "android" bridge. The share
        // texts are asked for first; WeChat's SDK then takes the request (and refuses it here).
        auth.h5Share(NewUrl.AUTH_DATA, "认证说明", "认证成为主播");
        waitFor(() -> wechatRequests() > 0);
        assertEquals(1, wechatRequests());
    }

    private static long wechatRequests() {
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().filter(log -> log.msg.startsWith("sendReq")).count();
    }

    @Test
    public void theFamilyEntryOpensTheApplicationPage() throws Exception {
        Users.register();
        HomeActivity home = mineTab();
        home.findViewById(R.id.mine_family).performClick();
        Activity family = open(home);
        assertTrue(family instanceof WebViewFamilyActivity);
        assertEquals(NewUrl.FAMILY_APPLYING_URL, shadowOf((WebView) family.findViewById(R.id.web_view)).getLastLoadedUrl());

        // With no application on record (status -1), the entry opens the family list instead.
        UserData.setJzStatus(-1);
        home.findViewById(R.id.mine_family).performClick();
        assertEquals(NewUrl.FAMILY_URL + "login_uid=" + UserData.getUid(),
                shadowOf((WebView) open(home).findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
