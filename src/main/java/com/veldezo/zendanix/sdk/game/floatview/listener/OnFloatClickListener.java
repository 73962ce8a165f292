/*
 * A single no-argument callback for a tap on the float icon.
 */
package com.veldezo.zendanix.sdk.game.floatview.listener;

/**
 * Told when the float icon (ICON style) is tapped.
 */
public interface OnFloatClickListener {

    void onClick();
}
