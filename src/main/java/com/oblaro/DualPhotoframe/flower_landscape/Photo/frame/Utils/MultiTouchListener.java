/*
 * Turns a stream of MotionEvents into translation, scale and rotation changes on the touched View.
 * Between events it keeps only the last one-finger position and the last two-finger span. That
 * state lives in the listener instance, so each moved view needs its own.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and turns it with two. Finger moves are
 * read in the view's own coordinates and mapped through its matrix into its parent's, so they
 * stay right however the view is already scaled or turned.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float prevX, prevY;
    /**
     * Length and angle in degrees of the two-finger span at the previous event, in the parent's
     * coordinates.
     */
    private float prevSpan, prevAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                prevY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only pointers 0 and 1 are read, so each further finger that comes down resets
                // the baseline to the first two.
                float[] span = span(view, event);
                prevSpan = length(span);
                prevAngle = angle(span);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int kept = event.getActionIndex() == 0 ? 1 : 0;
                prevX = event.getX(kept);
                prevY = event.getY(kept);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float[] newSpan = span(view, event);
                    float length = length(newSpan);
                    float angle = angle(newSpan);
                    // Two fingers on one spot give a span of 0, and skipping the scale then avoids
                    // dividing by it.
                    if (prevSpan > 0) {
                        // Scale X stands for both axes. Fingers 10 apart that move to 20 apart
                        // turn scale 1 into 1 × 20 / 10 = 2.
                        float scale = view.getScaleX() * length / prevSpan;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    view.setRotation(view.getRotation() + angle - prevAngle);
                    prevSpan = length;
                    prevAngle = angle;
                } else {
                    // prevX and prevY are not updated here. The view moves with the finger, so
                    // after the translation the finger sits again at the same point in the view's
                    // coordinates. Down at (10, 10) and a move to (30, 15) give a delta of (20,
                    // 5).
                    float[] delta = {event.getX() - prevX, event.getY() - prevY};
                    // Vectors take only the matrix's scale and rotation, so at scale 2 a 5-pixel
                    // move inside the view is 10 in the parent.
                    view.getMatrix().mapVectors(delta);
                    view.setTranslationX(view.getTranslationX() + delta[0]);
                    view.setTranslationY(view.getTranslationY() + delta[1]);
                }
                break;
        }
        return true;
    }

    /** The vector from the first finger to the second, in the parent's coordinates. */
    private static float[] span(View view, MotionEvent event) {
        float[] span = {event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)};
        view.getMatrix().mapVectors(span);
        return span;
    }

    private static float length(float[] vector) {
        return (float) Math.hypot(vector[0], vector[1]);
    }

    private static float angle(float[] vector) {
        return (float) Math.toDegrees(Math.atan2(vector[1], vector[0]));
    }
}
