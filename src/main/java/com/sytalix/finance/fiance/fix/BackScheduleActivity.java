/*
 * Shows the repayment schedule for one investment. On creation it binds six summary labels and an
 * empty list, then posts the token and the investId value to the repay endpoint. onSuccess passes
 * the raw response string on as message what 1, and doSomethings reads the summary fields and the
 * node array from that string. findView must run before the request, because doSomethings writes
 * into the views, list and adapter that findView creates.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.PaymentScheduleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PaymentScheduleBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @说明: 还款计划页面
 */
public class BackScheduleActivity extends BaseActivity implements HttpTool.HttpResult {
    TextView yhbj, yihbj, yhlx, yihlx, yhqs, yihqs;
    PaymentScheduleAdapter adapter;
    /**
     * Backing list shared with adapter; rows are only ever appended to it, and the adapter is
     * notified afterwards.
     */
    List<PaymentScheduleBean> data;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_repament_schedule);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_back_schedule);
        listView = (ListView) findViewById(R.id.listView);
        yhbj = (TextView) findViewById(R.id.yhbj);
        yihbj = (TextView) findViewById(R.id.yihbj);
        yhqs = (TextView) findViewById(R.id.yhqs);
        yhlx = (TextView) findViewById(R.id.yhlx);
        yihlx = (TextView) findViewById(R.id.yihlx);
        yihqs = (TextView) findViewById(R.id.yihqs);
        data = new ArrayList<PaymentScheduleBean>();
        adapter = new PaymentScheduleAdapter(this, data);
        listView.setAdapter(adapter);
    }

    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // investId is read from the inherited result values and sent with the token under flag 0.
        fb.add("investId", result.getString("investId"));
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.investRepay, fb, this);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int flag, String s) {
        // The flag is ignored, since this screen sends only one request, with flag 0.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = s;
        handler.sendMessage(msg);
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            String str = (String) msg.obj;
            yhbj.setText("应收本金：" + GsonTool.getValue(str, "corpus") + "元");
            yihbj.setText("已收本金：" + GsonTool.getValue(str, "backedCorpus") + "元");
            yhqs.setText("应收期数：" + GsonTool.getValue(str, "period") + "期");
            yhlx.setText("应收利息：" + GsonTool.getValue(str, "interest") + "元");
            yihlx.setText("已收利息：" + GsonTool.getValue(str, "backedInterest") + "元");
            yihqs.setText("已收期数：" + GsonTool.getValue(str, "backedPeriod") + "期");
            // The node value is itself a JSON array; the TypeToken keeps the element type, so Gson
            // builds PaymentScheduleBean objects rather than generic maps.
            Gson gson = new Gson();
            List<PaymentScheduleBean> ll = gson.fromJson(GsonTool.getValue(str, "node"),
                    new TypeToken<List<PaymentScheduleBean>>() {
                    }.getType());
            // A null parse result leaves the list as it was; otherwise the new rows are added
            // after any existing ones rather than replacing them.
            if (ll != null) {
                data.addAll(ll);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
