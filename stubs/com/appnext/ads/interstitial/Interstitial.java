// Stand-in for the Appnext SDK's Interstitial: a load finishes later on the main looper and calls
// the callback set by then with the placement id; showAd() logs the ad.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
	private final String placementId;
	private OnAdLoaded onAdLoaded;

	public Interstitial(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (onAdLoaded != null)
				onAdLoaded.adLoaded(placementId);
		});
	}

	public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
		this.onAdLoaded = onAdLoaded;
	}

	public void showAd() {
		Log.i("Ads", "Appnext interstitial shown: " + placementId);
	}
}
