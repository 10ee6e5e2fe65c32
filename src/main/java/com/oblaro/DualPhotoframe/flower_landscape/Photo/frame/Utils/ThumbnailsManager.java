/*
 * Builds filtered thumbnails in batches kept in static lists. addThumbnail queues items, and
 * processThumbnails scales each queued bitmap to a square of the thumbnail_size dimension, runs
 * that item's filter on it, and appends the item to the processed list it returns.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

public final class ThumbnailsManager {
    private static List<ThumbnailItem> pendingThumbnails = new ArrayList<>(10);
    private static List<ThumbnailItem> processedThumbnails = new ArrayList<>(10);

    private ThumbnailsManager() {
    }

    /**
     * Pending items stay queued, so calling this again without reset scales and filters the same
     * items' bitmaps a second time and adds those items to the returned list twice.
     */
    public static List<ThumbnailItem> processThumbnails(Context context) {
        for (ThumbnailItem item : pendingThumbnails) {
            float size = context.getResources().getDimension(R.dimen.thumbnail_size);
            item.bitmap = Bitmap.createScaledBitmap(item.bitmap, (int) size, (int) size, false);
            item.bitmap = item.filter.processFilter(item.bitmap);
            processedThumbnails.add(item);
        }
        return processedThumbnails;
    }

    public static void reset() {
        pendingThumbnails = new ArrayList<>();
        processedThumbnails = new ArrayList<>();
    }

    public static void addThumbnail(ThumbnailItem thumbnailItem) {
        pendingThumbnails.add(thumbnailItem);
    }
}
