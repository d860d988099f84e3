/*
 * Shows the server's help center page inside a WebView, with a spinner dialog while pages load.
 * onCreate sets up the header, calls init to create the Handler, progress dialog and WebView
 * clients, then loads the support URL built from the saved server preferences. Each load started
 * through loadurl shows the spinner, and the chrome client hides it at 100% progress; links
 * clicked in the page go through the same path so they stay in the WebView. Back, via the key or
 * the header's left button, steps through page history and asks before closing only when none is
 * left.
 */
package com.sytalix.supplierapp.feedback;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.util.PreferencesUtil;

import java.util.List;

//帮助中心页面
@SuppressLint("SetJavaScriptEnabled") public class HelpActivity extends CommonActivity implements View.OnClickListener,ActivityListener{
	
	private TextView title_lefttext;
	private WebView helpview;
	private Button leftButton;
	private Button rightButton;
	private LinearLayout linearLayout_left;
	private TextView textView;
	ProgressDialog progressdialog,pd;
	Handler handler;
	private RelativeLayout commonright_send;
	private TextView commonright_close;
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helplayout);
		textView = (TextView) findViewById(R.id.helpandfeedback_include).findViewById(R.id.title_name);
		title_lefttext=(TextView) findViewById(R.id.helpandfeedback_include).findViewById(R.id.title_lefttext);
		commonright_close	= (TextView) findViewById(R.id.helpandfeedback_include).findViewById(R.id.commonright_close);
		linearLayout_left = (LinearLayout) findViewById(R.id.helpandfeedback_include).findViewById(R.id.linearLayout_left);
		linearLayout_left.setOnClickListener(this);
		textView.setVisibility(View.VISIBLE);
		linearLayout_left.setVisibility(View.VISIBLE);
		commonright_send = (RelativeLayout) findViewById(R.id.helpandfeedback_include).findViewById(R.id.commonright_send);
		
		textView.setText("帮助中心");
		commonright_send.setVisibility(View.VISIBLE);
		commonright_send.setOnClickListener(this);
		commonright_close.setText("关闭");
		helpview = (WebView) findViewById(R.id.helpwebview);
		helpview.requestFocus();
		// init must run before loadurl below, because loadurl sends messages through the handler
		// that init creates; called earlier, the handler would still be null.
		init();
		String SERVER_IP = PreferencesUtil.readPreference(HelpActivity.this, "SERVER_IP");
		String SERVER_PORT = PreferencesUtil.readPreference(HelpActivity.this, "SERVER_PORT");
		if (SERVER_IP.contains("http")) {
			loadurl(helpview,SERVER_IP +"/HSSCM/app/support/index.do");
		}else{
			loadurl(helpview,"http://" + SERVER_IP + ":" + SERVER_PORT + "/HSSCM/app/support/index.do");
		}
	
	}
	@Override
    public void doRequestSucessed(String actiontype, List<Object> values) {
	
	}

	@Override
	public void doRequestSucessedStr(String actiontype, String values) {
	
		
	}
	@Override
	public void doRequestFailed(int requestFailedType) {
	
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == linearLayout_left.getId()){
        	if(helpview.canGoBack()==true)
        		helpview.goBack();
        	else 
        		ConfirmExit();
        }else if(v.getId() == commonright_send.getId()){
        	// The header's close button finishes directly, skipping the exit confirmation used by
        	// the back paths.
        	finish();
        }

	}
	
	public void init(){
	    pd = new ProgressDialog(this);
	    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置进度条的形式为圆形转动的进度条
	    pd.setMessage("数据载入中，请稍候！");//设置进度条的提示信息
		//创建Handler对象处理后续的相关消息
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						pd.show();
						break;
					case 1:
						pd.hide();
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
		helpview = (WebView) findViewById(R.id.helpwebview);
        helpview.getSettings().setJavaScriptEnabled(true);
        helpview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        helpview.setWebViewClient(new WebViewClient() {
        	
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在点击请求的是链接是才会调用，重写此方法返回true表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边。
            	loadurl(view, url);
            	// Returning true after loading the URL ourselves keeps navigation in this WebView
            	// and makes link clicks show the spinner like any other load.
            	return true; 
            }
        });
        helpview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// 加载完成时隐藏进度框
				if(progress == 100){
					// Only the final progress value hides the spinner; intermediate values leave
					// it showing.
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}
        });
	}

    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {         
        // Back is consumed while the WebView has history; with none left it opens the confirmation
        // instead of letting the system finish the activity. Other keys fall through to default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && helpview.canGoBack()) { 
        	helpview.goBack(); //goBack()表示返回WebView的上一页面 
        	return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK) {
        	ConfirmExit();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	public void ConfirmExit(){//退出确认
	 	 AlertDialog.Builder ad=new AlertDialog.Builder(HelpActivity.this);
	 	 ad.setTitle("退出");
	 	 ad.setMessage("是否关闭帮助中心?");
	 	 ad.setPositiveButton("是", new DialogInterface.OnClickListener() {//退出按钮
	 	  public void onClick(DialogInterface dialog, int i) {
	 	 	 HelpActivity.this.finish();//关闭activity
	 	  }

	 	 });
	 	 ad.setNegativeButton("否",new DialogInterface.OnClickListener() {//不退出按钮
	 	      public void onClick(DialogInterface dialog, int i) {
	 	      }
	 	 });
	 	 ad.show();//显示对话框
	 }

    public void loadurl(final WebView view,final String url){
        handler.sendEmptyMessage(0);
        // Posting queues the load on the view's UI thread, behind the show message that was just
        // sent.
        view.post(new Runnable() {
                public void run() {
                        view.loadUrl(url);
                }
        });
    }
}
