/*
 * Shows one album's pictures in a grid. Both the album and the pick options come from sticky
 * EventBus events, and the adapter is set in a posted Runnable after layout.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter.ImagesThumbnailAdapter;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.AlbumEntry;

import de.greenrobot.event.EventBus;

/**
 * The pictures of the album last tapped (the sticky OnClickAlbumEvent), in a grid.
 */
public class ImagesThumbnailFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getStickyEvent gives null when no such event was posted sticky, so an OnClickAlbumEvent
        // must be posted sticky before this fragment is created.
        final AlbumEntry album = EventBus.getDefault().getStickyEvent(Events.OnClickAlbumEvent.class).albumEntry;
        // MainActivity posts these options sticky in onCreate, before any fragment exists.
        final PhotoPicker photoPicker = EventBus.getDefault().getStickyEvent(Events.OnPublishPickOptionsEvent.class).options;
        final RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.num_columns_images)));
        // The adapter sizes its cells from the grid's measured width, as AlbumsAdapter does.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The adapter gets the fragment, the album, the grid whose width it measures, and
                // the options for cell colours and pick mode.
                recyclerView.setAdapter(new ImagesThumbnailAdapter(ImagesThumbnailFragment.this, album, recyclerView, photoPicker));
            }
        });
        return recyclerView;
    }
}
