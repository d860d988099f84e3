/*
 * Fills ListView rows that show one company stock item each: kind, current size, maximum size,
 * safety size and flag. Each row is a collapsed view (item_stock_close) and an expanded view
 * (item_stock_open). A click on item_stock_ifopen switches a row to expanded. Each getView call
 * first resets the row to collapsed, so a row collapses again when it is rebound after scrolling.
 * The unit labels and the size of the kind text are chosen from the kind string.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.CompanyStockItem;

import java.util.HashMap;
import java.util.List;

public class CompanyStockAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyStockItem> list;
    /**
     * Starts at 0; setSelectItem refreshes the list only when the value changes, but getView never
     * reads it.
     */
    private int selectItem;//存放选中项的位置
    private static HashMap<Integer,Boolean> isSelected;//创建一个HashMap集合isSelected
    public CompanyStockAdapter(Context context,List<CompanyStockItem> list) {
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
                    inflate(R.layout.item_companystock, null);
            convertView.setTag(hold);
            // Captured once when the row is inflated, before any override, so later binds of a
            // recycled row can restore the layout's own size.
            hold.kindcDefaultSize = ((TextView)convertView.findViewById(R.id.item_stock_kindc)).getTextSize();
        } else {
            hold = (ViewHold)convertView.getTag();
        }
        // The views are looked up again on every bind, including recycled rows, so the holder
        // always refers to the current row's views.
        hold.item_stock_flag = (TextView)convertView.findViewById(R.id.item_stock_flag);
        hold.item_stock_flagc = (TextView)convertView.findViewById(R.id.item_stock_flagc);
        hold.item_stock_kind = (TextView)convertView.findViewById(R.id.item_stock_kind);
        hold.item_stock_size = (TextView)convertView.findViewById(R.id.item_stock_size);
        hold.item_stock_maxsize = (TextView)convertView.findViewById(R.id.item_stock_maxsize);
        hold.item_stock_safesize = (TextView)convertView.findViewById(R.id.item_stock_safesize);
        hold.item_stock_kindc = (TextView)convertView.findViewById(R.id.item_stock_kindc);
        hold.item_stock_sizec = (TextView)convertView.findViewById(R.id.item_stock_sizec);
        hold.item_stock_ifopen = (RelativeLayout) convertView.findViewById(R.id.item_stock_ifopen);
        hold.item_stock_open = (RelativeLayout) convertView.findViewById(R.id.item_stock_open);
        hold.item_stock_close = (RelativeLayout) convertView.findViewById(R.id.item_stock_close);
        hold.item_stock_text6 = (TextView) convertView.findViewById(R.id.item_stock_text6);
        hold.textView_dun1 = (TextView) convertView.findViewById(R.id.textView_dun1);
        hold.textView_dun2 = (TextView) convertView.findViewById(R.id.textView_dun2);
        hold.textView_dun3 = (TextView) convertView.findViewById(R.id.textView_dun3);
        hold.textView_dun4 = (TextView) convertView.findViewById(R.id.textView_dun4);
        // The kind string is read with indexOf and length here, so it must be non-null. A kind
        // containing "袋" is counted in "只" in all four unit labels, and any other kind in "吨".
        if(list.get(position).getItem_stock_kind().indexOf("袋")!=-1){
            hold.textView_dun1.setText("只");
            hold.textView_dun2.setText("只");
            hold.textView_dun3.setText("只");
            hold.textView_dun4.setText("只");
        }else{
            hold.textView_dun1.setText("吨");
            hold.textView_dun2.setText("吨");
            hold.textView_dun3.setText("吨");
            hold.textView_dun4.setText("吨");
        }
        // Longer kind names get a smaller font so they fit. More than 8 characters gives 9dip, 6
        // to 8 characters give 11dip, and 5 or fewer restore the inflated size in pixels. For
        // example, a 9-character kind is shown at 9dip.
        if(list.get(position).getItem_stock_kind().length()>5){
            if(list.get(position).getItem_stock_kind().length()>8){
                hold.item_stock_kindc.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9);
            }else{
                hold.item_stock_kindc.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);

            }

        }else{
            // Restoring the default is needed because a recycled row may still carry the reduced
            // size from a longer kind.
            hold.item_stock_kindc.setTextSize(TypedValue.COMPLEX_UNIT_PX,hold.kindcDefaultSize);
        }
        hold.item_stock_flagc.setText(list.get(position).getStockflag());
        hold.item_stock_flag.setText(list.get(position).getStockflag());
        hold.item_stock_kind.setText(list.get(position).getItem_stock_kind());
        hold.item_stock_size.setText(list.get(position).getItem_stock_size());
        hold.item_stock_maxsize.setText(list.get(position).getItem_stock_maxsize());
        hold.item_stock_safesize.setText(list.get(position).getItem_stock_safesize());
        hold.item_stock_kindc.setText(list.get(position).getItem_stock_kind());
        hold.item_stock_sizec.setText(list.get(position).getItem_stock_size());
        // Every bind starts collapsed; the expanded state is not stored per item.
        hold.item_stock_open.setVisibility(View.GONE);
        hold.item_stock_close.setVisibility(View.VISIBLE);
        // A null or empty size is shown as "0" in both the collapsed and the expanded size fields.
        if(list.get(position).getItem_stock_size()==null||list.get(position).getItem_stock_size().equals("")){
            hold.item_stock_sizec.setText("0");
            hold.item_stock_size.setText("0");
        }
        // A null or empty safety size is shown as "0".
        if(list.get(position).getItem_stock_safesize()==null||list.get(position).getItem_stock_safesize().equals("")){
            hold.item_stock_safesize.setText("0");
            hold.item_stock_safesize.setText("0");
        }
        // The anonymous listener needs a final reference; the listener is replaced on each bind,
        // so it always acts on the holder of the row it is attached to.
        final ViewHold clickHold = hold;
        hold.item_stock_ifopen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHold.item_stock_open.setVisibility(View.VISIBLE);
                clickHold.item_stock_close.setVisibility(View.GONE);
            }
        });

        return convertView;
    }


    /**
     * Cached in the row's tag so that a recycled convertView brings back its own holder, together
     * with the captured default font size.
     */
    static class ViewHold {
        public RelativeLayout item_stock_close, item_stock_ifopen, item_stock_open;
        public TextView item_stock_flag, item_stock_kind, item_stock_size, item_stock_maxsize, item_stock_safesize,item_stock_kindc,item_stock_flagc,
                item_stock_sizec, item_stock_text6,textView_dun1,textView_dun2,textView_dun3,textView_dun4;
        public ImageView item_stock_openicon;
        public float kindcDefaultSize;
    }

}
