/*
 * Opens a web payment page inside the app. The title, url and postParams extras are read, the
 * header is set, and the WebView either loads url with a GET or POSTs the UTF-8 bytes of
 * postParams as the form body. Every navigation stays inside the same WebView, and Back steps
 * through its history before leaving the screen.
 */
package com.dralevo.finance_loan_lib.ui.h5;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.share.com.base.BaseActivity;
import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityPaymentStatementLayoutBinding;

import java.io.UnsupportedEncodingException;

/**
 * 银行支付页（建行）：把支付参数 postParams 以表单方式 POST 到 url，在 WebView 中完成支付
 */
public class PaymentStatementActivity extends BaseActivity<ActivityPaymentStatementLayoutBinding> {
    private String title = "";
    private String url = "";
    private String postParams = "";

    @Override
    protected int setViewId() {
        return R.layout.activity_payment_statement_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent runs first so that reflushUI and webviewSetting see the extras.
        initEvent();
        reflushUI();
        webviewSetting();
    }

    private void initEvent() {
        title = getIntent().getExtras().getString("title", "");
        url = getIntent().getExtras().getString("url", "");
        postParams = getIntent().getExtras().getString("postParams", "");
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText(title);
    }

    private void webviewSetting() {
        WebSettings webSettings = mPageBinding.webview.getSettings();
        //支付页需要javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //支付过程中的跳转都留在本页
        mPageBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url into the same view and returning true keeps each redirect of the
                // payment flow in this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        // Empty postParams means a plain GET of url.
        if (StringUtils.isEmptyString(postParams)) {
            mPageBinding.webview.loadUrl(url);
        } else {
            //参数为 TxCode=..&ThirdSysID=..&Auth=..&Data=.. 形式的表单
            mPageBinding.webview.postUrl(url, getPostData(postParams));
        }
    }

    private byte[] getPostData(String params) {
        try {
            // UTF-8 support is guaranteed on Java, so the fallback to the platform charset only
            // satisfies the checked exception.
            return params.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return params.getBytes();
        }
    }

    @Override
    public void onBackPressed() {
        //支付页内可以后退时先后退
        if (mPageBinding.webview.canGoBack()) {
            mPageBinding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
