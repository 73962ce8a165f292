package mobi.zendanix.tj.util;

import android.util.Log;

/**
 * 
 * @description 动态控制的日志工具类
 */
public class DebugLog {
	/** 调试开关，默认关闭 */
	public static boolean enabled = false;

	public static final String TAG = "zendanix_debug_tj";

	/**
	 * 调试模式下输出日志
	 *
     * @param msg	日志信息
	 */
	public static void logDebug(String msg) {
		if (enabled) {
			// Appending "" turns a null message into "null", so Log.v never receives null.
			Log.v(TAG, msg + "");
		}
	}

    /**
     * 在调试模式关闭的情况下依旧打印相关信息
     * @param msg	日志信息
     */
	public static void logForce(String msg) {
		// Ignores enabled, so this output always appears.
		Log.v(TAG, msg + "");
	}

	/**
	 * 输出异常类型
	 *
     * @param e	异常
	 */
	public static void logException(Exception e) {
		if (enabled) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据一个参数判断是否输出信息
	 *
     * @param msg	日志信息
     * @param condition	控制开关
	 */
	public static void logConditional(String msg, boolean condition) {
		if (condition && enabled) {
			Log.v(TAG, msg + "");
		}
	}
}
