/*
 * Shows a paged list of investment records, ten rows per request, with pull-to-refresh and
 * load-more on scroll. sendHttp posts the token, the row count and the offset, and passes that
 * offset as the request flag. onSuccess accepts a reply only when its flag equals page, then
 * advances page by 10 and hands the parsed rows to doSomethings through the handler, which appends
 * them and stops the refresh spinner. Refresh clears the list and resets page to 0 before
 * reloading, so page always names the offset of the next batch expected.
 */
package com.sytalix.finance.mine.salary;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.InvestPeopleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AddInverstRecord extends BaseActivity implements HttpTool.HttpResult {
    ListView listView;
    List<Map<String, String>> data;
    InvestPeopleAdapter adapter;
    /**
     * Index of the last visible list position, kept current by onScroll and read when scrolling
     * stops.
     */
    int lastItem;
    /**
     * Offset of the next batch the screen waits for; it starts at 0 and grows by 10 for each
     * accepted reply.
     */
    int page = 0;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView people_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_all_inverst_record);
        findView();
        sendHttp(page, true);//下滑加载数据
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        people_num = (TextView) findViewById(R.id.people_num);
        // The header text is the txt value from result, which SalaryActivity fills with the
        // participant-count sentence before opening this screen.
        people_num.setText(result.getString("txt"));
        titleView.setTitle(R.string.activity_invest_people);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout
                .setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<Map<String, String>>();
        adapter = new InvestPeopleAdapter(this, data);
        listView.setAdapter(adapter);
        // 上拉显示更多时调用的接口
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More rows load only when scrolling has stopped with the last row on screen.
                // Example: with 10 rows, a first visible index of 4 and 6 visible rows give
                // lastItem 9, which equals 10 - 1, so the batch at offset page is requested.
                if (lastItem == adapter.getCount() - 1
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    BaseTool.toMSG(AddInverstRecord.this, "上拉加载更多");
                    sendHttp(page, false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 计算最后一条可见条目的索引
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        // 下拉刷新时调用的接口
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Because page is reset before the request, a reply to an older scroll load
                // carries a flag other than 0 and is dropped by onSuccess.
                data.clear();//清空数据
                adapter.notifyDataSetChanged();
                page=0;
                sendHttp(page, true);//下滑加载数据
            }
        });

    }

    private void sendHttp(int begin, boolean flag) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("rows", "10");
        fb.add("begin", begin + "");
        // Flag true shows the "加载中" dialog, for the first load and for pull-to-refresh. Scroll
        // loads pass false and show no dialog. The offset goes as the request flag, so onSuccess
        // knows which offset a reply answers.
        if(flag==true){
            HttpTool.sendHttp(this, begin, "加载中", G.address
                    + G.invest_record, fb,
                    this);
        }else{
            HttpTool.sendHttp(this, begin, G.address
                            + G.invest_record, fb,
                    this);    //上拉加载不显示加载中dialog
        }

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String response) {
        // A reply for another offset than the one awaited (a repeated scroll load, or a load sent
        // before a refresh) is dropped, so its rows are not added twice or after the cleared list.
        if (flag != page) {
            return;
        }
        // Example: the first reply has flag 0 and moves page to 10. A scroll load then sends begin
        // 10; if it is sent twice, only the first reply matches, and it moves page to 20.
        page = page + 10;
        // Each record becomes a map keyed name, money (with the yuan suffix) and time, and these
        // maps are the entries InvestPeopleAdapter gets through data.
        JSONArray array = GsonTool.getArray(response, "rows");
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 0; i < array.length(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", GsonTool.getValue(array, i, "loginName"));
            map.put("money", GsonTool.getValue(array, i, "money") + "元");
            map.put("time", GsonTool.getValue(array, i, "operateTime"));
            rows.add(map);
        }
        // The rows are added, the adapter refreshed and the spinner stopped in doSomethings, on
        // message 1.
        handler.obtainMessage(1, rows).sendToTarget();
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // msg.obj is the row list built in onSuccess; the cast holds because message 1 is only
            // sent from there.
            data.addAll((List<Map<String, String>>) msg.obj);
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
