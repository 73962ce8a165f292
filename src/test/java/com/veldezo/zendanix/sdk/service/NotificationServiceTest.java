package com.veldezo.zendanix.sdk.service;

import static org.junit.Assert.assertEquals;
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
        while (!NotificationService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(game.activity).getNextStartedService();
        }
        assertEquals(NotificationConstants.ACTION_START, start.getAction()); // its extras are the poll's account
        NotificationService service = Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1).get();

        // The system fires the polling alarm the service set, once per queued message.
        AlarmManager alarms = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        PendingIntent poll = shadowOf(alarms).getNextScheduledAlarm().operation;
        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = null;
        String[][] messages = {{"停服维护", "今晚十点维护"}, {"双倍经验", "周末双倍经验"}};
        for (String[] message : messages) {
            game.server.push.queueMessage(account.loginAccount, message[0], message[1]);
            service.onStartCommand(shadowOf(poll).getSavedIntent(), 0, 2);
            game.await(() -> shadowOf(notifications).size() == 1 && message[0].equals(shadowOf(notifications)
                    .getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE)));
            posted = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals(message[1], posted.extras.getString(Notification.EXTRA_TEXT));
        }

        // The tap: the system hands the notification's intent to the service, which opens the page
        // of the message the notification reads.
        service.onStartCommand(shadowOf(posted.contentIntent).getSavedIntent(), 0, 3);
        Intent show = shadowOf(service).getNextStartedActivity();
        assertEquals(MessagePageActivity.class.getName(), show.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(MessagePageActivity.class, show).setup().get();
        assertNotNull(ExitDialogTest.find(page.getWindow().getDecorView(), "双倍经验", null));
        WebViewActivity view = (WebViewActivity) ExitDialogTest.find(page.getWindow().getDecorView(), null, WebViewActivity.class);
        assertEquals("周末双倍经验", ((ShadowWebView) Shadow.extract(view.webView)).getLastLoadDataWithBaseURL().data);
    }
}
