/*
 * Holds a single mutable list of images in a static field shared across the process.
 */
package com.jallevel.baselib.widget.mutiPicturePicker;

import com.jallevel.baselib.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageTemp {
    public static List<ImageItem> imageItems = new ArrayList<>();
}
