/*
 * Adapter that shows one question title per row, reusing rows through a holder kept in each row's
 * tag. A null list becomes an empty one, so the view shows no rows instead of failing. A non-null
 * list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.FlHelpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心问题列表：每行一个问题标题
 */
public class FLHelpAdapter extends BaseAdapter {
    private List<FlHelpBean.CommonQuestionBean.ListQuestionBean> list;
    private Activity activity;

    public FLHelpAdapter(Activity activity, List<FlHelpBean.CommonQuestionBean.ListQuestionBean> list) {
        this.activity = activity;
        this.list = list == null ? new ArrayList<FlHelpBean.CommonQuestionBean.ListQuestionBean>() : list;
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
        // The position is the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.flhelp_item_layout, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            // Any recycled row was created by this adapter with its holder in the tag, since there
            // is only one row type.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_title.setText(StringUtils.getNotNullStr(list.get(position).getTitle()));
        return convertView;
    }

    class ViewHolder {
        private TextView tv_title;
    }
}
