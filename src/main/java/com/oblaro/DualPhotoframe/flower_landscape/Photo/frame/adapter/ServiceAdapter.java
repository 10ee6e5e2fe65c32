/*
 * Lists services as rows of logo and name, and opens a service's link in any app that handles a
 * VIEW intent when its row is tapped. The adapter keeps its own list: the constructor copies the
 * given entries in, and updateServices replaces them all and redraws every row. Later changes to a
 * list the caller passed in therefore do not show until updateServices is called with it.
 */
package com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.R;
import com.oblaro.DualPhotoframe.flower_landscape.Photo.frame.model.ServiceModel;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    Context context;
    private List<ServiceModel> services = new ArrayList();

    public ServiceAdapter(Context context, List<ServiceModel> list) {
        this.context = context;
        this.services.addAll(list);
    }

    @Override
    public int getItemCount() {
        // The result is the same as the size, so an empty list gives zero rows.
        return this.services.size() > 0 ? this.services.size() : 0;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ServiceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.service_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder serviceViewHolder, int i) {
        // The logo is handed to Glide, which loads it asynchronously into the row's image view.
        Glide.with(this.context).load(this.services.get(i).getLogo()).into(serviceViewHolder.logoView);
        serviceViewHolder.nameView.setText(this.services.get(i).getName());
    }

    /**
     * Clearing before adding makes the new entries replace the old ones rather than append to
     * them. notifyDataSetChanged then has RecyclerView rebind every visible row, since no
     * finer-grained change is reported.
     */
    public void updateServices(List<ServiceModel> list) {
        this.services.clear();
        this.services.addAll(list);
        notifyDataSetChanged();
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logoView;
        private final TextView nameView;

        public ServiceViewHolder(View view) {
            super(view);
            this.logoView = (ImageView) view.findViewById(R.id.iv_app_service_logo);
            this.nameView = (TextView) view.findViewById(R.id.tv_app_service_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    // The link is read when the row is tapped, so it comes from the list as it is
                    // then (as last filled by updateServices), not from the list at bind time.
                    String link = ServiceAdapter.this.services.get(ServiceViewHolder.this.getAdapterPosition()).getLink();
                    // When no installed app matches, startActivity throws
                    // ActivityNotFoundException; the catch turns that into a short toast instead
                    // of letting the exception escape the click.
                    try {
                        view2.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(view2.getContext(), "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
