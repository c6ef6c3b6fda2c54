/*
 * Performs one step of a view's blink: each run flips the view between visible and invisible, adds
 * blinkStep to blinkElapsed and, while that stays below blinkDuration, asks the quiz fragment to
 * blink the view again. The counter and the limits live on the quiz fragment reached through
 * blinkTask, not on this step.
 */
package com.lanrenix.learntables.quiz;

import android.view.View;

/**
 * Toggles the view and schedules another blink until blinkDuration is reached.
 */
class QuizBlinkStep implements Runnable {
	
	private final View view;
	final BlinkTask blinkTask;
	
	QuizBlinkStep(BlinkTask blinkTask, View view) {
		this.blinkTask = blinkTask;
		this.view = view;
	}
	
	public void run() {
		
		if (view.getVisibility() == View.VISIBLE )
			view.setVisibility(View.INVISIBLE);
		else
			view.setVisibility(View.VISIBLE);
		
		blinkTask.quizFragment.blinkElapsed += blinkTask.quizFragment.blinkStep;
		// With step 300 and duration 1000, elapsed goes 300, 600, 900, 1200: three more blinks are
		// scheduled, then the sequence stops.
		if (blinkTask.quizFragment.blinkElapsed < blinkTask.quizFragment.blinkDuration) {
			blinkTask.quizFragment.blinkView(view);
		} else {
			// Forces the view visible so it never ends hidden, and resets the shared counter for
			// the next blink.
			view.setVisibility(View.VISIBLE);
			blinkTask.quizFragment.blinkElapsed = 0;
		}
		
	}

}
