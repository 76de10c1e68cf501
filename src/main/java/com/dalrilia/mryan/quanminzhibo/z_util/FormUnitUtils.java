/*
 * Turns counts and amounts into short display text. Every path ends in shorten or strip, which
 * divide by ten thousand (or by a hundred million in formLac) with RoundingMode.DOWN and drop
 * trailing zeros. The money path instead keeps a fixed scale of two.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short forms of counts and amounts: from 10000 up the value is shown in ten-thousands with the
 * given unit ("w" or "万"). Digits are cut, not rounded up, so a count is never overstated.
 * Examples: form(12345, "w") gives "1.23w", formOne(12345, "w") gives "1.2w", 9999 stays "9999".
 */
public class FormUnitUtils {
    private static final BigDecimal TEN_THOUSAND = BigDecimal.valueOf(10000);
    private static final BigDecimal HUNDRED_MILLION = BigDecimal.valueOf(100000000);

    /**
     * Long counts take the BigDecimal path, which keeps the exact value, so 19999 gives "1.99w"
     * and not "2w".
     */
    public static String form(long value, String unit) {
        return form(BigDecimal.valueOf(value), unit);
    }

    /** Two decimals at most, trailing zeros dropped: 10000 gives "1w", 12000 gives "1.2w". */
    public static String form(BigDecimal value, String unit) {
        return shorten(value, unit, 2);
    }

    /** One decimal at most. */
    public static String formOne(long value, String unit) {
        // With scale 1, 19999 becomes 1.9 and shows "1.9w"; 10000 becomes 1.0, which is stripped
        // to "1w".
        return shorten(BigDecimal.valueOf(value), unit, 1);
    }

    /**
     * For money: with keepDecimals the value always shows two decimals, e.g. "12.50" or
     * "1.25万"; without it this is form(value, unit).
     */
    public static String form(BigDecimal value, String unit, boolean keepDecimals) {
        if (!keepDecimals) {
            return form(value, unit);
        }
        if (value.compareTo(TEN_THOUSAND) < 0) {
            // Below ten thousand the value is cut to two places, so 12.505 gives "12.50"; no unit
            // is added.
            return value.setScale(2, RoundingMode.DOWN).toPlainString();
        }
        // No zeros are stripped here, so 12500 gives "1.25" plus the unit and 10000 gives "1.00"
        // plus the unit.
        return value.divide(TEN_THOUSAND, 2, RoundingMode.DOWN).toPlainString() + unit;
    }

    /**
     * Chinese units for large totals: "3.5亿", "1.23万", or the plain number below 10000.
     */
    public static String formLac(BigDecimal value) {
        if (value.compareTo(HUNDRED_MILLION) >= 0) {
            // 350000000 divides to 3.50, which is stripped to "3.5亿".
            return strip(value.divide(HUNDRED_MILLION, 2, RoundingMode.DOWN)) + "亿";
        }
        return shorten(value, "万", 2);
    }

    private static String shorten(BigDecimal value, String unit, int scale) {
        // Negative values are also below ten thousand, so they are shown whole.
        if (value.compareTo(TEN_THOUSAND) < 0) {
            return strip(value);
        }
        return strip(value.divide(TEN_THOUSAND, scale, RoundingMode.DOWN)) + unit;
    }

    private static String strip(BigDecimal value) {
        // Zero is written as "0" whatever its scale. Other values lose trailing zeros, and
        // toPlainString avoids an exponent: 100 strips to 1E+2 but is written "100".
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
