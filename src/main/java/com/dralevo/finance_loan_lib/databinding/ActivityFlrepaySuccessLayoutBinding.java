/*
 * Wraps the inflated repayment-success layout and exposes a status line, two repayment TextViews
 * and an auto-sliding banner inside its container as fields. The static id table assigns the five
 * child views slots 1 to 5, mapBindings fills a six-slot array, and the constructor casts each
 * slot to its field type. The inflate overloads build the binding through DataBindingUtil or
 * through bind, and bind rejects any view lacking this layout's marker tag. No variables are
 * bound, so the dirty flag only signals that a rebind is pending and executeBindings clears it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenraren.uilibrary.AutoSlideView;
import com.sytalix.finance.R;

public class ActivityFlrepaySuccessLayoutBinding extends ViewDataBinding {

    /**
     * No included layouts, so no include slots are reserved in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each child view id its slot in the array from mapBindings; the root occupies slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The slot-5 view is cast to AutoSlideView, so the layout must place that type under the
     * banner id.
     */
    public final AutoSlideView banner;
    public final LinearLayout layBanner;
    @NonNull
    private final LinearLayout mboundView0;
    public final TextView tvRepayPlan;
    public final TextView tvRepayTotal;
    public final TextView tvStatus;
    /**
     * Tracks whether a rebind is pending; it is accessed only while synchronized on this binding.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_status, 1);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_repayTotal, 2);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_repay_plan, 3);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.lay_banner, 4);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.banner, 5);
    }

    public ActivityFlrepaySuccessLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable fields, so onFieldChange below never receives a change to handle.
        super(bindingComponent, root, 0);
        // Both this -1 and the 1 that invalidateAll stores are nonzero, so the binding starts out
        // pending.
        this.mDirtyFlags = -1;
        // Six slots: the root at 0 and five ids. For example, tv_status fills slot 1 and becomes
        // tvStatus, and banner fills slot 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.banner = (AutoSlideView) bindings[5];
        this.layBanner = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removing the marker tag after mapping makes any later bind() on this root throw.
        this.mboundView0.setTag(null);
        this.tvRepayPlan = (TextView) bindings[3];
        this.tvRepayTotal = (TextView) bindings[2];
        this.tvStatus = (TextView) bindings[1];
        // Records this binding on the root so the library can retrieve it from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True until executeBindings sets the flags back to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if (this.mDirtyFlags != 0) {
                pending = true;
            } else {
                pending = false;
            }
            return pending;
        }
    }

    /**
     * The layout has no variables, so every id is accepted without storing anything.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * With no observed fields, a field change never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroing the flags is the entire pass; none of the views is written here.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFlrepaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlrepaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFlrepaySuccessLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.activity_flrepay_success_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFlrepaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlrepaySuccessLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching; bind then checks the root's marker
        // before constructing.
        return bind(inflater.inflate(R.layout.activity_flrepay_success_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFlrepaySuccessLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlrepaySuccessLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a freshly inflated root of this layout has this tag. Other views, or a root already
        // bound, lead to the RuntimeException that prints the tag.
        if ("layout/activity_flrepay_success_layout_0".equals(view.getTag())) {
            return new ActivityFlrepaySuccessLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
