/*
 * Overrides three stack-unwinding operations of BaseActivityManagers on the inherited
 * activityStack. pop2Activity(cls) finishes activities until it reaches cls or HomeActivity.
 * popClose finishes activities until it reaches an exact class match. pop2Activity() finishes the
 * video editing and recording screens wherever they sit in the stack.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.app.Activity;

import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.EditVideoActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.RecordVideoActivity;
import com.fennevel.base.mananger.BaseActivityManagers;

public class ActivityManagers extends BaseActivityManagers {
    @Override
    public void pop2Activity(Class<? extends Activity> cls) {
        // Pops and finishes until it reaches cls, HomeActivity or a null entry. The activity that
        // stops the loop is put back on the stack (unless null) and is not finished.
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Matches by class name, so a subclass of cls does not stop the loop.
            if (activity != null && !activity.getClass().getName().equals(cls.getName())) {
                if (activity.getClass() != HomeActivity.class) {
                    activity.finish();
                } else {
                    activityStack.add(activity);
                    break;
                }
            } else {
                // A null entry ends the loop and is dropped rather than put back.
                if (activity != null)
                    activityStack.add(activity);
                break;
            }
        }
    }

    /**
     * Matches the exact Class object. If no entry matches, every activity is popped and finished,
     * leaving the stack empty.
     */
    @Override
    public void popClose(Class<? extends Activity> cls) {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (activity.getClass() == cls) {
                activityStack.add(activity);
                break;
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void pop2Activity() {
        if (!activityStack.isEmpty()) {
            // Calls finish on each EditVideoActivity or RecordVideoActivity entry but does not
            // remove it from activityStack. All other entries are left untouched.
            for (int i = 0; i < activityStack.size(); i++) {
                Activity activity = activityStack.get(i);
                if (activity.getClass().getName().equals(EditVideoActivity.class.getName()) || activity.getClass().getName().equals(RecordVideoActivity.class.getName())) {
                    activity.finish();
                }
            }
        }
    }
}
