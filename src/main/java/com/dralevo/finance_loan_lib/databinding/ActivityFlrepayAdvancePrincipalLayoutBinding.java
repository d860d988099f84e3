/*
 * Wraps the repayment layout for advance principal repayment, adding fee rows, in a binding object
 * with typed fields for 26 identified views. The static id table gives each view a slot. The
 * constructor asks mapBindings for an array of that size and casts each slot into its field. The
 * inflate overloads lead to bind or DataBindingUtil, and bind checks the root's layout tag before
 * it constructs. With no variables or observed fields, the dirty flag only records whether a pass
 * is pending, and each pass just clears it.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dralevo.finance_loan_lib.R;

public class ActivityFlrepayAdvancePrincipalLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included sub-layouts exist, so mapBindings receives null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to the array index its view is stored at. Index 0 is the root, so ids
        // run from 1 to 26; for example, iv_pre_repay_fee maps to 15 and the constructor casts
        // bindings[15] to an ImageView. Ids are drawn from more than one R class, and each index
        // must match the one the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_unit, 1);
        sViewsWithIds.put(R.id.et_money, 2);
        sViewsWithIds.put(R.id.iv_edit, 3);
        sViewsWithIds.put(R.id.lay_all_money, 4);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_type, 5);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_all_money, 6);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_hint, 7);
        sViewsWithIds.put(R.id.tv_capital, 8);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_interest, 9);
        sViewsWithIds.put(R.id.rlay_overdue_fee, 10);
        sViewsWithIds.put(R.id.tv_overdue_fee, 11);
        sViewsWithIds.put(R.id.btn_repay_overdue, 12);
        sViewsWithIds.put(R.id.rlay_service_fee, 13);
        sViewsWithIds.put(R.id.tv_pre_repay_fee, 14);
        sViewsWithIds.put(R.id.iv_pre_repay_fee, 15);
        sViewsWithIds.put(R.id.rlay_more_fee, 16);
        sViewsWithIds.put(R.id.tv_more_fee, 17);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_total_money, 18);
        sViewsWithIds.put(R.id.pay_way_rl, 19);
        sViewsWithIds.put(R.id.iv_bankcard, 20);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_title, 21);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_content, 22);
        sViewsWithIds.put(R.id.tv_state, 23);
        sViewsWithIds.put(com.sytalix.finance.R.id.iv_select, 24);
        sViewsWithIds.put(R.id.tv_recharge, 25);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 26);
    }
    // views
    @NonNull
    public final android.widget.Button btnRepayOverdue;
    @NonNull
    public final android.widget.EditText etMoney;
    @NonNull
    public final android.widget.ImageView ivBankcard;
    @NonNull
    public final android.widget.ImageView ivEdit;
    @NonNull
    public final android.widget.ImageView ivPreRepayFee;
    @NonNull
    public final android.widget.ImageView ivSelect;
    @NonNull
    public final android.widget.ImageView ivUnit;
    @NonNull
    public final android.widget.LinearLayout layAllMoney;
    /**
     * Root LinearLayout held at index 0; private, and touched only to clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout payWayRl;
    @NonNull
    public final android.widget.RelativeLayout rlayMoreFee;
    @NonNull
    public final android.widget.RelativeLayout rlayOverdueFee;
    @NonNull
    public final android.widget.RelativeLayout rlayServiceFee;
    @NonNull
    public final android.widget.TextView tvAllMoney;
    @NonNull
    public final android.widget.TextView tvCapital;
    @NonNull
    public final android.widget.TextView tvCommit;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvInterest;
    @NonNull
    public final android.widget.TextView tvMoreFee;
    @NonNull
    public final android.widget.TextView tvOverdueFee;
    @NonNull
    public final android.widget.TextView tvPreRepayFee;
    @NonNull
    public final android.widget.TextView tvRecharge;
    @NonNull
    public final android.widget.TextView tvState;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvTotalMoney;
    @NonNull
    public final android.widget.TextView tvType;
    /**
     * -1 means every bit is set, so a new binding already reports pending work; nonzero always
     * means a pass is owed.
     */
    private long mDirtyFlags = -1;
    public ActivityFlrepayAdvancePrincipalLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields are registered, which leaves onFieldChange with nothing to receive.
        super(bindingComponent, root, 0);
        // 27 is the root plus the 26 table entries; the count must grow whenever an id is added,
        // or the new index lands past the end of the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.btnRepayOverdue = (android.widget.Button) bindings[12];
        this.etMoney = (android.widget.EditText) bindings[2];
        this.ivBankcard = (android.widget.ImageView) bindings[20];
        this.ivEdit = (android.widget.ImageView) bindings[3];
        this.ivPreRepayFee = (android.widget.ImageView) bindings[15];
        this.ivSelect = (android.widget.ImageView) bindings[24];
        this.ivUnit = (android.widget.ImageView) bindings[1];
        this.layAllMoney = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout marker that bind validated before the binding is tied to the root.
        this.mboundView0.setTag(null);
        this.payWayRl = (android.widget.RelativeLayout) bindings[19];
        this.rlayMoreFee = (android.widget.RelativeLayout) bindings[16];
        this.rlayOverdueFee = (android.widget.RelativeLayout) bindings[10];
        this.rlayServiceFee = (android.widget.RelativeLayout) bindings[13];
        this.tvAllMoney = (android.widget.TextView) bindings[6];
        this.tvCapital = (android.widget.TextView) bindings[8];
        this.tvCommit = (android.widget.TextView) bindings[26];
        this.tvContent = (android.widget.TextView) bindings[22];
        this.tvHint = (android.widget.TextView) bindings[7];
        this.tvInterest = (android.widget.TextView) bindings[9];
        this.tvMoreFee = (android.widget.TextView) bindings[17];
        this.tvOverdueFee = (android.widget.TextView) bindings[11];
        this.tvPreRepayFee = (android.widget.TextView) bindings[14];
        this.tvRecharge = (android.widget.TextView) bindings[25];
        this.tvState = (android.widget.TextView) bindings[23];
        this.tvTitle = (android.widget.TextView) bindings[21];
        this.tvTotalMoney = (android.widget.TextView) bindings[18];
        this.tvType = (android.widget.TextView) bindings[5];
        // Stores this binding against the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, scheduling the first pass as soon as
        // construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes go under the object's lock so they cannot interleave with the read-and-clear in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is set: at first (-1), after invalidateAll (1), or until the
            // next pass resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every id is reported as set and nothing is kept, because the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Nothing is observed, so a change never triggers a rebind and the method always returns
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means a rebind requested mid-pass leaves a new
        // nonzero flag behind; no view is updated here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /**
     * Fills in the default component and passes the parent and attach choice through to
     * DataBindingUtil.
     */
    @NonNull
    public static ActivityFlrepayAdvancePrincipalLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlrepayAdvancePrincipalLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlrepayAdvancePrincipalLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_flrepay_advance_principal_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlrepayAdvancePrincipalLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent, then validates and binds through bind.
     */
    @NonNull
    public static ActivityFlrepayAdvancePrincipalLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flrepay_advance_principal_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFlrepayAdvancePrincipalLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlrepayAdvancePrincipalLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_flrepay_advance_principal_layout_0" passes; any
        // other tag, null included, raises a RuntimeException that quotes the tag.
        if (!"layout/activity_flrepay_advance_principal_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlrepayAdvancePrincipalLayoutBinding(bindingComponent, view);
    }
}
