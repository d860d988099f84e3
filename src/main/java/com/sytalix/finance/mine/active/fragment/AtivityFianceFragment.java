/*
 * Lists records for the host ActiveFianceActivity, whose type field chooses both the request
 * parameters and how each row is mapped for display. Each time the page becomes visible it posts
 * the token, begin, rows and, when set, the type and a time range to G.currentList. onSuccess
 * rebuilds the shared data list from the response's rows array, then on the UI thread refreshes
 * the adapter and shows tishi when the array is empty. Tapping a row opens
 * FinaceActiveDetialActivity with that row's loanId.
 */
package com.sytalix.finance.mine.active.fragment;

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
import com.sytalix.finance.adapter.InvestPeopleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.fiance.active.FinaceActiveDetialActivity;
import com.sytalix.finance.mine.active.ActiveFianceActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 理財
 */
public class AtivityFianceFragment extends Fragment implements HttpTool.HttpResult {
	View view;
	ListView listView;
	TextView tishi;
	/**
	 * Requests always start at 0 and ask for up to 100 rows; nothing here advances these values.
	 */
	int begin = 0;
	int rows = 100;
	List<Map<String, String>> data;
	private InvestPeopleAdapter adapter;
	boolean IS_FIRST = true;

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

		data = new ArrayList<>();
		// The adapter is given this same list object, so later code fills data in place rather
		// than replacing it, and notifyDataSetChanged picks up the changes.
		adapter = new InvestPeopleAdapter(getActivity(), data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// position indexes data directly, which holds one map per displayed row in adapter
				// order.
				bundle.putString("loanId", data.get(position).get("loanId"));
				((BaseActivity) getActivity()).setIntent(FinaceActiveDetialActivity.class, bundle);
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			sendListHttp(begin, rows, null, null, ((ActiveFianceActivity) getActivity()).type);
		}
	}


	public void sendListHttp(int begin, int rows, String start, String end, int type) {
		// data is still null if this runs before onCreateView has built the list; the clear is
		// then skipped.
		if (data == null) {
		} else {
			data.clear();
		}
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", ((BaseActivity) getActivity()).app.getToken());
		// Type 0 sends no type parameter; other values are sent one lower, so type 2 sends "1".
		if (type != 0) {
			fb.add("type", "" + (type - 1));
		}
		if (!TextUtils.isEmpty(start))
			fb.add("startOperateTime", start);
		if (!TextUtils.isEmpty(end))
			fb.add("endOperateTime", end);
		fb.add("begin", "" + begin);
		fb.add("rows", "" + rows);
		// Request code 2 is passed, but onSuccess does not look at the flag.
		HttpTool.sendHttp((BaseActivity) getActivity(), 2, G.address + G.currentList, fb, this);
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String response) {
		// Cleared again because each response replaces the whole list.
		data.clear();
		final JSONArray array = GsonTool.getArray(response, "rows");
		for (int i = 0; i < array.length(); i++) {
			Map<String, String> map = new HashMap<>();
			map.put("loanId", GsonTool.getValue(array, i, "loanId"));
			// Row mapping by type: 3 puts "+interest" in name, 2 puts "-investMoney", 1 puts
			// "+investMoney", each with showName in money; 0 instead puts showName in name and
			// investMoney in money.
			if (((ActiveFianceActivity) getActivity()).type == 3) {
				map.put("name", "+" + GsonTool.getValue(array, i, "interest"));
				map.put("money", GsonTool.getValue(array, i, "showName"));
			}
			if (((ActiveFianceActivity) getActivity()).type == 2) {
				map.put("money", GsonTool.getValue(array, i, "showName"));
				map.put("name", "-" + GsonTool.getValue(array, i, "investMoney"));
			}
			if (((ActiveFianceActivity) getActivity()).type == 1) {
				map.put("money", GsonTool.getValue(array, i, "showName"));
				map.put("name", "+" + GsonTool.getValue(array, i, "investMoney"));
			}
			if (((ActiveFianceActivity) getActivity()).type == 0) {
				map.put("name", GsonTool.getValue(array, i, "showName"));
				map.put("money", GsonTool.getValue(array, i, "investMoney"));
			}
			// For type 0 the third column is investRate as a percentage: a rate of 0.065 goes
			// through BigDecimal to 6.5 and is shown as "6.5%", which avoids the binary rounding a
			// plain double multiply can leave; other types show operateTime.
			if (((ActiveFianceActivity) getActivity()).type == 0)
				map.put("time", "" + BigDecimal.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "investRate"))).multiply(BigDecimal.valueOf(100)).doubleValue() + "%");
			else
				map.put("time", GsonTool.getValue(array, i, "operateTime"));
			data.add(map);
		}
		// View changes are posted to the UI thread; the list was filled before posting.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				if (array.length() == 0) {
					tishi.setVisibility(View.VISIBLE);
				} else
					tishi.setVisibility(View.GONE);
			}
		});
	}

}
