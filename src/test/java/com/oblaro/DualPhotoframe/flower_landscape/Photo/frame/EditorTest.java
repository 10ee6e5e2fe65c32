/*
 * Robolectric tests that open DualEditorActivity on two one-colour JPEGs and drive it through its
 * views. They cover touches on the photos, the tab bar, the frame, sticker, filter and overlay
 * lists, TextDialog, and the save button with and without storage permission. setup builds a fresh
 * activity before each test. idle runs posted work on the main looper, so that taps, list binding
 * and dialogs settle before the assertions.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.TextDialog;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity.DualEditorActivity;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity.SharePictureActivity;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.views.FestivalStickerImageView;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.views.FestivalStickerTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The Robolectric runner runs Android framework calls on the JVM through shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private Application app;
    private DualEditorActivity activity;
    private FrameLayout canvas;

    /** Writes a 60 x 40 JPEG of one colour and gives its path. */
    static String picture(String name, int color) throws Exception {
        // JPEG is lossy, so the colour checks below use a threshold, such as red above 150, rather
        // than the exact 200.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getAbsolutePath();
    }

    static void idle() {
        // Runs every message queued on the main looper, such as posted Runnables and adapter
        // binds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openEditor() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DualEditorActivity.class)
                .putExtra("pic1", picture("first.jpg", Color.rgb(200, 60, 60)))
                .putExtra("pic2", picture("second.jpg", Color.rgb(60, 60, 200)));
        activity = Robolectric.buildActivity(DualEditorActivity.class, intent).setup().get();
        canvas = activity.findViewById(R.id.diwali_frameLayout);
        idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private View item(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        idle();
        // The row must already be bound, which the idle call just before lets the list do.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int centrePixel(int imageId) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(imageId)).getDrawable()).getBitmap();
        // Reads the middle pixel of the bitmap that the ImageView holds; the colour and filter
        // tests compare these values.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private List<View> stickers() {
        List<View> found = new ArrayList<>();
        for (int i = 0; i < canvas.getChildCount(); i++) {
            // Counts only sticker children, whatever else the canvas holds.
            if (canvas.getChildAt(i) instanceof FestivalStickerImageView || canvas.getChildAt(i) instanceof FestivalStickerTextView) {
                found.add(canvas.getChildAt(i));
            }
        }
        return found;
    }

    /** Opens the Text tab's dialog and types the text into it. */
    private TextDialog typeInTextDialog(String text) {
        tap(R.id.ll_text);
        TextDialog dialog = (TextDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_text)).setText(text);
        return dialog;
    }

    /** Sends a touch with one finger per x, y pair. */
    private static void touch(View view, int action, float... xy) {
        // Pairs give pointer ids 0, 1 and so on. (0, 0, 10, 0) is finger 0 at the origin and
        // finger 1 ten pixels to its right.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are 0 and precision is 1. The event goes through
        // dispatchTouchEvent, so the view's touch listener gets it as from the screen.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void showsBothPhotosAndMovesOneByTouch() {
        // Red and blue channels above 150 show that the first photo is the red file and the second
        // the blue one.
        assertTrue(Color.red(centrePixel(R.id.iv_dual_img1)) > 150);
        assertTrue(Color.blue(centrePixel(R.id.iv_dual_img2)) > 150);
        View photo = activity.findViewById(R.id.iv_dual_img1);
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 30, 15);
        // From (10, 10) to (30, 15) is a move of (20, 5). The photo is neither scaled nor turned,
        // so its matrix leaves the vector as it is.
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(5f, photo.getTranslationY(), 0.01f);
    }

    @Test
    public void twoFingersScaleAndTurnAPhoto() {
        View photo = activity.findViewById(R.id.iv_dual_img2);
        touch(photo, MotionEvent.ACTION_DOWN, 0, 0);
        // ACTION_POINTER_DOWN with index 1 shifted in: the second finger lands at (10, 0), a span
        // of length 10 at 0 degrees.
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 10, 0);
        touch(photo, MotionEvent.ACTION_MOVE, 0, 0, 0, 20);
        // Finger 1 moves to (0, 20), so the span grows to 20 and turns to 90 degrees. Scale
        // becomes 1 × 20 / 10 = 2 and rotation 0 + 90 − 0 = 90.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(2f, photo.getScaleY(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
    }

    @Test
    public void tabsOpenTheirListAndASecondTapOnAnOpenTabClosesAll() {
        View frames = activity.findViewById(R.id.diwali_grid_Frame);
        View stickerList = activity.findViewById(R.id.diwali_grid_Sticker);
        View filters = activity.findViewById(R.id.rv_filter);
        View overlays = activity.findViewById(R.id.rv_overlay);
        tap(R.id.ll_diwali_Frame);
        assertEquals(View.VISIBLE, frames.getVisibility());
        tap(R.id.diwali_ll_sticker);
        assertEquals(View.VISIBLE, stickerList.getVisibility());
        // Opening the sticker list hides the frame list, so at most one list is open.
        assertEquals(View.GONE, frames.getVisibility());
        // The Frame tab again, while the sticker list is open, must leave every list hidden.
        tap(R.id.ll_diwali_Frame);
        for (View list : new View[]{frames, stickerList, filters, overlays}) {
            assertEquals(View.GONE, list.getVisibility());
        }
        tap(R.id.ll_filter);
        assertEquals(View.VISIBLE, filters.getVisibility());
        tap(R.id.ll_overlay);
        assertEquals(View.VISIBLE, overlays.getVisibility());
        // After the overlay list was open, the Text tab must leave all four lists hidden.
        tap(R.id.ll_text);
        for (View list : new View[]{frames, stickerList, filters, overlays}) {
            assertEquals(View.GONE, list.getVisibility());
        }
    }

    @Test
    public void frameTapLaysThatFrameOverThePhotos() {
        tap(R.id.ll_diwali_Frame);
        // Position 1 is the second frame, so the frame image must be built from
        // flower_dualframe_2.
        item(R.id.diwali_grid_Frame, 1).performClick();
        ImageView frame = activity.findViewById(R.id.diwali_iv_Frame);
        assertEquals(R.drawable.flower_dualframe_2, shadowOf(frame.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stickerTouchShowsOnlyItsOwnControls() {
        tap(R.id.diwali_ll_sticker);
        // Two taps on sticker cells add two stickers to the canvas.
        item(R.id.diwali_grid_Sticker, 0).performClick();
        item(R.id.diwali_grid_Sticker, 1).performClick();
        List<View> stickers = stickers();
        assertEquals(2, stickers.size());
        // A touch on the first sticker must give it the border background and leave the second
        // without one, so only one sticker shows controls at a time.
        touch(stickers.get(0), MotionEvent.ACTION_DOWN, 30, 30);
        assertNotNull(stickers.get(0).getBackground());
        assertNull(stickers.get(1).getBackground());

        // The delete control takes the sticker off the canvas.
        ((ViewGroup) stickers.get(0)).getChildAt(1).performClick();
        assertEquals(1, stickers().size());
    }

    @Test
    public void textDialogAddsTextInTheChosenFontAndColourAndRefusesEmptyText() {
        // Two spaces count as empty text, so the dialog must show the error and stay open.
        TextDialog dialog = typeInTextDialog("  ");
        EditText input = dialog.findViewById(R.id.edt_text);
        dialog.doneButton.performClick();
        assertEquals("Please enter text.", input.getError().toString());
        assertTrue(dialog.isShowing());

        input.setText("Hello");
        ((Spinner) dialog.findViewById(R.id.spn_font)).setSelection(12);
        // Index 12 of the font spinner picks a font other than the default. idle lets the
        // spinner's selection callback run.
        idle();
        // The colour control hides the dialog and opens an AlertDialog colour picker. Its positive
        // button must bring a new TextDialog back with the text kept.
        dialog.findViewById(R.id.tv_color).performClick();
        assertFalse(dialog.isShowing());
        AlertDialog colorPicker = (AlertDialog) ShadowDialog.getLatestDialog();
        colorPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TextDialog reopened = (TextDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((EditText) reopened.findViewById(R.id.edt_text)).getText().toString());
        reopened.doneButton.performClick();

        List<View> stickers = stickers();
        assertEquals(1, stickers.size());
        // Child 0 of a sticker is its content, here the TextView.
        TextView text = (TextView) ((ViewGroup) stickers.get(0)).getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        assertEquals(0xFF4488CC, text.getCurrentTextColor());
        // A fresh TextView has the default face, so a different face shows that the chosen font
        // was applied.
        assertNotEquals(new TextView(activity).getTypeface(), text.getTypeface());
    }

    @Test
    public void textWithNoChosenFontKeepsTheDefaultFace() {
        TextDialog dialog = typeInTextDialog("Hi");
        dialog.doneButton.performClick();
        TextView text = (TextView) ((ViewGroup) stickers().get(0)).getChildAt(0);
        // The spinner is left untouched here, so the dialog's initial font must leave the face as
        // a fresh TextView has it.
        assertEquals(new TextView(activity).getTypeface(), text.getTypeface());
    }

    @Test
    public void editedTextHandsTheTextItStartedWithToTheListener() {
        final String[] handed = new String[1];
        // Built with a starting colour, the text Hello and the font Times. The listener only
        // records the tag it is handed.
        TextDialog dialog = new TextDialog(activity, new DualEditorActivity.AddText() {
            @Override
            public void addTextView(String text, int color, String font, String tag) {
                handed[0] = tag;
            }

            @Override
            public void showColorPicker(String text, String font) {
            }
        }, Color.RED, "Hello", "Times");
        ((EditText) dialog.findViewById(R.id.edt_text)).setText("Hello there");
        dialog.doneButton.performClick();
        // The tag is the starting Hello, not the edited Hello there.
        assertEquals("Hello", handed[0]);
    }

    @Test
    public void cancelClosesTheTextDialogAndAddsNothing() {
        TextDialog dialog = typeInTextDialog("Hello");
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(stickers().isEmpty());
    }

    private void tapFilter(int position) {
        // Taps the thumbnail image inside the row, not the row itself.
        item(R.id.rv_filter, position).findViewById(R.id.iv_festival_frame).performClick();
    }

    @Test
    public void filterTapChangesBothPhotosAndFirstThumbnailRestoresThemAfterAScroll() throws Exception {
        tap(R.id.ll_filter);
        tapFilter(0);
        // The pixels after filter 0 serve as the baseline for both photos.
        int red = centrePixel(R.id.iv_dual_img1);
        int blue = centrePixel(R.id.iv_dual_img2);
        tapFilter(1);
        assertNotEquals(red, centrePixel(R.id.iv_dual_img1));
        assertNotEquals(blue, centrePixel(R.id.iv_dual_img2));
        // Down the list and back as a finger would: the first thumbnail is bound again, last.
        RecyclerView list = activity.findViewById(R.id.rv_filter);
        // Six scroll steps, three down and three back, so rows leave the screen and are bound
        // again when they return.
        for (int dy : new int[]{200, 200, 200, -200, -200, -200}) {
            list.scrollBy(0, dy);
            idle();
        }
        tapFilter(0);
        // After rebinding, the first thumbnail must still restore the exact baseline pixels.
        assertEquals(red, centrePixel(R.id.iv_dual_img1));
        assertEquals(blue, centrePixel(R.id.iv_dual_img2));

        // The next editor's first tap on the filter tapped last in this one applies it.
        tapFilter(1);
        // Calls the @Before method again, which builds a second editor in the same process.
        openEditor();
        tap(R.id.ll_filter);
        tapFilter(1);
        // The new editor's first tap on filter 1 must move the photo away from the baseline.
        assertNotEquals(red, centrePixel(R.id.iv_dual_img1));
    }

    @Test
    public void overlayTapShowsIt() {
        tap(R.id.ll_overlay);
        item(R.id.rv_overlay, 1).performClick();
        ImageView overlay = activity.findViewById(R.id.iv_overlayimg);
        // Position 1 is the second overlay, drawn from overlay_2.
        assertEquals(R.drawable.overlay_2, shadowOf(overlay.getDrawable()).getCreatedFromResId());
    }

    private void assertSavedAndShareOpened() {
        // Exactly one file must be in the save folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Utils.folderName).listFiles();
        assertEquals(1, saved.length);
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        // The canvas is trimmed to the two photos: 8 to 272 dp across and down.
        assertEquals(264, written.getWidth());
        assertEquals(264, written.getHeight());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePictureActivity.class.getName(), next.getComponent().getClassName());
        // After saving, the editor starts SharePictureActivity and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveHidesTheControlsWritesTheTrimmedCanvasAndOpensTheShareScreen() {
        tap(R.id.diwali_ll_sticker);
        item(R.id.diwali_grid_Sticker, 0).performClick();
        // Granted before the tap, so the save runs at once without a request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.diwali_iv_Save);
        // The added sticker shows its border until the save, and after the save the border is
        // gone.
        assertNull(stickers().get(0).getBackground());
        assertSavedAndShareOpened();
    }

    @Test
    public void saveWithoutThePermissionAsksForItAndTheGrantSaves() {
        tap(R.id.diwali_iv_Save);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Nothing but the permission request has started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is handed straight to the activity's callback, as the system does after the
        // user allows it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertSavedAndShareOpened();
    }

    /** Answers the open permission request as the system's dialog does, and gives what it asked for. */
    private String answerPermissionRequest(int result) {
        // Takes the oldest request still queued and answers it through receiveResult, with the
        // given result for its one permission.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle();
        return names[0];
    }

    @Test
    public void saveTappedTwiceAsksOnceAndRefusedTwiceAsksNoMore() {
        tap(R.id.diwali_iv_Save);
        tap(R.id.diwali_iv_Save);
        // The queue must hold a request for WRITE first and then one for READ, and once both are
        // refused nothing else may have started.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerPermissionRequest(PackageManager.PERMISSION_DENIED));
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, answerPermissionRequest(PackageManager.PERMISSION_DENIED));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
