/*
 * Base activity that the screens extending it use to apply the saved theme color and to wrap their
 * own layout in a shared container. A subclass calls onCreate(Bundle, int) with its layout id.
 * That method loads the stored color from ConfigurationManager, maps it to a theme with setStyle,
 * then inflates the common layout and adds the subclass layout to llContainer at full size.
 * onColorClicked stores a new color and restarts CameraRecorder so that its next onCreate picks
 * the matching theme.
 */
package com.calnevan.secretvideorecording;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blacklightstudio.hiddencamera.R;

public class Default extends Activity {

	LinearLayout llContainer;

	/* Color */
	public int currentColor;

	/* ACTION BAR */
	public ImageView imgDrawer;
	public ImageView imgAdd;
	TextView tvTitle;

	ConfigurationManager configurationManager;

	static final int MY_NOTIFICATION_ID = 1;
	private NotificationManager notificationManager;
	private Notification myNotification;

	/**
	 * Subclasses call this instead of the one-argument onCreate; resLayout is the screen's own
	 * layout, which goes inside llContainer of the shared default layout.
	 */
	public void onCreate(Bundle savedInstanceState, int resLayout) {

		super.onCreate(savedInstanceState);

		// ConfigurationManager.Init must run with this context before getInstance hands back the
		// shared manager.
		if (configurationManager == null) {
			ConfigurationManager.Init(Default.this);
			configurationManager = ConfigurationManager.getInstance();
		}

		currentColor = configurationManager.getStyleColor();

		// The theme is set before setContentView because Android applies a theme only to views
		// inflated after it.
		setStyle(currentColor);

		setContentView(R.layout.default_layout);

		llContainer = (LinearLayout) findViewById(R.id.llContainer);

		View view = LayoutInflater.from(this).inflate(resLayout, null);

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		llContainer.addView(view);

	}

	/**
	 * Set Application Theme and Style
	 * 
	 * @param style
	 *            passed style color
	 */
	private void setStyle(int style) {

		// The saved color is compared with each color resource in turn; a value that matches none
		// of the four falls back to the red theme.
		if (style == getResources().getColor(R.color.red_primary))
			setTheme(R.style.AppTheme_Red);

		else if (style == getResources().getColor(R.color.pink_primary))
			setTheme(R.style.AppTheme_Pink);

		else if (style == getResources().getColor(R.color.indigo_primary))
			setTheme(R.style.AppTheme_Indigo);

		else if (style == getResources().getColor(R.color.teal_primary))
			setTheme(R.style.AppTheme_Teal);

		else
			setTheme(R.style.AppTheme_Red);

	}

	public void onColorClicked(View v) {
		// The clicked view's tag holds a color string that Color.parseColor accepts, e.g.
		// "#FF0000" becomes an opaque red int.
		int color = Color.parseColor(v.getTag().toString());
		configurationManager.setStyleColor(color);
		Intent w = new Intent(Default.this, CameraRecorder.class);
		// CLEAR_TOP together with finish makes CameraRecorder start again, so its onCreate reads
		// the new color and applies the matching theme.
		w.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Default.this.finish();
		startActivity(w);
	}

	// //////////////////////////////this method for send a notification in status
	// bar////////////////////////////
	void sendNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Context context = getApplicationContext();
		String notificationTitle = "Recording Start";
		Intent myIntent = new Intent(this, CameraRecorder.class);
		PendingIntent pendingIntent = PendingIntent
				.getActivity(this, 0, myIntent,
						Intent.FLAG_ACTIVITY_NEW_TASK);

		myNotification = new Notification.Builder(context).setSmallIcon(R.drawable.recording)
				.setTicker("Notification!").setWhen(System.currentTimeMillis())
				.setContentTitle(notificationTitle).setContentText("")
				.setContentIntent(pendingIntent).build();
		myNotification.defaults |= Notification.DEFAULT_SOUND;
		myNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The fixed id 1 means each call replaces the earlier notification instead of adding
		// another; AUTO_CANCEL removes it once it is tapped.
		notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
	}

}
