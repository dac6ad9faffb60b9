/*
 * Presents the recorder's settings screen and keeps each control in step with the private
 * "MyPREFERENCES" store and the inherited configurationManager. onCreate binds the views, loads
 * saved values into them in init, and only then attaches listeners. After that, most switch or
 * dialog choices write their key straight back with commit. Password actions may first show an
 * interstitial; the id field tells the ad's close handler which password screen to open, and
 * onActivityResult settles the password switch once the create screen returns. onResume and
 * onPause pass the islockset flag to configurationManager and decide between showing the lock
 * screen and loading ads.
 */
package com.calnevan.secretvideorecording;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.blacklightstudio.hiddencamera.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.rey.material.widget.Button;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class SettingAct extends Default implements View.OnClickListener {

    /**
     * Wheel pickers of the time dialog; they are re-bound each time openTimePicker builds a new
     * dialog and are read later by that dialog's OK button.
     */
    private WheelView mins, sec;
    /**
     * zoomArrayValue holds the comma-split "Zoom" preference and is filled only in init when
     * "isZoom" is true; items holds the split "Effect" list and is indexed by the effect dialog's
     * click handler.
     */
    private String[] zoomArrayValue, items;
    /**
     * Index into zoomArrayValue read from "SelectedZoom", used in init to show the current zoom
     * label.
     */
    private int selectedZoom;
    /**
     * Switch states mirror the Flash, isTimerEnable and isPasswordEnable keys; the password switch
     * is also corrected by onActivityResult and onResume.
     */
    private SwitchCompat tbTimer, tbFlash, tbPassword;
    private com.rey.material.widget.TextView tvResetPassword, tvChooseTime,
            tvZoomLevelDup;
    /**
     * Replaced on every loadAd call; click handlers call show only when isLoaded is true and
     * otherwise open the password screen directly.
     */
    private InterstitialAd interstitial;
    private TextView tvCameraMod, tvZoomLavel;
    /**
     * The dialog last built by chooseCameraDialog, openCameraModDialog or selectZoomLeveDialog;
     * their click handlers dismiss whatever this holds at click time, so it is assigned before
     * show.
     */
    private AlertDialog alert = null;
    private SharedPreferences pref;
    /**
     * Re-obtained from pref before every write; each write is saved with commit, which writes
     * synchronously.
     */
    private SharedPreferences.Editor editor;
    /**
     * Tells the interstitial's close handler what to open: CREATE_PASSWORD or the password switch
     * id lead to the create screen, 101 to the reset screen, and any other value to nothing.
     */
    private int id;
    /**
     * Request code for CreatePasswordActivity, also stored in id so onAdClosed recognises the
     * create flow.
     */
    public static final int CREATE_PASSWORD = 102;
    /**
     * Passed to configurationManager.setLockVisible in onPause: set true by a resume that shows no
     * lock screen, and false when a password screen is about to open or back is pressed.
     */
    boolean islockset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Default's two-argument onCreate is given the layout id; the findViewById calls that
        // follow rely on that layout being in place.
        super.onCreate(savedInstanceState, R.layout.setting_screen);
        // Order matters: listeners are attached after init, so the setChecked calls that load
        // saved state do not fire the notification switch's change listener and cannot re-write
        // its preference or send a notification.
        bindView();
        init();
        addListner();
    }

    // ///////////////////////////////////this method for load admob
    // add////////////////////////
    private void loadAd() {
        // Native ad in the layout's adViewN slot, requested with a default AdRequest.
        NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
        AdRequest adNRequest = new AdRequest.Builder().build();
        nAd.loadAd(adNRequest);

        // A fresh interstitial is created and starts loading on every call, and onResume calls
        // this on each pass that shows no lock screen.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);

        // Runs after the user closes the ad. The click handler that showed it has already stored
        // id, which picks the screen opened here; for example, tapping the reset entry with a
        // password set stores 101, so closing the ad opens ResetPasswordActivity.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                switch (id) {
                    case CREATE_PASSWORD:
                        createPasswordActivity();
                        break;
                    case R.id.tbPasswordForSettingScreen:
                        createPasswordActivity();
                        break;
                    case 101:
                        resetPasswordActivity();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    // //////////////////////////////this method for bind all view in setting
    // activity//////////////////////////////
    private void bindView() {
        // The rows with Dup in their ids are the clickable entries, while tvCameraMod and
        // tvZoomLavel only display the chosen values.
        tvZoomLevelDup = (com.rey.material.widget.TextView) findViewById(R.id.tvZoomLavelDupForSettingScreen);
        tbTimer = (SwitchCompat) findViewById(R.id.tbTimeLimitForSettingScreen);
        tbFlash = (SwitchCompat) findViewById(R.id.tbFlashForSettingScreen);
        tbPassword = (SwitchCompat) findViewById(R.id.tbPasswordForSettingScreen);
        tvResetPassword = (com.rey.material.widget.TextView) findViewById(R.id.tvResetPasswordForSettingScreen);
        tvChooseTime = (com.rey.material.widget.TextView) findViewById(R.id.tvChooseTimeForSettingScreen);
        tvCameraMod = (TextView) findViewById(R.id.tvSelectedCameraModForSettingAct);
        tvZoomLavel = (TextView) findViewById(R.id.tvSelectedZoomLavelForSettingAct);
    }

    // //////////////////////////////this method for initialize all view in
    // setting
    // activity//////////////////////////////
    private void init() {
        // Private preference store shared by every read and write in this class.
        pref = getSharedPreferences("MyPREFERENCES", MODE_PRIVATE);

        Utility.setFont(this, R.id.tvHeaderForSetting);
        Utility.setFont(this, R.id.tvSelectCameraForSettingScreen);
        Utility.setFont(this, R.id.tbTimeLimitForSettingScreen);
        Utility.setFont(this, R.id.tbFlashForSettingScreen);
        Utility.setFont(this, R.id.tbPasswordForSettingScreen);
        Utility.setFont(this, R.id.tvResetPasswordForSettingScreen);
        Utility.setFont(this, R.id.tvChooseTimeForSettingScreen);
        Utility.setFont(this, R.id.tvSelectedCameraModForSettingAct);
        Utility.setFont(this, R.id.tvSelectedZoomLavelForSettingAct);
        Utility.setFont(this, R.id.tvCameraModeForSettingScreen);
        Utility.setFont(this, R.id.tvZoomLavelForSettingScreen);
        Utility.setFont(this, R.id.tbShowNotificationForSettingScreen);

        ((SwitchCompat) findViewById(R.id.tbShowNotificationForSettingScreen))
                .setChecked(pref.getBoolean("isNotificationEnable", false));

        // Shows the stored colour effect name, or "normal" when none has been chosen.
        tvCameraMod.setText(pref.getString("ColorEffect",
                "normal"));

        tbFlash.setChecked(pref.getBoolean("Flash", false));
        // The choose-time entry is usable only while the timer is on, and is drawn black in that
        // case; the off case sets no colour here, so the layout's own colour applies.
        if (pref.getBoolean("isTimerEnable", false)) {
            tbTimer.setChecked(true);
            tvChooseTime.setEnabled(true);
            Log.d("tag", "Min : " + pref.getInt("min", 0));
            tvChooseTime.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvChooseTime.setEnabled(false);
        }
        if (pref.getBoolean("isZoom", false)) {
            // Zoom levels are kept as one comma-separated string: "1.0,1.5,2.0" with SelectedZoom
            // 1 splits into three entries and shows "1.5", while the default "0.0" yields a single
            // entry.
            zoomArrayValue = pref.getString("Zoom", "0.0")
                    .split(",");
            selectedZoom = pref.getInt("SelectedZoom", 0);
            tvZoomLavel.setText(zoomArrayValue[selectedZoom]);
        } else {
            // Without zoom support the array stays unset and the row that opens
            // selectZoomLeveDialog is disabled.
            tvZoomLevelDup.setEnabled(false);
        }

    }

    // //////////////////////////////this method for add listener in all
    // activity//////////////////////////////
    private void addListner() {
        // All of these rows and switches share this activity's onClick, which branches on the view
        // id.
        findViewById(R.id.tvSelectCameraForSettingScreen).setOnClickListener(this);
        findViewById(R.id.tvCameraModeDupForSettingScreen).setOnClickListener(this);
        tvZoomLevelDup.setOnClickListener(this);
        tbTimer.setOnClickListener(this);
        tvChooseTime.setOnClickListener(this);
        tvResetPassword.setOnClickListener(this);
        tbPassword.setOnClickListener(this);
        tbFlash.setOnClickListener(this);
        // Each switch forwards its touch events to a matching ripple view so the row shows the
        // press effect; returning false leaves the event to the switch, so toggling and its click
        // listener still run.
        tbPassword.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                findViewById(R.id.tvRipple3ForSettingScreen).onTouchEvent(event);
                return false;
            }
        });
        tbTimer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                findViewById(R.id.tvRipple2ForSettingScreen).onTouchEvent(event);
                return false;
            }
        });
        tbFlash.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                findViewById(R.id.tvRipple1ForSettingScreen).onTouchEvent(event);
                return false;
            }
        });
        findViewById(R.id.tbShowNotificationForSettingScreen)
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        findViewById(R.id.tvRippleForSettingScreen).onTouchEvent(event);
                        return false;
                    }
                });
        ((SwitchCompat) findViewById(R.id.tbShowNotificationForSettingScreen))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Saves the notification choice at once; switching it on while the
                        // "Recording" flag is set also calls the inherited sendNotification
                        // immediately.
                        editor = pref.edit();
                        editor.putBoolean("isNotificationEnable", isChecked);
                        editor.commit();
                        if (isChecked
                                && pref.getBoolean("Recording", false)) {
                            sendNotification();
                        }

                    }
                });

    }

    // //////////////////////////////this method drow choose camera dialog
    // in setting
    // activity//////////////////////////////
    public void chooseCameraDialog() // Drow chooser camera dialog
    {

        // Preselects row 0 for the back camera ("isBackendCamera", default true) and row 1 for the
        // front camera.
        int checkedItem = 0;
        if (pref.getBoolean("isBackendCamera", true)) {
            checkedItem = 0;
        } else {
            checkedItem = 1;
        }

        AlertDialog.Builder mChooseCameraDialog = new AlertDialog.Builder(this);
        mChooseCameraDialog.setTitle(getResources()
                .getString(R.string.sel_camera));

        // A device reporting one camera or fewer is offered only the back-camera entry; otherwise
        // both entries are listed, and both lists use the same handling.
        if (Camera.getNumberOfCameras() <= 1) {

            final CharSequence[] cameras = {
                    getResources().getString(R.string.backend_camera)

            };
            mChooseCameraDialog.setSingleChoiceItems(cameras, checkedItem,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing row 1, the front camera, also turns Flash off in both the
                            // store and the switch, since the flash handler accepts Flash only
                            // with the back camera.
                            if (which == 1) {
                                editor = pref.edit();
                                editor.putBoolean("Flash", false);
                                editor.putBoolean("isBackendCamera",
                                        false);
                                editor.commit();
                                tbFlash.setChecked(false);
                            } else {
                                editor = pref.edit();
                                editor.putBoolean("isBackendCamera",
                                        true);
                                editor.commit();
                            }

                            // Closes the dialog through the alert field, which already points at
                            // this dialog because it is assigned before show.
                            alert.dismiss();

                        }
                    });
        } else {
            final CharSequence[] cameras = {
                    getResources().getString(R.string.backend_camera),
                    getResources().getString(R.string.frontend_camera)

            };
            mChooseCameraDialog.setSingleChoiceItems(cameras, checkedItem,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Same handling as the single-camera list: row 1 selects the front
                            // camera and clears Flash, and any other row selects the back camera.
                            if (which == 1) {
                                editor = pref.edit();
                                editor.putBoolean("Flash", false);
                                editor.putBoolean("isBackendCamera",
                                        false);
                                editor.commit();
                                tbFlash.setChecked(false);
                            } else {
                                editor = pref.edit();
                                editor.putBoolean("isBackendCamera",
                                        true);
                                editor.commit();
                            }

                            alert.dismiss();

                        }
                    });
        }

        // Dialog showing setting
        alert = mChooseCameraDialog.create();
        alert.show();

    }

    // //////////////////////////////this method drow choose camera effect
    // dialog in setting
    // activity//////////////////////////////
    public void openCameraModDialog() // Drow chooser Effect dialog
    {
        // The "Effect" key holds the supported effects, comma-separated; the default "no,effect"
        // splits to a first entry of "no", which leads to the toast instead of a dialog.
        items = pref.getString("Effect", "no,effect").split(
                ",");
        if (!items[0].equals("no")) {
            AlertDialog.Builder mChooseEffectDialog = new AlertDialog.Builder(
                    this);
            mChooseEffectDialog.setTitle("Select Camera Mode");
            // Example: with "none,mono,sepia" stored, tapping the second row saves "mono" as
            // ColorEffect and shows it in tvCameraMod.
            mChooseEffectDialog.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String s = items[which];
                    editor = pref.edit();
                    editor.putString("ColorEffect", s);
                    editor.commit();
                    tvCameraMod.setText(s);
                    alert.dismiss();
                }

            });

            // Dialog showing setting
            alert = mChooseEffectDialog.create();
            alert.show();
        } else {
            Toast.makeText(getApplicationContext(),
                    "your camera not supported effect", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    // //////////////////////////////this method drow choose zoom lavel dialog
    // in setting
    // activity//////////////////////////////
    public void selectZoomLeveDialog() {
        AlertDialog.Builder mChooseZoomLevelDialog = new AlertDialog.Builder(
                this);
        mChooseZoomLevelDialog.setTitle("Select Zoom Lavel");
        // Lists the levels split in init; a tap stores only the index as SelectedZoom, while the
        // labels stay in the "Zoom" string.
        mChooseZoomLevelDialog.setItems(zoomArrayValue, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                editor = pref.edit();
                editor.putInt("SelectedZoom", which);
                editor.commit();
                tvZoomLavel.setText(zoomArrayValue[which]);
                alert.dismiss();
            }

        });

        alert = mChooseZoomLevelDialog.create();
        alert.show();
    }

    // //////////////////////////////this method drow choose time picker dialog
    // in setting
    // activity//////////////////////////////
    public void openTimePicker() {
        // A plain Dialog without a title holds the two wheels; the title feature is requested
        // before setContentView, and the views are looked up only after the content is set.
        final Dialog builder = new Dialog(this);
        builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.temp_picker);
        builder.show();
        Button btnYes = (Button) builder
                .findViewById(R.id.btnOkForTimePickerInflater);
        Button btnNo = (Button) builder
                .findViewById(R.id.btnCancelForTimePickerInflater);
        mins = (WheelView) builder.findViewById(R.id.hour);
        sec = (WheelView) builder.findViewById(R.id.mins);
        // The mins wheel starts at 1, so its item index is one less than the value shown: a stored
        // "min" of 4 shows "05". The sec wheel starts at 0, so its index and shown value match.
        mins.setViewAdapter(new NumericWheelAdapter(this, 1, 59, "%02d"));
        // Cyclic wheels wrap from the last value back to the first.
        mins.setCyclic(true);
        sec.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
        sec.setCyclic(true);
        mins.setCurrentItem(pref.getInt("min", 0));
        sec.setCurrentItem(pref.getInt("sec", 0));

        // Tapping a visible item scrolls that wheel to it with animation; both wheels share this
        // listener.
        OnWheelClickedListener click = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };

        sec.addClickingListener(click);
        mins.addClickingListener(click);

        // OK stores the wheel indexes, not the displayed numbers, under "min" and "sec"; Cancel
        // closes without saving, so the earlier values stay.
        btnYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor = pref.edit();
                editor.putInt("min", mins.getCurrentItem());
                editor.putInt("sec", sec.getCurrentItem());
                editor.commit();
                builder.dismiss();

            }

        });
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                builder.dismiss();

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectCameraForSettingScreen:
                chooseCameraDialog(); // ONLICK OF CHOOSE CAMERA
                break;

            case R.id.tbFlashForSettingScreen:// ONLICK OF FLASH
                // Flash is accepted only with the back camera and only when "haveFlash" is set; a
                // refused attempt puts the switch back off and explains why in a toast.
                if (pref.getBoolean("isBackendCamera", true)) {
                    if (tbFlash.isChecked()) {
                        if (pref.getBoolean("haveFlash", false)) {
                            editor = pref.edit();
                            editor.putBoolean("Flash", true);
                            editor.commit();
                        } else {
                            tbFlash.setChecked(false);
                            Toast.makeText(getApplicationContext(),
                                    "Device Not Supported Flash",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        editor = pref.edit();
                        editor.putBoolean("Flash", false);
                        editor.commit();
                    }
                } else {
                    tbFlash.setChecked(false);
                    Toast.makeText(getApplicationContext(),
                            "Please Choose Backend Camera First!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tbTimeLimitForSettingScreen: // ONLICK OF TIMER
                // Turning the timer on enables the choose-time entry and draws it black; turning
                // it off disables and greys it, and the stored minutes and seconds are kept either
                // way.
                if (tbTimer.isChecked()) {
                    tvChooseTime.setEnabled(true);
                    editor = pref.edit();
                    editor.putBoolean("isTimerEnable", true);
                    editor.commit();
                    tvChooseTime.setTextColor(getResources().getColor(
                            R.color.black));
                } else {
                    tvChooseTime.setEnabled(false);
                    editor = pref.edit();
                    editor.putBoolean("isTimerEnable", false);
                    editor.commit();
                    tvChooseTime
                            .setTextColor(getResources().getColor(R.color.Gray));
                }
                break;
            case R.id.tvChooseTimeForSettingScreen: // ONLICK OF CHOOSE TIME
                openTimePicker();
                break;
            case R.id.tbPasswordForSettingScreen: // ONLICK OF PASSWORD
                if (tbPassword.isChecked()) {
                    // With no stored password, the switch is confirmed only later, in
                    // onActivityResult, after CreatePasswordActivity returns OK.
                    // Create new password if not created earlier
                    if (!configurationManager.isPasswordSet()) {

                        /** AD **/

                        id = R.id.tbPasswordForSettingScreen;
                        // As for the reset entry: onPause hands false to setLockVisible while the
                        // password screen is open.
                        islockset = false;

                        // Shows the interstitial if it has finished loading, leaving onAdClosed to
                        // open the create screen through id; otherwise the screen opens right
                        // away.
                        if (interstitial != null && interstitial.isLoaded()) {
                            interstitial.show();
                        } else {
                            createPasswordActivity();
                        }
                        /** AD-ENDED **/

                    } else {
                        // A password already exists, so switching on only re-enables it and the
                        // reset entry, and no screen is opened.
                        tvResetPassword.setTextColor(getResources().getColor(
                                R.color.black));
                        tvResetPassword.setEnabled(true);
                        configurationManager.setPasswordEnable(true);
                    }
                } else {
                    // Switching off greys the reset entry and clears the enable flag in both the
                    // store and configurationManager.
                    tvResetPassword.setTextColor(getResources().getColor(
                            R.color.Gray));
                    tvResetPassword.setEnabled(false);
                    editor = pref.edit();
                    editor.putBoolean("isPasswordEnable", false);
                    editor.commit();
                    configurationManager.setPasswordEnable(false);
                }
                break;
            case R.id.tvResetPasswordForSettingScreen:

                // Resets the existing password if there is one; otherwise this entry creates one.
                // If password already set, reset it instead of creating it again
                if (configurationManager.isPasswordSet()) {

                    // 101 routes the interstitial's close handler to resetPasswordActivity.
                    id = 101;

                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        resetPasswordActivity();
                    }

                } else {
                    // No password exists yet, so this entry starts the create flow instead;
                    // CREATE_PASSWORD routes the close handler to createPasswordActivity.
                    id = CREATE_PASSWORD;

                    if (interstitial != null && interstitial.isLoaded()) {
                        interstitial.show();
                    } else {
                        createPasswordActivity();
                    }
                }
                // Runs after either branch, passing false to setLockVisible at once instead of
                // waiting for onPause.
                islockset = false;
                configurationManager.setLockVisible(islockset);
                break;

            case R.id.tvCameraModeDupForSettingScreen:
                openCameraModDialog(); // ONLICK OF CHOOSE MODE
                break;
            case R.id.tvZoomLavelDupForSettingScreen:
                selectZoomLeveDialog(); // ONLICK OF ZOOM LAVEL
                break;
        }

    }

    // //////////////////////////////method to open password activity in setting
    // activity//////////////////////////////
    private void resetPasswordActivity() {
        Intent intent = new Intent(SettingAct.this,
                ResetPasswordActivity.class);
        // Started without a request code, so onActivityResult is not called for it.
        intent.putExtra("reset_password", false);
        startActivity(intent);
    }

    // //////////////////////////////method to open create password activity in
    // setting activity//////////////////////////////
    private void createPasswordActivity() {
        Intent intent = new Intent(SettingAct.this, CreatePasswordActivity.class);
        // Started for a result so onActivityResult can tell whether a password was created.
        startActivityForResult(intent, CREATE_PASSWORD);
    }

    // //////////////////////////////method to get result from create password
    // methodreset
    // password//////////////////////////////
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CREATE_PASSWORD with RESULT_OK turns the password on. A cancelled create, or any
        // other result arriving here, switches it off in the UI and in configurationManager, and
        // that branch leaves the "isPasswordEnable" preference untouched.
        if (requestCode == CREATE_PASSWORD && resultCode == RESULT_OK) { // If password created

            editor = pref.edit();
            editor.putBoolean("isPasswordEnable", true);
            editor.commit();
            tbPassword.setChecked(true);
            configurationManager.setPasswordEnable(true);
            tvResetPassword.setTextColor(getResources().getColor(
                    R.color.black));
            tvResetPassword.setEnabled(true);
        } else {
            tvResetPassword.setTextColor(getResources().getColor(R.color.Gray));
            tvResetPassword.setEnabled(false);
            tbPassword.setChecked(false);
            configurationManager.setPasswordEnable(false);
        }
    }

    // //////////////////////////////this method for fatch view all time in this
    // setting activity//////////////////////////////
    @Override
    protected void onResume() {
        // Android delivers onActivityResult before onResume, so a password just created is already
        // enabled when the checks below run.
        super.onResume();

        // configurationManager decides here. On every resume its state is copied into the switch,
        // the reset entry and the "isPasswordEnable" preference.
        // For dis enable password & shares setting things
        if (configurationManager.isPasswordEnable()) {
            tvResetPassword.setTextColor(getResources().getColor(R.color.black));
            tvResetPassword.setEnabled(true);
            tbPassword.setChecked(true);
            editor = pref.edit();
            editor.putBoolean("isPasswordEnable", true);
            editor.commit();
        } else {
            // When the password is disabled, only the reset entry is greyed here; the switch is
            // left as it is.
            tvResetPassword.setTextColor(getResources().getColor(R.color.Gray));
            tvResetPassword.setEnabled(false);
        }

        // When the lock screen is started, islockset keeps its old value and no ads are loaded on
        // this pass.
        // For showing password again on return to activity from screen-off
        if (configurationManager.isPasswordEnable()
                && configurationManager.isLockShow()) {
            // Opens the lock screen with no transition animation.
            Intent intent = new Intent(SettingAct.this, LockPasswordActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            // Sets islockset so the next onPause passes true to setLockVisible, then requests a
            // new native ad and interstitial.
            islockset = true;
            loadAd();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the flag on whenever this activity leaves the foreground, including when a
        // password screen started from here covers it.
        configurationManager.setLockVisible(islockset);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the lock flag both here and in configurationManager before finishing;
        // returning true stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            islockset = false;
            configurationManager.setLockVisible(false);
            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
