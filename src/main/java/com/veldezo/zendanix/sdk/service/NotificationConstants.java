/*
 * Intent actions that choose what NotificationService does in onStartCommand, plus the endpoint it
 * posts to when polling for messages.
 */
package com.veldezo.zendanix.sdk.service;

public class NotificationConstants {

    public static final String ACTION_START = "com.meng.notification.start";
    public static final String ACTION_STOP = "com.meng.notification.stop";
    public static final String ACTION_EXECUTE = "com.meng.notification.excute";
    public static final String ACTION_ALTER = "com.meng.notification.alter";
    public static final String ACTION_SHOW = "com.meng.notification.show";

    public static final String NOTIFY_URL = "https://www.notify-host.example/api/v1/notify_message";

}
