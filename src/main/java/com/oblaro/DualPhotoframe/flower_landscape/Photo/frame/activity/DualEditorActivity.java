/*
 * Lets the user lay two photos, passed in as the "pic1" and "pic2" URI extras, under a chosen
 * frame image, then add an overlay, movable sticker images and text, and apply one filter to both
 * photos. Tab taps in onClick open and close four RecyclerView panels, and their adapters call
 * back into this activity to change the canvas FrameLayout. Every sticker and text view added to
 * the canvas has its id kept in viewIds, which hideStickerControls walks. Saving hides those
 * controls, captures the canvas and trims it, writes a JPEG, keeps the bitmap in editedBitmap and
 * moves on to SharePictureActivity, showing an interstitial ad first when online. onCreate must
 * decode both bitmaps before setupFilterList, whose thumbnails are built from the first one.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.MultiTouchListener;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.TextDialog;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.ThumbnailsManager;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter.FestivalStickerAdapter;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter.FilterAdapter;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter.OverlayAdapter;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter.PhotoFrameAdapter;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.listner.OnStickerClickListner;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.listner.ThumbnailCallback;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.PhotoFrameModel;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ThumbnailItem;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.views.FestivalStickerImageView;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.views.FestivalStickerTextView;
import com.zomato.photofilters.SampleFilters;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Serves as the click listener for the tab and save views, as the sticker-tap listener passed to
 * each sticker and text view, and as the ThumbnailCallback that FilterAdapter calls with the
 * chosen filter.
 */
public class DualEditorActivity extends AppCompatActivity implements View.OnClickListener, OnStickerClickListner, ThumbnailCallback {

    static {
        // Runs once, when the class is loaded. The photofilters library does its
        // Filter.processFilter work in this native library, so it has to be loaded before any
        // filter runs.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Request codes for startActivityForResult and requestPermissions. onActivityResult and
     * onRequestPermissionsResult match on them, so each one must stay distinct.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FROM_GALLERY = 2;
    private static final int REQUEST_CODE_PERMISSION_MULTIPLE = 4;
    private static final int STORAGE_WRITE_PERMISSION = 5;
    private static final int REQUEST_ACTIVITY_EDIT = 20;

    /**
     * Set by saveEditedImage just before SharePictureActivity starts. Because it is static, it can
     * be reached without an instance of this activity, and it outlives this activity's finish().
     */
    public static Bitmap editedBitmap;
    /**
     * The full-size decoded originals. Every filter choice starts again from these rather than
     * from what the views show, so filters never stack.
     */
    private Bitmap firstBitmap, secondBitmap;
    private Uri cameraImageUri;
    /**
     * Each flag is true while its panel is closed, meaning the next tap on that tab opens it.
     * Opening sets only that flag to false, and every closing branch in onClick puts all four back
     * to true.
     */
    private Boolean frameVisible = true, stickerVisible = true, filterVisible = true, overlayVisible = true;
    /**
     * Id and drawable resource of the sticker added most recently from the sticker list.
     */
    private int stickerViewId, selectedStickerRes;
    private String pic1Path, pic2Path, selectedImagePath;
    private Bundle resultExtras;
    private RecyclerView frameRecyclerView, stickerRecyclerView, filterRecyclerView, overlayRecyclerView;
    private PhotoFrameAdapter photoFrameAdapter;
    private FestivalStickerAdapter stickerAdapter;
    private FestivalStickerImageView selectedStickerView;
    private OverlayAdapter overlayAdapter;
    private FilterAdapter filterAdapter;
    private List<ThumbnailItem> filterThumbnails;
    private InterstitialAd interstitialAd;
    ImageView frameImageView;
    FrameLayout canvasLayout;
    ProgressDialog loadingDialog;
    ImageView firstImageView;
    ImageView secondImageView;
    ArrayList<Integer> stickerResIds;
    LinearLayout saveLayout;
    LinearLayout stickerTabLayout, frameTabLayout, overlayTabLayout, textTabLayout, filterTabLayout;
    ArrayList<PhotoFrameModel> photoFrames;
    /**
     * Ids of every sticker and text view added to the canvas, in the order they were added.
     * Nothing removes entries. An id whose view is gone makes findViewById return null, which
     * fails both instanceof checks in hideStickerControls and is skipped.
     */
    ArrayList<Integer> viewIds = new ArrayList<>();
    private int textViewId;
    private ArrayList<Integer> overlayResIds;
    /**
     * Handed to every TextDialog. addTextView places the finished text on the canvas, and
     * showColorPicker lets the dialog pick a color and then reopens itself.
     */
    AddText textCallback = new AddText() {
        @Override
        public void addTextView(String text, int color, String font, String tag) {
            FestivalStickerTextView textView = new FestivalStickerTextView(DualEditorActivity.this, DualEditorActivity.this);
            textView.setText(text);
            canvasLayout.addView(textView);
            textView.setColor(color);
            textView.setFont(font);
            // A view id is taken at random and made positive by subtracting twice its value. For
            // example, -7 becomes -7 - (-14) = 7. For Integer.MIN_VALUE, 2 * value wraps to 0, so
            // that one id stays negative.
            textViewId = new Random().nextInt();
            if (textViewId < 0) {
                textViewId -= 2 * textViewId;
            }
            textView.setId(textViewId);
            viewIds.add(textViewId);
        }

        @Override
        public void showColorPicker(final String text, final String font) {
            // Opaque ARGB starting color for the picker. Both buttons open a fresh TextDialog with
            // the same text and font. Cancel passes this default rather than the earlier color,
            // and OK passes the picked color.
            int mDefaultColor = 0xFF4488CC;
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(DualEditorActivity.this, mDefaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    new TextDialog(DualEditorActivity.this, textCallback, mDefaultColor, text, font).show();
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    new TextDialog(DualEditorActivity.this, textCallback, color, text, font).show();
                }
            });
            colorPicker.show();
        }
    };

    /**
     * Copies the canvas drawing cache, then checks every pixel with getPixel to find the bounding
     * box of pixels that are not Color.TRANSPARENT (0). A pixel counts as empty only when all four
     * channels are zero. The scan costs width × height calls.
     */
    private Bitmap captureTrimmedBitmap() {
        // The copy is made while the cache is on, because turning the cache off releases the
        // cached bitmap.
        canvasLayout.setDrawingCacheEnabled(true);
        Bitmap b = Bitmap.createBitmap(canvasLayout.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            b.setConfig(Bitmap.Config.ARGB_8888);
        }
        canvasLayout.setDrawingCacheEnabled(false);
        int height = b.getHeight();
        int width = b.getWidth();
        int smallX = width, smallY = height;
        int largeX = 0, largeY = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if (b.getPixel(i, j) != Color.TRANSPARENT) {
                    if (i < smallX) {
                        smallX = i;
                    }
                    if (i > largeX) {
                        largeX = i;
                    }
                    if (j < smallY) {
                        smallY = j;
                    }
                    if (j > largeY) {
                        largeY = j;
                    }
                }
            }
        }

        // The logged right and bottom figures are one larger than the trimmed margin. With width
        // 100 and largeX 89, it logs 11 although only 10 columns are cut.
        Log.d("Trimed bitmap", "left:" + smallX + " right:" + (width - largeX) + " top:" + smallY + " bottom:" + (height - largeY));
        // Once the two width terms cancel, the crop width is largeX - smallX + 1, and the height
        // works the same way. With opaque columns from 10 to 89, the crop starts at x = 10 and is
        // 80 pixels wide. If every pixel is transparent, smallX stays at width and largeX at 0, so
        // the width comes out negative and createBitmap throws IllegalArgumentException.
        b = Bitmap.createBitmap(b, smallX, smallY, width - smallX - (width - largeX) + 1, height - smallY - (height - largeY) + 1);

        return b;
    }


    private String uriToPath(String uri) {
        Uri photo = Uri.parse(uri);
        Cursor cursor = getContentResolver().query(photo, null, null, null, null);
        if (cursor == null) {
            return photo.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    /**
     * Runs only after onClick has hidden the sticker controls, so their handles stay out of the
     * capture. The bitmap is captured and written to disk before any ad work starts. Offline, it
     * goes straight to the share screen. Online, the loading dialog, which cannot be cancelled,
     * stays up until the ad either loads or fails.
     */
    private void saveEditedImage() {
        Log.v("TAG", "saveImageInCache is called");
        editedBitmap = captureTrimmedBitmap();
        saveBitmapToFile(editedBitmap);
         if (isOnline()) {
            // A leftover ad from an earlier save is destroyed before a new one replaces the field.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
            loadingDialog.show();
            interstitialAd = new InterstitialAd(DualEditorActivity.this, Utils.adPlacementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The dialog was already cancelled in onAdLoaded, so dismissal only moves on
                    // to the share screen and finishes this activity.
                    startActivity(new Intent(DualEditorActivity.this, SharePictureActivity.class));
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Any load error still leads to the share screen, so saving never stops at a
                    // failed ad.
                    loadingDialog.cancel();
                    startActivity(new Intent(DualEditorActivity.this, SharePictureActivity.class));
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loadingDialog.cancel();
                    // Shows the ad only after it has loaded. Dismissing it then triggers
                    // onInterstitialDismissed.
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            interstitialAd.loadAd();
        }else {
            startActivity(new Intent(DualEditorActivity.this, SharePictureActivity.class));
            finish();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into a folder named by Utils.folderName under the
     * external storage root. mkdirs also returns false when the folder already exists, and its
     * result is not checked.
     */
    private void saveBitmapToFile(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File sd = Environment.getExternalStorageDirectory();
        File dir = new File(sd.getAbsolutePath() + "/" + Utils.folderName);

        dir.mkdirs();
        // The "yyyyMMdd_HHmmss" pattern changes only once a second, so two saves within the same
        // second share a file name, and the second overwrites the first.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(dir, fileName);

        file.renameTo(file);

        // Built only for the log line that follows.
        String fileUri = "file://" + sd.getAbsolutePath() + "/" + Utils.folderName + "/" + fileName;
        Log.d("cache uri=", fileUri);
        // A write failure is printed and told to the user, and saveEditedImage still goes on to
        // the share screen, which shares the picture from memory.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            //notify gallery
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            // The media-scan broadcast asks the system to index the new file so it shows in the
            // gallery. It comes after the explicit close, so the file is complete when it is
            // scanned.
            sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Sorry, the picture could not be saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both buttons share one listener, which must tell them apart by its which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE). The listener in onRequestPermissionsResult acts only
     * on the positive button.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    /**
     * Returns true only when both permissions are already held. Otherwise it asks for the missing
     * ones, and the answer arrives in onRequestPermissionsResult under
     * REQUEST_CODE_PERMISSION_MULTIPLE.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE_PERMISSION_MULTIPLE);
            return false;
        }
        return true;
    }

    /**
     * The chosen image comes back to onActivityResult under SELECT_FROM_GALLERY.
     */
    private void pickImageFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, SELECT_FROM_GALLERY);
    }

    /**
     * First inserts an empty MediaStore row to get a content URI, then asks the camera to write
     * the photo there through EXTRA_OUTPUT. The URI is kept in a field because onActivityResult
     * queries that same row for the file path.
     */
    private void launchCamera() {
        ContentValues contentValues = new ContentValues();
        cameraImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Hides the handles on every tracked sticker and text view. onStickerClick calls this first so
     * that only the tapped view shows its handles, and onClick calls it before each tab action and
     * before saving.
     */
    private void hideStickerControls() {
        for (int i = 0; i < viewIds.size(); i++) {
            View sticker = canvasLayout.findViewById(viewIds.get(i));
            if (sticker instanceof FestivalStickerImageView) {
                final FestivalStickerImageView sticker1 = (FestivalStickerImageView) sticker;
                sticker1.setControlItemsHidden(true);
            }

            if (sticker instanceof FestivalStickerTextView) {
                final FestivalStickerTextView sticker1 = (FestivalStickerTextView) sticker;
                sticker1.setControlItemsHidden(true);
            }
        }
    }

    /**
     * The list order is the order shown, and it is the position the adapter reports.
     * onFrameSelected draws the model's getFrameResId on the canvas.
     */
    private void initPhotoFrames() {
        photoFrames = new ArrayList<>();
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_1, R.drawable.s_flower_dualframe_1));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_2, R.drawable.s_flower_dualframe_2));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_3, R.drawable.s_flower_dualframe_3));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_4, R.drawable.s_flower_dualframe_4));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_5, R.drawable.s_flower_dualframe_5));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_6, R.drawable.s_flower_dualframe_6));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_7, R.drawable.s_flower_dualframe_7));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_8, R.drawable.s_flower_dualframe_8));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_9, R.drawable.s_flower_dualframe_9));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_10, R.drawable.s_flower_dualframe_10));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_11, R.drawable.s_flower_dualframe_11));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_12, R.drawable.s_flower_dualframe_12));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_13, R.drawable.s_flower_dualframe_13));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_14, R.drawable.s_flower_dualframe_14));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_15, R.drawable.s_flower_dualframe_15));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_16, R.drawable.s_flower_dualframe_16));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_17, R.drawable.s_flower_dualframe_17));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_18, R.drawable.s_flower_dualframe_18));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_19, R.drawable.s_flower_dualframe_19));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_20, R.drawable.s_flower_dualframe_20));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_21, R.drawable.s_flower_dualframe_21));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_22, R.drawable.s_flower_dualframe_22));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_23, R.drawable.s_flower_dualframe_23));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_24, R.drawable.s_flower_dualframe_24));
        photoFrames.add(new PhotoFrameModel(R.drawable.flower_dualframe_25, R.drawable.s_flower_dualframe_25));
    }


    /**
     * The 30 sticker drawables. A list position from FestivalStickerAdapter indexes straight into
     * this list.
     */
    private void initStickers() {
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.dualsticker_1);
        stickerResIds.add(R.drawable.dualsticker_2);
        stickerResIds.add(R.drawable.dualsticker_3);
        stickerResIds.add(R.drawable.dualsticker_4);
        stickerResIds.add(R.drawable.dualsticker_5);
        stickerResIds.add(R.drawable.dualsticker_6);
        stickerResIds.add(R.drawable.dualsticker_7);
        stickerResIds.add(R.drawable.dualsticker_8);
        stickerResIds.add(R.drawable.dualsticker_9);
        stickerResIds.add(R.drawable.dualsticker_10);
        stickerResIds.add(R.drawable.dualsticker_11);
        stickerResIds.add(R.drawable.dualsticker_12);
        stickerResIds.add(R.drawable.dualsticker_13);
        stickerResIds.add(R.drawable.dualsticker_14);
        stickerResIds.add(R.drawable.dualsticker_15);
        stickerResIds.add(R.drawable.dualsticker_16);
        stickerResIds.add(R.drawable.dualsticker_17);
        stickerResIds.add(R.drawable.dualsticker_18);
        stickerResIds.add(R.drawable.dualsticker_19);
        stickerResIds.add(R.drawable.dualsticker_20);
        stickerResIds.add(R.drawable.dualsticker_21);
        stickerResIds.add(R.drawable.dualsticker_22);
        stickerResIds.add(R.drawable.dualsticker_23);
        stickerResIds.add(R.drawable.dualsticker_24);
        stickerResIds.add(R.drawable.dualsticker_25);
        stickerResIds.add(R.drawable.dualsticker_26);
        stickerResIds.add(R.drawable.dualsticker_27);
        stickerResIds.add(R.drawable.dualsticker_28);
        stickerResIds.add(R.drawable.dualsticker_29);
        stickerResIds.add(R.drawable.dualsticker_30);

    }

    /**
     * Builds six thumbnail items, all from firstBitmap. The first gets no filter here, and each of
     * the other five gets one sample filter. The adapter receives the list that
     * ThumbnailsManager.processThumbnails returns, not these local items, so firstBitmap must
     * already be decoded.
     */
    private void initFilters() {
        filterThumbnails = new ArrayList<>();
        ThumbnailItem t1 = new ThumbnailItem();
        ThumbnailItem t2 = new ThumbnailItem();
        ThumbnailItem t3 = new ThumbnailItem();
        ThumbnailItem t4 = new ThumbnailItem();
        ThumbnailItem t5 = new ThumbnailItem();
        ThumbnailItem t6 = new ThumbnailItem();

        t1.bitmap = firstBitmap;
        t2.bitmap = firstBitmap;
        t3.bitmap = firstBitmap;
        t4.bitmap = firstBitmap;
        t5.bitmap = firstBitmap;
        t6.bitmap = firstBitmap;

        ThumbnailsManager.reset();
        ThumbnailsManager.addThumbnail(t1);

        t2.filter = SampleFilters.getStarLitFilter();
        ThumbnailsManager.addThumbnail(t2);

        t3.filter = SampleFilters.getBlueMessFilter();
        ThumbnailsManager.addThumbnail(t3);

        t4.filter = SampleFilters.getAweStruckVibeFilter();
        ThumbnailsManager.addThumbnail(t4);

        t5.filter = SampleFilters.getLimeStutterFilter();
        ThumbnailsManager.addThumbnail(t5);

        t6.filter = SampleFilters.getNightWhisperFilter();
        ThumbnailsManager.addThumbnail(t6);

        filterThumbnails = ThumbnailsManager.processThumbnails(this);
    }


    /**
     * The 15 overlay drawables, indexed by the position that OverlayAdapter reports.
     */
    private void initOverlays() {
        overlayResIds = new ArrayList<>();
        overlayResIds.add(R.drawable.overlay_1);
        overlayResIds.add(R.drawable.overlay_2);
        overlayResIds.add(R.drawable.overlay_3);
        overlayResIds.add(R.drawable.overlay_4);
        overlayResIds.add(R.drawable.overlay_5);
        overlayResIds.add(R.drawable.overlay_6);
        overlayResIds.add(R.drawable.overlay_7);
        overlayResIds.add(R.drawable.overlay_8);
        overlayResIds.add(R.drawable.overlay_9);
        overlayResIds.add(R.drawable.overlay_10);
        overlayResIds.add(R.drawable.overlay_11);
        overlayResIds.add(R.drawable.overlay_12);
        overlayResIds.add(R.drawable.overlay_13);
        overlayResIds.add(R.drawable.overlay_14);
        overlayResIds.add(R.drawable.overlay_15);
    }

    /**
     * Passes this activity as the adapter's callback, so a tapped thumbnail reaches
     * onFilterSelected.
     */
    private void setupFilterList() {
        initFilters();
        filterRecyclerView = (RecyclerView) findViewById(R.id.rv_filter);
        LinearLayoutManager filterLayoutManager
                = new LinearLayoutManager(DualEditorActivity.this, LinearLayoutManager.VERTICAL, false);
        filterRecyclerView.setLayoutManager(filterLayoutManager);
        filterAdapter = new FilterAdapter(filterThumbnails, this);
        filterRecyclerView.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
    }


    /**
     * A tapped frame replaces the frame image. FIT_XY stretches it to the view's bounds without
     * keeping its aspect ratio, so it always covers the whole canvas area.
     */
    private void setupFrameList() {
        initPhotoFrames();
        frameRecyclerView = (RecyclerView) findViewById(R.id.diwali_grid_Frame);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(DualEditorActivity.this, LinearLayoutManager.VERTICAL, false);
        frameRecyclerView.setLayoutManager(frameLayoutManager);
        photoFrameAdapter = new PhotoFrameAdapter(this, photoFrames);
        photoFrameAdapter.setCallback(new PhotoFrameAdapter.PhotoFrameCallback() {
            @Override
            public void onFrameSelected(int position) {
                frameImageView.setImageDrawable(getResources().getDrawable(photoFrames.get(position).getFrameResId()));
                frameImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        });
        frameRecyclerView.setAdapter(photoFrameAdapter);
    }


    /**
     * Each tap sets the overlay ImageView to the drawable at the tapped position, replacing any
     * earlier overlay.
     */
    private void setupOverlayList() {
        initOverlays();
        overlayRecyclerView = (RecyclerView) findViewById(R.id.rv_overlay);
        LinearLayoutManager overlayLayoutManager
                = new LinearLayoutManager(DualEditorActivity.this, LinearLayoutManager.VERTICAL, false);
        overlayRecyclerView.setLayoutManager(overlayLayoutManager);
        overlayAdapter = new OverlayAdapter(DualEditorActivity.this, overlayResIds);
        overlayRecyclerView.setAdapter(overlayAdapter);

        overlayAdapter.setClickListener(new OverlayAdapter.OverlayClickLisner() {
            @Override
            public void onItemClick(int position) {
                ImageView iv_overlay = (ImageView) findViewById(R.id.iv_overlayimg);
                iv_overlay.setImageResource(overlayResIds.get(position));

            }
        });
    }

    /**
     * Each tap adds a new sticker view. Nothing is reused, so the same sticker can appear many
     * times.
     */
    private void setupStickerList() {
        initStickers();
        stickerRecyclerView = (RecyclerView) findViewById(R.id.diwali_grid_Sticker);
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(DualEditorActivity.this, LinearLayoutManager.VERTICAL, false);
        stickerRecyclerView.setLayoutManager(stickerLayoutManager);
        stickerAdapter = new FestivalStickerAdapter(this, stickerResIds);
        stickerAdapter.setStickerCallback(new FestivalStickerAdapter.StickerCallback() {
            @Override
            public void onStickerSelected(int position) {
                // The new view becomes selectedStickerView. The click listener below reads that
                // field when it is clicked, so it acts on whatever view the field holds at that
                // moment.
                selectedStickerView = new FestivalStickerImageView(DualEditorActivity.this, DualEditorActivity.this);
                selectedStickerRes = stickerResIds.get(position);
                selectedStickerView.setStickerResource(selectedStickerRes);
                stickerViewId = new Random().nextInt();
                if (stickerViewId < 0) {
                    stickerViewId -= 2 * stickerViewId;
                }
                selectedStickerView.setId(stickerViewId);
                viewIds.add(stickerViewId);
                selectedStickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedStickerView.setControlItemsHidden(false);
                    }
                });
                canvasLayout.addView(selectedStickerView);
            }
        });
        stickerRecyclerView.setAdapter(stickerAdapter);
    }

    /**
     * Scales so the longer side is 960 pixels and keeps the aspect ratio using integer division,
     * which also enlarges small images. For example, 4000×3000 becomes 960×(3000·960/4000) =
     * 960×720, and 480×640 becomes 720×960. A square image takes the else branch and becomes
     * 960×960. The false argument turns off bilinear filtering.
     */
    public Bitmap scaleDownBitmap(Bitmap bitmap) {
        int maxDimen = 960;
        int w, h;
        int initWidth = bitmap.getWidth();
        int initHeight = bitmap.getHeight();
        if (initWidth > initHeight) {
            w = maxDimen;
            h = initHeight * maxDimen / initWidth;
        } else {
            h = maxDimen;
            w = initWidth * maxDimen / initHeight;
        }
        bitmap = Bitmap.createScaledBitmap(bitmap, w, h, false);
        return bitmap;
    }

    /**
     * Hides every handle, then shows the handles of the tapped view. A tapped image sticker
     * becomes selectedStickerView, and a tapped text view sets that field to null.
     */
    @Override
    public void onStickerClick(View view, int id) {
        Log.d("Sticke Clicked", "Id : " + view.getId() + " : " + id);
        hideStickerControls();
        if (view instanceof FestivalStickerImageView) {
            final FestivalStickerImageView sticker = (FestivalStickerImageView) view;
            sticker.setControlItemsHidden(false);
            selectedStickerView = sticker;
        }

        if (view instanceof FestivalStickerTextView) {
            final FestivalStickerTextView sticker = (FestivalStickerTextView) view;
            sticker.setControlItemsHidden(false);
            selectedStickerView = null;
        }
    }

    /**
     * Scales each original down, then runs the filter on it, so both photos get the same effect.
     * Any exception is swallowed, and the views keep their earlier images.
     */
    @Override
    public void onFilterSelected(Filter filter) {
        try {
            firstImageView.setImageBitmap(filter.processFilter(scaleDownBitmap(firstBitmap)));
            secondImageView.setImageBitmap(filter.processFilter(scaleDownBitmap(secondBitmap)));
        } catch (Exception e) {

        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    void processSelectedImage(String selectedImagePath) {

    }

    /**
     * Returns true when an active network exists and is connected or still connecting. A null
     * NetworkInfo, meaning no active network, counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Results other than RESULT_OK are ignored, so a cancelled pick or photo changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_FROM_GALLERY:
                    selectedImagePath = Utils.getPathFromUri(DualEditorActivity.this, data.getData());
                    // replace removes every "file:/" in the path, not only a leading one.
                    processSelectedImage(selectedImagePath.replace("file:/", ""));
                    break;
                case REQUEST_CAMERA:
                    String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.Media.DATA};
                    // Reads the file path of the row that launchCamera inserted and the camera has
                    // since filled.
                    Cursor cursor = getContentResolver().query(cameraImageUri, projection, null, null, null);

                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String cameraImagePath = cursor.getString(columnIndex);
                    cursor.close();
                    processSelectedImage(cameraImagePath);
                    break;
                case REQUEST_ACTIVITY_EDIT:
                    resultExtras = data.getExtras();
                    // Finishes this activity when the returned extras carry "ToHome" set to true.
                    if (resultExtras.getBoolean("ToHome")) {
                        finish();
                    }
                    break;

            }
        }
    }

    /**
     * Each tab branch either opens its panel when the flag is true, or else closes all four panels
     * and resets all four flags. For example, tapping Frame twice first shows the frame list and
     * hides the sticker list, then hides every list. Opening a panel hides only the lists named in
     * its branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diwali_iv_Save:
                hideStickerControls();
                // Before Android M, permissions are granted at install, so saving runs at once.
                // From M on, a missing write permission is requested, and a grant saves from
                // onRequestPermissionsResult.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        saveEditedImage();

                    } else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                STORAGE_WRITE_PERMISSION);
                    }
                } else {
                    saveEditedImage();
                }
                break;
            case R.id.ll_diwali_Frame:
                hideStickerControls();
                if (frameVisible) {
                    frameRecyclerView.setVisibility(View.VISIBLE);
                    stickerRecyclerView.setVisibility(View.GONE);
                    frameVisible = false;
                } else {
                    frameVisible = true;
                    stickerVisible = true;
                    filterVisible = true;
                    overlayVisible = true;
                    frameRecyclerView.setVisibility(View.GONE);
                    stickerRecyclerView.setVisibility(View.GONE);
                    overlayRecyclerView.setVisibility(View.GONE);
                    filterRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.diwali_ll_sticker:
                hideStickerControls();
                if (stickerVisible) {
                    stickerRecyclerView.setVisibility(View.VISIBLE);
                    frameRecyclerView.setVisibility(View.GONE);
                    stickerVisible = false;
                } else {
                    frameVisible = true;
                    stickerVisible = true;
                    filterVisible = true;
                    overlayVisible = true;
                    stickerRecyclerView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.GONE);
                    overlayRecyclerView.setVisibility(View.GONE);
                    filterRecyclerView.setVisibility(View.GONE);
                }
                break;

            // A tap on the bare canvas hides every sticker and text handle, which deselects them.
            case R.id.diwali_frameLayout:
                hideStickerControls();
                break;
            case R.id.ll_overlay:
                hideStickerControls();
                if (overlayVisible) {
                    overlayRecyclerView.setVisibility(View.VISIBLE);
                    stickerRecyclerView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.GONE);
                    overlayVisible = false;
                } else {
                    frameVisible = true;
                    stickerVisible = true;
                    filterVisible = true;
                    overlayVisible = true;
                    overlayRecyclerView.setVisibility(View.GONE);
                    filterRecyclerView.setVisibility(View.GONE);
                    stickerRecyclerView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_filter:
                hideStickerControls();
                if (filterVisible) {
                    filterRecyclerView.setVisibility(View.VISIBLE);
                    stickerRecyclerView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.GONE);
                    overlayRecyclerView.setVisibility(View.GONE);
                    filterVisible = false;
                } else {
                    frameVisible = true;
                    stickerVisible = true;
                    filterVisible = true;
                    overlayVisible = true;
                    filterRecyclerView.setVisibility(View.GONE);
                    overlayRecyclerView.setVisibility(View.GONE);
                    stickerRecyclerView.setVisibility(View.GONE);
                    frameRecyclerView.setVisibility(View.GONE);
                }
                break;
            // Closes every panel and resets the flags, then opens an empty text dialog whose
            // result comes back through textCallback.
            case R.id.ll_text:
                hideStickerControls();
                frameVisible = true;
                stickerVisible = true;
                filterVisible = true;
                overlayVisible = true;
                filterRecyclerView.setVisibility(View.GONE);
                overlayRecyclerView.setVisibility(View.GONE);
                stickerRecyclerView.setVisibility(View.GONE);
                frameRecyclerView.setVisibility(View.GONE);
                new TextDialog(DualEditorActivity.this, "", textCallback).show();
                break;
        }
    }

    /**
     * Status-bar settings are applied before super.onCreate. The intent must carry extras, or
     * getExtras() is null and the reads below throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreferenceManager.getDefaultSharedPreferences(DualEditorActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_frame_editor);
        firstImageView = (ImageView) findViewById(R.id.iv_dual_img1);
        firstImageView.setOnTouchListener(new MultiTouchListener());
        secondImageView = (ImageView) findViewById(R.id.iv_dual_img2);
        secondImageView.setOnTouchListener(new MultiTouchListener());
        frameImageView = (ImageView) findViewById(R.id.diwali_iv_Frame);
        Intent intent = getIntent();
        intent.getExtras().getInt("index");
        pic1Path = intent.getExtras().getString("pic1");
        pic2Path = intent.getExtras().getString("pic2");
        // BitmapFactory.decodeFile returns null when the file is missing or not a decodable image.
        // In that case the view stays empty and the filter thumbnails hold null.
        firstBitmap = BitmapFactory.decodeFile(uriToPath(pic1Path));
        secondBitmap = BitmapFactory.decodeFile(uriToPath(pic2Path));
        firstImageView.setImageBitmap(firstBitmap);
        secondImageView.setImageBitmap(secondBitmap);
        canvasLayout = (FrameLayout) findViewById(R.id.diwali_frameLayout);
        saveLayout = (LinearLayout) findViewById(R.id.diwali_iv_Save);
        saveLayout.setOnClickListener(this);
        stickerTabLayout = (LinearLayout) findViewById(R.id.diwali_ll_sticker);
        stickerTabLayout.setOnClickListener(this);
        textTabLayout = (LinearLayout) findViewById(R.id.ll_text);
        textTabLayout.setOnClickListener(this);
        frameTabLayout = (LinearLayout) findViewById(R.id.ll_diwali_Frame);
        frameTabLayout.setOnClickListener(this);
        canvasLayout.setOnClickListener(this);
        overlayTabLayout = (LinearLayout) findViewById(R.id.ll_overlay);
        overlayTabLayout.setOnClickListener(this);
        filterTabLayout = (LinearLayout) findViewById(R.id.ll_filter);
        filterTabLayout.setOnClickListener(this);

        // The lists are set up in this order after both bitmaps exist, because setupFilterList
        // builds its thumbnails from firstBitmap.
        setupFrameList();
        setupStickerList();
        setupOverlayList();
        setupFilterList();

        // Created last, yet before any save can run. saveEditedImage shows and cancels this
        // dialog.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.setCancelable(false);
    }

    /**
     * Destroys any interstitial still held, so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Handles both request codes, and an empty grantResults, from an interrupted request,
        // leaves each branch doing nothing.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_MULTIPLE: {
                // Both permissions start out as granted, so one missing from this request, because
                // it was already held, still passes the check. The request's own results then
                // overwrite those defaults.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // Check for CAMERA and WRITE_EXTERNAL_STORAGE permission
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Log.d("DualEditorActivity", "sms & location services permission granted");
                        // process the normal flow
                        launchCamera();
                    } else {
                        Log.d("DualEditorActivity", "Some permissions are not granted ask again ");
                        // permission is denied but may be asked again, so explain why it is needed and ask again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(DualEditorActivity.this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(DualEditorActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The dialog appears only when the system will still show a rationale.
                            // OK requests the permissions again through
                            // checkAndRequestPermissions, and its answer comes back to this same
                            // branch.
                            showConfirmDialog("SMS and Location Services Permission required for this app", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkAndRequestPermissions();
                                            break;
                                    }
                                }
                            });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            // Once the system no longer shows a rationale, it no longer shows the
                            // prompt either, so only the settings screen can grant the
                            // permissions.
                            Toast.makeText(DualEditorActivity.this, "Go to settings and enable permissions", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            }
            break;
            case STORAGE_WRITE_PERMISSION:
                // Save asked for this permission, so a grant saves now. This code is reused for
                // the READ_EXTERNAL_STORAGE request below, which only a refused storage request
                // makes; an interrupted request comes back with empty arrays.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveEditedImage();
                } else if (Arrays.asList(permissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            STORAGE_WRITE_PERMISSION);
                }
                break;
        }
    }

    /**
     * Lets TextDialog hand its result back. addTextView places the text on the canvas, and
     * showColorPicker opens the color picker and then reopens the dialog with the chosen color.
     */
    public interface AddText {
        void addTextView(String text, int color, String font, String tag);

        void showColorPicker(String text, String font);
    }

}
