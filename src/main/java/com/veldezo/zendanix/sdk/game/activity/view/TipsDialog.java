/*
 * Shows a small modal card with a message and one action button, drawn over a dimmed layer that
 * absorbs taps. The message, button label and button handler come from the constructor and must be
 * set before init, which builds only the body. The close icon starts hidden, appears only after
 * showCloseView, and reports to the listener set through setFinishListener. When the five-argument
 * constructor passes true, the button and close icon get fixed content descriptions.
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.widget.BaseFloatView;

public class TipsDialog extends BaseFloatView {

	private FinishListener finishListener;
	private String buttonText;
	private ImageView closeView;
	private String tipsText;
	private View.OnClickListener buttonListener;
	/**
	 * Stays false unless the five-argument constructor sets it. The four-argument one leaves it
	 * unset.
	 */
	private boolean contentDescriptionEnabled;

	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public void showCloseView()
	{
		// Does nothing when buildBody never ran, as with the one-argument constructor, since
		// closeView is then null.
		if(closeView!=null)
		{
			closeView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds no views: init runs only in the other constructors.
	 */
	public TipsDialog(Context context) {
		super(context);
	}
	
	public TipsDialog(Context context,String tipsText,String buttonText,View.OnClickListener buttonListener,boolean contentDescriptionEnabled) {
		super(context);
		this.tipsText = tipsText;
		this.buttonText = buttonText; 
		this.buttonListener = buttonListener;
		this.contentDescriptionEnabled = contentDescriptionEnabled;
		init(context);
	}
	
	public TipsDialog(Context context,String tipsText,String buttonText,View.OnClickListener buttonListener) {
		super(context);
		this.tipsText = tipsText;
		this.buttonText = buttonText; 
		this.buttonListener = buttonListener;
		init(context);
	}

	@Override
	protected void init(Context context) {
		// Title and footer add nothing, so every view comes from buildBody.
		buildTitle(context);
		buildFooter(context);
		buildBody(context);
	}
	
	@Override
	protected void buildTitle(Context context) {
	}

	@Override
	protected void buildBody(Context context) {
		
		LinearLayout backgroundLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		backgroundLayout.setBackgroundColor(0x22000000);
		// Swallow clicks so they do not reach the views underneath
		backgroundLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		addView(backgroundLayout, backgroundLayoutParams);
		
		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 230), DisplayUtil.getDip(context, 130));
		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bodyLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("login_bg.9.png"));
		bodyLayout.setPadding(DisplayUtil.getDip(context, 20), 0, DisplayUtil.getDip(context, 20),DisplayUtil.getDip(context, 20));
		// The card also consumes its own taps, so clicks between its children do nothing.
		bodyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		addView(bodyLayout, bodyLayoutParams);
		
		Button okButton = new Button(context);
		okButton.setText(buttonText);
		RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 26));
		// Theme types 1 and 2 get a filled shape in the configured theme colour with padding
		// cleared. Any other value uses the nine-patch image.
		if (AppConfig.themeType == 1 || AppConfig.themeType == 2) {
			okButton.setPadding(0, 0, 0, 0);
			okButton.setBackgroundDrawable(ShapeFactory.createFilledShape(
					getContext(), AppConfig.getInstance().getThemeColor(), 4));
		} else {
			okButton.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("zendanix_orange_press.9.png"));
		}
		okButton.setTextSize(12);
		okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		okButton.setTextColor(Color.WHITE);
		okButton.setOnClickListener(buttonListener);
		if(contentDescriptionEnabled)
		{
			okButton.setContentDescription("make-sure-switch-account");
		}
		bodyLayout.addView(okButton, okButtonParams);
		
		TextView tips = new TextView(context);
		RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The 26dp bottom margin equals the button height, so the message is centred in the space
		// above the button.
		tipsParams.setMargins(0, DisplayUtil.getDip(context, 10), 0, DisplayUtil.getDip(context, 26));
		tips.setGravity(Gravity.CENTER);
		tips.setTextSize(12);
		tips.setTextColor(0xff343434);
		tips.setText(tipsText);
		bodyLayout.addView(tips,tipsParams);
		
		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.loadDrawable("close_3.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 30),DisplayUtil.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		// The negative right margin pulls the icon 8dp into the card's 20dp right padding, toward
		// the edge.
		closeViewParams.setMargins(0, DisplayUtil.getDip(context, 6), DisplayUtil.getDip(context, -8), 0);
		closeView.setPadding(DisplayUtil.getDip(context, 8),DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishListener.onFinish();
			}
		});
		if(contentDescriptionEnabled)
		{
			closeView.setContentDescription("make-sure-image-close");
		}
		bodyLayout.addView(closeView, closeViewParams);
		// Hidden until showCloseView is called, so by default the button is the only way out.
		closeView.setVisibility(View.GONE);
	}

	@Override
	protected void buildFooter(Context context) {
	}
}
