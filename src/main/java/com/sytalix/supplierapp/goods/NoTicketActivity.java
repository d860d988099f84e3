/*
 * Shows uninvoiced quantity and money totals for a supplier, one goods item at a time. onCreate
 * requests with an empty goods code. The first successful reply also fills list_name with the
 * goods entries; every successful reply refreshes the ten nums/money strings and posts message 1
 * to the handler, which lays out the titles and values. A touch-up on either side area rotates
 * list_name one step, shows the previous, current and next names, and requests data for the new
 * first entry. Tapping one of three rows opens another screen with the id of list_name's first
 * entry.
 */
package com.sytalix.supplierapp.goods;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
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

public class NoTicketActivity extends CommonActivity implements View.OnClickListener, ActivityListener {
    private LinearLayout linearLayout_left, linearLayout_right;
    private TextView mytitle_name, righttitle_name, title_one, title_two, title_three;
    private ProgressDialog progressDialog;
    /**
     * Created at declaration and only appended to once. Rotation rewrites the maps' contents in
     * place, so the list's size and map objects never change after the first fill.
     */
    private List<Map<String, String>> list_name = new ArrayList<Map<String, String>>();
    private LinearLayout no_ly_one, no_ly_two;
    private RelativeLayout no_ry_one, no_ry_two, no_ry_three;
    private TextView no_text_one_num, no_text_one_money, no_text_two_num, no_text_two_money, no_text_three_num,
            no_text_three_money, no_text_four_num, no_text_four_money, no_text_five_num, no_text_five_money;
    // goods list is only filled from the first response
    private boolean flag = true;
    /**
     * Filled by doRequestSucessedStr from the matching reply keys and shown by the handler as ten
     * "数量"/"金额" lines.
     */
    private String begin_nums, begin_money, end_nums, end_money, current_nums, current_money,
            inbook_nums, inbook_money, no_inbook_nums, no_inbook_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_ticket);
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_left);
        linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title).findViewById(R.id.linearLayout_right);
        mytitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.mytitle_name);
        righttitle_name = (TextView) findViewById(R.id.layout_myloan_title).findViewById(R.id.righttitle_name);
        mytitle_name.setText("未开票金额");
        // The right title button is hidden and gets no click listener in this class; only the left
        // one closes the screen.
        linearLayout_right.setVisibility(View.GONE);
        linearLayout_left.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取贷款数据...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        findView();
        // The first request uses an empty goods code, before any goods list is known.
        getContractData("");
    }

    private void findView() {
        no_ly_one = (LinearLayout) findViewById(R.id.no_ly_one);
        no_ly_two = (LinearLayout) findViewById(R.id.no_ly_two);
        no_text_one_num = (TextView) findViewById(R.id.no_text_one_num);
        no_text_one_money = (TextView) findViewById(R.id.no_text_one_money);
        no_text_two_num = (TextView) findViewById(R.id.no_text_two_num);
        no_text_two_money = (TextView) findViewById(R.id.no_text_two_money);
        no_text_three_num = (TextView) findViewById(R.id.no_text_three_num);
        no_text_three_money = (TextView) findViewById(R.id.no_text_three_money);
        no_text_four_num = (TextView) findViewById(R.id.no_text_four_num);
        no_text_four_money = (TextView) findViewById(R.id.no_text_four_money);
        no_text_five_num = (TextView) findViewById(R.id.no_text_five_num);
        no_text_five_money = (TextView) findViewById(R.id.no_text_five_money);
        title_one = (TextView) findViewById(R.id.title_one);
        title_two = (TextView) findViewById(R.id.title_two);
        title_three = (TextView) findViewById(R.id.title_three);
        no_ry_one = (RelativeLayout) findViewById(R.id.no_ry_one);
        no_ry_two = (RelativeLayout) findViewById(R.id.no_ry_two);
        no_ry_three = (RelativeLayout) findViewById(R.id.no_ry_three);
        // The three rows share onClick, which tells them apart by view id.
        no_ry_one.setOnClickListener(this);
        no_ry_two.setOnClickListener(this);
        no_ry_three.setOnClickListener(this);
        // onTouch returns true, so the area consumes the whole gesture. Acting only on ACTION_UP
        // gives one rotation per tap instead of one for every down or move event.
        no_ly_one.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    leftView();
                }
                return true;
            }
        });
        no_ly_two.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    rightView();
                }
                return true;
            }
        });
    }

    // rotates the goods list one step to the left and reloads for the new first entry
    private void leftView() {
        // Lists with fewer than two entries are left alone: there is nothing to rotate, and
        // title_three reads index 1. Example with [A,B,C]: A is saved, entries shift to [B,C,A],
        // the titles read A | B | C, and data is requested for B.
        int l = list_name.size();
        if (l < 2) {
            return;
        }

        String temp = list_name.get(0).get("name");
        String id = list_name.get(0).get("id");
        // Name and id are copied together inside the existing maps so every slot keeps a matching
        // pair.
        for (int i = 0; i < l - 1; i++) {
            list_name.get(i).put("name", list_name.get(i + 1).get("name"));
            list_name.get(i).put("id", list_name.get(i + 1).get("id"));
        }
        list_name.get(l - 1).put("name", temp);
        list_name.get(l - 1).put("id", id);
        title_one.setText(list_name.get(l - 1).get("name"));
        title_two.setText(list_name.get(0).get("name"));
        title_three.setText(list_name.get(1).get("name"));
        getContractData(list_name.get(0).get("id"));
    }

    // rotates the goods list one step to the right and reloads for the new first entry
    private void rightView() {
        // Mirror of leftView. Example with [A,B,C]: C is saved, entries shift to [C,A,B], the
        // titles read B | C | A, and data is requested for C.
        int l = list_name.size();
        if (l < 2) {
            return;
        }
        String temp = list_name.get(l - 1).get("name");
        String id = list_name.get(l - 1).get("id");
        // The loop runs downward so each slot copies its left neighbour before that neighbour is
        // overwritten.
        for (int i = l - 1; i > 0; i--) {
            list_name.get(i).put("name", list_name.get(i - 1).get("name"));
            list_name.get(i).put("id", list_name.get(i - 1).get("id"));
        }
        list_name.get(0).put("name", temp);
        list_name.get(0).put("id", id);
        title_one.setText(list_name.get(l - 1).get("name"));
        title_two.setText(list_name.get(0).get("name"));
        title_three.setText(list_name.get(1).get("name"));
        getContractData(list_name.get(0).get("id"));
    }

    /**
     * Only the goods code changes between calls; nothing is cleared, so list_name keeps the
     * entries from the first reply.
     */
    private void getContractData(String goods_code) {
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMyloan");
        param.addPar("userid", UserStatic.user_id);
        param.addPar("supply_id", SupplyStatic.supply_id);
        param.addPar("corp_id", SupplyStatic.corp_id);
        param.addPar("goods_code", goods_code);
        progressDialog.show();
        request(CommonServers.getqueryNoInvoiceMoney(this), param, this);
    }


    @Override
    public void doRequestFailed(int code) {
        progressDialog.dismiss();
        toastMsg("获取数据失败");
    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {
        // Only closes the spinner; data arrives through doRequestSucessedStr.
        progressDialog.dismiss();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Title layout depends on how many goods entries exist. With 0, both side areas are
            // hidden and the titles are left as they are. With 1, both are hidden and only the
            // middle title is set. With 2, the right area is hidden; the middle shows index 0 and
            // the left shows the other entry. With 3 or more, the titles show last, first and
            // second, matching the rotation layout. The ten values are set in every case.
            if (msg.what == 1) {
                if (list_name.size() == 0) {
                    no_ly_one.setVisibility(View.GONE);
                    no_ly_two.setVisibility(View.GONE);
                } else if (list_name.size() == 1) {
                    no_ly_one.setVisibility(View.GONE);
                    no_ly_two.setVisibility(View.GONE);
                    title_two.setText(list_name.get(0).get("name"));
                } else if (list_name.size() == 2) {
                    no_ly_two.setVisibility(View.GONE);
                    title_two.setText(list_name.get(0).get("name"));
                    title_one.setText(list_name.get(list_name.size() - 1).get("name"));
                } else {
                    title_one.setText(list_name.get(list_name.size() - 1).get("name"));
                    title_two.setText(list_name.get(0).get("name"));
                    title_three.setText(list_name.get(1).get("name"));
                }

                no_text_one_num.setText("数量：" + begin_nums);
                no_text_one_money.setText("金额：" + begin_money);
                no_text_two_num.setText("数量：" + end_nums);
                no_text_two_money.setText("金额：" + end_money);
                no_text_three_num.setText("数量：" + current_nums);
                no_text_three_money.setText("金额：" + current_money);
                no_text_four_num.setText("数量：" + inbook_nums);
                no_text_four_money.setText("金额：" + inbook_money);
                no_text_five_num.setText("数量：" + no_inbook_nums);
                no_text_five_money.setText("金额：" + no_inbook_money);
            }
            // Same handling as 99 apart from the toast text: start the login screen, then finish
            // every tracked activity.
            if (msg.what == 88) {
                MyTools.toMSG(NoTicketActivity.this, "账号在别处登录");
                Intent intent = new Intent(
                        NoTicketActivity.this, LoginActivity.class);
                startActivity(intent);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
            }
            if (msg.what == 99) {
                MyTools.toMSG(NoTicketActivity.this, "账号未登录");
                Intent ii = new Intent(
                        NoTicketActivity.this, LoginActivity.class);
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
        // The login state is checked before flag, so a login-state reply never updates the totals.
        if ((JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("OTHER_LOGIN"))) {
            handler.sendEmptyMessage(88);

        } else if ((JsonParseUtil.getJsontoString(values, "LOGIN_STATE").equals("NOT_LOGIN"))) {
            handler.sendEmptyMessage(99);
        } else {
            LogUtil.d(values);
            if (MyTools.getString(values, "flag").equals("success")) {
                // flag is cleared only inside a successful reply. If the first reply fails, the
                // next successful one still fills the goods list.
                if (flag) {
                    JSONArray array = MyTools.getJSONArray(values, "sel_goods_list");
                    for (int i = 0; i < array.length(); i++) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("name", MyTools.getString(array, "sel_goods_name", i));
                        map.put("id", MyTools.getString(array, "sel_goods_code", i));
                        list_name.add(map);
                    }
                    flag = false;
                }
                begin_nums = MyTools.getString(values, "begin_nums");
                begin_money = MyTools.getString(values, "begin_money");
                end_nums = MyTools.getString(values, "end_nums");
                end_money = MyTools.getString(values, "end_money");
                current_nums = MyTools.getString(values, "current_nums");
                current_money = MyTools.getString(values, "current_money");
                inbook_nums = MyTools.getString(values, "inbook_nums");
                inbook_money = MyTools.getString(values, "inbook_money");
                no_inbook_nums = MyTools.getString(values, "no_inbook_nums");
                no_inbook_money = MyTools.getString(values, "no_inbook_money");
                // Posted only on success; any other reply leaves the previous values on screen.
                handler.sendEmptyMessage(1);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (linearLayout_left.getId() == viewId) {
            finish();
        }
        // Each row opens a different screen through setIntent, which passes the current goods id.
        if (no_ry_one.getId() == viewId) {
            setIntent(GoodsDetialActivity.class);
        }
        if (no_ry_two.getId() == viewId) {
            setIntent(TicketedActivity.class);

        }
        if (no_ry_three.getId() == viewId) {
            setIntent(NoAccountActivity.class);
        }
    }

    /**
     * Sends the id of list_name's first entry, or "" when the goods list is empty, so the started
     * screen always receives an "id" extra. For example, after one leftView on [A,B,C], the extra
     * is B's id.
     */
    private void setIntent(Class<? extends Activity> ac) {
        Intent intent = new Intent(this, ac);
        if (list_name.size() > 0) {
            intent.putExtra("id", list_name.get(0).get("id"));
        } else {
            intent.putExtra("id", "");
        }
        startActivity(intent);
    }
}
