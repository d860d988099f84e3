/*
 * Feeds a ListView of bank cards from a list that starts empty and is replaced wholesale through
 * setList. getView inflates the row layout only when no recycled view is given, and it caches the
 * looked-up views in a holder stored as the view's tag. It then fills in the issuing bank,
 * cardholder, sign status label, last four card digits and a background chosen by the sign status.
 * getItem and getItemId both return the position itself. setList only swaps the reference, so
 * callers call notifyDataSetChanged afterwards.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;

import java.util.ArrayList;
import java.util.List;

public class BankcardListAdapter extends BaseAdapter {
    private List<BankcardListBean> list;
    private ViewHolder viewHolder;
    private Activity activity;

    public BankcardListAdapter(Activity activity) {
        list = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        viewHolder = new ViewHolder();
        // A null convertView means a fresh row, so the views are looked up and the holder is
        // attached with setTag. Otherwise the holder already stored on the recycled view is
        // reused.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.bankcard_layout, null);
            viewHolder.tv_bankcard_name = convertView.findViewById(R.id.tv_bankcard_name);
            viewHolder.tv_bankcard_status = convertView.findViewById(R.id.tv_bankcard_status);
            viewHolder.tv_user_name = convertView.findViewById(R.id.tv_user_name);
            viewHolder.tv_bankcard_number = convertView.findViewById(R.id.tv_bankcard_number);
            viewHolder.lay_see_detail = convertView.findViewById(R.id.lay_see_detail);
            viewHolder.rlay_item = convertView.findViewById(R.id.rlay_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_bankcard_name.setText(StringUtils.getNotNullStr(list.get(position).getIssueBankName()));
        viewHolder.tv_user_name.setText(StringUtils.getNotNullStr("持卡人" + list.get(position).getCardholderName()));
        // Sign status codes 0 to 6 index this array directly; for example, code 3 picks the fourth
        // label.
        String[] signStatusNames = new String[]{"未签约", "申请签约", "申请解约", "已签约", "已解约", "不可签约", "电话改签"};
        // Codes outside 0..6 skip setText, so the view keeps whatever text it had, including text
        // left by a recycled row.
        if (list.get(position).getSignStatus() <= 6 && list.get(position).getSignStatus() >= 0) {
            viewHolder.tv_bankcard_status.setText(signStatusNames[list.get(position).getSignStatus()]);
        }
        String bankcardNum = list.get(position).getCardNumber();
        // Keeps only the last four characters, so "1234567890123456" shows "3456". Shorter numbers
        // leave the text unchanged, and getCardNumber must not be null.
        if (bankcardNum.length() >= 4) {
            viewHolder.tv_bankcard_number.setText(bankcardNum.substring(bankcardNum.length() - 4, bankcardNum.length()));
        }
        // The status label is visible only when the issuing bank name equals this literal, and it
        // stays hidden for every other bank.
        viewHolder.tv_bankcard_status.setVisibility("农业银行".equals(list.get(position).getIssueBankName()) ? View.VISIBLE : View.GONE);
        // Only code 3 (the fourth label in signStatusNames) gets the active card background; every
        // other code gets the disabled one.
        viewHolder.rlay_item.setBackgroundResource(list.get(position).getSignStatus() == 3 ? R.drawable.card_bank : R.drawable.card_bank_disable);
        return convertView;
    }

    class ViewHolder {
        TextView tv_bankcard_name;
        TextView tv_bankcard_status;
        TextView tv_user_name;
        TextView tv_bankcard_number;
        LinearLayout lay_see_detail;
        RelativeLayout rlay_item;
    }

    public List<BankcardListBean> getList() {
        return list;
    }

    public void setList(List<BankcardListBean> list) {
        this.list = list;
    }
}
