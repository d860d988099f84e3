/*
 * Binds one row per loan record: a comma-formatted amount in 元, a status label and a date.
 * getStatusString maps status codes to Chinese labels and shows any unlisted code as it is. Pages
 * are appended with addList and dropped with cleanList. getResult exposes the backing list itself.
 */
package com.dralevo.finance_loan_lib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.RepayRecordsListBean;

import java.util.ArrayList;
import java.util.List;

public class RepayRecordsAdapter extends BaseAdapter {

    /**
     * The field is package-private and also returned by getResult, so outside code can change it
     * directly.
     */
    List<RepayRecordsListBean.ListBean> result = new ArrayList<>();
    private ViewHolder viewHolder;
    private Activity activity;

    public RepayRecordsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return result.size();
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
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.loan_records_layout, null);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_money.setText(StringUtils.getCommaNumber(result.get(position).getRepayAmount()) + "元");
        // The status color is set on every bind, so a recycled row never keeps another color.
        viewHolder.tv_status.setTextColor(activity.getResources().getColor(R.color.gray_999));
        // Appending "" turns the status into a non-null String, so the switch in getStatusString
        // never receives null, which would throw. A null status becomes "null" and falls to the
        // default branch.
        viewHolder.tv_status.setText(getStatusString(result.get(position).getDisplayStatus() + ""));
        viewHolder.tv_time.setText(result.get(position).getRepayDate() + "");
        return convertView;
    }

    class ViewHolder {
        private TextView tv_money, tv_status, tv_time;
        private View view_line;
    }

    /**
     * Appends rather than replaces, so a fresh load must call cleanList first. A null page is
     * ignored.
     */
    public void addList(List<RepayRecordsListBean.ListBean> result) {
        if (result != null) {
            this.result.addAll(result);
        }
    }

    public void cleanList() {
        result.clear();
    }

    public List<RepayRecordsListBean.ListBean> getResult() {
        return result;
    }

    /**
     * 获取状态的汉字
     */
    private String getStatusString(String status) {
        // For example, "overdue" gives 逾期 and "approval_fail" gives 审核失败. Any code not listed is
        // returned through getNotNullStr.
        String statusText;
        switch (status) {
            case "using":
                statusText = "使用中";
                break;
            case "approval":
                statusText = "审核中";
                break;
            case "wait_giving_money":
                statusText = "放款中";
                break;
            case "complete":
                statusText = "已还清";
                break;
            case "approval_fail":
                statusText = "审核失败";
                break;
            case "wait_giving_money_fail":
                statusText = "放款失败";
                break;
            case "overdue":
                statusText = "逾期";
                break;
            default:
                statusText = StringUtils.getNotNullStr(status);
                break;
        }
        return statusText;
    }
}
