/*
 * Each public method builds an Intent for one page of the companion app and hands it to start.
 * start pins the Intent to that app's package and checks that it resolves before launching; when
 * nothing resolves, it shows a MessageDialog instead.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.dialog.MessageDialog;

/**
 * Opens pages of the companion app (SdkConstants.PACKAGE_NAME) by its SKIP_FOR_* actions; when
 * the app is missing, MessageDialog offers its download.
 */
public class PaymentActions {

    /** type 1: the game page with id; 2: the gift page with id. */
    public static void showDetail(Context context, int id, int type) {
        // Any type other than 2 opens the game page.
        Intent intent = new Intent(type == 2 ? SdkConstants.SKIP_FOR_GIFT_INFO
                : SdkConstants.SKIP_FOR_GAME_INFO);
        intent.putExtra("id", id);
        start(context, intent);
    }

    public static void showPage(Context context, String link) {
        Intent intent = new Intent(SdkConstants.SKIP_FOR_URL);
        intent.putExtra("url", link);
        start(context, intent);
    }

    public static void showHome(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(SdkConstants.PACKAGE_NAME);
        // With no launch intent, a bare ACTION_MAIN is passed on, so start still decides between
        // launching and showing the dialog.
        start(context, intent == null ? new Intent(Intent.ACTION_MAIN) : intent);
    }

    public static void showGiftCenter(Context context) {
        start(context, new Intent(SdkConstants.SKIP_FOR_MAIN_GIFT));
    }

    public static void showFreeExchange(Context context) {
        start(context, new Intent(SdkConstants.SKIP_FOR_SCORE_STORE));
    }


    private static void start(Context context, Intent intent) {
        intent.setPackage(SdkConstants.PACKAGE_NAME);
        // NEW_TASK lets a context that is not an Activity start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking first avoids the ActivityNotFoundException that startActivity throws when no
        // activity matches.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            new MessageDialog(context).show();
        } else {
            context.startActivity(intent);
        }
    }
}
