/*
 * Shows an intro screen covered by a progress dialog for ten seconds, adds two banner ads and
 * opens MainActivity from a play button. onCreate builds the dialog, starts the timer whose
 * onFinish dismisses it, and wires the button. onDestroy then cancels that same timer and dialog
 * through the shared fields, so onCreate must have set both first.
 */
package com.ixvolor.sexygirlstattoos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class IntroActivity extends Activity {

    private ProgressDialog pDialog;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Not cancelable, so the back key leaves it up; only the timer's onFinish or onDestroy
        // closes it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading content...");
        pDialog.setCancelable(false);
        pDialog.show();

        // Runs for 10000 ms with 1000 ms ticks; only onFinish matters, so the dialog stays up ten
        // seconds, unless onDestroy comes first.
        timer = new CountDownTimer(10000, 1000) {

            public void onTick(long millisUntilFinished) {
                // not used
            }

            public void onFinish() {
                pDialog.dismiss();
            }

        }.start();

        TextView play = findViewById(R.id.play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new MainActivity without finishing this one, so the intro
                // stays on the back stack.
                startActivity(new Intent(IntroActivity.this, MainActivity.class));
            }
        });

        LinearLayout layout = findViewById(R.id.ad_header);
        // Each banner is created in code and added to its container after loadAd; header and
        // footer use separate ad unit ids but requests with the same settings.
        AdView adHeader = new AdView(this);
        adHeader.setAdUnitId(getString(R.string.id_ad_intro_header));
        adHeader.setAdSize(AdSize.BANNER);

        AdRequest adHeaderRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(false)
                .setGender(AdRequest.GENDER_MALE)
                .build();

        adHeader.loadAd(adHeaderRequest);
        layout.addView(adHeader);

        LinearLayout layout2 = findViewById(R.id.ad_footer);
        AdView adFooter = new AdView(this);
        adFooter.setAdUnitId(getString(R.string.id_ad_intro_footer));
        adFooter.setAdSize(AdSize.BANNER);

        AdRequest adFooterRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(false)
                .setGender(AdRequest.GENDER_MALE)
                .build();

        adFooter.loadAd(adFooterRequest);
        layout2.addView(adFooter);
    }

    @Override
    protected void onDestroy() {
        // The activity may go within the ten seconds, as on rotation: its dialog and timer go with it.
        timer.cancel();
        pDialog.dismiss();
        super.onDestroy();
    }
}
