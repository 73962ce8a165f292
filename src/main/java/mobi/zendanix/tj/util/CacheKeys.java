package mobi.zendanix.tj.util;

/**
 * 缓存key
 *
 */
public class CacheKeys {
	
	/** 设备ID SDK缓存的key */
	public static final String cacheDeviceKey = "cache_device_key";
}
