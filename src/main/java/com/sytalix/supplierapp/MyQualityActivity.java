/*
 * Shows the current supplier's quality records in a RecyclerView and filters them through a
 * ChooseOrderDialog. onCreate sets the layout manager, then initView creates the list and adapter,
 * then initData fetches the records (flag 1) and the plater list (flag 2) and builds the company
 * list from UserStatic. Both HTTP replies arrive in onSuccess, which switches on the flag and
 * updates state on the UI thread. Committing the dialog stores the chosen organisation, inventory
 * key and date range in fields and runs the record query again. Tapping a record opens its detail
 * screen with the record id.
 */
package com.sytalix.supplierapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.supplierapp.adapter.QualityAdapter;
import com.sytalix.supplierapp.bean.MyQuality;
import com.sytalix.supplierapp.bean.PlaterBean;
import com.sytalix.supplierapp.bean.Stc;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.impl.ItemClickListener;
import com.sytalix.supplierapp.tools.ChooseOrderDialog;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的质量
 */
@SuppressLint("SimpleDateFormat")
public class MyQualityActivity extends CommonActivity implements View.OnClickListener, HttpTool.HttpResult, ItemClickListener<MyQuality> {
    TextView title;
    LinearLayout rightLl;
    RecyclerView qualList;
    QualityAdapter adapter;
    /**
     * Starts with a selected "全部" entry whose id is empty, followed by the companies held in
     * UserStatic; passed to the filter dialog.
     */
    private List<Stc> companyList;
    private int year;
    private int month;
    private int day;
    private List<MyQuality> list;
    /**
     * Seeded with a selected "全部" entry with an empty pkInv, and entries from the flag 2 response
     * are appended after it.
     */
    private List<PlaterBean> platerList;
    /**
     * These filter fields start as empty strings and are sent unchanged until the dialog commits
     * new values.
     */
    private String beginArriveFactoryDate = "";//开始时间
    private String endArriveFactoryDate = "";//结果时间
    private String arriveFactoryDate = "";//到厂日期
    private String pkOrg = "";
    private String pkInv = "";
    /**
     * Neither value changes anywhere in the shown code, so each query asks for page 1 with 10
     * rows.
     */
    int pageNum = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myquality);
        qualList = (RecyclerView) findViewById(R.id.listview_myquality);
        // The order matters: the layout manager is set before initView attaches the adapter, and
        // initView creates list and adapter before initData starts requests whose replies write
        // into them.
        initRecycleView();
        initView();
        initData();
    }

    private void initView() {
        rightLl = (LinearLayout) findViewById(R.id.linearLayout_right);
        title = (TextView) findViewById(R.id.mytitle_name);
        title.setText("我的质量");
        list = new ArrayList<>();
        platerList = new ArrayList<>();
        PlaterBean platerBean = new PlaterBean();
        platerBean.setInvname("全部");
        platerBean.setPkInv("");
        platerBean.setSelect(true);
        platerList.add(platerBean);
        adapter = new QualityAdapter(this, list, this);
        qualList.setAdapter(adapter);
        rightLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the current selections, and arriveFactoryDate is passed as
                // the end date it shows.
                ChooseOrderDialog dialog = new ChooseOrderDialog(pkOrg,
                        pkInv,
                        beginArriveFactoryDate,
                        arriveFactoryDate,
                        MyQualityActivity.this,
                        R.style.order_full_dialog, new ChooseOrderDialog.CallBack() {
                    @Override
                    public void commit(String orgPk, String invPk, String startTime, String endTime) {
                        pkOrg = orgPk;
                        pkInv = invPk;
                        beginArriveFactoryDate = startTime;
                        // The end time goes into arriveFactoryDate, which is fed back to the
                        // dialog next time, and into endArriveFactoryDate, which is sent to the
                        // server.
                        arriveFactoryDate = endArriveFactoryDate = endTime;
                        getQuality();
                    }
                }, platerList, companyList);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        LinearLayout left = findViewById(R.id.linearLayout_left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.righttitle_name)).setText("");
        ((ImageView) findViewById(R.id.title_rightimageView)).setBackgroundResource(R.drawable.ic_screen);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        qualList.setLayoutManager(linearLayoutManager);
    }

    private void initData() {
        getQuality();
        getPlater();
        intcom();
    }

    private void getPlater() {
        Map<String, Object> map = new HashMap<>();
        map.put("pkSupplier", SupplyStatic.supply_id);
        HttpTool.sendHttpGet(this, CommonServers.getfindPlater(this), 2, map, this);
    }

    private void intcom() {
        companyList = new ArrayList<>();
        Stc companyBean = new Stc();
        companyBean.setCorp_name("全部");
        companyBean.setCorp_id("");
        companyBean.setSelect(true);
        companyList.add(companyBean);
        // The company list keeps only the "全部" entry when UserStatic.list is null or empty.
        if (UserStatic.list != null && UserStatic.list.size() != 0) {
            companyList.addAll(UserStatic.getList());
        }

    }


    private void getQuality() {
        Map<String, Object> map = new HashMap<>();
        map.put("pkOrg", pkOrg);
        map.put("pkSupplier", SupplyStatic.supply_id);
        map.put("pkInv", pkInv);
        map.put("beginArriveFactoryDate", beginArriveFactoryDate);
        map.put("endArriveFactoryDate", endArriveFactoryDate);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Flag 1 marks this reply in onSuccess; the plater request uses flag 2.
        HttpTool.sendHttpGet(this, CommonServers.getfindQualityAll(this), 1, map, this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(final int flag, final String s) {
        // The list and adapter are only changed inside runOnUiThread, so the RecyclerView is
        // updated on the main thread whichever thread delivers the reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (flag == 1) {
                    // An empty string or an empty array such as "[]" clears the list, so results
                    // from an earlier filter do not stay on screen.
                    if (TextUtils.isEmpty(s) || JSONObject.parseArray(s).size() <= 0) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        list.clear();
                        List<MyQuality> myQualityList = JSONObject.parseArray(s, MyQuality.class);
                        list.addAll(myQualityList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // For flag 2, an empty reply leaves platerList with only its "全部" entry.
                    if (TextUtils.isEmpty(s) || JSONObject.parseArray(s).size() <= 0) {
                    } else {
                        List<PlaterBean> platerBeanList = JSONObject.parseArray(s, PlaterBean.class);
                        platerList.addAll(platerBeanList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void itemClickListener(MyQuality myQuality, int position) {
        Intent intent = new Intent(this, MyQualityDailsActivity.class);
        intent.putExtra("id", myQuality.getId());
        startActivity(intent);
    }
}
