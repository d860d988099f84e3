/*
 * Shows the detail of one monthly repayment bill. The header label, amount and colour come from
 * the launch extras in result, and when an id extra is present, sendHttp asks for the bill detail.
 * onSuccess turns the response into an ordered list of display strings, adding extra overdue rows
 * when is_time is "1", then posts message 0. doSomethings answers that message by calling
 * initData, which pairs each string with the label at the same index of a string-array resource
 * and inflates one row per pair. The title bar's right action opens the repayment records for this
 * loan, and the button opens RepaymentPartActivity.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DisplayUtil;
import com.sytalix.finance.tools.DoubleTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款账单详情
 */
public class RepaymentMonthBillActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    LinearLayout ly_add;
    TextView monthTv, moneyTv;
    Button bn;
    /**
     * Filled only by onSuccess and read by initData. Index i must hold the value for label
     * names[i], so the order of the add calls is the row order.
     */
    List<String> data = new ArrayList<>();
    String money;
    /**
     * Set only on the overdue branch of onSuccess. initData then shows it in moneyTv in place of
     * the je extra.
     */
    String totalPaymentMoney;//逾期还款价格


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_repayment_month_bill);
        findView();
        // Without an id no request is sent, so only the header from the extras is shown and no
        // detail rows are built.
        if (!TextUtils.isEmpty(result.getString("id"))) {
            sendHttp();
        }
    }

    private void findView() {
        titleView = findViewById(R.id.titleView);
        ly_add = findViewById(R.id.ly_add);
        monthTv = findViewById(R.id.monthTv);
        moneyTv = findViewById(R.id.moneyTv);
        bn = findViewById(R.id.bn);

        titleView.setTitle(R.string.activity_account_detial);
        titleView.setRight(R.string.activity_repayment_record, this);
        // is_time "1" picks the overdue label; any other value shows the month from the extras
        // before the amount label.
        if("1".equals(result.getString("is_time"))) {
            monthTv.setText("逾期还款(元)");
        }else{
            monthTv.setText(result.getString("month") + "应还款金额(元)");
        }
        moneyTv.setText(BaseTool.getSaveTwo(result.getString("je")));
        // Both "1" and "-1" get the red amount; every other value, including a missing one, gets
        // grey.
        if ("1".equals(result.getString("is_time")) || "-1".equals(result.getString("is_time"))) {
            moneyTv.setTextColor(Color.rgb(241, 78, 79));
        } else {
            moneyTv.setTextColor(Color.rgb(149, 149, 149));
        }

        bn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Two independent checks, so a view id matching neither does nothing.
        if (id == titleView.getRightId()) {
            Bundle bundle = new Bundle();
            bundle.putString("userLoanId", result.getString("id"));
            // flag true makes RepaymentRecordActivity query G.queryEmpDebtRepayment instead of
            // G.queryEmpLoanRepayment.
            bundle.putBoolean("flag", true);
            setIntent(RepaymentRecordActivity.class, bundle);
        }
        if (id == bn.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "MONTH");
            setIntent(RepaymentPartActivity.class, bundle);
        }
    }

    private void initData(List<String> list) {
        String[] names;
        // The overdue array is paired with the 14-entry list from onSuccess; the normal array is
        // paired with the 7-entry list.
        if ("1".equals(result.getString("is_time"))) {
            //逾期的返回信息
            names = getResources().getStringArray(R.array.repayment_month_bill_yq);
            moneyTv.setText(BaseTool.getSaveTwo(totalPaymentMoney));
        } else {
            names = getResources().getStringArray(R.array.repayment_month_bill);
        }
        // list.get(i) runs for every label, so list must hold at least names.length entries.
        for (int i = 0; i < names.length; i++) {
            // A thin divider goes in before the rows at index 4 and 10; index 10 is reached only
            // when the array has more than 10 labels.
            if (i == 4 || i == 10) {
                View view = new View(this);
                ly_add.addView(view);
                view.setBackgroundColor(Color.rgb(238, 238, 238));
                // The view is added first so that ly_add gives it LinearLayout params; before
                // addView, getLayoutParams would return null and the cast and field writes would
                // fail.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.weight = LinearLayout.LayoutParams.FILL_PARENT;
                // The divider is 0.5dp high with a 10dp gap above it.
                params.height = DisplayUtil.dip2px(this, 0.5f);
                params.setMargins(0, DisplayUtil.dip2px(this, 10f), 0, 0);
                view.setLayoutParams(params);
            }
            View items = LayoutInflater.from(this).inflate(R.layout.finance_emp_item_record, null);
            TextView name = items.findViewById(R.id.name);
            TextView content = items.findViewById(R.id.content);
            name.setText(names[i]);
            content.setText(list.get(i));
            ly_add.addView(items);
        }
        // A multi-line grey note is appended after all rows.
        TextView textView = new TextView(this);
        textView.setText("(说明:应还利息=本期应还利息+本期之前所欠的利息+本期之前所欠的利息逾期费)");
        textView.setSingleLine(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.rgb(149, 149, 149));
        textView.setPadding(0, DisplayUtil.dip2px(this, 10), 0, 0);
        ly_add.addView(textView);
    }

    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("id", result.getString("id"));
        // Request tag 0; the response arrives in onSuccess.
        HttpTool.sendHttp(this, 0, "获取中", G.address + G.repaymentListDetial, fb, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String json) {
        money = (BaseTool.isNumtoFloat(GsonTool.getValue(json, "corpus")) + BaseTool.isNumtoFloat(GsonTool.getValue(json, "interest"))) + "";
        // The first five rows are shared by both branches: loan amount, time, type, period over
        // total count from the extra num, and principal.
        data.add(BaseTool.getSaveTwo(BaseTool.getSaveTwo(result.getString("loanMoney"))) + "元");
        data.add(result.getString("time"));
        data.add(result.getString("type"));
        data.add(GsonTool.getValue(json, "period") + "/" + result.getString("num"));
        data.add(BaseTool.getSaveTwo(GsonTool.getValue(json, "corpus")) + "元");
        if("1".equals(result.getString("is_time"))){
            data.add(BaseTool.getSaveTwo(GsonTool.getValue(json, "actualCorpus")) + "元");
            // Unpaid principal is corpus minus actualCorpus; for corpus 1000 and actualCorpus 400
            // the row shows 600.
            data.add(BaseTool.getSaveTwo((BaseTool.isNumtoDouble(GsonTool.getValue(json, "corpus")) - BaseTool.isNumtoDouble(GsonTool.getValue(json, "actualCorpus"))) + "") + "元");
            data.add(GsonTool.getValue(json, "yqDays") + "天");
            data.add(BaseTool.getSaveTwo(GsonTool.getValue(json, "bjYq")) + "元");
            data.add(BaseTool.getSaveTwo(GsonTool.getValue(json, "bjZnj")) + "元");
            data.add(BaseTool.getSaveTwo(GsonTool.getValue(json, "interest")) + "元");
            // Sum of actualLx and feeCorpus, added through DoubleTool.
            data.add(BaseTool.getSaveTwo(DoubleTool.add(Double.valueOf(DoubleTool.isNumtoDouble(GsonTool.getValue(json, "actualLx"))),Double.valueOf(DoubleTool.isNumtoDouble(GsonTool.getValue(json, "feeCorpus")))).doubleValue()) + "元");
            // Interest still owed is interest + yqLx - actualLx; for 50, 10 and 20 this is 40.
            data.add(BaseTool.getSaveTwo(DoubleTool.sub(DoubleTool.add(Double.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(json, "interest"))),Double.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(json, "yqLx")))),Double.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(json, "actualLx"))))) + "元");
            data.add(BaseTool.getSaveTwo(GsonTool.getValue(json, "lxYq"))+"元");
            // The same interest-owed value is computed again so it can feed the total below.
            Double num = DoubleTool.sub(DoubleTool.add(BaseTool.isNumtoDouble(GsonTool.getValue(json, "interest")), BaseTool.isNumtoDouble(GsonTool.getValue(json, "yqLx"))), BaseTool.isNumtoDouble(GsonTool.getValue(json, "actualLx")));
            // The total is interest owed plus unpaid principal. With the numbers above, 40 + 600
            // gives 640, which initData writes into moneyTv.
            totalPaymentMoney = DoubleTool.formatDouble(DoubleTool.add(num, DoubleTool.sub(DoubleTool.isNumtoDouble(GsonTool.getValue(json, "corpus")),DoubleTool.isNumtoDouble(GsonTool.getValue(json, "actualCorpus")))), 2, true);
        }else{
            data.add(BaseTool.getSaveTwo(GsonTool.getValue(json, "interest")) + "元");
            // On the normal branch the second row is the sum of lxYq, bjZnj and bjYq.
            data.add(BaseTool.getSaveTwo((BaseTool.isNumtoDouble(GsonTool.getValue(json, "lxYq")) + BaseTool.isNumtoDouble(GsonTool.getValue(json, "bjZnj")) + BaseTool.isNumtoDouble(GsonTool.getValue(json, "bjYq"))) + "")+"元");
        }
        // Building the views is left to doSomethings through message 0, after data is complete.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            initData(data);
        }
    }
}
