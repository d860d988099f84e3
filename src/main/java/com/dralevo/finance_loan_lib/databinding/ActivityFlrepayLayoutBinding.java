/*
 * Wraps the inflated repayment layout and exposes its root LinearLayout plus six id-bearing child
 * views as fields. The static id-to-slot table feeds mapBindings in the constructor, and each
 * field reads its view back from a fixed slot of the returned array. The static inflate overloads
 * either go through DataBindingUtil or inflate a detached view and hand it to bind. bind accepts
 * only a root carrying this layout's marker tag. No variables are bound here, so the dirty flag
 * only records whether a rebind is pending, and executeBindings just clears it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class ActivityFlrepayLayoutBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no include
     * slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings builds. Slot 0 is reserved
     * for the root, so the values here run from 1 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root view, kept private; the constructor clears its marker tag once mapping is done.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public final RelativeLayout rlayItem;
    public final TextView tvAmount;
    public final TextView tvCommit;
    public final TextView tvNum;
    public final TextView tvRepayMoney;
    public final TextView tvRepayTime;
    /**
     * Nonzero while a rebind is pending. It is read and written only inside blocks synchronized on
     * this binding.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_amount, 1);
        sViewsWithIds.put(R.id.tv_num, 2);
        sViewsWithIds.put(com.sytalix.finance.R.id.rlay_item, 3);
        sViewsWithIds.put(R.id.tv_repay_time, 4);
        sViewsWithIds.put(R.id.tv_repay_money, 5);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 6);
    }

    public ActivityFlrepayLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange never reports a change.
        super(bindingComponent, root, 0);
        // Starts nonzero; invalidateAll below sets it to 1, which is also nonzero, so the binding
        // counts as pending from construction on.
        this.mDirtyFlags = -1;
        // Seven slots: the root at 0 plus the six ids above. For example, tv_commit maps to slot 6
        // and is cast to TextView when tvCommit is assigned.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the marker tag means a second bind() on this same root fails the tag check and
        // throws.
        this.mboundView0.setTag(null);
        this.rlayItem = (RelativeLayout) bindings[3];
        this.tvAmount = (TextView) bindings[1];
        this.tvCommit = (TextView) bindings[6];
        this.tvNum = (TextView) bindings[2];
        this.tvRepayMoney = (TextView) bindings[5];
        this.tvRepayTime = (TextView) bindings[4];
        // Stores this binding on the root so the data binding library can find it from the view
        // later.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, so executeBindings runs once before the
        // view is drawn.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true from construction or invalidateAll until executeBindings resets the flags to 0.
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
     * The layout declares no variables, so every id is accepted and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Swapping the flags to 0 under the lock is the whole pass, since there are no expressions to
     * evaluate. After it, hasPendingBindings returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFlrepayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlrepayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFlrepayLayoutBinding) DataBindingUtil.inflate(inflater, com.sytalix.finance.R.layout.activity_flrepay_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFlrepayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlrepayLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the marker
        // tag.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flrepay_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFlrepayLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlrepayLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this marker. Any other view, including a root that
        // was already bound, is rejected, and its tag (possibly null) is put in the message.
        if ("layout/activity_flrepay_layout_0".equals(view.getTag())) {
            return new ActivityFlrepayLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
