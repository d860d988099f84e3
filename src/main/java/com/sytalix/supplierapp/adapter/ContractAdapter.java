/*
 * Fills ListView rows that each show one contract: number, product kind, status, quantity or
 * amount, start date and end date. The label and unit text depend on the global user type in
 * UserStatic.usertype and on the product kind. The font size of the kind text is reset on every
 * bind and then reduced for longer kind names. The unit label is shown only when the quantity
 * begins with a digit.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.MyContractItem;
import com.sytalix.supplierapp.common.UserStatic;

import java.util.List;

public class ContractAdapter extends BaseAdapter {
    private Context context;
    private List<MyContractItem> list;
    /**
     * Defaults to 0, so before setSelectItem is called the first row's contract number is the
     * focusable one.
     */
    private int selectItem;//存放选中项的位置

    public ContractAdapter(Context context, List<MyContractItem> list) {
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
                    inflate(R.layout.item_mycontract, null);
            convertView.setTag(hold);

        } else {
            hold = (ViewHold)convertView.getTag();
        }
        hold.name = (TextView) convertView.findViewById(R.id.name);
        hold.contractnum = (TextView) convertView.findViewById(R.id.text_contractnum);
        hold.contractbreed = (TextView) convertView.findViewById(R.id.text_contractbreed);
        // The first bind of a fresh row stores the layout's text size in pixels; for a recycled
        // row the value is already set and is kept.
        if (hold.breedTextSize == 0) {
            hold.breedTextSize = hold.contractbreed.getTextSize();
        }
        // The base size is restored first, because the recycled row may still carry a reduced size
        // from a longer kind.
        hold.contractbreed.setTextSize(TypedValue.COMPLEX_UNIT_PX, hold.breedTextSize);
        hold.contractstatus = (TextView) convertView.findViewById(R.id.text_contractstatus);
        hold.contractsize = (TextView) convertView.findViewById(R.id.text_contractsize);
        hold.contractstartdate = (TextView) convertView.findViewById(R.id.text_contractstartdate);
        hold.contractenddate = (TextView) convertView.findViewById(R.id.text_contractenddate);
        // The size checks overwrite one another in order. Up to 5 characters keep the base size. 6
        // characters give 30dip. 7 or 8 give 20 in the default sp unit of setTextSize(float). More
        // than 8 give 15sp. For example, a 9-character kind passes all three checks and ends at
        // 15sp. The kind must be non-null for these length checks.
        if(list.get(position).getContractbreed().length()>5){
            hold.contractbreed.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);
        }
        hold.contractnum.setText(list.get(position).getContractnum());
        if(list.get(position).getContractbreed().length()>6){
            hold.contractbreed.setTextSize(20);
        }
        if(list.get(position).getContractbreed().length()>8){
            hold.contractbreed.setTextSize(15);
        }
        hold.contractbreed.setText(list.get(position).getContractbreed());
        hold.contractstatus.setText(list.get(position).getContractstatus());
        hold.contractsize.setText(list.get(position).getContractsize());
        hold.contractstartdate.setText(list.get(position).getContractstartdate());
        hold.contractenddate.setText(list.get(position).getContractenddate());
        hold.text_dun = (TextView) convertView.findViewById(R.id.text_dun);
        // Engineer users see a total project amount in "元". All other user types see a supply
        // count whose unit is "只" for kinds containing "袋" and "吨" otherwise.
        if (UserStatic.usertype.equals("ENGINEER")) {
            hold.name.setText("工程款总金额:");
            hold.text_dun.setText("元");
        }else{
            hold.name.setText("供货数:");
            if(list.get(position).getContractbreed().indexOf("袋")!=-1){
                hold.text_dun.setText("只");
            }else{
                hold.text_dun.setText("吨");
            }

        }
        // Only the selected row's contract number can take focus; the others are reset explicitly
        // because rows are recycled.
        if(selectItem == position){//TextView是否可以获取焦点，默认是不可以
            hold.contractnum.setFocusable(true);
        }else{
            hold.contractnum.setFocusable(false);
        }
        // The unit label is hidden when the quantity is not a number, so that a non-numeric text
        // is not followed by a unit.
        if(isNumeric(list.get(position).getContractsize())){
            hold.text_dun.setVisibility(View.VISIBLE);
        }else{
            hold.text_dun.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Looks only at the first character: "12.5" and "3abc" count as numeric, while null, "", "abc"
     * and "-3" do not.
     */
    boolean isNumeric(String str){
        if(str != null && !str.isEmpty() && Character.isDigit(str.charAt(0))){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Stored as the row's tag. breedTextSize stays 0 until the first bind captures the layout
     * size.
     */
    static class ViewHold {
        public TextView name, contractnum, contractbreed, contractsize, contractstartdate,
                contractenddate, contractstatus, text_dun;
        public float breedTextSize;
    }
}
