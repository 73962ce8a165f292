/*
 * Thin wrappers over BrowserUtil.openBrowser; openUrl drops its boolean, so callers cannot tell
 * whether any app opened the page.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.game.SdkConstants;

public class ActivityHelper {

    public static void openUrl(Context context, String url) {
        BrowserUtil.openBrowser(context, url);
    }

    /**
     * Opens the mobile site, where the companion app is downloaded.
     */
    public static void openDownload(Context context) {
        openUrl(context, SdkConstants.BASE_URL_M);
    }
}
