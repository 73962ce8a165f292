/*
 * Help screen inside a TitleBarLayout that lists customer-service contacts as label/value rows.
 * The rows come from contactData, whose values are read from GameSdk static fields when the
 * instance is created. Each row's type flag decides its styling, and the clickable value views are
 * stored in viewMap under their row index. onClick finds the tapped view in viewMap and acts on
 * that index. Row 0 opens QQ, row 1 places a phone call, and row 2 copies its value to the
 * clipboard and shows a toast. Only the two-argument constructor builds the layout.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.util.ContactUtil;
import com.veldezo.zendanix.sdk.util.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

public class HelpView extends TitleBarLayout {
	/**
	 * When false, the title bar's back text is hidden.
	 */
	private boolean visible;
	// 可点击的联系方式
	private Map<Integer, View> viewMap = new HashMap<Integer, View>();

	/**
	 * Each row is {label, value, type}; type "1" gives an underlined clickable value, "0" a grey
	 * label with a clickable value.
	 */
	private String[][] contactData = { { "客服QQ：", GameSdk.serviceQq, "1" },
			{ "客服电话：", GameSdk.servicePhone, "1" },
			{ "服务时间：", GameSdk.serviceWebsite, "0" } };

	/**
	 * Builds no content; buildHelpLayout is only run by the other constructor.
	 */
	public HelpView(Context context) {
		super(context);
	}

	public HelpView(Context context, boolean visible) {
		super(context);
		this.visible = visible;
		buildHelpLayout();
	}

	// 创建帮助内容
	public void buildHelpLayout() {
		setTitle("帮助");
		if (!visible) {
			setBackTextVisible(false);
		}

		// ------------------------------内容-----------------------------------------------
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setLayoutParams(layoutParams);
		contentLayout.addView(linearLayout);

		LinearLayout backgroundLayout = new LinearLayout(getContext());
		backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
		linearLayout.addView(backgroundLayout);

		LinearLayout mainLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = DisplayUtil.getDip(getContext(), 15);
		mainLayout.setPadding(padding, padding, padding, padding);
		mainLayout.setLayoutParams(mainParams);
		backgroundLayout.addView(mainLayout);

		int margin = DisplayUtil.getDip(getContext(), 5);
		LinearLayout contactLayout = new LinearLayout(getContext());// 联系信息
		LinearLayout.LayoutParams contactParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		contactLayout.setLayoutParams(contactParams);
		contactLayout.setOrientation(LinearLayout.VERTICAL);
		// With margin 5 this gives 15 above and 10 below the contact list.
		contactLayout.setPadding(0, margin * 3, 0, margin * 2);
		mainLayout.addView(contactLayout);

		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Shared by every row: a 10 gap below each.
		rowParams.setMargins(0, 0, 0, DisplayUtil.getDip(getContext(), 10));

		for (int i = 0; i < contactData.length; i++) {// 客服QQ,客服电话,服务时间
			LinearLayout rowLayout = new LinearLayout(getContext());
			rowLayout.setLayoutParams(rowParams);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			rowLayout.setGravity(Gravity.CENTER_VERTICAL);
			contactLayout.addView(rowLayout);

			TextView nameView = new TextView(getContext());
			nameView.setText(contactData[i][0]);
			nameView.setTextColor(Color.BLACK);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			nameView.setLayoutParams(nameParams);
			rowLayout.addView(nameView);

			TextView dataView = new TextView(getContext());
			dataView.setText(contactData[i][1]);
			dataView.setTextColor(0xff999999);
			dataView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LinearLayout.LayoutParams dataParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			dataView.setLayoutParams(dataParams);
			rowLayout.addView(dataView);

			String type = contactData[i][2];
			// Wraps the value in <u> through Html.fromHtml to underline it, replacing the plain
			// text set just above.
			if (type.equals("1")) {
				dataView.setText(Html.fromHtml("<u>" + contactData[i][1]
						+ "</u>"));
				dataView.setOnClickListener(this);
				viewMap.put(i, dataView);
			}
			if (type.equals("0")) {
				// Greys the label to match the value text colour.
				nameView.setTextColor(0xff999999);
				dataView.setOnClickListener(this);
				viewMap.put(i, dataView);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Lets TitleBarLayout handle its own views first; contact views fall through to the map
		// lookup.
		super.onClick(view);
		for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
			if (view == entry.getValue()) {
				// The key is the row index: 0 opens QQ with the row-0 value, 1 calls the row-1
				// value, 2 copies the row-2 value.
				switch (entry.getKey()) {
				case 0:
					ContactUtil.openQQ(view.getContext(), contactData[0][1]);
					break;
				case 1:
					ContactUtil.callPhone(view.getContext(), contactData[1][1]);
					break;
				case 2:
					ClipboardManager cmb2 = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb2.setText(contactData[2][1]);
					// Reads the clipboard back and toasts success only when non-empty text is
					// present; an empty or missing value gives the failure toast.
					if (!TextUtils.isEmpty(cmb2.getText()))
						Toast.makeText(getContext(), "复制成功！",
								Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getContext(), "复制异常！",
								Toast.LENGTH_SHORT).show();
					break;
				case 3:
					ClipboardManager cmb3 = (ClipboardManager) getContext()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb3.setText(contactData[3][1]);
					if (!TextUtils.isEmpty(cmb3.getText()))
						Toast.makeText(getContext(), "复制成功！",
								Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getContext(), "复制异常！",
								Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	}

}
