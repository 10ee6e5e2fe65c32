/*
 * Drives the photo picker from end to end under Robolectric: a fake MediaStore provider serves
 * four pictures in two folders, the app is launched as from the launcher, and the tests tap
 * through albums, thumbnails, the pager and the editor button, checking what each screen shows.
 * Setup refills the provider's shared static rows and registers it under MediaStore's authority
 * before any test starts the app; teardown ends the activity and clears sticky EventBus events, so
 * one test's picks do not carry over. Glide loads on its own threads, so settle mixes idling the
 * main looper with real sleeps, and every tap is followed by it.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melnykov.fab.FloatingActionButton;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity.DualEditorActivity;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity.MainActivity;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.fragment.AlbumsFragment;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.fragment.ImagesPagerFragment;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.fragment.ImagesThumbnailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    /** Serves MediaStore rows, a folder name and a file path each, for the columns asked for. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Each row is {folder name, file path}. The list is static because Robolectric creates the
         * provider instance itself, and it is cleared in setup so rows never pile up across tests.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The cursor's columns are exactly the ones asked for; projection must not be null,
            // since its length is read for every row.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Only the bucket display name column gets the folder; every other column
                    // asked for gets the path, so projection {BUCKET_DISPLAY_NAME, X} with row
                    // {"Camera", p} gives ("Camera", p).
                    values[i] = MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(projection[i]) ? row[0] : row[1];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void fillTheGallery() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaProvider.rows.clear();
        // Three Camera pictures and one Flowers picture give the album counts 3 and 1, and the
        // order fixes which row each pick later matches: c3 is row 3 and c1 is row 0.
        String[][] files = {{"Camera", "c1.jpg"}, {"Flowers", "f1.jpg"}, {"Camera", "c2.jpg"}, {"Camera", "c3.jpg"}};
        for (String[] file : files) {
            // The row's path is whatever EditorTest.picture returns for that file name and colour.
            MediaProvider.rows.add(new String[]{file[0], EditorTest.picture(file[1], Color.rgb(90, 160, 90))});
        }
        // Registered before start, since the app queries the gallery as soon as it is launched.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void closeApp() {
        if (controller != null) {
            // Steps down through the lifecycle in order; controller stays null if a test failed
            // before start.
            controller.pause().stop().destroy();
        }
        // The default bus is one object for the whole run, so sticky events would otherwise reach
        // the next test's activity.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Runs the main thread until Glide's loads on its own threads have come back. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of 10 ms give the loaders at least about 200 ms of real time, and the idle
        // after the loop delivers whatever they posted during the last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Real time, which Robolectric's SystemClock.sleep does not take.
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private void start() throws Exception {
        controller = (ActivityController<MainActivity>) LaunchApp.launch(app);
        activity = controller.get();
        settle();
    }

    private Fragment shown() {
        // The fragment in R.id.container is the current screen: albums, thumbnails or the pager.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private View cell(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // then this throws a NullPointerException.
        return ((RecyclerView) shown().getView()).findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    /** Waits until Glide, on its own threads, has put a picture into the view. */
    private static void waitForPicture(ImageView view) throws InterruptedException {
        // Up to 100 rounds of settle, at least 20 s of real sleep in all, stopping as soon as a
        // drawable appears.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            settle();
        }
        assertNotNull(view.getDrawable());
    }

    private void tapPicture() throws InterruptedException {
        // Takes the pager's first child view as the picture to tap.
        ImageView page = (ImageView) ((ViewPager) shown().getView()).getChildAt(0);
        // The picture takes taps once it is shown.
        waitForPicture(page);
        // A down and an up at the same point, 10 ms apart, make a short tap.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, 50, 0));
        // Moves the main looper's clock on by one second, so tasks the tap posted with a delay run
        // too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    @Test
    public void launcherOpensTheMainScreenWithTheServices() throws Exception {
        start();
        assertTrue(activity instanceof MainActivity);
        RecyclerView services = activity.findViewById(R.id.rv_services);
        TextView name = services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_app_service_name);
        // The services list holds two entries, the first named "Rate this app".
        assertEquals("Rate this app", name.getText().toString());
        assertEquals(2, services.getAdapter().getItemCount());
    }

    @Test
    public void serviceTapOpensItsLink() throws Exception {
        start();
        RecyclerView services = activity.findViewById(R.id.rv_services);
        services.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://search?q=photo%20frame", view.getDataString());

        // With no app that can open the link, the tap says so.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent, and the app must then show this toast.
        services.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumsAreAskedForFirstAndShownOnceGranted() throws Exception {
        start();
        // Without the storage permission the albums list stays empty.
        assertEquals(0, ((RecyclerView) shown().getView()).getChildCount());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((AlbumsFragment) shown()).onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        settle();
        // Two albums, Camera and Flowers, from the four rows.
        assertEquals(2, ((RecyclerView) shown().getView()).getAdapter().getItemCount());
    }

    @Test
    public void albumsShowNameCountAndCoverAndATapOpensTheirImages() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        View camera = cell(0);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.tv_album_name)).getText().toString());
        assertEquals("3", ((TextView) camera.findViewById(R.id.tv_album_count)).getText().toString());
        assertEquals("1", ((TextView) cell(1).findViewById(R.id.tv_album_count)).getText().toString());
        waitForPicture((ImageView) camera.findViewById(R.id.album_thumb));
        // A nonzero height shows the cell was laid out with its cover.
        assertTrue(camera.getHeight() > 0);

        tap(camera);
        assertTrue(shown() instanceof ImagesThumbnailFragment);
        assertEquals(3, ((RecyclerView) shown().getView()).getAdapter().getItemCount());
    }

    @Test
    public void pickOpensThePagerWhichTurnsHidesAndReturns() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        tap(cell(0));
        // Opens the Camera album, then taps its second thumbnail, which both picks it and opens
        // the pager; the title counts from one, so index 1 of 3 reads "2 of 3".
        tap(cell(1));
        assertTrue(shown() instanceof ImagesPagerFragment);
        assertEquals("2 of 3", title());

        ((ViewPager) shown().getView()).setCurrentItem(2);
        settle();
        assertEquals("3 of 3", title());

        FloatingActionButton fab = activity.findViewById(R.id.fab);
        View appBar = activity.findViewById(R.id.app_bar);
        // One tap on the picture hides the app bar and the button; a second tap brings both back.
        tapPicture();
        assertEquals(View.GONE, appBar.getVisibility());
        assertFalse(fab.isVisible());
        tapPicture();
        assertEquals(View.VISIBLE, appBar.getVisibility());
        assertTrue(fab.isVisible());

        activity.onBackPressed();
        settle();
        assertTrue(shown() instanceof ImagesThumbnailFragment);
        // A default PhotoPicker carries the checked and unchecked background colours the
        // thumbnails use.
        PhotoPicker options = new PhotoPicker();
        // The thumbnail that opened the pager shows as picked, and tapping it again unpicks it.
        assertEquals(options.imageBackgroundColorWhenChecked, ((ColorDrawable) cell(1).getBackground()).getColor());
        tap(cell(1));
        assertEquals(options.imageBackgroundColor, ((ColorDrawable) cell(1).getBackground()).getColor());
    }

    @Test
    public void buttonOpensTheEditorWithTwoPicksInPickOrderAndOtherwiseAsksForTwo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start();
        tap(cell(0));
        // Picks c3 (thumbnail 2) and opens it in the pager; with only one pick, the button asks
        // for two.
        tap(cell(2));
        FloatingActionButton fab = activity.findViewById(R.id.fab);
        assertTrue(fab.isVisible());
        tap(fab);
        assertEquals("Please pick two photos", ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        settle();
        assertTrue(fab.isVisible());
        // Back in the thumbnails, this taps c1, the second pick, and the button stays visible.
        tap(cell(0));
        assertTrue(fab.isVisible());
        tap(fab);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(DualEditorActivity.class.getName(), editor.getComponent().getClassName());
        // pic1 is the first pick, c3 (row 3), and pic2 the second, c1 (row 0), so extras follow
        // pick order, not gallery order.
        assertEquals(MediaProvider.rows.get(3)[1], editor.getStringExtra("pic1"));
        assertEquals(MediaProvider.rows.get(0)[1], editor.getStringExtra("pic2"));

        // Starts the editor from the very intent the button sent, to check both paths load into
        // its two pictures.
        DualEditorActivity opened = Robolectric.buildActivity(DualEditorActivity.class, editor).setup().get();
        assertNotNull(((ImageView) opened.findViewById(R.id.iv_dual_img1)).getDrawable());
        assertNotNull(((ImageView) opened.findViewById(R.id.iv_dual_img2)).getDrawable());
    }
}
