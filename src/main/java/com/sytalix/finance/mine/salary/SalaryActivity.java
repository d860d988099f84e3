/*
 * Salary home screen showing the latest pay item, the latest project arrival amount and the
 * investor list. onCreate sends three requests, which onSuccess tells apart by flag: 10 for the
 * pay item, 3 for arrivals and 1 for investors. Each reply is parsed or passed on, and a handler
 * message (0, 3 or 1) applies it to the views in doSomethings. The title button picks a date range
 * and opens ApplyLoanBillActivity with it. The more link opens AddInverstRecord with the
 * participant count, and the buy button sets G.MAIN_FLAG to 1 and closes this screen.
 */
package com.sytalix.finance.mine.salary;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PaymentGoodsBean;
import com.sytalix.finance.mine.bill.ApplyLoanBillActivity;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SalaryActivity extends BaseActivity implements View.OnClickListener,
        HttpTool.HttpResult {
    TextView name, time, month, count, more, money;
    Button buy_btn;
    LinearLayout ly_add;
    /**
     * Participant count from the investor reply. It is shown on this screen and passed on by the
     * more link, and stays empty until that reply arrives.
     */
    String investCount = "";
    /**
     * Investor rows from the flag 1 reply, which message 1 turns into row views.
     */
    List<Map<String, String>> data;
    private TextView dzed_tv, receive_time_tv;
    /**
     * Arrival records from the flag 3 reply. The list is null until that reply arrives, and
     * message 3 is only sent after it is set.
     */
    private List<PaymentGoodsBean> getDatas = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_salary);
        findView();
        sendDotHttp();//工资信息
        sendArrivalHttp();//项目到账金额
        sendInverstHttp();//投资人
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        name = (TextView) findViewById(R.id.name);
        month = (TextView) findViewById(R.id.month);
        money = (TextView) findViewById(R.id.money);
        time = (TextView) findViewById(R.id.time);
        count = (TextView) findViewById(R.id.count);
        more = (TextView) findViewById(R.id.more);
        buy_btn = (Button) findViewById(R.id.buy_btn);
        ly_add = (LinearLayout) findViewById(R.id.ly_add);
        dzed_tv = (TextView) findViewById(R.id.dzed_tv);
        receive_time_tv = (TextView) findViewById(R.id.receive_time_tv);
        data = new ArrayList<Map<String, String>>();
        titleView.setTitle(R.string.activity_salary);
        titleView.setRight(R.string.activity_detial, this);
        titleView.setRight(R.string.activity_detial,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        DialogTool.SelectDialog(SalaryActivity.this, false,
                                true, null,
                                new DialogTool.DialogCompleteWithDate() {
                                    @Override
                                    public void sucess(String start, String end,
                                                       int flag) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("start", start);
                                        bundle.putString("end", end);
                                        // State 800 is the same code that sendArrivalHttp sends as
                                        // billModel.
                                        bundle.putString("state", "800");
                                        setIntent(ApplyLoanBillActivity.class,
                                                bundle);
                                    }
                                });
                    }
                });

        more.setOnClickListener(this);
        buy_btn.setOnClickListener(this);
    }

    private void sendDotHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // Flag 10 marks this reply; its raw body goes to doSomethings as message 0.
        fb.add("type", "2");
        HttpTool.sendHttp(this, 10, G.address
                + G.mine_dot, fb, this);

    }

    private void sendInverstHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        HttpTool.sendHttp(this, 1, G.address
                + G.invest_count, fb, this);
    }

    private void sendArrivalHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // Flag 3 marks this reply in onSuccess.
        fb.add("billModel", "800");
        HttpTool.sendHttp(this, 3, G.address
                + G.productMoneyBill, fb, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == more.getId()) {
            Bundle bundle = new Bundle();
            // AddInverstRecord shows this text as its header, so the count is whatever investCount
            // holds when the link is tapped.
            bundle.putString("txt", "共有" + investCount + "人次参与理财");
            setIntent(AddInverstRecord.class, bundle);
        }
        if (v.getId() == buy_btn.getId()) {
            G.MAIN_FLAG = 1;
            finish();
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String response) {
        if (flag == 10) {
            // The pay item is not parsed here; its JSON text travels in msg.obj and is read field
            // by field in doSomethings.
            Message msg = new Message();
            msg.what = 0;
            msg.obj = response;
            handler.sendMessage(msg);
        }
        if (flag == 1) {
            // The investor reply is an object holding investCount and a rows array.
            investCount = GsonTool.getValue(response, "investCount");
            JSONArray array = GsonTool.getArray(response, "rows");
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginName", GsonTool.getValue(array, i, "loginName"));
                map.put("money", GsonTool.getValue(array, i, "money"));
                map.put("operateTime",
                        GsonTool.getValue(array, i, "operateTime"));
                data.add(map);
            }
            handler.sendEmptyMessage(1);
        }
        if (flag == 3) {
            getDatas = new ArrayList<>();
            JSONArray array;
            try {
                // The arrival reply is a bare JSON array. If it does not parse, the list stays
                // empty and message 3 shows the zero placeholders.
                array = new JSONArray(response);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                PaymentGoodsBean paymentGoodsBean = new PaymentGoodsBean();
                // This local money is a string, and inside this loop it hides the money TextView
                // field.
                String money = GsonTool.getValue(array, i, "money");
                String operateTime = GsonTool
                        .getValue(array, i, "operateTime");
                paymentGoodsBean.setMoney(money);
                paymentGoodsBean.setOperateTime(operateTime);
                getDatas.add(paymentGoodsBean);
            }
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            // Type codes 0 to 3 pick the label for salary, overseas allowance, year-end bonus and
            // other; any other value or a missing type falls back to the salary label.
            if ("0".equals(GsonTool.getValue(msg.obj.toString(), "type"))) {
                name.setText("发放工资(元)");
            } else if ("1".equals(GsonTool.getValue(msg.obj.toString(), "type"))) {
                name.setText("发放驻外补贴(元)");
            } else if ("2".equals(GsonTool.getValue(msg.obj.toString(), "type"))) {
                name.setText("发放年终奖(元)");
            } else if ("3".equals(GsonTool.getValue(msg.obj.toString(), "type"))) {
                name.setText("发放其他(元)");
            } else {
                name.setText("发放工资(元)");
            }

            month.setText(GsonTool.getValue(msg.obj.toString(), "month") + "月");
            // An empty actualSalary is shown as 0.00 instead of a blank.
            if (TextUtils.isEmpty(GsonTool.getValue(msg.obj.toString(),
                    "actualSalary"))) {
                money.setText("0.00");

            } else {
                money.setText(GsonTool.getValue(msg.obj.toString(),
                        "actualSalary"));
            }

            time.setText("到账时间：" + GsonTool.getValue(msg.obj.toString(),
                    "verifyTime"));
        }
        if (msg.what == 1) {
            count.setText("共有" + investCount + "人次参与理财");
            // One row view is inflated for each entry in data and appended to ly_add. Nothing here
            // removes earlier views, so each message 1 adds rows below those already shown.
            for (int i = 0; i < data.size(); i++) {
                View view = LayoutInflater.from(this).inflate(
                        R.layout.finance_item_invest_people, null);
                ((TextView) view.findViewById(R.id.name)).setText(data.get(i)
                        .get("loginName"));
                ((TextView) view.findViewById(R.id.money)).setText(data.get(i)
                        .get("money") + "元");
                ((TextView) view.findViewById(R.id.time)).setText(data.get(i)
                        .get("operateTime"));
                ly_add.addView(view);
            }
        }
        if (msg.what == 3) {
            // Only the first arrival record is shown; an empty reply shows zero and a no-arrival
            // time.
            if (getDatas.size() > 0) {
                dzed_tv.setText(getDatas.get(0).getMoney());
                receive_time_tv.setText(getDatas.get(0).getOperateTime());
            } else {
                dzed_tv.setText("0.00");
                receive_time_tv.setText("到账时间:无");
            }
        }
    }
}
