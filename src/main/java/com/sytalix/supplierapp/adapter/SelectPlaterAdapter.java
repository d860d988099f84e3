/*
 * Backs a list of PlaterBean rows where the user picks at most one entry: each row shows the
 * item's invname, and the selected one gets a visible image, red text and a highlighted
 * background. Tapping a row flips that row's select flag, clears the flag on every other bean in
 * the shared list, then calls notifyDataSetChanged so getView redraws all rows from the updated
 * flags. The list is kept by reference, so the caller can read the selection from the same beans
 * it passed in.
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
import com.sytalix.supplierapp.bean.PlaterBean;

import java.util.List;

public class SelectPlaterAdapter extends BaseAdapter {
    Context mContext;
    List<PlaterBean> list;

    public SelectPlaterAdapter(Context mContext, List<PlaterBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // There is no null guard, so the constructor must receive a non-null list.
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
        // Views are found once per inflated row and cached in the tag; a recycled row reuses its
        // holder.
        if (convertView == null) {
            hold = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_plater, null);

            hold.backCll = convertView.findViewById(R.id.cll_type_all);
            hold.tvContent = convertView.findViewById(R.id.tv_type_all);
            hold.ivImg = convertView.findViewById(R.id.iv_type_all);
            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        hold.tvContent.setText(list.get(position).getInvname());
        if (list.get(position).isSelect()) {
            hold.ivImg.setVisibility(View.VISIBLE);
            hold.tvContent.setTextColor(mContext.getResources().getColor(R.color.red_ff3));
            hold.backCll.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_4_fbea));
        } else {
            hold.ivImg.setVisibility(View.GONE);
            hold.tvContent.setTextColor(mContext.getResources().getColor(R.color.gray_333));
            hold.backCll.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rectangle_r4_f5));
        }
        // A new listener is set on every bind, so a recycled row toggles its current position, not
        // the one it was first built for.
        hold.backCll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggle the tapped item and clear every other selection
                for (int i = 0; i < list.size(); i++) {
                    // Example: with A selected, tapping B gives A false and B true; tapping B
                    // again gives none selected, so zero selections is a valid state.
                    if (i == position) {
                        list.get(i).setSelect(!list.get(position).isSelect());
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ConstraintLayout backCll;
        TextView tvContent;
        ImageView ivImg;
    }
}
