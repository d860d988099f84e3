/*
 * Shows the logged-in supplier's supply rows for one date and lets the user step that date
 * backward, or forward no further than today. Tapping a row, or confirming the filter panel, opens
 * the screening screen. onCreate builds the header, date fields, company and material pick lists
 * and the right-hand filter panel, then sends a findsupplyAll request. doRequestSucessedStr parses
 * each JSON response into list or UserStatic.woodlist, using whichsend to tell which request it
 * answers, and posts a code to handler, which rebuilds views on the main thread. The filter panel
 * slides by moving the margins of mainLayout and rightLayout together, either in steps through
 * SlideMenu or directly from drag gestures through onScroll and onRelease.
 */
package com.sytalix.supplierapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.adapter.SupplyAdapter;
import com.sytalix.supplierapp.bean.MySupplyItem;
import com.sytalix.supplierapp.bean.Woodsbeans;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.slidingmenu.LayoutRelative;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, touch, gesture and list-item listener interfaces itself, so one onClick
 * and one onItemClick serve many views and tell them apart by view id. It is also the
 * ActivityListener passed to every request call, so network results come back to doRequestFailed
 * and doRequestSucessedStr.
 */
@SuppressLint("SimpleDateFormat")
public class MysupplyActivity extends CommonActivity implements View.OnClickListener, ActivityListener,
        GestureDetector.OnGestureListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    /**
     * Tag for every Log call here, including the slide-menu tracing in resizeLayout, onScroll and
     * onSingleTapUp.
     */
    private static final String TAG = "SlideMenuDemo";

    private AlertDialog.Builder builder;
    private LinearLayout linearLayout_left;
    /**
     * Right part of the header. It gets a touch listener rather than a click listener, so its taps
     * pass through the gesture detector, and onSingleTapUp uses them to open or close the filter
     * panel.
     */
    private LinearLayout ivSettings;
    private TextView title_name;
    private LayoutInflater layoutInflater;
    private TextView supply_startdate, supply_enddate;
    private LinearLayout linear_last_date, linear_next_date;
    private TextView mid_date;
    // 参数变量
    private String mdate;
    /**
     * pk_corp, kind and cgkd are copied from the hidden text views of a tapped row just before
     * they are sent to the screening screen.
     */
    private String pk_corp;
    private String kind;
    private String cgkd;
    private ListView listview_mysupply;
    private SupplyAdapter adapter;
    /**
     * Rows bound to the adapter. The supply branch of doRequestSucessedStr appends to it, and the
     * previous- and next-day handlers replace it with a new empty list before reloading, so the
     * old day's rows are dropped.
     */
    private List<MySupplyItem> list = new ArrayList<MySupplyItem>();

    private ProgressDialog progressDialog;

    private RelativeLayout mainLayout;
    private RelativeLayout rightLayout;

    private SimpleDateFormat dateFormat;
    private GestureDetector mGestureDetector;
    /**
     * Set by every scroll step and cleared on touch down. onTouch snaps the panel on ACTION_UP
     * only when it is true, so a plain tap does not move the layouts.
     */
    private boolean bIsScrolling = false;

    /**
     * Sign of mainLayout's leftMargin at touch down: 1 when it is right of rest, -1 when left of
     * rest (panel partly shown), 0 at rest. onScroll ignores an opening drag when this is
     * positive.
     */
    private int iLimited = 0;
    /**
     * Horizontal step of the current scroll event in pixels, clamped by onScroll before it is
     * applied.
     */
    private int mScroll = 0;
    /**
     * Pixels moved per SlideMenu step. The sign passed with it sets the direction: positive moves
     * both layouts right (closing the panel), negative moves them left (opening it).
     */
    private static final int SPEED = 30;

    /**
     * View that took the last touch. onSingleTapUp only receives a MotionEvent, so it reads this
     * to tell the header button from the main layout.
     */
    private View mClickedView = null;

    private LayoutRelative layoutSlideMenu;
    /**
     * Filter values: pk_corp_scree and invname are set by the pick lists in onItemClick; startdate
     * and enddate are read from the two date fields when the filter is confirmed.
     */
    private String pk_cubasdoc, pk_corp_scree, invname, startdate, enddate;
    // "1" while the material list request is pending
    private String whichsend = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. intcom and intwoods must fill company and woods before initrightmemu
        // hands them to adapters. The date labels must be set before initData reads mdate.
        // UserStatic.woodlist is reset to empty, so the material picker shows only the all entry
        // until a material request returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysupply);
        layoutInflater = LayoutInflater.from(this);
        builder = new AlertDialog.Builder(this);
        // The header views are looked up inside the included header layout, not across the whole
        // activity.
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_supply_headtitle).findViewById(R.id.linearLayout_left);
        ivSettings = (LinearLayout) findViewById(R.id.layout_supply_headtitle).findViewById(R.id.linearLayout_right);
        title_name = (TextView) findViewById(R.id.layout_supply_headtitle).findViewById(R.id.mytitle_name);
        title_name.setText("我的供货");
        linearLayout_left.setOnClickListener(this);
        ivSettings.setOnTouchListener(this);

        progressDialog = new ProgressDialog(MysupplyActivity.this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取供货数据...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // 设置日期默认显示为当天
        supply_startdate = (TextView) findViewById(R.id.supply_startdate);
        supply_enddate = (TextView) findViewById(R.id.supply_enddate);
        mid_date = (TextView) findViewById(R.id.mid_date);
        // Adding an interval of 0 days leaves the calendar at now. All three date labels therefore
        // start at today's date in yyyy-MM-dd form.
        int timeinterval = 0;
        Calendar ca = Calendar.getInstance();
        ca.add(Calendar.DAY_OF_MONTH, timeinterval);
        SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String latertime = bartDateFormat.format(ca.getTime());
        mid_date.setText(latertime);
        supply_startdate.setText(latertime);
        supply_enddate.setText(latertime);
        supply_startdate.setOnClickListener(this);
        supply_enddate.setOnClickListener(this);
        // mdate is read back from the label, so initData and the row tap send exactly the date the
        // user sees.
        mdate = mid_date.getText() == null ? null : mid_date.getText().toString().trim();

        UserStatic.woodlist = new ArrayList<Woodsbeans>();
        intcom();
        intwoods();
        initrightmemu();
        initData();
        initView();
    }

    /**
     * Runs once from onCreate and again from handler case 1 after each supply response. Each call
     * makes a new SupplyAdapter over the current list and attaches the listeners again; this is
     * how new rows, and a list object that has been replaced, reach the screen.
     */
    private void initView() {
        listview_mysupply = (ListView) findViewById(R.id.listview_mysupply);
        adapter = new SupplyAdapter(this, list);
        linear_last_date = (LinearLayout) findViewById(R.id.linear_last_date);
        linear_next_date = (LinearLayout) findViewById(R.id.linear_next_date);
        linear_last_date.setOnClickListener(this);
        linear_next_date.setOnClickListener(this);
        listview_mysupply.setAdapter(adapter);
        // The row listener reads the keys from hidden text views inside the tapped row view, not
        // from list by position.
        listview_mysupply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView supply_pk_cubasdoc = (TextView) view.findViewById(R.id.supply_pk_cubasdoc);
                TextView supply_pk_corp = (TextView) view.findViewById(R.id.supply_pk_corp);
                TextView supply_kind = (TextView) view.findViewById(R.id.supply_kind);
                TextView supply_cgkd = (TextView) view.findViewById(R.id.supply_cgkd);
                // 供货
                pk_cubasdoc = supply_pk_cubasdoc.getText() == null ? null : supply_pk_cubasdoc.getText().toString().trim();
                pk_corp = supply_pk_corp.getText() == null ? null : supply_pk_corp.getText().toString().trim();
                kind = supply_kind.getText() == null ? null : supply_kind.getText().toString().trim();
                cgkd = supply_cgkd.getText() == null ? null : supply_cgkd.getText().toString().trim();

                Intent intent = new Intent();
                intent.setClass(MysupplyActivity.this, MySupplyScreeningActivity.class);
                // A row tap sends whichintent "0" with the row's keys and the single date mdate.
                // The filter confirm in onClick sends "1" with a startdate and enddate range
                // instead.
                intent.putExtra("whichintent", "0");
                intent.putExtra("pk_cubasdoc", pk_cubasdoc);
                intent.putExtra("pk_corp", pk_corp);
                intent.putExtra("kind", kind);
                intent.putExtra("mdate", mdate);
                intent.putExtra("cgkd", cgkd);
                startActivity(intent);
            }
        });
    }

    // 供货
    private void initData() {
        // Queries a single day, because startdate and enddate are both mdate. whichsend is left
        // unchanged; the supply branch handles the response whenever whichsend is not "1".
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findsupplyAll");
        param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
        param.addPar("startdate", mdate);
        param.addPar("enddate", mdate);
        // The dialog is shown before the request. doRequestSucessedStr dismisses it for any
        // response, and handler case 4 dismisses it on failure.
        progressDialog.show();
        request(CommonServers.getfindSupplyAll(MysupplyActivity.this), param, MysupplyActivity.this);
    }

    private void sendData() {
        whichsend = "2";
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findsupplyAll");
        param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
        param.addPar("invname", invname);
        param.addPar("pk_corp", SupplyStatic.corp_id);
        param.addPar("cgkd", "");
        param.addPar("startdate", startdate);
        param.addPar("enddate", enddate);
        progressDialog.show();
        request(CommonServers.getfindSupplyAll(MysupplyActivity.this), param, MysupplyActivity.this);
    }

    /**
     * Sets whichsend to "1" so the response is parsed into UserStatic.woodlist. It runs each time
     * the material row in the filter panel is tapped, so the list is fetched again every time.
     */
    private void sendwoods() {
        whichsend = "1";
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findMaterialName");
        progressDialog.show();
        request(CommonServers.getfindMaterialName(MysupplyActivity.this), param, MysupplyActivity.this);
    }

    /**
     * Labels for the material picker. Index 0 is the all entry and index i is item i-1 of
     * UserStatic.woodlist; onItemClick reads this array by the clicked position.
     */
    private String[] woods;

    /**
     * Rebuilds woods from UserStatic.woodlist and sets a fresh adapter. It runs from onCreate with
     * an empty list and from handler case 3 after a material response. For example, with two
     * materials woods has length 3: the all entry, then the two names in response order.
     */
    private void intwoods() {
        if (UserStatic.woodlist.size() != 0) {
            woods = new String[UserStatic.woodlist.size() + 1];
            woods[0] = "全部";
            for (int i = 1; i < UserStatic.woodlist.size() + 1; i++) {
                woods[i] = UserStatic.woodlist.get(i - 1).getInvname();
            }
        } else {
            woods = new String[1];
            woods[0] = "全部";
        }
        // The view is looked up here as well, because onCreate calls intwoods before
        // initrightmemu, which sets the item listener.
        mysupplyliste_woods = (ListView) findViewById(R.id.mysupplyliste_woods);
        mysupplyliste_woods.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_contract_rightmenu, R.id.text, woods));
    }

    /**
     * Labels for the company picker, built the same way from UserStatic.list. onItemClick maps
     * position p back to UserStatic.list entry p-1.
     */
    private String[] company;

    /**
     * Built once, in onCreate only. UserStatic.list must be non-null here, since size() is called
     * on it directly.
     */
    private void intcom() {
        if (UserStatic.list.size() != 0) {
            company = new String[UserStatic.list.size() + 1];
            company[0] = "全部";
            for (int i = 1; i < UserStatic.list.size() + 1; i++) {
                company[i] = UserStatic.list.get(i - 1).getCorp_name();
            }
        } else {
            company = new String[1];
            company[0] = "全部";
        }
    }

    private RelativeLayout linear_supply_date, linear_supply_clear, linear_supply_woods, linear_supply_first,
            linear_supply_company;
    private TextView supply_righttitle_cancel, supply_righttitle_true, supply_righttitle;
    private ListView mysupplyliste_woods, mysupplyliste_company;
    private TextView supply_company, supply_woods;

    /**
     * Wires the slide panel. Both layouts send touches to one GestureDetector, and LayoutRelative
     * passes its own drags and releases to the same onScroll and onRelease. resizeLayout then
     * places rightLayout just beyond the right screen edge.
     */
    private void initrightmemu() {

        mainLayout = (RelativeLayout) findViewById(R.id.supplymainLayout);

        rightLayout = (RelativeLayout) findViewById(R.id.rightLayout);
        mainLayout.setOnTouchListener(this);
        rightLayout.setOnTouchListener(this);

        layoutSlideMenu = (LayoutRelative) findViewById(R.id.layoutSlideMenu);
        // Drags seen by layoutSlideMenu and drags seen by the gesture detector both end in
        // onScroll(float), so both paths share the same clamping.
        layoutSlideMenu.setOnScrollListener(new LayoutRelative.OnScrollListener() {
            public void doOnScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY) {
                MysupplyActivity.this.onScroll(distanceX);
            }

            public void doOnRelease() {
                MysupplyActivity.this.onRelease();
            }
        });

        // slide menu
        mysupplyliste_woods = (ListView) findViewById(R.id.mysupplyliste_woods);
        // Uses the same woods array that intwoods already bound; later material responses replace
        // this adapter through intwoods.
        mysupplyliste_woods.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_contract_rightmenu, R.id.text, woods));
        mysupplyliste_woods.setOnItemClickListener(this);
        mysupplyliste_company = (ListView) findViewById(R.id.mysupplyliste_company);
        mysupplyliste_company.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_contract_rightmenu, R.id.text, company));
        mysupplyliste_company.setOnItemClickListener(this);
        // The listener constructor of GestureDetector; this activity supplies onDown, onScroll,
        // onSingleTapUp and the other callbacks.
        mGestureDetector = new GestureDetector(this);
        // With long press disabled, a finger held still and then dragged keeps producing scroll
        // events instead of ending the gesture in onLongPress.
        mGestureDetector.setIsLongpressEnabled(false);
        // Must run after mainLayout and rightLayout are assigned above, because it changes their
        // layout params.
        resizeLayout();

        supply_righttitle_cancel = (TextView) findViewById(R.id.supply_righttitle_cancel);
        supply_righttitle_true = (TextView) findViewById(R.id.supply_righttitle_true);
        supply_righttitle = (TextView) findViewById(R.id.supply_righttitle);

        linear_supply_date = (RelativeLayout) findViewById(R.id.linear_supply_date);
        linear_supply_clear = (RelativeLayout) findViewById(R.id.linear_supply_clear);
        linear_supply_woods = (RelativeLayout) findViewById(R.id.linear_supply_woods);
        linear_supply_company = (RelativeLayout) findViewById(R.id.linear_supply_company);
        linear_supply_first = (RelativeLayout) findViewById(R.id.linear_supply_first);
        supply_woods = (TextView) findViewById(R.id.supply_woods);
        supply_company = (TextView) findViewById(R.id.supply_company);

        supply_righttitle_cancel.setOnClickListener(this);
        supply_righttitle_true.setOnClickListener(this);
        linear_supply_woods.setOnClickListener(this);
        linear_supply_company.setOnClickListener(this);
        linear_supply_clear.setOnClickListener(this);
    }

    /**
     * Posts code 4 so the dialog is dismissed and the failure toast is shown by handler on the
     * main thread.
     */
    @Override
    public void doRequestFailed(int errorCode) {
        Message msg = Message.obtain();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {
    }

    /**
     * Sorts each response: LOGIN_STATE is checked first (code 88 for OTHER_LOGIN, 99 for
     * NOT_LOGIN), then whichsend picks the material parser or the supply parser. All view changes
     * are left to handler.
     */
    @Override
    public void doRequestSucessedStr(String actiontype, String result) {
        progressDialog.dismiss();
        if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN")) {
            handler.sendEmptyMessage(88);
        } else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("NOT_LOGIN")) {
            handler.sendEmptyMessage(99);
        } else if (whichsend == "1" || "1".equals(whichsend)) {
            // Cleared right away, so every later response goes to the supply branch until
            // sendwoods sets "1" again.
            whichsend = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A flag of "0" leads to parsing back as an array. Any other flag reads back as a
                // string and posts it with code 2 for a toast.
                if (jsonObject.getString("flag").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("back");
                    // Replaced rather than appended to, so opening the material list again does
                    // not duplicate entries.
                    UserStatic.woodlist = new ArrayList<Woodsbeans>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        Woodsbeans info = new Woodsbeans();
                        info.setInvcode(jsonObject2.getString("invcode"));
                        info.setInvname(jsonObject2.getString("invname"));
                        // Both branches append at the end. The list is new, so it is empty only
                        // when i is 0, and add(0, info) then equals add(size, info).
                        if (UserStatic.woodlist.size() == 0) {
                            UserStatic.woodlist.add(i, info);
                        } else {
                            UserStatic.woodlist.add(UserStatic.woodlist.size(), info);
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = list;
                    handler.sendMessage(msg);
                } else {
                    String back = jsonObject.getString("back");
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = back;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // Bad JSON or a missing key is only logged and no message is posted. The dialog is
                // already dismissed, so the picker keeps its previous entries.
                e.printStackTrace();
            }
        } else {
            // Appends to list without clearing it. Rows are replaced only because the date
            // handlers in onClick swap in a new empty list before calling initData.
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("flag").equals("0")) {
                    JSONArray array = jsonObject.getJSONArray("back");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        MySupplyItem info = new MySupplyItem();
                        // Each JSON key fills one MySupplyItem field. getString throws
                        // JSONException on a missing key, which ends the loop at that row; rows
                        // added before it stay in list.
                        info.setSupply_kind(jsonObject2.getString("invname"));
                        info.setSupply_mouthcarsize(jsonObject2.getString("nnummonth"));
                        info.setSupply_mouthsize(jsonObject2.getString("nnetmonth"));
                        info.setSupply_todaycarsize(jsonObject2.getString("nnum"));
                        info.setSupply_todaysize(jsonObject2.getString("nnet"));
                        info.setSupply_where(jsonObject2.getString("cgkdmc"));
                        info.setCustname(jsonObject2.getString("custname"));
                        info.setPk_corp(jsonObject2.getString("pk_corp"));
                        info.setPk_cubasdoc(jsonObject2.getString("pk_cubasdoc"));
                        info.setUnitshortname(jsonObject2.getString("unitshortname"));
                        info.setSupply_cgkd(jsonObject2.getString("cgkd"));
                        // As with the materials, both branches append. add(i, info) runs only
                        // while list is empty, which can only be at i 0 of an empty list.
                        if (list.size() == 0) {
                            list.add(i, info);
                        } else {
                            list.add(list.size(), info);
                        }
                    }
                    Message msg = Message.obtain();
                    // Code 1 makes handler call initView, which binds a new adapter to list.
                    msg.what = 1;
                    msg.obj = list;
                    handler.sendMessage(msg);
                } else {
                    String back = jsonObject.getString("back");
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = back;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                // On a parse error no code is posted, so the view is not rebuilt for this
                // response.
                e.printStackTrace();
            }
        }
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there. Codes: 1 supply rows ready, 2 server message, 3 materials ready, 4
     * request failed, 88 and 99 session ended.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                initView();
                break;
            case 2:
                Toast.makeText(MysupplyActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                intwoods();
                break;
            case 4:
                progressDialog.dismiss();
                Toast.makeText(MysupplyActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                break;
            case 88:
                MyTools.toMSG(MysupplyActivity.this, "账号在别处登录");
                Intent intent_88 = new Intent(MysupplyActivity.this, LoginActivity.class);
                startActivity(intent_88);
                // After starting the login screen, finishes every activity held in the app's
                // activity list.
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
                break;
            case 99:
                MyTools.toMSG(MysupplyActivity.this, "账号未登录");
                Intent intent_9999 = new Intent(MysupplyActivity.this, LoginActivity.class);
                startActivity(intent_9999);
                for (int i = 0; i < getApp().getActivityList().size(); i++) {
                    getApp().getActivityList().get(i).finish();
                }
                break;
            }
        }
    };

    /**
     * Each block compares v's id with one view, and the blocks are independent ifs; a block acts
     * only when its view's id matches.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Cancel slides the panel shut by its current offset and resets both filter labels to the
        // all entry. pk_corp_scree and invname keep their values, but the confirm path checks the
        // labels before sending them.
        if (supply_righttitle_cancel.getId() == viewId) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            // Passes the positive distance |leftMargin| with positive SPEED, so SlideMenu moves
            // both layouts right until mainLayout is back at rest.
            new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
            supply_woods.setText("全部");
            supply_company.setText("全部");
        }
        // Confirm reads both date fields and both labels before resetting the labels, because the
        // labels decide whether pk_corp_scree and invname are sent or replaced by "".
        if (supply_righttitle_true.getId() == viewId) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
            startdate = supply_startdate.getText().toString().trim();
            enddate = supply_enddate.getText().toString().trim();
            String com1 = supply_company.getText().toString().trim();
            String woo = supply_woods.getText().toString().trim();
            supply_woods.setText("全部");
            supply_company.setText("全部");
            Intent intent = new Intent();
            intent.setClass(this, MySupplyScreeningActivity.class);
            intent.putExtra("whichintent", "1");
            intent.putExtra("pk_cubasdoc", SupplyStatic.supply_id);
            // When the company label shows the all entry, an empty pk_corp is sent; otherwise the
            // id chosen in onItemClick is sent.
            if (com1.equals("全部")) {
                intent.putExtra("pk_corp", "");
            } else {
                intent.putExtra("pk_corp", pk_corp_scree);
            }
            if (woo.equals("全部")) {
                intent.putExtra("kind", "");
            } else {
                intent.putExtra("kind", invname);
            }
            intent.putExtra("startdate", startdate);
            intent.putExtra("enddate", enddate);
            intent.putExtra("cgkd", "");
            startActivity(intent);
        }
        // The picker opens at today's date, whatever the field shows; Datelistener writes the
        // choice into the start field.
        if (supply_startdate.getId() == viewId) {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dpd = new DatePickerDialog(MysupplyActivity.this, Datelistener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            dpd.show();// 显示DatePickerDialog组件
        }
        if (supply_enddate.getId() == viewId) {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dpd1 = new DatePickerDialog(MysupplyActivity.this, Datelistener2, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            dpd1.show();// 显示DatePickerDialog组件
        }
        // Hides the panel's main rows and its title buttons, shows the material list and fetches
        // the materials. onItemClick restores the panel after a pick.
        if (linear_supply_woods.getId() == viewId) {
            supply_righttitle_cancel.setVisibility(View.GONE);
            supply_righttitle_true.setVisibility(View.GONE);
            supply_righttitle.setText("选择物料");
            linear_supply_first.setVisibility(View.GONE);
            mysupplyliste_woods.setVisibility(View.VISIBLE);
            sendwoods();
        }
        // The company list was built in onCreate, so no request is sent here.
        if (linear_supply_company.getId() == viewId) {
            supply_righttitle_cancel.setVisibility(View.GONE);
            supply_righttitle_true.setVisibility(View.GONE);
            supply_righttitle.setText("选择公司");
            linear_supply_first.setVisibility(View.GONE);
            mysupplyliste_company.setVisibility(View.VISIBLE);
        }
        if (linear_supply_clear.getId() == viewId) {
            supply_woods.setText("全部");
            supply_company.setText("全部");
        }
        if (linearLayout_left.getId() == viewId) {
            finish();
        }
        // Previous day: parses the shown date, subtracts 86,400,000 ms and formats it again. For
        // example, a date on the 1st of a month becomes the last day of the month before.
        if (linear_last_date.getId() == viewId) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String curDatetime = mid_date.getText().toString();
            try {
                long Time = (formatter.parse(curDatetime).getTime() - 24 * 60 * 60 * 1000);
                Date newDate = new Date(Time);
                String returnDate = formatter.format(newDate);
                mid_date.setText(returnDate);
                mdate = mid_date.getText() == null ? null : mid_date.getText().toString().trim();
                // A new empty list makes the response's rows replace the old day's; handler case 1
                // then binds a new adapter to it through initView.
                list = new ArrayList<MySupplyItem>();
                initData();
            } catch (ParseException e) {
                // If the label cannot be parsed, the date and rows stay as they were.
                e.printStackTrace();
            }
        }
        // Next day: moves forward only when the shown date differs from today. The label starts at
        // today and changes only in these two handlers, so it never passes today.
        if (linear_next_date.getId() == viewId) {
            // latertime is today's date in yyyy-MM-dd, built the same way as in onCreate.
            int timeinterval = 0;
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.DAY_OF_MONTH, timeinterval);
            SimpleDateFormat bartDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String latertime = bartDateFormat.format(ca.getTime());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String curDatetime = mid_date.getText().toString();
            try {
                // Parsing and formatting again puts the label text in the same form as latertime
                // before the two are compared.
                long Time = (formatter.parse(curDatetime).getTime());
                Date newDate = new Date(Time);
                String returnDate = formatter.format(newDate);
                if (returnDate != latertime && !returnDate.equals(latertime)) {
                    Time += 24 * 60 * 60 * 1000;
                    Date newDate1 = new Date(Time);
                    String returnDate1 = formatter.format(newDate1);
                    mid_date.setText(returnDate1);
                    mdate = mid_date.getText() == null ? null : mid_date.getText().toString().trim();
                    list = new ArrayList<MySupplyItem>();
                    initData();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two listener objects because each writes a different field. Both store their values in the
     * shared year, month, day, smonth and sday fields.
     */
    private Datelistener Datelistener = new Datelistener();
    private Datelistener2 Datelistener2 = new Datelistener2();

    /**
     * Writes the picked date into the end date field as yyyy-MM-dd.
     */
    class Datelistener2 implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        private void updateDate() {
            // DatePicker months are 0-based, so 1 is added. Month and day are padded to two
            // digits: month index 2, day 5 gives "-03-05".
            int q = month + 1;
            if (q < 10) {
                smonth = "0" + q;
            } else {
                smonth = String.valueOf(q);
            }
            int d = day;
            if (d < 10) {
                sday = "0" + d;
            } else {
                sday = String.valueOf(d);
            }
            supply_enddate.setText(year + "-" + smonth + "-" + sday);
        }
    }

    /**
     * Same as Datelistener2, but writes into the start date field.
     */
    class Datelistener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        private void updateDate() {
            int q = month + 1;
            if (q < 10) {
                smonth = "0" + q;
            } else {
                smonth = String.valueOf(q);
            }
            int d = day;
            if (d < 10) {
                sday = "0" + d;
            } else {
                sday = String.valueOf(d);
            }
            supply_startdate.setText(year + "-" + smonth + "-" + sday);
        }
    }

    /**
     * Scratch values written by whichever date listener fired last and read only inside its
     * updateDate.
     */
    private int year;
    private int month;
    private int day;
    private String smonth;
    private String sday;

    /**
     * Makes mainLayout exactly one screen wide and parks rightLayout just beyond the right edge,
     * so sliding both layouts left by the panel's width brings the panel fully into view.
     */
    private void resizeLayout() {
        DisplayMetrics dm;
        RelativeLayout.LayoutParams lp;
        dm = getResources().getDisplayMetrics();

        // Resize mainLayout's width to physical width.
        lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        // Setting width to widthPixels keeps mainLayout from shrinking when rightLayout sits
        // beside it.
        lp.width = dm.widthPixels;
        mainLayout.setLayoutParams(lp);

        // Put and resize rightLayout at the farright of mainLayout
        lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        // leftMargin equal to the screen width puts the panel's left edge at the right screen
        // edge. rightMargin of minus its width lets it extend off screen: a 1080 px screen with a
        // 600 px panel gives 1080 and -600.
        lp.leftMargin = dm.widthPixels;
        lp.rightMargin = -lp.width;
        rightLayout.setLayoutParams(lp);
        Log.d(TAG, "right l.margin = " + lp.leftMargin);
    }

    /**
     * Back with the layouts moved closes the panel and consumes the key; at rest it falls through
     * to the default handling. The repeat-count check makes a held key act once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        RelativeLayout.LayoutParams lp;

        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            // rightMargin 0 means mainLayout is at rest. bRet stays false, so super.onKeyDown
            // handles back as usual.
            if (0 == lp.rightMargin) { // exit app
            } else { // Move mainLayout back to screen.
                bRet = true;
                if (lp.rightMargin > 0) {
                    lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
                    // Both branches start the same slide: right by the panel's full width at
                    // positive SPEED.
                    new SlideMenu().execute(lp.width, SPEED);
                } else if (lp.rightMargin < 0) {
                    lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
                    new SlideMenu().execute(lp.width, SPEED);
                }
            }
        }

        return (bRet ? bRet : super.onKeyDown(keyCode, event));
    }

    /**
     * Animates a slide. Parameters are a positive total distance and a signed speed.
     * doInBackground splits the distance into steps and publishes one progress per step;
     * onProgressUpdate runs on the main thread and moves both layouts through rollLayout.
     */
    public class SlideMenu extends AsyncTask<Integer, Integer, Void> {
        @Override
        protected Void doInBackground(Integer... params) {
            if (2 != params.length) {
                Log.e(TAG, "error, params must have 2!");
            }
            int endX = params[0];
            int speed = params[1];

            int t = 0;
            // Step count rounds up: endX 100 with speed 30 gives 100/30 = 3 with remainder 10, so
            // t = 4.
            t = (endX / Math.abs(speed));
            if ((endX % Math.abs(speed)) != 0) {
                t += 1;
            }
            for (int i = 0; i < t; i++) {
                // Sends the step number from 1 to t. No delay is placed between steps.
                publishProgress(endX, speed, i + 1);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (3 != values.length) {
                Log.e(TAG, "error, values must have 3!");
            }
            int endX = values[0];
            int speed = values[1];
            int i = values[2];
            // left is the distance still to go after this step. Every step but the last moves a
            // full |speed|, and the last moves only the remainder: with endX 100 and speed 30,
            // left is 70, 40, 10, then -20, so the steps are 30, 30, 30 and 30-20 = 10, totalling
            // 100.
            int t = Math.abs(speed) * i;
            int left = endX - t;

            int margin = 0;
            // Negative speed gives negative margins, moving the layouts left to open the panel;
            // positive speed moves them right.
            if (speed < 0) {
                if (left > 0) {
                    margin = speed;
                } else {
                    margin = -(Math.abs(speed) - Math.abs(left));
                }
            } else {
                if (left > 0) {
                    margin = speed;
                } else {
                    margin = (Math.abs(speed) - Math.abs(left));
                }
            }
            rollLayout(margin);
        }
    }

    /**
     * Shifts both layouts by the same amount, adding to leftMargin and subtracting from
     * rightMargin. Widths and the panel's place beside mainLayout stay the same; a positive margin
     * moves both right.
     */
    private void rollLayout(int margin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        lp.leftMargin += margin;
        lp.rightMargin -= margin;

        mainLayout.setLayoutParams(lp);

        lp = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        lp.leftMargin += margin;
        lp.rightMargin -= margin;

        rightLayout.setLayoutParams(lp);
    }

    /**
     * distanceX comes from GestureDetector and is positive when the finger moves left. mScroll
     * holds this event's step. A positive step opens the panel and is capped at the part of
     * the panel still hidden. A negative step closes it and is capped at the current offset, so the
     * main layout never moves right of its resting place.
     */
    private void onScroll(float distanceX) {
        // Set on every call, including steps clamped to 0, so onTouch will snap the panel on the
        // next ACTION_UP.
        bIsScrolling = true;
        mScroll = (int) distanceX;
        Log.d(TAG, "mScroll = " + mScroll + ", distanceX = " + distanceX);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        RelativeLayout.LayoutParams lpRight = (RelativeLayout.LayoutParams) rightLayout.getLayoutParams();
        Log.d(TAG, "lp.leftMargin = " + lp.leftMargin);

        int distance = 0;
        if (mScroll > 0) {
            // leftMargin <= 0 means at rest or moved left. If the touch began with mainLayout
            // right of rest (iLimited 1), the opening drag is ignored.
            if (lp.leftMargin <= 0) {
                if (iLimited > 0) {
                    return;
                } else {
                    // distance is the part of the panel still hidden: width 600 with leftMargin
                    // -200 gives 400, so one step can open at most 400 px.
                    distance = lpRight.width - Math.abs(lp.leftMargin);
                }
            }
            // When leftMargin is above 0, distance stays 0 and the step is clamped to 0, so
            // nothing moves.
            if (mScroll >= distance) mScroll = distance;
        } else if (mScroll < 0) {
            // Closing is capped at the current offset. At rest distance stays 0, so a rightward
            // drag does nothing.
            if (lp.leftMargin < 0) {
                distance = Math.abs(lp.leftMargin);
            }
            if (mScroll <= -distance) mScroll = -distance;
        }
        Log.d(TAG, "mScroll = " + mScroll);
        if (mScroll != 0) {
            // The sign is flipped because a positive distanceX (finger moving left) must move the
            // layouts left, which is a negative margin.
            rollLayout(-mScroll);
        }
    }

    /**
     * Snaps on release. If mainLayout is left of rest and more than half the panel shows, it opens
     * the rest; otherwise it closes. Width 600 with leftMargin -350: 350 > 300, so it slides 250
     * more to the left. At rest or to the right, nothing happens.
     */
    private void onRelease() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (0 > lp.leftMargin) {
            if (Math.abs(lp.leftMargin) > ((RelativeLayout.LayoutParams) rightLayout.getLayoutParams()).width / 2) {
                new SlideMenu().execute(((RelativeLayout.LayoutParams) rightLayout.getLayoutParams()).width
                        - Math.abs(lp.leftMargin), -SPEED);
            } else {
                new SlideMenu().execute(Math.abs(lp.leftMargin), SPEED);
            }
        }
    }

    /**
     * Serves both pick lists; the supply row list has its own anonymous listener. The label comes
     * from the same array the adapter shows, so position maps to it directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int viewId = parent.getId();
        if (mysupplyliste_woods.getId() == viewId) {
            supply_woods.setText(woods[position]);
            // Picking the all entry clears invname to "", so no material name is kept.
            if (woods[position].equals("全部")) {
                invname = "";
            } else {
                invname = woods[position];
            }
            mysupplyliste_woods.setVisibility(View.GONE);
        }
        if (mysupplyliste_company.getId() == viewId) {
            supply_company.setText(company[position]);
            // position 0 is the "all" entry, companies start at 1
            pk_corp_scree = position == 0 ? "" : UserStatic.list.get(position - 1).getCorp_id();
            mysupplyliste_company.setVisibility(View.GONE);
        }
        // After a pick from either list, restores the panel's title buttons, title and main rows
        // hidden by the material or company row click.
        supply_righttitle_cancel.setVisibility(View.VISIBLE);
        supply_righttitle_true.setVisibility(View.VISIBLE);
        supply_righttitle.setText("筛选");
        linear_supply_first.setVisibility(View.VISIBLE);
    }

    /**
     * Records which view was touched and snaps the panel on lift after a drag. Every event then
     * goes to the gesture detector, and its result decides whether the touch is consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mClickedView = v;
        if (MotionEvent.ACTION_UP == event.getAction() && bIsScrolling) {
            onRelease();
        }

        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Resets per-gesture state and records the sign of leftMargin. Returning true makes the
     * detector report the down as handled, so this view keeps receiving the events of this touch.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        bIsScrolling = false;
        mScroll = 0;
        iLimited = 0;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        if (lp.leftMargin > 0) {
            iLimited = 1;
        } else if (lp.leftMargin < 0) {
            iLimited = -1;
        }

        return true;
    }

    /**
     * Flings add no motion; the snap on release is done from onTouch.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    /**
     * Only the horizontal distance is used; returning false leaves the event unmarked as handled
     * by this callback.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        onScroll(distanceX);
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    /**
     * A tap on the header button toggles the panel: at rest it slides left by the full panel
     * width, otherwise right by the full width. Taps on mainLayout are only logged.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mClickedView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            if (mClickedView == ivSettings) {
                Log.d(TAG, "[onSingleTapUp] ivSettings clicked! leftMargin = " + lp.leftMargin);
                if (0 == lp.leftMargin) {
                    new SlideMenu().execute(((RelativeLayout.LayoutParams) rightLayout.getLayoutParams()).width, -SPEED);
                } else {
                    new SlideMenu().execute(((RelativeLayout.LayoutParams) rightLayout.getLayoutParams()).width, SPEED);
                }
            } else if (mClickedView == mainLayout) {
                Log.d(TAG, "[onSingleTapUp] mainLayout clicked!");
            }
        }

        return true;
    }
}
