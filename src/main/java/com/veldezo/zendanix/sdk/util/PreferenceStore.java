/*
 * Returns whatever PrefsHelper.getInstance gives for the context, so SDK code and the statistics
 * module share one preferences helper.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import mobi.zendanix.tj.util.PrefsHelper;

/**
 * The SDK's preferences: the statistics module's PrefsHelper.
 */
public class PreferenceStore {

    public static PrefsHelper getInstance(Context context) {
        return PrefsHelper.getInstance(context);
    }

}
