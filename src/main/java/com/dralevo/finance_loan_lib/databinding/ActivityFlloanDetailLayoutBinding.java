/*
 * Wraps the inflated loan-detail screen and hands out typed references to its views, each looked
 * up once when the binding is built. A static table maps each view id to a slot, and the
 * constructor has mapBindings fill an array by that table, then casts each slot into a final
 * field. The inflate overloads all end in bind or DataBindingUtil.inflate, and bind refuses any
 * root not tagged for this layout. A dirty-flag word guarded by the instance lock records whether
 * a rebind is pending. executeBindings clears it and writes no view values, because no variables
 * or observable fields are declared.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenraren.uilibrary.businessview.CommonStatusBar;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.businessview.LoanDetailItemView;

public class ActivityFlloanDetailLayoutBinding extends ViewDataBinding {
    /**
     * Null means the layout has no included sub-layouts to resolve, so mapBindings maps plain
     * views only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block below: each key is a view id and each value is the index in
     * the array mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final CommonStatusBar commonstatusbar;
    @NonNull
    public final ImageView ivFail;
    @NonNull
    public final ImageView ivImg2;
    @NonNull
    public final ImageView ivOverdueDetail;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final LinearLayout layLoanDetail;
    @NonNull
    public final LinearLayout layMeun;
    @NonNull
    public final LinearLayout layOverdueFee;
    @NonNull
    public final LinearLayout layRepayDetail;
    @NonNull
    public final LoanDetailItemView loandetialitemviewBankcard;
    @NonNull
    public final LoanDetailItemView loandetialitemviewHaspayCapital;
    @NonNull
    public final LoanDetailItemView loandetialitemviewHaspayInterest;
    @NonNull
    public final LoanDetailItemView loandetialitemviewInterest;
    @NonNull
    public final LoanDetailItemView loandetialitemviewLoanAmount;
    @NonNull
    public final LoanDetailItemView loandetialitemviewMonth;
    @NonNull
    public final LoanDetailItemView loandetialitemviewOrganization;
    @NonNull
    public final LoanDetailItemView loandetialitemviewPenalty;
    @NonNull
    public final LoanDetailItemView loandetialitemviewProductName;
    @NonNull
    public final LoanDetailItemView loandetialitemviewRepayType;
    @NonNull
    public final LoanDetailItemView loandetialitemviewSeeAgreement;
    @NonNull
    public final LoanDetailItemView loandetialitemviewSeeHistory;
    @NonNull
    public final LoanDetailItemView loandetialitemviewTime;
    @NonNull
    public final LoanDetailItemView loandetialitemviewTransferFee;
    /**
     * The layout's root, read from slot 0 rather than looked up by id; it stays private because
     * callers reach it through getRoot.
     */
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final RelativeLayout rlReason;
    @NonNull
    public final RelativeLayout rlayRepayPlan;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvLoanAmount;
    @NonNull
    public final TextView tvLoanDetail;
    @NonNull
    public final TextView tvLoanTitle;
    @NonNull
    public final TextView tvOverdueFeeAll;
    @NonNull
    public final TextView tvOverdueFeeWait;
    @NonNull
    public final TextView tvReason;
    @NonNull
    public final TextView tvRepayDetail;
    @NonNull
    public final TextView tvShouldPay;
    @NonNull
    public final View viewLine;

    // view id -> index in the bindings array
    static {
        // Slot 0 is not keyed in this table; the constructor reads the root FrameLayout from it.
        sViewsWithIds.put(R.id.commonstatusbar, 1);
        // view_line, tv_content and tv_commit resolve through the com.sytalix.finance and
        // com.sytalix.supplierapp R classes, not this library's R. The layout must carry those exact
        // ids.
        sViewsWithIds.put(com.sytalix.finance.R.id.view_line, 2);
        sViewsWithIds.put(R.id.tv_loan_title, 3);
        sViewsWithIds.put(R.id.iv_fail, 4);
        sViewsWithIds.put(R.id.tv_loan_amount, 5);
        sViewsWithIds.put(R.id.iv_status, 6);
        sViewsWithIds.put(R.id.rl_reason, 7);
        sViewsWithIds.put(R.id.iv_img2, 8);
        sViewsWithIds.put(com.sytalix.finance.R.id.tv_content, 9);
        sViewsWithIds.put(R.id.tv_reason, 10);
        sViewsWithIds.put(R.id.tv_should_pay, 11);
        sViewsWithIds.put(R.id.lay_overdue_fee, 12);
        sViewsWithIds.put(R.id.tv_overdue_fee_wait, 13);
        sViewsWithIds.put(R.id.iv_overdue_detail, 14);
        sViewsWithIds.put(R.id.tv_overdue_fee_all, 15);
        sViewsWithIds.put(R.id.rlay_repay_plan, 16);
        sViewsWithIds.put(R.id.lay_meun, 17);
        sViewsWithIds.put(R.id.tv_loan_detail, 18);
        sViewsWithIds.put(R.id.tv_repay_detail, 19);
        sViewsWithIds.put(R.id.lay_loan_detail, 20);
        sViewsWithIds.put(R.id.loandetialitemview_product_name, 21);
        sViewsWithIds.put(R.id.loandetialitemview_loan_amount, 22);
        sViewsWithIds.put(R.id.loandetialitemview_month, 23);
        sViewsWithIds.put(R.id.loandetialitemview_interest, 24);
        sViewsWithIds.put(R.id.loandetialitemview_repay_type, 25);
        sViewsWithIds.put(R.id.loandetialitemview_bankcard, 26);
        sViewsWithIds.put(R.id.loandetialitemview_organization, 27);
        sViewsWithIds.put(R.id.loandetialitemview_time, 28);
        sViewsWithIds.put(R.id.loandetialitemview_see_agreement, 29);
        sViewsWithIds.put(R.id.lay_repay_detail, 30);
        sViewsWithIds.put(R.id.loandetialitemview_haspay_capital, 31);
        sViewsWithIds.put(R.id.loandetialitemview_haspay_interest, 32);
        sViewsWithIds.put(R.id.loandetialitemview_penalty, 33);
        sViewsWithIds.put(R.id.loandetialitemview_transfer_fee, 34);
        sViewsWithIds.put(R.id.loandetialitemview_see_history, 35);
        // Slot 36 is the highest index, which is why the constructor asks mapBindings for an array
        // of 37.
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 36);
    }

    /**
     * Callers normally reach this through bind, which checks the root tag first; when the
     * constructor is called directly, no such check runs.
     */
    public ActivityFlloanDetailLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 is the count of observable local fields, which matches onFieldChange
        // tracking none.
        super(bindingComponent, root, 0);
        // Walks the view tree under root and stores each view whose id appears in sViewsWithIds at
        // its mapped index. For example, the view with id tv_should_pay lands at index 11 and is
        // read back below as tvShouldPay.
        final Object[] bindings = mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        // Each cast must match the widget class the layout declares for that slot, or it fails
        // here with ClassCastException.
        this.commonstatusbar = (CommonStatusBar) bindings[1];
        this.ivFail = (ImageView) bindings[4];
        this.ivImg2 = (ImageView) bindings[8];
        this.ivOverdueDetail = (ImageView) bindings[14];
        this.ivStatus = (ImageView) bindings[6];
        this.layLoanDetail = (LinearLayout) bindings[20];
        this.layMeun = (LinearLayout) bindings[17];
        this.layOverdueFee = (LinearLayout) bindings[12];
        this.layRepayDetail = (LinearLayout) bindings[30];
        this.loandetialitemviewBankcard = (LoanDetailItemView) bindings[26];
        this.loandetialitemviewHaspayCapital = (LoanDetailItemView) bindings[31];
        this.loandetialitemviewHaspayInterest = (LoanDetailItemView) bindings[32];
        this.loandetialitemviewInterest = (LoanDetailItemView) bindings[24];
        this.loandetialitemviewLoanAmount = (LoanDetailItemView) bindings[22];
        this.loandetialitemviewMonth = (LoanDetailItemView) bindings[23];
        this.loandetialitemviewOrganization = (LoanDetailItemView) bindings[27];
        this.loandetialitemviewPenalty = (LoanDetailItemView) bindings[33];
        this.loandetialitemviewProductName = (LoanDetailItemView) bindings[21];
        this.loandetialitemviewRepayType = (LoanDetailItemView) bindings[25];
        this.loandetialitemviewSeeAgreement = (LoanDetailItemView) bindings[29];
        this.loandetialitemviewSeeHistory = (LoanDetailItemView) bindings[35];
        this.loandetialitemviewTime = (LoanDetailItemView) bindings[28];
        this.loandetialitemviewTransferFee = (LoanDetailItemView) bindings[34];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag string on the root view that bind checked before building this binding.
        this.mboundView0.setTag(null);
        this.rlReason = (RelativeLayout) bindings[7];
        this.rlayRepayPlan = (RelativeLayout) bindings[16];
        this.tvCommit = (TextView) bindings[36];
        this.tvContent = (TextView) bindings[9];
        this.tvLoanAmount = (TextView) bindings[5];
        this.tvLoanDetail = (TextView) bindings[18];
        this.tvLoanTitle = (TextView) bindings[3];
        this.tvOverdueFeeAll = (TextView) bindings[15];
        this.tvOverdueFeeWait = (TextView) bindings[13];
        this.tvReason = (TextView) bindings[10];
        this.tvRepayDetail = (TextView) bindings[19];
        this.tvShouldPay = (TextView) bindings[11];
        this.viewLine = (View) bindings[2];
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Nonzero from the start, because Java runs this initializer after super returns and before
     * the rest of the constructor body. The only values written are -1, 1 and 0, and any nonzero
     * value means a rebind is pending.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        // The lock orders this write against the read in hasPendingBindings and the read-and-clear
        // in executeBindings.
        synchronized(this) {
                mDirtyFlags = 1;
        }
        // Asks the base class to schedule executeBindings, which clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared: this returns true for any id and keeps nothing from the argument.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so an invalidateAll on another thread
        // cannot land between the read and the clear. Nothing is written to views afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFlloanDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlloanDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id comes from com.sytalix.finance.R. When attachToRoot is true, the view is
        // added to root.
        return (ActivityFlloanDetailLayoutBinding)DataBindingUtil.<ActivityFlloanDetailLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_flloan_detail_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlloanDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlloanDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so no parent layout params are applied,
        // then routes through bind for the tag check.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flloan_detail_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFlloanDetailLayoutBinding bind(@NonNull View view) {
        // Default-component variant of the tag-checked bind below.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlloanDetailLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout, or one whose tag was changed or cleared, fails
        // here. A null tag also throws, and the message then ends in "null".
        if (!"layout/activity_flloan_detail_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlloanDetailLayoutBinding(bindingComponent, view);
    }
}
