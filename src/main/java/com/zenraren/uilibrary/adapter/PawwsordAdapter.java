/*
 * Feeds a keypad grid whose buttons are labelled from PasswordBean names, and collects taps into
 * one shared StringBuffer, showing progress as dots in the TextViews passed in. Each button's
 * click handler appends its name, or removes the last character when the name is 清除. getStr
 * returns that same live buffer the handlers edit.
 */
package com.zenraren.uilibrary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zenraren.uilibrary.bean.PasswordBean;
import com.dralevo.uilibrary.R;

import java.util.List;

public class PawwsordAdapter extends BaseAdapter {
    Context context;
    List<PasswordBean> list;
    /**
     * One TextView per password position. Its size caps how many characters the buffer accepts.
     */
    List<TextView> list_txt;
    private StringBuffer stringBuffer;//存放输入的密码


    public PawwsordAdapter(Context context, List<PasswordBean> list, List<TextView> list_txt) {
        super();
        this.context = context;
        this.list = list;
        this.list_txt = list_txt;
        stringBuffer = new StringBuffer();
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
            // The row is inflated without a parent and reused through the tagged ViewHolder.
            convertView = LayoutInflater.from(context).inflate(R.layout.ui_finance_item_gridview_password, null);
            viewHolder.bn = (Button) convertView.findViewById(R.id.bn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bn.setText(list.get(position).getName());
        // The listener is rebuilt on every bind, so a recycled button always acts on its current
        // position.
        viewHolder.bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty names and 清除 append nothing, and a full buffer ignores further keys. For
                // example, with six views a seventh digit is dropped.
                if (!TextUtils.isEmpty(list.get(position).getName()) && !list.get(position).getName().equals("清除")
                        && stringBuffer.length() < list_txt.size()) {
                    stringBuffer.append(list.get(position).getName());
                }

                // A delete blanks the first six views, then the loop below repaints one dot per
                // remaining character. Deleting the only buffered character leaves every view
                // blank.
                if (list.get(position).getName().equals("清除") && stringBuffer.length() > 0) {
                    stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    for (int i = 0; i < 6; i++) {
                        list_txt.get(i).setText("");
                    }
                }
                // Dots are redrawn from slot 0 for every buffered character. Appends stop at
                // list_txt.size() characters, so every character has a view.
                for (int i = 0; i < stringBuffer.length(); i++) {
                    list_txt.get(i).setText("●");
                }

            }
        });
        return convertView;
    }

    /**
     * Returns the buffer itself, not a copy, so the caller sees later taps and any edit the caller
     * makes changes what the handlers append to.
     */
    public StringBuffer getStr() {
        return stringBuffer;
    }

    static class ViewHolder {
        Button bn;
    }

}
