/*
 * Derives a short lowercase hex key from a string's MD5 digest; null or empty input, or a missing
 * MD5 provider, yields null.
 */
package com.sm.multiplecache.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

    public static String md5Key(String stringContent) {

        String hashKey = null;

        if (!TextUtils.isEmpty(stringContent)) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(stringContent.getBytes());
                StringBuilder stringBuilder = new StringBuilder();

                for (byte b : digest) {
                    // Masking with 255 turns a signed byte into 0–255, e.g. byte -1 gives "ff" and
                    // byte 10 gives "a", padded to "0a".
                    String hexString = Integer.toHexString(b & 255);
                    if (hexString.length() == 1) {
                        hexString = "0" + hexString;
                    }
                    stringBuilder.append(hexString);
                }
                // Of the 32 hex digits, characters 8–23 are kept, the middle eight digest bytes.
                hashKey = stringBuilder.toString().substring(8, 24);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return hashKey;
    }
}
