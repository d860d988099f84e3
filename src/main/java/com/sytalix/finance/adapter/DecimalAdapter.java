/*
 * Backs a keypad grid in which each PasswordBean name becomes a button label. Taps build the input
 * in one shared StringBuffer: a label is appended, or "清除" removes the last character, and the
 * target TextView is then set to the buffer. The buffer starts with the TextView's text at
 * construction time, and getStr exposes the same buffer to callers.
 */
package com.sytalix.finance.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.bean.PasswordBean;

import java.util.List;

public class DecimalAdapter extends BaseAdapter {

    Context context;

    List<PasswordBean> list;
    /**
     * The display that every tap updates; its text at construction seeds the buffer.
     */
    TextView textView;
    /**
     * One buffer shared by all buttons, so every row's handler edits the same input.
     */
    private StringBuffer stringBuffer;

    public DecimalAdapter(Context context, List<PasswordBean> list, TextView textView) {
        this.context = context;
        this.list = list;
        this.textView = textView;
        // Seeding lets typing continue existing text; for example, a view showing "12" followed by
        // a tap on "3" becomes "123".
        stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(textView.getText().toString().toString())) {
            stringBuffer.append(textView.getText().toString().toString());
        }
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
            convertView = LayoutInflater.from(context).inflate(R.layout.finance_item_gridview_password, null);
            viewHolder.bn = (Button) convertView.findViewById(R.id.bn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bn.setText(list.get(position).getName());
        viewHolder.bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty labels add nothing, and the "清除" label is never appended as text.
                if (!TextUtils.isEmpty(list.get(position).getName()) && !list.get(position).getName().equals("清除")) {
                    stringBuffer.append(list.get(position).getName());
                }
                // "清除" removes only the last character and does nothing when the buffer is already
                // empty.
                if (list.get(position).getName().equals("清除")) {
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                }
                // The TextView is given the buffer itself, so it shows the buffer's contents at
                // the moment of the tap.
                textView.setText(stringBuffer);

            }
        });
        return convertView;
    }

    /**
     * Returns the live buffer rather than a snapshot, so later taps keep changing what the caller
     * holds.
     */
    public StringBuffer getStr() {
        return stringBuffer;
    }

    static class ViewHolder {
        Button bn;
    }
}
