/*
 * Stand-in for the ad service's SDK: the container that a banner is placed in.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    /**
     * Only this constructor exists here; the SDK's class also offers others.
     */
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
