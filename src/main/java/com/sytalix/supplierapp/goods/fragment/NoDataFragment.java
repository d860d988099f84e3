/*
 * Shows the fixed fragment_no_data view and keeps no state or arguments.
 */
package com.sytalix.supplierapp.goods.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytalix.supplierapp.R;

/**
 * 没有供应商类型时，我的货款页只显示"暂无数据"
 */
public class NoDataFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_no_data, container, false);
    }
}
