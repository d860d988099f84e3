/*
 * Renders FinaceBean products as rows of finance_item_fiance_active, reusing recycled rows through
 * the ViewHolder tag. Each row shows the name, rate, applicable type and investor count, and its
 * action label and background follow the isSell flag.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.FinaceBean;

import java.util.List;

public class FinaceActiveAdapter extends BaseAdapter {

    Context context;

    /**
     * Kept by reference; changes show after notifyDataSetChanged.
     */
    List<FinaceBean> list;

    public FinaceActiveAdapter(Context context, List<FinaceBean> list) {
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
        // The position serves as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_fiance_active, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.rato = (TextView) convertView.findViewById(R.id.rato);
            viewHolder.day = (TextView) convertView.findViewById(R.id.day);
            viewHolder.arrange = (TextView) convertView.findViewById(R.id.arrange);
            viewHolder.people = (TextView) convertView.findViewById(R.id.people);
            viewHolder.p_rato = (TextView) convertView.findViewById(R.id.p_rato);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(list.get(position).getShowName());
        // String concatenation adds the percent sign; for example, a rate of 5.2 shows "5.2%".
        viewHolder.rato.setText(list.get(position).getInvestRate() +"%");
        // The type is prefixed with "适用："; for example, type "X" gives "适用：X".
        viewHolder.arrange.setText("适用："+list.get(position).getInvestType()+"");
        // The count is followed by "人", so 30 shows as "30人".
        viewHolder.people.setText(list.get(position).getTotalInvestMan() + "人");
        // Only isSell "1" shows "停售" with the fix_fiance_buy_unbn_three background; any other
        // value, including null, shows "立即购买" with the buy background.
        if("1".equals(list.get(position).getIsSell())){
            viewHolder.p_rato.setText("停售");
            viewHolder.p_rato.setBackgroundResource(R.drawable.fix_fiance_buy_unbn_three);
        } else {
            viewHolder.p_rato.setText("立即购买");
            viewHolder.p_rato.setBackgroundResource(R.drawable.fix_fiance_buy_bn_three);
        }
        return convertView;
    }

    /**
     * Holds the product row's text views, looked up once per inflated row.
     */
    static class ViewHolder {
        TextView title, rato, day, arrange, people, p_rato;
    }
}
