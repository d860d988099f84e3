/*
 * Displays one paged list of the user's loans, with the status filter chosen by the public field
 * i, which is set before the fragment is attached. The first load is sent from onActivityCreated
 * while needsInitialLoad is true. Later loads come from scrolling to the last row, which advances
 * the begin offset by 10, or from pull-to-refresh, which resets the offset and clears the list.
 * onSuccess parses the rows array into LoanRecordBean objects and appends them on the UI thread.
 * Tapping a row opens LoanRecordDetialActivity with the row's id and i.
 */
package com.sytalix.finance.loan;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.adapter.LoanRecordAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.LoanRecordBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款信息
 */
public class LoanRecordFragment extends Fragment implements HttpTool.HttpResult{
    ListView listView;
    List<LoanRecordBean> data;
    LoanRecordAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by the owning activity before the view is created; it is read when the adapter is built,
     * on row taps and by every request.
     */
    public int i = 0;
    boolean needsInitialLoad = true;
    /**
     * Index of the last visible row, updated on every scroll callback and compared when scrolling
     * stops.
     */
    private int lastItem;
    /**
     * Offset sent as begin; it moves in steps of 10 to match the rows=10 page size.
     */
    private int page = 0 ;
    TextView tishi;
    View view;
    /**
     * The list is created here so it already exists when findView hands it to the adapter.
     */
    public LoanRecordFragment(){
        data = new ArrayList<LoanRecordBean>();
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.finance_item_viewpager, null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        listView =(ListView)view.findViewById(R.id.listView);
        tishi = (TextView)view.findViewById(R.id.tishi);
        adapter = new LoanRecordAdapter(getActivity(),data,i);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id",data.get(position).getId());
                // The detail screen reads f to choose its icon and state label.
                bundle.putInt("f",i);
                ((BaseActivity)getActivity()).setIntent(LoanRecordDetialActivity.class,bundle);

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the last row visible. For example,
                // with 10 rows loaded and rows 4 to 9 visible, lastItem is 4+6-1=9, which equals
                // getCount()-1, so begin becomes 10.
                if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    page =page+10;
                    sendHttp(i);
                }
            }
        });

        //数据刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the request keeps refreshed results from being appended after
                // the old ones.
                page = 0;
                data.clear();
                adapter.notifyDataSetChanged();
                sendHttp(i);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Becomes false after the first successful response, so this instance does not resend the
        // request if onActivityCreated runs again.
        if (needsInitialLoad) {
            sendHttp(i);
        }
    }
    /**
     * Only types 0, 1 and 3 send a request, each with its own loanStatusFront value; any other
     * type sends nothing.
     */
    private void sendHttp(int type){
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token",((BaseActivity)getActivity()).app.getToken());
        fb.add("begin",page+"");
        fb.add("rows","10");
        if (type==0){
            fb.add("loanStatusFront","applying");
            HttpTool.sendHttp(((BaseActivity)getActivity()),1,G.address+G.queryUserLoans,fb,this);
        }
        if (type==1) {
            fb.add("loanStatusFront","waiting_give_money");
            HttpTool.sendHttp(((BaseActivity)getActivity()),1,G.address+G.queryUserLoans,fb,this);
        }
        if (type==3) {
            fb.add("loanStatusFront","apply_failure");
            HttpTool.sendHttp(((BaseActivity)getActivity()),1,G.address+G.queryUserLoans,fb,this);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // Returns early when the fragment has no activity, since the activity is needed both to
        // post UI work and to hold the data.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the refresh spinner even when no rows come back.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        needsInitialLoad =false;
        Gson gson = new Gson();
        final List<LoanRecordBean> loans = gson.fromJson(GsonTool.getValue(s,"rows"),
                new TypeToken<List<LoanRecordBean>>(){}.getType());
        // An empty or missing rows array adds nothing, leaving the list and the tishi hint as they
        // were.
        if (loans!=null&&loans.size()>0){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    data.addAll(loans);
                    adapter.notifyDataSetChanged();
                    if (data.size()>0){
                        tishi.setVisibility(View.GONE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }
}
