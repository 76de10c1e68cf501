// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Short-video creation: background music (seed.json "music", files in the object storage), topics
 * (seed.json "topics" and the ones made by publishing with a new name), the object storage's STS
 * token, the upload callback that records a published video, and the PK and relay (接龙) lists.
 */
class CreateApi {
    /** Bucket of the platform's music files. */
    static final String MUSIC_BUCKET = "qmzb-music";

    private final State state;
    private final JSONObject seed;
    private final OssApi oss;
    private final List<JSONObject> topics = new ArrayList<>();

    CreateApi(StubServer server) {
        this.state = server.state;
        this.seed = server.seed;
        this.oss = new OssApi(server);
        for (Object t : seed.getJSONArray("topics")) topics.add((JSONObject) t);
        for (Object m : seed.getJSONArray("music")) oss.put(MUSIC_BUCKET, "music/" + ((JSONObject) m).getString("id") + ".wav", wav());
        server.add("video/music/list", this::music);
        server.addLogin("video/topicList", req -> Reply.ok(MineApi.page(topics, req)));
        server.addLogin("system/system/getOssToken", this::ossToken);
        // Called by the object storage once the video is stored (OssApi), not by the app.
        server.add("video/upload/callback", this::uploadCallback);
        server.addLogin("video/pk/getInfoByVideoId", req -> first(req, 1));
        server.addLogin("video/pk/getInfoList", req -> entries(req, 1));
        server.addLogin("video/dragon/getInfoList", this::relayCards);
        server.addLogin("video/dragon/getImgList", req -> Reply.ok(covers(req.param("videoId"), req)));
    }

    /** pageNum, pageSize and the filters hot=1, name (part of the song or singer), categoryId (genre 1-8). */
    private Reply music(Req req) {
        String name = req.param("name");
        String category = req.param("categoryId");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("music")) {
            JSONObject m = (JSONObject) o;
            if ("1".equals(req.param("hot")) && !m.getBooleanValue("hot")) continue;
            if (category != null && !category.equals(m.getString("categoryId"))) continue;
            if (name != null && !m.getString("name").contains(name) && !m.getString("singer").contains(name)) continue;
            rows.add(new JSONObject(true).fluentPut("id", m.getString("id")).fluentPut("name", m.getString("name"))
                    .fluentPut("singer", m.getString("singer")).fluentPut("duration", m.getString("duration")).fluentPut("picUrl", "")
                    .fluentPut("downUrl", OssApi.url(MUSIC_BUCKET, "music/" + m.getString("id") + ".wav")));
        }
        return Reply.ok(MineApi.page(rows, req));
    }

    /** userId → an STS token for the object storage, in the fields UploadActivity reads. */
    private Reply ossToken(Req req) {
        if (!String.valueOf(req.user.id).equals(req.param("userId"))) return Reply.fail(400, "用户不匹配");
        String[] token = oss.issue(req.user);
        return Reply.ok(new JSONObject(true).fluentPut("AccessKeyId", token[0]).fluentPut("AccessKeySecret", token[1])
                .fluentPut("SecurityToken", token[2]).fluentPut("Expiration", System.currentTimeMillis() + 3600_000L));
    }

    /**
     * The upload's callback body (AliUpload): userId, fileName (the stored object), title,
     * introduction, icon, songName, topicId or a new topicName, typeStatus (0 plain, 1 PK, 2 relay),
     * toVideoId (the PK or relay video answered, empty to start one), lat, lng, place, musicId.
     */
    private Reply uploadCallback(Req req) {
        User u = user(req.param("userId"));
        if (u == null) return refused("用户不存在");
        String videoBucket = seed.getJSONObject("initData").getString("videoBucket");
        String fileName = req.param("fileName");
        if (fileName == null || !oss.has(videoBucket, fileName)) return refused("视频文件不存在");
        String type = req.param("typeStatus");
        if (type == null || !type.matches("[012]")) return refused("类型不正确");
        int typeStatus = Integer.parseInt(type);
        long toVideoId = 0;
        String to = req.param("toVideoId");
        if (typeStatus != 0 && to != null && !to.isEmpty()) {
            Video answered = to.matches("\\d+") ? state.videos.get(Long.parseLong(to)) : null;
            if (answered == null || answered.deleteStatus == 1 || answered.typeStatus != typeStatus) return refused("参与的视频不存在");
            toVideoId = answered.id;
        }
        Video v = state.addVideo(u.id, value(req, "title"), typeStatus, toVideoId);
        v.introduction = value(req, "introduction");
        v.fileName = OssApi.url(videoBucket, fileName);
        v.icon = value(req, "icon");
        v.musicName = value(req, "songName");
        v.musicId = value(req, "musicId").matches("\\d+") ? Long.parseLong(value(req, "musicId")) : 0;
        v.lat = value(req, "lat").isEmpty() ? 0 : Double.parseDouble(value(req, "lat"));
        v.lng = value(req, "lng").isEmpty() ? 0 : Double.parseDouble(value(req, "lng"));
        v.place = value(req, "place");
        JSONObject topic = topic(value(req, "topicId"), value(req, "topicName").trim());
        if (topic != null) {
            v.topicId = topic.getLongValue("id");
            v.topicName = topic.getString("topicName");
        }
        return Reply.ok(new JSONObject(true).fluentPut("videoId", v.id));
    }

    /** OSS takes a callback reply other than HTTP 200 as a failed callback (and answers the upload with 203). */
    private static Reply refused(String message) {
        return new Reply(400, 400, message, null);
    }

    /** The topic with this id, else the one with this name, made when new; null for neither. */
    private JSONObject topic(String id, String name) {
        for (JSONObject t : topics) if (!id.isEmpty() && id.equals(t.getString("id"))) return t;
        if (name.isEmpty()) return null;
        for (JSONObject t : topics) if (name.equals(t.getString("topicName"))) return t;
        JSONObject t = new JSONObject(true).fluentPut("id", String.valueOf(topics.size() + 1)).fluentPut("topicName", name);
        topics.add(t);
        return t;
    }

    /** videoId → the PK (typeStatus) video it is, or that it answers: the one the others answer. */
    private Reply first(Req req, int typeStatus) {
        Video root = root(req.param("videoId"), typeStatus);
        return root == null ? Reply.fail(400, "视频不存在") : Reply.ok(row(root, req.user));
    }

    /** videoId (the first video) → the videos that answer it, newest first. */
    private Reply entries(Req req, int typeStatus) {
        Video root = root(req.param("videoId"), typeStatus);
        if (root == null) return Reply.fail(400, "视频不存在");
        List<JSONObject> rows = new ArrayList<>();
        for (Video v : state.videos.values()) if (v.toVideoId == root.id && v.deleteStatus == 0) rows.add(0, row(v, req.user));
        return Reply.ok(MineApi.page(rows, req));
    }

    /**
     * videoId → the relay cards: that video, then the videos answering it in the order made, each
     * with the first page of the covers of the videos that answer it (videoDragonImgVoPage).
     */
    private Reply relayCards(Req req) {
        Video v = root(req.param("videoId"), 2);
        if (v == null) return Reply.fail(400, "视频不存在");
        List<JSONObject> rows = new ArrayList<>();
        List<Video> cards = new ArrayList<>();
        cards.add(v);
        for (Video e : state.videos.values()) if (e.toVideoId == v.id) cards.add(e);
        for (Video card : cards) {
            JSONObject row = row(card, req.user);
            JSONObject covers = covers(String.valueOf(card.id), new Req("", new ArrayList<>()));
            row.put("videoDragonImgVoPage", covers.fluentPut("currPage", 1));
            rows.add(row);
        }
        return Reply.ok(MineApi.page(rows, req));
    }

    /** videoId → a page of the covers of the videos that answer it, each with how many answer it. */
    private JSONObject covers(String videoId, Req req) {
        long id = videoId != null && videoId.matches("\\d+") ? Long.parseLong(videoId) : -1;
        List<JSONObject> rows = new ArrayList<>();
        for (Video v : state.videos.values()) {
            if (v.toVideoId != id) continue;
            int num = 0;
            for (Video e : state.videos.values()) if (e.toVideoId == v.id) num++;
            rows.add(new JSONObject(true).fluentPut("videoId", String.valueOf(v.id)).fluentPut("icon", v.icon)
                    .fluentPut("num", num).fluentPut("deleteStatus", v.deleteStatus));
        }
        return MineApi.page(rows, req);
    }

    /** The video for the id when it is of typeStatus; for an entry, the first video it answers. */
    private Video root(String videoId, int typeStatus) {
        Video v = videoId != null && videoId.matches("\\d+") ? state.videos.get(Long.parseLong(videoId)) : null;
        if (v == null || v.typeStatus != typeStatus) return null;
        if (typeStatus == 1 && v.toVideoId != 0) return state.videos.get(v.toVideoId);
        return v;
    }

    /** A video in VideoBean's fields, as the viewer sees it (as the feeds send it). */
    private JSONObject row(Video v, User viewer) {
        return VideoApi.current().videoJson(v, viewer);
    }

    private User user(String id) {
        return id == null || !id.matches("\\d+") ? null : state.user(Long.parseLong(id));
    }

    private static String value(Req req, String name) {
        String v = req.param(name);
        return v == null || "null".equals(v) ? "" : v;
    }

    /** A short silent WAV file (8 kHz, 8 bit, mono, a tenth of a second). */
    private static byte[] wav() {
        int samples = 800;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (char c : "RIFF".toCharArray()) out.write(c);
        le(out, 36 + samples, 4);
        for (char c : "WAVEfmt ".toCharArray()) out.write(c);
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 8000, 4);
        le(out, 8000, 4);
        le(out, 1, 2);
        le(out, 8, 2);
        for (char c : "data".toCharArray()) out.write(c);
        le(out, samples, 4);
        for (int i = 0; i < samples; i++) out.write(128);
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >> (8 * i) & 0xff);
    }
}
