package com.lanrenix.learntables;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanrenix.learntables.core.Screen;
import com.lanrenix.learntables.core.TableGame;
import com.lanrenix.learntables.quiz.AdFragment;
import com.lanrenix.learntables.quiz.KeyboardKeyListener;
import com.lanrenix.learntables.quiz.PracticeFragment;
import com.lanrenix.learntables.quiz.TableSettingsFragment;
import com.lanrenix.learntables.quiz.TablesArrangeFragment;
import com.lanrenix.learntables.quiz.TablesQuizFragment;
import com.lanrenix.learntables.quiz.TablesTestFragment;
import com.lanrenix.learntables.quiz.TestTickListener;

/**
 * The launcher activity: one screen at a time in content_frame, picked from the navigation drawer.
 */
public class MainActivity extends FragmentActivity implements KeyboardKeyListener,
		TestTickListener, AdapterView.OnItemClickListener {

	DrawerLayout drawerLayout;
	ListView drawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.screens)));
		drawerList.setOnItemClickListener(this);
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
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, fragment, tag).commit();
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
			// The practice screen shows table questionCount, starting at the first saved table.
			TableGame.questionCount = TableGame.loadSettings(this).getFirstTable();
			show(new PracticeFragment(), Screen.TablePractice, "practice");
			break;
		case 2:
			// No start table: the quiz draws each question's table from the saved range.
			TableGame.questionCount = 0;
			TableGame.answered = true;
			show(new TablesQuizFragment(), Screen.TableQuiz, null);
			break;
		case 3:
			// Starts at the first saved table, with the overlay shown once.
			TableGame.currentScreenName = "Home";
			TableGame.finished = true;
			show(new TablesArrangeFragment(), Screen.TableArrange, null);
			break;
		case 4:
			show(new TablesTestFragment(), Screen.TableTest, null);
			break;
		default:
			show(new TableSettingsFragment(), Screen.TableTestSettings, null);
			break;
		}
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
			TableGame.answered = false;
			show(new TablesQuizFragment(), Screen.TableQuiz, null);
			return true;
		case R.id.action_champ:
			TableGame.currentScreenName = "Practice";
			TableGame.currentTable = TableGame.questionCount;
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
		TableGame.currentTable += button.getId() == R.id.btnNext ? 1 : -1;
		show(new TablesArrangeFragment(), Screen.TableArrange, null);
	}

	@Override
	public void onKeyboardKeyClicked(View key) {
	}

	@Override
	public void onTimeUp() {
	}
}
