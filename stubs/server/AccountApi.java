// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Account endpoints: SMS codes, registration, password and SMS login, password reset, own profile. */
class AccountApi {
    private final StubServer server;
    private final State state;

    AccountApi(StubServer server) {
        this.server = server;
        this.state = server.state;
        server.add("system/sms/sendSmsCode", this::sendSmsCode);
        server.add("user/user/registerUser", this::register);
        server.add("user/user/loginPassword", this::loginPassword);
        server.add("user/user/mobileLogin", this::mobileLogin);
        server.add("user/user/forgetPwd", this::forgetPwd);
        // The code from WeChat can only be exchanged with WeChat's own service, which cannot be had here.
        server.add("user/user/wechatLogin", req -> Reply.fail(400, "微信授权失败"));
        server.addLogin("user/user/myInfo", req -> Reply.ok(myInfo(req.user)));
        // The platform's icons: the V badge's (vIcon in the seed).
        server.addFile("icons/*", req -> Reply.file(Files.readAllBytes(Paths.get("stubs/server/icons").resolve(Paths.get(req.path).getFileName())), "image/png"));
        // Settings → 退出账号: the session's token stops working.
        server.addLogin("user/user/userLogout", req -> {
            state.logout(req.user);
            return Reply.ok(null);
        });
    }

    /** mobile → a new 6-digit code, kept until used (State.smsCode) and printed, since no phone receives it. */
    private Reply sendSmsCode(Req req) {
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) return Reply.fail(400, "手机号格式不正确");
        String code = state.newSmsCode(mobile);
        System.out.println("stub server: SMS code for " + mobile + " is " + code);
        return Reply.ok(null);
    }

    /** mobile, password (md5), smsCode, secretCard, deviceToken, registId → the new user's session. */
    private Reply register(Req req) {
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) return Reply.fail(400, "手机号格式不正确");
        if (state.userByMobile(mobile) != null) return Reply.fail(400, "该手机号已注册，请直接登录");
        if (!state.useSmsCode(mobile, req.param("smsCode"))) return Reply.fail(400, "验证码错误");
        User u = state.addUser(mobile);
        u.password = req.param("password");
        return Reply.ok(session(u, req));
    }

    /** mobile, password (md5) → a new session. */
    private Reply loginPassword(Req req) {
        User u = state.userByMobile(String.valueOf(req.param("mobile")));
        if (u == null) return Reply.fail(400, "该手机号未注册");
        if (u.password == null) return Reply.fail(400, "该账号未设置密码，请使用短信登录");
        if (!u.password.equals(req.param("password"))) return Reply.fail(400, "密码错误");
        return Reply.ok(session(u, req));
    }

    /**
     * mobile, smsCode, validateCode → a new session; an unknown mobile is registered (without a
     * password). smsCode "0" asks for a picture code instead: data is the picture, and the next
     * login for that mobile must send its digits as validateCode.
     */
    private Reply mobileLogin(Req req) throws Exception {
        String mobile = req.param("mobile");
        if (!isMobile(mobile)) return Reply.fail(400, "手机号格式不正确");
        if ("0".equals(req.param("smsCode"))) return Reply.ok(Captcha.dataUrl(state.newCaptcha(mobile)));
        if (!state.useCaptcha(mobile, req.param("validateCode"))) return Reply.fail(400, "图形验证码错误");
        if (!state.useSmsCode(mobile, req.param("smsCode"))) return Reply.fail(400, "验证码错误");
        User u = state.userByMobile(mobile);
        if (u == null) u = state.addUser(mobile);
        return Reply.ok(session(u, req));
    }

    /** mobile, newPassword (md5), smsCode → the password is replaced and a new session starts. */
    private Reply forgetPwd(Req req) {
        String mobile = String.valueOf(req.param("mobile"));
        User u = state.userByMobile(mobile);
        if (u == null) return Reply.fail(400, "该手机号未注册");
        if (!state.useSmsCode(mobile, req.param("smsCode"))) return Reply.fail(400, "验证码错误");
        u.password = req.param("newPassword");
        return Reply.ok(session(u, req));
    }

    /** Starts a session: the data the login replies carry (id, token, IM account, bindMobile). */
    private JSONObject session(User u, Req req) {
        u.registId = req.param("registId");
        if (req.param("deviceToken") != null) u.deviceToken = req.param("deviceToken");
        if (req.param("secretCard") != null) u.secretCard = req.param("secretCard");
        JSONObject data = new JSONObject(true);
        data.put("id", u.id);
        data.put("token", state.login(u));
        data.put("imAccid", u.imAccid);
        data.put("imToken", u.imToken);
        data.put("bindMobile", u.mobile != null);
        return data;
    }

    /** The profile in MyUserInfoBean's fields. */
    JSONObject myInfo(User u) {
        JSONArray levels = server.seed.getJSONArray("levelScores");
        int level = level(server.seed, u);
        JSONObject d = new JSONObject(true);
        d.put("nickName", u.nickName);
        d.put("icon", u.icon);
        d.put("number", u.id);
        d.put("gender", u.gender);
        d.put("signature", u.signature);
        d.put("birthday", u.birthday);
        d.put("age", u.age);
        d.put("height", u.height);
        d.put("provinceId", u.provinceId);
        d.put("cityId", u.cityId);
        d.put("mobile", u.mobile);
        d.put("diamond", u.diamond);
        d.put("diamondSpend", u.diamondSpend);
        d.put("ticket", u.ticket);
        d.put("ticketAmount", u.ticketAmount);
        d.put("receiptGiftTicket", u.receiptGiftTicket);
        d.put("sendGiftDiamond", u.sendGiftDiamond);
        d.put("level", level);
        d.put("scoreUser", u.scoreUser);
        d.put("levelScoreHead", levels.getLongValue(level - 1));
        d.put("levelScoreTail", levels.getLongValue(Math.min(level, levels.size() - 1)));
        int fans = 0;
        JSONArray followList = new JSONArray();
        for (User other : state.users.values()) {
            if (other.following.contains(u.id)) fans++;
            if (u.following.contains(other.id)) followList.add(new JSONObject().fluentPut("imAccid", other.imAccid));
        }
        d.put("fansCount", fans);
        d.put("followCount", u.following.size());
        d.put("followList", followList);
        d.put("certificationStatus", u.certificationStatus);
        d.put("privateLetterStatus", u.privateLetterStatus);
        d.put("broadcastRemindStatus", u.broadcastRemindStatus);
        d.put("isPrivate", u.isPrivate);
        d.put("bindMobile", u.mobile != null);
        d.put("bindPassWord", u.password != null);
        d.put("bindPayPass", u.payPassword != null);
        d.put("bindWechat", false);
        d.put("bindSina", false);
        d.put("bindQQ", false);
        d.put("userTagList", new JSONArray());
        d.put("vIdentificationResVo", v(server, u));
        return d;
    }

    /** u's verified (V) badge as vIdentificationResVo: status 1 with the platform's V icon once the platform granted it (User.vDesc). */
    static JSONObject v(StubServer server, User u) {
        boolean v = u.vDesc != null;
        return new JSONObject(true).fluentPut("status", v ? 1 : 0).fluentPut("vDesc", v ? u.vDesc : "")
                .fluentPut("vIconUrl", v ? server.baseUrl() + server.seed.getString("vIcon") : "");
    }

    /** The level the user's experience reaches: the number of seed levelScores at or below it. */
    static int level(JSONObject seed, User u) {
        JSONArray levels = seed.getJSONArray("levelScores");
        int level = 0;
        while (level < levels.size() && levels.getLongValue(level) <= u.scoreUser) level++;
        return level;
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("\\d{11}");
    }
}
