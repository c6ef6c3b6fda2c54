/*
 * Starts a platform drag the moment a cell is pressed. The touched view is passed as local state
 * so DragListener can find and move it, and the clip data stays empty because matching uses view
 * tags.
 */
package com.lanrenix.learntables.quiz;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

final class DragTouchListener implements View.OnTouchListener {

	final TablesArrangeFragment owner;

	DragTouchListener(final TablesArrangeFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
			v.startDrag(data, shadowBuilder, v, 0);
			return true;
		} 
		else return false;
	}
}
