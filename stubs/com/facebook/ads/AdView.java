/*
 * Stand-in for the ad service's SDK: a banner that is never served, so it stays empty and takes no room.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Does nothing; the SDK's loadAd requests a banner.
     */
    public void loadAd() {
    }
}
