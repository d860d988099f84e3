/*
 * Shows a paged list of loanType 1 products with two filter tabs, pull-to-refresh and
 * load-on-scroll. onCreateView builds the views and the data list that the adapter wraps. Every
 * load goes through sendHttp. Its reply arrives in onSuccess, which appends the parsed rows and
 * refreshes the adapter on the UI thread. page holds the next row offset and is_show the chosen
 * tab; onStart, the refresh listener, the tabs and the scroll listener reset or read both.
 * findView must run before onStart, because onStart clears data.
 */
package com.sytalix.finance.fiance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.FinaceActiveAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FinaceBean;
import com.sytalix.finance.fiance.active.FinaceActiveDetialActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class ActiveListFragment extends Fragment implements HttpTool.HttpResult,
        View.OnTouchListener {

    View view;
    ListView listView;
    /**
     * Index of the last visible row, kept current by onScroll and read when scrolling stops.
     */
    int lastItem;
    List<FinaceBean> data;
    FinaceActiveAdapter adapter;
    TextView can_buy, all_buy;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Row offset for the next request; reset to 0 for a fresh list and raised by 10 per successful
     * reply.
     */
    private int page = 0;
    /**
     * Selected tab: true for can_buy (userType 0), false for all_buy (userType 1).
     */
    private boolean is_show = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_fix_list, container, false);
        findView(view);
        // Starts with can_buy highlighted, matching is_show's initial true.
        setBuyColor(true);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads from the first row, so returning to the fragment replaces the list
        // instead of appending to it.
        page = 0;
        data.clear();
        sendHttp(page, 10, false);
    }


    private void findView(View view) {

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout
                .setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);

        listView = (ListView) view.findViewById(R.id.listview);
        // The adapter holds this same list, so the screen changes only through clear/addAll
        // followed by notifyDataSetChanged.
        data = new ArrayList<>();
        adapter = new FinaceActiveAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        can_buy = (TextView) view.findViewById(R.id.can_buy);
        all_buy = (TextView) view.findViewById(R.id.all_buy);

        can_buy.setOnTouchListener(this);
        all_buy.setOnTouchListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only logged-in users reach the detail screen, with the tapped row's name, rate,
                // start money, real money and id in the bundle; everyone else goes to login with
                // no extras.
                if (((MainActivity) getActivity()).app.IS_LOGIN()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", data.get(position).getShowName());
                    bundle.putString("rato", data.get(position).getInvestRate());
                    bundle.putString("startInvestMoney", data.get(position).getStartMoney());
                    bundle.putString("realMoney", data.get(position).getRealMoney() + "");
                    bundle.putString("loanId", data.get(position).getId());
                    ((MainActivity) getActivity()).setIntent(FinaceActiveDetialActivity.class, bundle);

                } else {
                    ((MainActivity) getActivity()).setIntent(LoginActivity.class, null);
                }
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the last row showing. Example: 10
                // rows, first visible 4, 6 visible gives lastItem 9 = count-1, so begin=page (10
                // after the first reply) is requested.
                if (lastItem == adapter.getCount() - 1
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    sendHttp(page, 10, true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        swipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh starts over from offset 0 without the message string.
                        page = 0;
                        data.clear();
                        sendHttp(page, 10, false);
                    }
                });
    }


    public void sendHttp(int begin, int rows, boolean f) {
        // A begin of 0 means a fresh list, so old rows are cleared and the adapter is redrawn
        // empty before the reply arrives.
        if (begin == 0) {
            if (data != null) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        fb.add("begin", begin + "");
        fb.add("rows", rows + "");
        // loanType 1 selects this list's products; userType follows the selected tab, and results
        // are sorted by show_order descending.
        fb.add("loanType", "1");
        if (is_show) {
            fb.add("userType", "0");
        } else {
            fb.add("userType", "1");
        }
        fb.add("orderColumn", "show_order");
        fb.add("orderType", "desc");
        // f picks the HttpTool overload that also takes a message string; the scroll and tab paths
        // pass true, onStart and refresh pass false. This fragment is the callback either way.
        if (f) {
            HttpTool.sendHttp((BaseActivity) getActivity(), 0, "加载中", G.address + G.financePro, fb, this);
        } else {

            HttpTool.sendHttp((BaseActivity) getActivity(), 0, G.address + G.financePro, fb, this);
        }

    }


    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // The offset advances before parsing, so it moves by 10 even when rows does not parse or
        // the fragment is detached.
        page += 10;
        Gson gson = new Gson();
        final List<FinaceBean> ll = gson.fromJson(GsonTool.getValue(s, "rows"), new TypeToken<List<FinaceBean>>() {
        }.getType());
        if (ll != null) {
            // The new rows, spinner stop and adapter refresh are posted to the UI thread. If "rows"
            // does not parse to a list, or the fragment is detached, none runs.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    data.addAll(ll);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP switches tabs, and returning true consumes every event on both tabs. page
        // is reset before the id checks, then the chosen tab reloads from offset 0 with the
        // message string.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            int id = v.getId();
            page = 0;
            if (id == can_buy.getId()) {
                setBuyColor(true);
                is_show = true;
                sendHttp(page, 10, true);
            }

            if (id == all_buy.getId()) {
                setBuyColor(false);
                is_show = false;
                sendHttp(page, 10, true);
            }

        }
        return true;
    }

    /**
     * true highlights can_buy in 239,79,79 and shows all_buy in 102,102,102; false swaps the two.
     */
    private void setBuyColor(boolean f) {
        if (f) {
            can_buy.setTextColor(Color.rgb(239, 79, 79));
            all_buy.setTextColor(Color.rgb(102, 102, 102));
        } else {
            can_buy.setTextColor(Color.rgb(102, 102, 102));
            all_buy.setTextColor(Color.rgb(239, 79, 79));
        }
    }

}
