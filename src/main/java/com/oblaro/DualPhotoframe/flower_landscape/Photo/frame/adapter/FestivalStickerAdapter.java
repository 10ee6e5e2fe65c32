/*
 * Shows a scrolling list of sticker images, each given as an Integer that Glide loads as a
 * drawable resource id. A tap on an item reports its adapter position through the StickerCallback
 * set by setStickerCallback. That callback must be set before the first tap, or the click handler
 * dereferences null.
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

import java.util.ArrayList;

public class FestivalStickerAdapter extends RecyclerView.Adapter<FestivalStickerAdapter.StickerViewHolder> {
    Context context;
    private StickerCallback callback;
    ArrayList<Integer> stickers;

    public interface StickerCallback {
        void onStickerSelected(int position);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView stickerImage;

        StickerViewHolder(View view) {
            super(view);
            this.stickerImage = (ImageView) view.findViewById(R.id.iv_festival_sticker);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns the holder's current index into stickers. It can
                    // be RecyclerView.NO_POSITION (-1) while the list is being laid out again.
                    FestivalStickerAdapter.this.callback.onStickerSelected(StickerViewHolder.this.getAdapterPosition());
                }
            });
        }
    }

    public FestivalStickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    public void setStickerCallback(StickerCallback stickerCallback) {
        this.callback = stickerCallback;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.festival_sticker_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int i) {
        Glide.with(this.context).load(this.stickers.get(i)).into(stickerViewHolder.stickerImage);
    }
}
