/*
 * Shows a web page from the "url" extra under a white header whose text follows the page's own
 * title, with a progress bar for loading. The WebViewClient keeps followed links in this view, and
 * the WebChromeClient drives both the progress bar and the header title. Back walks the page
 * history before it closes the screen, and onDestroy releases the WebView.
 */
package com.sytalix.supplierapp;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytalix.supplierapp.common.CommonActivity;

/**
 * 白色标题栏的网页（隐私政策等）。extra "url" 为网页地址，标题取网页的标题。
 */
public class WebViewWhiteTitleActivity extends CommonActivity implements View.OnClickListener {

	private LinearLayout linearLayout_left;
	private TextView title_name;
	private ProgressBar progressBar;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_white_title);
		linearLayout_left = (LinearLayout) findViewById(R.id.layout_white_headtitle).findViewById(R.id.linearLayout_left);
		title_name = (TextView) findViewById(R.id.layout_white_headtitle).findViewById(R.id.title_name);
		progressBar = (ProgressBar) findViewById(R.id.web_progress);
		webView = (WebView) findViewById(R.id.webview);
		linearLayout_left.setOnClickListener(this);

		webView.getSettings().setJavaScriptEnabled(true);
		// Loading the URL here and returning true keeps links inside this WebView rather than
		// opening another app.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar fills to the reported percentage and hides once loading reaches 100. For
				// example, at 40 it shows 40 filled, and a new page load brings it back.
				progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The header stays empty until the page reports a title, and it changes with each
				// new page in the history.
				title_name.setText(title);
			}
		});
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			// Without a "url" extra nothing loads, so the header title is never filled.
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
		// 网页能后退时先后退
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
