/*
 * Drives the app's messaging screens under Robolectric, acting on real activities and checking
 * them against the users that `Flow` registers on its server. One test has a second user send a
 * private message and then checks that the first user sees it, reads it, follows the sender,
 * answers it and opens the recharge screen. Another pushes a platform broadcast into the system
 * messages row. The last checks `App`'s foreground flag across pause, resume and stop. Server
 * replies and IM callbacks arrive asynchronously, so each step is followed by `Flow.waitFor` or
 * `waitForServer`. The private helpers walk the view tree to find the lists and rows that the
 * assertions read.
 */
package com.dalrilia.mryan.quanminzhibo.b_recent_contacts;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitFor;
import static com.dalrilia.mryan.quanminzhibo.Flow.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.NewPayActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.chatroom.MessageSystemActivity;
import com.netease.nim.uikit.chatroom.viewholder.MessageSystemInfo;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.InProcessIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.User;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /** B writes to A; A finds it under 消息, reads it, follows B, answers and taps 充值. */
    @Test
    public void aPrivateMessageIsReadAndAnsweredFromTheMessagesTab() {
        User a = Flow.register();
        User b = Flow.register();
        // b was registered last, so this home screen and the chat opened from it act as b; a signs
        // in only further down.
        HomeActivity bHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Lets the home screen's startup requests finish before the chat is started from it.
        waitForServer();
        // B's DM button on A's profile.
        NimUIKit.startCustomP2PSession(bHome, a.imAccid, a.nickName, String.valueOf(a.id));
        // `Flow.open` picks up the chat activity that `startCustomP2PSession` launched, and `send`
        // returns only once the input has been cleared.
        send(Flow.open(P2PMessageActivity.class), "你好，在吗");

        Flow.login(a);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        // The home badge counts a's unread messages: just the one b sent.
        assertEquals("1", home.homeCount.getText().toString());
        home.findViewById(R.id.home_msg_layout).performClick();
        // The recent-contacts list exists only once the messages tab has been built, so both its
        // presence and its row count are polled.
        waitFor(() -> recentList(home) != null && recentList(home).getCount() == 1);
        ListView recents = recentList(home);
        assertEquals("你好，在吗", text(recents.getChildAt(0)));
        // Tapping the first row at position 0 opens the chat with b.
        recents.performItemClick(recents.getChildAt(0), 0, 0);

        P2PMessageActivity chat = Flow.open(P2PMessageActivity.class);
        waitForServer();
        ListView messages = chat.findViewById(R.id.message_list);
        assertEquals(1, messages.getCount());
        // Opening the chat marks b's message read, so the unread total falls from 1 to 0.
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());

        View follow = chat.findViewById(R.id.message_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals("对方还未关注你", ((TextView) chat.findViewById(R.id.message_follow_me)).getText().toString());
        // The click sends a follow request, and the bar hides only after the reply. The test waits
        // on the bar's visibility before it checks the server's record that a now follows b.
        follow.performClick();
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertTrue(a.following.contains(b.id));

        send(chat, "在的");
        // Because `send` waited for the input to clear, the list already holds both messages.
        assertEquals(2, messages.getCount());
        assertEquals("在的", lastContent());

        // Turns on the server's recharge promotion for this step only. The finally block switches
        // it off again even if an assertion fails.
        Flow.server().state.rechargeActivityOn = true;
        try {
            chat.findViewById(R.id.message_pay).performClick();
            // A one-element array lets the polling lambda keep the intent it found, since a lambda
            // can only capture effectively final locals.
            Intent[] pay = new Intent[1];
            waitFor(() -> (pay[0] = Flow.started(NewPayActivity.class)) != null);
            assertEquals(120, ((RechangeActivityBean) pay[0].getSerializableExtra("entity")).getRatio());
        } finally {
            Flow.server().state.rechargeActivityOn = false;
        }
    }

    /** A broadcast from the platform lights the 系统消息 dot; opening it lists the broadcast and clears the dot. */
    @Test
    public void aSystemBroadcastIsListedUnderSystemMessages() {
        Flow.register();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        home.findViewById(R.id.home_msg_layout).performClick();
        // The 系统消息 row is built asynchronously after the tab opens, so the test polls for its
        // text.
        waitFor(() -> find(home.getWindow().getDecorView(), "系统消息") != null);
        ViewGroup row = (ViewGroup) ((TextView) find(home.getWindow().getDecorView(), "系统消息")).getParent();
        // The dot is taken to be the row's second child, next to the title's parent layout.
        View dot = row.getChildAt(1);
        assertEquals(View.GONE, dot.getVisibility());

        InProcessIm.broadcast("今晚零点系统维护");
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        row.performClick();
        // The screen scrolls its list to one past the end; where the list cannot scroll so far,
        // AbsListView's scroller asks for every next frame. The host then runs frames as time
        // passes (a few here), rather than all it is asked for at once, which never ends.
        ShadowChoreographer.setPaused(true);
        MessageSystemActivity system = Flow.open(MessageSystemActivity.class);
        // With the choreographer paused, advancing the main looper by 100 ms runs only the frames
        // due in that time.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView list = system.findViewById(R.id.messageListView);
        // The newest broadcast is expected as the list's last item.
        MessageSystemInfo last = (MessageSystemInfo) list.getItemAtPosition(list.getCount() - 1);
        assertEquals("今晚零点系统维护", last.getPushContent());
        waitFor(() -> dot.getVisibility() == View.GONE);
        assertEquals(View.GONE, dot.getVisibility());
    }

    /** Home paused under a dialog and back, then left for another app: the app is in the background. */
    @Test
    public void leavingTheAppAfterADialogCountsAsBackground() {
        Flow.register();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // A pause followed by a resume mirrors a dialog covering home and going away. The app must
        // still count as in the foreground afterwards.
        home.pause().resume();
        assertTrue(App.isForeground());
        home.pause().stop();
        assertFalse(App.isForeground());
    }

    /**
     * Asks IM for its recent contacts and returns the first contact's last message content. The
     * callback writes into a one-element array and the method polls until it is set, so the call
     * blocks until IM answers. `list.get(0)` assumes at least one contact exists.
     */
    private static String lastContent() {
        String[] content = new String[1];
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> list, Throwable e) {
                content[0] = list.get(0).getContent();
            }
        });
        waitFor(() -> content[0] != null);
        return content[0];
    }

    private static void send(P2PMessageActivity chat, String text) {
        EditText input = chat.findViewById(R.id.message_input);
        input.setText(text);
        chat.findViewById(R.id.message_send).performClick();
        // An empty input is the sign that the chat has handled the send.
        waitFor(() -> input.getText().length() == 0);
    }

    /**
     * Returns null until home's container exists, so callers can poll this until the list appears.
     */
    private static ListView recentList(HomeActivity home) {
        View root = home.findViewById(R.id.container);
        return root == null ? null : find(root);
    }

    /**
     * Depth-first search that returns the first `ListView` in pre-order, or null when the subtree
     * has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first `TextView` whose text equals `text`. `contentEquals`
     * compares the characters of any `CharSequence`, including styled text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View row) {
        // The row's `text2` holds the last message's content.
        return ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
    }
}
