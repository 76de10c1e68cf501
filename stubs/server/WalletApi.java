// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Wallet and share-earnings endpoints: balances, recharge orders (never paid here: no payment
 * service answers), ticket exchanges, real-name status and Alipay accounts, withdrawals, the pay
 * password, share earnings. Rates, banks and activities are seed data ("wallet", "banks",
 * "activities").
 */
class WalletApi {
    private final State state;
    private final JSONObject rates;
    private final JSONObject recharge;
    private final JSONObject withdrawal;

    WalletApi(StubServer server) {
        state = server.state;
        rates = server.seed.getJSONObject("wallet");
        recharge = server.seed.getJSONObject("activities").getJSONObject("recharge");
        withdrawal = server.seed.getJSONObject("activities").getJSONObject("withdrawal");
        state.rechargeActivityOn = recharge.getBooleanValue("use");
        state.withdrawalActivityOn = withdrawal.getBooleanValue("use");
        JSONArray banks = server.seed.getJSONArray("banks");
        server.add("system/bank/list", req -> Reply.ok(banks));
        server.add("trade/withdrawals/proportion", req -> Reply.ok(new JSONObject().fluentPut("proportion", rates.getString("withdrawProportion"))));
        server.addLogin("activity/activity/getActivityRechargeInfo", this::rechargeActivity);
        server.addLogin("activity/activity/getActivityWithdrawalsInfo", this::withdrawalActivity);
        server.addLogin("trade/recharge/pay", this::pay);
        server.addLogin("trade/recharge/list", req -> page(req, req.user.recharges));
        server.addLogin("user/user/ticketSwapDiamond", this::ticketSwap);
        server.addLogin("user/user/getRetailStoreRelationSwapList", req -> page(req, req.user.ticketSwaps));
        server.addLogin("user/userCertification/getAuthenticationInfo", req -> Reply.ok(verification(req.user)));
        server.addLogin("user/userCard/list", this::cardList);
        server.addLogin("user/userCard/create", this::cardCreate);
        server.addLogin("user/userCard/delete", this::cardDelete);
        server.addLogin("user/user/modifyPayPass", this::modifyPayPass);
        server.addLogin("trade/withdrawals/create", req -> withdraw(req, false));
        server.addLogin("activity/withdrawals", req -> withdraw(req, true));
        server.addLogin("trade/withdrawals/list", req -> page(req, req.user.withdrawals));
        server.addLogin("user/distribution/getDistributionInfo", this::distributionInfo);
        server.addLogin("statistics/distribution/queryDistributionList", this::distributionList);
        server.addLogin("statistics/distribution/receiveDistribution", this::receiveDistribution);
        server.addLogin("trade/distributionSwap/create", this::earningSwap);
        server.addLogin("trade/distributionWithdrawals/create", this::earningWithdraw);
    }

    /** No recharge activity: code 1000, which the app reads as "活动结束". */
    private Reply rechargeActivity(Req req) {
        if (!state.rechargeActivityOn) return Reply.fail(1000, "活动结束");
        return Reply.ok(new JSONObject().fluentPut("ratio", recharge.getIntValue("ratio")));
    }

    /** The withdrawal activity (use, remark, ratio) with the user's activity tickets and verification. */
    private Reply withdrawalActivity(Req req) {
        JSONObject d = verification(req.user);
        d.put("use", state.withdrawalActivityOn);
        d.put("remark", withdrawal.getString("remark"));
        d.put("ratio", withdrawal.getIntValue("ratio"));
        d.put("activeTicket", req.user.activeTicket);
        return Reply.ok(d);
    }

    /**
     * money (yuan), paymentType 3 Alipay / 4 WeChat Pay → a new unpaid order and what the pay SDK
     * needs: Alipay's order string or WeChat's PayReq fields. No payment service ever confirms it,
     * so the order stays unpaid (status 0) and no diamonds are added.
     */
    private Reply pay(Req req) throws Exception {
        BigDecimal money = number(req.param("money"));
        String type = req.param("paymentType");
        if (money == null || money.signum() <= 0) return Reply.fail(400, "请输入有效的充值金额");
        if (!"3".equals(type) && !"4".equals(type)) return Reply.fail(400, "不支持的支付方式");
        BigDecimal perYuan = state.rechargeActivityOn
                ? BigDecimal.valueOf(recharge.getIntValue("ratio")).divide(BigDecimal.TEN)
                : rates.getBigDecimal("diamondsPerYuan");
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        JSONObject order = record();
        order.put("orderNo", orderNo);
        order.put("money", money);
        order.put("paymentType", Integer.valueOf(type));
        order.put("diamondAccount", money.multiply(perYuan).setScale(0, RoundingMode.DOWN));
        order.put("status", 0);
        req.user.recharges.add(order);
        String amount = money.setScale(2, RoundingMode.HALF_UP).toPlainString();
        if ("3".equals(type)) {
            JSONObject biz = new JSONObject(true).fluentPut("out_trade_no", orderNo).fluentPut("total_amount", amount)
                    .fluentPut("subject", "充值" + order.get("diamondAccount") + "钻石").fluentPut("product_code", "QUICK_MSECURITY_PAY");
            // The Alipay SDK expects this order string to carry, under sign, an RSA2 signature
            // made with the merchant's private key over the other parameters. Here sign is left
            // empty and app_id holds a placeholder, so the string is not one that Alipay's app-pay
            // service will accept.
            return Reply.ok("app_id=ALIPAY_APP_ID_PLACEHOLDER&biz_content=" + URLEncoder.encode(biz.toJSONString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(order.getString("createTime"), "UTF-8") + "&version=1.0&sign=");
        }
        JSONObject wx = new JSONObject(true);
        wx.put("appId", "WX_APP_ID_PLACEHOLDER");
        wx.put("partnerId", "WX_PARTNER_ID_PLACEHOLDER");
        // WeChat Pay issues the prepay id from its own unified-order call. This one is built
        // locally from the order number, so WeChat Pay does not know it.
        wx.put("prepayId", "wx" + orderNo);
        wx.put("packageValue", "Sign=WXPay");
        wx.put("nonceStr", orderNo.substring(0, 16));
        wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay signs the sorted key=value pairs joined by &, with the merchant API key
        // appended, then takes the uppercase MD5 of that. This hashes the JSON text of the fields
        // with no key, so the result does not match the signature WeChat Pay checks.
        wx.put("sign", Sign.md5(JSON.toJSONString(wx)).toUpperCase());
        return Reply.ok(wx);
    }

    /** diamond: the number of tickets to exchange, a positive multiple of 10 within the balance. */
    private Reply ticketSwap(Req req) {
        User u = req.user;
        BigDecimal tickets = number(req.param("diamond"));
        if (tickets == null || tickets.signum() <= 0 || tickets.remainder(BigDecimal.TEN).signum() != 0)
            return Reply.fail(400, "兑换民票的数量为10的倍数");
        if (tickets.compareTo(u.ticket) > 0) return Reply.fail(400, "民票余额不足");
        BigDecimal diamonds = tickets.multiply(rates.getBigDecimal("ticketSwapRate")).setScale(0, RoundingMode.DOWN);
        u.ticket = u.ticket.subtract(tickets);
        u.diamond = u.diamond.add(diamonds);
        JSONObject swap = record();
        swap.put("amount", tickets);
        swap.put("diamond", diamonds);
        swap.put("createDate", swap.getString("createTime"));
        u.ticketSwaps.add(swap);
        return Reply.ok(new JSONObject().fluentPut("ticket", u.ticket).fluentPut("diamond", u.diamond));
    }

    private static JSONObject verification(User u) {
        JSONObject d = new JSONObject(true);
        d.put("informationAuthStatus", u.informationAuthStatus);
        d.put("aliPayStatus", u.aliPayStatus);
        d.put("alipayAccount", u.alipayAccounts.isEmpty() ? "" : u.alipayAccounts.get(0));
        d.put("realName", u.realName);
        return d;
    }

    private Reply cardList(Req req) {
        JSONArray list = new JSONArray();
        for (String card : req.user.alipayAccounts) list.add(new JSONObject().fluentPut("cardNum", card));
        return Reply.ok(list);
    }

    /** cardNum → bound to the verified user; the app looks for "成功" in data. */
    private Reply cardCreate(Req req) {
        User u = req.user;
        String card = req.param("cardNum");
        if (card == null || card.trim().isEmpty()) return Reply.fail(400, "请输入支付宝账号");
        if (u.informationAuthStatus != 1) return Reply.fail(400, "请先完成实名认证");
        if (u.alipayAccounts.contains(card)) return Reply.fail(400, "该支付宝账号已绑定");
        u.alipayAccounts.add(card);
        return Reply.ok("绑定成功");
    }

    private Reply cardDelete(Req req) {
        if (!req.user.alipayAccounts.remove(req.param("cardNum"))) return Reply.fail(400, "该支付宝账号未绑定");
        return Reply.ok("删除成功");
    }

    /** mobile (the user's own), smsCode, payPass (6 digits) → the pay password is set or replaced. */
    private Reply modifyPayPass(Req req) {
        User u = req.user;
        String mobile = req.param("mobile");
        if (mobile == null || !mobile.equals(u.mobile)) return Reply.fail(400, "请使用绑定的手机号");
        String pass = req.param("payPass");
        if (pass == null || !pass.matches("\\d{6}")) return Reply.fail(400, "支付密码为6位数字");
        if (!state.useSmsCode(mobile, req.param("smsCode"))) return Reply.fail(400, "验证码错误");
        u.payPassword = pass;
        return Reply.ok(null);
    }

    /**
     * changes (tickets), payPass, userNickName, bankName, bankCardNum, cardType (1 bank card, 2
     * Alipay), bankBranch, bankCode, areaCode, remark → a withdrawal under review; the tickets
     * leave the balance. In an activity the activity tickets pay at the activity ratio.
     */
    private Reply withdraw(Req req, boolean activity) {
        User u = req.user;
        if (activity && !state.withdrawalActivityOn) return Reply.fail(1000, "活动结束");
        Reply refused = checkPayPass(u, req);
        if (refused != null) return refused;
        BigDecimal tickets = number(req.param("changes"));
        if (tickets == null || tickets.signum() <= 0 || tickets.remainder(BigDecimal.valueOf(100)).signum() != 0)
            return Reply.fail(400, "提现的民票为100的倍数");
        if (tickets.compareTo(u.ticket) > 0 || activity && tickets.compareTo(u.activeTicket) > 0)
            return Reply.fail(400, "民票余额不足");
        BigDecimal share = activity
                ? BigDecimal.valueOf(withdrawal.getIntValue("ratio")).movePointLeft(2)
                : BigDecimal.ONE.subtract(rates.getBigDecimal("withdrawProportion"));
        u.ticket = u.ticket.subtract(tickets);
        if (activity) u.activeTicket = u.activeTicket.subtract(tickets);
        u.withdrawals.add(withdrawal(req, tickets, share));
        return Reply.ok(null);
    }

    private JSONObject withdrawal(Req req, BigDecimal tickets, BigDecimal share) {
        JSONObject w = record();
        w.put("changes", tickets);
        // WithdrawalRecordAdapter shows ticketAmount as yuan.
        w.put("ticketAmount", tickets.multiply(share).divide(BigDecimal.TEN, 2, RoundingMode.DOWN));
        w.put("status", 0);
        for (String key : new String[]{"userNickName", "bankName", "bankCardNum", "cardType", "bankBranch", "bankCode", "areaCode", "remark"})
            w.put(key, req.param(key));
        return w;
    }

    /** A pay password, once set, must match; the app hides its setting screen, so most users have none. */
    private static Reply checkPayPass(User u, Req req) {
        if (u.payPassword != null && !u.payPassword.equals(req.param("payPass"))) return Reply.fail(400, "支付密码错误");
        return null;
    }

    /** EarningInfoBean: the share-earnings balance and the fees. */
    private Reply distributionInfo(Req req) {
        User u = req.user;
        JSONObject d = new JSONObject(true);
        d.put("userId", String.valueOf(u.id));
        d.put("nickName", u.nickName);
        d.put("number", u.id);
        d.put("icon", u.icon);
        d.put("withDrawFee", rates.getBigDecimal("withDrawFee"));
        d.put("exchangeFee", rates.getBigDecimal("exchangeFee"));
        d.put("earning", u.earnedTicket);
        d.put("surplusAmount", u.earningTicket);
        return Reply.ok(d);
    }

    /** operationType 1: the users I invited; 2: the users they invited. Totals are what I claimed. */
    private Reply distributionList(Req req) {
        User me = req.user;
        boolean second = "2".equals(req.param("operationType"));
        List<JSONObject> rows = new ArrayList<>();
        for (User c : state.users.values()) {
            if (!isContact(me, c, second)) continue;
            JSONObject row = new JSONObject(true);
            row.put("userId", c.id);
            row.put("number", c.id);
            row.put("icon", c.icon);
            row.put("nickName", c.nickName);
            row.put("unreceivedTicket", c.unreceivedTicket);
            row.put("unreceivedDiamonds", c.unreceivedDiamonds);
            row.put("unreceivedSecondLevel", c.unreceivedSecondLevel);
            row.put("incomeDiamonds", c.incomeDiamonds);
            row.put("incomeDiamondsSecondLevel", c.incomeDiamondsSecondLevel);
            row.put("existenUnreceived", c.unreceivedTicket.signum() > 0 || c.unreceivedDiamonds.signum() > 0);
            row.put("existenUnreceivedLeve", c.unreceivedSecondLevel.signum() > 0);
            rows.add(row);
        }
        JSONObject d = pageOf(req, rows);
        d.put("userList", d.remove("list"));
        d.put("incomeTicket", me.earnedTicket);
        d.put("incomeDiamonds", me.earnedDiamonds);
        return Reply.ok(d);
    }

    /**
     * toUserId, operationType → what that contact earned me moves to my balances: tickets to the
     * share-earnings balance, diamonds to the wallet. info is the diamonds claimed.
     */
    private Reply receiveDistribution(Req req) {
        User me = req.user;
        User c = state.users.get(Long.valueOf(req.param("toUserId")));
        boolean second = "2".equals(req.param("operationType"));
        if (c == null || !isContact(me, c, second)) return Reply.fail(400, "该用户不是您的人脉");
        BigDecimal tickets = second ? BigDecimal.ZERO : c.unreceivedTicket;
        BigDecimal diamonds = second ? c.unreceivedSecondLevel : c.unreceivedDiamonds;
        if (tickets.signum() <= 0 && diamonds.signum() <= 0) return Reply.fail(400, "没有可领取的收益");
        if (second) {
            c.unreceivedSecondLevel = BigDecimal.ZERO;
            c.incomeDiamondsSecondLevel = c.incomeDiamondsSecondLevel.add(diamonds);
        } else {
            c.unreceivedTicket = BigDecimal.ZERO;
            c.unreceivedDiamonds = BigDecimal.ZERO;
            c.incomeDiamonds = c.incomeDiamonds.add(diamonds);
        }
        me.earningTicket = me.earningTicket.add(tickets);
        me.earnedTicket = me.earnedTicket.add(tickets);
        me.earnedDiamonds = me.earnedDiamonds.add(diamonds);
        me.diamond = me.diamond.add(diamonds);
        return Reply.ok(new JSONObject().fluentPut("moneyView", 2).fluentPut("info", diamonds.toPlainString()));
    }

    /** Whether c came through my invite link (level 1) or through the link of one who did (level 2). */
    private boolean isContact(User me, User c, boolean second) {
        User parent = c.parentId == null ? null : state.users.get(c.parentId);
        Long expected = me.id;
        return parent != null && expected.equals(second ? parent.parentId : c.parentId);
    }

    /** swapAmount: earnings tickets, a positive multiple of 100 → diamonds after the exchange fee. */
    private Reply earningSwap(Req req) {
        User u = req.user;
        BigDecimal tickets = number(req.param("swapAmount"));
        if (tickets == null || tickets.signum() <= 0 || tickets.remainder(BigDecimal.valueOf(100)).signum() != 0)
            return Reply.fail(400, "输入的民票数为100的倍数");
        if (tickets.compareTo(u.earningTicket) > 0) return Reply.fail(400, "民票余额不足");
        BigDecimal diamonds = tickets.multiply(BigDecimal.ONE.subtract(rates.getBigDecimal("exchangeFee")));
        u.earningTicket = u.earningTicket.subtract(tickets);
        u.diamond = u.diamond.add(diamonds);
        JSONObject swap = record();
        swap.put("amount", tickets);
        swap.put("diamond", diamonds);
        u.earningSwaps.add(swap);
        return Reply.ok(null);
    }

    /** Like withdraw, from the share-earnings balance: at least 300 tickets, after the withdrawal fee. */
    private Reply earningWithdraw(Req req) {
        User u = req.user;
        Reply refused = checkPayPass(u, req);
        if (refused != null) return refused;
        BigDecimal tickets = number(req.param("changes"));
        if (tickets == null || tickets.compareTo(BigDecimal.valueOf(300)) < 0 || tickets.remainder(BigDecimal.valueOf(100)).signum() != 0)
            return Reply.fail(400, "提现的民票为100的倍数，最少300民票");
        if (tickets.compareTo(u.earningTicket) > 0) return Reply.fail(400, "提现民票大于可用民票");
        u.earningTicket = u.earningTicket.subtract(tickets);
        u.earningWithdrawals.add(withdrawal(req, tickets, BigDecimal.ONE.subtract(rates.getBigDecimal("withDrawFee"))));
        return Reply.ok(null);
    }

    private static Reply page(Req req, List<JSONObject> records) {
        List<JSONObject> newest = new ArrayList<>(records);
        Collections.reverse(newest);
        return Reply.ok(pageOf(req, newest));
    }

    /** pageNum (from 1), pageSize → {list, hasNextPage}. */
    private static JSONObject pageOf(Req req, List<JSONObject> rows) {
        int size = Math.max(1, Integer.parseInt(req.param("pageSize") == null ? "20" : req.param("pageSize")));
        int from = Math.max(0, (Integer.parseInt(req.param("pageNum") == null ? "1" : req.param("pageNum")) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JSONObject d = new JSONObject(true);
        d.put("list", from < to ? new JSONArray(new ArrayList<>(rows.subList(from, to))) : new JSONArray());
        d.put("hasNextPage", to < rows.size());
        return d;
    }

    private static JSONObject record() {
        JSONObject r = new JSONObject(true);
        r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return r;
    }

    private static BigDecimal number(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
