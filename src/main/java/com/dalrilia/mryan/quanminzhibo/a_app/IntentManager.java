/*
 * Starts an activity of the given class with one Serializable extra; the three-argument overload
 * uses the key "member", which OverActivity reads back with getSerializableExtra.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Activity切换管理者
 */

public class IntentManager {

    public static void startActivity(Context context, Class clazz, Serializable spannable) {
        startActivity(context, clazz, "member", spannable);
    }


    public static void startActivity(Context context, Class clazz, String key, Serializable spannable) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(key, spannable);
        context.startActivity(intent);
    }
}
