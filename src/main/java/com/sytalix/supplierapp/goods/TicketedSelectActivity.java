/*
 * Shows the result of a filtered bill query. onCreate sets up the title bar and builds the empty
 * lists and adapters in initListView. getContractData then sends one request, built from the
 * launching Intent's filter extras and the logged-in user and supplier ids, with this activity as
 * listener. On a "success" reply, doRequestSucessedStr refills the lists and summary strings from
 * the JSON and posts message 1, whose handler writes the summary views and refreshes the bill
 * list. Login-state replies post 88 or 99 instead, which open LoginActivity and finish each
 * activity in the app's list. initListView must run before getContractData, which clears the lists
 * that initListView creates.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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

/**
 * Serves as its own click listener and request listener, so the request callbacks and the view
 * code share the fields below.
 */
public class TicketedSelectActivity extends CommonActivity implements View.OnClickListener, ActivityListener {

    private LinearLayout linearLayout_left;// 返回
    private LinearLayout linearLayout_right;// 查询
    private TextView mytitle_name;
    private TextView righttitle_name;
    private LinearLayout ly_select;
    private LinearLayout ly_no_select;
    private Dialog dlg;
    private RelativeLayout select_mon;

    private TextView text_com;// 公司
    private TextView text_date;// 日期
    private TextView goods_total;// 小计
    private TextView goods_sum;// 商品数

    /**
     * Goods entries parsed from sel_goods_list, each map holding "id" and "name".
     */
    private List<Map<String, String>> l_com;
    /**
     * Company entries parsed from sel_corp_list, each with "id" and "name"; this list backs
     * company_adapter.
     */
    private List<Map<String, String>> l_crop;
    private SimpleAdapter company_adapter;

    /**
     * Bill rows shown by the list; TicketedAdapter is built over this same list object, so it is
     * cleared and refilled in place, and notifyDataSetChanged must follow.
     */
    private List<Map<String, String>> data;// 数据
    private ListView list;
    private TicketedAdapter adapter;
    private TextView text_year;
    private TextView text_month;
    private TextView text_two;
    private TextView text_content;

    /**
     * Summary values copied out of the reply in the request callback and written to the views only
     * later, in the handler's message 1 branch.
     */
    private String text_sum;
    private String text_money;
    private String text_com_txt;
    private String text_date_txt;
    private ProgressDialog progressDialog;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__ticketed);

        linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
        linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
        mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
        righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
        mytitle_name.setText("筛选结果");
        righttitle_name.setText("筛选");
        righttitle_name.setOnClickListener(this);

        ly_select = (LinearLayout) findViewById(R.id.ly_select);
        ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);

        text_com = (TextView) findViewById(R.id.text_com);
        text_date = (TextView) findViewById(R.id.text_date);
        goods_sum = (TextView) findViewById(R.id.goods_sum);
        goods_total = (TextView) findViewById(R.id.goods_total);

        ly_select.setVisibility(View.VISIBLE);
        ly_no_select.setVisibility(View.GONE);

        linearLayout_right.setVisibility(View.GONE);
        linearLayout_left.setOnClickListener(this);
        linearLayout_right.setOnClickListener(this);

        // Cancelable, so the back key can close the spinner while the request is still running;
        // the callbacks dismiss it again when a reply arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取贷款数据...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);

        initListView();
        getContractData();
    };

    private void initListView() {
        select_mon = (RelativeLayout) findViewById(R.id.select_mon);
        select_mon.setOnClickListener(this);
//        创建适配器
        l_crop = new ArrayList<Map<String, String>>();
        l_com = new ArrayList<Map<String, String>>();

        // Binds each map's "name" value to R.id.tv in loan_company_item; the maps added from
        // sel_corp_list carry that key.
        company_adapter = new SimpleAdapter(this, l_crop, R.layout.loan_company_item, new String[] { "name" }, new int[] { R.id.tv });

        list = (ListView) findViewById(R.id.list);
        data = new ArrayList<Map<String, String>>();
        // Shares the data list rather than copying it, so rows added in doRequestSucessedStr
        // appear once notifyDataSetChanged runs.
        adapter = new TicketedAdapter(this, data);

        text_year = (TextView) findViewById(R.id.text_year);
        text_month = (TextView) findViewById(R.id.text_month);
        text_two = (TextView) findViewById(R.id.text_two);

        text_content = (TextView) findViewById(R.id.sum_content);
        text_month.setText(MyTools.addToZero((MyDialog.c.get(MyDialog.c.MONTH) + 1)));
        text_year.setText(MyDialog.c.get(MyDialog.c.YEAR) + "年");

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Clears all three lists before asking again, so a repeated call does not append the new reply
     * to old rows. Filters come from the Intent extras "start", "end", "comname" and "company"; a
     * missing extra gives null for that parameter.
     */
    private void getContractData() {
        l_crop.clear();
        l_com.clear();
        data.clear();
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
        param.addPar("userid", UserStatic.user_id);
        param.addPar("supply_id", SupplyStatic.supply_id);
        param.addPar("corp_id", SupplyStatic.corp_id);
        param.addPar("begin_date", getIntent().getStringExtra("start"));

        param.addPar("end_date", getIntent().getStringExtra("end"));
        param.addPar("sel_goods_code", getIntent().getStringExtra("comname"));
        param.addPar("sel_corp_id", getIntent().getStringExtra("company"));
        // bill_type is fixed at "1" for every request from this screen.
        param.addPar("bill_type", "1");
        param.addPar("usertype", UserStatic.usertype);
        // doRequestSucessedStr or doRequestFailed dismisses this dialog.
        progressDialog.show();
        request(CommonServers.getqueryBillDetail(this), param, this);

    }

    @Override
    public void onClick(View v) {
        // Only the left title area is matched; a tap there closes this screen.
        int id = v.getId();
        if (linearLayout_left.getId() == id) {
            finish();
        }
    };

    @Override
    public void doRequestFailed(int errorCode) {
        // The lists were already cleared by getContractData, so after a failure nothing refills
        // them and only the toast reports the problem.
        progressDialog.dismiss();
        toastMsg("获取数据失败");
    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {//接口回调，返回结果list

    }

    /**
     * LOGIN_STATE is checked before anything else. The lists are filled only when it is neither
     * "OTHER_LOGIN" nor "NOT_LOGIN" and "flag" equals "success"; any other reply only closes the
     * spinner.
     */
    @Override
    public void doRequestSucessedStr(String actiontype, String values) {//接口回调，返回结果String
        progressDialog.dismiss();
        LogUtil.d(values);
        if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN")) {
            handler.sendEmptyMessage(88);

        } else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")) {
            handler.sendEmptyMessage(99);

        } else {
            if (MyTools.getString(values, "flag").equals("success")) {

                // Kept as strings exactly as received; the handler shows them without formatting.
                text_sum=MyTools.getString(values, "total_nums");
                text_money=MyTools.getString(values, "total_money");
                text_com_txt=MyTools.getString(values, "sel_corp_name");
                // The period is begin and end joined by "至", so a begin of X and an end of Y gives
                // "X至Y".
                text_date_txt = MyTools.getString(values, "begin_date") + "至" + MyTools.getString(values, "end_date");

                // Element i of each array becomes one map, read by index, so the lists keep the
                // order of the reply.
                JSONArray array = MyTools.getJSONArray(values, "sel_corp_list");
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

                // Each bill element becomes one row map under the same six key names that the
                // reply uses.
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

                // Views are touched only in the handler, after all three lists are complete.
                handler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Created in a field initializer with the no-argument constructor, so it is bound to the
     * looper of the thread that constructs the activity, the main thread. Message 1 shows the
     * parsed result; 88 and 99 handle a login elsewhere or no login.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The "公司：" and "日期：" prefixes are added here, not in the callback.
                text_com.setText("公司："+text_com_txt);
                text_date.setText("日期："+text_date_txt);
                goods_sum.setText(text_sum);
                goods_total.setText(text_money);
                // Needed because data was changed in place; without it the list keeps showing its
                // old rows.
                adapter.notifyDataSetChanged();
            }
            if (msg.what == 88) {
                MyTools.toMSG(TicketedSelectActivity.this, "账号在别处登录");
                Intent intent = new Intent(TicketedSelectActivity.this, LoginActivity.class);
                startActivity(intent);
                // Starts LoginActivity first, then finishes each activity recorded in
                // getApp().getActivityList(), leaving the user on the login screen.
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    Activity activity = getApp().getActivityList().get(i);
                    activity.finish();
                }
            }
            // Same flow as 88; only the message text differs.
            if (msg.what == 99) {
                MyTools.toMSG(TicketedSelectActivity.this, "账号未登录");
                Intent intent = new Intent(TicketedSelectActivity.this, LoginActivity.class);
                startActivity(intent);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    Activity activity = getApp().getActivityList().get(i);
                    activity.finish();
                }
            }
        };
    };

}
