// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A user account as the server keeps it. password is what the app sends: the md5 hex of the typed password. */
public class User {
    public final long id;
    /** The bound phone number (bindMobile/updateMobile change it); null for an account without one. */
    public String mobile;
    public String password;
    /** The pay password as the app sends it (6 digits), null until one is set. */
    public String payPassword;
    public String nickName;
    public String icon = "";
    public int gender;
    public String signature = "";
    public String birthday = "";
    public int age;
    public int height;
    public long provinceId;
    public long cityId;
    public final String imAccid;
    public final String imToken;
    public String registId;
    public String deviceToken;
    public String secretCard;
    public BigDecimal diamond = BigDecimal.ZERO;
    public BigDecimal diamondSpend = BigDecimal.ZERO;
    public BigDecimal ticket = BigDecimal.ZERO;
    public BigDecimal ticketAmount = BigDecimal.ZERO;
    public BigDecimal receiptGiftTicket = BigDecimal.ZERO;
    public BigDecimal sendGiftDiamond = BigDecimal.ZERO;
    public long scoreUser;
    /** The anchor certification: -2 none, -1 refused, 0 under review, 1 passed (the go-live gate). */
    public int certificationStatus = -2;
    /** The verified (V) badge the platform grants, as its description: null none (until the platform sets it). */
    public String vDesc;
    /** The platform holds back this certified anchor's broadcasting (the gate's isBroadcast 1). */
    public boolean broadcastHeld;
    /** The users this anchor made admins (场控) of its rooms, at most three. */
    public final Set<Long> roomAdmins = new LinkedHashSet<>();
    public int privateLetterStatus = 1;
    public int broadcastRemindStatus = 1;
    public boolean isPrivate;
    /** Tickets the user may withdraw during a withdrawal activity (WalletApi). */
    public BigDecimal activeTicket = BigDecimal.ZERO;
    /**
     * Real-name and Alipay verification as the platform's H5 page and Alipay report them: -2 none,
     * -1 refused, 0 under review, 1 passed.
     */
    public int informationAuthStatus = -2;
    public int aliPayStatus = -2;
    public String realName;
    /** Bound Alipay accounts (user/userCard). */
    public final List<String> alipayAccounts = new ArrayList<>();
    /** The user whose invite link this user came through, or null. */
    public Long parentId;
    /**
     * Share earnings this user's spending made for the inviter (level 1) and the inviter's inviter
     * (level 2): not yet claimed, and claimed so far.
     */
    public BigDecimal unreceivedTicket = BigDecimal.ZERO;
    public BigDecimal unreceivedDiamonds = BigDecimal.ZERO;
    public BigDecimal unreceivedSecondLevel = BigDecimal.ZERO;
    public BigDecimal incomeDiamonds = BigDecimal.ZERO;
    public BigDecimal incomeDiamondsSecondLevel = BigDecimal.ZERO;
    /** This user's share earnings: tickets left to exchange or withdraw, and the claimed totals. */
    public BigDecimal earningTicket = BigDecimal.ZERO;
    public BigDecimal earnedTicket = BigDecimal.ZERO;
    public BigDecimal earnedDiamonds = BigDecimal.ZERO;
    /** Wallet records, oldest first: recharge orders, withdrawals, ticket exchanges, earnings exchanges and withdrawals. */
    public final List<JSONObject> recharges = new ArrayList<>();
    public final List<JSONObject> withdrawals = new ArrayList<>();
    public final List<JSONObject> ticketSwaps = new ArrayList<>();
    public final List<JSONObject> earningSwaps = new ArrayList<>();
    public final List<JSONObject> earningWithdrawals = new ArrayList<>();
    /** Ids of the users this user follows. */
    public final Set<Long> following = new LinkedHashSet<>();
    /** Diamonds of the gifts this user received, by the giver's id (the contributor ranking). */
    public final Map<Long, BigDecimal> contributors = new LinkedHashMap<>();
    /** The login token of the current session; a new login replaces it. */
    String token;

    User(long id, String mobile, String imToken) {
        this.id = id;
        this.mobile = mobile;
        this.nickName = "用户" + id;
        this.imAccid = String.valueOf(id);
        this.imToken = imToken;
    }
}
