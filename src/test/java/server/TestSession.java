/*
 * Test helpers that act on StubServer's State and VideoApi directly and copy a login into
 * UserData, so a test starts with a user the app treats as signed in.
 */
package server;

import com.dalrilia.mryan.quanminzhibo.a_app.UserData;

/** Tests: a user registered on the server stand-in and signed in on this device, as after a login. */
public class TestSession {
    public static User login(String mobile) throws Exception {
        State state = StubServer.start().state;
        User u = state.userByMobile(mobile);
        // An existing user for the mobile is reused, so calling login twice with one number gives
        // the same user.
        if (u == null) u = state.addUser(mobile);
        UserData.setUid(u.id);
        // state.login issues the session token that is stored here for the app.
        UserData.setToken(state.login(u));
        UserData.setImAccount(u.imAccid);
        UserData.setImToken(u.imToken);
        UserData.setNickName(u.nickName);
        return u;
    }

    /** A comment u wrote on a video (as if through another device). */
    public static void comment(User u, long videoId, String content) throws Exception {
        StubServer.start();
        VideoApi.current().addComment(u.id, videoId, content);
    }

    /** The newest comment u wrote on a video. */
    public static VideoApi.Comment commentOf(User u, long videoId) {
        // The first comment in the list written by u, or null if there is none.
        return VideoApi.current().comments(videoId).stream().filter(c -> c.userId == u.id).findFirst().orElse(null);
    }

    /** A video u published (publishing itself needs the video engine and OSS, which are not here). */
    public static Video publish(User u, String title, String introduction) throws Exception {
        Video v = StubServer.start().state.addVideo(u.id, title, 0, 0);
        v.introduction = introduction;
        return v;
    }
}
