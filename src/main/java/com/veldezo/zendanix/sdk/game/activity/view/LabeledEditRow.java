/*
 * Builds a single-line input row with an icon at the left edge, a transparent EditText over the
 * full width, and a thin grey rule along the bottom. The EditText is added after the icon label,
 * so it is drawn over it. Its left padding keeps typed text clear of the icon, and its transparent
 * background lets the icon show through. Callers read the input through getEditText().
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

public class LabeledEditRow extends RelativeLayout {
	private EditText editText;
	private int iconSize;
	private String resourceName;

	/**
	 * Builds no children, so getEditText() returns null for a row made this way.
	 */
	public LabeledEditRow(Context context) {
		super(context);
	}

	/**
	 * iconSize goes straight to setBounds without conversion, so it is a pixel size. init() needs
	 * both fields set first, which is why they are assigned before the call.
	 */
	public LabeledEditRow(Context context, String assetName, int iconSize) {
		super(context);
		this.resourceName = assetName;
		this.iconSize = iconSize;
		init(context);
	}

	private void init(Context context) {
		setGravity(Gravity.CENTER_VERTICAL);

		TextView loginAccountLabel = new TextView(context);
		RelativeLayout.LayoutParams loginAccountLabelParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		loginAccountLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		loginAccountLabel.setPadding(DisplayUtil.getDip(context, 8), 0, 0, 0);
		loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
		Drawable accountDrawable = ResourceLoader.loadDrawable(resourceName);
		// Bounds must be set by hand because setCompoundDrawables draws the drawable with the
		// bounds it already has.
		accountDrawable.setBounds(0, 0, iconSize, iconSize);
		loginAccountLabel.setCompoundDrawables(accountDrawable, null, null, null);
		addView(loginAccountLabel, loginAccountLabelParams);
		
		
		editText = new EditText(context);
		RelativeLayout.LayoutParams editTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		editTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		editTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		editText.setGravity(Gravity.CENTER_VERTICAL);
		editText.setPadding(DisplayUtil.getDip(context, 32), 0, 0, 0);

		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setSingleLine();
		addView(editText, editTextParams);

		TextView lineTextView = new TextView(context);
		RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(context, 1));
		lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lineTextViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The rule is added last and aligned to the parent bottom, so it is drawn over the bottom
		// edge of the full-height EditText.
		lineTextView.setBackgroundColor(0xffc1c1c1);
		addView(lineTextView, lineTextViewParams);
	}
	
	public EditText getEditText() {
		return editText;
	}

}
