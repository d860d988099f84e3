// Stand-in for com.umeng.socialize.media.UMImage of the umeng share SDK (not served): an image from a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final Context context;
    private final int resId;

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
