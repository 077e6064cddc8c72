// Stands in for cardbanner's BannerAdapter (com.xuezj.cardbanner), which no registry serves:
// makes and binds the views that CardBanner pages through. Written from this app's calls.
package com.xuezj.cardbanner.adapter;

import android.view.ViewGroup;

public abstract class BannerAdapter {

    public abstract BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(BannerViewHolder holder, int position);
}
