/*
 * Loads one loan's details, using the id stored in result, and shows them in two tabs. sendHttp
 * posts the request with flag 0, and onSuccess forwards the reply to the handler as what 0.
 * doSomethings then calls initData, which fills the label/value rows for the ListView and the time
 * fields of the process panel. changeView switches between the list and the scroll view that holds
 * the timeline.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.EmApplyResultAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贷款详情
 *
 */
public class EmApplyResultActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult {
    ListView listView;
    EmApplyResultAdapter adapter;
    /**
     * Each row map has a "name" key for the label and a "content" key for the value, which
     * EmApplyResultAdapter displays.
     */
    List<Map<String,String>> data;
    TextView text_state,text_process;
    View view_state,view_process;
    ScrollView  sc;
    LinearLayout ly_process;
    TextView apply_time,approve_time,aggree_time,phone;
    ImageView imState;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_em_apply_result);
		findView();
		sendHttp();
		
	}
	private void findView(){
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_apply_loan_detial);
		listView=(ListView) findViewById(R.id.listView);
		sc=(ScrollView) findViewById(R.id.sc);
		ly_process=(LinearLayout) findViewById(R.id.ly_process);
		
		text_state=(TextView) findViewById(R.id.text_state);
		text_process=(TextView) findViewById(R.id.text_process);
		
		apply_time=(TextView) findViewById(R.id.apply_time);
		aggree_time=(TextView) findViewById(R.id.agree_time);
		phone=(TextView) findViewById(R.id.phone);
		approve_time=(TextView) findViewById(R.id.approve_time);
		
		view_state=findViewById(R.id.view_state);
		view_process=findViewById(R.id.view_process);
		
		imState=(ImageView) findViewById(R.id.imState);
	
		
		data=new ArrayList<Map<String,String>>();
		adapter=new EmApplyResultAdapter(this, data);
		listView.setAdapter(adapter);
		
		text_state.setOnClickListener(this);
		text_process.setOnClickListener(this);
		
		// For a repayment view the process panel is hidden.
		if (result.getBoolean("repayment",false)) 
			ly_process.setVisibility(View.GONE);
		phone.setText("如有任何问题，请联系客服热线 "+app.getServicePhone());
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == text_state.getId()) {
			changeView(true);
			
		}
		if (id == text_process.getId()) {
			changeView(false);

		}

	}
	private void initData(String s){
		String expire_time=BaseTool.getDayOfYear(GsonTool.getValue(s,"expire_time"));
		// name and content are parallel arrays of 10 entries, and index i becomes one row, so an
		// entry added to one array must be added at the same index in the other.
		String[] name={"贷款编号","申请时间","贷款状态","贷款额度","贷款期限","产品到期","贷款月利率","还款方式","产品类型","资金来源"};
		// loan_money is passed through BaseTool.getSaveTwo and then gets the 元 suffix. Both
		// create_time and expire_time are passed through BaseTool.getDayOfYear.
		String[] content={GsonTool.getValue(s,"serial_num"),BaseTool.getDayOfYear(GsonTool.getValue(s,"create_time")),GsonTool.getValue(s,"loan_status_front"),BaseTool.getSaveTwo(GsonTool.getValue(s,"loan_money"))+"元",GsonTool.getValue(s,"dead_line_record"),expire_time,GsonTool.getValue(s, "invest_rate"),GsonTool.getValue(s, "loan_type"),GsonTool.getValue(s, "borrow_product"),GsonTool.getValue(s, "money_source")};

		for (int i = 0; i < name.length; i++) {
			Map<String,String> map=new HashMap<String,String>();
			map.put("name", name[i]);
			map.put("content", content[i]);
			// Rows are appended to the existing list without clearing it first.
			data.add(map);
		}
		adapter.notifyDataSetChanged();
		// The status icon changes only when loan_status_front equals this exact status text; any
		// other status keeps the layout's default image.
		if ("放款中".equals(GsonTool.getValue(s, "loan_status_front"))) {
			imState.setImageResource(R.mipmap.loan_icon_schedule_1);
		}
		apply_time.setText(GsonTool.getValue(s, "create_time"));
		// The agree-time field is filled from create_time, the same value as the apply time.
		aggree_time.setText(GsonTool.getValue(s, "create_time"));
		approve_time.setText(GsonTool.getValue(s, "org_verify_time"));
	}
	private void changeView(boolean f) {
		// Both tabs are first reset to grey text and a white underline, and then only the chosen
		// tab is set to red (241, 78, 79).
		text_state.setTextColor(Color.rgb(102, 102, 102));
		text_process.setTextColor(Color.rgb(102, 102, 102));
		view_state.setBackgroundColor(Color.rgb(255, 255, 255));
		view_process.setBackgroundColor(Color.rgb(255, 255, 255));
		// true shows the detail list and false shows the process timeline; the two views are never
		// visible at the same time.
		if (f) {
			text_state.setTextColor(Color.rgb(241, 78, 79));
			view_state.setBackgroundColor(Color.rgb(241, 78, 79));
			listView.setVisibility(View.VISIBLE);
			sc.setVisibility(View.GONE);
		} else {
			text_process.setTextColor(Color.rgb(241, 78, 79));
			view_process.setBackgroundColor(Color.rgb(241, 78, 79));
			sc.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

		}
	
		
	}
	private void sendHttp() {
		FormEncodingBuilder fb=new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("id", result.getString("id"));
		// Flag 0 here is matched by what 0 in doSomethings. onSuccess ignores its flag argument
		// and always posts what 0.
		HttpTool.sendHttp(this, 0, "获取中", G.address + G.loanDetial, fb, this);
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String s) {
		Message msg=new Message();
		msg.obj=s;
		msg.what=0;
		handler.sendMessage(msg);
		
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what==0) {
			// The response is passed as a string, taken from msg.obj, which onSuccess set to the
			// body.
			initData(msg.obj.toString());
		}
		
	}
	
}
