/*
 * Drives the action bar's volume item through a practice round started by the PracticeScreenTest
 * helpers. Each toggle is checked on three things: the item's title and icon, the state of the
 * newest MediaPlayer that TableGame.playSound creates, and whether an answer click reaches
 * text-to-speech. A create listener records every player's shadow in order, so the last entry is
 * always the player the latest sound made. Every media source is given a fixed length, so the test
 * can advance the main looper past it and see the player released.
 */
package com.lanrenix.learntables.quiz;

import static com.lanrenix.learntables.quiz.PracticeScreenTest.ANSWERS;
import static com.lanrenix.learntables.quiz.PracticeScreenTest.pick;
import static com.lanrenix.learntables.quiz.PracticeScreenTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;

import com.lanrenix.learntables.MainActivity;
import com.lanrenix.learntables.R;
import com.lanrenix.learntables.core.TableGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The action bar's volume item, and the sounds and speech it silences.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	@Test
	public void volumeItemMutesAndUnmutesSoundAndSpeech() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The listener runs for each new MediaPlayer, so players.get(players.size() - 1) is the
		// one the most recent playSound built.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// MediaInfo takes a duration and a preparation delay, so every sound lasts 300 ms and is
		// ready at once; the 300 ms idle further down depends on this length.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		MainActivity activity = start(3, 4);
		// The device's music volume is up; at zero the item shows muted whatever the flag.
		((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE))
				.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		pick(activity, 1);
		// getLastTextToSpeechInstance gives the most recently created engine, so it is read only
		// after pick has run.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		MenuItem volume = shadowOf(activity).getOptionsMenu().findItem(R.id.action_volume);
		// Before any toggle the item shows the unmuted title.
		assertEquals(activity.getString(R.string.action_mute_Off), volume.getTitle().toString());

		// The first selection mutes, the second unmutes; the order of the assertions below follows
		// that.
		activity.onOptionsItemSelected(volume);
		assertEquals(activity.getString(R.string.action_mute_on), volume.getTitle().toString());
		assertEquals(R.drawable.ic_action_volume_muted, shadowOf(volume.getIcon()).getCreatedFromResId());
		TableGame.playSound(activity, "correct.wav");
		// While muted, the newest player is already in END, released without ever starting.
		assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
		activity.findViewById(ANSWERS[0]).performClick();
		// A muted answer click queues no speech at all.
		assertTrue(shadowOf(tts).getSpokenTextList().isEmpty());

		activity.onOptionsItemSelected(volume);
		assertEquals(activity.getString(R.string.action_mute_Off), volume.getTitle().toString());
		assertEquals(R.drawable.ic_action_volume_on, shadowOf(volume.getIcon()).getCreatedFromResId());
		TableGame.playSound(activity, "wrong.wav");
		// Once unmuted, the new player is playing and not yet released.
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
		// The player is released once its 300 ms have played.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(ShadowMediaPlayer.State.END, players.get(players.size() - 1).getState());
		activity.findViewById(ANSWERS[0]).performClick();
		assertEquals("3 1 times is equal to 3", shadowOf(tts).getLastSpokenText());
	}
}
