/*
 * Puts Hash.MD5's result into lower case, so digests compare equal whatever case it returns.
 */
package com.veldezo.zendanix.sdk.security;

import mobi.zendanix.sdk.util.Hash;

public class SignUtil {

    /**
     * The MD5 of the text (UTF-8) as 32 lower-case hex digits.
     */
    public static String hash(String text) {
        return Hash.MD5(text).toLowerCase();
    }

}
