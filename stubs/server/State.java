// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.InProcessIm;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Everything the server has been told: users, login sessions, SMS and picture codes, videos, rooms, reports. */
public class State {
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Video> videos = new LinkedHashMap<>();
    /** Live rooms by id, ended ones too. */
    public final Map<Long, Room> rooms = new LinkedHashMap<>();
    /** Reports of users (user/userReport/create), oldest first. */
    public final List<Report> reports = new ArrayList<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    /** Feedback sent with system/feedback/create: user id → {type, content} in the order sent. */
    private final Map<Long, List<String[]>> feedback = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10001;
    private long nextVideoId = 1;
    /** Whether the platform runs a recharge / withdrawal activity now (seed.json "activities"). */
    public boolean rechargeActivityOn;
    public boolean withdrawalActivityOn;

    /** The SMS code last sent to mobile and not yet used, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The picture code last issued for mobile and not yet entered, or null. */
    public synchronized String captcha(String mobile) {
        return captchas.get(mobile);
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    public synchronized User user(long id) {
        return users.get(id);
    }

    public synchronized User addUser(String mobile) {
        User u = new User(nextId++, mobile, digits(32, 16));
        users.put(u.id, u);
        imAccount(u);
        return u;
    }

    /**
     * Makes u's account at the IM service, as the backend does through the IM server's API: its
     * token, nickname and the user_info extension the app reads (UserInfoUtils.jsonForm).
     */
    void imAccount(User u) {
        JSONObject info = new JSONObject(true).fluentPut("user_id", u.id).fluentPut("number", u.id).fluentPut("nick_name", u.nickName);
        InProcessIm.createAccount(u.imAccid, u.imToken, u.nickName, new JSONObject().fluentPut("user_info", info).toJSONString());
    }

    /**
     * Records a video as the upload callback does once the files are stored (the upload itself
     * goes through OSS and the video engine, which are not here).
     */
    public synchronized Video addVideo(long userId, String title, int typeStatus, long toVideoId) {
        Video v = new Video(nextVideoId++, userId, title, typeStatus, toVideoId);
        videos.put(v.id, v);
        return v;
    }

    /** The user's videos in the order made. */
    public synchronized List<Video> videosOf(long userId) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) if (v.userId == userId) list.add(v);
        return list;
    }

    /**
     * A gift of the given diamonds from one user to another: the giver pays and gains as much
     * experience, the receiver gets as many tickets and ranks the giver among its contributors.
     */
    public synchronized boolean sendGift(User from, User to, BigDecimal diamonds) {
        if (from.diamond.compareTo(diamonds) < 0) return false;
        from.diamond = from.diamond.subtract(diamonds);
        from.diamondSpend = from.diamondSpend.add(diamonds);
        from.sendGiftDiamond = from.sendGiftDiamond.add(diamonds);
        from.scoreUser += diamonds.longValue();
        to.ticket = to.ticket.add(diamonds);
        to.ticketAmount = to.ticketAmount.add(diamonds);
        to.receiptGiftTicket = to.receiptGiftTicket.add(diamonds);
        to.contributors.merge(from.id, diamonds, BigDecimal::add);
        return true;
    }

    /** Starts a new session for u; the previous token stops working. */
    public synchronized String login(User u) {
        if (u.token != null) sessions.remove(u.token);
        u.token = digits(32, 16);
        sessions.put(u.token, u.id);
        return u.token;
    }

    /** Ends u's session: its token stops working. */
    synchronized void logout(User u) {
        if (u.token != null) sessions.remove(u.token);
        u.token = null;
    }

    /** The user of the session, or null when the token is unknown or belongs to another uid. */
    public synchronized User session(String uid, String token) {
        Long id = token == null ? null : sessions.get(token);
        return id != null && id.toString().equals(uid) ? users.get(id) : null;
    }

    synchronized String newSmsCode(String mobile) {
        String code = digits(6, 10);
        smsCodes.put(mobile, code);
        return code;
    }

    /** True when code is the one sent to mobile; a matching code is used up. */
    synchronized boolean useSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    synchronized String newCaptcha(String mobile) {
        String code = digits(4, 10);
        captchas.put(mobile, code);
        return code;
    }

    /** True when no picture code is pending for mobile, or code matches it (then it is used up). */
    synchronized boolean useCaptcha(String mobile, String code) {
        String expected = captchas.get(mobile);
        if (expected == null) return true;
        if (!expected.equalsIgnoreCase(code)) return false;
        captchas.remove(mobile);
        return true;
    }

    /** The feedback the user has sent, each {type, content}. */
    public synchronized List<String[]> feedback(long userId) {
        return new ArrayList<>(feedback.getOrDefault(userId, new ArrayList<>()));
    }

    synchronized void addFeedback(long userId, String type, String content) {
        feedback.computeIfAbsent(userId, id -> new ArrayList<>()).add(new String[]{type, content});
    }

    private String digits(int length, int radix) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < length; i++) s.append(Character.forDigit(random.nextInt(radix), radix));
        return s.toString();
    }

    /** A gift from one user to another, worth diamonds. */
    /** A report of a user: reason 1-4 as ReportUserActivity numbers them, and the text. */
    public static class Report {
        public final long from;
        public final long to;
        public final int type;
        public final String content;

        Report(long from, long to, int type, String content) {
            this.from = from;
            this.to = to;
            this.type = type;
            this.content = content;
        }
    }
}
