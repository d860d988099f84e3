/*
 * Sends HTTP requests on behalf of screens and reports each outcome through the HttpResult
 * callback. Several methods first check connectivity, store the answer in the shared static is_can
 * flag, and then send a form, multipart, JSON or GET request through OkHttp. The response text is
 * read with GsonTool, and a state, flag or status field decides whether onSuccess receives the
 * body, data or result field, or the whole text. OkHttp callbacks run on a worker thread, so
 * toasts, dialogs and wait-dialog cancellation are posted through runOnUiThread. uploadFile is the
 * exception: it runs synchronously and builds its own multipart body over HttpURLConnection.
 */
package com.sytalix.finance.tools;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class HttpTool {
	/**
	 * Shared client for most methods. sendHttpPost, the plain GET sendHttp and sendHttpGet each
	 * build a fresh OkHttpClient instead, so these timeouts do not apply to them.
	 */
	static OkHttpClient client = new OkHttpClient();
	static {
		// Connect and write time out after 10 seconds and reads after 30; a timeout reaches
		// onFailure as an IOException.
		client.setConnectTimeout(10, TimeUnit.SECONDS); // 设置连接超时时间
		client.setWriteTimeout(10, TimeUnit.SECONDS);// 设置写时间
		client.setReadTimeout(30, TimeUnit.SECONDS);// 设置读取超时时间
	}
	/**
	 * One flag shared by every call and thread; each checking method overwrites it before it tests
	 * it.
	 */
	static boolean is_can = true;

	/**
	 * Posts a form and passes the "body" field to onSuccess when state is "000000". For any other
	 * state it shows the server message on the UI thread, and "100101" also opens the login screen
	 * by its class name.
	 */
	public static void sendHttp(final BaseActivity baseActivity,
			final int flag, final String url,
			final FormEncodingBuilder builder, final HttpResult hr) {
		// The connectivity check runs on the calling thread; only the toast is posted to the UI
		// thread.
		if (NetworkTool.getNetWorkType(baseActivity) == 0) {
			is_can = false;
			baseActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseTool.toMSG(baseActivity, "网络连接错误，请设置！");
				}
			});

		} else {
			is_can = true;
		}
		if (is_can) {
			RequestBody formBody = builder.build();
			Request request = new Request.Builder().url(url).post(formBody)
					.build();
			// Both callbacks run on an OkHttp worker thread, so hr.onSuccess is not on the UI
			// thread here and any view work it does must be posted.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					LogUtil.d("失败");
					hr.onFailure();
					Message msg = new Message();
					msg.what = -1;
					// Sends what = -1 to the activity's handler after hr.onFailure, so the screen
					// learns of the failure through both paths.
					baseActivity.handler.sendMessage(msg);
				}

				@Override
				public void onResponse(Response response) throws IOException {
					final String result = response.body().string();
					LogUtil.d(url);
					LogUtil.d(result);
					if (GsonTool.getValue(result, "state").equals("000000")) {
						hr.onSuccess(flag, GsonTool.getValue(result, "body"));
					} else {
						baseActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								BaseTool.toMSG(baseActivity,
										GsonTool.getValue(result, "message"));
								if (GsonTool.getValue(result, "state").equals(
										"100101")) {
									Intent intent = new Intent();
									intent.setClassName(baseActivity,
											"com.sytalix.supplierapp.LoginActivity");
									baseActivity.startActivity(intent);
								}
							}
						});

					}
				}
			});
		}
	}
	private static ProgressDialog progressdlg;

	/**
	 * Same form POST, but a wait dialog titled name plus "···" stays up until a response or
	 * failure arrives. It handles more state codes than the plain variant, and every non-"000000"
	 * branch runs on the UI thread.
	 */
	public static void sendHttp(final BaseActivity baseActivity,
			final int flag, final String name, final String url,
			final FormEncodingBuilder builder, final HttpResult hr) {
		// One-element array, so the UI-thread runnable can store the dialog and the callbacks can
		// read it later.
		final Dialog[] waitDlg = new Dialog[1];
		baseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When called from the UI thread, runOnUiThread runs this block at once, so is_can
				// is set before the check below. When called from another thread, the check may
				// read the value left by an earlier call.
				if (NetworkTool.getNetWorkType(baseActivity) == 0) {
					BaseTool.toMSG(baseActivity, "无网络连接,请设置!");
					is_can = false;
				} else {
					is_can = true;
					try {
						// If the dialog cannot be created the exception is dropped and this call
						// has no dialog for its callbacks to cancel.
						waitDlg[0] = DialogTool.WaitDialog(baseActivity, name + "···");
					} catch (Exception e) {
					}

				}
			}

		});
		if (is_can) {
			RequestBody formBody = builder.build();
			Request request = new Request.Builder().url(url).post(formBody)
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					LogUtil.d("失败");
					// The dialog is cancelled on the UI thread while hr.onFailure and the handler
					// message go out from the worker thread.
					baseActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (waitDlg[0] != null) {
								waitDlg[0].cancel();
							}
						}
					});
					hr.onFailure();
					Message msg = new Message();
					msg.what = -1;
					baseActivity.handler.sendMessage(msg);
				}

				@Override
				public void onResponse(Response response) throws IOException {
					final String result = response.body().string();
					LogUtil.d(result);
					// The cancel is only posted, so onSuccess for "000000" can run before the
					// dialog is gone.
					baseActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (waitDlg[0] != null) {
								waitDlg[0].cancel();
							}
						}
					});
					if (GsonTool.getValue(result, "state").equals("000000")) {
						hr.onSuccess(flag, GsonTool.getValue(result, "body"));
					} else if (GsonTool.getValue(result, "state").equals("100000")) {
						baseActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								BaseTool.toMSG(baseActivity,
										GsonTool.getValue(result, "message"));
								baseActivity.finish();
							}
						});
					} else {
						baseActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// State codes: "100101" opens login and shows the message,
								// "100602" shows a fixed insufficient-balance text, and "100410"
								// offers a dialog whose confirm opens BankCardActivity with flag
								// "withdrawActivity". "100416" goes to onSuccess, and anything
								// else shows the message.
								if (GsonTool.getValue(result, "state").equals(
										"100101")) {
									Intent intent = new Intent();
									intent.setClassName(baseActivity,
											"com.sytalix.supplierapp.LoginActivity");
									baseActivity.startActivity(intent);
									BaseTool.toMSG(baseActivity,
											GsonTool.getValue(result, "message"));
								} else if (GsonTool.getValue(result, "state")
										.equals("100602")) {
									BaseTool.toMSG(baseActivity, "余额不足");
								} else if (GsonTool.getValue(result, "state")
										.equals("100410")) {
									String content = "请先添加银行卡";
									DialogTool.baseDialog(baseActivity,
											"温馨提醒", content,
											new DialogTool.DPComplete() {
												@Override
												public void sucess(String data) {

													Bundle bundle = new Bundle();
													bundle.putString("flag",
															"withdrawActivity");
													baseActivity.setIntent(
															BankCardActivity.class,
															bundle);

												}
											});
								} else if (GsonTool.getValue(result, "state")
										.equals("100416")) {
									// Unlike the "000000" case, this call runs on the UI thread
									// and receives the whole response text rather than the body
									// field.
									hr.onSuccess(flag, result);
								} else {
									BaseTool.toMSG(baseActivity,
											GsonTool.getValue(result, "message"));
								}
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Same flow as the six-argument sendHttp, but it uses WaitDialogWithNotCancel and has no
	 * "100000" or "100416" branches, and "100411" also leads to the bank-card prompt. Dialog
	 * creation is not wrapped in try, so its exceptions propagate on the UI thread.
	 */
	public static void sendHttpWithNotCancel(final BaseActivity baseActivity,
			final int flag, final String name, final String url,
			final FormEncodingBuilder builder, final HttpResult hr) {
		final Dialog[] waitDlg = new Dialog[1];
		baseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (NetworkTool.getNetWorkType(baseActivity) == 0) {
					BaseTool.toMSG(baseActivity, "无网络连接,请设置!");
					is_can = false;
				} else {
					is_can = true;
					waitDlg[0] = DialogTool.WaitDialogWithNotCancel(baseActivity, name
							+ "···");
				}
			}

		});
		if (is_can) {
			RequestBody formBody = builder.build();
			Request request = new Request.Builder().url(url).post(formBody)
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					LogUtil.d("失败");
					baseActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (waitDlg[0] != null) {
								waitDlg[0].cancel();
							}
						}
					});
					hr.onFailure();
					Message msg = new Message();
					msg.what = -1;
					baseActivity.handler.sendMessage(msg);
				}

				@Override
				public void onResponse(Response response) throws IOException {
					final String result = response.body().string();
					LogUtil.d(result);
					baseActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (waitDlg[0] != null) {
								waitDlg[0].cancel();
							}
						}
					});
					if (GsonTool.getValue(result, "state").equals("000000")) {
						hr.onSuccess(flag, GsonTool.getValue(result, "body"));
					} else {
						baseActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (GsonTool.getValue(result, "state").equals(
										"100101")) {
									Intent intent = new Intent();
									intent.setClassName(baseActivity,
											"com.sytalix.supplierapp.LoginActivity");
									baseActivity.startActivity(intent);
									BaseTool.toMSG(baseActivity,
											GsonTool.getValue(result, "message"));
								} else if (GsonTool.getValue(result, "state")
										.equals("100602")) {
									BaseTool.toMSG(baseActivity, "余额不足");
								} else if (GsonTool.getValue(result, "state")
										.equals("100410")
										|| GsonTool.getValue(result, "state")
												.equals("100411")) {
									// Reached for state "100410" or "100411".
									String content = "请先添加银行卡";
									DialogTool.baseDialog(baseActivity,
											"温馨提醒", content,
											new DialogTool.DPComplete() {
												@Override
												public void sucess(String data) {

													Bundle bundle = new Bundle();
													bundle.putString("flag",
															"withdrawActivity");
													baseActivity.setIntent(
															BankCardActivity.class,
															bundle);

												}
											});
								} else {
									BaseTool.toMSG(baseActivity,
											GsonTool.getValue(result, "message"));
								}
							}
						});

					}
				}
			});
		}
	}

	/**
	 * Posts a multipart form built from paramsMap. Every response, whatever its state, goes
	 * straight to onSuccess as raw text, and a failure calls only hr.onFailure without messaging
	 * the activity handler.
	 */
	public static void sendHttp(final BaseActivity baseActivity,
			final int flag, final String url, HashMap<String, Object> paramsMap,
			final HttpResult hr) {

		if (NetworkTool.getNetWorkType(baseActivity) == 0) {
			is_can = false;
			baseActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseTool.toMSG(baseActivity, "网络连接错误，请设置！");
				}
			});

		} else {
			is_can = true;
		}
		if (is_can) {
			// Every File part is labelled image/png, whatever the file holds.
			MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
			MultipartBuilder builder = new MultipartBuilder()
					.type(MultipartBuilder.FORM);

			for (String key : paramsMap.keySet()) {
				Object object = paramsMap.get(key);
				// Any value that is not a File is sent as its toString() text. Files go in with a
				// null filename.
				if (!(object instanceof File)) {
					builder.addFormDataPart(key, object.toString());
				} else {
					File file = (File) object;
					builder.addFormDataPart(key, null, RequestBody.create(
							MEDIA_TYPE_PNG, file));
				}

			}
			RequestBody body = builder.build();
			Request request = new Request.Builder().url(url).post(body).build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					LogUtil.d("失败");
					hr.onFailure();
				}

				@Override
				public void onResponse(Response response) throws IOException {
					final String result = response.body().string();
					LogUtil.d(url);
					LogUtil.d(result);
					hr.onSuccess(flag, result);

				}
			});
		}
	}

	/**
	 * Blocks the calling thread while it uploads one file as the part named "file". It returns the
	 * response text on HTTP 200 and otherwise null. Callbacks run on the caller's thread.
	 */
	public static String uploadFile(int flag, File file, String RequestURL,
			HttpResult hr) {
		String result = null;
		// A random UUID serves as the boundary, so file bytes are unlikely to contain it.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		HttpURLConnection conn = null;
		try {
			URL url = new URL(RequestURL);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10 * 1000); // 读取超时时间
			conn.setConnectTimeout(10 * 1000);
			conn.setDoInput(true); // 允许输入
			conn.setDoOutput(true); // 允许输出
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "utf-8"); // 设置编码
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);
			// With a null file nothing is written and no response is read, so neither callback
			// fires and null is returned.
			if (file != null) {
				OutputStream outputSteam = conn.getOutputStream();
				DataOutputStream dos = new DataOutputStream(outputSteam);

				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/**
				 * 文件部分的字段名为 file，filename是文件的名字，包含后缀名
				 */
				sb.append("Content-Disposition: form-data; name=\"file\"; filename=\""
						+ file.getName() + "\"" + LINE_END);
				sb.append("Content-Type: application/octet-stream; charset="
						+ "utf-8" + LINE_END);
				sb.append(LINE_END);
				// The part header is encoded with String.getBytes(), which uses the platform
				// default charset, so a non-ASCII file name is encoded that way.
				dos.write(sb.toString().getBytes());
				InputStream is = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int len = 0;

				// The finally block closes the file stream even if writing to the connection
				// fails.
				try {
					while ((len = is.read(bytes)) != -1) {
						dos.write(bytes, 0, len);
					}
				} finally {
					is.close();
				}
				dos.write(LINE_END.getBytes());
				// The closing delimiter is the boundary with "--" on both sides, which ends the
				// multipart body.
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
						.getBytes();
				dos.write(end_data);
				dos.flush();
				dos.close();
				/**
				 * 获取响应码 200=成功 当响应成功，获取响应的流
				 */
				int res = conn.getResponseCode();
				LogUtil.d("response code:" + res + "---RequestURL:"
						+ RequestURL);
				if (res == 200) {
					InputStream input = conn.getInputStream();
					ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
					int readCount;
					// Reuses the 1 KB upload buffer to collect the response.
					while ((readCount = input.read(bytes)) != -1) {
						responseBytes.write(bytes, 0, readCount);
					}
					input.close();
					result = responseBytes.toString("utf-8");
					LogUtil.d(result);
					hr.onSuccess(flag, result);
				} else {
					LogUtil.d("request error");
					hr.onFailure();
				}
			}
		} catch (MalformedURLException e) {
			// Exceptions are only printed: hr.onFailure is not called and null is returned.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}

	/**
	 * Posts a form without a connectivity check and maps response shapes to fixed flags. The
	 * context argument is not used, and a failure is only logged.
	 */
	public static void sendHttp(Context context, final String url,
			final FormEncodingBuilder builder, final HttpResult hr) {
		RequestBody formBody = builder.build();
		Request request = new Request.Builder().url(url).post(formBody).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败");
			}

			@Override
			public void onResponse(Response response) throws IOException {
				final String result = response.body().string();
				LogUtil.d(result);
				// The checks are independent, so one response can call onSuccess several times.
				// Flag 0 is state "000000", 1 is "100107", 2 is "100104", 6 is success "true" and
				// 7 is status "200" with its data field.
				if (GsonTool.getValue(result, "state").equals("000000")) {
					hr.onSuccess(0, GsonTool.getValue(result, "body"));
				}
				if (GsonTool.getValue(result, "state").equals("100107")) {
					hr.onSuccess(1, GsonTool.getValue(result, "body"));
				}
				if (GsonTool.getValue(result, "state").equals("100104")) {
					hr.onSuccess(2, GsonTool.getValue(result, "body"));
				}
				// A response with flag "success" fires three calls in order: (3, result field),
				// (4, whole text) and (5, body field).
				if ("success".equals(GsonTool.getValue(result,"flag"))) {
					hr.onSuccess(3, GsonTool.getValue(result,"result"));
				}
				if ("success".equals(GsonTool.getValue(result,"flag"))) {
					hr.onSuccess(4, result);
				}
				if ("success".equals(GsonTool.getValue(result,"flag"))) {
					hr.onSuccess(5, GsonTool.getValue(result,"body"));
				}
				if ("true".equals(GsonTool.getValue(result,"success"))) {
					hr.onSuccess(6, GsonTool.getValue(result,"body"));
				}
				if ("200".equals(GsonTool.getValue(result,"status"))) {
					hr.onSuccess(7, GsonTool.getValue(result,"data"));
				}

			}
		});
	}

	/**
	 * Serialises map to JSON with fastjson and posts it as application/json in UTF-8. It accepts
	 * either state "000000" (body field) or status "200" (data field).
	 */
	public static void sendHttpPost(final Context context, final String url, final int flag,
									Map<String, Object> map, final HttpResult hr) {
		String jsonStr = JSONObject.toJSONString(map);
		MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
		RequestBody requestBody = RequestBody.create(mediaType, jsonStr);
		OkHttpClient mOkHttpClient = new OkHttpClient();
		final Request request = new Request.Builder()
				.url(url)
				.post(requestBody)
				.build();
		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败");
				hr.onFailure();
			}
			@Override
			public void onResponse(Response response) throws IOException {
				String result = response.body().string();
				LogUtil.d(url);
				LogUtil.d(result);
				if (GsonTool.getValue(result, "state").equals("000000")) {
					hr.onSuccess(flag, GsonTool.getValue(result, "body"));
				} else if (GsonTool.getValue(result,"status").equals("200")) {
					hr.onSuccess(flag,GsonTool.getValue(result,"data"));
				}else {
					BaseTool.toMSG(context, "参数异常");
				}
			}
		});
	}

	/**
	 * Form POST that shows a shared progress dialog. Context must be an Activity because it is
	 * cast for runOnUiThread; a null context returns at once.
	 */
	public static void sendHttpGoods(final Context context, final String url,
			final FormEncodingBuilder builder, final HttpResult hr) {
		if (null == context) {
			return;
		}
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (NetworkTool.getNetWorkType(context) == 0) {
					BaseTool.toMSG(context, "无网络连接,请设置!");
					is_can = false;
				} else {
					is_can = true;
					// The dialog is built once with the first caller's context and reused by later
					// calls until clear() resets it.
					if (progressdlg == null) {
						progressdlg = BaseTool.netProgress(context, "获取中...");
					}
					progressdlg.show();
				}
			}
		});
		if (is_can) {
			RequestBody formBody = builder.build();
			Request request = new Request.Builder().url(url).post(formBody)
					.build();
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (progressdlg != null) {
								progressdlg.dismiss();
							}
						}
					});
					LogUtil.d("失败");
				}

				@Override
				public void onResponse(Response response) throws IOException {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// onResponse checks isShowing before dismissing, but onFailure only
							// checks for null.
							if (progressdlg != null && progressdlg.isShowing()) {
								progressdlg.dismiss();
							}
						}
					});
					final String result = response.body().string();
					LogUtil.d(result);
					// As in the Context sendHttp, flag "success" fires flags 3, 4 and 5 in turn.
					if ("success".equals(GsonTool.getValue(result, "flag"))) {
						hr.onSuccess(3, GsonTool.getValue(result, "result"));
					}
					if ("success".equals(GsonTool.getValue(result,"flag"))) {
						hr.onSuccess(4,result);
					}
					if ("success".equals(GsonTool.getValue(result,"flag"))) {
						hr.onSuccess(5, GsonTool.getValue(result,"body"));
					}
					// Both login states show a message and open LoginActivity from a plain
					// context.
					if (GsonTool.getValue(result, "LOGIN_STATE").equals("OTHER_LOGIN")) {
						BaseTool.toMSG(context, "账号在别处登录");
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
					}
					if (GsonTool.getValue(result, "LOGIN_STATE").equals("NOT_LOGIN")) {
						BaseTool.toMSG(context, "账号未登录");
						Intent i = new Intent(context,LoginActivity.class);
						context.startActivity(i);
					}
				}
			});
		}
	}
	/**
	 * Drops the shared dialog reference without dismissing it, so the next sendHttpGoods builds a
	 * new dialog for its own context.
	 */
	public static void clear(){
		progressdlg = null;
	}


	/**
	 * Posts a form with a "jsessionid" header and no connectivity check. It passes the raw
	 * response to onSuccess, and a failure is only logged.
	 */
	public static void sendEmHttp(Context context,String sessionId,final int flag, final String url
			,final FormEncodingBuilder builder,final HttpResult hr){
		// A null or empty sessionId is sent as an empty header value.
		String s = TextUtils.isEmpty(sessionId)?"":sessionId;
		RequestBody formBody = builder.build();
		Request request = new Request.Builder().url(url).post(formBody)
				.addHeader("jsessionid",s).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.d("失败");
			}
			@Override
			public void onResponse(Response response) throws IOException {
				final String result = response.body().string();
				LogUtil.d(result);
				 hr.onSuccess(flag, result);
			}
		});
	}

	/**
	 * Plain GET on a fresh client. It passes the body field to onSuccess for state "000000" and
	 * otherwise shows a fixed parameter-error text. Context must be an Activity because of the
	 * cast when offline.
	 */
	public static void sendHttp(final Context context,final String url
			,final int flag,final HttpResult hr){
		if (NetworkTool.getNetWorkType(context) == 0) {
			HttpTool.is_can = false;
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseTool.toMSG(context, "网络连接错误，请设置！");
				}
			});

		} else {
			HttpTool.is_can = true;
		}
		if (is_can) {
			OkHttpClient mOkHttpClient = new OkHttpClient();
			final Request request = new Request.Builder()
					.url(url)
					.build();
			Call call = mOkHttpClient.newCall(request);
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					LogUtil.d("失败");
					hr.onFailure();
				}
				@Override
				public void onResponse(Response response) throws IOException {
					final String result = response.body().string();
					LogUtil.d(url);
					LogUtil.d(result);
					if (GsonTool.getValue(result, "state").equals("000000")) {
						hr.onSuccess(flag, GsonTool.getValue(result, "body"));
					} else {
						BaseTool.toMSG(context, "参数异常");
					}
				}
			});
		}
	}


	/**
	 * GET with map appended as a query string. url should carry no query of its own, because
	 * getUrlParams output begins with "?".
	 */
	public static void sendHttpGet(final Context context,final String url
			,final int flag,Map<String,Object> map,final HttpResult hr){
		if (NetworkTool.getNetWorkType(context) == 0) {
			HttpTool.is_can = false;
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					BaseTool.toMSG(context, "网络连接错误，请设置！");
				}
			});

		} else {
			HttpTool.is_can = true;
		}
		if (is_can) {
			OkHttpClient mOkHttpClient = new OkHttpClient();
			final Request request = new Request.Builder()
					.url(url + getUrlParams(map))
					.build();
			Call call = mOkHttpClient.newCall(request);
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					LogUtil.d("失败");
					hr.onFailure();
				}
				@Override
				public void onResponse(Response response) throws IOException {
					final String result = response.body().string();
					LogUtil.d(url);
					LogUtil.d(result);
					// Accepts either state "000000" (body field) or status "200" (data field), as
					// sendHttpPost does.
					if (GsonTool.getValue(result, "state").equals("000000")) {
						hr.onSuccess(flag, GsonTool.getValue(result, "body"));
					} else if (GsonTool.getValue(result,"status").equals("200")) {
						hr.onSuccess(flag,GsonTool.getValue(result,"data"));
					} else {
						BaseTool.toMSG(context, "参数异常");
					}
				}
			});
		}
	}

	/**
	 * 拼接参数
	 */
	public static String getUrlParams(Map<String, Object> params){
		// Appends "&key=value" for each entry in map iteration order, then turns the first "&"
		// into "?". For example, {a=1, b=2} gives "&a=1&b=2" and then "?a=1&b=2". A null or empty
		// map yields "". Values are not URL-encoded, and a null value becomes "null".
		String url_params = "";
		if(params == null){
			return url_params;
		}
		for (String key : params.keySet()) {
			String value = params.get(key)+"";
			url_params += "&"+key + "=" + value;
		}
		if(!url_params.equals("")){
			url_params = url_params.replaceFirst("&","?");
		}
		return url_params;
	}
	/**
	 * The flag passed to onSuccess is either the caller's flag or a fixed code, as in the Context
	 * sendHttp and sendHttpGoods. jsonStr is either a field of the response or the whole text. The
	 * callback may run on an OkHttp worker thread, the UI thread or, for uploadFile, the caller's
	 * thread.
	 */
	public interface HttpResult {
		void onFailure();

		void onSuccess(int flag, String jsonStr);
	}
}
