/*
 * Lists the strings of a SingleSelectBean for a single-choice dialog. The row at the bean's
 * currentSelect index gets the blue text color and a check icon; the rest are black with no icon.
 * Rows are inflated once and reused through a ViewHolder in the view tag.
 */
package com.zenraren.uilibrary.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.dralevo.uilibrary.R;

/**
 * @description: 单项选择弹窗的列表，当前选中项为蓝色并显示选中图标
 */
public class UISingleSelectAdapter extends BaseAdapter {

    private Activity mActivity;
    private SingleSelectBean bean;

    public UISingleSelectAdapter(Activity activity, SingleSelectBean bean) {
        this.mActivity = activity;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // A null bean or a null option list yields zero rows.
        return bean == null || bean.getDataList() == null ? 0 : bean.getDataList().size();
    }

    @Override
    public Object getItem(int i) {
        return bean.getDataList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mActivity, R.layout.ui_single_select_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_item = (TextView) view.findViewById(R.id.tv_item);
            viewHolder.iv_select = (ImageView) view.findViewById(R.id.iv_select);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // With the default currentSelect of -1, no row matches.
        boolean selected = bean.getCurrentSelect() == i;
        viewHolder.tv_item.setText(StringUtils.getNotNullStr(bean.getDataList().get(i)));
        // Both color and icon visibility are set every time because convert views are reused
        // across positions.
        viewHolder.tv_item.setTextColor(mActivity.getResources().getColor(selected ? R.color.blue_108 : R.color.black_333));
        viewHolder.iv_select.setVisibility(selected ? View.VISIBLE : View.GONE);
        return view;
    }

    class ViewHolder {
        TextView tv_item;
        ImageView iv_select;
    }
}
