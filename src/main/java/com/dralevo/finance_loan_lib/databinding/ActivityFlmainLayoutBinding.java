/*
 * Binds the main loan screen, whose root is a ScrollView, to typed fields for its banner, notice
 * marquee, credit block, history entries and advert image. The static table gives twelve ids the
 * slots 1 to 12. The constructor fills a 13-slot array through mapBindings, casts each slot and
 * takes slot 0 as the root. Creation goes through inflate or bind, and bind rejects a root whose
 * tag does not name this layout. The dirty flag under the instance lock only tracks whether a
 * rebind is pending, since no variables or observable fields exist.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenraren.uilibrary.banner.Banner;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.view.MarqueTextView;

public class ActivityFlmainLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final Banner banner;
    @NonNull
    public final ImageView ivAdvertise;
    @NonNull
    public final LinearLayout layLoanCredit;
    @NonNull
    public final LinearLayout layNotice;
    @NonNull
    public final TextView tvBankcard;
    @NonNull
    public final TextView tvHintInformation;
    @NonNull
    public final TextView tvLoanAmount;
    @NonNull
    public final TextView tvLoanHistory;
    @NonNull
    public final TextView tvLoanMoney;
    @NonNull
    public final MarqueTextView tvNotice;
    @NonNull
    public final TextView tvRepayHistory;
    @NonNull
    public final TextView tvRepayMoney;
    /**
     * The ScrollView root, read from slot 0; callers reach it through getRoot.
     */
    @NonNull
    private final ScrollView mboundView0;

    // view id -> index in the bindings array
    static {
        // Every index here must agree with the cast in the constructor; swapping two entries would
        // hand a view to the wrong field or make the cast fail.
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.lay_notice, 2);
        sViewsWithIds.put(R.id.tv_notice, 3);
        sViewsWithIds.put(R.id.lay_loan_credit, 4);
        sViewsWithIds.put(R.id.tv_loan_amount, 5);
        sViewsWithIds.put(R.id.tv_hint_information, 6);
        sViewsWithIds.put(R.id.tv_loan_money, 7);
        sViewsWithIds.put(R.id.tv_repay_money, 8);
        sViewsWithIds.put(R.id.tv_loan_history, 9);
        sViewsWithIds.put(R.id.tv_repay_history, 10);
        sViewsWithIds.put(R.id.tv_bankcard, 11);
        // Index 12 is the highest, so the array requested in the constructor holds 13 entries.
        sViewsWithIds.put(R.id.iv_advertise, 12);
    }

    public ActivityFlmainLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // For example, the view with id tv_notice is stored at index 3 and later cast to
        // MarqueTextView for tvNotice.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.banner = (Banner) bindings[1];
        this.ivAdvertise = (ImageView) bindings[12];
        this.layLoanCredit = (LinearLayout) bindings[4];
        this.layNotice = (LinearLayout) bindings[2];
        this.mboundView0 = (ScrollView) bindings[0];
        // Removes the layout tag string that bind checked on the root.
        this.mboundView0.setTag(null);
        this.tvBankcard = (TextView) bindings[11];
        this.tvHintInformation = (TextView) bindings[6];
        this.tvLoanAmount = (TextView) bindings[5];
        this.tvLoanHistory = (TextView) bindings[9];
        this.tvLoanMoney = (TextView) bindings[7];
        this.tvNotice = (MarqueTextView) bindings[3];
        this.tvRepayHistory = (TextView) bindings[10];
        this.tvRepayMoney = (TextView) bindings[8];
        setRootTag(root);
        // Schedules the first rebind; the flag stays nonzero until executeBindings runs.
        invalidateAll();
    }

    /**
     * The initial -1 marks the binding as pending even before invalidateAll runs in the
     * constructor.
     */
    private long mDirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so this never requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them to 0 in one locked step; no view is updated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFlmainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlmainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id is taken from com.sytalix.finance.R, not from this library's R.
        return (ActivityFlmainLayoutBinding)DataBindingUtil.<ActivityFlmainLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_flmain_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFlmainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlmainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_flmain_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFlmainLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFlmainLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a null or different tag throws RuntimeException
        // naming the tag that was found.
        if (!"layout/activity_flmain_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFlmainLayoutBinding(bindingComponent, view);
    }
}
