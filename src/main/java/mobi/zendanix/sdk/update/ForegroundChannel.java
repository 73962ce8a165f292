/*
 * Registers the notification channel that UpdateTask posts on. Channels exist only from API 26, so
 * below that the call does nothing.
 */
package mobi.zendanix.sdk.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification channel of the update work (API 26 and above).
 */
public class ForegroundChannel {

    /**
     * Must match the id that UpdateTask gives Notification.Builder; changing it creates a new
     * channel rather than renaming the old one.
     */
    public static final String CHANNEL_ID = "zendanix_update";

    /**
     * Creating a channel that exists already changes nothing, so this may run any number of times.
     */
    public static void init(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "更新",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
