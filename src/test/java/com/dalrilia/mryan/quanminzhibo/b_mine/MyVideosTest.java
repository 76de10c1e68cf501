/*
 * Tests of the mine tab's video screens over videos added straight to the stub server: the
 * published-videos grid and the player it opens, and the PK and relay challenge lists. Each screen
 * is opened from the mine tab with open, its list is laid out to create rows, and rows are read by
 * view id. The row helper picks the visible fragment of a tabbed screen and joins its one row's
 * texts.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import static com.dalrilia.mryan.quanminzhibo.b_mine.FollowsAndFansTest.layout;
import static com.dalrilia.mryan.quanminzhibo.b_mine.FollowsAndFansTest.mineTab;
import static com.dalrilia.mryan.quanminzhibo.b_mine.MineTabTest.open;
import static com.dalrilia.mryan.quanminzhibo.b_mine.Users.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.State;
import server.StubServer;
import server.User;
import server.Video;

/** My published videos, and my PK and relay challenges. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    @Test
    public void myVideosListNewestFirstAndOpenInThePlayerScreen() throws Exception {
        User me = Users.register();
        State state = StubServer.start().state;
        // The stub's State takes the owner's id, a title and two more numbers; with 0, 0 these are
        // ordinary published videos.
        state.addVideo(me.id, "第一条", 0, 0);
        // A video with deleteStatus 1 is left out, so the grid shows 2 of the 3.
        state.addVideo(me.id, "删掉的", 0, 0).deleteStatus = 1;
        state.addVideo(me.id, "第二条", 0, 0);
        HomeActivity home = mineTab();
        home.findViewById(R.id.mine_dynamic).performClick();
        AppCompatActivity videos = (AppCompatActivity) open(home);
        RecyclerView grid = videos.findViewById(R.id.fragment_rv);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 2);
        layout(grid);
        // The grid is newest first: 第二条, added last, is row 0.
        assertEquals("第二条", ((TextView) grid.getChildAt(0).findViewById(R.id.video_list_title)).getText().toString());
        grid.getChildAt(1).performClick();
        Intent toPlayer = shadowOf(videos).getNextStartedActivityForResult().intent;
        assertEquals(UserVideoActivity.class.getName(), toPlayer.getComponent().getClassName());
        // The player gets the clicked row's index, 1 here, as the int extra position.
        assertEquals(1, toPlayer.getIntExtra("position", -1));
        UserVideoActivity player = Robolectric.buildActivity(UserVideoActivity.class, toPlayer).setup().get();
        RecyclerView pages = player.findViewById(R.id.user_video_page);
        // The player pages over the same two visible videos.
        assertEquals(2, pages.getAdapter().getItemCount());
    }

    @Test
    public void myPkChallengesOnBothTabsAndMyRelays() throws Exception {
        User other = Users.register();
        User me = Users.register();
        State state = StubServer.start().state;
        Video mine = state.addVideo(me.id, "来PK", 1, 0);
        // In this setup the third argument 1 marks PK entries and 2 relay entries, and the fourth
        // is the id of the video being answered; this answer to mine is liked by me.
        state.addVideo(other.id, "应战", 1, mine.id).likes.add(me.id);
        Video theirs = state.addVideo(other.id, "他的PK", 1, 0);
        state.addVideo(me.id, "我应战", 1, theirs.id);
        Video relay = state.addVideo(me.id, "接龙开始", 2, 0);
        state.addVideo(other.id, "接上", 2, relay.id);
        state.addVideo(me.id, "再接", 2, relay.id);
        HomeActivity home = mineTab();

        home.findViewById(R.id.mine_pk).performClick();
        AppCompatActivity pk = (AppCompatActivity) open(home);
        // Before join is clicked the shown tab's row reads rank 2; the row after the click reads
        // rank 1.
        assertEquals("PK：2 获赞：0 排名：2", row(pk));
        pk.findViewById(R.id.join).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("PK：2 获赞：0 排名：1", row(pk));

        home.findViewById(R.id.mine_chains).performClick();
        AppCompatActivity chains = (AppCompatActivity) open(home);
        // The relay started by me has 3 entries by 2 distinct users.
        assertEquals("接龙：3 参与人数：2 热度排名：1", row(chains));
    }

    /** The texts of the one row on the tab shown. */
    private static String row(AppCompatActivity activity) throws Exception {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (!f.isHidden() && f.getView() != null) shown = f;
        RecyclerView list = shown.getView().findViewById(R.id.list_view);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        layout(list);
        int[] ids = list.getChildAt(0).findViewById(R.id.likes) != null
                ? new int[]{R.id.count, R.id.likes, R.id.rank} : new int[]{R.id.chains, R.id.count, R.id.level};
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(texts.length() > 0 ? " " : "").append(((TextView) list.getChildAt(0).findViewById(id)).getText());
        return texts.toString();
    }
}
