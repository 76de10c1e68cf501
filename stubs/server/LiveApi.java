// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InProcessIm;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Live rooms as viewers use them: join and leave a room, gifts, paid bullets, red envelopes,
 * link-mic requests, the room ranking, recommended rooms and the room event gift. Like the real
 * backend, it creates each room's chat room at the IM service (open, for the anchor's side) and
 * sends the gift, bullet, red envelope and event messages into it (the IM stand-in's server API).
 */
class LiveApi {
    private final StubServer server;
    private final State state;
    private final JSONObject live;
    private final SecureRandom random = new SecureRandom();

    LiveApi(StubServer server) {
        this.server = server;
        this.state = server.state;
        this.live = server.seed.getJSONObject("live");
        server.addLogin("room/room/join", this::join);
        server.addLogin("room/room/leave", this::leave);
        server.add("room/room/getRecommendRoomList", this::recommended);
        server.add("gift/gift/getAllGiftInfo", req -> Reply.ok(gifts()));
        // Each gift's icon and animation package (a zip of <giftId>/<res name>/<res name>_N.png).
        server.addFile("gifts/*", req -> Reply.file(Files.readAllBytes(Paths.get("stubs/server/gifts").resolve(Paths.get(req.path).getFileName())),
                req.path.endsWith(".png") ? "image/png" : "application/zip"));
        server.addLogin("gift/gift/send", this::sendGift);
        server.addLogin("gift/gift/words", this::sendWords);
        server.add("system/systemConfig/getSystemConfigList", req -> Reply.ok(live.getJSONArray("redEnvelopeConfig")));
        server.addLogin("active/redEnvelope/create", this::createEnvelope);
        server.addLogin("active/redEnvelope/grab", this::grabEnvelope);
        server.addLogin("room/joinChat/identify", this::applyLinkMic);
        server.add("ranking/list/*", this::ranking);
        server.addLogin("activityGift/activitySendGift", this::eventGift);
        // The texts ShareUtils puts on a shared link (type 3 a live room, 4 a red envelope).
        server.add("user/share/list", req -> Reply.ok(live.getJSONArray("shareTexts")));
    }

    /**
     * A new live room for anchor with its chat room at the IM service; an anchor's earlier room
     * ends first.
     */
    static Room open(StubServer server, User anchor, String topic, long roomTypeId) {
        State state = server.state;
        for (Room r : state.rooms.values()) if (r.anchor == anchor) r.live = false;
        long id = state.rooms.size() + 1;
        Room room = new Room(id, anchor, String.valueOf(800000 + id), topic, roomTypeId, UUID.randomUUID().toString());
        state.rooms.put(id, room);
        InProcessIm.createChatRoom(room.imRoomId, anchor.imAccid);
        return room;
    }

    /**
     * userId, roomId → the room for PlayerActivity: its stream and chat room, the viewers' icons,
     * the notice, the anchor's earnings here, what this viewer gave, the room key and an open red
     * envelope. A room that ended answers code 400, which the app shows before it leaves.
     */
    private Reply join(Req req) {
        Room room = state.rooms.get(parseLong(req.param("roomId")));
        if (room == null) return Reply.fail(400, "直播间不存在");
        if (!room.live) return Reply.fail(400, "主播已下播");
        if (room.kicked.contains(req.user.id)) return Reply.fail(400, "您已被踢出直播间");
        if (room.anchor != req.user) room.viewers.add(req.user.id);
        JSONArray icons = new JSONArray();
        for (long id : room.viewers) {
            User u = state.user(id);
            icons.add(new JSONObject(true).fluentPut("userid", String.valueOf(u.id)).fluentPut("accId", u.imAccid)
                    .fluentPut("nickName", u.nickName).fluentPut("url", u.icon).fluentPut("level", AccountApi.level(server.seed, u)));
        }
        JSONObject d = new JSONObject(true);
        d.put("userCount", room.viewers.size());
        d.put("room", new JSONObject(true).fluentPut("roomId", room.id).fluentPut("imRoomId", room.imRoomId)
                .fluentPut("rtmpPullUrl", streamUrl(server, room)));
        d.put("icons", icons);
        d.put("liveNotice", live.getString("liveNotice"));
        d.put("userEarningTicketAmount", room.earnings);
        d.put("diamondAmountSum", room.contributions.getOrDefault(req.user.id, BigDecimal.ZERO));
        d.put("roomKey", room.roomKey);
        for (Room.RedEnvelope e : room.envelopes) {
            if (open(e)) d.put("redEnvelope", envelope(e));
        }
        return Reply.ok(d);
    }

    /** userId, roomId → the viewer is no longer in the room. */
    private Reply leave(Req req) {
        Room room = state.rooms.get(parseLong(req.param("roomId")));
        if (room != null) room.viewers.remove(req.user.id);
        return Reply.ok(null);
    }

    /** pageNum, pageSize → live rooms, most viewers first. */
    private Reply recommended(Req req) {
        List<Room> rooms = new ArrayList<>();
        for (Room r : state.rooms.values()) if (r.live) rooms.add(r);
        rooms.sort((a, b) -> b.viewers.size() - a.viewers.size());
        int size = Math.max(1, (int) parseLong(req.param("pageSize")));
        int from = Math.max(0, (int) parseLong(req.param("pageNum")) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < rooms.size() && i < from + size; i++) {
            Room r = rooms.get(i);
            JSONObject user = new JSONObject(true).fluentPut("userId", r.anchor.id).fluentPut("nickName", r.anchor.nickName)
                    .fluentPut("icon", r.anchor.icon).fluentPut("imIccid", r.anchor.imAccid).fluentPut("number", r.anchor.id);
            list.add(new JSONObject(true).fluentPut("id", r.id).fluentPut("imRoomId", r.imRoomId).fluentPut("topic", r.topic)
                    .fluentPut("rtmpPullUrl", streamUrl(server, r)).fluentPut("userCount", r.viewers.size()).fluentPut("user", user));
        }
        return Reply.ok(new JSONObject(true).fluentPut("list", list).fluentPut("hasNextPage", from + size < rooms.size()));
    }

    /**
     * userId, toUserId, giftId, amount, roomId → the giver pays price × amount diamonds, gains as
     * many level points, the anchor as many tickets; data is the giver's balance and level. The
     * gift message goes to the room.
     */
    private Reply sendGift(Req req) {
        Room room = state.rooms.get(parseLong(req.param("roomId")));
        JSONObject gift = gift(req.param("giftId"));
        long amount = parseLong(req.param("amount"));
        if (room == null || !room.live) return Reply.fail(400, "主播已下播");
        if (gift == null || amount < 1) return Reply.fail(400, "礼物不存在");
        BigDecimal cost = gift.getBigDecimal("price").multiply(BigDecimal.valueOf(amount));
        if (!pay(req.user, room, cost)) return Reply.fail(400, "钻石余额不足，请先充值");
        JSONObject msg = userInfo(req.user).fluentPut("gift_id", gift.getString("id")).fluentPut("gift_count", amount)
                .fluentPut("price", gift.getIntValue("price"));
        InProcessIm.serverMessage(room.imRoomId, req.user.imAccid, custom(1, msg), extension(server, req.user));
        if (cost.compareTo(live.getBigDecimal("fullTitlePrice")) >= 0) {
            // A big gift is announced in every live room; tapping the banner leads to this room.
            JSONObject title = new JSONObject(true).fluentPut("title", req.user.nickName + " 送给 " + room.anchor.nickName + " " + gift.getString("name") + "x" + amount)
                    .fluentPut("sendName", req.user.nickName).fluentPut("sendUid", String.valueOf(req.user.id))
                    .fluentPut("acceptName", room.anchor.nickName).fluentPut("acceptUid", String.valueOf(room.anchor.id))
                    .fluentPut("giftName", gift.getString("name")).fluentPut("bean", playerBean(room).toJSONString());
            for (Room r : state.rooms.values()) {
                if (r.live) InProcessIm.serverMessage(r.imRoomId, req.user.imAccid, custom(20, title), null);
            }
        }
        return Reply.ok(new JSONObject(true).fluentPut("diamond", req.user.diamond).fluentPut("level", AccountApi.level(server.seed, req.user)));
    }

    /** userId, roomId, toUserId, amount, content → a paid bullet: the price is paid and the bullet flies over the room. */
    private Reply sendWords(Req req) {
        Room room = state.rooms.get(parseLong(req.param("roomId")));
        String content = req.param("content");
        if (room == null || !room.live) return Reply.fail(400, "主播已下播");
        if (content == null || content.trim().isEmpty()) return Reply.fail(400, "弹幕内容不能为空");
        BigDecimal cost = live.getBigDecimal("bulletPrice").multiply(BigDecimal.valueOf(Math.max(1, parseLong(req.param("amount")))));
        if (!pay(req.user, room, cost)) return Reply.fail(400, "钻石余额不足，请先充值");
        JSONObject bullet = new JSONObject(true).fluentPut("avatar", req.user.icon).fluentPut("content", content)
                .fluentPut("level", AccountApi.level(server.seed, req.user)).fluentPut("nick_name", req.user.nickName).fluentPut("type", 1);
        InProcessIm.serverMessage(room.imRoomId, req.user.imAccid, custom(4, bullet), extension(server, req.user));
        return Reply.ok(new JSONObject(true).fluentPut("diamond", req.user.diamond));
    }

    /**
     * userId, totalCount, totalAmount, roomId (the chat room's id) → the sender pays totalAmount;
     * the envelope is announced to the room; data is the sender's balance.
     */
    private Reply createEnvelope(Req req) {
        Room room = roomByIm(req.param("roomId"));
        long count = parseLong(req.param("totalCount"));
        long amount = parseLong(req.param("totalAmount"));
        if (room == null || !room.live) return Reply.fail(400, "主播已下播");
        if (count < config(server, "bonus_min_num")) return Reply.fail(400, "红包数量不能少于" + config(server, "bonus_min_num") + "个");
        if (amount < count * config(server, "bonus_min_amount")) return Reply.fail(400, "单个金额不能小于" + config(server, "bonus_min_amount") + "个钻石");
        if (req.user.diamond.compareTo(BigDecimal.valueOf(amount)) < 0) return Reply.fail(400, "钻石余额不足，请先充值");
        sendEnvelope(server, room, req.user, (int) count, amount);
        return Reply.ok(req.user.diamond.toPlainString());
    }

    /**
     * sender pays amount for a red envelope of count shares in room, announced to the room with a
     * banner ("... 送出了一个红包") and the envelope itself.
     */
    static Room.RedEnvelope sendEnvelope(StubServer server, Room room, User sender, int count, long amount) {
        sender.diamond = sender.diamond.subtract(BigDecimal.valueOf(amount));
        sender.diamondSpend = sender.diamondSpend.add(BigDecimal.valueOf(amount));
        Room.RedEnvelope e = new Room.RedEnvelope(UUID.randomUUID().toString(), sender, count, amount,
                System.currentTimeMillis() + config(server, "bonus_expired_time") * 1000);
        room.envelopes.add(e);
        InProcessIm.serverMessage(room.imRoomId, sender.imAccid, custom(88, envelope(e)), extension(server, sender));
        InProcessIm.serverMessage(room.imRoomId, sender.imAccid, custom(8, envelope(e)), extension(server, sender));
        return e;
    }

    /**
     * redEnvelopeId, roomId (the chat room's id), userId → a random share of what is left (the
     * last share takes the rest) goes to the user's diamonds; an emptied envelope is withdrawn
     * from the room.
     */
    private Reply grabEnvelope(Req req) {
        Room room = roomByIm(req.param("roomId"));
        Room.RedEnvelope e = null;
        if (room != null) for (Room.RedEnvelope one : room.envelopes) if (one.id.equals(req.param("redEnvelopeId"))) e = one;
        if (e == null) return Reply.fail(400, "红包不存在");
        if (e.grabbed.containsKey(req.user.id)) return Reply.fail(400, "您已经抢过这个红包了");
        if (!open(e)) return Reply.fail(400, "手慢了，红包已被抢完");
        int sharesLeft = e.totalCount - e.grabbed.size();
        long left = e.left();
        long price = sharesLeft == 1 ? left : 1 + random.nextInt((int) Math.max(1, 2 * left / sharesLeft - 1));
        price = Math.min(price, left - (sharesLeft - 1));
        e.grabbed.put(req.user.id, price);
        req.user.diamond = req.user.diamond.add(BigDecimal.valueOf(price));
        if (!open(e)) {
            JSONObject gone = new JSONObject(true).fluentPut("redEnvelopeId", e.id);
            InProcessIm.serverMessage(room.imRoomId, e.sender.imAccid, custom(888, gone), null);
        }
        return Reply.ok(new JSONObject(true).fluentPut("price", price));
    }

    /** roomId, userId → the viewer is on the anchor's link-mic list (the link itself goes through the link-mic service). */
    private Reply applyLinkMic(Req req) {
        Room room = state.rooms.get(parseLong(req.param("roomId")));
        if (room == null || !room.live) return Reply.fail(400, "主播已下播");
        if (room.anchor == req.user) return Reply.fail(400, "不能和自己连麦");
        room.linkMicApplicants.add(req.user.id);
        return Reply.ok(null);
    }

    /**
     * ranking/list/{anchorUserId}/{type}: who gave the anchor most, type 0 in the anchor's current
     * room, otherwise in all the anchor's rooms.
     */
    private Reply ranking(Req req) {
        String[] parts = req.path.split("/");
        long anchorId = parseLong(parts[2]);
        boolean current = "0".equals(parts[3]);
        Map<Long, BigDecimal> sums = new HashMap<>();
        Room latest = null;
        for (Room r : state.rooms.values()) if (r.anchor.id == anchorId) latest = r;
        for (Room r : state.rooms.values()) {
            if (r.anchor.id != anchorId || current && r != latest) continue;
            for (Map.Entry<Long, BigDecimal> c : r.contributions.entrySet()) sums.merge(c.getKey(), c.getValue(), BigDecimal::add);
        }
        List<Map.Entry<Long, BigDecimal>> order = new ArrayList<>(sums.entrySet());
        order.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, BigDecimal> c : order) {
            User u = state.user(c.getKey());
            list.add(new JSONObject(true).fluentPut("userId", u.id).fluentPut("icon", u.icon).fluentPut("nickName", u.nickName)
                    .fluentPut("totalAmount", c.getValue().longValue()).fluentPut("gender", u.gender).fluentPut("level", AccountApi.level(server.seed, u)));
        }
        return Reply.ok(list);
    }

    /**
     * sendUserId, receiveUserId, giftType, giftNum, roomKey → the event's gift (its price, if any,
     * paid like a gift) lands in the room as an event message.
     */
    private Reply eventGift(Req req) {
        Room room = null;
        for (Room r : state.rooms.values()) if (r.roomKey.equals(req.param("roomKey"))) room = r;
        JSONObject event = live.getJSONObject("roomEvent");
        if (room == null || !room.live || event == null) return Reply.fail(400, "活动已结束");
        JSONObject gift = event.getJSONObject("gift");
        long count = Math.max(1, parseLong(req.param("giftNum")));
        if (!pay(req.user, room, gift.getBigDecimal("price").multiply(BigDecimal.valueOf(count)))) return Reply.fail(400, "钻石余额不足，请先充值");
        JSONObject msg = userInfo(req.user).fluentPut("gift_id", gift.getString("id")).fluentPut("gift_count", count)
                .fluentPut("price", gift.getIntValue("price")).fluentPut("bean", gift.toJSONString());
        InProcessIm.serverMessage(room.imRoomId, req.user.imAccid, custom(13, msg), extension(server, req.user));
        return Reply.ok(new JSONObject(true).fluentPut("diamond", req.user.diamond));
    }

    /**
     * The platform starts its event in room: the room gets the event's notice (its gift and how
     * many seconds it runs), and viewers can then give the event gift.
     */
    static void startEvent(StubServer server, Room room) {
        JSONObject event = server.seed.getJSONObject("live").getJSONObject("roomEvent");
        JSONObject notice = new JSONObject(true).fluentPut("bean", event.getJSONObject("gift").toJSONString())
                .fluentPut("end", event.getLongValue("seconds"));
        InProcessIm.serverMessage(room.imRoomId, room.anchor.imAccid, custom(15, notice), null);
    }

    /** giver pays cost diamonds to room's anchor: false, and nothing moves, when the balance is too low. */
    static boolean pay(User giver, Room room, BigDecimal cost) {
        if (giver.diamond.compareTo(cost) < 0) return false;
        giver.diamond = giver.diamond.subtract(cost);
        giver.diamondSpend = giver.diamondSpend.add(cost);
        giver.sendGiftDiamond = giver.sendGiftDiamond.add(cost);
        giver.scoreUser += cost.longValue();
        room.anchor.ticket = room.anchor.ticket.add(cost);
        room.anchor.ticketAmount = room.anchor.ticketAmount.add(cost);
        room.anchor.receiptGiftTicket = room.anchor.receiptGiftTicket.add(cost);
        room.earnings = room.earnings.add(cost);
        room.contributions.merge(giver.id, cost, BigDecimal::add);
        room.anchor.contributors.merge(giver.id, cost, BigDecimal::add);
        return true;
    }

    /** The gift list with each gift's icon and package url on this server. */
    private JSONObject gifts() {
        JSONObject gifts = new JSONObject(true).fluentPutAll(live.getJSONObject("gifts"));
        JSONArray normal = new JSONArray();
        for (Object g : live.getJSONObject("gifts").getJSONArray("normal"))
            normal.add(new JSONObject(true).fluentPutAll((JSONObject) g).fluentPut("icon", server.baseUrl() + ((JSONObject) g).getString("icon"))
                    .fluentPut("url", server.baseUrl() + ((JSONObject) g).getString("url")));
        return gifts.fluentPut("normal", normal);
    }

    /** A gift of the seed's gift list by its id. */
    private JSONObject gift(String id) {
        for (Object g : live.getJSONObject("gifts").getJSONArray("normal"))
            if (((JSONObject) g).getString("id").equals(id)) return (JSONObject) g;
        return null;
    }

    /** A red envelope setting of the platform's (system/systemConfig/getSystemConfigList). */
    private static long config(StubServer server, String code) {
        for (Object c : server.seed.getJSONObject("live").getJSONArray("redEnvelopeConfig"))
            if (((JSONObject) c).getString("configCode").equals(code)) return ((JSONObject) c).getLongValue("configVal");
        return 0;
    }

    private Room roomByIm(String imRoomId) {
        for (Room r : state.rooms.values()) if (r.imRoomId.equals(imRoomId)) return r;
        return null;
    }

    private static boolean open(Room.RedEnvelope e) {
        return e.grabbed.size() < e.totalCount && System.currentTimeMillis() < e.expireAt;
    }

    /** RedBagBean's fields; expireTime is the seconds left. */
    private static JSONObject envelope(Room.RedEnvelope e) {
        return new JSONObject(true).fluentPut("redEnvelopeId", e.id).fluentPut("nickName", e.sender.nickName)
                .fluentPut("icon", e.sender.icon).fluentPut("bonusNum", e.totalCount - e.grabbed.size())
                .fluentPut("expireTime", Math.max(0, (e.expireAt - System.currentTimeMillis()) / 1000));
    }

    /** The app's PlayerBean for room, as the entries into a room fill it. */
    private JSONObject playerBean(Room room) {
        return new JSONObject(true).fluentPut("roomId", String.valueOf(room.id)).fluentPut("imRoomId", Long.parseLong(room.imRoomId))
                .fluentPut("owUid", room.anchor.id).fluentPut("owAccount", room.anchor.imAccid).fluentPut("owNickName", room.anchor.nickName)
                .fluentPut("owAvatar", room.anchor.icon).fluentPut("number", room.anchor.id).fluentPut("onlineNum", room.viewers.size())
                .fluentPut("pullUrl", streamUrl(server, room));
    }

    /** The sender fields of the app's GiftMsgBean. */
    private JSONObject userInfo(User u) {
        return new JSONObject(true).fluentPut("accid", u.imAccid).fluentPut("uid", u.id).fluentPut("nick_name", u.nickName)
                .fluentPut("head_icon", u.icon).fluentPut("level", AccountApi.level(server.seed, u));
    }

    /** The remote extension the app puts on its room messages: user_info as UserInfoUtils.jsonForm writes it. */
    static Map<String, Object> extension(StubServer server, User u) {
        JSONObject info = new JSONObject(true).fluentPut("user_id", u.id).fluentPut("number", u.id).fluentPut("nick_name", u.nickName)
                .fluentPut("avatar", u.icon).fluentPut("level", AccountApi.level(server.seed, u));
        Map<String, Object> map = new HashMap<>();
        map.put("user_info", new JSONObject().fluentPut("user_info", info).toJSONString());
        return map;
    }

    /** A custom message body as the app's CustomAttachParser reads it. */
    private static String custom(int type, JSONObject data) {
        return JSON.toJSONString(new JSONObject(true).fluentPut("msg_type", type).fluentPut("data", data));
    }

    /** u's latest room as the app's room beans read it: status 1 while live, only status 0 when u never went live. */
    static JSONObject room(StubServer server, User u) {
        Room room = null;
        for (Room r : server.state.rooms.values()) if (r.anchor == u) room = r;
        JSONObject roomJson = new JSONObject(true).fluentPut("status", room != null && room.live ? 1 : 0);
        if (room != null) {
            roomJson.fluentPut("roomId", room.id).fluentPut("imRoomId", room.imRoomId).fluentPut("number", u.id)
                    .fluentPut("userCount", room.viewers.size()).fluentPut("rtmpPullUrl", streamUrl(server, room));
        }
        return roomJson;
    }

    /** The address the room's stream is played from (no stream server here: the player's licence check refuses first). */
    static String streamUrl(StubServer server, Room room) {
        return server.baseUrl().replaceFirst("^http", "rtmp") + "live/" + room.id;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
