// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Settings endpoints: linked accounts, phone binding, notification switches, help, feedback, about. */
class SettingApi {
    private final StubServer server;
    private final State state;

    SettingApi(StubServer server) {
        this.server = server;
        this.state = server.state;
        server.addLogin("user/user/getBindStatus", req -> Reply.ok(bindStatus(req.user)));
        // The QQ openId/accessToken, WeChat code and Weibo token can only be checked with those
        // companies' own services, which cannot be had here; so no account is ever linked.
        server.addLogin("user/user/bindQQ", req -> Reply.fail(400, "QQ授权校验失败"));
        server.addLogin("user/user/bindWechat", req -> Reply.fail(400, "微信授权校验失败"));
        server.addLogin("user/user/bindSina", req -> Reply.fail(400, "微博授权校验失败"));
        server.addLogin("user/user/unbindQQ", req -> Reply.fail(400, "尚未绑定QQ"));
        server.addLogin("user/user/unbindWechat", req -> Reply.fail(400, "尚未绑定微信"));
        server.addLogin("user/user/unbindSina", req -> Reply.fail(400, "尚未绑定微博"));
        server.addLogin("user/user/checkSms", this::checkSms);
        server.addLogin("user/user/bindMobile", this::bindMobile);
        server.addLogin("user/user/updateMobile", this::updateMobile);
        server.addLogin("system/notic/private", req -> {
            req.user.privateLetterStatus = status(req);
            return Reply.ok(new JSONObject(true).fluentPut("status", req.user.privateLetterStatus));
        });
        server.addLogin("system/notic/broadcast", req -> {
            req.user.broadcastRemindStatus = status(req);
            return Reply.ok(new JSONObject(true).fluentPut("broadcastStatus", req.user.broadcastRemindStatus));
        });
        server.add("system/help/list", req -> page(req, null));
        server.add("system/help/getHelpByType", req -> page(req, req.param("type")));
        server.addLogin("system/feedback/create", this::feedback);
        server.add("system/about/list", req -> Reply.ok(server.seed.getJSONArray("about")));
    }

    /** In BindStatusBean's fields. */
    private JSONObject bindStatus(User u) {
        JSONObject d = new JSONObject(true);
        d.put("bindMobile", u.mobile != null);
        d.put("bindPassWord", u.password != null);
        d.put("bindWechat", false);
        d.put("bindSina", false);
        d.put("bindQQ", false);
        d.put("bindPayPass", u.payPassword != null);
        d.put("mobile", u.mobile);
        return d;
    }

    /** mobile, smsCode: proves the user holds the phone bound to the account (before changing it). */
    private Reply checkSms(Req req) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.equals(req.user.mobile)) return Reply.fail(400, "与账号绑定的手机号不一致");
        if (!state.useSmsCode(mobile, req.param("smsCode"))) return Reply.fail(400, "验证码错误");
        return Reply.ok(null);
    }

    /**
     * mobile, smsCode, validateCode: binds a phone to an account that has none. smsCode "0" asks
     * for a picture code, as in user/user/mobileLogin.
     */
    private Reply bindMobile(Req req) throws Exception {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) return Reply.fail(400, "手机号格式不正确");
        if ("0".equals(req.param("smsCode"))) return Reply.ok(Captcha.dataUrl(state.newCaptcha(mobile)));
        if (req.user.mobile != null) return Reply.fail(400, "该账号已绑定手机号");
        if (state.userByMobile(mobile) != null) return Reply.fail(400, "该手机号已被其他账号绑定");
        if (!state.useCaptcha(mobile, req.param("validateCode"))) return Reply.fail(400, "图形验证码错误");
        if (!state.useSmsCode(mobile, req.param("smsCode"))) return Reply.fail(400, "验证码错误");
        req.user.mobile = mobile;
        return Reply.ok(null);
    }

    /** mobile, smsCode: replaces the bound phone with a new one. */
    private Reply updateMobile(Req req) {
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.matches("\\d{11}")) return Reply.fail(400, "手机号格式不正确");
        if (mobile.equals(req.user.mobile)) return Reply.fail(400, "新手机号与原手机号相同");
        if (state.userByMobile(mobile) != null) return Reply.fail(400, "该手机号已被其他账号绑定");
        if (!state.useSmsCode(mobile, req.param("smsCode"))) return Reply.fail(400, "验证码错误");
        req.user.mobile = mobile;
        return Reply.ok(null);
    }

    /** status: 0 on, 1 off (the app sends the reverse of its switch). */
    private static int status(Req req) {
        return "0".equals(req.param("status")) ? 0 : 1;
    }

    /** pageNum, pageSize: a page of the seed's help entries, the hot ones or those of one type. */
    private Reply page(Req req, String type) {
        JSONArray all = new JSONArray();
        for (Object o : server.seed.getJSONArray("help")) {
            JSONObject h = (JSONObject) o;
            if (type == null ? h.getBooleanValue("hot") : type.equals(h.getString("type"))) all.add(h);
        }
        int size = Math.max(1, parse(req.param("pageSize"), 20));
        int from = Math.min(all.size(), (Math.max(1, parse(req.param("pageNum"), 1)) - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject d = new JSONObject(true);
        d.put("list", new JSONArray(all.subList(from, to)));
        d.put("hasNextPage", to < all.size());
        return Reply.ok(d);
    }

    /** type (1-6, the screen's type buttons), content → kept for the platform to read. */
    private Reply feedback(Req req) {
        int type = parse(req.param("type"), 0);
        String content = req.param("content");
        if (type < 1 || type > 6) return Reply.fail(400, "请选择类型");
        if (content == null || content.trim().isEmpty()) return Reply.fail(400, "请输入问题的描述");
        state.addFeedback(req.user.id, String.valueOf(type), content);
        return Reply.ok("您的意见已成功提交");
    }

    private static int parse(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
