/*
 * Delegates to StringUtil.encode, which URL-encodes the JSON as UTF-8 after "data=".
 */
package com.veldezo.zendanix.sdk.util;

/**
 * Body of the account-store requests (rh_center): the JSON text as the form field "data".
 */
public class RequestEncoder {

    public static String encode(String json) {
        return StringUtil.encode(json);
    }
}
