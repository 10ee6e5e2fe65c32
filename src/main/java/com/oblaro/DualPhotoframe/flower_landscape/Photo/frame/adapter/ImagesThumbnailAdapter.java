/*
 * Fills a grid with one album's image thumbnails, showing which ones are picked, with colors and
 * tints from the PhotoPicker options. The check icon, and the video icon when videos are enabled,
 * are built once in the constructor and shared by every cell. A tap goes from the holder's
 * listener to onClickImage, which finds the entry and calls toggleSelection. toggleSelection posts
 * a pick or unpick event and then redraws that cell with updateViewState. Each cell's look is
 * rebuilt entirely from the entry's isPicked and isVideo flags.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Util;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ImageEntry;

import de.greenrobot.event.EventBus;

public class ImagesThumbnailAdapter extends RecyclerView.Adapter<ImagesThumbnailAdapter.ImageViewHolder> implements Util.OnClickImage {

    protected final Fragment fragment;
    protected final AlbumEntry album;
    protected final RecyclerView recyclerView;
    protected final Drawable checkIcon;
    protected final Drawable videoIcon;
    protected final PhotoPicker photoPicker;

    public ImagesThumbnailAdapter(Fragment fragment, AlbumEntry album, RecyclerView recyclerView, PhotoPicker photoPicker) {
        this.fragment = fragment;
        this.album = album;
        this.recyclerView = recyclerView;
        this.photoPicker = photoPicker;
        // Both icons depend on recyclerView and photoPicker, so these calls must come after those
        // fields are assigned.
        checkIcon = createCheckIcon();
        videoIcon = createVideoIcon();
    }

    private Drawable createCheckIcon() {
        Drawable icon = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_action_done_white);
        // Wrapping with DrawableCompat lets setTint apply the configured color on every API level
        // the support library covers.
        Drawable wrapIcon = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(wrapIcon, photoPicker.checkIconTintColor);
        return wrapIcon;
    }

    private Drawable createVideoIcon() {
        // When videos are disabled this stays null. updateViewState uses it only for entries
        // marked isVideo.
        if (!photoPicker.videosEnabled) {
            return null;
        }
        Drawable icon = ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.ic_play_arrow);
        Drawable wrapIcon = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(wrapIcon, photoPicker.videoIconTintColor);
        return wrapIcon;
    }

    @Override
    public int getItemCount() {
        return album.imageList.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;
        private final ImageView checkImage;
        private final ImageView videoIconImage;

        public ImageViewHolder(View itemView, Util.OnClickImage listener) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.image_thumbnail);
            checkImage = (ImageView) itemView.findViewById(R.id.image_check);
            videoIconImage = (ImageView) itemView.findViewById(R.id.image_video_icon);

            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onClickImage(itemView, thumbnail, checkImage);
                        }
                    }
            );
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.element_image, viewGroup, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(v, this);
        return imageViewHolder;
    }

    @Override
    public void onClickImage(View view, ImageView thumbnailView, ImageView checkView) {
        int imagePosition = Util.findItemPosition(view, R.id.image_layout, recyclerView);
        // The holder is fetched so that only the tapped cell is redrawn, without notifying the
        // whole adapter.
        ImageViewHolder viewHolder = (ImageViewHolder) recyclerView.getChildViewHolder(view);
        ImageEntry imageClicked = album.imageList.get(imagePosition);
        toggleSelection(viewHolder, imageClicked);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder viewHolder, int position) {
        ImageEntry image = album.imageList.get(position);
        setItemSize(viewHolder.itemView);
        loadThumbnail(viewHolder, image);
        updateViewState(viewHolder, image);
    }

    public void loadThumbnail(ImageViewHolder viewHolder, ImageEntry image) {
        Glide.with(fragment)
                .load(image.path)
                .dontAnimate()
                .centerCrop()
                .into(viewHolder.thumbnail);
    }

    /**
     * Example: with a measured width of 1080 px and num_columns_images at 3, each cell is 360 px
     * tall. Integer division drops any remainder.
     */
    public void setItemSize(View itemView) {
        int gridWidth = recyclerView.getMeasuredWidth();
        int itemWidth = gridWidth / recyclerView.getResources().getInteger(R.integer.num_columns_images);
        itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
    }

    public void updateViewState(ImageViewHolder viewHolder, ImageEntry image) {
        // The check icon is set and the video icon hidden on every call because holders are
        // recycled. Without this, a cell could keep the icon of the image it showed before.
        viewHolder.checkImage.setImageDrawable(checkIcon);
        viewHolder.videoIconImage.setVisibility(View.GONE);

        if (image.isPicked) {
            viewHolder.itemView.setBackgroundColor(photoPicker.imageBackgroundColorWhenChecked);
            viewHolder.checkImage.setBackgroundColor(photoPicker.imageBackgroundColorWhenChecked);
            viewHolder.thumbnail.setColorFilter(photoPicker.checkedImageOverlayColor);
            // Picked cells are inset by this padding, so the checked background color shows around
            // the thumbnail as a border.
            int padding = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.image_checked_padding);
            viewHolder.itemView.setPadding(padding, padding, padding, padding);
        } else {
            viewHolder.checkImage.setBackgroundColor(photoPicker.imageCheckColor);
            viewHolder.itemView.setBackgroundColor(photoPicker.imageBackgroundColor);
            // A fully transparent tint leaves the thumbnail unchanged.
            viewHolder.thumbnail.setColorFilter(Color.TRANSPARENT);
            // The padding is reset so that a recycled cell that was picked before loses its
            // border.
            viewHolder.itemView.setPadding(0, 0, 0, 0);
        }

        // The check mark is hidden after the colors are set, so in single-image mode only the tint
        // and border show a pick.
        if (photoPicker.pickMode == PhotoPicker.PickMode.SINGLE_IMAGE) {
            viewHolder.checkImage.setVisibility(View.GONE);
        }

        if (image.isVideo) {
            // setColorFilter replaces any earlier filter, so a picked video shows the video
            // overlay rather than the checked overlay set above.
            viewHolder.thumbnail.setColorFilter(photoPicker.videoThumbnailOverlayColor, PorterDuff.Mode.MULTIPLY);
            viewHolder.videoIconImage.setImageDrawable(videoIcon);
            viewHolder.videoIconImage.setVisibility(View.VISIBLE);
        }
    }

    public void toggleSelection(ImageViewHolder viewHolder, ImageEntry image) {
        // This method never changes isPicked itself. The redraw below shows a new state only if a
        // subscriber has updated the entry by the time the post returns.
        if (image.isPicked) {
            EventBus.getDefault().post(new Events.OnUnpickImageEvent(image));
        } else {
            // A pick is posted as sticky, so the latest OnPickImageEvent stays available to later
            // subscribers, while an unpick is posted only to current ones.
            EventBus.getDefault().postSticky(new Events.OnPickImageEvent(image));
        }

        updateViewState(viewHolder, image);
    }
}
