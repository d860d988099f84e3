/*
 * Base for dialog fragments. It stores the hosting Context on attach and drops the Dialog
 * reference when the view is destroyed.
 */
package com.sytalix.supplierapp.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;

/**
 * 对话框 Fragment 的基类：保存所在的 Context 和创建的 Dialog
 */
public class BaseDialogFragment extends DialogFragment {

    protected Context mContext;
    protected Dialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled so the fragment no longer refers to the dialog after its view is gone.
        mDialog = null;
    }
}
