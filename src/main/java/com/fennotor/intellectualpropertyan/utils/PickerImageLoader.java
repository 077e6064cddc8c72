package com.fennotor.intellectualpropertyan.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennotor.intellectualpropertyan.R;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * ImagePicker's image loader: shows a picked image's file with Glide.
 */
public class PickerImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView, int width, int height) {
        Glide.with(context).load(new File(path))
                .apply(new RequestOptions().placeholder(R.drawable.load_image_def).error(R.drawable.load_image_def))
                .into(imageView);
    }
}
