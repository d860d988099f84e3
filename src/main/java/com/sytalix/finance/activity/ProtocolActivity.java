/*
 * Loads one agreement's HTML from the server and shows it in a WebView with JavaScript enabled.
 * onCreate sets up the view, then posts a form with the app token and an id; onSuccess keeps the
 * "content" field and sends message 0, whose branch in doSomethings renders the stored text.
 */
package com.sytalix.finance.activity;

import android.os.Bundle;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class ProtocolActivity extends BaseActivity implements HttpTool.HttpResult{
	WebView webView;
	/**
	 * HTML body from the last successful response; it is assigned in onSuccess before message 0 is
	 * sent, so the render branch reads a filled value.
	 */
	String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_protocol);
		findView();
		sendHttp();
	}
	private void findView() {
		titleView=(TitleView)findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_protocol);
		webView=(WebView)findViewById(R.id.webView);
		WebSettings webSettings=webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
	}

	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// The id is read from the inherited result value.
		fb.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, "加载中",
				G.address + G.protocolDetail, fb, this);
	}
	@Override
	public void onFailure() {
		
	}

	@Override
	public void onSuccess(int flag, String response) {
		content=GsonTool.getValue(response, "content");
		handler.sendEmptyMessage(0);
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what==0) {
			// With a null base URL, relative links in the content have no page address to resolve
			// against.
			webView.loadDataWithBaseURL(null, content, "text/html", "utf-8",null);
		}
	}
}
