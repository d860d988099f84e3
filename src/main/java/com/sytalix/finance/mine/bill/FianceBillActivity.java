/*
 * Shows a paged list of finance holding records from the queryFinance endpoint, ten rows per
 * request, with fixed-term, demand and selected totals above the list. The first request uses the
 * type left in DialogTool.finance_style. The title-bar dialog then sets the dates, the type and a
 * status flag, and restarts from offset 0. Scrolling to the end and pull-to-refresh reuse the
 * stored dates, status and finance_type. Every response goes to onSuccess, which appends rows,
 * stores the three totals, clears the shared finance_style and posts message 1 so doSomethings
 * shows the results. page is the next offset and grows by 10 per response.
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

public class FianceBillActivity extends BaseActivity implements HttpTool.HttpResult {
    /**
     * Status flag from the dialog as a string; it starts null and is only turned into a status
     * field when finance_type is "0".
     */
    String status;
    /**
     * The type chosen in the dialog, kept for every page of the same query.
     */
    String finance_type;
    List<AccountListBean> data;
    WithdrawAdapter adapter;
    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView tx, shz, tx_select, tx_select_title, txt_one, txt_two;
    String tx_str, shz_str, select_str, start_date, end_date;
    int page = 0;
    int lastItem = 0;
    List<DialogStyleBean> dlg_data;
    LinearLayout ly_select, ly_no_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_withdraw_bill);
        findView();
        start_date = result.getString("start");
        end_date = result.getString("end");
        // Takes the type from the shared DialogTool field before the first request, because
        // sendHttp reads finance_type.
        finance_type = DialogTool.finance_style;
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
        txt_one.setText("定期持有总额(元)");
        txt_two.setText("活期持有总额(元)");
        initDlgData();
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTool.SelectMoreDialog(FianceBillActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate() {
                    @Override
                    public void sucess(String start, String end, int flag) {
                        start_date = start;
                        end_date = end;
                        // finance_type must be set before sendHttp is called, as sendHttp decides
                        // the type and status fields from it.
                        finance_type = DialogTool.finance_style;
                        // No type chosen: reset to the unfiltered list and show the layout without
                        // the selected total. status keeps its old value, but sendHttp ignores it
                        // while finance_type is empty.
                        if (TextUtils.isEmpty(DialogTool.finance_style)) {
                            ly_no_select.setVisibility(View.VISIBLE);
                            ly_select.setVisibility(View.GONE);
                            page = 0;
                            data.clear();
                            adapter.notifyDataSetChanged();
                            sendHttp(page, 10, start_date, end_date, status);
                            ly_select.setVisibility(View.GONE);
                            ly_no_select.setVisibility(View.VISIBLE);
                        } else if ("0".equals(DialogTool.finance_style)) {
                            if (data != null) {
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }
                            // For example, flag 2 makes status "2", which sendHttp sends as
                            // "repaying".
                            status = flag + "";
                            page = 0;
                            sendHttp(page, 10, start_date, end_date, status);
                            ly_no_select.setVisibility(View.GONE);
                            ly_select.setVisibility(View.VISIBLE);
                            if (flag == 0) {
                                tx_select_title.setText("定期持有总额(元)");
                            } else if (flag == 1) {
                                tx_select_title.setText("投标成功(元)");
                            } else if (flag == 2) {
                                tx_select_title.setText("还款中(元)");
                            } else {
                                tx_select_title.setText("已完成(元)");
                            }
                        } else {
                            if (data != null) {
                                data.clear();
                                adapter.notifyDataSetChanged();
                            }
                            status = flag + "";
                            page = 0;
                            sendHttp(page, 10, start_date, end_date, status);
                            ly_no_select.setVisibility(View.GONE);
                            ly_select.setVisibility(View.VISIBLE);
                            tx_select_title.setText("活期持有总额(元)");
                        }
                    }
                });
            }
        });
        data = new ArrayList<>();
        // data is created after the dialog listener is set but before any request, so onSuccess
        // always has a list to fill.
        adapter = new WithdrawAdapter(this, data, 3);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", data.get(position).getId() + "");
                bundle.putString("type", data.get(position).getType());
                // The detail screen always receives type_bill "5" from this list.
                bundle.putString("type_bill", "5");
                setIntent(AccountDetialActivity.class, bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Same end-of-list rule as a plain paging list: the last visible index must equal
                // the adapter's last index while scrolling is idle; the stored status and
                // finance_type keep the next page in the same filter.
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
                // Resetting the offset and clearing the list makes the refresh response rebuild
                // the list from the first page.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, start_date, end_date, status);
            }
        });
    }

    private void initDlgData() {
        dlg_data = new ArrayList<>();
        // Four dialog options, with the first selected; their order matches flags 0 to 3 used in
        // the dialog callback.
        String[] title = {"全部", "投标成功", "还款中", "已完成"};
        boolean[] style = {true, false, false, false};
        for (int i = 0; i < style.length; i++) {
            DialogStyleBean bean = new DialogStyleBean();
            bean.setSelect(style[i]);
            bean.setTitle(title[i]);
            dlg_data.add(bean);
        }
    }

    /**
     * Builds the form for one page: token, offset and row count always, dates only when non-empty,
     * and status and type only as finance_type allows. Every request uses flag 0.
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
        // Status is mapped only for type "0" and a non-empty status: "1", "2" and "3" become
        // bid_success, repaying and complete; "0" adds no status field.
        if ("0".equals(finance_type) && !TextUtils.isEmpty(status)) {
            if ("1".equals(status)) {
                fb.add("status", "bid_success");
            }if ("2".equals(status)) {
                fb.add("status", "repaying");
            }
            if ("3".equals(status)) {
                fb.add("status", "complete");
            }
        }
        // The type is sent whenever one is set. It is kept in finance_type, so later pages carry
        // the same type.
        if (!TextUtils.isEmpty(finance_type)) {
            fb.add("type", finance_type);
        }
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryFinance, fb, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // Clears the shared type; later scroll loads and refreshes use the type kept in
        // finance_type.
        DialogTool.finance_style = null;
        // The offset grows by 10 even when the response holds fewer rows.
        page += 10;
        tx_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "invest");
        shz_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "live");
        // The selected total uses investPart, and falls back to live when investPart is empty.
        select_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "investPart");
        if (TextUtils.isEmpty(select_str)) {
            select_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "live");
        }
        JSONArray array = GsonTool.getArray(s, "rows");
        AccountListBean bean;
        for (int i = 0; i < array.length(); i++) {
            bean = new AccountListBean();
            bean.setId(GsonTool.getValue(array, i, "id"));
            // The amount joins sign and investMoney as strings, so "-" and "50" give "-50".
            bean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "investMoney"));
            bean.setPayWay(GsonTool.getValue(array, i, "scfLoan"));
            bean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
            bean.setOrderNo(GsonTool.getValue(array, i, "orderNum"));
            bean.setRemark(GsonTool.getValue(array, i, "remark"));
            // The row's status is stored as the type passed to the detail screen.
            bean.setType(GsonTool.getValue(array, i, "status"));
            data.add(bean);
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // Shows the three totals, stops the refresh spinner and redraws the list with the rows
        // onSuccess added.
        if (msg.what == 1) {
            tx.setText(tx_str);
            shz.setText(shz_str);
            tx_select.setText(select_str);
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }

}
