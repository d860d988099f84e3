/*
 * Fills a list of repayment options from a RepayWaysBean. Each row shows the item's title and
 * optional content. The row whose index equals the bean's currentSelect gets the blue title color
 * and a visible check icon. Rows are inflated once and reused through a ViewHolder kept in the
 * view's tag.
 */
package com.zenraren.uilibrary.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.bean.RepayWaysBean;
import com.dralevo.uilibrary.R;

/**
 * @description: 还款方式选择列表：名称 + 说明，当前选中项为蓝色并显示选中图标
 */
public class UIRepayWaysAdapter extends BaseAdapter {

    private Activity mActivity;
    private RepayWaysBean bean;

    public UIRepayWaysAdapter(Activity activity, RepayWaysBean bean) {
        this.mActivity = activity;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // A null bean or a null list counts as empty, so no rows are shown.
        return bean == null || bean.getDataList() == null ? 0 : bean.getDataList().size();
    }

    @Override
    public Object getItem(int i) {
        return bean.getDataList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(mActivity, R.layout.ui_repay_ways_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.iv_select = (ImageView) view.findViewById(R.id.iv_select);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A currentSelect of -1 matches no row, so nothing is highlighted.
        boolean selected = bean.getCurrentSelect() == i;
        RepayWaysBean.ItemBean item = bean.getDataList().get(i);
        viewHolder.tv_title.setText(StringUtils.getNotNullStr(item.getTitle()));
        // Color and both visibilities are set on every call because a recycled row still carries
        // the previous row's state.
        viewHolder.tv_title.setTextColor(mActivity.getResources().getColor(selected ? R.color.blue_108 : R.color.black_333));
        viewHolder.tv_content.setText(StringUtils.getNotNullStr(item.getContent()));
        // The content line collapses when StringUtils.isNotEmptyString reports false for it.
        viewHolder.tv_content.setVisibility(StringUtils.isNotEmptyString(item.getContent()) ? View.VISIBLE : View.GONE);
        viewHolder.iv_select.setVisibility(selected ? View.VISIBLE : View.GONE);
        return view;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        ImageView iv_select;
    }
}
