/*
 * Collects a new password, its confirmation, and an answer to a question picked from the
 * security_question array. It saves them through ConfigurationManager only when every check
 * passes. The checks run in order (empty password, mismatch, empty answer), and each failure shows
 * one toast and leaves the screen open. On success it also marks the password as set and finishes
 * with RESULT_OK. Cancel and the back key finish with RESULT_CANCELED, so the caller can tell
 * whether a password now exists.
 */
package com.calnevan.secretvideorecording;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.blacklightstudio.hiddencamera.R;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

/**
 * Makes the password with a security question and answer for ForgotPassActivity. It returns
 * RESULT_OK once they are saved, RESULT_CANCELED on Cancel or back.
 */
public class CreatePasswordActivity extends Default implements View.OnClickListener {

	EditText etPassword, etConfirmPassword, etAnswer;
	Spinner spQuestions;
	Button btnOk, btnCancel;
	/**
	 * The same array the spinner shows, so the selected position indexes the question text that
	 * gets stored.
	 */
	String[] qustions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_create_password);
		bindView();
		init();
		btnOk.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	private void bindView() {
		etPassword = (EditText) findViewById(R.id.etPassword);
		etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
		spQuestions = (Spinner) findViewById(R.id.spSecurityQuestion);
		etAnswer = (EditText) findViewById(R.id.etAnswer);
		btnOk = (Button) findViewById(R.id.btnOk);
		btnCancel = (Button) findViewById(R.id.btnCancel);
	}

	private void init() {
		Utility.setFont(CreatePasswordActivity.this, R.id.tvHeaderForSetting);

		qustions = getResources().getStringArray(R.array.security_question);
		// row_spn lays out the closed spinner and row_spn_dropdown the open list.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(CreatePasswordActivity.this, R.layout.row_spn,
				qustions);
		adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		spQuestions.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnOk:
			validation();
			break;
		case R.id.btnCancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	private void validation() {
		// Both fields are trimmed before they are compared, so " 12 " and "12" match, and the
		// trimmed text is what gets stored.
		String password = etPassword.getText().toString().trim();
		String answer = etAnswer.getText().toString().trim();

		if (password.isEmpty()) {
			Toast.makeText(this, getString(R.string.toastPleaseEnterPassword), Toast.LENGTH_SHORT).show();
		} else if (!password.equals(etConfirmPassword.getText().toString().trim())) {
			Toast.makeText(this, getString(R.string.toastPasswordNotMatch), Toast.LENGTH_SHORT).show();
		} else if (answer.isEmpty()) {
			Toast.makeText(this, getString(R.string.toastPleaseEnterSecurityQuestionAnswer), Toast.LENGTH_SHORT)
					.show();
		} else {
			configurationManager.setPassword(password);
			// Stores the question text, not its position.
			configurationManager.setSecurityQuestion(qustions[spQuestions.getSelectedItemPosition()]);
			configurationManager.setSecurityQuestionAnswer(answer);
			// Marks that a password exists; it does not enable the password, which is left to the
			// caller.
			configurationManager.setPasswordSet(true);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports RESULT_CANCELED like Cancel, instead of the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
