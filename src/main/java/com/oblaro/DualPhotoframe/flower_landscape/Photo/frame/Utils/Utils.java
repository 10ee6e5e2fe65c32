/*
 * Gathers static app settings and helpers. It resolves a gallery Uri to a file path, puts a banner
 * ad in a container and loads named fonts from the app's assets. Each font method wraps getFont
 * with one fixed name.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;

/**
 * App-wide settings, the text fonts and small helpers shared by the screens.
 */
public class Utils {
    /**
     * The placement id that every banner made by loadBannerAd asks for.
     */
    public static String adPlacementId = "dual_photo_frame_placement";
    /** Saved pictures go to this folder at the root of external storage. */
    public static String folderName = "Dual Photo Frame";

    /**
     * The file path of a gallery picture: the DATA column of its MediaStore row, or the Uri's own
     * path where no provider answers.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // Asks only for the DATA column, which holds the file path in MediaStore image rows.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        } finally {
            // Closed in finally, so the cursor is released even when the column is missing and
            // getColumnIndexOrThrow throws.
            cursor.close();
        }
    }

    /** Puts a banner in the container and asks for an ad. */
    public void loadBannerAd(Activity activity, NativeAdLayout container) {
        // The view is added to the container before loadAd starts the request.
        AdView adView = new AdView(activity, adPlacementId, AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }

    /**
     * The font of that name from assets/fonts, or null where the app has none by that name.
     */
    public static Typeface getFont(Context context, String name) {
        try {
            // Builds the asset path from the name, so "Times" becomes fonts/Times.ttf. A new
            // Typeface is made on every call.
            return Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * These helpers differ only in the asset name they pass. Each name must match a file name
     * under assets/fonts exactly, spaces included.
     */
    public static Typeface circleOfLove(Context context) {
        return getFont(context, "Circle Of Love");
    }

    public static Typeface evelynsHeart(Context context) {
        return getFont(context, "Evelyns Heart");
    }

    public static Typeface filxgirl(Context context) {
        return getFont(context, "Filxgirl");
    }

    public static Typeface heartsNormal(Context context) {
        return getFont(context, "Hearts Normal");
    }

    public static Typeface heather(Context context) {
        return getFont(context, "Heather");
    }

    public static Typeface jeanSunHoBold(Context context) {
        return getFont(context, "Jean Sun Ho Bold");
    }

    public static Typeface kissMeQuick(Context context) {
        return getFont(context, "Kiss Me Quick");
    }

    public static Typeface loveLetters(Context context) {
        return getFont(context, "Love Letters");
    }

    public static Typeface piny(Context context) {
        return getFont(context, "Piny");
    }

    public static Typeface queenLeela(Context context) {
        return getFont(context, "Queen Leela");
    }

    public static Typeface romentic(Context context) {
        return getFont(context, "Romentic");
    }

    public static Typeface times(Context context) {
        return getFont(context, "Times");
    }

    public static Typeface valentine(Context context) {
        return getFont(context, "Valentine");
    }

    public static Typeface vanessasValentine(Context context) {
        return getFont(context, "Vanessas Valentine");
    }

    public static Typeface wordSoftLove(Context context) {
        return getFont(context, "Word Soft Love");
    }
}
