/*
 * Data-binding class for the add-bank-card screen, exposing a notice row with a close icon, name
 * and card-number inputs and a commit text as final fields. The static inflate and bind methods
 * build the binding from a view tagged for this layout. The constructor maps the tagged views into
 * an array, copies them into the fields and requests one rebind. executeBindings then only clears
 * the dirty flag, because the binding holds no variables.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevo.finance_loan_lib.R;

public class ActivityFladdBankcardLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The value for each id is its slot in the mapped array, with slot 0 reserved for the root
     * LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lay_notice, 1);
        sViewsWithIds.put(R.id.tv_notice, 2);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.iv_close, 3);
        sViewsWithIds.put(R.id.commoninput_name, 4);
        sViewsWithIds.put(R.id.commoninput_bankcard_number, 5);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 6);
    }

    public final com.zenraren.uilibrary.businessview.CommonInputItem commoninputBankcardNumber;

    public final com.zenraren.uilibrary.businessview.CommonInputItem commoninputName;

    public final android.widget.ImageView ivClose;

    public final android.widget.LinearLayout layNotice;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public final android.widget.TextView tvCommit;

    public final android.widget.TextView tvNotice;

    /**
     * Starts at -1, and the constructor's invalidateAll narrows it to the single bit 0x1 that
     * executeBindings later clears.
     */
    private long mDirtyFlags = -1L;

    public ActivityFladdBankcardLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the root plus the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commoninputBankcardNumber = (com.zenraren.uilibrary.businessview.CommonInputItem) bindings[5];
        this.commoninputName = (com.zenraren.uilibrary.businessview.CommonInputItem) bindings[4];
        this.ivClose = (android.widget.ImageView) bindings[3];
        this.layNotice = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's marker tag is removed once it has been read, and setRootTag ties the root to
        // this binding.
        this.mboundView0.setTag(null);
        this.tvCommit = (android.widget.TextView) bindings[6];
        this.tvNotice = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings is true until the
        // next executeBindings.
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
            // Any non-zero flag counts as pending; the read is locked, matching the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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
        synchronized(this) {
            // Copies and zeroes the flags atomically under the lock; no view is updated afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFladdBankcardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is taken from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFladdBankcardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFladdBankcardLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_fladd_bankcard_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFladdBankcardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFladdBankcardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation with a null parent and no attachment, followed by bind, which validates the
        // root's tag.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_fladd_bankcard_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFladdBankcardLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFladdBankcardLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying layout/activity_fladd_bankcard_layout_0 is accepted; any other tag,
        // or none, raises a RuntimeException that includes the tag.
        if (!"layout/activity_fladd_bankcard_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFladdBankcardLayoutBinding(bindingComponent, view);
    }
}
