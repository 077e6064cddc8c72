// Stands in for NineGridView's NineGridViewClickAdapter (com.lzy.ninegrid), which no registry
// serves: a tap on an image shows its big image full screen (the thumbnail from the loader's
// cache until the big one is loaded); a tap on the preview closes it.
package com.lzy.ninegrid.preview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> dialog.dismiss());
        ImageInfo info = imageInfo.get(index);
        NineGridView.ImageLoader loader = NineGridView.getImageLoader();
        Bitmap thumbnail = loader.getCacheImage(info.getThumbnailUrl());
        if (thumbnail != null) {
            image.setImageBitmap(thumbnail);
        }
        loader.onDisplayImage(context, image, info.getBigImageUrl());
        dialog.setContentView(image);
        dialog.show();
    }
}
