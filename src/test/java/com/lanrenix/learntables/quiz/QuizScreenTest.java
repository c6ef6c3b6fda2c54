/*
 * Tests the quiz screen: three options per question, one star per answer, a grade after ten
 * answers, and Reset. The option helper reads the question text, works out the product and picks a
 * right or wrong option. It also checks that exactly one option holds the product and that the
 * three options differ. Rounds run from the drawer over the saved range, or from practice table by
 * table.
 */
package com.lanrenix.learntables.quiz;

import static com.lanrenix.learntables.quiz.PracticeScreenTest.pick;
import static com.lanrenix.learntables.quiz.PracticeScreenTest.start;
import static com.lanrenix.learntables.quiz.PracticeScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenix.learntables.MainActivity;
import com.lanrenix.learntables.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The quiz screen, from the drawer and from the practice screen's Quiz item.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizScreenTest {

	static final int[] OPTIONS = {R.id.tvopt1, R.id.tvopt2, R.id.tvopt3};
	/**
	 * One star per question of a round, in order.
	 */
	static final int[] STARS = {R.id.ivstar1, R.id.ivstar2, R.id.ivstar3, R.id.ivstar4,
			R.id.ivstar5, R.id.ivstar6, R.id.ivstar7, R.id.ivstar8, R.id.ivstar9, R.id.ivstar10};

	@Test
	public void quizStarsEachAnswerAndGradesTheRound() {
		MainActivity activity = start(4, 4);
		pick(activity, 2);
		assertEquals("Table: 4 (Easy)", text(activity, R.id.tvQuizInfo));
		assertEquals(4, table(activity));

		option(activity, true).performClick();
		assertEquals(R.drawable.greenstar, star(activity, 0));
		activity.findViewById(R.id.btnnext).performClick();

		// The right option is found before the wrong tap, so its highlight can be checked
		// afterwards.
		TextView right = option(activity, true);
		option(activity, false).performClick();
		assertEquals(R.drawable.redstar, star(activity, 1));
		assertEquals(activity.getResources().getColor(R.color.correct_answer),
				((ColorDrawable) right.getBackground()).getColor());
		// The third question is not answered yet, so its star stays blank.
		assertEquals(R.drawable.blankstar, star(activity, 2));

		// Answering questions 3 to 10 right ends the round at 9 of 10, graded Excellent.
		for (int q = 3; q <= 10; q++) {
			activity.findViewById(R.id.btnnext).performClick();
			option(activity, true).performClick();
		}
		assertEquals("Excellent!!", text(activity, R.id.tvgrade));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tvgrade).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnreset).getVisibility());
	}

	@Test
	public void gradeFollowsTheCountOfRightAnswers() {
		MainActivity activity = start(2, 9);
		pick(activity, 2);
		// Right answers per round and the grade each one gets: 8 gives Excellent, 7 and 5 give
		// Good job, and 4 gives Try again.
		int[] rights = {8, 7, 5, 4};
		String[] grades = {"Excellent!!", "Good job!", "Good job!", "Try again. "};
		for (int round = 0; round < rights.length; round++) {
			for (int q = 1; q <= 10; q++) {
				// Every table is drawn from the saved range in this mode.
				int table = table(activity);
				assertEquals(true, table >= 2 && table <= 9);
				option(activity, q <= rights[round]).performClick();
				// The tenth answer ends the round, so no Next follows it.
				if (q < 10) {
					activity.findViewById(R.id.btnnext).performClick();
				}
			}
			assertEquals(grades[round], text(activity, R.id.tvgrade));
			// With Next hidden again, a tap after the grade scores nothing.
			option(activity, true).performClick();
			assertEquals(grades[round], text(activity, R.id.tvgrade));
			activity.findViewById(R.id.btnreset).performClick();
			assertEquals(R.drawable.blankstar, star(activity, 0));
		}
	}

	@Test
	public void quizItemOnThePracticeScreenAsksThePracticeTable() {
		MainActivity activity = start(11, 14);
		pick(activity, 1);
		activity.findViewById(R.id.btnNext).performClick();
		activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.action_quiz));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.tvQuizInfo).getVisibility());
		// Outside the drawer's mode each round ends with Next to the following table, up to 30
		// and then back to the practice table. Every option of a table from 10 on is padded
		// below 100.
		for (int round = 0; round < 50; round++) {
			for (int q = 1; q <= 10; q++) {
				// The practice screen's Next moves the table from 11 to 12, so round 0 asks 12,
				// round 18 asks 30 and round 19 starts again at 12.
				assertEquals(12 + round % 19, table(activity));
				for (int id : OPTIONS) {
					String option = text(activity, id);
					// A value under 100 starts with a space, and a value of 100 or more does not.
					assertEquals(Integer.parseInt(option.trim()) < 100, option.startsWith(" "));
				}
				option(activity, true).performClick();
				activity.findViewById(R.id.btnnext).performClick();
			}
		}
	}

	private static int table(MainActivity activity) {
		// The first word of the question, e.g. 12 in "12 x 5 = ".
		return Integer.parseInt(text(activity, R.id.tvques).split(" ")[0]);
	}

	/** The one option that holds the product, or one that does not; the three differ. */
	private static TextView option(MainActivity activity, boolean right) {
		// "4 x 7 = " splits into 4, x, 7 and =, so the factors are at 0 and 2.
		String[] question = text(activity, R.id.tvques).split(" ");
		int product = Integer.parseInt(question[0]) * Integer.parseInt(question[2]);
		TextView found = null;
		int holding = 0;
		for (int id : OPTIONS) {
			TextView option = (TextView) activity.findViewById(id);
			// Trimming drops the padding before the number is parsed.
			boolean holds = Integer.parseInt(option.getText().toString().trim()) == product;
			holding += holds ? 1 : 0;
			// For a wrong pick, the last option not holding the product is kept.
			if (holds == right) {
				found = option;
			}
		}
		assertEquals(1, holding);
		assertEquals(3, new HashSet<>(Arrays.asList(text(activity, OPTIONS[0]),
				text(activity, OPTIONS[1]), text(activity, OPTIONS[2]))).size());
		return found;
	}

	private static int star(MainActivity activity, int index) {
		// The star is identified by the drawable resource it was created from.
		return shadowOf(((ImageView) activity.findViewById(STARS[index])).getDrawable())
				.getCreatedFromResId();
	}
}
