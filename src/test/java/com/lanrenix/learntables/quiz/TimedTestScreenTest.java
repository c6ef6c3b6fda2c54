/*
 * Walks the timed test from the drawer through keypad answers to the result screen, with tables 2
 * to 3 on Easy saved before the test opens. Time passes only when a test advances the main looper
 * with wait, so countdowns, per-answer times and time-up are exact numbers. The helpers read the
 * question text to build the right answer, or the right answer plus one for a wrong one. Other
 * tests check the per-row result list, the end on time-up, a second test starting afresh, and an
 * activity recreated in the middle of a test and again after its time is up.
 */
package com.lanrenix.learntables.quiz;

import static com.lanrenix.learntables.quiz.PracticeScreenTest.pick;
import static com.lanrenix.learntables.quiz.PracticeScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenix.learntables.MainActivity;
import com.lanrenix.learntables.R;
import com.lanrenix.learntables.core.TableGame;
import com.lanrenix.learntables.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The timed test from the drawer's Test entry to its result, with tables 2 to 3 on Easy saved:
 * 20 questions in 120 s.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedTestScreenTest {

	/**
	 * Indexed by digit value, so type maps '7' to DIGITS[7], btnSeven; the order must stay zero to
	 * nine.
	 */
	static final int[] DIGITS = {R.id.btnZero, R.id.btnFirst, R.id.btnTwo, R.id.btnThree,
			R.id.btnFour, R.id.btnFive, R.id.btnSix, R.id.btnSeven, R.id.btnEight, R.id.btnNine};

	@Test
	public void answersTypedOnTheKeypadEndInTheResult() {
		MainActivity activity = startTest();
		assertEquals("1/20", text(activity, R.id.tvQuestionStatus));
		assertEquals("Tables: 2 to 3 (Easy)", text(activity, R.id.tvSettingInfo));
		wait(3);
		// After 3 s of the 120 s limit, 117 s remain, shown as 01:57.
		assertEquals("01:57", text(activity, R.id.tvCountdown));

		// Next with nothing typed does nothing; Clear empties what is typed.
		activity.findViewById(R.id.btnNextQuestion).performClick();
		assertEquals("1/20", text(activity, R.id.tvQuestionStatus));
		type(activity, "9");
		activity.findViewById(R.id.btnClear).performClick();
		assertEquals("", text(activity, R.id.tvTestAnswer));

		for (int q = 1; q <= 20; q++) {
			assertEquals(q + "/20", text(activity, R.id.tvQuestionStatus));
			assertEquals(q == 20 ? "Finish" : "Next", text(activity, R.id.btnNextQuestion));
			// Only question 2 is answered wrong, so the score expected below is 19/20.
			answer(activity, q != 2);
			// Answers fall at 3, 5, ... 41 s; the last wait(2) comes after Finish, so the total
			// time stops at 00:41, not 43.
			wait(2);
		}
		assertEquals("Result", text(activity, R.id.btnNextQuestion));
		activity.findViewById(R.id.btnNextQuestion).performClick();
		// Runs the posted work so that the result screen is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Score: 19/20", text(activity, R.id.tvScore));
		assertEquals("Time: 00:41", text(activity, R.id.tvTotalTime));
		assertEquals("Tables: 2 to 3", text(activity, R.id.tvResultTables));
		assertEquals("Level: Easy", text(activity, R.id.tvResultDifficulty));
		// One row for each of the 20 questions.
		assertEquals(20, ((ListView) activity.findViewById(R.id.lvAnswerSheet)).getCount());
	}

	@Test
	public void resultRowsShowEachAnswerItsTimeAndTheRightOneWhenWrong() {
		MainActivity activity = startTest();
		wait(4);
		answer(activity, true);
		wait(7);
		// This answer is product + 1, so the second row is the wrong one.
		answer(activity, false);
		// The first answer takes its time from the whole limit, later ones from the answer before.
		assertEquals(4000, TableGame.questions.get(0).getTimeTaken());
		assertEquals(7000, TableGame.questions.get(1).getTimeTaken());
		// 200 s is past the 120 s limit, so the test is over and Next reads Result.
		wait(200);
		activity.findViewById(R.id.btnNextQuestion).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ListView sheet = (ListView) activity.findViewById(R.id.lvAnswerSheet);
		// getView with a null convertView builds a fresh row for that position.
		View right = sheet.getAdapter().getView(0, null, sheet);
		View wrong = sheet.getAdapter().getView(1, null, sheet);
		Question second = TableGame.questions.get(1);
		// The row shows the typed answer, which here is one more than the correct one.
		assertEquals("Q2) " + second.getMultiplicand() + " x " + second.getMultiplier() + " = "
				+ second.getAnswer(), rowText(wrong, R.id.item_ques));
		// 4000 ms is shown as " 00:04", with a leading space.
		assertEquals(" 00:04", rowText(right, R.id.item_tvTimeTaken));
		assertEquals(View.INVISIBLE, right.findViewById(R.id.item_correctAnswer).getVisibility());
		assertEquals(R.drawable.ic_correct, resultImage(right));
		assertEquals(View.VISIBLE, wrong.findViewById(R.id.item_correctAnswer).getVisibility());
		assertEquals("Correct Answer is: " + second.getCorrectAnswer(),
				rowText(wrong, R.id.item_correctAnswer));
		assertEquals(R.drawable.ic_wrong, resultImage(wrong));
		// Unanswered questions score nothing, so one right answer gives 1/20.
		assertEquals("Score: 1/20", text(activity, R.id.tvScore));
	}

	@Test
	public void timeUpEndsTheTestAndASecondTestStartsAfresh() {
		MainActivity activity = startTest();
		answer(activity, true);
		// 125 s is past the 120 s limit, so time runs out.
		wait(125);
		assertEquals("Time Up", text(activity, R.id.tvCountdown));
		assertEquals("Result", text(activity, R.id.btnNextQuestion));
		assertFalse(activity.findViewById(R.id.btnSeven).isEnabled());
		assertFalse(activity.findViewById(R.id.btnClear).isEnabled());
		assertTrue(activity.findViewById(R.id.btnNextQuestion).isEnabled());
		activity.findViewById(R.id.btnNextQuestion).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The total time stops at the 120 s limit rather than the 125 s waited.
		assertEquals("Time: 02:00", text(activity, R.id.tvTotalTime));
		assertEquals("Score: 1/20", text(activity, R.id.tvScore));
		// The keypad and the question leave with the test screen.
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("TablesKeyboardFragmentTag"));
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("TablesQuestionFragmentTag"));

		// Opens the Test entry again, which must start a new test from question 1.
		pick(activity, 4);
		assertEquals("1/20", text(activity, R.id.tvQuestionStatus));
		assertEquals("Next", text(activity, R.id.btnNextQuestion));
		assertTrue(activity.findViewById(R.id.btnSeven).isEnabled());
		answer(activity, true);
		assertEquals("2/20", text(activity, R.id.tvQuestionStatus));
		// The score restarts with the new test: one right answer gives 1, not 2.
		assertEquals(1, TableGame.score);
		wait(60);
		// The countdown restarts at 120 s as well: 120 - 60 gives 01:00.
		assertEquals("01:00", text(activity, R.id.tvCountdown));
	}

	@Test
	public void aRecreatedTestScreenGoesOnWithItsQuestionsTimeAndEnd() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.setup();
		TableGame.savePreferences(controller.get(), 2, 3, "Easy", 11);
		pick(controller.get(), 4);
		wait(30);
		answer(controller.get(), true);
		// Read before recreate so the restored question can be compared with it.
		Question second = TableGame.questions.get(1);
		controller.recreate();
		MainActivity activity = controller.get();
		// 31 s have gone in all, leaving 89 s (01:29); only the prefix is checked.
		wait(1);
		assertEquals("2/20", text(activity, R.id.tvQuestionStatus));
		assertEquals(second.getMultiplicand() + " x " + second.getMultiplier() + " = ",
				text(activity, R.id.tvTestQuestion));
		assertTrue(text(activity, R.id.tvCountdown).startsWith("01:2"));
		// One keypad and one question, restored, not added again.
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.llTablesKeyboardFragment)).getChildCount());
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.llTablesQuestionFragment)).getChildCount());

		// 131 s have now passed, so the recreated screen must already be past time-up.
		wait(100);
		controller.recreate();
		activity = controller.get();
		assertEquals("Result", text(activity, R.id.btnNextQuestion));
		activity.findViewById(R.id.btnNextQuestion).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Time: 02:00", text(activity, R.id.tvTotalTime));
		assertEquals("Score: 1/20", text(activity, R.id.tvScore));
	}

	private static MainActivity startTest() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The preferences are saved before pick, so the test that pick opens uses tables 2 to 3 on
		// Easy.
		TableGame.savePreferences(activity, 2, 3, "Easy", 11);
		pick(activity, 4);
		return activity;
	}

	private static void wait(int seconds) {
		// idleFor moves the main looper's clock forward and runs every timer that falls due in
		// that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Types the right answer to the question shown, or one more than it, and presses Next. */
	private static void answer(MainActivity activity, boolean right) {
		// A question reads "a x b = ", so the split gives operands at 0 and 2.
		String[] question = text(activity, R.id.tvTestQuestion).split(" ");
		int product = Integer.parseInt(question[0]) * Integer.parseInt(question[2]);
		type(activity, String.valueOf(right ? product : product + 1));
		activity.findViewById(R.id.btnNextQuestion).performClick();
	}

	private static void type(MainActivity activity, String digits) {
		for (char digit : digits.toCharArray()) {
			// digit - '0' turns the character into its index in DIGITS.
			activity.findViewById(DIGITS[digit - '0']).performClick();
		}
	}

	private static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int resultImage(View row) {
		// Gives the resource id that the row's drawable was created from, so it can be compared
		// with R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(R.id.ivResult)).getDrawable())
				.getCreatedFromResId();
	}
}
