/*
 * Lists system messages ten at a time, loading more when the list is scrolled to its last row and
 * reloading from the start on swipe-to-refresh. page holds the offset of the next batch; it is
 * sent both as the begin value and as the request flag, and onSuccess advances it by ten after a
 * matching reply. Parsed rows go through the handler into doSomethings, which appends them to
 * data, refreshes the adapter and stops the refresh spinner. Tapping a message marks it locally as
 * read and opens its detail screen with the message id.
 */
package com.sytalix.finance.mine.message;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MessageAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.MesageBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements HttpTool.HttpResult {
    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;
    MessageAdapter adapter;
    List<MesageBean> data;
    /**
     * Offset of the next batch to request: 0, then 10, 20 and so on as replies arrive.
     */
    int page = 0;
    /**
     * Index of the last row visible on screen, kept by onScroll for the idle check in
     * onScrollStateChanged.
     */
    int lastItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_message);
        findView();
        sendHttp(page, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the rows on return, so a read time set by the click handler shows up after the
        // detail screen closes.
        adapter.notifyDataSetChanged();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle("系统消息");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView = (ListView) findViewById(R.id.listView);
        data = new ArrayList<>();
        adapter = new MessageAdapter(this, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The read time is set only on the local bean; the list reflects it the next time
                // the adapter is notified, as in onStart.
                data.get(position).setReadTime("阅读时间");
                Bundle bundle = new Bundle();
                bundle.putString("id", data.get(position).getId());
                setIntent(MessageDetialActivity.class, bundle);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 5 with 6 rows showing gives 10, the index of the
                // bottom row.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More is requested only once scrolling stops with the bottom row visible; for
                // example, lastItem 9 with 10 rows loaded asks for offset 10.
                if (lastItem == adapter.getCount() - 1 && scrollState == SCROLL_STATE_IDLE) {
                    BaseTool.toMSG(MessageActivity.this, "上拉加载更多");
                    sendHttp(page, true);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The offset and list are reset before the request, so the reply for offset 0 is
                // accepted and replaces the old content.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(page, false);
            }
        });
    }


    private void sendHttp(int page, boolean showLoading) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("begin", "" + page);
        fb.add("rows", "" + 10);
        // Refresh passes false and uses the variant without the loading text, while the first load
        // and scroll loads pass the loading text.
        if (showLoading) {
            HttpTool.sendHttp(this, page, "加载中", G.address + G.message, fb, this);
        } else {
            HttpTool.sendHttp(this, page, G.address + G.message, fb, this);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // A reply for another offset than the one awaited (a repeated scroll load, or a load sent
        // before a refresh) is dropped, so its rows are not added twice or after the cleared list.
        if (flag != page) {
            return;
        }
        // For example, a reply for offset 10 moves page to 20, so the next scroll load asks for
        // the third batch.
        page = page + 10;
        Gson gson = new Gson();
        List<MesageBean> ll = gson.fromJson(GsonTool.getValue(s, "rows"), new TypeToken<List<MesageBean>>() {
        }.getType());
        // The rows travel in handler message 1; doSomethings adds them and notifies the adapter.
        handler.sendMessage(handler.obtainMessage(1, ll));

    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            if (msg.obj != null) {
                data.addAll((List<MesageBean>) msg.obj);
            }
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
