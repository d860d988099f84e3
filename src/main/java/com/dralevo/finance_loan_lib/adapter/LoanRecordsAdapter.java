/*
 * Feeds a ListView of loan records from a list that grows as pages are added: addList appends
 * results and cleanList empties it. getView reuses the holder stored on a recycled row. It shows
 * the applied amount formatted by StringUtils.getCommaNumber with a currency suffix, a status
 * label that is red only for overdue loans, and the creation time. getStatusString maps status
 * codes to display labels. Neither addList nor cleanList notifies the ListView, so callers do that
 * after changing the list.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.LoanRecordsListBean;

import java.util.ArrayList;
import java.util.List;

public class LoanRecordsAdapter extends BaseAdapter {
    List<LoanRecordsListBean.ResultBean> result;//贷款列表

    private ViewHolder viewHolder;
    private Activity activity;

    public LoanRecordsAdapter(Activity activity) {
        result = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return result.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        viewHolder = new ViewHolder();
        // A null convertView means a fresh row, so the views are looked up and the holder is
        // attached with setTag. Otherwise the cached holder is used.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.loan_records_layout, null);
            viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
            viewHolder.tv_status = convertView.findViewById(R.id.tv_status);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_money.setText(StringUtils.getCommaNumber(result.get(position).getApplyMoney()) + "元");
        // Only the status "overdue" turns the text red. Calling equals on the constant keeps a
        // null status from throwing.
        viewHolder.tv_status.setTextColor(activity.getResources().getColor("overdue".equals(result.get(position).getLoanStatus()) ? R.color.red_ff3 : R.color.gray_999));
        // Concatenation turns a null status into the text "null", which matches no case and is
        // shown unchanged.
        viewHolder.tv_status.setText(getStatusString(result.get(position).getLoanStatus() + ""));
        viewHolder.tv_time.setText(result.get(position).getGmtCreate() + "");

        return convertView;
    }

    class ViewHolder {
        private TextView tv_money;
        private TextView tv_status;
        private TextView tv_time;
        private View view_line;
    }

    public void addList(List<LoanRecordsListBean.ResultBean> result) {
        // A null page is skipped, since addAll would throw on it.
        if (result != null) {
            this.result.addAll(result);
        }
    }

    /**
     * Clears in place, so the list returned by getResult stays the same object.
     */
    public void cleanList() {
        result.clear();
    }

    public List<LoanRecordsListBean.ResultBean> getResult() {
        return result;
    }

    /**
     * Maps each of seven known status codes to its label. Any other code is returned unchanged and
     * shown as is.
     */
    private String getStatusString(String status) {
        switch (status) {
            case "approval":
                status = "审核中";
                break;
            case "wait_giving_money":
                status = "放款中";
                break;
            case "using":
                status = "使用中";
                break;
            case "complete":
                status = "已还清";
                break;
            case "approval_fail":
                status = "审核失败";
                break;
            case "wait_giving_money_fail":
                status = "放款失败";
                break;
            case "overdue":
                status = "已逾期";
                break;
        }
        return status;
    }

}
