/*
 * Shows a paged, pull-to-refresh list of income entries from the queryRepays endpoint, with a
 * total, an actual and an expected amount above it. A filter dialog opened from the title bar
 * picks a date range and one of four kinds, which sets status. sendHttp turns status into loanType
 * and status form fields. onSuccess parses totals into fields and rows into a list and posts
 * message 1, and doSomethings then appends the rows and sets the labels. The first load, the
 * filter, scroll loading and refresh all share page, status and the dates, and each reset clears
 * data before sending.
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
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class IncomeBillActivity extends BaseActivity implements HttpTool.HttpResult {
    /**
     * Hidden when the filter picks type 1, 2 or 3 and shown again for type 0.
     */
    LinearLayout add_ly;
    /**
     * Row offset for the next request; onSuccess adds 10 per reply, so after two replies the next
     * request has begin=20.
     */
    int page = 0;
    String yq_str, sj_str;
    TextView money;
    ListView listView;
    WithdrawAdapter adapter;
    List<AccountListBean> data;
    List<DialogStyleBean> dlg_data;
    int lastItem;
    SwipeRefreshLayout swipeRefreshLayout;
    String money_str;
    TextView sj_txt, yq_txt, txt_income;
    /**
     * status starts as null, meaning no kind filter; the dialog sets it to "0", "1", "2" or back
     * to null.
     */
    String start_date, end_date, status;

    /* (non-Javadoc)
     * @see com.sytalix.finance.base.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge_bill_one);
        findView();
        // result is the bundle held by BaseActivity; with an empty start date sendHttp sends
        // neither date.
        start_date = result.getString("start");
        end_date = result.getString("end");
        sendHttp(page, 10, start_date, end_date, status);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.listView);
        add_ly = (LinearLayout) findViewById(R.id.add_ly);
        titleView.setTitle(R.string.activity_income);
        money = (TextView) findViewById(R.id.money);
        sj_txt = (TextView) findViewById(R.id.sj_txt);
        yq_txt = (TextView) findViewById(R.id.yq_txt);
        txt_income = (TextView) findViewById(R.id.txt_income);
        txt_income.setText("总收益(元)");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        initDlgData();
        data = new ArrayList<>();
        adapter = new WithdrawAdapter(this, data, 2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + data.get(position).getId());
                bundle.putString("type", data.get(position).getType());
                // Only id and type go to the detail screen here; type holds the row's status
                // field, and type_bill is always "3".
                bundle.putString("type_bill", "3");
                setIntent(AccountDetialActivity.class, bundle);
            }
        });
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the chosen start and end dates and the index of the chosen
                // kind.
                DialogTool.SelectDialog(
                        com.sytalix.finance.mine.bill.IncomeBillActivity.this,
                        true, true,
                        dlg_data, new DialogTool.DialogCompleteWithDate() {

                            @Override
                            public void sucess(String start, String end, int type) {
                                // Dates are taken from the dialog for every kind, so an empty
                                // range replaces a previous one.
                                start_date = start;
                                end_date = end;
                                // Type 0 means all kinds: status goes back to null so sendHttp
                                // adds no loanType or status field.
                                if (type == 0) {
                                    txt_income.setText("总收益(元)");
                                    page = 0;
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    status = null;
                                    add_ly.setVisibility(View.VISIBLE);
                                    sendHttp(page, 10, start_date, end_date, status);
                                } else {
                                    // Types 1 and 2 map to status "0" and "1"; any other type, not
                                    // only 3, maps to "2".
                                    if (type == 1) {
                                        txt_income.setText("活期收益(元)");
                                        add_ly.setVisibility(View.GONE);
                                        status = "0";
                                    } else if (type == 2) {
                                        txt_income.setText("定期待收(元)");
                                        add_ly.setVisibility(View.GONE);
                                        status = "1";
                                    } else {
                                        txt_income.setText("定期已收(元)");
                                        add_ly.setVisibility(View.GONE);
                                        status = "2";
                                    }
                                    // Clearing the list and resetting the offset before the
                                    // request keep the new filter's first block from landing after
                                    // rows of the old one.
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                    page = 0;
                                    sendHttp(page, 10, start_date, end_date, status);
                                }
                            }
                        });
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fetches the next block only when scrolling stops with the last row visible,
                // using the current filter and dates.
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
                // A pull keeps the current filter and dates and only restarts from offset 0.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, start_date, end_date, status);
            }
        });
    }

    /*
     * 初始化刷选条件
     */
    private void initDlgData() {
        // Four kinds with only the first preselected; the callback's types 0 to 3 set labels
        // matching these titles in the same order.
        dlg_data = new ArrayList<DialogStyleBean>();
        String title[] = {"全部", "活期收益", "定期待收", "定期已收"};
        boolean select[] = {true, false, false, false};
        for (int i = 0; i < select.length; i++) {
            DialogStyleBean bean = new DialogStyleBean();
            bean.setSelect(select[i]);
            bean.setTitle(title[i]);
            dlg_data.add(bean);
        }
    }

    /**
     * @param begin 开始
     * @param rows  每页条目数
     */
    private void sendHttp(int begin, int rows, String startDate, String endDate, String status) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("begin", begin + "");
        fb.add("rows", rows + "");
        // endDate is sent only together with a non-empty startDate, even when endDate itself is
        // empty.
        if (!TextUtils.isEmpty(startDate)) {
            fb.add("startDate", startDate);
            fb.add("endDate", endDate);
        }
        // Maps status to server fields: "0" sends loanType 1; "1" sends loanType 0 with status 0;
        // "2" sends loanType 0 with status 1; null, empty or any other value sends neither.
        if (!TextUtils.isEmpty(status)) {
            if ("0".equals(status)) {
                fb.add("loanType", "1");
            }
            if ("1".equals(status)) {
                fb.add("loanType", "0");
                fb.add("status", "0");
            }
            if ("2".equals(status)) {
                fb.add("loanType", "0");
                fb.add("status", "1");
            }
        }
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryRepays, fb, this);
    }

    /*
    HttpResult 返回值
    */
    @Override
    public void onSuccess(int flag, String result) {
        // The offset moves on as soon as any reply arrives, before the rows are parsed.
        page += 10;
        // Totals come from the incidental object: total for the large figure, complete for actual
        // income and repaying for expected income.
        money_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "total");
        sj_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "complete");
        yq_str = GsonTool.getValue(GsonTool.getValue(result, "incidental"), "repaying");
        JSONArray array = GsonTool.getArray(result, "rows");
        List<AccountListBean> rows = new ArrayList<AccountListBean>();
        for (int i = 0; i < array.length(); i++) {
            AccountListBean bean = new AccountListBean();
            bean.setId(GsonTool.getValue(array, i, "id"));
            // Amount text is sign glued to interest, e.g. "+" and "5.20" give "+5.20"; payWay
            // joins type and scfLoan with a dash.
            bean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "interest"));
            bean.setPayWay(GsonTool.getValue(array, i, "type") + "-" + GsonTool.getValue(array, i, "scfLoan"));
            bean.setRechargeTime(GsonTool.getValue(array, i, "repayTime"));
            bean.setRemark(GsonTool.getValue(array, i, "remark"));
            bean.setOrderNo(GsonTool.getValue(array, i, "serialNum"));
            // type carries the row's status field, which the item click passes on as type.
            bean.setType(GsonTool.getValue(array, i, "status"));
            rows.add(bean);
        }
        // Rows and totals reach the screen only when doSomethings handles message 1.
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
            money.setText(money_str);
            // Labels are rebuilt from the latest reply each time, so a later block's totals
            // replace earlier ones while rows keep accumulating.
            sj_txt.setText("实际收益：" + sj_str + "元");
            yq_txt.setText("预期收益：" + yq_str + "元");
            // Stops the refresh spinner after each successful load, whichever path started it.
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }


}
