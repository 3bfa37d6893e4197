/*
 * Robolectric tests drive the app's activities through clicks and main-looper time, then check the
 * shown dialog, banners, background pictures, saved files and toasts. Each test builds its own
 * activities, and the two save tests set the emulated storage state before clicking download.
 * NUMBERS fixes the picture order shared by the stepping test and assertPicture. Launcher.start
 * opens whatever activity the launch intent names, and Launcher.texts reads the dialog's visible
 * text.
 */
package com.ixvolor.sexygirlstattoos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** One test for each job of the app, then the save job's error paths. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Index i maps to drawable "pic_" + NUMBERS[i] + "_min", so index 2 is pic_three_min;
     * seventeen entries mean sixteen next clicks reach the last picture.
     */
    private static final String[] NUMBERS = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine",
            "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen"};

    @Test
    public void launchOpensIntroUnderALoadingDialogForTenSeconds() throws Exception {
        long before = SystemClock.uptimeMillis();
        Activity intro = Launcher.start();
        long after = SystemClock.uptimeMillis();
        assertSame(IntroActivity.class, intro.getClass());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Launcher.texts(dialog.getWindow().getDecorView()).contains("Loading content..."));
        assertFalse(shadowOf(dialog).isCancelable());
        // The timer started between before and after, as the activity was created.
        ShadowLooper.idleMainLooper(before + 9999 - after, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        // The second idle runs the clock to after + 10000, at least ten seconds past the timer's
        // start, so the dialog must be gone; e.g. clock 10999 and after 1005 idles 6 ms to 11005.
        ShadowLooper.idleMainLooper(after + 10000 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());

        // Rotated within the ten seconds: the old intro's dialog goes with it, the new intro shows its own.
        ActivityController<IntroActivity> rotated = Robolectric.buildActivity(IntroActivity.class).setup();
        // Taken before recreate, because afterwards the latest dialog is the new activity's own.
        Dialog old = ShadowDialog.getLatestDialog();
        rotated.recreate();
        assertFalse(old.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void introHasHeaderAndFooterBanners() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        assertBanner(intro, R.id.ad_header, R.string.id_ad_intro_header);
        assertBanner(intro, R.id.ad_footer, R.string.id_ad_intro_footer);
    }

    @Test
    public void playOpensGalleryAndBackReturnsToIntro() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        intro.findViewById(R.id.play).performClick();

        Intent started = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the gallery is built from it by hand.
        MainActivity gallery = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertFalse(intro.isFinishing());
    }

    @Test
    public void nextAndPrevStepThroughThePicturesInOrder() {
        MainActivity gallery = Robolectric.setupActivity(MainActivity.class);
        View prev = gallery.findViewById(R.id.prev);
        View next = gallery.findViewById(R.id.next);
        assertPicture(gallery, 0);
        // On the first picture prev is hidden; the loop below expects it shown from index 1 on.
        assertEquals(View.GONE, prev.getVisibility());

        for (int i = 1; i < NUMBERS.length; i++) {
            next.performClick();
            assertPicture(gallery, i);
            assertEquals(View.VISIBLE, prev.getVisibility());
        }
        assertEquals(View.GONE, next.getVisibility());

        // Starts at length - 2 because the gallery already shows the last picture after the
        // forward loop.
        for (int i = NUMBERS.length - 2; i >= 0; i--) {
            prev.performClick();
            assertPicture(gallery, i);
            assertEquals(View.VISIBLE, next.getVisibility());
        }
        assertEquals(View.GONE, prev.getVisibility());
    }

    @Test
    public void downloadSavesThePictureOnScreenAsJpeg() throws IOException {
        // Storage is marked mounted before any click; without it the save path reports
        // error_external_sd, as the next test checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity gallery = Robolectric.setupActivity(MainActivity.class);
        File folder = new File(Environment.getExternalStorageDirectory(), gallery.getString(R.string.app_name));
        File saved = new File(folder, "pic_three_min.jpeg");
        // Two clicks move from index 0 to 2, matching pic_three_min.jpeg above.
        gallery.findViewById(R.id.next).performClick();
        gallery.findViewById(R.id.next).performClick();

        gallery.findViewById(R.id.download).performClick();
        assertJpeg(saved);
        assertEquals(gallery.getString(R.string.img_save_ok), ShadowToast.getTextOfLatestToast());

        // Replaces the saved file with non-picture text, so the second download passes only if it
        // overwrites an existing file.
        try (FileOutputStream old = new FileOutputStream(saved)) {
            old.write("older file".getBytes());
        }
        gallery.findViewById(R.id.download).performClick();
        assertJpeg(saved);
    }

    @Test
    public void downloadReportsMissingStorageAndFailedWrites() throws IOException {
        // Storage is left in its default state here, which the first click expects to be reported
        // as missing.
        MainActivity gallery = Robolectric.setupActivity(MainActivity.class);
        View download = gallery.findViewById(R.id.download);
        download.performClick();
        assertEquals(gallery.getString(R.string.error_external_sd), ShadowToast.getTextOfLatestToast());

        // A plain file where the folder belongs leaves nowhere to write the picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), gallery.getString(R.string.app_name));
        // createNewFile returns true only when nothing existed at that path, so the folder's place
        // is surely taken by a plain file.
        assertTrue(folder.createNewFile());
        download.performClick();
        assertEquals(gallery.getString(R.string.img_save_ko), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryHasFooterBanner() {
        MainActivity gallery = Robolectric.setupActivity(MainActivity.class);
        assertBanner(gallery, R.id.ad_footer, R.string.id_ad_main_footer);
    }

    /**
     * The banner must be the slot's first child; getLoadedRequest returns null until loadAd is
     * called, so an unloaded banner fails here with a NullPointerException.
     */
    private static void assertBanner(Activity activity, int slotId, int unitId) {
        LinearLayout slot = activity.findViewById(slotId);
        AdView banner = (AdView) slot.getChildAt(0);
        assertEquals(activity.getString(unitId), banner.getAdUnitId());
        // assertSame works because AdSize.BANNER is one shared instance.
        assertSame(AdSize.BANNER, banner.getAdSize());
        AdRequest request = banner.getLoadedRequest();
        assertEquals(AdRequest.GENDER_MALE, request.getGender());
        assertFalse(request.isTaggedForChildDirectedTreatment());
    }

    private static void assertPicture(Activity gallery, int index) {
        int picture = gallery.getResources().getIdentifier("pic_" + NUMBERS[index] + "_min", "drawable",
                gallery.getPackageName());
        View root = gallery.findViewById(R.id.root_layout);
        // Compares constant states because getDrawable returns a new Drawable each call, while
        // drawables from the same resource share one constant state.
        assertSame(gallery.getDrawable(picture).getConstantState(), root.getBackground().getConstantState());
    }

    private static void assertJpeg(File file) throws IOException {
        byte[] start = new byte[3];
        try (FileInputStream in = new FileInputStream(file)) {
            // A file shorter than three bytes fails on the read count before the bytes are
            // compared.
            assertEquals(3, in.read(start));
        }
        // The expected first three bytes are fixed in this array.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF}, start);
    }
}
