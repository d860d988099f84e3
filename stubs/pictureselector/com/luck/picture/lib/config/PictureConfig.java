// Stand-in for com.luck.picture.lib.config.PictureConfig of PictureSelector 2.x (not served): selection modes
// and the intent keys the stand-in uses.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_CAMERA = "extra_camera";
    public static final String EXTRA_MIME_TYPE = "extra_mime_type";
    public static final String EXTRA_MAX_SELECT_NUM = "extra_max_select_num";
    public static final String EXTRA_MIN_SELECT_NUM = "extra_min_select_num";
    public static final String EXTRA_SELECTION_MODE = "extra_selection_mode";
    public static final String EXTRA_COMPRESS = "extra_compress";
    public static final String EXTRA_MINIMUM_COMPRESS_SIZE = "extra_minimum_compress_size";
    public static final String EXTRA_SHOW_CAMERA = "extra_show_camera";

    private PictureConfig() {
    }
}
