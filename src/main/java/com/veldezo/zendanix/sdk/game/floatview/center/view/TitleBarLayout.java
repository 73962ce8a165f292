/*
 * Builds, in code, a full-screen panel whose vertical root holds a 38dp theme-coloured title bar
 * above a weighted content area that callers fill through getContentLayout. The bar carries a left
 * back text, a centered marquee title and a right close area holding an arrow button. Tapping the
 * back text calls goBack, which finishes only the hosting activity. Tapping the close area or
 * arrow calls closePage, which also finishes any live PersonCenterActivity and UserActivity
 * instances. Both paths notify an optional BackListener first, and both cast the constructing
 * context to Activity.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.widget.button.BackArrowButton;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;
import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

/**
 * 标题栏
 */
public class TitleBarLayout extends RelativeLayout implements View.OnClickListener {

    private TextView titleText;
    protected LinearLayout rootLayout;
    protected RelativeLayout titleBar;
    protected RelativeLayout closeLayout;
    protected Button backButton;
    protected LinearLayout contentLayout;
    private TextView backText;
    /**
     * Stored by initView and cast to Activity in closePage and goBack, so it must be an Activity
     * or those casts throw.
     */
    private Context context;

    /**
     * Read only once, inside initView, so it must be set before initView runs; later changes go
     * through setTitle.
     */
    private String title;

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Unlike the other constructors, this one never calls initView, so every child view,
     * contentLayout included, stays null until initView is called explicitly.
     */
    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarLayout(Context context) {
        super(context);
        initView(context);
    }

    public TitleBarLayout(Context context, String tittle) {
        super(context);
        this.title = tittle;
        initView(context);
    }

    public interface BackListener {
        void onBack();
    }

    /**
     * Optional; when null, both closePage and goBack skip straight to finishing activities.
     */
    private BackListener backListener;

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void initView(Context context) {
        this.context = context;
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutParams rootLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(rootLayoutParams);

        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        rootLayout.setBackgroundColor(0xfffafafa);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rootLayout);

        titleBar = new RelativeLayout(context);
        LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 38));
        titleBar.setLayoutParams(titleBarParams);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(AppConfig.getInstance().getThemeColor());
        rootLayout.addView(titleBar);
        // 关闭布局
        closeLayout = new RelativeLayout(context);
        // The close zone is 58dp wide and the full 38dp bar height, so taps around the 22dp arrow
        // still land on it; the theme colour keeps it blended into the bar.
        LayoutParams closeLayoutParams = new LayoutParams(DisplayUtil.getDip(context, 58),
                DisplayUtil.getDip(context, 38));
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayout.setLayoutParams(closeLayoutParams);
        closeLayout.setOnClickListener(this);
        closeLayout.setGravity(Gravity.CENTER);
        closeLayout.setBackgroundColor(AppConfig.getInstance().getThemeColor());
        titleBar.addView(closeLayout);

        // 关闭按钮
        backButton = new BackArrowButton(context);
        LayoutParams backButtonLayoutParams = new LayoutParams(DisplayUtil.getDip(context, 22),
                DisplayUtil.getDip(context, 22));
        backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int spacing = DisplayUtil.getDip(getContext(), 9);
        // setMargins takes pixels, so the extra 3 on the right is three pixels whatever the screen
        // density, pulling the arrow slightly further from the edge.
        backButtonLayoutParams.setMargins(spacing, spacing, spacing + 3, spacing);
        backButton.setLayoutParams(backButtonLayoutParams);
        backButton.setOnClickListener(this);
        closeLayout.addView(backButton);

        // 返回文字
        backText = new TextView(getContext());
        LayoutParams backParams = new LayoutParams(
                DisplayUtil.getDip(getContext(), 75),
                DisplayUtil.getDip(getContext(), 30));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backText.setPadding(DisplayUtil.getDip(getContext(), 15), 0, DisplayUtil.getDip(getContext(), 10), 0);
        backText.setGravity(Gravity.CENTER_VERTICAL);
        backText.setText("<返回");
        backText.setTextColor(Color.WHITE);
        backText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backText.setLayoutParams(backParams);
        // The back text routes to goBack rather than closePage, so only the hosting activity
        // finishes.
        backText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        titleBar.addView(backText);
        // 标题文字
        titleText = new TextView(context);
        LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText.setLayoutParams(titleTextParams);
        titleText.setSingleLine(true);
        titleText.setGravity(Gravity.CENTER);
        // A marquee scrolls only while its view is selected, so without this call long single-line
        // titles would stay still.
        titleText.setSelected(true);
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A null or empty title leaves the text blank until setTitle is called.
        if (!StringUtil.isEmpty(title)) {
            titleText.setText(title);
        }
        // With spacing from 9dp, the title gets 63dp left and 45dp right padding, keeping centered
        // text clear of the back text and close area.
        titleText.setPadding(spacing * 7, 0, spacing * 5, 0);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.getPaint().setFakeBoldText(false);
        titleBar.addView(titleText);

        contentLayout = new LinearLayout(context);
        // A weight of 1 in the vertical root lets the content take all the height left below the
        // 38dp bar.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        contentLayout.setLayoutParams(contentLayoutParams);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout.setBackgroundColor(0XFFFAFAFA);
        rootLayout.addView(contentLayout);
    }

    @Override
    public void onClick(View view) {
        // The arrow has its own listener because it consumes its own taps, so both views are
        // checked; either one closes the page.
        if (view == closeLayout || view == backButton) {
            closePage();
        }
    }

    /**
     * The listener runs before any finish call, so it can still reach the hosting activity; the
     * shared statics are then finished too, so the whole chain closes, not just this screen.
     */
    public void closePage() {
        if (null != backListener) {
            backListener.onBack();
        }
        ((Activity) context).finish();
        // The PersonCenterActivity static is finished but left set here, while the UserActivity
        // static is cleared after finishing.
        if (PersonCenterActivity.instance != null) {
            DebugLog.d("结束个人中心界面关闭按钮");
            PersonCenterActivity.instance.finish();
        }
        // 结束绑定手机修改密码界面关闭按钮
        if (UserActivity.instance != null) {
            DebugLog.d("结束绑定手机修改密码界面关闭按钮");
            UserActivity.instance.finish();
            UserActivity.instance = null;
        }
    }

    /**
     * Unlike closePage, this leaves the PersonCenterActivity and UserActivity statics alone,
     * returning one level.
     */
    public void goBack() {
        if (backListener != null) {
            backListener.onBack();
        }
        ((Activity) context).finish();
        DebugLog.d("返回上一级");
    }

    /**
     * Needs initView to have run first; with the AttributeSet constructor titleText is still null.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Passing false hides the back text but keeps its 75dp slot; passing true does not change
     * visibility.
     */
    public void setBackTextVisible(boolean show) {
        if (!show) {
            backText.setVisibility(INVISIBLE);
        }

    }
}
