/*
 * Provides one shared rectangular ShapeDrawable whose paint is set once, in the static
 * initializer, to draw a gray 5-pixel outline with no fill.
 */
package com.veldezo.zendanix.sdk.drawable;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

/**
 * 带边框的Drawable控件
 * 
 */
public class BorderDrawable {

	public static final ShapeDrawable borderDrawable = new ShapeDrawable(
			new RectShape());

	static {
		Paint paint = borderDrawable.getPaint();
		paint.setColor(Color.GRAY); 
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(5);
	}
}
