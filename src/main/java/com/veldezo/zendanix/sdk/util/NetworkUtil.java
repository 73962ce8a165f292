/*
 * Hands the context to the statistics module's collector and returns its DeviceInfo unchanged, so
 * both modules read network state the same way.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import mobi.zendanix.tj.util.DeviceInfo;
import mobi.zendanix.tj.util.DeviceInfoCollector;

/**
 * The device's network state, read by the statistics module's collector: getNetworkType() is 0
 * when the active network is not connected, 1 on WiFi.
 */
public class NetworkUtil {

    public static DeviceInfo getNetworkState(Context context) {
        return DeviceInfoCollector.collectDeviceInfo(context);
    }
}
