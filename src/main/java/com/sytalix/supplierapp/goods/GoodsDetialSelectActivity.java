/*
 * Shows a supplier's goods delivery details for a filtered period. onCreate binds the title bar
 * and summary views, initListView creates the backing lists and adapters, and getContractData
 * sends a filter read from the launching Intent. The string callback parses the JSON reply into
 * summary strings and row maps, then posts message 1 so the handler refreshes the text views and
 * adapters. Replies marked OTHER_LOGIN or NOT_LOGIN post 88 or 99 instead; those open the login
 * screen and call finish on the activities the application lists. Tapping a row opens a detail
 * dialog for that row.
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
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements ActivityListener so it can hand itself to request as the receiver of the reply
 * callbacks.
 */
public class GoodsDetialSelectActivity extends CommonActivity implements View.OnClickListener, ActivityListener {
    private TextView mytitle_name, righttitle_name, text_com, text_date, text_year, text_month, text_two, sum_content,
            sum_dk, sum_kk;
    private ListView list;
    /**
     * data holds one map per delivery row; l_crop holds id/name maps of selectable companies. Both
     * are filled in place because the adapters keep references to these same list objects.
     */
    private List<Map<String, String>> data, l_crop;
    private GoodsDetialAdapter adapter;
    private SimpleAdapter company_adapter;
    private LinearLayout linearLayout_left, linearLayout_right, ly_select, ly_no_select;
    private ProgressDialog progressDialog;
    private TextView goods_num, goods_kd, goods_money, goods_kk, goods_tz, goods_kp;
    /**
     * Holds the last detail dialog opened from a row tap.
     */
    private Dialog dlg;

    /**
     * Summary values copied from a successful reply and read by the handler on message 1; they
     * stay null until such a reply arrives.
     */
    private String date_text, date_com, total_nums, total_money, total_kou_dun, total_kou_kuan, kp_money, hand_money;

    /**
     * Created while the activity is constructed, so its messages run on the main thread whichever
     * thread delivers the reply callback.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 follows a complete parse: the fields are set and the lists filled, so only
            // the views and both adapters need refreshing.
            if (msg.what == 1) {// 刷新数据
                goods_num.setText("累计数量：" + total_nums);
                goods_money.setText("累计金额：" + total_money);
                goods_kd.setText("累计扣吨：" + total_kou_dun);
                goods_kk.setText("累计扣款：" + total_kou_kuan);
                text_date.setText("日期：" + date_text);
                text_com.setText("公司：" + date_com);
                goods_tz.setText("累计调整金额：" + hand_money);
                goods_kp.setText("累计开票金额：" + kp_money);

                company_adapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();

            }
            if (msg.what == 88) {// 其他登陆
                MyTools.toMSG(GoodsDetialSelectActivity.this, "账号在别处登录");
                Intent intent_logo = new Intent(GoodsDetialSelectActivity.this, LoginActivity.class);
                startActivity(intent_logo);
                // Login is started first, then finish is called on each activity in the
                // application's list, index by index.
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }
            if (msg.what == 99) {// 未登录
                MyTools.toMSG(GoodsDetialSelectActivity.this, "账号未登录");
                Intent intent_logo = new Intent(GoodsDetialSelectActivity.this, LoginActivity.class);
                startActivity(intent_logo);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }

        };
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detial);
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
        linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
        mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
        righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
        mytitle_name.setText("供货明细");
        righttitle_name.setText("筛选");
        // The right title area is hidden, so the back area is the only title control the user can
        // reach on this screen.
        linearLayout_right.setVisibility(View.GONE);
        linearLayout_left.setOnClickListener(this);
        linearLayout_right.setOnClickListener(this);
        // Shown before each request and dismissed first thing in the string callback or on failure.
        progressDialog = new ProgressDialog(this);
        /** 设置ProgressDialog 标题 */
        progressDialog.setTitle(null);
        /** 设置ProgressDialog提示信息 */
        progressDialog.setMessage("正在获取贷款数据...");
        /** 设置ProgressDialog 的进度条是否不明确 */
        progressDialog.setIndeterminate(true);
        /** 设置ProgressDialog 是否可以按退回按键取消 */
        progressDialog.setCancelable(true);
        // 未筛选和筛选
        ly_select = (LinearLayout) findViewById(R.id.ly_select);
        ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);
        text_com = (TextView) findViewById(R.id.text_com);
        text_date = (TextView) findViewById(R.id.text_date);

        goods_num = (TextView) findViewById(R.id.goods_num);
        goods_kd = (TextView) findViewById(R.id.goods_kd);
        goods_money = (TextView) findViewById(R.id.goods_money);
        goods_kk = (TextView) findViewById(R.id.goods_kk);
        goods_tz = (TextView) findViewById(R.id.goods_tz);
        goods_kp = (TextView) findViewById(R.id.goods_kp);

        ly_select.setVisibility(View.VISIBLE);
        ly_no_select.setVisibility(View.GONE);

        // The lists and adapters must exist before the request goes out, since the reply callback
        // appends to them and the handler notifies them.
        this.initListView();
        getContractData();
    }

    private void initListView() {
        l_crop = new ArrayList<Map<String, String>>();
        company_adapter = new SimpleAdapter(this, l_crop, R.layout.loan_company_item,
                new String[] { "name" }, new int[] { R.id.tv });

        text_year = (TextView) findViewById(R.id.text_year);
        text_month = (TextView) findViewById(R.id.text_month);
        // Calendar.MONTH counts from zero, so one is added: a value of 0 displays as 1.
        text_month.setText((MyDialog.c.get(Calendar.MONTH) + 1) + "");
        text_year.setText(MyDialog.c.get(Calendar.YEAR) + "");
        text_two = (TextView) findViewById(R.id.text_two);
        sum_content = (TextView) findViewById(R.id.sum_content);
        sum_dk = (TextView) findViewById(R.id.sum_dk);
        sum_kk = (TextView) findViewById(R.id.sum_kk);

        list = (ListView) findViewById(R.id.list);
        data = new ArrayList<Map<String, String>>();
        adapter = new GoodsDetialAdapter(this, data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole row list and the tapped position are passed, and the returned dialog
                // is kept in dlg.
                dlg = MyDialog.goodsDetial(GoodsDetialSelectActivity.this, data, position);

            }
        });
    }

    // 获取筛选数据
    private void getContractData() {
        // Builds the query from the logged-in user, supplier and company ids plus four filter
        // extras; getStringExtra returns null for any extra the launching Intent did not carry.
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
        param.addPar("userid", UserStatic.user_id);// 用户名
        param.addPar("supply_id", SupplyStatic.supply_id);// 供货方id
        param.addPar("corp_id", SupplyStatic.corp_id);// 公司id
        param.addPar("begin_date", this.getIntent().getStringExtra("start"));
        param.addPar("end_date", this.getIntent().getStringExtra("end"));
        // The extra comname is sent as sel_goods_code and company as sel_corp_id.
        param.addPar("sel_goods_code", this.getIntent().getStringExtra("comname"));
        param.addPar("sel_corp_id", this.getIntent().getStringExtra("company"));

        progressDialog.show();

        // Passing this as the listener routes the reply to doRequestSucessedStr or
        // doRequestFailed.
        super.request(CommonServers.getquerySupplyDetail(this), param, this);
    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {

    }

    @Override
    public void doRequestSucessedStr(String actiontype, String values) {
        // Dismissed before any parsing so the spinner closes whatever the reply holds.
        progressDialog.dismiss();
        LogUtil.d(values);
        // Login state is checked before flag, so a reply carrying OTHER_LOGIN or NOT_LOGIN is
        // never parsed as data; a reply matching none of the three branches leaves the screen
        // unchanged, with no toast.
        if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN")) {
            handler.sendEmptyMessage(88);
        } else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")) {
            handler.sendEmptyMessage(99);
        } else if (MyTools.getString(values, "flag").equals("success")) {
            // The period label joins both dates with 至, so begin_date X and end_date Y display as
            // X至Y.
            date_text = MyTools.getString(values, "begin_date") + "至" + MyTools.getString(values, "end_date");
            date_com = MyTools.getString(values, "sel_corp_name");
            total_nums = MyTools.getString(values, "total_nums");
            total_money = MyTools.getString(values, "total_money");
            total_kou_dun = MyTools.getString(values, "total_kou_dun");
            total_kou_kuan = MyTools.getString(values, "total_kou_kuan");
            kp_money = MyTools.getString(values, "kp_money");
            hand_money = MyTools.getString(values, "hand_money");
            // Companies are appended to l_crop, keeping the id alongside the name that
            // company_adapter shows in its name column.
            JSONArray array = MyTools.getJSONArray(values, "sel_corp_list");
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", MyTools.getString(array, "sel_corp_id", i));
                map.put("name", MyTools.getString(array, "sel_corp_name", i));
                l_crop.add(map);
            }
            // Each delivery row keeps ten string fields under these keys; the same maps feed the
            // row adapter and the detail dialog.
            JSONArray array_one = MyTools.getJSONArray(values, "supply_detail_list");
            for (int i = 0; i < array_one.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("deal_date", MyTools.getString(array_one, "deal_date", i));
                map.put("goods_name", MyTools.getString(array_one, "goods_name", i));
                map.put("nums", MyTools.getString(array_one, "nums", i));
                map.put("money", MyTools.getString(array_one, "money", i));
                map.put("price", MyTools.getString(array_one, "price", i));
                map.put("corp_name", MyTools.getString(array_one, "corp_name", i));
                map.put("orepoint_name", MyTools.getString(array_one, "orepoint_name", i));
                map.put("supply_nums", MyTools.getString(array_one, "supply_nums", i));
                map.put("kou_dun", MyTools.getString(array_one, "kou_dun", i));
                map.put("kou_kuan", MyTools.getString(array_one, "kou_kuan", i));
                data.add(map);

            }
            // Posted only after both lists and all summary fields are set, so the handler never
            // shows a half-filled reply.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doRequestFailed(int code) {
        // On failure the lists and summary fields keep their previous contents and only a toast is
        // shown.
        progressDialog.dismiss();
        toastMsg("获取数据失败");
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // Only the back area is handled; it closes this screen.
        if (linearLayout_left.getId() == viewID) {
            finish();
        }

    }

}
