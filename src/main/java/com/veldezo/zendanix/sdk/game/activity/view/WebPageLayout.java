/*
 * Builds a full-screen web page screen in code: an orange 38dp title bar above a pull-to-refresh
 * area that holds a web view with a thin progress bar over it. Every view is made in initLayout,
 * which each constructor calls once after storing title, url and showBackButton. The views are
 * exposed as public fields and through getters so callers can wire them up. The close icon and the
 * area around it both finish the hosting Activity. The back button is invisible but keeps its
 * space unless showBackButton is true.
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.widget.BaseWebView;
import com.veldezo.zendanix.sdk.widget.SwipeRefreshView;

/**
 * webpage页顶层布局
 */
public class WebPageLayout extends RelativeLayout implements View.OnClickListener {
    public TextView backButton;
    private Context context;
    public BaseWebView webView;
    /**
     * Default title and address, kept when the Context-only constructor is used.
     */
    private String title = "游戏中心";
    private String url = "http://www.example-games.example/phone/shuomin.html";
    /**
     * False by default, so only the four-argument constructor can show the back button.
     */
    private boolean showBackButton;

    public WebPageLayout(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    /**
     * Leaves showBackButton false, so the back button stays invisible.
     */
    public WebPageLayout(Context context, String title, String url) {
        super(context);
        this.context = context;
        this.title = title;
        this.url = url;
        initLayout();
    }

    public WebPageLayout(Context context, String title, String url, boolean showBackButton) {
        super(context);
        this.context = context;
        this.title = title;
        this.url = url;
        this.showBackButton = showBackButton;
        initLayout();
    }

    public TextView titleView;

    //创建view
    private void initLayout() {
        // 5dp converted to pixels, the unit for the title bar's paddings and margins.
        int padding = DisplayUtil.getDip(getContext(), 5);
        RelativeLayout rootLayout = new RelativeLayout(getContext());
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(Color.YELLOW);
        addView(rootLayout, rootParams);
        LinearLayout pageLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Vertical, so the title bar takes its fixed 38dp and the refresh view below it gets the
        // remaining height.
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        pageLayout.setLayoutParams(pageParams);
        pageLayout.setBackgroundColor(Color.WHITE);
        rootLayout.addView(pageLayout);
        //titleLayout
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getDip(getContext(), 38));
        titleLayout.setBackgroundColor(0xFFEE751A);
        // padding is 5dp, giving 5dp on the left, 10dp on the right and 5dp at the bottom.
        titleLayout.setPadding(padding, 0, padding * 2, padding);
        titleLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        titleLayout.setLayoutParams(titleLayoutParams);
        pageLayout.addView(titleLayout);
        //title
        titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.getPaint().setFakeBoldText(false); //true为粗体，false为非粗体
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Selecting the view lets the MARQUEE ellipsize scroll without the view having focus.
        titleView.setSelected(true);
        titleView.setSingleLine(true); //不换行
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE); //跑马灯效果
        LayoutParams titleViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This is 50dp of left padding and 30dp of right padding, padding × 10 and × 6. It keeps
        // the centred title clear of the back button on the left and the close area on the right.
        titleView.setPadding(padding * 10, 0, padding * 6, 0);
        titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView.setLayoutParams(titleViewParams);
        titleView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleView, titleViewParams);
        //backButton
        backButton = new TextView(getContext());
        // The button is 50 × 22dp, with margins of 10dp on the left, 5dp on top and 5dp on the
        // right.
        LayoutParams backParams = new LayoutParams(DisplayUtil.getDip(getContext(), 50), DisplayUtil.getDip(getContext(), 22));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backParams.setMargins(padding * 2, padding, padding, 0);
        backButton.setText("<返回");
        backButton.setGravity(Gravity.CENTER_VERTICAL);
        backButton.setTextColor(Color.WHITE);
        backButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backButton.setLayoutParams(backParams);
        backButton.getPaint().setFakeBoldText(false); //true为粗体，false为非粗体
        titleLayout.addView(backButton);
        backButton.setOnClickListener(this);
        // INVISIBLE rather than GONE, so the button keeps its place in the title bar while hidden.
        if (showBackButton) {
            backButton.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(INVISIBLE);
        }
        //closeArea
        RelativeLayout closeArea = new RelativeLayout(getContext());
        // The area is 58 × 38dp, the full height of the title bar, in the same orange, which gives
        // a larger tap target around the 20dp icon.
        LayoutParams closeAreaParams = new LayoutParams(DisplayUtil.getDip(getContext(), 58), DisplayUtil.getDip(getContext(), 38));
        closeAreaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeAreaParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeArea.setLayoutParams(closeAreaParams);
        closeArea.setGravity(Gravity.CENTER_VERTICAL);
        closeArea.setBackgroundColor(0xFFEE751A);
        titleLayout.addView(closeArea);
        // context must be an Activity, or the cast throws.
        closeArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
        //close_image
        ImageView closeView = new ImageView(getContext());
        closeView.setBackgroundDrawable(ResourceLoader.loadDrawable("icon_close.png"));
        LayoutParams closeParams = new LayoutParams(DisplayUtil.getDip(getContext(), 20), DisplayUtil.getDip(getContext(), 20));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.setMargins(padding, padding, padding, 0);
        closeView.setLayoutParams(closeParams);
        closeArea.addView(closeView);
        // The icon handles its own taps, so it needs the same finish call as the area around it.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
            }
        });
		//SwipeRefreshLayout
        refreshView = new SwipeRefreshView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshView.setLayoutParams(layoutParams);
        pageLayout.addView(refreshView);
        //FrameLayout
        FrameLayout frameLayout = new FrameLayout(getContext());
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameLayoutParams);
        refreshView.addView(frameLayout);
        //webView
        webView = new BaseWebView(getContext());
        LinearLayout.LayoutParams normalWebViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(normalWebViewParams);
        webView.setVerticalScrollBarEnabled(false);
        frameLayout.addView(webView);
        //progressBar
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Added after the web view, so the FrameLayout draws the bar over the web view's top edge,
        // 4dp high across the full width. setMinimumHeight(3) is in pixels, not dp.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 4), 0, 0));
        progressBar.setMinimumHeight(3);
        frameLayout.addView(progressBar);
    }

    /**
     * The getters return the same views as the public fields, each assigned once in initLayout.
     */
    public BaseWebView getWebView() {
        return webView;
    }

    public TextView getBackButton() {
        return backButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public SwipeRefreshView refreshView;

    public SwipeRefreshView getRefreshView() {
        return refreshView;
    }

    public ProgressBar progressBar;

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Back button taps land here and do nothing; a listener set through getBackButton() replaces
     * this one.
     */
    @Override
    public void onClick(View view) {

    }
}
