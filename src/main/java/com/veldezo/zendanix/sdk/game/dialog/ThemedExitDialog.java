/*
 * Adds nothing to ExitDialog: the constructor hands the context and init info straight to it, so
 * both themes behave the same.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;

import com.veldezo.entity.SDKInitInfo;

/**
 * The exit dialog of the blue and green themes (AppConfig.themeType 1 and 2): the same dialog
 * as ExitDialog.
 */
public class ThemedExitDialog extends ExitDialog {

    public ThemedExitDialog(Context context, SDKInitInfo sdkInitInfo) {
        super(context, sdkInitInfo);
    }
}
