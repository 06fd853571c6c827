/*
 * Plays one of six looping sound resources, chosen with a row of buttons, and toggles it with a
 * play/pause button. Some taps also show interstitial ads. onCreate finds and wires the views,
 * then calls newKhzClicked(-1), which selects index 0 and creates the first MediaPlayer. Each
 * later selection releases the current player and builds a new looping one for
 * sndsArray[currentIndex]. The click listener, playPauseSound and newKhzClicked share mediaPlayer,
 * isPlaying and currentIndex. About half of play/pause taps try the preloaded interstitial and
 * fall back to the other ad library's interstitial.
 */
package com.solvizo.electricrepellentforlizards;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdLoaded;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity {
	/**
	 * newKhzClicked applies the checked and unchecked colours together, so exactly one button in
	 * btnsArray looks selected.
	 */
	final int BUTTON_CHECKED_COLOR		= Color.argb(255, 43, 150, 226);
	final int BUTTON_UNCHECKED_COLOR	= Color.argb(255, 166, 198, 221);

	final int BUTTON_CHECKED_TEXT_COLOR		= Color.argb(255, 255, 255, 255);
	final int BUTTON_UNCHECKED_TEXT_COLOR	= Color.argb(255, 0, 42, 100);

	Button[] btnsArray;

	/**
	 * Indexed in parallel with btnsArray: position i in both arrays is the same choice, so both
	 * must keep six entries in the same order.
	 */
	int[] sndsArray = {
			R.raw.soundbtn10, R.raw.soundbtn12, R.raw.soundbtn15,
			R.raw.soundbtn17, R.raw.soundbtn19, R.raw.soundbtn22};

	Button main_BTN_10, main_BTN_12, main_BTN_15, main_BTN_17, main_BTN_19, main_BTN_22;

	ImageButton main_BTN_play;
	TextView main_BTN_title;

	private MediaPlayer mediaPlayer;

	/**
	 * Toggled only by playPauseSound; newKhzClicked leaves it alone and asks
	 * mediaPlayer.isPlaying() instead.
	 */
	private boolean isPlaying = false;
	/**
	 * Index into sndsArray and btnsArray, kept in 0..5 by newKhzClicked.
	 */
	private int currentIndex = 0;

	private InterstitialAd mInterstitialAdGoogle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

		Appnext.init(this);
		loadInterstitialAd();
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		findViews();
		initViews();

		// Needs btnsArray from initViews. The -1 branch does not read mediaPlayer, which is still
		// null here; it creates one, which is released before its replacement is created.
		newKhzClicked(-1);

		// The player made by newKhzClicked(-1) is dropped and rebuilt for the same index, so one
		// extra player is created and freed at startup.
		mediaPlayer.release();
		mediaPlayer = MediaPlayer.create(this, sndsArray[currentIndex]);
		mediaPlayer.setLooping(true);
	}

	@Override
	protected void onDestroy() {
		// mediaPlayer is non-null here because onCreate always creates one before any other
		// lifecycle step.
		mediaPlayer.release();
		super.onDestroy();
	}

	private View.OnClickListener buttonsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The six sound button ids map to positions 0 to 5, matching the order of btnsArray
			// and sndsArray.
			switch (v.getId()) {
				case R.id.main_BTN_10: {
					newKhzClicked(0);
					break;
				}

				case R.id.main_BTN_12: {
					newKhzClicked(1);
					break;
				}

				case R.id.main_BTN_15: {
					newKhzClicked(2);
					break;
				}

				case R.id.main_BTN_17: {
					newKhzClicked(3);
					break;
				}

				case R.id.main_BTN_19: {
					newKhzClicked(4);
					break;
				}

				case R.id.main_BTN_22: {
					newKhzClicked(5);
					break;
				}

				case R.id.main_BTN_play: {
					playPauseSound();
					break;
				}

				default: {
					break;
				}
			}
		}
	};

	private void playPauseSound() {
		Log.d("pttt", isPlaying + ", " + currentIndex);
		// Math.random gives a value in [0,1), so rand_num is 0..99 and the ad branch runs for 50
		// of those 100 values, about half of taps.
		int rand_num = (int) (Math.random() * 100);
		if (rand_num >= 50)
			showRandomAds();

		if (isPlaying) {
			main_BTN_play.setImageResource(R.drawable.pause);
			try {
				mediaPlayer.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}

			isPlaying = false;

		} else {
			main_BTN_play.setImageResource(R.drawable.play);
			try {
				// A running player is stopped, freed and rebuilt from sndsArray[currentIndex], so
				// start always runs on a fresh looping player in that case.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = MediaPlayer.create(this, sndsArray[currentIndex]);
					mediaPlayer.setLooping(true);
				}

				mediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

			isPlaying = true;
		}
	}

	/**
	 * pos -1 means initial setup; otherwise pos is 0..5. Every button is reset to unchecked first,
	 * then the chosen one is highlighted. Example: pos 2 highlights main_BTN_15 and loads
	 * sndsArray[2].
	 */
	private void newKhzClicked(int pos) {
		for (int i = 0; i < btnsArray.length; i++) {
			btnsArray[i].setBackgroundColor(BUTTON_UNCHECKED_COLOR);
			btnsArray[i].setTextColor(BUTTON_UNCHECKED_TEXT_COLOR);
		}

		if (pos != -1) {
			currentIndex = pos;
			btnsArray[pos].setBackgroundColor(BUTTON_CHECKED_COLOR);
			btnsArray[pos].setTextColor(BUTTON_CHECKED_TEXT_COLOR);

			// Playback continues on the new sound if the old one was running; otherwise the new
			// player is only prepared and waits for playPauseSound.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				mediaPlayer.release();

				mediaPlayer = MediaPlayer.create(this, sndsArray[currentIndex]);
				mediaPlayer.setLooping(true);
				mediaPlayer.start();
			} else {
				mediaPlayer.release();
				mediaPlayer = MediaPlayer.create(this, sndsArray[currentIndex]);
				mediaPlayer.setLooping(true);
			}

		} else {
			currentIndex = 0;
			btnsArray[currentIndex].setBackgroundColor(BUTTON_CHECKED_COLOR);
			btnsArray[currentIndex].setTextColor(BUTTON_CHECKED_TEXT_COLOR);

			mediaPlayer = MediaPlayer.create(this, sndsArray[currentIndex]);
			mediaPlayer.setLooping(true);
		}
	}

	private void initViews() {
		main_BTN_10.setOnClickListener(buttonsClickListener);
		main_BTN_12.setOnClickListener(buttonsClickListener);
		main_BTN_15.setOnClickListener(buttonsClickListener);
		main_BTN_17.setOnClickListener(buttonsClickListener);
		main_BTN_19.setOnClickListener(buttonsClickListener);
		main_BTN_22.setOnClickListener(buttonsClickListener);
		main_BTN_play.setOnClickListener(buttonsClickListener);
		// Must be filled before newKhzClicked runs, since that method loops over btnsArray.
		btnsArray = new Button[6];
		btnsArray[0] = main_BTN_10;
		btnsArray[1] = main_BTN_12;
		btnsArray[2] = main_BTN_15;
		btnsArray[3] = main_BTN_17;
		btnsArray[4] = main_BTN_19;
		btnsArray[5] = main_BTN_22;

		main_BTN_title.setText(getResources().getString(R.string.app_name));
	}

	private void findViews() {
		main_BTN_10 = findViewById(R.id.main_BTN_10);
		main_BTN_12 = findViewById(R.id.main_BTN_12);
		main_BTN_15 = findViewById(R.id.main_BTN_15);
		main_BTN_17 = findViewById(R.id.main_BTN_17);
		main_BTN_19 = findViewById(R.id.main_BTN_19);
		main_BTN_22 = findViewById(R.id.main_BTN_22);
		main_BTN_play = findViewById(R.id.main_BTN_play);
		main_BTN_title = findViewById(R.id.main_BTN_title);
	}

	private void showAppnext() {
		// Loading is asynchronous; the ad is shown from the callback once it has loaded.
		final Interstitial interstitial_Ad = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
		interstitial_Ad.loadAd();
		interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
			@Override
			public void adLoaded(String bannerID) {
				interstitial_Ad.showAd();
			}
		});
	}

	private void loadInterstitialAd() {
		// load Google ads
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		// The interstitial is requested ahead of time so showRandomAds can check isLoaded without
		// waiting.
		mInterstitialAdGoogle = new InterstitialAd(this);
		mInterstitialAdGoogle.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAdGoogle.loadAd(adRequest);

		mInterstitialAdGoogle.setAdListener(listener);
	}

	/**
	 * Once a shown interstitial is closed, a new one is requested so a later showRandomAds call
	 * can find it loaded.
	 */
	AdListener listener = new AdListener() {
		public void onAdClosed() {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAdGoogle.loadAd(adRequest);
		}
	};

	private void showRandomAds() {
		// Falls back to the other ad library when the preloaded interstitial is not ready yet.
		if (mInterstitialAdGoogle.isLoaded()) {
			mInterstitialAdGoogle.show();
		} else {
			showAppnext();
		}
	}
}
