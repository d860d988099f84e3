/*
 * Data-binding class for the bank card detail screen. It exposes the inflated views as final
 * fields and declares no variables or expressions. The static inflate and bind methods produce an
 * instance. The constructor maps each view with a listed id into a slot of an object array and
 * copies the slots into the fields. It then marks the binding dirty, and the next executeBindings
 * only clears that mark, since there is nothing to write into the views.
 */
package com.dralevo.finance_loan_lib.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralevo.finance_loan_lib.R;

public class ActivityFladdBankcardDetailLayoutBinding extends ViewDataBinding {

    /**
     * Null because no included layout is mapped.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root
     * layout, so the ids fill slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lay_bankname, 1);
        sViewsWithIds.put(R.id.tv_bankname, 2);
        sViewsWithIds.put(R.id.commoninput_bank_branch, 3);
        sViewsWithIds.put(R.id.commoninput_idcard, 4);
        sViewsWithIds.put(R.id.commoninput_phone, 5);
        sViewsWithIds.put(com.sytalix.finance.R.id.verificationCodeInput, 6);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 7);
    }

    public final com.zenraren.uilibrary.businessview.CommonInputItem commoninputBankBranch;

    public final com.zenraren.uilibrary.businessview.CommonInputItem commoninputIdcard;

    public final com.zenraren.uilibrary.businessview.CommonInputItem commoninputPhone;

    public final android.widget.LinearLayout layBankname;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public final android.widget.TextView tvBankname;

    public final android.widget.TextView tvCommit;

    public final com.zenraren.uilibrary.businessview.VertifyCodeInputView verificationCodeInput;

    /**
     * Bit flags for pending work: -1 until construction finishes, after which invalidateAll sets
     * the single bit 0x1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityFladdBankcardDetailLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 8 covers the root plus the seven listed ids; a slot whose id is missing from
        // the layout would leave that field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.commoninputBankBranch = (com.zenraren.uilibrary.businessview.CommonInputItem) bindings[3];
        this.commoninputIdcard = (com.zenraren.uilibrary.businessview.CommonInputItem) bindings[4];
        this.commoninputPhone = (com.zenraren.uilibrary.businessview.CommonInputItem) bindings[5];
        this.layBankname = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag from the root after mapping; setRootTag then links this
        // view to the binding.
        this.mboundView0.setTag(null);
        this.tvBankname = (android.widget.TextView) bindings[2];
        this.tvCommit = (android.widget.TextView) bindings[7];
        this.verificationCodeInput = (com.zenraren.uilibrary.businessview.VertifyCodeInputView) bindings[6];
        setRootTag(root);
        // Queues the first rebind, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking on the binding keeps a flag update from another thread from interleaving with
        // the swap in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        synchronized(this) {
            // Takes and clears the flags under the lock; with no bound expressions, nothing else
            // happens.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFladdBankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFladdBankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFladdBankcardDetailLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_fladd_bankcard_detail_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFladdBankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFladdBankcardDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so the tag check
        // applies.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_fladd_bankcard_detail_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFladdBankcardDetailLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFladdBankcardDetailLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not inflated from this layout lacks the tag
        // layout/activity_fladd_bankcard_detail_layout_0, so bind throws a RuntimeException naming
        // the tag it found (null if there is none).
        if (!"layout/activity_fladd_bankcard_detail_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFladdBankcardDetailLayoutBinding(bindingComponent, view);
    }
}
