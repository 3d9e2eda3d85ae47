/*
 * Tracks the single resumed activity once it is registered as the application's activity lifecycle
 * callbacks. A resume stores the activity in the holder, and a pause clears it only if that same
 * activity is still the one stored. The other callbacks do nothing. Callers read the current
 * activity through the one shared ActivityHolder.
 */
package com.fenrovel.component.provider;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the app's resumed activity, as the application's activity callbacks tell it.
 */
public final class ActivityHelper implements Application.ActivityLifecycleCallbacks {

    /**
     * The holder offers only a getter; only the outer class sets its field.
     */
    public static final class ActivityHolder {
        private Activity currentActivity;

        /**
         * The resumed activity; null while none is.
         */
        public Activity getCurrentActivity() {
            return currentActivity;
        }
    }

    private final ActivityHolder activityHolder = new ActivityHolder();

    public ActivityHolder getActivityHolder() {
        return activityHolder;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityHolder.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // If another activity has already resumed and been stored, this pause leaves that activity
        // in place instead of clearing it.
        if (activityHolder.currentActivity == activity) {
            activityHolder.currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
