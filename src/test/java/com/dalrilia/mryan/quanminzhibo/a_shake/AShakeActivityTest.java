/*
 * Drives the shake feature end to end against the test server. Three users are registered, a shake
 * wins a prize, the next shake offers a task that is then claimed, and two follows complete that
 * task. ShakeManager.INSTANCE is a singleton whose state carries over between the screens the test
 * opens. The order of steps therefore matters: each getState assertion checks the state that the
 * step before it left.
 */
package com.dalrilia.mryan.quanminzhibo.a_shake;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitFor;
import static com.dalrilia.mryan.quanminzhibo.Flow.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class AShakeActivityTest {

    /**
     * A new user's shake wins a prize and offers a task; the task (follow two users) is
     * claimed, and the second follow completes it, which opens the shake screen again.
     */
    @Test
    public void aShakeWinsAPrizeAndItsTaskIsDoneByFollowing() {
        User one = Flow.register();
        User two = Flow.register();
        // The third registration keeps no reference, and the test never follows it.
        Flow.register();
        // The shake icon on a video.
        ShakeManager.INSTANCE.clickShakeImg();
        AShakeActivity shake = Flow.open(AShakeActivity.class);
        waitFor(() -> shake.findViewById(R.id.completeBackground).getVisibility() == View.VISIBLE);
        shake.findViewById(R.id.shakeBtn).performClick();
        waitFor(() -> shake.findViewById(R.id.rewardBackground).getVisibility() == View.VISIBLE);
        // The prize text must be digits, a point, exactly two decimals and then 元, as in "1.25元".
        assertTrue(((TextView) shake.findViewById(R.id.moneyTv)).getText().toString().matches("\\d+\\.\\d\\d元"));
        assertEquals(ShakeManager.STATE_CAN_TASK, ShakeManager.INSTANCE.getState());
        // A second shake waits for the task: the screen the shake itself opened says so and closes.
        AShakeActivity again = Flow.open(AShakeActivity.class);
        // The test waits on isFinishing rather than on a view, because in STATE_CAN_TASK the
        // screen closes itself instead of showing a panel.
        waitFor(again::isFinishing);
        assertTrue(again.isFinishing());

        ShakeManager.INSTANCE.clickShakeImg();
        AShakeActivity task = Flow.open(AShakeActivity.class);
        waitFor(() -> task.findViewById(R.id.taskBackground).getVisibility() == View.VISIBLE);
        assertEquals("关注2位用户", ((TextView) task.findViewById(R.id.taskTv)).getText().toString());
        assertEquals("0/2", ((TextView) task.findViewById(R.id.progressTv)).getText().toString());
        task.findViewById(R.id.taskBtn).performClick();
        waitFor(() -> !task.findViewById(R.id.taskBtn).isEnabled());
        assertEquals("您还有2次\n摇一摇做任务获奖的机会", ((TextView) task.findViewById(R.id.progressTimesTv)).getText().toString());
        assertEquals(ShakeManager.STATE_IN_TASK, ShakeManager.INSTANCE.getState());

        follow(one);
        // One follow out of the two the task asks for leaves the state at STATE_IN_TASK.
        assertEquals(ShakeManager.STATE_IN_TASK, ShakeManager.INSTANCE.getState());
        follow(two);
        assertEquals(ShakeManager.STATE_COMPLETE_TASK, ShakeManager.INSTANCE.getState());
        // Reaching STATE_COMPLETE_TASK starts another AShakeActivity, which Flow.started must
        // find, while the task screen itself stays open.
        assertNotNull(Flow.started(AShakeActivity.class));
        assertFalse(task.isFinishing());
    }

    /** A follow button's call. */
    private static void follow(User user) {
        // This sends the same request a follow button sends, with 1 as the third argument and
        // callbacks that ignore the reply.
        Https.getInstance().fansAttention(user.imAccid, user.id, 1, new HttpsCallback.OnResponseCallback<Boolean>() {
            public void onSucceed(Boolean entity) {
            }

            public void onFinish() {
            }
        });
        // Two server waits run before the caller reads ShakeManager's state, which it does right
        // after this returns.
        waitForServer();
        waitForServer();
    }
}
