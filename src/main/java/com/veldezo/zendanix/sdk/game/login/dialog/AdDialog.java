/*
 * Shows a modal ad image with a close button and turns a tap on the image into one of several SDK
 * actions. onCreate sets up the window first, then builds a landscape or portrait layout from
 * ZendaNixSDKManager.isLandscape. onClick reads type, backResult and link to choose between a
 * payment detail, a payment page, the payment home page, an in-SDK web page and the external
 * browser. The close button only gets the listener passed to setOnClickListener, and it reads that
 * listener when the views are built, so callers must set it before the dialog is first shown. The
 * back key and touches outside do nothing, so that listener is the only built-in way to close the
 * dialog.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.payment.PaymentActions;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.BrowserUtil;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

/**
 * 广告弹窗
 */
public class AdDialog extends BaseDialog implements View.OnClickListener {
	
	private ImageView closeButton;
	private ImageView adImage;
	
	/**
	 * Selects the tap action in onClick when backResult is 2; the default of 5 opens the payment
	 * home page.
	 */
	public int type = 5;
	/**
	 * Only the value 2 enables the per-type switch in onClick; any other value sends every image
	 * tap to openAd.
	 */
	public int backResult = 1;
	/**
	 * Meaning depends on type: a numeric id for types 1 and 2, a page argument for type 4, and a
	 * URL for type 6 and for openAd.
	 */
	public String link = "";
	/**
	 * When null, the bundled text_ad.jpg is shown instead.
	 */
	public Bitmap adBitmap = null;
	private Context adContext;
	/**
	 * Used only by the close button; buildLandscapeView and buildPortraitView copy it onto the
	 * button, so a later change has no effect on a dialog that has already been built.
	 */
	private View.OnClickListener clickListener;
	public void setOnClickListener(View.OnClickListener onClickListener){
		clickListener=onClickListener;
	}
	private String adTitle;

	public AdDialog(Context context) {
		super(context);
		this.adContext = context;
	}
	
	/**
	 * Type 6 uses title as the web page title; the one-argument constructor leaves it null.
	 */
	public AdDialog(Context context, int type, int backResult, String link, Bitmap adBitmap, String title) {
		super(context);
		this.adContext = context;
		this.type = type;
		this.backResult = backResult;
		this.link = link;
		this.adBitmap = adBitmap;
		adTitle = title;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// configureWindow calls requestFeature, which Android only accepts before content is set,
		// so it must run before buildContent.
		configureWindow();
		buildContent();
	}
	/**
	 * 构造dialog的内容。
	 */
	private void buildContent() {
		LinearLayout linearLayoutMain = new LinearLayout(adContext);
		linearLayoutMain.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayoutMain.setOrientation(LinearLayout.HORIZONTAL);
		linearLayoutMain.setGravity(Gravity.CENTER);
		linearLayoutMain.setLayoutParams(layoutParams);
		setContentView(linearLayoutMain);
		
		// The orientation is read once, when the dialog is created; a later rotation keeps the
		// first layout.
		if (ZendaNixSDKManager.isLandscape) {
			linearLayoutMain.addView(buildLandscapeView());
		} else {
			linearLayoutMain.addView(buildPortraitView());
		}

	}
	
	/**
	 * 横屏界面
	 */
	private View buildLandscapeView() {
		RelativeLayout backgroundLayout = new RelativeLayout(adContext);
		LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(adContext, 450),
				DisplayUtil.getDip(adContext, 300));
		backgroundLayout.setLayoutParams(backgroundParams);
		backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
		
		// The fixed id lets the close button's RelativeLayout rules anchor to the image.
		int ADIMG_ID = 2;
		// 广告内容
		adImage = new ImageView(adContext);
		adImage.setId(ADIMG_ID);
		RelativeLayout.LayoutParams adImageParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(adContext, 330),
				DisplayUtil.getDip(adContext, 280));
		adImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage.setLayoutParams(adImageParams);
		adImage.setOnClickListener(this);
		// Any exception while setting the image is only printed; the dialog still shows, with the
		// image possibly left empty.
		try {
			if (null != adBitmap) {
				DebugLog.d("广告图片=" + adBitmap);
				adImage.setImageBitmap(adBitmap);
			} else {
				DebugLog.d("广告为空");
				adImage.setImageDrawable(ResourceLoader.loadDrawable("text_ad.jpg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backgroundLayout.addView(adImage);
		
		// 关闭按钮
		closeButton = new ImageView(adContext);
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(adContext, 70),
				DisplayUtil.getDip(adContext, 34));
		// In landscape the 70x34 dip button sits to the right of the image, with its top aligned
		// to the image's top.
		closeButtonParams.addRule(RelativeLayout.RIGHT_OF, ADIMG_ID);
		closeButtonParams.addRule(RelativeLayout.ALIGN_TOP, ADIMG_ID);
		closeButton.setLayoutParams(closeButtonParams);
		closeButton.setImageDrawable(ResourceLoader
				.loadDrawable("zendanix_ad_close_lan.png"));
		closeButton.setOnClickListener(clickListener);
		closeButton.setContentDescription("dialog-image-close");
		backgroundLayout.addView(closeButton);

		return backgroundLayout;
	}
	
	/**
	 * 竖屏界面
	 */
	private View buildPortraitView() {
		RelativeLayout backgroundLayout = new RelativeLayout(adContext);
		LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(
				DisplayUtil.getDip(adContext, 330),
				DisplayUtil.getDip(adContext, 402));
		backgroundLayout.setLayoutParams(backgroundParams);
		backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
		
		int ADIMG_ID = 2;
		// 广告内容
		adImage = new ImageView(adContext);
		adImage.setId(ADIMG_ID);
		RelativeLayout.LayoutParams adImageParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(adContext, 330),
				DisplayUtil.getDip(adContext, 280));
		adImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage.setLayoutParams(adImageParams);
		adImage.setOnClickListener(this);
		try {
			if (null != adBitmap) {
				DebugLog.d("广告图片=" + adBitmap);
				adImage.setImageBitmap(adBitmap);
			} else {
				DebugLog.d("广告为空");
				adImage.setImageDrawable(ResourceLoader.loadDrawable("text_ad.jpg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backgroundLayout.addView(adImage);
		
		// 关闭按钮
		closeButton = new ImageView(adContext);
		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(adContext, 34),
				DisplayUtil.getDip(adContext, 70));
		// In portrait the 34x70 dip button sits above the image, with its right edge aligned to
		// the image's right edge.
		closeButtonParams.addRule(RelativeLayout.ALIGN_RIGHT, ADIMG_ID);
		closeButtonParams.addRule(RelativeLayout.ABOVE, ADIMG_ID);
		closeButton.setLayoutParams(closeButtonParams);
		closeButton.setImageDrawable(ResourceLoader
				.loadDrawable("zendanix_ad_close_por.png"));
		closeButton.setOnClickListener(clickListener);
		closeButton.setContentDescription("dialog-image-close");
		backgroundLayout.addView(closeButton);

		return backgroundLayout;
	}

	/**
	 * Swallowing the back key keeps the ad on screen until the close listener or the caller
	 * dismisses it.
	 */
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	public void onClick(View v) {
		// Only taps on the image are handled here; the close button has its own listener.
		if(v == adImage){
			// 按广告类型处理点击
			if(2 == backResult){
				switch (type) {
				// Types 1 and 2 need link to hold a decimal integer, otherwise they share the
				// openAd path.
				case 1:
					// For example, a link of "42" or "+42" shows detail 42 in mode 1, while "abc"
					// falls through to openAd.
					if (link.matches("[-+]?\\d+"))
						PaymentActions.showDetail(getContext(),Integer.parseInt(link), 1);
					else
						openAd();
					break;
				case 2:
					if (link.matches("[-+]?\\d+"))
						PaymentActions.showDetail(getContext(),Integer.parseInt(link), 2);
					else
						openAd();
					break;
				case 3:
					openAd();
					break;
				case 4:
					// Type 4 passes link unchanged to showPage.
					PaymentActions.showPage(getContext(),link);
					break;
				case 5:
					PaymentActions.showHome(getContext());
					break;
				case 6:
					// Type 6 opens an in-SDK web page titled with adTitle.
					BrowserUtil.openWebPage(getContext(),adTitle,link, null);
					break;
				default:
					openAd();
					break;
				}
			}else{
				openAd();
			}
		}
	}
	
	/**
	 * An empty link opens the payment home page, and any exception from that call is only printed;
	 * any other link is handed to the external browser.
	 */
	public void openAd(){
		if (StringUtil.isEmpty(link)) {
			try {
				PaymentActions.showHome(getContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			BrowserUtil.openBrowser(getContext(),link);
		}
	}

	/**
	 * 配置窗体属性
	 */
	private void configureWindow() {
		Window dialogWindow = getWindow();
		// 设置窗口大小
		dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		// 消除标题
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		// 设置对话框的出现的位置：中间
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// 全屏显示
		lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// 设置窗口位置:居中
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		// 点击边框以外的地方无反应
		setCanceledOnTouchOutside(false);
	}
}
