/*
 * The hosting activity implements this to learn that the test's time has run out.
 */
package com.lanrenix.learntables.quiz;

public interface TestTickListener {
	
	public void onTimeUp();
	
}
