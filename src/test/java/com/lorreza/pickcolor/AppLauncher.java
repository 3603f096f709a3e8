/*
 * Drives the app's real startup path under Robolectric and captures each screen as an image.
 * launch marks the package as freshly installed, resolves its launcher intent, and steps through
 * the agreement dialog, the countdown and the home screen by advancing the main looper's clock.
 * start builds whichever activity an intent names, and save draws a view into a bitmap and writes
 * it out.
 */
package com.lorreza.pickcolor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone's launcher would, with Robolectric as the Android host: a fresh
 * install, the agreement accepted, the countdown run to the home screen. Each screen reached is
 * printed and saved as a PNG under target/screens/. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Setting firstInstallTime to the current time is what makes the launch look like a first
        // run.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).firstInstallTime = System.currentTimeMillis();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity start = start(launch);
        // The agreement is a dialog over the first activity, so it comes from ShadowDialog rather
        // than from the activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        save("1-agreement", dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.confirm_button).performClick();
        // The main looper runs delayed tasks only as its clock is moved. Two steps of 3000 ms
        // bring the countdown far enough for the next activity to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        save("2-countdown", start.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // getNextStartedActivity only returns the intent, so start has to build the activity it
        // names.
        Activity home = start(shadowOf(start).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        save("3-home", home.getWindow().getDecorView());
        assertEquals("HomeActivity", home.getClass().getSimpleName());
    }

    private Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component name, and asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, so the decor view
        // has a size before save reads it.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        System.out.println("screen reached: " + cls.getSimpleName());
        return activity;
    }

    private void save(String name, View view) throws Exception {
        // The bitmap matches the laid-out decor view. A view of width or height 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored, so later runs overwrite the same PNG names.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved " + file.getPath());
    }
}
