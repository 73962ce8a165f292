/*
 * Builds a full-screen page: a title bar in the theme colour above a content area that callers
 * fill through contentLayout. The title bar holds a centred single-line title and, at its right
 * edge, a clickable close area containing a back-arrow button. This view listens to both, and
 * either click runs finishPage(). That method notifies the BackListener and then finishes the
 * hosting Activity. The attribute-set constructor skips initViews(), so every child stays null.
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;
import com.veldezo.zendanix.sdk.widget.button.BackArrowButton;

public class TitledPage extends RelativeLayout implements View.OnClickListener {

	/**
	 * Weighted 1 inside the vertical main layout, so it takes all the height below the 38-high
	 * title bar.
	 */
	protected LinearLayout contentLayout;
	protected Button backButton;
	protected RelativeLayout closeLayout;
	protected RelativeLayout titleLayout;

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	/** 是否可以返回 */
	public boolean canGoBack = true;

	/**
	 * Stored in initViews(). finishPage() casts it to Activity, so the page must be built with an
	 * Activity context or that cast throws ClassCastException.
	 */
	private Context context;

	private TextView titleView;

	private String title;

	private BackListener backListener;

	/** 返回按钮监听器 */
	public interface BackListener {

		/** 点击返回按钮时触发 */
		public void onBack();

	}

	/**
	 * Does not call initViews(), so setTitle() and finishPage() hit null fields unless initViews()
	 * is called afterwards.
	 */
	public TitledPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitledPage(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * The title is stored before initViews() because initViews() reads it. A null or empty title
	 * leaves the text unset.
	 */
	public TitledPage(Context context, String tittle) {
		super(context);
		this.title = tittle;
		initViews(context);
	}

	/** 设置返回按钮监听器 */
	public void setBackListener(BackListener backListener) {
		this.backListener = backListener;
	}

	/**
	 * Each call adds another title bar and content area to this layout and replaces the stored
	 * references with the new ones.
	 */
	public void initViews(Context context) {
		this.context = context;
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		LinearLayout mainLinearLayout = new LinearLayout(context);
		mainLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		mainLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLinearLayout.setBackgroundColor(0xfffafafa);
		mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(mainLinearLayout);

		titleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(
				context, 38.0f));
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setBackgroundColor(AppConfig.getInstance().getThemeColor());

		mainLinearLayout.addView(titleLayout);

		closeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 58.0f),
				DisplayUtil.getDip(context, 38.0f));
		closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeLayout.setLayoutParams(closeLayoutParams);
		// The whole 58-wide close area is clickable, not only the 22-square button inside it. Both
		// clicks go to onClick().
		closeLayout.setOnClickListener(this);
		closeLayout.setGravity(Gravity.CENTER);
		closeLayout.setBackgroundColor(AppConfig.getInstance().getThemeColor());

		titleLayout.addView(closeLayout);

		backButton = new BackArrowButton(context);
		RelativeLayout.LayoutParams backButtonLayoutParams = new RelativeLayout.LayoutParams(DisplayUtil.getDip(context, 22f),
				DisplayUtil.getDip(context, 22f));
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		// One value sets the button's padding, with 3 extra on the right. Times four, it also sets
		// the title's side padding: getDip of 9 gives 36 on each side.
		int padding = DisplayUtil.getDip(getContext(), 9.0f);
		backButton.setPadding(padding, padding, padding + 3, padding);
		backButton.setLayoutParams(backButtonLayoutParams);
		backButton.setOnClickListener(this);

		closeLayout.addView(backButton);

		titleView = new TextView(context);
		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView.setLayoutParams(titleViewParams);
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER);
		if (!StringUtil.isEmpty(title)) {
			titleView.setText(title);
		}
		titleView.setPadding(padding * 4, 0, padding * 4, 0);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.getPaint().setFakeBoldText(true);
		titleLayout.addView(titleView);

		contentLayout = new LinearLayout(context);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		contentLayout.setLayoutParams(contentLayoutParams);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(0xfffafafa);

		mainLinearLayout.addView(contentLayout);

	}

	@Override
	public void onClick(View view) {
		// Compares the clicked view by identity, so only the close area and the back button lead
		// to finishPage().
		if (view == closeLayout || view == backButton) {
			finishPage();
		}
	}

	/**
	 * The listener runs first, while the Activity is still alive. finish() follows whether or not
	 * a listener is set.
	 */
	public void finishPage() {
		if (backListener != null) {
			backListener.onBack();
		}

		((Activity) context).finish();
	}

	/**
	 * Replaces the text set at construction. titleView is null when the attribute-set constructor
	 * was used.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

}
