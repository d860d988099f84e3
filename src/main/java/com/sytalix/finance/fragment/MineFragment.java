/*
 * Builds the signed-in user's account page: each time the fragment starts it posts the session
 * token to the user endpoint, copies the response fields into the user bean held by the host
 * activity's app object, and then fills the balance, name, role label and badge on the UI thread.
 * onClick reads that same bean, packs formatted amounts into a bundle and sends each tapped
 * control to a screen, a dialog or a page switch in the host. A separate repayment query fills the
 * outstanding-amount label whenever a RefreshMoneyEvent is posted. The fragment registers on the
 * event bus in onCreateView and unregisters in onDestroy. The host must be a BaseActivity, and
 * several branches also cast it to MainActivity.
 */
package com.sytalix.finance.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.sytalix.finance.R;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.event.RefreshMoneyEvent;
import com.sytalix.finance.mine.MyAssetsActivity;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.bill.FianceBillOneActivity;
import com.sytalix.finance.mine.fix.FixFianceActivity;
import com.sytalix.finance.mine.message.MessageActivity;
import com.sytalix.finance.mine.salary.SalaryActivity;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.CircleImageView;
import com.dralevo.finance_loan_lib.bean.RepayFirstPageBean;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanRecordsActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.okhttp.FormEncodingBuilder;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HttpTool.HttpResult so that HttpTool can call onSuccess with the flag the request was
 * sent with: 0 for the user profile, 11 for the head image URL.
 */
public class MineFragment extends Fragment implements View.OnClickListener, HttpTool.HttpResult {

    /**
     * Badge that is shown only when the profile response has isProductbillChange equal to "1".
     */
    private TextView rot;
    View view;
    TextView name, type, balance, financeMoney;
    TextView  noMoney;
    TextView back_em, msg_count;
    ImageView im_account;
    LinearLayout bnBalance, bnFinance, bnNoMoney;
    TextView bnBuy, bnApply, bnRecharge, bnWithdraw, bnSalary, bnAccount, bnBank, bnFinanceRecord, bnLoanRecord, bnHotLine;
    /**
     * Service phone number taken from the profile response and used by both the hotline dialog and
     * the dial intent; it stays null until the first response is applied.
     */
    private String phone;
    /**
     * These amounts are copied as strings from the profile response and forwarded in bundles to
     * the assets and finance-record screens, so a tap made before any response arrives forwards
     * nulls.
     */
    private String totalProductMoney;
    private String creditMoney;
    private String restLoanMoney;
    String totalLiveMoney;
    String totalFixMoney;
    /**
     * Loading hint that is hidden once the profile response has been applied.
     */
    private TextView txtLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.finance_fragment_mine, container, false);
        findView(view);
        // onCreateView can run again while the same fragment instance is still alive, and EventBus
        // throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The profile is fetched again on every start, so amounts changed on screens opened from
        // here are shown on return.
        sendUserHttp();
    }

    /**
     * MAIN thread mode means repayFirstPage shows its dialog and later writes the label from the
     * main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Refresh(RefreshMoneyEvent event) {
        repayFirstPage();
    }

    private void findView(View view) {
        txtLoading=(TextView) view.findViewById(R.id.loading);
        back_em = (TextView) view.findViewById(R.id.back_em);
        msg_count = (TextView) view.findViewById(R.id.msg_count);
        name = (TextView) view.findViewById(R.id.name);
        type = (TextView) view.findViewById(R.id.type);
        balance = (TextView) view.findViewById(R.id.balance);
        financeMoney = (TextView) view.findViewById(R.id.financeMoney);
        noMoney = (TextView) view.findViewById(R.id.noMoney);
        im_account = (ImageView) view.findViewById(R.id.im_account);
        bnBuy = (TextView) view.findViewById(R.id.bnBuy);
        bnApply = (TextView) view.findViewById(R.id.bnApply);
        bnRecharge = (TextView) view.findViewById(R.id.bnRecharge);
        bnWithdraw = (TextView) view.findViewById(R.id.bnWithdraw);
        bnSalary = (TextView) view.findViewById(R.id.bnSalary);
        bnAccount = (TextView) view.findViewById(R.id.bnAccount);
        bnBank = (TextView) view.findViewById(R.id.bnBank);
        bnFinanceRecord = (TextView) view.findViewById(R.id.bnFinanceRecord);
        bnLoanRecord = (TextView) view.findViewById(R.id.bnLoanRecord);
        bnHotLine = (TextView) view.findViewById(R.id.bnHotLine);
        // The repayment view is held only in a local variable, so onClick matches it against its
        // resource id rather than against a field.
        TextView repaymentTv = (TextView) view.findViewById(R.id.bnRepayment);
        bnBalance = (LinearLayout) view.findViewById(R.id.bnBalance);
        bnFinance = (LinearLayout) view.findViewById(R.id.bnFinance);
        bnNoMoney = (LinearLayout) view.findViewById(R.id.bnNoMoney);
        rot=(TextView)view.findViewById(R.id.rot);
        repaymentTv.setOnClickListener(this);
        back_em.setOnClickListener(this);
        im_account.setOnClickListener(this);
        bnBalance.setOnClickListener(this);
        bnFinance.setOnClickListener(this);
        bnNoMoney.setOnClickListener(this);
        bnBuy.setOnClickListener(this);
        bnApply.setOnClickListener(this);

        bnRecharge.setOnClickListener(this);
        bnWithdraw.setOnClickListener(this);
        bnSalary.setOnClickListener(this);
        bnAccount.setOnClickListener(this);
        bnBank.setOnClickListener(this);
        bnFinanceRecord.setOnClickListener(this);
        bnLoanRecord.setOnClickListener(this);
        bnHotLine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The amounts bundle is filled on every click, but only the account-balance and
        // finance-record branches pass it on.
        Bundle bundle = new Bundle();

        // Total assets is allAccount plus walletFinanceMoney, each turned into a double by
        // isNumtoDouble. For example, "100.5" and "20" give 120.5, which getSaveTwo formats before
        // 元 is appended.
        double totalAssets = BaseTool.isNumtoDouble(((BaseActivity) getActivity()).app.getUserBean().getAllAccount()) + BaseTool.isNumtoDouble(((BaseActivity) getActivity()).app.getUserBean().getWalletFinanceMoney());

        bundle.putString("total", BaseTool.getSaveTwo(totalAssets) + "元");
        bundle.putString("balance", ((BaseActivity) getActivity()).app.getUserBean().getBalance() + "元");
        bundle.putString("frozenMoney", ((BaseActivity) getActivity()).app.getUserBean().getFrozenMoney() + "元");
        bundle.putString("rechargeTotal", ((BaseActivity) getActivity()).app.getUserBean().getRechargeTotal() + "元");
        bundle.putString("withdrawIng", ((BaseActivity) getActivity()).app.getUserBean().getWithdrawIng() + "元");
        bundle.putString("financeMoney", ((BaseActivity) getActivity()).app.getUserBean().getFinanceMoney() + "元");
        bundle.putString("walletFinanceMoney", ((BaseActivity) getActivity()).app.getUserBean().getWalletFinanceMoney() + "元");
        bundle.putString("withdrawSuccess", ((BaseActivity) getActivity()).app.getUserBean().getWithdrawSuccess() + "元");

        // Each branch below is a separate if that compares the tapped id with the id of one
        // control.
        int vId = v.getId();  //获取点击的id

        // Closes the host activity instead of navigating anywhere.
        if (vId == back_em.getId()) {  //返回
            getActivity().finish();
        }

        if (vId == im_account.getId()) {  //消息
            ((BaseActivity) getActivity()).setIntent(MessageActivity.class, null);
        }

        // Adds the four amounts from the latest profile response on top of the shared amounts
        // before opening the assets screen.
        if (vId == bnBalance.getId()) {  //账户余额
            bundle.putString("totalFixMoney", totalFixMoney);
            bundle.putString("totalProductMoney", totalProductMoney);
            bundle.putString("creditMoney", creditMoney);
            bundle.putString("restLoanMoney", restLoanMoney);
            (( BaseActivity ) getActivity()).setIntent( MyAssetsActivity.class, bundle);

        }

        if (vId == bnFinance.getId()) {  //专属理财
            // Uses its own bundle with empty start and end values instead of the amounts bundle.
            Bundle b = new Bundle();
            b.putString("start", "");
            b.putString("end", "");
            ((BaseActivity)getActivity()).setIntent(FianceBillOneActivity.class, b);
        }

        if (vId == bnNoMoney.getId()) {  //省心钱包还款
            // Until the host reports that a phone is bound, a binding dialog is shown instead of
            // opening the loan screens. The same gate guards the loan-application and loan-record
            // branches.
            if (((MainActivity) getActivity()).needBindingPhone) {
                ((MainActivity) getActivity()).showBindingPhoneDialog();
            } else {
                Intent it = new Intent(getActivity(), FLLoanRecordsActivity.class);
                it.putExtra("selectLoanRecords", true);
                // Started for a result with request code 1, and the extra asks the loan screen to
                // select its records view.
                startActivityForResult(it, 1);
            }
        }

        // Switches the host to page 2 instead of starting a new activity.
        if (vId == bnBuy.getId()) {   //立即购买
            ((MainActivity) getActivity()).setPage(2, true);
        }

        if (vId == bnApply.getId()) {   //申请贷款
            if (((MainActivity) getActivity()).needBindingPhone) {
                ((MainActivity) getActivity()).showBindingPhoneDialog();
            } else {
                // The loan module's main screen receives user type 1 and the login name from the
                // application's user bean.
                Intent it = new Intent(getActivity(), FLMainActivity.class);   // 跳转的界面
                it.putExtra("userType", 1);
                it.putExtra("userName", HSSNApplication.getInstance(getActivity()).getUserBean().getLoginName());
                startActivity(it);
            }
        }

        if (vId == bnRecharge.getId()) {   //充值
            // Shows a message instead of opening a recharge screen.
            BaseTool.toMSG((MainActivity) getActivity(), "目前开发中，敬请期待");
        }

        if (vId == bnWithdraw.getId()) {  //提现
            ((BaseActivity)getActivity()).setIntent(WithdrawActivity.class, null);
        }

        if (vId == bnSalary.getId()) {  //工资账户
            (( BaseActivity ) getActivity()).setIntent( SalaryActivity.class, null);
        }

        if (vId == bnAccount.getId()) {  //账户明细
            (( BaseActivity ) getActivity()).setIntent( AccountListActivity.class, null);
        }

        if (vId == bnBank.getId()) {  //绑卡银行
            (( BaseActivity ) getActivity()).setIntent( BankCardActivity.class, null);
        }

        if (vId == bnFinanceRecord.getId()) {  //理财记录
            // The finance-record screen receives the shared amounts plus totalFixMoney.
            bundle.putString("totalFixMoney", totalFixMoney);
            ((BaseActivity)getActivity()).setIntent(FixFianceActivity.class, bundle);
        }

        if (vId == bnLoanRecord.getId()) {  //贷款记录
            if (((MainActivity) getActivity()).needBindingPhone) {
                ((MainActivity) getActivity()).showBindingPhoneDialog();
            } else {
                Intent it = new Intent(getActivity(), FLLoanRecordsActivity.class);
                it.putExtra("selectLoanRecords", true);
                startActivityForResult(it, 1);
            }
        }

        if (vId == bnHotLine.getId()) {   // 专属客服
            // The dialog displays the service phone number, and its success callback opens the
            // dialer with a tel: URI. ACTION_DIAL only pre-fills the number and does not place the
            // call.
            DialogTool.diaHotLineDialog(((BaseActivity) getActivity()), phone, new DialogTool.DPComplete() {
                @Override
                public void sucess(String flag) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
        // Compared with the resource id directly, because the repayment view is not kept in a
        // field.
        if (vId == R.id.bnRepayment) {  //还款按钮
            ((MainActivity) getActivity()).setChangeFragment(3);
        }
    }

    /**
     * Hides the badge when the value is null, empty or "0". For example, "3" makes it show 3, and
     * "0" removes it from the layout with GONE.
     */
    public void setMsgTxt(String value) {   //显示小红点的数量
        if (TextUtils.isEmpty(value) || "0".equals(value)) {
            msg_count.setVisibility(View.GONE);
            return;
        }
        msg_count.setText(value);
        msg_count.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the session token with flag 0, so onSuccess parses the reply as the user profile.
     */
    private void sendUserHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        HttpTool.sendHttp(((BaseActivity) getActivity()), 0, G.address + G.user, fb, MineFragment.this);
    }

    /**
     * Uses flag 11, so the reply goes to the head-URL branch of onSuccess.
     */
    private void sendImHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        HttpTool.sendHttp(((BaseActivity) getActivity()), 11, G.address + G.headUrl, fb, MineFragment.this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String result) {
        if (flag == 0) {
            final Activity activity = getActivity();
            // The reply can arrive after the fragment has left its activity, and in that case
            // nothing is written to the bean or the views.
            if (activity == null) {
                return;
            }
            ((BaseActivity) getActivity()).app.getUserBean().setName(GsonTool.getValue(result, "name"));   // 设置用户信息
            ((BaseActivity) getActivity()).app.getUserBean().setIsBankCard(GsonTool.getValue(result, "isBankCard"));
            ((BaseActivity) getActivity()).app.getUserBean().setBalance(GsonTool.getValue(result, "balance"));
            ((BaseActivity) getActivity()).app.getUserBean().setAllAccount(GsonTool.getValue(result, "allAccount"));
            ((BaseActivity) getActivity()).app.getUserBean().setSuppType(GsonTool.getValue(result, "suppType"));
            ((BaseActivity) getActivity()).app.getUserBean().setFrozenMoney(GsonTool.getValue(result, "frozenMoney"));
            ((BaseActivity) getActivity()).app.getUserBean().setWithdrawIng(GsonTool.getValue(result, "withdrawIng"));
            ((BaseActivity) getActivity()).app.getUserBean().setYesterdayIncome(GsonTool.getValue(result, "yesterdayIncome"));
            ((BaseActivity) getActivity()).app.getUserBean().setRechargeTotal(GsonTool.getValue(result, "rechargeTotal"));
            ((BaseActivity) getActivity()).app.getUserBean().setIsPayPwd(GsonTool.getValue(result, "isPayPwd"));
            ((BaseActivity) getActivity()).app.getUserBean().setEmail(GsonTool.getValue(result, "isEmail"));
            ((BaseActivity) getActivity()).app.getUserBean().setIsCard(GsonTool.getValue(result, "isCard"));
            ((BaseActivity) getActivity()).app.getUserBean().setIsInfo(GsonTool.getValue(result, "isInfo"));
            ((BaseActivity) getActivity()).app.getUserBean().setIsBuyHand(GsonTool.getValue(result, "isBuyHand"));
            ((BaseActivity) getActivity()).app.getUserBean().setTotalIncome(GsonTool.getValue(result, "totalIncome"));
            ((BaseActivity) getActivity()).app.getUserBean().setIsWagesChange(GsonTool.getValue(result, "isWagesChange"));
            ((BaseActivity) getActivity()).app.getUserBean().setIsRegularChange(GsonTool.getValue(result, "isRegularChange"));
            ((BaseActivity) getActivity()).app.getUserBean().setFinanceMoney(GsonTool.getValue(result, "financeMoney"));
            ((BaseActivity) getActivity()).app.getUserBean().setWalletFinanceMoney(GsonTool.getValue(result, "walletFinanceMoney"));
            ((BaseActivity) getActivity()).app.getUserBean().setWithdrawSuccess(GsonTool.getValue(result, "withdrawSuccess"));
            ((BaseActivity) getActivity()).app.getUserBean().setTotalFinanceMoney(GsonTool.getValue(result, "totalFinanceMoney"));
            // showType is written only when the response contains it, so an earlier value survives
            // a response that leaves it out.
            if (GsonTool.getValue(result, "showType") != null) {
                ((BaseActivity) getActivity()).app.getUserBean().setShowType(GsonTool.getValue(result, "showType"));
            }
            // Only restLoanMoney is formatted with getSaveTwo. The other amounts are kept exactly
            // as the server sent them.
            restLoanMoney = BaseTool.getSaveTwo(GsonTool.getValue(result, "restLoanMoney"));
            totalLiveMoney = GsonTool.getValue(result, "totalLiveMoney");
            totalFixMoney = GsonTool.getValue(result, "totalFixMoney");
            totalProductMoney = GsonTool.getValue(result, "totalProductMoney");
            creditMoney = GsonTool.getValue(result, "creditMoney");
            final String isProductbillChange = GsonTool.getValue(result, "isProductbillChange");
            phone = GsonTool.getValue(result, "phone");
            // View updates are posted with runOnUiThread so that they run on the main thread,
            // whichever thread delivered the HTTP callback.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    txtLoading.setVisibility(View.GONE);
                    if("1".equals(isProductbillChange)){
                        rot.setVisibility(View.VISIBLE);
                    }else{
                        rot.setVisibility(View.GONE);
                    }
                    balance.setText(((BaseActivity) getActivity()).app.getUserBean().getBalance());      // 设置余额
                    financeMoney.setText(((BaseActivity) getActivity()).app.getUserBean().getFinanceMoney());
                    name.setText(((BaseActivity) getActivity()).app.getUserBean().getName());

                    // Role label: type "0" means employee. Otherwise suppType picks the label: "3"
                    // supplier, "4" dealer, "2" both, and any other value visitor. For example,
                    // type "1" with suppType "4" shows the dealer label.
                    if (((BaseActivity) getActivity()).app.getUserBean().getType().equals("0")) {
                        type.setText("(员工)");
                    } else {
                        if (((BaseActivity) getActivity()).app.getUserBean().getSuppType().equals("3")) {
                            type.setText("(供应商)");
                        } else if (((BaseActivity) getActivity()).app.getUserBean().getSuppType().equals("4")) {
                            type.setText("(经销商)");
                        } else if (((BaseActivity) getActivity()).app.getUserBean().getSuppType().equals("2")) {
                            type.setText("(供应商&经销商)");
                        } else {
                            type.setText("(游客)");
                        }
                    }
                }
            });
        }
        if(flag == 11){
            // The head image URL goes into a static field on G, where other code reading
            // G.headUrl_str can see it.
            G.headUrl_str = GsonTool.getValue(result, "headUrl");
        }
    }

    public void setUser() {
        if (((BaseActivity) getActivity()).app.getUserBean().getType().equals("0")) {

        }
    }

    public CircleImageView getIm_icon() {
        return null;
    }

    /**
     * 还款·获取首页数据
     */
    private final String repayFirstPage = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/repayFirstPage"
            ;

    /**
     * Shows a loading dialog, issues a GET with no parameters to the repayment summary URL held in
     * the field of the same name, and on success parses the body with fastjson into
     * RepayFirstPageBean. Every callback path closes the dialog.
     */
    public void repayFirstPage() {

        LoadingDialogManager.getInstance().showDialog(getActivity(), "还款查询中");
        HttpManager.getInstance().doRestFulGet(getActivity(), repayFirstPage, null, new RequestCallback() {

            @Override
            public void success(String body) {
                super.success(body);
                // The dialog is hidden before parsing, so it closes even if parsing or setting the
                // text fails.
                LoadingDialogManager.getInstance().hideDialog();
                RepayFirstPageBean resultBean = JSON.parseObject(body, RepayFirstPageBean.class);
                // The amount still to be repaid is shown with thousands separators added by
                // getCommaNumber.
                noMoney.setText(StringUtils.getCommaNumber(resultBean.getWaitRepayMoney()));

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A transport failure is shown to the user as the exception's text. The
                // string-message error path below only closes the dialog.
                ToastUtil.show(getActivity(), e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onCreateView, so unregistering a fragment that is
        // not registered is never attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
