/*
 * Data-binding class for the operator form screen, holding the name, phone and ID-card fields, two
 * images and a commit text as final fields. A binding is produced only by inflate or bind, and
 * bind accepts a view only if its tag matches this layout. The constructor copies the mapped views
 * out of a slot array and schedules one rebind. Since no variables are declared, executeBindings
 * just resets the dirty flag.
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

public class ActivityFladdOperatorLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Each view id gets its slot in the mapping array, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_name, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.et_idcard, 3);
        sViewsWithIds.put(R.id.iv_left, 4);
        sViewsWithIds.put(R.id.iv_right, 5);
        sViewsWithIds.put(com.sytalix.supplierapp.R.id.tv_commit, 6);
    }

    public final android.widget.EditText etIdcard;

    public final android.widget.EditText etName;

    public final android.widget.EditText etPhone;

    public final android.widget.ImageView ivLeft;

    public final android.widget.ImageView ivRight;

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public final android.widget.TextView tvCommit;

    /**
     * -1 during construction; invalidateAll sets 0x1 and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityFladdOperatorLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus the six ids registered above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etIdcard = (android.widget.EditText) bindings[3];
        this.etName = (android.widget.EditText) bindings[1];
        this.etPhone = (android.widget.EditText) bindings[2];
        this.ivLeft = (android.widget.ImageView) bindings[4];
        this.ivRight = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The mapping has consumed the root's layout tag, so it is cleared before setRootTag
        // attaches this binding to the view.
        this.mboundView0.setTag(null);
        this.tvCommit = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // The first rebind is requested here, and until it runs hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a rebind is still owed.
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
            // The flag swap happens under the same lock as invalidateAll, and no views are written
            // after it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityFladdOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFladdOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFladdOperatorLayoutBinding>inflate(inflater, com.sytalix.finance.R.layout.activity_fladd_operator_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityFladdOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFladdOperatorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Parentless, unattached inflation, then bind for the tag check.
        return bind(inflater.inflate(com.sytalix.finance.R.layout.activity_fladd_operator_layout, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityFladdOperatorLayoutBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFladdOperatorLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not layout/activity_fladd_operator_layout_0, including a root with
        // no tag, makes bind throw a RuntimeException showing the actual tag.
        if (!"layout/activity_fladd_operator_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFladdOperatorLayoutBinding(bindingComponent, view);
    }
}
