/*
 * Runs the early principal repayment screen, from the trial calculation through to payment. On
 * each resume it asks the server for a trial calculation of the typed amount, or of the maximum
 * passed in the intent. It then loads the payment accounts; when FLConsts.USERTYPE is 0 it reads
 * the wallet balance first. Every network callback writes into shared fields (repayBean,
 * bankcardListBeanList, walletBean, walletmoney, receiveAccountBean) and ends in reflushUI, which
 * redraws the page and, through CheckPayWay, the selected account. Committing runs a fixed chain:
 * a trade-password check, the password dialog, then payByBank, which picks the request format by
 * the selected entry's issuing bank name and hands it to PayBusinessManager.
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
import com.dralevo.finance_loan_lib.bean.AdvanceRepayCapitalCalculateBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.CCBRepayInterestInputBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayAdvancePrincipalLayoutBinding;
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
import com.dralevo.finance_loan_lib.utils.SoftKeyboardStateHelper;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * One activity serves as both the page and the click listener for every clickable view; onClick
 * tells them apart by view identity.
 */
public class FLRepayAdvancePrincipalActivity extends BaseActivity<ActivityFlrepayAdvancePrincipalLayoutBinding> implements View.OnClickListener {
    /**
     * Read from the intent. True shows the common header and starts the success page from this
     * activity; false hides the header, shows layAllMoney and starts the success page through
     * getParent().
     */
    private boolean showNavigateBar = true;
    /**
     * Replaced by the intent extra in initEvent. Sent comma-joined to the trial calculation and
     * passed as-is to the overdue page, the success page and every payment bean.
     */
    private List<String> loanRecordIdList = new ArrayList<>();
    /**
     * True when more than one loan id was passed. reflushUI then locks the amount field, and
     * CheckPayWay hides the overdue-detail button.
     */
    private boolean multiRepay;//是否多笔还款
    /**
     * Gates the commit button's background and click listener. It is recomputed on every text
     * change and recomputed again in CheckPayWay for personal users, based on whether the wallet
     * covers the total.
     */
    private boolean canCommit;//是否可以提交
    /**
     * Latest trial-calculation result for the current amount. It stays null until the first
     * success and is set back to null on a server error for the current amount; payByBank and
     * CheckPayWay do nothing while it is null.
     */
    private AdvanceRepayCapitalCalculateBean repayBean;
    /**
     * Kept across sends so that a resend while the dialog is still resumed only restarts its
     * countdown instead of opening a second dialog.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;
    /**
     * Order id returned by the send-code step. It is copied into the request bean just before the
     * confirming payment call.
     */
    private String abcOrderId;
    /**
     * Trial-calculation endpoint, queried by advanceRepayCapital with the loan ids and the amount.
     */
    private final String advanceRepayCapital = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/advanceRepayCapital";
    /**
     * Balance endpoint read by getWallet; its response body is parsed directly as a number.
     */
    private final String getBalance = "http://203.0.113.10:8810/api/finance/mobile/account/getBalance";
    private final String recharge = "http://203.0.113.10:8810/api/finance/mobile/account/recharge";

    /**
     * Full repayable amount from the intent. It prefills the field, serves as the fallback amount
     * in onResume and acts as the upper bound in the focus check.
     */
    private String inputMaxMoney = "";
    /**
     * Amount of the most recently sent trial calculation. A response whose own amount differs is
     * dropped, so only the newest request updates the page.
     */
    private String lastRepayCapital;

    /**
     * Layout inflated by BaseActivity into mPageBinding.
     */
    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_advance_principal_layout;
    }

    /**
     * initEvent must run first, because it reads the extras and sets multiRepay and canCommit,
     * which reflushUI then draws.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        reflushUI();
    }

    /**
     * Runs on first display and again after returning from any started screen, such as recharge or
     * the overdue details, so both the totals and the balance are refetched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Recalculates for the amount currently in the field; when the field is empty, it uses the
        // full amount instead.
        if (!TextUtils.isEmpty(mPageBinding.etMoney.getText().toString())) {
            advanceRepayCapital(mPageBinding.etMoney.getText().toString());
        } else {
            advanceRepayCapital(inputMaxMoney);
        }
        // Personal users (USERTYPE 0) load the balance first, and getWallet calls getPayWay in
        // each of its three outcomes. Other users load only the card list.
        if (FLConsts.USERTYPE == 0) {
            getWallet();
        } else {
            getPayWay();
        }
    }


    /**
     * Reads the launch extras, prefills the amount and wires the listeners. It expects the
     * starting intent to carry extras with these keys.
     */
    private void initEvent() {
        //点击提前还款费用icon弹窗
        mPageBinding.ivPreRepayFee.setOnClickListener(this);

        showNavigateBar = getIntent().getExtras().getBoolean("showNavigateBar", true);
        loanRecordIdList = (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");
        inputMaxMoney = getIntent().getExtras().getString("inputMaxMoney");
        mPageBinding.etMoney.setText(inputMaxMoney);
        mPageBinding.tvAllMoney.setText(StringUtils.getCommaNumber(inputMaxMoney));
        // Puts the cursor after the prefilled text; inputMaxMoney is expected to be non-null here.
        mPageBinding.etMoney.setSelection(inputMaxMoney.length());
        // The page starts committable only if the prefilled maximum is a non-empty number.
        canCommit = StringUtils.isNotEmptyNumber(inputMaxMoney);//记录是否可以提交
        // For example, two loan ids make this true, and reflushUI then fixes the amount at the
        // full value.
        multiRepay = loanRecordIdList.size() > 1;
        // Each edit recomputes canCommit, starts a trial calculation only for a valid number, lets
        // InputMoneyBusinessManager check the text against inputMaxMoney, then redraws.
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String temp = editable.toString();
                canCommit = StringUtils.isNotEmptyNumber(temp);//记录是否可以提交
                if (canCommit) {
                    // This can fire once per keystroke; lastRepayCapital makes sure only the
                    // response for the latest text is applied.
                    advanceRepayCapital(temp);
                }
                //判断输入值
                InputMoneyBusinessManager.checkInputMoney(editable, mPageBinding.etMoney, inputMaxMoney, FLRepayAdvancePrincipalActivity.this);
                reflushUI();
            }
        });
        //查看逾期费明细
        mPageBinding.btnRepayOverdue.setOnClickListener(this);
        //余额充值
        mPageBinding.tvRecharge.setOnClickListener(this);
        // Only personal users get the minimum-remaining-balance rule and the
        // unfocus-on-keyboard-close behaviour below.
        if (FLConsts.USERTYPE == 0) {
            mPageBinding.etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs the check only when the field loses focus while it holds text.
                    if (!hasFocus) {
                        if (mPageBinding.etMoney.getText().length() > 0) {
                            if (FLConsts.USERTYPE == 0) {
                                // Checks the balance left after repaying. Example: max 10000 and
                                // minimum 1000; entering 9500 leaves 500, which is below 1000 and
                                // not a full payoff, so it warns and resets. Entering 10000 passes
                                // as a full payoff, and 8000 leaves 2000 and passes.
                                // minLoaningMoney stays 0 until the first calculation arrives, so
                                // every amount passes before then.
                                if (minLoaningMoney > Double.parseDouble(inputMaxMoney) - Double.parseDouble(mPageBinding.etMoney.getText().toString()) && Double.parseDouble(inputMaxMoney) != Double.parseDouble(mPageBinding.etMoney.getText().toString())) {
                                    ToastUtil.show(FLRepayAdvancePrincipalActivity.this, "贷款余额不得低于" + minLoaningMoney + "元，否则需全部结清");
                                    // Setting the text fires the text watcher again, which starts
                                    // a trial calculation for the full amount.
                                    mPageBinding.etMoney.setText(inputMaxMoney);
                                } else {
                                    reflushUI();
                                }

                            }
                        }
                    }

                }
            });
            // Closing the keyboard clears focus, which triggers the focus listener above, so the
            // minimum check also runs when the user just dismisses the keyboard.
            SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(mPageBinding.etMoney);
            softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
                @Override
                public void onSoftKeyboardOpened(int keyboardHeightInPx) {

                }

                @Override
                public void onSoftKeyboardClosed() {
                    mPageBinding.etMoney.clearFocus();

                }
            });
        }
    }




    /**
     * Redraws the page from the current fields and can be called any number of times. It runs
     * after text edits, trial calculations and account loading.
     */
    private void reflushUI() {
        mPageBinding.tvHint.setText(multiRepay ? "选择多笔借款时需全部结清" : "");
        // The hint row is 35dp for several loans and collapses to 0 height for a single loan.
        ScreenUtils.setViewHeightdp(this, mPageBinding.tvHint, multiRepay ? 35.0F : 0.0F);
        // With several loans the field can be neither focused nor clicked, and the edit icon is
        // hidden, so the full amount cannot be changed.
        mPageBinding.etMoney.setFocusable(!multiRepay);
        mPageBinding.etMoney.setClickable(!multiRepay);
        mPageBinding.ivEdit.setVisibility(multiRepay ? View.INVISIBLE : View.VISIBLE);
        // A disabled commit is enforced by removing the click listener, not only by the grey
        // background.
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit ? FLRepayAdvancePrincipalActivity.this : null);
        // The header and layAllMoney are shown in opposite cases: the amount summary appears only
        // when there is no header.
        mParentPageBinding.commonHeaderContainer.setVisibility(showNavigateBar ? View.VISIBLE : View.GONE);
        if (showNavigateBar) {
            mParentPageBinding.commonHeaderContainer.back(this);
            mParentPageBinding.commonHeaderContainer.getTv_title().setText("还本金");
        }
        mPageBinding.layAllMoney.setVisibility(showNavigateBar ? View.GONE : View.VISIBLE);
        mPageBinding.payWayRl.setOnClickListener(this);
        // The account area is drawn only after getPayWay has built receiveAccountBean.
        if (receiveAccountBean != null && receiveAccountBean.getDataList() != null) {
            // Non-personal users with no cards see an "add card" prompt and no card details;
            // personal users always go to CheckPayWay.
            if (FLConsts.USERTYPE != 0 && receiveAccountBean.getDataList().size() == 0) {
                mPageBinding.tvTitle.setText("添加银行卡");
                mPageBinding.tvContent.setVisibility(View.GONE);
                mPageBinding.ivBankcard.setVisibility(View.GONE);
                mPageBinding.tvState.setVisibility(View.GONE);

            } else {
                // CheckPayWay also recomputes canCommit for personal users, so it must run after
                // the commit button state set above.
                CheckPayWay();
            }
        }

    }

    @Override
    public void onClick(View view) {
        if (view == mPageBinding.tvCommit) {
            // Commit goes on only if an entry exists at bankAccountSelect and its canUse flag is
            // 1; otherwise a toast says the payment method is unavailable.
            if (bankcardListBeanList == null || bankcardListBeanList.size() == 0 || bankcardListBeanList.get(bankAccountSelect).getCanUse() != 1) {
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, "该还款方式不可用");
            } else {
                showPassword();
            }
        }

        if (view == mPageBinding.ivPreRepayFee) {
            // Shows the resource text that explains the early repayment fee.
            DialogManager.getInstance().showToast(this, getResources().getString(R.string.hint_pre_repay_fee));
        }
        if (view == mPageBinding.payWayRl) {
        }
        if (view == mPageBinding.btnRepayOverdue) {
            //查看逾期费明细
            Intent intent = new Intent();
            // The target is named by class string and receives the loan ids for its detail lookup.
            intent.setClassName(this, "com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity");
            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
            startActivity(intent);
        }
        if (view == mPageBinding.tvRecharge) {
            Intent intent = new Intent();
            // Opens the recharge screen by class name with the current balance as "money".
            // Returning to this page re-reads the balance in onResume.
            intent.setClassName(this, "com.sytalix.finance.mine.recharge.RechargeActivity");
            intent.putExtra("money", walletmoney);
            startActivity(intent);
        }
    }

    /**
     * A select value of 0 means no trade password is set. The user sets one first, and commit
     * continues only when setPayPwd reports 1; any other value goes straight to the password
     * dialog.
     */
    private void showPassword() {
        UserInformationManager.hasSetTransactionPassword(this, new SingleSelectCallback() {
            @Override
            public void select(int select) {
                if (select == 0) {//未设置交易密码
                    DialogManager.getInstance().setTradePasswordDialog(FLRepayAdvancePrincipalActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String str) {
                            PasswordManager.setPayPwd(FLRepayAdvancePrincipalActivity.this, str, new SingleSelectCallback() {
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
     * 输入支付密码
     */
    private void doCommit() {
        // The dialog shows the total from tvTotalMoney with a ¥ prefix. The entered password and
        // the current selection index go to payByBank, and "forgot password" opens the
        // trade-password page.
        UIDialogManager.getInstance().PasswordDialog(this, true, "还款总额", "¥" + mPageBinding.tvTotalMoney.getText().toString(), new DPComplete() {

            @Override
            public void sucess(String str) {
                payByBank(str, bankAccountSelect);
            }

            @Override
            public void forgetPassword() {
                Intent intent1 = new Intent(FLRepayAdvancePrincipalActivity.this, FLTradePasswordActivity.class);
                startActivity(intent1);
            }

        });

    }

    /**
     * Builds the request for the entry at index select, choosing the format by its issuing bank
     * name. A null name becomes a non-null string first, so unknown names reach the default
     * branch.
     */
    private void payByBank(String payPwd, int select) {
        if (repayBean != null) {
            String payAllMoney = repayBean.getRepayTotal();
            // Every branch sends repay type 0.
            int repayType = 0;
            switch (StringUtils.getNotNullStr(bankcardListBeanList.get(select).getIssueBankName())) {
                // First bank-name case: a two-step flow that sends a verification code, collects
                // it in a dialog, then confirms the payment with the order id and the code.
                case "农业银行": {//农业银行还款参数
                    ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                    repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayInfoDtoBean.setRepayAmount(repayBean.getRepayTotal());//还款总额
                    repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());//还款日期
                    // The typed amount, passed through StringUtils.removeComma, goes into the
                    // interest slot; the same text becomes the capital field below.
                    repayInfoDtoBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));//提前还款金额
                    repayInfoDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());//还款账号银行卡号
                    repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());//	回收账户银行卡名称

                    ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                    repayCapitalDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());//还款账号银行卡号
                    repayCapitalDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());//回收账户银行卡名称
                    repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayCapitalDtoBean.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayCapitalDtoBean.setRepayTotal(payAllMoney);

                    ABCRepayInterestInputBean abcBean = new ABCRepayInterestInputBean();
                    abcBean.setRepayInfoDto(repayInfoDtoBean);
                    abcBean.setRepayCapitalDto(repayCapitalDtoBean);
                    // Recharge money and both total fields all carry repayBean's total.
                    abcBean.setRechargeMoney(payAllMoney);
                    abcBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    abcBean.setPayPwd(payPwd);
                    abcBean.setRepayType(repayType);
                    // The order id and certificate code start empty for the send step and are
                    // filled in after the user enters the code.
                    abcBean.setOrderId("");
                    abcBean.setCertCode("");
                    PayBusinessManager.abcSendVertifyCode(this, abcBean, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, final String orderId) {
                            if (success) {
                                abcOrderId = orderId;
                                // A resend while the dialog is still showing reaches this branch,
                                // which only restarts the countdown.
                                if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                                    vertifyCodeDialog.startCountdownTime();
                                } else {
                                    vertifyCodeDialog = new BankcardVertificationCodeDialogFragment(StringUtils.getNotNullStr(bankcardListBeanList.get(select).getPhoneNum()), "输入验证码");
                                    ToastUtil.show(FLRepayAdvancePrincipalActivity.this, "验证码发送成功");
                                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                                    vertifyCodeDialog.show(ft, "ft");
                                    vertifyCodeDialog.startCountdownTime();
                                    // On success the entered code completes the payment. On
                                    // failure payByBank runs again with the same password and
                                    // index, which sends a new code and, because the dialog is
                                    // still resumed, only restarts its countdown.
                                    vertifyCodeDialog.setCallback(new ResultsCallback() {
                                        @Override
                                        public void callback(boolean success, String str) {
                                            if (success) {
                                                // The abcBean captured here is the same instance
                                                // built for the send step, now with the order id and
                                                // code added.
                                                abcBean.setOrderId(abcOrderId);
                                                abcBean.setCertCode(str);
                                                PayBusinessManager.abcPaye(FLRepayAdvancePrincipalActivity.this, abcBean, new ResultsCallback() {
                                                    @Override
                                                    public void callback(boolean success, String str) {
                                                        if (success) {
                                                            Intent intent = new Intent(FLRepayAdvancePrincipalActivity.this, FLRepaySuccessActivity.class);//支付成功界面
                                                            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                                            intent.putExtra("orderId", str);
                                                            // Request code 1. When embedded, the parent starts
                                                            // the success page, so the parent receives its
                                                            // result; here onActivityResult finishes on
                                                            // RESULT_OK.
                                                            if (showNavigateBar) {
                                                                startActivityForResult(intent, 1);
                                                            } else {
                                                                getParent().startActivityForResult(intent, 1);
                                                            }
                                                        }

                                                    }
                                                });
                                            } else {
                                                payByBank(payPwd, select);
                                            }

                                        }
                                    });
                                }
                            }
                        }
                    });
                }
                break;
                // Second bank-name case: ccbPay returns a URL and post parameters, which open in
                // PaymentStatementActivity titled 建行支付. No success page is started from here.
                case "建设银行": {//建设银行支付参数
                    CCBRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new CCBRepayInterestInputBean.RepayInfoDtoBean();
                    repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayInfoDtoBean.setRepayAmount(repayBean.getRepayTotal());//还款总额
                    repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());//还款日期

                    repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());//	回收账户银行卡名称
                    repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);


                    CCBRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new CCBRepayInterestInputBean.RepayCapitalDtoBean();
                    repayCapitalDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());//还款账号银行卡号
                    repayCapitalDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());//回收账户银行卡名称
                    repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayCapitalDtoBean.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayCapitalDtoBean.setRepayTotal(payAllMoney);


                    // Unlike the first case there is no code step, so no order id or certificate
                    // code is set on this bean.
                    CCBRepayInterestInputBean ccbBean = new CCBRepayInterestInputBean();
                    ccbBean.setRepayInfoDto(repayInfoDtoBean);
                    ccbBean.setRepayCapitalDto(repayCapitalDtoBean);
                    ccbBean.setRechargeMoney(repayBean.getRepayTotal());
                    ccbBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    ccbBean.setPayPwd(payPwd);
                    ccbBean.setRepayType(repayType);
                    PayBusinessManager.ccbPay(this, ccbBean, new PayCallback() {
                        @Override
                        public void failed() {

                        }

                        @Override
                        public void success(String url, String postParams) {
                            Intent intent = new Intent(FLRepayAdvancePrincipalActivity.this, PaymentStatementActivity.class);
                            intent.putExtra("title", "建行支付");
                            intent.putExtra("url", url);
                            intent.putExtra("postParams", postParams);
                            startActivity(intent);
                        }
                    });

                }
                break;
                // Wallet case: one WalletPaye call with the same bean format as the first case and
                // no verification code.
                case "钱包余额": {//钱包还款参数
                    ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                    repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayInfoDtoBean.setRepayAmount(repayBean.getRepayTotal());//还款总额
                    repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());//还款日期
                    repayInfoDtoBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));//提前还款金额
                    repayInfoDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());//还款账号银行卡号
                    repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());//	回收账户银行卡名称

                    ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                    repayCapitalDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());//还款账号银行卡号
                    repayCapitalDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());//回收账户银行卡名称
                    repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayCapitalDtoBean.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayCapitalDtoBean.setRepayTotal(payAllMoney);


                    ABCRepayInterestInputBean abcBean = new ABCRepayInterestInputBean();
                    abcBean.setRepayInfoDto(repayInfoDtoBean);
                    abcBean.setRepayCapitalDto(repayCapitalDtoBean);
                    abcBean.setRechargeMoney(repayBean.getRepayTotal());
                    abcBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    abcBean.setPayPwd(payPwd);
                    abcBean.setRepayType(0);
                    PayBusinessManager.WalletPaye(this, abcBean, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String str) {
                            if (success) {
                                // On success it opens the success page with flag 1 and the total,
                                // then finishes this page directly instead of waiting for a
                                // result. On failure it toasts the returned message.
                                Intent intent = new Intent(FLRepayAdvancePrincipalActivity.this, FLRepaySuccessActivity.class);//  支付成功界面FLRepaySuccessActivity
                                intent.putExtra("orderId", str);
                                intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                intent.putExtra("flag", 1);
                                intent.putExtra("money", repayBean.getRepayTotal());//还款总金额
                                startActivity(intent);
                                FLRepayAdvancePrincipalActivity.this.finish();
                            } else {
                                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, str);
                            }
                        }
                    });

                }
                break;
                // Reached for any issuing bank name other than the three labels above.
                default:
                    ToastUtil.show(this, "暂不支持此种支付方式");
                    break;
            }
        }
    }

    /**
     * 提前还款（本金）试算
     */

    public void advanceRepayCapital(String repayCapital) {
        if (StringUtils.isEmptyString(loanRecordIdList)) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // Ids are joined as "a,b,c" by getIds.
        map.put("loanRecordIdList", getIds(loanRecordIdList));
        map.put("repayCapital", repayCapital);
        // Set before sending so the last call wins. For example, typing 1, 10, 100 sends three
        // requests; if the reply for 10 arrives after 100 was sent, it is dropped here.
        lastRepayCapital = repayCapital;
        HttpManager.getInstance().doGet(this, advanceRepayCapital, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                if (!TextUtils.equals(repayCapital, lastRepayCapital)) {
                    return;
                }
                repayBean = JSON.parseObject(body, AdvanceRepayCapitalCalculateBean.class);//包含各种计算的结果

                // Feeds the minimum-remaining-balance check in the focus listener.
                minLoaningMoney = repayBean.getMinLoaningMoney();
                mPageBinding.tvCapital.setText(StringUtils.getCommaNumber(repayBean.getCapital()) + "元");//本金
                mPageBinding.tvInterest.setText(StringUtils.getCommaNumber(repayBean.getNeedRepayInterest()) + "元");//利息
                mPageBinding.tvOverdueFee.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()) + "元");
                mPageBinding.rlayOverdueFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverdueFee()) ? View.VISIBLE : View.GONE);

                mPageBinding.tvPreRepayFee.setText(StringUtils.getCommaNumber(repayBean.getPreRepayFee()) + "元");//提前还款费用
                mPageBinding.rlayServiceFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getPreRepayFee()) ? View.VISIBLE : View.GONE);//提前还款费用是否展示

                mPageBinding.tvMoreFee.setText(StringUtils.getCommaNumber(repayBean.getOverMoney()) + "元");
                mPageBinding.rlayMoreFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverMoney()) ? View.VISIBLE : View.GONE);
                // The total is shown without the 元 suffix because doCommit prefixes it with ¥.
                mPageBinding.tvTotalMoney.setText(StringUtils.getCommaNumber(repayBean.getRepayTotal()));//替换总额

                // Redrawing makes CheckPayWay compare the new total against the wallet balance.
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                LoadingDialogManager.getInstance().hideDialog();
                // A transport error only shows the exception text and leaves the previous
                // repayBean in place.
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, exception.toString());
            }

            @Override
            public void onError(String str) {
                super.onError(str);
                LoadingDialogManager.getInstance().hideDialog();
                if (!TextUtils.equals(repayCapital, lastRepayCapital)) {
                    return;
                }
                // A server error for the current amount clears the result, which stops payByBank
                // and CheckPayWay until a later calculation succeeds.
                repayBean = null;
            }
        });

    }

    //支付方式
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<BankcardListBean>();


    /**
     * Replaces the account list with the server's cards and rebuilds receiveAccountBean, whose
     * dataList stays index-aligned with bankcardListBeanList so bankAccountSelect points at the
     * same entry in both.
     */
    private void getPayWay() {
        BankcardBusinessManager.getBankcardList2(this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String str) {
                if (success) {
                    bankcardListBeanList = JSON.parseArray(str, BankcardListBean.class);
                    receiveAccountBean = new ReceiveAccountBean();
                    // Keeps the current selection index, so a reload does not move the chosen
                    // account.
                    receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                    receiveAccountBean.setTitle("还款账户");
                    if (walletBean != null && FLConsts.USERTYPE == 0) {
                        // Example: total 500 with balance 300 and at least one card puts the
                        // wallet at the end marked unusable; balance 600 puts it first marked
                        // usable. With no cards the wallet goes first even when it is short.
                        if (repayBean != null && Double.parseDouble(repayBean.getRepayTotal()) > walletmoney && bankcardListBeanList.size() > 0) {
                            walletBean.setCanUse(0);
                            bankcardListBeanList.add(walletBean);
                        } else {
                            walletBean.setCanUse(1);
                            bankcardListBeanList.add(0, walletBean);
                        }

                    }
                    // Builds the display items in list order: the wallet entry uses the fixed icon
                    // accountUrl, and cards use their own image.
                    List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                    for (int i = 0; i < bankcardListBeanList.size(); i++) {
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                            dataList.add(new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1));
                        } else {
                            // A card number ending in 5678 yields a title of the bank name
                            // followed by (尾号5678).
                            String title = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                            dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), title, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1));
                        }
                    }
                    receiveAccountBean.setDataList(dataList);

                    reflushUI();
                }
            }
        });
    }

    /**
     * Synthetic entry for the wallet balance, created by getWallet and inserted into the list by
     * getPayWay and CheckPayWay.
     */
    BankcardListBean walletBean;

    /**
     * Reads the balance and wraps it as a wallet entry; both error paths fall back to a zero
     * balance. getPayWay follows in all three outcomes, so the wallet is loaded before the cards
     * are merged.
     */
    private void getWallet() {
        Map<String, Object> map = new HashMap<>();
        HttpManager.getInstance().doGet(this, getBalance, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                walletBean = new BankcardListBean();
                walletBean.setIssueBankName("钱包余额");
                walletBean.setTimeMessage("可用余额" + body + "元");
                // The body is expected to be plain numeric text such as 1500.00.
                walletmoney = Double.parseDouble(body);
                getPayWay();


            }

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                // This method is called only when USERTYPE is 0, so the fallback entry is built on
                // every error here.
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额" + "0.0" + "元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, exception.toString());
            }

            @Override
            public void onError(String str) {
                ToastUtil.show(FLRepayAdvancePrincipalActivity.this, str);
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额" + "0.0" + "元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                super.onError(str);
            }
        });
    }

    /**
     * Returns the last four characters, or the whole string when it has four or fewer: "12345678"
     * gives "5678" and "123" gives "123". Prefixing "" turns a null into the text "null".
     */
    private String getLastFourString(String temp) {
        String str = "" + temp;
        if (str.length() > 4) {
            str = str.substring(str.length() - 4, str.length());
        }
        return str;
    }

    /**
     * Any RESULT_OK, including from the success page started with request code 1, closes this page
     * as well; the request code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            pageBackFinish();
        }
    }

    /**
     * Passes RESULT_OK up to whoever started this page, then closes it.
     */
    private void pageBackFinish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Joins the ids with commas, for example ["7","9"] gives "7,9"; an empty list gives "".
     */
    private String getIds(List<String> list) {
        String s = "";
        if (StringUtils.isEmptyString(list)) {
            return s;
        }
        String temp = "";
        for (int i = 0; i < list.size(); i++) {
            temp += list.get(i) + ",";
        }
        // Drops the trailing comma added by the loop.
        s = temp.substring(0, temp.length() - 1);
        return s;
    }

    /**
     * Minimum loan balance that must remain unless the loan is paid off. It stays 0 until a trial
     * calculation succeeds.
     */
    private double minLoaningMoney;
    /**
     * Display model for the account picker; it is null until getPayWay succeeds, and reflushUI
     * skips the account area while it is null.
     */
    ReceiveAccountBean receiveAccountBean;
    /**
     * Icon address used for the wallet entry in the picker list.
     */
    String accountUrl = "http://203.0.113.11:8880/group1/M03/00/F0/wKitm12tVGSAADBsAAAIl8bOvjo761.png";
    /**
     * Index of the chosen entry in both bankcardListBeanList and the dataList. It starts at 0, and
     * in this class only CheckPayWay changes it.
     */
    private int bankAccountSelect = 0;
    /**
     * Wallet balance in yuan, compared with the repayment total to decide whether the wallet can
     * pay.
     */
    private double walletmoney = 0;

    /**
     * Draws the chosen account and, for personal users, decides whether the commit is allowed. It
     * does nothing until a trial calculation has succeeded.
     */
    private void CheckPayWay() {
        if (repayBean != null) {
            // Non-personal users: shows the selected entry's title, content, icon and state, and
            // hides both the overdue and recharge buttons.
            if (FLConsts.USERTYPE != 0) {
                mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
                mPageBinding.tvContent.setVisibility(View.VISIBLE);
                mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
                mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
                // The wallet row uses a local drawable; card rows load their image URL through
                // Picasso with the default card placeholder.
                if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
                    Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);


                } else if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                    Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                }
                mPageBinding.tvState.setVisibility(View.VISIBLE);
                mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
                mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
                mPageBinding.tvRecharge.setVisibility(View.GONE);

            } else {//个人判断余额是否充足
                // Personal users: rebuilds the list so the wallet sits at index 0 marked usable
                // whatever the balance. A shortfall is shown below by disabling commit instead.
                if (repayBean != null && !TextUtils.isEmpty(repayBean.getRepayTotal()) && bankcardListBeanList.size() > 0 && walletBean != null) {
                    for (int i = 0; i < bankcardListBeanList.size(); i++) {
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                            bankcardListBeanList.remove(i);
                            // When the removed wallet was at index 0 and the selection is above 1,
                            // the selection is moved down one, for example from 2 to 1.
                            if (i == 0) {
                                if (bankAccountSelect > 1) {
                                    bankAccountSelect = bankAccountSelect - 1;
                                    receiveAccountBean.setCurrentSelect(bankAccountSelect);

                                }
                            }
                        }
                    }
                    // Because the wallet is marked usable here, the onClick availability check
                    // passes; the balance rule below blocks commit through canCommit instead.
                    walletBean.setCanUse(1);
                    bankcardListBeanList.add(0, walletBean);
                    List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                    for (int i = 0; i < bankcardListBeanList.size(); i++) {
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                            dataList.add(new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1));
                        } else {
                            String title = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                            dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), title, StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()), StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1));
                        }
                    }
                    receiveAccountBean.setDataList(dataList);
                }
                mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
                mPageBinding.tvContent.setVisibility(View.VISIBLE);
                mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
                mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
                if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
                    Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                    // Example: total 1200 with balance 1000 shows 余额不足 and the recharge link,
                    // greys the texts and disables commit. A balance of 1500 shows the normal row,
                    // and commit depends only on the typed amount being a valid number.
                    if (Double.parseDouble(repayBean.getRepayTotal()) > walletmoney) {
                        mPageBinding.tvState.setVisibility(View.VISIBLE);
                        mPageBinding.tvState.setText("余额不足");
                        mPageBinding.tvRecharge.setVisibility(View.VISIBLE);
                        mPageBinding.ivSelect.setVisibility(View.GONE);
                        mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.gray_999));
                        mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_999));
                        canCommit = false;
                    } else {
                        mPageBinding.tvState.setVisibility(View.GONE);
                        mPageBinding.tvRecharge.setVisibility(View.GONE);
                        mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                        mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                        mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                        if (StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText())) {
                            canCommit = true;
                        } else {
                            canCommit = false;
                        }

                    }
                } else if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                    Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                    mPageBinding.tvState.setVisibility(View.VISIBLE);
                    mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
                    mPageBinding.tvRecharge.setVisibility(View.GONE);
                    mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                    mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                    mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                    if (StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText())) {
                        canCommit = true;
                    } else {
                        canCommit = false;
                    }
                }

                // Reapplies the commit state because canCommit may have changed after reflushUI
                // had already set the button.
                mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
                mPageBinding.tvCommit.setOnClickListener(canCommit ? FLRepayAdvancePrincipalActivity.this : null);

                // The overdue-detail button is hidden for several loans; for one loan it appears
                // only when the overdue fee is above zero.
                mPageBinding.btnRepayOverdue.setVisibility(multiRepay ? View.GONE : View.VISIBLE);
                if (multiRepay) {
                    mPageBinding.btnRepayOverdue.setVisibility(View.GONE);
                } else {
                    if (repayBean != null && Double.parseDouble(repayBean.getOverdueFee()) > 0) {
                        mPageBinding.btnRepayOverdue.setVisibility(View.VISIBLE);
                    } else {
                        mPageBinding.btnRepayOverdue.setVisibility(View.GONE);

                    }
                }
            }
        }
    }
};
