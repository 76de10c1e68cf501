// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows, the recharge activity, user reports, contribution lists, shake-to-win and the anchor
 * certification through Alipay.
 */
class MiscApi {
    private final StubServer server;
    private final State state;
    private final Map<Long, Shake> shakes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** One user's shake-to-win: status as ShakeManager numbers it (1 may shake, 2 may claim, 3 claimed, 4 done, 5 no task). */
    private static class Shake {
        int status = 1;
        int leftTaskTimes;
        int taskIndex;
        /** follows when the task was claimed */
        int baseline;
    }

    MiscApi(StubServer server) {
        this.server = server;
        this.state = server.state;
        server.addLogin("user/fans/follow", this::follow);
        server.addLogin("user/fans/isFollow", this::isFollow);
        server.addLogin("activity/activity/getActivityRechargeInfo", this::rechargeActivity);
        server.addLogin("user/userReport/create", this::report);
        server.addLogin("gift/giftLog/getContributorList", this::contributors);
        server.addLogin("shake/status", req -> Reply.ok(shakeStatus(req.user)));
        server.addLogin("shake/shake", this::shake);
        server.addLogin("shake/receive", this::shakeReceive);
        server.addLogin("user/userCertification/getUserAuthBase", this::authBase);
        // The auth code from Alipay can only be checked with Alipay's own service, which cannot be had here.
        server.addLogin("user/userCertification/createAliPay", req -> Reply.fail(400, "支付宝授权校验失败"));
    }

    /** anchorUserId, type (1 follow, 0 unfollow) → whether the session's user follows the anchor now. */
    private Reply follow(Req req) {
        User anchor = state.user(parseLong(req.param("anchorUserId")));
        if (anchor == null) return Reply.fail(400, "用户不存在");
        if (anchor == req.user) return Reply.fail(400, "不能关注自己");
        if ("1".equals(req.param("type"))) req.user.following.add(anchor.id);
        else if ("0".equals(req.param("type"))) req.user.following.remove(anchor.id);
        else return Reply.fail(400, "参数错误");
        return Reply.ok(req.user.following.contains(anchor.id));
    }

    /** userId, anchorUserId → whether the first follows the second. */
    private Reply isFollow(Req req) {
        User user = state.user(parseLong(req.param("userId")));
        return Reply.ok(user != null && user.following.contains(parseLong(req.param("anchorUserId"))));
    }

    /** The running recharge activity's ratio (diamonds per 10 yuan); code 1000 when none runs now. */
    private Reply rechargeActivity(Req req) throws Exception {
        JSONObject activity = server.seed.getJSONObject("rechargeActivity");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        if (now.before(format.parse(activity.getString("start"))) || now.after(format.parse(activity.getString("end"))))
            return Reply.fail(1000, "活动已结束");
        return Reply.ok(new JSONObject(true).fluentPut("ratio", activity.getIntValue("ratio")));
    }

    /** toUserId, reportType (1-4), content → the report is kept. */
    private Reply report(Req req) {
        User to = state.user(parseLong(req.param("toUserId")));
        if (to == null) return Reply.fail(400, "被举报用户不存在");
        if (to == req.user) return Reply.fail(400, "不能举报自己");
        int type = (int) parseLong(req.param("reportType"));
        if (type < 1 || type > 4) return Reply.fail(400, "请选择举报理由");
        String content = req.param("content");
        state.reports.add(new State.Report(req.user.id, to.id, type, content == null ? "" : content));
        return Reply.ok(null);
    }

    /** anchorUserId, pageNum, pageSize → who gave the anchor the most diamonds' worth of gifts, most first. */
    private Reply contributors(Req req) {
        long anchor = parseLong(req.param("anchorUserId"));
        Map<Long, BigDecimal> sums = new LinkedHashMap<>();
        for (State.GiftLog log : state.giftLogs)
            if (log.to == anchor) sums.merge(log.from, log.diamonds, BigDecimal::add);
        List<Map.Entry<Long, BigDecimal>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> b.getValue().compareTo(a.getValue()));
        int size = Math.max(1, (int) parseLong(req.param("pageSize")));
        int from = Math.max(0, (int) parseLong(req.param("pageNum")) - 1) * size;
        JSONArray list = new JSONArray();
        for (int i = from; i < ranked.size() && i < from + size; i++) {
            User u = state.user(ranked.get(i).getKey());
            if (u == null) continue;
            JSONObject item = new JSONObject(true);
            item.put("userId", u.id);
            item.put("nickName", u.nickName);
            item.put("icon", u.icon);
            item.put("gender", u.gender);
            item.put("level", level(u));
            item.put("diamondAmountSum", ranked.get(i).getValue());
            list.add(item);
        }
        return Reply.ok(new JSONObject(true).fluentPut("hasNextPage", from + size < ranked.size()).fluentPut("list", list));
    }

    private int level(User u) {
        JSONArray levels = server.seed.getJSONArray("levelScores");
        int level = 0;
        while (level < levels.size() && levels.getLongValue(level) <= u.scoreUser) level++;
        return level;
    }

    private Shake shakeOf(User u) {
        Shake shake = shakes.get(u.id);
        if (shake == null) {
            shake = new Shake();
            shake.leftTaskTimes = server.seed.getJSONObject("shake").getIntValue("taskTimes");
            shakes.put(u.id, shake);
        }
        return shake;
    }

    private JSONObject task(Shake shake) {
        JSONArray tasks = server.seed.getJSONObject("shake").getJSONArray("tasks");
        return tasks.getJSONObject(shake.taskIndex % tasks.size());
    }

    /** The task's progress: users followed since it was claimed. */
    private int progress(User u, Shake shake) {
        return shake.status == 3 ? Math.min(task(shake).getIntValue("total"), u.following.size() - shake.baseline) : 0;
    }

    /** The user's shake state, in ShakeStatusBean's fields; a claimed task whose follows are done is complete (4). */
    private JSONObject shakeStatus(User u) {
        Shake shake = shakeOf(u);
        JSONObject task = task(shake);
        if (shake.status == 3 && progress(u, shake) >= task.getIntValue("total")) {
            shake.status = 4;
            shake.taskIndex++;
        }
        JSONObject data = new JSONObject(true);
        data.put("enable", server.seed.getJSONObject("shake").getBooleanValue("enable"));
        data.put("status", shake.status);
        data.put("taskId", task.getIntValue("taskId"));
        data.put("taskName", task.getString("taskName"));
        data.put("progress", progress(u, shake));
        data.put("total", task.getIntValue("total"));
        data.put("leftTaskTimes", shake.leftTaskTimes);
        return data;
    }

    /** A shake (allowed at status 1 or 4) wins one of the seed amounts; a task can be claimed next while chances are left. */
    private Reply shake(Req req) {
        JSONObject config = server.seed.getJSONObject("shake");
        Shake shake = shakeOf(req.user);
        if (!config.getBooleanValue("enable")) return Reply.fail(400, "摇一摇活动未开启");
        if (shake.status != 1 && shake.status != 4) return Reply.fail(400, "请先完成任务再摇");
        JSONArray amounts = config.getJSONArray("amounts");
        boolean canReceive = shake.leftTaskTimes > 0;
        shake.status = canReceive ? 2 : 5;
        JSONObject data = new JSONObject(true);
        data.put("amount", amounts.getString(random.nextInt(amounts.size())));
        data.put("adIcon", config.getString("adIcon"));
        data.put("thirdAdUrl", server.baseUrl() + config.getString("adUrl"));
        data.put("canReceive", canReceive);
        return Reply.ok(data);
    }

    /** taskId → the offered task is claimed (status 3); it counts the follows made from now on. */
    private Reply shakeReceive(Req req) {
        Shake shake = shakeOf(req.user);
        if (shake.status != 2) return Reply.fail(400, "当前没有可领取的任务");
        if (parseLong(req.param("taskId")) != task(shake).getIntValue("taskId")) return Reply.fail(400, "任务不存在");
        shake.status = 3;
        shake.leftTaskTimes--;
        shake.baseline = req.user.following.size();
        return Reply.ok(null);
    }

    /**
     * The Alipay authorisation request AuthTask.authV2 takes, for this user (target_id). The
     * platform's Alipay app id, partner id and signing key cannot be had here, so it goes unsigned.
     */
    private Reply authBase(Req req) {
        return Reply.ok("apiname=com.alipay.account.auth&app_name=mc&auth_type=AUTHACCOUNT&biz_type=openservice"
                + "&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie"
                + "&target_id=" + req.user.id + "_" + System.currentTimeMillis());
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
