/*
 * Mutable holder that AlbumsFragment fills one row at a time.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model;

import java.util.ArrayList;

/**
 * A folder of the device's gallery: its name, its pictures and the one shown as its cover.
 */
public class AlbumEntry {
    public final String name;
    public final ArrayList<ImageEntry> imageList = new ArrayList<>();
    /**
     * AlbumsFragment sets this to the first picture it adds, which is the newest.
     */
    public ImageEntry coverImage;

    public AlbumEntry(String name) {
        this.name = name;
    }
}
