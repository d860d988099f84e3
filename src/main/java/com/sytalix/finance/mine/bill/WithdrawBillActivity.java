/*
 * Shows a paged list of withdrawal records with in-progress, successful and failed totals,
 * filtered by date range and withdrawal status. onCreate reads the dates, selects status 1 and
 * sends the first request. List scrolling, pull-to-refresh and the four-option filter dialog all
 * adjust the shared page offset, data list and status before calling sendHttp. onSuccess stores
 * the three totals, appends the parsed rows and posts message 1. doSomethings then fills the total
 * views and picks from the current status which total tx_select shows.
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
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WithdrawBillActivity extends BaseActivity implements HttpTool.HttpResult
{

    ListView listView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Row offset sent as begin, reset to 0 by refresh and by every filter choice and raised by 10
     * per response.
     */
    int page = 0;
    WithdrawAdapter adapter;
    List<AccountListBean> data;
    int lastItem;
    /**
     * status is the withdrawal filter; null means no filter, and the field is then left out of the
     * request.
     */
    String start_date, end_date,status;
    List<DialogStyleBean> dlg_data;
    TextView tx, shz, tx_select, tx_select_title;
    String tx_str,shz_str;
    /**
     * Totals from the last response, kept so a filter choice can show the matching amount at once;
     * they stay empty until the first response.
     */
    String tx_ing_str = "", tx_success_str = "", tx_fail_str = "";
    LinearLayout ly_select, ly_no_select;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_withdraw_bill);
        findView();
        start_date = result.getString("start");
        end_date = result.getString("end");
        // Starts on status 1, which matches the third dialog option that initDlgData preselects
        // and the title text set below.
        status="1";
        tx_select_title.setText("提现成功(元)");
        ly_no_select.setVisibility(View.GONE);
        ly_select.setVisibility(View.VISIBLE);
        sendHttp(page, 10, start_date, end_date,status);
    }

    private void findView()
    {
        titleView = (TitleView) findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.listView);
        titleView.setTitle(R.string.activity_withdraw);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        tx = (TextView) findViewById(R.id.tx);
        shz = (TextView) findViewById(R.id.shz);
        tx_select = (TextView) findViewById(R.id.tx_select);
        tx_select_title = (TextView) findViewById(R.id.tx_select_title);
        ly_select = (LinearLayout) findViewById(R.id.ly_select);
        ly_no_select = (LinearLayout) findViewById(R.id.ly_no_select);
        initDlgData();
        // The listener is registered before data and adapter are created further down, which works
        // because it only runs after a click, by which point findView has finished.
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogTool.SelectDialog(WithdrawBillActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate()
                {
                    @Override
                    public void sucess(String start, String end, int flag)
                    {
                        ly_no_select.setVisibility(View.GONE);
                        ly_select.setVisibility(View.VISIBLE);
                        start_date=start;
                        end_date=end;
                        // flag is the index of the chosen option in dlg_data: 0 sets status null,
                        // 1 sets 0, 2 sets 1 and 3 sets 2, and each case clears the list and
                        // restarts from offset 0.
                        switch (flag)
                        {
                            case 0:
                                tx_select_title.setText("全部(元)");
                                page = 0;
                                data.clear();
                                adapter.notifyDataSetChanged();
                                // A null status makes sendHttp drop the status field, so the
                                // request is not limited to one status.
                                status=null;
                                sendHttp(page, 10, start_date, end_date,status);
                                break;
                            case 1:
                                tx_select_title.setText("提现中(元)");
                                // Shows the last known total for this status straight away;
                                // doSomethings replaces it when the new response arrives.
                                tx_select.setText(tx_ing_str);
                                if (data != null)
                                {
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                start_date = start;
                                end_date = end;
                                status="0";
                                page = 0;
                                sendHttp(page, 10, start_date, end_date,status);
                                break;
                            case 2:
                                tx_select_title.setText("提现成功(元)");
                                tx_select.setText(tx_success_str);
                                if (data != null)
                                {
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                status="1";
                                page = 0;
                                sendHttp(page, 10, start_date, end_date,status);
                                break;
                            case 3:
                                tx_select_title.setText("提现失败(元)");
                                tx_select.setText(tx_fail_str);
                                if (data != null)
                                {
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                start_date = start;
                                end_date = end;
                                status="2";
                                page = 0;
                                sendHttp(page, 10, start_date, end_date,status);
                                break;


                        }
                    }
                });
            }
        });
        data = new ArrayList<>();
        // The adapter wraps the same list that onSuccess appends to and the filters clear, so
        // notifyDataSetChanged is enough to redraw it.
        adapter = new WithdrawAdapter(WithdrawBillActivity.this, data, 1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + data.get(position).getId());
                bundle.putString("type", data.get(position).getType());
                // type carries the row's status field, and type_bill 2 marks the detail screen as
                // opened from this list.
                bundle.putString("type_bill", "2");
                setIntent(AccountDetialActivity.class, bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Requests the next ten rows from the current offset when scrolling stops on the
                // final row, keeping the chosen dates and status.
                if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    sendHttp(page, 10, start_date, end_date,status);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Refresh keeps the chosen dates and status and only restarts from offset 0 with
                // an empty list.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, start_date, end_date,status);
            }
        });
    }

    private void initDlgData()
    {
        dlg_data = new ArrayList<>();
        String[] title = new String[]{"全部", "提现中", "提现成功", "提现失败"};
        boolean[] style = new boolean[]{false, false, true, false};
        for (int i = 0; i < style.length; i++)
        {
            DialogStyleBean dialogStyleBean = new DialogStyleBean();
            dialogStyleBean.setSelect(style[i]);
            dialogStyleBean.setTitle(title[i]);
            dlg_data.add(dialogStyleBean);
        }
    }

    private void sendHttp(int begin, int rows, String startDate, String endDate,String status)
    {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("begin", "" + begin);
        fb.add("rows", "" + rows);
        if (!TextUtils.isEmpty(startDate))
        {
            fb.add("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate))
        {
            fb.add("endDate", endDate);
        }
        // TextUtils.isEmpty treats null as empty, so the all filter sends no status field.
        if (!TextUtils.isEmpty(status))
        {
            fb.add("status", status);
        }
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryWithdraws, fb, this);
    }

    @Override
    public void onFailure()
    {
    }

    @Override
    public void onSuccess(int flag, String s)
    {
        // The offset grows by ten per response, e.g. 0, 10, 20 on successive loads, until a
        // refresh or filter choice resets it.
        page += 10;
        tx_ing_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "withdrawIng");
        tx_success_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "withdrawSuccess");
        tx_fail_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "withdrawFail");
        // tx_str and shz_str hold the same withdrawIng and withdrawSuccess values again for the
        // two fixed total views.
        tx_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "withdrawIng");
        shz_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "withdrawSuccess");
        JSONArray array = GsonTool.getArray(s, "rows");
        for (int i = 0; i < array.length(); i++)
        {
            AccountListBean accountListBean = new AccountListBean();
            accountListBean.setId(GsonTool.getValue(array, i, "id"));
            // Amount text is the sign field followed by withdrawMoney; accountName, withdrawTime,
            // orderNum, remark and status fill the remaining fields.
            accountListBean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "withdrawMoney"));
            accountListBean.setPayWay(GsonTool.getValue(array, i, "accountName"));
            accountListBean.setRechargeTime(GsonTool.getValue(array, i, "withdrawTime"));
            accountListBean.setOrderNo(GsonTool.getValue(array, i, "orderNum"));
            accountListBean.setRemark(GsonTool.getValue(array, i, "remark"));
            accountListBean.setType(GsonTool.getValue(array, i, "status"));
            data.add(accountListBean);
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    public void doSomethings(Message msg)
    {
        super.doSomethings(msg);
        if (msg.what == 1)
        {
            // shz shows the withdrawIng total and tx the withdrawSuccess total.
            shz.setText(tx_str);
            tx.setText(shz_str);
            // With no status filter the shown total is the sum of the three totals, each read
            // through BaseTool.isNumtoDouble, e.g. 100, 20 and 5 give 125.0, whose text then goes
            // through BaseTool.getSaveTwo.
            if(TextUtils.isEmpty(status)){
                tx_select.setText(BaseTool.getSaveTwo(""+(BaseTool.isNumtoDouble(tx_success_str)+BaseTool.isNumtoDouble(tx_fail_str)+BaseTool.isNumtoDouble(tx_ing_str))));
            }else if("1".equals(status)){
                tx_select.setText(tx_success_str);
            }else if("2".equals(status)){
                tx_select.setText(tx_fail_str);
            }else {
                tx_select.setText(tx_ing_str);
            }
            // Stops the pull-to-refresh spinner after every successful load, then redraws the list
            // with the appended rows.
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }
}
