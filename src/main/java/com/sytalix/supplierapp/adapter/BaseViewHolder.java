package com.sytalix.supplierapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * BaseRecycleviewAdapter 的通用 ViewHolder：按 id 缓存子 View，并能给子 View 设文字
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private BaseRecycleviewAdapter adapter;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** 记下所属的 adapter */
    public BaseViewHolder setAdapter(BaseRecycleviewAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /** 条目中 id 为 viewId 的 View（找过的会缓存） */
    @SuppressWarnings("unchecked")
    private <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /** 给 id 为 viewId 的 TextView 设文字 */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }
}
