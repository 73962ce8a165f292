package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import mobi.zendanix.tj.util.PrefsHelper;

/**
 * The SDK's preferences: the statistics module's PrefsHelper. getPreferences is getInstance.
 */
public class PreferenceStore {

    public static PrefsHelper getInstance(Context context) {
        return PrefsHelper.getInstance(context);
    }

    public static PrefsHelper getPreferences(Context context) {
        return getInstance(context);
    }
}
