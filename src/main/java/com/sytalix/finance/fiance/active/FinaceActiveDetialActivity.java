/*
 * Shows one investment product's detail screen and runs its purchase. On creation it loads the
 * detail (request flag 2) using the loan id from result, and pull-to-refresh repeats that request;
 * onStart refreshes the balance for a logged-in user. Typing an amount recomputes the expected
 * daily interest and enables the buy button. The buy click validates the amount, requests a
 * purchase (flag 1), asks for the payment password and sends it with the amount (flag 0).
 * onSuccess stores the parsed data and posts a message whose what code matches the flag, and
 * doSomethings does the screen work for each code, ending in BuySuccessActivity on success.
 */
package com.sytalix.finance.fiance.active;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.activity.ProtocolActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ActiviteDetialBean;
import com.sytalix.finance.fiance.fix.BuySuccessActivity;
import com.sytalix.finance.fiance.fix.FianceDescribeActivity;
import com.sytalix.finance.fiance.fix.InvestPeopleActivity;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.PayPasswordTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class FinaceActiveDetialActivity extends BaseActivity implements
        View.OnClickListener, HttpTool.HttpResult {
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView delete;
    TextView tz_record, title, kyye_money, loanMan, total_money, rato;
    TextView yqkz, yhkz, cp_detial, cp_regual;
    EditText ed_money;
    LinearLayout ly_regarch;
    Button bn;
    /**
     * Expected interest text from the last amount edit; it is passed to BuySuccessActivity as
     * "sy".
     */
    String ygsy_str;
    /**
     * Both this field and loanId are set together when the detail response arrives; the purchase
     * requests use loanId, so they depend on the detail having loaded.
     */
    ActiviteDetialBean activiteDetialBean;
    String  loanId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_finace_active_detial);
        findView();
        sendHttp();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Skipped for guests; the buy click compares the amount against the balance view's tag.
        if (app.IS_LOGIN())
        PayPasswordTool.sendBalanceHttp(this, kyye_money);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_fiance_detial);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.app_title);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.app_swipe_bk);
        cp_detial = (TextView) findViewById(R.id.cp_detial);
        tz_record = (TextView) findViewById(R.id.tz_record);
        cp_regual = (TextView) findViewById(R.id.cp_regual);
        title = (TextView) findViewById(R.id.namedd);
        yqkz = (TextView) findViewById(R.id.yqkz);
        yhkz = (TextView) findViewById(R.id.yhkz);
        rato = (TextView) findViewById(R.id.rato);
        ly_regarch = (LinearLayout) findViewById(R.id.ly_regarch);
        kyye_money = (TextView) findViewById(R.id.kyye_money);
        ly_regarch.setOnClickListener(this);
        loanMan = (TextView) findViewById(R.id.loanMan);
        total_money = (TextView) findViewById(R.id.total_money);
        ed_money = (EditText) findViewById(R.id.ed_money);
        delete = (ImageView) findViewById(R.id.delete);

        bn = (Button) findViewById(R.id.bn);
        delete.setOnClickListener(this);
        cp_detial.setOnClickListener(this);
        tz_record.setOnClickListener(this);
        cp_regual.setOnClickListener(this);
        // bn gets its click listener only from this watcher, so the buy button does nothing until
        // an amount is typed with the detail loaded.
        isValidate(ed_money);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendHttp();
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == bn.getId()) {
            // Guests are sent to LoginActivity instead of being validated.
            if (app.IS_LOGIN()) {
                // The checks run in order, and each failure shows a toast and stops: minimum
                // amount, step, balance, then payment password. The minimum comes from result's
                // startInvestMoney, and an amount equal to it passes.
                if (BaseTool.isNumtoDouble(ed_money.getText().toString()
                        .trim()) < BaseTool.isNumtoDouble(result
                        .getString("startInvestMoney"))) {
                    BaseTool.toMSG(this, "投资金额必须大于起投额度");
                    return;
                }
                // A zero increment written as 0, 0.0 or 0.00 skips the step check, because a
                // remainder by zero on doubles yields NaN, which is never equal to 0 and would
                // reject every amount.
                if (!"0".equals(activiteDetialBean.getIncreaselMoney())
                        && !"0.0".equals(activiteDetialBean.getIncreaselMoney())
                        && !"0.00".equals(activiteDetialBean.getIncreaselMoney())) {
                    // The amount above the minimum must be a whole multiple of the step: with a
                    // minimum of 1000 and a step of 100, 1300 passes (300 % 100 = 0) while 1250
                    // leaves 50 and is rejected.
                    if (((BaseTool.isNumtoDouble(ed_money.getText().toString()
                            .trim()) - BaseTool.isNumtoDouble(result
                                    .getString("startInvestMoney"))) % BaseTool
                            .isNumtoDouble(activiteDetialBean.getIncreaselMoney())) != 0) {
                        BaseTool.toMSG(this, "递增额度为" + activiteDetialBean.getIncreaselMoney()
                                + "元");
                        return;
                    }
                }
                if (BaseTool.isNumtoDouble(ed_money.getText().toString().trim()) > BaseTool
                        .isNumtoDouble(kyye_money.getTag().toString())) {
                    BaseTool.toMSG(this, "余额不足");
                    return;
                }
                // A user with no payment password set ("0") goes through PayPasswordTool.sendHttp;
                // if that returns false, a dialog offers to open ForgetTradePwActivity and the buy
                // stops, and if it returns true, the buy proceeds.
                if (app.getUserBean().getIsPayPwd().equals("0")) {
				if (!PayPasswordTool.sendHttp(this)) {
					DialogTool.ComDialog(this, "请设置支付密码",
							new DialogTool.DPComplete() {
								@Override
								public void sucess(String str) {
									setIntent(ForgetTradePwActivity.class, null);
								}
							});
                    return;
				}
                }
                // This is only the first step; the password dialog and the payment follow from the
                // flag 1 response.
                sendBuyHttp();
            } else {
                setIntent(LoginActivity.class, null);
            }
        }
        if (id == delete.getId()) {
            ed_money.setText("");
        }
        // The navigation clicks need the detail bean, so they do nothing before it loads.
        if (id == cp_detial.getId() && activiteDetialBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("txt", activiteDetialBean.getIntroductions());
            setIntent(FianceDescribeActivity.class, bundle);
        }
        if (id == cp_regual.getId() && activiteDetialBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", activiteDetialBean.getLoanId());
            setIntent(InvestPeopleActivity.class, bundle);
        }
        if (id == tz_record.getId() && activiteDetialBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("id", activiteDetialBean.getDealId());
            setIntent(ProtocolActivity.class, bundle);
        }
        if (id == ly_regarch.getId()) {
        }
    }

    private void isValidate(EditText ed) {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty amount, or a detail not loaded yet, detaches bn's listener, greys the
                // button and resets yqkz.
                if (!TextUtils.isEmpty(ed_money.getText().toString().toString()) && activiteDetialBean != null) {
                    bn.setOnClickListener(FinaceActiveDetialActivity.this);
                    bn.setBackgroundResource(R.drawable.button_bk);
                    // Expected interest for one day is amount × annual percent rate / 36500; for
                    // example, 10000 at 7.3 gives 2.00.
                    double money = BaseTool.isNumtoDouble(ed_money.getText().toString().toString())
                            * BaseTool.isNumtoDouble(activiteDetialBean.getInvestRate()) / 36500.00;
                    yqkz.setText(BaseTool.saveTwo(money));
                    ygsy_str = BaseTool.saveTwo(money);
                    // The second figure subtracts 0.35 points from the rate and divides by 365:
                    // 10000 × (0.073 − 0.0035) / 365 ≈ 1.904 before BaseTool.saveTwo formats it.
                    double money_bank = BaseTool.isNumtoDouble(ed_money.getText().toString().toString())
                            * (BaseTool.isNumtoDouble(activiteDetialBean.getInvestRate()) * 0.01 - 0.0035)
                            / 365.00;
                    yhkz.setText(BaseTool.saveTwo(money_bank));
                } else {
                    bn.setOnClickListener(null);
                    bn.setBackgroundResource(R.drawable.un_button_bk);
                    yqkz.setText("0.00");
                }
            }
        });
    }



    /**
     * 详情
     */
    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // Uses the loan id from result rather than the loanId field, because the field is only
        // filled by this request's response.
        fb.add("loanId", result.getString("loanId"));
        HttpTool.sendHttp(this, 2, "加载中", G.address
                + G.productDetail_no, fb, this);
    }

    /**
     * 交易密码验证
     *
     * @param pw
     */
    private void sendHttp(String pw) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("loanId", loanId);
        fb.add("payPwd", pw);
        // The payment password and the amount go out together in this step, and the amount is the
        // field's current text.
        fb.add("investMoney", ed_money.getText().toString().trim());
        HttpTool.sendHttp(this, 0, "支付密码验证中", G.address + G.fix_pay,
                fb, this);
    }

    /**
     * 交易
     */
    private void sendBuyHttp() {
        // Only the token and loan id are sent here; the amount is sent later with the password.
        if (TextUtils.isEmpty(ed_money.getText().toString().trim())) {
            BaseTool.toMSG(this, "请输入购买金额");
        } else {
            FormEncodingBuilder fb = new FormEncodingBuilder();
            fb.add("token", app.getToken());
            fb.add("loanId", loanId);
            HttpTool.sendHttp(this, 1, "购买中", G.address + G.buy_invest, fb,
                    this);
        }
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int flag, final String s) {
        // Parsing happens here and the screen work goes through the handler; any flag other than 0
        // and 2 is treated as the purchase response (1).
        if (flag == 2) {
        activiteDetialBean = GsonTool.getBean(s, ActiviteDetialBean.class);
        loanId = GsonTool.getValue(s, "loanId");
        Message msg = new Message();
        msg.obj = s;
        msg.what = 2;
        handler.sendMessage(msg);
        } else if (flag == 0) {
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 1) {
            // The password entered in the dialog is passed to sendHttp(String), which is the flag
            // 0 request.
            DialogTool.PasswordDialog(
                    this,
                    true,
                    "购买金额" + ed_money.getText().toString().trim()
                            + "元", new DialogTool.DPComplete() {
                        @Override
                        public void sucess(String str) {
                            sendHttp(str);
                        }
                    });
        }
        if (msg.what == 0) {
            // Passes the amount, the expected interest text and type true to BuySuccessActivity,
            // then closes this screen.
            BaseTool.toMSG(this, "购买成功");
            Bundle bundle =new Bundle();
            bundle.putString("money",ed_money.getText().toString().trim());
            bundle.putString("sy",ygsy_str);
            bundle.putBoolean("type",true);
            setIntent(BuySuccessActivity.class,bundle);
            finish();
        }
        if (msg.what == 2) {
            // Stops the pull-to-refresh spinner and fills the labels from the raw response,
            // including the minimum amount shown in the input hint.
            swipeRefreshLayout.setRefreshing(false);
            loanMan.setText(activiteDetialBean.getTotalInvestMan()+"");
            title.setText(GsonTool.getValue(msg.obj.toString(), "showName"));
            rato.setText(GsonTool.getValue(msg.obj.toString(), "investRate") + "%");
            total_money.setText(GsonTool.getValue(msg.obj.toString(), "totalInvestMoney"));
            ed_money.setHint("最低起投额度" + GsonTool.getValue(msg.obj.toString(), "startInvestMoney") + "元");
        }
    }
}
