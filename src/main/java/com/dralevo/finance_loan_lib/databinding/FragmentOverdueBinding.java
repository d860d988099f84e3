/*
 * Binds the overdue layout and exposes a MyListView, an image view, a nested linear layout and six
 * text views as typed fields. The constructor maps the root plus nine tagged views into a ten-slot
 * array and casts each slot to its field. The fields are listed alphabetically while the slots
 * follow the id table, so every bindings index must match that table. No variables or observed
 * fields exist, so a binding pass only clears the dirty flag. Each inflate and bind overload
 * reaches the constructor.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dralevo.finance_loan_lib.R;

/**
 * Gives direct references to the views of fragment_overdue. It has no variables, so binding passes
 * change nothing on screen.
 */
public class FragmentOverdueBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because there are no included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each tagged view id to its constructor slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout, and these ids take slots 1 to 9.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 matches the bindings[1] read for tvTitle.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_amount, 2);
        sViewsWithIds.put(R.id.tv_num, 3);
        // The list view sits at slot 4, between the text views and the select-all layout.
        sViewsWithIds.put(R.id.listview, 4);
        sViewsWithIds.put(R.id.lay_select_all, 5);
        sViewsWithIds.put(R.id.iv_menu, 6);
        // Slot 7 belongs to tvSeletAmount and slot 8 to tvSelectNum. The constructor reads them in
        // the reverse order.
        sViewsWithIds.put(R.id.tv_selet_amount, 7);
        sViewsWithIds.put(R.id.tv_select_num, 8);
        // Nine is the highest slot, so the constructor passes a count of 10.
        sViewsWithIds.put(R.id.tv_commit, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView ivMenu;
    @NonNull
    public final android.widget.LinearLayout laySelectAll;
    @NonNull
    public final com.zenraren.uilibrary.view.MyListView listview;
    @NonNull
    public final android.widget.TextView tvAmount;
    @NonNull
    public final android.widget.TextView tvCommit;
    @NonNull
    public final android.widget.TextView tvNum;
    @NonNull
    public final android.widget.TextView tvSelectNum;
    @NonNull
    public final android.widget.TextView tvSeletAmount;
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * Nonzero means a pass is due. It starts with all bits set, and the constructor narrows it to
     * bit 0.
     */
    private long mDirtyFlags = -1;
    public FragmentOverdueBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, which matches onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Ten entries: the root plus nine ids. A smaller count would make the bindings[9] read go
        // out of bounds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is the root passed in, so clearing its tag makes a later bind on it fail the
        // check.
        this.mboundView0.setTag(null);
        this.ivMenu = (android.widget.ImageView) bindings[6];
        // This second LinearLayout is a tagged child at slot 5, not the root at slot 0.
        this.laySelectAll = (android.widget.LinearLayout) bindings[5];
        // Each cast throws ClassCastException if the view with that id has another type.
        this.listview = (com.zenraren.uilibrary.view.MyListView) bindings[4];
        this.tvAmount = (android.widget.TextView) bindings[2];
        this.tvCommit = (android.widget.TextView) bindings[9];
        this.tvNum = (android.widget.TextView) bindings[3];
        this.tvSelectNum = (android.widget.TextView) bindings[8];
        this.tvSeletAmount = (android.widget.TextView) bindings[7];
        this.tvTitle = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Leaves the flag at 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag and stands for the whole layout.
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released. The scheduled pass clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Stays true until executeBindings resets the flag.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change reaches here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting together under the lock keeps a concurrent invalidateAll from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static FragmentOverdueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component when the caller gives none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOverdueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the view to root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<FragmentOverdueBinding>inflate(inflater, com.sytalix.finance.R.layout.fragment_overdue, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOverdueBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOverdueBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, and then binds through
        // the tag check.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.fragment_overdue, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOverdueBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOverdueBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view with no tag also fails, since equals on the literal returns false for null.
        if (!"layout/fragment_overdue_0".equals(view.getTag())) {
            // The message reports the tag actually found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOverdueBinding(bindingComponent, view);
    }
}
