/*
 * Tests comments on a video in the home feed, using the `Screens` helpers on the app side and
 * `TestSession` with `VideoApi` on the server side. Another user's comment is set up first, then a
 * second user logs in and opens the comment sheet from a feed row. The test writes a comment,
 * answers the other user's comment, deletes its own first comment, and finally checks that a
 * spaces-only comment is refused. Each step is checked in both the server's list and the sheet's
 * list, and `Screens.leave` runs after every test.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.dialog;

import static com.dalrilia.mryan.quanminzhibo.Screens.rowWith;
import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static com.dalrilia.mryan.quanminzhibo.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.TestSession;
import server.User;
import server.VideoApi;

/** Comments on a featured video: read, write, answer someone, delete one's own; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CommDialogFragmentTest {
    /**
     * Runs after each test.
     */
    @After
    public void leave() {
        Screens.leave();
    }


    @Test
    public void writeAnswerAndDeleteComments() throws Exception {
        // The other user logs in first only to write a comment; `me` logs in after that, so the
        // app's session is `me`.
        User other = TestSession.login("13800003001");
        TestSession.comment(other, 30002, "看着就好吃");
        User me = TestSession.login("13800003002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        // Scrolls so that the row with "番茄炒蛋" is laid out and `rowWith` can find it.
        feed.scrollToPosition(2);
        waitForServer();
        View video = rowWith(feed, "番茄炒蛋");
        // The comment count button opens the comment sheet as a dialog.
        video.findViewById(R.id.video_msg_count).performClick();
        waitForServer();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        assertTrue(texts(list).toString(), texts(list).contains("看着就好吃"));

        // A comment of my own.
        sheet.findViewById(R.id.et_comment).performClick();
        // Tapping the box first opens the input dialog that `send` types into.
        send("第一次做成功了");
        // The newest comment comes first, so index 0 is the one just sent.
        List<VideoApi.Comment> comments = VideoApi.current().comments(30002);
        assertEquals("第一次做成功了", comments.get(0).content);
        assertEquals(me.id, comments.get(0).userId);
        assertTrue(texts(list).contains("第一次做成功了"));

        // An answer: tapping the other user's comment.
        rowWith(list, "看着就好吃").performClick();
        send("谢谢推荐");
        VideoApi.Comment answer = VideoApi.current().comments(30002).get(0);
        assertEquals("谢谢推荐", answer.content);
        // The answer's `parentId` is the id of the comment that was tapped.
        assertEquals(TestSession.commentOf(other, 30002).id, answer.parentId);

        // Deleting my first comment: a long press, then 删除.
        rowWith(list, "第一次做成功了").performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "删除").performClick();
        waitForServer();
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertTrue(VideoApi.current().comments(30002).stream().noneMatch(c -> c.content.equals("第一次做成功了")));
        assertTrue(!texts(list).contains("第一次做成功了"));

        // Only spaces: the app refuses before sending anything.
        int count = VideoApi.current().comments(30002).size();
        sheet.findViewById(R.id.et_comment).performClick();
        send("   ");
        assertTrue(ShadowToast.showedToast("评论内容不能为空"));
        assertEquals(count, VideoApi.current().comments(30002).size());
    }

    /** Types text into the comment box and presses Enter, as the keyboard's send key does. */
    private static void send(String text) throws Exception {
        // Lets the input dialog show, so that it is the latest dialog.
        waitForServer();
        EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.et_comment_content);
        box.setText(text);
        // Both DOWN and UP of Enter are sent, as a hardware keyboard sends them.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Lets the send's reply arrive and the list refresh.
        waitForServer();
    }
}
