/*
 * Reports whether a Context can no longer host UI work: a null context, or an Activity that is
 * destroyed or finishing, counts as gone, and any other context counts as alive.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;
import android.content.Context;

/**
 * desc:   activity工具类
 */
public class ActivityUtil {

    /**
     * 检验Activity是否被销毁
     *
     * @param context
     * @return
     */
    public static boolean checkActivityIsDetroy(Context context) {
        if (context == null) {
            return true;
        }
        if ((context instanceof Activity) && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            // 判断 是否 被 销毁
            return true;
        }
        return false;
    }
}
