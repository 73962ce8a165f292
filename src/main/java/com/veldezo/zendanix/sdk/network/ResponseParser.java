package com.veldezo.zendanix.sdk.network;

/**
 * 异步获取数据后，将请求的结果字符串解析成具体数据，并返回 实现该接口，可以将字符串转换为特定类型
 */
public interface ResponseParser<T> {

	/**
	 * @param response 下载的数据字符串
	 */
	public T parse(String response);
}
