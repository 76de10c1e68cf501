/*
 * Robolectric tests of IM behaviour for freshly registered users. The first test sends a message
 * from one user, switches to the recipient, and finds the sender's nickname in the recents list
 * under the message tab. The second test stores a wrong IM token, runs the IM login, and checks
 * the refused status, the toast and the cleared `UserData`. Both tests rely on `Flow` helpers to
 * register and sign in and to wait for server replies.
 */
package com.dalrilia.mryan.quanminzhibo.b_recent_contacts;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitFor;
import static com.dalrilia.mryan.quanminzhibo.Flow.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_login.OnLineListener;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.User;

/** The IM accounts the server makes at registration: their names, and their tokens at the IM login. */
@RunWith(RobolectricTestRunner.class)
public class ImAccountTest {

    /** A writes to B before A ever opened the home screen (which uploads A's profile to the IM). */
    @Test
    public void aFirstMessageShowsTheSendersNicknameAndFollow() {
        User b = Flow.register();
        User a = Flow.register();
        // Opens a chat with b, keyed by b's IM account, with b's id passed as text.
        NimUIKit.startCustomP2PSession(RuntimeEnvironment.getApplication(), b.imAccid, b.nickName, String.valueOf(b.id));
        P2PMessageActivity toB = Flow.open(P2PMessageActivity.class);
        ((EditText) toB.findViewById(R.id.message_input)).setText("第一次打招呼");
        toB.findViewById(R.id.message_send).performClick();
        // The message must reach the server before the session switches to b; otherwise b would
        // find nothing in recents.
        waitForServer();

        Flow.login(b);
        // The home screen is built after the login, so it starts with b's session.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        home.findViewById(R.id.home_msg_layout).performClick();
        // a's nickname can only appear if it came from the server, because a never opened the home
        // screen that uploads the profile.
        waitFor(() -> Screens.withText(home.getWindow().getDecorView(), a.nickName) != null);
        View row = Screens.withText(home.getWindow().getDecorView(), a.nickName);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView recents = (ListView) row.getParent();
        recents.performItemClick(row, recents.getPositionForView(row), 0);

        P2PMessageActivity chat = Flow.open(P2PMessageActivity.class);
        waitForServer();
        // The follow bar is expected to show because b does not yet follow a.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.message_follow).getVisibility());
    }

    /** A stored IM token that is not the account's is refused; the app says so and clears the stored user. */
    @Test
    public void aWrongImTokenIsRefused() {
        User u = Flow.register();
        // Adding a "0" to the end makes the stored token differ from the account's real token.
        UserData.setImToken(u.imToken + "0");
        OnLineListener.getInstance(App.getContext()).login();
        waitForServer();
        assertEquals(StatusCode.PWD_ERROR, NIMClient.getStatus());
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
        // Besides the toast, the refusal must clear the stored user, so `UserData.isEmpty()`
        // becomes true.
        assertTrue(UserData.isEmpty());
    }
}
