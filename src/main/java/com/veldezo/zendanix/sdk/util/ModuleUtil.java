/*
 * Tells whether an optional module is in this build by trying to load its entry class by name, so
 * no registry is needed.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

/**
 * Which modules this build of the SDK leaves out: "1" login, "2" pay, "3" float. A module is
 * left out when its entry class is not in the package.
 */
public class ModuleUtil {

    private static final String[] MODULE_CLASSES = {
            "com.veldezo.zendanix.sdk.game.login.LoginManager",
            "com.veldezo.zendanix.sdk.game.payment.PaymentManager",
            "com.veldezo.zendanix.sdk.game.floatview.FloatViewManager"};

    public static boolean isModuleExcluded(Context context, String moduleId) {
        try {
            // The id picks a class by position, so "2" loads PaymentManager; an id that is not "1"
            // to "3" throws here instead of returning.
            Class.forName(MODULE_CLASSES[Integer.parseInt(moduleId) - 1]);
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        }
    }
}
