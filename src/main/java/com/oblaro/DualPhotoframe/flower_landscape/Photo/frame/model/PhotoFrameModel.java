/*
 * Immutable pair of drawable resource ids, one for a frame and one for its thumbnail.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model;

/**
 * A frame drawable and its small preview drawable.
 */
public class PhotoFrameModel {
    private final int frameResId;
    private final int thumbResId;

    public PhotoFrameModel(int frameResId, int thumbResId) {
        this.frameResId = frameResId;
        this.thumbResId = thumbResId;
    }

    /**
     * The resource id of the full frame drawable.
     */
    public int getFrameResId() {
        return frameResId;
    }
}
