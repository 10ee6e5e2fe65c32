package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.views;

import android.content.Context;
import android.widget.ImageView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.listner.OnStickerClickListner;

/**
 * A picture sticker on the canvas.
 */
public class FestivalStickerImageView extends StickerView {
    private final ImageView imageView;

    public FestivalStickerImageView(Context context, OnStickerClickListner listener) {
        this(context, listener, new ImageView(context));
    }

    private FestivalStickerImageView(Context context, OnStickerClickListner listener, ImageView imageView) {
        super(context, listener, imageView);
        this.imageView = imageView;
    }

    public void setStickerResource(int resId) {
        imageView.setImageResource(resId);
    }
}
