/*
 * Shows the contact entries (name and phone) fetched from the server and dials whichever one is
 * tapped. onCreate prepares a progress dialog and calls initData, which shows it and sends a
 * "findsupplyAll" request keyed by SupplyStatic.supply_id. The reply arrives in
 * doRequestSucessedStr. It dismisses the dialog, checks LOGIN_STATE, parses the "back" array into
 * the shared list and posts message 1 to the handler. The handler then runs initView, which binds
 * that list to the adapter. Message 2 toasts a server text, and 88 or 99 send the user to the
 * login screen.
 */
package com.sytalix.supplierapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.adapter.CallCenterAdapter;
import com.sytalix.supplierapp.bean.CallCenter;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.feedback.HelpActivity;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系我们
 */
public class CallCenterActivity extends CommonActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ActivityListener
{
	private RelativeLayout call_help;
	private ListView listview_callcenter;
	private CallCenterAdapter adapter;
	/** 呼叫电话号 */
	private String callTell;
	/**
	 * Filled only by doRequestSucessedStr and handed to the adapter in initView; nothing here
	 * clears it, so a second successful reply appends to the earlier entries.
	 */
	private List<CallCenter> list = new ArrayList<>();
	private ProgressDialog progressDialog;

	/**
	 * Routes request outcomes onto the thread that created the handler: 1 builds the list view, 2
	 * toasts the string in obj, and 88 and 99 both redirect to login.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message message)
		{
			switch (message.what)
			{
				case 2:
					String json = (String) message.obj;
					Toast.makeText(CallCenterActivity.this, json, Toast.LENGTH_SHORT).show();
					break;
				case 88:
					MyTools.toMSG(CallCenterActivity.this, "账号在别处登录");
					Intent intent = new Intent(CallCenterActivity.this, LoginActivity.class);
					startActivity(intent);
					// Finishes every activity held in the application's list, so the login screen
					// started just above is left as the live screen.
					for (int i = 0; i < getApp().getActivityList().size(); i++)
					{
						getApp().getActivityList().get(i).finish();
					}
					break;
				case 99:
					MyTools.toMSG(CallCenterActivity.this, "账号在别处登录");
					Intent ii = new Intent(CallCenterActivity.this, LoginActivity.class);
					startActivity(ii);
					for (int i = 0; i < getApp().getActivityList().size(); i++)
					{
						getApp().getActivityList().get(i).finish();
					}
					break;
				case 1:
					initView();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contectcenter);
		call_help = (RelativeLayout) findViewById(R.id.call_help);
		call_help.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在获取客服中心数据...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		initData();
	}

	/**
	 * Runs only from handler message 1, after the list has been filled, so the adapter is created
	 * with the parsed entries already in place.
	 */
	private void initView()
	{
		listview_callcenter = (ListView) findViewById(R.id.listview_callcenter);
		adapter = new CallCenterAdapter(this, list);
		listview_callcenter.setAdapter(adapter);
		listview_callcenter.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// 拨打所点条目的电话
				TextView call_tel = (TextView) view.findViewById(R.id.call_tel);
				// The number is read from the tapped row's call_tel view rather than from the list
				// entry, and trimmed so surrounding spaces do not reach the tel: URI.
				callTell = call_tel.getText() == null ? null : call_tel.getText().toString().trim();
				Intent intent = new Intent();
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// requires the CALL_PHONE permission.
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + callTell));
				startActivity(intent);
			}
		});
	}

	private void initData()
	{
		CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("findsupplyAll");
		param.addPar("pk_cubasdoc", SupplyStatic.supply_id);
		progressDialog.show();
		request(CommonServers.gettel(this), param, this);
	}

	@Override
	public void onClick(View v)
	{
		int vid = v.getId();
		if (call_help.getId() == vid)
		{
			Intent intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Left empty; list taps are handled by the anonymous listener set in initView.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	/**
	 * 未请求到数据
	 */
	@Override
	public void doRequestFailed(int errorCode)
	{
		progressDialog.dismiss();
		toastMsg("获取数据失败");
	}

	/**
	 * 请求到数据
	 */
	@Override
	public void doRequestSucessed(String actiontype, List<Object> values)
	{
	}

	/**
	 * 请求数据类型为json
	 */
	@Override
	public void doRequestSucessedStr(String actiontype, String result)
	{
		progressDialog.dismiss();
		// Both OTHER_LOGIN and NOT_LOGIN send message 88, so the user sees the same text in either
		// case.
		if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN"))
		{
			handler.sendEmptyMessage(88);
		}
		else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("NOT_LOGIN"))
		{
			handler.sendEmptyMessage(88);
		}
		else
		{
			try
			{
				JSONObject jsonObject = new JSONObject(result);
				// flag为1表示成功，back为返回结果
				if (jsonObject.getString("flag").equals("1"))
				{
					JSONArray array = jsonObject.getJSONArray("back");
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject jsonObject2 = array.getJSONObject(i);
						CallCenter info = new CallCenter();
						info.setName(jsonObject2.getString("name"));
						info.setPhone(jsonObject2.getString("phone"));
						// Both branches append: on the first reply i starts at 0 with size 0, so
						// add(0) then add(1) at size 1, and so on.
						if (list.size() == 0)
						{
							list.add(i, info);
						}
						else
						{
							list.add(list.size(), info);
						}
					}
					Message msg = Message.obtain();
					msg.what = 1;
					// The handler's case 1 ignores obj and reads the list field directly.
					msg.obj = list;
					handler.sendMessage(msg);
				}
				else
				{
					// On a non-1 flag, "back" holds a message string, which case 2 shows as a
					// toast.
					String back = jsonObject.getString("back");
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = back;
					handler.sendMessage(msg);
				}
			}
			catch (JSONException e)
			{
				// A malformed reply is only logged; no toast appears and the list view is never
				// built.
				e.printStackTrace();
			}
		}
	}
}
