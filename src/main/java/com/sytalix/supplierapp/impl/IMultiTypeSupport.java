/*
 * Maps a data item and its position to the layout id used to draw it.
 */
package com.sytalix.supplierapp.impl;

public interface IMultiTypeSupport<T> {
    //根据数据源中的position 对应返回不同的layout

    int getLayoutId(T data, int position);
}
