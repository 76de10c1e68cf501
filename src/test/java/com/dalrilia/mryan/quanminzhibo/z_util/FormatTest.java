/*
 * Checks FormUnitUtils, NumberConvertUtils and TimeUtils against fixed inputs, one expected text
 * each, with the ages computed from today's date through birth.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Calendar;

/** The count, money and time texts the screens show. */
public class FormatTest {

    @Test
    public void countsFromTenThousandAreCutNotRoundedIntoUnits() {
        assertEquals("9999", FormUnitUtils.form(9999, "w"));
        assertEquals("1w", FormUnitUtils.form(10000, "w"));
        // 19999 gives 1.99w, not 2.00w, because digits past the second decimal are dropped;
        // formOne keeps only one decimal.
        assertEquals("1.99w", FormUnitUtils.form(19999, "w"));
        assertEquals("1.9w", FormUnitUtils.formOne(19999, "w"));
        assertEquals("0", FormUnitUtils.form(BigDecimal.valueOf(0.0), "w"));
        // With true, the result keeps two decimals below 10000 (12.5 gives 12.50), and 12399 gives
        // 1.23万.
        assertEquals("12.50", FormUnitUtils.form(new BigDecimal("12.5"), "万", true));
        assertEquals("1.23万", FormUnitUtils.form(BigDecimal.valueOf(12399), "万", true));
        // 99999999 stays below 亿 and is cut to 9999.99万; 350000000 gives 3.5亿.
        assertEquals("9999.99万", FormUnitUtils.formLac(BigDecimal.valueOf(99999999)));
        assertEquals("3.5亿", FormUnitUtils.formLac(BigDecimal.valueOf(350000000)));
        assertEquals("9999", NumberConvertUtils.convertToString(9999));
        assertEquals("1.9w", NumberConvertUtils.convertToString(19999));
        // A negative count shows as 0.
        assertEquals("0", NumberConvertUtils.convertToString(-5L));
    }

    @Test
    public void durationsCountDownsAndAges() throws Exception {
        assertEquals("01:15", TimeUtils.timeStampTime(75));
        assertEquals("00:00", TimeUtils.timeStampTime(0));
        assertEquals("01:02:03", TimeUtils.getTime2FormatDate(3723000));
        // 90000000 ms is 25 hours, and the hours are not wrapped at 24.
        assertEquals("25:00:00", TimeUtils.getTime2FormatDate(90000000));

        // MyDataActivity sends the birthday as "year-month-day" without leading zeros.
        Calendar day = Calendar.getInstance();
        // Born exactly 20 years ago today gives 20; after day moves to tomorrow, the birthday is
        // still ahead, so the age is 19.
        assertEquals(20, TimeUtils.getAgeByBirth(birth(day, -20)));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, TimeUtils.getAgeByBirth(birth(day, -20)));
    }

    private static String birth(Calendar day, int years) {
        return (day.get(Calendar.YEAR) + years) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);
    }
}
