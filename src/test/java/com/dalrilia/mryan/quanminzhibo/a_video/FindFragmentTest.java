/*
 * Checks the home 发现 page against the test server. Each test logs in, builds HomeActivity,
 * switches to the page and lets its requests answer. One test taps a grid cell and follows the
 * resulting intent into the player list. The other turns the banner through its four pages and
 * checks the screen and extras that each page's tap starts. The app never launches the next screen
 * here: the test reads the started intent from Screens.nextScreen and builds that activity itself
 * with Robolectric.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.renvavan.mediaplayer.sdk.CNCVideoViewEx;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import server.LiveFixture;
import server.Room;
import server.TestSession;

/** Home "发现": the banner and the grid of videos, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {
    @After
    public void leave() {
        Screens.leave();
    }


    /**
     * Login comes first so the home screen's requests are made as that user. The click on
     * home_follow is what brings up this page, and each waitForServer lets pending requests answer
     * before the next step.
     */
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
        // Passing the shown texts as the message makes a failure print what the grid actually
        // held.
        assertTrue(shown.toString(), shown.contains("雪山徒步") && shown.contains("红烧肉"));

        Screens.rowWith(grid, "红烧肉").performClick();
        Intent player = Screens.nextScreen(home);
        assertEquals(VideoPlayerListActivity.class.getName(), player.getComponent().getClassName());
        // The intent carries the tapped video, and the assertion checks that the player list shows
        // that video's description.
        VideoPlayerListActivity list = Robolectric.buildActivity(VideoPlayerListActivity.class, player).setup().get();
        waitForServer();
        assertTrue(texts(list).toString(), texts(list).contains("肥而不腻的红烧肉 #美食#"));
    }

    @Test
    public void bannersOpenAVideoAUserALiveRoomAndAWebPage() throws Exception {
        HomeActivity home = openDiscover();
        // The banner view holds its ViewPager as first child, and four pages are expected, one for
        // each kind of target tested below.
        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.find_banner)).getChildAt(0);
        assertEquals(4, pages.getAdapter().getCount());

        tapBanner(pages, 0);
        Intent video = Screens.nextScreen(home);
        assertEquals(SingleVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("洱海日出", ((VideoBean) video.getSerializableExtra("videoBean")).getTitle());
        playRefusedByTheLicence(video);

        tapBanner(pages, 1);
        Intent user = Screens.nextScreen(home);
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("20002", user.getStringExtra("user_id"));

        // The live room banner leads into the anchor's room while she is live.
        Room live = LiveFixture.openRoom(LiveFixture.server().state.user(20001));
        // The room is opened just before the tap, and finally ends it even if the tap throws, so
        // its live state does not outlast this step.
        try {
            tapBanner(pages, 2);
        } finally {
            LiveFixture.endLive(live);
        }
        // The intent was recorded during the tap while the room was still live, so its extras
        // still carry that room's ids after endLive.
        Intent room = Screens.nextScreen(home);
        assertEquals(OverActivity.class.getName(), room.getComponent().getClassName());
        PlayerBean member = (PlayerBean) room.getSerializableExtra("member");
        assertEquals("小鹿爱跳舞", member.getOwNickName());
        // getRoomId is compared with the room id turned into a string, and getImRoomId is turned
        // into a string to compare with imRoomId.
        assertEquals(String.valueOf(live.id), member.getRoomId());
        assertEquals(live.imRoomId, String.valueOf(member.getImRoomId()));

        tapBanner(pages, 3);
        Intent web = Screens.nextScreen(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    /**
     * The single-video screen shows the video; once the device gives the player its surface, the
     * player's licence check (refused here, 2104) stops playback and reaches the adapter's error
     * listener, which only logs it.
     */
    private static void playRefusedByTheLicence(Intent intent) throws Exception {
        SingleVideoActivity single = Robolectric.buildActivity(SingleVideoActivity.class, intent).setup().get();
        waitForServer();
        assertTrue(texts(single).toString(), texts(single).containsAll(Arrays.asList("橙子旅行记", "洱海日出", "清晨的洱海 #旅行#")));
        // Each callback registered on the fake holder is called by hand with a 720x1280 RGBA_8888
        // size. Giving the player its surface this way is what lets playback begin and reach the
        // licence check.
        SurfaceView surface = find(single.getWindow().getDecorView(), SurfaceView.class);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), PixelFormat.RGBA_8888, 720, 1280);
        }
        waitForServer();
        // The adapter's error listener logs "onMediaError" under the tag videotest, so finding
        // that entry shows the listener ran.
        assertTrue(ShadowLog.getLogsForTag("videotest").stream().anyMatch(log -> log.msg.equals("onMediaError")));
        assertFalse(find(single.getWindow().getDecorView(), CNCVideoViewEx.class).isPlaying());
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its children in index order, or null when the tree holds none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Turns the banner to page i and taps the picture shown. */
    private static void tapBanner(ViewPager pages, int i) throws Exception {
        // With smoothScroll false the page is placed at once, and idling the main looper then lets
        // the pager lay it out.
        pages.setCurrentItem(i, false);
        ShadowLooper.idleMainLooper();
        for (int c = 0; c < pages.getChildCount(); c++) {
            View page = pages.getChildAt(c);
            // A ViewPager also keeps its neighbouring pages as children. The one shown is the
            // child whose left edge equals the pager's scrollX; at a width of 1080, page 2 has
            // left 2160 while scrollX is 2160.
            if (page.getLeft() == pages.getScrollX()) page.performClick();
        }
        waitForServer();
    }
}
