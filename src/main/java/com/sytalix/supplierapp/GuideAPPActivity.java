/*
 * Shows a swipeable series of guide images built from the Bean list in the "list" extra, then
 * hands over to the login screen. onCreate builds one ImageView per Bean into imageViews. The
 * inner GuideAdapter serves those views to the ViewPager, and the page listener uses the same list
 * to decide when the start button appears. goLogin is the single exit from the screen. It runs at
 * once when the list is null or empty, or later from a tap on the start button. Either way it
 * records the Isopen flag, starts LoginActivity and finishes this activity.
 */
package com.sytalix.supplierapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytalix.supplierapp.bean.Bean;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：extra "list" 中每个 Bean 的 path 为一张引导图（服务器上的路径），
 * 最后一页的"立即体验"记下已打开过（app_guid 的 Isopen）并进入登录页。没有引导图时直接进入登录页。
 */
public class GuideAPPActivity extends CommonActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private Button btn_start;
	/**
	 * Filled once in onCreate and not changed afterwards; the adapter's page count and the
	 * last-page test both read its size.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_app);
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		btn_start = (Button) findViewById(R.id.guide_start);
		btn_start.setOnClickListener(this);

		ArrayList<Bean> list = getIntent().getParcelableArrayListExtra("list");
		// With no guide images there is nothing to page through, so the screen goes straight to
		// login and returns before the pager is set up.
		if (list == null || list.isEmpty()) {
			goLogin();
			return;
		}
		String address = CommonServers.getServerAddress(this);
		for (Bean bean : list) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			String path = bean.getPath();
			if (path != null && path.length() > 0) {
				// A path such as "/guide/1.png" is appended to the server address, and a path
				// starting with "http" is loaded as it stands. A null or empty path loads nothing
				// but still adds a blank page.
				ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : address + path, imageView);
			}
			imageViews.add(imageView);
		}
		viewPager.setAdapter(new GuideAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The start button shows only on the last page: with three images, position 2
				// shows it and positions 0 and 1 hide it.
				btn_start.setVisibility(position == imageViews.size() - 1 ? View.VISIBLE : View.GONE);
			}
		});
		// onPageSelected does not fire for the first page shown, so the starting state is set
		// here; a single image is already the last page.
		btn_start.setVisibility(imageViews.size() == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == btn_start.getId()) {
			goLogin();
		}
	}

	private void goLogin() {
		// The flag is written before leaving; apply() updates the preferences at once in memory
		// and writes them to disk in the background.
		SharedPreferences.Editor editor = getSharedPreferences("app_guid", MODE_PRIVATE).edit();
		editor.putBoolean("Isopen", true);
		editor.apply();
		startActivity(new Intent(this, LoginActivity.class));
		// Finishing removes the guide from the back stack, so Back from the login screen does not
		// return here.
		finish();
	}

	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a prebuilt view from imageViews and is also returned as the page key,
			// which the identity test in isViewFromObject relies on.
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
