/*
 * Robolectric checks of the password screens. They cover making a password from the settings
 * switch, and the lock screen that covers CameraRecorder when it comes back. They also cover the
 * forgot path through the security question to a new password, and changing the password from the
 * settings with the old one. Robolectric does not launch the activities that a screen starts, so
 * each next screen is built from the intent that was started. Results are handed back with
 * receiveResult.
 */
package com.calnevan.secretvideorecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.blacklightstudio.hiddencamera.R;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends ScreenTest {

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Password 1234, recovered by the answer Rex to the second question. */
	static void passwordOn() {
		// Writes the store directly, with set and enabled both true, as after a finished create
		// from the settings.
		ConfigurationManager config = config();
		config.setPassword("1234");
		// Index 1 is the second question; the forgot test selects spinner position 1 to match it.
		config.setSecurityQuestion(
				RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.security_question)[1]);
		config.setSecurityQuestionAnswer("Rex");
		config.setPasswordSet(true);
		config.setPasswordEnable(true);
	}

	@Test
	public void makingAPasswordFromTheSettingsSwitchTurnsItOn() {
		CameraRecorder recorder = Robolectric.setupActivity(CameraRecorder.class);
		click(recorder, R.id.btnSetting);
		// The settings screen is built from the intent that CameraRecorder started; the controller
		// is kept so its lifecycle can be driven.
		ActivityController<SettingAct> controller = Robolectric
				.buildActivity(SettingAct.class, next(recorder, SettingAct.class)).setup();
		SettingAct settings = controller.get();
		// Turning the switch on with no password set starts CreatePasswordActivity.
		click(settings, R.id.tbPasswordForSettingScreen);
		Intent create = next(settings, CreatePasswordActivity.class);
		// Paused and stopped as if covered by the create screen; restart and resume bring it back
		// later.
		controller.pause().stop();

		CreatePasswordActivity screen = Robolectric.buildActivity(CreatePasswordActivity.class, create).setup()
				.get();
		// The answer is still empty, but the mismatch is checked first and is the one reported.
		type(screen, R.id.etPassword, "1234");
		type(screen, R.id.etConfirmPassword, "4321");
		click(screen, R.id.btnOk);
		assertEquals(screen.getString(R.string.toastPasswordNotMatch), ShadowToast.getTextOfLatestToast());
		// With the pair matching, only the empty answer fails.
		type(screen, R.id.etConfirmPassword, "1234");
		click(screen, R.id.btnOk);
		assertEquals(screen.getString(R.string.toastPleaseEnterSecurityQuestionAnswer),
				ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etAnswer, "Rex");
		click(screen, R.id.btnOk);
		assertTrue(screen.isFinishing());

		// Hands the create screen's result code back to the settings screen.
		shadowOf(settings).receiveResult(create, shadowOf(screen).getResultCode(), null);
		controller.restart().resume();
		assertTrue(((SwitchCompat) settings.findViewById(R.id.tbPasswordForSettingScreen)).isChecked());
		assertTrue(settings.findViewById(R.id.tvResetPasswordForSettingScreen).isEnabled());
		assertTrue(config().isPasswordEnable());
		assertEquals("1234", config().getPassword());
		assertEquals("Rex", config().getSecurityQuestionAnswer());
		// The password was just made, so no lock screen covers the settings.
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void theLockScreenCoversAScreenThatComesBack() {
		passwordOn();
		// setup runs through resume, which opens the camera and sets islockset, so no lock screen
		// appears yet.
		ActivityController<CameraRecorder> controller = Robolectric.buildActivity(CameraRecorder.class).setup();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		// Pause saves the lock flag as true, so the next resume finds the password enabled and the
		// flag set and starts the lock screen.
		controller.pause().stop().restart().resume();
		LockPasswordActivity lock = open(controller.get(), LockPasswordActivity.class);

		// A wrong password keeps the lock screen open.
		type(lock, R.id.etPassword, "0000");
		click(lock, R.id.btnOk);
		assertEquals(lock.getString(R.string.toastWrongPassword), ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		type(lock, R.id.etPassword, "1234");
		click(lock, R.id.btnOk);
		assertTrue(lock.isFinishing());
		assertFalse(config().isLockShow());
	}

	@Test
	public void forgotPasswordAsksTheSecurityQuestionThenTakesANewPassword() {
		passwordOn();
		// Opened directly, with no camera screen underneath.
		LockPasswordActivity lock = Robolectric.setupActivity(LockPasswordActivity.class);
		click(lock, R.id.tvForgotPassword);
		ForgotPassActivity forgot = Robolectric
				.buildActivity(ForgotPassActivity.class, shadowOf(lock).getNextStartedActivityForResult().intent)
				.setup().get();
		// An empty answer is refused first.
		click(forgot, R.id.btnResetPassword);
		assertEquals(forgot.getString(R.string.toastPleaseEnterSecurityQuestionAnswer),
				ShadowToast.getTextOfLatestToast());
		type(forgot, R.id.etAnswer, "Rex");
		// Rex is the answer to the second question, but the spinner still shows the first, so it
		// is refused.
		click(forgot, R.id.btnResetPassword);
		assertEquals(forgot.getString(R.string.wong_question_answer), ShadowToast.getTextOfLatestToast());

		((Spinner) forgot.findViewById(R.id.spSecurityQuestion)).setSelection(1);
		// With position 1 selected, question and answer both match, so the forgot screen finishes
		// and starts the reset screen.
		click(forgot, R.id.btnResetPassword);
		assertTrue(forgot.isFinishing());
		ResetPasswordActivity reset = open(forgot, ResetPasswordActivity.class);
		// The old-password field is hidden because the forgot path passes reset_password as true.
		assertEquals(View.GONE, reset.findViewById(R.id.etOldPassword).getVisibility());
		type(reset, R.id.etPassword, "5678");
		type(reset, R.id.etConfirmPassword, "5678");
		click(reset, R.id.btnOk);
		assertTrue(reset.isFinishing());

		// The lock screen opened earlier now accepts the new password.
		type(lock, R.id.etPassword, "5678");
		click(lock, R.id.btnOk);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void resetFromTheSettingsNeedsTheCurrentPassword() {
		passwordOn();
		SettingAct settings = SettingActTest.openSettings();
		click(settings, R.id.tvResetPasswordForSettingScreen);
		ResetPasswordActivity reset = open(settings, ResetPasswordActivity.class);
		type(reset, R.id.etOldPassword, "0000");
		type(reset, R.id.etPassword, "5678");
		type(reset, R.id.etConfirmPassword, "5678");
		// A wrong current password leaves the stored one unchanged, even though the new pair
		// matches.
		click(reset, R.id.btnOk);
		assertEquals(reset.getString(R.string.toastWrongPassword), ShadowToast.getTextOfLatestToast());
		assertEquals("1234", config().getPassword());

		// Only the old field changes; the new pair typed earlier is still in place.
		type(reset, R.id.etOldPassword, "1234");
		click(reset, R.id.btnOk);
		assertTrue(reset.isFinishing());
		assertEquals("5678", config().getPassword());
	}
}
