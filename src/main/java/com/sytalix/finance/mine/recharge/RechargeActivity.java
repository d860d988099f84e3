/*
 * Drives an account top-up screen with two routes: a bound bank card confirmed by SMS code, or a
 * UnionPay order handed to the UnionPay plugin. Tapping the bank row first loads the card list
 * (request flag 0), appends a fixed UnionPay entry, then shows a chooser whose pick sets position,
 * limit_money and which inputs are visible. For a card, the code label requests an SMS (flag 1)
 * that yields bill_id; submit checks the limit, has the server check the trade password (flag 3)
 * and then posts the payment (flag 2). For UnionPay, the password goes with the order request
 * (flag 5), whose serialNum starts the plugin, and the plugin's result arrives in
 * onActivityResult. Each HTTP reply reaches onSuccess with its flag, which posts a message of the
 * same number to doSomethings for the UI work, except flag 3, which calls sendHttp directly.
 */
package com.sytalix.finance.mine.recharge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.mine.bill.RechargeBillActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DateTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.PayPasswordTool;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RechargeActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    TextView zf_sm;
    ImageView bank_im;
    EditText ed_money;
    TextView code_txt;
    TextView zf_name;
    EditText ed_phone;
    EditText ed_code;
    Button bn;
    LinearLayout ly,ly_phone;
    /**
     * Index into data of the chosen method; stays -1 until the chooser returns, and the submit
     * button is only enabled once it is set.
     */
    int position = -1;
    /**
     * Cards from the flag-0 response followed by one UnionPay entry marked by imgName "yinlian";
     * empty until the first bank-row tap.
     */
    List<BankCardBean> data;
    TextView balance;
    View line;
    RelativeLayout ry_bank,ry_code;
    /**
     * Order id returned by the SMS request; sendHttp refuses to pay until it is set.
     */
    String bill_id;
    /**
     * UnionPay transaction number from the flag-5 response, passed to the plugin in startPayByJAR.
     */
    String serialNum;
    /**
     * Per-payment cap for the chosen method: "20000" for UnionPay, the first BankLimit's penLimit
     * for a card, or "" when the card has no limits.
     */
    String limit_money = "";
    /**
     * Amount as it was when the SMS code was requested; a card payment is blocked if the amount
     * field no longer matches it.
     */
    String first_money = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_recharge);
        findView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        line=findViewById(R.id.money_line);
        titleView.setTitle(R.string.activity_recharge);
        ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
        ry_code = (RelativeLayout) findViewById(R.id.ry_code);
        bn = (Button) findViewById(R.id.bn);
        ly = (LinearLayout) findViewById(R.id.ly);
        ly_phone = (LinearLayout) findViewById(R.id.ly_phone);
        bank_im = (ImageView) findViewById(R.id.bank_im);
        zf_name = (TextView) findViewById(R.id.zf_name);
        zf_sm = (TextView) findViewById(R.id.zf_sm);
        ed_money = (EditText) findViewById(R.id.ed_money);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        code_txt = (TextView) findViewById(R.id.code_txt);
        balance=(TextView) findViewById(R.id.balance);



        data = new ArrayList<>();

        ry_bank.setOnClickListener(this);
        code_txt.setOnClickListener(this);
        balance.setText(app.getUserBean().getBalance()+"元");
        PhoneTools.setEd(ed_phone);
        // The same watcher is registered on all three fields, so an edit to any one of them
        // re-evaluates the submit button.
        isValidate(ed_phone);
        isValidate(ed_code);
        isValidate(ed_money);
        // With data still empty, this hides the phone and code rows on entry.
        ChangeView();
    }

    /**
     * Shows the phone and code rows only for a card; for UnionPay, or with no list yet, it hides
     * them and fills both fields with "111" so the button check in isValidate depends only on the
     * amount. Because setText fires the watchers, calling this after a pick also refreshes the
     * button state.
     */
    private void ChangeView(){
        if (data.size()==0){
            ed_phone.setText("111");
            ed_code.setText("111");
            ly_phone.setVisibility(View.GONE);
            ry_code.setVisibility(View.GONE);
        }else if(data.get(position).getImgName().equals("yinlian")){
            ed_phone.setText("111");
            ed_code.setText("111");
            ly_phone.setVisibility(View.GONE);
            ry_code.setVisibility(View.GONE);
        }else{
            // Clearing both fields on a card pick forces fresh input, so the button stays disabled
            // until the user fills them.
            ed_phone.setText("");
            ed_code.setText("");
            ly_phone.setVisibility(View.VISIBLE);
            ry_code.setVisibility(View.VISIBLE);
        }
    }

    private void isValidate(EditText ed) {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with UnionPay picked and amount "100" typed, the button is enabled
                // because the hidden fields hold "111". The disabled state removes the click
                // listener and swaps the background instead of calling setEnabled, so taps on a
                // grey button do nothing.
                if (!TextUtils.isEmpty(ed_phone.getText().toString().toString()) && !TextUtils.isEmpty(ed_money.getText().toString().toString())&&!TextUtils.isEmpty(ed_code.getText().toString().toString())&&position != -1) {
                    bn.setOnClickListener(RechargeActivity.this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                } else {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ry_bank.getId()) {
            // The first tap only fetches the list; the chooser opens from doSomethings message 0
            // once the reply is parsed, and later taps reuse the loaded list.
            if (data.size() == 0) {
                sendTokenHttp();

            } else {
                // Same selection logic as doSomethings uses for message 0; a change to one copy
                // should be mirrored in the other.
                DialogTool.PayStyleDialog(this, data, new DialogTool.DComplete() {
                    @Override
                    public void sucess(int flag) {
                        position = flag;
                        bank_im.setVisibility(View.VISIBLE);
                        zf_sm.setVisibility(View.VISIBLE);
                        //银联支付
                        if (data.get(flag).getImgName().equals("yinlian")){
                            bank_im.setImageResource(R.mipmap.bank_yinlian);
                            zf_name.setText(data.get(flag).getBankName());
                            zf_sm.setText("银联单笔限额2万元,单日限额5万");
                            line.setVisibility(View.GONE);
                            limit_money="20000";
                        }else{
                            line.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(data.get(flag).getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
                            zf_name.setText(data.get(flag).getBankName() + "(" + data.get(flag).getBankContent() + ")");
                            // Only the first BankLimit is used; with none, the description is
                            // cleared and limit_money becomes "", which the submit comparison then
                            // parses.
                            if (data.get(flag).getBankLimit()!=null&&data.get(flag).getBankLimit().size()>0){
                                zf_sm.setText("单笔限额："+data.get(flag).getBankLimit().get(0).getPenLimit()+"元,单日限额："+data.get(flag).getBankLimit().get(0).getDayLimit()+"元");
                                limit_money=data.get(flag).getBankLimit().get(0).getPenLimit();
                            }else{
                                zf_sm.setText("");
                                limit_money="";
                            }
                        }
                        ChangeView();
                    }
                });
            }

        }
        // Submit checks run in this order: method chosen, amount within limit_money, trade
        // password set, amount non-zero, and for a card the amount unchanged since the SMS
        // request.
        if (v.getId() == bn.getId()) {
            if (position == -1){
                BaseTool.toMSG(this, "请选择充值方式");
            }else{
                // Example: UnionPay with amount "25000" parses above 20000, so the single-payment
                // limit message is shown instead of continuing.
                if(BaseTool.isNumtoDouble(ed_money.getText().toString().trim())>BaseTool.isNumtoDouble(limit_money)){
                    BaseTool.toMSG(this, "单笔限额"+limit_money+"元");
                }else{
                    // When the user's isPayPwd flag is "0" and PayPasswordTool.sendHttp returns
                    // false, payment stops and a dialog offers to open ForgetTradePwActivity.
                    if (app.getUserBean().getIsPayPwd().equals("0") && !PayPasswordTool.sendHttp(this)){
                        DialogTool.ComDialog(this, "请设置支付密码", new DialogTool.DPComplete() {
                            @Override
                            public void sucess(String str) {
                                setIntent(ForgetTradePwActivity.class, null);
                            }
                        });
                    }else{
                        // A zero amount ("0", "00", "0.", "0.00", ".0") is rejected here; the field
                        // takes any text, so leading zeros are possible.
                        if (ed_money.getText().toString().trim().matches("0+\\.?0*|\\.0+")){
                            BaseTool.toMSG(this, "充值金额不能为0");
                        }else{
                            if (!data.get(position).getImgName().equals("yinlian")){
                                // If the amount changed after the code was requested, the code
                                // label is reset to its first text, colour and listener,
                                // VerifyCodeTool.num is set to 120, pending message-100 handling
                                // is removed, and the user must request a new code before paying.
                                if(!first_money.equals(ed_money.getText().toString().trim())){
                                    BaseTool.toMSG(this, "请重新获取短信验证");
                                    VerifyCodeTool.num=120;
                                    code_txt.setText("发送验证码");
                                    code_txt.setOnClickListener(RechargeActivity.this);
                                    code_txt.setTextColor(Color.rgb(85,173,244));
                                    handler.removeMessages(100);
                                    return;
                                }
                            }
                            // The entered trade password is checked by the server for a card (flag
                            // 3, then sendHttp on success) but sent straight with the order for
                            // UnionPay.
                            DialogTool.PasswordDialog(this, true, "充值金额" + ed_money.getText().toString().trim() + "元", new DialogTool.DPComplete() {
                                @Override
                                public void sucess(String pwd) {
                                    if(data.size()==0){
                                        sendYinlianHttp(pwd);
                                    }else if(data.get(position).getImgName().equals("yinlian")){
                                        sendYinlianHttp(pwd);
                                    }else{
                                        sendPwHttp(pwd);
                                    }
                                }
                            });
                        }
                    }
                }
            }

        }
        if (v.getId() == titleView.getRightId()) {
            Bundle bundle = new Bundle();
            // Opens the recharge bill screen with start and end values from DateTool.getData at
            // offsets -1 and 0.
            bundle.putString("start", DateTool.getData(-1));
            bundle.putString("end", DateTool.getData(0));
            setIntent(RechargeBillActivity.class, bundle);
        }
        // The listener on the code label is also re-attached in the amount-changed branch above.
        if (v.getId() == code_txt.getId()) {
            sendBeforeHttp();
        }
    }

    /**
     * Flag 0 marks the reply as the card list in onSuccess.
     */
    private void sendTokenHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        HttpTool.sendHttp(this, 0, G.address + G.queryBankreCharge, fb, this);
    }

    /**
     * Final card payment (flag 2), sent after the password check succeeds; it carries bill_id from
     * the SMS step along with the amount, pay class, phone and code.
     */
    private void sendHttp(){
        if (TextUtils.isEmpty(bill_id)){
            BaseTool.toMSG(this, "请先获取短信验证码");
        }else{
            FormEncodingBuilder fb = new FormEncodingBuilder();
            fb.add("token", app.getToken());
            fb.add("id", bill_id);
            fb.add("rechargeMoney", ed_money.getText().toString().trim());
            fb.add("payClass", data.get(position).getPayClass());
            fb.add("phoneNum", ed_phone.getText().toString().trim());
            fb.add("certCode", ed_code.getText().toString().trim());
            HttpTool.sendHttp(this, 2, "充值中", G.address + G.abcPay, fb, this);
        }
    }
    /**
     * Requests the SMS code (flag 1) for the chosen card once amount and phone are non-empty. It
     * saves the amount in first_money so submit can detect a later change, and passes the phone
     * through BaseTool.filterStr before sending.
     */
    private void sendBeforeHttp(){
        if (TextUtils.isEmpty(ed_money.getText().toString().trim())){
            BaseTool.toMSG(this, "请输入金额");
        }else if (TextUtils.isEmpty(ed_phone.getText().toString().trim())){
            BaseTool.toMSG(this, "请输入手机号");
        }else{
            first_money=ed_money.getText().toString().trim();
            FormEncodingBuilder fb = new FormEncodingBuilder();
            fb.add("token", app.getToken());
            fb.add("bankCardId", data.get(position).getId());
            fb.add("rechargeMoney", ed_money.getText().toString().trim());
            fb.add("phoneNum", BaseTool.filterStr(ed_phone.getText().toString().trim()));
            fb.add("account", "0");
            fb.add("payClass", data.get(position).getPayClass());
            HttpTool.sendHttp(this, 1, "获取中", G.address + G.abcSms, fb, this);
        }
    }
    /**
     * Server-side trade password check; its flag-3 reply triggers sendHttp.
     */
    private void sendPwHttp(String pw){
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("payPwd", pw);
        HttpTool.sendHttp(this, 3, "验证中", G.address + G.checkPayPwd, fb, this);
    }
    /**
     * Creates a UnionPay order (flag 5) from amount and password; the reply's serialNum launches
     * the plugin.
     */
    private void sendYinlianHttp(String pw){
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("rechargeMoney", ed_money.getText().toString().trim());
        fb.add("payPwd", pw);
        fb.add("account", "0");
        HttpTool.sendHttp(this, 5, "获取中", G.address + G.unionOrder, fb, this);
    }
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // If the card list does not parse, an empty array is used, so the chooser still offers the
        // UnionPay entry alone.
        if (flag == 0) {
            JSONArray array = null;
            try {
                array = new JSONArray(s);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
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
                JSONArray array_inner = null;
                try {
                    // A card whose bankLimit does not parse gets an empty limit list, which the
                    // chooser turns into an empty description and no cap.
                    array_inner = new JSONArray(GsonTool.getValue(array, i, "bankLimit"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    array_inner = new JSONArray();
                }
                List<BankLimit> limits = new ArrayList<>();
                for (int j = 0; j < array_inner.length(); j++) {
                    BankLimit bankLimit = new BankLimit();
                    bankLimit.setDayLimit(GsonTool.getValue(array_inner, j, "dayLimit"));
                    bankLimit.setPenLimit(GsonTool.getValue(array_inner, j, "penLimit"));
                    limits.add(bankLimit);
                }
                bankCardBean.setBankLimit(limits);
                data.add(bankCardBean);
            }
            // Appended after the cards on every list load, so the UnionPay entry is always the
            // last index.
            BankCardBean ylbean=new BankCardBean();
            ylbean.setImgName("yinlian");
            ylbean.setBankName("银联支付");
            data.add(ylbean);
            handler.sendEmptyMessage(0);
        }
        // The reply id becomes bill_id, which sendHttp needs before paying.
        if(flag==1){
            handler.sendEmptyMessage(1);
            bill_id=GsonTool.getValue(s, "id");
        }
        if(flag==3){
            sendHttp();
        }
        if(flag==2){
            handler.sendEmptyMessage(2);
        }
        if(flag==5){
            handler.sendEmptyMessage(5);
            serialNum=GsonTool.getValue(s, "serialNum");
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // Message 0 follows a loaded card list and opens the chooser that the first bank-row tap
        // could not show.
        if (msg.what == 0) {
            DialogTool.PayStyleDialog(this, data, new DialogTool.DComplete() {
                @Override
                public void sucess(int flag) {
                    position = flag;
                    bank_im.setVisibility(View.VISIBLE);
                    zf_sm.setVisibility(View.VISIBLE);
                    if (data.get(flag).getImgName().equals("yinlian")){
                        bank_im.setImageResource(R.mipmap.bank_yinlian);
                        zf_name.setText(data.get(flag).getBankName());
                        zf_sm.setText("银联单笔限额2万元,单日限额5万");
                        limit_money="20000";
                        line.setVisibility(View.GONE);
                    }else{
                        line.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(data.get(flag).getImgUrl(), bank_im, ImageLoaderTool.setImageOptions(R.mipmap.bank_china));
                        zf_name.setText(data.get(flag).getBankName() + "(" + data.get(flag).getBankContent() + ")");
                        if (data.get(flag).getBankLimit()!=null&&data.get(flag).getBankLimit().size()>0){
                            zf_sm.setText("单笔限额："+data.get(flag).getBankLimit().get(0).getPenLimit()+"元,单日限额："+data.get(flag).getBankLimit().get(0).getDayLimit()+"元");
                            limit_money=data.get(flag).getBankLimit().get(0).getPenLimit();
                        }else{
                            zf_sm.setText("");
                            limit_money="";
                        }
                    }
                    ChangeView();
                }
            });


        }
        // Message 1 (SMS sent) starts the code label through VerifyCodeTool.initCode with this
        // activity's handler; message 100 is then handled by VerifyCodeTool.resultCode.
        if (msg.what==1){
            VerifyCodeTool.initCode(code_txt, handler);
        }
        if(msg.what==100){
            VerifyCodeTool.resultCode(code_txt, handler, this);
        }
        // Card payment succeeded: the success screen gets flag 1 and the entered amount, and this
        // screen is closed.
        if(msg.what==2){
            BaseTool.toMSG(this, "充值成功");
            Bundle bundle=new Bundle();
            bundle.putInt("flag", 1);
            bundle.putString("money",ed_money.getText().toString().trim());
            setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
            finish();
        }
        if (msg.what==5){
            startPayByJAR();
        }
    }

    /**
     * Reads the UnionPay plugin result from the "pay_result" extra, ignoring case. "success" opens
     * the same success screen as a card payment, "fail" and "cancel" show messages, and any other
     * value is ignored; a null intent returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String payResult = data.getExtras().getString("pay_result");
        LogUtil.d(payResult);
        if (payResult.equalsIgnoreCase("success")) {
            Bundle bundle=new Bundle();
            bundle.putString("money",ed_money.getText().toString().trim());
            bundle.putInt("flag", 1);
            setIntent(ActiveFinaceOutSuccessActivity.class, bundle);
            finish();
        } else if (payResult.equalsIgnoreCase("fail")) {
            BaseTool.toMSG(this, " 支付失败！ ");
        } else if (payResult.equalsIgnoreCase("cancel")) {
            BaseTool.toMSG(this, " 你已取消了本次订单的支付！ ");
        }
    }
    /**
     * Launches the UnionPay plugin with serialNum as the transaction number and G.MODE as its
     * mode; the outcome comes back through onActivityResult.
     */
    private void startPayByJAR() {
        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, serialNum, G.MODE);
    }
}
