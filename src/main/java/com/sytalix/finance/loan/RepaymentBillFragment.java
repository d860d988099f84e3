/*
 * Shows a paged list of the user's loan bills, either unpaid or settled, depending on the public
 * field i. Requests go through sendHttp with an offset in page and a fixed batch of 10. They start
 * from onActivityCreated, a pull-to-refresh, reaching the end of the list, or a sticky
 * PaySuccessRefleshEvent. Each onSuccess parses rows into RepaymentBillBean objects and appends
 * them to the shared data list on the UI thread. Every fresh load resets page and clears data
 * first, while scrolling to the end adds to what is already there.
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
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.RepaymentBillBean;
import com.sytalix.finance.event.PaySuccessRefleshEvent;
import com.sytalix.finance.impl.MyClickListener;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class RepaymentBillFragment extends Fragment implements HttpTool.HttpResult {

    View view;
    ListView listView;
    RepaymentBillAdapter adapter;
    List<RepaymentBillBean> data = new ArrayList<>();
    /**
     * Passed to the adapter in findView, so it must be set before the view is created; sendHttp
     * and onSuccess read it again later.
     */
    public int i;//0 未还清 1 已还清
    private SwipeRefreshLayout swipeRefreshLayout;
    TextView tishi;

    /**
     * Cleared after each successful response and by a refresh event. The repay button sets it back
     * to true, so the next onActivityCreated requests again.
     */
    boolean needsInitialLoad = true;

    /**
     * Index of the last visible row, updated on every scroll and compared with the adapter's last
     * index to detect the end of the list.
     */
    private int lastItem;
    /**
     * This is an offset sent as begin, not a page number. It grows by 10 per extra load to match
     * the rows value.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.finance_item_viewpager, null);
        findView(view);
        // onCreateView can run more than once for one instance, and EventBus rejects registering a
        // subscriber that is already registered, so the check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        tishi = (TextView) view.findViewById(R.id.tishi);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        adapter = new RepaymentBillAdapter(getActivity(), data, i, new MyClickListener() {
            @Override
            public void myOnClick(int position, View v) {
                switch (v.getId()) {
                    case R.id.buy_bn:
                        // Set before leaving so that, if this fragment's view is created again on
                        // return, onActivityCreated reloads the list from offset 0.
                        needsInitialLoad = true;
                        Bundle bundle = new Bundle();
                        // position indexes data, the same list the adapter shows, so the bundle
                        // carries that row's bean fields.
                        bundle.putString("id", data.get(position).getId());
                        bundle.putString("time", data.get(position).getCreateTime());
                        bundle.putString("type", data.get(position).getType());
                        bundle.putString("money", data.get(position).getMoneySource());
                        bundle.putString("loanMoney", data.get(position).getSerialNum());
                        ((BaseActivity) getActivity()).setIntent(RepaymentBillDetial2Activity.class, bundle);
                        break;
                    case R.id.lay_item:
                        bundle = new Bundle();
                        bundle.putString("id", data.get(position).getId());
                        bundle.putString("moneySource", data.get(position).getMoneySource());
                        // i decides the detail screen: 0 opens RepaymentBillDetialActivity and any
                        // other value opens RepaymentCompleteActivity.
                        if (i == 0) {
                            ((BaseActivity) getActivity()).setIntent(RepaymentBillDetialActivity.class, bundle);
                        } else {
                            ((BaseActivity) getActivity()).setIntent(RepaymentCompleteActivity.class, bundle);
                        }
                        break;
                }
            }
        });
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // For example, a first visible index of 5 with 6 rows visible gives lastItem 10,
                // the last row of an 11-row list.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More rows load only when scrolling settles with the final row shown. For
                // example, with 10 rows loaded, lastItem 9 equals getCount() - 1 = 9, page goes
                // from 0 to 10, and the request asks for rows from offset 10.
                if (lastItem == adapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    page += 10;
                    sendHttp(i);
                }
            }

        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The load restarts from offset 0 and the list is emptied first, because onSuccess
                // appends rather than replaces.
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
        // A view created again after the repay button keeps the rows, so the load starts over.
        if (needsInitialLoad) {
            page = 0;
            data.clear();
            adapter.notifyDataSetChanged();
            sendHttp(i);
        }
    }


    private void sendHttp(int billType) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        fb.add("begin", page + "");
        fb.add("rows", "10");
        // Only 0 and 1 send a request; any other value sends nothing.
        if (billType == 0) {
            HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中",
                    G.address + G.queryUserLoanRepaying, fb, this);
        }
        if (billType == 1) {
            HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中",
                    G.address + G.queryUserLoanComplete, fb, this);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The spinner stops on every success, before parsing, so an empty or malformed page still
        // ends the refresh.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        needsInitialLoad = false;
        JSONArray array;
        try {
            // A missing or malformed rows value becomes an empty array, and then no rows are
            // added.
            array = new JSONArray(GsonTool.getValue(s, "rows"));
        } catch (JSONException e) {
            e.printStackTrace();
            array = new JSONArray();
        }
        final List<RepaymentBillBean> rows = new ArrayList<>();
        // The same setters receive different response keys in the two branches; for instance,
        // setCompleteTime takes noMoney here. A bean field's meaning therefore depends on i.
        if (this.i == 0) { //未还清
            for (int i = 0; i < array.length(); i++) {
                RepaymentBillBean repaymentBillBean = new RepaymentBillBean();
                repaymentBillBean.setSerialNum(GsonTool.getValue(array, i, "serialNum"));
                repaymentBillBean.setBorrow_product_name(GsonTool.getValue(array, i, "borrow_product_name"));//名称
                repaymentBillBean.setBorrow_product(GsonTool.getValue(array, i, "borrow_product"));
                repaymentBillBean.setId(GsonTool.getValue(array, i, "id"));
                repaymentBillBean.setLoanMoney(GsonTool.getValue(array, i, "totalMoney"));//贷款金额
                repaymentBillBean.setRepayingInterest(GsonTool.getValue(array, i, "actualMoney"));
                repaymentBillBean.setCompleteTime(GsonTool.getValue(array, i, "noMoney"));
                repaymentBillBean.setMoneySource(GsonTool.getValue(array, i, "moneySource"));//1 平台发标  2 核心企业
                rows.add(repaymentBillBean);
            }
        } else {//已还清
            for (int i = 0; i < array.length(); i++) {
                RepaymentBillBean repaymentBillBean = new RepaymentBillBean();
                repaymentBillBean.setSerialNum(GsonTool.getValue(array, i, "serialNum"));
                repaymentBillBean.setBorrow_product_name(GsonTool.getValue(array, i, "borrow_product_name"));
                repaymentBillBean.setBorrow_product(GsonTool.getValue(array, i, "borrow_product"));
                repaymentBillBean.setLoanMoney(GsonTool.getValue(array, i, "loan_money"));//申请本金
                repaymentBillBean.setCompleteTime(GsonTool.getValue(array, i, "completeTime"));//结清时间
                repaymentBillBean.setRepayingInterest(GsonTool.getValue(array, i, "repayingInterest"));
                repaymentBillBean.setRepayInterest(GsonTool.getValue(array, i, "repayInterest"));//已经还款利息
                repaymentBillBean.setMoneySource(GsonTool.getValue(array, i, "moneySource"));//1 平台发标  2 核心企业
                repaymentBillBean.setId(GsonTool.getValue(array, i, "id"));
                rows.add(repaymentBillBean);
            }
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                data.addAll(rows);
                adapter.notifyDataSetChanged();
                // Hiding is the only change made to tishi here, so an empty response leaves it as
                // it was.
                if (data.size() > 0) {
                    tishi.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A closed bill screen's fragment must not take a later refresh event: it has no activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky delivery hands over an event posted before registration when the fragment registers.
     * Its request then stands for the initial load, which onActivityCreated skips.
     * MAIN mode keeps the data.clear and the request on the UI thread.
     */
    @Subscribe(
            sticky = true,
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(PaySuccessRefleshEvent event) {
        // A false flag leaves the list and the paging state untouched.
        if (event.isNeedReflesh()) {
            needsInitialLoad = false;
            page = 0;
            data.clear();
            adapter.notifyDataSetChanged();
            sendHttp(i);
        }
    }
}
