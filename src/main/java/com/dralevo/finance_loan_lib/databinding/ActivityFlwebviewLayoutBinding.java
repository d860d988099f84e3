/*
 * Binds the web-view layout so callers can reach its WebView as a typed field. The constructor
 * maps the root and one tagged view into a two-slot array, keeps typed references, and marks the
 * binding dirty. The layout has no variables or observed fields, so a binding pass only clears the
 * flag. Each inflate and bind overload leads to the constructor, and the bind path first checks
 * the root's tag.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dralevo.finance_loan_lib.R;

/**
 * Gives direct references to the views of activity_flwebview_layout. It has no variables, so binding passes
 * change nothing on screen.
 */
public class ActivityFlwebviewLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because nothing is included from other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, and these ids take slots 1 to 1.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 must match the bindings[1] read in the constructor.
        sViewsWithIds.put(R.id.webview, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.webkit.WebView webview;
    /**
     * Nonzero means a pass is due. It starts with all bits set, and invalidateAll narrows it to
     * bit 0.
     */
    private long mDirtyFlags = -1;
    public ActivityFlwebviewLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, consistent with onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Two entries: the root plus the one tagged view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This is the root passed in, so clearing its tag makes a repeat bind on it fail the
        // check.
        this.mboundView0.setTag(null);
        // Throws ClassCastException if the view with that id is not a WebView.
        this.webview = (android.webkit.WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released. The scheduled pass clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until a pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing, as there are no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock keeps a concurrent invalidateAll from being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ActivityFlwebviewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component when none is supplied.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlwebviewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlwebviewLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_flwebview_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlwebviewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlwebviewLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Without a parent, the root's layout_ attributes are not applied as layout params.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flwebview_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFlwebviewLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlwebviewLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails, since equals on the literal is false for null.
        if (!"layout/activity_flwebview_layout_0".equals(view.getTag())) {
            // The message includes the tag actually found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlwebviewLayoutBinding(bindingComponent, view);
    }
}
