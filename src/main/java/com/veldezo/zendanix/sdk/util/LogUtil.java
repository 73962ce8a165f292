package com.veldezo.zendanix.sdk.util;

/**
 * The statistics module's logger under the name the SDK uses: enabled and logException are
 * DebugLog's own.
 */
public class LogUtil extends mobi.zendanix.tj.util.DebugLog {
}
