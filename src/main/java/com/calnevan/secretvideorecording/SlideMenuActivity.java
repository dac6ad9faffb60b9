/*
 * Activity whose onCreate only calls the superclass and sets no layout.
 */
package com.calnevan.secretvideorecording;

import android.app.Activity;
import android.os.Bundle;

public class SlideMenuActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 
	  }
	 
}
