/*
 * Shows a titled ListView bound to RechargeDetialAdapter over a list that starts empty. The
 * HttpTool.HttpResult callbacks and doSomethings add no handling beyond the base class, so no
 * reply changes the list here.
 */
package com.sytalix.finance.mine.recharge;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RechargeDetialAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.RechargeDetialBean;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class RechargeDetialActivity extends BaseActivity implements HttpTool.HttpResult {
    ListView listView;
    RechargeDetialAdapter adapter;
    List<RechargeDetialBean> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge_detial);
        findView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_recharge_detial);
        listView=(ListView)findViewById(R.id.listView);
        data=new ArrayList<>();
        adapter=new RechargeDetialAdapter(this, data);
        listView.setAdapter(adapter);
    }
    /**
     * Posts the session token to the same bank recharge query endpoint that RechargeActivity uses
     * for its card list, tagged with flag 0 for onSuccess.
     */
    private void sendTokenHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        HttpTool.sendHttp(this, 0, G.address + G.queryBankreCharge, fb, this);
    }
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
    }
}
