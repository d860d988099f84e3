/*
 * Shows the details of one settled loan as a column of label/value rows. onCreate inflates the
 * layout, sets up the title bar and sends a request with the token and the loan id from result.
 * onSuccess hands the response to the inherited handler as message 0, and doSomethings passes it
 * on to initData, which builds and adds one row view per field. The title bar's right action opens
 * the repayment records for the same loan id.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.tools.DisplayUtil;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class RepaymentCompleteActivity extends BaseActivity implements HttpTool.HttpResult {

    LinearLayout ly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_repayment_complete);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        ly = (LinearLayout) findViewById(R.id.ly);
        titleView.setTitle(R.string.activity_repayment_complete);
        titleView.setRight(R.string.activity_repayment_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // The records screen receives the same id under the key userLoanId.
                extras.putString("userLoanId", result.getString("id"));
                setIntent(RepaymentRecordActivity.class, extras);
            }
        });
    }

    /**
     * name and content are matched by index, so both arrays must keep their 15 entries aligned.
     * The money fields go through getSaveTwo and gain a unit suffix.
     */
    private void initData(String string) {
        String[] name = {"申请时间", "结清时间", "还款本金", "还款利息", "本金滞纳金", "本金逾期利息", "利息逾期费", "手续费", "申请本金", "还款方式",
                "贷款期限", "贷款利率", "产品类型", "贷款编号", "资金来源"};
        // Both dates are reformatted from date with time to date only.
        String[] content = {DateTool.getDate(GsonTool.getValue(string,"creatTime"),"yyyy-MM-dd hh:mm:ss","yyyy-MM-dd"),
                DateTool.getDate(GsonTool.getValue(string, "completeTime"), "yyyy-MM-dd hh:mm:ss", "yyyy-MM-dd"),
                BaseTool.getSaveTwo(GsonTool.getValue(string, "corpus")) + "元",
                BaseTool.getSaveTwo(GsonTool.getValue(string, "interest")) + "元",
                BaseTool.getSaveTwo(GsonTool.getValue(string, "corpusznj")) + "元",
                BaseTool.getSaveTwo(GsonTool.getValue(string, "corpusyqlx")) + "元",
                BaseTool.getSaveTwo(GsonTool.getValue(string, "intetestyq")) + "元",
                BaseTool.getSaveTwo(GsonTool.getValue(string, "serviceCharge")) + "元",
                BaseTool.getSaveTwo(GsonTool.getValue(string, "loanMoney")) + "元",
                GsonTool.getValue(string, "loan_type"),
                GsonTool.getValue(string, "dead_line_record"),
                GsonTool.getValue(string, "invest_rate"),
                GsonTool.getValue(string, "borrow_product"),
                GsonTool.getValue(string, "serialNum"),
                GsonTool.getValue(string, "money_source")
        };
        for (int i = 0; i < name.length; i++) {
            // Each pair gets its own inflated row and is added in array order, so the row order on
            // screen follows the arrays.
            View items = LayoutInflater.from(this).inflate(R.layout.finance_emp_item_record, null);
            TextView tv_name = (TextView) items.findViewById(R.id.name);
            TextView tv_content = (TextView) items.findViewById(R.id.content);
            tv_name.setText(name[i]);
            tv_content.setText(content[i]);
            ly.addView(items);
            // divider after the fee rows
            if (i == 7) {
                View view = new View(this);
                view.setBackgroundColor(Color.rgb(221, 221, 221));
                ly.addView(view);
                // getLayoutParams is read only after addView, once the LinearLayout has given the
                // new view its own params; before that the view has none to cast.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                lp.weight = -1;
                // This gives a 0.5dp line with 10dp above it, converted to pixels for the screen's
                // density.
                lp.height = DisplayUtil.dip2px(this, 0.5f);
                lp.setMargins(0,DisplayUtil.dip2px(this, 10f),0,0);
                view.setLayoutParams(lp);
            }
        }
    }

    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("id", result.getString("id"));
        HttpTool.sendHttp(this, 0, "获取中", G.address + G.loanDetialById, fb, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // The response goes out as message 0, so initData runs from doSomethings rather than
        // directly in this callback.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = s;
        handler.sendMessage(msg);
    }

    @Override
    public void doSomethings(Message msg) {
        // The base handling runs first for every message, and only what 0 builds rows.
        super.doSomethings(msg);
        if (msg.what == 0) {
            initData(msg.obj.toString());
        }
    }
}
