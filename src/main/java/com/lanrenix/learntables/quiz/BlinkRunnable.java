/*
 * Sleeps one blink interval on a background thread, then posts a BlinkStep through the handler so
 * that the visibility toggle runs on the handler's thread.
 */
package com.lanrenix.learntables.quiz;

import android.os.Handler;
import android.view.View;

class BlinkRunnable implements Runnable {

	private final Handler handler;
	private final View view;

	BlinkRunnable(Handler handler, View view) {
		
		this.handler = handler;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(TablesArrangeFragment.blinkInterval);
		} catch (Exception e) {}

		this.handler.post(new BlinkStep(this, view));
	}		
}
