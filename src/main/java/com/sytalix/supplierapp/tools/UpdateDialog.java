/*
 * Shows an update prompt in an AlertDialog and reports the user's choice through
 * IClickCancelCallback. Both public entry points go through show, which skips a finishing Activity
 * and turns any display failure into onError. In forced mode there is no cancel button and neither
 * back nor an outside tap closes the dialog, so onClickUpdate is the only way out.
 */
package com.sytalix.supplierapp.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 版本更新提示框
 */
public class UpdateDialog {

	/**
	 * The callback may be null everywhere; when not forced, back or an outside tap closes the
	 * dialog without calling any of these methods.
	 */
	public interface IClickCancelCallback {
		void onError(String errorMsg);

		void onClickUpdate();

		void onClickCancel();
	}

	/**
	 * 检测到新版本时的提示。强制更新时只有"立即更新"，且不能关闭。
	 *
	 * @param isForce 是否强制更新
	 * @param desc 更新说明
	 */
	public static void updateDialog(Context context, boolean isForce, String desc, IClickCancelCallback callback) {
		show(context, "发现新版本", desc, isForce, callback);
	}

	/**
	 * 关于页面手动检查更新时的提示
	 */
	public static void findUpdateDialog(Context context, String title, String msg, IClickCancelCallback callback) {
		// A null or empty title falls back to the default heading, and this path is never forced.
		show(context, title == null || title.length() == 0 ? "版本更新" : title, msg, false, callback);
	}

	private static void show(Context context, String title, String msg, boolean isForce, final IClickCancelCallback callback) {
		// Showing a dialog on a finishing Activity is avoided; the caller hears of it through
		// onError instead.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			if (callback != null) {
				callback.onError("页面已关闭");
			}
			return;
		}
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(msg)
					.setCancelable(!isForce)
					.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							if (callback != null) {
								callback.onClickUpdate();
							}
						}
					});
			if (!isForce) {
				builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							callback.onClickCancel();
						}
					}
				});
			}
			AlertDialog dialog = builder.create();
			// setCancelable covers the back key; outside taps need this separate flag.
			dialog.setCanceledOnTouchOutside(!isForce);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(e.getMessage());
			}
		}
	}
}
