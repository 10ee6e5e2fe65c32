/*
 * Builds a FrameLayout around one content view, with a delete control in its top-start corner and
 * a white border as its background. On finger down it tells the click listener, and every touch
 * then goes to its own MultiTouchListener. Child 0 is always the content and child 1 the delete
 * control.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.MultiTouchListener;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.listner.OnStickerClickListner;

/**
 * The common part of the canvas stickers: it holds the sticker's content, moves, scales and turns
 * by touch, tells its listener when touched, and shows its controls, a border and a delete
 * control that takes the sticker off the canvas, until setControlItemsHidden(true).
 */
public class StickerView extends FrameLayout {
    protected final View content;
    private final GradientDrawable border = new GradientDrawable();
    private final TextView deleteControl;

    public StickerView(Context context, final OnStickerClickListner listener, View content) {
        super(context);
        this.content = content;
        // 24 dp in pixels. At density 2 this is 48, so the content margins are 24 and the border
        // stroke is max(1, 48 / 12) = 4.
        int controlSize = Math.round(24 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Half-size margins let the control sit over the content's top-start corner, half inside
        // and half out.
        contentParams.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        addView(content, contentParams);

        deleteControl = new TextView(context);
        deleteControl.setText("X");
        deleteControl.setGravity(Gravity.CENTER);
        deleteControl.setTextColor(Color.WHITE);
        deleteControl.setBackgroundColor(Color.RED);
        // Removes this whole sticker from its parent, which must be a ViewGroup.
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        addView(deleteControl, new FrameLayout.LayoutParams(controlSize, controlSize, Gravity.TOP | Gravity.START));

        border.setStroke(Math.max(1, controlSize / 12), Color.WHITE);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // One listener per sticker, so each keeps its own previous finger positions.
        final MultiTouchListener mover = new MultiTouchListener();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Fires on finger down only, so a drag reports one click. The view passed is
                    // this sticker.
                    listener.onStickerClick(view, view.getId());
                }
                // MultiTouchListener returns true, so this sticker keeps getting the rest of the
                // gesture.
                return mover.onTouch(view, event);
            }
        });
        setControlItemsHidden(false);
    }

    public void setControlItemsHidden(boolean hidden) {
        deleteControl.setVisibility(hidden ? GONE : VISIBLE);
        setBackground(hidden ? null : border);
    }
}
