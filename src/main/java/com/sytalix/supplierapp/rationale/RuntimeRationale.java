/*
 * Supplies the permission library's rationale step: it shows a confirm dialog listing the
 * requested permissions and lets the user continue or abort the pending request. Cancel calls
 * executor.cancel and confirm calls executor.execute, so the request stays pending until one
 * button is pressed.
 */
package com.sytalix.supplierapp.rationale;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.sytalix.supplierapp.dialogfragment.NormalDialogFragment;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {

        // Uses the library's own name conversion, not PermissionImpl.transformList.
        List<String> permissionNames = Permission.transformText(context, permissions);
        // The dialog receives the readable permission names.
        final NormalDialogFragment permDialog = NormalDialogFragment.showDialog("授予以下权限以继续程序：", "取消","确定", new ArrayList<String>(permissionNames));
        // context must be a FragmentActivity; any other Context throws ClassCastException here.
        permDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "normalDialogFragment");
        permDialog.setOnDialogClickListener(new NormalDialogFragment.OnNormalDialogClickListener() {
            @Override
            public void onCancel(DialogFragment dialog) {
                executor.cancel();
            }

            @Override
            public void onSubmit(DialogFragment dialog) {
                executor.execute();
            }
        });
    }

}
