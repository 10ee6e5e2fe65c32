/*
 * Starts the app's launcher activity under Robolectric and draws its whole window into a PNG file.
 * launch asks the package manager for the MAIN/LAUNCHER activity in the app's own package, loads
 * that class by name and takes it through setup (create, start, resume, visible); start then runs
 * the main looper dry before drawing. PickerTest reuses launch so its tests begin exactly where a
 * user would.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: starts the app under Robolectric as Android's
 * launcher would and saves a picture of its window to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    static ActivityController<? extends Activity> launch(Application app) throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest declares no launcher activity in this package, resolveActivity gives
        // null and the next line throws a NullPointerException.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // Makes the intent explicit, so the started activity's getIntent carries its own
        // component, as one sent by a launcher would.
        main.setClassName(app, launcher.activityInfo.name);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup();
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch(RuntimeEnvironment.getApplication()).get();
        // Runs work the activity posted during setup, so layout is done before the window's size
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a zero width or height, so this fails if the window was
        // never laid out.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; its window is in target/main-screen.png");
    }
}
