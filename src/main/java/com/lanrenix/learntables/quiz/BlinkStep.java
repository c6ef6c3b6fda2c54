/*
 * Toggles a view's visibility and adds one interval to the shared elapsed counter. It then chains
 * another blink until the total is reached, when it leaves the view visible and resets the
 * counter.
 */
package com.lanrenix.learntables.quiz;

import android.view.View;

class BlinkStep implements Runnable {

	private final View view;
	final BlinkRunnable owner;

	BlinkStep(final BlinkRunnable owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	public void run() {

		if(view.getVisibility() == View.VISIBLE) {
			view.setVisibility(View.INVISIBLE);
		}
		else {
			view.setVisibility(View.VISIBLE);
		}

		TablesArrangeFragment.blinkElapsed += TablesArrangeFragment.blinkInterval;

		// With interval 300 and total 1000, elapsed goes 300, 600, 900 and then 1200, so the
		// fourth step is the one that stops the blink.
		if(TablesArrangeFragment.blinkElapsed < TablesArrangeFragment.blinkTotal) { 
			
			TablesArrangeFragment.startBlink(view);
		}
		else {
			view.setVisibility(View.VISIBLE);
			TablesArrangeFragment.blinkElapsed = 0;
		}
	}
}
