/*
 * Supplies the cells of a share grid from a list of UIShareBean; each cell shows the platform's
 * icon resource and its name. Cells are inflated once and reused through a ViewHolder stored in
 * the view's tag.
 */
package com.zenraren.uilibrary.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.bean.UIShareBean;
import com.dralevo.uilibrary.R;

import java.util.List;

/**
 * @description: 分享弹窗的平台格子（图标 + 名称）
 */
public class UIShareAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<UIShareBean> list;

    public UIShareAdapter(Activity activity, List<UIShareBean> list) {
        this.mActivity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mActivity, R.layout.ui_share_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_share = (ImageView) view.findViewById(R.id.iv_share);
            viewHolder.tv_share = (TextView) view.findViewById(R.id.tv_share);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        UIShareBean bean = list.get(i);
        // An image of 0 means no icon. The drawable is cleared so that a recycled cell does not
        // keep the icon of the platform it showed before.
        if (bean.getImage() != 0) {
            viewHolder.iv_share.setImageResource(bean.getImage());
        } else {
            viewHolder.iv_share.setImageDrawable(null);
        }
        viewHolder.tv_share.setText(StringUtils.getNotNullStr(bean.getName()));
        return view;
    }

    class ViewHolder {
        ImageView iv_share;
        TextView tv_share;
    }
}
