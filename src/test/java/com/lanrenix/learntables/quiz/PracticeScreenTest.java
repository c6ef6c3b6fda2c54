/*
 * Checks the practice screen opened from the drawer. It covers the prompts for the first saved
 * table, rows revealed one tap at a time, Reset, Prev and Next within tables 2 to 45, and the menu
 * items shown only in practice. Its start, pick and text helpers are shared with the other screen
 * tests.
 */
package com.lanrenix.learntables.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenix.learntables.MainActivity;
import com.lanrenix.learntables.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The practice screen, reached from the drawer with tables 3 to 6 saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeScreenTest {

	/**
	 * Prompt cells for rows 1 to 10, matched index by index with ANSWERS.
	 */
	static final int[] PROMPTS = {R.id.tvTwoPreone, R.id.tvtwopretwo, R.id.tvtwoprethree,
			R.id.tvtwoprefour, R.id.tvtwoprefive, R.id.tvtwopresix, R.id.tvtwopreseven,
			R.id.tvtwopreeight, R.id.tvtwoprenine, R.id.tvtwopreten};
	static final int[] ANSWERS = {R.id.tvtwopostone, R.id.tvtwoposttwo, R.id.tvtwopostthree,
			R.id.tvtwopostfour, R.id.tvtwopostfive, R.id.tvtwopostsix, R.id.tvtwopostseven,
			R.id.tvtwoposteight, R.id.tvtwopostnine, R.id.tvtwopostten};

	@Test
	public void practiceRevealsTheFirstSavedTableRowByRow() {
		MainActivity activity = start(3, 6);
		pick(activity, 1);
		// The speech engine is captured now, so the test can check that Reset shuts it down.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		for (int i = 0; i < 10; i++) {
			assertEquals("3 x " + (i + 1) + " = ", text(activity, PROMPTS[i]));
		}
		Menu menu = shadowOf(activity).getOptionsMenu();
		assertTrue(menu.findItem(R.id.action_quiz).isVisible());
		assertTrue(menu.findItem(R.id.action_champ).isVisible());

		// Tapping a row's answer shows its product and reveals the next row's prompt and answer,
		// while later rows stay hidden.
		activity.findViewById(ANSWERS[0]).performClick();
		assertEquals("3", text(activity, ANSWERS[0]));
		assertEquals(View.VISIBLE, activity.findViewById(ANSWERS[1]).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(PROMPTS[1]).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(ANSWERS[2]).getVisibility());
		for (int i = 1; i < 10; i++) {
			activity.findViewById(ANSWERS[i]).performClick();
		}
		// 3 x 10 = 30; once every row is shown, Prev and Next appear.
		assertEquals("30", text(activity, ANSWERS[9]));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPrev).getVisibility());

		// Reset starts the table again, with a new view and speech engine.
		activity.findViewById(R.id.btnReset).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(tts).isShutdown());
		assertEquals("", text(activity, ANSWERS[0]));
		assertEquals(View.INVISIBLE, activity.findViewById(ANSWERS[1]).getVisibility());
		assertEquals("3 x 1 = ", text(activity, PROMPTS[0]));

		// Next moves practice from table 3 to table 4.
		activity.findViewById(R.id.btnNext).performClick();
		assertEquals("4 x 10 = ", text(activity, PROMPTS[9]));

		// Home hides the Quiz and champ items that practice shows.
		pick(activity, 0);
		menu = shadowOf(activity).getOptionsMenu();
		assertFalse(menu.findItem(R.id.action_quiz).isVisible());
		assertFalse(menu.findItem(R.id.action_champ).isVisible());
	}

	@Test
	public void practiceTablesStayBetweenTwoAndFortyFive() {
		MainActivity activity = start(2, 4);
		pick(activity, 1);
		// At table 2, the lowest, Prev is hidden, and a tap on it leaves the table unchanged.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnPrev).getVisibility());
		activity.findViewById(R.id.btnPrev).performClick();
		assertEquals("2 x 1 = ", text(activity, PROMPTS[0]));
		// 44 clicks of Next take table 2 to 45, the highest, where Next stays hidden even after
		// all rows are shown.
		for (int i = 2; i < 46; i++) {
			activity.findViewById(R.id.btnNext).performClick();
		}
		assertEquals("45 x 1 = ", text(activity, PROMPTS[0]));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
		for (int answer : ANSWERS) {
			activity.findViewById(answer).performClick();
		}
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnNext).getVisibility());
		activity.findViewById(R.id.btnPrev).performClick();
		assertEquals("44 x 1 = ", text(activity, PROMPTS[0]));
	}

	/** Starts the app with the given tables saved, as the settings screen saves them. */
	static MainActivity start(int first, int last) {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The settings are saved after launch but before any screen is picked, so the screens
		// opened by pick read them.
		com.lanrenix.learntables.core.TableGame.savePreferences(activity, first, last, "Easy", 11);
		return activity;
	}

	/** Picks a drawer entry, in the drawer's order. */
	static void pick(MainActivity activity, int position) {
		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		drawer.performItemClick(null, position, position);
		// Idling runs the fragment transaction that the click commits.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
