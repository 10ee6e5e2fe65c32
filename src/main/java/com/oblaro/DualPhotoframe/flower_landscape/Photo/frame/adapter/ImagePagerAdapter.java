/*
 * Pages through one album's images full screen, one zoomable PhotoView per page. Each page is
 * created on demand, loaded by Glide from the entry's path and added to the container. It is
 * removed again in destroyItem, and the same tap listener goes to every page. The page view itself
 * serves as the key object, so isViewFromObject is a plain identity check.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.AlbumEntry;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ImageEntry;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter {

    protected Fragment fragment;
    protected AlbumEntry album;
    protected PhotoViewAttacher.OnViewTapListener tapListener;

    public ImagePagerAdapter(Fragment fragment, AlbumEntry album, PhotoViewAttacher.OnViewTapListener tapListener) {
        this.fragment = fragment;
        this.album = album;
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        return album.imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageEntry imageEntry = album.imageList.get(position);
        PhotoView photoView = new PhotoView(fragment.getActivity());
        // One listener instance is shared by all pages, so a tap on any page reaches the same
        // handler.
        photoView.setOnViewTapListener(tapListener);

        Glide.with(fragment)
                .load(imageEntry.path)
                .dontAnimate()
                .into(photoView);

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns a PhotoView, which is an ImageView.
        ImageView view = (ImageView) object;
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
