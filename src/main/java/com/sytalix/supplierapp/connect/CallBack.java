/*
 * Sends requests on background CallBackThread workers and routes each outcome back to the
 * ActivityListener held in the request's CallBackParam. request guards against duplicates using
 * isRequesting and the last action type, while requestSilence skips that guard and uses the
 * RequestSilence listener, which shows no messages. Successful byte replies are decoded by
 * EncodeUtil with this object's compression and encryption settings, parsed as JSON and loaded
 * into the param's m_Listvo before the listener is called. Failures clear isRequesting and map
 * error codes to messages, which are posted through a Handler so the dialog is built on the
 * handler's thread.
 */
package com.sytalix.supplierapp.connect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.LoginActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.App;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public class CallBack implements CallBackThread.CallbackListener {
	private Context context = null;
	private EncodeUtil.DataProcessOrder dpOrder = EncodeUtil.DataProcessOrder.ENCRYPT_FIRST;
	private int encryptiontype = 1;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so
	 * toastMsg may be called from worker threads while the dialog is shown on that thread;
	 * construction therefore needs a thread with a Looper.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				AlertDialog dialog = new AlertDialog.Builder(context)
						.create();
				if (msg.obj != null)
					dialog.setMessage((String) msg.obj);
				dialog.setButton(context.getResources().getText(R.string.submit), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
		}
	};
	private Header[] headerList = null;
	private boolean isCompress = false;

	/**
	 * isCompress, isEncrypt, encryptiontype and dpOrder are read both by initHeader and by every
	 * EncodeUtil.decode call, so changing one changes how replies are decoded as well as what the
	 * headers describe.
	 */
	private boolean isEncrypt = false;
	protected boolean isRequesting = false;
	private JSONObject jsonSession = null;
	private RequestSilence requestSilenceListener = new RequestSilence();
	private String translatetype = "json";
	private String translateversion = "1.1";
	/**
	 * Action type of the most recent request started by request; together with isRequesting it
	 * lets a different action start while one is in flight but drops a repeat of the same one.
	 */
	String m_lastaction = null;

	public CallBack(Context _context) {
		context = _context;
		// headerList is built only here, from the field values as they are at construction time.
		initHeader();
	}

	/**
	 * Slot 0 is filled only when isCompress is true, and when both isCompress and isEncrypt are
	 * true the method returns early with slots 1 to 6 left null; with the defaults (both false)
	 * slot 0 stays null and slots 1 to 6 hold the encryption and format headers.
	 */
	private void initHeader() {
		headerList = new Header[7];
		if (isCompress) {
			headerList[0] = new BasicHeader("compress", "Y");
			if (isEncrypt) {
				return;
			}
		}
		headerList[1] = new BasicHeader("encryption", "Y");
		headerList[2] = new BasicHeader("encryptiontype", String.valueOf(encryptiontype));
		headerList[3] = new BasicHeader("comencorder", String.valueOf(dpOrder));
		headerList[4] = new BasicHeader("translatetype", translatetype);
		headerList[5] = new BasicHeader("translateversion", translateversion);
		headerList[6] = new BasicHeader("contaiver", "N");
	}

	/**
	 * Parse exceptions are swallowed, so callers go on to notify the listener with whatever
	 * m_Listvo holds.
	 */
	private void parseResultFromJSON(CallBackParam cbparam, JSONObject json) {
		try {
			cbparam.parseFromJSONList(json);
		} catch (Exception e) {
			e.printStackTrace();	
		}
	}

	/**
	 * Each call starts a new thread; the listener passed in decides whether results go through
	 * this class's handling or through RequestSilence.
	 */
	private void request0(String reqUrl, CallBackParam cbparam, CallBackThread.CallbackListener listener) {
		try {
			new CallBackThread(reqUrl, listener, cbparam).start();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d(getClass().getSimpleName(), "SYS：JSON发送准备中发现出现错误");
		}
	}

	@Override
	public void doRequestFailed(CallBackParam cbparam, int errorCode) {
		setIsRequesting(false);
		Log.d(getClass().getSimpleName(), "网络：请求失败：" + String.valueOf(errorCode));
		cbparam.listener.doRequestFailed(errorCode);
		switch (errorCode) {
			case 1:
				toastMsg(context.getString(R.string.illegalServerAddressError));
				break;
			case 2:
				if (!isNetworkConnected(context)) {
					toastMsg(context.getString(R.string.networkUnavailable));
				} else {
					toastMsg(context.getString(R.string.connectionTimeout));  
				}
				break;
			case 3:
				toastMsg(context.getString(R.string.networkUnavailable));
				break;
			case 4:
				toastMsg(context.getString(R.string.illegalServerAddressOrAugumentError));
				break;

			default:
				break;
		}

	}

	@Override
	public void doRequestSucessed(CallBackParam cbparam, Header[] headers, byte[] data) {
		setIsRequesting(false);

		byte[] buf1 = null;
		buf1 = EncodeUtil.decode(data, isEncrypt, encryptiontype, isCompress, dpOrder);
		try {
			String ret1 = new String(buf1, "utf-8");
			// An empty body counts as success and passes m_Listvo as it stands, for example null
			// if nothing was ever parsed into it.
			if ("".equals(ret1)) {
				cbparam.listener.doRequestSucessed(cbparam.getM_actiontype(), cbparam.m_Listvo);
			} else {
				Log.d(getClass().getSimpleName(), ret1);
				JSONObject jo = new JSONObject(ret1);
				// Success needs mobileUser present and not the literal string "null"; otherwise
				// the listener gets code 2 directly, without a message. A missing key makes
				// getString throw, which lands in the JSONException branch and is reported as code
				// 4.
				if (jo.getString("mobileUser") != null && !jo.getString("mobileUser").equals("null")) {
					parseResultFromJSON(cbparam, jo);
					cbparam.listener.doRequestSucessed(cbparam.getM_actiontype(), cbparam.m_Listvo);
				} else{
					LogUtil.d("错误" + jo.getString("userQueryResult"));
					cbparam.listener.doRequestFailed(2);
				}
			}
		} catch (UnsupportedEncodingException e) {
			// On this branch neither listener method is called, so isRequesting is cleared but the
			// caller hears nothing.
			Log.d(getClass().getSimpleName(), "SYS：JSON接收处理中发现不支持UTF-8");
		} catch (JSONException e) {
			Log.d(getClass().getSimpleName(), "网络数据处理：装载数据时发生错误" + e.getMessage());
			doRequestFailed(cbparam, 4);
			e.printStackTrace();
		}
	
	}

	protected boolean checkNetWorkStatus() {

		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm.getActiveNetworkInfo() != null) {
			result = cm.getActiveNetworkInfo().isAvailable();
		}

		return result;
	}

	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	protected boolean isRequesting() {


		return isRequesting;
	}



	public void requestbak(String url, CallBackParam cbparam) {
		Log.d(getClass().getSimpleName(), "网络：开始-普通请求");
		if (!isRequesting()) {
			setIsRequesting(true);
		} else {
			Log.d(getClass().getSimpleName(), "网络：忽略重复的网络请求");
		}
	}

	public void request(String url, CallBackParam cbparam) {
		Log.d(getClass().getSimpleName(), "网络：开始-普通请求");
		if (m_lastaction == null)
			m_lastaction = cbparam.getM_actiontype();
		// Example: while action "A" is in flight a second "A" is dropped, but "B" starts and
		// m_lastaction becomes "B"; there is one flag, so whichever reply arrives first clears it.
		if (!isRequesting() || !m_lastaction.equals(cbparam.getM_actiontype())) {
			setIsRequesting(true);
			m_lastaction = cbparam.getM_actiontype();
			request0(url, cbparam, this);
		} else {
			Log.d(getClass().getSimpleName(), "网络：忽略重复的网络请求");
		}
	}

	public void requestPreLogin(String reqUrl, ActivityListener activityListener) {
		Header[] headNew = new Header[headerList.length + 4];
		System.arraycopy(headerList, 0, headNew, 0, headerList.length);
		headNew[headerList.length] = new BasicHeader("apphv", "2.0");
		headNew[headerList.length + 1] = new BasicHeader("appid", "");
		headNew[headerList.length + 2] = new BasicHeader("applv", "0.7");
		headNew[headerList.length + 3] = new BasicHeader("enterpriseid", "");
		String content = null;
		try {
			LogUtil.d("PreLogin" + content);
			content.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			content.getBytes();
			e.printStackTrace();
		}
	}

	/**
	 * Neither checks nor changes isRequesting, so it can run alongside a normal request.
	 */
	public void requestSilence(final String url, CallBackParam cbparam) {
		Log.d(getClass().getSimpleName(), "网络：开始-后台请求");
		request0(url, cbparam, requestSilenceListener);
	}

	protected void setIsRequesting(boolean requesting) {
		isRequesting = requesting;
	}

	protected void toastMsg(String msg) {
		Message mess = new Message();
		mess.obj = new String(msg);
		handler.sendMessage(mess);
	}

	@Override
	public void doRequestSucessedStr(CallBackParam cbparam, Header[] headers, String data) {
		setIsRequesting(false);
		// Comma-separated action types mark a combined request: "a,b" yields two callbacks, each
		// carrying the reply's mobileUser.a or mobileUser.b plus the shared userQueryResult. A
		// single type forwards the raw string untouched.
		String actiontypes[] = cbparam.getM_actiontype().split(",");
		if (actiontypes.length == 1) {
			cbparam.listener.doRequestSucessedStr(cbparam.getM_actiontype(), data);
		} else {
			try {
				String type = null;
				JSONObject o = new JSONObject(data);
				JSONObject mobileUser = o.getJSONObject("mobileUser");
				String userQueryResult = o.getString("userQueryResult");
				// Split a combined response into one result per action type
				for (int i = 0,l = actiontypes.length; i < l; i++) {
					type = actiontypes[i];
					JSONObject j = new JSONObject();
					j.put("mobileUser", mobileUser.get(type));
					j.put("userQueryResult", userQueryResult);
					cbparam.listener.doRequestSucessedStr(type, j.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				doRequestFailed(cbparam, 4);
			}
		}
	}

	/**
	 * Background counterpart: it leaves isRequesting alone and shows no messages, reporting
	 * failures only to the param's listener.
	 */
	class RequestSilence implements CallBackThread.CallbackListener {

		@Override
		public void doRequestFailed(CallBackParam cbparam, int errorCode) {
			Log.d(getClass().getSimpleName(), "网络：请求失败-后台模式" + "-" + String.valueOf(errorCode));
			cbparam.listener.doRequestFailed(errorCode);
		}

		@Override
		public void doRequestSucessed(CallBackParam cbparam, Header[] headers, byte[] data) {
			for (int i = 0,l = headers.length; i < l; i++) {
				// A header named "Sessiontimout" ends handling at once, so the listener gets
				// neither a success nor a failure call.
				if ("Sessiontimout".equals(headers[i].getName())) {
					Log.d(getClass().getSimpleName(), "网络：Session超时-后台模式");
					return;
				}
			}
				byte[] buf1 = null;
				buf1 = EncodeUtil.decode(data, isEncrypt, encryptiontype, isCompress, dpOrder);
				try {
					String ret1 = new String(buf1, "utf-8");
					if ("".equals(ret1)) {
						cbparam.listener.doRequestSucessed(cbparam.getM_actiontype(), cbparam.m_Listvo);
					} else {
						Log.d(getClass().getSimpleName(), ret1);
						JSONObject jo = new JSONObject(ret1);
						// Unlike the foreground path there is no mobileUser check; any JSON object
						// is parsed and reported as success.
						parseResultFromJSON(cbparam, jo);
						cbparam.listener.doRequestSucessed(cbparam.getM_actiontype(), cbparam.m_Listvo);
					}
				} catch (UnsupportedEncodingException e) {
					Log.d(getClass().getSimpleName(), "SYS：JSON接收处理中发现不支持UTF-8");
				} catch (JSONException e) {
					Log.d(getClass().getSimpleName(), "网络数据处理：装载数据时发生错误" + e.getMessage());
					// This resolves to RequestSilence's own doRequestFailed, so JSON errors reach
					// the listener as code 4 without a message.
					doRequestFailed(cbparam, 4);
					e.printStackTrace();
				}
		}

		@Override
		public void doRequestSucessedStr(CallBackParam cbparam, Header[] headers, String data) {

		}

	}

	/**
	 * Keeps one request so that a successful re-login resubmits it through the App's network
	 * instance; a failed re-login opens LoginActivity from the top activity with action "logout"
	 * and FLAG_ACTIVITY_CLEAR_TOP.
	 */
	class ReloginListener implements ActivityListener {
		private CallBackParam cacheRequestVO = null;

		ReloginListener(CallBackParam cbparam) {
			cacheRequestVO = cbparam;
		}

		@Override
		public void doRequestFailed(int errorCode) {
			Log.d(getClass().getSimpleName(), "网络：重登录失败，切换到登录界面");
			Intent intent = new Intent(context, LoginActivity.class);
			// The cast requires context to be the App object; any other Context type throws
			// ClassCastException here.
			App app = ((App) context);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setAction("logout");
			app.getTopActivity().startActivity(intent);
		}

		@Override
		public void doRequestSucessed(String actiontype, List<Object> result) {
			// This resubmits the cached request.
			App.getNetworkInstance().request(cacheRequestVO.url, cacheRequestVO);
		}

		@Override
		public void doRequestSucessedStr(String actiontype, String result) {
		}
	}
}
