// Stands in for ImagePicker's ImageItem (com.lzy.imagepicker), which no registry serves: one
// picked image, a file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
