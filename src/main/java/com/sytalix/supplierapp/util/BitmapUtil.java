/*
 * Writes a Bitmap as a PNG file at a given path, creating missing parent folders, and shows a
 * toast with the outcome; the boolean result reports success.
 */
package com.sytalix.supplierapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class BitmapUtil {

	/**
	 * 把 bitmap 以 PNG 格式存到 path，成功后提示保存位置
	 *
	 * @return 是否保存成功
	 */
	public static boolean saveBitmapToSDCard(Context context, Bitmap bitmap, String path) {
		// A null bitmap or path returns false without any toast.
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			// If the folders cannot be made, opening the stream throws and the failure toast runs.
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			Toast.makeText(context, "截图已保存至" + path, Toast.LENGTH_SHORT).show();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(context, "截图保存失败", Toast.LENGTH_SHORT).show();
			return false;
		} finally {
			// The stream is closed on both paths; a close error is only logged and does not change
			// the result.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
