/*
 * Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils (not served by any public Maven
 * repository). Loads images into ImageViews through Universal-Image-Loader, with the disk cache in
 * the folder given to the constructor.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class BitmapUtils {

    private final ImageLoader loader;
    private final DisplayImageOptions options;

    /**
     * @param diskCachePath folder of the disk cache
     * @param memoryCacheSize memory cache size in bytes
     * @param diskCacheSize disk cache size in bytes
     */
    public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize, int diskCacheSize) {
        loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            File dir = new File(diskCachePath);
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .memoryCache(new LruMemoryCache(Math.max(memoryCacheSize, 1)));
            if (dir.isDirectory() || dir.mkdirs()) {
                builder.diskCache(new UnlimitedDiskCache(dir));
            }
            loader.init(builder.build());
        }
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    /** Loads the image at uri (http(s), file or drawable) into the view. */
    public void display(ImageView container, String uri) {
        loader.displayImage(uri, container, options);
    }
}
