/*
 * Copies three entries of a payment result map into fields once and exposes them read-only; the
 * map itself is not kept.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import java.util.Map;

/**
 * Wraps the map that the Alipay SDK returns from a payment: resultStatus ("9000" means paid),
 * result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A key absent from rawResult leaves its field null; a null rawResult throws
     * NullPointerException.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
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
}
