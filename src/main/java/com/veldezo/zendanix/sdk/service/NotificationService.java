/*
 * Polls a server for messages on a repeating alarm and shows each returned message as a
 * notification. Every command arrives as an intent action in onStartCommand: start stores the
 * account and session and arms the alarm, the alarm sends the execute action, alter changes the
 * period and stop cancels the alarm. On execute, fetchMessages posts to the server on a worker
 * thread, parseMessages turns the reply into message objects, and showNotification gives each one
 * a tap intent. That intent comes back to this service with the show action and opens
 * MessagePageActivity. Fetches read the account and session saved by start, so start must come
 * first.
 */
package com.veldezo.zendanix.sdk.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.network.NetworkUtil;
import com.veldezo.zendanix.sdk.util.PreferenceStore;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationService extends Service {

    final String TAG = "NotificationService";

    // 默认间隔时间为五分钟
    long intervalMillis = 300000;
    AlarmManager alarmManager;
    private String loginAccount;
    private String sessionId;

    private int iconId;

    private PendingIntent alarmIntent;

    // 每条通知各用一个id, 点击时打开各自的消息
    private int notifyCount;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.d("onCreate");

        Intent i = new Intent(this, NotificationService.class);
        i.setAction(NotificationConstants.ACTION_EXECUTE);
        // The alarm always fires this one service intent with request code 0, so the cancel calls
        // in alter, stop and onDestroy match it and remove the schedule.
        alarmIntent = PendingIntent.getService(this, 0, i, 0);

        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        // 获取icon
        PackageManager pm = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(this.getPackageName(), 0);
            iconId = info.applicationInfo.icon;
            DebugLog.d("iconId = " + iconId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (null != intent) {
            try {
                String action = intent.getAction();
                DebugLog.d("action = " + action);
                // 启动定时服务
                if (NotificationConstants.ACTION_START.equals(action)) {

                    loginAccount = intent.getStringExtra("login_account");
                    sessionId = intent.getStringExtra("sid");
                    DebugLog.verbose("loginAccount = " + loginAccount);
                    DebugLog.verbose("sessionId received = " + (sessionId != null));

                    // The first run comes one interval from now and then repeats every interval;
                    // RTC_WAKEUP fires even while the device sleeps.
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + intervalMillis), intervalMillis,
                            alarmIntent);

                }
                // 执行任务
                else if (NotificationConstants.ACTION_EXECUTE.equals(action)) {
                    DebugLog.d("ACTION_EXCUTE================");
                    // The network call runs on a new thread because onStartCommand runs on the
                    // main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            fetchMessages();
                        }
                    }).start();
                }
                // 保存轮询间隔设置并重启定时服务
                else if (NotificationConstants.ACTION_ALTER.equals(action)) {
                    DebugLog.d("ACTION_ALTER================");
                    // Defaults to 2 when the extra is missing; for example, 3 gives 3 * 60000L =
                    // 180000 ms, and the L keeps the product a long. The old alarm is cancelled
                    // before re-arming so only one schedule stays active.
                    int minute = intent.getIntExtra("interval_minute", 2);
                    PreferenceStore.getInstance(getApplicationContext()).putInt("INTERVAL_MINUTE", minute);
                    intervalMillis = minute * 60000L;
                    alarmManager.cancel(alarmIntent);
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis() + intervalMillis), intervalMillis,
                            alarmIntent);
                }
                // 停止定时服务
                else if (NotificationConstants.ACTION_STOP.equals(action)) {
                    DebugLog.d("ACTION_STOP================");
                    alarmManager.cancel(alarmIntent);
                } else if (NotificationConstants.ACTION_SHOW.equals(action)) {
                    Intent i = new Intent(this, MessagePageActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.putExtra("tittle", intent.getStringExtra("tittle"));
                    i.putExtra("msg", intent.getStringExtra("msg"));
                    startActivity(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.onStartCommand(intent, flags, startId);
        }
        // Reached only for a null intent, where no command runs; non-null intents get the base
        // class's return value instead.
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onDestroy() {
        DebugLog.d("onDestory");
        alarmManager.cancel(alarmIntent);
        super.onDestroy();
    }

    private void showNotification(String msg, String title, String text) {
        DebugLog.d("showshow");
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        Intent i = new Intent(this, NotificationService.class);
        i.putExtra("tittle", title);
        i.putExtra("msg", text);
        i.setAction(NotificationConstants.ACTION_SHOW);
        // Each notification gets its own id and PendingIntent request code starting at 112. With
        // FLAG_UPDATE_CURRENT, a shared code would overwrite the tittle and msg extras of earlier
        // notifications, so tapping an older one would show the newest message.
        int id = 112 + notifyCount++;
        PendingIntent pi = PendingIntent.getService(this, id, i, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(title).setContentText(text).setTicker(msg).setWhen(System.currentTimeMillis())
                .setSmallIcon(android.R.drawable.ic_dialog_email).setContentIntent(pi);

        Notification notification = builder.build();
        // FLAG_AUTO_CANCEL表明当通知被用户点击时，通知将被清除
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        notificationManager.notify(id, notification);
    }

    private void fetchMessages() {
        try {
            JSONObject jb = new JSONObject();
            jb.put("login_account", loginAccount);
            jb.put("session_id", sessionId);
            jb.put("sdk_version", "1.9");
            DebugLog.verbose("jb fields = " + jb.length());
            DebugLog.verbose("ServiceAction.REQ_URL = " + NotificationConstants.NOTIFY_URL);
            // The body is a JSON object with login_account, session_id and sdk_version. Any
            // network or JSON failure is caught below, so a failed poll only skips this round.
            String result = NetworkUtil.post(getApplicationContext(), NotificationConstants.NOTIFY_URL, jb.toString());
            DebugLog.verbose("NotificationService result = " + result);
            List<NotificationMessage> msgs = parseMessages(result);

            DebugLog.d("msg size = " + (msgs == null ? 0 : msgs.size()));
            if (msgs != null) {
                for (int i = 0; i < msgs.size(); i++) {
                    showNotification("温馨提示", msgs.get(i).getTitle(), msgs.get(i).getMessage());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty reply or an exception, an empty list when result is not 1, and
     * otherwise one entry per element of messages. A missing messages array leaves ja null, the
     * loop throws, and that also yields null.
     */
    private List<NotificationMessage> parseMessages(String result) {
        List<NotificationMessage> list = null;
        if (StringUtil.isEmpty(result)) {
            return list;
        }
        try {
            list = new ArrayList<NotificationService.NotificationMessage>();
            JSONObject jb = new JSONObject(result);
            int resultCode = jb.optInt("result");
            String message = jb.optString("message");
            if (resultCode == 1) {
                JSONArray ja = jb.optJSONArray("messages");
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject json = ja.getJSONObject(i);
                    NotificationMessage msg = new NotificationMessage();
                    msg.setMessage(json.optString("message"));
                    msg.setTitle(json.optString("title"));
                    list.add(msg);
                }
            }
        } catch (Exception e) {
            list = null;
        }

        return list;
    }

    /**
     * Holder for one parsed message's title and text, filled by parseMessages and read by
     * fetchMessages.
     */
    public class NotificationMessage {

        private String title;
        private String message;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
