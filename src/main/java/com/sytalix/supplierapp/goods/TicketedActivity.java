/*
 * Shows the billed invoice details for one goods code in a chosen month, with quantity and money
 * totals above the list. onCreate wires the title bar and list, then requests the current month
 * taken from MyDialog.c, or the "year" extra when the "flag" extra is true. getContractData clears
 * the shared lists and sends a queryBillDetail request. doRequestSucessedStr checks the login
 * state, fills the company list, the goods list, the detail rows and the totals, then posts
 * message 1 so the handler writes the totals and refreshes the list. The month row reopens a date
 * picker that reloads data, and the title's right corner opens a filter dialog that starts
 * TicketedSelectActivity with the picked values.
 */
package com.sytalix.supplierapp.goods;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class TicketedActivity extends CommonActivity implements
        OnClickListener, ActivityListener {
    private LinearLayout linearLayout_left;
    private LinearLayout linearLayout_right;
    private TextView mytitle_name;
    private TextView righttitle_name;
    private ImageView title_rightimageView;
    private RelativeLayout select_mon;
    private ProgressDialog progressDialog;
    private SimpleAdapter company_adapter;
    /**
     * Company entries (id, name) from sel_corp_list; refilled on each successful reply and passed
     * to the filter dialog.
     */
    private List<Map<String, String>> l_crop;
    /**
     * Goods entries (id, name) from sel_goods_list, passed to the filter dialog alongside l_crop.
     */
    private List<Map<String, String>> l_com;
    private ListView list;
    private TicketedAdapter adapter;
    /**
     * Detail rows shared by reference with adapter, so filling this list and notifying the adapter
     * updates the ListView.
     */
    private List<Map<String, String>> data;
    private Dialog dlg;
    private TextView text_year;
    private TextView text_month;
    private TextView text_two;
    private TextView text_content;
    /**
     * Totals stored by doRequestSucessedStr and written to the views only when message 1 is
     * handled.
     */
    private String text_sum;
    private String text_money;

    /**
     * Created as a field with no Looper argument, so it runs messages on the looper of the thread
     * that built the activity, and the view updates below happen there.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Message 1 follows a successful reply; notifyDataSetChanged is needed because rows
            // were added to data, the list adapter holds.
            if (msg.what == 1) {
                text_two.setText("累计数量：" + text_sum);
                text_content.setText(text_money);
                adapter.notifyDataSetChanged();
            }
            // Message 88 means the account is logged in elsewhere: a notice is shown,
            // LoginActivity is started, and finish is called on the activities in the
            // application's activity list, re-reading its size on every pass.
            if (msg.what == 88) {
                MyTools.toMSG(TicketedActivity.this, "账号在别处登录");
                Intent intent = new Intent(TicketedActivity.this,
                        LoginActivity.class);
                startActivity(intent);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }
            // Message 99 means not logged in and takes the same route to LoginActivity as 88.
            if (msg.what == 99) {
                MyTools.toMSG(TicketedActivity.this, "账号未登录");
                Intent ii = new Intent(TicketedActivity.this,
                        LoginActivity.class);
                startActivity(ii);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity__ticketed);
        linearLayout_left = (LinearLayout) findViewById(
                R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);// 标题返回键
        linearLayout_right = (LinearLayout) findViewById(
                R.id.layout_myloan_title).findViewById(
                R.id.linearLayout_right);// 标题右角
        mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
                .findViewById(R.id.mytitle_name);// 标题名称
        righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
                .findViewById(R.id.righttitle_name);
        mytitle_name.setText("已入账发票");
        righttitle_name.setText("筛选");
        title_rightimageView = (ImageView) findViewById(R.id.title_rightimageView);
        title_rightimageView.setVisibility(View.VISIBLE);
        linearLayout_right.setVisibility(View.VISIBLE);
        linearLayout_left.setOnClickListener(this);
        linearLayout_right.setOnClickListener(this);
        // The dialog is shown in getContractData and dismissed when a string reply arrives or the
        // request fails; setCancelable(true) lets the user close it otherwise.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取贷款数据...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // Must run before getContractData, which clears l_crop, l_com and data and notifies
        // adapter, all of which initListView creates.
        initListView();
        if (!(getIntent().getBooleanExtra("flag", false))) {
            // Calendar.MONTH counts from zero, so 1 is added before addToZero; a MONTH value of 2
            // becomes month 3 and gives a deal_mon of the year, a dash and that month.
            getContractData(MyDialog.c.get(Calendar.YEAR)
                    + "-"
                    + MyTools.addToZero((MyDialog.c.get(Calendar.MONTH) + 1)));
        } else {
            getContractData(getIntent().getStringExtra("year"));
        }
    }

    private void initListView() {

        select_mon = (RelativeLayout) findViewById(R.id.select_mon);
        select_mon.setOnClickListener(this);
        // 设置筛选选择框
        l_crop = new ArrayList<Map<String, String>>();
        l_com = new ArrayList<Map<String, String>>();
        // Binds the "name" key of each l_crop entry to the tv view of loan_company_item.
        company_adapter = new SimpleAdapter(this, l_crop,
                R.layout.loan_company_item, new String[]{"name"},
                new int[]{R.id.tv});

        list = (ListView) findViewById(R.id.list);
        data = new ArrayList<Map<String, String>>();
        // The adapter keeps this same list object, which is why getContractData and
        // doRequestSucessedStr edit data in place rather than replacing it.
        adapter = new TicketedAdapter(this, data);

        text_year = (TextView) findViewById(R.id.text_year);
        text_month = (TextView) findViewById(R.id.text_month);
        text_two = (TextView) findViewById(R.id.text_two);
        text_content = (TextView) findViewById(R.id.sum_content);
        // The month and year labels mirror the value getContractData is given in onCreate, so the
        // header matches the first request.
        if (!(getIntent().getBooleanExtra("flag", false))) {
            text_month
                    .setText(""
                            + MyTools.addToZero((MyDialog.c.get(Calendar.MONTH) + 1)));
            text_year.setText("" + MyDialog.c.get(Calendar.YEAR) + "年");
        } else {
            // The "year" extra is read as a month string: its first four characters become the
            // year label and its last two the month, so it must be non-null and at least four
            // characters long or substring throws.
            String year = getIntent().getStringExtra("year");
            text_month.setText(year.substring(year.length() - 2, year.length()));
            text_year.setText(year.substring(0, 4) + "年");
        }

        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
    }

    private void getContractData(String deal_mon) {
        // Old rows and filter lists are cleared and the list refreshed before the request, so
        // stale data is not shown while loading or after a failed or unsuccessful reply.
        l_crop.clear();
        l_com.clear();
        data.clear();
        adapter.notifyDataSetChanged();
        CallBackPARAMDetail param = CallBackPARAMDetail
                .createCommonAction("findMyloan");
        param.addPar("userid", UserStatic.user_id);// 用户id
        param.addPar("supply_id", SupplyStatic.supply_id);
        param.addPar("corp_id", SupplyStatic.corp_id);
        // The goods code comes from the "id" extra of the starting intent; bill_type is fixed at
        // "1" for this screen.
        param.addPar("sel_goods_code", getIntent().getStringExtra("id"));
        param.addPar("deal_mon", deal_mon);
        param.addPar("bill_type", "1");
        param.addPar("usertype", UserStatic.usertype);
        progressDialog.show();
        // The reply comes back through this activity's ActivityListener callbacks.
        request(CommonServers.getqueryBillDetail(this), param, this);
    }

    @Override
    public void doRequestFailed(int code) {
        // Dismisses the dialog shown in getContractData and tells the user the fetch failed; the
        // lists stay empty from the earlier clear.
        progressDialog.dismiss();
        toastMsg("获取数据失败");
    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {

    }

    @Override
    public void doRequestSucessedStr(String actiontype, String values) {
        progressDialog.dismiss();
        LogUtil.d(values);
        // Login state is checked before flag: OTHER_LOGIN posts 88 and NOT_LOGIN posts 99. If flag
        // is anything other than "success", nothing is filled and no refresh message is sent.
        if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals(
                "OTHER_LOGIN")) {
            handler.sendEmptyMessage(88);
        } else if (JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN")) {
            handler.sendEmptyMessage(99);
        } else if (MyTools.getString(values, "flag").equals("success")) {
            // 获取金额信息
            text_sum = MyTools.getString(values, "total_nums");
            text_money = MyTools.getString(values, "total_money");

            // 获取公司信息
            JSONArray array = MyTools.getJSONArray(values, "sel_corp_list");
            // Each element becomes a map under "id" and "name", the key company_adapter reads.
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id",
                        MyTools.getString(array, "sel_corp_id", i));

                map.put("name",
                        MyTools.getString(array, "sel_corp_name", i));
                l_crop.add(map);
            }

            // 获取商品信息
            JSONArray array_com = MyTools.getJSONArray(values, "sel_goods_list");
            // The null test ends the loop at once when sel_goods_list is absent, leaving l_com
            // empty.
            for (int i = 0; array_com != null && i < array_com.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("id",
                        MyTools.getString(array_com, "sel_goods_code", i));
                map.put("name",
                        MyTools.getString(array_com, "sel_goods_name", i));
                l_com.add(map);
            }

            JSONArray array_one = MyTools.getJSONArray(values,
                    "bill_detail_list");
            // Each bill row is copied under the six keys TicketedAdapter.getView reads.
            for (int i = 0; i < array_one.length(); i++) {

                Map<String, String> map = new HashMap<String, String>();
                map.put("price",
                        MyTools.getString(array_one, "price", i));
                map.put("nums",
                        MyTools.getString(array_one, "nums", i));
                map.put("money",
                        MyTools.getString(array_one, "money", i));
                map.put("goods_name",
                        MyTools.getString(array_one, "goods_name", i));
                map.put("bill_no",
                        MyTools.getString(array_one, "bill_no", i));
                map.put("deal_date",
                        MyTools.getString(array_one, "deal_date", i));
                data.add(map);
            }

            // Posted only after all three lists and both totals are set, so the handler reads a
            // complete result.
            handler.sendEmptyMessage(1);
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (linearLayout_left.getId() == id) {
            finish();
        }
        if (righttitle_name.getId() == id) {
        }
        // The date picker's callback updates both labels and reloads with deal_mon as year, dash,
        // month.
        if (select_mon.getId() == id) {
            // 选择时间
            MyDialog.CurrentDataDialog(this, new MyDialog.CurrentDateComplete() {

                @Override
                public void sucess(String year, String month) {
                    text_year.setText(year + "年");
                    text_month.setText(month);
                    getContractData(year + "-" + month);
                }
            });
        }

        if (linearLayout_right.getId() == id) {

            // l_com and l_crop are passed as they stand, so before a successful reply the dialog
            // gets empty lists; the chosen values travel to TicketedSelectActivity as the start,
            // end, comname and company extras.
            MyDialog.ChooseDialogWithName(this, l_com, l_crop, new MyDialog.DiaComplete() {

                @Override
                public void sucess(String start, String end, String comname, String company) {
                    Intent intent = new Intent(TicketedActivity.this, TicketedSelectActivity.class);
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
