/*
 * Callback for a tap on a carousel image, given its list index.
 */
package com.zenraren.uilibrary.banner.listener;

/**
 * 轮播图点击，position为图片在setImages列表中的位置。
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
