/*
 * Binds the loan result screen to typed fields. A static table places five views by id into slots
 * 1 to 5, and the constructor casts each slot into a public field and keeps the root LinearLayout
 * from slot 0. The inflate and bind entry points end in the same constructor path after a tag
 * check. The lock-guarded dirty flag only records that a rebind is pending, since no variables are
 * bound.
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
import android.widget.TextView;

import com.zenraren.uilibrary.AutoSlideView;
import com.dralevo.finance_loan_lib.R;

public class ActivityFlloanResultLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final AutoSlideView banner;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final LinearLayout layBanner;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvStatus;
    /**
     * Root of the layout, taken from slot 0 rather than from the id table.
     */
    @NonNull
    private final LinearLayout mboundView0;

    // view id -> index in the bindings array
    static {
        // Each slot must match its cast in the constructor. tv_status and tv_money come from
        // com.sytalix.finance.R, so the layout must use those ids.
        sViewsWithIds.put(R.id.iv_status, 1);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_status, 2);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_money, 3);
        sViewsWithIds.put(R.id.lay_banner, 4);
        // Slot 5 is the highest index, so mapBindings is asked for 6 slots, 0 to 5.
        sViewsWithIds.put(R.id.banner, 5);
    }

    public ActivityFlloanResultLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Views are found by walking the tree under root. For example, the view with id banner is
        // stored at index 5 and cast to AutoSlideView for the banner field.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.banner = (AutoSlideView) bindings[5];
        this.ivStatus = (ImageView) bindings[1];
        this.layBanner = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag string that bind checked before building this binding.
        this.mboundView0.setTag(null);
        this.tvMoney = (TextView) bindings[3];
        this.tvStatus = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts at -1, so the binding reads as pending before the constructor's invalidateAll sets 1;
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id and keeps nothing from the value.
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
        // The read and the clear happen under one lock, so an invalidateAll on another thread
        // cannot slip between them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFlloanResultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlloanResultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the result layout and builds this binding in one call; with
        // attachToRoot true the tree is added to root.
        return (ActivityFlloanResultLayoutBinding)DataBindingUtil.<ActivityFlloanResultLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_flloan_result_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlloanResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlloanResultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked by bind just like a view supplied by the caller.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flloan_result_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFlloanResultLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlloanResultLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException with that tag in the message.
        if (!"layout/activity_flloan_result_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlloanResultLayoutBinding(bindingComponent, view);
    }
}
