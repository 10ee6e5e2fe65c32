/*
 * Callback through which the filter thumbnail list hands the chosen Filter to its owner.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.listner;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Told which filter a tapped filter thumbnail carries.
 */
public interface ThumbnailCallback {
    void onFilterSelected(Filter filter);
}
