/*
 * Shows a paged list of recharge records and a recharge total, loaded ten rows at a time from the
 * bill query endpoint. onCreate takes the start and end dates from the inherited result and sends
 * the first request. The list, pull-to-refresh and filter dialog are wired in findView, and each
 * of them resets or advances the page offset before calling sendHttp. onSuccess appends the parsed
 * rows to data, stores the total in money_str and posts message 1 so doSomethings pushes both to
 * the views. page, data, start_date, end_date and status are shared by these callbacks, so a
 * filter change must clear data and zero page before its request.
 */
package com.sytalix.finance.mine.bill;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

public class RechargeBillOneActivity extends BaseActivity implements HttpTool.HttpResult
{

    ListView listView;
    TextView money;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Row offset of the next request, sent as begin; it grows by 10 after each successful
     * response, so after two loads the next request asks for rows from offset 20.
     */
    int page = 0;
    WithdrawAdapter adapter;
    List<AccountListBean> data;
    /**
     * Index of the last row visible on screen, kept by onScroll and compared with the adapter
     * count to decide when to load more.
     */
    int lastItem;
    /**
     * status is sent as billModel; it starts at 100 and the filter dialog switches it to 101 or
     * 102.
     */
    String start_date, end_date, money_str, status = "100";
    List<DialogStyleBean> dlg_data;
    TextView txt_income;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge_bill);
        findView();
        start_date = result.getString("start");
        end_date = result.getString("end");
        // First page: begin 0, ten rows, within the dates passed in.
        sendHttp(page, 10, start_date, end_date, status);
    }

    private void findView()
    {
        titleView = (TitleView) findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.listView);
        titleView.setTitle(R.string.activity_recharge);
        money = (TextView) findViewById(R.id.money);
        txt_income = (TextView) findViewById(R.id.txt_income);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        initDlgData();
        data = new ArrayList<>();
        adapter = new WithdrawAdapter(RechargeBillOneActivity.this, data, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                // Opens the detail screen for the tapped row, with type_bill 0 marking it as
                // coming from this list.
                bundle.putString("id", "" + data.get(position).getId());
                bundle.putString("type", data.get(position).getType());
                bundle.putString("type_bill", "0");
                bundle.putString("typeInfo", AccountTools.getString(data.get(position).getTypeInfo()));
                setIntent(AccountDetialActivity.class, bundle);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Loads more only once scrolling stops with the final row in view, e.g. with 10
                // rows, first visible 4 and 6 visible, lastItem is 4 + 6 - 1 = 9, which equals 10
                // - 1.
                if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    sendHttp(page, 10, start_date, end_date, status);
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
                // Refresh starts over with offset 0 and an empty list, so the first page is not
                // appended after the rows already shown.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, 10, start_date, end_date, status);
            }
        });
        titleView.setRight(R.string.activity_active_select, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DialogTool.SelectDialog(RechargeBillOneActivity.this, true, true, dlg_data, new DialogTool.DialogCompleteWithDate()
                {
                    @Override
                    public void sucess(String start, String end, int flag)
                    {
                        start_date = start;
                        end_date = end;
                        // Flag -1 restores the unfiltered label and status 100; any other flag
                        // picks 101 when it is 1 and 102 otherwise, and both paths clear the list
                        // and restart from offset 0.
                        if (flag == -1)
                        {
                            txt_income.setText("充值(元)");
                            page = 0;
                            data.clear();
                            adapter.notifyDataSetChanged();
                            status = "100";
                            sendHttp(page, 10, start_date, end_date, status);
                        }
                        else
                        {

                            if (flag == 1)
                            {
                                txt_income.setText("充值中(元)");
                                status = "101";
                            }
                            else
                            {
                                txt_income.setText("充值成功(元)");
                                status = "102";
                            }
                            data.clear();
                            adapter.notifyDataSetChanged();
                            page = 0;
                            sendHttp(page, 10, start_date, end_date, status);
                        }
                    }
                });
            }
        });
    }

    private void initDlgData()
    {
        dlg_data = new ArrayList<>();
        // The dialog offers a single option, preselected.
        String[] title = {"充值成功"};
        boolean[] style = {true};
        for (int i = 0; i < 1; i++)
        {
            DialogStyleBean dialogStyleBean = new DialogStyleBean();
            dialogStyleBean.setSelect(style[i]);
            dialogStyleBean.setTitle(title[i]);
            dlg_data.add(dialogStyleBean);
        }
    }

    private void sendHttp(int begin, int rows, String startDate, String endDate, String status)
    {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("begin", "" + begin);
        fb.add("rows", "" + rows);
        // Empty or null dates are left out of the form instead of being sent blank; billModel is
        // always sent.
        if (!TextUtils.isEmpty(startDate))
        {
            fb.add("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate))
        {
            fb.add("endDate", endDate);
        }
        fb.add("billModel", status);
        // This activity is passed as the HttpTool.HttpResult callback, so the response arrives in
        // onSuccess or onFailure.
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.queryBills, fb, this);
    }

    @Override
    public void onFailure()
    {
    }

    @Override
    public void onSuccess(int flag, String s)
    {
        // The offset advances by the page size even when fewer than ten rows came back.
        page += 10;
        // The recharge total sits inside the incidental object of the response.
        money_str = GsonTool.getValue(GsonTool.getValue(s, "incidental"), "recharge");
        JSONArray array = GsonTool.getArray(s, "rows");
        for (int i = 0; i < array.length(); i++)
        {
            AccountListBean accountListBean = new AccountListBean();
            accountListBean.setId(GsonTool.getValue(array, i, "id"));
            // Amount text is the sign field followed by the money field, e.g. sign + and money
            // 50.00 give +50.00.
            accountListBean.setRechargeMoney(GsonTool.getValue(array, i, "sign") + GsonTool.getValue(array, i, "money"));
            accountListBean.setPayWay(GsonTool.getValue(array, i, "type"));
            accountListBean.setRechargeTime(GsonTool.getValue(array, i, "operateTime"));
            accountListBean.setTypeInfo(GsonTool.getValue(array, i, "typeInfo"));
            data.add(accountListBean);
        }
        // View updates are left to doSomethings through message 1 instead of being made here.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void doSomethings(Message msg)
    {

        super.doSomethings(msg);
        if (msg.what == 1)
        {
            money.setText(money_str);
            // Stops the pull-to-refresh spinner after every successful load, including load-more
            // requests.
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
        }
    }
}
