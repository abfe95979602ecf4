/*
 * Launches MainActivity through Robolectric with native graphics and lets queued main-thread work
 * run. It then draws the whole window into a bitmap saved as target/start.png. Finally it prints
 * the action-bar title, the currency and total fields, the tabs with the selected one in brackets,
 * and whether the banner layout is visible. Nothing is asserted, so the test fails only when a
 * step throws.
 */
package com.meldatia.app.cash;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as Android does, saves a screenshot and prints what the home screen shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks posted to the main looper within one second of fake time, so views filled in
        // by posted work show up in the screenshot and in the reads below.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out window, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title:    " + activity.getActionBar().getTitle());
        System.out.println("Currency: " + text(activity, R.id.txtCurrency));
        System.out.println("Total:    " + text(activity, R.id.txtResult) + " (notes " + text(activity, R.id.txtNotesTotal)
                + ", coins " + text(activity, R.id.txtCoinsTotal) + ")");
        StringBuilder tabs = new StringBuilder();
        // With tabs A, B and C and B selected, the line reads " A [B] C ".
        for (int i = 0; i < activity.getActionBar().getTabCount(); i++)
            tabs.append(i == activity.getActionBar().getSelectedNavigationIndex() ? "[" : " ")
                    .append(activity.getActionBar().getTabAt(i).getText()).append(i == activity.getActionBar().getSelectedNavigationIndex() ? "]" : " ");
        System.out.println("Tabs:    " + tabs);
        System.out.println("Banner:   " + (activity.findViewById(R.id.adViewLayout).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
