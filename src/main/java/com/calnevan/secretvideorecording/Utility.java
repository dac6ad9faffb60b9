/*
 * Holds app-wide static state: the path of the file being recorded, and one font that is loaded
 * once from the assets and reused.
 */
package com.calnevan.secretvideorecording;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

public class Utility {

	/** Path of the file being recorded, "" when none; the recordings list leaves it out. */
	public static String currentRecordingPath = "";

	private static Typeface typeface;

	/**
	 * Sets the app's font on the TextView (or subclass, such as a switch) with that id.
	 */
	public static void setFont(Activity activity, int id) {
		// Loaded on the first call and then reused for the life of the process. The id must name a
		// TextView in the activity's current layout.
		if (typeface == null)
			typeface = Typeface.createFromAsset(activity.getAssets(), "DejaVuSans.ttf");
		((TextView) activity.findViewById(id)).setTypeface(typeface);
	}
}
