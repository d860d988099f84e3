/*
 * Collects the non-empty image addresses from three static fields and shows the empty notice only
 * when none remain. It then inflates one image view per address into the list and hands each to
 * the shared image loader.
 */
package com.sytalix.finance.main.classroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytalix.finance.R;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.tools.ImageLoaderTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩活动：逐张显示 /app/init 下发的活动图片（ImageUrlBean.url_5 ~ url_7 中不为空的），
 * 没有活动图片时显示“暂无活动”。
 */
public class SportFragment extends Fragment {
	View view;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_sport, container, false);
		LinearLayout ly_sport = (LinearLayout) view.findViewById(R.id.ly_sport);
		TextView empty = (TextView) view.findViewById(R.id.empty);
		List<String> urls = new ArrayList<String>();
		// Order is kept and blanks are skipped: if only url_6 is set, one image appears.
		for (String url : new String[] { ImageUrlBean.url_5, ImageUrlBean.url_6, ImageUrlBean.url_7 }) {
			if (!TextUtils.isEmpty(url)) {
				urls.add(url);
			}
		}
		empty.setVisibility(urls.isEmpty() ? View.VISIBLE : View.GONE);
		for (String url : urls) {
			// Inflated with attachToRoot false so the returned view is the ImageView itself, which
			// is then added by hand.
			ImageView im = (ImageView) inflater.inflate(R.layout.finance_item_sport, ly_sport, false);
			ly_sport.addView(im);
			ImageLoader.getInstance().displayImage(url, im, ImageLoaderTool.setImageOptions(R.mipmap.banner_1));
		}
		return view;
	}
}
