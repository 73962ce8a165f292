/*
 * Reads a whole asset file into a UTF-8 string, using NetworkRequestTask.readStream for the bytes.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.network.NetworkRequestTask;

import java.io.IOException;

public class AssetUtil {

    /**
     * The text (UTF-8) of an asset of the app, or "" when it cannot be read.
     */
    public static String readAsset(Context context, String name) {
        try {
            return new String(NetworkRequestTask.readStream(context.getAssets().open(name)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // An asset that cannot be opened and an empty one both give "".
            return "";
        }
    }
}
