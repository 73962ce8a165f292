package com.veldezo.zendanix.sdk.util;

/**
 * Another name of DisplayUtil.
 */
public class DensityUtil extends DisplayUtil {
}
