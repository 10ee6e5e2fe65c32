/*
 * Immutable row for the services list, built by MainActivity from three parallel resource arrays.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model;

/**
 * A service offered on the start screen: its logo drawable, its name and the link it opens.
 */
public class ServiceModel {
    /**
     * Drawable resource id, or 0 where the logos array has no resource at that index.
     */
    private final int logo;
    private final String name;
    private final String link;

    public ServiceModel(int logo, String name, String link) {
        this.logo = logo;
        this.name = name;
        this.link = link;
    }

    public int getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
