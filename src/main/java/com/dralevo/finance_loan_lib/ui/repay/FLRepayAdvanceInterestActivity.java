/*
 * Runs the screen where the user repays interest on one or more loan records whose ids come in the
 * launching intent. On each resume it loads the interest detail into repayBean. It also loads the
 * repayment accounts: wallet balance first and then the card list when FLConsts.USERTYPE is 0, the
 * card list alone otherwise. Every response ends in reflushUI, which redraws amounts and the
 * commit button and, once an account list exists, hands the account row to CheckPayWay. Committing
 * runs showPassword, then doCommit's password dialog, then payByBank, which picks a payment flow
 * from the selected account's issuing-bank name. repayBean, bankcardListBeanList,
 * receiveAccountBean and bankAccountSelect are shared by all these steps, and each step
 * null-checks whatever may not have loaded yet.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ABCRepayInterestInputBean;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestCalculateBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.bean.RepayAdvanceInterestInputBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvanceInterestLayoutBinding;
import com.dralevo.finance_loan_lib.dialog.BankcardVertificationCodeDialogFragment;
import com.dralevo.finance_loan_lib.impl.PayCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.InputMoneyBusinessManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.PasswordManager;
import com.dralevo.finance_loan_lib.manager.PayBusinessManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.h5.PaymentStatementActivity;
import com.dralevo.finance_loan_lib.ui.tradepassword.FLTradePasswordActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own click listener, so tvCommit, btnRepayOverdue, tvRecharge and payWayRl
 * all go through one onClick. tvCommit's listener is swapped to null whenever committing is not
 * allowed, so a gray button ignores taps.
 */
public class FLRepayAdvanceInterestActivity extends BaseActivity<ActivityFlrepayAdvanceInterestLayoutBinding> implements View.OnClickListener {


    /**
     * Server-calculated repayment for the current loan ids, null until a detail request succeeds.
     * Its interest and repayTotal are overwritten locally by updateRepayTotal whenever the amount
     * field changes.
     */
    private AdvanceRepayInterestCalculateBean repayBean;

    /**
     * Recomputed by reflushUI and then possibly overridden by CheckPayWay. It decides both the
     * commit button's background and whether the button gets a click listener.
     */
    private boolean canCommit;


    /**
     * Endpoint that repayInterest posts a RepayAdvanceInterestInputBean to as JSON.
     */
    private final String repayInterest="http://192.168.13.155:8810/api/loan/mobile/repayDetail/repayInterest";
    /**
     * Endpoint read by advanceRepayInterestDetail on every resume, with the loan ids joined by
     * commas.
     */
    private final String advanceRepayInterestDetail="http://192.168.13.155:8810/api/loan/mobile/repayDetail/advanceRepayInterestDetail";
    /**
     * Endpoint read when btnRepay asks for only the current period's interest.
     */
    private final String advanceRepayInterestDetailCurrentPeriod="http://192.168.13.155:8810/api/loan/mobile/repayDetail/advanceRepayInterestDetailCurrentPeriod";
    /**
     * True when more than one loan id was passed. It then makes the amount field read-only, hides
     * the edit icon and the single-repay row, and shows the hint.
     */
    private boolean multiRepay;



    /**
     * Kept between sends so that a resend while the dialog is still resumed only restarts its
     * countdown instead of stacking a second dialog.
     */
    private  BankcardVertificationCodeDialogFragment vertifyCodeDialog;


    /**
     * getWallet expects this endpoint's body to be a plain decimal string, because it passes the
     * body straight to Double.parseDouble.
     */
    private final String getBalance="http://192.168.13.155:8810/api/finance/mobile/account/getBalance";


    private final String recharge="http://192.168.13.155:8810/api/finance/mobile/account/recharge";


    /**
     * Replaced in initEvent by the intent's list. It is sent comma-joined in GET queries, as a
     * list in POST bodies, and passed on to the overdue and success screens.
     */
    private List<String> loanRecordIdList=new ArrayList<>();


    /**
     * Replaced on each successful getPayWay. It may also hold the synthetic wallet entry, and
     * bankAccountSelect indexes into it in step with receiveAccountBean's data list.
     */
    private List<BankcardListBean> bankcardListBeanList=new ArrayList<>();

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_advance_interest_layout;
    }

    /**
     * initEvent must run first because reflushUI reads multiRepay and showNavigateBar, which it
     * sets. repayBean is still null at this point, so only the layout flags are applied.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        reflushUI();
    }

    /**
     * Makes reflushUI prefill the amount field with the server interest only once. Later redraws,
     * which the text watcher itself triggers, then leave the user's typing alone.
     */
    private  boolean hasInit=false;
    /**
     * Taken from the intent, default true. When false the header is hidden, the full-amount row is
     * shown, and the success screen is started through getParent().
     */
    private boolean showNavigateBar=true;

    /**
     * Limit handed to InputMoneyBusinessManager.checkInputMoney. It is set to the server interest
     * each time a detail response arrives.
     */
    private  String inputMaxMoney="";

    /**
     * Index shared by bankcardListBeanList and receiveAccountBean's data list. onClick, doCommit
     * and CheckPayWay all read the selected account through it.
     */
    private int bankAccountSelect=0;

    /**
     * Reloads the detail and the accounts every time the screen returns, for example from the
     * recharge screen, so the balance and account availability are current. For USERTYPE 0,
     * getWallet calls getPayWay itself on success and on both error paths.
     */
    @Override
    protected void onResume() {
        super.onResume();
        advanceRepayInterestDetail();
        if (FLConsts.USERTYPE==0){
            getWallet();
        }else {
            getPayWay();
        }



    }

    private void initEvent() {
        // The launching intent must carry extras. If loanRecordIdList is missing, the size check
        // below throws.
        showNavigateBar=getIntent().getExtras().getBoolean("showNavigateBar",true);
        loanRecordIdList= (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");
        // For example, ids ["a","b"] give multiRepay true, and a single id gives false.
        multiRepay=loanRecordIdList.size()>1;

        mPageBinding.tvCommit.setOnClickListener(this);
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                String inputStr=editable.toString();
                // Before the detail has loaded there is nothing to total, so any typed text is
                // cleared and the detail is requested again. The clearing setText re-enters this
                // listener with empty text, which returns immediately.
                if (repayBean==null){
                    if (editable.length()>0){
                        mPageBinding.etMoney.setText("");
                        advanceRepayInterestDetail();
                    }
                    return;
                }

                // The total is recomputed from the raw text first. checkInputMoney then checks the
                // field against inputMaxMoney, and reflushUI redraws the interest and total.
                updateRepayTotal(StringUtils.getNotEmptyNumberString(inputStr));
                InputMoneyBusinessManager.checkInputMoney(editable,mPageBinding.etMoney,inputMaxMoney,FLRepayAdvanceInterestActivity.this);
                reflushUI();
            }
        });
        // Replaces the entered amount with the current-period interest fetched from the server.
        mPageBinding.btnRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advanceRepayInterestDetailCurrentPeriod();
            }
        });
        mPageBinding.btnRepayOverdue.setOnClickListener(this);
        mPageBinding.tvRecharge.setOnClickListener(this);
    }

    /**
     * Sets the entered interest and recomputes the total (interest plus overdue fee).
     * @param inputStr
     */
    private void updateRepayTotal(String inputStr) {
        repayBean.setInterest(StringUtils.removeComma(inputStr));
        BigDecimal totalAmount=new BigDecimal(inputStr);
        totalAmount=totalAmount.add(new BigDecimal(StringUtils.getNotNullStr(repayBean.getOverdueFee())));
        repayBean.setRepayTotal(totalAmount.toString());

    }


    /**
     * Image URL used for the wallet row when account list items are built in getPayWay and
     * CheckPayWay.
     */
    String accountUrl="http://192.168.173.155:8880/group1/M03/00/F0/wKitm12tVGSAADBsAAAIl8bOvjo761.png";
    /**
     * Built by getPayWay from the card list. Until then it is null and reflushUI leaves the
     * pay-way row untouched.
     */
    ReceiveAccountBean  receiveAccountBean ;

    /**
     * Redraws everything that depends on repayBean, multiRepay, showNavigateBar and
     * receiveAccountBean. It is safe to call before any data has arrived, and it is called after
     * every response and every edit of the amount.
     */
    private void reflushUI() {
        if (repayBean!=null){
            mPageBinding.tvInterest.setText(StringUtils.getCommaNumber(repayBean.getInterest())+"元");

            mPageBinding.tvOverdueFee.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee())+"元");
            mPageBinding.rlayOverdueFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverdueFee())?View.VISIBLE:View.GONE);
            mPageBinding.tvTotalMoney.setText(StringUtils.getCommaNumber(repayBean.getRepayTotal()));
            // The first redraw with data copies the server interest into tvAllMoney and the amount
            // field and puts the cursor at the end. That setText fires the text watcher, which
            // recomputes repayTotal from the same value.
            if (!hasInit){
                hasInit=true;
                mPageBinding.tvAllMoney.setText(StringUtils.getCommaNumber(repayBean.getInterest()));
                mPageBinding.etMoney.setText(StringUtils.getNotNullStr(repayBean.getInterest()));
                mPageBinding.etMoney.setSelection(mPageBinding.etMoney.getText().toString().length());
            }
        }
        // Commit needs a loaded detail whose interest is a non-empty number. CheckPayWay, called
        // at the end of this method, may override this value.
        canCommit=repayBean!=null&&StringUtils.isNotEmptyNumber(repayBean.getInterest());

        mPageBinding.tvHint.setVisibility(multiRepay?View.VISIBLE:View.GONE);
        // The hint row takes 35dp when several loans are repaid together, and otherwise collapses
        // to 6dp as spacing.
        ScreenUtils.setViewHeightdp(this,mPageBinding.tvHint,multiRepay?35:6);
        mPageBinding.etMoney.setFocusable(!multiRepay);
        mPageBinding.etMoney.setClickable(!multiRepay);
        mPageBinding.ivEdit.setVisibility(multiRepay?View.INVISIBLE:View.VISIBLE);
        mPageBinding.tvCommit.setBackgroundResource(canCommit?R.drawable.button_blue108:R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit?this:null);

        mParentPageBinding.commonHeaderContainer.setVisibility(showNavigateBar?View.VISIBLE:View.GONE);
        if (showNavigateBar){
            mParentPageBinding.commonHeaderContainer.back(this);
            mParentPageBinding.commonHeaderContainer.getTv_title().setText("还利息");
        }
        mPageBinding.layAllMoney.setVisibility(showNavigateBar?View.GONE:View.VISIBLE);

        mPageBinding.rlRepay.setVisibility(multiRepay?View.GONE:View.VISIBLE);
        mPageBinding.payWayRl.setOnClickListener(this);
        if (receiveAccountBean!=null){

            // With no data list there is no account to draw, so the method stops here. All layout
            // work above has already been done.
            if (receiveAccountBean.getDataList()==null){
                return;
            }
            // USERTYPE 0 always goes to CheckPayWay, because the wallet entry is shown even
            // without cards. Other user types show an add-card prompt when there are no cards.
            if(FLConsts.USERTYPE==0){
                CheckPayWay();
            }else {
                if (receiveAccountBean.getDataList().size()==0){
                    mPageBinding.tvTitle.setText("添加银行卡");
                    mPageBinding.tvContent.setVisibility(View.GONE);
                    mPageBinding.ivBankcard.setVisibility(View.GONE);
                    mPageBinding.tvState.setVisibility(View.GONE);
                }else{
                    CheckPayWay();
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Commit requires at least one account, and the selected one must have canUse equal to 1.
        // Otherwise a toast says the method is unavailable.
        if (view==mPageBinding.tvCommit){
            if (bankcardListBeanList!=null&&bankcardListBeanList.size()!=0 && bankcardListBeanList.get(bankAccountSelect).getCanUse()==1){
                showPassword();
            }else{
                ToastUtil.show(this,"该还款方式不可用");
            }
        }if (view==mPageBinding.payWayRl){
        }

        // The overdue screen is started by class name and receives the same loan ids.
        if (view==mPageBinding.btnRepayOverdue){
            Intent intent=new Intent();
            intent.setClassName(this,"com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity");
            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
            startActivity(intent);
        }
        // The recharge screen is started by class name and receives the current wallet balance as
        // a double under "money".
        if (view==mPageBinding.tvRecharge){
            Intent intent=new Intent();
            intent.setClassName(this,"com.sytalix.finance.mine.recharge.RechargeActivity");
            intent.putExtra("money",walletmoney);
            startActivity(intent);
        }
    }


    /**
     * 查看并选择是否需要设置交易密码
     */

    private void showPassword() {

        UserInformationManager.hasSetTransactionPassword(FLRepayAdvanceInterestActivity.this, new SingleSelectCallback() {
            @Override
            public void select(int select) {
                if (select == 0) {
                    DialogManager.getInstance().
                            setTradePasswordDialog(FLRepayAdvanceInterestActivity.this, new ResultsCallback() {
                                @Override
                                public void callback(boolean success, String str) {
                                    PasswordManager.setPayPwd(FLRepayAdvanceInterestActivity.this, str,
                                            new SingleSelectCallback() {
                                                @Override
                                                public void select(int select) {
                                                    if (select == 1) {
                                                        doCommit();
                                                    }
                                                }
                                            });

                                }
                            });
                } else {

                    doCommit();
                }

            }

        });

    }


    /**
     * 还款
     */

    private void doCommit() {
        UIDialogManager.getInstance().PasswordDialog(FLRepayAdvanceInterestActivity.this,
                true, "还款总额", "¥" + mPageBinding.tvTotalMoney.getText().toString(),
                new DPComplete() {
                    @Override
                    public void sucess(String pwd) {

                        payByBank(pwd,bankAccountSelect);

                    }
                    @Override
                    public void forgetPassword() {
                        Intent intent = new Intent(FLRepayAdvanceInterestActivity.this, FLTradePasswordActivity.class);
                        startActivity(intent);
                    }
                });

    }



    /**
     * Posts the entered interest rather than the total, with dataSource 0, repaymentTarget 0, an
     * empty remark and voucher, and the current time. Only success reaches singleSelectCallback,
     * with select 1. Both error paths just hide the loading dialog and toast.
     */
    public void repayInterest(final com.zenraren.uilibrary.impl.SingleSelectCallback singleSelectCallback){
        LoadingDialogManager.getInstance().showDialog(FLRepayAdvanceInterestActivity.this,"提交中");
        RepayAdvanceInterestInputBean inputBean=new RepayAdvanceInterestInputBean();
        inputBean.setLoanRecordIdList(loanRecordIdList);
        inputBean.setRepayAmount(repayBean.getInterest());
        inputBean.setDataSource(0);
        inputBean.setRemark("");
        inputBean.setRepayVoucher("");
        inputBean.setRepayDate(StringUtils.getCurrentTime());
        inputBean.setRepaymentTarget(0);
        HttpManager.getInstance().doPost(this, repayInterest, JSON.toJSONString(inputBean), new RequestCallback() {

            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();

                                  singleSelectCallback.select(1);

            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this,e.toString());
            }
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                ToastUtil.show(FLRepayAdvanceInterestActivity.this,errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });

    }


    
    /**
     * Requests the interest detail for all loan ids. The response replaces repayBean, resets
     * inputMaxMoney to its interest and shows the current-period total in tvRepayTxt before
     * redrawing.
     */
    public void advanceRepayInterestDetail(){
        LoadingDialogManager.getInstance().showDialog(FLRepayAdvanceInterestActivity.this,"加载中");
        Map<String,Object> map=new HashMap<>();
        map.put("loanRecordIdList",getIds(loanRecordIdList));

        HttpManager.getInstance().doGet(this, advanceRepayInterestDetail, map, new RequestCallback() {

            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();

                repayBean= JSON.parseObject(body, AdvanceRepayInterestCalculateBean.class);
                inputMaxMoney=repayBean.getInterest();

                mPageBinding.tvRepayTxt.setText(StringUtils.getCommaNumber(repayBean.getCurRepayTotal()));
                reflushUI();

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this,e.toString());
            }
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                mPageBinding.etMoney.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },200);

            }
        });

    }

    /**
     * Same request shape as advanceRepayInterestDetail, against the current-period endpoint. Its
     * response replaces repayBean and the input limit.
     */
    public void advanceRepayInterestDetailCurrentPeriod(){
        LoadingDialogManager.getInstance().showDialog(FLRepayAdvanceInterestActivity.this,"加载中");
        Map<String,Object> map=new HashMap<>();
        map.put("loanRecordIdList",getIds(loanRecordIdList));

        HttpManager.getInstance().doGet(this, advanceRepayInterestDetailCurrentPeriod, map, new RequestCallback() {

            @Override
            public void success(String body) {
                super.success(body);

                LoadingDialogManager.getInstance().hideDialog();
                repayBean=null;
                repayBean=JSON.parseObject(body,AdvanceRepayInterestCalculateBean.class);
                inputMaxMoney=repayBean.getInterest();
                reflushUI();
                // hasInit is already true by now, so reflushUI will not refill the field. This
                // setText does it instead, and through the watcher it recomputes repayTotal as
                // interest plus overdue fee.
                mPageBinding.etMoney.setText(repayBean.getInterest());


            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);

                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceInterestActivity.this,e.toString());
            }
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                ToastUtil.show(FLRepayAdvanceInterestActivity.this,errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });

    }



    /**
     * Prefixing with "" turns null into "null" rather than throwing. For example,
     * "6222000011112222" becomes "2222", while strings of four or fewer characters come back
     * whole.
     */
    private  String getLastFourString(String temp){
        String str=""+temp;
        if (str.length()>4){
            str=str.substring(str.length()-4,str.length());
        }
        return  str;
    }


    /**
     * Pays with the selected account, depending on its issuing bank.
     * @param payPwd
     */
    private void payByBank(String payPwd,final int select) {
        switch (StringUtils.getNotNullStr(bankcardListBeanList.get(select).getIssueBankName())) {
            case "农业银行":

                // This branch sends repayTotal as both the repay amount and the recharge money. It
                // sends the interest from the amount field with commas removed, and the card
                // number and bank name as the repay account.
                ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean=new ABCRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean.setRepayAmount(repayBean.getRepayTotal());
                repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));

                repayInfoDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());

                final ABCRepayInterestInputBean abcBean=new ABCRepayInterestInputBean();
                abcBean.setRepayInfoDto(repayInfoDtoBean);
                abcBean.setRechargeMoney(repayBean.getRepayTotal());
                abcBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                abcBean.setPayPwd(payPwd);
                abcBean.setRepayType(1);
                abcBean.setOrderId("");
                abcBean.setCertCode("");

                // A code is sent first. Its callback returns the orderId that must accompany the
                // code when paying, and a failed send does nothing further.
                PayBusinessManager.abcSendVertifyCode(FLRepayAdvanceInterestActivity.this, abcBean, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, final String orderId) {
                        if (success){

                            if (vertifyCodeDialog!=null&&vertifyCodeDialog.isResumed()){
                                vertifyCodeDialog.startCountdownTime();
                            }else{
                                vertifyCodeDialog=new BankcardVertificationCodeDialogFragment(StringUtils.getNotNullStr(bankcardListBeanList.get(select).getPhoneNum()),"输入验证码");
                                ToastUtil.show(FLRepayAdvanceInterestActivity.this,"验证码发送成功");
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                vertifyCodeDialog.show(ft, "ft");
                                vertifyCodeDialog.startCountdownTime();
                            }
                                // The callback is set again on each send, so it captures this
                                // send's orderId and abcBean, including on a reused dialog.
                                vertifyCodeDialog.setCallback(new ResultsCallback() {
                                    @Override
                                    public void callback(boolean success, String str) {
                                        if (success){


                                            // The orderId and the code the user entered are filled
                                            // into the same bean before the actual payment call.
                                            abcBean.setOrderId(orderId);
                                            abcBean.setCertCode(str);
                                            PayBusinessManager.abcPaye(FLRepayAdvanceInterestActivity.this, abcBean, new ResultsCallback() {
                                                @Override
                                                public void callback(boolean success, String str) {
                                                    if (success){
                                                        Intent intent=new Intent(FLRepayAdvanceInterestActivity.this,FLRepaySuccessActivity.class);
                                                        intent.putExtra("orderId",str);
                                                        intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                                        // With the navigation bar hidden this screen runs
                                                        // inside a parent activity, so the success screen is
                                                        // started from there. Request code 1 lets
                                                        // onActivityResult close this screen afterwards.
                                                        if (showNavigateBar){
                                                        startActivityForResult(intent,1);
                                                        }else{
                                                            getParent().startActivityForResult(intent,1);
                                                        }
                                                    }
                                                }
                                            });
                                        }else{
                                            // If the dialog reports failure, the whole flow
                                            // restarts with the same password and selection, which
                                            // sends a new code.
                                            payByBank(payPwd,select);
                                        }

                                    }
                                });

                        }

                    }
                });
                break;

            case "建设银行":
                // This branch's repay info carries only the ids, amount and date. ccbPay answers
                // with a URL and POST parameters that PaymentStatementActivity loads, and failure
                // is ignored.
                CCBRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean0=new CCBRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean0.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean0.setRepayAmount(repayBean.getRepayTotal());
                repayInfoDtoBean0.setRepayDate(StringUtils.getCurrentTime());

                final CCBRepayInterestInputBean ccbBean=new CCBRepayInterestInputBean();
                ccbBean.setRepayInfoDto(repayInfoDtoBean0);
                ccbBean.setRechargeMoney(repayBean.getRepayTotal());
                ccbBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                ccbBean.setPayPwd(payPwd);
                ccbBean.setRepayType(1);


                PayBusinessManager.ccbPay(FLRepayAdvanceInterestActivity.this, ccbBean, new PayCallback() {
                    @Override
                    public void failed() {

                    }

                    @Override
                    public void success(String url,String postParams) {
                        Intent intent=new Intent(FLRepayAdvanceInterestActivity.this,PaymentStatementActivity.class);
                        intent.putExtra("title","建行支付");

                        intent.putExtra("url",url);
                        intent.putExtra("postParams",postParams);
                        startActivity(intent);
                    }
                });
                break;

            case "钱包余额":
                // The wallet reuses the first bank's bean type and adds repaymentTarget 0. It
                // sends no orderId or verification code.
                ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean5=new ABCRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean5.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean5.setRepayAmount(repayBean.getRepayTotal());
                repayInfoDtoBean5.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean5.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));

                repayInfoDtoBean5.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                repayInfoDtoBean5.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                repayInfoDtoBean5.setRepaymentTarget(0);

                final ABCRepayInterestInputBean abcBean2=new ABCRepayInterestInputBean();
                abcBean2.setRepayInfoDto(repayInfoDtoBean5);
                abcBean2.setRechargeMoney(repayBean.getRepayTotal());
                abcBean2.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                abcBean2.setPayPwd(payPwd);
                abcBean2.setRepayType(1);

                // On success the success screen gets flag 1 and the total, and this screen
                // finishes at once. On failure the server message is toasted.
                PayBusinessManager.WalletPaye(FLRepayAdvanceInterestActivity.this, abcBean2, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String str) {
                        if (success){
                            Intent intent=new Intent(FLRepayAdvanceInterestActivity.this,FLRepaySuccessActivity.class);
                            intent.putExtra("orderId",str);
                            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                            intent.putExtra("flag",1);
                            intent.putExtra("money",repayBean.getRepayTotal());
                            startActivity(intent);
                            finish();
                        }else{
                            ToastUtil.show(FLRepayAdvanceInterestActivity.this,str);
                        }

                    }
                });

                break;

            default:
                ToastUtil.show(this, "暂不支持此种支付方式");
                break;

        }
    }


    /**
     * Loads the bank cards and builds the repay account list, wallet included.
     */
    private void getPayWay() {
        BankcardBusinessManager.getBankcardList2(FLRepayAdvanceInterestActivity.this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String str) {
                if (success) {
                    bankcardListBeanList = JSON.parseArray(str, BankcardListBean.class);
                     receiveAccountBean=new ReceiveAccountBean();
                    receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                    receiveAccountBean.setTitle("还款账户");
                    if (walletBean!=null&&FLConsts.USERTYPE==0){
                        // repayTotal must be a plain decimal string for parseDouble. For example,
                        // total 500 with balance 300 and two cards appends the wallet as the third
                        // entry with canUse 0. With no cards it goes first with canUse 1 even if
                        // the balance is short.
                        if (repayBean !=null&&Double.parseDouble(repayBean.getRepayTotal())>walletmoney&&bankcardListBeanList.size()>0){
                            walletBean.setCanUse(0);
                            bankcardListBeanList.add(walletBean);
                        }else{
                            walletBean.setCanUse(1);
                            bankcardListBeanList.add(0, walletBean);
                        }


                    }
                    List<ReceiveAccountBean.ItemBean> dataList=new ArrayList<>();
                      for (int i=0;i<bankcardListBeanList.size();i++){
                          // The wallet item uses accountUrl and its plain name. Card items are
                          // titled with the bank name plus the last four digits from
                          // getLastFourString, and both are marked enabled only when canUse is 1.
                          if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")){
                              dataList.add(new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse()==1));
                          }else{
                              String title=StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName())+"(尾号"+getLastFourString(bankcardListBeanList.get(i).getCardNumber())+")";
                              dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(),title,StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse()==1));
                          }
                      }
                    receiveAccountBean.setDataList(dataList);
                       reflushUI();

                }
            }
        });


    }

    /**
     * Synthetic account entry whose issuing-bank name is the wallet label. payByBank and the list
     * loops find the wallet by comparing against that name.
     */
    BankcardListBean walletBean;

    /**
     * Balance parsed from the getBalance body, or 0 after either error. The insufficient-balance
     * checks compare repayTotal against it.
     */
    private double walletmoney=0;

    /**
     * Sends an empty query map. Each outcome ends in getPayWay, so the card list loads even when
     * the balance request fails, and on failure a zero-balance wallet entry is built.
     */
    private void getWallet(){
        Map<String,Object> map=new HashMap<>();
        HttpManager.getInstance().doGet(this, getBalance, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                        walletBean=new BankcardListBean();
                        walletBean.setIssueBankName("钱包余额");
                        walletBean.setTimeMessage("可用余额"+body+"元");

                        walletmoney = Double.parseDouble(body);
                getPayWay();
            }
            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (FLConsts.USERTYPE==0){
                    walletBean=new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();

                ToastUtil.show(FLRepayAdvanceInterestActivity.this,e.toString());
            }
            @Override
            public void onError(String errMsg) {
                ToastUtil.show(FLRepayAdvanceInterestActivity.this,errMsg);
                if (FLConsts.USERTYPE==0){
                    walletBean=new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额0.0元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                super.onError(errMsg);

            }
        });
    }

    /**
     * Joins the ids with commas.
     * @return
     */

    private String getIds(List<String> loanRecordIdList){
        String result;
        if (StringUtils.isEmptyString(loanRecordIdList)){
            result="";
        }else{
            String temp="";
            for (int i=0;i<loanRecordIdList.size();i++){
                temp=temp+loanRecordIdList.get(i)+",";

            }
            result=temp.substring(0,temp.length()-1);

        }
        return  result;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
         pageBackFinish();
        }
    }


    private  void  pageBackFinish(){
        Intent intent=new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Draws the selected account row and sets canCommit. It needs a non-null receiveAccountBean
     * whose data list has an entry at bankAccountSelect, and it does nothing until repayBean has
     * loaded.
     */
    private void CheckPayWay(){

        if (repayBean!=null){
            // For non-zero user types the selected item's title, content, image and state are
            // shown as they are. Content is hidden when empty, and the overdue button is hidden.
            if(FLConsts.USERTYPE!=0){
                mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
                mPageBinding.tvContent.setVisibility(View.VISIBLE);
                mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
                mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent())?View.VISIBLE:View.GONE);
                if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")){
                    Picasso.with(this)
                            .load(R.drawable.icon_wallet_balance_2x)
                            .placeholder(receiveAccountBean.getDefaultImage())
                            .into(mPageBinding.ivBankcard);
                }else if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())){
                    Picasso.with(this)
                            .load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())
                            .placeholder(receiveAccountBean.getDefaultImage())
                            .into(mPageBinding.ivBankcard);
                }
                mPageBinding.tvState.setVisibility(View.VISIBLE);
                mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
                mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
            }else{
                // Rebuild the account list with the wallet first
                if (repayBean!=null&&!TextUtils.isEmpty(repayBean.getRepayTotal())&&bankcardListBeanList.size()>0&&walletBean!=null){
                    for (int i=0;i<bankcardListBeanList.size();i++){
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")){
                            bankcardListBeanList.remove(i);
                            if (i==0&&bankAccountSelect>1){
                                --bankAccountSelect;
                                receiveAccountBean.setCurrentSelect(bankAccountSelect);
                            }
                        }
                    }
                    walletBean.setCanUse(1);
                    bankcardListBeanList.add(0, walletBean);

                    List<ReceiveAccountBean.ItemBean> dataList=new ArrayList<>();
                    for (int i=0;i<bankcardListBeanList.size();i++){
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")){
                            dataList.add(new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse()==1));
                        }else{
                            String title=StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName())+"(尾号"+getLastFourString(bankcardListBeanList.get(i).getCardNumber())+")";
                            dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(),title,StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse()==1));
                        }
                    }
                    receiveAccountBean.setDataList(dataList);
                }
                mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
                mPageBinding.tvContent.setVisibility(View.VISIBLE);
                mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));

                mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent())?View.VISIBLE:View.GONE);
                if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")){
                    Picasso.with(this)
                            .load(R.drawable.icon_wallet_balance_2x)
                            .placeholder(receiveAccountBean.getDefaultImage())
                            .into(mPageBinding.ivBankcard);
                    // For example, total "500.00" against a balance of 300 shows the
                    // insufficient-balance state and the recharge link, grays the text and blocks
                    // commit.
                    if (FLConsts.USERTYPE==0&&Double.parseDouble(repayBean.getRepayTotal())>walletmoney){
                        mPageBinding.tvState.setVisibility(View.VISIBLE);
                        mPageBinding.tvState.setText("余额不足");
                        mPageBinding.tvRecharge.setVisibility(View.VISIBLE);
                        mPageBinding.ivSelect.setVisibility(View.GONE);
                        mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.gray_999));
                        mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_999));
                        canCommit=false;
                    }else{
                        mPageBinding.tvState.setVisibility(View.GONE);
                        mPageBinding.tvRecharge.setVisibility(View.GONE);
                        mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                        mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                        mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                        // With enough balance, commit depends only on the amount field holding a
                        // non-empty number.
                        canCommit=StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText())?true:false;
                    }
                }else{
                    // Card rows update their state, colours and canCommit only when the item has
                    // an image. Without one, the values set earlier stay as they were.
                    if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())){
                        Picasso.with(this)
                                .load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())
                                .placeholder(receiveAccountBean.getDefaultImage())
                                .into(mPageBinding.ivBankcard);
                        mPageBinding.tvState.setVisibility(View.VISIBLE);
                        mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
                        mPageBinding.tvRecharge.setVisibility(View.GONE);
                        mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                        mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                        mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                        mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
                        canCommit=StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText())?true:false;

                    }

                }
                // Sets the button again because this method runs at the end of reflushUI, after
                // reflushUI applied its own canCommit, and its result has to win.
                mPageBinding.tvCommit.setBackgroundResource(canCommit?R.drawable.button_blue108:R.drawable.button_grayccc);

                mPageBinding.tvCommit.setOnClickListener(canCommit?this:null);
                mPageBinding.btnRepayOverdue.setVisibility(multiRepay?View.GONE:View.VISIBLE);
            }
        }

    }

}
