/*
 * Shows message rows whose body text may carry numbers wrapped in number tags. For each row
 * getView pulls up to two tagged values into separate fields, strips the tags from the body, and
 * passes that text through MyTools.getString before display. The item's is-show flag decides
 * whether the details link is visible. Like the other list adapters, it reads the caller's list
 * live and treats a null list as empty.
 */
package com.sytalix.supplierapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.bean.Mymessageitem;
import com.sytalix.supplierapp.tools.MyTools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MymessageAdapter extends BaseAdapter {

    private List<Mymessageitem> list;
    private Context context;
    private int selectItem;
    public MymessageAdapter(Context context, List<Mymessageitem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list != null ? list.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Redraws only when the stored position actually changes; getView does not read it.
     */
    public void setSelectItem(int selectItem) {
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }
    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        ViewHold viewHold;
        // Both stay null unless exactly one or two numbers are found below.
        String numbone = null;
        String numbtow = null;
        if (view == null) {
            viewHold = new ViewHold();
            view = LayoutInflater.from(context).inflate(R.layout.item_mymessage, null);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        viewHold.message_listdate = (TextView) view.findViewById(R.id.message_listdate);
        viewHold.message_listtexttitle=(TextView)view.findViewById(R.id.message_listtexttitle);
        viewHold.message_listtext=(TextView)view.findViewById(R.id.message_listtext);

        viewHold.message_numbone=(TextView)view.findViewById(R.id.message_numbone);
        viewHold.message_numbtow=(TextView)view.findViewById(R.id.message_numbtow);
        viewHold.message_linlookdetails=(LinearLayout)view.findViewById(R.id.message_linlookdetails);

        List<String> results = new ArrayList<String>();
        // The reluctant group stops at the first closing tag, so each pair of tags gives its own
        // match.
        Pattern p = Pattern.compile("<number>(.*?)</number>");
        Matcher m = p.matcher(list.get(i).getDisplayContent());
        // Example: "a<number>3</number>b<number>5</number>" yields ["3", "5"]. With three or more
        // matches neither branch below runs, so both fields are cleared.
        while (!m.hitEnd() && m.find()) {
            results.add(m.group(1));
        }
        if(results.size()==2){
            numbone=results.get(0);
            numbtow=results.get(1);
        }else if (results.size()==1){
            numbone=results.get(0);
        }

        // The tags are removed but their numbers stay, so the example above becomes "a3b5" as the
        // body text.
        String conternt= list.get(i).getDisplayContent().replace("<number>","").replace("</number>","");
        viewHold.message_listdate.setText(list.get(i).getSendTime());
        // The title is shown with a fixed suffix string appended.
        viewHold.message_listtexttitle.setText(list.get(i).getTitle()+"提醒");
        viewHold.message_listtext.setText(MyTools.getString(conternt,"</hidden>","。"));
        // When a number is absent its TextView is cleared, so a recycled row does not keep the
        // text it showed before.
        if (numbone!=null){
            viewHold.message_numbone.setText(numbone);
        }else{
            viewHold.message_numbone.setText("");
        }
        if (numbtow!=null){
            viewHold.message_numbtow.setText(numbtow);
        }else{
            viewHold.message_numbtow.setText("");
        }

        // A false flag uses GONE, not INVISIBLE, so the hidden details link takes no space in the
        // row.
        if (list.get(i).getIs_show()){
            viewHold.message_linlookdetails.setVisibility(View.VISIBLE);
        }else{
            viewHold.message_linlookdetails.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHold {
        public LinearLayout message_linlookdetails;
        public TextView  message_listdate, message_listtext,message_listtexttitle,message_numbone,message_numbtow;
    }
}
