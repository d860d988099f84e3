/*
 * Confirms a completed purchase by showing the formatted amount and a three-row summary built from
 * the inherited result values. initData fills data before the adapter is created, so the list is
 * complete when it is first shown. The money, sy and time values match the keys FianceBuyActivity
 * puts in its bundle.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.BuySuccessAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @说明: 购买成功页面
 */
public class BuySuccessActivity extends BaseActivity implements
        View.OnClickListener {
    TextView money;
    String time_str, title_str;
    List<Map<String, String>> data;
    BuySuccessAdapter adapter;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_buy_success);
        findView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_buy_success);
        listView = (ListView) findViewById(R.id.listView);
        money = (TextView) findViewById(R.id.money);
        data = new ArrayList<Map<String, String>>();
        initData();
        adapter = new BuySuccessAdapter(this, data);
        listView.setAdapter(adapter);
        money.setText(BaseTool.getSaveTwo(result.getString("money")) + "元");
        // Replaces the default back action with opening FixFianceActivity and closing this page.
        titleView.setBackClick(new TitleView.Doing() {

            @Override
            public void doing() {
                setIntent(FixFianceActivity.class, null);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void initData() {
        // When type is missing or false, the start date is the passed time text, or a fixed
        // message when that text is empty; when type is true it is BaseTool.getDate(1). Both
        // branches use the same row title.
        if (!result.getBoolean("type", false)) {
            title_str = "预估赚取收益";
            if (TextUtils.isEmpty(result.getString("time"))) {
                time_str = "标满次日计息";
            } else {
                time_str = result.getString("time");
            }
        } else {
            title_str = "预估赚取收益";
            time_str = BaseTool.getDate(1);
        }
        // The three arrays are read by index, so they must keep the same length and order: row 0
        // is the expected return from sy, row 1 the start date, row 2 the requested amount with
        // the current time from getTimeDetial.
        String[] title = {title_str, "开始计算收益", "申请金额"};
        String[] money = {"", "", BaseTool.getSaveTwo(result.getString("money")) + "元"};
        String[] content = {result.getString("sy") + "元", time_str, BaseTool.getTimeDetial()};
        for (int i = 0; i < title.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", title[i]);
            map.put("money", money[i]);
            map.put("content", content[i]);
            map.put("im", "0");
            data.add(map);
        }
    }
}
