/*
 * Shows a web page in a WebView, with the title, URL and optional post parameters taken from the
 * launching intent. The header shows the title and offers a share dialog from its first menu item.
 * The page is loaded with a GET, or with a POST when post parameters are present. The method then
 * turns on JavaScript, wide viewport, zoom and UTF-8 text encoding, and installs a client that
 * keeps followed links inside the same WebView.
 */
package com.dralevo.finance_loan_lib.ui.h5;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFlwebviewLayoutBinding;
import com.dralevo.finance_loan_lib.manager.DialogManager;

import org.apache.http.util.EncodingUtils;

public class FLWebViewActivity extends BaseActivity<ActivityFlwebviewLayoutBinding> implements View.OnClickListener {
    private String title = "";
    private String url = "";
    private String postParams = "";

    @Override
    protected int setViewId() {
        return R.layout.activity_flwebview_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent reads the extras first; reflushUI and webviewSetting both use the title and
        // url it sets.
        initEvent();
        reflushUI();
        webviewSetting();
    }

    private void initEvent() {
        // Absent keys fall back to empty strings, so an empty postParams selects a plain GET
        // below.
        postParams = getIntent().getExtras().getString("postParams", "");
        title = getIntent().getExtras().getString("title", "");
        url = getIntent().getExtras().getString("url", "");
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setOnClickListener(this);
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_one()) {
            DialogManager.getInstance().shareDialog(this);
        }
    }
    private void webviewSetting() {
        // Any non-empty postParams switches to postUrl, which sends the converted bytes as the
        // request body.
        if(StringUtils.isEmptyString(postParams)) {
            mPageBinding.webview.loadUrl(url);
        }else {
            mPageBinding.webview.postUrl(url, EncodingUtils.getBytes(postParams, "BASE64"));
        }
        WebSettings webSettings = mPageBinding.webview.getSettings();

        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //让WebView能够响应更宽的视口,(H5适配)
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Together with setLoadWithOverviewMode, this honours the page's viewport and zooms out so
        // wide pages fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置可以缩放
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false); //隐藏缩放控件

        //跳转页面的关键
        mPageBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the clicked URL here and returning true keeps navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
