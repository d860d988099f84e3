/*
 * Shows the details of one loan picked in LoanRecordFragment, reading the loan id and list type
 * from the result bundle. onCreate builds the views and the row adapter, then sends one request
 * for the loan info. onSuccess forwards the flag 0 response as a what=0 message. doSomethings then
 * parses fields from the JSON into name/content rows, fills three timeline text views and
 * refreshes the list. Two headers switch between the row list and a scroll view through
 * setViewPager, which also recolors the headers.
 */
package com.sytalix.finance.loan;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.RepaymentBillDetialAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 贷款申请详情
 */
public class LoanRecordDetialActivity extends BaseActivity implements HttpTool.HttpResult, View.OnClickListener{
    ListView listView;
    /**
     * Rows shared with the adapter, each map holding a name and a content key; doSomethings
     * appends to this list in place before calling notifyDataSetChanged.
     */
    List<Map<String,String>> data;
    RepaymentBillDetialAdapter adapter;
    LinearLayout ly_zr,ly_zc;
    TextView zr,zc,apply_time,approve_time,success_time,call;
    View view_zr,view_zc;
    ScrollView scrollView;
    ImageView im_success;
    /**
     * Set from the response before the content array is built so that getMoneySource can fall back
     * to it.
     */
    String org_name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_loan_record_detial);
        findView();
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView)findViewById(R.id.titleView);
        listView = (ListView)findViewById(R.id.listView);
        data = new ArrayList<Map<String,String>>() ;
        adapter = new RepaymentBillDetialAdapter(this,data,1);
        listView.setAdapter(adapter);
        titleView.setTitle(R.string.activity_loan_record_detial);
        ly_zr = (LinearLayout)findViewById(R.id.ly_zr);
        ly_zc = (LinearLayout)findViewById(R.id.ly_zc);

        zr = (TextView)findViewById(R.id.zr);
        zc = (TextView)findViewById(R.id.zc);
        view_zr = findViewById(R.id.view_zr) ;
        view_zc = findViewById(R.id.view_zc) ;
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        apply_time = (TextView)findViewById(R.id.apply_time);
        approve_time = (TextView)findViewById(R.id.approve_time);
        success_time = (TextView)findViewById(R.id.success_time);
        call = (TextView)findViewById(R.id.call);
        im_success = (ImageView)findViewById(R.id.im_success);
        ly_zr.setOnClickListener(this);
        ly_zc.setOnClickListener(this);
        call.setText("如有任何问题,请联系客服热线 "+app.getUser_loan_phone());
        // f is the i of the list the row came from (0, 1 or 3); when it is missing it defaults to
        // 1, which keeps the default icon and state label.
        if (result.getInt("f",1)==0){
            im_success.setImageResource(R.mipmap.unselected_icon);
        }
        // List type 3 is the apply_failure list, so the state label is overwritten.
        if (result.getInt("f",1)==3){
            TextView state_name = (TextView)findViewById(R.id.state_name);
            state_name.setText("审核不通过");
        }
    }
    private void sendHttp(){
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token",app.getToken());
        // The id is the one LoanRecordFragment put in the bundle for the tapped row.
        fb.add("id",result.getString("id"));
        HttpTool.sendHttp(this,0,"获取中",G.address+G.queryUserLoanInfo,fb,this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // Only flag 0, the value passed in sendHttp, is handled.
        if (flag==0) {
            Message msg = new Message();
            msg.obj = s;
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what==0){
            // Must run before content is built, because getMoneySource returns org_name for any
            // source it does not match.
            org_name = GsonTool.getValue(msg.obj.toString(),"org_name");
            // name and content are index-aligned with nine entries each, and the loop below pairs
            // them into one row map per index.
            String[] name = {"贷款编号","申请时间","贷款状态","贷款额度(元)","贷款期限","贷款利率","还款方式","质押单位","资金来源"};
            // loan_money passes through the BaseTool number helpers before display; every other
            // value is shown as GsonTool returns it.
            String[] content ={
                    GsonTool.getValue(msg.obj.toString(),"serial_num"),
                    GsonTool.getValue(msg.obj.toString(),"create_time"),
                    GsonTool.getValue(msg.obj.toString(),"loan_status_front_name"),
                    BaseTool.getSaveTwo(""+BaseTool.isNumtoDouble(BaseTool.getNum(GsonTool.getValue(msg.obj.toString(),"loan_money")))),
                    GsonTool.getValue(msg.obj.toString(),"dead_line"),
                    GsonTool.getValue(msg.obj.toString(),"invest_rate"),
                    GsonTool.getValue(msg.obj.toString(),"loan_type_name"),
                    GsonTool.getValue(msg.obj.toString(),"pledgeCompanyName"),
                    getMoneySource(GsonTool.getValue(msg.obj.toString(),"money_source"))
            };
            for (int i=0;i<name.length;i++){
                Map<String,String> map = new HashMap<>();
                map.put("name",name[i]);
                map.put("content",content[i]);
                // Rows are appended rather than replaced, so a second response would add a second
                // set of rows.
                data.add(map);
            }
            apply_time.setText(GsonTool.getValue(msg.obj.toString(),"create_time"));
            // The approval time comes from BaseTool.getDate(0), not from the response.
            approve_time.setText(BaseTool.getDate(0));
            success_time.setText(GsonTool.getValue(msg.obj.toString(),"org_verify_time"));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the label for source "1"; any other value, including null, returns org_name.
     */
    private String getMoneySource(String source){
        if ("1".equals(source)){
            return "平台筹资";
        }
        if ("1".equals(source)){
            return "核心企业" ;
        }
        return org_name;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id==ly_zr.getId()){
            setViewPager(0);

        }
        if (id==ly_zc.getId()){
            setViewPager(1);
        }

    }
    /**
     * Greys both headers, then highlights the chosen one and shows only its panel: 0 shows the row
     * list and 1 the scroll view. Any other flag leaves both headers grey and the panel visibility
     * unchanged.
     */
    private void setViewPager(int flag){
        zr.setTextColor(Color.rgb(149,149,149));
        view_zr.setBackgroundResource(R.color.appColor);
        zc.setTextColor(Color.rgb(149,149,149));
        view_zc.setBackgroundResource(R.color.appColor);
        if (flag==0){
            zr.setTextColor(Color.rgb(241,78,79));
            view_zr.setBackgroundResource(R.color.app_title);
            listView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
        if (flag==1){
            zc.setTextColor(Color.rgb(241,78,79));
            view_zc.setBackgroundResource(R.color.app_title);
            listView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }
}
