package com.veldezo.zendanix.sdk.util;

/**
 * Another name of StringUtil2.
 */
public class StringUtil extends StringUtil2 {
}
