/*
 * Receives the stored grant results that PermissionDialog hands back when the user cancels.
 */
package com.veldezo.zendanix.sdk.permission;

public interface PermissionCallback {
    public void onResult(int[] grantResult);
}
