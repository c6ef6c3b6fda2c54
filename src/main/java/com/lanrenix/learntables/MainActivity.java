/*
 * Hosts every screen of the app in content_frame and routes between them: drawer picks, action-bar
 * items and the arrange screen's Prev and Next buttons all end in show, which swaps the fragment
 * and updates TableGame's currentScreen and previousScreen. Before most switches it sets shared
 * TableGame fields (practiceTable, randomTables, currentScreenName, currentTable) that the new
 * fragment reads, so those assignments must come before show. During a test it also serves as the
 * keypad and timer listener. It reads and writes TableGame's question list, questionIndex and
 * score, and drives the test, question and keyboard fragments that it finds by id and tag.
 */
package com.lanrenix.learntables;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenix.learntables.core.Screen;
import com.lanrenix.learntables.core.TableGame;
import com.lanrenix.learntables.model.Question;
import com.lanrenix.learntables.quiz.AdFragment;
import com.lanrenix.learntables.quiz.KeyboardFragment;
import com.lanrenix.learntables.quiz.KeyboardKeyListener;
import com.lanrenix.learntables.quiz.PracticeFragment;
import com.lanrenix.learntables.quiz.ResultFragment;
import com.lanrenix.learntables.quiz.TableSettingsFragment;
import com.lanrenix.learntables.quiz.TablesArrangeFragment;
import com.lanrenix.learntables.quiz.TablesQuestionFragment;
import com.lanrenix.learntables.quiz.TablesQuizFragment;
import com.lanrenix.learntables.quiz.TablesTestFragment;
import com.lanrenix.learntables.quiz.TestTickListener;

/**
 * The launcher activity: one screen at a time in content_frame, picked from the navigation drawer.
 */
public class MainActivity extends FragmentActivity implements KeyboardKeyListener,
		TestTickListener, AdapterView.OnItemClickListener {

	/** The tags under which TablesTestFragment adds the keypad and the question. */
	private static final String KEYBOARD_TAG = "TablesKeyboardFragmentTag";
	private static final String QUESTION_TAG = "TablesQuestionFragmentTag";

	DrawerLayout drawerLayout;
	ListView drawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		// The drawer rows come from R.array.screens, so the positions handled in onItemClick must
		// stay in that array's order.
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.screens)));
		drawerList.setOnItemClickListener(this);
		// Shows the action bar's home button, which onOptionsItemSelected answers by opening the
		// drawer.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// A recreated activity gets its screen back from the fragment manager.
		if (savedInstanceState == null) {
			show(new AdFragment(), Screen.Home, null);
		}
	}

	/**
	 * Replaces the shown screen and records it as the current one.
	 */
	private void show(Fragment fragment, Screen screen, String tag) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The test's keypad and question sit in the test screen's layout and leave with it.
		for (String testTag : new String[] {KEYBOARD_TAG, QUESTION_TAG}) {
			Fragment testPart = manager.findFragmentByTag(testTag);
			if (testPart != null) {
				transaction.remove(testPart);
			}
		}
		// The removals and the replace share one transaction, so the keypad and question leave in
		// the same commit that brings in the new screen; the tag, null for most screens, is stored
		// with the new fragment.
		transaction.replace(R.id.content_frame, fragment, tag).commit();
		// previousScreen takes the old value first, so after Home then the quiz it holds Home and
		// currentScreen holds TableQuiz.
		TableGame.previousScreen = TableGame.currentScreen;
		TableGame.currentScreen = screen;
	}

	/**
	 * Opens the screen picked in the drawer, in the order of R.array.screens, and closes the
	 * drawer.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			show(new AdFragment(), Screen.Home, null);
			break;
		case 1:
			// The practice screen starts at the first saved table.
			TableGame.practiceTable = TableGame.loadSettings(this).getFirstTable();
			show(new PracticeFragment(), Screen.TablePractice, "practice");
			break;
		case 2:
			// No start table: the quiz draws each question's table from the saved range.
			TableGame.practiceTable = 0;
			TableGame.randomTables = true;
			show(new TablesQuizFragment(), Screen.TableQuiz, null);
			break;
		case 3:
			// Starts at the first saved table, with the overlay shown once.
			TableGame.currentScreenName = "Home";
			TableGame.overlayPending = true;
			show(new TablesArrangeFragment(), Screen.TableArrange, null);
			break;
		case 4:
			show(new TablesTestFragment(), Screen.TableTest, null);
			break;
		default:
			// Position 5 and any higher position open the settings screen.
			show(new TableSettingsFragment(), Screen.TableTestSettings, null);
			break;
		}
		// Every pick closes the drawer, whichever screen it opened.
		drawerLayout.closeDrawer(drawerList);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		TableGame.updateVolumeMenu(menu, this);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			drawerLayout.openDrawer(drawerList);
			return true;
		case R.id.action_volume:
			TableGame.toggleMute(item, this);
			return true;
		case R.id.action_quiz:
			// The quiz goes table by table from the practice table.
			TableGame.randomTables = false;
			show(new TablesQuizFragment(), Screen.TableQuiz, null);
			return true;
		case R.id.action_champ:
			// Unlike the drawer's entry, this starts the arrange screen at the table shown in
			// practice and sets currentScreenName to Practice; the tests show Prev still visible
			// at table 3 on this path, where the drawer's path hides it.
			TableGame.currentScreenName = "Practice";
			TableGame.currentTable = TableGame.practiceTable;
			show(new TablesArrangeFragment(), Screen.TableArrange, null);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Prev and Next of the arrange screen (android:onClick in tables_arrange): the arrange screen
	 * anew for the table below or above.
	 */
	public void onArrangeNavigate(View button) {
		// Next adds one to currentTable and any other button subtracts one, so Next on table 3
		// rebuilds the screen at table 4; the whole screen is replaced rather than updated.
		TableGame.currentTable += button.getId() == R.id.btnNext ? 1 : -1;
		show(new TablesArrangeFragment(), Screen.TableArrange, null);
	}

	/**
	 * Keys of the test's keypad: digits make up the answer, Clear empties it, Next records a typed
	 * answer and moves on, and Next tagged "Result" opens the result.
	 */
	@Override
	public void onKeyboardKeyClicked(View key) {
		// The answer field lives in the question fragment's layout and is found here through the
		// activity's view tree.
		TextView answer = (TextView) findViewById(R.id.tvTestAnswer);
		if (key.getId() == R.id.btnClear) {
			answer.setText("");
		} else if (key.getId() != R.id.btnNextQuestion) {
			// Every other key is taken as a Button whose label is appended, so pressing 4 then 2
			// shows 42.
			answer.append(((Button) key).getText());
		} else if ("Result".equals(key.getTag())) {
			show(new ResultFragment(), Screen.TableTestResult, null);
		} else if (answer.length() > 0) {
			recordAnswer(Integer.parseInt(answer.getText().toString()));
		}
	}

	/**
	 * Records the answer to the current question, then shows the next one, or ends the test after
	 * the last.
	 */
	private void recordAnswer(int typed) {
		// questionIndex is 1-based, so the question being answered is element questionIndex - 1.
		Question question = TableGame.questions.get(TableGame.questionIndex - 1);
		question.setAnswer(typed);
		// The score counts the right answers.
		if (question.getAnswer() == question.getCorrectAnswer()) {
			TableGame.score++;
		}
		testFragment().recordAnswerTime();
		// baseTime serves as the question count. With 30, answering question 29 moves to question
		// 30 and shows the finish label, and answering question 30 stops the timer and leaves only
		// Result.
		if (TableGame.questionIndex < TableGame.baseTime) {
			TableGame.questionIndex++;
			testFragment().updateQuestionStatus();
			((TablesQuestionFragment) getSupportFragmentManager().findFragmentByTag(QUESTION_TAG))
					.showQuestion();
			if (TableGame.questionIndex == TableGame.baseTime) {
				keyboardFragment().showFinishLabel();
			}
		} else {
			testFragment().cancelTimer();
			keyboardFragment().showResultState();
		}
	}

	/**
	 * The test's time is up: the unanswered question gets its time, the result shows the whole
	 * time limit, and the keypad offers only the result.
	 */
	@Override
	public void onTimeUp() {
		testFragment().saveElapsed();
		// The result then shows the full limit as the time taken instead of the elapsed time.
		TableGame.totalTime = TableGame.timeLimitMillis;
		keyboardFragment().showResultState();
	}

	private TablesTestFragment testFragment() {
		return (TablesTestFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private KeyboardFragment keyboardFragment() {
		return (KeyboardFragment) getSupportFragmentManager().findFragmentByTag(KEYBOARD_TAG);
	}
}
