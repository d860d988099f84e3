/*
 * Withdrawal screen: on creation it requests the user's withdraw-capable bank cards (request 11),
 * keeps the first returned card in the static produceBean and shows it, and enables the submit
 * button only while a card is held and an amount is typed. Submitting checks the amount against
 * the user balance, that a pay password exists and that the amount is not zero, then asks for the
 * pay password. The flow then chains request 3 (password check) to request 1 (withdrawal), and a
 * success message opens the result screen and finishes this one. Network results arrive in
 * onSuccess, which hands UI work to doSomethings through handler messages whose what values match
 * the request ids. produceBean is static, so it outlives instances; onDestroy clears it and
 * onRestart reloads when it is null.
 */
package com.sytalix.finance.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.bean.ProduceBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFianceSelectBankActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.PayPasswordTool;
import com.sytalix.finance.tools.PriceUtils;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{

    RelativeLayout ry_bank;//选择银行
    EditText ed_money;
    Button bn;
    ImageView im_bank_style ;//银行卡图标
    ImageView bank_im;//银行卡
    private ImageView im_bank_style1;
    TextView tx,balance,zf_name,zf_sm;
    /**
     * Cards parsed from a flag 0 response; entries are appended and never cleared, and the list
     * feeds the chooser dialog for message 0.
     */
    List<BankCardBean> data;
    /**
     * Index last picked in the card chooser.
     */
    int position;
    ImageView delete;//删除金额
    /**
     * Card the withdrawal goes to. Being static, it is shared by every instance in the process; it
     * is filled from the first entry of request 11, cleared in onDestroy, and its id becomes
     * bankCardId in sendHttp.
     */
    public static ProduceBean produceBean;
    /**
     * Value of the "day" field from the withdrawal response, forwarded to the success screen.
     */
    String time;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.finance_activity_withdraw);
    	findView();
    	app.setBa_one(this);
    	//加载可提现的银行卡
    	sendBankHttp();
    	app.setBa_one(this);
    }
    

    @Override
    public void onStart()
    {
    	super.onStart();
	    // Redraws the held card each time the screen becomes visible, e.g. after returning from
	    // the bank selection screen, and resyncs the button; here the button needs only non-blank
	    // text, not the watcher's zero checks.
	    if (produceBean != null) {

	    	bank_im.setVisibility(View.VISIBLE);
	        zf_sm.setVisibility(View.VISIBLE);
	        im_bank_style.setVisibility(View.GONE);
	        produceBean.getType();
	            ImageLoader.getInstance().displayImage(
	                    produceBean.getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
	            zf_name.setText(produceBean.getBankName());
	            if (TextUtils.isEmpty( produceBean.getBankContent())) {
	                zf_sm.setText("");
	            }else{
	                zf_sm.setText(produceBean.getBankContent());
	            }
	        if(!TextUtils.isEmpty(ed_money.getText().toString().trim())){
	            bn.setOnClickListener(this);
	            bn.setBackgroundResource(R.drawable.button_bk);
	        }else{
	            bn.setOnClickListener(null);
	            bn.setBackgroundResource(R.drawable.un_button_bk);
	        }
	
	    } 
    
     
    }

    @Override public void onDestroy(){
    	super.onDestroy();
    	// Clears the shared card so the next instance starts without one and loads it again
    	// through request 11.
    	produceBean = null;
    }
   
    private void findView() {
    	titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_withdraw);
    	ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
    	ed_money = (EditText) findViewById(R.id.ed_money);
        data = new ArrayList<BankCardBean>();
    	bn = (Button) findViewById(R.id.bn);
        im_bank_style = (ImageView) findViewById(R.id.im_bank_style);
        im_bank_style1 = (ImageView) findViewById(R.id.im_bank_style1);
        bank_im = (ImageView) findViewById(R.id.bank_im);
        tx = (TextView) findViewById(R.id.tx);
        balance = (TextView) findViewById(R.id.balance);
        zf_name = (TextView) findViewById(R.id.zf_name);
        zf_sm = (TextView) findViewById(R.id.zf_sm);
        delete = (ImageView) findViewById(R.id.delete);
        ry_bank.setOnClickListener(this);
        tx.setOnClickListener(this);
        delete.setOnClickListener(this);
        // Installs amount formatting and the watcher that switches bn on and off as the amount
        // changes.
        isValidate(ed_money);
        balance.setText("可用余额 "+app.getUserBean().getBalance()+"元");
        
    }
    //设置edittext的格式
    private void isValidate(EditText ed) {
        PriceUtils.setPricePoint(ed);
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Disabling works by removing the click listener as well as swapping the
                // background, so a greyed button cannot submit.
                if ((produceBean != null) && !TextUtils.isEmpty(ed_money.getText().toString().trim())) {
                    if (!"0.0".equals(ed_money.getText().toString()) && !"0.00".equals(ed_money.getText().toString())) {
                        bn.setOnClickListener(WithdrawActivity.this);
                        bn.setBackgroundResource(R.drawable.button_bk);
                    }else{
                        bn.setOnClickListener(null);
                        bn.setBackgroundResource(R.drawable.un_button_bk);
                    }
                } else {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }
            }
        });


    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Any returned intent, whatever requestCode or resultCode, updates the card views from
    	// "im_url", "name" and "content"; produceBean is left unchanged, so the submit checks and
    	// bankCardId still use it.
    	if(data != null){
            bank_im.setVisibility(View.VISIBLE);
            zf_sm.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    data.getStringExtra("im_url"), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
            zf_name.setText(data.getStringExtra("name"));
            if (TextUtils.isEmpty( data.getStringExtra("content"))) {
                zf_sm.setText("");
            }else{
                zf_sm.setText(data.getStringExtra("content"));
            }
            
            if(!TextUtils.isEmpty(ed_money.getText().toString().trim())){
                bn.setOnClickListener(this);
                bn.setBackgroundResource(R.drawable.button_bk);
            }else{
                bn.setOnClickListener(null);
                bn.setBackgroundResource(R.drawable.un_button_bk);
            }

    	}
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    	if (id == ry_bank.getId()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("type", true);
    		setIntent(ActiveFianceSelectBankActivity.class, bundle);
    	}

    	if(v.getId()==bn.getId()){
            if (produceBean == null) {
                BaseTool.toMSG(this, "请选择银行卡");
                return;
            }
    	    //提现金额不能大于可用余额        
            double withdraw = BaseTool.isNumtoDouble(ed_money.getText().toString().trim());
            double balance = BaseTool.isNumtoDouble(app.getUserBean().getBalance());
            if(withdraw > balance){
                BaseTool.toMSG(this,"提现金额不能大于可用余额");
                return;
            }
            //判断是否设置支付密码
            if (app.getUserBean().getIsPayPwd().equals("0") && !PayPasswordTool.sendHttp(this)) {
                DialogTool.ComDialog(this, "请设置支付密码",new DialogTool.DPComplete() {
                    @Override
                    public void sucess(String str)
                    {
                        setIntent(ForgetTradePwActivity.class, null);
                    }
                });
                return;
            }

            // Catches a zero amount ("0", "0.", "0.0", "0.00"), which the text watcher and onStart
            // let through.
            if(ed_money.getText().toString().trim().matches("0\\.?0*")){
                BaseTool.toMSG(this,"提现金额不能为0");
                return;
            }
            // The entered password goes to request 3; the withdrawal itself is sent only after
            // that check succeeds.
            DialogTool.PasswordDialog(this, true, "提现金额"+ed_money.getText().toString().trim()+"元", new DialogTool.DPComplete() {
                @Override
                public void sucess(String psd) {
                    sendPwHttp(psd);
                }
            });


    	}
        if(v.getId()==tx.getId()){
            // Fills in the full balance; the text watcher then re-evaluates the button.
            ed_money.setText( app.getUserBean().getBalance());
        }
        if(v.getId()==delete.getId()){
            ed_money.setText("");
        }
        
    }
    
    private void sendPwHttp(String str) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("payPwd", str);
        // Request id 3; onSuccess answers it by calling sendHttp, which sends the withdrawal.
        HttpTool.sendHttp(this, 3, "验证中", G.address+
                G.checkPayPwd, fb, this);
        
    }


    private void sendHttp() {
    	FormEncodingBuilder fb = new FormEncodingBuilder();
    	fb.add("token", app.getToken());
    	// Needs produceBean to be non-null, which onClick checks before opening the password
    	// dialog.
    	fb.add("bankCardId", produceBean.getId()+"");
    	fb.add("withdrawMoney", ed_money.getText().toString().trim());
        fb.add("account", "0");
        
    	HttpTool.sendHttp(this, 1, "提现中", G.address+
    			G.insert, fb, this);
    	
    }

    private void sendBankHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("type", "2");
        HttpTool.sendHttp(this, 11, "加载中", G.address+
                G.getBankToWithdraw, fb, this);
        
    }

   
    /**
     * Failures are ignored, so a failed request leaves the screen as it was with no message.
     */
    @Override
    public void onFailure() {
        
    }
    @Override
    public void onSuccess(int flag, String s) {
        if (flag == 0)
        {
            
            // A parse failure of the outer array, or of any card's bankLimit array, falls back to
            // an empty array, so bad data yields no cards or cards without limits instead of an
            // exception.
            JSONArray array = null;
            try{
                array = new JSONArray(s);
            }catch(JSONException e1){
                e1.printStackTrace();
                array = new JSONArray();
            }
            for(int i = 0; i < array.length(); i++) {
                BankCardBean bankCardBean = new BankCardBean();
                bankCardBean.setBankCode(GsonTool.getValue(array, i, "bankCode"));
                bankCardBean.setBankContent(GsonTool.getValue(array, i, "bankContent"));
                bankCardBean.setBankId(GsonTool.getValue(array, i, "bankId"));
                bankCardBean.setBankName(GsonTool.getValue(array, i, "bankName"));
                bankCardBean.setBankNo(GsonTool.getValue(array, i, "bankNo"));
                bankCardBean.setId(GsonTool.getValue(array, i, "id"));
                bankCardBean.setImgUrl(GsonTool.getValue(array, i, "imgUrl"));
                bankCardBean.setPhoneNum(GsonTool.getValue(array, i, "phoneNum"));
                bankCardBean.setUserId(GsonTool.getValue(array, i, "userId"));
                bankCardBean.setType(GsonTool.getValue(array, i, "type"));
                bankCardBean.setPayClass(GsonTool.getValue(array, i, "payClass"));
                bankCardBean.setImgName(GsonTool.getValue(array, i, "imgName"));
                JSONArray array2 = null;
                try
                {
                    array2 = new JSONArray(GsonTool.getValue(array, i, "bankLimit"));
                } catch (JSONException e1)
                {
                    e1.printStackTrace();
                    array2 = new JSONArray();
                }
                List<BankLimit> limits = new ArrayList<BankLimit>();
                for(int a = 0; a < array2.length(); a++) {
                    BankLimit limit = new BankLimit();
                    limit.setDayLimit(GsonTool.getValue(array2, a, "dayLimit"));
                    limit.setPenLimit(GsonTool.getValue(array2, a, "penLimit"));
                    limits.add(limit);
                }
                bankCardBean.setBankLimit(limits);
                data.add(bankCardBean);
            
            }
            // Message 0 opens the chooser on the handler side with the whole accumulated list.
            handler.sendEmptyMessage(0);
        }
        if(flag==3){
            sendHttp();
        }
            // Withdrawal accepted: posts message 1 and keeps the "day" value for the success
            // screen.
            if(flag==1){
            handler.sendEmptyMessage(1);
            time = GsonTool.getValue(s,"day");
        }
        if (flag == 11)
        {
            Gson gson = new Gson();
            List<ProduceBean> ll = gson.fromJson(s, new TypeToken<List<ProduceBean>>() 
            {
            }.getType());
            // An empty list leaves produceBean as it was and shows nothing new.
            if (ll.size() > 0)
            {
                // Only the first returned card is kept.
                produceBean = ll.get(0);
                handler.sendEmptyMessage(11);
            }
        }
    }
    
    
    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0) {

            DialogTool.PayStyleDialog(this, data, new DialogTool.DComplete() {
                @Override
                public void sucess(int flag) {
                    
                    
                    
                    // The chooser reports the picked index; only position and the card views
                    // change, and produceBean stays as it is.
                    position = flag;
                    // "yinlian" cards use a bundled icon and fixed limit text; others load imgUrl,
                    // show the name with its content in brackets and the first limit's dayLimit,
                    // or an empty line when no limits were parsed.
                    if (data.get(flag).getImgName().equals("yinlian")) {
                        bank_im.setImageResource(R.mipmap.bank_yinlian);
                        zf_name.setText(data.get(flag).getBankName());
                        zf_sm.setText("单笔限额50000.00元");
                        
                    }else{
                        ImageLoader.getInstance().displayImage(
                                data.get(flag).getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
                        zf_name.setText(data.get(flag).getBankName()+"("+ data.get(flag).getBankContent()+")");
                        if (data.get(flag).getBankLimit()!=null && data.get(flag).getBankLimit().size() > 0) {
                            zf_sm.setText("可用额度："+data.get(flag).getBankLimit().get(0).getDayLimit()+"元");
                        }else{
                            zf_sm.setText("");
                        }
                    }
                }
            });
        }
        if(msg.what==1){
            BaseTool.toMSG(this,"提现成功");
            Bundle bundle = new Bundle();
            bundle.putString("money", ed_money.getText().toString().trim());
            bundle.putString("time", time);
            // Passes the trimmed amount and the "day" value, then finishes so Back does not return
            // to the filled-in form.
            setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
            finish();
            
        }
        if (msg.what == 11) {
            // Same redraw as onStart, except that im_bank_style is not hidden here.
            if (produceBean!=null) {
                
                //设置文字图片显示
                bank_im.setVisibility(View.VISIBLE);
                zf_sm.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(
                            produceBean.getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
                    zf_name.setText(produceBean.getBankName());
                    if (TextUtils.isEmpty(produceBean.getBankContent())) {
                        zf_sm.setText("");
                    }else{
                        zf_sm.setText(produceBean.getBankContent());
                    }
                
                if(!TextUtils.isEmpty(ed_money.getText().toString().trim())){
                    bn.setOnClickListener(this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                }else{
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }
                
            }

        }
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
         // Reloads only when no card is held; a card already held is kept as is.
         if (produceBean==null) {
             sendBankHttp();
        }
    }
    
}
