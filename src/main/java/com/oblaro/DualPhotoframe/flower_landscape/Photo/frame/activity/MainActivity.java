/*
 * Runs the start screen. It publishes the picker options, shows AlbumsFragment and then reacts on
 * the EventBus as the fragments post album taps, picks, unpicks and toolbar changes. It swaps
 * fragments in R.id.container and keeps the picked pictures in order. The floating button hands
 * the first two picked paths to DualEditorActivity as the extras pic1 and pic2.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melnykov.fab.FloatingActionButton;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.PhotoPicker;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter.ServiceAdapter;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.fragment.AlbumsFragment;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.fragment.ImagesPagerFragment;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.fragment.ImagesThumbnailFragment;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ImageEntry;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ServiceModel;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The start screen: the photo picker's albums, pictures and pager in one container, the services
 * list, and the button that opens the two picked photos in DualEditorActivity.
 */
public class MainActivity extends AppCompatActivity {
    /** The picked pictures in the order they were picked. */
    private final ArrayList<ImageEntry> pickedImages = new ArrayList<>();
    /**
     * Kept so that the toolbar events can hide and show them.
     */
    private AppBarLayout appBar;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The picker's adapters read these options when they are made, so they are posted first.
        EventBus.getDefault().postSticky(new Events.OnPublishPickOptionsEvent(new PhotoPicker()));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEditor();
            }
        });

        RecyclerView servicesView = (RecyclerView) findViewById(R.id.rv_services);
        servicesView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        servicesView.setAdapter(new ServiceAdapter(this, loadServices()));

        // Registered after appBar and fab are found, because the onEvent methods use them.
        // EventBus calls each onEvent method whose parameter type matches a posted event.
        EventBus.getDefault().register(this);
        // On re-creation the fragment manager restores its own fragments, so the first fragment is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new AlbumsFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so that the bus holds no reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The services listed in res/values/services.xml. */
    private ArrayList<ServiceModel> loadServices() {
        String[] names = getResources().getStringArray(R.array.service_names);
        String[] links = getResources().getStringArray(R.array.service_links);
        TypedArray logos = getResources().obtainTypedArray(R.array.service_logos);
        ArrayList<ServiceModel> services = new ArrayList<>();
        // The three arrays are read by one index, so names, links and logos must be listed in the
        // same order. A logo missing at an index gives resource id 0.
        for (int i = 0; i < names.length; i++) {
            services.add(new ServiceModel(logos.getResourceId(i, 0), names[i], links[i]));
        }
        // A TypedArray must be recycled once it has been read.
        logos.recycle();
        return services;
    }

    private void openEditor() {
        // Only the first two picks reach the editor. With 0 or 1 picked, a toast asks for two and
        // nothing starts.
        if (pickedImages.size() < 2) {
            Toast.makeText(this, R.string.pick_two_photos, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, DualEditorActivity.class);
        intent.putExtra("pic1", pickedImages.get(0).path);
        intent.putExtra("pic2", pickedImages.get(1).path);
        startActivity(intent);
    }

    /** Shows the fragment in the container; back returns to the one before. */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    public void onEvent(Events.OnClickAlbumEvent event) {
        // The album is not passed along here, because ImagesThumbnailFragment reads it from the
        // sticky OnClickAlbumEvent.
        showFragment(new ImagesThumbnailFragment());
    }

    public void onEvent(Events.OnPickImageEvent event) {
        // Sets the entry's flag and appends the entry, so pick order decides which photo becomes
        // pic1. The list keeps duplicates.
        event.imageEntry.isPicked = true;
        pickedImages.add(event.imageEntry);
        showFragment(new ImagesPagerFragment());
    }

    public void onEvent(Events.OnUnpickImageEvent event) {
        event.imageEntry.isPicked = false;
        // ImageEntry keeps Object's equals, so this drops the first reference to this very object.
        pickedImages.remove(event.imageEntry);
    }

    public void onEvent(Events.OnHidingToolbarEvent event) {
        appBar.setVisibility(View.GONE);
        fab.hide();
    }

    public void onEvent(Events.OnShowingToolbarEvent event) {
        appBar.setVisibility(View.VISIBLE);
        fab.show();
    }
}
