/*
 * Lists the user's own bank cards and lets them pick one for a loan application, or add a new
 * card. A card request goes out on each onStart; the network callback posts the raw JSON to the
 * activity's handler, and doSomethings rebuilds the adapter's rows on the main thread. Tapping a
 * row sends that card's number, name and opening place to ApplyLoanNextActivity and closes this
 * screen. The footer row opens AddBankActivity, and because loading runs in onStart, the list is
 * fetched again when the user comes back.
 */
package com.sytalix.finance.loan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectCustomerBankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.bank.AddBankActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 选择客户银行卡
 */


public class SelectSelfBankCardActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    /**
     * Request tag given to HttpTool.sendHttp and checked in onSuccess, so only the card-list reply
     * reaches the handler.
     */
    private static final int FLAG_SELF_BANKCARD = 2;
    private ListView listView;
    private TitleView titleView;
    /**
     * One map per card, shared by reference with the adapter and read by position in the item
     * click listener.
     */
    private ArrayList<Map<String, String>> datas;
    private SelectCustomerBankCardAdapter adapter;
    private View footer;


    /**
     * Created on the main thread, so messages sent from onSuccess are handled there and
     * doSomethings can touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doSomethings(msg);
        }
    };


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not only the first, so a card added in AddBankActivity appears
        // after returning.
        sendSelfBankCardHttp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_select_custome_bank_card);
        initView();
    }


    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.choose_customer_bank_card);
        listView = (ListView) findViewById(R.id.listView);
        datas = new ArrayList<Map<String, String>>();
        footer = LayoutInflater.from(this).inflate(R.layout.finance_item_add_bank, null);
        // The footer is added before setAdapter, and its click goes through onClick rather than
        // the item listener.
        listView.addFooterView(footer);
        adapter = new SelectCustomerBankCardAdapter(this, datas);
        listView.setAdapter(adapter);
        footer.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String bankNo = datas.get(position).get("bankNo");
                String openAddr = datas.get(position).get("openAddr");
                String bankName = datas.get(position).get("bankName");
                Intent intent = new Intent(SelectSelfBankCardActivity.this, ApplyLoanNextActivity.class);
                intent.putExtra("bankNo", bankNo);
                intent.putExtra("openAddr", openAddr);
                intent.putExtra("bankName", bankName);
                // Marks the card as the user's own for the next screen, alongside the three card
                // fields.
                intent.putExtra("flag", "flag_self");
                startActivity(intent);
                // Closing here means Back from ApplyLoanNextActivity skips this list.
                finish();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }


    private void sendSelfBankCardHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        HttpTool.sendHttp(this, FLAG_SELF_BANKCARD, "加载中", G.address + G.getBankToLoanMoney, fb, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The footer is the only view registered with this listener, so matching its id is enough.
        if (id == footer.getId()) {
            setIntent(AddBankActivity.class, null);
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int flag, String s) {
        if (flag == FLAG_SELF_BANKCARD) {
            Message msg = new Message();
            // doSomethings does not check what; only the card reply is ever posted, with the JSON
            // text in obj.
            msg.what = 0;
            msg.obj = s;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (datas != null) {
            // Cleared first because every onStart adds a fresh set of cards to datas.
            adapter.clearList();
        }

        JSONArray array = null;
        try {
            array = new JSONArray(msg.obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the reply is not a JSON array, parsing fails and the method stops here, leaving the
        // list empty.
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            Map<String, String> map = new HashMap<>();
            String imgUrl = GsonTool.getValue(array, i, "imgUrl");
            String bankNo = GsonTool.getValue(array, i, "bankNo");
            String bankName = GsonTool.getValue(array, i, "bankName");
            // The server's openName value is stored under openAddr, which is the key the item
            // click reads.
            String openAddr = GsonTool.getValue(array, i, "openName");
            String id = GsonTool.getValue(array, i, "id");
            // Display form from getBankNoWithStar with 4; the unaltered bankNo is kept too and is
            // what the click passes on.
            String bankNumber = BaseTool.getBankNoWithStar(bankNo, 4);
            map.put("id", id);
            map.put("bankNo", bankNo);
            map.put("openAddr", openAddr);
            map.put("imgUrl", imgUrl);
            map.put("bankNumber", bankNumber);
            map.put("bankName", bankName);
            datas.add(map);
        }
        adapter.setList(datas);
    }
}
