/*
 * Blocks a returning screen until the stored password is typed. An empty or wrong entry shows a
 * toast and keeps the screen. The right entry clears the lock flag, so the covered screen's
 * onResume runs normally, and finishes without an animation. Forgot password starts
 * ForgotPassActivity for a result, and back sends the whole task to the background.
 */
package com.calnevan.secretvideorecording;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.blacklightstudio.hiddencamera.R;
import com.rey.material.widget.EditText;

/**
 * Covers a screen that comes back while the password is on. The stored password clears the lock
 * flag and uncovers it; back leaves the app with the lock still on.
 */
public class LockPasswordActivity extends Default implements View.OnClickListener {

	/**
	 * Request code passed when ForgotPassActivity is started.
	 */
	public static final int FORGOT_PASSWORD = 103;

	EditText etPassword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_lock_password);
		etPassword = (EditText) findViewById(R.id.etPassword);
		Utility.setFont(LockPasswordActivity.this, R.id.tvHeaderForSetting);
		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.tvForgotPassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			String password = etPassword.getText().toString().trim();
			if (password.isEmpty()) {
				Toast.makeText(this, getString(R.string.toastPleaseEnterPassword), Toast.LENGTH_SHORT).show();
			} else if (password.equals(configurationManager.getPassword())) {
				// Cleared before finishing, so the screen below does not start another lock screen
				// when it resumes.
				configurationManager.setLockVisible(false);
				finish();
				overridePendingTransition(0, 0);
			} else {
				Toast.makeText(this, getString(R.string.toastWrongPassword), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tvForgotPassword:
			startActivityForResult(new Intent(this, ForgotPassActivity.class), FORGOT_PASSWORD);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves the task away instead of finishing, so the lock stays over the screen it
			// covers.
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
