/*
 * Delegates to SignUtil.hash, so its digests match the SDK's other lower-case MD5 hex strings.
 */
package com.veldezo.zendanix.sdk.strongupdate.check;

import com.veldezo.zendanix.sdk.security.SignUtil;

/**
 * The request key of the account store: the MD5 of the device's ids.
 */
public class DigestUtil {

    public static String digest(String text) {
        return SignUtil.hash(text);
    }
}
