/*
 * Converts dp to whole screen pixels by multiplying by the display density and rounding, so 10 dp
 * at density 1.5 gives 15.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * dp to px, rounded.
     */
    public static int getDip(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
