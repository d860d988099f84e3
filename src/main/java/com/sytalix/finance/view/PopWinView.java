/*
 * Static helper that shows the finance_dialog_bank_style layout in a popup anchored below a given
 * view.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sytalix.finance.R;

import java.util.List;
import java.util.Map;

public class PopWinView {

	/**
	 * 首页功能窗口
	 */
	public static void StatePopWin(final Context context, View view, int toX,
			List<Map<String, String>> Mlist, CallBack callBack) {

		View mView = LayoutInflater.from(context).inflate(R.layout.finance_dialog_bank_style, null);

		// The popup takes the size of its content, is focusable and closes on outside touches. The
		// BitmapDrawable background is set because older Android versions dismiss a PopupWindow on
		// outside touch only when it has a background.
		final PopupWindow menuWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		menuWindow.setFocusable(true);
		menuWindow.setOutsideTouchable(true);
		menuWindow.update();
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		// toX shifts the popup horizontally in pixels from the anchor's left edge; with a vertical
		// offset of zero it sits directly under the anchor.
		menuWindow.showAsDropDown(view, toX, 0);
	}
	
	public interface CallBack{
		void success(int result);
	}
}
