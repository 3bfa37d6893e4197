/*
 * Shows seventeen drawables one at a time as the background of the root layout and saves the shown
 * one as a JPEG file on external storage. The next and prev listeners share currentPicture, move
 * it by one and hide the button at the end they reach, so the index stays in the array while those
 * buttons are hidden at the ends. The download listener passes the drawable at that index to
 * savePicture, which reports the outcome with a toast.
 */
package com.ixvolor.sexygirlstattoos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends FragmentActivity {

    /**
     * Seventeen resource ids in viewing order, indexed 0 to 16; index 16 is the last one next can
     * reach.
     */
    private int[] pictures = new int[]{R.drawable.pic_one_min, R.drawable.pic_two_min, R.drawable.pic_three_min, R.drawable.pic_four_min, R.drawable.pic_five_min,
            R.drawable.pic_six_min, R.drawable.pic_seven_min, R.drawable.pic_eight_min, R.drawable.pic_nine_min, R.drawable.pic_ten_min, R.drawable.pic_eleven_min,
            R.drawable.pic_twelve_min, R.drawable.pic_thirteen_min, R.drawable.pic_fourteen_min, R.drawable.pic_fifteen_min, R.drawable.pic_sixteen_min,
            R.drawable.pic_seventeen_min};

    /**
     * Index of the shown picture, read and changed by all three click listeners.
     */
    private int currentPicture = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final TextView prev = findViewById(R.id.prev);
        final TextView next = findViewById(R.id.next);

        View download = findViewById(R.id.download);
        final View rootLayout = findViewById(R.id.root_layout);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.wtf("asd", "Current: " + currentPicture);
                // Steps forward, then shows prev again; going from 15 to 16, for example, reaches
                // pictures.length - 1 and hides next.
                currentPicture += 1;
                rootLayout.setBackgroundResource(pictures[currentPicture]);

                if (prev.getVisibility() == View.GONE) {
                    prev.setVisibility(View.VISIBLE);
                }

                if (currentPicture == pictures.length - 1) {
                    next.setVisibility(View.GONE);
                }
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.wtf("asd", "Current: " + currentPicture);
                // Steps back, then shows next again; going from 1 to 0 hides prev.
                currentPicture -= 1;
                rootLayout.setBackgroundResource(pictures[currentPicture]);

                if (next.getVisibility() == View.GONE) {
                    next.setVisibility(View.VISIBLE);
                }

                if (currentPicture == 0) {
                    prev.setVisibility(View.GONE);
                }
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePicture(pictures[currentPicture]);
            }
        });

        LinearLayout layout = findViewById(R.id.ad_footer);
        AdView adFooter = new AdView(this);
        adFooter.setAdUnitId(getString(R.string.id_ad_main_footer));
        adFooter.setAdSize(AdSize.BANNER);

        AdRequest adFooterRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(false)
                .setGender(AdRequest.GENDER_MALE)
                .build();

        adFooter.loadAd(adFooterRequest);
        layout.addView(adFooter);
    }

    /**
     * Writes the drawable as a JPEG into a folder named after the app_name string under the
     * external storage root, and reports success, failure or missing storage with a toast.
     */
    private void savePicture(int idResource) {
        final boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            // The file name comes from the resource entry name, so pic_three_min becomes
            // pic_three_min.jpeg, and saving the same picture again writes over that file.
            String filename = getResources().getResourceEntryName(idResource) + ".jpeg";
            String path = Environment.getExternalStorageDirectory().toString() + File.separator + getString(R.string.app_name);
            File pathF = new File(path);
            // Creates the folder and any missing parents on the first save.
            if (!pathF.exists()) {
                pathF.mkdirs();
            }
            File dest = new File(path, filename);

            Bitmap icon = BitmapFactory.decodeResource(getResources(), idResource);

            boolean saved = false;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(dest);
                // Quality 100 is the highest JPEG quality; compress returns whether the bitmap was
                // written to the stream.
                saved = icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // out stays null when opening the file threw, so close runs only on a stream that
                // was opened.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result is judged by whether the JPEG was written whole; exceptions above are only logged.
            if (saved) {
                Toast.makeText(this, getString(R.string.img_save_ok), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.img_save_ko), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when the external storage state is anything but mounted.
            Toast.makeText(this, getString(R.string.error_external_sd), Toast.LENGTH_SHORT).show();
        }
    }
}
