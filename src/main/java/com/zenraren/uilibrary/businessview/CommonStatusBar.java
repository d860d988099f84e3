/*
 * Horizontal progress strip: a HorizontalListView, fed by an inner adapter, draws one cell per
 * entry of a CommonStatusBean. Each cell has an icon, a title and connecting lines on both sides.
 * setUI hands a bean to the adapter, which refreshes the list. Lines up to the bean's progress
 * index are blue and later ones grey, and each cell is sized to an equal share of the screen
 * width.
 */
package com.zenraren.uilibrary.businessview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.bean.CommonStatusBean;
import com.zenraren.uilibrary.listview.HorizontalListView;
import com.dralevo.uilibrary.R;

/**
 * @annotation 通用的状态栏：CommonStatusBar
 * 使用说明：展示状态栏
 */
public class CommonStatusBar extends RelativeLayout {

    private Context mContext;
    private View mView;
    private CommonStatusBarAdapter adapter;
    /**
     * Holds the latest bean passed to setUI; drawing uses the adapter's own reference.
     */
    private CommonStatusBean bean = new CommonStatusBean();

    public CommonStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        mView = View.inflate(context, R.layout.common_status_bar, null);
        addView(mView);
        HorizontalListView hlv_status_bar = (HorizontalListView) mView.findViewById(R.id.hlv_status_bar);
        adapter = new CommonStatusBarAdapter(mContext);
        hlv_status_bar.setAdapter(adapter);
    }

    public void setUI(CommonStatusBean bean){
        this.bean = bean;
        // A null bean is accepted, since getCount then reports zero cells.
        adapter.setBean(bean);
    }

    class CommonStatusBarAdapter extends BaseAdapter {
        private Context mContext;
        private CommonStatusBean bean = new CommonStatusBean();

        public CommonStatusBarAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            // The count is 0 when the bean is null, so getView is not asked for any cell in that
            // case.
            return null != bean && !StringUtils.isEmptyString(bean.getList ()) ? bean.getList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is created on every call but is replaced by the tagged one when a row is
            // recycled.
            ViewHolder viewHolder = new ViewHolder();
            if(convertView == null){
                convertView = View.inflate(mContext, R.layout.common_status_bar_item, null);
                viewHolder.iv_icon = (ImageView)convertView.findViewById(R.id.iv_icon);
                viewHolder.tv_status = (TextView)convertView.findViewById(R.id.tv_status);
                viewHolder.view_line_left = convertView.findViewById(R.id.view_line_left);
                viewHolder.view_line_right = convertView.findViewById(R.id.view_line_right);
                viewHolder.lay_item = (LinearLayout)convertView.findViewById(R.id.lay_item);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            viewHolder.tv_status.setText(bean.getList().get(position).getTitle());
            viewHolder.iv_icon.setBackgroundResource(bean.getList().get(position).getImg());
            // The first cell hides its left line and the last hides its right one, so lines appear
            // only between neighbouring cells.
            viewHolder.view_line_left.setVisibility(position == 0?View.INVISIBLE:View.VISIBLE);
            viewHolder.view_line_right.setVisibility(position + 1 == bean.getList().size()?View.INVISIBLE:View.VISIBLE);
            // With progress 2, the left lines of cells 0 to 2 turn blue but the right lines turn
            // blue only for cells 0 and 1, so the line leaving the current step stays grey.
            viewHolder.view_line_left.setBackgroundColor(mContext.getResources().getColor(position <= bean.getProgress ()?R.color.blue_108:R.color.gray_ddd));
            viewHolder.view_line_right.setBackgroundColor(mContext.getResources().getColor(position < bean.getProgress ()?R.color.blue_108:R.color.gray_ddd));
            // Each cell gets the screen width divided by the number of entries, e.g. 1080 pixels
            // over 4 entries gives 270; integer division drops any remainder.
            ScreenUtils.setViewWidth(mContext, viewHolder.lay_item, ScreenUtils.getScreenWidth(mContext)/bean.getList().size());

            return convertView;
        }

        class ViewHolder{
            public ImageView iv_icon;//图片
            public TextView tv_status;//状态
            public View view_line_left;//左边的分割线
            public View view_line_right;//右边的分割线
            public LinearLayout lay_item;
        }

        /**
         * notifyDataSetChanged makes the list call getCount and getView again with the new bean.
         */
        public void setBean (CommonStatusBean bean){
            this.bean = bean;
            notifyDataSetChanged();
        }
    }

}
