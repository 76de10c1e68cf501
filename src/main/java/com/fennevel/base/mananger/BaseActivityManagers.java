/*
 * Tracks open activities on a stack and finishes them singly, by class, or all at once, and can
 * also exit the process. A lazily created, process-wide instance is built by reflection from a
 * fixed class name. If that fails, an anonymous subclass whose pop methods do nothing is used
 * instead. Callers push activities with addActivity and set the current one separately. The stack
 * only shrinks through finishActivity(Activity), finishActivity(Class) and finishAllActivity.
 */
package com.fennevel.base.mananger;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public abstract class BaseActivityManagers {
    protected static BaseActivityManagers mActivityManagers;
    protected Stack<Activity> activityStack;

    protected Activity currentActivity;

    public BaseActivityManagers() {
        Log.i("appdebug", "mActivityManagers>>>" + " 构造");
        activityStack = new Stack<>();
    }

    
    
    /**
     * Synchronized, so concurrent first calls create one instance. If the class is absent, is not
     * a subclass, or its no-argument constructor is inaccessible, the exception is caught and the
     * no-op fallback is installed.
     */
    public static synchronized BaseActivityManagers getInstance() {
        if (mActivityManagers == null) {
     
            try {
                Log.i("appdebug", "mActivityManagers>>" +" getInstance >");
                Class<?> activityManagerClazz = Class.forName("com.dalrilia.mryan.quanminzhibo.a_app.ActivityManagers");
                if (activityManagerClazz!=null){
                    mActivityManagers = (BaseActivityManagers) activityManagerClazz.newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback keeps the full stack tracking, and only the three pop methods are
                // empty.
                mActivityManagers = new BaseActivityManagers() {
                    @Override
                    public void pop2Activity(Class<? extends Activity> targetClass) {

                    }

                    @Override
                    public void popClose(Class<? extends Activity> targetClass) {

                    }

                    @Override
                    public void pop2Activity() {

                    }
                };
            }

        }
        return mActivityManagers;
    }


    /**
     * 判断是否空
     *
     * @return
     */
    public boolean isEmpty() {
        return activityStack.isEmpty();
    }


    /**
     * 添加Activity
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        Log.i("appdebug", "addActivity>>" + activityStack);
        activityStack.add(activity);
    }

    /**
     * 设置当前Activity
     *
     * @param activity
     */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * 获取当前Activity
     */
    public Activity getCurrentActivity() {
        // An explicitly set current activity wins over the stack top. With neither, lastElement
        // throws NoSuchElementException.
        if (currentActivity != null) {
            return currentActivity;
        } else {
            return activityStack.lastElement();
        }

    }

    /**
     * 获取上一个Activity
     *
     * @return Activity
     */
    public Activity getPreviousActivity() {
        // Example: with [A, B, C] this returns B, and with only [A] it returns A itself.
        if (activityStack.isEmpty()) {
            return null;
        } else {
            if (activityStack.size() > 1) {
                return activityStack.get(activityStack.size() - 2);
            } else {
                return activityStack.peek();
            }
        }
    }

    /**
     * 结束栈顶Activity
     */
    public void finishActivity() {
        // This finishes the top activity but leaves it on the stack. On an empty stack lastElement
        // throws, so the null check only catches a null entry.
        Activity activity = activityStack.lastElement();
        if (activity != null) {
            activity.finish();
        }
    }


    /**
     * 结束指定Activity
     *
     * @param activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first equal occurrence, so a duplicate entry stays
            // tracked.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Class<?> cls) {
        // iterate over a copy, finishActivity(Activity) removes from the stack
        for (Activity activity : new ArrayList<>(activityStack)) {
            // This matches the exact class only, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        for (int i = 0; i < activityStack.size(); i++) {
            activityStack.get(i).finish();
        }
        // Entries are cleared in one step after every activity has been finished, bottom to top.
        activityStack.clear();
    }

    /**
     * 退出应用
     */
    public void AppExit(Context context) {
        // System.exit runs only when the activity service is available. Any exception is
        // swallowed, leaving the app running with no signal to the caller.
        try {
            finishAllActivity();
            ActivityManager activityMgr = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityMgr != null) {
                activityMgr.restartPackage(context.getPackageName());
                System.exit(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Left to subclasses, and the getInstance fallback implements them as no-ops.
     */
    public abstract void pop2Activity(Class<? extends Activity> targetClass);
    public abstract void popClose(Class<? extends Activity> targetClass);

    /***
     * 是否存在指定Activity
     * @return
     */
    public boolean isExistActivity(Class<?> cls) {
        boolean res = false;
        for (Activity activity : activityStack) {
            // This uses the same exact-class match as finishActivity(Class) and stops at the first
            // hit.
            if (activity.getClass().equals(cls)) {
                res = true;
                break;
            }
        }
        return res;
    }

    public abstract void pop2Activity();

}
