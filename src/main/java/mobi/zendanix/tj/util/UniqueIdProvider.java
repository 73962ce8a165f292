/*
 * Returns one id per device and keeps it in a static field after the first lookup. The lookup
 * tries the string cache first, then preferences under uniqueIdKey, then an encrypted file of that
 * name on external storage. Only if all three come up empty does it make a new hash of a random
 * UUID. The result is written back to the string cache only.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 生成UniqueId
 *
 */
public class UniqueIdProvider {
	private static final String uniqueIdPrefKey = "zendanix_tj_pref_unique_id";
	private static boolean verbose = true;

	private static String cachedUniqueId = null;
	/**
	 * The preferences key and the external file name are this hash of the fixed key string, not
	 * the string itself.
	 */
	public static final String uniqueIdKey = CryptoUtil.md5Hex(uniqueIdPrefKey);

	/**
	 * 获取统计系统唯一标识
	 * @param context 上下文
	 * @return String	返回唯一编码
	 */
	public static String getUniqueId(Context context) {
		// The check is repeated inside the lock so concurrent first callers run the lookup once.
		// An empty or null result is not kept, so the lookup repeats on the next call.
		if (TextUtils.isEmpty(cachedUniqueId)) {
			synchronized (UniqueIdProvider.class) {
				if (TextUtils.isEmpty(cachedUniqueId)) {
					cachedUniqueId = getDeviceID(context);
				}
			}
		}
		return cachedUniqueId;
	}

	private static String getDeviceID(Context context) {
		String uniqueID = null;
		try {
			uniqueID = StringCacheUtil.getString(context, CacheKeys.cacheDeviceKey);
			//判断缓存中是否能读取到
			if (TextUtils.isEmpty(uniqueID)) {
				boolean hasOldData = false;
				//判断偏好设置中是否存在，如果存在则使用
				uniqueID = PrefsHelper.getInstance(context).getString(UniqueIdProvider.uniqueIdKey, "");
				if(!TextUtils.isEmpty(uniqueID)) {
					hasOldData = true;
				}
				
                //判断存储卡中是否存在  如果存在则使用
                if(TextUtils.isEmpty(uniqueID)) {
                    uniqueID = LogFileManager.readFromSdCard(context,
                            UniqueIdProvider.uniqueIdKey);
                    if(!TextUtils.isEmpty(uniqueID)) {
                        hasOldData = true;
                    }
				}
               
                //都没有则生成一个新的
                if(!hasOldData) {
                    uniqueID = CryptoUtil.md5Hex(UUID.randomUUID().toString());
                    DebugLog.logConditional("new uniqueID:" + uniqueID, verbose);
                }
				
                //将结果写入缓存
			    StringCacheUtil.putString(context, CacheKeys.cacheDeviceKey, uniqueID);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable ex) {
		}
		return uniqueID;
	}
}
