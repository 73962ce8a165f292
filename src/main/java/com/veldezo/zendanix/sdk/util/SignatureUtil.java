/*
 * Reads the app's own signing certificates from the package manager and returns each one as hex
 * text from Signature.toCharsString.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureUtil {

    /**
     * The app's signing certificates as hex text; none when the package cannot be read.
     */
    public static String[] getSignatures(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // A null signatures array gives an empty result, so callers get the same empty array
            // as when the package cannot be found.
            String[] result = new String[signatures == null ? 0 : signatures.length];
            for (int i = 0; i < result.length; i++) {
                result[i] = signatures[i].toCharsString();
            }
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            return new String[0];
        }
    }
}
