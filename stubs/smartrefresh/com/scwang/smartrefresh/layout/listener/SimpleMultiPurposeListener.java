// Stand-in for com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener of SmartRefreshLayout 1.1.x
// (not served): a listener with empty refresh / load-more callbacks for subclasses to override.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SimpleMultiPurposeListener {

    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
