/*
 * Shows an album's pictures one per page in a ViewPager, opened on a chosen picture, with the
 * action bar title giving the page's place in the album. Its data comes from two sticky EventBus
 * events, which registerSticky in onResume delivers at once, after onCreateView has built the
 * pager; onPause unregisters. Tapping a picture toggles the floating button and posts toolbar hide
 * or show events. While the view exists, the container's app bar scrolling behaviour is removed,
 * and onDestroyView puts it back.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.Utils.Events;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter.ImagePagerAdapter;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ImageEntry;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagesPagerFragment extends Fragment implements PhotoViewAttacher.OnViewTapListener, ViewPager.OnPageChangeListener {
    public static final String TAG = ImagesPagerFragment.class.getSimpleName();
    protected AlbumEntry albumEntry;
    protected FloatingActionButton fab;
    protected ViewPager viewPager;
    protected ViewGroup container;
    protected ImageEntry pickedImage;

    /** The sticky album: the pager pages through its pictures. */
    public void onEvent(Events.OnClickAlbumEvent event) {
        this.albumEntry = event.albumEntry;
        // A new adapter is built for each album event, so the pager always pages through the album
        // just received.
        this.viewPager.setAdapter(new ImagePagerAdapter(this, this.albumEntry, this));
        showPickedImage();
    }

    /** The sticky pick: the pager opens on that picture. */
    public void onEvent(Events.OnPickImageEvent event) {
        this.pickedImage = event.imageEntry;
        showPickedImage();
    }

    /** The two sticky events come in either order; the picked picture shows once both are in. */
    private void showPickedImage() {
        // Nothing moves until both fields are set, so whichever event arrives second does the
        // jump.
        if (this.albumEntry != null && this.pickedImage != null) {
            int position = this.albumEntry.imageList.indexOf(this.pickedImage);
            // Passing false jumps without the smooth-scroll animation; the title is then set
            // directly for the page jumped to.
            this.viewPager.setCurrentItem(position, false);
            updatePageTitle(position);
        }
    }

    private void attachScrollingBehavior(ViewGroup viewGroup) {
        // The cast requires the container to be a direct child of a CoordinatorLayout.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewGroup.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        viewGroup.setLayoutParams(layoutParams);
    }

    private void detachScrollingBehavior(ViewGroup viewGroup) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewGroup.getLayoutParams();
        layoutParams.setBehavior(null);
        viewGroup.setLayoutParams(layoutParams);
    }

    private void updatePageTitle(int position) {
        EventBus.getDefault().post(new Events.OnChangingDisplayedImageEvent(this.albumEntry.imageList.get(position)));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.image_position_in_view_pager).replace("%", "" + (position + 1)).replace("$", "" + this.albumEntry.imageList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener
    public void onViewTap(View view, float x, float y) {
        // The button's visibility decides which way a tap goes: if the button shows, the toolbar
        // and button are hidden; otherwise both are shown.
        if (this.fab.isVisible()) {
            EventBus.getDefault().post(new Events.OnHidingToolbarEvent());
            this.fab.hide();
            return;
        }
        EventBus.getDefault().post(new Events.OnShowingToolbarEvent());
        this.fab.setVisibility(View.VISIBLE);
        this.fab.show();
        // Raises the button above its siblings so it draws over the pager.
        this.fab.bringToFront();
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        updatePageTitle(position);
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        EventBus.getDefault().post(new Events.OnShowingToolbarEvent());
        this.container = viewGroup;
        // Without ScrollingViewBehavior the container is no longer laid out below the app bar, so
        // the pager can fill the area under it.
        detachScrollingBehavior(viewGroup);
        this.viewPager = (ViewPager) layoutInflater.inflate(R.layout.frag_viewpager, viewGroup, false);
        // The button belongs to the activity's layout rather than this fragment's view, so hiding
        // or showing it changes the activity's screen.
        this.fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        this.viewPager.addOnPageChangeListener(this);
        return this.viewPager;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Gives back the behaviour that onCreateView removed, on the container it was given: the
        // pager is already out of it by now.
        attachScrollingBehavior(this.container);
        super.onDestroyView();
        // Posted after the behaviour is restored, so the toolbar shows again even if a tap had
        // hidden it.
        EventBus.getDefault().post(new Events.OnShowingToolbarEvent());
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        // Stops event delivery while paused; onResume registers again and receives the latest
        // sticky events at once.
        EventBus.getDefault().unregister(this);
        this.fab.hide();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        EventBus.getDefault().registerSticky(this);
    }
}
