/*
 * Clicks the splash screen's buttons and checks the intents they start, followed through the
 * Robolectric shadow of the splash activity.
 */
package com.calnevan.secretvideorecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blacklightstudio.hiddencamera.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashScreenActivityTest extends ScreenTest {

	@Test
	public void startOpensTheRecorderAndClosesTheSplash() {
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		click(splash, R.id.btnStart);
		next(splash, CameraRecorder.class);
		// Start must also finish the splash, so Back does not return to it.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void picturesAndGetMoreOpenStorePages() {
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		click(splash, R.id.imgApp2);
		Intent app = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals("market://details?id=com.example.app2", app.getDataString());
		click(splash, R.id.imgGetMore);
		// Only the market search prefix is checked, not the publisher after it.
		assertTrue(shadowOf(splash).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
	}
}
