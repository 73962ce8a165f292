/*
 * A single no-argument hook that runs each time the float appears on an activity.
 */
package com.veldezo.zendanix.sdk.game.floatview.listener;

/**
 * Told each time the float is shown on an activity, so the red points can be asked for again.
 */
public interface OnRefreshListener {

    void refresh();
}
