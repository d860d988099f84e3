/*
 * Gives the borrow-money screen typed fields for its inflated views: product and operator lists,
 * the amount field, loan detail rows, bank card, agreement and commit controls. The static inflate
 * and bind methods verify the root tag and then call the constructor. The constructor has
 * mapBindings collect 24 views into an array and casts each slot into its field. mDirtyFlags is
 * shared by invalidateAll, hasPendingBindings and executeBindings under the instance lock.
 * executeBindings only clears the flags, so every view's content must be set by callers through
 * these fields.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.businessview.BankcardItemView;
import com.dralevo.finance_loan_lib.businessview.LoanMoneyCommonItemView;
import com.dralevo.finance_loan_lib.view.SwipeLeftView;

public class ActivityFlborrowMoneyLayoutBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 and 1 have no entries: slot 0 is the root ScrollView and slot 1 is refreshableView.
     * Every other view is matched by ID to slots 2 through 23, so 23 is the highest index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lay_product, 2);
        sViewsWithIds.put(R.id.recycleview_product, 3);
        sViewsWithIds.put(R.id.et_money, 4);
        sViewsWithIds.put(R.id.loanmoneyview_term, 5);
        sViewsWithIds.put(R.id.loanmoneyview_type, 6);
        sViewsWithIds.put(R.id.loanmoneyview_interest, 7);
        sViewsWithIds.put(R.id.loanmoneyview_deadline, 8);
        sViewsWithIds.put(R.id.loanmoneyview_organization, 9);
        sViewsWithIds.put(R.id.loanmoneyview_firstpay, 10);
        sViewsWithIds.put(R.id.loanmoneyview_loan_explain, 11);
        sViewsWithIds.put(R.id.loanmoneyview_inf_operator, 12);
        sViewsWithIds.put(R.id.lay_operator_add, 13);
        sViewsWithIds.put(R.id.lay_add_operator, 14);
        sViewsWithIds.put(R.id.lay_operator_list, 15);
        sViewsWithIds.put(R.id.recycleview_operator, 16);
        sViewsWithIds.put(com.sytalix.finance.R.id.view_line, 17);
        sViewsWithIds.put(R.id.loanmoneyview_operator, 18);
        sViewsWithIds.put(R.id.loanmoneyview_account, 19);
        sViewsWithIds.put(R.id.bankcardview, 20);
        sViewsWithIds.put(R.id.iv_agreement, 21);
        sViewsWithIds.put(R.id.tv_agreement, 22);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 23);
    }
    // views
    @NonNull
    public final BankcardItemView bankcardview;
    @NonNull
    public final EditText etMoney;
    @NonNull
    public final ImageView ivAgreement;
    @NonNull
    public final LinearLayout layAddOperator;
    @NonNull
    public final LinearLayout layOperatorAdd;
    @NonNull
    public final LinearLayout layOperatorList;
    @NonNull
    public final LinearLayout layProduct;
    /**
     * Cast as a TextView rather than a LoanMoneyCommonItemView like the rows around it. The layout
     * must use a TextView-compatible view at this ID, or construction fails.
     */
    @NonNull
    public final TextView loanmoneyviewAccount;
    @NonNull
    public final LoanMoneyCommonItemView loanmoneyviewDeadline;
    @NonNull
    public final LoanMoneyCommonItemView loanmoneyviewFirstpay;
    @NonNull
    public final TextView loanmoneyviewInfOperator;
    @NonNull
    public final LoanMoneyCommonItemView loanmoneyviewInterest;
    @NonNull
    public final LoanMoneyCommonItemView loanmoneyviewLoanExplain;
    @NonNull
    public final LoanMoneyCommonItemView loanmoneyviewOperator;
    @NonNull
    public final LoanMoneyCommonItemView loanmoneyviewOrganization;
    @NonNull
    public final LoanMoneyCommonItemView loanmoneyviewTerm;
    @NonNull
    public final LoanMoneyCommonItemView loanmoneyviewType;
    /**
     * The root ScrollView from slot 0, private because callers reach the root through the binding.
     */
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final RecyclerView recycleviewOperator;
    @NonNull
    public final RecyclerView recycleviewProduct;
    /**
     * Slot 1, the only public field whose view is not looked up through sViewsWithIds.
     */
    @NonNull
    public final SwipeLeftView refreshableView;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvCommit;
    /**
     * Typed only as View, so callers must cast it to use anything beyond the View methods.
     */
    @NonNull
    public final View viewLine;

    /**
     * Expects a root whose tag has already been checked by bind or DataBindingUtil. Any cast below
     * throws ClassCastException if the layout's view type at that slot differs.
     */
    public ActivityFlborrowMoneyLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 declares no observable fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // 24 slots: the root, refreshableView and the 22 ID-mapped views in slots 2 to 23.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.bankcardview = (BankcardItemView) bindings[20];
        this.etMoney = (EditText) bindings[4];
        this.ivAgreement = (ImageView) bindings[21];
        this.layAddOperator = (LinearLayout) bindings[14];
        this.layOperatorAdd = (LinearLayout) bindings[13];
        this.layOperatorList = (LinearLayout) bindings[15];
        this.layProduct = (LinearLayout) bindings[2];
        this.loanmoneyviewAccount = (TextView) bindings[19];
        this.loanmoneyviewDeadline = (LoanMoneyCommonItemView) bindings[8];
        this.loanmoneyviewFirstpay = (LoanMoneyCommonItemView) bindings[10];
        this.loanmoneyviewInfOperator = (TextView) bindings[12];
        this.loanmoneyviewInterest = (LoanMoneyCommonItemView) bindings[7];
        this.loanmoneyviewLoanExplain = (LoanMoneyCommonItemView) bindings[11];
        this.loanmoneyviewOperator = (LoanMoneyCommonItemView) bindings[18];
        this.loanmoneyviewOrganization = (LoanMoneyCommonItemView) bindings[9];
        this.loanmoneyviewTerm = (LoanMoneyCommonItemView) bindings[5];
        this.loanmoneyviewType = (LoanMoneyCommonItemView) bindings[6];
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's layout tag is cleared once it has been matched and mapped.
        this.mboundView0.setTag(null);
        this.recycleviewOperator = (RecyclerView) bindings[16];
        this.recycleviewProduct = (RecyclerView) bindings[3];
        // Slot 1 has no ID entry, so mapBindings must find this view by its tag rather than by ID.
        this.refreshableView = (SwipeLeftView) bindings[1];
        // That tag is no longer needed once the view is captured, so it is cleared like the
        // root's.
        this.refreshableView.setTag(null);
        this.tvAgreement = (TextView) bindings[22];
        this.tvCommit = (TextView) bindings[23];
        this.viewLine = (View) bindings[17];
        // Stores this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Sets the one flag bit and requests a rebind; hasPendingBindings is true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only bit 0x1 is defined. The lock pairs this write with the read-and-clear in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones initial value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is accepted and the value is dropped; true comes back regardless of
        // id.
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
        // Snapshots and resets the flags atomically. The snapshot is never read, so no view is
        // updated and the only effect is ending the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Supplies the default component and delegates the attach decision to the four-argument
     * overload.
     */
    @NonNull
    public static ActivityFlborrowMoneyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlborrowMoneyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns this binding type,
        // attaching only when attachToRoot is true.
        return DataBindingUtil.<ActivityFlborrowMoneyLayoutBinding>inflate(inflater,
                com.sytalix.finance.R.layout.activity_flborrow_money_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFlborrowMoneyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, so container layout parameters are
     * ignored, then validates through bind.
     */
    @NonNull
    public static ActivityFlborrowMoneyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flborrow_money_layout, null, false),
                bindingComponent);
    }

    @NonNull
    public static ActivityFlborrowMoneyLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A view whose tag is not this layout's tag string, including a null tag, fails with a
     * RuntimeException that shows the tag found. This stops a view from another layout being cast
     * slot by slot.
     */
    @NonNull
    public static ActivityFlborrowMoneyLayoutBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_flborrow_money_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlborrowMoneyLayoutBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
