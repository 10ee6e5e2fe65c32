/*
 * Checks the share screen, which shows DualEditorActivity's static editedBitmap and sends it on
 * through a chooser or to one app. Setup puts a 30×20 green bitmap in that field before building
 * the activity. tap clicks a button and returns the next intent the activity started, or null if
 * it started none. An app counts as installed once a bare PackageInfo for it is registered with
 * Robolectric's package manager, and the app buttons behave differently before and after that.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity.DualEditorActivity;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity.SharePictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private SharePictureActivity activity;

    @Before
    public void openShareScreen() {
        // Set before the activity is built, because the preview must hold this very object for the
        // assertSame below.
        DualEditorActivity.editedBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        DualEditorActivity.editedBitmap.eraseColor(Color.GREEN);
        activity = Robolectric.buildActivity(SharePictureActivity.class).setup().get();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsThePictureAndSharesItThroughAChooser() {
        ImageView preview = activity.findViewById(R.id.diwali_iv_share_pic);
        assertSame(DualEditorActivity.editedBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        Intent chooser = tap(R.id.iv_share_photo);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void appTargetsStartWhenInstalledAndOtherwiseSayNoAppIsInstalled() {
        // Each row pairs a package with its button id, the id stored as a string to fit the array
        // and parsed back on use.
        String[][] targets = {{"com.instagram.android", "" + R.id.iv_share_Instagram}, {"com.facebook.katana", "" + R.id.iv_share_facebook},
                {"com.whatsapp", "" + R.id.iv_share_WhatsApp}, {"com.hike", "" + R.id.iv_share_Hike}};
        for (String[] target : targets) {
            int button = Integer.parseInt(target[1]);
            ShadowToast.reset();
            // Before its package is installed, a button starts nothing and only shows the toast.
            assertNull(tap(button));
            assertEquals("Sorry You have No Application Installed", ShadowToast.getTextOfLatestToast());

            install(target[0]);
            Intent started = tap(button);
            // A target may start its send intent directly or wrapped in a chooser; either way the
            // inner intent must name the package and carry the picture.
            Intent send = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            assertEquals(target[0], send.getPackage());
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void aGalleryThatRefusesThePictureShowsAnErrorAndSharesNothing() {
        // PickerTest's provider answers every insert with null, so the screen gets no address for
        // the picture; both the chooser and an installed app must then show the error and start
        // nothing.
        Robolectric.setupContentProvider(PickerTest.MediaProvider.class, MediaStore.AUTHORITY);
        install("com.whatsapp");
        for (int button : new int[]{R.id.iv_share_photo, R.id.iv_share_WhatsApp}) {
            ShadowToast.reset();
            assertNull(tap(button));
            assertEquals("Sorry, the picture could not be shared", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void homeClosesTheScreen() {
        activity.findViewById(R.id.iv_main_screen).performClick();
        // The home button finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
