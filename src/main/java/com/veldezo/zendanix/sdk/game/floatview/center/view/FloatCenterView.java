/*
 * Builds a full-screen floating menu: a translucent backdrop, and a centred panel holding the
 * player's head image, name and a row of shortcut icons. The icons shown come from the "1" flags
 * in GameSdk's init result and are recorded as keys in menuItems. iconViews is filled in the same
 * order, so onClick can map a tapped icon back to its key. That key is sent as the "code" extra to
 * OtherActivity. Tapping an icon or the backdrop calls the FinishListener. The head image is
 * reused from GameSdk.defaultImage when cached; otherwise it is downloaded and applied through the
 * handler.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.widget.BaseFloatView;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.listener.FinishListener;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.RedPointFlags;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.network.ImageLoadTask;
import com.veldezo.zendanix.sdk.network.ResponseCallback;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatCenterView extends BaseFloatView implements View.OnClickListener {

	private LinearLayout backgroundView;
	private ImageView headImageView;
	/**
	 * Parallel to menuItems: entry i is the icon built for menuItems.get(i), which is how onClick
	 * turns a tapped view into a menu key.
	 */
	private List<View> iconViews;

	private FinishListener finishListener;
	/**
	 * Static and replaced with a fresh list in each constructor, so it always reflects the most
	 * recently constructed view; buildContent appends keys to it in display order.
	 */
	public static List<String> menuItems;
	/**
	 * Kept for GameSdk lookups, starting activities and the image callback, all of which run after
	 * construction.
	 */
	private Context context;

	public FloatCenterView(Context context) {
		super(context);
		this.context = context;
		menuItems = new ArrayList<String>();
		init(context);
	}

	/**
	 * Both header and footer hooks are empty here, so buildContent alone adds every view.
	 */
	@Override
	protected void init(Context context) {
		// 初始化标题
		initHeader(context);
		// 初始化底部
		initFooter(context);
		// 初始化内容
		buildContent(context);
	}

	@Override
	protected void initHeader(Context context) {

	}

	@Override
	protected void buildContent(Context context) {
		backgroundView = new LinearLayout(context);
		RelativeLayout.LayoutParams backgroundLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Semi-transparent scrim over the whole view; tapping it dismisses the menu through
		// onClick.
		backgroundView.setBackgroundColor(0x22000000);
		backgroundView.setOnClickListener(this);
		addView(backgroundView, backgroundLayoutParams);

		// Each enabled flag adds one key; the order of these checks is the left-to-right icon
		// order. With no init result, number stays 0 and no icons are built. Because the
		// constructor has just emptied menuItems, number ends equal to menuItems.size().
		int number = 0;// 可点击按钮计数
		if (GameSdk.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdk.getInstance(context).getInitResult()
						.getShowUser())) {
			number++;
			menuItems.add("user");
		}
		if (GameSdk.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdk.getInstance(context).getInitResult()
						.getShowGift())) {
			number++;
			menuItems.add("gift");
		}
		if (GameSdk.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdk.getInstance(context).getInitResult()
						.getShowMsgs())) {
			number++;
			menuItems.add("msgs");
		}
		if (GameSdk.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdk.getInstance(context).getInitResult()
						.getShowService())) {
			number++;
			menuItems.add("service");
		}
		if (GameSdk.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdk.getInstance(context).getInitResult()
						.getShowForum())) {
			number++;
			menuItems.add("forum");
		}
		if (GameSdk.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdk.getInstance(context).getInitResult()
						.getShowWelfare())) {
			number++;
			menuItems.add("welfare");
		}
		if (GameSdk.getInstance(context).getInitResult() != null
				&& "1".equals(GameSdk.getInstance(context).getInitResult()
						.getShowArticles())) {
			number++;
			menuItems.add("articles");
		}

		RelativeLayout bodyLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams bodyLayoutParams = null;
		int bodyWidth;
		// Landscape keeps every icon in one row, each 58 wide plus 22 of padding per side; for
		// example 3 items give 58*3 + 22*2 = 218, and no items give a fixed 100.
		if (GameSdk.getInstance(context).isLandscape()) {
			if (number == 0) {
				bodyWidth = DisplayUtil.getDip(context, 100);
			} else {
				bodyWidth = DisplayUtil.getDip(context, 58) * number
						+ DisplayUtil.getDip(context, 22) * 2;
			}
			bodyLayoutParams = new RelativeLayout.LayoutParams(bodyWidth,
					DisplayUtil.getDip(context, 152));
		} else {
			if (number == 0) {
				bodyWidth = DisplayUtil.getDip(context, 100);
			} else if (number >= 4) {
				bodyWidth = DisplayUtil.getDip(context, 58) * 4
						+ DisplayUtil.getDip(context, 22) * 2;
			} else {
				bodyWidth = DisplayUtil.getDip(context, 58) * number
						+ DisplayUtil.getDip(context, 22) * 2;
			}
			// One row fits in height 152; a second row of icons raises it to 206.
			if (number <= 4) {
				bodyLayoutParams = new RelativeLayout.LayoutParams(bodyWidth,
						DisplayUtil.getDip(context, 152));
			} else {
				bodyLayoutParams = new RelativeLayout.LayoutParams(bodyWidth,
						DisplayUtil.getDip(context, 206));
			}
		}

		bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		bodyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		bodyLayout.setBackgroundDrawable(ResourceLoader
				.loadNinePatchDrawable("float_big_bg.9.png"));
		bodyLayout.setPadding(DisplayUtil.getDip(context, 22),
				DisplayUtil.getDip(context, 14),
				DisplayUtil.getDip(context, 22),
				DisplayUtil.getDip(context, 10));
		// An empty listener makes the panel clickable, so taps inside it are consumed and do not
		// fall through to backgroundView, which would close the menu.
		bodyLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		addView(bodyLayout, bodyLayoutParams);

		headImageView = new FloatImageView(getContext());
		// Id 6 is the anchor for the name label's BELOW rule further down.
		headImageView.setId(6);

		RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
				DisplayUtil.getDip(getContext(), 50),
				DisplayUtil.getDip(getContext(), 50));
		headParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// A user with a head-image URL gets the cached bitmap if one exists, otherwise a download;
		// a user without one, or no user, gets the bundled default icon.
		if (GameSdk.getInstance(context).getUserInfo() != null
				&& !StringUtil.isEmpty(GameSdk.getInstance(context)
						.getUserInfo().getHeadImageUrl())) {
			if (GameSdk.getInstance(context).defaultImage != null) {
				headImageView.setImageBitmap(GameSdk.getInstance(context).defaultImage);
			} else {
				loadHeadImage(GameSdk.getInstance(context).getUserInfo().getHeadImageUrl());
			}
		} else {
			headImageView.setImageDrawable(ResourceLoader.loadDrawable("default_account_icon.png"));
		}

		bodyLayout.addView(headImageView, headParams);

		LinearLayout bottomTapIconsLayout = null;// 第5个起的可点击按钮
		RelativeLayout.LayoutParams bottomTapIconsLayoutParams = null;
		// Portrait with five or more items needs a second icon row; it takes id 7 and sits at the
		// panel bottom, so the first row can be placed ABOVE it.
		if (!GameSdk.getInstance(context).isLandscape() && number > 4) {
			// 竖屏+5位以上
			bottomTapIconsLayout = new LinearLayout(context);
			bottomTapIconsLayout.setId(7);
			bottomTapIconsLayout.setGravity(Gravity.CENTER_VERTICAL);
			bottomTapIconsLayout.setOrientation(LinearLayout.HORIZONTAL);
			bottomTapIconsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					DisplayUtil.getDip(getContext(), 56));
			bottomTapIconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		LinearLayout tapIconsLayout = new LinearLayout(context);
		tapIconsLayout.setGravity(Gravity.CENTER_VERTICAL);
		tapIconsLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams tapIconsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.getDip(getContext(), 56));
		if (!GameSdk.getInstance(context).isLandscape() && number > 4) {
			// 竖屏+5位以上
			tapIconsLayoutParams.addRule(RelativeLayout.ABOVE, 7);
		} else {
			tapIconsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		iconViews = new ArrayList<View>();
		for (int i = 0; i < menuItems.size(); i++) {
			ImageView iconView = new FloatImageView(getContext());
			Drawable icon = null;
			if (menuItems.get(i).equals("user")) {
				icon = ResourceLoader.loadDrawable("account.png");
				iconView.setContentDescription("float-image-account");
			}else if (menuItems.get(i).equals("gift")) {
				if (RedPointFlags.hasNewGift) {
					icon = ResourceLoader.loadDrawable("giftpack_redpoint.png");
				} else {
					icon = ResourceLoader.loadDrawable("giftpack.png");
				}
			} else if (menuItems.get(i).equals("msgs")) {
				if (RedPointFlags.hasNewMessage) {
					icon = ResourceLoader.loadDrawable("news_redpoint.png");
				} else {
					icon = ResourceLoader.loadDrawable("news.png");
				}
			} else if (menuItems.get(i).equals("service")) {
				icon = ResourceLoader.loadDrawable("customer_service.png");
			} else if (menuItems.get(i).equals("forum")) {
				icon = ResourceLoader.loadDrawable("bbs.png");
			} else if (menuItems.get(i).equals("welfare")) {
				icon = ResourceLoader.loadDrawable("welfare.png");
			} else if (menuItems.get(i).equals("articles")) {
				icon = ResourceLoader.loadDrawable("information.png");
			}
			LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(
					DisplayUtil.getDip(getContext(), 40),
					DisplayUtil.getDip(getContext(), 40));
			// Each icon is 40 wide plus 9 margin on each side, i.e. 58, which is the per-icon
			// width used to size bodyLayout.
			iconViewParams.setMargins(DisplayUtil.getDip(getContext(), 9),
					DisplayUtil.getDip(getContext(), 10),
					DisplayUtil.getDip(getContext(), 9),
					DisplayUtil.getDip(getContext(), 10));
			iconView.setLayoutParams(iconViewParams);
			iconView.setBackgroundDrawable(icon);
			iconView.setOnClickListener(this);
			iconViews.add(iconView);
			// In that portrait case, indexes from 4 go to the bottom row; with six items, indexes
			// 4 and 5 land there and 0 to 3 stay in the top row.
			if (!GameSdk.getInstance(context).isLandscape() && number > 4
					&& i >= 4) {
				// 竖屏+5位以上，第5个起放在底部布局
				if (bottomTapIconsLayout != null) {
					bottomTapIconsLayout.addView(iconView);
				}
			} else {
				tapIconsLayout.addView(iconView);
			}
		}

		if (!GameSdk.getInstance(context).isLandscape() && number > 4
				&& bottomTapIconsLayout != null) {
			// 竖屏+5位以上
			bodyLayout.addView(bottomTapIconsLayout, bottomTapIconsLayoutParams);
		}
		bodyLayout.addView(tapIconsLayout, tapIconsLayoutParams);
		// 显示账号名称
		TextView nameView = new TextView(context);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchored to the head image via id 6, with a 4 gap.
		nameParams.addRule(RelativeLayout.BELOW, 6);
		nameParams.setMargins(0, DisplayUtil.getDip(getContext(), 4), 0, 0);
		nameView.setGravity(Gravity.CENTER);
		nameView.setTextSize(13);
		nameView.setTextColor(0xff343434);
		// Falls back to the login account when the display name is empty; no user, no name.
		if (GameSdk.getInstance(context).getUserInfo() == null) {
			nameView.setText("");
		} else if (StringUtil.isEmpty(GameSdk.getInstance(context).getUserInfo()
				.getDisplayName())) {
			nameView.setText(GameSdk.getInstance(context).getUserInfo()
					.getLoginAccount());
		} else {
			nameView.setText(GameSdk.getInstance(context).getUserInfo().getDisplayName());
		}
		bodyLayout.addView(nameView, nameParams);
	}

	@Override
	protected void initFooter(Context context) {

	}

	@Override
	public void onClick(View view) {
		// Matches by identity; index i is also valid for menuItems because both lists were filled
		// in the same loop. finishListener is called without a null check, so setFinishListener
		// must be called before any click.
		for (int i = 0; i < iconViews.size(); i++) {
			if (view == iconViews.get(i)) {
				Intent intent = new Intent(context, OtherActivity.class);
				if ("msgs".equals(menuItems.get(i))) {
					// Clearing the flag makes the next build of this view show the plain icon
					// instead of the red-point one.
					RedPointFlags.hasNewMessage = false;
				}
				if ("gift".equals(menuItems.get(i))) {
					RedPointFlags.hasNewGift = false;
				}
				intent.putExtra("code", menuItems.get(i));
				intent.putExtra(OtherActivity.TYPE, OtherActivity.FLOATBOX_DETAIL_TYPE);
				context.startActivity(intent);
				finishListener.onFinish();
			}
		}
		// A backdrop tap only dismisses; no activity is started.
		if (view == backgroundView) {
			finishListener.onFinish();
		}
	}

	public void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}

	/**
	 * Message code that the handler checks before applying the cached head bitmap.
	 */
	private final int headLoadedWhat = 1001001;

	// load head image
	private void loadHeadImage(String url) {
		// ImageLoadTask runs the download and reports to the callback. A null bitmap or onFailure
		// both set the default icon directly on headImageView.
		ImageLoadTask request = new ImageLoadTask(context, null,
				new ResponseCallback<Bitmap>() {

					@Override
					public void onSuccess(Bitmap result) {
						// The bitmap is cached in GameSdk so later builds skip the download, and
						// is then applied through handler. A failed download (onFailure) sets the
						// default icon.
						if (result != null) {
							GameSdk.getInstance(context).defaultImage = result;
							// The bitmap is not carried in the message; the handler rereads it
							// from GameSdk.defaultImage.
							handler.sendEmptyMessage(headLoadedWhat);
						} else {
							headImageView.setImageDrawable(ResourceLoader.loadDrawable("default_account_icon.png"));
						}
					}

					@Override
					public void onFailure(int errCode, String errMsg) {
						DebugLog.warn(errMsg);
						headImageView.setImageDrawable(ResourceLoader.loadDrawable("default_account_icon.png"));
					}
				});
		request.execute(url);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this view, so the
	 * bitmap is applied on that thread. headImageView is checked for null before use.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == headLoadedWhat) {
				if (headImageView != null) {
					headImageView.setImageBitmap(GameSdk.getInstance(context).defaultImage);

				}
			}
		}
	};

}
