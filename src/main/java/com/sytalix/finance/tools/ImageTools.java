/*
 * Drives the pick, crop, show and save flow for a profile or ID image through static state.
 * localPhone and startPhotoZoom start the system pick and crop screens, whose results come back in
 * the caller's onActivityResult. The setImageToView methods decode the result, show it and keep it
 * in photo, and saveBitmapFile writes photo as a PNG into dir. Because photo and dir are shared
 * statics, a save uses whatever image and folder the most recent call left behind.
 */
package com.sytalix.finance.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.sytalix.finance.base.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选图、裁剪、显示、保存头像/证件照。
 * 最近一次显示的图片保存在 photo 中，saveBitmapFile() 把它写成 PNG 文件供上传。
 */
public class ImageTools {
	/** 拍照时照片的保存位置 */
	public static Uri tempUri;
	/** 最近一次裁剪或选取的图片 */
	private static Bitmap photo;
	/** 图片文件目录（取自最近一次调用的界面的缓存目录） */
	private static File dir;

	/** 打开相册选图，结果由 onActivityResult(G.LOCAL_PHONE) 收到 */
	public static void localPhone(Activity activity) {
		// The external cache is used when present and the internal cache otherwise. The chosen
		// folder is also where later saves are written.
		dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		tempUri = Uri.fromFile(new File(dir, "temp_image.jpg"));
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, G.LOCAL_PHONE);
	}

	/** 裁剪图片（1:1，150x150），结果由 onActivityResult(G.CRIP_PHONE) 收到 */
	public static void startPhotoZoom(Activity activity, Uri uri) {
		if (uri == null) {
			return;
		}
		dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data asks the crop screen to put its small result bitmap into the "data" extra,
		// which the two-argument setImageToView reads.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, G.CRIP_PHONE);
	}

	/** 显示裁剪结果（extra "data" 中的 Bitmap） */
	public static void setImageToView(Intent data, ImageView imageView) {
		Bundle extras = data == null ? null : data.getExtras();
		if (extras == null) {
			return;
		}
		Bitmap bitmap = extras.getParcelable("data");
		if (bitmap == null) {
			return;
		}
		photo = bitmap;
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * 显示拍照（camera 为 true：extra "data" 中的 Bitmap）或相册选取（data.getData() 指向的图片，按 800 像素缩小）的结果
	 */
	public static void setImageToView(Activity activity, boolean camera, Intent data, ImageView imageView) {
		dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		if (camera) {
			setImageToView(data, imageView);
			return;
		}
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return;
		}
		// The picked image is read through its content uri and decoded at reduced size, so a large
		// photo is not loaded in full.
		Bitmap bitmap = decode(activity, uri, 800);
		if (bitmap == null) {
			return;
		}
		photo = bitmap;
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
	}

	private static Bitmap decode(Activity activity, Uri uri, int max) {
		InputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image size. A fresh stream is opened for the real
			// decode because the first one has already been consumed.
			options.inJustDecodeBounds = true;
			in = activity.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sample = 1;
			// The sample size doubles until both sides fit within max. For example, a 3000x2000
			// image with max 800 tries 1, 2, then 4, giving 750x500.
			while (options.outWidth / sample > max || options.outHeight / sample > max) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = activity.getContentResolver().openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			LogUtil.e("图片读取失败: " + uri);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/** 把最近一次显示的图片保存为文件 */
	public static File saveBitmapFile() {
		return saveBitmapFile(photo);
	}

	/** 把 bitmap 保存为 PNG 文件并返回；bitmap 为空或写入失败时返回 null */
	public static File saveBitmapFile(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File folder = dir != null ? dir : new File(System.getProperty("java.io.tmpdir"));
		// Every save writes the same file name, so a new save replaces the previous upload image.
		File file = new File(folder, "upload_image.png");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// The quality value of 100 has no effect on PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return file;
		} catch (IOException e) {
			LogUtil.e("图片保存失败: " + file);
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}
}
