/*
 * Adapts a list of Feedbacklist entries to rows that show each question and whether it has been
 * answered. setData must be called before the adapter is used or AddData is called, since
 * getCount, getView and AddData all read the list it stores; AddData appends to that same list.
 * getView reuses rows through ViewHolder.
 */
package com.sytalix.supplierapp.feedback;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytalix.supplierapp.R;

import java.util.ArrayList;

//创建Adapter,listitem 的适配器
public class ItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
    private ArrayList<Feedbacklist> feedbacklist;
    
    public ItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Keeps the caller's list reference itself, so later changes the caller makes to that list are
     * seen by the adapter.
     */
    public void setData(ArrayList<Feedbacklist> feedbacklist) {
    	this.feedbacklist = feedbacklist;
    }
    public void AddData(ArrayList<Feedbacklist> feedbacklist) {
    	this.feedbacklist.addAll(feedbacklist);
    }
    @Override
    public int getCount() {        
        return feedbacklist.size();
    }

    @Override
    public Object getItem(int position) {        
        return feedbacklist.get(position);
    }

    @Override
    public long getItemId(int position) {        
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // happen only when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_feedback_historyitem, null);
            holder.feedback_question = (TextView)convertView.findViewById(R.id.feedback_question);
            holder.feedback_askresult = (TextView)convertView.findViewById(R.id.feedback_askresult);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        holder.feedback_question.setText(feedbacklist.get(position).getContent());
        String answers = feedbacklist.get(position).getAnswers();
        // The literal text "null" or an empty string counts as unanswered and shows a grey label;
        // any other value shows a red answered label.
        if("null".equals(answers) || answers.equals("")){
        	holder.feedback_askresult.setText("未回复");
        	holder.feedback_askresult.setTextColor(Color.parseColor("#AFAFAF"));
        }else{
        	holder.feedback_askresult.setText("已回复");
        	holder.feedback_askresult.setTextColor(Color.RED);
        }
        return convertView;
    }
    
    public final class ViewHolder {
        public TextView feedback_question;
        public TextView feedback_askresult;
    }
}
