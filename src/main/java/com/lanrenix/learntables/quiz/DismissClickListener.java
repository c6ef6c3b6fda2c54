/*
 * Click handler that closes the dialog passed to its constructor; the arrange fragment uses it to
 * close its overlay on a tap.
 */
package com.lanrenix.learntables.quiz;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final TablesArrangeFragment owner;

	DismissClickListener(final TablesArrangeFragment owner, Dialog dialog){
		
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {		
		dialog.dismiss();
	}
}
