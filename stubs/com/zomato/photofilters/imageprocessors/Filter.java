/*
 * Stand-in for the photofilters library (com.zomato.photofilters), which no registry serves. A
 * filter is a colour matrix applied to every pixel in Java; new Filter() has none and gives the
 * picture back unchanged.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;

/**
 * Holds one colour matrix instead of the library's list of subfilters, and lacks the library's
 * addSubFilter method.
 */
public class Filter {
    private final float[] matrix;

    public Filter() {
        this.matrix = null;
    }

    public Filter(ColorMatrix colorMatrix) {
        this.matrix = colorMatrix.getArray();
    }

    public Bitmap processFilter(Bitmap inputImage) {
        if (matrix == null) {
            return inputImage;
        }
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = Color.alpha(c), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            pixels[i] = Color.argb(a, channel(0, r, g, b, a), channel(5, r, g, b, a), channel(10, r, g, b, a));
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    private int channel(int row, int r, int g, int b, int a) {
        float value = matrix[row] * r + matrix[row + 1] * g + matrix[row + 2] * b + matrix[row + 3] * a + matrix[row + 4];
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
