/*
 * Fills a grid with one cell per album, showing the cover image, the album name and the image
 * count. Each cell is styled with colors from the PhotoPicker options, which the constructor takes
 * from EventBus's sticky OnPublishPickOptionsEvent. A tap on a cell goes from the view holder's
 * listener to onAlbumClick. That method maps the view back to its album and posts a sticky
 * OnClickAlbumEvent carrying it.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Util;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.AlbumEntry;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.AlbumViewHolder> implements Util.OnClickAlbum {

    private final Fragment fragment;
    /**
     * The list is used by reference and getItemCount reads its size on each call. Any change to it
     * must be followed by a notify call on this adapter so the grid matches.
     */
    protected final ArrayList<AlbumEntry> albums;
    public final RecyclerView recyclerView;
    protected final PhotoPicker photoPicker;

    public AlbumsAdapter(Fragment fragment, ArrayList<AlbumEntry> albums, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.albums = albums;
        this.recyclerView = recyclerView;
        // The options event must already be posted as sticky before this constructor runs.
        // Otherwise getStickyEvent returns null and reading .options throws.
        this.photoPicker = EventBus.getDefault().getStickyEvent(Events.OnPublishPickOptionsEvent.class).options;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.element_album, viewGroup, false);
        AlbumViewHolder albumViewHolder = new AlbumViewHolder(v, this);
        return albumViewHolder;
    }

    @Override
    public void onAlbumClick(View view) {
        // The holder passes its whole item view, so the adapter position found here indexes albums
        // directly.
        int albumPosition = recyclerView.getChildAdapterPosition(view);
        AlbumEntry albumClicked = albums.get(albumPosition);
        // Posting as sticky keeps the latest event of this class in EventBus. A subscriber that
        // registers later, such as the next screen, still receives the album that was tapped.
        EventBus.getDefault().postSticky(new Events.OnClickAlbumEvent(albumClicked));
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder viewHolder, int position) {
        AlbumEntry album = albums.get(position);
        // The size is set on every bind because recycled item views may come from a layout pass
        // with a different grid width.
        setItemSize(viewHolder.itemView);
        bindAlbum(viewHolder, album);
    }

    public void bindAlbum(AlbumViewHolder viewHolder, AlbumEntry album) {
        viewHolder.nameView.setTextColor(photoPicker.albumNameTextColor);
        viewHolder.countView.setTextColor(photoPicker.albumImagesCountTextColor);
        viewHolder.nameView.setText(album.name);
        // Concatenating with "" makes this a String. setText(int) would instead treat a count such
        // as 12 as a string resource id.
        viewHolder.countView.setText(album.imageList.size() + "");
        viewHolder.infoLayout.setBackgroundColor(photoPicker.albumBackgroundColor);

        // centerCrop fills the square cell with the cover, and dontAnimate shows it without a
        // fade. Tying the request to the fragment lets Glide stop the load when the fragment
        // stops.
        Glide.with(fragment)
                .load(album.coverImage.path)
                .dontAnimate()
                .centerCrop()
                .into(viewHolder.thumbnail);

    }

    //Item height is the grid width divided by num_columns_albums from resource/integers.xml
    public void setItemSize(View itemView) {
        // Example: with a measured width of 1080 px and 2 columns, each cell is 540 px tall.
        // Integer division drops any remainder, and a width of 0 before the first layout gives a
        // height of 0.
        int gridWidth = recyclerView.getMeasuredWidth();
        int itemWidth = gridWidth / recyclerView.getResources().getInteger(R.integer.num_columns_albums);
        itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemWidth));
    }

    /**
     * The listener is the adapter itself. It receives the item view rather than a position, so the
     * current position is looked up at the moment of the tap.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        protected final ImageView thumbnail;
        protected final TextView countView;
        protected final TextView nameView;
        protected final RelativeLayout infoLayout;

        public AlbumViewHolder(View itemView, Util.OnClickAlbum listener) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.album_thumb);
            countView = (TextView) itemView.findViewById(R.id.tv_album_count);
            nameView = (TextView) itemView.findViewById(R.id.tv_album_name);
            infoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_album_info);

            itemView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAlbumClick(itemView);
                        }
                    }
            );
        }
    }
}
