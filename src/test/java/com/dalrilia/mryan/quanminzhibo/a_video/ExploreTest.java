package com.dalrilia.mryan.quanminzhibo.a_video;

import static com.dalrilia.mryan.quanminzhibo.Screens.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import server.TestSession;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server.User u = TestSession.login("13800000101");
        u.diamond = new java.math.BigDecimal(100);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        RecyclerView rv = home.findViewById(R.id.recycler_view);
        View item = rv.getChildAt(0);
        System.out.println("TEXTS " + texts(item));
        item.findViewById(R.id.video_like_layout).performClick();
        waitForServer();
        System.out.println("AFTER LIKE " + texts(item) + " toast=" + ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.video_follow).performClick();
        waitForServer();
        System.out.println("AFTER FOLLOW following=" + u.following + " toast=" + ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.video_gift_count).performClick();
        waitForServer();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("GIFT DIALOG " + (d == null ? null : texts(d.getWindow().getDecorView())));
        android.support.v4.view.ViewPager gp = d.findViewById(R.id.gift_pager);
        View page = gp.getChildAt(0);
        System.out.println("GIFT PAGE " + page + " " + texts(page));
        View cell = withText(page, "棒棒糖"); while (!(cell.getParent() instanceof android.widget.AdapterView)) cell = (View) cell.getParent();
        cell.performClick();
        d.findViewById(R.id.gift_send).performClick();
        waitForServer();
        System.out.println("AFTER GIFT " + texts(d.getWindow().getDecorView()) + " item=" + texts(item) + " diamond=" + u.diamond + " toast=" + ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.video_share_count).performClick();
        waitForServer();
        d = ShadowDialog.getLatestDialog();
        System.out.println("SHARE DIALOG " + (d == null ? null : texts(d.getWindow().getDecorView())));
        withText(d.getWindow().getDecorView(), "复制链接").performClick();
        android.content.ClipboardManager cm = (android.content.ClipboardManager) home.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        System.out.println("CLIP " + cm.getText() + " toast=" + ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.video_share_count).performClick();
        waitForServer();
        d = ShadowDialog.getLatestDialog();
        withText(d.getWindow().getDecorView(), "QQ").performClick();
        waitForServer();
        System.out.println("QQ toast=" + ShadowToast.getTextOfLatestToast() + " next=" + org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
        item.findViewById(R.id.video_share_count).performClick();
        waitForServer();
        d = ShadowDialog.getLatestDialog();
        withText(d.getWindow().getDecorView(), "保存").performClick();
        for (int i = 0; i < 5; i++) waitForServer();
        System.out.println("SAVE toast=" + ShadowToast.getTextOfLatestToast() + " dialog=" + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        item.findViewById(R.id.video_avatar).performClick();
        System.out.println("AVATAR next=" + org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
        System.out.println("VIEWS " + texts(home));
    }
}
