package com.fennotor.intellectualpropertyan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennotor.intellectualpropertyan.R;
import com.lzy.ninegrid.NineGridView;

/**
 * NineGridView's image loader: shows each url with Glide.
 */
public class NineImageLoader implements NineGridView.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.load_image_def).error(R.drawable.load_image_def))
                .into(imageView);
    }

    @Override
    public Bitmap getCacheImage(String url) {
        return null;
    }
}
