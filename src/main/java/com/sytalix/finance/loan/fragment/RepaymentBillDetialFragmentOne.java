/*
 * Shows one loan's repayment details: total due, paid and remaining amounts, plus a schedule list
 * the user can fold away. When the host activity is created, a request is sent using the token and
 * the loan id and moneySource from the activity's result. moneySource "1" selects the _pt query,
 * and any other value, including none, selects _qy. The reply is applied on the UI thread: the
 * three totals are shown, then a column-title row is added, followed by one row per installment.
 * needLoad, set after the first success, stops a later onActivityCreated from requesting again.
 */
package com.sytalix.finance.loan.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillDetialAdapterOne;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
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
 * 此类展示还款明细
 */

public class RepaymentBillDetialFragmentOne extends Fragment implements HttpTool.HttpResult {

    View view;
    List<Map<String, String>> data;
    RepaymentBillDetialAdapterOne adapter;
    ListView listView;
    TextView yh_money;
    TextView yih_money;
    TextView sy_money;
    TextView hk_bn;

    /**
     * Cleared in the success callback; while true, onActivityCreated sends the request.
     */
    boolean needLoad = true;
    /**
     * True while the schedule list is visible, which matches the list's default state.
     */
    boolean IS_SHOW_FLAG = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_item_viewpager_one, null);
        findView(view);
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        yh_money = (TextView) view.findViewById(R.id.yh_money);
        hk_bn = (TextView) view.findViewById(R.id.hk_bn);
        yih_money = (TextView) view.findViewById(R.id.yih_money);
        sy_money = (TextView) view.findViewById(R.id.sy_money);

        data = new ArrayList<>();
        adapter = new RepaymentBillDetialAdapterOne(getActivity(), data);
        listView.setAdapter(adapter);

        hk_bn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns true and so consumes every touch, but it toggles only on
                // ACTION_UP, once per tap.
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    IsShowList();
                }
                return true;
            }
        });
    }

    private void IsShowList() {
        if (IS_SHOW_FLAG) {
            // First tap: the list is visible, so it is hidden and the label shows "V"; the next
            // tap shows it again with "Λ".
            hk_bn.setText("还款计划 V");
            listView.setVisibility(View.GONE);
            IS_SHOW_FLAG = false;
        } else {
            hk_bn.setText("还款计划 Λ");
            listView.setVisibility(View.VISIBLE);
            IS_SHOW_FLAG = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needLoad) {
            sendHttp();
        }
    }

    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        // Both values come from the host activity's result, so the host must supply the loan id
        // before this fragment is created.
        fb.add("id", ((BaseActivity) getActivity()).result.getString("id"));
        String moneySource = ((BaseActivity) getActivity()).result.getString("moneySource");
        if (moneySource != null && moneySource.equals("1")) {
            HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中", G.address + G.queryUserLoanInfos_pt, fb, RepaymentBillDetialFragmentOne.this);
        } else {
            HttpTool.sendHttp((BaseActivity) getActivity(), 1, "获取中", G.address + G.queryUserLoanInfos_qy, fb, RepaymentBillDetialFragmentOne.this);
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int flag, final String s) {
        final Activity activity = getActivity();
        // The fragment may already be detached when the reply arrives; with no activity there is
        // no UI thread to post to, so the reply is dropped.
        if (activity == null) {
            return;
        }
        // Posted to the UI thread because the views and the adapter's list are changed here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                needLoad = false;
                yh_money.setText(BaseTool.getSaveTwo(GsonTool.getValue(s, "money")));
                yih_money.setText(BaseTool.getSaveTwo(GsonTool.getValue(s, "actual_money")));
                sy_money.setText(BaseTool.getSaveTwo(GsonTool.getValue(s, "remain_money")));
                Map<String, String> map = new HashMap<>();
                // The first entry in data holds the column titles under the same keys one to five
                // that the installment rows use.
                map.put("one", "期数");
                map.put("two", "应还(元)");
                map.put("three", "已还(元)");
                map.put("four", "待还(元)");
                map.put("five", "还款日");
                data.add(map);
                JSONArray array = GsonTool.getArray(s, "repays");
                for (int i = 0; i < array.length(); i++) {
                    Map<String, String> mapp = new HashMap<>();
                    // Installments are numbered from 1 in reply order.
                    mapp.put("one", "" + (i + 1));
                    // The values are read through isNumtoDouble before going into BigDecimal, so
                    // an empty or non-numeric value counts as 0.
                    BigDecimal b1 = BigDecimal.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "corpus")));
                    BigDecimal b2 = BigDecimal.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "interest")));
                    BigDecimal b3 = BigDecimal.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "txInterest")));
                    BigDecimal b4 = BigDecimal.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "actual_money")));
                    BigDecimal b5 = BigDecimal.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "actual_txInterest")));
                    BigDecimal b6 = BigDecimal.valueOf(BaseTool.isNumtoDouble(GsonTool.getValue(array, i, "actual_interest")));
                    // Due and paid are added exactly, so getSaveTwo (which cuts, not rounds) shows
                    // no floating-point tail: 333.33 + 33.34 + 0.01 gives "366.68".
                    mapp.put("two", BaseTool.getSaveTwo(b1.add(b2).add(b3).toPlainString()));
                    mapp.put("three", BaseTool.getSaveTwo(b4.add(b5).add(b6).toPlainString()));
                    // Still due is due minus paid, using the same six values: 366.68 due and
                    // 100.00 paid gives 266.68.
                    double num = ((b1.add(b2).add(b3).subtract(b4).subtract(b5).subtract(b6)).doubleValue());
                    mapp.put("four", "" + BaseTool.getSaveTwo(num));
                    mapp.put("five", GsonTool.getValue(array, i, "repay_date"));
                    data.add(mapp);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds each BigDecimal from Double.toString, so it holds the short decimal text and not the
     * binary expansion; the difference is returned through floatValue.
     */
    private double sub(Double xx, Double yy) {
        BigDecimal b1 = new BigDecimal(Double.toString(xx));
        BigDecimal b2 = new BigDecimal(Double.toString(yy));
        return (b1.subtract(b2)).floatValue();
    }

    /**
     * Same conversion as sub, adding instead; the sum also passes through floatValue before
     * widening back to double.
     */
    private double add(Double xx, Double yy) {
        BigDecimal b1 = new BigDecimal(Double.toString(xx));
        BigDecimal b2 = new BigDecimal(Double.toString(yy));
        return (b1.add(b2)).floatValue();
    }
}
