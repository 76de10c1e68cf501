// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InProcessIm;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The mine tab's endpoints: profile edits, contributors, follows and fans, a user's PK/relay
 * challenges (a user's videos are VideoApi's), the anchor certification's Alipay request.
 */
class MineApi {
    private final StubServer server;
    private final JSONObject seed;
    private final State state;

    MineApi(StubServer server) {
        this.server = server;
        this.seed = server.seed;
        this.state = server.state;
        server.addLogin("user/user/updateUserInfo", this::updateUserInfo);
        server.addLogin("gift/giftLog/getContributorList", this::contributors);
        server.addLogin("user/fans/follow", this::follow);
        server.addLogin("user/fans/isFollow", req -> Reply.ok(follows(req.param("userId"), req.param("anchorUserId"))));
        server.addLogin("user/fans/listFollow", this::listFollow);
        server.addLogin("user/fans/listFans", this::listFans);
        server.addLogin("video/pkDragon/getUserVideoList", this::userChallenges);
        // The certification H5 page asks for this; the app hands it to Alipay's AuthTask.
        server.addLogin("user/userCertification/getUserAuthBase",
                req -> Reply.ok(seed.getString("alipayAuthInfo") + "&target_id=" + req.user.id + "_" + System.currentTimeMillis()));
    }

    /** userId and one field (nickName, gender, birthday, height, signature, icon, or provinceId with cityId). */
    private Reply updateUserInfo(Req req) {
        User u = req.user;
        String value;
        if ((value = req.param("nickName")) != null) {
            if (value.trim().isEmpty()) return Reply.fail(400, "昵称不能为空");
            u.nickName = value.trim();
            InProcessIm.updateName(u.imAccid, u.nickName);
        } else if ((value = req.param("gender")) != null) {
            if (!value.matches("[12]")) return Reply.fail(400, "性别不正确");
            u.gender = Integer.parseInt(value);
        } else if ((value = req.param("birthday")) != null) {
            LocalDate birth;
            try {
                birth = LocalDate.parse(value, DateTimeFormatter.ofPattern("y-M-d"));
            } catch (Exception e) {
                return Reply.fail(400, "生日格式不正确");
            }
            if (birth.isAfter(LocalDate.now())) return Reply.fail(400, "生日不能晚于今天");
            u.birthday = birth.toString();
            u.age = Period.between(birth, LocalDate.now()).getYears();
        } else if ((value = req.param("height")) != null) {
            if (!value.matches("\\d{2,3}")) return Reply.fail(400, "身高不正确");
            u.height = Integer.parseInt(value);
        } else if ((value = req.param("signature")) != null) {
            u.signature = value;
        } else if ((value = req.param("icon")) != null) {
            if (value.isEmpty()) return Reply.fail(400, "头像不能为空");
            u.icon = value;
        } else if (req.param("provinceId") != null && req.param("cityId") != null) {
            if (!req.param("provinceId").matches("\\d+") || !req.param("cityId").matches("\\d+")) return Reply.fail(400, "城市不正确");
            u.provinceId = Long.parseLong(req.param("provinceId"));
            u.cityId = Long.parseLong(req.param("cityId"));
        } else {
            return Reply.fail(400, "没有要修改的资料");
        }
        return Reply.ok(null);
    }

    /** anchorUserId → the users who gave it gifts, most diamonds first. */
    private Reply contributors(Req req) {
        User anchor = user(req.param("anchorUserId"));
        if (anchor == null) return Reply.fail(400, "用户不存在");
        List<Map.Entry<Long, BigDecimal>> ranked = new ArrayList<>(anchor.contributors.entrySet());
        ranked.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<Long, BigDecimal> e : ranked) {
            User giver = state.user(e.getKey());
            rows.add(new JSONObject(true).fluentPut("userId", giver.id).fluentPut("nickName", giver.nickName).fluentPut("icon", giver.icon)
                    .fluentPut("gender", giver.gender).fluentPut("level", AccountApi.level(seed, giver)).fluentPut("diamondAmountSum", e.getValue()));
        }
        return Reply.ok(page(rows, req));
    }

    /** anchorUserId, type 1 follow / 0 unfollow → true when done. */
    private Reply follow(Req req) {
        User anchor = user(req.param("anchorUserId"));
        if (anchor == null) return Reply.fail(400, "用户不存在");
        if (anchor == req.user) return Reply.fail(400, "不可关注自己");
        if ("1".equals(req.param("type"))) return Reply.ok(req.user.following.add(anchor.id));
        if ("0".equals(req.param("type"))) return Reply.ok(req.user.following.remove(anchor.id));
        return Reply.fail(400, "参数错误");
    }

    /** userId → the users it follows, newest first. */
    private Reply listFollow(Req req) {
        User u = user(req.param("userId"));
        if (u == null) return Reply.fail(400, "用户不存在");
        List<JSONObject> rows = new ArrayList<>();
        for (Long id : u.following) rows.add(0, fan(state.user(id)));
        return Reply.ok(page(rows, req));
    }

    /** anchorUserId → the users who follow it. */
    private Reply listFans(Req req) {
        User u = user(req.param("anchorUserId"));
        if (u == null) return Reply.fail(400, "用户不存在");
        List<JSONObject> rows = new ArrayList<>();
        for (User other : state.users.values()) if (other.following.contains(u.id)) rows.add(fan(other));
        return Reply.ok(page(rows, req));
    }

    /**
     * userId, typeStatus (1 PK, 2 relay), pkDraType (1 the ones it started, 2 the ones it joined)
     * → a row per challenge in VideoNumVo's fields: videoId is the challenge's first video, the
     * picture its own entry. PK: num entries, count the entry's likes, level its rank by likes.
     * Relay: num entries, count the users in it, level the chain's rank by entries (started) or
     * the entry's place in the chain (joined).
     */
    private Reply userChallenges(Req req) {
        User u = user(req.param("userId"));
        if (u == null) return Reply.fail(400, "用户不存在");
        int type = Integer.parseInt(req.param("typeStatus"));
        boolean joined = "2".equals(req.param("pkDraType"));
        List<JSONObject> rows = new ArrayList<>();
        for (Video v : state.videos.values()) {
            if (v.userId != u.id || v.typeStatus != type || (v.toVideoId != 0) != joined) continue;
            long root = joined ? v.toVideoId : v.id;
            List<Video> entries = entries(root);
            JSONObject row = new JSONObject(true);
            row.put("videoId", root);
            row.put("num", entries.size());
            if (type == 1) {
                row.put("count", v.likes.size());
                int rank = 1;
                for (Video e : entries) if (e.likes.size() > v.likes.size()) rank++;
                row.put("level", rank);
            } else {
                row.put("count", entries.stream().map(e -> e.userId).distinct().count());
                if (joined) {
                    row.put("level", entries.indexOf(v) + 1);
                } else {
                    int rank = 1;
                    for (Video other : state.videos.values())
                        if (other.typeStatus == 2 && other.toVideoId == 0 && entries(other.id).size() > entries.size()) rank++;
                    row.put("level", rank);
                }
            }
            row.put("fileName", v.fileName);
            row.put("icon", v.icon);
            row.put("musicName", v.musicName);
            row.put("deleteStatus", v.deleteStatus);
            row.put("shareUrl", server.baseUrl() + "static/h5shareAtte/h5share_video.html?vid=" + root);
            row.put("userId", u.id);
            row.put("nickName", u.nickName);
            row.put("number", u.id);
            rows.add(0, row);
        }
        return Reply.ok(page(rows, req));
    }

    /** The first video of a PK or relay and the entries that answer it, in the order made. */
    private List<Video> entries(long root) {
        List<Video> entries = new ArrayList<>();
        for (Video v : state.videos.values()) if (v.id == root || v.toVideoId == root) entries.add(v);
        return entries;
    }

    private boolean follows(String userId, String anchorUserId) {
        User u = user(userId);
        User anchor = user(anchorUserId);
        return u != null && anchor != null && u.following.contains(anchor.id);
    }

    /** A row in FansListBean's fields. */
    private JSONObject fan(User u) {
        return new JSONObject(true).fluentPut("id", u.id).fluentPut("nickName", u.nickName).fluentPut("icon", u.icon)
                .fluentPut("gender", u.gender).fluentPut("level", AccountApi.level(seed, u)).fluentPut("imAccid", u.imAccid)
                .fluentPut("vIdentificationResVo", AccountApi.v(server, u));
    }

    private User user(String id) {
        return id == null || !id.matches("\\d+") ? null : state.user(Long.parseLong(id));
    }

    /** pageNum (from 1), pageSize → {"list": that page, "hasNextPage", "total"}. */
    static JSONObject page(List<?> rows, Req req) {
        int num = Math.max(1, parse(req.param("pageNum"), 1));
        int size = Math.max(1, parse(req.param("pageSize"), 20));
        int from = Math.min(rows.size(), (num - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return new JSONObject(true).fluentPut("list", new ArrayList<>(rows.subList(from, to)))
                .fluentPut("hasNextPage", to < rows.size()).fluentPut("total", rows.size());
    }

    private static int parse(String s, int otherwise) {
        return s != null && s.matches("\\d{1,6}") ? Integer.parseInt(s) : otherwise;
    }
}
