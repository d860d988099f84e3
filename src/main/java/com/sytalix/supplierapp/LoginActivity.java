/*
 * Login screen for the supplier app. onCreate registers a connectivity receiver (removed in
 * onDestroy), restores remembered credentials, initializes the push SDK and wires a host-selection
 * spinner that is hidden by default. The login button runs sendInitRequest, which validates the
 * fields and posts a "loginfunc" request with the credentials and device details.
 * doRequestSucessedStr parses the reply: on "success" it saves the credentials, copies the user
 * fields into UserStatic, rebuilds UserStatic.list from "stc" and posts code 3, whose Handler case
 * marks the app logged in and moves on to the next screen.
 */
package com.sytalix.supplierapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.password.GetPWActivity;
import com.sytalix.supplierapp.bean.Commonpushbean;
import com.sytalix.supplierapp.bean.Stc;
import com.sytalix.supplierapp.bean.User;
import com.sytalix.supplierapp.common.App;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.receiver.NetWorkReceiver;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.tools.NetType;
import com.sytalix.supplierapp.util.Base64Util;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends CommonActivity implements ActivityListener,
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private Button loginButton;
	private Button setConnectionBtn;
	private EditText edit_userName;
	private EditText edit_password;
	private TextView text_register;
	private TextView text_fgt_password;
	private View view;
	private CheckBox rem_pwd;
	private CheckBox auto_login;
	private String str1, str2, str3;
	private Base64Util base64Util;
	private ProgressDialog progressDialog;
	private IntentFilter intentFilter;
	private NetWorkReceiver netWorkReceiver;
	private LayoutInflater layoutInflater;
	private ImageView login_logo;
	private AlertDialog.Builder builder;
	/**
	 * Time of the last back press, used by onKeyDown for the press-back-twice-to-exit rule; 0
	 * means none yet.
	 */
	private long exitTime = 0;
	/**
	 * When true, onCreate hides the connection button and the host spinner, but the saved spinner
	 * position is still restored.
	 */
	private boolean hideHostSelectView = true;
	/**
	 * Static and public, set from the user's "sfid" on each successful login so other screens can
	 * read it.
	 */
	public static String CARDID;
	private String clientid;
	private String user_userName;
	private String user_password;
	private String edcode_user_password;
	/**
	 * Read from the "Flag" preference in initViews, defaulting to false.
	 */
	private boolean flag;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private Bundle bundle;
	private Spinner my_wallet_ip;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		layoutInflater = LayoutInflater.from(this);
		builder = new AlertDialog.Builder(this);

		base64Util = new Base64Util();

		intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		netWorkReceiver = new NetWorkReceiver();
		// Registered here and unregistered in onDestroy; the two calls must stay paired or the
		// receiver leaks or the unregister throws.
		registerReceiver(netWorkReceiver, intentFilter); // 注册监听函数

		// Must run before the listener setup and checkBoxState, because it assigns rem_pwd,
		// loginButton, sharedPreferences and editor.
		initViews();

		rem_pwd.setOnCheckedChangeListener(this);
		loginButton.setOnClickListener(this);
		checkBoxState();

		PushManager.getInstance().initialize(getApplicationContext());
		Intent intent = new Intent();
		bundle = intent.getExtras();

		setConnectionBtn = (Button) findViewById(R.id.login_setconnectionBtn);
		setConnectionBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent conDefIntent = new Intent(LoginActivity.this,
						ActivityForConDef.class);
				Bundle extras = new Bundle();
				extras.putString("isFromLogin", "Y");
				conDefIntent.putExtras(extras);
				startActivity(conDefIntent);
			}
		});
		MyTools.getPhoneSize(this);

		my_wallet_ip = (Spinner) findViewById(R.id.my_wallet_ip);
		sp = getSharedPreferences("walletIp", MODE_PRIVATE);

		// The stored spinner position defaults to 0, the first entry of the host array.
		int ipAddress = sp.getInt("ipAddress", 0);
		my_wallet_ip.setSelection(ipAddress);

		my_wallet_ip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long id) {

				final String[] arrayIp = getResources().getStringArray(R.array.array_ip);
				Toast.makeText(LoginActivity.this, arrayIp[position], Toast.LENGTH_SHORT).show();
				G.address = "http://"+arrayIp[position]+"/mobile";

				G.address_im = "http://"+arrayIp[position]+"/source";

				G.address_up = "http://"+arrayIp[position]+"/file-supchain";

				SharedPreferences.Editor edit = sp.edit();
				edit.putInt("ipAddress",position);
				// commit() writes synchronously, so the chosen position is on disk before the next
				// launch reads it.
				edit.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});


		if (hideHostSelectView) {
			setConnectionBtn.setVisibility(View.GONE);
			my_wallet_ip.setVisibility(View.GONE);
		}

	}

	private void initViews() {
		sharedPreferences = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		flag = sharedPreferences.getBoolean("Flag", false);// 初始为设置自动登陆为false

		edit_userName = (EditText) findViewById(R.id.edit_userName);
		edit_password = (EditText) findViewById(R.id.edit_password);

		text_register = (TextView) findViewById(R.id.text_register);
		text_register.setOnClickListener(this);
		text_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		text_fgt_password = (TextView) findViewById(R.id.text_fgt_password);
		text_fgt_password.setOnClickListener(this);
		text_fgt_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		loginButton = (Button) findViewById(R.id.loginbutton);
		rem_pwd = (CheckBox) findViewById(R.id.rem_pwd_cb);
		login_logo = (ImageView) findViewById(R.id.login_logo);

		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(null);
		progressDialog.setMessage("正在登录...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
	}

	/**
	 * Fills the fields only when "rem_pwd" is true. The username and password are written to prefs
	 * on each successful login whatever the checkbox says, and this checkbox only decides whether
	 * they are shown again.
	 */
	private void checkBoxState() {
		if (sharedPreferences.getBoolean("rem_pwd", false)) {
			rem_pwd.setChecked(true);
			edit_userName.setText(sharedPreferences.getString("username", ""));
			edit_password.setText(sharedPreferences.getString("password", ""));
		} else {
			rem_pwd.setChecked(false);
		}
	}

	private void sendInitRequest() {
		CallBackPARAMDetail pd = CallBackPARAMDetail
				.createCommonAction("loginfunc");

		user_userName = edit_userName.getText().toString().trim();
		user_password = edit_password.getText().toString().trim();

		// A null client id is turned into "" so the CLIENT_ID parameter is never null.
		if (Commonpushbean.clientid == null || Commonpushbean.clientid.equals("")) {
			Commonpushbean.clientid = "";
		}
		// Both values are checked after trimming, so a blank or all-space entry only gets a toast;
		// no dialog is shown and no request is sent.
		if (TextUtils.isEmpty(user_userName) || TextUtils.isEmpty(user_password)) {
			toastMsg("账号或密码不能为空");
		} else {
			edcode_user_password = base64Util.EncodingString(user_password);
			pd.addPar("USERNAME", user_userName);
			pd.addPar("PASSWORD", user_password);
			pd.addPar("APP_TYPE", "Android");
			pd.addPar("type_app", "SUPPLY");
			pd.addPar("net", NetType.getNetType(LoginActivity.this));
			pd.addPar("remote_ip", NetType.getIpAddress());
			pd.addPar("provider", NetType.getOperators(LoginActivity.this));
			pd.addPar("imei",MyTools.IMEI);
			pd.addPar("system", "Android");
			pd.addPar("edition", MyTools.PHONE_SYSTEM_VERSION);
			pd.addPar("ip", MyTools.PHONE_IP);
			pd.addPar("mac", MyTools.PHONE_MAC);
			pd.addPar("type", MyTools.PHONE_STYPE);
			// Sent as height "X" width, e.g. 1920X1080.
			pd.addPar("resolution", MyTools.PHONE_H + "X"+ MyTools.PHONE_W);
			pd.addPar("appedition", MyTools.getAppVersionName(LoginActivity.this));

			pd.addPar("CLIENT_ID", Commonpushbean.clientid);

			// The dialog is shown only once a request is actually sent, so every show is matched
			// by a dismiss in one of the callbacks.
			progressDialog.show();

			request(CommonServers.getLoginUrl(this), pd, this);
		}
	}

	@Override
	public void doRequestFailed(int errorCode) {
		progressDialog.dismiss();
		// A network failure is reported through Handler code 4 with a fixed message.
		handler.sendMessage(handler.obtainMessage(4, "网络请求失败"));
	}

	@Override
	public void doRequestSucessed(String actiontype, List<Object> values) {

	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
		progressDialog.dismiss();
		LogUtil.d(values);
		try {
			JSONObject obj = new JSONObject(values);
			// The "msg" field picks one of three outcomes: "success", the wrong-credentials text
			// (code 5), or any other text shown as is (code 4).
			String msg = obj.getString("msg");

			Message msgmsg = Message.obtain();

			if (msg.equals("success")) {
				// These puts are only committed by the commit inside the beans check. If beans is
				// null they stay pending in the shared editor until a later commit on it, such as
				// the one in onCheckedChanged.
				editor.putString("username", user_userName);
				editor.putString("password", user_password);


				String user = obj.getString("user");
				JSONObject jsonObject = new JSONObject(user);
				// getString throws when "sfid" is missing, which skips everything below and ends
				// in the "登录失败" toast.
				CARDID = jsonObject.getString("sfid");
				User beans = JsonParseUtil.getObject(user, User.class);
				if (beans != null) {

					// Each UserStatic field gets "" instead of null when the bean value is
					// missing, and the same pattern repeats for every field below.
					if (null != beans.getEmail()) {
						UserStatic.email = beans.getEmail();
					} else {
						UserStatic.email = "";
					}
					if (null != beans.getCustcode()) {
						UserStatic.custcode = beans.getCustcode();
					} else {
						UserStatic.custcode = "";
					}
					// custcode is the only user field also saved to preferences, and this commit
					// also saves the credentials put above.
					editor.putString("custcode", UserStatic.custcode);
					editor.commit();

					if (null != beans.getBusiness_number()) {
						UserStatic.business_number = beans.getBusiness_number();
					} else {
						UserStatic.business_number = "";
					}
					if (null != beans.getIs_supply()) {
						UserStatic.is_supply = beans.getIs_supply();
					} else {
						UserStatic.is_supply = "";
					}
					if (null != beans.getLast_login()) {
						UserStatic.last_login = beans.getLast_login();
					} else {
						UserStatic.last_login = "";
					}
					// The password comes from what was typed, not from the reply.
					UserStatic.password = user_password;
					if (null != beans.getName()) {
						UserStatic.name = beans.getName();
					} else {
						UserStatic.name = "";
					}
					if (null != beans.getPhone()) {
						UserStatic.phone = beans.getPhone();
					} else {
						UserStatic.phone = "";
					}
					if (null != beans.getRole_id()) {
						UserStatic.role_id = beans.getRole_id();
					} else {
						UserStatic.role_id = "";
					}
					if (null != beans.getSupply_id()) {
						UserStatic.supply_id = beans.getSupply_id();
					} else {
						UserStatic.supply_id = "";
					}
					if (null != beans.getSupply_name()) {
						UserStatic.supply_name = beans.getSupply_name();
					} else {
						UserStatic.supply_name = "";
					}
					if (null != beans.getUser_id()) {
						UserStatic.user_id = beans.getUser_id();
					} else {
						UserStatic.user_id = "";
					}
					if (null != beans.getUsername()) {
						UserStatic.username = beans.getUsername();
					} else {
						UserStatic.username = "";
					}

					if (null != beans.getGskc()) {
						UserStatic.gskc = beans.getGskc();
					} else {
						UserStatic.gskc = "";
					}

					if (null != beans.getGslc()) {
						UserStatic.gslc = beans.getGslc();
					} else {
						UserStatic.gslc = "";
					}

					if (null != beans.getWddk()) {
						UserStatic.wddk = beans.getWddk();
					} else {
						UserStatic.wddk = "";
					}

					if (null != beans.getWdgh()) {
						UserStatic.wdgh = beans.getWdgh();
					} else {
						UserStatic.wdgh = "";
					}

					if (null != beans.getWdhk()) {
						UserStatic.wdhk = beans.getWdhk();
					} else {
						UserStatic.wdhk = "";
					}

					if (null != beans.getWdht()) {
						UserStatic.wdht = beans.getWdht();
					} else {
						UserStatic.wdht = "";
					}

					if (null != beans.getWdzl()) {
						UserStatic.wdzl = beans.getWdzl();
					} else {
						UserStatic.wdzl = "";
					}

					if (null != beans.getZbxx()) {
						UserStatic.zbxx = beans.getZbxx();
					} else {
						UserStatic.zbxx = "";
					}

					if (null != beans.getUsertype()) {
						UserStatic.usertype = beans.getUsertype();
					} else {
						// Unlike the other fields, a missing usertype defaults to "FUEL" rather
						// than "".
						UserStatic.usertype = "FUEL";
					}

				}

				// "stc" is read first as a string. An empty value leaves the list empty, and
				// anything else is parsed again as an array; a non-empty value that is not an
				// array throws and leads to the failure toast.
				String stc = obj.getString("stc");
				// The list is replaced on every successful login, so entries from an earlier
				// session never carry over.
				UserStatic.list = new ArrayList<Stc>();
				if (!stc.equals("")) {
					JSONArray array = obj.getJSONArray("stc");
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						Stc info = new Stc();
						info.setCorp_id(json.getString("corp_id"));
						info.setCorp_name(json.getString("corp_name"));
						info.setCorp_long_name(json.getString("corp_long_name"));
						info.setId(json.getString("id"));
						info.setSupply_id(json.getString("supply_id"));
						info.setSupply_name(json.getString("supply_name"));
						// Both branches append at the end. The list is empty only on the first
						// item, when i is 0, so add(0, info) and add(size, info) give the same
						// order as the array.
						if (UserStatic.list.size() == 0) {
							UserStatic.list.add(i, info);
						} else {
							UserStatic.list.add(UserStatic.list.size(), info);
						}
					}
				}

				// Posted only after all static state is filled, so the Handler's navigation sees a
				// complete UserStatic.
				msgmsg.what = 3;

				handler.sendMessage(msgmsg);
			} else if (msg.equals("用户名或密码有误")) {
				msgmsg.what = 5;
				handler.sendMessage(msgmsg);
			} else {
				msgmsg.what = 4;
				msgmsg.obj = msg;
				handler.sendMessage(msgmsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply or any missing required key ends here as a code 4 toast.
			handler.sendMessage(handler.obtainMessage(4, "登录失败"));
		}
	}

	@Override
	protected void onDestroy() {
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(netWorkReceiver);
		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Spanned span;
			switch (msg.what) {
			case 1:
				edit_userName.requestFocus();
				span = Html.fromHtml("<font color='red'>用户名不能为空!</font>");
				edit_userName.setError(span);

				break;
			case 2:
				edit_password.requestFocus();
				span = Html.fromHtml("<font color='red'>密码不能为空!</font>");
				edit_password.setError(span);
				break;

			case 3:

				Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT)
						.show();
				((App) getApplicationContext()).IS_LOGIN = true;
				Intent intent = new Intent();

				// A "source" extra of 1 sends the user to MyMessageDailsActivity, forwarding
				// "name" and "source"; any other value, or none, goes to ButtomNavigationActivity.
				if (LoginActivity.this.getIntent().getIntExtra("source", 0) == 1) {
					intent.setClass(LoginActivity.this,MyMessageDailsActivity.class);
					intent.putExtra("name", LoginActivity.this.getIntent().getStringExtra("name"));
					intent.putExtra("source", LoginActivity.this.getIntent().getIntExtra("source", 0));
				} else {
					intent.setClass(LoginActivity.this,ButtomNavigationActivity.class);
				}

				intent.putExtra("whichintent", "0");
				startActivity(intent);
				// Finishing removes the login screen from the back stack, so Back on the next
				// screen does not return here.
				finish();

				break;
			case 4:
				String info = (String) msg.obj;
				Toast.makeText(LoginActivity.this, info, Toast.LENGTH_SHORT)
						.show();
				break;
			case 5:
				Toast.makeText(LoginActivity.this, "用户名或密码有误", Toast.LENGTH_SHORT)
						.show();
				break;
			case 88:
				MyTools.toMSG(LoginActivity.this,"账号在别处登录");
				break;
			case 99:
				MyTools.toMSG(LoginActivity.this,"账号在别处登录");
				break;
			}
		}
	};

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the box itself rather than isChecked; the result is the same, saved at once with
		// commit.
		if (rem_pwd.isChecked()) {
			editor.putBoolean("rem_pwd", true).commit();
		} else {
			editor.putBoolean("rem_pwd", false).commit();
		}
	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		// Independent ifs, one per clickable view; only the matching id acts.
		if (vid == text_fgt_password.getId()) {
			Intent intent = new Intent(LoginActivity.this, GetPWActivity.class);
			startActivity(intent);
		}
		if (vid == loginButton.getId()) {
			sendInitRequest();

		}
		if (vid == text_register.getId()) {
			Intent intent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press shows a toast and stores the time. A second press within 2000 ms
			// finishes and exits the process, while a press at 2500 ms only shows the toast again
			// and resets the time.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// Returning true consumes Back, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
