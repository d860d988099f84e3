/*
 * Lists repayment records. onCreate sends an unfiltered request, and the title bar's right action
 * opens a date-range dialog; its callback clears the list and sends the request again with the
 * chosen dates. The boolean extra flag picks between the loan and debt repayment endpoints. A
 * response with flag 0 is posted as message 0, and doSomethings parses its rows array into
 * RepaymentRecordBean items appended to data, which the adapter displays.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentRecordAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.bean.RepaymentRecordBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 还款记录
 */
public class RepaymentRecordActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult {
	ListView listView;
	List<DialogStyleBean> data_list = new ArrayList<>();
	RepaymentRecordAdapter adapter;
	/**
	 * The adapter gets this same list instance, so it must be changed in place and never
	 * reassigned, or the adapter would keep showing the old list.
	 */
	List<RepaymentRecordBean> data;
	/**
	 * When this extra is empty, no objectId is sent and the query is not limited to one loan.
	 */
	String userLoanId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_repayment_record);
		userLoanId = result.getString("userLoanId");
		findView();
		// Null dates leave out the date parameters, so the first load is unfiltered.
		sendHttp(null,null,0);
	}

	private void findView() {
		titleView = findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_repayment_record);
		listView = findViewById(R.id.listView);

		titleView.setRight(R.string.activity_active_select, this);

		data = new ArrayList<>();
		adapter = new RepaymentRecordAdapter(this, data);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == titleView.getRightId()) {//还款记录_筛选
			DialogTool.SelectMoreDialog
					(this, false, true
							, data_list
							, new DialogTool.DialogCompleteWithDate() {
								@Override
								public void sucess(String start, String end, int position) {
									// Old rows are cleared so the filtered result replaces them.
									// The adapter is refreshed now and again when the response arrives.
									data.clear();
									adapter.notifyDataSetChanged();
									sendHttp(start, end, 0);
								}
							});


		}
	}

	private void sendHttp(String start, String end,int begin) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("model", "1");
		// An empty or null start or end leaves that bound out of the request.
		if (!TextUtils.isEmpty(start)) {
			fb.add("startDate", start);
		}
		if (!TextUtils.isEmpty(end)) {
			fb.add("endDate", end);
		}
   		if (!TextUtils.isEmpty(userLoanId)) {
            fb.add("objectId", userLoanId);
        }
   		// Every call here passes begin 0 with rows 100, so only that first batch is ever
   		// requested.
   		fb.add("begin", begin+""); 
   		fb.add("rows", "100");
   		// A missing flag counts as false and selects the loan endpoint; RepaymentMonthBillActivity
   		// passes true.
   		if (!result.getBoolean("flag", false)) {
            HttpTool.sendHttp(this, 0,"获取中",G.address + G.queryEmpLoanRepayment, fb, this);
        } else {
            HttpTool.sendHttp(this, 0,"获取中",G.address + G.queryEmpDebtRepayment, fb, this);
        }
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String json) {
		// Only request tag 0 is used in this class.
		if (flag == 0) {
            Message message = new Message();
            message.obj = json;
            message.what = 0;
            handler.sendMessage(message);
        }
	}
	
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			// Rows are appended without clearing. Only the filter callback clears data, so the
			// first load starts from the empty list built in findView.
			JSONArray array = GsonTool.getArray(msg.obj + "", "rows");
			for (int i = 0; i < array.length(); i++) {
				RepaymentRecordBean repaymentRecordBean = new RepaymentRecordBean();
				// Each JSON row maps to one bean: money goes through getSaveTwo, and remark,
				// operateTime and type are copied as they are.
				repaymentRecordBean.setMoney(BaseTool.getSaveTwo(GsonTool.getValue(array, i, "money")));
				repaymentRecordBean.setSm(GsonTool.getValue(array, i, "remark"));
				repaymentRecordBean.setTime(GsonTool.getValue(array, i, "operateTime"));
				repaymentRecordBean.setType(GsonTool.getValue(array, i, "type"));
                data.add(repaymentRecordBean);
            }
            // A single notify after the loop redraws the list once for the whole batch.
            adapter.notifyDataSetChanged();
		}
	}

}
