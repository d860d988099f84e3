/*
 * Wraps the inflated trade-password layout and exposes a phone TextView, a divider View, a
 * verification-code input, two password input items and a commit TextView as fields. The
 * constructor fills a seven-slot array with mapBindings using the static id table, then casts each
 * slot to its field type. The static inflate overloads reach that constructor either through
 * DataBindingUtil or through bind, which requires this layout's marker tag on the root. The layout
 * binds no variables, so the dirty flag only records a pending rebind, and executeBindings clears
 * it.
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

import com.zenraren.uilibrary.businessview.CommonPasswordInputItemView;
import com.zenraren.uilibrary.businessview.VertifyCodeInputView;
import com.sytalix.finance.R;

public class ActivityFltradePasswordLayoutBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets no include data.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns each child view id a slot from 1 to 6 in the mapBindings array; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root container, private to the binding; its marker tag is cleared once mapping is
     * finished.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public final CommonPasswordInputItemView passwordview1;
    public final CommonPasswordInputItemView passwordview2;
    public final TextView tvCommit;
    public final TextView tvPhone;
    public final VertifyCodeInputView verificationCodeInput;
    /**
     * Typed as a plain View, so slot 2 may hold any view class.
     */
    public final View viewLine;
    /**
     * Nonzero while a rebind is pending; read and written only inside blocks synchronized on this
     * binding.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_phone, 1);
        sViewsWithIds.put(R.id.view_line, 2);
        sViewsWithIds.put(R.id.verificationCodeInput, 3);
        sViewsWithIds.put(R.id.passwordview1, 4);
        sViewsWithIds.put(R.id.passwordview2, 5);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 6);
    }

    public ActivityFltradePasswordLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, so onFieldChange never has a change to act on.
        super(bindingComponent, root, 0);
        // Starts nonzero, and invalidateAll then stores 1, so a new binding always reports pending
        // work.
        this.mDirtyFlags = -1;
        // Seven slots, the root plus six ids. For example, passwordview1 is slot 4 and
        // passwordview2 is slot 5, and both are cast to CommonPasswordInputItemView.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // After the marker tag is cleared, calling bind() on this root again throws.
        this.mboundView0.setTag(null);
        this.passwordview1 = (CommonPasswordInputItemView) bindings[4];
        this.passwordview2 = (CommonPasswordInputItemView) bindings[5];
        this.tvCommit = (TextView) bindings[6];
        this.tvPhone = (TextView) bindings[1];
        this.verificationCodeInput = (VertifyCodeInputView) bindings[3];
        this.viewLine = (View) bindings[2];
        // Stores the binding on the root so the library can find it from the view.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings resets the flags to 0; invalidateAll sets it true again.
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
     * No variables are declared, so any id counts as accepted and the value is ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so no field change ever requests a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resetting the flags under the lock is all this pass does; the views are never written here.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFltradePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFltradePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFltradePasswordLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.activity_fltrade_password_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFltradePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFltradePasswordLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates a detached view, and bind confirms the marker tag before constructing.
        return bind(inflater.inflate(R.layout.activity_fltrade_password_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFltradePasswordLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFltradePasswordLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only an unbound root of this layout carries this tag. Any other view fails the check,
        // and the exception message includes its tag, which may be null.
        if ("layout/activity_fltrade_password_layout_0".equals(view.getTag())) {
            return new ActivityFltradePasswordLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
