/*
 * Lets the user recover a forgotten password by picking the stored security question and typing
 * its answer. onCreate needs its steps in order: the base class inflates the layout, bindView
 * finds the views, init fills the spinner from the security_question array, and addListener wires
 * the buttons. On reset, validation compares the selected question and the trimmed answer with the
 * values held by ConfigurationManager. When both match it opens ResetPasswordActivity, while
 * cancel and back close the screen with RESULT_CANCELED.
 */
package com.calnevan.secretvideorecording;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.blacklightstudio.hiddencamera.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.Spinner;

public class ForgotPassActivity extends Default implements View.OnClickListener {

	EditText etAnswer;
	Spinner spQuestions;
	Button btnResetPassword, btnCancel;
	ArrayAdapter<String> dataAdapter;
	String securityQuestion = "";
	String[] qustions;
	ConfigurationManager configurationmanager;
	boolean isFromForgot;

	/* Interstitial Ad */
	private InterstitialAd interstitial;
	private int id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_forget_password);
		loadAd();
		bindView();
		init();
		addListener();
	}

	private void loadAd() {
		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
		AdRequest adRequest = new AdRequest.Builder().build();
		nAd.loadAd(adRequest);
	}

	/**
	 * Bind UI elements with variable
	 */
	private void bindView() {

		spQuestions = (Spinner) findViewById(R.id.spSecurityQuestion);
		etAnswer = (EditText) findViewById(R.id.etAnswer);
		btnResetPassword = (Button) findViewById(R.id.btnResetPassword);
		btnCancel = (Button) findViewById(R.id.btnCancel);

	}

	/**
	 * Initialize all the variable
	 */
	private void init() {

		if (configurationmanager == null) {
			ConfigurationManager.Init(ForgotPassActivity.this);
			configurationmanager = ConfigurationManager.getInstance();
		}

		Utility.setFont(ForgotPassActivity.this, R.id.tvHeaderForSetting);

		// qustions and the adapter come from the same array, so a spinner position indexes the
		// matching question text.
		qustions = getResources().getStringArray(R.array.security_question);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ForgotPassActivity.this, R.layout.row_spn,
				getResources().getStringArray(R.array.security_question));

		// Drop down layout style - list view with radio button
		adapter.setDropDownViewResource(R.layout.row_spn_dropdown);

		// attaching data adapter to spinner
		spQuestions.setAdapter(adapter);
	}

	/**
	 * Add All Listener to perticular variable
	 */
	private void addListener() {
		btnResetPassword.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		spQuestions.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(Spinner parent, View view, int position, long id) {

				securityQuestion = qustions[position];

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnResetPassword:
			validation();
			break;
		case R.id.btnCancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
	}

	/**
	 * Check validation of field
	 */
	private void validation() {

		// The question is read from the current selection rather than relying on the listener, so
		// it is set even if no selection event has fired.
		securityQuestion = qustions[spQuestions.getSelectedItemPosition()];

		String answer = etAnswer.getText().toString().trim();

		// An empty answer after trimming only shows a toast; otherwise the answer must equal the
		// stored answer exactly, case included, and the selected question must equal the stored
		// question, or a wrong-answer toast appears.
		if (answer.isEmpty()) {

			Toast.makeText(ForgotPassActivity.this, getString(R.string.toastPleaseEnterSecurityQuestionAnswer),
					Toast.LENGTH_SHORT).show();

		} else if (answer.equals(configurationmanager.getSecurityQuestionAnswer())
				&& securityQuestion.equals(configurationmanager.getSecurityQuestion())) {

			/* show interstitial ad and move activity */
			id = 101;

			// When no loaded interstitial is available, the reset screen opens at once.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				resetPassword();
			}

		} else {
			Toast.makeText(ForgotPassActivity.this, getString(R.string.wong_question_answer), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void resetPassword() {

		Intent intent = new Intent(ForgotPassActivity.this, ResetPasswordActivity.class);
		// The reset_password extra is set to true for ResetPasswordActivity to read; finish keeps
		// this screen off the back stack, and the zero transition ids turn off the animation.
		intent.putExtra("reset_password", true);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyPressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			setResult(RESULT_CANCELED);
			finish();
			overridePendingTransition(0, 0);
			isKeyPressed = true;
		}
		// Back is consumed after reporting RESULT_CANCELED; every other key goes to the default
		// handling.
		return isKeyPressed ? true : super.onKeyDown(keyCode, event);
	}

}
