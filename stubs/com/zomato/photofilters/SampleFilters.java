/*
 * Stand-in for the photofilters library's sample filters: five colour matrices, each with its own
 * visible look.
 */
package com.zomato.photofilters;

import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Each filter here is a single colour matrix, whereas the library builds these filters from
 * tone-curve and other subfilters.
 */
public final class SampleFilters {

    private SampleFilters() {
    }

    private static Filter scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(red, green, blue, 1f);
        return new Filter(matrix);
    }

    /** Warm and bright. */
    public static Filter getStarLitFilter() {
        return scale(1.25f, 1.1f, 0.8f);
    }

    /** Cold blue. */
    public static Filter getBlueMessFilter() {
        return scale(0.7f, 0.85f, 1.4f);
    }

    /** Strong colours. */
    public static Filter getAweStruckVibeFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(2f);
        return new Filter(matrix);
    }

    /** Green cast. */
    public static Filter getLimeStutterFilter() {
        return scale(0.85f, 1.3f, 0.7f);
    }

    /** Dark grey. */
    public static Filter getNightWhisperFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        ColorMatrix darken = new ColorMatrix();
        darken.setScale(0.7f, 0.7f, 0.75f, 1f);
        matrix.postConcat(darken);
        return new Filter(matrix);
    }
}
