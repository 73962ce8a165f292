/*
 * Holds stateless checks on user input (phone, real name, account name, ID card number) and builds
 * the form bodies sent to servers. encodeParams is the base of the bodies. sign copies the
 * parameters into a TreeMap before encoding them, so the hash is taken over a fixed key order.
 * encode wraps one prebuilt string as a single field. All encoding passes through urlEncode, which
 * turns a null into an empty value.
 */
package com.veldezo.zendanix.sdk.util;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.security.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import mobi.zendanix.tj.util.DeviceInfoCollector;

/**
 * Input rules and request bodies.
 */
public class StringUtil {

    /** Weights of the first 17 digits of an 18-digit ID card number (GB 11643). */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** Check character for each weighted sum modulo 11. */
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * A mainland mobile number: 11 digits, 1 then 3-9.
     */
    public static boolean isPhoneNumber(String phone) {
        // matches must cover the whole string, so "13812345678" passes while a leading "+86" or a
        // trailing space fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A real name: 2 to 20 Chinese characters; a minority name may join its parts with "·".
     */
    public static boolean isValidName(String name) {
        // The length bounds count the "·" separators too; the pattern needs Chinese characters at
        // both ends, so a leading, trailing or doubled "·" fails.
        return name != null && name.length() >= 2 && name.length() <= 20
                && name.matches("[\u4e00-\u9fa5]+(\u00b7[\u4e00-\u9fa5]+)*");
    }

    /**
     * An account name must begin with a letter (a-z, A-Z).
     */
    public static boolean startsWithLetter(String account) {
        // Null and empty both return false here, before charAt could throw on an empty string.
        if (isEmpty(account)) {
            return false;
        }
        char first = account.charAt(0);
        return (first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z');
    }

    /**
     * Checks the ID card number in the field: 17 digits and a check character (digit or X) that
     * matches the weighted sum. Shows its own toast when the number is missing or wrong.
     */
    public static boolean checkIdCard(EditText edit) {
        String id = edit.getText().toString();
        String error = null;
        if (isEmpty(id)) {
            error = "请输入身份证号码";
        } else if (!id.matches("\\d{17}[\\dXx]")) {
            error = "请输入正确的18位身份证号码";
        } else {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each digit adds digit times its weight; for example a first digit 1 adds 7 and a
                // second digit 2 adds 2 * 9 = 18.
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            // sum % 11 indexes the check string: a remainder of 0 needs "1" and 2 needs "X";
            // upper-casing lets a typed x match.
            if (ID_CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
                error = "请输入正确的18位身份证号码";
            }
        }
        if (error != null) {
            Toast.makeText(edit.getContext(), error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The form body (application/x-www-form-urlencoded, UTF-8) of the parameters. A null value is
     * sent empty.
     */
    public static String encodeParams(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        // Pairs come out in the map's own iteration order, so a HashMap may give a different body
        // for the same params; sign sorts first for that reason.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // For example, a TreeMap {"a":"x y","b":null} gives "a=x+y&b=".
            body.append(urlEncode(entry.getKey())).append('=').append(urlEncode(entry.getValue()));
        }
        return body.toString();
    }

    /**
     * The form body of the parameters in key order, followed by "sign": the MD5 of that body
     * and SdkConstants.KEY_SECRET.
     */
    public static String sign(Map<String, String> params) {
        // The TreeMap orders keys by natural String order, so both sides hash the same text. The
        // secret goes only into the hashed input and never into the body that is sent.
        String body = encodeParams(new TreeMap<String, String>(params));
        return body + "&sign=" + SignUtil.hash(body + SdkConstants.KEY_SECRET);
    }

    /**
     * A form body carrying an already built parameter string as its one field "data".
     */
    public static String encode(String data) {
        // For example, {"k":1} becomes data=%7B%22k%22%3A1%7D.
        return "data=" + urlEncode(data);
    }

    public static String getMac() {
        return DeviceInfoCollector.getMac();
    }

    /**
     * Every body builder uses this, so a null becomes an empty value rather than the text "null".
     */
    private static String urlEncode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
