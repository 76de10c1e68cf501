// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** A user account as the server keeps it. password is what the app sends: the md5 hex of the typed password. */
public class User {
    public final long id;
    /** The bound phone number; bindMobile/updateMobile change it. */
    public String mobile;
    public String password;
    /** md5 of the pay password, null until one is set. */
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
    public int certificationStatus;
    public int privateLetterStatus = 1;
    public int broadcastRemindStatus = 1;
    public boolean isPrivate;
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
