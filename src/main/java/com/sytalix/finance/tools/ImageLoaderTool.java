/*
 * Builds Universal Image Loader options that show one drawable, res, as the placeholder, cache
 * images in memory and on disk, follow EXIF rotation and decode as RGB_565 (two bytes per pixel,
 * no alpha).
 */
package com.sytalix.finance.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 网络图片显示参数（Universal Image Loader）
 */
public class ImageLoaderTool {

	/** 加载中、地址为空、加载失败时都显示 res */
	public static DisplayImageOptions setImageOptions(int res) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(res)
				.showImageForEmptyUri(res)
				.showImageOnFail(res)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
}
