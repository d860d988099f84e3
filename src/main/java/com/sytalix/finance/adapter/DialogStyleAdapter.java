/*
 * Shows DialogStyleBean titles as a single-choice list, drawing the selected entry in red with the
 * selected_2_icon background. A tap clears every entry's flag, selects the tapped one and calls
 * notifyDataSetChanged so all rows redraw. It then reports the index through the optional Doing
 * callback.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.DialogStyleBean;

import java.util.List;

public class DialogStyleAdapter extends BaseAdapter {

    Context context;

    /**
     * Selection lives in the beans themselves, so the caller's list shows the choice after a tap.
     */
    List<DialogStyleBean> list;
    /**
     * May be null; the tap handler checks before calling it.
     */
    Doing doing;

    public DialogStyleAdapter(Context context, List<DialogStyleBean> list, Doing doing) {
        this.context = context;
        this.list = list;
        this.doing = doing;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_dialog_style, null);
            viewHolder.bn = (TextView) convertView.findViewById(R.id.bn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bn.setText(list.get(position).getTitle());
        // Both branches set the colour and background, so a recycled row never keeps the selected
        // look; the selected row uses rgb(241, 78, 79) and the others rgb(112, 112, 112).
        if (list.get(position).isSelect()) {
            viewHolder.bn.setTextColor(Color.rgb(241, 78, 79));
            viewHolder.bn.setBackgroundResource(R.mipmap.selected_2_icon);
        } else {
            viewHolder.bn.setTextColor(Color.rgb(112, 112, 112));
            viewHolder.bn.setBackgroundResource(R.drawable.select_bk_state);
        }
        viewHolder.bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the tapped one leaves exactly one entry
                // selected after any tap.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);
                // Rebinds all visible rows so the previous choice loses its highlight.
                notifyDataSetChanged();
                if (doing != null) {
                    doing.listener(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the index of the entry just selected, after the list has been updated.
     */
    public interface Doing {
        void listener(int posotion);
    }

    static class ViewHolder {
        TextView bn;
    }
}
