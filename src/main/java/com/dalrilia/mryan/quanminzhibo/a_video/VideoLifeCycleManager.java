/*
 * Keeps one process-wide record of the current fragment, current activity and home fragment, and
 * forwards lifecycle events to a single registered observer. The host screens report what is
 * showing through the setters, and the manager decides from those values whether video should
 * resume or pause. isContented picks resume over pause in onResume, and setCurrentFragment resumes
 * or pauses at once by fragment type alone. onPaused differs from onPause by skipping the pause
 * while a secondary video activity is current. Events sent before registeredObserver is called are
 * dropped.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dalrilia.mryan.quanminzhibo.b_attention.UserVideoFollowActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.NearbyVideoActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserVideoActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoPlayerListActivity;
import com.dalrilia.mryan.quanminzhibo.fragment.main.HomeSlideFragment;

public class VideoLifeCycleManager {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static VideoLifeCycleManager manager;
    private Fragment currentFragment;
    private Activity currentActivity;
    /**
     * Only one observer is held; registering another replaces it.
     */
    private OnVideoLifeCycleObserver observer;
    private Fragment homeFragment;

    public static VideoLifeCycleManager getInstance() {
        if (manager == null) {
            manager = new VideoLifeCycleManager();
        }
        return manager;
    }

    private VideoLifeCycleManager() {
    }

    /**
     * Unlike onResume, this ignores the activity and home fragment: any SmallVideoFragment resumes
     * and any other fragment (null included) pauses.
     */
    public void setCurrentFragment(Fragment currentFragment) {
        this.currentFragment = currentFragment;
        if (this.observer != null) {
            if (this.currentFragment instanceof SmallVideoFragment) {
                this.observer.onResume();
            } else {
                observer.onPause();
            }
        }
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void registeredObserver(OnVideoLifeCycleObserver observer) {
        this.observer = observer;
    }

    public void onLive() {
        if (this.observer != null) {
            this.observer.onLive();
        }
    }

    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    /**
     * Does nothing until both an observer and a current fragment have been set.
     */
    public void onResume() {
        if (this.observer != null && this.currentFragment != null) {
            if (this.isContented()) {
                this.observer.onResume();
            } else {
                this.observer.onPause();
            }
        }

    }

    /**
     * True for a SmallVideoFragment under a HomeSlideFragment inside HomeActivity, or whenever the
     * activity is one of the five listed video activities, whatever the fragment.
     */
    public boolean isContented() {
        if (this.currentFragment instanceof SmallVideoFragment && this.getHomeFragment() instanceof HomeSlideFragment && this.currentActivity instanceof HomeActivity) {
            return true;
        } else {
            return this.currentActivity instanceof UserVideoActivity ||
                    this.currentActivity instanceof UserVideoFollowActivity ||
                    this.currentActivity instanceof VideoPlayerListActivity ||
                    this.currentActivity instanceof SingleVideoActivity ||
                    this.currentActivity instanceof NearbyVideoActivity;
        }

    }

    /**
     * Same activity list as the fallback in isContented, minus NearbyVideoActivity.
     */
    public boolean isSecondaryActivity() {

        return this.currentActivity instanceof UserVideoActivity ||
                this.currentActivity instanceof UserVideoFollowActivity ||
                this.currentActivity instanceof VideoPlayerListActivity ||
                this.currentActivity instanceof SingleVideoActivity;
    }

    public void setHomeFragment(Fragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    private Fragment getHomeFragment() {
        return this.homeFragment;
    }

    public void onPause() {
        if (this.observer != null) {
            this.observer.onPause();
        }
    }

    /**
     * From UserVideoActivity, say, this call is skipped, while onPause would still pause the
     * observer.
     */
    public void onPaused() {
        if (this.observer != null && !this.isSecondaryActivity()) {
            this.observer.onPause();
        }
    }

    public void onStop() {
        if (this.observer != null) {
            this.observer.onStop();
        }
    }

    public interface OnVideoLifeCycleObserver {
        void onResume();

        void onPause();

        void onStop();

        void onLive();
    }
}
