/*
 * Shows the title, send time and content of one system message. onCreate binds the three text
 * views, then posts the token and the message id to the detail address. onSuccess hands the raw
 * reply to the handler as message 1, and doSomethings fills the views from its detailsTitle,
 * sendTime and detailsContent fields.
 */
package com.sytalix.finance.mine.message;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class MessageDetialActivity extends BaseActivity implements HttpTool.HttpResult {
    TextView name, time, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_message_detial);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_message_detial);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
    }


    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // The id is read from result under the same key that MessageActivity puts in the bundle it
        // opens this screen with.
        fb.add("id", result.getString("id"));
        HttpTool.sendHttp(this, 0, "加载中", G.address + G.message_detail, fb, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // The reply is passed through the handler rather than written to the views here;
        // doSomethings does the view updates.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = s;
        handler.sendMessage(msg);
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            String str = (String) msg.obj;
            name.setText(GsonTool.getValue(str, "detailsTitle"));
            time.setText(GsonTool.getValue(str, "sendTime"));
            content.setText(GsonTool.getValue(str, "detailsContent"));
        }
    }
}
