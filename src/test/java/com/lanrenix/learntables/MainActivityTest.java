/*
 * Starts MainActivity under Robolectric and checks that it opens on Home with an ad view in llAds.
 * It then clicks every drawer row and, after each click, checks the fragment in content_frame and
 * TableGame's current and previous screens.
 */
package com.lanrenix.learntables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.lanrenix.learntables.core.Screen;
import com.lanrenix.learntables.core.TableGame;
import com.lanrenix.learntables.quiz.AdFragment;
import com.lanrenix.learntables.quiz.PracticeFragment;
import com.lanrenix.learntables.quiz.TableSettingsFragment;
import com.lanrenix.learntables.quiz.TablesArrangeFragment;
import com.lanrenix.learntables.quiz.TablesQuizFragment;
import com.lanrenix.learntables.quiz.TablesTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

/**
 * Starts the app as its launcher does and goes through the drawer to each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsOnHomeAndOpensEachScreenFromTheDrawer() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Idling the main looper runs the pending fragment transaction before the assertions.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(current(activity) instanceof AdFragment);
		assertEquals(Screen.Home, TableGame.currentScreen);
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.llAds);
		assertTrue(ads.getChildAt(0) instanceof AdView);

		ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
		Class<?>[] screens = {AdFragment.class, PracticeFragment.class, TablesQuizFragment.class,
				TablesArrangeFragment.class, TablesTestFragment.class, TableSettingsFragment.class};
		Screen[] names = {Screen.Home, Screen.TablePractice, Screen.TableQuiz, Screen.TableArrange,
				Screen.TableTest, Screen.TableTestSettings};
		// Walking backwards starts from Settings, so every click changes the screen and
		// previousScreen can be checked against the screen before it; the first click, from Home,
		// expects previousScreen to be Home.
		for (int i = screens.length - 1; i >= 0; i--) {
			Screen before = TableGame.currentScreen;
			// Position and id both take the row index; onItemClick does not use the clicked view.
			drawer.performItemClick(null, i, i);
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(screens[i].isInstance(current(activity)));
			assertEquals(names[i], TableGame.currentScreen);
			assertEquals(before, TableGame.previousScreen);
		}

		// The action bar's home button opens the drawer.
		DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// The drawer opens with an animation: a hundred 16 ms frames, with computeScroll after
		// each to advance it, give it time to settle open.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawerLayout.computeScroll();
		}
		assertTrue(drawerLayout.isDrawerOpen(drawer));
	}

	private static Fragment current(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
