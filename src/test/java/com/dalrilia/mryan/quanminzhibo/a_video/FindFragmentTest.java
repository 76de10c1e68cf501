package com.dalrilia.mryan.quanminzhibo.a_video;

import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.WebActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoPlayerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import server.TestSession;

/** Home "发现": the banner and the grid of videos, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    private HomeActivity openDiscover() throws Exception {
        TestSession.login("13800001001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        home.findViewById(R.id.home_follow).performClick();
        waitForServer();
        return home;
    }

    @Test
    public void theGridShowsTheVideosAndATapOpensThePlayerAtThatVideo() throws Exception {
        HomeActivity home = openDiscover();
        RecyclerView grid = home.findViewById(R.id.find_rv);
        List<String> shown = texts(grid);
        assertTrue(shown.toString(), shown.contains("雪山徒步") && shown.contains("红烧肉"));

        Screens.rowWith(grid, "红烧肉").performClick();
        Intent player = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerListActivity.class.getName(), player.getComponent().getClassName());
        VideoPlayerListActivity list = Robolectric.buildActivity(VideoPlayerListActivity.class, player).setup().get();
        waitForServer();
        assertTrue(texts(list).toString(), texts(list).contains("肥而不腻的红烧肉 #美食#"));
    }

    @Test
    public void bannersOpenAVideoAUserALiveRoomAndAWebPage() throws Exception {
        HomeActivity home = openDiscover();
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.find_banner)).getChildAt(0);
        assertEquals(4, pages.getAdapter().getCount());

        tapBanner(pages, 0);
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("洱海日出", ((VideoBean) video.getSerializableExtra("videoBean")).getTitle());

        tapBanner(pages, 1);
        Intent user = shadowOf(home).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("20002", user.getStringExtra("user_id"));

        tapBanner(pages, 2);
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(OverActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("小鹿爱跳舞", ((PlayerBean) room.getSerializableExtra("member")).getOwNickName());

        tapBanner(pages, 3);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    /** Turns the banner to page i and taps the picture shown. */
    private static void tapBanner(ViewPager pages, int i) throws Exception {
        pages.setCurrentItem(i, false);
        ShadowLooper.idleMainLooper();
        for (int c = 0; c < pages.getChildCount(); c++) {
            View page = pages.getChildAt(c);
            if (page.getLeft() == pages.getScrollX()) page.performClick();
        }
        waitForServer();
    }
}
