/*
 * Binds CompanyCertificationBean items to the cells of the certification grid, one bean per cell
 * in list order. getView reuses recycled cells through a ViewHolder tag and resets the picture and
 * the pass mark on every call. A recycled cell therefore never carries another document's bitmap
 * or mark over.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.CompanyCertificationBean;

import java.util.List;

/**
 * Cells of the company certification grid: title, document name, the picked picture (or the
 * upload placeholder) and a passed mark for documents the audit accepted.
 */
public class CompanyCertificationAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference: changing a bean in place and calling notifyDataSetChanged redraws its
     * cell.
     */
    List<CompanyCertificationBean> list;

    public CompanyCertificationAdapter(Context context, List<CompanyCertificationBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout_ attributes on the cell's root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_company_certification, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.im = (ImageView) convertView.findViewById(R.id.im);
            viewHolder.im_state = (ImageView) convertView.findViewById(R.id.im_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CompanyCertificationBean bean = list.get(position);
        viewHolder.title.setText(bean.getTitle());
        viewHolder.name.setText(bean.getName());
        // A bean with no bitmap yet shows the upload placeholder. Setting the placeholder
        // explicitly matters because a recycled cell may still hold another document's picture.
        if (bean.getBitmap() != null) {
            viewHolder.im.setImageBitmap(bean.getBitmap());
        } else {
            viewHolder.im.setImageResource(R.mipmap.add_photo_icon);
        }
        // 审核通过的证件显示已通过标记
        viewHolder.im_state.setVisibility(bean.isState() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        TextView title, name;
        ImageView im, im_state;
    }
}
