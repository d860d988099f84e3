/*
 * Fetches a protocol document from the server and renders its HTML in a WebView with JavaScript
 * enabled. The protocol id comes from the result bundle under procotolId. onSuccess stores the
 * content field and signals the handler, and doSomethings loads that HTML into the view.
 */
package com.sytalix.finance.loan;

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

/**
 * 服务协议
 */
public class ProtocolActivity extends BaseActivity implements HttpTool.HttpResult{
    WebView webView;
    String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_protocol);
        findView();
        sendHttp();
    }
    private void findView(){
        titleView = (TitleView)findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_apply_loan_protocol);
        webView = (WebView)findViewById(R.id.webView);
        WebSettings wbset = webView.getSettings();
        wbset.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
    }
    private void sendHttp(){
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token",app.getToken());
        fb.add("protocol",result.getString("procotolId"));
        HttpTool.sendHttp(this,0,"加载中",G.address+G.getProtocol,fb,this);
    }
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // content must be set before the message is sent, because doSomethings reads the field
        // rather than the message.
        content = GsonTool.getValue(s,"content");
        handler.sendEmptyMessage(0);
    }
    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what==0){
            // A null base URL with the text/html mime type renders the string itself instead of
            // loading a page from a URL.
            webView.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
        }
    }


}
