// Stand-in for the ad SDK's InterstitialAd: no ad service is reached, so an ad is never loaded
// and callers take their no-ad path.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Does nothing; the SDK shows a full-screen ad when one is loaded.
	 */
	public void show() {
	}
}
