/*
 * Binds each day of the received-payments list to one row: a date heading plus up to three receipt
 * blocks. getView inflates current_item only when no view is recycled, and caches the children in
 * a ViewHolder tag. It then passes the day's "day_receive_list" JSONArray to setView, which picks
 * a layout from the array's length. setView resets the visibility of every block and separator,
 * fills day_money, baltype_name and invoice_code, and wires each entry's ckgd button to
 * MyDialog.CurrentDialog with that entry's totals and detail list.
 */
package com.sytalix.supplierapp.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.tools.MyTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CurrentAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and to open the ckgd dialogs.
     */
    Context context;
    /**
     * The activity's own data list, stored by reference rather than copied, so getCount follows
     * whatever the activity added before calling notifyDataSetChanged.
     */
    List<Map<String, Object>> list;

    public CurrentAdapter(Context context, List<Map<String, Object>> list) {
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
        // The position doubles as the id. Rows carry no stable key, so ids shift whenever the list
        // is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the ListView has none to recycle. Its child views are looked
        // up once and stored in the tag, so a reused row skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.current_item, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.jine = (TextView) convertView.findViewById(R.id.jine);
            holder.jsfs = (TextView) convertView.findViewById(R.id.jsfs);
            holder.pjh = (TextView) convertView.findViewById(R.id.pjh);
            holder.ckgd = (TextView) convertView.findViewById(R.id.ckgd);
            holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
            holder.jine_one = (TextView) convertView.findViewById(R.id.jine_one);
            holder.jsfs_one = (TextView) convertView.findViewById(R.id.jsfs_one);
            holder.pjh_one = (TextView) convertView.findViewById(R.id.pjh_one);
            holder.ckgd_one = (TextView) convertView.findViewById(R.id.ckgd_one);
            holder.ly_one = (LinearLayout) convertView.findViewById(R.id.ly_one);
            holder.ly_one_one = (LinearLayout) convertView.findViewById(R.id.ly_one_one);
            holder.jine_two = (TextView) convertView.findViewById(R.id.jine_two);
            holder.jsfs_two = (TextView) convertView.findViewById(R.id.jsfs_two);
            holder.pjh_two = (TextView) convertView.findViewById(R.id.pjh_two);
            holder.ckgd_two = (TextView) convertView.findViewById(R.id.ckgd_two);
            holder.ly_two = (LinearLayout) convertView.findViewById(R.id.ly_two);
            holder.ly_two_one = (LinearLayout) convertView.findViewById(R.id.ly_two_one);
            holder.view_one = convertView.findViewById(R.id.view_one);
            holder.view_two = convertView.findViewById(R.id.view_two);
            holder.view_three = convertView.findViewById(R.id.view_three);
            holder.view_five = convertView.findViewById(R.id.view_five);
            holder.view_four = convertView.findViewById(R.id.view_four);
            holder.view_six = convertView.findViewById(R.id.view_six);
            convertView.setTag(holder);
        } else {
            // A recycled row takes back the holder stored when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        // The values are cast back to the types the activity stored: a String for "deal_date" and
        // a JSONArray for "day_receive_list".
        holder.date.setText((String) list.get(position).get("deal_date"));
        JSONArray array = (JSONArray) list.get(position).get("day_receive_list");
        setView(array, holder);
        return convertView;
    }

    /**
     * The fields without a suffix make up the first receipt block, the _one and _two fields the
     * second and third. view_one to view_six are plain views whose visibility is switched along
     * with those blocks.
     */
    static class ViewHolder {
        TextView date, jine, jsfs, pjh, ckgd;
        LinearLayout ly;
        TextView jine_one, jsfs_one, pjh_one, ckgd_one;
        LinearLayout ly_one, ly_one_one;
        TextView jine_two, jsfs_two, pjh_two, ckgd_two;
        LinearLayout ly_two, ly_two_one;
        View view_one, view_two,
                view_three, view_five, view_four, view_six;
    }

    // Fills up to three receipt rows of one day
    private void setView(JSONArray array, ViewHolder h) {
        // Only lengths 1 and 2 have their own branch. Any other length, 0 included, takes the last
        // branch, which reads indices 0, 1 and 2, and entries past index 2 are never drawn. For
        // example, a day with four receipts shows only the first three.
        int i = array.length();
        if (i == 1) {
            // A baltype_code of "1" on the first entry hides ly and view_two; any other code shows
            // them. The same test repeats in every branch.
            if (MyTools.getString(array, "baltype_code", 0).equals("1")) {
                h.ly.setVisibility(View.GONE);
                h.view_two.setVisibility(View.GONE);
            } else {
                h.ly.setVisibility(View.VISIBLE);
                h.view_two.setVisibility(View.VISIBLE);
            }
            // Every branch resets these flags instead of only showing what it needs, because a
            // recycled row may still have the second and third blocks open from a day with more
            // entries.
            h.ly_one.setVisibility(View.GONE);
            h.ly_two.setVisibility(View.GONE);
            h.ly_one_one.setVisibility(View.GONE);
            h.ly_two_one.setVisibility(View.GONE);
            h.view_one.setVisibility(View.VISIBLE);
            h.view_three.setVisibility(View.GONE);
            h.view_four.setVisibility(View.GONE);
            h.view_five.setVisibility(View.GONE);
            h.view_six.setVisibility(View.GONE);

            h.jine.setText(MyTools.getString(array, "day_money", 0));
            h.jsfs.setText(MyTools.getString(array, "baltype_name", 0));
            h.pjh.setText(MyTools.getString(array, "invoice_code", 0));
            // A show_more of "0" hides the ckgd button. Otherwise the entry's total_money,
            // invoice_nums and invoice_detail_list are copied into a map when the row is bound,
            // and the click opens MyDialog.CurrentDialog with that map.
            if (MyTools.getString(array, "show_more", 0).equals("0")) {
                h.ckgd.setVisibility(View.GONE);
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                h.ckgd.setVisibility(View.VISIBLE);
                map.put("total_money", MyTools.getString(array, "total_money", 0));
                map.put("invoice_nums", MyTools.getString(array, "invoice_nums", 0));
                map.put("invoice_detail_list", MyTools.getJSONArray(array, "invoice_detail_list", 0));
                h.ckgd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // context is the one given to the constructor, so the dialog opens over
                        // the activity that built the adapter.
                        MyDialog.CurrentDialog(context,map);
                    }
                });
            }
        } else if (i == 2) {
            if (MyTools.getString(array, "baltype_code", 0).equals("1")) {
                h.ly.setVisibility(View.GONE);
                h.view_two.setVisibility(View.GONE);
            } else {
                h.ly.setVisibility(View.VISIBLE);
                h.view_two.setVisibility(View.VISIBLE);
            }
            h.ly_one.setVisibility(View.VISIBLE);
            h.ly_two.setVisibility(View.GONE);
            // For the second entry ly_one_one is shown whatever the code; only view_four depends
            // on it, hidden when baltype_code is "1".
            if (MyTools.getString(array, "baltype_code", 1).equals("1")) {
                h.ly_one_one.setVisibility(View.VISIBLE);
                h.view_four.setVisibility(View.GONE);
            } else {
                h.ly_one_one.setVisibility(View.VISIBLE);
                h.view_four.setVisibility(View.VISIBLE);
            }
            h.ly_two_one.setVisibility(View.GONE);
            h.view_one.setVisibility(View.VISIBLE);
            h.view_three.setVisibility(View.VISIBLE);
            h.view_five.setVisibility(View.GONE);
            h.view_six.setVisibility(View.GONE);

            // The first block is filled the same way as in the single-entry branch.
            h.jine.setText(MyTools.getString(array, "day_money", 0));
            h.jsfs.setText(MyTools.getString(array, "baltype_name", 0));
            h.pjh.setText(MyTools.getString(array, "invoice_code", 0));
            if (MyTools.getString(array, "show_more", 0).equals("0")) {
                h.ckgd.setVisibility(View.GONE);
            } else {
                h.ckgd.setVisibility(View.VISIBLE);
                Map<String, Object> map = new HashMap<String, Object>();
                h.ckgd.setVisibility(View.VISIBLE);
                map.put("total_money", MyTools.getString(array, "total_money", 0));
                map.put("invoice_nums", MyTools.getString(array, "invoice_nums", 0));
                map.put("invoice_detail_list", MyTools.getJSONArray(array, "invoice_detail_list", 0));
                h.ckgd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.CurrentDialog(context,map);
                    }
                });
            }

            // The second block reads index 1 and gets its own map, so each button's listener holds
            // only its own entry.
            h.jine_one.setText(MyTools.getString(array, "day_money", 1));
            h.jsfs_one.setText(MyTools.getString(array, "baltype_name", 1));
            h.pjh_one.setText(MyTools.getString(array, "invoice_code", 1));
            if (MyTools.getString(array, "show_more", 1).equals("0")) {
                h.ckgd_one.setVisibility(View.GONE);
            } else {
                h.ckgd_one.setVisibility(View.VISIBLE);
                Map<String, Object> map = new HashMap<String, Object>();
                h.ckgd_one.setVisibility(View.VISIBLE);
                map.put("total_money", MyTools.getString(array, "total_money", 1));
                map.put("invoice_nums", MyTools.getString(array, "invoice_nums", 1));
                map.put("invoice_detail_list", MyTools.getJSONArray(array, "invoice_detail_list", 1));
                h.ckgd_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.CurrentDialog(context,map);
                    }
                });
            }
        } else {
            if (MyTools.getString(array, "baltype_code", 0).equals("1")) {
                h.ly.setVisibility(View.GONE);
                h.view_two.setVisibility(View.GONE);
            } else {
                h.ly.setVisibility(View.VISIBLE);
                h.view_two.setVisibility(View.VISIBLE);
            }
            h.ly_one.setVisibility(View.VISIBLE);
            h.ly_two.setVisibility(View.VISIBLE);
            if (MyTools.getString(array, "baltype_code", 1).equals("1")) {
                h.ly_one_one.setVisibility(View.VISIBLE);
                h.view_four.setVisibility(View.GONE);
            } else {
                h.ly_one_one.setVisibility(View.VISIBLE);
                h.view_four.setVisibility(View.VISIBLE);
            }
            // The third entry follows the same rule: ly_two_one stays shown, and view_six is
            // hidden only when the code is "1".
            if (MyTools.getString(array, "baltype_code", 2).equals("1")) {
                h.ly_two_one.setVisibility(View.VISIBLE);
                h.view_six.setVisibility(View.GONE);
            } else {
                h.ly_two_one.setVisibility(View.VISIBLE);
                h.view_six.setVisibility(View.VISIBLE);
            }
            h.view_one.setVisibility(View.VISIBLE);
            h.view_three.setVisibility(View.VISIBLE);
            h.view_five.setVisibility(View.VISIBLE);

            h.jine.setText(MyTools.getString(array, "day_money", 0));
            h.jsfs.setText(MyTools.getString(array, "baltype_name", 0));
            h.pjh.setText(MyTools.getString(array, "invoice_code", 0));
            if (MyTools.getString(array, "show_more", 0).equals("0")) {
                h.ckgd.setVisibility(View.GONE);
            } else {
                h.ckgd.setVisibility(View.VISIBLE);
                Map<String, Object> map = new HashMap<String, Object>();
                h.ckgd.setVisibility(View.VISIBLE);
                map.put("total_money", MyTools.getString(array, "total_money", 0));
                map.put("invoice_nums", MyTools.getString(array, "invoice_nums", 0));
                map.put("invoice_detail_list", MyTools.getJSONArray(array, "invoice_detail_list", 0));
                h.ckgd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.CurrentDialog(context,map);
                    }
                });
            }

            // The second block is filled from index 1 exactly as in the two-entry branch.
            h.jine_one.setText(MyTools.getString(array, "day_money", 1));
            h.jsfs_one.setText(MyTools.getString(array, "baltype_name", 1));
            h.pjh_one.setText(MyTools.getString(array, "invoice_code", 1));
            if (MyTools.getString(array, "show_more", 1).equals("0")) {
                h.ckgd_one.setVisibility(View.GONE);
            } else {
                h.ckgd_one.setVisibility(View.VISIBLE);
                Map<String, Object> map = new HashMap<String, Object>();
                h.ckgd_one.setVisibility(View.VISIBLE);
                map.put("total_money", MyTools.getString(array, "total_money", 1));
                map.put("invoice_nums", MyTools.getString(array, "invoice_nums", 1));
                map.put("invoice_detail_list", MyTools.getJSONArray(array, "invoice_detail_list", 1));
                h.ckgd_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.CurrentDialog(context,map);
                    }
                });

            }

            // The third block reads index 2, with its own ckgd map built from that entry.
            h.jine_two.setText(MyTools.getString(array, "day_money", 2));
            h.jsfs_two.setText(MyTools.getString(array, "baltype_name", 2));
            h.pjh_two.setText(MyTools.getString(array, "invoice_code", 2));
            if (MyTools.getString(array, "show_more", 2).equals("0")) {
                h.ckgd_two.setVisibility(View.GONE);
            } else {
                h.ckgd_two.setVisibility(View.VISIBLE);
                Map<String, Object> map = new HashMap<String, Object>();
                h.ckgd_two.setVisibility(View.VISIBLE);
                map.put("total_money", MyTools.getString(array, "total_money", 2));
                map.put("invoice_nums", MyTools.getString(array, "invoice_nums", 2));
                map.put("invoice_detail_list", MyTools.getJSONArray(array, "invoice_detail_list", 2));
                h.ckgd_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialog.CurrentDialog(context,map);
                    }
                });
            }
        }
    }
}
