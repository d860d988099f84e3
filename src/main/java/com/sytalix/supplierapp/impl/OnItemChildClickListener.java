/*
 * Callback for a click on a child view inside a list item, given the owning adapter, the clicked
 * view and the item's position.
 */
package com.sytalix.supplierapp.impl;

import android.view.View;

import com.sytalix.supplierapp.adapter.BaseRecycleviewAdapter;

public interface OnItemChildClickListener {
    void onItemChildClick(BaseRecycleviewAdapter baseRecycleviewAdapter, View view, int position);
}
