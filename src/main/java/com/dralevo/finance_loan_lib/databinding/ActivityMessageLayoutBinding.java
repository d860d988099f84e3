/*
 * Holds direct references to the views of a message-list layout, so callers reach each one without
 * a lookup. Every static factory ends in the constructor, either by inflating the layout or by
 * wrapping a view that is already inflated. The constructor takes each view from the array that
 * mapBindings fills, using the id-to-slot table built in the static block. The layout binds no
 * variables, so the dirty flag only records whether a rebind is pending: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityMessageLayoutBinding extends ViewDataBinding {
    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, filled in the static block below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CommonEmptyView commonEmptyView;
    @NonNull
    public final ImageView ivBackOne;
    @NonNull
    public final ImageView ivClean;
    @NonNull
    public final LinearLayout layBack;
    @NonNull
    public final LinearLayout layClean;
    @NonNull
    public final ListView lvMessage;
    /**
     * Starts at -1, so every bit reads as dirty until the constructor's invalidateAll narrows it
     * to the single flag 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout refreshlay;
    @NonNull
    public final TextView tvClean;
    @NonNull
    public final TextView tvTitle;

    static {
        // Slot 0 is reserved for the root, so the ids take slots 1 through 9; the constructor
        // therefore asks mapBindings for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_back, 1);
        sViewsWithIds.put(R.id.iv_back_one, 2);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_title, 3);
        sViewsWithIds.put(R.id.lay_clean, 4);
        sViewsWithIds.put(R.id.iv_clean, 5);
        sViewsWithIds.put(R.id.tv_clean, 6);
        sViewsWithIds.put(R.id.refreshlay, 7);
        sViewsWithIds.put(R.id.lv_message, 8);
        sViewsWithIds.put(R.id.commonEmptyView, 9);
    }

    public ActivityMessageLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count of 10 must exceed the highest slot in sViewsWithIds, which is 9; a lower count
        // would index past the array.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.commonEmptyView = (CommonEmptyView) bindings[9];
        this.ivBackOne = (ImageView) bindings[2];
        this.ivClean = (ImageView) bindings[5];
        this.layBack = (LinearLayout) bindings[1];
        this.layClean = (LinearLayout) bindings[4];
        this.lvMessage = (ListView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag means a later bind call on this same view fails the tag
        // check; setRootTag then attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.refreshlay = (SmartRefreshLayout) bindings[7];
        this.tvClean = (TextView) bindings[6];
        this.tvTitle = (TextView) bindings[3];
        setRootTag(root);
        // Sets the dirty flag and schedules a pass, so the first executeBindings runs even though
        // nothing is bound.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings has run once, because only that method writes
     * 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so every id is accepted and the value is discarded.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * No observable fields are registered, so a change notice never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag under the lock; with no binding expressions there is nothing to push to
     * the views.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMessageLayoutBinding) DataBindingUtil.inflate(inflater, com.sytalix.finance.R.layout.activity_message_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the new root still passes the tag
        // check.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_message_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one whose tag a binding has already cleared, fails this
        // check and raises RuntimeException showing the tag it found.
        if ("layout/activity_message_layout_0".equals(view.getTag())) {
            return new ActivityMessageLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
