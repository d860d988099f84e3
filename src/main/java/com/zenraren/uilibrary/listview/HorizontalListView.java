/*
 * Builds a horizontally scrolling row from a ListAdapter. Every item view is created at once into
 * an inner horizontal LinearLayout, with no recycling. A data-set observer registered on the
 * adapter rebuilds the whole row on change or invalidation. Setting the click listener also
 * rebuilds the row, so that every item gets the new listener.
 */
package com.zenraren.uilibrary.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：按adapter的顺序从左到右排出所有项，超出宽度时可横向滑动；
 * adapter调用notifyDataSetChanged后重新生成各项。
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onInvalidated() {
            refresh();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A WRAP_CONTENT width lets the row grow past the screen so the scroll view can scroll it.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detaching from the old adapter stops its changes from rebuilding this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        refresh();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        refresh();
    }

    private void refresh() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so the adapter creates a fresh view for each item on
            // every refresh.
            View item = adapter.getView(i, null, container);
            if (onItemClickListener != null) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no AdapterView here, so parent is null; the id comes from the
                        // adapter.
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                });
            }
            container.addView(item);
        }
    }
}
