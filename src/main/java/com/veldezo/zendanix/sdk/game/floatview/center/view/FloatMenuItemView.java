/*
 * Row view for a single menu entry: a 17×17 icon followed by a small grey label, laid out
 * horizontally and vertically centred. Only the three-argument constructor builds anything. It
 * must store icon and itemName before calling init, because init reads both. The one-argument form
 * leaves the row empty, with textView null. getTextView exposes the label so callers can change it
 * after construction.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DisplayUtil;

public class FloatMenuItemView extends LinearLayout{
	
	private Drawable icon;
	private String itemName;
	private TextView textView;
	
	public FloatMenuItemView(Context context) {
		super(context);
	}
	
	public FloatMenuItemView(Context context, Drawable icon, String itemName) {
		super(context);
		this.icon = icon;
		this.itemName = itemName;
		init(context);
	}
	
	public String getItemName() {
		return itemName;
	}

	public TextView getTextView() {
		return textView;
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// create icon
		ImageView iconView = new ImageView(context);
		LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 17),
				DisplayUtil.getDip(getContext(), 17));
		iconView.setImageDrawable(icon);
		addView(iconView, iconViewParams);

		// create itemName
		textView = new TextView(context);
		LinearLayout.LayoutParams itemNameViewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// A left margin of 10 separates the label from the icon; the label fills the remaining
		// width.
		itemNameViewParams.setMargins(DisplayUtil.getDip(getContext(), 10), 0, 0, 0);
		textView.setText(itemName);
		textView.setTextSize(10);
		textView.setTextColor(0xff999999);
		addView(textView, itemNameViewParams);
	}
}
