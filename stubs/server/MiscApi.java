// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** User reports, shake-to-win and the anchor certification's Alipay check. */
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
        server.addLogin("user/userReport/create", this::report);
        server.addLogin("shake/status", req -> Reply.ok(shakeStatus(req.user)));
        server.addLogin("shake/shake", this::shake);
        server.addLogin("shake/receive", this::shakeReceive);
        // The auth code from Alipay can only be checked with Alipay's own service, which cannot be had here.
        server.addLogin("user/userCertification/createAliPay", req -> Reply.fail(400, "支付宝授权校验失败"));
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

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
