/*
 * A static wrapper over JPushInterface that uses App's context everywhere except cleanTags, which
 * takes the caller's context. setAlias binds the device to the logged-in user's IM account, and
 * deleteAlias and the tag calls pass sequence 0. stop and resume pause and restart the push
 * service, and isPushStop reports whether it is paused.
 */
package com.dalrilia.mryan.quanminzhibo.d_jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;

import java.util.Set;

public class JPushUtils {

    public static void init() {
        JPushInterface.init(App.getContext());
    }

    /*
     * 设置别名
     */
    public static void setAlias() {
        // Skipped while no user is logged in, because there is then no IM account to use as the
        // alias.
        if (!UserData.isEmpty()) {
            JPushInterface.setAlias(App.getContext(), JPushConfig.ALIAS, UserData.getImAccount());
        }
    }

    /*
     * 删除别名
     */
    public static void deleteAlias() {
        JPushInterface.deleteAlias(App.getContext(), 0);
    }

    public static void addTags(Set<String> tags) {
    }

    public static void setTags(Context context, Set<String> tags) {
    }

    /*
     * 清除标签
     */
    public static void cleanTags(Context context) {
        JPushInterface.cleanTags(context, 0);
    }

    /*
     * 删除标签
     */
    public static void deleteTag(Set<String> tags) {
        JPushInterface.deleteTags(App.getContext(), 0, tags);
    }

    public static void deleteAllTag() {
    }

    /*
     * 停止推送
     */
    public static void stop() {
        JPushInterface.stopPush(App.getContext());
    }

    /*
     * 恢复推送
     */
    public static void resume() {
        JPushInterface.resumePush(App.getContext());
    }

    /*
     * 极光推送是否关闭
     */
    public static boolean isPushStop() {
        return JPushInterface.isPushStopped(App.getContext());
    }


}
