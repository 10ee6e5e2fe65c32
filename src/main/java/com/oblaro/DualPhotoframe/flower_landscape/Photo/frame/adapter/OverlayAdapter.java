/*
 * Binds a list of drawable resource ids to frame_item rows, one image each, and turns a tap on a
 * row into an onItemClick call carrying that row's adapter position. The caller builds the adapter
 * with its list and then calls setClickListener. The holder's click handler reads the listener
 * field at tap time, so a listener set after the rows exist still takes effect.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;

import java.util.ArrayList;

/**
 * Shows one overlay drawable per list entry and reports each tap by adapter position to the listener
 * given to setClickListener.
 */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
    OverlayClickLisner clickListener;
    Context context;
    private ArrayList<Integer> overlayResIds;

    @Override 
    public int getItemCount() {
        return this.overlayResIds.size();
    }

    /**
     * Keeps the caller's list object itself, not a copy. The raw ArrayList is stored as a list of
     * Integer, so every entry must be an Integer or the get in onBindViewHolder fails with a
     * ClassCastException.
     */
    public OverlayAdapter(Context context, ArrayList arrayList) {
        this.context = context;
        this.overlayResIds = arrayList;
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OverlayViewHolder(LayoutInflater.from(this.context).inflate(R.layout.frame_item, viewGroup, false));
    }

    public void setClickListener(OverlayClickLisner overlayClickLisner) {
        this.clickListener = overlayClickLisner;
    }

    @Override
    public void onBindViewHolder(OverlayViewHolder overlayViewHolder, int i) {
        overlayViewHolder.imageView.setImageResource(this.overlayResIds.get(i).intValue());
    }

    public interface OverlayClickLisner {
        void onItemClick(int i);
    }

    public class OverlayViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public OverlayViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_festival_frame);
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    OverlayAdapter.this.clickListener.onItemClick(OverlayViewHolder.this.getAdapterPosition());
                }
            });
        }
    }
}
