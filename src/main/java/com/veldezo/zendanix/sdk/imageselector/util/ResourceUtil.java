/*
 * Resolves a drawable's numeric id from its name at run time, so code can find resources without R
 * constants.
 */
package com.veldezo.zendanix.sdk.imageselector.util;

import android.content.Context;

/**
 * Looks up the host app's resources by name.
 */
public class ResourceUtil {

    /** The id of res/drawable/name in the app's package, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
