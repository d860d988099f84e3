/*
 * Shows the user's feedback history as a paged pull-to-refresh list. geneItems sends a Feedback
 * request with the user id and the current page. The response arrives in doRequestSucessedStr,
 * which turns each row into a Feedbacklist and posts it to handler. On the UI thread, handler
 * appends the row to feedbacklist, refreshes the adapter and stops the list indicators.
 * Pull-to-refresh clears the list and starts again at page 0, load-more asks for the next page,
 * and a login-state reply sends the user to LoginActivity.
 */
package com.sytalix.supplierapp.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackhistoryActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private LinearLayout leftButton;
	private TextView textView;
	private RelativeLayout commonright_send;
	private TextView commonright_close;
	private XListView mListView;
	private ItemAdapter adapter;
	private Handler mHandler;
	private static int refreshCnt = 0;
	
	private String mobileUserId;
	/**
	 * Zero-based page index and page size, sent as strings by geneItems.
	 */
	private Integer pageNum=0;
	private Integer pageSize=10;
	/**
	 * Backs the adapter; handler appends to it and onItemClick reads from it.
	 */
	private ArrayList<Feedbacklist> feedbacklist = new ArrayList<Feedbacklist>();
	private ArrayList<Feedbacklist> infos;
	private int start = 0;
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_history);
		
		textView = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_name);
		
		leftButton = (LinearLayout) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.linearLayout_left);
		
		commonright_send = (RelativeLayout) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.commonright_send);
		
		
		leftButton.setOnClickListener(this);
		commonright_send.setOnClickListener(this);
		
		textView.setText("历史反馈");
		
		leftButton.setVisibility(View.VISIBLE);
		commonright_send.setVisibility(View.VISIBLE);
		
		commonright_close = (TextView) findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.commonright_close);
		commonright_close.setText("关闭");
		mHandler = new Handler();
		// The request goes out before init runs. The handler messages use adapter and mListView,
		// so init must have run before any of them is handled.
		geneItems();
		init();
	}

	private void init() {
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);

		adapter = new ItemAdapter(this);
		adapter.setData(feedbacklist);
		mListView.setAdapter(adapter);

	}

	private void geneItems() { // 初始化数据
		CallBackPARAMDetail param = CallBackPARAMDetail
				.createCommonAction("Feedback");
		param.addPar("mobileUserId", UserStatic.user_id);
		// The current pageNum is sent, so onRefresh and onLoadMore change that field before
		// calling here.
		param.addPar("pageNum", pageNum.toString());
		param.addPar("pageSize", pageSize.toString()); 
		
		request(CommonServers.gethistoryFeedback(this), param, this);
	}

	@Override
	public void doRequestFailed(int reasoncode) {
		toastMsg("获取数据失败");
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> param) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String param) {
		// A LOGIN_STATE of OTHER_LOGIN or NOT_LOGIN takes priority over any data and maps to
		// handler codes 88 and 99.
		if (JsonParseUtil.getJsontoString(param, "LOGIN_STATE").equals(
				"OTHER_LOGIN")) {
			handler.sendEmptyMessage(88);
		} else if (JsonParseUtil.getJsontoString(param, "LOGIN_STATE").equals(
				"NOT_LOGIN")) {
			handler.sendEmptyMessage(99);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(param);
				String result = jsonObject.getString("resultState");
				// Only a resultState of YES is read as data; any other value posts code 0, a
				// failure toast.
				if (result.equals("YES")) {
					// 成功
					JSONArray array = jsonObject.getJSONArray("feedbackList");
					// An empty feedbackList posts code 2, shown as a no-more-data toast.
					if (array.length() == 0) {
						Message msg = Message.obtain();
						msg.what = 2;
						handler.sendMessage(msg);
					} else {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject2 = array.getJSONObject(i);
							Feedbacklist feedback = new Feedbacklist();
							// Every field is read with getString, which throws on a missing key.
							// Rows already posted stay in the list, and the catch then posts code
							// 0.
							feedback.setAnswers(jsonObject2
									.getString("answers"));
							feedback.setContactInfo(jsonObject2
									.getString("contactInfo"));
							feedback.setContent(jsonObject2
									.getString("content"));
							feedback.setCreateTime(jsonObject2
									.getString("createTime"));
							// The id value fills both feedbackId and id.
							feedback.setFeedbackId(jsonObject2
									.getString("id"));
							feedback.setFeedbackType(jsonObject2
									.getString("type"));
							feedback.setImage1(jsonObject2
									.getString("image1"));
							feedback.setImage2(jsonObject2
									.getString("image2"));
							feedback.setImage3(jsonObject2
									.getString("image3"));
							feedback.setImage4(jsonObject2
									.getString("image4"));
							feedback.setImage5(jsonObject2
									.getString("image5"));
							feedback.setProcesses(jsonObject2
									.getString("process"));
							feedback.setSolveTime(jsonObject2
									.getString("solveTime"));
							feedback.setUpdateTime(jsonObject2
									.getString("updateTime"));
							feedback.setId(jsonObject2
									.getString("id"));
							feedback.setIsProcess(jsonObject2
									.getString("isProcess"));
							// One message is posted per row, carrying the row; the handler adds it
							// to the list on the UI thread, tells the list and stops the indicators.
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = feedback;
							handler.sendMessage(msg);
						}
					}
				} else {
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Parsing errors end in the same failure toast, including an absent resultState or
				// feedbackList key.
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * The handler is created on the activity's thread, so its messages run on the UI thread, where
	 * the list and toasts can be touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// With a ten-row page, onLoad runs ten times, once per row, and restamps the
				// refresh time each time.
				feedbacklist.add((Feedbacklist) msg.obj);
				adapter.notifyDataSetChanged();
				onLoad();
				break;
			case 0:
				Toast.makeText(FeedbackhistoryActivity.this, "查询失败", Toast.LENGTH_SHORT)
						.show();
				onLoad();
				break;
			case 2:
				Toast.makeText(FeedbackhistoryActivity.this, "已无更多数据", Toast.LENGTH_SHORT)
						.show();
				onLoad();
				break;
			case 88:
				MyTools.toMSG(FeedbackhistoryActivity.this, "账号在别处登录");
				// LoginActivity is started first, then every activity in the app's list is
				// finished.
				Intent intent = new Intent(FeedbackhistoryActivity.this,
						LoginActivity.class);
				startActivity(intent);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					Activity activity = getApp().getActivityList().get(i);
					activity.finish();
				}
				break;
			case 99:
				MyTools.toMSG(FeedbackhistoryActivity.this, "账号未登录");
				Intent intent1 = new Intent(FeedbackhistoryActivity.this,
						LoginActivity.class);
				startActivity(intent1);
				for (int i = 0; i < getApp().getActivityList().size(); i++) {
					Activity activity = getApp().getActivityList().get(i);
					activity.finish();
				}
				break;

			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearLayout_left:
			finish();
			break;
		// The close control on the right does the same as the back control.
		case R.id.commonright_send:
			finish();
			break;

		}

	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the refresh time, using a pattern
	 * with four spaces between date and time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd    HH:mm:ss");
		String date = sDateFormat.format(new Date());
		mListView.setRefreshTime(date);
	}

	@Override
	public void onRefresh() {
		// The reload runs 2000 ms after the pull.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// The list is cleared and the page reset before the request, so the rows that come
				// back form a fresh first page. The new adapter is bound to the same list object.
				feedbacklist.clear();
				pageNum=0;
				pageSize=10;
				geneItems();
				adapter = new ItemAdapter(FeedbackhistoryActivity.this);
				adapter.setData(feedbacklist);
				mListView.setAdapter(adapter);
				// This stops the indicators right after sending; rows that arrive later call
				// onLoad again through the handler.
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// For example, after the first page pageNum goes from 0 to 1, and the second
				// page's rows are appended after the existing ones.
				pageNum=pageNum+1;
				geneItems();
				adapter.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(getApplicationContext(), FeedbackhistoryinfoActivity.class);
		// position is shifted down by one before indexing the list, so position 1 opens the first
		// entry.
		intent.putExtra("answers", feedbacklist.get(position-1).answers);
		intent.putExtra("content", feedbacklist.get(position-1).content);
		startActivity(intent);
	}

}
