/*
 * Binds a list of string-keyed maps to rows of finance_item_account_balance and reuses recycled
 * rows through the ViewHolder stored as the view tag. Every row shows a name, an icon and a
 * content text, plus an optional divider and arrow. Only the first row also shows the inner panel
 * of balance figures. Taps on the cylczc_ry or zhye_ry areas ask the hosting context, which must
 * be a BaseActivity, to open FianceBillOneActivity or AccountListActivity with an empty Bundle.
 * Row 1 whose content is "-1元" gets a warning icon and fixed text in its place.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.bill.FianceBillOneActivity;

import java.util.List;
import java.util.Map;

public class AccountBalanceAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and cast to BaseActivity inside the click handlers, so it must be an
     * instance of that activity.
     */
    Context context;

    /**
     * Each map needs "name", "zhye", "frozen", "walletFinanceMoney", "withdrawIng" and "content"
     * as CharSequence values, "im" as an Integer resource id, and "line"/"arrow" as strings where
     * "1" means show; a missing "line" or "arrow" key throws a NullPointerException at equals.
     */
    List<Map<String, Object>> list;

    /**
     * The list is kept by reference, so callers that change it must call notifyDataSetChanged to
     * redraw the rows.
     */
    public AccountBalanceAdapter(Context context, List<Map<String, Object>> list) {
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
        // The position doubles as the id, so ids shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Views are inflated and looked up only for new rows; the holder goes into the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_account_balance, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.im = (ImageView) convertView.findViewById(R.id.im);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            viewHolder.inner_account_banlance = (TextView) convertView.findViewById(R.id.inner_account_banlance);
            viewHolder.inner_dj_zc = (TextView) convertView.findViewById(R.id.inner_dj_zc);
            viewHolder.ly_inner = (LinearLayout) convertView.findViewById(R.id.ly_inner);
            viewHolder.cylczc_ry = (RelativeLayout) convertView.findViewById(R.id.cylczc_ry);
            viewHolder.zhye_ry = (RelativeLayout) convertView.findViewById(R.id.zhye_ry);
            viewHolder.lczc_ry = (RelativeLayout) convertView.findViewById(R.id.lczc_ry);
            viewHolder.inner_lczc = (TextView) convertView.findViewById(R.id.inner_lczc);
            viewHolder.inner_txz = (TextView) convertView.findViewById(R.id.inner_txz);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText((CharSequence) list.get(position).get("name"));
        // The cast unboxes the stored Integer, so the value must be a drawable resource id and
        // never null.
        viewHolder.im.setImageResource((int) list.get(position).get("im"));
        viewHolder.inner_account_banlance.setText((CharSequence) list.get(position).get("zhye"));
        viewHolder.inner_dj_zc.setText((CharSequence) list.get(position).get("frozen"));
        viewHolder.inner_lczc.setText((CharSequence) list.get(position).get("walletFinanceMoney"));
        viewHolder.inner_txz.setText((CharSequence) list.get(position).get("withdrawIng"));
        // Any value other than "1" removes the divider entirely with GONE.
        if (list.get(position).get("line").equals("1")) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the arrow's space, so row text stays aligned whether or
        // not the arrow shows.
        if (list.get(position).get("arrow").equals("1")) {
            viewHolder.arrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.arrow.setVisibility(View.INVISIBLE);
        }
        // Does not depend on position: every row's cylczc_ry opens the same screen with an empty
        // Bundle.
        viewHolder.cylczc_ry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ((BaseActivity)context).setIntent(FianceBillOneActivity.class, bundle);
            }
        });
        viewHolder.zhye_ry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ((BaseActivity)context).setIntent(AccountListActivity.class, bundle);
            }
        });
        // Must be reset on every bind, because a recycled view that last showed row 0 would
        // otherwise keep the panel visible.
        if (position == 0) {
            viewHolder.ly_inner.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ly_inner.setVisibility(View.GONE);
        }
        // Both conditions must hold; for example, "-1元" at position 1 shows the icon and "系统异常",
        // while the same value at position 2 is shown as plain text.
        if (position == 1 && "-1元".equals(list.get(position).get("content"))) {
            Drawable img = context
                    .getResources().getDrawable(R.mipmap.yichang_icon);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized
            // to its minimum width and height first.
            img.setBounds(0,0, img.getMinimumWidth(), img.getMinimumHeight());
            viewHolder.content.setCompoundDrawables(img,null,null,null);
            viewHolder.content.setText("系统异常");
        } else {
            // Clears the icon a recycled row may still carry from the error case.
            viewHolder.content.setCompoundDrawables(null,null,null,null);
            viewHolder.content.setText((CharSequence) list.get(position).get("content"));
        }
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row needs no lookups.
     */
    static class ViewHolder {
        ImageView arrow;
        TextView name, content;
        ImageView im;
        View line;
        LinearLayout ly_inner;
        RelativeLayout cylczc_ry, zhye_ry, lczc_ry;
        TextView inner_account_banlance, inner_dj_zc, inner_lczc, inner_txz;
    }
}
