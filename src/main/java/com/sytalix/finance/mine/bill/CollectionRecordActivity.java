/*
 * Shows a paged list of bill records from the queryBills endpoint, ten rows per request, with a
 * total amount above the list. onCreate reads the start and end dates and an optional state from
 * the result bundle and sends the first page. Scrolling to the last row while idle fetches the
 * next page, pull-to-refresh starts again at offset 0, and the title-bar filter starts a new query
 * through sendFilterHttp. Each response reaches onSuccess, which fills the shared data list and
 * money_str and then posts a handler message, so doSomethings updates the views. page holds the
 * next offset and grows only after a successful response.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.CollectionRecordAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CollectionRecordActivity extends BaseActivity implements HttpTool.HttpResult {

    /**
     * The billModel sent with each page, unless myAssets is "1"; a state string in the result
     * bundle replaces this default, and the filter sets it to "800".
     */
    String status = "600";
    List<AccountListBean> data;
    CollectionRecordAdapter adapter;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    String money_str, start_date, end_date;
    TextView money, txt_income;
    /**
     * Offset of the next request; each response adds 10, so after two pages the third request
     * sends begin=20.
     */
    int page = 0;
    /**
     * Index of the last visible row, set in onScroll and compared with the adapter's last index to
     * tell when the end of the list is reached.
     */
    int lastItem = 0;
    List<DialogStyleBean> dlg_data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_collection_record);
        // findView must run before the first request because it creates data and the adapter that
        // onSuccess fills.
        findView();
        start_date = result.getString("start");
        end_date = result.getString("end");
        // The null check keeps the default "600" when the bundle holds no state.
        if (result.getString("state") != null) {
            status = result.getString("state");
        }
        sendHttp(page, 10, start_date, end_date, status);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.listView);
        titleView.setTitle(R.string.activity_collection_record_tt);
        money = (TextView) findViewById(R.id.money);
        txt_income = (TextView) findViewById(R.id.txt_income);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        txt_income.setText(R.string.activity_finance_collect_bill);
        initDlgData();
        data = new ArrayList<>();
        adapter = new CollectionRecordAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The numeric id is turned into a string by concatenation; the detail screen
                // always receives type_bill "0" from this list.
                bundle.putString("id", data.get(position).getId() + "");
                bundle.putString("type", data.get(position).getType());
                bundle.putString("type_bill", "0");
                setIntent(AccountDetialActivity.class, bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when the last visible row is the adapter's last row and
                // scrolling has stopped; for example, with 10 rows and rows 3 to 9 on screen,
                // lastItem is 9, which equals 10 - 1.
                if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    sendHttp(page, 10, start_date, end_date, status);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The offset is reset and the list emptied before the request, so the response
                // rebuilds the list from the first page instead of adding to the old rows.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, start_date, end_date, status);
            }
        });
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback uses only the chosen start and end dates; its flag argument is not
                // read.
                DialogTool.SelectDialog(CollectionRecordActivity.this, false, true, null, new DialogTool.DialogCompleteWithDate() {
                    @Override
                    public void sucess(String start, String end, int flag) {
                        sendFilterHttp(start, end);
                    }
                });
            }
        });
    }

    /**
     * Runs the filtered query, tagged with flag 3: billModel is always "800" and the offset is 0.
     * onSuccess clears data before filling it. The chosen dates and billModel are stored, so later
     * pages and refreshes continue the same query.
     */
    private void sendFilterHttp(String start, String end) {
        // After this request succeeds, onSuccess raises page to 10, so the next scroll load
        // continues with the second page of the filtered query.
        page = 0;
        start_date = start;
        end_date = end;
        status = "800";
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("billModel", "800");
        fb.add("begin", page + "");
        fb.add("rows", "10");
        if (!TextUtils.isEmpty(start)) {
            fb.add("startDate", start);
        }
        if (!TextUtils.isEmpty(end)) {
            fb.add("endDate", end);
        }
        HttpTool.sendHttp(this, 3, "加载中", G.address + G.queryBills, fb, this);
    }

    private void initDlgData() {
        dlg_data = new ArrayList<>();
        // Builds a one-entry option list, selected by default.
        String[] title = {"充值成功"};
        boolean[] style = {true};
        for (int i = 0; i < 1; i++) {
            DialogStyleBean bean = new DialogStyleBean();
            bean.setSelect(style[i]);
            bean.setTitle(title[i]);
            dlg_data.add(bean);
        }
    }


    /**
     * Builds the form for one page: token, offset and row count always, dates only when non-empty,
     * and a billModel chosen from myAssets and status. The response comes back tagged with flag 0,
     * which appends.
     */
    private void sendHttp(int begin, int rows, String start, String end, String status) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("begin", begin + "");
        fb.add("rows", rows + "");
        if (!TextUtils.isEmpty(start)) {
            fb.add("startDate", start);
        }
        if (!TextUtils.isEmpty(end)) {
            fb.add("endDate", end);
        }
        // A myAssets value of "1" sends "800" whatever status holds, including a state from the
        // bundle.
        if ("1".equals(result.getString("myAssets"))) {
            fb.add("billModel", "800");
        } else {
            fb.add("billModel", status);
        }
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryBills, fb, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        if (flag == 0) {
            page += 10;
            // The total is read from the incidental object's money field and replaced on every
            // response.
            money_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "money");
            JSONArray array = GsonTool.getArray(s, "rows");
            AccountListBean bean;
            for (int i = 0; i < array.length(); i++) {
                bean = new AccountListBean();
                bean.setId(GsonTool.getValue(array, i, "id"));
                // The display amount joins sign and money as strings, so sign "+" and money "100"
                // give "+100".
                bean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "money"));
                // The record's type is stored both as the pay way and as the type passed to the
                // detail screen.
                bean.setPayWay(GsonTool.getValue(array, i, "type"));
                bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
                bean.setType(GsonTool.getValue(array, i, "type"));
                bean.setMoneyDetail(GsonTool.getValue(array, i, "money"));
                data.add(bean);
            }
            // The views are updated through the handler message rather than in this callback.
            handler.sendEmptyMessage(1);
        }
        if (flag == 3) {
            // Clearing here is what makes a filter result replace the list instead of appending to
            // it.
            data.clear();
            page += 10;
            money_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "money");
            JSONArray array = GsonTool.getArray(s, "rows");
            AccountListBean bean;
            for (int i = 0; i < array.length(); i++) {
                bean = new AccountListBean();
                bean.setId(GsonTool.getValue(array, i, "id"));
                bean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "money"));
                bean.setPayWay(GsonTool.getValue(array, i, "type"));
                bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
                bean.setType(GsonTool.getValue(array, i, "type"));
                bean.setMoneyDetail(GsonTool.getValue(array, i, "money"));
                data.add(bean);
            }
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // Both message codes do the same update: show the total, stop the refresh spinner and
        // redraw the list.
        if (msg.what == 1) {
            money.setText(money_str);
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
        if (msg.what == 3) {
            money.setText(money_str);
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }

}
