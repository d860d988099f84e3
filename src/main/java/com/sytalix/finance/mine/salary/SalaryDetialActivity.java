/*
 * Shows the breakdown of one salary payment: earnings items, deductions, and the actual, payable
 * and deducted totals. It reads the payment id and month from result, sends one request for that
 * id with flag 0, and passes the reply text to doSomethings as message 0. There, initItem inflates
 * one name-and-value row per item into ly_salary and ly_out, and the three totals are set from the
 * same reply.
 */
package com.sytalix.finance.mine.salary;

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
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class SalaryDetialActivity extends BaseActivity implements HttpTool.HttpResult {
    TextView month, sf_money, yf_money, kc_money;
    LinearLayout ly_salary, ly_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_salary_detial);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_salary_detial);
        ly_salary = (LinearLayout) findViewById(R.id.ly_salary);
        ly_out = (LinearLayout) findViewById(R.id.ly_out);
        month = (TextView) findViewById(R.id.month);
        sf_money = (TextView) findViewById(R.id.sf_money);
        yf_money = (TextView) findViewById(R.id.yf_money);
        kc_money = (TextView) findViewById(R.id.kc_money);
        // The month label is BaseTool.getWithOutDotLastStr applied to the passed month with the
        // argument 2, followed by the month character.
        month.setText(BaseTool.getWithOutDotLastStr(result.getString("month"), 2) + "月");
    }

    private void initItem(String s) {
        // Names and values are paired by index, so each name array must keep the same length as
        // its value array: seven earnings items and four deductions.
        String[] salary_name = {"基本工资", "月度绩效考核工资", "附加工资", "月度考核奖金",
                "个人绩效", "部门绩效奖金", "应发工资"};
        // Each value gets the yuan suffix appended, while the totals set in doSomethings are shown
        // without it.
        String[] salary_value = {GsonTool.getValue(s, "baseSalary") + "元",
                GsonTool.getValue(s, "monthPerformanceSalary") + "元",
                GsonTool.getValue(s, "additionalSalary") + "元",
                GsonTool.getValue(s, "monthReward") + "元",
                GsonTool.getValue(s, "personalPerformance") + "元",
                GsonTool.getValue(s, "departmentPerformance") + "元",
                GsonTool.getValue(s, "shouldSalary") + "元",};
        String[] out_name = {"社保扣款", "考勤扣款", "其他扣款", "个税"};
        String[] out_value = {GsonTool.getValue(s, "socialSecurity") + "元",
                GsonTool.getValue(s, "attendance") + "元",
                GsonTool.getValue(s, "totalOtherDebit") + "元",
                GsonTool.getValue(s, "personalTax") + "元"
        };
        // Rows are added in array order, so the order of the names here is the order on screen.
        for (int i = 0; i < salary_name.length; i++) {
            View salary_item = LayoutInflater.from(this).inflate(
                    R.layout.finance_salary_detial_item, null);
            ((TextView) salary_item.findViewById(R.id.name))
                    .setText(salary_name[i]);
            ((TextView) salary_item.findViewById(R.id.value))
                    .setText(salary_value[i]);
            ly_salary.addView(salary_item);
        }
        for (int i = 0; i < out_name.length; i++) {
            View out_item =LayoutInflater.from(this).inflate(R.layout.finance_salary_detial_item, null);
            ((TextView) out_item.findViewById(R.id.name))
                    .setText(out_name[i]);
            ((TextView) out_item.findViewById(R.id.value))
                    .setText(out_value[i]);
            ly_out.addView(out_item);
        }


    }




    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // This id is the one MySalaryActivity passes from the tapped row.
        fb.add("id", result.getString("id"));
        HttpTool.sendHttp(this, 0, G.address
                + G.empSalaryDetail, fb, this);

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String response) {
        if (flag == 0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = response;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            initItem(msg.obj.toString());
            sf_money.setText(GsonTool.getValue(msg.obj.toString(), "actualSalary"));
            yf_money.setText(GsonTool.getValue(msg.obj.toString(), "shouldSalary"));
            // The totals come from actualSalary, shouldSalary and totalDebit in the same reply
            // that initItem lays out.
            kc_money.setText(GsonTool.getValue(msg.obj.toString(), "totalDebit"));

        }
    }

}
