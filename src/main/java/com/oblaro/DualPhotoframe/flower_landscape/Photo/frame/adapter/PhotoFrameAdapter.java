/*
 * Shows the frame image of each PhotoFrameModel in a frame_item row, loaded through Glide, and
 * reports a tapped row by its adapter position through PhotoFrameCallback.onFrameSelected. The
 * model list is the caller's object, read by size and index on every count and bind. The click
 * handler uses whatever callback is stored at tap time, so setCallback must run before any row is
 * tapped.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.PhotoFrameModel;

import java.util.ArrayList;

public class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.PhotoFrameViewHolder> {
    private PhotoFrameCallback callback;
    Context context;
    ArrayList<PhotoFrameModel> models;

    @Override
    public int getItemCount() {
        return this.models.size();
    }

    public PhotoFrameAdapter(Context context, ArrayList<PhotoFrameModel> arrayList) {
        this.context = context;
        this.models = arrayList;
    }

    @Override
    public PhotoFrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates from the parent's context rather than the stored one; the row layout and image
        // view id are the same ones OverlayAdapter uses.
        return new PhotoFrameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frame_item, viewGroup, false));
    }

    public void setCallback(PhotoFrameCallback photoFrameCallback) {
        this.callback = photoFrameCallback;
    }

    @Override
    public void onBindViewHolder(PhotoFrameViewHolder photoFrameViewHolder, int i) {
        // The resource id is boxed to Integer so that Glide's load(Integer) takes it as an Android
        // resource id rather than as a string or URI.
        Glide.with(this.context).load(Integer.valueOf(this.models.get(i).getFrameResId())).into(photoFrameViewHolder.imageView);
    }

    public interface PhotoFrameCallback {
        void onFrameSelected(int i);
    }

    class PhotoFrameViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        PhotoFrameViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_festival_frame);
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    PhotoFrameAdapter.this.callback.onFrameSelected(PhotoFrameViewHolder.this.getAdapterPosition());
                }
            });
        }
    }
}
