/*
 * Mutable pair that a filter list fills for each entry.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * A filter preview: the picture and the filter drawn on it. A new item's filter changes nothing.
 */
public class ThumbnailItem {
    public Bitmap bitmap;
    /**
     * Never null at creation.
     */
    public Filter filter = new Filter();
}
