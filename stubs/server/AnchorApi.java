// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Live rooms as anchors use them: the go-live gate, room types, opening and finishing a room, the
 * heartbeat, link-mic guests on the big screen, kicking a viewer and the anchor's room admins.
 */
class AnchorApi {
    private final StubServer server;
    private final State state;

    AnchorApi(StubServer server) {
        this.server = server;
        this.state = server.state;
        server.addLogin("user/userCertification/getAuthenticationStatus", this::authenticationStatus);
        server.add("room/roomType/list", req -> Reply.ok(server.seed.getJSONObject("live").getJSONArray("roomTypes")));
        server.addLogin("room/room/create", this::create);
        server.addLogin("room/room/finish", this::finish);
        server.add("room/room/isOnline", req -> {
            Room room = state.rooms.get(parseLong(req.param("roomId")));
            return Reply.ok(room != null && room.live);
        });
        server.addLogin("room/joinChat/startJoinChat", req -> linkMic(req, true));
        server.addLogin("room/joinChat/endJoinChat", req -> linkMic(req, false));
        server.addLogin("room/room/kickMan", this::kick);
        server.addLogin("room/roomAdmin/list", this::admins);
        server.addLogin("room/roomAdmin/create", req -> admin(req, true));
        server.addLogin("room/roomAdmin/delete", req -> admin(req, false));
    }

    /**
     * The go-live gate: the anchor certification (-2 none, -1 refused, 0 under review, 1 passed)
     * and isBroadcast, 0 when the platform lets the user broadcast.
     */
    private Reply authenticationStatus(Req req) {
        return Reply.ok(new JSONObject(true).fluentPut("authenticationStatus", req.user.certificationStatus)
                .fluentPut("isBroadcast", req.user.broadcastHeld ? 1 : 0));
    }

    /**
     * anchorUserId, topic, roomTypeId, provinceId, cityId, longitude, latitude → a new room with
     * its chat room (the anchor its creator); data is CreateRoomBean: the push address, the chat
     * room, the notice and the anchor's tickets.
     */
    private Reply create(Req req) {
        User u = req.user;
        if (u.certificationStatus != 1 || u.broadcastHeld) return Reply.fail(400, "您还没有开播权限");
        String topic = req.param("topic");
        if (topic == null || topic.trim().isEmpty()) return Reply.fail(400, "请输入直播标题");
        long typeId = parseLong(req.param("roomTypeId"));
        boolean known = false;
        for (Object t : server.seed.getJSONObject("live").getJSONArray("roomTypes")) known |= ((JSONObject) t).getLongValue("id") == typeId;
        if (!known) return Reply.fail(400, "请选择直播类型");
        Room room = LiveApi.open(server, u, topic.trim(), typeId);
        String pull = LiveApi.streamUrl(server, room);
        JSONObject d = new JSONObject(true);
        d.put("roomId", room.id);
        d.put("imRoomId", room.imRoomId);
        d.put("pushUrl", pull + "?key=" + room.roomKey);
        d.put("rtmpPullUrl", pull);
        d.put("userEarningTicketAmount", u.ticket);
        d.put("liveNotice", server.seed.getJSONObject("live").getString("liveNotice"));
        return Reply.ok(d);
    }

    /** userId, roomId → the anchor's room ends; data is what it earned there and the anchor's fans. */
    private Reply finish(Req req) {
        Room room = state.rooms.get(parseLong(req.param("roomId")));
        if (room == null || room.anchor != req.user) return Reply.fail(400, "直播间不存在");
        room.live = false;
        room.viewers.clear();
        int fans = 0;
        for (User other : state.users.values()) if (other.following.contains(req.user.id)) fans++;
        return Reply.ok(new JSONObject(true).fluentPut("totalTickets", room.earnings).fluentPut("fansCount", fans));
    }

    /** roomId, userId → the guest is on (or off) the room's big screen. */
    private Reply linkMic(Req req, boolean start) {
        Room room = state.rooms.get(parseLong(req.param("roomId")));
        if (room == null || room.anchor != req.user) return Reply.fail(400, "直播间不存在");
        long guest = parseLong(req.param("userId"));
        if (start) {
            room.linkMicApplicants.remove(guest);
            room.linkMicGuests.add(guest);
        } else {
            room.linkMicGuests.remove(guest);
        }
        return Reply.ok(null);
    }

    /** adminUserId (the anchor or one of its admins), userId, roomId → the viewer leaves the room and may not come back. */
    private Reply kick(Req req) {
        Room room = state.rooms.get(parseLong(req.param("roomId")));
        if (room == null || !room.live) return Reply.fail(400, "主播已下播");
        if (room.anchor != req.user && !room.anchor.roomAdmins.contains(req.user.id)) return Reply.fail(400, "您没有权限");
        long viewer = parseLong(req.param("userId"));
        if (viewer == room.anchor.id) return Reply.fail(400, "不能踢出主播");
        room.viewers.remove(viewer);
        room.kicked.add(viewer);
        return Reply.ok(null);
    }

    /** anchorUserId → RoomAdminBean for each of the anchor's admins. */
    private Reply admins(Req req) {
        User anchor = state.user(parseLong(req.param("anchorUserId")));
        JSONArray list = new JSONArray();
        if (anchor != null) for (long id : anchor.roomAdmins) {
            User a = state.user(id);
            list.add(new JSONObject(true).fluentPut("adminUserId", a.id).fluentPut("nickName", a.nickName)
                    .fluentPut("icon", a.icon).fluentPut("imAccid", a.imAccid)
                    .fluentPut("vIdentificationResVo", AccountApi.v(server, a)));
        }
        return Reply.ok(list);
    }

    /**
     * adminUserId, roomId → the user becomes (or stops being) one of the room's anchor's admins,
     * at most three; data true when the list changed.
     */
    private Reply admin(Req req, boolean add) {
        Room room = state.rooms.get(parseLong(req.param("roomId")));
        User admin = state.user(parseLong(req.param("adminUserId")));
        if (room == null || room.anchor != req.user) return Reply.fail(400, "直播间不存在");
        if (admin == null) return Reply.fail(400, "用户不存在");
        if (!add) return Reply.ok(req.user.roomAdmins.remove(admin.id));
        if (admin == req.user) return Reply.fail(400, "不能设置自己为场控");
        if (req.user.roomAdmins.size() >= 3 && !req.user.roomAdmins.contains(admin.id)) return Reply.fail(400, "场控最多3个");
        return Reply.ok(req.user.roomAdmins.add(admin.id));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
