/*
 * Binds the repayment history detail layout and gives callers typed references to its eight
 * identified views, among them a custom list view for detail rows. The constructor sizes the
 * mapBindings array from the id table and reads each view from its index. The dirty flag tracks
 * only whether a rebind is pending, since no variables are declared. Construction goes through the
 * inflate or bind factories, and bind requires the matching layout tag on the root.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dralevo.finance_loan_lib.R;

public class ActivityFlrepayHistoryDetailLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included sub-layouts, hence null.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns each view id an index in the bindings array, from 1 to 8 after the root at 0;
        // tv_loan_time maps to 8, for example, and the constructor reads tvLoanTime from
        // bindings[8].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_loan_title, 1);
        sViewsWithIds.put(R.id.tv_repay_amount, 2);
        sViewsWithIds.put(R.id.tv_repay_detail, 3);
        sViewsWithIds.put(R.id.tv_repay_way, 4);
        sViewsWithIds.put(R.id.mlv_detail, 5);
        sViewsWithIds.put(R.id.tv_loan_detail, 6);
        sViewsWithIds.put(R.id.tv_loan_amount, 7);
        sViewsWithIds.put(R.id.tv_loan_time, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.zenraren.uilibrary.view.MyListView mlvDetail;
    @NonNull
    public final android.widget.TextView tvLoanAmount;
    @NonNull
    public final android.widget.TextView tvLoanDetail;
    @NonNull
    public final android.widget.TextView tvLoanTime;
    @NonNull
    public final android.widget.TextView tvLoanTitle;
    @NonNull
    public final android.widget.TextView tvRepayAmount;
    @NonNull
    public final android.widget.TextView tvRepayDetail;
    @NonNull
    public final android.widget.TextView tvRepayWay;
    /**
     * Begins at -1, all bits set, so a binding is pending from the start; only executeBindings
     * brings it back to 0.
     */
    private long mDirtyFlags = -1;
    public ActivityFlrepayHistoryDetailLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots hold the root and the eight ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind checked before the binding is stored on the root.
        this.mboundView0.setTag(null);
        // This slot is cast to the custom list view type, so the layout's view with this id must
        // be of that type or the cast fails.
        this.mlvDetail = (com.zenraren.uilibrary.view.MyListView) bindings[5];
        this.tvLoanAmount = (android.widget.TextView) bindings[7];
        this.tvLoanDetail = (android.widget.TextView) bindings[6];
        this.tvLoanTime = (android.widget.TextView) bindings[8];
        this.tvLoanTitle = (android.widget.TextView) bindings[1];
        this.tvRepayAmount = (android.widget.TextView) bindings[2];
        this.tvRepayDetail = (android.widget.TextView) bindings[3];
        this.tvRepayWay = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports any id as set without storing it; the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flag in one locked step so a concurrent invalidate is not lost; the
        // pass updates no views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityFlrepayHistoryDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlrepayHistoryDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlrepayHistoryDetailLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_flrepay_history_detail_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlrepayHistoryDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then passes the view through bind and its tag
     * check.
     */
    @NonNull
    public static ActivityFlrepayHistoryDetailLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flrepay_history_detail_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFlrepayHistoryDetailLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlrepayHistoryDetailLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must be tagged "layout/activity_flrepay_history_detail_layout_0"; any other
        // tag, or none, throws with that tag in the message.
        if (!"layout/activity_flrepay_history_detail_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlrepayHistoryDetailLayoutBinding(bindingComponent, view);
    }
}
