/*
 * Callback that receives a clicked item's data and its list position.
 */
package com.sytalix.supplierapp.impl;

/**
 * 设置item的点击事件的监听
 */
public interface ItemClickListener<T> {

    void itemClickListener(T data, int position);

}
