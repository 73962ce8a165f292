/*
 * Maps each LoadingType to the Chinese progress text shown while initializing, logging in,
 * registering or paying.
 */
package com.veldezo.zendanix.sdk.loading;

import java.util.HashMap;
import java.util.Map;

public class LoadingMessages {

	private static Map<LoadingType, String> messages = new HashMap<LoadingType, String>();
	
	/**
	 * Returns null for any LoadingType that the static block does not map.
	 */
	public static String getMessage(LoadingType t) {		
		return messages.get(t);
	}
	
	static {
		messages.put(LoadingType.initialize, "初始化中……");
		messages.put(LoadingType.login, "正在登录……");
		messages.put(LoadingType.register, "正在注册……");
		messages.put(LoadingType.pay, "支付中……");
	}
}
