/*
 * Callback that a sticker calls on each first touch, with the touched view and its id.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.listner;

import android.view.View;

/**
 * Told when a sticker or text view on the canvas is touched, with that view and its id.
 */
public interface OnStickerClickListner {
    void onStickerClick(View view, int id);
}
