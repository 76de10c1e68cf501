/*
 * Parses the authorisation map once, in the constructor. The getters only return what was stored,
 * and the object never changes afterwards.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import java.util.Map;

/**
 * Wraps the map that the Alipay SDK returns from an authorisation: resultStatus, result and memo.
 * result is a string of key=value pairs joined by '&'; result_code ("200" means authorised),
 * auth_code and alipay_open_id are read from it. With removeBrackets the quotes around each value
 * are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With no result string, the three parsed fields stay null while the three raw values are
        // still kept.
        if (result == null) {
            return;
        }
        // Each pair is cut at its first '=', so a value that itself contains '=' is kept whole.
        // Pieces without '=' are skipped, including an empty result, which splits into one empty
        // piece.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // The length check stops a lone quote character from producing an out-of-range
            // substring. For example, "200" in quotes becomes 200, while a one-character value is
            // left as it is.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Keys match exactly and case-sensitively. A repeated key overwrites the earlier
            // value, and unknown keys are ignored.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("alipay_open_id".equals(key)) {
                alipayOpenId = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
