package com.veldezo.zendanix.sdk.imageselector.util;

import com.veldezo.zendanix.sdk.util.DisplayUtil;

/**
 * Another name of DisplayUtil.
 */
public class DimenUtil extends DisplayUtil {
}
