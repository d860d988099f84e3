/*
 * Builds an endless image banner. initView creates one ImageView and one indicator dot per URL, or
 * one placeholder image and dot when the list is empty, then attaches an adapter whose page count
 * is effectively unbounded. Every page position maps back to an image by position modulo the image
 * count. The page listener moves the enabled state from the previous dot to the new one, using
 * preDotPosition. startBannerScrollThread advances one page per call and depends on initView
 * having run first, because imageViewContainer is null until then.
 */
package com.sytalix.finance.tools;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述了一个轮播类
 */
public class CircleViewPager {

	/**
	 * Holds one dot per image in the same order, so an image index also works as the dot index.
	 */
	LinearLayout llDotGroup;
	private List<ImageView> imageViewContainer = null;
	/**
	 * Starts at 0 to match the dot that initView enables.
	 */
	private int preDotPosition = 0;
	/**
	 * 开始轮播图切换
	 */
	public void startBannerScrollThread(ViewPager viewPager) {
		// A single image means the adapter has one page, so advancing is skipped. The jump itself
		// is not animated.
		if (imageViewContainer.size() > 1) {
			// 切换下一张图片
			int newindex = viewPager.getCurrentItem() + 1;
			// 设置图片滚动指定的位置
			viewPager.setCurrentItem(newindex, false);

		}
	}

	/**
	 * 无限轮播
	 * 
	 * @context 上下文
	 * @view banner 图片
	 * @view llDotGroup 小圆点
	 * @list banner 图片地址
	 */
	public void initView(BaseActivity context, ViewPager viewPager,
			LinearLayout llDotGroup, List<String> imageUrls) {
		this.llDotGroup = llDotGroup;
		imageViewContainer = new ArrayList<ImageView>();
		// 加载图片资源
		if (imageUrls.size() == 0) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageResource(R.mipmap.banner_1);
			imageViewContainer.add(imageView);

			View dot = new View(context);
			dot.setBackgroundResource(R.drawable.dot_bg_selector);

			LayoutParams params = new LayoutParams(
					DisplayUtil.dip2px(context, 5),
					DisplayUtil.dip2px(context, 5));
			params.leftMargin = 10;
			// Every dot starts disabled; only the dot for the current page is enabled.
			dot.setEnabled(false);
			dot.setLayoutParams(params);
			llDotGroup.addView(dot);
 
		} else {
			for (String imgUrl : imageUrls) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(imgUrl, imageView,
						ImageLoaderTool.setImageOptions(R.mipmap.banner_1));
				imageViewContainer.add(imageView);
				// 创建小圆点
				View dot = new View(context);
				dot.setBackgroundResource(R.drawable.dot_bg_selector);

				LayoutParams params = new LayoutParams(
						DisplayUtil.dip2px(context, 5),
						DisplayUtil.dip2px(context, 5));
				params.leftMargin = 10;
				dot.setEnabled(false);
				dot.setLayoutParams(params);
				llDotGroup.addView(dot);

			}
		}
	
		// 设置适配器
		viewPager.setAdapter(new BannerAdapter());
		viewPager.setOnPageChangeListener(new BannerPageChangeListener());
		// 把第0个圆点设置为选中状态
		llDotGroup.getChildAt(0).setEnabled(true);
		viewPager.setCurrentItem(0);
 
	}

	/**
	 * 页面改变监听
	 */
	private class BannerPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int positon) {
			// Maps the virtual position to an image index: with 3 images, position 7 gives index
			// 1.
			int newPositon = positon % imageViewContainer.size();
			// 先把上一个小圆点改为非选中状态
			llDotGroup.getChildAt(preDotPosition).setEnabled(false);
			// 再把当前索引的小圆点改为选中状态
			llDotGroup.getChildAt(newPositon).setEnabled(true);

			// 记录当前索引
			preDotPosition = newPositon;

		}

	}

	/**
	 * banner适配器
	 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One image gives one page, which cannot be swiped. Otherwise Integer.MAX_VALUE pages
			// let the modulo wrap-around look endless. An empty URL list still counts as one,
			// through the placeholder.
			return imageViewContainer.size() == 1 ? 1 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Views are not removed here. Because the few ImageViews are shared by all positions,
		 * instantiateItem detaches a view from its old parent before adding it again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Uses the same modulo mapping as onPageSelected, so a page and its dot always refer
			// to the same image.
			View view = imageViewContainer.get(position
					% imageViewContainer.size());

			// banner的点击事件
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			// 如果view已经显示在了一个界面上，需要先将它从原来的界面移除，再显示到新的界面上
			ViewParent parent = view.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(view);
			}

			container.addView(view);// container是viewpager
			return view;
		}
	}

}
