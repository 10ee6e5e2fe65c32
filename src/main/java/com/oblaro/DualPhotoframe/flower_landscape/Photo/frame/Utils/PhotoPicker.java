/*
 * Holds mutable public defaults that a caller may change before the object is posted as pick
 * options. All colours are ARGB ints.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils;

/**
 * The photo picker's options: how many pictures may be picked, whether videos are listed, and the
 * colours of the album and picture cells. A picked cell gets a padded accent background and a
 * light wash over its picture.
 */
public class PhotoPicker {
    public enum PickMode {
        SINGLE_IMAGE, MULTIPLE_IMAGES
    }

    /**
     * Multiple picks by default; MainActivity opens the editor only with two or more.
     */
    public PickMode pickMode = PickMode.MULTIPLE_IMAGES;
    public boolean videosEnabled = false;
    public int albumNameTextColor = 0xFFFFFFFF;
    public int albumImagesCountTextColor = 0xFFE0E0E0;
    /**
     * Black at alpha 0x99, so the cover shows through behind the album name.
     */
    public int albumBackgroundColor = 0x99000000;
    public int imageBackgroundColor = 0xFF212121;
    public int imageBackgroundColorWhenChecked = 0xFFFF4081;
    public int imageCheckColor = 0x66000000;
    public int checkIconTintColor = 0xFFFFFFFF;
    public int checkedImageOverlayColor = 0x55FFFFFF;
    public int videoIconTintColor = 0xFFFFFFFF;
    public int videoThumbnailOverlayColor = 0xFFB0B0B0;
}
