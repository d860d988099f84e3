/*
 * Wraps the repayment layout for interest-only advance repayment in a binding object and hands
 * typed references to its 25 identified views to callers. The static table pairs each view id with
 * a slot in the array that mapBindings fills, and the constructor reads each field from its slot.
 * The inflate and bind factories both end in the constructor; bind first checks the root's layout
 * tag. The binding declares no variables, so the dirty flag only tracks whether a rebind is
 * pending; executeBindings clears it and writes nothing to the views.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dralevo.finance_loan_lib.R;

public class ActivityFlrepayAdvanceInterestLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
        // take slots 1 to 25; for example, btn_repay goes to slot 11 and the constructor reads
        // btnRepay from bindings[11]. The ids come from more than one R class, and a slot number
        // must match the index the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_unit, 1);
        sViewsWithIds.put(R.id.et_money, 2);
        sViewsWithIds.put(R.id.iv_edit, 3);
        sViewsWithIds.put(R.id.lay_all_money, 4);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_type, 5);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_all_money, 6);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_hint, 7);
        sViewsWithIds.put(R.id.rl_repay, 8);
        sViewsWithIds.put(R.id.tv_repay, 9);
        sViewsWithIds.put(R.id.tv_repay_txt, 10);
        sViewsWithIds.put(R.id.btn_repay, 11);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_interest, 12);
        sViewsWithIds.put(R.id.rlay_overdue_fee, 13);
        sViewsWithIds.put(R.id.tv_overdue_fee, 14);
        sViewsWithIds.put(R.id.btn_repay_overdue, 15);
        sViewsWithIds.put(R.id.textView2, 16);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_total_money, 17);
        sViewsWithIds.put(R.id.pay_way_rl, 18);
        sViewsWithIds.put(R.id.iv_bankcard, 19);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_title, 20);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_content, 21);
        sViewsWithIds.put(R.id.tv_state, 22);
        sViewsWithIds.put(com.sytalix.finance.R.id.iv_select, 23);
        sViewsWithIds.put(R.id.tv_recharge, 24);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 25);
    }
    // views
    @NonNull
    public final android.widget.Button btnRepay;
    @NonNull
    public final android.widget.Button btnRepayOverdue;
    @NonNull
    public final android.widget.EditText etMoney;
    @NonNull
    public final android.widget.ImageView ivBankcard;
    @NonNull
    public final android.widget.ImageView ivEdit;
    @NonNull
    public final android.widget.ImageView ivSelect;
    @NonNull
    public final android.widget.ImageView ivUnit;
    @NonNull
    public final android.widget.LinearLayout layAllMoney;
    /**
     * The layout root, stored at slot 0; it stays private and only has its tag cleared in the
     * constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout payWayRl;
    @NonNull
    public final android.widget.RelativeLayout rlRepay;
    @NonNull
    public final android.widget.RelativeLayout rlayOverdueFee;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.TextView tvAllMoney;
    @NonNull
    public final android.widget.TextView tvCommit;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvInterest;
    @NonNull
    public final android.widget.TextView tvOverdueFee;
    @NonNull
    public final android.widget.TextView tvRecharge;
    @NonNull
    public final android.widget.TextView tvRepay;
    @NonNull
    public final android.widget.TextView tvRepayTxt;
    @NonNull
    public final android.widget.TextView tvState;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.TextView tvTotalMoney;
    @NonNull
    public final android.widget.TextView tvType;
    /**
     * Starts at -1, with every bit set, so a binding counts as pending before its first pass;
     * invalidateAll sets it to 1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;
    public ActivityFlrepayAdvanceInterestLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observed fields, which is why onFieldChange never has a field to
        // react to.
        super(bindingComponent, root, 0);
        // 26 slots is the root plus the 25 ids in sViewsWithIds; if one more id were added to the
        // table without raising this count, its slot would fall outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.btnRepay = (android.widget.Button) bindings[11];
        this.btnRepayOverdue = (android.widget.Button) bindings[15];
        this.etMoney = (android.widget.EditText) bindings[2];
        this.ivBankcard = (android.widget.ImageView) bindings[19];
        this.ivEdit = (android.widget.ImageView) bindings[3];
        this.ivSelect = (android.widget.ImageView) bindings[23];
        this.ivUnit = (android.widget.ImageView) bindings[1];
        this.layAllMoney = (android.widget.LinearLayout) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker that bind checked, so this tag no longer holds the layout name
        // once the binding owns the view.
        this.mboundView0.setTag(null);
        this.payWayRl = (android.widget.RelativeLayout) bindings[18];
        this.rlRepay = (android.widget.RelativeLayout) bindings[8];
        this.rlayOverdueFee = (android.widget.RelativeLayout) bindings[13];
        this.textView2 = (android.widget.TextView) bindings[16];
        this.tvAllMoney = (android.widget.TextView) bindings[6];
        this.tvCommit = (android.widget.TextView) bindings[25];
        this.tvContent = (android.widget.TextView) bindings[21];
        this.tvHint = (android.widget.TextView) bindings[7];
        this.tvInterest = (android.widget.TextView) bindings[12];
        this.tvOverdueFee = (android.widget.TextView) bindings[14];
        this.tvRecharge = (android.widget.TextView) bindings[24];
        this.tvRepay = (android.widget.TextView) bindings[9];
        this.tvRepayTxt = (android.widget.TextView) bindings[10];
        this.tvState = (android.widget.TextView) bindings[22];
        this.tvTitle = (android.widget.TextView) bindings[20];
        this.tvTotalMoney = (android.widget.TextView) bindings[17];
        this.tvType = (android.widget.TextView) bindings[5];
        // Attaches this binding to the root, so a later lookup on that view can return this object
        // instead of building another.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first executeBindings pass is
        // scheduled right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the object's lock because rebinds may be requested from other
        // threads while executeBindings reads and clears it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value means a pass is still owed, including the initial -1 and the
            // 1 set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports success for any variable id without storing anything, since the layout declares no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false because no observable fields are registered, so a change never leads to a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them in one locked step, so a request made during this pass
        // sets a fresh nonzero value and is not lost; the pass writes nothing to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    /**
     * Uses the default binding component; the four-argument overload lets DataBindingUtil inflate
     * the layout and build the binding.
     */
    @NonNull
    public static ActivityFlrepayAdvanceInterestLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlrepayAdvanceInterestLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFlrepayAdvanceInterestLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_flrepay_advance_interest_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlrepayAdvanceInterestLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the view comes back unattached; it goes
     * through bind, so the tag check applies here as well.
     */
    @NonNull
    public static ActivityFlrepayAdvanceInterestLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flrepay_advance_interest_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFlrepayAdvanceInterestLayoutBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlrepayAdvanceInterestLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_flrepay_advance_interest_layout_0". A view
        // from another layout, or one with no tag, fails equals and throws, and the message
        // reports the tag found (for example "null").
        if (!"layout/activity_flrepay_advance_interest_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlrepayAdvanceInterestLayoutBinding(bindingComponent, view);
    }
}
