/*
 * Lists the user's salary payments for a date range and shows their total. Two requests go out
 * together: the list with flag 0 and the sum with flag 10. They are sent first for the start and
 * end passed in result, and again each time a range is picked from the title-bar dialog; onSuccess
 * tells the replies apart by flag. The list reply is parsed into maps appended to data, and
 * message 0 refreshes the adapter. The sum reply is stored in sumSalary, and message 10 writes it
 * into the money view. Tapping a row opens SalaryDetialActivity with that row's id and month.
 */
package com.sytalix.finance.mine.salary;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MySalaryAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MySalaryActivity extends BaseActivity implements View.OnClickListener,
        HttpTool.HttpResult {
    MySalaryAdapter adapter;
    List<Map<String, String>> data;
    ListView listView;
    TextView money;
    /**
     * Offset sent with the list request; no code here changes it, so each query asks from 0.
     */
    int begin = 0;
    /**
     * Holds the value from the last sum reply until message 10 shows it.
     */
    String sumSalary = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_my_salary);
        findView();
        sendHttp(begin, result.getString("start"), result.getString("end"));
        // 页面初始化时，走汇总接口
        sendTotalHttp(result.getString("start"), result.getString("end"));
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        listView = (ListView) findViewById(R.id.listView);
        money = (TextView) findViewById(R.id.money);
        data = new ArrayList<Map<String, String>>();
        adapter = new MySalaryAdapter(this, data);
        listView.setAdapter(adapter);
        titleView.setTitle(R.string.activity_my_salary);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                // id and month come from the map built in onSuccess; SalaryDetialActivity reads
                // both keys from the bundle it is given.
                bundle.putString("id", data.get(position).get("id"));
                bundle.putString("month", data.get(position).get("month"));
                setIntent(SalaryDetialActivity.class, bundle);
            }
        });
        titleView.setRight(R.string.activity_active_select, this);

        titleView.setRight(R.string.activity_active_select,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        DialogTool.SelectDialog(MySalaryActivity.this, false, false, null,
                                new DialogTool.DialogCompleteWithDate() {
                                    @Override
                                    public void sucess(String start, String end, int flag) {
                                        // 清空data集合
                                        if (data != null) {
                                            // Old rows are removed before the new range is loaded,
                                            // since onSuccess only appends; the adapter is
                                            // refreshed once the list reply arrives.
                                            data.clear();
                                        }

                                        // 条件查询 工资 列表
                                        sendHttp(begin, start, end);
                                        // 查询所选时间段的工资总和
                                        sendTotalHttp(start, end);
                                    }
                                });

                    }
                });
    }

    private void sendHttp(int begin, String startDate, String endDate) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("begin", begin + "");
        fb.add("rows", "100");// 查询全部，设置大一点数
        fb.add("startDate", startDate);
        fb.add("endDate", endDate);
        // Flag 0 marks the list reply in onSuccess. Unlike sendTotalHttp, this request sends the
        // dates even when they are empty.
        HttpTool.sendHttp(this, 0, G.address
                + G.queryEmpSalarys, fb, this);
    }

    private void sendTotalHttp(String startDate, String endDate) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // Empty dates are left out of the sum request rather than sent as empty fields.
        if (!TextUtils.isEmpty(startDate)) {
            fb.add("startDate", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            fb.add("endDate", endDate);
        }
        // Flag 10 marks the sum reply; any flag other than 0 reaches the sum branch of onSuccess.
        HttpTool.sendHttp(this, 10, G.address
                + G.sumSalary, fb, this);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String response) {
        if (flag == 0) {
            JSONArray array;
            try {
                // The list reply is a bare JSON array. If it does not parse, an empty array is
                // used, so no rows are added but message 0 still goes out.
                array = new JSONArray(response);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("month", GsonTool.getValue(array, i, "month"));
                map.put("money",
                        GsonTool.getValue(array, i, "actualSalary"));
                map.put("time", GsonTool.getValue(array, i, "verifyTime"));
                map.put("id", GsonTool.getValue(array, i, "id"));
                // Type codes: 0 is salary, 1 overseas allowance and 2 year-end bonus; any other
                // value or a missing type is shown as other.
                if ("0".equals(GsonTool.getValue(array, i, "type"))) {
                    map.put("type", "工资");
                } else if ("1".equals(GsonTool.getValue(array, i, "type"))) {
                    map.put("type", "驻外补贴");
                } else if ("2".equals(GsonTool.getValue(array, i, "type"))) {
                    map.put("type", "年终奖");
                } else {
                    map.put("type", "其他");
                }
                data.add(map);
            }
            handler.sendEmptyMessage(0);
        } else {
            sumSalary = GsonTool.getValue(response, "sumSalary");
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        // Message 0 follows the list reply and message 10 the sum reply; each touches only its own
        // view.
        if (msg.what == 0) {
            adapter.notifyDataSetChanged();
        }
        if (msg.what == 10) {
            money.setText(sumSalary);
        }
    }

}
