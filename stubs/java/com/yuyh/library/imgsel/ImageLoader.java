// Stand-in for ImgSel (com.yuyh.library.imgsel) 1.x ImageLoader: how the picker shows an image file; it travels
// inside ImgSelConfig through the Intent, so it is Serializable.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
