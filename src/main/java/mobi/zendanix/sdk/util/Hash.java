/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes each byte as two upper-case hex digits.
 */
package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

public class Hash {

    /**
     * The MD5 of s as 32 upper-case hex digits; null for null.
     */
    public static String MD5(String s) {
        if (s == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // %02X pads each byte, so 0x0A gives "0A" and every non-null result is 32
                // characters long.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
