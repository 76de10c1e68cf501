/*
 * Covers the 动态 tab of HomeActivity against the test server: page 0 of its pager is the feed of
 * followed authors, and page 1 is the nearby grid with users to follow. Each test logs in through
 * openDynamic, which returns the home screen with the tab open. A one-slot User array carries the
 * logged-in user out of that helper. Tests that change shared server state, such as added videos,
 * an open live room or a vDesc, undo it in finally so that later tests see the seeded data. The
 * find and shown helpers locate a page's list and the row holding a text.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic;

import static com.dalrilia.mryan.quanminzhibo.Screens.rowWith;
import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static com.dalrilia.mryan.quanminzhibo.Screens.withText;
import static com.dalrilia.mryan.quanminzhibo.Steps.allowPermissions;
import static com.dalrilia.mryan.quanminzhibo.Steps.placeDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.Steps;
import com.dalrilia.mryan.quanminzhibo.a_video.OnlyPlayerVideoActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.adapter.NearbyRecommendationAdapter;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedVideoBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import server.LiveFixture;
import server.Room;
import server.State;
import server.StubServer;
import server.TestSession;
import server.User;
import server.Video;
import server.VideoApi;

/** The 动态 tab: videos of the people I follow, and nearby videos with users to follow. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = Steps.DeviceGeocoder.class)
public class DynamicFragmentTest {
    @After
    public void leave() {
        Screens.leave();
    }


    /**
     * Each call builds a new HomeActivity, so a test calls it again to see the tab load after a
     * server change. me[0] is set to the user that login returns, and the test checks follows and
     * likes against it.
     */
    private HomeActivity openDynamic(String mobile, User[] me) throws Exception {
        me[0] = TestSession.login(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        home.findViewById(R.id.home_gz_layout).performClick();
        waitForServer();
        return home;
    }

    @Test
    public void theFollowFeedShowsWhomIFollowAndLikesAndPlays() throws Exception {
        User[] me = new User[1];
        TestSession.login("13800007001");
        // The follow of 20001 is sent before openDynamic, so the feed's first load already
        // includes that author's videos.
        Https.getInstance().fansAttention("20001", 20001, 1, new HttpsCallback.OnResponseCallback<Boolean>() {
            public void onSucceed(Boolean entity) {
            }

            public void onFinish() {
            }
        });
        waitForServer();
        HomeActivity home = openDynamic("13800007001", me);
        ViewPager pages = home.findViewById(R.id.dynamic_view_pager);
        RecyclerView feed = (RecyclerView) find(pages.getChildAt(0), RecyclerView.class);
        // The adapter holds one item more than the two feed videos, hence the minus one.
        assertEquals(2, feed.getAdapter().getItemCount() - 1);
        View video = rowWith(feed, "周末排练 #舞蹈#");
        video.findViewById(R.id.focus_like).performClick();
        waitForServer();
        // The like reaches the server record: video 30004's likes then hold the logged-in user's
        // id.
        assertTrue(VideoApi.current().video(30004).likes.contains(me[0].id));
        video.findViewById(R.id.play).performClick();
        Intent play = Screens.nextScreen(home);
        assertEquals(OnlyPlayerVideoActivity.class.getName(), play.getComponent().getClassName());
        OnlyPlayerVideoActivity player = Robolectric.buildActivity(OnlyPlayerVideoActivity.class, play).setup().get();
        waitForServer();
        // The trailing spaces are part of the expected text as the player shows it.
        assertTrue(texts(player).toString(), texts(player).contains("夏日节拍                  "));
        // Scrolling to position 1 binds the second feed row, whose text was not yet among the
        // texts read.
        feed.scrollToPosition(1);
        waitForServer();
        assertTrue(texts(feed).toString(), texts(feed).contains("新学的一段街舞 #舞蹈#"));

    }

    @Test
    public void nearbyShowsVideosByDistanceAndUsersToFollow() throws Exception {
        User[] me = new User[1];
        allowPermissions();
        placeDevice();
        HomeActivity home = openDynamic("13800007002", me);
        ViewPager pages = home.findViewById(R.id.dynamic_view_pager);
        pages.setCurrentItem(1);
        waitForServer();
        RecyclerView nearby = (RecyclerView) find(pages.getChildAt(1), RecyclerView.class);
        // Recommended: authors I do not follow yet, nearest videos first (the device is in Xicheng, Beijing).
        assertTrue(texts(nearby).toString(), texts(nearby).containsAll(java.util.Arrays.asList("橙子旅行记", "阿杰的厨房", "小鹿爱跳舞")));
        // Keeps only texts shaped like "4.8km", of which the first three are the nearest videos in
        // order.
        List<String> distances = texts(nearby).stream().filter(t -> t.matches("[\\d.]+km")).collect(Collectors.toList());
        assertEquals(java.util.Arrays.asList("0.0km", "4.8km", "7.8km"), distances.subList(0, 3));
        View user = withText(nearby, "橙子旅行记");
        while (user.findViewById(R.id.follow) == null) user = (View) user.getParent();
        // The loop above climbs from the name label through its parents to the first view
        // containing a follow button, which is the user's card.
        user.findViewById(R.id.follow).performClick();
        waitForServer();
        // After the tap, the user's following set holds 20003, the id behind the 橙子旅行记 card.
        assertTrue(me[0].following.contains(20003L));
        // The follow button is disabled once the follow has gone through.
        assertFalse(user.findViewById(R.id.follow).isEnabled());

        // The 0.0km row is the nearest video, and tapping it starts NearbyVideoActivity.
        rowWith(nearby, "0.0km").performClick();
        Intent open = Screens.nextScreen(home);
        assertEquals(NearbyVideoActivity.class.getName(), open.getComponent().getClassName());
        NearbyVideoActivity player = Robolectric.buildActivity(NearbyVideoActivity.class, open).setup().get();
        waitForServer();
        assertTrue(texts(player).toString(), texts(player).containsAll(java.util.Arrays.asList("红烧肉", "肥而不腻的红烧肉 #美食#", "北京市西城区")));
    }

    @Test
    public void nearbyLoadsMorePageByPageEachVideoOnceUntilTheEnd() throws Exception {
        // Twenty extra videos by one new author make the nearby list run to several pages.
        State state = StubServer.start().state;
        User author = state.addUser("13800007009");
        List<Video> added = new ArrayList<>();
        for (int i = 0; i < 20; i++) added.add(state.addVideo(author.id, "远方" + i, 0, 0));
        try {
            allowPermissions();
            placeDevice();
            HomeActivity home = openDynamic("13800007010", new User[1]);
            ViewPager pages = home.findViewById(R.id.dynamic_view_pager);
            pages.setCurrentItem(1);
            waitForServer();
            RecyclerView nearby = (RecyclerView) find(pages.getChildAt(1), RecyclerView.class);
            BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) nearby.getAdapter();
            // Scrolls to the last item at most four times, stopping early once the end-of-list
            // text shows; each scroll to the end asks for the next page.
            for (int i = 0; i < 4 && !texts(nearby).contains("没有更多数据"); i++) {
                nearby.scrollToPosition(grid.getItemCount() - 1);
                waitForServer();
            }
            assertTrue(texts(nearby).contains("没有更多数据"));
            List<Long> shown = grid.getData().stream().map(v -> ((NearbyRecommendedVideoBean) v).videoId).collect(Collectors.toList());
            // A duplicate would make the set smaller than the list, so equal sizes mean each video
            // was shown once.
            assertEquals(shown.toString(), new HashSet<>(shown).size(), shown.size());
            // More than 20 entries means the seeded videos are listed alongside the added ones.
            assertTrue(shown.size() > 20);
            assertTrue(shown.containsAll(added.stream().map(v -> v.id).collect(Collectors.toList())));
        } finally {
            // The added videos are marked with deleteStatus 1 in finally, even after a failure, so
            // later tests' lists leave them out.
            for (Video v : added) v.deleteStatus = 1;
        }
    }

    @Test
    public void aLiveAuthorShowsTheLiveBadgeInTheFeedsUntilTheLiveEnds() throws Exception {
        User[] me = new User[1];
        allowPermissions();
        placeDevice();
        // A live author's rows pulse (animations that start themselves again): frames run as the
        // clock moves on, rather than all they ask for at once, which never ends.
        ShadowChoreographer.setPaused(true);
        // Opening a room for user 20001 makes that author live before either feed loads.
        Room room = LiveFixture.openRoom(LiveFixture.server().state.user(20001));
        try {
            HomeActivity live = openDynamic("13800007003", me);
            // The 4.8km row belongs to the live author, and its live_status badge must be visible
            // while the room is open.
            assertEquals(View.VISIBLE, shown(live, 1, "4.8km").findViewById(R.id.live_status).getVisibility());
            View user = withText(((ViewPager) live.findViewById(R.id.dynamic_view_pager)).getChildAt(1), "小鹿爱跳舞");
            while (user.findViewById(R.id.follow) == null) user = (View) user.getParent();
            RecyclerView users = (RecyclerView) user.getParent();
            // The card's item, read through the adapter at the card's position, carries roomStatus
            // 1 while the room is open.
            assertEquals(1, ((NearbyRecommendationAdapter) users.getAdapter()).getItem(users.getChildAdapterPosition(user)).roomStatus);
            user.findViewById(R.id.follow).performClick();
            // The follow answers asynchronously, so the test waits until the user's following set
            // changes rather than relying on one server wait.
            Steps.waitUntil(() -> me[0].following.contains(20001L));

            // A second home screen loads the follow feed, which now includes the followed live
            // author's rows.
            HomeActivity followed = openDynamic("13800007003", me);
            // While the author is live, the row's time field reads "[直播中] ", and it is empty once
            // the live ends (checked below).
            assertEquals("[直播中] ", ((TextView) shown(followed, 0, "周末排练 #舞蹈#").findViewById(R.id.time)).getText().toString());
        } finally {
            LiveFixture.endLive(room);
        }
        // After endLive, a third home screen shows the same rows with both live marks gone.
        HomeActivity ended = openDynamic("13800007003", me);
        assertEquals("", ((TextView) shown(ended, 0, "周末排练 #舞蹈#").findViewById(R.id.time)).getText().toString());
        assertEquals(View.GONE, shown(ended, 1, "4.8km").findViewById(R.id.live_status).getVisibility());
    }

    @Test
    public void aVerifiedUserShowsTheVBadgeInTheFeedOnTheProfileAndInTheMineTab() throws Exception {
        User[] me = new User[1];
        // User 20002 is given a vDesc that finally resets to null, so only this test sees the
        // badge.
        User verified = LiveFixture.server().state.user(20002);
        verified.vDesc = "美食达人";
        try {
            User mine = TestSession.login("13800007004");
            mine.vDesc = "旅行家";
            // Adding 20001 and 20002 straight to the record fills the feed with both authors
            // without sending a follow request.
            mine.following.add(20001L);
            mine.following.add(20002L);
            HomeActivity home = openDynamic("13800007004", me);
            RecyclerView feed = (RecyclerView) find(((ViewPager) home.findViewById(R.id.dynamic_view_pager)).getChildAt(0), RecyclerView.class);
            QmzhImageView author = rowWith(feed, "肥而不腻的红烧肉 #美食#").findViewById(R.id.user_icon);
            // The small circle on the author icon is visible for 20002, who has a vDesc, and gone
            // for 20001's row below, who has none.
            assertEquals(View.VISIBLE, author.getSmallCircleImageView().getVisibility());
            author.performClick();
            // The profile intent is captured here, and the profile is built after the feed checks.
            Intent open = Screens.nextScreen(home);
            feed.scrollToPosition(1);
            waitForServer();
            QmzhImageView other = rowWith(feed, "周末排练 #舞蹈#").findViewById(R.id.user_icon);
            assertEquals(View.GONE, other.getSmallCircleImageView().getVisibility());

            UserActivity profile = Robolectric.buildActivity(UserActivity.class, open).setup().get();
            // The profile fills in from the server, so the test waits until the author's name
            // appears.
            Screens.waitUntil(() -> texts(profile).contains("阿杰的厨房"));
            assertEquals(View.VISIBLE, ((QmzhImageView) profile.findViewById(R.id.user_head)).getSmallCircleImageView().getVisibility());

            // The mine tab shows the logged-in user, whose own vDesc set above should make
            // mine_head's circle visible.
            home.findViewById(R.id.home_my_layout).performClick();
            waitForServer();
            QmzhImageView head = home.findViewById(R.id.mine_head);
            Screens.waitUntil(() -> head.getSmallCircleImageView().getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, head.getSmallCircleImageView().getVisibility());
        } finally {
            verified.vDesc = null;
        }
    }

    /** The row showing text in the list on the 动态 tab's page (once the pager has made both), as the clock moves on until it shows. */
    private static View shown(HomeActivity home, int page, String text) throws InterruptedException {
        // One-slot arrays let the lambdas store what they found for use after each wait.
        ViewPager[] pages = new ViewPager[1];
        // Waits until the pager exists and has made both page views before switching pages.
        Steps.waitUntil(() -> (pages[0] = home.findViewById(R.id.dynamic_view_pager)) != null && pages[0].getChildCount() > 1);
        pages[0].setCurrentItem(page);
        View[] row = new View[1];
        // Retries the search as the clock moves on, until that page's list has bound a row with
        // the text.
        Steps.waitUntil(() -> (row[0] = rowWith((ViewGroup) find(pages[0].getChildAt(page), RecyclerView.class), text)) != null);
        return row[0];
    }

    /**
     * Depth-first search: the view itself first, then its children in index order, or null if none
     * match. It returns a plain View, so callers cast the result.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
