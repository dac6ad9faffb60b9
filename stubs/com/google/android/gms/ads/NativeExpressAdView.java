// Stand-in for the ad SDK's NativeExpressAdView: a view that never loads an ad, so it stays gone
// and takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The SDK view keeps the layout's visibility; this one hides itself.
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
	}
}
