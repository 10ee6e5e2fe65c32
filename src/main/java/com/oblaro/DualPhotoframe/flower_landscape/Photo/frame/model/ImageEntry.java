/*
 * Compared by reference, since it has no equals of its own.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model;

/**
 * One picture of the device's gallery.
 */
public class ImageEntry {
    public final String path;
    /**
     * MainActivity flips this on pick and unpick events.
     */
    public boolean isPicked;
    public boolean isVideo;

    public ImageEntry(String path) {
        this.path = path;
    }
}
