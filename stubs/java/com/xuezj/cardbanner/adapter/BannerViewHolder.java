// Stands in for cardbanner's BannerViewHolder (com.xuezj.cardbanner), which no registry serves.
package com.xuezj.cardbanner.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    public BannerViewHolder(View itemView) {
        super(itemView);
    }
}
