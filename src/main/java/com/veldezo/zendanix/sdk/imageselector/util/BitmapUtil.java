/*
 * Decodes a drawable resource of the context's package into a full-size Bitmap with default
 * options.
 */
package com.veldezo.zendanix.sdk.imageselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
