/*
 * Stand-in for the photofilters library's sample filters: five colour matrices, each with its own
 * visible look.
 */
package com.zomato.photofilters;

import android.graphics.ColorMatrix;

import com.zomato.photofilters.imageprocessors.Filter;

public final class SampleFilters {

    private SampleFilters() {
    }

    /** Warm and bright. */
    public static Filter getStarLitFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1.25f, 1.1f, 0.8f, 1f);
        return new Filter(matrix);
    }

    /** Cold blue. */
    public static Filter getBlueMessFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(0.7f, 0.85f, 1.4f, 1f);
        return new Filter(matrix);
    }

    /** Strong colours. */
    public static Filter getAweStruckVibeFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(2f);
        return new Filter(matrix);
    }

    /** Green cast. */
    public static Filter getLimeStutterFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(0.85f, 1.3f, 0.7f, 1f);
        return new Filter(matrix);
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
