package mobi.zendanix.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 轻量级的定时器
 * 
 * LightTimer scheduled on android main thread
 */
public abstract class LightTimer {

	/**
	 * Posts to the main looper, so run(LightTimer) always executes on the main thread whatever
	 * thread starts the timer.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private LightRunnable timerRunnable = new LightRunnable();
	private int delayMillis;
	private int periodMillis;
	private int maxRunCount;
	
	private int runCount;
	private boolean running;

	/**
	 * called on run in main thread
	 */
	public abstract void run(LightTimer timer);
	
	public int getRunCount(){
		return runCount;
	}
	
	private void schedule(int delayMillis, int periodMillis, int maxRunCount) {
		// A negative delay or period, or a run count below 1, is ignored silently and no timer
		// starts.
		if (delayMillis < 0 || periodMillis < 0 || maxRunCount < 1) return;
		// Starting again while running is ignored; call stop() first to reschedule with new
		// values.
		if (running)return;
		running = true;
		this.maxRunCount = maxRunCount;
		this.delayMillis = delayMillis;
		this.periodMillis = periodMillis;
		timerRunnable.shouldRun = true;
		start();
	}

	/**
	 * start timer.
	 */
	private void start() {
		runCount = 0;
		handler.postDelayed(timerRunnable, delayMillis);
	}

	/**
	 * Runnable posted to the main thread handler.
	 */
	private class LightRunnable implements Runnable {
		public boolean shouldRun = true;

		@Override
		public void run() {
			if (shouldRun) {
				// Post-increment: with maxRunCount 3 the callback fires while runCount is 0, 1 and
				// 2.
				if (runCount++ < maxRunCount)
					LightTimer.this.run(LightTimer.this);
			}
			// Removing first keeps at most one pending post of this runnable in the queue. After the
			// last run, or once stopped, nothing is posted and the timer can start again.
			handler.removeCallbacks(this);
			if (shouldRun && runCount < maxRunCount)
				handler.postDelayed(this, periodMillis);
			else
				running = false;
		}
	}

	/**
	 * start timer with period millis
	 * 
	 * @param periodMillis
	 */
	public void startTimer(int periodMillis) {
		schedule(0, periodMillis, Integer.MAX_VALUE);
	}
	
	public void startTimer(int periodMillis,int maxRunCount) {
		schedule(0, periodMillis, maxRunCount);
	}

	/**
	 * start timer with delay millis.
	 */
	public void startTimerDelay(int delayMillis) {
		// Period 0 and count 1: the callback runs once after delayMillis.
		schedule(delayMillis, 0, 1);
	}

	/**
	 * start timer with delay millis and period millis
	 * 
	 * @param delayMillis
	 *            delay run millis
	 * @param periodMillis
	 *            run period millis
	 */
	public void startTimerDelay(int delayMillis, int periodMillis) {
		schedule(delayMillis, periodMillis, Integer.MAX_VALUE);
	}
	
	public void startTimerDelay(int delayMillis, int periodMillis,int maxRunCount) {
		schedule(delayMillis, periodMillis, maxRunCount);
	}

	/**
	 * stop run timer
	 */
	public void stop() {
		if (running) {
			// Clearing the flag also stops the callback firing again when stop() is called from
			// inside run(LightTimer).
			timerRunnable.shouldRun = false;
			handler.removeCallbacks(timerRunnable);
			running = false;
		}
	}

}
