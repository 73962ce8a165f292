/*
 * Horizontal row for one payment method, built once from a PaywayInfo whose type string chooses
 * which parts appear. A "manualpay" row shows a tip text and a forward arrow. Other rows show an
 * icon and a selection indicator that setPaywaySelected swaps. A "daijinquan" row also gets a
 * right-aligned discount text that starts with the user's coupon count and that setDiscountAmount
 * later rewrites. A row can end with a 1 dip divider.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

public class PaywayItemView extends LinearLayout {

	/**
	 * Null on "manualpay" rows, which show an arrow instead.
	 */
	private ImageView selectedView;
	/**
	 * Created only for "daijinquan" rows.
	 */
	private TextView discountView;
	/**
	 * Its type must be non-null, because init calls equals on it repeatedly.
	 */
	private PaywayInfo paywayInfo;
    /**
     * Read by setDiscountAmount to fetch the coupon count; set only in the four-argument
     * constructor.
     */
    private Context mContext;
	private boolean addLine;
	private boolean selected;
	/**
	 * Balance shown next to the name on a "wanyoubi" row.
	 */
	private int coin;

	public PaywayItemView(Context context) {
		super(context);
	}

	public PaywayItemView(Context context, PaywayInfo paywayInfo,
			boolean addLine, int coin) {
		super(context);
        mContext = context;
		this.paywayInfo = paywayInfo;
		this.addLine = addLine;
		this.coin = coin;
		init(context);
	}

	private void init(Context context) {

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Only the left side is inset here; the right-hand parts carry their own 10 dip margins.
		setPadding(DisplayUtil.getDip(getContext(), 10), 0, 0, 0);

		// A type not matched by any check takes the default branches: an icon, the plain name and
		// a selection indicator.
		if (paywayInfo.getType().equals("manualpay")) {
			TextView manualpayTipsView = new TextView(context);
			LinearLayout.LayoutParams manualpayTipsViewParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			// The negative right margin pulls the name text 6 dip closer to the tip.
			manualpayTipsViewParams.setMargins(0, 0, DisplayUtil.getDip(
					getContext(), -6), 0);
			manualpayTipsView.setGravity(Gravity.CENTER_VERTICAL);
			manualpayTipsView.setText("大额支付，选择");
			manualpayTipsView.setTextSize(12);
			manualpayTipsView.setTextColor(0xff333333);
			addView(manualpayTipsView, manualpayTipsViewParams);
		} else {
			ImageView iconView = new ImageView(context);

			Drawable icon = ResourceLoader.loadDrawable(paywayInfo.getIconName());

			LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(
					DisplayUtil.getDip(getContext(), 30),
					DisplayUtil.getDip(getContext(), 30));
			iconViewParams.setMargins(0, DisplayUtil.getDip(context, 10),
					DisplayUtil.getDip(context, 10), DisplayUtil.getDip(context,
							10));
			iconView.setImageDrawable(icon);
			addView(iconView, iconViewParams);
		}

		TextView nameView = new TextView(context);
		// Width 0 with weight 1 gives the name all of the spare width, or half of it when the
		// discount text also takes weight 1.
		LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		nameViewParams.setMargins(DisplayUtil.getDip(getContext(), 6), 0, 0, 0);
		nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// The coin balance is appended in full-width brackets after the name.
		if (paywayInfo.getType().equals("wanyoubi")) {
			nameView.setText(paywayInfo.getName() + "（ 剩余" + coin + " ）");
		} else {
			nameView.setText(paywayInfo.getName());
		}
		nameView.setTextSize(12);

		// The manual-pay name uses the configured text colour, and every other row uses fixed dark
		// grey.
		if (paywayInfo.getType().equals("manualpay")) {
			nameView.setTextColor(AppConfig.getInstance()
					.getTextColor());
		} else {
			nameView.setTextColor(0xff333333);
		}
		addView(nameView, nameViewParams);

		if (paywayInfo.getType().equals("daijinquan")) {
			discountView = new TextView(context);
			LinearLayout.LayoutParams discountViewParams = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
			discountView.setPadding(0, 0, DisplayUtil
					.getDip(context, 2), 0);
			discountView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			// The count is compared as a string, so only exactly "0" shows the no-coupon text.
			if ("0".equals(GameSdk.getInstance(context).getUserInfo().getCouponCount())) {
				discountView.setText("无劵可用");
			} else {
				String discountHtml = "<font color=\"#ED741E\"> "
						+ GameSdk.getInstance(context).getUserInfo().getCouponCount()
						+ "张可用</font>";
				discountView.setText(Html.fromHtml(discountHtml));
			}

			discountView.setTextSize(12);
			discountView.setTextColor(0xffcacaca);
			addView(discountView, discountViewParams);
		}

		if (paywayInfo.getType().equals("manualpay")) {
			ImageView goView = new ImageView(context);
			goView.setImageDrawable(ResourceLoader.loadDrawable("go.png"));
			LinearLayout.LayoutParams goViewParams = new LinearLayout.LayoutParams(
					DisplayUtil.getDip(context, 14),
					DisplayUtil.getDip(context, 14));
			goViewParams.setMargins(0, 0, DisplayUtil.getDip(getContext(), 10),
					0);
			addView(goView, goViewParams);
		} else {
			// The indicator starts unselected, and setPaywaySelected changes its image.
			selectedView = new ImageView(context);
			selectedView.setImageDrawable(ResourceLoader
					.loadDrawable("un_selected.png"));
			LinearLayout.LayoutParams selectedViewParams = new LinearLayout.LayoutParams(
					DisplayUtil.getDip(context, 14),
					DisplayUtil.getDip(context, 14));
			selectedViewParams.setMargins(0, 0, DisplayUtil.getDip(getContext(),
					10), 0);
			addView(selectedView, selectedViewParams);
		}


        // Each listed type gets a fixed content description, and other types get none here.
        if (paywayInfo.getType().equals("daijinquan")) {
            setContentDescription("payment-daijinjuan");
        } else if (paywayInfo.getType().equals("wanyoubi")) {
            setContentDescription("payment-wanyoubi");
        } else if (paywayInfo.getType().equals("manualpay")) {
            setContentDescription("payment-manualpay");
        } else if (paywayInfo.getType().equals("nowwxpay")) {
            setContentDescription("payment-now-wechat");
        } else if (paywayInfo.getType().equals("alipay_wap")) {
            setContentDescription("payment-alipay-wap");
        } else if (paywayInfo.getType().equals("lt_appay")) {
            setContentDescription("payment-tonglian-uppay");
        } else if (paywayInfo.getType().equals("upmp")) {
            setContentDescription("payment-upmp");
        }

		// The divider is appended last, so it sits at the row's right end.
		if (addLine) {
			TextView lineTextView = new TextView(context);
			RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
					DisplayUtil.getDip(context, 1),
					ViewGroup.LayoutParams.MATCH_PARENT);
			lineTextView.setBackgroundColor(0xffc1c1c1);

			addView(lineTextView, lineTextViewParams);
		}

	}

	/**
	 * On rows without the indicator, only the flag changes.
	 */
	public void setPaywaySelected(boolean select) {
		if (selectedView != null) {
			if (select) {
				selectedView.setImageDrawable(ResourceLoader
						.loadDrawable("selected.png"));
			} else {
				selectedView.setImageDrawable(ResourceLoader
						.loadDrawable("un_selected.png"));
			}
		}
		// The flag is stored even without an indicator image, so isPaywaySelected reflects the
		// last call.
		selected = select;
	}

	public PaywayInfo getPaywayInfo() {
		return paywayInfo;
	}

	public boolean isPaywaySelected() {
		return selected;
	}

	/**
	 * "0" restores the coupon count text that init shows. Any other amount is shown as a
	 * deduction; for example, "5" gives " -5元".
	 */
	public void setDiscountAmount(String amount) {
		// Does nothing on rows that have no discount view.
		if (discountView != null) {
			if (!"0".equals(amount)) {
				String discountHtml = "<font color=\"#ED741E\"> -" + amount
						+ "元</font>";
				discountView.setText(Html.fromHtml(discountHtml));
			}else if ("0".equals(GameSdk.getInstance(mContext).getUserInfo().getCouponCount())) {
				discountView.setText("无劵可用");
			}else{
				String discountHtml = "<font color=\"#ED741E\"> "
						+ GameSdk.getInstance(mContext).getUserInfo().getCouponCount()
						+ "张可用</font>";
				discountView.setText(Html.fromHtml(discountHtml));
			}
		}
	}

}
