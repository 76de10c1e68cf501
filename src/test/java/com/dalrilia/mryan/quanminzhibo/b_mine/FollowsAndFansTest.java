/*
 * Tests of the mine tab's follow list and fan list, run against the stub server, whose User
 * objects the assertions read directly. Users registers people and sets up follows or fans, and
 * mineTab opens home on the mine tab. waitFor polls until the screen reflects the server's
 * answers, and open builds whichever screen the last click started. Because Robolectric does not
 * lay out views on its own, layout gives a list a fixed size so it creates its row views, and
 * click then finds a row's button by its text. mineTab, layout and click are package-level helpers
 * also used by the other test classes here.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import static com.dalrilia.mryan.quanminzhibo.b_mine.MineTabTest.open;
import static com.dalrilia.mryan.quanminzhibo.b_mine.MineTabTest.text;
import static com.dalrilia.mryan.quanminzhibo.b_mine.Users.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.User;

/** Whom I follow (unfollow by swipe), and my fans with a fan's profile. */
@RunWith(RobolectricTestRunner.class)
public class FollowsAndFansTest {

    @Test
    public void iSeeWhomIFollowAndUnfollowOneBySwipe() throws Exception {
        // me is registered last, and the later assertions read me.following, the server-side
        // record of whom the logged-in user follows.
        User a = Users.register();
        User b = Users.register();
        User c = Users.register();
        User me = Users.register();
        Users.follow(a, b, c);
        HomeActivity home = mineTab();
        // Waiting for the count of 3 ensures all three follows are on the server before the list
        // is opened and fetches them.
        waitFor(() -> text(home, R.id.mine_attention).equals("3"));
        home.findViewById(R.id.mine_attention_layout).performClick();
        Activity follows = open(home);
        RecyclerView list = follows.findViewById(R.id.attention_smrv);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Without a measure and layout pass the RecyclerView has no child views and getChildAt(0)
        // would be null.
        layout(list);
        // The first row is c, the last one followed, so the list is newest first.
        assertEquals(c.nickName, ((TextView) list.getChildAt(0).findViewById(R.id.fans_name)).getText().toString());

        // The row swiped open shows its menu button.
        click(list.getChildAt(0), "　取消关注　");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The unfollow must reach the server: c leaves me.following and a and b remain.
        assertFalse(me.following.contains(c.id));
        assertEquals(2, me.following.size());
    }

    @Test
    public void unfollowingSomeoneNoLongerFollowedKeepsTheRowAndSaysSo() throws Exception {
        User a = Users.register();
        User me = Users.register();
        Users.follow(a);
        HomeActivity home = mineTab();
        home.findViewById(R.id.mine_attention_layout).performClick();
        Activity follows = open(home);
        RecyclerView list = follows.findViewById(R.id.attention_smrv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Emptying the server's record behind the list's back makes the unfollow request fail
        // while the row is still shown.
        me.following.clear();  // unfollowed meanwhile on another device
        layout(list);
        // Resetting first means the latest toast can only come from this click.
        ShadowToast.reset();
        click(list.getChildAt(0), "　取消关注　");
        waitFor(() -> "取消关注失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the row stays, so the count is still 1.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void iSeeMyFansAndOpenAFansProfile() throws Exception {
        User me = Users.register();
        User first = Users.fanOf(me);
        Users.fanOf(me);
        HomeActivity home = mineTab();
        waitFor(() -> text(home, R.id.mine_fans).equals("2"));
        home.findViewById(R.id.mine_fans_layout).performClick();
        Activity fans = open(home);
        RecyclerView list = fans.findViewById(R.id.fans_rv);
        // getData is the adapter's list of fans, counted without any header views the adapter
        // might add.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        layout(list);
        list.getChildAt(0).performClick();
        // The fans list starts the profile for a result, so the intent is read from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Intent toProfile = shadowOf(fans).getNextStartedActivityForResult().intent;
        assertEquals(UserActivity.class.getName(), toProfile.getComponent().getClassName());
        // The id travels as a String extra named user_id; for id 42 it would be "42".
        assertEquals(String.valueOf(first.id), toProfile.getStringExtra("user_id"));

        Activity profile = Robolectric.buildActivity(UserActivity.class, toProfile).setup().get();
        // The follow button reads +关注 because me does not follow this fan back; waiting on it also
        // means the profile request has answered.
        waitFor(() -> text(profile, R.id.user_follow).equals("+关注"));
        assertEquals(first.nickName, text(profile, R.id.user_name));
    }

    /**
     * Builds a fresh home, switches to the mine tab and idles once so the tab switch completes;
     * the tab's server data may still be loading when this returns.
     */
    static HomeActivity mineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_my_layout).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * A fixed 480×800 EXACTLY pass, enough for a RecyclerView to bind its first rows and create
     * their child views.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals text; it clicks
     * the first match, returns performClick's result, and returns false when nothing matches.
     */
    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
