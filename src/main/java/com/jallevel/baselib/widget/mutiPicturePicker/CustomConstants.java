/*
 * Shared constants for the multi-picture picker: an image count limit, an app name and a
 * preference key.
 */
package com.jallevel.baselib.widget.mutiPicturePicker;

public class CustomConstants {

    public static final int MAX_IMAGE_SIZE = 6;
    public static final String APPLICATION_NAME = "myApp";
    public static final String PREF_TEMP_IMAGES = "pref_temp_images";
}
