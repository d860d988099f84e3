/*
 * Lets the user pick a bank card for withdrawal. On create it sends the user token to the
 * bank-card query; onSuccess parses the JSON array of cards, including each card's nested limit
 * array, into the shared data list and posts message 0 so doSomethings refreshes the adapter.
 * Tapping a card returns result code 0 with the card's id, image URL, name, content and the first
 * limit entry's day and per-transaction limits, then finishes.
 */
package com.sytalix.finance.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithDrawBankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 提现-银行卡
 */
public class WithDrawBankActivity extends BaseActivity implements HttpTool.HttpResult {
    ListView listView;
    /**
     * Filled only by onSuccess and shown through adapter; items are added, never removed.
     */
    List<BankCardBean> data;
    WithDrawBankCardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_withdraw_bank);
        findView();
        sendTokenHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_select_bank);
        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<BankCardBean>();
        adapter = new WithDrawBankCardAdapter(WithDrawBankActivity.this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every check flag before marking the tapped card, so at most one card is
                // checked.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setCheck(false);
                }
                data.get(position).setCheck(true);
                Intent intent = new Intent();
                intent.putExtra("id", data.get(position).getId());
                intent.putExtra("im_url", data.get(position).getImgUrl());
                intent.putExtra("name", data.get(position).getBankName());
                intent.putExtra("content", data.get(position).getBankContent());
                // Only the first BankLimit entry is returned; a null or empty limit list sends
                // empty strings for both limit and limit_pen, so the caller always finds both
                // extras.
                if (data.get(position).getBankLimit() != null && data.get(position).getBankLimit().size() > 0) {
                    intent.putExtra("limit", data.get(position).getBankLimit().get(0).getDayLimit());
                    intent.putExtra("limit_pen", data.get(position).getBankLimit().get(0).getPenLimit());
                } else {
                    intent.putExtra("limit", "");
                    intent.putExtra("limit_pen", "");
                }
                // Result code 0 is the only result this screen sets; leaving with back sets none
                // here.
                setResult(0, intent);
                finish();
            }
        });

    }

    /**
     * 发送token获取银行卡列表
     */
    private void sendTokenHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());

        // Flag 0 is echoed to onSuccess, which does not check it because this screen sends only
        // one request.
        HttpTool.sendHttp(WithDrawBankActivity.this, 0, G.address + G.queryBankreCharge, fb,
                WithDrawBankActivity.this);
    }

    @Override
    public void onSuccess(int flag, String resule) {
        JSONArray array;
        try {
            // A body that is not a JSON array becomes an empty array, leaving the card list empty.
            array = new JSONArray(resule);
        } catch (JSONException e) {
            e.printStackTrace();
            array = new JSONArray();
        }
        for (int i = 0; i < array.length(); i++) {
            BankCardBean bankCardBean = new BankCardBean();
            bankCardBean.setBankCode(GsonTool.getValue(array, i, "bankCode"));
            bankCardBean.setBankContent(GsonTool.getValue(array, i, "bankContent"));
            bankCardBean.setBankId(GsonTool.getValue(array, i, "bankId"));
            bankCardBean.setBankName(GsonTool.getValue(array, i, "bankName"));
            bankCardBean.setBankNo(GsonTool.getValue(array, i, "bankNo"));
            bankCardBean.setId(GsonTool.getValue(array, i, "id"));
            bankCardBean.setImgUrl(GsonTool.getValue(array, i, "imgUrl"));
            bankCardBean.setPhoneNum(GsonTool.getValue(array, i, "phoneNum"));
            bankCardBean.setUserId(GsonTool.getValue(array, i, "userId"));
            bankCardBean.setType(GsonTool.getValue(array, i, "type"));
            bankCardBean.setPayClass(GsonTool.getValue(array, i, "payClass"));
            bankCardBean.setImgName(GsonTool.getValue(array, i, "imgName"));
            JSONArray array_inner;
            try {
                // bankLimit is read as a string and parsed as its own JSON array; if it is missing
                // or not an array the card gets an empty limit list, which the click handler turns
                // into empty limit strings.
                array_inner = new JSONArray(GsonTool.getValue(array, i, "bankLimit"));
            } catch (JSONException e) {
                e.printStackTrace();
                array_inner = new JSONArray();
            }
            List<BankLimit> limits = new ArrayList<BankLimit>();
            for (int j = 0; j < array_inner.length(); j++) {
                BankLimit bankLimit = new BankLimit();
                bankLimit.setDayLimit(GsonTool.getValue(array_inner, j, "dayLimit"));
                bankLimit.setPenLimit(GsonTool.getValue(array_inner, j, "penLimit"));
                limits.add(bankLimit);
            }
            bankCardBean.setBankLimit(limits);
            data.add(bankCardBean);
        }
        // One message after all cards are added, so the adapter refreshes once per response.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            adapter.notifyDataSetChanged();
        }
    }

}
