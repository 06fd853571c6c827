// Stand-in for Google Mobile Ads' InterstitialAd: a load finishes later on the main looper, as a
// server's answer would; show() uses the loaded ad up, logs it and reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * This loads even with no ad unit id set, where the real InterstitialAd throws
	 * IllegalStateException.
	 */
	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(() -> loaded = true);
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		Log.i("Ads", "Google interstitial shown: " + adUnitId);
		if (adListener != null)
			adListener.onAdClosed();
	}
}
