/*
 * Builds the album grid in code. Once read permission is held, it queries MediaStore for every
 * picture, groups the rows into AlbumEntry objects by folder name and sets an AlbumsAdapter after
 * the grid has been laid out. Without the permission the grid stays empty until the request comes
 * back granted.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter.AlbumsAdapter;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ImageEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The device's pictures grouped by folder, in a grid of albums. Reading them needs
 * READ_EXTERNAL_STORAGE, which is asked for first where it isn't held.
 */
public class AlbumsFragment extends Fragment {
    /**
     * The request code that onRequestPermissionsResult matches.
     */
    private static final int READ_STORAGE_PERMISSION = 1;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.num_columns_albums)));
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showAlbums();
        } else {
            // Asked through the fragment, so the answer comes to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_STORAGE_PERMISSION);
        }
        return recyclerView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is read. A refusal leaves the grid empty, and the permission is
        // not asked for again until the view is made anew.
        if (requestCode == READ_STORAGE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showAlbums();
        }
    }

    private void showAlbums() {
        // The query runs on the calling thread, before anything is posted to the grid.
        final ArrayList<AlbumEntry> albums = loadAlbums();
        // AlbumsAdapter sizes its cells from the grid's measured width, so it is set once the grid
        // has been measured.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapter(new AlbumsAdapter(AlbumsFragment.this, albums, recyclerView));
            }
        });
    }

    /** One album a folder, newest pictures first; the first picture is the cover. */
    private ArrayList<AlbumEntry> loadAlbums() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Sorted newest first by DATE_ADDED, so each album's list and its cover follow that order.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // LinkedHashMap keeps first-seen order, so albums come out ordered by their newest
        // picture. Rows (Camera, a), (Screenshots, b), (Camera, c) give Camera [a, c] with cover
        // a, then Screenshots [b].
        LinkedHashMap<String, AlbumEntry> albums = new LinkedHashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The display name is the key, so two folders with one name in different places
                // fall into one album.
                String folder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                AlbumEntry album = albums.get(folder);
                if (album == null) {
                    album = new AlbumEntry(folder);
                    albums.put(folder, album);
                }
                ImageEntry image = new ImageEntry(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                album.imageList.add(image);
                if (album.coverImage == null) {
                    album.coverImage = image;
                }
            }
            cursor.close();
        }
        // With a null cursor this is an empty list.
        return new ArrayList<>(albums.values());
    }
}
