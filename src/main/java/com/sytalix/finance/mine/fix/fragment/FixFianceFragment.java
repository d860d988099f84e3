/*
 * Shows one category of the user's fixed-term investments in a list and opens a detail screen for
 * a tapped row. When the activity is created, sendListHttp posts the token, the category held in
 * type, optional time bounds and paging values to the regular-list address. onSuccess then turns
 * each returned row into a string map in the shared data list, which both the adapter and the
 * click listener read. The map keys one to four hold different server fields per category, so the
 * click handler has to pick the money and last-day values using the same type checks. type has to
 * be set before the view is created.
 */
package com.sytalix.finance.mine.fix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MyFixListAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.fiance.fix.FianceDetialActivity;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FixFianceFragment extends Fragment implements HttpTool.HttpResult {
    View view;
    MyFixListAdapter adapter;
    ListView listView;
    TextView tishi;
    List<Map<String, String>> data = new ArrayList<>();
    /**
     * Offset and page size for the first load: rows from 0 onward, up to 100.
     */
    int begin = 0;
    int rows = 100;
    /**
     * Category code "0" to "3" that decides both the request filter and which server fields fill
     * each row map; it is handed to the adapter in findView, so it must be assigned before
     * onCreateView runs.
     */
    public String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager, null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        tishi = (TextView) view.findViewById(R.id.tishi);
        // The adapter wraps the same data list that onSuccess fills, so adding rows there and
        // notifying is enough to update the screen.
        adapter = new MyFixListAdapter(getActivity(), data, type);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("type", true);
                bundle.putString("id", data.get(position).get("id"));
                bundle.putString("start", data.get(position).get("start"));
                bundle.putString("end", data.get(position).get("end"));
                bundle.putString("operateTime", data.get(position).get("operateTime"));
                // The money value comes from whichever key stored investMoney for the category:
                // "two" for types "0" and "2", "three" for type "3". Type "1" rows never get a
                // "three" key, so money is null for them.
                if ("2".equals(type)) {
                    bundle.putString("money", data.get(position).get("two"));
                } else if ("0".equals(type)) {
                    bundle.putString("money", data.get(position).get("two"));
                } else {
                    bundle.putString("money", data.get(position).get("three"));
                }
                // Only type "0" rows hold lastDay under "four"; for type "2" that key holds
                // completeTime and for type "3" it holds operateTime.
                if ("0".equals(type)) {
                    bundle.putString("lastDay", data.get(position).get("four"));
                }
                bundle.putString("investId", data.get(position).get("investId"));
                bundle.putString("index", type);
                ((BaseActivity) getActivity()).setIntent(FianceDetialActivity.class, bundle);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load uses the fragment's category with no time bounds, so startOperateTime and
        // endOperateTime are left out of the form.
        sendListHttp(begin, rows, null, null, type);
    }

    public void sendListHttp(int begin, int rows, String start, String end, String type) {
        // Rows from any earlier reply are dropped before the new request, but the list on screen
        // only changes once onSuccess notifies the adapter.
        if (data != null) {
            data.clear();
        }
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        // Null or empty filters are left out of the form rather than sent as empty values.
        if (!TextUtils.isEmpty(type)) {
            fb.add("type", type);
        }
        if (!TextUtils.isEmpty(start)) {
            fb.add("startOperateTime", start);
        }
        if (!TextUtils.isEmpty(end)) {
            fb.add("endOperateTime", end);
        }
        fb.add("begin", "" + begin);
        fb.add("rows", "" + rows);
        // The flag 2 is not checked in onSuccess, which parses every reply the same way.
        HttpTool.sendHttp((BaseActivity) getActivity(), 2, G.address + G.regularList, fb, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // A reply that arrives after the fragment has left its activity is ignored, since there is
        // no activity to run the update on.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Parsing, list changes and the hint visibility all run on the UI thread, where the
        // adapter and views may be touched.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONArray array = GsonTool.getArray(s, "rows");
                // Each element of the reply's rows array becomes one map; start, end, investId and
                // loanId are stored for every category, and id is always the loanId.
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("start", GsonTool.getValue(array, i, "sysTime"));
                    map.put("end", GsonTool.getValue(array, i, "lastTime"));

                    map.put("investId", GsonTool.getValue(array, i, "investId"));
                    map.put("loanId", GsonTool.getValue(array, i, "loanId"));

                    if ("0".equals(type)) {
                        map.put("operateTime", GsonTool.getValue(array, i, "operateTime"));
                        map.put("one", GsonTool.getValue(array, i, "showName"));
                        map.put("two", GsonTool.getValue(array, i, "investMoney"));
                        map.put("three", GsonTool.getValue(array, i, "expected"));
                        map.put("four", GsonTool.getValue(array, i, "lastDay"));
                        map.put("id", GsonTool.getValue(array, i, "loanId"));
                    }
                    if ("1".equals(type)) {
                        map.put("id", GsonTool.getValue(array, i, "loanId"));
                    }
                    if ("2".equals(type)) {
                        map.put("operateTime", GsonTool.getValue(array, i, "operateTime"));
                        map.put("one", GsonTool.getValue(array, i, "showName"));
                        map.put("two", GsonTool.getValue(array, i, "investMoney"));
                        map.put("three", GsonTool.getValue(array, i, "expected"));
                        map.put("four", GsonTool.getValue(array, i, "completeTime"));
                        map.put("id", GsonTool.getValue(array, i, "loanId"));

                    }
                    // For type "3" the keys shift: two holds investRate, three holds investMoney
                    // and four repeats operateTime.
                    if ("3".equals(type)) {
                        map.put("operateTime", GsonTool.getValue(array, i, "operateTime"));
                        map.put("one", GsonTool.getValue(array, i, "showName"));
                        map.put("two", GsonTool.getValue(array, i, "investRate"));
                        map.put("three", GsonTool.getValue(array, i, "investMoney"));
                        map.put("four", GsonTool.getValue(array, i, "operateTime"));
                        map.put("id", GsonTool.getValue(array, i, "loanId"));
                    }

                    data.add(map);
                }
                // The tishi hint is shown only when the reply carried no rows, such as a category
                // with no investments; otherwise it is hidden again after an earlier empty result.
                if (array.length() == 0) {
                    tishi.setVisibility(View.VISIBLE);
                } else {
                    tishi.setVisibility(View.GONE);
                }

                adapter.notifyDataSetChanged();
            }
        });

    }
}
