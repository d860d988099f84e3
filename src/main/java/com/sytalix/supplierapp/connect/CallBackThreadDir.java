/*
 * Runs the same POST-and-callback flow as the package-private CallBackThread, but this class and
 * its listener interface are public. Its timeouts are shorter, at 12 s to connect and 30 s for
 * data. The default "ncversion" is "6.0", so unless a param sets "5.0", a 200 response arrives as
 * raw bytes through doRequestSucessed. Only null values are left out of the form.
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
import org.apache.http.util.EntityUtils;

/**
 * 网络连接
 */
public class CallBackThreadDir extends Thread {

	private String url;
	private CallbackListenerdir listener;
	private CallBackParam cacheRequestVO = null;
	/**
	 * Static and read at run() time, so a change affects any request configured afterwards.
	 */
	public static int CONNECTION_TIMEOUT = 12 * 1000; // 毫秒
	public static int SOCKET_TIMEOUT = 30 * 1000;

	/**
	 * errorID is 0 for a non-200 status, 1 for a bad URL, 2 for a timeout or refused host, and 3
	 * for other I/O errors. Callbacks run on this worker thread.
	 */
	public interface CallbackListenerdir {
		void doRequestSucessed(CallBackParam vo, Header[] headers, byte[] data);

		void doRequestSucessedStr(CallBackParam vo, Header[] headers, String data);

		void doRequestFailed(CallBackParam vo, int errorID);
	}

	/**
	 * vo must be non-null, because run() dereferences it.
	 */
	protected CallBackThreadDir(String strurl, CallbackListenerdir httpListener, CallBackParam vo) {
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

			// These string keys are the parameter names behind
			// CoreConnectionPNames.CONNECTION_TIMEOUT and SO_TIMEOUT.
			httpClient.getParams().setParameter("http.connection.timeout", CONNECTION_TIMEOUT);
			httpClient.getParams().setParameter("http.socket.timeout", SOCKET_TIMEOUT);
			/* 初始化参数列表 */
			Map<String, Object> map = new HashMap<String, Object>();
			List<NetPARAM> paramslist = cacheRequestVO.getM_paramlist();
			if (paramslist != null && paramslist.size() > 0) {
				for (NetPARAM param : paramslist) {
					map.put(param.key, param.getRetObject());
				}
			}
			// Used only when the key is missing or null. This makes the byte path at 227 the
			// default.
			if (map.get("ncversion") == null) {
				map.put("ncversion", "6.0");
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				Object value = map.get(key);
				// Unlike CallBackThread, a "{}" value is still sent, as the string "{}".
				if (value != null) {
					params.add(new BasicNameValuePair(key, String.valueOf(value.toString())));
				}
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

				if (sCode != HttpStatus.SC_OK) {
					listener.doRequestFailed(cacheRequestVO, 0);
				} else {
					// Only the exact String "5.0" selects text. With the default "6.0", the body
					// is read as bytes.
					if (map.get("ncversion").equals("5.0")) {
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
				// Runs after the listener callback has returned.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			Log.d(this.getClass().getSimpleName(), "网络HTTP处理：结束-服务器地址不合法");
			listener.doRequestFailed(cacheRequestVO, 1);
		}
	}
}
