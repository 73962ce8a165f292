/*
 * Keeps one lazily built SmCacheManager shared by the whole process, and reads, writes and clears
 * string values through it.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.text.TextUtils;

import com.sm.multiplecache.storage.SmCacheManager;

public class StringCacheUtil {

    /**
     * Volatile so the double-checked lock in getCacheManager hands other threads a fully built
     * instance.
     */
    private static volatile SmCacheManager cacheManager;

    private static SmCacheManager getCacheManager(Context context){
        if(cacheManager == null){
            synchronized (SmCacheManager.class){
                if(cacheManager == null){
                    // The application context keeps the shared manager from holding on to an
                    // Activity.
                    cacheManager = new SmCacheManager.Builder(context.getApplicationContext()).enableShare(true).build();
                }
            }
        }
        return cacheManager;
    }

    public static String getString(Context context, String key){
        String value = (String) getCacheManager(context).get(key);
        // A null or empty stored value comes back as an empty string, so callers never get null.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static void putString(Context context, String key, String data){
        getCacheManager(context).put(key, data);
    }

    public static void clear(Context context){
        getCacheManager(context).clear();
    }
}
