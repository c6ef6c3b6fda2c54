/*
 * Counts down the test's time limit, writing the time left as mm:ss into the owner's countdown
 * view and storing it in TableGame.lastTick on every tick. At zero it clears lastTick, shows Time
 * Up, plays a sound if music is enabled and calls the owner's listener.
 */
package com.lanrenix.learntables.quiz;

import android.os.CountDownTimer;

import com.lanrenix.learntables.core.TableGame;

public class TestCountDownTimer  extends CountDownTimer {

	final TablesTestFragment owner;
	
	public TestCountDownTimer(TablesTestFragment owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		TableGame.lastTick = 0;
		owner.countdownView.setText("Time Up");
		if (TableGame.musicEnabled) {
			TableGame.playSound(owner.getActivity(),"wrong.wav");
		}
		owner.listener.onTimeUp();
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// For example, 125000 ms gives 2 minutes and 5 seconds, shown as 02:05.
		int seconds = (int) (millisUntilFinished / 1000) % 60 ;
		int minutes = (int) ((millisUntilFinished / (1000*60)) % 60);
		owner.countdownView.setText(String.format("%02d:%02d", minutes, seconds));
		// Kept for a recreated test screen to count down on from.
		TableGame.lastTick = millisUntilFinished;
		
	}

}
