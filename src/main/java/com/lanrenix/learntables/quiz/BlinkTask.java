/*
 * Runs on the worker thread that blinkView starts: it sleeps for the fragment's blinkStep,
 * swallowing any exception, then posts a QuizBlinkStep for the view through the handler.
 */
package com.lanrenix.learntables.quiz;

import android.os.Handler;
import android.view.View;

class BlinkTask implements Runnable {
	private final Handler handler;
	private final View view;
	final TablesQuizFragment quizFragment;
	
	BlinkTask(TablesQuizFragment quiz, Handler handler, View view) {
		this.quizFragment = quiz;
		this.handler = handler;
		this.view = view;
	}
	
	public void run() {
		
		try {
			Thread.sleep(quizFragment.blinkStep);
		} catch (Exception ex) {
		}
		
		handler.post(new QuizBlinkStep(this, view));

	}

}
