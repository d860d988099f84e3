/*
 * Shows one period's received payments. It asks the server for a month's receipt detail, fills a
 * list grouped by day, and shows the month and total above it. onCreate requests the month passed
 * in the "year" extra, and getContractData clears the shared lists and sends the request.
 * doRequestSucessedStr parses the JSON reply into data, sel_baltype_list and sel_corp_list, then
 * posts message 1 so the handler refreshes the header and the adapter. Picking another month
 * reloads the same way. The right title button passes the chosen filters to CurrentSelectActivity
 * rather than filtering on this screen.
 */
package com.sytalix.supplierapp.goods;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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

public class CurrentActivity extends CommonActivity implements View.OnClickListener, ActivityListener {
    private LinearLayout linearLayout_left, linearLayout_right;
    private TextView mytitle_name, righttitle_name, text_year, text_month, sum_content;
    private ImageView title_rightimageView;
    private ListView list;
    private ProgressDialog progressDialog;
    private CurrentAdapter adapter;
    /**
     * Rows for the adapter, one map per day holding "deal_date" and the raw "day_receive_list"
     * JSONArray. The adapter holds this same list object, so it is cleared and refilled in place
     * and never replaced.
     */
    private List<Map<String, Object>> data;
    private String date_year;
    private int which = 0;
    private Dialog dlg;

    /**
     * Header values copied from the last successful reply and applied by setView. text_year_txt
     * must hold the whole "deal_mon" string, because setView cuts both the year and the month from
     * it.
     */
    private String text_year_txt, text_month_txt, sum_content_txt;
    private RelativeLayout select_mon;
    /**
     * Filter choices from the reply, each entry a map with "id" and "name" keys, handed to the
     * filter dialog. Both lists are empty until a load succeeds.
     */
    private List<Map<String, String>> sel_baltype_list, sel_corp_list;
    // 1: data loaded; 88: logged in elsewhere; 99: not logged in
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is posted only after all three lists are filled, so this refresh sees the
            // complete reply.
            if (msg.what == 1) {
                setView();
                adapter.notifyDataSetChanged();
            }
            if (msg.what == 88) {
                MyTools.toMSG(CurrentActivity.this, "账号在别处登录");
                Intent intent = new Intent(CurrentActivity.this, LoginActivity.class);
                startActivity(intent);
                // After LoginActivity is started, each activity in the application's tracked list
                // is finished, closing the screens opened before the session was lost.
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }
            if (msg.what == 99) {
                MyTools.toMSG(CurrentActivity.this, "账号未登录");
                Intent ii = new Intent(CurrentActivity.this, LoginActivity.class);
                startActivity(ii);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current);
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
        linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
        mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
        righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
        mytitle_name.setText("本期收款");
        righttitle_name.setText("筛选");
        title_rightimageView = (ImageView) findViewById(R.id.title_rightimageView);
        title_rightimageView.setVisibility(View.VISIBLE);
        linearLayout_right.setVisibility(View.VISIBLE);
        linearLayout_left.setOnClickListener(this);
        linearLayout_right.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取贷款数据...");
        progressDialog.setIndeterminate(true);
        // Cancelling only hides the spinner; nothing here stops the request, so a late reply still
        // fills the list.
        progressDialog.setCancelable(true);
        initListView();
        // The first load uses the month the caller put in the "year" extra. setView later expects
        // the reply's "deal_mon" in the year-dash-month shape.
        getContractData(getIntent().getStringExtra("year"));
        LogUtil.d("日期" + getIntent().getStringExtra("year"));
    }

    private void initListView() {
        select_mon = (RelativeLayout) findViewById(R.id.select_mon);
        select_mon.setOnClickListener(this);

        text_year = (TextView) findViewById(R.id.text_year);
        text_month = (TextView) findViewById(R.id.text_month);
        sum_content = (TextView) findViewById(R.id.sum_content);
        list = (ListView) findViewById(R.id.list);
        data = new ArrayList<>();
        sel_baltype_list = new ArrayList<>();
        sel_corp_list = new ArrayList<>();
        // The adapter receives the same list object as data, so later changes to data appear once
        // notifyDataSetChanged is called.
        adapter = new CurrentAdapter(this, data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void getContractData(String deal_mon) {
        // Clearing and notifying before the request empties the screen at once, so the previous
        // month's rows are not shown while the reply is pending. The filter lists are reset too,
        // so the filter dialog offers no stale options.
        data.clear();
        sel_baltype_list.clear();
        sel_corp_list.clear();
        adapter.notifyDataSetChanged();
        which = 1;
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
        param.addPar("userid", UserStatic.user_id);
        param.addPar("supply_id", SupplyStatic.supply_id);
        param.addPar("corp_id", SupplyStatic.corp_id);
        // Only the month is sent; the date range and both filter fields go out empty, so this
        // screen asks for the unfiltered month.
        param.addPar("deal_mon", deal_mon);
        param.addPar("begin_date", "");
        param.addPar("end_date", "");
        param.addPar("sel_baltype_code", "");
        param.addPar("sel_corp_id", "");
        param.addPar("usertype", UserStatic.usertype);
        progressDialog.show();
        // This activity is passed as the listener. Its doRequestSucessedStr and doRequestFailed
        // callbacks both dismiss the progress dialog shown just above.
        request(CommonServers.getqueryReceiveDetail(this), param, this);
    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {
    }

    @Override
    public void doRequestSucessedStr(String actiontype, String values) {
        progressDialog.dismiss();
        // Session state is checked before "flag". A reply marked OTHER_LOGIN or NOT_LOGIN routes
        // to the login screen through the handler and is not parsed.
        if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN")) {
            handler.sendEmptyMessage(88);
        } else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")) {
            handler.sendEmptyMessage(99);
        } else {
            LogUtil.d(values);
            // Any flag other than "success" leaves the lists empty from the earlier clear and
            // posts nothing, so the header keeps its previous text.
            if (MyTools.getString(values, "flag").equals("success")) {
                JSONArray array;
                // Both header fields take "deal_mon"; setView splits that one string into year and
                // month.
                text_year_txt = MyTools.getString(values, "deal_mon");
                text_month_txt = MyTools.getString(values, "deal_mon");
                sum_content_txt = MyTools.getString(values, "total_money");
                array = MyTools.getJSONArray(values, "receive_detail_list");
                for (int i = 0; i < array.length(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("deal_date", MyTools.getString(array, "deal_date", i));
                    // The day's receipts are kept as the JSONArray itself; CurrentAdapter reads
                    // its entries by index when the row is drawn.
                    map.put("day_receive_list", MyTools.getJSONArray(array, "day_receive_list", i));
                    data.add(map);
                }
                array = MyTools.getJSONArray(values, "sel_baltype_list");
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", MyTools.getString(array, "sel_baltype_code", i));
                    map.put("name", MyTools.getString(array, "sel_baltype_name", i));
                    sel_baltype_list.add(map);
                }
                array = MyTools.getJSONArray(values, "sel_corp_list");
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", MyTools.getString(array, "sel_corp_id", i));
                    map.put("name", MyTools.getString(array, "sel_corp_name", i));
                    sel_corp_list.add(map);
                }
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void doRequestFailed(int code) {
        progressDialog.dismiss();
        // The lists were already cleared in getContractData, so a failure leaves an empty list
        // under the old header rather than the previous month's rows.
        toastMsg("获取数据失败");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (linearLayout_left.getId() == id) {
            finish();
        }
        if (select_mon.getId() == id) {
            MyDialog.CurrentDataDialog(CurrentActivity.this, new MyDialog.CurrentDateComplete() {
                @Override
                public void sucess(String Year, String Month) {
                    // The header is set straight from the dialog's choice before the reply
                    // arrives; a successful reply then overwrites it from "deal_mon".
                    text_year.setText(Year + "年");
                    text_month.setText(Month);
                    // The month is sent as Year + "-" + Month, the shape setView later cuts apart.
                    getContractData(Year + "-" + Month);
                }
            });
        }
        if (linearLayout_right.getId() == id) {
            // The filter lists from the last reply populate the dialog. The chosen range and names
            // travel to CurrentSelectActivity as the extras "start", "end", "comname" and
            // "company".
            MyDialog.ChooseDialogWithName(CurrentActivity.this, sel_baltype_list, sel_corp_list,
                    new MyDialog.DiaComplete() {
                        @Override
                        public void sucess(String start, String end, String comname, String company) {
                            Intent i = new Intent(CurrentActivity.this, CurrentSelectActivity.class);
                            i.putExtra("start", start);
                            i.putExtra("end", end);
                            i.putExtra("comname", comname);
                            i.putExtra("company", company);
                            startActivity(i);
                        }
                    }, 1, 1);
        }
    }

    /**
     * Needs text_year_txt of at least five characters, or substring throws
     * StringIndexOutOfBoundsException. Characters 0 to 3 become the year with "年" appended, index
     * 4 is skipped as the separator, and the month runs from index 5 to the end. For example, a
     * "YYYY-MM" value shows "YYYY年" and "MM".
     */
    private void setView() {
        text_year.setText(text_year_txt.substring(0, 4) + "年");
        text_month.setText(text_year_txt.substring(5, text_year_txt.length()));
        sum_content.setText(sum_content_txt);

    }

}
