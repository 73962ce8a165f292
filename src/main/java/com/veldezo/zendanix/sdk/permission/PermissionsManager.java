/*
 * Runs runtime permission requests through shared static state and reports the outcome to one
 * listener. requestPermissions stores the activity and the permission list, then asks the system.
 * The host activity must forward onRequestPermissionsResult and onActivityResult here. When
 * everything is granted, the listener gets the grant results and the activity is finished;
 * otherwise a PermissionDialog is shown with the same listener. When that dialog's request code
 * returns through onActivityResult, reportGrantResults checks each stored permission again,
 * reports, and finishes. setPermissionListener and requestPermissions must run before either
 * callback arrives.
 */
package com.veldezo.zendanix.sdk.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

public class PermissionsManager {

    /**
     * Set only by requestPermissions and used by every later callback to check permissions, show
     * the dialog and finish, so those callbacks depend on it having run first.
     */
    private static Activity activity;
    private static PermissionCallback permissionListener;
    public static String[] requestedPermissions;


    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity, String[] permissions) {

        requestedPermissions = permissions;
        PermissionsManager.activity = activity;
        ActivityCompat.requestPermissions(PermissionsManager.activity, permissions, PermissionDialog.REQUEST_CODE);
    }

    public static void setPermissionListener(PermissionCallback listener) {
        permissionListener = listener;
    }

    /**
     * Returns false at the first permission not granted and true otherwise. Below Android M the
     * loop is skipped and the result is always true, and an empty array also gives true.
     */
    public static boolean checkPermissions(String permissions[], Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) { //只要检查到有一个权限没有的话
                    Log.d("abc", "检测是否有权限的返回值false");
                    return false;
                }
            }
            Log.d("abc", "检测是否有权限的返回值true");
        }
        return true;
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PermissionDialog.REQUEST_CODE) {
            // Checks the live permission state again instead of reading grantResults, so a single
            // denial sends control to the dialog rather than the listener.
            if (checkPermissions(permissions, activity)) {
                permissionListener.onResult(grantResults);
                activity.finish();
            } else {
                showPermissionDialog(grantResults);
            }
        }

    }


    public static void showPermissionDialog(int[] grantResults) {
        PermissionDialog dialog = new PermissionDialog(activity, permissionListener, grantResults); //手机调起权限弹窗
        dialog.show();
    }


    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("abc", "PermissionsManager onActivityResult()");

        if (requestCode == PermissionDialog.REQUEST_CODE) {
            reportGrantResults();
        }
    }


    public static void reportGrantResults() {
        Log.d("abc", "requestPermissions===" + requestedPermissions);

        // A new int array starts all zero and PERMISSION_GRANTED is 0, so only refused entries are
        // written; for example, two permissions with only the second refused give {0, -1}.
        int[] grantResults = new int[requestedPermissions.length];

        for (int i = 0; i < requestedPermissions.length; i++) {
            if (ActivityCompat.checkSelfPermission(activity, requestedPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                grantResults[i] = PackageManager.PERMISSION_DENIED;  //表示没有拿到权限
            }
        }

        if (permissionListener != null) {
            permissionListener.onResult(grantResults);
        }
        activity.finish();
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        if (!TextUtils.isEmpty(permission) && ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
