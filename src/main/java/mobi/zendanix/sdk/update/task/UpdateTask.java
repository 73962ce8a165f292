/*
 * A Runnable that posts one auto-cancelling notification with the offered update text; empty or
 * null text posts nothing.
 */
package mobi.zendanix.sdk.update.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import mobi.zendanix.sdk.update.ForegroundChannel;

/**
 * Announces the update the server offers: a notification on the update channel whose text is the
 * offered content.
 */
public class UpdateTask implements Runnable {

    /**
     * A fixed id, so a later announcement replaces the earlier notification instead of adding a
     * second one.
     */
    public static final int NOTIFICATION_ID = 0x2d17;

    private final Context context;

    private final String content;

    public UpdateTask(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // On API 26 and above the builder needs the channel id, and ForegroundChannel.init must
        // have created that channel or the system does not show the notification.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, ForegroundChannel.CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("更新")
                .setContentText(content)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
