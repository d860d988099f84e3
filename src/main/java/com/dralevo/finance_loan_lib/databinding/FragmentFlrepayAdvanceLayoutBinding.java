/*
 * Binds the layout of an advance-repayment fragment and exposes nine views and the root as final
 * fields. Callers obtain an instance through inflate or bind; both routes end in the constructor,
 * which fills the fields from the slot array that mapBindings builds using sViewsWithIds. The
 * layout has no variables, so the only state is a dirty flag, which invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads, each under the instance lock.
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

import com.zenraren.uilibrary.view.MyListView;
import com.sytalix.finance.R;

public class FragmentFlrepayAdvanceLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Each id gets a fixed slot from 1 to 9 that the constructor casts to its view type.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final LinearLayout laySelectAll;
    @NonNull
    public final MyListView listview;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvSelectNum;
    @NonNull
    public final TextView tvSeletAmount;
    @NonNull
    public final TextView tvTitle;

    public FragmentFlrepayAdvanceLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots cover the root at 0 plus the nine ids mapped in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each cast must match the widget type in the layout at that id; a mismatch throws
        // ClassCastException here, during construction.
        this.ivMenu = (ImageView) bindings[6];
        this.laySelectAll = (LinearLayout) bindings[5];
        this.listview = (MyListView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag stops bind from accepting this root a second time; setRootTag links the
        // binding to it.
        this.mboundView0.setTag(null);
        this.tvAmount = (TextView) bindings[2];
        this.tvCommit = (TextView) bindings[9];
        this.tvNum = (TextView) bindings[3];
        this.tvSelectNum = (TextView) bindings[8];
        this.tvSeletAmount = (TextView) bindings[7];
        this.tvTitle = (TextView) bindings[1];
        setRootTag(root);
        // Makes sure the flag is nonzero and a rebind is queued before the binding is first used.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true only until the first executeBindings pass resets the flag to 0.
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
     * No variables are declared, so any id is accepted and ignored.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * With no observed fields there is nothing to rebind, so it always reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock and writes nothing to the views, since no expressions exist.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentFlrepayAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFlrepayAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates the layout and returns the matching
        // binding, so the cast holds.
        return (FragmentFlrepayAdvanceLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_flrepay_advance_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentFlrepayAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFlrepayAdvanceLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so the caller must attach the root view itself.
        return bind(inflater.inflate(R.layout.fragment_flrepay_advance_layout, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentFlrepayAdvanceLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFlrepayAdvanceLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root carrying any tag other than this layout's marker, such as a bound view or a view
        // from another layout, throws RuntimeException.
        if ("layout/fragment_flrepay_advance_layout_0".equals(view.getTag())) {
            return new FragmentFlrepayAdvanceLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Ids come from several resource classes, but each resolves to a single int key; the slots
        // 1 to 9 must match the constructor's reads, for example tv_commit at 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_amount, 2);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_num, 3);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.listview, 4);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.lay_select_all, 5);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.iv_menu, 6);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_selet_amount, 7);
        sViewsWithIds.put(com.dralevo.finance_loan_lib.R.id.tv_select_num, 8);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 9);
    }
}
