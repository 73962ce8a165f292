package com.veldezo.zendanix.sdk.util;

import mobi.zendanix.sdk.util.MetricUtil;

/**
 * Another name of MetricUtil: getDip is dp to px.
 */
public class DisplayUtil extends MetricUtil {
}
