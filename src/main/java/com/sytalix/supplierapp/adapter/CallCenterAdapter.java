/*
 * Lists customer-service entries, one row per CallCenter showing its name and phone. Rows are
 * recycled through a ViewHold stored as the view's tag, so the two TextViews are looked up only
 * when a row is first inflated.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.CallCenter;

import java.util.List;

/**
 * 客服电话列表：名称和电话，点击行由界面拨号
 */
public class CallCenterAdapter extends BaseAdapter {
    private Context context;

    private List<CallCenter> list;

    public CallCenterAdapter(Context context, List<CallCenter> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view never asks getView for a position and
        // the plain list.get there is not reached.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow row order rather than the entries
        // themselves.
        return position;
    }

    static class ViewHold {

        public TextView callcenter_name, call_tel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        // A new row is inflated and its views are cached in a tag, while a recycled row reuses
        // that tag. Both texts are therefore set on every call below to overwrite what the row
        // showed before.
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_callcenter, null);
            hold.callcenter_name = (TextView) convertView.findViewById(R.id.callcenter_name);
            hold.call_tel = (TextView) convertView.findViewById(R.id.call_tel);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        CallCenter item = list.get(position);
        hold.callcenter_name.setText(item.getName());
        hold.call_tel.setText(item.getPhone());
        return convertView;
    }

}
