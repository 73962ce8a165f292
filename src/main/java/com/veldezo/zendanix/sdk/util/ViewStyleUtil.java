/*
 * Builds a background from three drawables that changes as the view is pressed or focused.
 */
package com.veldezo.zendanix.sdk.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class ViewStyleUtil {

    /**
     * Gives the view a background that follows its state: pressed, focused, else normal.
     */
    public static void setStateImage(View view, Drawable normal, Drawable pressed, Drawable focused) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(new int[] {android.R.attr.state_focused}, focused);
        // Added last because the list uses the first state set that matches, and the empty set
        // matches every state; added earlier it would hide pressed and focused.
        states.addState(new int[] {}, normal);
        view.setBackgroundDrawable(states);
    }
}
