// Stand-in for com.luck.picture.lib.config.PictureMimeType of PictureSelector 2.x (not served): media kinds.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    /** the MIME type to ask the system picker for */
    public static String toMimeType(int type) {
        return type == TYPE_IMAGE ? "image/*" : "*/*";
    }
}
