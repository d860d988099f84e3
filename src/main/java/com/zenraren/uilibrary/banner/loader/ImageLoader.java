/*
 * Lets callers plug in image loading: Banner takes each page from createImageView, a
 * center-cropped ImageView by default, then passes it to displayImage.
 */
package com.zenraren.uilibrary.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 轮播图的图片加载：Banner为每张图创建ImageView，再交给displayImage去加载path。
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
