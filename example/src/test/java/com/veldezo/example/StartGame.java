/*
 * Starts BackendServer, grants the permissions and builds GameActivity through its full lifecycle.
 * It then polls for the intent the SDK fires once init succeeds and launches whatever activity
 * that intent names. The server is stopped in finally whether the wait succeeds or times out.
 */
package com.veldezo.example;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Runs the example game under Robolectric against the back-end stand-in: the game inits the SDK
 * (a real sdk_init through the stand-in) and, on onInit(0), opens the SDK's login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        server.start();
        try {
            // the device has granted what the SDK asks for
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
            Intent started = null;
            // Polls for up to 20 seconds in 20 ms steps: each pass runs the main looper's pending
            // work, where the SDK's callbacks land, then asks Robolectric for an activity start
            // the game recorded; null means none yet.
            for (long end = System.currentTimeMillis() + 20000; started == null; Thread.sleep(20)) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("the login screen did not open");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                started = Shadows.shadowOf(game).getNextStartedActivity();
            }
            // The class is looked up from the intent's component name, so the test follows
            // whichever activity the SDK chose.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            System.out.println("started " + screen.getClass().getName());
        } finally {
            server.stop();
        }
    }
}
