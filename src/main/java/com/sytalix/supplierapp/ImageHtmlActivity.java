/*
 * Opens a link in a WebView under a common header, taking the header text from the "title" extra
 * and closing the screen when the left header area is tapped. Links followed inside the page stay
 * in the same WebView, Back walks the page history first, and the WebView is destroyed together
 * with the activity.
 */
package com.sytalix.supplierapp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.common.CommonActivity;

/**
 * 首页轮播图的链接页。extra "url" 为链接，"title" 为标题栏文字。
 */
public class ImageHtmlActivity extends CommonActivity implements View.OnClickListener {

	private LinearLayout linearLayout_left;
	private TextView title_name;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_html);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_common_headtitle).findViewById(R.id.linearLayout_left);
		title_name = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_name);
		webView = (WebView) findViewById(R.id.webview);
		linearLayout_left.setOnClickListener(this);
		title_name.setText(getIntent().getStringExtra("title"));

		webView.getSettings().setJavaScriptEnabled(true);
		// Loading the URL here and returning true keeps every followed link inside this WebView
		// instead of passing it to another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		String url = getIntent().getStringExtra("url");
		// Without a "url" extra the WebView is left blank.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == linearLayout_left.getId()) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history first; only when there is no earlier page does the
		// activity handle the key and close.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Releases the WebView's resources when the screen is torn down.
		webView.destroy();
		super.onDestroy();
	}
}
