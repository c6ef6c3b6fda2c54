/*
 * Drives the arrange screen through MainActivity. Each test saves a table range, opens the screen
 * from the drawer or from the practice screen's champ item, dismisses the first overlay, and drags
 * product cells onto rows with synthetic drag events. It checks where each cell ends up, the
 * correctCount counter, the chronometer's colour after ten right drops, and when Prev and Next are
 * hidden at the ends of the range.
 */
package com.lanrenix.learntables.quiz;

import static com.lanrenix.learntables.quiz.PracticeScreenTest.pick;
import static com.lanrenix.learntables.quiz.PracticeScreenTest.start;
import static com.lanrenix.learntables.quiz.PracticeScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import com.lanrenix.learntables.MainActivity;
import com.lanrenix.learntables.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

/**
 * The arrange screen: products dragged onto their rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrangeScreenTest {

	/**
	 * The product cells, whose tags name the row they belong to; the ids don't follow the rows, so
	 * cell looks each one up by its tag.
	 */
	static final int[] CELLS = {R.id.tvEndTable, R.id.textView2, R.id.tvQuestionStatus,
			R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8,
			R.id.textView9, R.id.textView10};
	/**
	 * Drop targets, with row k at index k - 1.
	 */
	static final int[] ROWS = {R.id.llDrop1, R.id.llDrop2, R.id.llDrop3, R.id.llDrop4,
			R.id.llDrop5, R.id.llDrop6, R.id.llDrop7, R.id.llDrop8, R.id.llDrop9, R.id.llDrop10};

	@Test
	public void rightDropsFillTheRowsAndStopTheClockAtTen() {
		MainActivity activity = start(3, 4);
		pick(activity, 3);
		// The drawer's arrange entry sets overlayPending, so an overlay dialog shows once; tapping
		// it dismisses it.
		Dialog overlay = ShadowDialog.getLatestDialog();
		assertTrue(overlay.isShowing());
		overlay.findViewById(R.id.llOverlay_activity).performClick();
		assertFalse(overlay.isShowing());

		assertEquals("3 x 7 = ", text(activity, R.id.tv7));
		// Table 3 is the first saved table, so Prev is hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnPrev).getVisibility());
		for (int row = 1; row <= 10; row++) {
			TextView cell = cell(activity, row);
			assertEquals(String.valueOf(3 * row), cell.getText().toString());
			drop(activity, cell, row);
			// A right drop moves the cell into the row's layout.
			assertSame(activity.findViewById(ROWS[row - 1]), cell.getParent());
		}
		Chronometer clock = (Chronometer) activity.findViewById(R.id.chronometer1);
		// After the tenth right drop the clock turns red and correctCount is back to 0.
		assertEquals(Color.RED, clock.getCurrentTextColor());
		assertEquals(0, TablesArrangeFragment.correctCount);

		activity.findViewById(R.id.btnNext).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4 x 7 = ", text(activity, R.id.tv7));
		// Table 4 is the last saved table, so Next is hidden there.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
		activity.findViewById(R.id.btnPrev).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3 x 7 = ", text(activity, R.id.tv7));
	}

	@Test
	public void aWrongRowLeavesTheCellWhereItWas() {
		MainActivity activity = start(5, 8);
		pick(activity, 3);
		TextView cell = cell(activity, 2);
		ViewGroup home = (ViewGroup) cell.getParent();
		// Dropping the row-2 cell on row 3 is refused: the cell stays in place and visible, and
		// nothing is counted; the right row then takes it and counts 1.
		drop(activity, cell, 3);
		assertSame(home, cell.getParent());
		assertEquals(View.VISIBLE, cell.getVisibility());
		assertEquals(0, TablesArrangeFragment.correctCount);
		drop(activity, cell, 2);
		assertNotSame(home, cell.getParent());
		assertEquals(1, TablesArrangeFragment.correctCount);
	}

	@Test
	public void champItemArrangesThePracticeTable() {
		MainActivity activity = start(3, 4);
		pick(activity, 1);
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.action_champ));
		shadowOf(Looper.getMainLooper()).idle();
		// Practice starts at table 3, the first saved one, and the champ item carries that table
		// over.
		assertEquals("3 x 7 = ", text(activity, R.id.tv7));
		// From practice the tables run 2 to 30.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPrev).getVisibility());
	}

	/** The cell that holds the product for the given row. */
	private static TextView cell(MainActivity activity, int row) {
		for (int id : CELLS) {
			TextView cell = (TextView) activity.findViewById(id);
			if (cell.getTag().equals(String.valueOf(row))) {
				return cell;
			}
		}
		throw new AssertionError("no cell for row " + row);
	}

	/** Drags a cell onto a row as the system delivers it: started, entered, dropped, ended. */
	private static void drop(MainActivity activity, View cell, int row) {
		View target = activity.findViewById(ROWS[row - 1]);
		for (int action : new int[] {DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_ENTERED,
				DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED}) {
			// The dragged cell travels as the event's local state, the way a real drag passes the
			// moved view along.
			target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
					.setLocalState(cell).build());
		}
	}
}
