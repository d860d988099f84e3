/*
 * Wraps the inflated overdue-repayment layout: an amount EditText, several ImageViews, two
 * RelativeLayout rows and many TextViews, all exposed as fields next to a private root
 * LinearLayout. A static table gives each of the 18 child ids a slot; mapBindings fills a 19-slot
 * array in the constructor, and every field is cast out of its slot. The inflate overloads reach
 * the constructor either through DataBindingUtil or through bind, which checks the root's marker
 * tag first. There are no bound variables, so the dirty-flag methods only track whether a rebind
 * is pending.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class ActivityFlrepayOverdueBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings receives no include information.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to a slot index from 1 to 18; slot 0 belongs to the root. A view
     * whose id is absent here is not placed in the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final EditText etMoney;
    public final ImageView ivBankcard;
    public final ImageView ivEdit;
    public final ImageView ivSelect;
    public final ImageView ivUnit;
    public final LinearLayout layAllMoney;
    /**
     * The root view is held but not exposed; its marker tag is cleared in the constructor.
     */
    @NonNull
    private final LinearLayout mboundView0;
    public final RelativeLayout payWayRl;
    public final RelativeLayout rlayOverdueFee;
    public final TextView textView2;
    public final TextView tvAllMoney;
    public final TextView tvCommit;
    public final TextView tvContent;
    public final TextView tvOverdueFee;
    public final TextView tvRecharge;
    public final TextView tvState;
    public final TextView tvTitle;
    public final TextView tvTotalMoney;
    public final TextView tvType;
    /**
     * Nonzero while a rebind is pending. It is guarded by synchronizing on this binding.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_unit, 1);
        sViewsWithIds.put(R.id.et_money, 2);
        sViewsWithIds.put(R.id.iv_edit, 3);
        sViewsWithIds.put(R.id.lay_all_money, 4);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_type, 5);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_all_money, 6);
        sViewsWithIds.put(R.id.rlay_overdue_fee, 7);
        sViewsWithIds.put(R.id.tv_overdue_fee, 8);
        sViewsWithIds.put(R.id.textView2, 9);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_total_money, 10);
        sViewsWithIds.put(R.id.pay_way_rl, 11);
        sViewsWithIds.put(R.id.iv_bankcard, 12);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_title, 13);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_content, 14);
        sViewsWithIds.put(R.id.tv_state, 15);
        sViewsWithIds.put(com.sytalix.finance.R.id.iv_select, 16);
        sViewsWithIds.put(R.id.tv_recharge, 17);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 18);
    }

    public ActivityFlrepayOverdueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        // The constructor leaves this at 1 through invalidateAll, so the new binding reports
        // pending work.
        this.mDirtyFlags = -1;
        // Nineteen slots, the root plus 18 ids. For example, et_money is slot 2 and becomes
        // etMoney, and tv_commit is slot 18 and becomes tvCommit. The assignments below follow
        // field order, not slot order, so each cast must match the view type at its slot.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.etMoney = (EditText) bindings[2];
        this.ivBankcard = (ImageView) bindings[12];
        this.ivEdit = (ImageView) bindings[3];
        this.ivSelect = (ImageView) bindings[16];
        this.ivUnit = (ImageView) bindings[1];
        this.layAllMoney = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the marker tag is removed, bind() on this root again would throw.
        this.mboundView0.setTag(null);
        this.payWayRl = (RelativeLayout) bindings[11];
        this.rlayOverdueFee = (RelativeLayout) bindings[7];
        this.textView2 = (TextView) bindings[9];
        this.tvAllMoney = (TextView) bindings[6];
        this.tvCommit = (TextView) bindings[18];
        this.tvContent = (TextView) bindings[14];
        this.tvOverdueFee = (TextView) bindings[8];
        this.tvRecharge = (TextView) bindings[17];
        this.tvState = (TextView) bindings[15];
        this.tvTitle = (TextView) bindings[13];
        this.tvTotalMoney = (TextView) bindings[10];
        this.tvType = (TextView) bindings[5];
        // Attaches this binding to the root view so the library can look it up from the view.
        setRootTag(root);
        // Sets the flag and requests a rebind, so the first pass is scheduled right after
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
     * Pending until executeBindings zeroes the flags; invalidateAll makes it pending again.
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
     * With no declared variables, any id is reported as handled and the value is dropped.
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
     * Only resets the flag under the lock; the fields are filled once in the constructor and never
     * updated here.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFlrepayOverdueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlrepayOverdueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityFlrepayOverdueBinding) DataBindingUtil.inflate(inflater, com.sytalix.finance.R.layout.activity_flrepay_overdue, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFlrepayOverdueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlrepayOverdueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then bind verifies that the root is this layout
        // before constructing.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flrepay_overdue, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFlrepayOverdueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlrepayOverdueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The marker string identifies this layout's root. A mismatch, such as a view from another
        // layout or one already bound, ends in a RuntimeException that quotes the tag.
        if ("layout/activity_flrepay_overdue_0".equals(view.getTag())) {
            return new ActivityFlrepayOverdueBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
