/*
 * Shows one article whose id comes from `result`. The detail request uses flag 0, and its JSON
 * fills the text views, the like icon and a `WebView`, and stores the article's `id` in
 * `contentId`. The like image posts to the like endpoint with flag 1. Success there triggers a
 * fresh detail request, so the counts and icon are redrawn from the server. The link text sets
 * `G.MAIN_FLAG` to 1 and closes both this screen and the activity registered with `app.setBa`.
 */
package com.sytalix.finance.main.classroom;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.HttpTool.HttpResult;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class ClassRoomDetialActivity extends BaseActivity implements HttpResult{
	TextView name,lianjie,title,time,look,read;
	String contentId;
	WebView content;
	ImageView im;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_classroom_detial);
		findView();
		sendHttp();
	}
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_classroom_descripe);
		
		name = (TextView) findViewById(R.id.name);
		lianjie = (TextView) findViewById(R.id.lianjie);
		title = (TextView) findViewById(R.id.title_txt);
		time = (TextView) findViewById(R.id.time);
		look = (TextView) findViewById(R.id.look);
		read = (TextView) findViewById(R.id.read);
		content = (WebView) findViewById(R.id.content);
		im = (ImageView) findViewById(R.id.im);
		
		im.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPrasieHttp();
			}
		});
		
		lianjie.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before either activity is finished, so it is already in place
				// when the stacked screens close.
				G.MAIN_FLAG=1;
				app.getBa().finish();
				finish();
			}
		});
	}
	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("id", result.getString("id"));
		HttpTool.sendHttp(this, 0, "加载中", G.address+G.protocolDetail, fb, this);
	}
	private void sendPrasieHttp(){
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// `contentId` is filled only by a detail response, so a tap before the first load returns
		// without sending anything.
		if (contentId == null) {
			return;
		}
		fb.add("contentId", contentId);
		HttpTool.sendHttp(this, 1, "加载中", G.address+G.likeContent, fb, this);
	}
	@Override
	public void onFailure() {
		
	}
	@Override
	public void onSuccess(int flag, String s) {
		// The flag separates the two requests: 0 is the detail load, whose body is forwarded, and
		// anything else is the like.
		if(flag == 0){
			Message msg = new Message();
			msg.what = 0;
			msg.obj = s;
			handler.sendMessage(msg);
		}else{
			// The like response body is discarded; message 1 only triggers a reload of the detail.
			handler.sendEmptyMessage(1);
		}
	}
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			String str = msg.obj.toString();
			// The JSON "title" goes into `name`, and "author" goes into the view held in the field
			// `title`.
			name.setText(GsonTool.getValue(str, "title"));
			title.setText(GsonTool.getValue(str, "author"));
			time.setText(GsonTool.getValue(str, "createTime"));
			look.setText(GsonTool.getValue(str, "watch"));
			read.setText(GsonTool.getValue(str, "likes"));
			contentId = GsonTool.getValue(str, "id");
			// "0" keeps the normal icon and the click listener. Any other value shows the pressed
			// icon and removes the listener, so a liked article cannot be liked again from this
			// screen.
			if (GsonTool.getValue(str, "isLikes").equals("0")) {
				im.setImageResource(R.mipmap.zan_normal);
			}else{
				im.setImageResource(R.mipmap.zan_down);
				im.setOnClickListener(null);
			}
			// The HTML string is loaded with a null base URL, so only absolute links and images in
			// it resolve.
			content.loadDataWithBaseURL(null, GsonTool.getValue(str, "content"), "text/html", "utf-8",null);  
			WebSettings settings = content.getSettings();
			// JavaScript and a `WebChromeClient` are set up again on every detail response,
			// including each reload after a like.
			settings.setJavaScriptEnabled(true);
			content.setWebChromeClient(new WebChromeClient());
		}
		if(msg.what == 1){
			sendHttp();
		}
	}
}
