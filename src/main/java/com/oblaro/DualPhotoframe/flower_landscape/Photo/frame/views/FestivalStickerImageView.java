/*
 * Wraps an ImageView as StickerView content and adds only a way to set its drawable.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.views;

import android.content.Context;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.listner.OnStickerClickListner;

/**
 * A picture sticker on the canvas.
 */
public class FestivalStickerImageView extends StickerView {

    public FestivalStickerImageView(Context context, OnStickerClickListner listener) {
        super(context, listener, new ImageView(context));
    }

    /**
     * content is always the ImageView made in the constructor, so the cast holds.
     */
    public void setStickerResource(int resId) {
        ((ImageView) content).setImageResource(resId);
    }
}
