/*
 * Wraps one private SharedPreferences file per instance, opened through the application context,
 * with chainable writers and readers that tolerate a key stored under a different type. When a
 * typed read throws ClassCastException, the reader converts the stored value through its text
 * form. It then rewrites the key with the expected type, so later reads take the direct path.
 * Every write uses apply, so the in-memory value changes at once and reaches disk in the
 * background.
 */
package com.fennevel.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennevel.base.BaseApplication;

import java.math.BigDecimal;

public class SPUtils {

    private SharedPreferences sp;

    public SPUtils(String spName) {
        sp = BaseApplication.getAppContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call; no wrapper is cached here.
     */
    public static SPUtils with(String spName) {
        return new SPUtils(spName);
    }

    public SPUtils putBoolean(String key, boolean b) {
        sp.edit().putBoolean(key, b).apply();
        return this;
    }

    public boolean getBoolean(String key) {
        boolean val = false;
        try {
            val = sp.getBoolean(key, false);
        } catch (ClassCastException e) {
            // Reached when the key holds a non-boolean value; a stored value whose text is exactly
            // "1" becomes true, and anything else, such as the string "true", becomes false.
            if (sp.contains(key)) {
                if (String.valueOf(sp.getAll().get(key)).equals("1")) {
                    val = true;
                } else {
                    val = false;
                }
                // The converted value replaces the old one so the next getBoolean no longer hits
                // the cast failure.
                sp.edit().remove(key).apply();
                sp.edit().putBoolean(key, val).apply();
            }
        }
        return val;
    }

    public SPUtils putString(String key, String value) {
        sp.edit().putString(key, value).apply();
        return this;
    }

    public SPUtils putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return this;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }
    public String getString(String key,String defaultStr) {
        return sp.getString(key, defaultStr);
    }

    public SPUtils remove(String key) {
        sp.edit().remove(key).apply();
        return this;
    }

    public int getInt(String key) {
        int val = 0;
        try {
            val = sp.getInt(key, 0);
        } catch (ClassCastException e) {
            // If the key holds, say, the string "42", it is parsed to 42 and rewritten as an int;
            // text that is not a whole number makes Integer.valueOf throw NumberFormatException
            // out of this method.
            if (sp.contains(key)) {
                String value = String.valueOf(sp.getAll().get(key));
                val = Integer.valueOf(value);
                sp.edit().remove(key).apply();
                sp.edit().putInt(key, val).apply();
            }
        }
        return val;
    }

    public SPUtils putLong(String key, long l) {
        sp.edit().putLong(key, l).apply();
        return this;
    }

    public SPUtils putBig(String key, BigDecimal big) {
        sp.edit().putString(key, big.toString()).apply();
        return this;
    }

    /**
     * The decimal is kept as its string form so no digits are lost; a missing key reads as "0" and
     * yields zero.
     */
    public BigDecimal getBig(String key) {
        BigDecimal decimal;
        try {
            sp.getString(key, "0");
            decimal = new BigDecimal(sp.getString(key, "0"));
        } catch (ClassCastException e) {
            // Reached when the key holds a float, for example 1.5f, which becomes the text "1.5"
            // and then BigDecimal 1.5.
            String value = "" + sp.getFloat(key, 0f);
            decimal = new BigDecimal(value);
        }
        return decimal;
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultVal) {
        long val = defaultVal;
        try {
            val = sp.getLong(key, defaultVal);
        } catch (ClassCastException e) {
            // An int stored under the key, for example 5, fails the long read, is read back as "5"
            // and rewritten as the long 5; a missing key keeps defaultVal.
            if (sp.contains(key)) {
                String value = String.valueOf(sp.getAll().get(key));
                val = Long.valueOf(value);
                sp.edit().remove(key).apply();
                sp.edit().putLong(key, val).apply();
            }
        }
        return val;
    }
    public void clear() {
        sp.edit().clear().apply();
    }
}
