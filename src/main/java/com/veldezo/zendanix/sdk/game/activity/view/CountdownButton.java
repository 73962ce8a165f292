/*
 * Shows a button that counts down in seconds and then returns to its label. start() sets the
 * static seconds count and posts two loops on the looper of the thread that built the view.
 * countdownTask takes one off the count each second. The handler's tick redraws the text every 500
 * ms until the count reaches zero, then restores the label and the enabled background. Because the
 * count is static, an instance built mid-countdown picks up the remaining time in init().
 */
package com.veldezo.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.veldezo.zendanix.sdk.game.UiHelper.ShapeFactory;
import com.veldezo.zendanix.sdk.loading.ResourceLoader;
import com.veldezo.zendanix.sdk.util.AppConfig;
import com.veldezo.zendanix.sdk.util.ViewStyleUtil;

public class CountdownButton extends Button {
	/**
	 * Shared by every instance of the class; zero means no countdown is running.
	 */
	public static int countdownSeconds = 0;
	public static boolean counting = false;
	private int tickMessageWhat = 10011;
	private String name;
	private int duration = 0;//倒计时总时间
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == tickMessageWhat) {
				if (countdownSeconds > 0) {
					counting = true;
					setText(countdownSeconds + "s");
					handler.sendEmptyMessageDelayed(tickMessageWhat, 500);
				} else {
					counting = false;
					setText(name);
					setButtonState(true);
				}
			}
		}

	};
	

	public CountdownButton(Context context) {
		super(context);
	}

	public CountdownButton(Context context, String name) {
		super(context);
		this.name = name;
		init();
	}
	
	public CountdownButton(Context context, String name, int duration) {
		super(context);
		this.duration = duration;
		this.name = name;
		init();
	}
	private void init() {
		setText(name);
		if (countdownSeconds > 0) {
			setText(countdownSeconds + "s");
			handler.sendEmptyMessage(tickMessageWhat);
			setButtonState(false);
		} else {
			setText(name);
			setButtonState(true);
		}
	}

	/**
	 * A duration of 0 means 90 seconds. The task is posted before the tick, so it runs first. With
	 * the default, the count drops to 89 before the first "89s" is drawn. A duration of 1 drops
	 * straight to 0, and the first tick restores the label.
	 */
	public void start() {
		
		if(duration == 0){
			countdownSeconds = 90;
		}else{
			countdownSeconds = duration;
		}
		
		setButtonState(false);
		handler.post(countdownTask);
		handler.sendEmptyMessage(tickMessageWhat);
	}

   private Runnable countdownTask = new Runnable() {
		Handler delayHandler = new Handler();

		@Override
		public void run() {
			countdownSeconds--;
			if (countdownSeconds > 0) {
				// Clearing any pending run first keeps a single decrement chain when start() is
				// called again during a countdown.
				delayHandler.removeCallbacks(countdownTask);
				delayHandler.postDelayed(countdownTask, 1000);
			}
		}

	};

	/**
	 * Changes only the background: the theme colour shape for theme types 1 and 2, the red
	 * nine-patches otherwise, or the disabled image for false.
	 */
	public void setButtonState(Boolean isAble) {
		if (isAble) {
			if (AppConfig.themeType == 1 || AppConfig.themeType == 2) {
				ViewStyleUtil.setStateImage(this, ShapeFactory.createFilledShape(getContext(),
						AppConfig.getInstance().getThemeColor(), 4),
						ShapeFactory.createFilledShape(getContext(),
								AppConfig.getInstance().getThemeColor(), 4),
								ShapeFactory.createFilledShape(getContext(),
										AppConfig.getInstance().getThemeColor(), 4));
			} else {
				ViewStyleUtil.setStateImage(this,
						ResourceLoader.loadNinePatchDrawable("button_red_1.9.png"),
						ResourceLoader.loadNinePatchDrawable("button_red_2.9.png"),
						ResourceLoader.loadNinePatchDrawable("button_red_1.9.png"));
			}
		}else{
			setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable("button_disable.9.png"));
		}
	}

}
