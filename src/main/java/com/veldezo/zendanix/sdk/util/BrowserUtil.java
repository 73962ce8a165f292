/*
 * Opens web content either inside the SDK's WebActivity, passing title, url and post data as
 * extras, or in an outside app through ACTION_VIEW.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.veldezo.zendanix.sdk.game.activity.WebActivity;

public class BrowserUtil {

    /**
     * Opens the page in the SDK's WebActivity; postData, when not null, is posted to the url.
     */
    public static void openWebPage(Context context, String title, String url, String postData) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        intent.putExtra("POSTDATA", postData);
        // No new-task flag is added here, so the context should be an Activity.
        context.startActivity(intent);
    }

    /**
     * Opens the url in the device's browser; false when no app can open it.
     */
    public static boolean openBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The new-task flag lets any Context start the browser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
