/*
 * Hosts AccountSafetyView under a title bar and feeds the results of the pages it opens back into
 * that view. The static instance is set on create, and on destroy it is cleared only if it still
 * points at this activity.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.activity.BaseActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.view.AccountSafetyView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.TitleBarLayout;

/**
 * The user centre of the blue and green themes: the account pages under a title bar titled by the
 * "intent_tittle" extra. instance lets TitleBarLayout's close end it from any page.
 */
public class PersonCenterActivity extends BaseActivity {

    public static PersonCenterActivity instance;

    private AccountSafetyView accountSafetyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The orientation follows the SDK's landscape setting, and the sensor may flip the screen
        // within that axis.
        setRequestedOrientation(GameSdk.getInstance(this).isLandscape()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // A missing extra gives a null title.
        TitleBarLayout page = new TitleBarLayout(this, getIntent().getStringExtra("intent_tittle"));
        accountSafetyView = new AccountSafetyView(this);
        page.getContentLayout().addView(accountSafetyView);
        setContentView(page);
    }

    /**
     * The account pages answer 1211 with the linked "account", 1212-1214 after a change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1211 result with OK sets the linked account from the "account" extra; any other OK
        // result rebuilds the rows; a cancelled result changes nothing.
        if (resultCode == RESULT_OK && requestCode == AccountSafetyView.CORRELATION_REQUEST_CODE) {
            accountSafetyView.setCorrelationAccount(data.getStringExtra("account"));
        } else if (resultCode == RESULT_OK) {
            accountSafetyView.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Another instance may have replaced the field since, so only this activity's own
        // reference is cleared.
        if (instance == this) {
            instance = null;
        }
    }
}
