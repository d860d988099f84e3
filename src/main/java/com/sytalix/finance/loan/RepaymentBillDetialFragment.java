/*
 * Fetches one loan's details and shows them as list rows whose shape depends on the public field
 * i. onActivityCreated calls sendHttp, which posts the token and the loan id from the host
 * activity's result to one of two endpoints chosen by moneySource. onSuccess then turns the
 * response into string maps and appends them to the adapter's list on the UI thread. With i at 0
 * there is one map per detailList entry; any other value gives a fixed set of name/content pairs,
 * with one label set for 2 and another for all other values.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillDetialAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class RepaymentBillDetialFragment extends Fragment implements HttpTool.HttpResult {

    View view;
    ListView listView;
    List<Map<String, String>> data;
    RepaymentBillDetialAdapter adapter;
    /**
     * Read in findView when the adapter is built and read again in onSuccess to pick the parsing
     * branch. It must therefore be set before the view is created, or the adapter and the parser
     * see different values.
     */
    public int i;

    /**
     * Cleared by the first successful response, so onActivityCreated only requests until one load
     * has arrived for this fragment instance.
     */
    boolean needsInitialLoad = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager, null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        // A fresh list is made each time the view is created. The adapter keeps this same list
        // object, which onSuccess later appends to.
        data = new ArrayList<>();
        adapter = new RepaymentBillDetialAdapter(getActivity(), data, i);
        listView.setAdapter(adapter);


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needsInitialLoad)
            sendHttp();
    }


    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        fb.add("id", ((BaseActivity) getActivity()).result.getString("id"));
        // moneySource "1" chooses the _pt query and any other value chooses the _qy query;
        // onSuccess compares the same key again to pick the source label.
        if(((BaseActivity) getActivity()).result.getString("moneySource").equals("1")) {
            HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中", G.address + G.queryUserLoanInfos_pt, fb, this);
        }else{
            HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中", G.address + G.queryUserLoanInfos_qy, fb, this);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        final BaseActivity activity = (BaseActivity) getActivity();
        // The response can arrive after the fragment has left its activity. There is then nothing
        // to cast or post to, so the result is dropped.
        if (activity == null)
            return;
        needsInitialLoad = false;
        final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        if (this.i == 0) {
            JSONArray array;
            try {
                // A missing or malformed detailList falls back to an empty array, which adds no
                // rows instead of failing.
                array = new JSONArray(GsonTool.getValue(s, "detailList"));
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("yh", GsonTool.getValue(array, i, "yh"));
                map.put("wh", GsonTool.getValue(array, i, "wh"));
                map.put("loan_money", GsonTool.getValue(array, i, "loan_money"));
                map.put("give_money_time", GsonTool.getValue(array, i, "give_money_time"));
                map.put("repays", GsonTool.getValue(array, i, "repays"));
                rows.add(map);
            }
        } else
        if (this.i == 2) {
            String zjly;
            // Source label: "1" and "2" map to fixed labels, and any other value takes org_name
            // from the nested userLoan object.
            if (activity.result.getString("moneySource").equals("1")) {
                zjly = "平台发标";
            } else if (activity.result.getString("moneySource").equals("2")) {
                zjly = "核心企业";
            }else {
                zjly = GsonTool.getValue(GsonTool.getValue(s, "userLoan"),"org_name");
            }
            // name and content are paired by index, so both arrays must keep the same order and
            // length, eight here.
            String[] name = {"放款额度", "等待放款", "应还总额", "已还本金", "剩余本金", "已还利息", "剩余利息", "资金来源"};
            String[] content = {GsonTool.getValue(s,"fked"), GsonTool.getValue(s,"ddfk"), GsonTool.getValue(s, "yhze"),
                    GsonTool.getValue(s, "yhbj"), GsonTool.getValue(s, "sybj"), GsonTool.getValue(s, "yhlx"),
                    GsonTool.getValue(s, "sylx"), zjly};
            for (int i = 0; i < name.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", name[i]);
                map.put("content", content[i]);
                rows.add(map);
            }
        }else{
            String zjly;
            if (activity.result.getString("moneySource").equals("1")) {
                zjly = "平台发标";
            } else if (activity.result.getString("moneySource").equals("2")) {
                zjly = "核心企业";
            }else {
                zjly = GsonTool.getValue(GsonTool.getValue(s, "userLoan"),"org_name");
            }
            String[] name = new String[]{"货款编号", "贷款金额(元)", "申请时间", "贷款期限", "贷款利率", "还款方式", "质押单位", "资金来源"};
            // The loan amount goes through getNum and then getSaveTwo, and create_time is
            // reformatted from date with time to date only.
            String[] content = new String[]{
                    GsonTool.getValue(GsonTool.getValue(s, "userLoan"), "serial_num"),
                    BaseTool.getSaveTwo(BaseTool.getNum(GsonTool.getValue(GsonTool.getValue(s, "userLoan"), "loan_money"))),
                    BaseTool.getDate(GsonTool.getValue(GsonTool.getValue(s, "userLoan"), "create_time"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"),
                    GsonTool.getValue(GsonTool.getValue(s, "userLoan"), "dead_line"),
                    GsonTool.getValue(GsonTool.getValue(s, "userLoan"), "invest_rate"),
                    GsonTool.getValue(GsonTool.getValue(s, "userLoan"), "loan_type_name"),
                    GsonTool.getValue(s,"pledgeCompanyName"),zjly};
            for (int i = 0; i < name.length; i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", name[i]);
                map.put("content", content[i]);
                rows.add(map);
            }
        }


        // The new rows and the change notification are posted to the UI thread because the HTTP
        // callback may run on another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // addAll appends, so rows from an earlier response stay above these.
                data.addAll(rows);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
