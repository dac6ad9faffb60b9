/*
 * Keeps one process-wide instance over EPreferences that the screens use to read and write the
 * theme colour, the password, its recovery question and answer, and three flags. The flags say
 * whether a password exists, whether it is enabled, and whether the lock screen must show on the
 * next resume. Init must run before getInstance, which returns null until then, and each call to
 * Init replaces the instance. Every getter falls back to a default when its key was never written:
 * false for the flags, "" for strings and the red primary for the colour.
 */
package com.calnevan.secretvideorecording;

import android.content.Context;

import com.blacklightstudio.hiddencamera.R;

/**
 * The app's settings (theme color, password and its recovery question, lock flag), kept in
 * EPreferences under its keys.
 */
public class ConfigurationManager {

	/**
	 * Set only by Init.
	 */
	private static ConfigurationManager configurationManager;

	private final EPreferences preferences;

	/** The red theme until a color is chosen. */
	private final int defaultColor;

	private ConfigurationManager(Context context) {
		// Uses the application context, so the store does not hold the activity that called Init.
		preferences = EPreferences.getInstance(context.getApplicationContext());
		defaultColor = context.getResources().getColor(R.color.red_primary);
	}

	/**
	 * Call before getInstance; calling it again builds a new instance.
	 */
	public static void Init(Context context) {
		configurationManager = new ConfigurationManager(context);
	}

	public static ConfigurationManager getInstance() {
		return configurationManager;
	}

	public int getStyleColor() {
		return preferences.getInt(EPreferences.PREF_KEY_SYTLE, defaultColor);
	}

	public void setStyleColor(int color) {
		preferences.putInt(EPreferences.PREF_KEY_SYTLE, color);
	}

	public boolean isPasswordEnable() {
		return preferences.getBoolean(EPreferences.PASSWORD_ENABLE, false);
	}

	public void setPasswordEnable(boolean enable) {
		preferences.putBoolean(EPreferences.PASSWORD_ENABLE, enable);
	}

	public boolean isPasswordSet() {
		return preferences.getBoolean(EPreferences.PASSWORD_SET, false);
	}

	public void setPasswordSet(boolean set) {
		preferences.putBoolean(EPreferences.PASSWORD_SET, set);
	}

	public String getPassword() {
		// An empty string means no password was saved.
		return preferences.getString(EPreferences.PASSWORD_KEY, "");
	}

	public void setPassword(String password) {
		preferences.putString(EPreferences.PASSWORD_KEY, password);
	}

	public String getSecurityQuestion() {
		return preferences.getString(EPreferences.SECURITY_QUESTION_KEY, "");
	}

	public void setSecurityQuestion(String question) {
		preferences.putString(EPreferences.SECURITY_QUESTION_KEY, question);
	}

	public String getSecurityQuestionAnswer() {
		return preferences.getString(EPreferences.SECURITY_QUESTION_ANSWER_KEY, "");
	}

	public void setSecurityQuestionAnswer(String answer) {
		preferences.putString(EPreferences.SECURITY_QUESTION_ANSWER_KEY, answer);
	}

	/** True when the screen coming back must be covered by LockPasswordActivity. */
	public boolean isLockShow() {
		return preferences.getBoolean(EPreferences.LOCK_VISIBLE_KEY, false);
	}

	/**
	 * Set true by CameraRecorder on a pause after an ordinary resume. Set false by
	 * LockPasswordActivity once the right password is typed, and by CameraRecorder before it opens
	 * one of its own screens.
	 */
	public void setLockVisible(boolean visible) {
		preferences.putBoolean(EPreferences.LOCK_VISIBLE_KEY, visible);
	}
}
