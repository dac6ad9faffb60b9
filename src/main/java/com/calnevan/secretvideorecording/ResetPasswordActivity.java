/*
 * Runs its checks in order: the current password (skipped on the forgot path), then an empty new
 * password, then a mismatch. The first failure shows a toast and keeps the screen open. Success
 * stores only the new password and finishes; the set and enabled flags and the security question
 * keep their values.
 */
package com.calnevan.secretvideorecording;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.blacklightstudio.hiddencamera.R;
import com.rey.material.widget.EditText;

/**
 * Saves a new password. With the extra "reset_password" false (from SettingAct) it first asks for
 * the current one; with true, ForgotPassActivity has already checked the security answer.
 */
public class ResetPasswordActivity extends Default implements View.OnClickListener {

	EditText etOldPassword, etPassword, etConfirmPassword;
	boolean isFromForgot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_reset_password);
		// Defaults to false, so a start without the extra asks for the current password.
		isFromForgot = getIntent().getBooleanExtra("reset_password", false);
		etOldPassword = (EditText) findViewById(R.id.etOldPassword);
		etPassword = (EditText) findViewById(R.id.etPassword);
		etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
		if (isFromForgot)
			etOldPassword.setVisibility(View.GONE);
		Utility.setFont(ResetPasswordActivity.this, R.id.tvHeaderForSetting);
		findViewById(R.id.btnOk).setOnClickListener(this);
		findViewById(R.id.btnCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			validation();
			break;
		case R.id.btnCancel:
			finish();
			break;
		}
	}

	private void validation() {
		String password = etPassword.getText().toString().trim();

		// The current password is checked first, so a wrong current password is reported even when
		// the new fields are empty.
		if (!isFromForgot && !etOldPassword.getText().toString().trim().equals(configurationManager.getPassword())) {
			Toast.makeText(this, getString(R.string.toastWrongPassword), Toast.LENGTH_SHORT).show();
		} else if (password.isEmpty()) {
			Toast.makeText(this, getString(R.string.toastPleaseEnterPassword), Toast.LENGTH_SHORT).show();
		} else if (!password.equals(etConfirmPassword.getText().toString().trim())) {
			Toast.makeText(this, getString(R.string.toastPasswordNotMatch), Toast.LENGTH_SHORT).show();
		} else {
			configurationManager.setPassword(password);
			finish();
		}
	}
}
