/*
 * Shows a project description as HTML: the txt value from the inherited result is loaded into the
 * WebView as UTF-8 text/html with no base URL.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

/**
 * @说明: 项目描述页面
 */
public class FianceDescribeActivity extends BaseActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_fiance_descripe);
        findView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_fiance_descripe);
        webView = (WebView) findViewById(R.id.webView);
        webView.loadDataWithBaseURL(null, result.getString("txt"), "text/html",
                "utf-8", null);
        // JavaScript is enabled and a plain WebChromeClient attached, so scripts in the loaded
        // description can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
    }
}
