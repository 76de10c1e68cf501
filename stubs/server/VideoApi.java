// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Short videos and what users do with them: the featured, discover, follow, nearby, per-user and
 * topic feeds, banners, likes, comments, video gifts, shares, reports, deletes and search. The authors
 * and their videos (kept in State.videos), banners and hot keywords are seed data, the gifts the
 * live room's; likes, comments, gifts, shares, reports and watch records live in memory.
 */
public class VideoApi {
    /** A comment: parentId is 0 for a comment on the video, else the comment it answers. */
    public static class Comment {
        public final long id;
        public final long videoId;
        public final long userId;
        public final long parentId;
        public final String content;
        public final int reviewType;
        final long time = System.currentTimeMillis();

        Comment(long id, long videoId, long userId, long parentId, String content, int reviewType) {
            this.id = id;
            this.videoId = videoId;
            this.userId = userId;
            this.parentId = parentId;
            this.content = content;
            this.reviewType = reviewType;
        }
    }

    private static VideoApi current;
    private final StubServer server;
    private final State state;
    private final List<Comment> comments = new ArrayList<>();
    /** Videos each user has watched or swiped past in the featured feed. */
    private final Map<Long, Set<Long>> watched = new LinkedHashMap<>();
    /** How often each keyword was searched; the seed's hot keywords start at 1. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    /** Paths of the reports the log host took (logs/*), in the order sent. */
    private final List<String> logs = new ArrayList<>();
    private long nextCommentId = 1;

    /** The running server's videos (tests read them). */
    public static VideoApi current() {
        return current;
    }

    VideoApi(StubServer server) {
        current = this;
        this.server = server;
        this.state = server.state;
        JSONObject seed = server.seed;
        for (Object o : seed.getJSONArray("users")) {
            JSONObject j = (JSONObject) o;
            User u = new User(j.getLongValue("id"), j.getString("mobile"), Long.toHexString(j.getLongValue("id") * 7919));
            u.nickName = j.getString("nickName");
            u.gender = j.getIntValue("gender");
            u.age = j.getIntValue("age");
            u.signature = j.getString("signature");
            state.users.put(u.id, u);
            state.imAccount(u);
        }
        for (Object o : seed.getJSONArray("videos")) {
            JSONObject j = (JSONObject) o;
            Video v = new Video(j.getLongValue("id"), j.getLongValue("userId"), j.getString("title"), 0, 0);
            v.introduction = j.getString("introduction");
            v.musicId = j.getLongValue("musicId");
            v.musicName = j.getString("musicName");
            v.place = j.getString("place");
            v.lat = j.getDoubleValue("lat");
            v.lng = j.getDoubleValue("lng");
            v.select = j.getBooleanValue("select");
            state.videos.put(v.id, v);
        }
        server.addFile("media/*", req -> Reply.file(mp4(req.path.replaceAll("\\D", "")), "video/mp4"));
        for (Object k : seed.getJSONArray("hotKeywords")) searches.put((String) k, 1);

        server.add("video/video/getSelectVideoList", this::selectList);
        server.add("video/video/getDiscoverVideoList", req -> page(req, all(v -> true), viewer(req)));
        server.add("video/video/getVideoByUserId", req -> page(req, all(v -> String.valueOf(v.userId).equals(req.param("userId"))), viewer(req)));
        server.add("video/video/randomVideo", this::randomList);
        server.add("video/video/getVideoById", this::videoById);
        server.add("topic/findVideoListByTopicId", this::topicVideos);
        server.add("system/banner/getBannerListByType", this::banners);
        server.add("room/room/getRoomById", this::roomById);
        server.addLogin("video/video/followsVideo", this::followFeed);
        server.addLogin("video/video/near", this::nearFeed);
        server.addLogin("video/video/recommendUser", this::recommendUsers);
        // The log host (NewUrl.getLogUrl) takes reports from anyone, logged in or not.
        server.add("video/video/batchAlreadyWatch", this::alreadyWatched);
        server.add("logs/*", req -> Reply.ok(logs.add(req.path)));
        server.addLogin("video/video/alreadyWatch", this::alreadyWatched);
        server.addLogin("video/videoLike/like", this::like);
        server.add("video/reviewer/list", this::comments);
        server.addLogin("video/reviewer/create", this::comment);
        server.addLogin("video/reviewer/delete", this::deleteComment);
        server.addLogin("gift/gift/videoSend", this::sendGift);
        server.addLogin("user/share/userShare", this::share);
        server.addLogin("videoReport/createInfo", this::report);
        server.addLogin("video/video/delete", this::delete);
        server.addLogin("user/user/searchUser", this::searchUser);
        server.add("keywords/hot10", req -> Reply.ok(searches.entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue()).limit(10).map(Map.Entry::getKey).collect(Collectors.toList())));
    }

    public Video video(long id) {
        synchronized (state) {
            return state.videos.get(id);
        }
    }

    /** The comments on a video, newest first. */
    public List<Comment> comments(long videoId) {
        synchronized (state) {
            List<Comment> list = comments.stream().filter(c -> c.videoId == videoId).collect(Collectors.toList());
            Collections.reverse(list);
            return list;
        }
    }

    void addComment(long userId, long videoId, String content) {
        synchronized (state) {
            comments.add(new Comment(nextCommentId++, videoId, userId, 0, content, 0));
        }
    }

    /** How many searches users have made. */
    public int searchCount() {
        synchronized (state) {
            return searches.values().stream().mapToInt(Integer::intValue).sum();
        }
    }

    public Set<Long> watched(long userId) {
        synchronized (state) {
            return new LinkedHashSet<>(watched.getOrDefault(userId, Collections.emptySet()));
        }
    }

    // ---------------------------------------------------------------- feeds

    /** The featured feed: selected videos, those the user has not yet watched first. */
    private Reply selectList(Req req) {
        User me = viewer(req);
        Set<Long> seen = me == null ? Collections.emptySet() : watched(me.id);
        List<Video> list = all(v -> v.select);
        list.sort(Comparator.comparing(v -> seen.contains(v.id)));
        return page(req, list, me);
    }

    private Reply randomList(Req req) {
        List<Video> list = all(v -> true);
        Collections.shuffle(list);
        return page(req, list, viewer(req));
    }

    private Reply videoById(Req req) {
        Video v = live(req.param("videoId"));
        return v == null ? Reply.fail(400, "视频不存在或已删除") : Reply.ok(videoJson(v, viewer(req)));
    }

    /** topicId → the videos published under that topic, newest first; page (from 1) and page_size. */
    private Reply topicVideos(Req req) {
        JSONArray array = new JSONArray();
        for (Video v : all(v -> String.valueOf(v.topicId).equals(req.param("topicId")))) array.add(videoJson(v, viewer(req)));
        return Reply.ok(pageOf(array, req.param("page"), req.param("page_size")));
    }

    /** Videos of the people the user follows, newest first, as FindFollowBean (the author's room status from LiveApi.room). */
    private Reply followFeed(Req req) {
        JSONArray list = new JSONArray();
        for (Video v : all(v -> req.user.following.contains(v.userId))) {
            User author = state.user(v.userId);
            JSONObject j = new JSONObject(true);
            j.put("videoId", v.id);
            j.put("user", new JSONObject(true).fluentPut("userId", author.id).fluentPut("nickName", author.nickName)
                    .fluentPut("icon", author.icon).fluentPut("imaccid", author.imAccid).fluentPut("number", author.id)
                    .fluentPut("vIconUrl", AccountApi.v(server, author).getString("vIconUrl"))
                    .fluentPut("roomStatus", LiveApi.room(server, author).getIntValue("status")));
            fill(j, v, req.user);
            j.put("coverIcon", "");
            j.put("reviewVideoList", new JSONArray());
            list.add(j);
        }
        return Reply.ok(pageOf(req, list).fluentPut("dataTime", String.valueOf(System.currentTimeMillis())));
    }

    /**
     * Videos nearest to the sent position first, as NearbyRecommendedVideoBean; with no position
     * sent (the device has no fix), in their own order without distances. The author's room is
     * their latest (LiveApi.room). Paged: a load-more sends back the searchCode "latitude,longitude,page"
     * of the last answer, and its page is taken from the first request's position; the first sends none.
     */
    private Reply nearFeed(Req req) {
        String code = req.param("searchCode");
        String[] at = code == null || code.isEmpty()
                ? new String[]{req.param("latitude"), req.param("longitude"), "0"} : code.split(",", -1);
        boolean placed = at[0] != null && at[1] != null && !at[0].isEmpty();
        double lat = number(at[0], 0);
        double lng = number(at[1], 0);
        int page = (int) number(at[2], 0) + 1;
        List<Video> list = all(v -> true);
        if (placed) list.sort(Comparator.comparingDouble(v -> km(lat, lng, v)));
        JSONArray array = new JSONArray();
        for (Video v : list) {
            User author = state.user(v.userId);
            JSONObject room = LiveApi.room(server, author);
            JSONObject j = new JSONObject(true);
            j.put("videoId", v.id);
            j.put("title", v.title);
            j.put("place", v.place);
            j.put("distance", placed ? String.format("%.1fkm", km(lat, lng, v)) : "");
            j.put("coverIcon", "");
            fill(j, v, req.user);
            j.put("user", new JSONObject(true).fluentPut("userId", author.id).fluentPut("nickName", author.nickName)
                    .fluentPut("icon", author.icon).fluentPut("imaccid", author.imAccid).fluentPut("number", author.id)
                    .fluentPut("viconUrl", AccountApi.v(server, author).getString("vIconUrl"))
                    .fluentPut("roomStatus", room.getIntValue("status")).fluentPut("roomId", room.getString("roomId"))
                    .fluentPut("follow", req.user.following.contains(author.id) ? 1 : 0));
            array.add(j);
        }
        JSONObject data = pageOf(array, String.valueOf(page), null);
        data.put("searchCode", (placed ? lat + "," + lng : ",") + "," + page);
        data.put("dataTime", System.currentTimeMillis());
        return Reply.ok(data);
    }

    /** Authors of videos whom the user does not follow yet, with their room status (LiveApi.room). */
    private Reply recommendUsers(Req req) {
        JSONArray list = new JSONArray();
        Set<Long> authors = new LinkedHashSet<>();
        for (Video v : all(v -> true)) authors.add(v.userId);
        for (long id : authors) {
            User u = state.user(id);
            if (id == req.user.id || req.user.following.contains(id)) continue;
            list.add(new JSONObject(true).fluentPut("id", u.id).fluentPut("nickName", u.nickName).fluentPut("icon", u.icon)
                    .fluentPut("vIconUrl", AccountApi.v(server, u).getString("vIconUrl")).fluentPut("age", String.valueOf(u.age))
                    .fluentPut("gender", u.gender == 2 ? "W" : "M").fluentPut("follow", false)
                    .fluentPut("roomStatus", LiveApi.room(server, u).getIntValue("status")));
        }
        return Reply.ok(new JSONObject().fluentPut("list", list));
    }

    /**
     * videoIdList is a JSON array of ids (batchAlreadyWatch) or videoId one id (alreadyWatch);
     * reports without a session count for user 0.
     */
    private Reply alreadyWatched(Req req) {
        User me = viewer(req);
        Set<Long> seen = watched.computeIfAbsent(me == null ? 0L : me.id, k -> new LinkedHashSet<>());
        if (req.param("videoIdList") != null) {
            for (Object id : JSONArray.parseArray(req.param("videoIdList"))) seen.add(Long.valueOf(String.valueOf(id)));
        } else if (live(req.param("videoId")) != null) {
            seen.add(Long.valueOf(req.param("videoId")));
        } else {
            return Reply.fail(400, "视频不存在");
        }
        return Reply.ok(true);
    }

    private Reply banners(Req req) {
        JSONArray list = new JSONArray();
        for (Object o : server.seed.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o;
            if (!b.getString("place").equals(req.param("type"))) continue;
            JSONObject j = new JSONObject(true);
            j.putAll(b);
            j.remove("place");
            if (!j.getString("url").isEmpty()) j.put("url", server.baseUrl() + j.getString("url"));
            list.add(j);
        }
        return Reply.ok(list);
    }

    /** roomId is the anchor's user id (a room is its anchor's); the answer is the anchor's latest room. */
    private Reply roomById(Req req) {
        User anchor = user(req.param("roomId"));
        if (anchor == null) return Reply.fail(400, "直播间不存在");
        User me = user(req.param("userId"));
        JSONObject data = LiveApi.room(server, anchor);
        data.put("user", new JSONObject(true).fluentPut("userId", anchor.id).fluentPut("nickName", anchor.nickName)
                .fluentPut("icon", anchor.icon).fluentPut("number", anchor.id).fluentPut("imAccid", anchor.imAccid)
                .fluentPut("follow", me != null && me.following.contains(anchor.id)));
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- likes, comments, gifts

    /** type 1 likes, 0 takes the like back. */
    private Reply like(Req req) {
        Video v = live(req.param("videoId"));
        if (v == null) return Reply.fail(400, "视频不存在或已删除");
        if (v.userId == req.user.id) return Reply.fail(400, "不能喜欢自己的作品");
        if ("1".equals(req.param("type"))) v.likes.add(req.user.id);
        else v.likes.remove(req.user.id);
        return Reply.ok(true);
    }

    /** VideoRevidewResp: list (VideoReviewBean, newest first) and totalCount. */
    private Reply comments(Req req) {
        Video v = live(req.param("videoId"));
        if (v == null) return Reply.fail(400, "视频不存在或已删除");
        JSONArray list = new JSONArray();
        for (Comment c : comments(v.id)) {
            User u = state.user(c.userId);
            JSONObject j = new JSONObject(true);
            j.put("id", c.id);
            j.put("content", c.content);
            j.put("userId", u.id);
            j.put("nickName", u.nickName);
            j.put("userIcon", u.icon);
            j.put("simpleShowTime", new SimpleDateFormat("MM-dd HH:mm").format(new Date(c.time)));
            j.put("parentId", c.parentId == 0 ? "" : String.valueOf(c.parentId));
            Comment to = comment(c.parentId);
            if (to != null) {
                User tu = state.user(to.userId);
                j.put("toUserId", tu.id);
                j.put("toUserNickName", tu.nickName);
                j.put("toContent", to.content);
            }
            list.add(j);
        }
        JSONObject data = pageOf(req, list);
        data.put("totalCount", list.size());
        return Reply.ok(data);
    }

    /** videoId, userId, parentId ("" or the answered comment), content, reviewType. */
    private Reply comment(Req req) {
        Video v = live(req.param("videoId"));
        if (v == null) return Reply.fail(400, "视频不存在或已删除");
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) return Reply.fail(400, "评论内容不能为空");
        String parent = req.param("parentId");
        long parentId = parent == null || parent.isEmpty() ? 0 : Long.parseLong(parent);
        if (parentId != 0 && (comment(parentId) == null || comment(parentId).videoId != v.id)) return Reply.fail(400, "回复的评论不存在");
        comments.add(new Comment(nextCommentId++, v.id, req.user.id, parentId, content, (int) number(req.param("reviewType"), 0)));
        return Reply.ok(true);
    }

    /** The comment's author or the video's owner may delete it; answers to it go with it. */
    private Reply deleteComment(Req req) {
        Comment c = comment((long) number(req.param("id"), 0));
        if (c == null) return Reply.fail(400, "评论不存在");
        if (c.userId != req.user.id && state.videos.get(c.videoId).userId != req.user.id) return Reply.fail(400, "只能删除自己的评论");
        comments.removeIf(x -> x == c || x.parentId == c.id);
        return Reply.ok(true);
    }

    /** giftId, amount: the price in diamonds goes from the sender to the author as tickets. */
    private Reply sendGift(Req req) {
        Video v = live(req.param("videoId"));
        if (v == null) return Reply.fail(400, "视频不存在或已删除");
        JSONObject gift = null;
        for (Object o : server.seed.getJSONObject("live").getJSONObject("gifts").getJSONArray("normal"))
            if (((JSONObject) o).getString("id").equals(req.param("giftId"))) gift = (JSONObject) o;
        int amount = (int) number(req.param("amount"), 0);
        if (gift == null || amount <= 0) return Reply.fail(400, "礼物不存在");
        if (v.userId == req.user.id) return Reply.fail(400, "不能给自己的作品送礼物");
        BigDecimal cost = new BigDecimal(gift.getString("price")).multiply(BigDecimal.valueOf(amount));
        User me = req.user;
        if (!state.sendGift(me, state.user(v.userId), cost)) return Reply.fail(400, "钻石不足，请充值");
        v.ticketCount += cost.longValue();
        v.giftCount += amount;
        JSONObject data = new JSONObject(true);
        data.put("diamond", me.diamond);
        data.put("level", level(me));
        data.put("videoTicketSum", v.ticketCount);
        return Reply.ok(data);
    }

    // ---------------------------------------------------------------- share, report, delete

    /** userId, shareInfoId (the video), beShareUserId, shareType (the share target). */
    private Reply share(Req req) {
        Video v = live(req.param("shareInfoId"));
        if (v != null) v.shareCount++;
        return Reply.ok(true);
    }

    /** video_id, fd_type: the reason's index in the app's list. */
    private Reply report(Req req) {
        Video v = live(req.param("video_id"));
        if (v == null) return Reply.fail(400, "视频不存在或已删除");
        v.reports.add(new long[]{req.user.id, (long) number(req.param("fd_type"), 0)});
        return Reply.ok(true);
    }

    private Reply delete(Req req) {
        Video v = live(req.param("videoId"));
        if (v == null) return Reply.fail(400, "视频不存在或已删除");
        if (v.userId != req.user.id) return Reply.fail(400, "只能删除自己的作品");
        v.deleteStatus = 1;
        return Reply.ok(true);
    }

    // ---------------------------------------------------------------- users

    /** keyword matches a nickname or a user's number; each search counts toward the hot keywords. */
    private Reply searchUser(Req req) {
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        if (keyword.isEmpty()) return Reply.fail(400, "请输入搜索内容");
        searches.merge(keyword, 1, Integer::sum);
        JSONArray list = new JSONArray();
        for (User u : state.users.values()) {
            if (u.id == req.user.id || !(u.nickName.contains(keyword) || String.valueOf(u.id).equals(keyword))) continue;
            JSONObject j = userJson(u, req.user);
            j.put("id", u.id);
            list.add(j);
        }
        return Reply.ok(pageOf(req, list));
    }

    // ---------------------------------------------------------------- JSON

    /** The fields UserInfoBean and UserSearchInfo share. */
    private JSONObject userJson(User u, User viewer) {
        JSONObject d = new JSONObject(true);
        d.put("nickName", u.nickName);
        d.put("icon", u.icon);
        d.put("number", u.id);
        d.put("gender", u.gender);
        d.put("cityId", u.cityId);
        d.put("imAccid", u.imAccid);
        d.put("level", level(u));
        d.put("follow", viewer.following.contains(u.id));
        d.put("room", LiveApi.room(server, u));
        d.put("vIdentificationResVo", AccountApi.v(server, u));
        return d;
    }

    /** VideoBean as viewer sees it (viewer may be null). */
    JSONObject videoJson(Video v, User viewer) {
        User author = state.user(v.userId);
        JSONObject j = new JSONObject(true);
        j.put("id", v.id);
        j.put("title", v.title);
        j.put("status", 1);
        j.put("deleteStatus", v.deleteStatus);
        j.put("typeStatus", v.typeStatus);
        j.put("parentVideoId", v.toVideoId == 0 ? "" : String.valueOf(v.toVideoId));
        j.put("recommendStatus", v.select ? 1 : 0);
        j.put("icon", v.icon);
        j.put("ticketCount", v.ticketCount);
        j.put("giftCount", v.giftCount);
        j.put("isFollow", viewer != null && viewer.following.contains(author.id) ? 1 : 0);
        fill(j, v, viewer);
        j.put("like", viewer != null && v.likes.contains(viewer.id));
        j.put("user", new JSONObject(true).fluentPut("userId", author.id).fluentPut("nickName", author.nickName)
                .fluentPut("icon", author.icon).fluentPut("imIccid", author.imAccid).fluentPut("number", author.id)
                .fluentPut("vIdentificationResVo", AccountApi.v(server, author)));
        j.put("room", LiveApi.room(server, author));
        return j;
    }

    /** The fields the feeds share: counts, file, music, and like as 0/1 (the list beans' form). */
    private void fill(JSONObject j, Video v, User viewer) {
        j.put("introduction", v.introduction);
        j.put("fileName", server.baseUrl() + "media/" + v.id + ".mp4");
        j.put("musicId", v.musicId);
        j.put("musicName", v.musicName);
        j.put("praiseCount", v.likes.size());
        j.put("reviewerCount", comments(v.id).size());
        j.put("shareCount", v.shareCount);
        j.put("giftNum", v.giftCount);
        j.put("showTime", "");
        j.put("like", viewer != null && v.likes.contains(viewer.id) ? 1 : 0);
    }

    private Reply page(Req req, List<Video> list, User viewer) {
        JSONArray array = new JSONArray();
        for (Video v : list) array.add(videoJson(v, viewer));
        return Reply.ok(pageOf(req, array));
    }

    /** pageNum (from 1) and pageSize (20 when not sent) of list, with hasNextPage. */
    private static JSONObject pageOf(Req req, JSONArray list) {
        return pageOf(list, req.param("pageNum"), req.param("pageSize"));
    }

    /** Page pageNum (from 1) of pageSize (20 when not sent) of list, with hasNextPage. */
    private static JSONObject pageOf(JSONArray list, String pageNum, String pageSize) {
        int num = Math.max(1, (int) number(pageNum, 1));
        int size = Math.max(1, (int) number(pageSize, 20));
        int from = Math.min(list.size(), (num - 1) * size);
        int to = Math.min(list.size(), from + size);
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(list.subList(from, to)));
        data.put("hasNextPage", to < list.size());
        return data;
    }

    /** Videos not deleted, newest first. */
    private List<Video> all(Predicate<Video> filter) {
        List<Video> list = state.videos.values().stream().filter(v -> v.deleteStatus != 1 && filter.test(v)).collect(Collectors.toList());
        Collections.reverse(list);
        return list;
    }

    private Video live(String id) {
        Video v = id == null || !id.matches("\\d+") ? null : state.videos.get(Long.valueOf(id));
        return v == null || v.deleteStatus == 1 ? null : v;
    }

    private Comment comment(long id) {
        for (Comment c : comments) if (c.id == id) return c;
        return null;
    }

    private User viewer(Req req) {
        return state.session(req.param("login_uid"), req.param("login_token"));
    }

    private User user(String id) {
        return id == null || !id.matches("\\d+") ? null : state.user(Long.parseLong(id));
    }

    private int level(User u) {
        JSONArray levels = server.seed.getJSONArray("levelScores");
        int level = 0;
        while (level < levels.size() && levels.getLongValue(level) <= u.scoreUser) level++;
        return level;
    }

    private static double km(double lat, double lng, Video v) {
        double dy = (v.lat - lat) * 111.2;
        double dx = (v.lng - lng) * 111.2 * Math.cos(Math.toRadians(lat));
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static double number(String s, double otherwise) {
        try {
            return s == null ? otherwise : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A file that starts the way an MP4 does; nothing here decodes it. */
    private static byte[] mp4(String id) {
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        byte[] name = ("video " + id).getBytes(StandardCharsets.US_ASCII);
        byte[] all = new byte[head.length + name.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(name, 0, all, head.length, name.length);
        return all;
    }
}
