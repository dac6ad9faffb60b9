/*
 * Base for the screen tests: each test starts with static app state cleared, then uses the helpers
 * to read the app's preferences, check and open the screen an activity started, and click views
 * with the main looper drained before asserting.
 */
package com.calnevan.secretvideorecording;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Test helper: fresh app state for each test, and following one screen to the next it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	@Before
	public void freshState() throws Exception {
		// EPreferences keeps the first test's preferences file open for the whole run.
		Field pref = EPreferences.class.getDeclaredField("pref");
		// setAccessible lets the write go through even if the field is not public.
		pref.setAccessible(true);
		pref.set(null, null);
		Utility.currentRecordingPath = "";
	}

	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPREFERENCES", 0);
	}

	static ConfigurationManager config() {
		ConfigurationManager.Init(RuntimeEnvironment.getApplication());
		return ConfigurationManager.getInstance();
	}

	static Intent next(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each start is checked once; if
		// no screen was started it gives null and the test fails here.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static <T extends Activity> T open(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs what the click posted, such as a dialog, before the test looks at the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
