/*
 * Shows the edited picture with a row of share buttons and sends that picture to other apps. It
 * reads the image from DualEditorActivity's static editedBitmap, so that field must hold a bitmap
 * before this activity starts. Every share path first turns the bitmap into a MediaStore content
 * URI through getImageUri, then fires an ACTION_SEND intent. The intent either goes to one
 * package, after isPackageInstalled confirms that package exists, or goes through a general
 * chooser. A banner ad is loaded into the layout on create, and the interstitial ad field is
 * released in onDestroy when it is set.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Utils;

import java.io.ByteArrayOutputStream;

public class SharePictureActivity extends Activity {
    ImageView diwaliShareImage;
    ImageView facebookShareImage;
    ImageView hikeShareImage;
    ImageView instagramShareImage;
    ImageView mainScreenImage;
    ProgressDialog progressDialog;
    ImageView sharePhotoImage;
    ImageView whatsAppShareImage;
    private InterstitialAd interstitialAd;

    /**
     * The installed check runs before getImageUri, so a missing package costs only a toast and
     * adds no gallery entry. The intent is limited to one package with setPackage but is still
     * wrapped in a chooser, and it carries the read-URI grant.
     */
    private void shareToFacebook() {
        if (isPackageInstalled("com.facebook.katana")) {
            Intent intent = new Intent();
            Uri imageUri = getImageUri(getApplication(), DualEditorActivity.editedBitmap);
            // A null URI means the MediaStore insert failed, and getImageUri has already shown its
            // own toast, so this path just stops.
            if (imageUri == null) return;
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", "www.google.com");
            intent.putExtra("android.intent.extra.TITLE", "www.google.com");
            intent.putExtra("android.intent.extra.SUBJECT", "www.google.com");
            intent.putExtra("android.intent.extra.STREAM", imageUri);
            intent.setType("image/jpeg");
            // The flag lets the receiving app read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(intent, "send"));
            return;
        }
        Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only whether getPackageInfo throws matters; its result is discarded. NameNotFoundException
     * is how the package manager reports a package that is not on the device, so it maps to false.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    private void shareImage() {
        Intent intent = new Intent("android.intent.action.SEND");
        Uri imageUri = getImageUri(getApplication(), DualEditorActivity.editedBitmap);
        if (imageUri == null) return;
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.STREAM", imageUri);
        startActivity(Intent.createChooser(intent, "Share image using"));
    }

    /**
     * Follows the same steps as shareToFacebook; only the package name in the check and in
     * setPackage differs.
     */
    private void shareToInstagram() {
        if (isPackageInstalled("com.instagram.android")) {
            Intent intent = new Intent();
            Uri imageUri = getImageUri(getApplication(), DualEditorActivity.editedBitmap);
            if (imageUri == null) return;
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", "www.google.com");
            intent.putExtra("android.intent.extra.TITLE", "www.google.com");
            intent.putExtra("android.intent.extra.SUBJECT", "www.google.com");
            intent.putExtra("android.intent.extra.STREAM", imageUri);
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.instagram.android");
            startActivity(Intent.createChooser(intent, "send"));
            return;
        }
        Toast.makeText(this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The null check matters because the field is only set if an interstitial was created.
        // Destroying it before super.onDestroy releases the ad's resources along with the
        // activity.
        if (interstitialAd != null)
            interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being inflated first. A lookup for an id
        // that the layout lacks returns null.
        setContentView(R.layout.activity_share_edited_photo);
        NativeAdLayout adContainer = findViewById(R.id.banner_ad_container);
        new Utils().loadBannerAd(this, adContainer);

        diwaliShareImage = findViewById(R.id.diwali_iv_share_pic);
        instagramShareImage = findViewById(R.id.iv_share_Instagram);
        whatsAppShareImage = findViewById(R.id.iv_share_WhatsApp);
        sharePhotoImage = findViewById(R.id.iv_share_photo);
        hikeShareImage = findViewById(R.id.iv_share_Hike);
        facebookShareImage = findViewById(R.id.iv_share_facebook);
        mainScreenImage = findViewById(R.id.iv_main_screen);

        // The preview shows the same static bitmap that each share button later writes to
        // MediaStore.
        diwaliShareImage.setImageBitmap(DualEditorActivity.editedBitmap);
        instagramShareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToInstagram();
            }
        });
        mainScreenImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        sharePhotoImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareImage();
            }
        });

        facebookShareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareToFacebook();
            }
        });
        // This button and the next one start the targeted intent directly, with no chooser and no
        // read-URI grant flag, and they use the MIME type image/jpg.
        hikeShareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isPackageInstalled("com.hike")) {
                    Uri imageUri = getImageUri(getApplication(), DualEditorActivity.editedBitmap);
                    if (imageUri == null) return;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", imageUri);
                    intent.setType("image/jpg");
                    intent.setPackage("com.hike");
                    startActivity(intent);
                    return;
                }
                Toast.makeText(SharePictureActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
            }
        });
        whatsAppShareImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (isPackageInstalled("com.whatsapp")) {
                    Uri imageUri = getImageUri(getApplication(), DualEditorActivity.editedBitmap);
                    if (imageUri == null) return;
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.STREAM", imageUri);
                    intent.setType("image/jpg");
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;
                }
                Toast.makeText(SharePictureActivity.this, "Sorry You have No Application Installed", Toast.LENGTH_SHORT).show();
            }
        });
        // A View keeps only one click listener, so this replaces the listener set on
        // sharePhotoImage earlier. Both listeners call shareImage, so the behavior stays the same.
        sharePhotoImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                shareImage();
            }
        });

        progressDialog = new ProgressDialog(SharePictureActivity.this);
        progressDialog.setMessage("Loading Ads..");
        // With setCancelable(false), the back key does not dismiss the dialog while it is showing.
        progressDialog.setCancelable(false);
    }

    /**
     * Each call adds a new image to the device's MediaStore, so every share tap creates another
     * gallery entry. If the insert fails, insertImage returns null: the user is told, and the
     * caller gets null and shares nothing.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
        // insertImage stores the bitmap under the title "Title" with no description. It returns
        // the new entry's content URI as a string, or null on failure.
        String inserted = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        if (inserted == null) {
            Toast.makeText(this, "Sorry, the picture could not be shared", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Uri.parse turns that string into the Uri object that EXTRA_STREAM expects.
        return Uri.parse(inserted);
    }
}
