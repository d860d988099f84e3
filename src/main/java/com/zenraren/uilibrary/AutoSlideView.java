/*
 * Shows caller-supplied views as pages of a ViewPager, with a row of dots at the bottom, and can
 * advance one page every three seconds. setData copies the views into the list that the inner
 * adapter reads, rebuilds the dots and calls restart. A page-change listener keeps the dots in
 * step with the pager. init only stores the autoplay flag, which restart reads, so it takes effect
 * on the next setData or attach to a window.
 */
package com.zenraren.uilibrary;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播：ViewPager 显示传入的 View，底部圆点指示当前页，多于一页时每隔 3 秒自动翻页
 */
public class AutoSlideView extends FrameLayout {
    private static final long SLIDE_INTERVAL = 3000;

    private ViewPager viewPager;
    private LinearLayout layDots;
    /**
     * Shared by the adapter, the dots and the slide task; setData refills it in place and it is
     * never reassigned.
     */
    private final List<View> views = new ArrayList<>();
    private boolean autoPlay;

    /**
     * Moves to the next page with animation, wrapping from last to first (with 3 views, page 2
     * goes to 0), then reposts itself. With one view or none it only reposts, so it keeps ticking
     * until restart or detach removes it.
     */
    private final Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            }
            postDelayed(this, SLIDE_INTERVAL);
        }
    };

    public AutoSlideView(Context context) {
        this(context, null);
    }

    public AutoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Lets notifyDataSetChanged in setData find each kept view at its new index and drop
            // pages whose view left the list.
            @Override
            public int getItemPosition(Object object) {
                int index = views.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // A view can have only one parent, so it is detached from any earlier one before
                // being added here.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        layDots = new LinearLayout(context);
        layDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Eight density-independent pixels, truncated: at density 1.5 the margin is 12 px.
        dotsParams.bottomMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(layDots, dotsParams);
    }

    /**
     * @param autoPlay 是否自动轮播
     */
    public void init(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * @param list        轮播的 View
     * @param dotDrawable 圆点图片
     * @param dotSize     圆点大小（px）
     * @param dotMargin   圆点间距（px）
     */
    public void setData(List<View> list, int dotDrawable, int dotSize, int dotMargin) {
        views.clear();
        if (list != null) {
            views.addAll(list);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        layDots.removeAllViews();
        // A single view gets no dots, matching the slide task, which never moves a lone page.
        if (views.size() > 1) {
            for (int i = 0; i < views.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setImageResource(dotDrawable);
                dot.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
                // Each dot takes half the spacing on each side, so neighbours sit dotMargin apart;
                // an odd value loses a pixel, 7 giving 3 + 3.
                lp.leftMargin = dotMargin / 2;
                lp.rightMargin = dotMargin / 2;
                layDots.addView(dot, lp);
            }
        }
        // The listener fires only when the page actually changes, so selectDot is called directly
        // for the first page.
        viewPager.setCurrentItem(0, false);
        selectDot(0);
        restart();
    }

    private void selectDot(int position) {
        for (int i = 0; i < layDots.getChildCount(); i++) {
            // The selected dot is fully opaque and the others are at 0.4 alpha; with no dots the
            // loop does nothing.
            layDots.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    private void restart() {
        // Removing first keeps at most one pending slide task, however often restart runs.
        removeCallbacks(slideTask);
        // Nothing is posted before attach; onAttachedToWindow calls restart again at that point.
        if (autoPlay && views.size() > 1 && isAttachedToWindow()) {
            postDelayed(slideTask, SLIDE_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting task so it does not keep running for a detached view.
        removeCallbacks(slideTask);
        super.onDetachedFromWindow();
    }
}
