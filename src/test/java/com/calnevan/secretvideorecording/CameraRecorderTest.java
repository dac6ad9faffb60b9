/*
 * Robolectric checks of CameraRecorder against fake cameras, which are registered with
 * ShadowCamera and ShadowCamcorderProfile before each test. They cover which camera opens and
 * which capabilities reach the preferences. They also check that a recording applies the saved
 * flash, effect, zoom and time limit, and that a second press or the limit callback undoes it
 * completely. The last test checks that a colour swatch reopens the screen in that theme.
 * settings, click, next and open come from ScreenTest.
 */
package com.calnevan.secretvideorecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.TypedValue;

import com.blacklightstudio.hiddencamera.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

public class CameraRecorderTest extends ScreenTest {

	/** A back camera with torch, two colour effects and three zoom levels, and a bare front one. */
	static void addCameras() {
		// Each camera needs a QUALITY_HIGH profile, because startRecording asks for one by camera
		// id.
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		// Parameters set on camera 0 here are still in place when CameraRecorder opens it, as the
		// capability assertions below rely on.
		Camera back = Camera.open(0);
		Camera.Parameters parameters = back.getParameters();
		// Listing torch makes haveFlash come out true.
		shadowOf(parameters).setSupportedFlashModes("off", "torch");
		parameters.set("effect-values", "none,mono");
		parameters.set("zoom-supported", "true");
		// openCamera turns these ratios into "1.0,1.5,2.0"; max-zoom 2 is the cap that
		// startRecording applies to SelectedZoom.
		parameters.set("zoom-ratios", "100,150,200");
		parameters.set("max-zoom", "2");
		back.release();
	}

	static void addCamera(int id, int facing) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
		ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_HIGH,
				ShadowCamcorderProfile.createProfile(0, 1, 2, 2, 5000000, 30, 1280, 720, 3, 96000, 44100, 1));
	}

	@Before
	public void cameras() {
		addCameras();
	}

	@Test
	public void opensTheChosenCameraAndSavesWhatItSupports() {
		Robolectric.setupActivity(CameraRecorder.class);
		// With no isBackendCamera saved, the back camera, id 0, opens.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(settings().getBoolean("haveFlash", false));
		assertEquals("none,mono", settings().getString("Effect", null));
		assertTrue(settings().getBoolean("isZoom", false));
		assertEquals("1.0,1.5,2.0", settings().getString("Zoom", null));

		// The second launch rewrites the keys from the front camera, which has no torch, effects
		// or zoom, so "Effect" is removed rather than kept from the first launch.
		settings().edit().putBoolean("isBackendCamera", false).commit();
		Robolectric.setupActivity(CameraRecorder.class);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertFalse(settings().getBoolean("haveFlash", true));
		assertFalse(settings().contains("Effect"));
		assertFalse(settings().getBoolean("isZoom", true));
	}

	@Test
	public void recordsWithTheChosenSettingsThenStops() {
		// min 1 is stored one below the minutes shown, so the expected limit below is
		// ((1+1)*60+30)*1000 = 150000 ms.
		settings().edit().putBoolean("Flash", true).putString("ColorEffect", "mono").putInt("SelectedZoom", 2)
				.putBoolean("isTimerEnable", true).putInt("min", 1).putInt("sec", 30)
				.putBoolean("isNotificationEnable", true).commit();
		CameraRecorder recorder = Robolectric.setupActivity(CameraRecorder.class);
		click(recorder, R.id.btnRecord);

		// The shadow keeps everything that was set on the activity's MediaRecorder.
		ShadowMediaRecorder recording = shadowOf(recorder.recorder);
		Camera.Parameters parameters = recording.getCamera().getParameters();
		assertEquals("torch", parameters.getFlashMode());
		assertEquals("mono", parameters.getColorEffect());
		// SelectedZoom 2 equals max-zoom, so it passes the cap unchanged.
		assertEquals(2, parameters.getZoom());
		String path = recording.getOutputPath();
		// Twelve digits for the ddMMyyHHmmss start time.
		assertTrue(path, path.matches(Environment.getExternalStorageDirectory() + "/RecordingVideo/\\d{12}\\.mp4"));
		assertEquals((2 * 60 + 30) * 1000, recording.getMaxDuration());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
		assertEquals(path, Utility.currentRecordingPath);
		// isNotificationEnable true makes startRecording post a notification under
		// MY_NOTIFICATION_ID.
		assertTrue(settings().getBoolean("Recording", false));
		NotificationManager notifications = (NotificationManager) recorder.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Recording Start",
				shadowOf(shadowOf(notifications).getNotification(Default.MY_NOTIFICATION_ID)).getContentTitle());

		// The second press finds a non-null recorder and stops, which also clears the path and the
		// flag and cancels the notification.
		click(recorder, R.id.btnRecord);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());
		assertEquals("", Utility.currentRecordingPath);
		assertFalse(settings().getBoolean("Recording", true));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void theTimeLimitStopsTheRecording() {
		// With only isTimerEnable set, min and sec default to 0, so the limit is ((0+1)*60+0)*1000
		// = 60000 ms.
		settings().edit().putBoolean("isTimerEnable", true).commit();
		CameraRecorder recorder = Robolectric.setupActivity(CameraRecorder.class);
		click(recorder, R.id.btnRecord);
		ShadowMediaRecorder recording = shadowOf(recorder.recorder);
		assertEquals(60 * 1000, recording.getMaxDuration());
		// Calls the registered listener directly, as the recorder would when the limit is reached.
		recording.getInfoListener().onInfo(recorder.recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recording.getState());
		assertEquals("", Utility.currentRecordingPath);
	}

	@Test
	public void aColourSwatchReopensTheRecorderInThatTheme() {
		CameraRecorder recorder = Robolectric.setupActivity(CameraRecorder.class);
		// Finds the swatch by its colour tag anywhere under the content view.
		recorder.findViewById(android.R.id.content).findViewWithTag("#009688").performClick();
		assertTrue(recorder.isFinishing());
		Intent reopen = next(recorder, CameraRecorder.class);
		// CLEAR_TOP must be the only flag on the reopening intent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, reopen.getFlags());
		// A fresh activity built from that intent must resolve colorPrimary to the teal primary.
		CameraRecorder themed = Robolectric.buildActivity(CameraRecorder.class, reopen).setup().get();
		TypedValue primary = new TypedValue();
		themed.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
		assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.teal_primary), primary.data);
	}
}
