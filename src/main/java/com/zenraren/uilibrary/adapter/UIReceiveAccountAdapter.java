/*
 * Binds each entry of a ReceiveAccountBean's data list to a row showing title, description, state
 * text, a Picasso-loaded image and a tick on the selected row. Row count and selection are read
 * from the bean at bind time, so after changing the list or the current selection the caller must
 * notify the adapter to redraw. Rows are recycled through a tagged ViewHolder, which is why
 * colours, visibilities, image and texts are all set again on every bind.
 */
package com.zenraren.uilibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.dralevo.uilibrary.R;
import com.squareup.picasso.Picasso;

/**
 * @description: 接收账户的适配器
 */
public class UIReceiveAccountAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Shared with the caller. Its list and current selection are read afresh on each getCount and
     * getView call.
     */
    private ReceiveAccountBean bean;

    public UIReceiveAccountAdapter(Context context, ReceiveAccountBean bean) {
        this.mContext = context;
        this.bean=bean;
    }

    @Override
    public int getCount() {
        return bean.getDataList().size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the list entry.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh holder is built on every call, but for a recycled row it is replaced by the one
        // stored in the tag.
        ViewHolder viewHolder = new ViewHolder();

        if (view == null) {

            view = View.inflate(mContext, R.layout.ui_receive_account_layout, null);

            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            viewHolder.iv_bankcard = (ImageView) view.findViewById(R.id.iv_bankcard);
            viewHolder.rlay_item = (RelativeLayout) view.findViewById(R.id.rlay_item);
            viewHolder.iv_select = (ImageView) view.findViewById(R.id.iv_select);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        //标题
        viewHolder.tv_title.setText(StringUtils.getNotNullStr(bean.getDataList().get(i).getTitle()));
        // The selected row's title is blue and the others are black. For example, with
        // getCurrentSelect() equal to 2, only row 2 gets blue_108.
        viewHolder.tv_title.setTextColor(mContext.getResources().getColor(bean.getCurrentSelect()==i?R.color.blue_108:R.color.black_333));
        viewHolder.tv_title.setVisibility(StringUtils.isNotEmptyString(bean.getDataList().get(i).getTitle()) ? View.VISIBLE: View.GONE);
        //是否可点击
        viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.gray_999));

        // The grey overrides even the selected blue, so an unclickable selected row has a grey
        // title but still shows the tick.
        if (!bean.getDataList().get(i).isClickable()){
            //如果不可点击，则是灰色
            viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.gray_ccc));
            viewHolder.tv_content.setTextColor(mContext.getResources().getColor(R.color.gray_ccc));
        }
        //描述
        viewHolder.tv_content.setText(StringUtils.getNotNullStr(bean.getDataList().get(i).getContent()));
        viewHolder.tv_content.setVisibility(StringUtils.isNotEmptyString(bean.getDataList().get(i).getContent()) ? View.VISIBLE: View.GONE);
        //图片
        if (StringUtils.isNotEmptyString(bean.getDataList().get(i).getImage())) {
            Picasso.with(mContext).load(bean.getDataList().get(i).getImage())
                    .placeholder(bean.getDefaultImage()).into(viewHolder.iv_bankcard);
        } else {
            // Loading a null path makes Picasso show only the placeholder, which also clears an
            // image left on a recycled row.
            Picasso.with(mContext).load((String) null)
                    .placeholder(bean.getDefaultImage()).into(viewHolder.iv_bankcard);
        }
        //选中图标
        viewHolder.iv_select.setVisibility(bean.getCurrentSelect() == i ? View.VISIBLE : View.GONE);
        //显示状态
        viewHolder.tv_state.setText(bean.getDataList().get(i).getState());

        return view;
    }


    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_state;
        ImageView iv_bankcard;
        RelativeLayout rlay_item;
        ImageView iv_select;
    }
}
