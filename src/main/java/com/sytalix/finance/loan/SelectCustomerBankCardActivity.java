/*
 * Lets the user pick one of a customer's bank cards. onCreate builds the list and reads borrowName
 * and customerId from the extras. onStart, which runs after onCreate and again each time the
 * activity comes back to the front, for example after adding a card, queries the card list. Each
 * query response is posted as message 0 and rebuilt into datas maps; a delete response becomes
 * message 2, which shows a toast and queries again. Tapping a card hands its details to
 * ApplyLoanNextActivity and closes this screen, a long press offers deletion, and the footer opens
 * AddCustomeBankCard.
 */
package com.sytalix.finance.loan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectCustomerBankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 描述: 选择顾客的银行卡
 */
public class SelectCustomerBankCardActivity extends BaseActivity implements
		View.OnClickListener, HttpTool.HttpResult {

	private TitleView titleView;
	private ListView listView;
	/**
	 * One map per card, keyed by the names that onItemClick, sendDeleteCustomerHttp and the
	 * adapter read; the same list is given to the adapter.
	 */
	private ArrayList<Map<String, String>> datas;
	private View footer;
	private SelectCustomerBankCardAdapter adapter;
	/**
	 * Request tags passed to HttpTool and handed back as flag in onSuccess, so each response can
	 * be routed.
	 */
	private static final int FLAG_BANKCARD_CHOOSE = 1;
	private static final int FLAG_DELETE_BANKCARD_CHOOSE = 2;
	private String borrowName;
	private String customerId;

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate, so customerId has already been read from the extras when the first
		// query goes out.
		sendQueryBankCardHttp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_select_custome_bank_card);
		initView();
		initData();

	}

	private void initData() {
		try {
			borrowName = result.getString("borrowName");
			customerId = result.getString("customerId");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		titleView = findViewById(R.id.titleView);
		titleView.setTitle(R.string.choose_customer_bank_card);
		listView = findViewById(R.id.listView);
		datas = new ArrayList<>();
		footer = LayoutInflater.from(SelectCustomerBankCardActivity.this)
				.inflate(R.layout.finance_item_add_bank, null);

		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(footer);
		adapter = new SelectCustomerBankCardAdapter(this, datas);
		listView.setAdapter(adapter);

		footer.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String bankNo = datas.get(position).get("bankNo");
				String area = datas.get(position).get("area");
				String openAddr = datas.get(position).get("openAddr");
				String bankName = datas.get(position).get("bankName");
				// The selected card's number, area, opening address and bank name go out as
				// extras, and finish closes this screen so Back does not return to it.
				Intent intent = new Intent(SelectCustomerBankCardActivity.this,
						ApplyLoanNextActivity.class);
				intent.putExtra("bankNo", bankNo);
				intent.putExtra("area", area);
				intent.putExtra("openAddr", openAddr);
				intent.putExtra("bankName", bankName);
				intent.putExtra("flag", "flag_custome");
				LogUtil.e("bankNo:" + BaseTool.getBankNoWithStar(bankNo, 4) + bankName);
				startActivity(intent);
				finish();
			}
		});
		// 长按删除
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// The captured position is looked up in datas only when the user confirms.
				DialogTool.baseDialog(SelectCustomerBankCardActivity.this, "温馨提醒", "您是否要删除此银行卡",
						new DialogTool.DPComplete() {

							@Override
							public void sucess(String text) {
								sendDeleteCustomerHttp(position);
							}
						});
				// Returning true consumes the long press so the item click does not fire as well.
				return true;
			}
		});
	}

	/**
	 * 发起删除持卡人银行卡http请求
	 * 
	 * @param position
	 */
	private void sendDeleteCustomerHttp(int position) {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// The id comes from the id key that doSomethings stored for the card at this position.
		fb.add("id", datas.get(position).get("id"));
		HttpTool.sendHttp(this, FLAG_DELETE_BANKCARD_CHOOSE, "加载中",
				G.address + G.deleteCustomerBankCard, fb,
				this);
	}

	/**
	 * 发起查询客户银行卡卡列表http请求
	 */
	private void sendQueryBankCardHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// Cards are fetched for the customerId from the extras.
		fb.add("customerId", customerId);
		HttpTool.sendHttp(this, FLAG_BANKCARD_CHOOSE, "加载中",
				G.address + G.queryBankCard, fb, this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The footer is the only view in this class registered with this listener.
		if (id == footer.getId()) {
			Bundle bundle = new Bundle();
			bundle.putString("borrowName", borrowName);
			bundle.putString("customerId", customerId);
			setIntent(AddCustomeBankCard.class, bundle);

		}

	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSuccess(int flag, String json) {
		// Query and delete responses become messages 0 and 2, so the list work runs in
		// doSomethings through this class's handler.
		if (flag == FLAG_BANKCARD_CHOOSE) {
			// 查询银行卡
			Message msg = new Message();
			msg.what = 0;
			msg.obj = json;
			handler.sendMessage(msg);
		}

		if (flag == FLAG_DELETE_BANKCARD_CHOOSE) {// 删除银行卡
			Message msg = new Message();
			msg.what = 2;
			msg.obj = json;
			handler.sendMessage(msg);
		}

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			if (datas != null) {
				adapter.clearList();
			}
			// The customerBankcardList value is itself a JSON array string and is parsed a second
			// time with JSONArray.
			String json = msg.obj.toString();
			JSONArray array = null;
			try {
				String customerBankcardList = GsonTool.getValue(json,
						"customerBankcardList");
				array = new JSONArray(customerBankcardList);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If parsing fails, array stays null and the method returns after the earlier clear,
			// leaving the list as it stands.
			if (array == null) {
				return;
			} else {
				for (int i = 0; i < array.length(); i++) {
					Map<String, String> map = new HashMap<>();
					// Response keys such as bank_no and open_addr are stored under the camel-case
					// keys that the click handlers read.
					String imgUrl = GsonTool.getValue(array, i, "imgUrl");
					String bankNo = GsonTool.getValue(array, i, "bank_no");
					String bankName = GsonTool.getValue(array, i, "bank_name");
					String openAddr = GsonTool.getValue(array, i, "open_addr");
					String area = GsonTool.getValue(array, i, "area");
					String id = GsonTool.getValue(array, i, "id");
					// 带星号显示的银行卡号
					String bankNumber = BaseTool.getBankNoWithStar(bankNo, 4);
					map.put("area", area);
					map.put("id", id);
					map.put("bankNo", bankNo);
					map.put("openAddr", openAddr);
					map.put("imgUrl", imgUrl);
					map.put("bankNumber", bankNumber);
					map.put("bankName", bankName);
					datas.add(map);

				}
				// The rebuilt datas list is passed back to the adapter after the loop.
				adapter.setList(datas);
			}

		}
		//删除银行卡成功
		if (msg.what == 2) {
			Toast.makeText(SelectCustomerBankCardActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
			// Querying again after a delete refreshes the list from the response.
			sendQueryBankCardHttp();
		}
	}

	/**
	 * Created on the main thread when the activity is built, so its messages run there; every
	 * message is passed on to doSomethings, and this class's onSuccess posts to this handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			doSomethings(msg);
		}
	};

}
