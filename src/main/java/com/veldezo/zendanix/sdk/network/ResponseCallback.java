/*
 * Lets a request report back to its caller with either the parsed value or an error code and
 * message.
 */
package com.veldezo.zendanix.sdk.network;

/**
 * 网络请求结果回调. The tasks call it on the UI thread: onSuccess with the parsed reply, or
 * onFailure with the code and message they set (301 no params, 302 offline or error, 0 otherwise).
 */
public interface ResponseCallback<T> {

    void onSuccess(T result);

    void onFailure(int code, String message);
}
