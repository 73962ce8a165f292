/*
 * Runs UpdateService against a BackendServer that is started and stopped around each test and
 * counts the update checks it receives. A first start checks and shows no notification, and a
 * second start inside the check interval asks nothing. Clearing UpdateChecker's lastCheckTime
 * makes the next start check and show the offered update as a notification. After a service is
 * destroyed, starting again still checks. Waits poll every 50 ms for up to 200 rounds, about ten
 * seconds.
 */
package mobi.zendanix.sdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import backend.BackendServer;

import mobi.zendanix.sdk.update.task.UpdateTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

    private final BackendServer server = new BackendServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void awaitChecks(int count) throws InterruptedException {
        // Stops once the count is reached or after 200 × 50 ms; the exact assert afterwards fails
        // on extra checks too.
        for (int i = 0; i < 200 && server.updateChecks() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, server.updateChecks());
    }

    private Notification awaitNotification(ShadowNotificationManager notifications) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Notification shown = notifications.getNotification(UpdateTask.NOTIFICATION_ID);
            if (shown != null) {
                return shown;
            }
            Thread.sleep(50);
        }
        // Returns null after about ten seconds without the notification; the caller asserts it is
        // not null.
        return null;
    }

    @Test
    public void offeredUpdateIsRunOnceTheCheckIsDue() throws Exception {
        ShadowNotificationManager notifications = Shadows.shadowOf(
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        UpdateService.start(app);
        awaitChecks(1);
        // The pause gives a notification time to appear, and none may.
        Thread.sleep(300);
        assertEquals(0, notifications.size());

        // inside the check interval nothing is asked
        server.offerUpdate("version 2", 360000);
        UpdateService.start(app);
        Thread.sleep(300);
        // The count is still 1, so the start within the interval sent no request even though an
        // update is now offered.
        assertEquals(1, server.updateChecks());

        // With lastCheckTime 0 the check is due at the next start, without waiting out the
        // interval.
        UpdateChecker.getInstance(app).lastCheckTime = 0;
        UpdateService.start(app);
        awaitChecks(2);
        Notification shown = awaitNotification(notifications);
        assertNotNull(shown);
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("version 2"));

        // a destroyed service leaves the next start a checker that still checks
        Robolectric.buildService(UpdateService.class).create().destroy();
        UpdateService.start(app);
        awaitChecks(3);
    }
}
