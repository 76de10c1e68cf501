// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Other users: a user's profile as others see it (with the way into their live room). */
class UserApi {
    private final StubServer server;
    private final State state;

    UserApi(StubServer server) {
        this.server = server;
        this.state = server.state;
        server.addLogin("user/user/getOtherUserInfo", this::otherUserInfo);
    }

    /** userId → UserInfoBean's fields; follow tells whether the asking user follows them, room is their latest room (LiveApi.room). */
    private Reply otherUserInfo(Req req) {
        User u = state.user(parseLong(req.param("userId")));
        if (u == null) return Reply.fail(400, "用户不存在");
        int fans = 0;
        for (User other : state.users.values()) if (other.following.contains(u.id)) fans++;
        JSONObject d = new JSONObject(true);
        d.put("id", u.id);
        d.put("number", u.id);
        d.put("imAccid", u.imAccid);
        d.put("nickName", u.nickName);
        d.put("icon", u.icon);
        d.put("gender", u.gender);
        d.put("age", u.age);
        d.put("height", u.height);
        d.put("cityId", u.cityId);
        d.put("signature", u.signature);
        d.put("level", AccountApi.level(server.seed, u));
        d.put("fansCount", fans);
        d.put("followCount", u.following.size());
        d.put("follow", req.user.following.contains(u.id));
        d.put("diamondSpend", u.diamondSpend);
        d.put("ticketAmount", u.ticketAmount);
        d.put("userTagList", new JSONArray());
        d.put("vIdentificationResVo", AccountApi.v(server, u));
        d.put("room", LiveApi.room(server, u));
        return Reply.ok(d);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
