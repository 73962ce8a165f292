/*
 * A single callback that receives the tapped float menu item's key as a string.
 */
package com.veldezo.zendanix.sdk.game.floatview.listener;

/**
 * Told when an item of the float menu (MENU style) is tapped, with the item's key.
 */
public interface OnMenuItemClickListener {

    void onItemClick(String item);
}
