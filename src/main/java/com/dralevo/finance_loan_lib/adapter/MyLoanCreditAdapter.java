/*
 * Binds one row per credit line: comma-formatted remaining, total and used amounts, plus the
 * product name and company. showType picks whether the row offers a share-amount button, a
 * no-amount image or neither. Both of those controls pass taps to OnMyItemClickListener with the
 * row position. A total of -1 switches the row to a gray layout that replaces the normal amount
 * block. setList only swaps the list reference, so the caller must call notifyDataSetChanged.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ListProductCreditBean;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.utils.PhoneFunctionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyLoanCreditAdapter extends BaseAdapter {

    private List<ListProductCreditBean.ResultListBean> list = new ArrayList<>();
    private ViewHolder viewHolder;
    private Activity activity;
    /**
     * Set through setOnMyItemClickListener. Taps are ignored while it is null.
     */
    private OnMyItemClickListener listener;

    public MyLoanCreditAdapter(Activity activity){
        this.activity = activity;
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position itself, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.myloan_credit_item_layout, null);
            viewHolder.tv_can_borrow = (TextView) convertView.findViewById(R.id.tv_can_borrow); //可借额度
            viewHolder.tv_all_money = (TextView) convertView.findViewById(R.id.tv_all_money); //额度总额
            viewHolder.tv_has_borrow = (TextView) convertView.findViewById(R.id.tv_has_borrow); //已借额度
            viewHolder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name); //产品名称
            viewHolder.tv_company = (TextView) convertView.findViewById(R.id.tv_company); //所属机构
            viewHolder.tv_share_amount = (TextView) convertView.findViewById(R.id.tv_share_amount); //共享额度按钮
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone); //机构电话
            viewHolder.tv_has_borrow_str = (TextView) convertView.findViewById(R.id.tv_has_borrow_str); //已借/已借额度 字符
            viewHolder.lay_item = (LinearLayout) convertView.findViewById(R.id.lay_item);
            viewHolder.lay_type1 = (LinearLayout) convertView.findViewById(R.id.lay_type1);
            viewHolder.lay_normal = (LinearLayout) convertView.findViewById(R.id.lay_normal);
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img); //无共享额度图片
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_can_borrow.setText(StringUtils.getCommaNumber(list.get(position).getCreditResidue())); //可借额度
        viewHolder.tv_all_money.setText(StringUtils.getCommaNumber(list.get(position).getCreditTotal()));//额度总额
        viewHolder.tv_has_borrow.setText(StringUtils.getCommaNumber(list.get(position).getCreditUsed()));//已借额度
        // 产品名称
        String productName = StringUtils.getNotNullStr(list.get(position).getProductName());
        viewHolder.tv_product_name.setText(productName);
        viewHolder.tv_company.setText(StringUtils.getNotNullStr(list.get(position).getRelatedCompanyName())); //归属机构
        //点击无共享额度图片
        viewHolder.iv_img.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (listener != null){
                    // The button and the image report through this same callback, so the receiver
                    // must check v to tell which one was tapped.
                    listener.myClick(v, position);
                }
            }
        });
        //点击共享额度按钮
        viewHolder.tv_share_amount.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                if (listener != null){
                    listener.myClick(v, position);
                }
            }
        });
        viewHolder.tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Dials the text of the phone view reached through the viewHolder field at click
                // time. The number is not read from the item.
                PhoneFunctionUtils.callPhone(activity, viewHolder.tv_phone.getText().toString());
            }
        });
        //是否显示共享按钮
        viewHolder.tv_share_amount.setVisibility(showType(list.get(position)) == 0 ? View.VISIBLE : View.GONE);
        viewHolder.iv_img.setVisibility(showType(list.get(position)) == 1 ? View.VISIBLE : View.GONE);
        /* 额度显示 */
        boolean isShowGray = "-1".equals(list.get(position).getCreditTotal()) || "-1.00".equals(list.get(position).getCreditTotal()); //是否显示灰色额度度
        viewHolder.lay_normal.setVisibility(isShowGray ? View.GONE : View.VISIBLE);
        viewHolder.lay_type1.setVisibility(isShowGray ? View.VISIBLE : View.GONE);
        /* 已借 */
        viewHolder.tv_has_borrow_str.setText(isShowGray ? "已借" : "已借额度");
        return convertView;
    }

    class ViewHolder {
        TextView tv_can_borrow;
        TextView tv_all_money;
        TextView tv_has_borrow;
        TextView tv_product_name;
        TextView tv_company;
        TextView tv_share_amount;
        TextView tv_phone;
        TextView tv_has_borrow_str;
        LinearLayout lay_item, lay_type1, lay_normal;
        ImageView iv_img;
    }

    /**
     * Stores the caller's list as is, with no copy and no redraw. A null list makes getCount
     * throw.
     */
    public void setList(List<ListProductCreditBean.ResultListBean> list) {
        this.list = list;
    }

    public List<ListProductCreditBean.ResultListBean> getList() {
        return list;
    }

    public interface OnMyItemClickListener{
        void myClick(View v, int position);
    }

    /**
     * 0，共享额度按钮。1，无法获取额度图片（联系服务商）。2，无共享额度按钮和图片
     * 获取显示状态
     */
    private int showType(ListProductCreditBean.ResultListBean bean){
        // The default is 1 (image), and when FLConsts.USERTYPE is 0 every item gets 1. Otherwise,
        // product type 0 gives 0, and a name outside the three listed products gives 2. For
        // example, USERTYPE 1 with product type 3 and name 五金贷 stays 1, while any unlisted name
        // with that type gives 2.
        int type = 1;
        if (FLConsts.USERTYPE != 0){
            //不属于设备贷、五金贷、工程贷的，无共享额度按钮和图片
            String [] productNames = {"设备贷", "五金贷", "工程贷"};
            if (bean.getProductType() == 0){
                type = 0;
            } else if (!Arrays.asList(productNames).contains(bean.getProductName())){
                type = 2;
            }
        }
        return type;
    }

}
