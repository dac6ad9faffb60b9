/*
 * Drives the settings screen the way a user reaches it, by opening CameraRecorder and pressing its
 * setting button, then checks each control against both the screen and the saved preference keys.
 * Tests seed state by writing preferences directly and registering fake cameras through
 * CameraRecorderTest before the screen opens. Dialogs and toasts are read through Robolectric's
 * latest-dialog and latest-toast shadows.
 */
package com.calnevan.secretvideorecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Camera;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.blacklightstudio.hiddencamera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

public class SettingActTest extends ScreenTest {

	static SettingAct openSettings() {
		// A fresh CameraRecorder each time, so every call also gives a new SettingAct that reads
		// the preferences as they stand.
		CameraRecorder recorder = Robolectric.setupActivity(CameraRecorder.class);
		click(recorder, R.id.btnSetting);
		return open(recorder, SettingAct.class);
	}

	static ListView dialogList() {
		// Reads whichever dialog was shown last, which must be a support AlertDialog with a list.
		return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
	}

	static boolean checked(SettingAct settings, int id) {
		return ((SwitchCompat) settings.findViewById(id)).isChecked();
	}

	@Test
	public void cameraChoiceListsEachCameraAndTheFrontOneTurnsFlashOff() {
		CameraRecorderTest.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
		// Flash is saved as on before opening, so the switch must come up checked from the saved
		// value.
		settings().edit().putBoolean("Flash", true).commit();
		SettingAct settings = openSettings();
		assertTrue(checked(settings, R.id.tbFlashForSettingScreen));
		click(settings, R.id.tvSelectCameraForSettingScreen);
		assertEquals(1, dialogList().getCount());

		// A second camera added while the screen is open still shows up on the next click: 1 entry
		// before, 2 after.
		CameraRecorderTest.addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
		click(settings, R.id.tvSelectCameraForSettingScreen);
		assertEquals(2, dialogList().getCount());
		// Position 1 is the camera added as front-facing; picking it saves isBackendCamera false
		// and clears Flash in both the preferences and the switch.
		dialogList().performItemClick(null, 1, 1);
		assertFalse(settings().getBoolean("isBackendCamera", true));
		assertFalse(settings().getBoolean("Flash", true));
		assertFalse(checked(settings, R.id.tbFlashForSettingScreen));
	}

	@Test
	public void flashNeedsTheBackCameraWithATorch() {
		CameraRecorderTest.addCameras();
		SettingAct settings = openSettings();
		click(settings, R.id.tbFlashForSettingScreen);
		assertTrue(settings().getBoolean("Flash", false));

		// The switch is reset by hand without a click, so the next click starts from off with
		// haveFlash false.
		settings().edit().putBoolean("haveFlash", false).putBoolean("Flash", false).commit();
		settings.<SwitchCompat>findViewById(R.id.tbFlashForSettingScreen).setChecked(false);
		click(settings, R.id.tbFlashForSettingScreen);
		assertFalse(checked(settings, R.id.tbFlashForSettingScreen));
		assertEquals("Device Not Supported Flash", ShadowToast.getTextOfLatestToast());

		// Now the flash exists but the front camera is chosen, which is the second check that
		// keeps Flash off.
		settings().edit().putBoolean("haveFlash", true).putBoolean("isBackendCamera", false).commit();
		click(settings, R.id.tbFlashForSettingScreen);
		assertFalse(checked(settings, R.id.tbFlashForSettingScreen));
		assertFalse(settings().getBoolean("Flash", true));
		assertEquals("Please Choose Backend Camera First!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTimerEnablesTheTimeEntryWhosePickerSavesOnOkOnly() {
		SettingAct settings = openSettings();
		TextView chooseTime = settings.findViewById(R.id.tvChooseTimeForSettingScreen);
		assertFalse(chooseTime.isEnabled());
		click(settings, R.id.tbTimeLimitForSettingScreen);
		assertTrue(chooseTime.isEnabled());
		assertTrue(settings().getBoolean("isTimerEnable", false));

		click(settings, R.id.tvChooseTimeForSettingScreen);
		Dialog picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(4);
		// Cancel after moving the wheel must save nothing, so the min key stays absent.
		picker.findViewById(R.id.btnCancelForTimePickerInflater).performClick();
		assertFalse(settings().contains("min"));

		click(settings, R.id.tvChooseTimeForSettingScreen);
		picker = ShadowDialog.getLatestDialog();
		((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(4);
		((WheelView) picker.findViewById(R.id.mins)).setCurrentItem(30);
		// On OK the hour wheel's item 4 is saved under min and the mins wheel's item 30 under sec.
		picker.findViewById(R.id.btnOkForTimePickerInflater).performClick();
		assertEquals(4, settings().getInt("min", 0));
		assertEquals(30, settings().getInt("sec", 0));

		click(settings, R.id.tbTimeLimitForSettingScreen);
		assertFalse(chooseTime.isEnabled());
		assertFalse(settings().getBoolean("isTimerEnable", true));
	}

	@Test
	public void cameraModeAndZoomOfferWhatTheCameraSupports() {
		SettingAct settings = openSettings();
		click(settings, R.id.tvCameraModeDupForSettingScreen);
		assertEquals("your camera not supported effect", ShadowToast.getTextOfLatestToast());
		// No camera is registered in this first part, so no effects are offered and zoom stays
		// disabled.
		assertFalse(settings.findViewById(R.id.tvZoomLavelDupForSettingScreen).isEnabled());

		CameraRecorderTest.addCameras();
		settings().edit().putInt("SelectedZoom", 1).commit();
		// Reopened after adding cameras and saving zoom 1, so the new screen reads both.
		settings = openSettings();
		click(settings, R.id.tvCameraModeDupForSettingScreen);
		dialogList().performItemClick(null, 1, 1);
		assertEquals("mono", settings().getString("ColorEffect", null));
		TextView zoom = settings.findViewById(R.id.tvSelectedZoomLavelForSettingAct);
		// Saved zoom index 1 shows as 1.5; choosing index 2 of the 3 entries saves 2 and shows
		// 2.0.
		assertEquals("1.5", zoom.getText().toString());
		click(settings, R.id.tvZoomLavelDupForSettingScreen);
		assertEquals(3, dialogList().getCount());
		dialogList().performItemClick(null, 2, 2);
		assertEquals(2, settings().getInt("SelectedZoom", 0));
		assertEquals("2.0", zoom.getText().toString());
	}

	@Test
	public void theNotificationSwitchPostsWhileRecording() {
		// Recording is saved as on, so turning notifications on posts the Recording Start notice
		// at once.
		settings().edit().putBoolean("Recording", true).commit();
		SettingAct settings = openSettings();
		click(settings, R.id.tbShowNotificationForSettingScreen);
		assertTrue(settings().getBoolean("isNotificationEnable", false));
		NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Recording Start",
				shadowOf(shadowOf(notifications).getNotification(Default.MY_NOTIFICATION_ID)).getContentTitle());
	}
}
