/*
 * Reads once, at construction, the host package name, its installed version and the channel
 * meta-data values; the getters only return these fixed fields.
 */
package mobi.zendanix.sdk.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import mobi.zendanix.sdk.util.MetaDataUtil;

/**
 * The host app: its package and version, and its channel from the meta-data
 * ZENDANIX_CHANNEL_ID and ZENDANIX_CHANNEL_PARAM1..4 (null when absent).
 */
public class AppInfo {

    private String packageName;
    private String versionName;
    private int versionCode;
    private String channelId;
    private String channelParam1;
    private String channelParam2;
    private String channelParam3;
    private String channelParam4;

    public AppInfo(Context context) {
        packageName = context.getPackageName();
        // Any lookup failure leaves versionName null and versionCode 0, so CheckUpdateRequests
        // sends an empty version name and the text "0".
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            // not installed: no version
        }
        // Each key is read on its own, so a missing entry gives null for that getter alone.
        channelId = MetaDataUtil.getString(context, "ZENDANIX_CHANNEL_ID", null);
        channelParam1 = MetaDataUtil.getString(context, "ZENDANIX_CHANNEL_PARAM1", null);
        channelParam2 = MetaDataUtil.getString(context, "ZENDANIX_CHANNEL_PARAM2", null);
        channelParam3 = MetaDataUtil.getString(context, "ZENDANIX_CHANNEL_PARAM3", null);
        channelParam4 = MetaDataUtil.getString(context, "ZENDANIX_CHANNEL_PARAM4", null);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelParam1() {
        return channelParam1;
    }

    public String getChannelParam2() {
        return channelParam2;
    }

    public String getChannelParam3() {
        return channelParam3;
    }

    public String getChannelParam4() {
        return channelParam4;
    }
}
