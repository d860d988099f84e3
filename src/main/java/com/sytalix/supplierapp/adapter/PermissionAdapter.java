/*
 * Shows permission entries in the shared recycler adapter, giving it the item layout and setting
 * each row's title and description text from its PermissionBean.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.rationale.PermissionBean;

import java.util.List;

public class PermissionAdapter extends BaseRecycleviewAdapter<PermissionBean> {

    public PermissionAdapter(Context context, List<PermissionBean> mDatas) {
        super(context, mDatas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_permission_layout;
    }

    @Override
    public void bindData(BaseViewHolder holder, PermissionBean obj, int position) {
        holder.setText(R.id.tv_permission_title,obj.getTitle());
        holder.setText(R.id.tv_permission_content,obj.getDesc());
    }
}
