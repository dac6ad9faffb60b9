package com.calnevan.secretvideorecording;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide singleton over the single SharedPreferences file PREF_NAME.
 */
public class EPreferences {

	/** Preference data storage name */
	public static final String PREF_NAME = "escrow_pref";

	/** Preference data category key for storing Color and Style */
	public static final String PREF_KEY_SYTLE = "pref_key_style";

	/** Preference data storage key for password is enable/disable */
	public static final String PASSWORD_ENABLE = "password_enable";

	/** Preference data storage key for password set or not */
	public static final String PASSWORD_SET = "password_set";
	
	/** Saved password key  */
	public static final String PASSWORD_KEY = "password_key";

	/** Preference data storage key for storing the user email address */
	public static final String RECOVERY_MAIL_KEY = "recovery_mail_key";

	/** Preference data storage key for storing the user sequrity question */
	public static final String SECURITY_QUESTION_KEY = "sequrity_question_key";
	
	/** Preference data storage key for storing the user sequrity question answer */
	public static final String SECURITY_QUESTION_ANSWER_KEY = "sequrity_question_answer_key";

	/** Preference data storage key for lock visible */
	public static final String LOCK_VISIBLE_KEY = "lock_visible";	
		
	/** Default share constant */
	public static final int MODE_PRIVATE = 0;

	/** Main instance of shread preference of @Preference */
	private static EPreferences pref = null;

	/** Shared preferences pointer which stores all the data */
	private SharedPreferences m_csPref;

	/**
	 * Get shared preferences, returns the instance
	 * 
	 * @param context
	 *            : Context
	 * @return Preferences Object
	 */
	public static EPreferences getInstance(Context context) {
		// The first caller's context opens the file. Later calls return the same instance,
		// whatever context they pass.
		if (pref == null)
			pref = new EPreferences(context, PREF_NAME, MODE_PRIVATE);

		return pref;
	}

	/**
	 * Get shared preferences, returns the instance
	 * 
	 * @param context
	 *            Context of Activity
	 * @return Preferences Object
	 */
	public static EPreferences getInstance(Activity context) {
		// An Activity is a Context, so this overload opens the same file as the other one.
		if (pref == null)
			pref = new EPreferences(context, PREF_NAME, MODE_PRIVATE);

		return pref;
	}

	/**
	 * Constructor for @EPreferences
	 * 
	 * @param context
	 *            :Current context of activity
	 * @param pref_name
	 *            :Shread preference name
	 * @param mode
	 *            :default mode
	 */
	private EPreferences(Activity context, String pref_name, int mode) {
		// Mode 0 is the same value as Context.MODE_PRIVATE, so only this app can read the file.
		m_csPref = context.getSharedPreferences(pref_name, mode);
	}

	/**
	 * Constructor for @EPreferences
	 * 
	 * @param context
	 *            :Application context
	 * @param pref_name
	 *            :Shared preference name
	 * @param mode
	 *            :default mode
	 */
	private EPreferences(Context context, String pref_name, int mode) {
		m_csPref = context.getSharedPreferences(pref_name, mode);
	}

	/**
	 * Clear all application related data
	 */
	public void clear() {
		// This removes every key in the file, including password and security answer data.
		// commit() blocks until the write finishes.
		m_csPref.edit().clear().commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return m_csPref.getBoolean(key, defaultValue);
	}

	/**
	 * defaultValue is unboxed, so passing null throws NullPointerException.
	 */
	public float getFloat(String key, Float defaultValue) {
		return m_csPref.getFloat(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return m_csPref.getInt(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return m_csPref.getLong(key, defaultValue);
	}

	/**
	 * Returns defaultValue when the key is absent. It throws ClassCastException if the key holds a
	 * non-String value.
	 */
	public String getString(String key, String defaultValue) {
		return m_csPref.getString(key, defaultValue);
	}

	/**
	 * Writes synchronously with commit() on the calling thread. The result is always 0 and does
	 * not report whether the commit succeeded.
	 */
	public int putBoolean(String key, boolean defaultValue) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putBoolean(key, defaultValue);
		edit.commit();
		return 0;
	}

	/**
	 * defaultValue is unboxed here as well, so it must not be null.
	 */
	public int putFloat(String key, Float defaultValue) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putFloat(key, defaultValue);
		edit.commit();
		return 0;
	}

	public int putInt(String key, int defaultValue) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putInt(key, defaultValue);
		edit.commit();
		return 0;
	}

	public int putLong(String key, long defaultValue) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putLong(key, defaultValue);
		edit.commit();
		return 0;
	}

	public int putString(String key, String defaultValue) {
		SharedPreferences.Editor edit = m_csPref.edit();
		edit.putString(key, defaultValue);
		edit.commit();
		return 0;
	}

}
