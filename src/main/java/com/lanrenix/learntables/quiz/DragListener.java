/*
 * Handles drag events for one drop row of the arrange screen. A dragged cell matches the row when
 * both tags are equal, ignoring case. A match moves the cell into the row, blocks further drags of
 * it and adds one to the fragment's shared correct count. The first drag of a round starts the
 * shared chronometer, and the tenth correct drop stops it, turns it red, blinks it and resets the
 * count. Entering a row tints it by whether a drop there would match, and exiting or ending the
 * drag restores the normal shape.
 */
package com.lanrenix.learntables.quiz;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanrenix.learntables.R;
import com.lanrenix.learntables.core.TableGame;

class DragListener implements View.OnDragListener {

	final TablesArrangeFragment owner;

	DragListener(final TablesArrangeFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {

		Drawable cyanDrawable = v.getResources().getDrawable(R.drawable.shape_droptarget_correct);
		Drawable redDrawable = v.getResources().getDrawable(R.drawable.shape_droptarget_wrong);
		Drawable normalDrawable = v.getResources().getDrawable(R.drawable.shape_drag);

		// The local state is the cell view that DragTouchListener passed to startDrag, so it is
		// always the dragged cell.
		View view = (View)event.getLocalState();
		ViewGroup parent = (ViewGroup)view.getParent();
		LinearLayout container = (LinearLayout)v;

		String item = (String)view.getTag();
		String itemCont = (String)container.getTag();

		int action = event.getAction();
		
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			// Every registered row receives this event, so the cell is hidden while only its
			// shadow moves; ACTION_DRAG_ENDED shows it again.
			view.setVisibility(View.INVISIBLE);
			// the first drag of a round starts the timer
			if(TablesArrangeFragment.correctCount == 0 && !this.owner.timerStarted) {
				this.owner.timerStarted = true;
				TablesArrangeFragment.timer.setBase(SystemClock.elapsedRealtime());
				TablesArrangeFragment.timer.start();
			}
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			v.setBackgroundDrawable(normalDrawable);        	

			break;
		case DragEvent.ACTION_DROP:
			if(item.equalsIgnoreCase(itemCont)){

				parent.removeView(view);
				container.addView(view);

				view.setOnTouchListener(null);

				// The cap keeps the count from passing the finish value of 10.
				if(TablesArrangeFragment.correctCount<10) {
					TablesArrangeFragment.correctCount++;
				}

				if(TablesArrangeFragment.correctCount == 10){

					TablesArrangeFragment.timer.stop();
					TablesArrangeFragment.timer.setTextColor(android.graphics.Color.RED);
					TablesArrangeFragment.startBlink(TablesArrangeFragment.timer);

					// A zero count readies the next round.
					TablesArrangeFragment.correctCount = 0;
				}			
				
				TableGame.playSound(view.getContext(), "correct.wav");
			}
			else
			{  
				TableGame.playSound(view.getContext(), "wrong.wav");
			}
			view.setVisibility(View.VISIBLE);

			break;

		case DragEvent.ACTION_DRAG_ENDED:
			v.setBackgroundDrawable(normalDrawable);
			view.setVisibility(View.VISIBLE);
			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			view.playSoundEffect(SoundEffectConstants.CLICK);
			if (item.equalsIgnoreCase(itemCont)){
				v.setBackgroundDrawable(cyanDrawable);
			}
			else {
				v.setBackgroundDrawable(redDrawable);
			}
			break;
			
		default:
			break;
		}
		// Returning true for every event, including ACTION_DRAG_STARTED, keeps this row receiving
		// the rest of the drag's events.
		return true;
	}
}
