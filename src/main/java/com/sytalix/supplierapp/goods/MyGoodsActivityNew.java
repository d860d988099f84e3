/*
 * Loads a supplier's goods-payment types from the server and shows one tab and one pager page per
 * type, up to four. onCreate binds the views, then sendHttp posts supplyId. Its callback parses
 * the JSON array into the shared list of maps and posts message 1 to the handler, or message 3 for
 * an empty array. The handler labels the tabs and builds one CommonFragment per entry keyed by its
 * typeNo. initViewPager then attaches them and highlights the first tab. Tab clicks move the pager
 * and call setSelectedTitle with that entry's typeNo, and do nothing until both list and viewpager
 * are set.
 */
package com.sytalix.supplierapp.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.goods.fragment.CommonFragment;
import com.sytalix.supplierapp.goods.fragment.NoDataFragment;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;
import com.sytalix.supplierapp.view.BanViewPager;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的货款
 */
public class MyGoodsActivityNew extends BaseActivity implements View.OnClickListener {

    private TextView mytitle_name;
    private TextView righttitle_name;
    private LinearLayout linearLayout_left;
    private LinearLayout linearLayout_right;

    private TextView tv1, tv2, tv3, tv4;
    private RelativeLayout lyOne, lyTwo, lyThree, lyFour;
    private View viewOne, viewTwo, viewThree, viewFour;
    private BanViewPager viewpager;
    private LinearLayout lyTabTitle;

    /**
     * Pages in tab order, filled only by the handler and passed to FragmentAdapter, so page i
     * belongs to tab i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Holds the last typeNo given to setSelectedTitle, which is a server value, not a tab index.
     */
    public int positionFlag;// 记录当前位置
    /**
     * One map per server entry with keys typeName, typeNo and flag. It is assigned only when the
     * response array is non-empty, so it stays null after an empty or unparsable response.
     */
    private List<Map<String, String>> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_new);
        initView();
        sendHttp();
    }

    private void initView() {
        tv1 = (TextView) findViewById(R.id.tv_one);
        tv2 = (TextView) findViewById(R.id.tv_two);
        tv3 = (TextView) findViewById(R.id.tv_three);
        tv4 = (TextView) findViewById(R.id.tv_four);
        lyOne = (RelativeLayout) findViewById(R.id.ly_one);
        lyTwo = (RelativeLayout) findViewById(R.id.ly_two);
        lyThree = (RelativeLayout) findViewById(R.id.ly_three);
        lyFour = (RelativeLayout) findViewById(R.id.ly_four);
        viewOne = findViewById(R.id.view_one);
        viewTwo = findViewById(R.id.view_two);
        viewThree = findViewById(R.id.view_three);
        viewFour = findViewById(R.id.view_four);
        lyTabTitle = (LinearLayout) findViewById(R.id.ly_tab_title);

        lyOne.setOnClickListener(this);
        lyTwo.setOnClickListener(this);
        lyThree.setOnClickListener(this);
        lyFour.setOnClickListener(this);


        // The title-bar views sit inside the included layout_myloan_title container, so each one
        // is looked up through it.
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_myloan_title)
                .findViewById(R.id.linearLayout_left);
        linearLayout_right = (LinearLayout) findViewById(R.id.layout_myloan_title)
                .findViewById(R.id.linearLayout_right);
        mytitle_name = (TextView) findViewById(R.id.layout_myloan_title)
                .findViewById(R.id.mytitle_name);
        righttitle_name = (TextView) findViewById(R.id.layout_myloan_title)
                .findViewById(R.id.righttitle_name);

        mytitle_name.setText("我的货款");
        righttitle_name.setText("电子对账单");

        // Back closes the screen and the right title opens ElectronicActivity. onClick handles
        // both before its data guard, so they work before the response arrives.
        linearLayout_left.setOnClickListener(this);
        righttitle_name.setOnClickListener(this);
        linearLayout_right.setOnClickListener(this);

        lyOne.setOnClickListener(this);
        lyTwo.setOnClickListener(this);
        lyThree.setOnClickListener(this);
        lyFour.setOnClickListener(this);
    }

    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        // The supplier id is read from the static UserStatic.supply_id, so it has to be set before
        // this screen opens.
        fb.add("supplyId", UserStatic.supply_id);

        HttpTool.sendHttpGoods(this, CommonServers.getSupplierType(this), fb,
                new HttpTool.HttpResult() {

                    @Override
                    public void onSuccess(int flag, String s) {
                        // Only flag 3 is handled. Any other flag, or a body that fails to parse as
                        // a JSON array, leaves the screen with no pages and no tab labels set.
                        if (flag == 3) {
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray(s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return;
                            }
                            // An empty array takes the no-data path (message 3) and leaves list
                            // null.
                            if (jsonArray.length() == 0) {
                                handler.sendEmptyMessage(3);
                            } else {
                                list = new ArrayList<Map<String, String>>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();

                                    String typeName = JsonParseUtil.getValue(jsonArray, i, "typeName");
                                    String typeNo = JsonParseUtil.getValue(jsonArray, i, "typeNo");
                                    map.put("typeName", typeName);
                                    // flag stores the entry's position as text, for example "0"
                                    // for the first entry.
                                    map.put("flag", i + "");
                                    map.put("typeNo", typeNo);
                                    list.add(map);

                                }
                                // View work is handed to handler, which was created with the
                                // activity on the main thread, so the tabs and pager are built
                                // there.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = s;
                                handler.sendMessage(msg);
                            }

                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                // Labels follow list order. With three entries, tv1 to tv3 show the three
                // typeNames, lyTwo and lyThree are made visible and tv4 is hidden.
                if(list.size()==1){
                    tv1.setText(list.get(0).get("typeName"));
                    tv2.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                }else if(list.size()==2){
                    lyTwo.setVisibility(View.VISIBLE);
                    tv1.setText(list.get(0).get("typeName"));
                    tv2.setText(list.get(1).get("typeName"));
                    tv3.setVisibility(View.GONE);
                    tv4.setVisibility(View.GONE);
                }else if(list.size()==3){
                    lyTwo.setVisibility(View.VISIBLE);
                    lyThree.setVisibility(View.VISIBLE);
                    tv1.setText(list.get(0).get("typeName"));
                    tv2.setText(list.get(1).get("typeName"));
                    tv3.setText(list.get(2).get("typeName"));
                    tv4.setVisibility(View.GONE);
                }else if(list.size()==4){
                    lyTwo.setVisibility(View.VISIBLE);
                    lyThree.setVisibility(View.VISIBLE);
                    lyFour.setVisibility(View.VISIBLE);
                    tv1.setText(list.get(0).get("typeName"));
                    tv2.setText(list.get(1).get("typeName"));
                    tv3.setText(list.get(2).get("typeName"));
                    tv4.setText(list.get(3).get("typeName"));
                }

                // Builds one CommonFragment per entry in the same order as the tabs, each given
                // its entry's typeNo as flag. For two entries with typeNos "2" and "4", page 0
                // gets "2" and page 1 gets "4".
                viewpager = (BanViewPager) findViewById(R.id.viewpager);
                if (list.size() == 1) {
                    CommonFragment oneFragment = new CommonFragment();
                    oneFragment.flag = list.get(0).get("typeNo");
                    fragments.add(oneFragment);

                } else if (list.size() == 2) {
                    CommonFragment oneFragment = new CommonFragment();
                    oneFragment.flag = list.get(0).get("typeNo");
                    fragments.add(oneFragment);
                    CommonFragment twoFragment = new CommonFragment();
                    twoFragment.flag = list.get(1).get("typeNo");
                    fragments.add(twoFragment);

                } else if (list.size() == 3) {
                    CommonFragment oneFragment = new CommonFragment();
                    oneFragment.flag = list.get(0).get("typeNo");
                    fragments.add(oneFragment);
                    CommonFragment twoFragment = new CommonFragment();
                    twoFragment.flag = list.get(1).get("typeNo");
                    fragments.add(twoFragment);
                    CommonFragment threeFragment = new CommonFragment();
                    threeFragment.flag = list.get(2).get("typeNo");
                    fragments.add(threeFragment);

                } else if (list.size() == 4) {
                    CommonFragment oneFragment = new CommonFragment();
                    oneFragment.flag = list.get(0).get("typeNo");
                    fragments.add(oneFragment);
                    CommonFragment twoFragment = new CommonFragment();
                    twoFragment.flag = list.get(1).get("typeNo");
                    fragments.add(twoFragment);
                    CommonFragment threeFragment = new CommonFragment();
                    threeFragment.flag = list.get(2).get("typeNo");
                    fragments.add(threeFragment);
                    CommonFragment fourFragment = new CommonFragment();
                    fourFragment.flag = list.get(3).get("typeNo");
                    fragments.add(fourFragment);

                }
                initViewPager();

            }
            // No data: a single NoDataFragment is shown, the tab row is hidden and
            // setSelectedTitle is not called. list stays null, so tab clicks return early.
            if (msg.what == 3) {
                viewpager = (BanViewPager) findViewById(R.id.viewpager);
                NoDataFragment noDataFragment = new NoDataFragment();
                fragments.add(noDataFragment);
                lyTabTitle.setVisibility(View.GONE);
                viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
            }
        }

        ;

    };

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Highlights by the first entry's typeNo, which Integer.parseInt needs to be a decimal
        // integer or it throws NumberFormatException.
        viewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        setSelectedTitle(Integer.parseInt(list.get(0).get("typeNo")));
    }

    /**
     * The argument is a typeNo from the server, not a tab index. All four tabs are reset to the
     * normal colour, then at most one is highlighted by mapping the typeNo to a tab. For typeNos
     * ["2","4"], 2 picks tab one (list[0] is "2") and 4 picks tab two (size 2, list[1] is "4"). 1
     * always picks tab one, and 3 picks tab three when it is list[2] of three entries, else tab
     * four. Any other value leaves every tab unhighlighted.
     */
    public void setSelectedTitle(int position) {

        positionFlag = position;
        // Every tab is first reset to a hidden indicator and grey text, so at most the one chosen
        // below ends up in the highlight colour.
        viewOne.setVisibility(View.INVISIBLE);
        tv1.setTextColor(Color.rgb(0x33, 0x33, 0x33));

        viewTwo.setVisibility(View.INVISIBLE);
        tv2.setTextColor(Color.rgb(0x33, 0x33, 0x33));

        viewThree.setVisibility(View.INVISIBLE);
        tv3.setTextColor(Color.rgb(0x33, 0x33, 0x33));

        viewFour.setVisibility(View.INVISIBLE);
        tv4.setTextColor(Color.rgb(0x33, 0x33, 0x33));


        if (position == 1) {
            viewOne.setVisibility(View.VISIBLE);
            tv1.setTextColor(Color.rgb(0xf1, 0x4e, 0x4f));
        } else if (position == 2) {
            if ("2".equals(list.get(0).get("typeNo"))) {
                viewOne.setVisibility(View.VISIBLE);
                tv1.setTextColor(Color.rgb(0xf1, 0x4e, 0x4f));
            } else {
                viewTwo.setVisibility(View.VISIBLE);
                tv2.setTextColor(Color.rgb(0xf1, 0x4e, 0x4f));
            }
        } else if (position == 4) {
            // For typeNos ["1","2","4"] the size is 3, so 4 falls through to tab three, which is
            // its position.
            if (list.size() == 2 && "4".equals(list.get(1).get("typeNo"))) {
                viewTwo.setVisibility(View.VISIBLE);
                tv2.setTextColor(Color.rgb(0xf1, 0x4e, 0x4f));
            } else if (list.size() == 1 && "4".equals(list.get(0).get("typeNo"))) {
                viewOne.setVisibility(View.VISIBLE);
                tv1.setTextColor(Color.rgb(0xf1, 0x4e, 0x4f));
            } else {
                viewThree.setVisibility(View.VISIBLE);
                tv3.setTextColor(Color.rgb(0xf1, 0x4e, 0x4f));
            }
        } else if (position == 3) {
            // With typeNos ["1","2","4","3"] the size is 4, so 3 goes to tab four.
            if (list.size() == 3 && "3".equals(list.get(2).get("typeNo"))) {
                viewThree.setVisibility(View.VISIBLE);
                tv3.setTextColor(Color.rgb(0xf1, 0x4e, 0x4f));
            } else {
                viewFour.setVisibility(View.VISIBLE);
                tv4.setTextColor(Color.rgb(0xf1, 0x4e, 0x4f));
            }
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == linearLayout_left.getId()) {
            this.finish();
        }

        if (i == righttitle_name.getId()) {
            setIntent(ElectronicActivity.class);
        }

        // Tab clicks need both the parsed list and the pager. Before the response, or after an
        // empty one, they return here.
        if (viewpager == null || list == null) {
            return;
        }
        // Each tab moves the pager to its own index and highlights by that entry's typeNo, not by
        // the index.
        if (i == lyOne.getId()) {
            viewpager.setCurrentItem(0);
            setSelectedTitle(Integer.parseInt(list.get(0).get("typeNo")));
        }
        // For typeNos ["2","4"], this moves the pager to page 1 and calls setSelectedTitle(4),
        // which lights tab two because the size is 2 and list[1] is "4".
        if (i == lyTwo.getId()) {
            viewpager.setCurrentItem(1);
            setSelectedTitle(Integer.parseInt(list.get(1).get("typeNo")));
        }
        if (i == lyThree.getId()) {
            viewpager.setCurrentItem(2);
            setSelectedTitle(Integer.parseInt(list.get(2).get("typeNo")));
        }
        if (i == lyFour.getId()) {

        }

    }

    /**
     * Starts the given activity from this one with no extras.
     */
    private void setIntent(Class<? extends Activity> ac) {
        Intent intent = new Intent(MyGoodsActivityNew.this, ac);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // HttpTool.clear runs each time this screen is destroyed, after the base teardown.
        HttpTool.clear();
    }

}
