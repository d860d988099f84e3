/*
 * Runs one HTTP POST on its own thread and reports the outcome to a CallbackListener. run()
 * collects key/value pairs from the CallBackParam's parameter list, sends them as a UTF-8 form
 * body, and maps the status code or exception to one callback. The "ncversion" parameter defaults
 * to "5.0" and also chooses how the body is delivered: "5.0" gives a String through
 * doRequestSucessedStr, and any other value gives bytes through doRequestSucessed.
 */
package com.sytalix.supplierapp.connect;

import android.util.Log;

import com.sytalix.supplierapp.connect.param.NetPARAM;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 网络连接
 */
class CallBackThread extends Thread {

	private String url;
	private CallbackListener listener;
	private CallBackParam cacheRequestVO = null;
	/**
	 * Public and static, and read only when run() sets up its client, so a change affects any run
	 * that starts configuring after it. Values are milliseconds: 30 s to connect, 40 s waiting for
	 * data.
	 */
	public static int CONNECTION_TIMEOUT = 30 * 1000; // 毫秒
	public static int SOCKET_TIMEOUT = 40 * 1000;

	/**
	 * Called from the worker thread running run(). errorID is 0 for a non-200 status, 1 for a bad
	 * URL, 2 for a connect timeout or refused host, and 3 for other I/O failures.
	 */
	interface CallbackListener {
		void doRequestSucessed(CallBackParam vo, Header[] headers, byte[] data);

		void doRequestSucessedStr(CallBackParam vo, Header[] headers, String data);

		void doRequestFailed(CallBackParam vo, int errorID);
	}

	/**
	 * vo must not be null, because run() reads its parameter list without a check.
	 */
	protected CallBackThread(String strurl, CallbackListener httpListener, CallBackParam vo) {
		url = strurl;
		listener = httpListener;
		cacheRequestVO = vo;
	}

	@Override
	public void run() {
		Log.d(this.getClass().getSimpleName(), "网络HTTP处理:开始");
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, CONNECTION_TIMEOUT);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SOCKET_TIMEOUT);
			/* 初始化参数列表 */
			Map<String, Object> map = new HashMap<String, Object>();
			// A later param with the same key overwrites an earlier one. A null or empty list
			// leaves only "ncversion" to send.
			List<NetPARAM> paramslist = cacheRequestVO.getM_paramlist();
			if (paramslist != null && paramslist.size() > 0) {
				for (NetPARAM param : paramslist) {
					map.put(param.key, param.getRetObject());
				}
			}
			System.out.println("map=" + map);
			// The default is used only when the key is absent or mapped to null. A value that is
			// present is kept and later decides the delivery path.
			if (map.get("ncversion") == null) {
				map.put("ncversion", "5.0");
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// HashMap order, so the form fields may not follow the list order.
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				Object value = map.get(key);
				// Nulls are dropped, and so is any value whose toString is "{}", such as an empty
				// JSON object.
				if (value != null && !value.toString().equals("{}")) {
					params.add(new BasicNameValuePair(key, String.valueOf(value
							.toString())));
				}
				System.out.println("params=" + params);
			}
			HttpEntity entity;
			try {
				/* 添加请求的参数转换为需要的httpEntity */
				entity = new UrlEncodedFormEntity(params, "utf-8");
				httpPost.setEntity(entity);

				/* 请求http并返回处理结果 */
				HttpResponse response = httpClient.execute(httpPost);
				int sCode = response.getStatusLine().getStatusCode();
				Log.d(this.getClass().getSimpleName(), "网络HTTP处理：结束-" + sCode);

				// Any status other than 200, including other 2xx codes, reports error 0 without
				// reading the body.
				if (sCode != HttpStatus.SC_OK) {
					listener.doRequestFailed(cacheRequestVO, 0);
				} else {
					// String equality, so a non-String value such as the Double 5.0 fails the
					// match and takes the byte path.
					if (map.get("ncversion").equals("5.0")) {
						// The charset comes from Content-Type. When none is given, EntityUtils
						// falls back to ISO-8859-1.
						String str = EntityUtils.toString(response.getEntity());
						listener.doRequestSucessedStr(cacheRequestVO, response.getAllHeaders(), str);
					} else {
						byte[] data = EntityUtils.toByteArray(response.getEntity());
						listener.doRequestSucessed(cacheRequestVO, response.getAllHeaders(), data);
					}
				}
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				Log.d(this.getClass().getSimpleName(), "网络HTTP处理：结束-超时");
				listener.doRequestFailed(cacheRequestVO, 2);
			} catch (HttpHostConnectException e) {
				e.printStackTrace();
				Log.d(this.getClass().getSimpleName(), "网络HTTP处理：结束-连接失败");
				listener.doRequestFailed(cacheRequestVO, 2);
			} catch (IOException e) {
				e.printStackTrace();
				Log.d(this.getClass().getSimpleName(), "网络HTTP处理：结束-连接失败");
				listener.doRequestFailed(cacheRequestVO, 3);
			} finally {
				// Runs after any callback in the try has returned, so listeners finish using the
				// response before the connections are released.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.d(this.getClass().getSimpleName(), "网络HTTP处理：结束-服务器地址不合法");
			listener.doRequestFailed(cacheRequestVO, 1);
		}
	}
}
