package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import mobi.zendanix.sdk.util.MetricUtil;

/**
 * dp to px, handed on to MetricUtil.
 */
public class DisplayUtil {

    public static int getDip(Context context, float dp) {
        return MetricUtil.getDip(context, dp);
    }
}
