/*
 * Shows a paged list of loanType 0 products with two filter tabs, pull-to-refresh and
 * load-on-scroll, and drops stale replies. sendHttp sends each request with its own callback,
 * which records the requestId current at send time. That callback moves to the UI thread and
 * forwards to onSuccess only if no fresh list has been requested since. onSuccess then appends the
 * rows and advances page, the next row offset. is_show holds the selected tab; onStart, the
 * refresh listener, the tabs and the scroll listener reset or read it along with page.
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
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.adapter.FinaceAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.FinaceBean;
import com.sytalix.finance.fiance.fix.FianceDetialActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class FixListFragment extends Fragment implements HttpTool.HttpResult,
        View.OnTouchListener {

    View view;
    ListView listView;
    /**
     * Index of the last visible row, kept current by onScroll and read when scrolling stops.
     */
    int lastItem;
    List<FinaceBean> data;
    FinaceAdapter adapter;
    TextView can_buy, all_buy;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Row offset for the next request; 0 for a fresh list, raised by 10 per accepted reply.
     */
    private int page = 0;
    /**
     * Selected tab: true for can_buy (userType 0), false for all_buy (userType 1).
     */
    private boolean is_show = true;
    /**
     * Bumped whenever a fresh list is requested, so replies to earlier requests are ignored.
     */
    private int requestId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_fix_list, container, false);
        findView(view);
        setBuyColor(true);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads from the first row, replacing the list.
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
        adapter = new FinaceAdapter(getActivity(), data);
        listView.setAdapter(adapter);

        // Turns off the faded edges at the list's top and bottom.
        listView.setFadingEdgeLength(0);

        can_buy = (TextView) view.findViewById(R.id.can_buy);
        all_buy = (TextView) view.findViewById(R.id.all_buy);

        can_buy.setOnTouchListener(this);
        all_buy.setOnTouchListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped row with no login check, passing type
                // false plus the row's id and loanStatus.
                Bundle bundle = new Bundle();
                bundle.putBoolean("type", false);
                bundle.putString("id", data.get(position).getId());
                bundle.putString("loanStatus", data.get(position).getLoanStatus());
                ((MainActivity) getActivity()).setIntent(FianceDetialActivity.class, bundle);
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the last row showing. Example: 10
                // rows, first visible 4, 6 visible gives lastItem 9 = count-1, so begin=10 is
                // requested.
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
        // Offset 0 starts a fresh list: requestId is bumped first so replies still in flight are
        // dropped, then old rows are cleared.
        if (begin == 0) {
            requestId++;
            if (data != null) {
                data.clear();
                adapter.notifyDataSetChanged();
            }
        }
        // gen is the generation this request belongs to; load-more requests share the current one,
        // so they survive unless a reset follows.
        final int gen = requestId;
        final HttpTool.HttpResult result = new HttpTool.HttpResult() {
            @Override
            public void onFailure() {
                FixListFragment.this.onFailure();
            }

            @Override
            public void onSuccess(final int flag, final String s) {
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread, where sendHttp changes requestId, so it
                        // compares against the latest value. Example: a tab tap sends gen 1 and a
                        // refresh then makes requestId 2; the gen 1 reply is dropped and does not
                        // advance page.
                        if (gen == requestId && getActivity() != null) {
                            FixListFragment.this.onSuccess(flag, s);
                        }
                    }
                });
            }
        };
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        fb.add("begin", begin + "");
        fb.add("rows", "10");
        // loanType 0 selects this list's products; userType follows the tab, sorted by show_order
        // descending, 10 rows per request.
        fb.add("loanType", "0");
        if (is_show) {
            fb.add("userType", "0");
        } else {
            fb.add("userType", "1");
        }
        fb.add("orderColumn", "show_order");
        fb.add("orderType", "desc");
        // f picks the overload that also takes a message string; the wrapping callback is passed
        // instead of this, so every reply passes the generation check.
        if (f) {
            HttpTool.sendHttp((BaseActivity) getActivity(), 0, "加载中", G.address + G.financePro, fb, result);
        } else {
            HttpTool.sendHttp((BaseActivity) getActivity(), 0, G.address + G.financePro, fb, result);
        }

    }


    /**
     * The wrapper forwards failures here, and they are ignored; data and page stay unchanged.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // Reached only through the wrapper, on the UI thread and for the current generation, so
        // page advances only for accepted replies, even when rows does not parse.
        page += 10;
        Gson gson = new Gson();
        List<FinaceBean> ll = gson.fromJson(GsonTool.getValue(s, "rows"), new TypeToken<List<FinaceBean>>() {
        }.getType());
        if (ll != null) {
            data.addAll(ll);
            // getActivity() is non-null because the wrapper checked it. On the UI thread,
            // runOnUiThread runs the action at once, stopping the spinner and redrawing after the
            // rows are added.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP switches tabs, and returning true consumes every event on both tabs. page
        // is reset, then the chosen tab reloads from offset 0, which also bumps requestId.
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
