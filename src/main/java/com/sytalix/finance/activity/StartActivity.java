/*
 * Start screen that registers the device with the server and then moves on. onCreate sends device
 * details; onSuccess fills the static fields of ImageUrlBean with the two banner lists and the
 * url_ values, stores the returned token in app, and after 2000 ms sends message 0, on which
 * doSomethings opens MainActivity and finishes this screen.
 */
package com.sytalix.finance.activity;

import android.os.Bundle;
import android.os.Message;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * ------>页面功能：引导页
 * ==============================================
 **/
public class StartActivity extends BaseActivity implements HttpTool.HttpResult {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_start);
        sendHttp();
    }

    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", "YOUR_START_TOKEN");
        fb.add("platform", "android");
        fb.add("version", G.PHONE_SYSTEM_VERSION);
        // Screen size is sent as width*height, for example 1080*1920.
        fb.add("screen", G.PHONE_W + "*" + G.PHONE_H);
        fb.add("mac", G.PHONE_MAC);
        fb.add("imei", G.IMEI);
        fb.add("appver", BaseTool.getVersionName(this));
        // Fixed user type sent with every start request.
        fb.add("userType", "20");
        HttpTool.sendHttp(this, 0, G.address + G.getToken, fb, this);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int flag, String response) {
        // Each array is parsed in its own try, so a bad "banner" value does not stop "kt_banner"
        // or the later fields from loading.
        try {
            JSONArray array = new JSONArray(GsonTool.getValue(response, "banner"));
            for (int i = 0; i < array.length(); i++) {
                // Items are appended to the static list without clearing it, so entries from an
                // earlier start remain.
                ImageUrlBean.banner.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONArray array = new JSONArray(GsonTool.getValue(response, "kt_banner"));
            for (int i = 0; i < array.length(); i++) {
                ImageUrlBean.kt_banner.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ImageUrlBean.url_5 = GsonTool.getValue(response, "url_5");
        ImageUrlBean.url_6 = GsonTool.getValue(response, "url_6");
        ImageUrlBean.url_7 = GsonTool.getValue(response, "url_7");
        ImageUrlBean.url_23 = GsonTool.getValue(response, "url_23");
        ImageUrlBean.url_8 = GsonTool.getValue(response, "url_8");
        ImageUrlBean.url_9 = GsonTool.getValue(response, "url_9");
        ImageUrlBean.url_10 = GsonTool.getValue(response, "url_10");
        ImageUrlBean.url_11 = GsonTool.getValue(response, "url_11");
        ImageUrlBean.url_19 = GsonTool.getValue(response, "url_19");
        ImageUrlBean.url_20 = GsonTool.getValue(response, "url_20");
        ImageUrlBean.url_21 = GsonTool.getValue(response, "url_21");
        ImageUrlBean.url_22 = GsonTool.getValue(response, "url_22");
        // Later requests, such as the one in ProtocolActivity, send the token read back through
        // app.getToken.
        app.setToken(GsonTool.getValue(response, "token"));

        Message msg = new Message();
        msg.what = 0;
        // The 2000 ms delay keeps the start screen visible for two seconds after the data arrives.
        handler.sendMessageDelayed(msg, 2000);
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {
            setIntent(MainActivity.class, null);
            // Finishing here means pressing back from MainActivity does not return to this screen.
            finish();
        }
    }
}
