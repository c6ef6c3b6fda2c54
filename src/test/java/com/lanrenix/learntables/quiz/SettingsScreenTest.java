/*
 * Tests the settings screen. It covers the start and end seek bars and how each limits the other,
 * the level and largest-multiplier choices, and Save writing them through TableGame. It also
 * checks that the dialog's button opens the drawer and that the screen comes back with the saved
 * values.
 */
package com.lanrenix.learntables.quiz;

import static com.lanrenix.learntables.quiz.PracticeScreenTest.pick;
import static com.lanrenix.learntables.quiz.PracticeScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.lanrenix.learntables.MainActivity;
import com.lanrenix.learntables.R;
import com.lanrenix.learntables.core.TableGame;
import com.lanrenix.learntables.model.TableRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The settings screen: the seek bars, the choices, Save and its dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	@Test
	public void saveKeepsTheChoicesAndOkOpensTheDrawer() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		pick(activity, 5);
		SeekBar start = (SeekBar) activity.findViewById(R.id.seekStart);
		SeekBar end = (SeekBar) activity.findViewById(R.id.seekEnd);
		// With nothing saved, the bars start at 2 and 5.
		assertEquals(2, start.getProgress());
		assertEquals(5, end.getProgress());

		// Below 2, the start bar is put back to 2.
		start.setProgress(1);
		assertEquals(2, start.getProgress());
		assertEquals("Start Table: 2", text(activity, R.id.tvStartTable));
		// Raising start to 7 pushes end up to 7, and end cannot then go below it.
		start.setProgress(7);
		assertEquals(7, end.getProgress());
		end.setProgress(4);
		assertEquals(7, end.getProgress());
		assertEquals("End Table: 7", text(activity, R.id.tvEndTable));
		end.setProgress(9);
		((RadioButton) activity.findViewById(R.id.rdEasy)).setChecked(true);
		((RadioButton) activity.findViewById(R.id.rd15)).setChecked(true);
		activity.findViewById(R.id.btnSettings).performClick();

		TableRange saved = TableGame.loadSettings(activity);
		assertEquals(7, saved.getFirstTable());
		assertEquals(9, saved.getLastTable());
		assertEquals("Easy", saved.getLevel());
		// The 15 choice is saved as 16, one past its label.
		assertEquals(16, saved.getMaxMultiplier());

		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The drawer is closed while the dialog shows; the dialog's neutral button opens it, and
		// the animation frames below let it finish.
		assertFalse(drawer.isDrawerOpen(activity.findViewById(R.id.left_drawer)));
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.left_drawer)));

		// Leaving and reopening settings builds the screen again from the saved values.
		pick(activity, 0);
		pick(activity, 5);
		assertEquals(7, ((SeekBar) activity.findViewById(R.id.seekStart)).getProgress());
		assertEquals(9, ((SeekBar) activity.findViewById(R.id.seekEnd)).getProgress());
		assertTrue(((RadioButton) activity.findViewById(R.id.rdEasy)).isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.rd15)).isChecked());
	}

	@Test
	public void largestMultiplierIsSavedOnePastItsLabel() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		int[] buttons = {R.id.rd10, R.id.rd20};
		// Each choice is saved one past its label: 10 as 11 and 20 as 21.
		int[] counts = {11, 21};
		for (int i = 0; i < buttons.length; i++) {
			pick(activity, 5);
			((RadioButton) activity.findViewById(R.id.rdDifficult)).setChecked(true);
			((RadioButton) activity.findViewById(buttons[i])).setChecked(true);
			activity.findViewById(R.id.btnSettings).performClick();
			assertEquals(counts[i], TableGame.loadSettings(activity).getMaxMultiplier());
			// Difficult is chosen each round, so the level is checked alongside the count.
			assertEquals("Difficult", TableGame.loadSettings(activity).getLevel());
			pick(activity, 0);
			pick(activity, 5);
			assertTrue(((RadioButton) activity.findViewById(buttons[i])).isChecked());
		}
	}
}
