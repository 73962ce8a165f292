/*
 * Removes the window title for every SDK activity that extends it.
 */
package com.veldezo.zendanix.sdk.game.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * The SDK's pages draw their own title bars, so they show no window title.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title must be turned off before any content is set, so this runs ahead of super and
        // of any subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
