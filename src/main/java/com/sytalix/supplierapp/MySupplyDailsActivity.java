/*
 * Shows the detail of one supply delivery. onCreate reads the record keys from the intent extras,
 * binds the views, shows a progress dialog and sends the indSupplyDTAll request, with this
 * activity as the ActivityListener. doRequestSucessedStr checks LOGIN_STATE first and then the
 * "flag" field. When flag is "0", it copies the parsed Back fields into the string fields and
 * posts SUCCESS. The main-thread handler then copies those strings into the text views. Connection
 * errors, server messages and parse errors become toasts. A lost or missing login opens
 * LoginActivity and finishes each activity in the app's list.
 */
package com.sytalix.supplierapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.bean.Back;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的供应详情
 */
public class MySupplyDailsActivity extends CommonActivity implements View.OnClickListener, ActivityListener, AdapterView.OnItemClickListener {
    private LinearLayout linearLayout_left;
    private TextView title_lefttext;
    private TextView textView;
    private ProgressDialog progressDialog;
    /**
     * All three are read from the intent extras in onCreate; pk_cubasdoc and carriveorderid are
     * sent with the request.
     */
    private String pk_cubasdoc;
    private String carriveorderid;
    private String pk_corp;
    private TextView supplydialog_woods;
    private TextView supplydialog_where;
    private TextView supply_dialog_suttle;
    private TextView supplydialog_date;
    private TextView supplydialog_bill;
    private TextView supplydialog_carnum;
    private TextView supplydialog_company;
    private TextView supplydialog_supplier;
    private TextView supplydialog_inweight;
    private TextView supplydialog_intime;
    private TextView supplydialog_outweight;
    private TextView supplydialog_outtime;
    private TextView supplydialog_innum;
    /**
     * These strings are filled in doRequestSucessedStr before SUCCESS is posted, and the handler
     * reads them. They must be assigned before sendMessage, or the views would show stale values.
     */
    private String woods;
    private String where;
    private String suttle;
    private String date;
    private String bill;
    private String carnum;
    private String company;
    private String supplier;
    private String inweight;
    private String intime;
    private String outtime;
    private String outweight;
    private String innum;
    private String measname;
    private TextView textView1;
    private TextView text11;
    private String dhdh;
    private TextView intent_login;
    private TextView allread;

    /**
     * SUCCESS and FAIL come from the "flag" field. MSG_OTHER_LOGIN and MSG_NOT_LOGIN come from LOGIN_STATE
     * (OTHER_LOGIN and NOT_LOGIN) and both send the user to login.
     */
    private static final int SUCCESS = 1;
    private static final int FAIL = 2;
    private static final int MSG_OTHER_LOGIN = 88;
    private static final int MSG_NOT_LOGIN = 99;

    /**
     * Posted by doRequestFailed when the request itself fails.
     */
    private static final int ERROR = 4;

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views. Every view update in this screen goes through it.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR:
                    Toast.makeText(MySupplyDailsActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    break;

                case SUCCESS:
                    supplydialog_woods.setText(woods);
                    textView1.setText(measname);
                    // text11 is hidden when the gross weight is null or empty, and nothing makes
                    // it visible again.
                    if (inweight == null || inweight.equals("")) {
                        text11.setVisibility(View.GONE);
                    }
                    // The text is set even when text11 is hidden, so it shows correctly if text11
                    // is made visible.
                    text11.setText(measname);
                    supplydialog_where.setText(where);
                    supply_dialog_suttle.setText(suttle);
                    supplydialog_date.setText(date);
                    supplydialog_bill.setText(bill);
                    supplydialog_carnum.setText(carnum);
                    supplydialog_company.setText(company);
                    supplydialog_supplier.setText(supplier);
                    supplydialog_inweight.setText(inweight);
                    supplydialog_intime.setText(intime);
                    supplydialog_outweight.setText(outweight);
                    supplydialog_outtime.setText(outtime);
                    supplydialog_innum.setText(innum);

                    break;
                case FAIL:
                    // Holds either the server's "back" text or the local parse-failure message.
                    String s = (String) msg.obj;
                    Toast.makeText(MySupplyDailsActivity.this, s, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_OTHER_LOGIN:
                    MyTools.toMSG(MySupplyDailsActivity.this, "账号在别处登录");
                    // LoginActivity is started before the loop, so the login screen remains after
                    // the tracked activities finish.
                    Intent it = new Intent(MySupplyDailsActivity.this, LoginActivity.class);
                    startActivity(it);
                    // Finishes every activity held in the application's activity list.
                    for (int i = 0; i < getApp().getActivityList().size(); i++) {
                        getApp().getActivityList().get(i).finish();
                    }
                    break;
                case MSG_NOT_LOGIN:
                    MyTools.toMSG(MySupplyDailsActivity.this, "账号未登录");
                    // Same path as MSG_OTHER_LOGIN, with a different message.
                    Intent i1 = new Intent(MySupplyDailsActivity.this, LoginActivity.class);
                    startActivity(i1);
                    for (int i = 0; i < getApp().getActivityList().size(); i++) {
                        getApp().getActivityList().get(i).finish();
                    }
                    break;
                default:
                    break;
            }
        }

    };


    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysupplydetails);

        textView = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_name);
        title_lefttext = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_lefttext);
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_common_headtitle)
                .findViewById(R.id.linearLayout_left);
        linearLayout_left.setOnClickListener(this);

        textView.setVisibility(View.VISIBLE);
        textView.setText("供货详情");

        linearLayout_left.setVisibility(View.VISIBLE);
        title_lefttext.setText("返回");

        // The launching intent must carry extras; if getExtras() returned null, this line would
        // throw.
        pk_cubasdoc = getIntent().getExtras().getString("pk_cubasdoc");
        carriveorderid = getIntent().getExtras().getString("carriveorderid");
        pk_corp = getIntent().getExtras().getString("pk_corp");
        // The dialog opens in initdate and is dismissed in doRequestSucessedStr or doRequestFailed. Because it
        // is cancelable, the user can close it by hand.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取供货详情数据...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // The views must be bound before initdate, because the response writes into them.
        initview();
        initdate();

    }

    private void initview() {
        supplydialog_woods = (TextView) findViewById(R.id.supplydialog_woods);
        supplydialog_where = (TextView) findViewById(R.id.supplydialog_where);
        supply_dialog_suttle = (TextView) findViewById(R.id.supply_dialog_suttle);
        supplydialog_date = (TextView) findViewById(R.id.supplydialog_date);
        supplydialog_bill = (TextView) findViewById(R.id.supplydialog_bill);
        supplydialog_carnum = (TextView) findViewById(R.id.supplydialog_carnum);
        supplydialog_company = (TextView) findViewById(R.id.supplydialog_company);
        supplydialog_supplier = (TextView) findViewById(R.id.supplydialog_supplier);
        supplydialog_inweight = (TextView) findViewById(R.id.supplydialog_inweight);
        supplydialog_intime = (TextView) findViewById(R.id.supplydialog_intime);
        supplydialog_outweight = (TextView) findViewById(R.id.supplydialog_outweight);
        supplydialog_outtime = (TextView) findViewById(R.id.supplydialog_outtime);
        supplydialog_innum = (TextView) findViewById(R.id.supplydialog_innum);
        textView1 = (TextView) findViewById(R.id.textView1);
        text11 = (TextView) findViewById(R.id.text11);
    }

    private void initdate() {
        // The action name and the two keys below form the request parameters.
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("indSupplyDTAll");
        param.addPar("pk_cubasdoc", pk_cubasdoc);
        param.addPar("carriveorderid", carriveorderid);
        // The dialog is shown before the request is sent so it covers the whole wait.
        progressDialog.show();
        // request comes from CommonActivity; passing this routes the result to
        // doRequestSucessedStr or doRequestFailed.
        request(CommonServers.getfindSupplyDTOne(this), param, MySupplyDailsActivity.this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Only the back area in the header finishes the screen.
        if (vid == linearLayout_left.getId()) {
            finish();
        }
    }

    @Override
    public void doRequestFailed(int errorCode) {
        // Both callbacks dismiss the dialog before any message is posted, so it never stays up
        // after a result.
        progressDialog.dismiss();
        Message msg = Message.obtain();
        msg.what = ERROR;
        handler.sendMessage(msg);
    }

    /**
     * This screen takes its result as a string in doRequestSucessedStr; the list form does nothing
     * here.
     */
    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {

    }

    @Override
    public void doRequestSucessedStr(String actiontype, String result) {
        progressDialog.dismiss();
        // The login state is checked before flag, so a session problem opens login without parsing
        // the rest.
        if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN")) {
            handler.sendEmptyMessage(MSG_OTHER_LOGIN);
        } else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("NOT_LOGIN")) {
            handler.sendEmptyMessage(MSG_NOT_LOGIN);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A flag of "0" means success. It is unrelated to the local SUCCESS message code,
                // which is 1.
                if (jsonObject.getString("flag").equals("0")) {
                    String queryResult1 = jsonObject.getString("back");
                    // "back" holds a nested JSON string, which JsonParseUtil maps onto Back.
                    Back back = JsonParseUtil.getObject(queryResult1, Back.class);
                    woods = back.getInvname();
                    where = back.getCgkdmc();
                    suttle = back.getNnet();
                    date = back.getTjdate();
                    bill = back.getDhdh();
                    carnum = back.getCvehicle();
                    company = back.getUnitshortname();
                    supplier = back.getCustname();
                    inweight = back.getGbmz();
                    intime = back.getJcsj();
                    outweight = back.getGbpz();
                    outtime = back.getCcsj();
                    innum = back.getBdh();
                    measname = back.getMeasname();
                    // Message.obtain takes a message from the shared pool instead of allocating a
                    // new one.
                    Message msg = Message.obtain();
                    msg.what = SUCCESS;
                    handler.sendMessage(msg);
                } else {
                    // For any other flag, "back" holds the text shown in the failure toast.
                    String back = jsonObject.getString("back");
                    Message msg = Message.obtain();
                    msg.what = FAIL;
                    msg.obj = back;
                    handler.sendMessage(msg);
                }

            } catch (JSONException e) {
                // A malformed response is logged and shown as a failure toast; the fields stay
                // empty.
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = FAIL;
                msg.obj = "数据解析失败";
                handler.sendMessage(msg);
            }
        }


    }

    /**
     * Item clicks do nothing on this screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
