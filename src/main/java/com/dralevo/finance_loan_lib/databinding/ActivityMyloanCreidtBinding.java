/*
 * Binds a loan-summary layout whose root is a ScrollView and exposes six inner views as final
 * fields. The inflate overloads either delegate to DataBindingUtil or inflate directly and pass
 * the result to bind, which checks the root's tag before constructing. The constructor reads each
 * view from the array that mapBindings fills using the id table in the static block, then marks
 * itself dirty. With no variables or expressions, executeBindings only clears that flag.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenraren.uilibrary.chartview.CircleProgressView;
import com.zenraren.uilibrary.view.MyListView;
import com.dralevo.finance_loan_lib.R;

public class ActivityMyloanCreidtBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CircleProgressView circleProgress;
    @NonNull
    public final LinearLayout layDialog;
    @NonNull
    public final LinearLayout layHint;
    /**
     * -1 keeps every bit set until invalidateAll replaces it with 1 during construction.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    public final MyListView mlvList;
    @NonNull
    public final TextView tvLoanAmount;
    @NonNull
    public final TextView tvTotalSum;

    public ActivityMyloanCreidtBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots hold the root in slot 0 and the six mapped views in slots 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.circleProgress = (CircleProgressView) bindings[1];
        this.layDialog = (LinearLayout) bindings[5];
        this.layHint = (LinearLayout) bindings[4];
        this.mboundView0 = (ScrollView) bindings[0];
        // Once the tag is cleared, bind rejects this root, so the same view cannot be bound twice.
        this.mboundView0.setTag(null);
        this.mlvList = (MyListView) bindings[6];
        this.tvLoanAmount = (TextView) bindings[2];
        this.tvTotalSum = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Synchronized because a rebind can be requested from any thread while the frame callback
     * reads the flag.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports a rebind as pending whenever any dirty bit is set.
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
     * No variables exist in this layout, so true is returned for every id and nothing is stored.
     */
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Zeroing the flag is the whole pass; the local copy is read under the lock but never used
     * afterwards.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMyloanCreidtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyloanCreidtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMyloanCreidtBinding) DataBindingUtil.inflate(inflater, com.sytalix.finance.R.layout.activity_myloan_creidt, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMyloanCreidtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyloanCreidtBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and false keeps the view detached, and bind then verifies
        // its tag.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_myloan_creidt, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMyloanCreidtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMyloanCreidtBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this layout's marker exactly; any other tag, including null, throws
        // RuntimeException.
        if ("layout/activity_myloan_creidt_0".equals(view.getTag())) {
            return new ActivityMyloanCreidtBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot numbers must agree with the indices the constructor reads, for example
        // circle_progress at 1 and mlv_list at 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.circle_progress, 1);
        sViewsWithIds.put(R.id.tv_loan_amount, 2);
        sViewsWithIds.put(R.id.tv_total_sum, 3);
        sViewsWithIds.put(R.id.lay_hint, 4);
        sViewsWithIds.put(R.id.lay_dialog, 5);
        sViewsWithIds.put(R.id.mlv_list, 6);
    }
}
