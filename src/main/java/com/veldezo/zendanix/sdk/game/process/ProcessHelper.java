/*
 * Tracks the SDK's own activities so they can be closed together. watch registers lifecycle
 * callbacks once. After that, each created activity whose class is under the SDK package joins the
 * static list and leaves it when destroyed. killProcess finishes whatever is listed, so it closes
 * only pages opened after watch, and a call before watch does nothing.
 */
package com.veldezo.zendanix.sdk.game.process;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Closes the SDK's own pages when the player logs out or leaves the game. The game's process goes
 * on: the callers call the game back afterwards.
 */
public final class ProcessHelper {

    private static final String SDK_PACKAGE = "com.veldezo.zendanix.sdk.";
    private static final List<Activity> pages = new ArrayList<Activity>();
    private static boolean watching;

    private ProcessHelper() {
    }

    /** Starts keeping the list of the SDK's open pages. */
    public static synchronized void watch(Application application) {
        // A second registration would list every page twice.
        if (watching) {
            return;
        }
        watching = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The trailing dot in the prefix keeps out packages that only share its leading
                // letters.
                if (activity.getClass().getName().startsWith(SDK_PACKAGE)) {
                    pages.add(activity);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                pages.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
        });
    }

    /** Finishes every open page of the SDK. */
    public static void killProcess() {
        // Loops over a copy, so removals by onActivityDestroyed cannot disturb the iteration.
        for (Activity page : new ArrayList<Activity>(pages)) {
            page.finish();
        }
    }
}
