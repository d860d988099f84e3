/*
 * Binds the payment-statement layout and exposes its WebView as a typed field. The constructor
 * maps the root and one tagged view into a two-slot array, keeps the references, and marks the
 * binding dirty. A dirty flag, declared at the end of the class, is set by invalidateAll and
 * cleared by executeBindings without touching any view. The inflate and bind overloads all reach
 * the constructor, and the bind path first checks the root's tag.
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
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dralevo.finance_loan_lib.R;

/**
 * The base class handles scheduling. This class supplies the slot map, the field and the flag.
 */
public class ActivityPaymentStatementLayoutBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the id-to-slot map read by mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; the ids below take slots 1 to 1.
        sViewsWithIds.put(R.id.webview, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final WebView webview;

    public ActivityPaymentStatementLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, matching onFieldChange.
        super(bindingComponent, root, 0);
        // Two entries: the root at 0 and the WebView at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root, so its tag becomes null and binding the same view again throws.
        this.mboundView0.setTag(null);
        // Throws ClassCastException if that id belongs to a view that is not a WebView.
        this.webview = (WebView) bindings[1];
        setRootTag(root);
        // mDirtyFlags is declared at the bottom, but its initializer has already run here, so this
        // call leaves it at 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The only flag, covering the whole layout.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released. The scheduled pass clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has reset the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing it.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so nothing triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset together under the lock, so no concurrent invalidation is dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPaymentStatementLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentStatementLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the view to root only when attachToRoot is true.
        return DataBindingUtil.<ActivityPaymentStatementLayoutBinding>inflate(inflater,
                R.layout.activity_payment_statement_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPaymentStatementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentStatementLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no layout params come from a parent, and then binds through
        // the tag check.
        return bind(inflater.inflate(R.layout.activity_payment_statement_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPaymentStatementLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaymentStatementLayoutBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A view without a tag fails too, because equals on the literal is false for null.
        if (!"layout/activity_payment_statement_layout_0".equals(view.getTag())) {
            // The message reports the tag actually found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPaymentStatementLayoutBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
