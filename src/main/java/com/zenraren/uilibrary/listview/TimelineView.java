/*
 * Shows a vertical timeline by inflating timeline_layout into this RelativeLayout and binding the
 * items of a Timelinebean to its MyListView through the inner TimelineAdapter. The bean is held
 * both here and in the adapter, and setTimelinebean updates both before refreshing. Each row shows
 * a time, a title and content. Connector views above and below each row are coloured by whether
 * the row is first or last.
 */
package com.zenraren.uilibrary.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenraren.uilibrary.bean.Timelinebean;
import com.zenraren.uilibrary.view.MyListView;
import com.dralevo.uilibrary.R;

import java.util.List;

/**
 * 流程
 */

public class TimelineView extends RelativeLayout {
    private View view;
    private Context context;

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private MyListView mlv_timeline;
    private Timelinebean timelinebean;
    private void init() {
        // Starts with an empty bean so the adapter never holds a null bean before setTimelinebean
        // is called. A null list inside it counts as zero rows.
        timelinebean=new Timelinebean();
        view = View.inflate(context, R.layout.timeline_layout, null);
        mlv_timeline = view.findViewById(R.id.mlv_timeline);
        adapter=new TimelineAdapter(context,timelinebean);
        mlv_timeline.setAdapter(adapter);
        addView(view);
    }
    private TimelineAdapter adapter;
    /**
     * Swaps the bean in the adapter as well. notifyDataSetChanged then makes the list re-read
     * getCount and rebind the visible rows.
     */
    public void setTimelinebean(Timelinebean timelinebean) {
        this.timelinebean = timelinebean;
        adapter.setTimelinebean(timelinebean);
        adapter.notifyDataSetChanged();
    }
    /**
     * Null-safe size: a null list gives 0, so getCount and the last-row check in getView also work
     * on an unset list.
     */
    private int getNotNullSize(List<Timelinebean.Item> list){
        return list==null?0:list.size();
    }
    class TimelineAdapter extends BaseAdapter {
        private Timelinebean timelinebean=new Timelinebean();
        private Context context;

        public TimelineAdapter(Context context, Timelinebean timelinebean) {
            this.context = context;
            this.timelinebean = timelinebean;
        }

        @Override
        public int getCount() {
            return getNotNullSize(timelinebean.getDataList());
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder=new ViewHolder();
            // On first use the row is inflated and its child views are cached in a ViewHolder with
            // setTag. Recycled rows read the cached holder back with getTag.
            if(convertView==null){
                convertView= View.inflate(context,R.layout.ui_timeline_item,null);
                viewHolder.lay_item=convertView.findViewById(R.id.lay_item);
                viewHolder.tv_title=convertView.findViewById(R.id.tv_title);
                viewHolder.tv_content=convertView.findViewById(R.id.tv_content);
                viewHolder.tv_time=convertView.findViewById(R.id.tv_time);
                viewHolder.rlay_item=convertView.findViewById(R.id.rlay_item);
                viewHolder.view_top=convertView.findViewById(R.id.view_top);
                viewHolder.view_bottom=convertView.findViewById(R.id.view_bottom);
                convertView.setTag(viewHolder);
            }else {
                viewHolder= (ViewHolder) convertView.getTag();
            }
            // The upper connector is white only on the first row, and the lower one is white only
            // on the last. With 3 items, row 0 is white above and row 2 is white below (2+1 == 3).
            // A single item is white on both.
            viewHolder.view_top.setBackgroundColor(context.getResources().getColor(position==0?R.color.white:R.color.blue_108));
            viewHolder.view_bottom.setBackgroundColor(context.getResources().getColor(position+1==getNotNullSize(timelinebean.getDataList())?R.color.white:R.color.blue_108));
            // position stays below getCount, so these get calls stay in range as long as the list
            // is unchanged.
            viewHolder.tv_time.setText(timelinebean.getDataList().get(position).getLeftTime());
            viewHolder.tv_title.setText(timelinebean.getDataList().get(position).getRightTitle());
            viewHolder.tv_content.setText(timelinebean.getDataList().get(position).getRightContent());
            return convertView;

        }
        class ViewHolder{
            LinearLayout lay_item;
            TextView tv_title,tv_content,tv_time;
            RelativeLayout rlay_item;
            View view_top,view_bottom;
        }

        public void setTimelinebean(Timelinebean timelinebean) {
            this.timelinebean = timelinebean;
        }
    }
}
