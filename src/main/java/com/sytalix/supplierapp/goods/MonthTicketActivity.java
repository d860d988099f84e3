/*
 * Shows a supplier's monthly supply and invoicing totals. onCreate sets up the title bar and
 * progress dialog, initView creates the lists and adapters, and getContractData requests the month
 * data for the logged-in user and supplier. The string callback parses the reply into four totals,
 * a company list and per-month rows, then posts message 1 so the handler refreshes the views;
 * OTHER_LOGIN and NOT_LOGIN replies post 88 or 99 and send the user to login. The filter text in
 * the title opens a chooser fed by the parsed company list, whose result launches
 * MonthTicketselectActivity.
 */
package com.sytalix.supplierapp.goods;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Acts as its own click listener and as the ActivityListener passed with the request.
 */
public class MonthTicketActivity extends CommonActivity implements View.OnClickListener, ActivityListener {
    private TextView mytitle_name, righttitle_name, text_one, text_two,text_three,text_four;
    private ImageView title_rightimageView;
    private ListView list;
    /**
     * data backs the month list through MonthAdapter; l_crop holds id/name company maps that
     * company_adapter shows and the filter dialog receives.
     */
    private List<Map<String, String>> data, l_crop;
    private LinearLayout linearLayout_left, linearLayout_right;
    private MonthAdapter adapter;
    private SimpleAdapter company_adapter;
    private ProgressDialog progressDialog;
    /**
     * Totals copied from a successful reply and displayed by the handler; null until then.
     */
    private String total_nums, total_money, total_kp_nums, total_kp_money;
    /**
     * Built during activity construction so its messages run on the main thread: 1 refreshes the
     * views, 88 and 99 start login and finish the listed activities.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {// 刷新数据
                text_one.setText("累计供货数量："+total_nums);
                // Money totals get a 元 suffix; the count totals are shown bare.
                text_two.setText("累计供货金额："+total_money+"元");
                text_three.setText("累计开票数："+total_kp_nums);
                text_four.setText("累计开票金额："+total_kp_money+"元");

                adapter.notifyDataSetChanged();
                company_adapter.notifyDataSetChanged();
            }
            if (msg.what == 88) {// 其他登陆
                MyTools.toMSG(MonthTicketActivity.this, "账号在别处登录");
                Intent intent_logo = new Intent(MonthTicketActivity.this, LoginActivity.class);
                startActivity(intent_logo);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }
            if (msg.what == 99) {// 未登录
                MyTools.toMSG(MonthTicketActivity.this, "账号未登录");
                Intent intent_logo = new Intent(MonthTicketActivity.this, LoginActivity.class);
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
        setContentView(R.layout.activity_month_ticket);
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
        linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
        mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
        righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);

        mytitle_name.setText("月度供货开票");
        righttitle_name.setText("筛选");
        // The listener goes on the text itself because its id is the one the filter branch in
        // onClick checks; the surrounding right area is also registered but has no branch.
        righttitle_name.setOnClickListener(this);
        title_rightimageView = (ImageView) findViewById(R.id.title_rightimageView);
        title_rightimageView.setVisibility(View.VISIBLE);
        linearLayout_right.setVisibility(View.VISIBLE);
        linearLayout_left.setOnClickListener(this);
        linearLayout_right.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        /** 设置ProgressDialog 标题 */
        progressDialog.setTitle(null);
        /** 设置ProgressDialog提示信息 */
        progressDialog.setMessage("正在获取贷款数据...");
        /** 设置ProgressDialog 的进度条是否不明确 */
        progressDialog.setIndeterminate(true);
        /** 设置ProgressDialog 是否可以按退回按键取消 */
        progressDialog.setCancelable(true);
        // Lists and adapters are created before the request so the reply callback has somewhere to
        // append rows.
        this.initView();
        getContractData();
    }

    private void initView() {
        text_one=(TextView) findViewById(R.id.text_one);
        text_two=(TextView) findViewById(R.id.text_two);
        text_three=(TextView) findViewById(R.id.text_three);
        text_four=(TextView) findViewById(R.id.text_four);
        l_crop = new ArrayList<Map<String, String>>();
        company_adapter = new SimpleAdapter(this, l_crop, R.layout.loan_company_item,
                new String[] { "name" }, new int[] { R.id.tv });
       
        list = (ListView) findViewById(R.id.list);
        data = new ArrayList<Map<String, String>>();
        adapter = new MonthAdapter(this, data);
        list.setAdapter(adapter);
    }

    // 获取筛选数据
    private void getContractData() {
        // Only the user, supplier and company ids are sent, so this screen requests the monthly
        // data without any date or company filter.
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
        param.addPar("userid", UserStatic.user_id);// 用户名
        param.addPar("supply_id", SupplyStatic.supply_id);// 供货方id
        param.addPar("corp_id", SupplyStatic.corp_id);// 公司id

        progressDialog.show();

        super.request(CommonServers.getquerySupplyMon(this), param, this);
    }


    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {
    }

    @Override
    public void doRequestSucessedStr(String actiontype, String values) {
        // Closed before parsing so the spinner goes away for every kind of reply.
        progressDialog.dismiss();
        LogUtil.d(values);
        // Login state takes precedence over flag; a reply matching none of the branches changes
        // nothing on screen.
        if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN")) {
            handler.sendEmptyMessage(88);
        } else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")) {
            handler.sendEmptyMessage(99);
        } else if (MyTools.getString(values, "flag").equals("success")) {
            total_nums = MyTools.getString(values, "total_nums");
            total_money = MyTools.getString(values, "total_money");
            total_kp_nums = MyTools.getString(values, "total_kp_nums");
            total_kp_money = MyTools.getString(values, "total_kp_money");
            // The parsed companies are appended to l_crop, which is the list later handed to the
            // filter dialog.
            JSONArray array = MyTools.getJSONArray(values, "sel_corp_list");
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", MyTools.getString(array, "sel_corp_id", i));
                map.put("name", MyTools.getString(array, "sel_corp_name", i));
                l_crop.add(map);
            }
            // Each month row keeps six string fields under these keys and is handed to
            // MonthAdapter through data.
            JSONArray array_one = MyTools.getJSONArray(values, "supply_money_list");
            for (int i = 0; i < array_one.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("kp_money", MyTools.getString(array_one, "kp_money", i));
                map.put("kp_nums", MyTools.getString(array_one, "kp_nums", i));
                map.put("nums", MyTools.getString(array_one, "nums", i));
                map.put("money", MyTools.getString(array_one, "money", i));
                map.put("goods_name", MyTools.getString(array_one, "goods_name", i));
                map.put("deal_date", MyTools.getString(array_one, "deal_date", i));
                data.add(map);

            }
            // Posted only after the totals and both lists are filled.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doRequestFailed(int code) {
        // On failure the lists and totals keep their previous contents and only a toast is shown.
        progressDialog.dismiss();
        toastMsg("获取数据失败");
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (linearLayout_left.getId() == viewID) {
            finish();
        }
        // If tapped before the reply arrives, l_crop is still empty and the dialog receives no
        // companies.
        if (righttitle_name.getId() == viewID) {
            MyDialog.ChooseDialog(MonthTicketActivity.this,company_adapter,l_crop, new MyDialog.DiaComplete() {
            
            @Override
            public void sucess(String start, String end, String comname,String company) {
                // The chosen filter is passed under start, end, company and name; the comname
                // value travels under the key name.
                Intent intent =new Intent(MonthTicketActivity.this,MonthTicketselectActivity.class);
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                intent.putExtra("company", company);
                intent.putExtra("name", comname);
                startActivity(intent);
            }
        },0);
        }
    }

}
