/*
 * Binds the single-repayment layout and exposes an edit text, two image views, four relative
 * layouts and fourteen text views as typed fields. The constructor has the base class map the root
 * plus 21 tagged views into a 22-slot array. It then casts each slot to its field. The fields are
 * listed alphabetically, but the slots follow the id table, so each assignment must name the slot
 * given there. A dirty flag, declared at the bottom of the class, is set by invalidateAll and
 * cleared by executeBindings without touching any view. Every inflate and bind overload reaches
 * the constructor.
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

/**
 * Rebind scheduling lives in the base class. This class supplies the slot map, the typed fields
 * and the flag handling.
 */
public class ActivityFlsingleRepayLayoutBinding extends ViewDataBinding {

    /**
     * Null because the layout has no included layouts with bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block and read by mapBindings in each constructor call.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root; the ids below take slots 1 to 21.
        sViewsWithIds.put(R.id.tv_all_money, 1);
        // Slot 2 here must stay equal to the index used for etMoney in the constructor.
        sViewsWithIds.put(R.id.et_money, 2);
        sViewsWithIds.put(R.id.tv_all_repay, 3);
        sViewsWithIds.put(R.id.tv_hint, 4);
        sViewsWithIds.put(R.id.tv_capital, 5);
        sViewsWithIds.put(R.id.tv_interest, 6);
        sViewsWithIds.put(R.id.rlay_overdue_fee, 7);
        sViewsWithIds.put(R.id.tv_overdue_fee, 8);
        sViewsWithIds.put(R.id.rlay_service_fee, 9);
        sViewsWithIds.put(R.id.tv_pre_repay_fee, 10);
        // The image view sits in slot 11, between the text views in slots 10 and 13.
        sViewsWithIds.put(R.id.iv_pre_repay_fee, 11);
        sViewsWithIds.put(R.id.rlay_more_fee, 12);
        sViewsWithIds.put(R.id.tv_more_fee, 13);
        sViewsWithIds.put(R.id.tv_total_money, 14);
        sViewsWithIds.put(R.id.pay_way_rl, 15);
        sViewsWithIds.put(R.id.iv_bankcard, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.tv_content, 18);
        sViewsWithIds.put(R.id.tv_state, 19);
        sViewsWithIds.put(R.id.tv_recharge, 20);
        // The highest slot is 21, which is why the constructor asks for 22 entries.
        sViewsWithIds.put(R.id.tv_commit, 21);
    }
    // views
    @NonNull
    public final EditText etMoney;
    @NonNull
    public final ImageView ivBankcard;
    @NonNull
    public final ImageView ivPreRepayFee;
    /**
     * The root stays private; callers reach it through the base class.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout payWayRl;
    @NonNull
    public final RelativeLayout rlayMoreFee;
    @NonNull
    public final RelativeLayout rlayOverdueFee;
    @NonNull
    public final RelativeLayout rlayServiceFee;
    @NonNull
    public final TextView tvAllMoney;
    @NonNull
    public final TextView tvAllRepay;
    @NonNull
    public final TextView tvCapital;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvInterest;
    @NonNull
    public final TextView tvMoreFee;
    @NonNull
    public final TextView tvOverdueFee;
    @NonNull
    public final TextView tvPreRepayFee;
    @NonNull
    public final TextView tvRecharge;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTotalMoney;

    public ActivityFlsingleRepayLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, in step with onFieldChange returning false.
        super(bindingComponent, root, 0);
        // 22 entries: the root at 0 plus 21 ids. A smaller count would make the bindings[21] read
        // below go out of bounds.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        // Each cast throws ClassCastException if the view carrying that id has a different type.
        this.etMoney = (EditText) bindings[2];
        this.ivBankcard = (ImageView) bindings[16];
        this.ivPreRepayFee = (ImageView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root, so its plain tag becomes null and a second bind on this view throws.
        this.mboundView0.setTag(null);
        this.payWayRl = (RelativeLayout) bindings[15];
        this.rlayMoreFee = (RelativeLayout) bindings[12];
        this.rlayOverdueFee = (RelativeLayout) bindings[7];
        this.rlayServiceFee = (RelativeLayout) bindings[9];
        this.tvAllMoney = (TextView) bindings[1];
        this.tvAllRepay = (TextView) bindings[3];
        this.tvCapital = (TextView) bindings[5];
        this.tvCommit = (TextView) bindings[21];
        this.tvContent = (TextView) bindings[18];
        this.tvHint = (TextView) bindings[4];
        this.tvInterest = (TextView) bindings[6];
        this.tvMoreFee = (TextView) bindings[13];
        this.tvOverdueFee = (TextView) bindings[8];
        this.tvPreRepayFee = (TextView) bindings[10];
        this.tvRecharge = (TextView) bindings[20];
        this.tvState = (TextView) bindings[19];
        this.tvTitle = (TextView) bindings[17];
        this.tvTotalMoney = (TextView) bindings[14];
        setRootTag(root);
        // The initializer of mDirtyFlags, although written at the end of the class, has already
        // run at this point, so this call leaves the flag at 0x1 and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so this marks everything.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. The scheduled pass clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything, since the layout has no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset together under the lock, so an invalidateAll racing with a pass sets
            // the flag either before the read or after the reset, and none is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityFlsingleRepayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is used when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlsingleRepayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true.
        return DataBindingUtil.<ActivityFlsingleRepayLayoutBinding>inflate(inflater,
                R.layout.activity_flsingle_repay_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFlsingleRepayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlsingleRepayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then binds through the tag check.
        return bind(inflater.inflate(R.layout.activity_flsingle_repay_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFlsingleRepayLayoutBinding bind(@NonNull View view) {
        // Same check as below, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFlsingleRepayLayoutBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // A missing tag fails too, because equals on the literal returns false for null.
        if (!"layout/activity_flsingle_repay_layout_0".equals(view.getTag())) {
            // The message shows the tag actually found, or "null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlsingleRepayLayoutBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
