/*
 * Shows a four-tab pager of loan lists beside a total amount fetched from the server. onCreate
 * wires the views and pager, then requests the amount. The response arrives in onSuccess and is
 * wrapped in a Message with what=0 for the handler, and doSomethings writes the response text into
 * the money view. Tab headers and pages stay in step both ways: tapping a header calls
 * setViewPager and moves the pager, and swiping calls setViewPager from the page listener. Page
 * indexes 0 to 3 follow the order in which findView adds fragments to the list.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.FragmentAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款记录
 */
public class LoanRecordActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult{
    ViewPager viewPager;
    List<Fragment> fragments;
    /**
     * Each header has a clickable container, a label and an underline view, and setViewPager
     * recolors them as a set.
     */
    LinearLayout ly_zr,ly_zc,ly_sb,ly_sb_ing;
    TextView zr,zc,sb,sb_ing,money;
    View view_zr,view_zc,view_sb,view_sb_ing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_loan_record);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView)findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_loan_record);
        ly_zr = (LinearLayout)findViewById(R.id.ly_zr);
        ly_zc = (LinearLayout)findViewById(R.id.ly_zc);
        ly_sb = (LinearLayout)findViewById(R.id.ly_sb);
        ly_sb_ing = (LinearLayout)findViewById(R.id.ly_sb_ing);
        zr = (TextView)findViewById(R.id.zr);
        zc = (TextView)findViewById(R.id.zc);
        sb = (TextView)findViewById(R.id.sb);
        sb_ing = (TextView)findViewById(R.id.sb_ing);
        money = (TextView)findViewById(R.id.money);

        view_zr = findViewById(R.id.view_zr) ;
        view_zc = findViewById(R.id.view_zc) ;
        view_sb = findViewById(R.id.view_sb) ;
        view_sb_ing = findViewById(R.id.view_sb_ing) ;

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        // Pages 0 and 1 are loan lists whose i selects the status filter in
        // LoanRecordFragment.sendHttp: 0 sends applying and 1 sends waiting_give_money.
        for (int i=0;i<2;i++){
            LoanRecordFragment loanRecordFragment = new LoanRecordFragment();
            loanRecordFragment.i=i;
            fragments.add(loanRecordFragment);
        }
        // Page 2 is the repayment bill list.
        RepaymentBillFragment repaymentBillFragment = new RepaymentBillFragment();
        repaymentBillFragment.i=0;
        fragments.add(repaymentBillFragment);

        // Page 3 is another loan list, and i=3 makes it request apply_failure loans.
        LoanRecordFragment loanRecordFragment2 = new LoanRecordFragment();
        loanRecordFragment2.i=3;
        fragments.add(loanRecordFragment2);

        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
                (ArrayList<Fragment>) fragments));
        ly_zr.setOnClickListener(this);
        ly_zc.setOnClickListener(this);
        ly_sb.setOnClickListener(this);
        ly_sb_ing.setOnClickListener(this);
        // With four pages, a limit of 3 keeps every page within range of any other, so no page's
        // view is destroyed when swiping between distant tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header highlight in step with swipes; a tap's setCurrentItem also
                // lands here when the page actually changes.
                setViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==ly_zr.getId()){
            setViewPager(0);
            viewPager.setCurrentItem(0);
        }
        if (id==ly_zc.getId()){
            setViewPager(1);
            viewPager.setCurrentItem(1);
        }
        // ly_sb_ing maps to page 2 and ly_sb to page 3, matching the fragment order rather than
        // the field order.
        if (id==ly_sb_ing.getId()){
            setViewPager(2);
            viewPager.setCurrentItem(2);
        }
        if (id==ly_sb.getId()){
            setViewPager(3);
            viewPager.setCurrentItem(3);
        }
    }
    /**
     * Resets all four labels to grey and all underlines to appColor, then highlights only the one
     * matching flag in red with app_title; a flag outside 0 to 3 leaves every tab unhighlighted.
     */
    private void setViewPager(int flag){
        zr.setTextColor(Color.rgb(149,149,149));
        view_zr.setBackgroundResource(R.color.appColor);
        zc.setTextColor(Color.rgb(149,149,149));
        view_zc.setBackgroundResource(R.color.appColor);
        sb.setTextColor(Color.rgb(149,149,149));
        sb_ing.setTextColor(Color.rgb(149,149,149));
        view_sb.setBackgroundResource(R.color.appColor);
        view_sb_ing.setBackgroundResource(R.color.appColor);
        if (flag==0){
            zr.setTextColor(Color.rgb(241,78,79));
            view_zr.setBackgroundResource(R.color.app_title);
        }
        if (flag==1){
            zc.setTextColor(Color.rgb(241,78,79));
            view_zc.setBackgroundResource(R.color.app_title);
        }
        if (flag==2){
            sb_ing.setTextColor(Color.rgb(241,78,79));
            view_sb_ing.setBackgroundResource(R.color.app_title);
        }
        if (flag==3){
            sb.setTextColor(Color.rgb(241,78,79));
            view_sb.setBackgroundResource(R.color.app_title);
        }

    }
    private void sendHttp(){
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token",app.getToken());
        // Request flag 1 is passed back to onSuccess, which does not check it because this
        // activity sends only one request.
        HttpTool.sendHttp(this,1,"获取中",G.address+G.queryUserDebtAmount,fb,this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // Passes the response to the handler as what=0 so the text view is set in doSomethings
        // instead of in this callback.
        Message msg = new Message();
        msg.what=0;
        msg.obj=s;
        handler.sendMessage(msg);
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what==0){
            // The raw response body is displayed without parsing.
            money.setText(msg.obj.toString());
        }
    }
}
