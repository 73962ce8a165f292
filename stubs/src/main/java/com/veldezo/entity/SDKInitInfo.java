// Stand-in for the game framework's init parameters (com.veldezo.entity.SDKInitInfo).
package com.veldezo.entity;

import android.content.Context;
import com.veldezo.listener.SDKListener;

public class SDKInitInfo {

    private Context context;
    private boolean debug;
    private boolean islandspace;
    private SDKListener sdkListener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** Whether the game runs in landscape. */
    public boolean islandspace() {
        return islandspace;
    }

    public void setIslandspace(boolean islandspace) {
        this.islandspace = islandspace;
    }

    public SDKListener getSdkListener() {
        return sdkListener;
    }

    public void setSdkListener(SDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }
}
