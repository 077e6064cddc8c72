// Stands in for ImagePicker's CropImageView (com.lzy.imagepicker), which no registry serves: only
// its Style, the shape of the crop frame, is used.
package com.lzy.imagepicker.view;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
