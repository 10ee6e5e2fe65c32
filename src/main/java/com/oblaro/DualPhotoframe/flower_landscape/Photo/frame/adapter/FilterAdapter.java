package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.listner.ThumbnailCallback;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ThumbnailItem;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * The position of the filter last tapped in this adapter's list; each new adapter starts with
     * -1, nothing applied.
     */
    private int selectedPosition = -1;
    private List<ThumbnailItem> items;
    private ThumbnailCallback callback;

    public FilterAdapter(List<ThumbnailItem> list, ThumbnailCallback callback) {
        this.items = list;
        this.callback = callback;
    }

    /** Called on every bind: fades the thumbnail in. Only a tap sets selectedPosition. */
    private void fadeIn(View view) {
        ViewHelper.setAlpha(view, 0.0f);
        ViewPropertyAnimator.animate(view).alpha(1.0f).setDuration(250L).start();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frame_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder filterViewHolder, final int i) {
        final ThumbnailItem thumbnailItem = this.items.get(i);
        filterViewHolder.frameImage.setImageBitmap(thumbnailItem.bitmap);
        filterViewHolder.frameImage.setScaleType(ImageView.ScaleType.FIT_START);
        fadeIn(filterViewHolder.frameImage);
        filterViewHolder.frameImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A tap reaches the callback only when i differs from selectedPosition, so a
                // second tap on the filter just applied does nothing.
                if (selectedPosition != i) {
                    // The callback receives the item's filter, not its position.
                    FilterAdapter.this.callback.onFilterSelected(thumbnailItem.filter);
                    selectedPosition = i;
                }
            }
        });
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private final ImageView frameImage;

        public FilterViewHolder(View view) {
            super(view);
            this.frameImage = (ImageView) view.findViewById(R.id.iv_festival_frame);
        }
    }
}
