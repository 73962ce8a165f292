/*
 * Full-screen payment panel that shows a title bar, a web page, and a footer with the goods name
 * and a button that creates an order. init adds the title, then the footer, then the web view, and
 * the web view's margins keep it between the two bars. Tapping the button posts signed order
 * parameters while a non-cancelable loading dialog is showing. On a "0" response code, a
 * SupplementInfoView carrying the new order id is added over everything, and its finish listener
 * removes it again. Back and close taps go to the listener passed in, while this class handles the
 * pay button itself.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.app.params.ParamBuilder;
import com.veldezo.zendanix.sdk.widget.BaseFloatView;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.SdkConstants;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.payment.PayInfo;
import com.veldezo.zendanix.sdk.game.payment.model.PayOrderResponse;
import com.veldezo.zendanix.sdk.game.payment.request.PayOrderRequest;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.network.PostRequestTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

public class ManualPayView extends BaseFloatView implements View.OnClickListener {

	private ImageView goBackView;
	private ImageView closeView;
	private WebView webView;
	/**
	 * Set only by the three-argument constructor; it is used for the request, the toasts and the
	 * supplement view.
	 */
	private Context context;
	private PayInfo payInfo;
	/**
	 * Receives taps on the back and close icons, while the pay button is routed to this class's
	 * own onClick.
	 */
	private OnClickListener clickListener;
	/**
	 * Non-null only while a supplement view is attached.
	 */
	private SupplementInfoView supplementView;
	private LinearLayout payButton;
	private TextView payButtonText;

	public ManualPayView(Context context) {
		super(context);
	}

	/**
	 * payInfo must be non-null before init runs, because initFoot reads its goods name.
	 */
	public ManualPayView(Context context, PayInfo payInfo,
			OnClickListener onClickListener) {
		super(context);
		this.context = context;
		this.payInfo = payInfo;
		this.clickListener = onClickListener;
		init(context);
	}

	@Override
	protected void init(Context context) {

		this.setBackgroundColor(0xfff2f2f2);
		// Children stack in insertion order, so anything added later, such as the supplement view,
		// draws over these.
		initTitle(context);
		initFoot(context);
		initWebView(context);
	}

	@Override
	protected void initTitle(Context context) {
		// The bar is 40 dip high, and the web view's 54 dip top margin leaves a 14 dip gap under
		// it.
		RelativeLayout tittleLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 40));
		tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
		tittleLayout.setBackgroundColor(AppConfig.getInstance()
				.getTitleColor());
		addView(tittleLayout, tittleLayoutParams);

		TextView titleView = new TextView(context);
		RelativeLayout.LayoutParams titleViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("支付订单");
		titleView.setTextSize(18);
		titleView.setTextColor(Color.WHITE);
		tittleLayout.addView(titleView, titleViewParams);

		goBackView = new ImageView(context);
		goBackView.setImageDrawable(ResourceLoader.loadDrawable("go_back2.png"));
		RelativeLayout.LayoutParams goBackViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 30), DisplayUtil
						.getDip(context, 30));
		goBackViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		goBackViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		goBackViewParams.setMargins(DisplayUtil.getDip(context, 12), 0, 0, 0);
		// 8 dip padding inside a 30 dip square leaves a 14 dip icon with a larger touch area.
		goBackView.setPadding(DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8), DisplayUtil
						.getDip(context, 8), DisplayUtil.getDip(context, 8));
		goBackView.setOnClickListener(clickListener);
		tittleLayout.addView(goBackView, goBackViewParams);

		closeView = new ImageView(context);
		closeView.setImageDrawable(ResourceLoader.loadDrawable("close_4.png"));
		RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 30), DisplayUtil
						.getDip(context, 30));
		closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeViewParams.setMargins(0, 0, DisplayUtil.getDip(context, 12), 0);
		closeView.setPadding(DisplayUtil.getDip(context, 8),
				DisplayUtil.getDip(context, 8), DisplayUtil
						.getDip(context, 8), DisplayUtil.getDip(context, 8));
		closeView.setOnClickListener(clickListener);
		tittleLayout.addView(closeView, closeViewParams);
	}

	@Override
	protected void initWebView(Context context) {

		webView = new WebView(context);
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The 74 dip bottom margin clears the 70 dip footer by 4 dip.
		webViewParams.setMargins(DisplayUtil.getDip(context, 22), DisplayUtil.getDip(context, 54),
				DisplayUtil.getDip(context, 22), DisplayUtil.getDip(context, 74));
		webView.setLayoutParams(webViewParams);

		// The page starts loading as soon as the panel is built.
		webView.loadUrl("https://www.gamesdk.example/service/bank/pay");

		addView(webView);
	}

	@Override
	protected void initFoot(Context context) {

		// The footer is 70 dip tall, but only its bottom 58 dip is painted white, so the 54 dip
		// logo with a 12 dip bottom margin rises above the white strip (12 + 54 = 66 dip).
		RelativeLayout footLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams footLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 70));
		footLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(footLayout, footLayoutParams);

		TextView whiteBackgroundView = new TextView(context);
		RelativeLayout.LayoutParams whiteBackgroundViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 58));
		whiteBackgroundViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		whiteBackgroundView.setBackgroundColor(0xfffdfdfe);
		footLayout.addView(whiteBackgroundView, whiteBackgroundViewParams);

		ImageView logoView = new ImageView(context);
		logoView.setImageDrawable(ResourceLoader.loadDrawable("logo_icon.png"));
		RelativeLayout.LayoutParams logoViewParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(context, 54),
				DisplayUtil.getDip(context, 54));
		logoViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Landscape gives the logo wider side margins, and the goods name offset below is derived
		// from them.
		if (GameSdk.getInstance(context).isLandscape()) {
			logoViewParams.setMargins(DisplayUtil.getDip(context, 22), 0,
					DisplayUtil.getDip(context, 20), DisplayUtil
							.getDip(context, 12));
		} else {
			logoViewParams.setMargins(DisplayUtil.getDip(context, 12), 0,
					DisplayUtil.getDip(context, 10), DisplayUtil
							.getDip(context, 12));
		}
		footLayout.addView(logoView, logoViewParams);
		// INVISIBLE rather than GONE keeps the logo's space, so the goods name still lines up
		// under these themes.
		if (AppConfig.themeType == 1 || AppConfig.themeType == 2) {
			logoView.setVisibility(View.INVISIBLE);
		}

		TextView goodsNameView = new TextView(context);
		RelativeLayout.LayoutParams goodsNameViewParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, DisplayUtil.getDip(context, 58));
		goodsNameViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The offset is the logo's left margin plus its width plus its right margin: 22 + 54 + 20
		// = 96 in landscape and 12 + 54 + 10 = 76 in portrait.
		if (GameSdk.getInstance(context).isLandscape()) {
			goodsNameViewParams.setMargins(DisplayUtil.getDip(context, 96), 0,
					0, 0);
		} else {
			goodsNameViewParams.setMargins(DisplayUtil.getDip(context, 76), 0,
					0, 0);
		}
		goodsNameView.setGravity(Gravity.CENTER_VERTICAL);
		goodsNameView.setText(payInfo.getGoodsName());
		goodsNameView.setTextSize(14);
		goodsNameView.setTextColor(0xff343434);
		footLayout.addView(goodsNameView, goodsNameViewParams);

		payButton = new LinearLayout(context);
		payButton.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams payButtonParams;
		// The button is 180 dip wide in landscape and 100 dip in portrait, 34 dip high either way,
		// and pinned 12 dip from the bottom-right corner.
		if (GameSdk.getInstance(context).isLandscape()) {
			payButtonParams = new RelativeLayout.LayoutParams(DisplayUtil
					.getDip(context, 180), DisplayUtil.getDip(context, 34));
		} else {
			payButtonParams = new RelativeLayout.LayoutParams(DisplayUtil
					.getDip(context, 100), DisplayUtil.getDip(context, 34));
		}
		payButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		payButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		payButtonParams.setMargins(0, 0, DisplayUtil.getDip(context, 12),
				DisplayUtil.getDip(context, 12));
		// Themes 1 and 2 use a rounded fill in the title colour instead of the nine-patch image.
		if (1 == AppConfig.themeType || 2 == AppConfig.themeType) {
			payButton.setPadding(0, 0, 0, 0);
			payButton.setBackgroundDrawable(UiHelper.ShapeFactory
					.createFilledShape(getContext(), AppConfig.getInstance()
							.getTitleColor(), 4));
		} else {
			payButton.setBackgroundDrawable(ResourceLoader
					.loadNinePatchDrawable("zendanix_orange_press.9.png"));
		}
		payButton.setOnClickListener(this);
		footLayout.addView(payButton, payButtonParams);

		payButtonText = new TextView(context);
		// Width 0 with weight 1 lets the label fill the button so its text centres.
		LinearLayout.LayoutParams payButtonTextParams = new LinearLayout.LayoutParams(
				0, LayoutParams.MATCH_PARENT, 1.0f);
		payButtonText.setGravity(Gravity.CENTER);
		payButtonText.setText("创建支付订单");
		payButtonText.setTextSize(12);
		payButtonText.setTextColor(Color.WHITE);
		payButton.addView(payButtonText, payButtonTextParams);
	}

	@Override
	public void onClick(View v) {

		// The back and close icons never reach here, because they are wired to clickListener.
		if (v == payButton) {
			// Requests an order id; on success the supplement info view is shown on top
			PostRequestTask<PayOrderResponse> request = new PostRequestTask<PayOrderResponse>(
					context, new PayOrderRequest(),
					new ResponseCallback<PayOrderResponse>() {

						@Override
						public void onSuccess(PayOrderResponse order) {
							// Only the string code "0" counts as success; any other code shows the
							// server's message.
							if ("0".equals(order.getCode())) {
								supplementView = new SupplementInfoView(context,
										order.getOrderId(),payInfo);

								// Finishing detaches the view and returns the user to this panel.
								supplementView
										.setFinishListener(new FinishListener() {

											@Override
											public void onFinish() {
												removeSupplementView();
											}
										});

								RelativeLayout.LayoutParams supplementInfoViewParams = new RelativeLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT);
								// The view is added last with full-size params, so it covers the
								// title, the web view and the footer.
								addView(supplementView,
										supplementInfoViewParams);
							} else {
								GameSdk.showToast(context, order.getMessage());
							}
						}

						@Override
						public void onFailure(int errorCode, String errorMessage) {
							// A reported failure only shows its message as a toast, and the panel
							// stays as it was.
							GameSdk.showToast(context, errorMessage);
						}

					});
			// The dialog is linked to the request and set as its progress view before execute, so
			// it can show while the request runs; setCancelable(false) stops the user from
			// dismissing it mid-request.
			LoadingDialog dialog = LoadingDialog.create(context);
			dialog.setContent("支付中...");
			dialog.setRequest(request);
			dialog.setCancelable(false);
			request.setProgressView(dialog);

			// Amount and server id become strings by concatenation, and the built parameter string
			// is encoded before posting.
			String signParams = ParamBuilder.build(
					context,
					GameSdk.getInstance(context).getUserInfo().getCoreUser(), "15", SdkConstants.cachedSign, "",
					payInfo.getAmount() + "", payInfo.getCpOrderId(),
                    payInfo.getServerId() + "");
			request.execute("https://pay.gamesdk.example/recharge_api/get_order_id", StringUtil.encode(signParams));
		}
	}

	private void removeSupplementView() {
		// The field is cleared after removal, so a repeated finish call finds null and does
		// nothing, and a later order can attach a fresh view.
		if (supplementView != null) {
			supplementView.setVisibility(View.GONE);
			removeView(supplementView);
			supplementView = null;
		}
	}

}
