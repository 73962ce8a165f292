/*
 * Read by FloatViewManager on each icon tap to pick what the tap does.
 */
package com.veldezo.zendanix.sdk.game.floatview;

/**
 * ICON: one icon, a tap goes to the float centre. MENU: an icon that opens a strip of items.
 */
public enum FloatStyle {
    ICON, MENU
}
