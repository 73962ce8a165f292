package mobi.zendanix.tj.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 系统偏好设置类
 */
public class PrefsHelper {
	public static final String PREFS_NAME = "ZendaNix";
	private SharedPreferences prefs;

	private PrefsHelper(Context context) {
		this.prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * 通过上下文获取偏好对象
	 * @param context 上下文
	 * @return PrefsHelper
	 */
	public static PrefsHelper getInstance(Context context) {
		// Each call builds a new wrapper over the same "ZendaNix" preferences file.
		return new PrefsHelper(context);
	}

    /**
     * 根据key判断偏好设置中某个参数是否存在
     * @param key
     * @return true  存在
     *           false 不存在
     */
	public boolean contains(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		return prefs.contains(key);
	}

    /**
     * 根据key和value设置偏好设置对象的参数
     * @param key key
     * @param value value
     */
	public void putString(String key, String value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}

		// Null or empty values are dropped, so a stored string cannot be overwritten with ""
		// through this method.
		if (TextUtils.isEmpty(value)) {
			return;
		}

		// commit() writes synchronously, so the caller waits on disk. The other put methods do the
		// same.
		prefs.edit().putString(key, value).commit();
	}

    /**
     * 根据key给出偏好设置对象的参数
     * @param key
     * @param defaultValues 默认值集合   只处理第一个值
     * @return key为空时返回null
     */
	public String getString(String key, String... defaultValues) {
		// An empty key gives null, not the default.
		if (TextUtils.isEmpty(key)) {
			return null;
		}

		String defaultValue = "";
		// Only the first default is used. If none is given, the default is "".
		if (defaultValues.length >= 1) {
			defaultValue = defaultValues[0];
		}
		return prefs.getString(key, defaultValue);
	}

    /**
     * 根据key和value设置偏好设置对象的参数(Int类型)
     * @param key key
     * @param value value
     */
	public void putInt(String key, int value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}

		prefs.edit().putInt(key, value).commit();
	}

    /**
     * 根据key给出偏好设置对象的参数（Int类型）
     * @param key	key
     * @param defaultValue	默认值
     * @return key为空时返回-1
     */
	public int getInt(String key, int defaultValue) {
		if (TextUtils.isEmpty(key)) {
			// An empty key gives -1 whatever default is passed. getLong does the same, and
			// getBoolean returns false.
			return -1;
		}

		return prefs.getInt(key, defaultValue);
	}

    /**
     * 根据key和value设置偏好设置对象的参数(Boolean类型)
     * @param key key
     * @param value value
     */
	public void putBoolean(String key, boolean value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}

		prefs.edit().putBoolean(key, value).commit();
	}

    /**
     * 根据key给出偏好设置对象的参数（Boolean类型）
     * @param key	key
     * @param defaultValue	默认值
     * @return	key为空时返回false
     */
	public boolean getBoolean(String key, boolean defaultValue) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		return prefs.getBoolean(key, defaultValue);
	}

    /**
     * 根据key和value设置偏好设置对象的参数(Long类型)
     * @param key key
     * @param value value
     */
	public void putLong(String key, long value) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		prefs.edit().putLong(key, value).commit();
	}

    /**
     * 根据key给出偏好设置对象的参数（Long类型）
     * @param key	key
     * @param defaultValue	默认值
     * @return	key为空时返回-1
     */
	public long getLong(String key, long defaultValue) {
		if (TextUtils.isEmpty(key)) {
			return -1;
		}

		return prefs.getLong(key, defaultValue);
	}
}
