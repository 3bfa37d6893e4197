package com.ixvolor.sexygirlstattoos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, with Robolectric as its host (not part of the test suite): mvn -q test -Dtest=Launcher.
 * Starts the activity of the app's launch intent as Android would, lets the ten-second dialog run out and prints
 * the activity's name and the texts on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws ClassNotFoundException {
        Activity activity = start();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        System.out.println(activity.getClass().getName());
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }

    /** Asks the package manager for the app's launch intent and starts the activity that it names. */
    static Activity start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The texts of the shown text views in the tree of view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
