/*
 * Fills ListView rows with the lines of a contract: product name, quantity, taxed unit price,
 * delivery date, quality criteria and delivery address. Both unit labels come from each line's
 * measurement name, one for the quantity and one for the price per unit. A holder is created with
 * each inflated row and stored in its tag. The views are looked up again on every bind, and all
 * text is overwritten, so a recycled row keeps nothing from its previous item.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.ContractContent;

import java.util.List;

public class ContractdailsAdapter extends BaseAdapter {
    private Context context;
    private List<ContractContent> list;
    /**
     * Only written by setSelectItem, which refreshes the list when the value changes; getView does
     * not read it.
     */
    private int selectItem;//存放选中项的位置

    public ContractdailsAdapter(Context context, List<ContractContent> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list != null ? this.list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.list != null ? this.list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void setSelectItem(int selectItem) {//设置选中项，变化时刷新列表
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            //加载一个item layout
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_contractdails, null);
            convertView.setTag(hold);

        } else {
            hold = (ViewHold)convertView.getTag();
        }
        hold.invname =(TextView) convertView.findViewById(R.id.invname);
        hold.amount =(TextView) convertView.findViewById(R.id.amount);
        hold.oritaxprice =(TextView) convertView.findViewById(R.id.oritaxprice);
        hold.deliverydate =(TextView) convertView.findViewById(R.id.deliverydate);
        hold.criteria =(TextView) convertView.findViewById(R.id.criteria);
        hold.deliaddrname =(TextView) convertView.findViewById(R.id.deliaddrname);
        hold.invname.setText(list.get(position).getInvname());
        hold.amount.setText(list.get(position).getAmount());
        hold.oritaxprice.setText(list.get(position).getOritaxprice());
        hold.deliverydate.setText(list.get(position).getDeliverydate());
        hold.criteria.setText(list.get(position).getCriteria());
        hold.deliaddrname.setText(list.get(position).getDeliaddrname());
        hold.contract_dun1 = (TextView) convertView.findViewById(R.id.contract_dun1);
        hold.contract_dun2 = (TextView) convertView.findViewById(R.id.contract_dun2);
        // The quantity unit is the measurement name as it is, and the price unit is built from it.
        // For example, a measurement name "吨" gives "元/吨".
        hold.contract_dun1.setText(list.get(position).getMeasname());
        hold.contract_dun2.setText("元/"+list.get(position).getMeasname());
        return convertView;
    }

    
    /**
     * Holds the row's views; it is stored as the row's tag so a recycled convertView gets its
     * holder back.
     */
    static class ViewHold {
        public TextView invname, amount, oritaxprice, deliverydate,contract_dun1,contract_dun2,
                criteria, deliaddrname;
    }
}
