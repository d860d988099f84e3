/*
 * Base page transformer for ViewPager. transformPage first resets the page through onPreTransform,
 * then lets the subclass apply its own effect in onTransform. Subclasses can override the two
 * flags to keep normal sliding or to keep offscreen pages visible.
 */
package com.zenraren.uilibrary.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播图切换动画的基类：每次先把页面恢复到原样，再由子类的onTransform按位置变换。
 * position：0为当前页，-1为左边一页，1为右边一页。
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        onPreTransform(page, position);
        onTransform(page, position);
    }

    /**
     * 为true时页面跟随ViewPager正常平移；为false时抵消平移，页面叠在同一位置上由动画切换。
     */
    protected boolean isPagingEnabled() {
        return false;
    }

    /**
     * 离开可见范围（|position|>=1）的页面是否隐藏
     */
    protected boolean hideOffscreenPages() {
        return true;
    }

    protected void onPreTransform(View page, float position) {
        final float width = page.getWidth();
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        // The pivot returns to the top-left corner, so a subclass that needs another pivot must
        // set it in onTransform.
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // Cancels the pager's slide: a 1080 px page at position 0.5 is shifted by -540 px.
        page.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        if (hideOffscreenPages()) {
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
        } else {
            page.setAlpha(1f);
        }
    }
}
