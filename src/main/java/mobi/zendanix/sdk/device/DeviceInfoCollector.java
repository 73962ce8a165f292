package mobi.zendanix.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * The class reads hardware identifiers, so the lint warning for them is suppressed once for the
 * whole class.
 */
@SuppressLint("HardwareIds")
public class DeviceInfoCollector {

    /**
     * Copies MAC, SSID and BSSID from the current Wi-Fi connection into deviceInfo. Returns the
     * MAC, or null when there is no connection info. The caller feeds that value into the device
     * id.
     */
    private static String readWifiInfo(DeviceInfo deviceInfo, WifiManager manager) {
        String mac = null;
        WifiInfo wifiInfo = manager.getConnectionInfo();
        if (wifiInfo != null) {
            mac = wifiInfo.getMacAddress();
            deviceInfo.setMac(mac);
            deviceInfo.setWifiSsid(wifiInfo.getSSID());
            deviceInfo.setWifiBssid(wifiInfo.getBSSID());
        }
        return mac;
    }

    /**
     * Builds a DeviceInfo from the platform services and returns null only for a null context.
     * Each service is read in its own try block, so a failure in one still leaves the other fields
     * filled.
     */
    public static DeviceInfo collectDeviceInfo(Context context) {
        if (context == null) {
            return null;
        }

        DeviceInfo deviceInfo = new DeviceInfo();

        // These start empty so the device id can still be hashed when a service is missing. If a
        // later call returns null, string concatenation writes the text "null" in its place.
        String mac = "";
        String imei = "";
        String imsi = "";

        deviceInfo.setPlatform(1);
        deviceInfo.setAndroidId(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));

        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(
                    Context.WIFI_SERVICE);
            if (wifiManager != null) {
                if (wifiManager.isWifiEnabled()) {
                    mac = readWifiInfo(deviceInfo, wifiManager);
                } else {
                    // Wi-Fi is switched on only for the read and then switched back off, also when
                    // the read throws. This way the radio ends in the state it started in. The radio
                    // comes up asynchronously, so the read may find no connection yet.
                    wifiManager.setWifiEnabled(true);
                    try {
                        mac = readWifiInfo(deviceInfo, wifiManager);
                    } finally {
                        wifiManager.setWifiEnabled(false);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }


        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);

            if (telephonyManager != null) {
                // A refused read leaves imei and imsi empty; the network type is still read.
                try {
                    imei = telephonyManager.getDeviceId();
                    deviceInfo.setImei(imei);

                    imsi = telephonyManager.getSubscriberId();
                    deviceInfo.setImsi(imsi);
                } catch (SecurityException e) {
                    Logger.e(e);
                }

                // Mobile codes are 2 for the listed 2G types and unknown, 3 for the listed 3G
                // types, and 5 for anything else. The proxy and Wi-Fi steps below may overwrite
                // this value.
                switch (telephonyManager.getNetworkType()) {
                    // 2G
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        deviceInfo.setNetworkType(2);
                        break;
                    // 3G
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        deviceInfo.setNetworkType(3);
                        break;
                    default:
                        deviceInfo.setNetworkType(5);
                        break;
                }

                // a proxy overrides the mobile network type
                if (Proxy.getDefaultHost() != null) {
                    deviceInfo.setNetworkType(4);
                }

            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        // This runs after the telephony block, so an active Wi-Fi connection sets 1 over any
        // mobile or proxy code. The precedence is Wi-Fi 1, then proxy 4, then the mobile code.
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info != null &&
                        info.getType() == ConnectivityManager.TYPE_WIFI) {
                    deviceInfo.setNetworkType(1);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setOsVersion(Build.VERSION.SDK_INT);

        try {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                Point point = new Point();
                // getSize reports the area available to the app, which can be smaller than the
                // physical panel.
                display.getSize(point);

                deviceInfo.setScreenWidth(point.x);
                deviceInfo.setScreenHeight(point.y);
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        // The device id is the lowercase MD5 of mac, imei and imsi joined in that order, e.g. "a"
        // + "b" + "c" hashes "abc". It is empty if Hash.MD5 returns null.
        String md5 = Hash.MD5(mac + imei + imsi);
        String deviceId = md5 != null ? md5.toLowerCase() : "";
        deviceInfo.setDeviceId(deviceId);
        deviceInfo.setFingerPrint(getFingerPrint());

        return deviceInfo;
    }

    /**
     * Wi-Fi is checked first and wins if connected; otherwise the mobile state decides. Returns
     * false when the manager or both network infos are missing.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                    return true;
                }
            }

            networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null) {
                return NetworkInfo.State.CONNECTED == networkInfo.getState();
            }

        }
        return false;

    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // state stays null when Wi-Fi info is missing. CONNECTED is on the left of the comparison,
        // so the result is simply false.
        NetworkInfo.State state = null;
        if (manager != null) {
            NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                state = networkInfo.getState();
            }
        }

        return NetworkInfo.State.CONNECTED == state;
    }

    /**
     * A null or empty name returns false before the package list is queried. Otherwise this is a
     * linear scan that skips null entries.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }

        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);

        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo == null) {
                continue;
            }

            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the lowercase MD5 of /proc/cpuinfo followed by /proc/devices. readLine strips line
     * breaks, so lines are joined directly. The result is "" on IOException and null if Hash.MD5
     * returns null.
     */
    private static String getFingerPrint() {
        String fingerPrint = "";

        BufferedReader cpuInfoReader = null;
        BufferedReader devicesReader = null;

        Process process = null;

        try {
            StringBuilder builder = new StringBuilder(1024);
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");//输出系统cpuinfo的信息

            cpuInfoReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            while ((line = cpuInfoReader.readLine()) != null) {
                builder.append(line);
            }

            // The second command's output is appended to the same builder, so the hash covers both
            // files in this order.
            process.destroy();
            process = Runtime.getRuntime().exec("cat /proc/devices");//输出当前主设备列表

            devicesReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            while ((line = devicesReader.readLine()) != null) {
                builder.append(line);
            }

            fingerPrint = Hash.MD5(builder.toString());
            if (fingerPrint != null) {
                fingerPrint = fingerPrint.toLowerCase();
            }

        } catch (IOException e) {
            Logger.e(e);
            e.printStackTrace();
        } finally {
            if (cpuInfoReader != null) {
                try {
                    cpuInfoReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (devicesReader != null) {
                try {
                    devicesReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return fingerPrint;
    }
}
