/*
 * Data binding class for a layout with a header view, a divider and a content frame but no
 * variables. Every inflate overload either inflates and calls bind or hands off to
 * DataBindingUtil.inflate. bind checks the root's layout tag, and the constructor maps the views
 * into final fields once. The dirty flag only records whether a rebind is pending.
 */
package app.share.com.adlibrary.databinding;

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
import android.widget.LinearLayout;

import app.share.com.adlibrary.R;
import app.share.com.view.CommonHeaderView;

public class CommonActivityBaseBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the three views take slots 1 to 3 and the array has 4 slots.
        sViewsWithIds.put(R.id.common_header_container, 1);
        sViewsWithIds.put(R.id.common_header_line, 2);
        sViewsWithIds.put(R.id.base_container, 3);
    }
    // views
    @NonNull
    public final FrameLayout baseContainer;
    @NonNull
    public final CommonHeaderView commonHeaderContainer;
    @NonNull
    public final View commonHeaderLine;
    @NonNull
    private final LinearLayout mboundView0;

    public CommonActivityBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once, placing the root at index 0 and each listed view
        // at its slot; the casts below depend on those slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.baseContainer = (FrameLayout) bindings[3];
        this.commonHeaderContainer = (CommonHeaderView) bindings[1];
        this.commonHeaderLine = (View) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag before setRootTag stores this binding on the root, so the binding
        // can later be found from the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both this and executeBindings lock this object, so setting the flag cannot
                // interleave with its read and clear.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            // The layout declares no variables, so clearing the flags is all there is to do.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CommonActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CommonActivityBaseBinding>inflate(inflater,
                R.layout.common_activity_base, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommonActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the same tag check as
        // bind.
        return bind(inflater.inflate(R.layout.common_activity_base, null, false), bindingComponent);
    }

    @NonNull
    public static CommonActivityBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonActivityBaseBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Data binding tags this layout's root with this string; a view from any other layout
        // fails with a RuntimeException naming its tag.
        if (!"layout/common_activity_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonActivityBaseBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
