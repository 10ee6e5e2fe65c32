/*
 * Wraps a TextView as StickerView content and sets its text, colour and font.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Utils;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.listner.OnStickerClickListner;

/**
 * A text sticker on the canvas, in the colour and font that TextDialog gave.
 */
public class FestivalStickerTextView extends StickerView {
    private final TextView textView;

    public FestivalStickerTextView(Context context, OnStickerClickListner listener) {
        super(context, listener, new TextView(context));
        // Cast once here; content is the TextView passed to super just above.
        textView = (TextView) content;
        // 28 sp, which follows the user's text size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setColor(int color) {
        // An ARGB colour int such as 0xFF4488CC.
        textView.setTextColor(color);
    }

    /** A name of TextDialog's fonts; a name the app has no font for keeps the default face. */
    public void setFont(String fontName) {
        // Loads a fresh Typeface from assets on every call.
        Typeface typeface = Utils.getFont(getContext(), fontName);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
