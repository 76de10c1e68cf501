/*
 * Robolectric tests of the search screen, reached from the home screen's search icon. `openSearch`
 * signs in by phone number, clicks the icon, checks that the next intent targets `SearchActivity`,
 * and builds that activity from the intent. The tests then drive the hot-keyword list, the result
 * rows with their follow and live markers, and the recommended videos shown when no user matches.
 * `Screens.leave` runs after each test.
 */
package com.dalrilia.mryan.quanminzhibo.b_seek;

import static com.dalrilia.mryan.quanminzhibo.Screens.rowWith;
import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoPlayerListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.LiveFixture;
import server.Room;
import server.TestSession;
import server.User;
import server.VideoApi;

/** Search from the home screen: hot keywords, users found, following one, and a search that finds nobody. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchActivityTest {
    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void leave() {
        Screens.leave();
    }


    private SearchActivity openSearch(String mobile) throws Exception {
        TestSession.login(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        home.findViewById(R.id.iv_video_search).performClick();
        // The screen is built from the intent the home screen actually started, so extras set by
        // the click reach it.
        Intent next = Screens.nextScreen(home);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        waitForServer();
        return search;
    }

    @Test
    public void aHotKeywordFindsAUserWhomIFollowAndOpen() throws Exception {
        SearchActivity search = openSearch("13800004001");
        // Logging in with the same number again gives the `User` whose following set is checked
        // below.
        User me = TestSession.login("13800004001");
        RecyclerView hot = search.findViewById(R.id.hot_search_rv);
        // The failure message lists the texts actually shown.
        assertTrue(texts(hot).toString(), texts(hot).containsAll(java.util.Arrays.asList("舞蹈", "美食", "小鹿")));

        rowWith(hot, "小鹿").performClick();
        waitForServer();
        RecyclerView found = search.findViewById(R.id.seek_rv);
        // The hot keyword "小鹿" must return a row for "小鹿爱跳舞".
        View row = rowWith(found, "小鹿爱跳舞");
        row.findViewById(R.id.seek_add).performClick();
        waitForServer();
        assertTrue(ShadowToast.showedToast("关注成功"));
        // 20001 is the id this test expects for that row's user; the profile intent below must
        // carry the same id as text.
        assertTrue(me.following.contains(20001L));

        row.performClick();
        Intent profile = Screens.nextScreen(search);
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("20001", profile.getStringExtra("user_id"));
    }

    @Test
    public void findingNobodySaysSoAndOffersVideos() throws Exception {
        SearchActivity search = openSearch("13800004002");
        // An empty box: 搜索 sends nothing.
        int searches = VideoApi.current().searchCount();
        search.findViewById(R.id.search_tv).performClick();
        waitForServer();
        assertEquals(searches, VideoApi.current().searchCount());

        EditText box = search.findViewById(R.id.seek_et);
        box.setText("没有这个人");
        search.findViewById(R.id.search_tv).performClick();
        waitForServer();
        assertTrue(texts(search).toString(), texts(search).contains("没有找到相关用户"));
        RecyclerView videos = search.findViewById(R.id.recommend_video_rv);
        assertEquals(View.VISIBLE, videos.getVisibility());
        // Random videos: any the server holds (other tests' too).
        assertTrue(videos.getChildCount() > 0);

        videos.getChildAt(0).performClick();
        Intent player = Screens.nextScreen(search);
        assertEquals(VideoPlayerListActivity.class.getName(), player.getComponent().getClassName());
        // The player must be opened with VideoType 5; the default of 0 would fail this check.
        assertEquals(5, player.getIntExtra("VideoType", 0));
    }

    @Test
    public void aLiveUserRowShowsTheLiveMarkerAndOthersNot() throws Exception {
        // A suffix from 0 to 99999 keeps these names apart from users made in earlier runs; a
        // nanoTime ending in ...12345 gives "主播12345".
        String tag = "主播" + System.nanoTime() % 100000;
        // The first user is given an open room; the second user is only created, so it has no
        // room.
        Room room = LiveFixture.openRoom(LiveFixture.user(tag + "在播", 0));
        LiveFixture.user(tag + "未播", 0);
        try {
            SearchActivity search = openSearch("13800004003");
            ((EditText) search.findViewById(R.id.seek_et)).setText(tag);
            search.findViewById(R.id.search_tv).performClick();
            waitForServer();
            RecyclerView found = search.findViewById(R.id.seek_rv);
            assertEquals(View.VISIBLE, rowWith(found, tag + "在播").findViewById(R.id.seek_player).getVisibility());
            assertEquals(View.GONE, rowWith(found, tag + "未播").findViewById(R.id.seek_player).getVisibility());
        } finally {
            // Ends the room even when an assertion fails, so later searches do not see it live.
            LiveFixture.endLive(room);
        }
    }
}
