/*
 * Hosts the runtime permission request: it shows an empty full-size layout, reads the
 * "permissions" extra set by PermissionRationaleDialog and hands it to
 * PermissionsManager.requestPermissions with itself as the activity. Both result callbacks are
 * filtered on PermissionDialog.REQUEST_CODE before being passed on to PermissionsManager.
 */
package com.veldezo.zendanix.sdk.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

public class RequestPermissionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("abc", "RequestPermissionActivity  onCreate()");
        // An empty layout is set as content; the activity draws nothing of its own.
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        setContentView(linearLayout);
        // getStringArrayExtra returns null when the extra is missing, and the value is passed on
        // without a check.
        String[] permissions = getIntent().getStringArrayExtra("permissions");
        PermissionsManager.requestPermissions(this, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("abc", "RequestPermissionActivity  onActivityResult()");
        // PermissionDialog opens the settings screen with REQUEST_CODE. Other codes are ignored.
        if (requestCode == PermissionDialog.REQUEST_CODE) {
            PermissionsManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results under any other request code are dropped.
        if (requestCode == PermissionDialog.REQUEST_CODE) {
            PermissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
