/*
 * Reads typed values from the app's manifest meta-data. Both getters go through get, which returns
 * null for a missing key, a missing bundle or any lookup failure, so in each of those cases the
 * caller gets its default.
 */
package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest. A value that looks like a number comes in
 * as a number, so both getters take either kind.
 */
public class MetaDataUtil {

    public static int getInt(Context context, String key, int defaultValue) {
        Object value = get(context, key);
        if (value instanceof Number) {
            // Fractional values are cut toward zero: a float meta-data value of 2.9 gives 2.
            return ((Number) value).intValue();
        }
        try {
            // A string such as " 12 " is trimmed and parsed to 12. A missing key arrives as null,
            // becomes the text "null", fails to parse and yields defaultValue.
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        Object value = get(context, key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    private static Object get(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (Exception e) {
            return null;
        }
    }
}
