/*
 * Drives one camera from resume to pause. onResume either covers the screen with
 * LockPasswordActivity or opens the camera facing the way "isBackendCamera" says, and records that
 * camera's flash, effect and zoom support in the shared preferences. The record button toggles
 * between startRecording and stopRecording. startRecording applies the chosen flash, effect and
 * zoom, unlocks the camera for a MediaRecorder and starts a timestamped file; stopRecording
 * releases the recorder and relocks the camera. The recorder field serves as the recording flag,
 * and onPause stops any recording and releases the camera, so every return to the screen opens it
 * again.
 */
package com.calnevan.secretvideorecording;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.blacklightstudio.hiddencamera.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Records video from the camera chosen in SettingAct into RecordingVideo/ddMMyyHHmmss.mp4, with
 * the flash, camera mode, zoom and time limit set there. On open it writes the camera's
 * capabilities to "MyPREFERENCES" for SettingAct.
 */
public class CameraRecorder extends Default implements View.OnClickListener {

	/**
	 * The "MyPREFERENCES" store shared with the settings screen: read for the user's choices, and
	 * written with the camera's capabilities and the "Recording" flag.
	 */
	private SharedPreferences pref;
	/**
	 * Null before the first resume, after onPause, or when no camera has the wanted facing;
	 * onClick then ignores the record button.
	 */
	private Camera camera;
	/**
	 * Index of the opened camera, used to pick its own CamcorderProfile; it keeps its last value
	 * if no camera matched.
	 */
	private int cameraId;
	/**
	 * Non-null only from a successful prepare until stopRecording, so onClick reads it to choose
	 * between start and stop; the tests read it too.
	 */
	MediaRecorder recorder;
	private Button btnRecord;
	private SurfaceView svPreview;
	/**
	 * Handed to setLockVisible on pause: true after a resume that opened the camera, so the next
	 * resume asks for the password when one is enabled; openScreen clears it.
	 */
	boolean islockset;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The camera is not opened here but in onResume, so it is opened again after every pause.
		super.onCreate(savedInstanceState, R.layout.camera_recorder);
		pref = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);
		Utility.setFont(this, R.id.tvHeaderForCamera);
		svPreview = (SurfaceView) findViewById(R.id.svPreview);
		btnRecord = (Button) findViewById(R.id.btnRecord);
		btnRecord.setOnClickListener(this);
		findViewById(R.id.btnSetting).setOnClickListener(this);
		findViewById(R.id.btnRecordings).setOnClickListener(this);
	}

	/**
	 * Opens the back or front camera as "isBackendCamera" says and saves what it supports.
	 */
	private void openCamera() {
		// Defaults to the back camera when the setting was never saved.
		int facing = pref.getBoolean("isBackendCamera", true) ? Camera.CameraInfo.CAMERA_FACING_BACK
				: Camera.CameraInfo.CAMERA_FACING_FRONT;
		Camera.CameraInfo info = new Camera.CameraInfo();
		// Takes the first camera with the wanted facing; if none matches, camera stays null.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				cameraId = i;
				camera = Camera.open(i);
				break;
			}
		}
		// Without a camera, no capability key is written and the previous values stay as they
		// were.
		if (camera == null)
			return;

		Camera.Parameters parameters = camera.getParameters();
		SharedPreferences.Editor editor = pref.edit();
		List<String> flashModes = parameters.getSupportedFlashModes();
		// Only a torch mode counts as flash, because startRecording turns the flash on in torch
		// mode.
		editor.putBoolean("haveFlash",
				flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH));
		List<String> effects = parameters.getSupportedColorEffects();
		// The key is removed rather than left from an earlier camera, so a camera without effects
		// leaves no "Effect" entry.
		if (effects == null || effects.isEmpty())
			editor.remove("Effect");
		else
			editor.putString("Effect", TextUtils.join(",", effects));
		editor.putBoolean("isZoom", parameters.isZoomSupported());
		if (parameters.isZoomSupported()) {
			// Ratios are in hundredths: 150 is shown as the level "1.5".
			List<String> levels = new ArrayList<String>();
			for (int ratio : parameters.getZoomRatios())
				levels.add(String.valueOf(ratio / 100f));
			// Stored as comma-joined text; for example, ratios 100,150,200 become "1.0,1.5,2.0".
			editor.putString("Zoom", TextUtils.join(",", levels));
		}
		// commit writes synchronously, so the settings screen opened next reads the new values.
		editor.commit();
	}

	/**
	 * Precondition: the camera is open and no recorder exists. onClick only calls this method in
	 * that state.
	 */
	private void startRecording() {
		// Parameters are applied before unlock, while this process still holds the camera lock.
		Camera.Parameters parameters = camera.getParameters();
		if (pref.getBoolean("Flash", false))
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		if (pref.contains("ColorEffect"))
			parameters.setColorEffect(pref.getString("ColorEffect", null));
		// The saved zoom index is capped at getMaxZoom; for example, a saved 5 on a camera whose
		// maximum is 2 records at 2.
		if (parameters.isZoomSupported())
			parameters.setZoom(Math.min(pref.getInt("SelectedZoom", 0), parameters.getMaxZoom()));
		camera.setParameters(parameters);
		// unlock must come before setCamera so the MediaRecorder can use the camera; the
		// prepare-failure path and stopRecording lock it again.
		camera.unlock();

		File folder = new File(Environment.getExternalStorageDirectory(), "RecordingVideo");
		// Creates the folder on first use; when it already exists, nothing changes.
		folder.mkdirs();
		// The name is the start time as ddMMyyHHmmss, which is twelve digits.
		String path = new File(folder, new SimpleDateFormat("ddMMyyHHmmss").format(new Date()) + ".mp4")
				.getAbsolutePath();

		recorder = new MediaRecorder();
		recorder.setCamera(camera);
		recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
		recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		// The QUALITY_HIGH profile of the opened camera's own id, so the front and back cameras
		// each use their own profile.
		recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
		recorder.setOutputFile(path);
		recorder.setPreviewDisplay(svPreview.getHolder().getSurface());
		// With min 1 and sec 30 the limit is ((1+1)*60+30)*1000 = 150000 ms; with neither saved it
		// is 60000 ms.
		if (pref.getBoolean("isTimerEnable", false)) {
			// The stored "min" is one below the minutes shown in the time picker.
			recorder.setMaxDuration(((pref.getInt("min", 0) + 1) * 60 + pref.getInt("sec", 0)) * 1000);
			// Reaching the limit runs the same stopRecording as the button, so the flag, the
			// notification and the button text are reset too.
			recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

				@Override
				public void onInfo(MediaRecorder mr, int what, int extra) {
					if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
						stopRecording();
				}
			});
		}
		try {
			// On failure the earlier steps are undone: the recorder is released, the field is set
			// to null so the button stays on start, and the camera is locked again.
			recorder.prepare();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
			camera.lock();
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			return;
		}
		recorder.start();

		// Lets the recordings list leave out the file still being written; stopRecording resets
		// it.
		Utility.currentRecordingPath = path;
		pref.edit().putBoolean("Recording", true).commit();
		// This notification is the one stopRecording cancels by MY_NOTIFICATION_ID.
		if (pref.getBoolean("isNotificationEnable", false))
			sendNotification();
		btnRecord.setText(R.string.stop_recording);
	}

	private void stopRecording() {
		// Does nothing when no recording runs, so onPause and the time limit can call it at any
		// time.
		if (recorder == null)
			return;
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// Nothing was recorded, so the file holds no video.
			new File(Utility.currentRecordingPath).delete();
		}
		// Release and relock happen whether or not stop threw, so the camera is ready for the next
		// start or for release in onPause.
		recorder.release();
		recorder = null;
		camera.lock();

		// Reset to "", so the list shows every file again.
		Utility.currentRecordingPath = "";
		pref.edit().putBoolean("Recording", false).commit();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(MY_NOTIFICATION_ID);
		btnRecord.setText(R.string.start_recording);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRecord:
			// A non-null recorder means a recording is running, so the press stops it; without an
			// open camera the press does nothing.
			if (recorder != null)
				stopRecording();
			else if (camera != null)
				startRecording();
			break;
		case R.id.btnSetting:
			openScreen(SettingAct.class);
			break;
		case R.id.btnRecordings:
			openScreen(ListOfRecordingFile.class);
			break;
		}
	}

	private void openScreen(Class<?> screen) {
		// Cleared so that onPause hands false to setLockVisible while the app's own screen is open.
		islockset = false;
		configurationManager.setLockVisible(islockset);
		startActivity(new Intent(this, screen));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The camera stays closed while the lock screen shows. When that screen finishes after the
		// right password, this onResume runs again with isLockShow false and opens the camera.
		if (configurationManager.isPasswordEnable() && configurationManager.isLockShow()) {
			Intent intent = new Intent(CameraRecorder.this, LockPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		} else {
			// Set so that the next pause marks the lock as due.
			islockset = true;
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping first releases the recorder and relocks the camera, so the release below acts
		// on a camera that no recorder is using.
		stopRecording();
		if (camera != null) {
			camera.release();
			camera = null;
		}
		// The value held now decides whether the next resume asks for the password: true after an
		// ordinary resume, false when openScreen opened one of the app's screens.
		configurationManager.setLockVisible(islockset);
	}
}
