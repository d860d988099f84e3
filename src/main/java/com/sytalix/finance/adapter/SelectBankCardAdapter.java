/*
 * Lists SelectBankBean items as bank rows with a logo, the bank name and a check image driven by
 * each bean's isCkeck flag. The logo is loaded asynchronously by Universal Image Loader from the
 * bean's image URL, using display options that ImageLoaderTool builds from the bank_china image
 * resource. Selection is not changed here; the flags in the shared list must be updated and the
 * adapter notified.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytalix.finance.R;
import com.sytalix.finance.bean.SelectBankBean;
import com.sytalix.finance.tools.ImageLoaderTool;

import java.util.List;

/**
 * Bank list of SelectBankActivity: logo, bank name and the check mark of the chosen bank.
 */
public class SelectBankCardAdapter extends BaseAdapter {
    Context context;
    List<SelectBankBean> list;

    public SelectBankCardAdapter(Context context, List<SelectBankBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_select_bank, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.cb = (ImageView) convertView.findViewById(R.id.cb);
            viewHolder.im = (ImageView) convertView.findViewById(R.id.im);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getBankName());
        // Both branches set an image, so a reused row always shows this bean's state.
        if (list.get(position).isCkeck()) {
            viewHolder.cb.setImageResource(R.mipmap.xuan_2_icon);
        } else {
            viewHolder.cb.setImageResource(R.mipmap.xuan_1_icon);
        }
        // displayImage runs on every bind, recycled rows included, so the image view is pointed at
        // the current row's URL instead of keeping the previous logo.
        ImageLoader.getInstance().displayImage(list.get(position).getImgUrl(), viewHolder.im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        ImageView cb;
        ImageView im;
    }
}
