/*
 * Lets the user buy into one fixed-term product: it shows product values from the inherited
 * result, estimates the return as the amount is typed, and wires the buy button only once the
 * amount is non-empty and cb is checked. A click on bn runs local checks and calls sendBuyHttp
 * with flag 1; that reply opens a password dialog whose input goes to sendHttp with flag 0. The
 * flag 0 reply stores its body in time_txt, opens BuySuccessActivity with the amount, estimate and
 * that text, then finishes app.getBa() and this page.
 */
package com.sytalix.finance.fiance.fix;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PayPasswordTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * @说明:定投理财购买投详情页面
 */
public class FianceBuyActivity extends BaseActivity implements
        View.OnClickListener, HttpTool.HttpResult {
    TextView bom_txt, name, yqnh, cpqx;
    LinearLayout ly_regarch;
    EditText ed_money;
    Button bn;
    TextView pro, tqed, dzed, sykt, ygsy, kyye_money;
    CheckBox cb;
    /**
     * ygsy_str keeps the last estimate computed by the text watcher, and time_txt the body of the
     * flag 0 reply; both are passed on to BuySuccessActivity.
     */
    String ygsy_str = "", time_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_fiance_buy);
        findView();
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_fiance_buy);
        bn = (Button) findViewById(R.id.bn);
        ly_regarch = (LinearLayout) findViewById(R.id.ly_regarch);
        kyye_money = (TextView) findViewById(R.id.kyye_money);
        bom_txt = (TextView) findViewById(R.id.bom_txt);
        pro = (TextView) findViewById(R.id.pro);
        name = (TextView) findViewById(R.id.name);
        yqnh = (TextView) findViewById(R.id.yqnh);
        cpqx = (TextView) findViewById(R.id.cpqx);
        tqed = (TextView) findViewById(R.id.tqed);
        dzed = (TextView) findViewById(R.id.dzed);
        sykt = (TextView) findViewById(R.id.sykt);
        ygsy = (TextView) findViewById(R.id.ygsy);
        ed_money = (EditText) findViewById(R.id.ed_money);
        cb = (CheckBox) findViewById(R.id.cb);
        ly_regarch.setOnClickListener(this);
        name.setText(result.getString("name"));
        yqnh.setText(result.getString("rato") + "%");
        cpqx.setText(result.getString("day") + result.getString("unit"));
        tqed.setText(result.getString("start_money") + "元");
        dzed.setText(result.getString("increase") + "元");
        sykt.setText(result.getString("remain") + "元");
        pro.setOnClickListener(this);
        isValidate(ed_money);
        bom_txt.setText(result.getString("bom"));
        // kyye_money is handed to PayPasswordTool here; onClick later compares the typed amount
        // with this view's tag.
        PayPasswordTool.sendBalanceHttp(this, kyye_money);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checking enables bn only if an amount is already entered; otherwise the text
                // watcher enables it once text appears. Unchecking always removes the listener and
                // switches to the disabled background, so clicks do nothing.
                if (isChecked) {
                    if (!TextUtils.isEmpty(ed_money.getText().toString()
                            .toString())) {
                        bn.setOnClickListener(FianceBuyActivity.this);
                        bn.setBackgroundResource(R.drawable.button_bk);
                    }
                } else {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                }

            }

        });
    }

    /**
     * @Title: isValidate
     * @方法描述: 内容改变
     */

    private void isValidate(EditText ed) {
        ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(ed_money.getText().toString()
                        .toString())) {
                    // Estimated return is amount × rate × day / 36500, which treats the rate as a
                    // percent over a 365-day year: 10000 at 6 for 30 gives 1800000 / 36500 =
                    // 49.315..., which saveTwo then formats.
                    double money = BaseTool.isNumtoDouble(ed_money.getText()
                            .toString().toString())
                            * BaseTool.isNumtoDouble(result.getString("rato"))
                            * BaseTool.isNumtoDouble(result.getString("day"))
                            / 36500;
                    ygsy.setText("预估收益：" + BaseTool.saveTwo(money) + "元");
                    ygsy_str = BaseTool.saveTwo(money);
                    if (cb.isChecked()) {
                        bn.setOnClickListener(FianceBuyActivity.this);
                        bn.setBackgroundResource(R.drawable.button_bk);
                    }
                } else {
                    // Clearing the amount disables bn even while cb is checked and resets the
                    // estimate text; ygsy_str keeps its previous value.
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                    ygsy.setText("预估收益：0.00元");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == bn.getId()) {
            // Checks run in order and stop at the first failure: at least the start amount, at
            // most the remaining amount, a whole number of increments above the start, and no more
            // than the balance.
            if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) < BaseTool
                    .isNumtoDouble(result.getString("start_money"))) {
                BaseTool.toMSG(this, "投资金额必须大于起投额度");
                return;
            }
            if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) > BaseTool
                    .isNumtoDouble(result.getString("remain"))) {
                BaseTool.toMSG(this, "投资金额大于剩余可投金额");
                return;
            }
            // Increase values written as 0, 0.0 or 0.00 skip the step check; a zero divisor would
            // make the double remainder NaN, and NaN != 0 would reject every amount.
            if (!"0".equals(result.getString("increase"))
                    && !"0.0".equals(result.getString("increase"))
                    && !"0.00".equals(result.getString("increase"))) {
                // Example with start 100 and increase 50: 250 gives (250 - 100) % 50 = 0 and
                // passes, while 260 gives 160 % 50 = 10 and is rejected.
                if (((BaseTool.isNumtoDouble(ed_money.getText().toString()
                        .trim()) - BaseTool.isNumtoDouble(result
                        .getString("start_money"))) % BaseTool
                        .isNumtoDouble(result.getString("increase"))) != 0) {
                    BaseTool.toMSG(this,
                            "递增额度为" + result.getString("increase") + "元");
                    return;
                }
            }
            if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) > BaseTool
                    .isNumtoDouble(kyye_money.getTag().toString())) {
                BaseTool.toMSG(this, "余额不足");
                return;
            }
            // A user whose isPayPwd is "0" goes through PayPasswordTool.sendHttp; if that returns
            // false, a dialog offers to open ForgetTradePwActivity and the purchase stops here.
            if (app.getUserBean().getIsPayPwd().equals("0")) {
                if (!PayPasswordTool.sendHttp(this)) {
                    DialogTool.ComDialog(FianceBuyActivity.this, "请设置支付密码",
                            new DialogTool.DPComplete() {

                                @Override
                                public void sucess(String str) {
                                    setIntent(ForgetTradePwActivity.class, null);

                                }
                            });
                    return;
                }

            }
            sendBuyHttp();

        }
        if (i == ly_regarch.getId()) {
        }
        if (i == pro.getId()) {
            Bundle bundle = new Bundle();
            bundle.putString("id", result.getString("deal_id"));
            setIntent(ProtocolActivity.class, bundle);

        }
    }

    /**
     * @Title: sendHttp
     * @方法描述: 支付密码校验
     */

    private void sendHttp(String pw) {
        // Posts the password from the dialog together with loanId and the typed amount under flag
        // 0; the body of its reply becomes time_txt.
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("loanId", result.getString("id"));
        fb.add("payPwd", pw);
        fb.add("investMoney", ed_money.getText().toString().trim());
        HttpTool.sendHttp(this, 0, "支付密码验证中", G.address + G.fix_pay, fb, this);
    }

    /**
     * @Title: sendBuyHttp
     * @方法描述: 购买项目
     */

    private void sendBuyHttp() {
        // Sends only the token and loanId under flag 1; the amount is not posted until sendHttp
        // runs after the password dialog.
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("loanId", result.getString("id"));
        HttpTool.sendHttp(this, 1, "购买中", G.address + G.buy_invest, fb, this);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int flag, String s) {
        // Flag 0 is the password reply and flag 1 the buy reply; each is mapped to the matching
        // message code handled in doSomethings.
        if (flag == 0) {
            time_txt = GsonTool.getValue(s, "body");
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // Message 1 asks for the payment password, showing the amount in the prompt; the entered
        // text goes to sendHttp.
        if (msg.what == 1) {
            DialogTool.PasswordDialog(FianceBuyActivity.this, true,
                    "购买金额" + ed_money.getText().toString().trim() + "元",
                    new DialogTool.DPComplete() {
                        @Override
                        public void sucess(String str) {
                            sendHttp(str);
                        }
                    });
        }
        if (msg.what == 0) {
            BaseTool.toMSG(FianceBuyActivity.this, "购买成功");
            Bundle bundle = new Bundle();
            // The amount is read again from ed_money here, so it is whatever the field holds when
            // the reply arrives.
            bundle.putString("money", ed_money.getText().toString().trim());
            bundle.putString("sy", ygsy_str);
            bundle.putString("time", time_txt);
            setIntent(BuySuccessActivity.class, bundle);
            // The screen held by app.getBa() is finished and its reference cleared along with
            // closing this page.
            app.getBa().finish();
            app.setBa(null);
            finish();
        }
    }

}
