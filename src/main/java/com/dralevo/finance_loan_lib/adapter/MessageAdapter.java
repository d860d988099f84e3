/*
 * Binds message rows that show a title, a body, a time and an unread dot. The body is folded to
 * two lines and has an expand/collapse menu. After a row's text view is laid out or scrolled,
 * reflush checks whether the two-line body was cut and stores the result on the item, which
 * decides whether the menu shows. Tapping a row or its menu marks an unread message read through
 * MessageBusinessManager.readOne and then calls ReduceCallback.reduce. The viewHolder field is
 * shared state, so each listener points it at its own row before calling reflush.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.MessageBean;
import com.dralevo.finance_loan_lib.impl.ReduceCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.MessageBusinessManager;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter{
    private List<MessageBean.PageInfoBean.ResultBean> list = new ArrayList<>();
    /**
     * getView points this field at the row it is binding. The layout and scroll listeners point it
     * back at their own row, because reflush reaches the text view only through this field.
     */
    private ViewHolder viewHolder;
    private Activity activity;

    public MessageAdapter(Activity activity){
        this.activity = activity;
    }

    public void cleanList(){
        list.clear();
    }

    public void addList(List<MessageBean.PageInfoBean.ResultBean> list){
        // Appends instead of replacing, so a fresh load needs cleanList first. The StringUtils
        // check decides whether anything is added.
        if (StringUtils.isNotEmptyString(list)){
            this.list.addAll(list);
        }
    }

    private ReduceCallback callback;

    public void setCallback(ReduceCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        viewHolder = new ViewHolder();
        if (convertView == null){
            convertView = View.inflate(activity, R.layout.message_layout, null);
            viewHolder.tv_text = (TextView)convertView.findViewById(R.id.tv_text);
            viewHolder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
            viewHolder.iv_triangle = (ImageView) convertView.findViewById(R.id.iv_triangle);
            viewHolder.lay_menu = (LinearLayout) convertView.findViewById(R.id.lay_menu);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_menu = (TextView) convertView.findViewById(R.id.tv_menu);
            viewHolder.view_red_point = convertView.findViewById(R.id.view_red_point);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // A readed value of 0 marks an unread message, and that is the only case that shows the
        // red dot.
        viewHolder.view_red_point.setVisibility(list.get(position).getReaded() == 0 ? View.VISIBLE : View.GONE);
        viewHolder.tv_title.setText(list.get(position).getName());
        viewHolder.tv_text.setText(list.get(position).getContent());
        viewHolder.tv_time.setText(list.get(position).getGmtCreate());
        viewHolder.tv_menu.setText(list.get(position).isDisplayAll() ? "收起" : "展开");
        /* 控制两行和全文 */
        viewHolder.tv_text.setMaxLines(list.get(position).isDisplayAll() ? Integer.MAX_VALUE : 2);
        viewHolder.iv_triangle.setImageResource(list.get(position).isDisplayAll() ? R.drawable.triangle_gray_up :  R.drawable.triangle_down);
        // The menu shows only for 0 (measured as longer than two lines). Both -1 (not yet
        // measured) and 1 (fits) hide it, so a new item has no menu until reflush measures it.
        viewHolder.lay_menu.setVisibility(list.get(position).getCanDisplayAllWithTwoLines() != 0 ? View.GONE : View.VISIBLE);

        viewHolder.lay_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readOne(position);
                // Flips the expanded flag whether or not the read request succeeds.
                // notifyDataSetChanged then rebinds, so the label, line limit and arrow follow the
                // new flag.
                list.get(position).setDisplayAll(!list.get(position).isDisplayAll());
                notifyDataSetChanged();
            }
        });
        viewHolder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readOne(position);
            }
        });
        // Stored on the holder because the listeners stay attached to a recycled view. They then
        // measure the item the view shows now, not the one it showed when they were added.
        viewHolder.position = position;
        // Listeners are added once per inflated view. Without this flag, every rebind would add
        // another pair to the same view tree observer.
        if (!viewHolder.listening) {
            viewHolder.listening = true;
            final ViewHolder holder = viewHolder;
            viewHolder.tv_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewHolder = holder;
                    reflush(holder.position);
                }
            });
            //监听是否滚动，一旦滚动就从新刷新就哪行控制显示
            viewHolder.tv_text.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    viewHolder = holder;
                    reflush(holder.position);
                }
            });
        }

        return convertView;
    }

    /**
     * Sends the read request only for unread items, so further taps on a read message do nothing.
     * On success the item is marked read, the list is redrawn without its dot, and the registered
     * ReduceCallback, if any, gets one reduce call.
     */
    private void readOne(final int position){
        if (list.get(position).getReaded() == 0){
            MessageBusinessManager.readOne(activity, list.get(position).getId(), new ResultsCallback() {
                @Override
                public void callback(boolean flag, String msg) {
                    if (flag){
                        list.get(position).setReaded(1);
                        notifyDataSetChanged();
                        if (callback != null) {
                            callback.reduce();
                        }
                    }
                }
            });
        }
    }

    class ViewHolder{
        private TextView tv_text, tv_title, tv_time, tv_menu;
        private LinearLayout lay_item, lay_menu;
        private ImageView iv_triangle;
        private View view_red_point;
        private int position;
        private boolean listening;
    }

    public List<MessageBean.PageInfoBean.ResultBean> getList() {
        return list;
    }

    /**
     * -1，尚未判断。0，超过两行，显示全文按钮。1，不超过两行，没有全文按钮
     * 刷新
     */
    private void reflush(int position){
        // The position kept on a holder can outlive a cleanList, so an out-of-range position is
        // ignored.
        if (position >= list.size()){
            return;
        }
        Layout layout = viewHolder.tv_text.getLayout();
        // getLayout is null until the text view has been laid out. Measuring only while the value
        // is -1 means each item is measured once. Because the value leaves -1 before
        // notifyDataSetChanged, the redraw does not start another measurement.
        if (layout != null && list.get(position).getCanDisplayAllWithTwoLines() == -1) {
            // 判断是否有省略号
            int linesCount = layout.getLineCount();
            // Under the two-line cap, a cut body ends its last shown line with an ellipsis. For
            // example, a five-line message shows two lines, the second ellipsized, so it is stored
            // as 0 and gets a menu. A body that fits is stored as 1.
            int ellipsisCount = layout.getEllipsisCount(linesCount - 1);
            if (ellipsisCount > 0) { //三行或以上
                if (list.get(position).getCanDisplayAllWithTwoLines() != 0){
                    list.get(position).setCanDisplayAllWithTwoLines(0);
                    notifyDataSetChanged();
                }
            } else{ //不超过两行
                if (list.get(position).getCanDisplayAllWithTwoLines() != 1) {
                    list.get(position).setCanDisplayAllWithTwoLines(1);
                    notifyDataSetChanged();
                }
            }
        }
    }
}
