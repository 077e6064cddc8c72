/*
 * Loads any Glide-accepted source into an ImageView. The image is center-cropped, then its corners
 * are rounded to the given radius, with placeholder and error drawables. Only the final
 * transformed resource is cached on disk.
 */
package com.fennotor.lib_common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide UI 加载框架
 */
public class GlideImageLoader {

    public static void load(Context context, ImageView imageView, Object from, int placeHolder, int error, int radius) {

        // MultiTransformation runs CenterCrop first, so the corners are rounded on the already
        // cropped bitmap.
        RequestOptions options = new RequestOptions()
                .priority(Priority.NORMAL)
                .placeholder(placeHolder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(radius)));

        // Any exception thrown while building or starting the request is printed and swallowed, so
        // callers never see it.
        try {
            RequestBuilder<Drawable> builder = Glide.with(context).load(from);
            builder.apply(options);
            builder.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
