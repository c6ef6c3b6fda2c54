/*
 * Tests TableGame's static calls under Robolectric: the error types, question generation, the time
 * limit per level, the description of the saved tables and the elapsed-time reset. Settings are
 * written with savePreferences before each call, and the calls read them through the application
 * context.
 */
package com.lanrenix.learntables.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.lanrenix.learntables.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The core's public calls, with settings saved as the settings screen saves them.
 */
@RunWith(RobolectricTestRunner.class)
public class TableGameTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void errorExceptionCarriesItsDetail() {
		GameErrorException e = new GameErrorException(7, "no questions", new GameException("empty"));
		assertEquals("no questions", e.getMessage());
		assertEquals("no questions", e.getDetail().getMessage());
		assertEquals(7, e.getDetail().getCode());
		assertEquals("empty", e.getCause().getMessage());
		ErrorDetail detail = new ErrorDetail(1, "one");
		assertSame(detail, new GameErrorException(detail).getDetail());
	}

	@Test
	public void generateQuestionsGivesTheFirstTablesTheExtraOnes() {
		// Four tables: baseTime 30, seven each and two extra, so tables 2 and 3 get eight.
		TableGame.savePreferences(context, 2, 5, "Easy", 11);
		// Score and index start away from their reset values, so the test can see
		// generateQuestions reset them to 0 and 1.
		TableGame.score = 4;
		TableGame.questionIndex = 9;
		TableGame.generateQuestions(context);
		assertEquals(30, TableGame.baseTime);
		assertEquals(30, TableGame.questions.size());
		assertEquals(0, TableGame.score);
		assertEquals(1, TableGame.questionIndex);
		// Indexed by multiplicand, so slots 2 to 5 count each saved table's questions.
		int[] perTable = new int[6];
		for (Question q : TableGame.questions) {
			perTable[q.getMultiplicand()]++;
			assertEquals(q.getMultiplicand() * q.getMultiplier(), q.getCorrectAnswer());
			assertEquals(true, q.getMultiplier() >= 1 && q.getMultiplier() <= 10);
		}
		assertEquals(8, perTable[2]);
		assertEquals(8, perTable[3]);
		assertEquals(7, perTable[4]);
		assertEquals(7, perTable[5]);

		// One table asks each multiplier 1 to 10 once.
		TableGame.savePreferences(context, 7, 7, "Easy", 11);
		TableGame.generateQuestions(context);
		assertEquals(10, TableGame.questions.size());
		// 55 is 1 + 2 + ... + 10, the sum when the ten multipliers run from 1 to 10.
		assertEquals(55, TableGame.questions.stream().mapToInt(Question::getMultiplier).sum());
	}

	@Test
	public void setTimeLimitDependsOnTheLevel() {
		TableGame.baseTime = 30;
		String[] levels = {"Easy", "Medium", "Difficult"};
		long[] limits = {180000, 120000, 60000};
		for (int i = 0; i < levels.length; i++) {
			// The range stays the same each time, so only the level differs between rounds.
			TableGame.savePreferences(context, 2, 4, levels[i], 11);
			TableGame.setTimeLimit(context);
			assertEquals(limits[i], TableGame.timeLimitMillis);
		}
	}

	@Test
	public void describeTablesNamesOneTableOrARange() {
		// One table gives the singular label, and a range gives its first and last table.
		TableGame.savePreferences(context, 6, 6, "Medium", 11);
		assertEquals("Table: 6 (Medium)", TableGame.describeTables(context));
		TableGame.savePreferences(context, 2, 9, "Difficult", 16);
		assertEquals("Tables: 2 to 9 (Difficult)", TableGame.describeTables(context));
	}

	@Test
	public void elapsedSecondsRestartsPastTheTimeout() {
		// At 80 seconds, past the 75-second timeout, the first call returns 80 and restarts the
		// clock, so the next call returns 0; at 30 seconds nothing restarts and both calls return
		// 30.
		TableGame.timeoutSeconds = 75;
		TableGame.startTime = new Date(System.currentTimeMillis() - 80000);
		assertEquals(80, TableGame.elapsedSeconds());
		assertEquals(0, TableGame.elapsedSeconds());
		TableGame.startTime = new Date(System.currentTimeMillis() - 30000);
		assertEquals(30, TableGame.elapsedSeconds());
		assertEquals(30, TableGame.elapsedSeconds());
	}
}
