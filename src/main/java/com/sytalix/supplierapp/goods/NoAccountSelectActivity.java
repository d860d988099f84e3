/*
 * Shows the result of a filtered bill query. onCreate builds a request from the launching intent's
 * start, end, comname and company extras plus the stored user and supplier ids, shows a progress
 * dialog and sends it. The string reply reaches doRequestSucessedStr, which either posts a
 * login-state message (88 or 99) or, when flag is "success", stores the totals and labels in
 * fields and refills the three shared lists, then posts message 1. The handler copies those fields
 * into the views and refreshes the adapter. l_com and l_crop feed the filter dialog behind the
 * right title button, whose choice starts TicketedSelectActivity with the same four extras.
 */
package com.sytalix.supplierapp.goods;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class NoAccountSelectActivity extends CommonActivity implements View.OnClickListener, ActivityListener {
    private TextView mytitle_name, righttitle_name, sum_one_content, sum_two_content, goods_sum, goods_total;
    private LinearLayout linearLayout_left, linearLayout_right;
    private ProgressDialog progressDialog;
    private ListView list;
    private NoAccountAdapter adapter;
    /**
     * Backing list handed to the adapter once; it is cleared and refilled in place, so the adapter
     * only needs notifyDataSetChanged to show new rows.
     */
    private List<Map<String, String>> data;
    private int which = 0;
    private Dialog dlg;
    /**
     * Each entry is a map with "id" and "name": l_crop from sel_corp_list, l_com from
     * sel_goods_list; both go to the filter dialog.
     */
    private List<Map<String, String>> l_crop, l_com;
    private TextView text_date, text_com;
    private LinearLayout ly_select, ly_no_select;
    /**
     * Written in doRequestSucessedStr and read by the handler on message 1, so they must be set
     * before that message is posted.
     */
    private String text_com_txt, text_date_txt, text_sum, text_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_account);
        // Title bar views are looked up inside the layout_myloan_title container rather than
        // across the whole window.
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
        linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
        mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
        righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
        mytitle_name.setText("筛选结果");
        righttitle_name.setText("筛选");
        ly_select = (LinearLayout) findViewById(R.id.ly_select);
        ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);
        text_com = (TextView) findViewById(R.id.text_com);
        text_date = (TextView) findViewById(R.id.text_date);
        goods_sum = (TextView) findViewById(R.id.goods_sum);
        goods_total = (TextView) findViewById(R.id.goods_total);
        ly_select.setVisibility(View.VISIBLE);
        ly_no_select.setVisibility(View.GONE);
        // The right title button is hidden here, and nothing in this class makes it visible again,
        // although it still gets this activity as click listener.
        linearLayout_right.setVisibility(View.GONE);
        linearLayout_left.setOnClickListener(this);
        linearLayout_right.setOnClickListener(this);
        // One progress dialog is reused for every request: shown in getContractData and dismissed
        // in doRequestFailed and doRequestSucessedStr; cancelable, so the user can close it early.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取贷款数据...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);

        // initListView must run first because getContractData clears l_crop, l_com and data, which
        // are only created there; the reverse order would throw a NullPointerException.
        initListView();
        getContractData();

    }

    private void initListView() {
        sum_one_content = (TextView) findViewById(R.id.sum_one_content);
        sum_two_content = (TextView) findViewById(R.id.sum_two_content);
        list = (ListView) findViewById(R.id.list);
        l_crop = new ArrayList<Map<String, String>>();
        l_com = new ArrayList<Map<String, String>>();
        data = new ArrayList<Map<String, String>>();
        adapter = new NoAccountAdapter(this, data);
        list.setAdapter(adapter);
    }

    /**
     * All three lists are cleared before sending, so the next reply appends to empty lists instead
     * of duplicating rows. Filter values come from the intent extras; any extra the caller did not
     * put arrives as null from getStringExtra. bill_type is always sent as "0".
     */
    private void getContractData() {
        which = 1;
        l_crop.clear();
        l_com.clear();
        data.clear();
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
        param.addPar("userid", UserStatic.user_id);
        param.addPar("supply_id", SupplyStatic.supply_id);
        param.addPar("corp_id", SupplyStatic.corp_id);
        param.addPar("begin_date", this.getIntent().getStringExtra("start"));
        param.addPar("end_date", this.getIntent().getStringExtra("end"));
        param.addPar("sel_goods_code", this.getIntent().getStringExtra("comname"));
        param.addPar("sel_corp_id", this.getIntent().getStringExtra("company"));
        param.addPar("bill_type", "0");
        param.addPar("usertype", UserStatic.usertype);
        progressDialog.show();
        // The reply comes back through this activity as ActivityListener, in either
        // doRequestFailed or doRequestSucessedStr.
        request(CommonServers.getqueryBillDetail(this), param, this);
    }


    @Override
    public void doRequestFailed(int code) {
        // On failure the lists stay empty and the labels keep their layout text; only the spinner
        // is closed and a toast shown.
        progressDialog.dismiss();
        toastMsg("获取数据失败");
    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {

    }

    /**
     * Applies a parsed response to the views. Code 1 means the data is ready. Codes 88 (signed in
     * elsewhere) and 99 (not signed in) both show a toast, open the login screen and finish
     * every activity the app tracks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                text_com.setText("公司：" + text_com_txt);
                text_date.setText("日期：" + text_date_txt);
                goods_sum.setText(text_sum);
                goods_total.setText(text_money);
                adapter.notifyDataSetChanged();
            }
            if (msg.what == 88) {
                MyTools.toMSG(NoAccountSelectActivity.this, "账号在别处登录");
                Intent intent = new Intent(
                        NoAccountSelectActivity.this, LoginActivity.class);
                // The login screen is started before the tracked activities are finished, so the
                // app still has a screen to show once the stack closes.
                startActivity(intent);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }
            if (msg.what == 99) {
                MyTools.toMSG(NoAccountSelectActivity.this, "账号未登录");
                Intent ii = new Intent(
                        NoAccountSelectActivity.this, LoginActivity.class);
                startActivity(ii);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }
        }
    };

    @Override
    public void doRequestSucessedStr(String actiontype, String values) {
        progressDialog.dismiss();
        LogUtil.d(values);
        // LOGIN_STATE is checked before flag, so a login-state reply is never parsed as data. A
        // reply whose flag is not "success" posts nothing, and the views keep their previous text.
        if ((JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN"))) {
            handler.sendEmptyMessage(88);

        } else if ((JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN"))) {
            handler.sendEmptyMessage(99);
        } else {
            if (MyTools.getString(values, "flag").equals("success")) {
                text_sum = MyTools.getString(values, "total_nums");
                text_money = MyTools.getString(values, "total_money");
                text_com_txt = MyTools.getString(values, "sel_corp_name");
                // The date label joins the two dates with a separator, e.g. begin X and end Y give
                // "X至Y".
                text_date_txt = MyTools.getString(values, "begin_date") + "至" + MyTools.getString(values, "end_date");
                JSONArray array = MyTools.getJSONArray(values, "sel_corp_list");
                // Each company entry keeps only its id and name under the keys "id" and "name",
                // the same keys used for goods below.
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", MyTools.getString(array, "sel_corp_id", i));
                    map.put("name", MyTools.getString(array, "sel_corp_name", i));
                    l_crop.add(map);
                }
                JSONArray array_com = MyTools.getJSONArray(values, "sel_goods_list");
                for (int i = 0; i < array_com.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", MyTools.getString(array_com, "sel_goods_code", i));
                    map.put("name", MyTools.getString(array_com, "sel_goods_name", i));
                    l_com.add(map);
                }
                // One map per bill row, keyed by the same six field names the reply uses.
                JSONArray array_one = MyTools.getJSONArray(values, "bill_detail_list");
                for (int i = 0; i < array_one.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("price", MyTools.getString(array_one, "price", i));
                    map.put("nums", MyTools.getString(array_one, "nums", i));
                    map.put("money", MyTools.getString(array_one, "money", i));
                    map.put("goods_name", MyTools.getString(array_one, "goods_name", i));
                    map.put("bill_no", MyTools.getString(array_one, "bill_no", i));
                    map.put("deal_date", MyTools.getString(array_one, "deal_date", i));
                    data.add(map);
                }
                // Message 1 is posted only after all three lists are filled, so the adapter
                // refresh sees complete data.
                handler.sendEmptyMessage(1);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Views are matched by id. Both checks run, but a view can match at most one of them.
        if (linearLayout_left.getId() == viewId) {
            finish();
        }
        if (linearLayout_right.getId() == viewId) {
            // The dialog gets the goods list, then the company list, then the callback. The
            // callback forwards its four values under the same extra names this screen reads in
            // getContractData.
            MyDialog.ChooseDialogWithName(this, l_com, l_crop,
                    new MyDialog.DiaComplete() {
                        @Override
                        public void sucess(String start, String end, String comname, String company) {
                            Intent intent = new Intent(NoAccountSelectActivity.this, TicketedSelectActivity.class);
                            intent.putExtra("start", start);
                            intent.putExtra("end", end);
                            intent.putExtra("comname", comname);
                            intent.putExtra("company", company);
                            startActivity(intent);
                        }
                    }, 0, 1);

        }
    }
}
