package com.veldezo.zendanix.sdk.game.floatview.center;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.floatview.center.view.HelpView;

/**
 * Hosts the page the int extra "type_tag" names; 7 is the help page, whose "<返回" shows when the
 * boolean extra "visible" is true. instance lets TitleBarLayout's close end it.
 */
public class UserActivity extends Activity {

    private static final int HELP_TAG = 7;

    public static UserActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setRequestedOrientation(GameSdk.getInstance(this).isLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        if (getIntent().getIntExtra("type_tag", 0) == HELP_TAG) {
            setContentView(new HelpView(this, getIntent().getBooleanExtra("visible", true)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
