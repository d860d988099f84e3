/*
 * Shows one past feedback entry: the question text passed in the launching Intent, and either the
 * reply rendered as HTML in a WebView or a not-yet-answered notice. onCreate wires the header and
 * two footer links, reads the "content" and "answers" extras, rewrites relative "/HSSN" paths in
 * the reply to absolute server URLs built from the saved SERVER_IP and SERVER_PORT preferences,
 * then picks which view to show. onClick either closes the screen or closes it and opens another
 * activity.
 */
package com.sytalix.supplierapp.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.supplierapp.ButtomNavigationActivity;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.util.PreferencesUtil;

import java.util.List;

//feedbackhistoryinfo item 点击后里面显示的历史反馈信息
public class FeedbackhistoryinfoActivity  extends CommonActivity implements View.OnClickListener,ActivityListener{

	private RelativeLayout					layout_link_zenraren;
	private RelativeLayout					layout_feedback_go;
	private TextView 						textView;
	private LinearLayout 					leftButton;
	private RelativeLayout 					commonright_send;
	private TextView 						commonright_close;
	private WebView							bodyHtml;
	private String							answers;
	private String							content;
	private Intent							intent;
	private TextView 		 				text_content;
	private TextView 		 				text_answers;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbackhistoryinfo);
		layout_link_zenraren	= (RelativeLayout) findViewById(R.id.layout_link_zenraren);
		layout_feedback_go	= (RelativeLayout) findViewById(R.id.layout_feedback_go);
		layout_link_zenraren.setOnClickListener(this);
		layout_feedback_go.setOnClickListener(this);
		
		text_content	= (TextView) findViewById(R.id.text_content);
		text_answers	= (TextView) findViewById(R.id.text_answers);
		bodyHtml	= (WebView) findViewById(R.id.mail_open_html);
		textView  = (TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.title_name);
		leftButton = (LinearLayout) findViewById(R.id.layout_common_headtitle).findViewById(R.id.linearLayout_left);
		commonright_send = (RelativeLayout) findViewById(R.id.layout_common_headtitle).findViewById(R.id.commonright_send);
		leftButton.setOnClickListener(this);
		commonright_send.setOnClickListener(this);
		textView.setText("历史反馈");
		leftButton.setVisibility(View.VISIBLE);
		commonright_send.setVisibility(View.VISIBLE);
		commonright_close =(TextView) findViewById(R.id.layout_common_headtitle).findViewById(R.id.commonright_close);
		commonright_close.setText("关闭");
		intent = getIntent();
		content	= intent.getStringExtra("content");
		answers	= intent.getStringExtra("answers"); 
		text_content.setText(content);
		text_content.setOnClickListener(this);
		// Both values come from stored preferences; when SERVER_IP already contains "http" it is
		// treated as a full origin and the port is not appended (see the prefix choice below).
		String SERVER_IP = PreferencesUtil.readPreference(this, "SERVER_IP");
		String SERVER_PORT = PreferencesUtil.readPreference(this, "SERVER_PORT");
		String URL = "http://" + SERVER_IP + ":" + SERVER_PORT;
		if(answers != null){
			StringBuffer sb = new StringBuffer(answers);
			// 回复中的相对路径补全为服务器地址
			String prefix = SERVER_IP.contains("http") ? SERVER_IP : URL;
			int indexof1 = sb.indexOf("/HSSN");
			while(indexof1 >= 0){
				sb.insert(indexof1, prefix);
				answers = sb.toString();
				indexof1 = sb.indexOf("/HSSN", indexof1 + prefix.length() + "/HSSN".length());
			}
		}
		// The reply may arrive as the literal text "null", so that string counts as no reply just
		// like a missing extra.
		if(answers != null && !answers.equals("null")){
			bodyHtml.setVisibility(View.VISIBLE);
			bodyHtml.getSettings().setJavaScriptEnabled(true); 
			bodyHtml.getSettings().setDefaultTextEncodingName("UTF-8") ;
			// With a null base URL relative links cannot resolve against the server, which is why
			// the /HSSN paths were made absolute first.
			bodyHtml.loadDataWithBaseURL(null, answers, "text/html", "UTF-8", null);
		}else{
			text_answers.setVisibility(View.VISIBLE);
			text_answers.setText("未回复！请耐心等待客服回复或点击下方“联系示例公司”直接联系示例公司。");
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
		if(v.getId() == leftButton.getId()){
			finish();
		}else if(v.getId() == commonright_send.getId()){
			finish();
		}else if(v.getId() == layout_link_zenraren.getId()){
			// Finishing first keeps this screen off the back stack beneath the activity opened
			// next; the same holds for the feedback link below.
			finish();
			Intent intent = new Intent();
			intent.setClass(FeedbackhistoryinfoActivity.this,ButtomNavigationActivity.class);
			intent.putExtra("whichintent", "2");
			startActivity(intent);
		}else if(v.getId() == layout_feedback_go.getId()){
			finish();
			Intent intent = new Intent(FeedbackhistoryinfoActivity.this, FeedbackActivity.class);
			startActivity(intent);
		}else if(v.getId() == text_content.getId()){
			// Tapping the question shows its full text in a long toast.
			Toast.makeText(FeedbackhistoryinfoActivity.this, content, Toast.LENGTH_LONG).show();;
		}
		
	}

}
