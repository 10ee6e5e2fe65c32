/*
 * Declares the click callbacks that the album and picture grids report through, and finds which
 * adapter row a tapped child view belongs to.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tap callbacks of the picker's grids, and the lookup of a tapped cell's position.
 */
public final class Util {

    private Util() {
    }

    public interface OnClickAlbum {
        void onAlbumClick(View view);
    }

    public interface OnClickImage {
        void onClickImage(View view, ImageView thumbnailView, ImageView checkView);
    }

    /**
     * Climbs from the tapped view to the cell whose root has itemLayoutId and gives that cell's
     * adapter position.
     */
    public static int findItemPosition(View view, int itemLayoutId, RecyclerView recyclerView) {
        // Precondition: view is the cell root or lies under it, because the climb stops only at a
        // matching id. A tapped check icon inside the cell at position 3 gives 3.
        View item = view;
        while (item.getId() != itemLayoutId) {
            item = (View) item.getParent();
        }
        return recyclerView.getChildAdapterPosition(item);
    }
}
