/*
 * Shows HelpView full screen in the SDK's orientation; the static instance follows the same rule
 * as in PersonCenterActivity: set on create, and cleared on destroy only if it is still this
 * activity.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.view.HelpView;

/**
 * The help page ("type_tag" 7, the only page the float menu opens here); its "<返回" shows when
 * the boolean extra "visible" is true. instance lets TitleBarLayout's close end it.
 */
public class UserActivity extends BaseActivity {

    public static UserActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Sensor orientation, held to the axis the SDK is set to.
        setRequestedOrientation(GameSdk.getInstance(this).isLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Defaults to true, so without the extra the back link shows.
        setContentView(new HelpView(this, getIntent().getBooleanExtra("visible", true)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer instance has taken the field.
        if (instance == this) {
            instance = null;
        }
    }
}
