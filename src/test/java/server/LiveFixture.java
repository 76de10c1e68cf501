/*
 * Sets up live-room scenes for tests by changing StubServer's State directly and by telling
 * InProcessIm what other devices do. A test can then act in the app against a room that already
 * has an anchor, viewers, gifts and red envelopes. Every change to server state is made while
 * holding the State's lock, and server() calls StubServer.start on each use. openRoom must come
 * first, because enter, gave, redEnvelope, endLive and startEvent need its Room; signIn makes one
 * of the users the app's own.
 */
package server;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.netease.nimlib.sdk.InProcessIm;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What tests need from outside the app: users with a session on the server, an anchor's room with
 * the anchor's device in its chat room (as LiveActivity would leave it), the anchor ending the
 * live, and the platform starting its room event.
 */
public final class LiveFixture {
    /**
     * Each new user takes the next number from this counter. For example, nanoTime % 1000000 =
     * 123456 gives a start of 13612345600, so the first user gets 13612345601.
     */
    private static final AtomicLong mobiles = new AtomicLong(13600000000L + System.nanoTime() % 1000000 * 100);

    private LiveFixture() {
    }

    public static StubServer server() {
        try {
            return StubServer.start();
        } catch (IOException e) {
            // Callers get an unchecked exception, so the helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** A registered user with a session and diamonds on the server. */
    public static User user(String nickName, long diamonds) {
        State state = server().state;
        // Creating, naming, funding and logging in the user all happen under one lock, so other
        // code that locks State never sees a half-made user.
        synchronized (state) {
            User u = state.addUser(String.valueOf(mobiles.incrementAndGet()));
            u.nickName = nickName;
            u.diamond = BigDecimal.valueOf(diamonds);
            state.login(u);
            return u;
        }
    }

    /** Stores u as the app's logged-in user, as the login and myInfo replies would. */
    public static void signIn(User u) {
        UserData.setUid(u.id);
        UserData.setToken(u.token);
        UserData.setImAccount(u.imAccid);
        UserData.setImToken(u.imToken);
        UserData.setNickName(u.nickName);
        UserData.setNumber(u.id);
        UserData.setDiamond(u.diamond);
        UserData.setLevel(AccountApi.level(server().seed, u));
    }

    /** anchor goes live: the server opens the room (what LiveActivity's room/room/create asks for) and the anchor's device enters its chat room. */
    public static Room openRoom(User anchor) {
        Room room;
        synchronized (server().state) {
            room = LiveApi.open(server(), anchor, anchor.nickName + "的直播间", 1);
        }
        // Outside the lock, the anchor's device enters the room's chat room (true) with the
        // anchor's extension data.
        InProcessIm.otherDevice(room.imRoomId, anchor.imAccid, true, LiveApi.extension(server(), anchor));
        return room;
    }

    /** The anchor ends the live (LiveActivity's room/room/finish): the room finishes and the anchor's device leaves the chat room. */
    public static void endLive(Room room) {
        synchronized (server().state) {
            room.live = false;
            room.viewers.clear();
        }
        // With false, the anchor's device leaves the chat room, and no extension is passed.
        InProcessIm.otherDevice(room.imRoomId, room.anchor.imAccid, false, null);
    }

    /** u's own device (its user info at the IM service set at login) joins room (as PlayerActivity does there) and enters its chat room. */
    public static void enter(Room room, User u) {
        synchronized (server().state) {
            room.viewers.add(u.id);
        }
        // The user's IM info is set before the user's device enters the chat room.
        InProcessIm.otherDeviceUserInfo(u.imAccid, u.nickName, (String) LiveApi.extension(server(), u).get("user_info"));
        InProcessIm.otherDevice(room.imRoomId, u.imAccid, true, LiveApi.extension(server(), u));
    }

    /** u has given room's anchor diamonds worth of gifts there. */
    public static void gave(Room room, User u, long diamonds) {
        synchronized (server().state) {
            // u is credited with the amount before LiveApi.pay is called with that same amount for
            // room.
            u.diamond = u.diamond.add(BigDecimal.valueOf(diamonds));
            LiveApi.pay(u, room, BigDecimal.valueOf(diamonds));
        }
    }

    /** sender's device sends a red envelope into room (as SendRedBagDialog does). */
    public static void redEnvelope(Room room, User sender, int count, long amount) {
        synchronized (server().state) {
            sender.diamond = sender.diamond.add(BigDecimal.valueOf(amount));
            LiveApi.sendEnvelope(server(), room, sender, count, amount);
        }
    }

    /** Gives u the points of level. */
    public static void level(User u, int level) {
        // levelScores is indexed from 0, so level 1 reads element 0.
        u.scoreUser = server().seed.getJSONArray("levelScores").getLongValue(level - 1);
    }

    public static void startEvent(Room room) {
        LiveApi.startEvent(server(), room);
    }
}
