// Stand-in for the ad SDK's AdListener (the ad service is not rebuilt here): the stand-in ads
// never load, so no callback is ever made.
package com.google.android.gms.ads;

/**
 * Only onAdClosed here; the SDK class also has onAdLoaded and others.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
