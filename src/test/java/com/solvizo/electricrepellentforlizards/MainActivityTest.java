/*
 * Robolectric tests of MainActivity, a screen where one of six frequency buttons is picked and its
 * sound is played on a looping MediaPlayer. setUp builds a fresh activity for every test and
 * records the shadow of each MediaPlayer created, so a test can check that only the current player
 * is left unreleased. Tests drive the screen only by clicking views. They then read the private
 * mediaPlayer field by reflection and compare button colours, the play button's drawable, and the
 * player's source, looping and playing state. The ad test relies on the ad stubs posting their
 * work to the main looper.
 */
package com.solvizo.electricrepellentforlizards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Index i here is the index that assertPicked takes, so 0 is main_BTN_10 and 5 is main_BTN_22.
	 */
	private static final int[] BUTTON_IDS = {R.id.main_BTN_10, R.id.main_BTN_12, R.id.main_BTN_15,
			R.id.main_BTN_17, R.id.main_BTN_19, R.id.main_BTN_22};

	/**
	 * JUnit makes a new test object for each test, so this list holds only the players of the
	 * current test.
	 */
	private final List<ShadowMediaPlayer> created = new ArrayList<>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// Robolectric's player plays no audio and needs media info for each source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// This is registered before buildActivity so that players created during onCreate are
		// captured too.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
		// setup() takes the activity through create, start and resume, so its views exist before
		// any click.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * The field is read again on every call, so a player swapped in after a click is seen;
	 * renaming the field makes this throw NoSuchFieldException.
	 */
	private MediaPlayer player() throws Exception {
		Field field = MainActivity.class.getDeclaredField("mediaPlayer");
		field.setAccessible(true);
		return (MediaPlayer) field.get(activity);
	}

	/**
	 * Checks all six buttons, not just the picked one. A background that is not a ColorDrawable
	 * fails with ClassCastException.
	 */
	private void assertPicked(int picked) {
		for (int i = 0; i < BUTTON_IDS.length; i++) {
			Button button = activity.findViewById(BUTTON_IDS[i]);
			assertEquals(i == picked ? activity.BUTTON_CHECKED_COLOR : activity.BUTTON_UNCHECKED_COLOR,
					((ColorDrawable) button.getBackground()).getColor());
			assertEquals(i == picked ? activity.BUTTON_CHECKED_TEXT_COLOR : activity.BUTTON_UNCHECKED_TEXT_COLOR,
					button.getCurrentTextColor());
		}
	}

	/**
	 * Gives the resource id the play button's current drawable came from, which tells
	 * R.drawable.play from R.drawable.pause.
	 */
	private int playImage() {
		ImageButton play = activity.findViewById(R.id.main_BTN_play);
		return shadowOf(play.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsTitleTenKhzPickedAndItsLoopingPlayer() throws Exception {
		assertEquals(activity.getString(R.string.app_name),
				((TextView) activity.findViewById(R.id.main_BTN_title)).getText().toString());
		assertPicked(0);
		assertEquals(R.raw.soundbtn10, shadowOf(player()).getSourceResId());
		assertTrue(player().isLooping());
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.pause, playImage());
		// Every player made during setup must have reached END, except the one held in the field.
		for (ShadowMediaPlayer shadow : created)
			assertEquals(shadow == shadowOf(player()), shadow.getState() != ShadowMediaPlayer.State.END);
	}

	@Test
	public void pickingAFrequencySwapsTheSoundAndKeepsPlayOrPause() throws Exception {
		// Picking the same button twice must leave it picked and the tone stopped.
		activity.findViewById(R.id.main_BTN_22).performClick();
		activity.findViewById(R.id.main_BTN_22).performClick();
		assertPicked(5);
		assertEquals(R.raw.soundbtn22, shadowOf(player()).getSourceResId());
		assertFalse(player().isPlaying());

		// Playback starts before the switch, so the new player must carry on playing and looping.
		activity.findViewById(R.id.main_BTN_play).performClick();
		activity.findViewById(R.id.main_BTN_15).performClick();
		assertPicked(2);
		assertEquals(R.raw.soundbtn15, shadowOf(player()).getSourceResId());
		assertTrue(player().isPlaying());
		assertTrue(player().isLooping());
	}

	@Test
	public void playButtonStartsPausesAndRestartsTheTone() throws Exception {
		activity.findViewById(R.id.main_BTN_play).performClick();
		assertTrue(player().isPlaying());
		assertEquals(R.drawable.play, playImage());

		activity.findViewById(R.id.main_BTN_play).performClick();
		assertFalse(player().isPlaying());
		assertEquals(R.drawable.pause, playImage());

		activity.findViewById(R.id.main_BTN_play).performClick();
		assertTrue(player().isPlaying());

		// Tearing the activity down must release its player.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
	}

	@Test
	public void playPausePressesShowGoogleAndAppnextInterstitials() {
		for (int i = 0; i < 40; i++)
			activity.findViewById(R.id.main_BTN_play).performClick();
		// Runs the load posts that the ad stubs queued during the presses, so those loads finish
		// before the log is read.
		shadowOf(Looper.getMainLooper()).idle();

		// The stubs log under the tag "Ads"; passing the whole log as the message shows what did
		// appear if an assertion fails.
		String log = ShadowLog.getLogsForTag("Ads").toString();
		assertTrue(log, log.contains("Google interstitial shown"));
		assertTrue(log, log.contains("Appnext interstitial shown"));
	}
}
