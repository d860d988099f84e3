/*
 * Shows a paged, pull-to-refresh list of bill entries with two summary totals above it, fetched
 * from the queryBills endpoint with billModel "400" and the date range given at start-up. sendHttp
 * builds each request and hands it to HttpTool with this activity as the callback. onSuccess
 * parses the totals into fields and the rows into a new list, then posts message 1 to the handler.
 * doSomethings then appends the rows and updates the labels. The page field is the row offset, and
 * the first load, scroll-to-end loading and pull-to-refresh all share it.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithdrawAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.AccountListBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.mine.account.tools.AccountTools;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FianceBillOneActivity extends BaseActivity implements HttpTool.HttpResult {
    /**
     * Row offset for the next request, not a page number: it starts at 0 and onSuccess adds 10
     * after each reply, so the third request asks for begin=20, rows=10. It grows by 10 even when
     * a reply holds fewer rows or none.
     */
    int page = 0;
    TextView tx_select;
    TextView tx_select_title;
    ListView listView;
    WithdrawAdapter adapter;
    List<AccountListBean> data;
    List<DialogStyleBean> dlg_data;
    /**
     * Index of the last visible row, kept current by onScroll and compared with the adapter's last
     * index to decide when to fetch more.
     */
    int lastItem;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sent as billModel in every request; doSomethings also checks it to pick which total
     * tx_select shows.
     */
    String status = "400";
    TextView tx, shz;
    TextView txt_one, txt_two;
    LinearLayout ly_select, ly_no_select;
    /**
     * start_date and end_date come from the start-up bundle; tx_str, shz_str and select_str are
     * written in onSuccess and read later in doSomethings.
     */
    String start_date, end_date, tx_str, shz_str, select_str;

    /* (non-Javadoc)
     * @see com.sytalix.finance.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_withdraw_bill);
        findView();
        // result is the bundle held by BaseActivity; an empty or missing date makes sendHttp leave
        // that parameter out.
        start_date = result.getString("start");
        end_date = result.getString("end");
        sendHttp(page, 10, start_date, end_date, status);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.listView);
        titleView.setTitle(R.string.activity_fiance_bill);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        tx_select = (TextView) findViewById(R.id.tx_select);
        tx_select_title = (TextView) findViewById(R.id.tx_select_title);
        ly_select = (LinearLayout) findViewById(R.id.ly_select);
        ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);
        tx = (TextView) findViewById(R.id.tx);
        shz = (TextView) findViewById(R.id.shz);
        txt_one = (TextView) findViewById(R.id.txt_one);
        txt_two = (TextView) findViewById(R.id.txt_two);
        txt_one.setText("延期收款总额(元)");
        txt_two.setText("活期持有总额(元)");

        initDlgData();
        data = new ArrayList<>();
        adapter = new WithdrawAdapter(this, data, 3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Opens the detail screen for the tapped row with its id, type and typeInfo
                // formatted by AccountTools; type_bill is always "0" from this list.
                bundle.putString("id", "" + data.get(position).getId());
                bundle.putString("type", data.get(position).getType());
                bundle.putString("type_bill", "0");
                bundle.putString("typeInfo", AccountTools.getString(data.get(position).getTypeInfo()));
                setIntent(com.sytalix.finance.mine.bill.AccountDetialActivity.class, bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fetches the next block only when the list comes to rest with its last row
                // visible; e.g. first visible 5 and 6 visible gives lastItem 10, which matches an
                // adapter holding 11 rows.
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
                // Resets the offset and empties the list before the request so the first block is
                // not appended after stale rows.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, start_date, end_date, status);
            }
        });
    }

    private void initDlgData() {
        dlg_data = new ArrayList<DialogStyleBean>();
        String title[] = {"延收"};
        boolean select[] = {true};
        for (int i = 0; i < select.length; i++) {
            DialogStyleBean bean = new DialogStyleBean();
            bean.setSelect(select[i]);
            bean.setTitle(title[i]);
            dlg_data.add(bean);
        }

    }

    private void sendHttp(int begin, int rows, String startDate, String endDate, String status) {
        // token, begin, rows and billModel are always sent; startDate and endDate are each checked
        // on their own and added only when non-empty.
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("begin", begin + "");
        fb.add("rows", rows + "");
        if (!TextUtils.isEmpty(startDate)) {
            fb.add("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            fb.add("endDate", endDate);
        }
        fb.add("billModel", status);
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryBills, fb, this);
    }

    /*
    HttpResult 返回值
    */
    @Override
    public void onSuccess(int flag, String result) {
        DialogTool.finance_style = null;
        // The offset moves on as soon as any reply arrives, before the rows are parsed.
        page += 10;
        // All totals come from the incidental object: regular goes to tx, live to shz, and
        // investPart falls back to live when empty.
        tx_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "regular");
        shz_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "live");
        select_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "investPart");
        if (TextUtils.isEmpty(select_str)) {
            select_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "live");
        }
        JSONArray array = GsonTool.getArray(result, "rows");
        List<AccountListBean> rows = new ArrayList<AccountListBean>();
        for (int i = 0; i < array.length(); i++) {
            AccountListBean bean = new AccountListBean();
            bean.setId(GsonTool.getValue(array, i, "id"));
            // Amount text is the sign string glued to the money string, e.g. "+" and "100.00" give
            // "+100.00"; the row's type fills both payWay and type.
            bean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "money"));
            bean.setPayWay(GsonTool.getValue(array, i, "type"));
            bean.setType(GsonTool.getValue(array, i, "type"));
            bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
            bean.setTypeInfo(GsonTool.getValue(array, i, "typeInfo"));
            rows.add(bean);
        }
        // The rows reach data, the labels, the refresh spinner and the adapter only when message 1
        // reaches doSomethings, on the main thread.
        handler.obtainMessage(1, rows).sendToTarget();
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            data.addAll((List<AccountListBean>) msg.obj);
            // Labels are rebuilt from the latest reply each time, so a later block's totals
            // replace earlier ones while rows keep accumulating.
            tx.setText(tx_str);
            shz.setText(shz_str);
            // tx_select shows the regular total only when status is "401", otherwise the live
            // total.
            if ("401".equals(status)) {
                tx_select.setText(tx_str);
            } else {
                tx_select.setText(shz_str);
            }
            // Stops the refresh spinner after each successful load, whether it came from the first
            // load, scrolling or a pull.
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }

}
