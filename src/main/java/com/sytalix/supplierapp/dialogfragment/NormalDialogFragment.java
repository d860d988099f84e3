/*
 * Shows a modal permission prompt listing the requested permissions, with a cancel button and an
 * open button. A showDialog factory stores the texts and permission names in the arguments bundle.
 * onCreate reads them back, keeps the field defaults for any text left out, and converts the names
 * to PermissionBean rows through PermissionImpl. onCreateDialog builds a centered dialog that
 * neither back press nor outside taps can close, and initView binds the list and buttons. Either
 * button dismisses the dialog and then reports to the listener given to setOnDialogClickListener.
 */
package com.sytalix.supplierapp.dialogfragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.adapter.PermissionAdapter;
import com.sytalix.supplierapp.rationale.PermissionBean;
import com.sytalix.supplierapp.rationale.PermissionImpl;

import java.util.ArrayList;
import java.util.List;

public class NormalDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * These defaults are used when the arguments carry no title or button text, as with the
     * one-argument factory.
     */
    private String           titleText = "为保证您能正常使用供应客户端APP,请前往权限管理中打开相应权限：";
    private String           cancelText = "取消";
    private String           okText = "开启";
    private PermissionAdapter mAdapter;
    private RecyclerView     recyclerView;
    private List<PermissionBean> beanList;

    /**
     * Raw permission names from the arguments; beanList holds their converted rows for the
     * adapter.
     */
    List<String> permissions;

    private OnNormalDialogClickListener listener;

    /**
     * Only creates the fragment with its arguments; the caller still has to show it.
     */
    public static NormalDialogFragment showDialog(ArrayList<String> permissions) {
        Bundle b = new Bundle();
        b.putStringArrayList("PERMISSIONS", permissions);
        NormalDialogFragment dialog = new NormalDialogFragment();
        dialog.setArguments(b);
        return dialog;
    }

    public static NormalDialogFragment showDialog(String title, String cancelText, String okText,
                                                  ArrayList<String> permissions) {
        Bundle b = new Bundle();
        b.putString("TITLE", title);
        b.putString("CANCEL_TEXT", cancelText);
        b.putString("OK_TEXT", okText);
        b.putStringArrayList("PERMISSIONS", permissions);
        NormalDialogFragment dialog = new NormalDialogFragment();
        dialog.setArguments(b);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString with a default returns the current field value when the key is absent, so
            // the short factory keeps all three default texts.
            titleText = bundle.getString("TITLE", titleText);
            cancelText = bundle.getString("CANCEL_TEXT", cancelText);
            okText = bundle.getString("OK_TEXT", okText);
            permissions = bundle.getStringArrayList("PERMISSIONS");
            // Without arguments this step is skipped, and beanList is still null when initView
            // builds the adapter.
            beanList = PermissionImpl.transformList(getContext(), permissions);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // mDialog and mContext are inherited from BaseDialogFragment.
	    mDialog = new Dialog(getActivity(), R.style.data_filling_dialog);
	    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_permission_layout,null);
	    mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    mDialog.setCanceledOnTouchOutside(false);//设置点击Dialog外部不消失
	    setCancelable(false);//设置按返回键不会退出界面，必须点击屏幕
	    mDialog.setContentView(view);
	    // initView runs after setContentView, so the inflated view is already the dialog's content
	    // when its children are wired.
	    initView(view);
	    Window dialogWindow = mDialog.getWindow();
	    dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	    lp.gravity = Gravity.CENTER;
	    // The dialog is centered and sized to its content rather than stretched to full width.
	    lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
	    dialogWindow.setAttributes(lp);
	    return mDialog;
    }

    private void initView(View view) {
        mAdapter = new PermissionAdapter(mContext,beanList);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        final TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(titleText);
        final TextView cancelTv = (TextView) view.findViewById(R.id.cancle);
        cancelTv.setText(cancelText);
        cancelTv.setOnClickListener(this);
        final TextView sureTv = (TextView) view.findViewById(R.id.sure);
        sureTv.setText(okText);
        sureTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
	    switch (v.getId()){
		    case R.id.cancle:
		    	this.dismiss();
			    // The listener must be set before either button is tapped, because it is called
			    // here without a check.
			    listener.onCancel(this);
			    break;
		    case R.id.sure:
		    	this.dismiss();
		    	listener.onSubmit(this);
			    break;
	    }
    }

    public void setOnDialogClickListener(OnNormalDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnNormalDialogClickListener {
        void onCancel(DialogFragment dialog);

        void onSubmit(DialogFragment dialog);
    }
}
