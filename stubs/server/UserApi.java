// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Other users: a user's profile as others see it (with the way into their live room), reporting. */
class UserApi {
    private final StubServer server;
    private final State state;

    UserApi(StubServer server) {
        this.server = server;
        this.state = server.state;
        server.addLogin("user/user/getOtherUserInfo", this::otherUserInfo);
        server.addLogin("user/userReport/create", this::report);
        server.addLogin("user/user/searchUser", this::search);
    }

    /** keyword (a nickname part or a user's number), pageNum, pageSize → UserSearchInfo for each match. */
    private Reply search(Req req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        if (keyword.isEmpty()) return Reply.fail(400, "请输入搜索内容");
        JSONArray matches = new JSONArray();
        for (User u : state.users.values()) {
            if (!String.valueOf(u.id).equals(keyword) && (u.nickName == null || !u.nickName.contains(keyword))) continue;
            matches.add(new JSONObject(true).fluentPut("id", u.id).fluentPut("number", u.id).fluentPut("imAccid", u.imAccid)
                    .fluentPut("nickName", u.nickName).fluentPut("icon", u.icon).fluentPut("gender", u.gender).fluentPut("cityId", u.cityId)
                    .fluentPut("level", AccountApi.level(server.seed, u)).fluentPut("follow", req.user.following.contains(u.id)));
        }
        int size = Math.max(1, (int) parseLong(req.param("pageSize")));
        int from = Math.max(0, (int) parseLong(req.param("pageNum")) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < matches.size() && i < from + size; i++) list.add(matches.get(i));
        return Reply.ok(new JSONObject(true).fluentPut("list", list).fluentPut("hasNextPage", from + size < matches.size()));
    }

    /** userId → UserInfoBean's fields; follow tells whether the asking user follows them, room is their latest room. */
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
        d.put("vIdentificationResVo", new JSONObject(true).fluentPut("status", 0).fluentPut("vDesc", "").fluentPut("vIconUrl", ""));
        Room room = null;
        for (Room r : state.rooms.values()) if (r.anchor == u) room = r;
        JSONObject roomJson = new JSONObject(true).fluentPut("status", room != null && room.live ? 1 : 0);
        if (room != null) {
            roomJson.fluentPut("roomId", room.id).fluentPut("imRoomId", room.imRoomId).fluentPut("number", u.id)
                    .fluentPut("userCount", room.viewers.size()).fluentPut("rtmpPullUrl", LiveApi.streamUrl(server, room));
        }
        d.put("room", roomJson);
        return Reply.ok(d);
    }

    /** fromUserId, toUserId, reportType (1-4), content → kept for the platform's staff. */
    private Reply report(Req req) {
        User to = state.user(parseLong(req.param("toUserId")));
        if (to == null) return Reply.fail(400, "用户不存在");
        state.reports.add(new JSONObject(true).fluentPut("fromUserId", req.user.id).fluentPut("toUserId", to.id)
                .fluentPut("reportType", req.param("reportType")).fluentPut("content", req.param("content")));
        return Reply.ok(true);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
