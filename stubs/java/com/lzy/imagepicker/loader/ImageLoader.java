// Stands in for ImagePicker's ImageLoader (com.lzy.imagepicker), which no registry serves: the
// app hands in the loader that shows a picked image's file in an ImageView.
package com.lzy.imagepicker.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView, int width, int height);
}
