/*
 * Lists companies as choices where tapping a row selects it and clears all others, keeping at most
 * one selected after any tap. Each row's look follows its item's select flag: a check icon, red
 * text and a highlight background when selected, and grey text and a plain background otherwise.
 * The selection lives in the Stc items themselves, so the caller reads the chosen company from the
 * same list it passed in. A tap changes the flags and then redraws the whole list.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.Stc;

import java.util.List;

public class SelectCompanyAdapter extends BaseAdapter {
    Context mContext;
    List<Stc> list;

    public SelectCompanyAdapter(Context context, List<Stc> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is used with no null check, so it must be non-null.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder hold;
        // The three views are looked up only when a row is inflated and cached in the tag for
        // reuse.
        if (convertView == null) {
            hold = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_plater, null);
            hold.backCll = (ConstraintLayout) convertView.findViewById(R.id.cll_type_all);
            hold.tvContent = (TextView) convertView.findViewById(R.id.tv_type_all);
            hold.ivImg = (ImageView) convertView.findViewById(R.id.iv_type_all);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        hold.tvContent.setText(list.get(position).getCorp_name());
        // Both branches set icon, text colour and background, so a recycled row never keeps the
        // old row's look.
        if (list.get(position).isSelect()) {
            hold.ivImg.setVisibility(View.VISIBLE);
            hold.tvContent.setTextColor(mContext.getResources().getColor(R.color.red_ff3));
            hold.backCll.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
        } else {
            hold.ivImg.setVisibility(View.GONE);
            hold.tvContent.setTextColor(mContext.getResources().getColor(R.color.gray_333));
            hold.backCll.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_f5));

        }
        // A fresh listener per bind captures this row's position, replacing the one set for the
        // row's previous position.
        hold.backCll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped item toggles and every other item is cleared; e.g. with A selected,
                // tapping B selects only B, and tapping B again leaves none selected.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setSelect(!list.get(position).isSelect());
                    } else {
                        list.get(i).setSelect(false);
                    }

                }
                // The whole list is redrawn so every row shows its new select flag.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        public ConstraintLayout backCll;
        public TextView tvContent;
        public ImageView ivImg;
    }
}
