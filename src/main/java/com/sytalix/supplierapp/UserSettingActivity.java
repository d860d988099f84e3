/*
 * Personal settings screen: a shared title bar with a back control plus four rows, each opening
 * another screen. onCreate binds the views and registers this activity as their single click
 * listener, and onClick routes each click by view id. The ActivityListener callbacks are left
 * empty, since nothing on this screen issues a request.
 */
package com.sytalix.supplierapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.feedback.HelpActivity;

import java.util.List;

/**
 * 个人设置
 */

public class UserSettingActivity extends CommonActivity implements
        View.OnClickListener, ActivityListener {
    private TextView textView, title_lefttext;
    private LinearLayout linearLayout_left;

    private RelativeLayout rel_aboutus, rel_helpcenter, rel_ipsetting, rel_permiss_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersetting);
        // The title text, back label and back area are looked up inside the
        // layout_common_headtitle view rather than across the whole window.
        textView = (TextView) findViewById(R.id.layout_common_headtitle)
                .findViewById(R.id.title_name);
        title_lefttext = (TextView) findViewById(R.id.layout_common_headtitle)
                .findViewById(R.id.title_lefttext);
        linearLayout_left = (LinearLayout) findViewById(R.id.layout_common_headtitle)
                .findViewById(R.id.linearLayout_left);
        linearLayout_left.setOnClickListener(this);

        textView.setText("个人设置");
        textView.setVisibility(View.VISIBLE);
        linearLayout_left.setVisibility(View.VISIBLE);
        title_lefttext.setText("返回");

        rel_aboutus = (RelativeLayout) findViewById(R.id.rel_aboutus);
        rel_aboutus.setOnClickListener(this);

        rel_helpcenter = (RelativeLayout) findViewById(R.id.rel_helpcenter);
        rel_helpcenter.setOnClickListener(this);

        rel_ipsetting = (RelativeLayout) findViewById(R.id.rel_ipsetting);
        rel_ipsetting.setOnClickListener(this);

        rel_permiss_item = (RelativeLayout) findViewById(R.id.rel_permiss_item);
        rel_permiss_item.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The five clickable views have distinct resource ids, so only one of the following checks
        // matches a click even though they are not chained with else.
        int vid = v.getId();

        if (vid == linearLayout_left.getId()) {
            finish();
        }

        if (vid == rel_aboutus.getId()) {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        }

        if (vid == rel_helpcenter.getId()) {
            Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
        }

        // The connection settings screen receives isFromLogin set to "Y" in its extras bundle.
        if (vid == rel_ipsetting.getId()) {
            Intent intent0 = new Intent(this, ActivityForConDef.class);
            Bundle bundle=new Bundle();
            bundle.putString("isFromLogin", "Y");
            intent0.putExtras(bundle);
            startActivity(intent0);
        }

        if (vid == rel_permiss_item.getId()) {
            // Opens the same policy page as the splash screen, passed through the "url" extra.
            startActivity(new Intent(this, WebViewWhiteTitleActivity.class).putExtra("url", "http://apprelease.example/app/privacyPolicy.html"));
        }
    }

    /**
     * Empty callbacks required by ActivityListener.
     */
    @Override
    public void doRequestFailed(int errorCode) {

    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {

    }

    @Override
    public void doRequestSucessedStr(String actiontype, String values) {

    }
}
