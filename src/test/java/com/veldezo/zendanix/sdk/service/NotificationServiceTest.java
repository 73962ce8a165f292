/*
 * Follows the notification service from login to a shown message. Login starts NotificationService
 * with ACTION_START. The test builds the service and fires its polling alarm by replaying the
 * alarm's saved intent, then checks that two queued push messages become two notifications.
 * Replaying the first notification's content intent opens MessagePageActivity with that message's
 * title and body. An ACTION_ALTER intent reschedules the alarm with a new interval.
 */
package com.veldezo.zendanix.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import backend.LoginEndpoints;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.dialog.ExitDialogTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Rule
    public GameHarness game = new GameHarness();

    @Test
    public void afterLoginItPollsPostsTheMessagesAndATapShowsOne() {
        LoginEndpoints.Account account = game.login();
        Intent start = shadowOf(game.activity).getNextStartedService();
        // Login may start other services as well, so started services are skipped until the one
        // aimed at NotificationService.
        while (!NotificationService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(game.activity).getNextStartedService();
        }
        assertEquals(NotificationConstants.ACTION_START, start.getAction()); // its extras are the poll's account
        // Delivering the start intent with start id 1 sets the polling alarm read below; ids 2 to
        // 4 go to the later intents.
        NotificationService service = Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1).get();

        // The system fires the polling alarm the service set; the poll brings two messages, each
        // posted as a notification of its own.
        AlarmManager alarms = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        PendingIntent poll = shadowOf(alarms).getNextScheduledAlarm().operation;
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        game.server.push.queueMessage(account.loginAccount, "停服维护", "今晚十点维护");
        game.server.push.queueMessage(account.loginAccount, "双倍经验", "周末双倍经验");
        // Robolectric does not fire alarms, so the saved intent behind the alarm's PendingIntent
        // is passed to onStartCommand by hand.
        service.onStartCommand(shadowOf(poll).getSavedIntent(), 0, 2);
        game.await(() -> shadowOf(notifications).size() == 2);
        assertFalse(game.server.plainPaths().contains("/api/v1/notify_message"));
        // The first notification posted belongs to the first message queued.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("今晚十点维护", posted.extras.getString(Notification.EXTRA_TEXT));

        // The tap: the system hands the notification's intent to the service, which opens the page
        // of the message the notification reads.
        service.onStartCommand(shadowOf(posted.contentIntent).getSavedIntent(), 0, 3);
        Intent show = shadowOf(service).getNextStartedActivity();
        assertEquals(MessagePageActivity.class.getName(), show.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(MessagePageActivity.class, show).setup().get();
        assertNotNull(ExitDialogTest.find(page.getWindow().getDecorView(), "停服维护", null));
        WebViewActivity view = (WebViewActivity) ExitDialogTest.find(page.getWindow().getDecorView(), null, WebViewActivity.class);
        // The body must reach the web view through loadDataWithBaseURL as data, not as a URL to
        // load.
        assertEquals("今晚十点维护", ((ShadowWebView) Shadow.extract(view.webView)).getLastLoadDataWithBaseURL().data);

        // A new polling interval restarts the alarm with it.
        service.onStartCommand(new Intent(NotificationConstants.ACTION_ALTER).putExtra("interval_minute", 10), 0, 4);
        // interval_minute 10 becomes 10 × 60 × 1000 = 600000 ms as the alarm's repeat interval.
        assertEquals(600000, shadowOf(alarms).getNextScheduledAlarm().interval);
    }
}
