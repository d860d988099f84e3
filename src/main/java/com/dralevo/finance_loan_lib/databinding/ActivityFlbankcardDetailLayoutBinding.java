/*
 * Gives the bank card detail screen typed fields for the views in its inflated layout, so activity
 * code needs no ID lookups. The static inflate and bind methods check the root's tag and then call
 * the constructor. The constructor has mapBindings gather the views into an array indexed through
 * sViewsWithIds, then copies each slot into a field. invalidateAll, hasPendingBindings and
 * executeBindings share mDirtyFlags under the instance lock, but executeBindings only clears it,
 * so no view content is set here.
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
import com.dralevo.finance_loan_lib.businessview.BankcardDetailItemView;

public class ActivityFlbankcardDetailLayoutBinding extends ViewDataBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array built by mapBindings. Slot 0 is left out because
     * it holds the root, so the highest slot is 10 and the array needs 11 entries.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rlay_detail, 1);
        sViewsWithIds.put(R.id.rlay_bank, 2);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_bankcard_name, 3);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_bankcard_status, 4);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_bankcard_number, 5);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_user_name, 6);
        sViewsWithIds.put(R.id.bankcardview_cardnumber, 7);
        sViewsWithIds.put(R.id.bankcardview_name, 8);
        sViewsWithIds.put(R.id.bankcardview_phone, 9);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 10);
    }
    // views
    @NonNull
    public final BankcardDetailItemView bankcardviewCardnumber;
    @NonNull
    public final BankcardDetailItemView bankcardviewName;
    @NonNull
    public final BankcardDetailItemView bankcardviewPhone;
    /**
     * The root LinearLayout from slot 0, kept private because callers reach the root through the
     * binding itself.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlayBank;
    @NonNull
    public final RelativeLayout rlayDetail;
    @NonNull
    public final TextView tvBankcardName;
    @NonNull
    public final TextView tvBankcardNumber;
    @NonNull
    public final TextView tvBankcardStatus;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvUserName;

    /**
     * Each cast assumes the layout has that view type at that ID; if the types differ, a
     * ClassCastException is thrown here.
     */
    public ActivityFlbankcardDetailLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 means no observable fields are watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0);
        // 11 is the slot count: the root at index 0 plus the ten mapped IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bankcardviewCardnumber = (BankcardDetailItemView) bindings[7];
        this.bankcardviewName = (BankcardDetailItemView) bindings[8];
        this.bankcardviewPhone = (BankcardDetailItemView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the root has been matched and mapped, its layout tag is cleared.
        this.mboundView0.setTag(null);
        this.rlayBank = (RelativeLayout) bindings[2];
        this.rlayDetail = (RelativeLayout) bindings[1];
        this.tvBankcardName = (TextView) bindings[3];
        this.tvBankcardNumber = (TextView) bindings[5];
        this.tvBankcardStatus = (TextView) bindings[4];
        this.tvCommit = (TextView) bindings[10];
        this.tvUserName = (TextView) bindings[6];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Narrows the flags to the single bit and schedules a rebind, so hasPendingBindings stays
        // true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit used; writing it under the lock keeps it in step with
                // the read-and-clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is handled: the value is discarded and true is returned for every id.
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
        // Takes a snapshot of the flags and resets them under the lock. Nothing reads the
        // snapshot, so the only effect is that hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default component and leaves parent handling and the attach choice to
     * DataBindingUtil.
     */
    @NonNull
    public static ActivityFlbankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlbankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityFlbankcardDetailLayoutBinding>inflate(inflater,
                com.sytalix.finance.R.layout.activity_flbankcard_detail_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFlbankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so no container layout parameters apply, then runs the tag check in
     * bind.
     */
    @NonNull
    public static ActivityFlbankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flbankcard_detail_layout, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityFlbankcardDetailLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects any view whose tag differs from this layout's tag string, such as a view from
     * another layout, with a RuntimeException that shows the actual tag. A null tag also fails.
     */
    @NonNull
    public static ActivityFlbankcardDetailLayoutBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_flbankcard_detail_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlbankcardDetailLayoutBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
