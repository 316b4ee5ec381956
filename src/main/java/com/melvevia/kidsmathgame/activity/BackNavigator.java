/*
 * Registers itself for every activity's lifecycle callbacks when the process starts. It keeps the
 * most recently resumed activity in a static field, which goBack reads. Only onActivityResumed
 * does any work; the other callbacks are empty.
 */
package com.melvevia.kidsmathgame.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application: it keeps the activity in front, so that a screen's Back can finish it.
 */
public class BackNavigator extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * This is null until the first activity resumes, so goBack does nothing before then; it holds
     * whichever activity resumed last.
     */
    public static Activity front;

    /** Finishes the activity in front, returning to the one beneath it. */
    public static void goBack() {
        if (front != null) {
            front.finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        front = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
