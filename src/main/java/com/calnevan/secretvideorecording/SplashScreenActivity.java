/*
 * Shows the start screen with a native ad, an interstitial and links to store pages. The Start
 * button shows the interstitial when it is loaded and stores id, so the ad's close handler opens
 * CameraRecorder; otherwise CameraRecorder opens at once. Each resume initialises
 * ConfigurationManager and opens the lock screen if a password is enabled and the lock is due.
 */
package com.calnevan.secretvideorecording;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.blacklightstudio.hiddencamera.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class SplashScreenActivity extends Activity implements View.OnClickListener {

    /**
     * Set by the Start button before the interstitial is shown; onAdClosed acts only when it
     * equals btnStart.
     */
    private int id;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        Utility.setFont(this, R.id.tvHeaderTitle);
        /** AD **/
        loadAd();

        addListener();
    }

    private void addListener() {

        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.imgGetMore).setOnClickListener(this);
        findViewById(R.id.imgApp1).setOnClickListener(this);
        findViewById(R.id.imgApp2).setOnClickListener(this);
        findViewById(R.id.imgApp3).setOnClickListener(this);

    }

    private void loadAd() {

        NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
        AdRequest adNRequest = new AdRequest.Builder().build();
        nAd.loadAd(adNRequest);

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest1);

        // Runs once the ad is dismissed, so the recorder opens only after the user closes it.
        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                switch (id) {
                    case R.id.btnStart:
                        loadCameraRecorder();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Init runs on every resume before getInstance, so the flags read below come from an
        // initialised instance.
        ConfigurationManager.Init(SplashScreenActivity.this);
        ConfigurationManager configurationManager = ConfigurationManager.getInstance();
        // For showing password again on return to activity from screen-off
        if (configurationManager.isPasswordEnable() && configurationManager.isLockShow()) {
            Intent intent = new Intent(SplashScreenActivity.this,
                    LockPasswordActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgGetMore:
                loadGetMore();
                break;
            case R.id.btnStart:
                id = R.id.btnStart;

                if (interstitial != null && interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    loadCameraRecorder();
                }

                break;

            default:
                // Any other clicked view, such as the imgApp images, carries a package name as its
                // string tag, which is opened as a market details page.
                String tag = ((String) v.getTag());

                final Intent intentR = new Intent(Intent.ACTION_VIEW);
                intentR.setData(Uri.parse("market://details?id=" + tag));
                startActivity(intentR);

                break;

        }

    }

    private void loadGetMore() {
        final Intent intentG = new Intent(Intent.ACTION_VIEW);
        // Opens a market search for the publisher's apps.
        intentG.setData(Uri.parse("market://search?q=pub:Example Publisher"));
        startActivity(intentG);

    }

    /**
     * finish removes this screen from the back stack, so pressing back in the recorder does not
     * return here.
     */
    private void loadCameraRecorder() {
        startActivity(new Intent(this, CameraRecorder.class));
        finish();
    }

}
