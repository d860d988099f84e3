/*
 * Repays principal on one loan, fully or in part. Each amount edit starts a server trial whose
 * result, repayBean, fills the fee breakdown and total and is needed to enable commit. Accounts
 * load with the wallet first for USERTYPE 0, then bank cards, shown through a ReceiveAccountBean
 * picker. Commit checks the amount, the account and the remaining balance, makes sure a
 * transaction password exists, then asks for it. payByBank then branches on bank name into an
 * SMS-code flow, a web payment page, or a wallet payment, and success ends with RESULT_OK.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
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
import com.dralevo.finance_loan_lib.databinding.ActivityFlsingleRepayLayoutBinding;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 单笔还款（借款详情页“还款”）：还本金，可部分还款，最多还清该笔待还金额
 * extras: id 借款ID, inputMaxMoney 待还金额
 */
public class FLSingleRepayActivity extends BaseActivity<ActivityFlsingleRepayLayoutBinding> implements View.OnClickListener {
    /**
     * Request paths for the repayment trial and for the wallet balance.
     */
    private final String advanceRepayCapital = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/advanceRepayCapital";
    private final String getBalance = "http://203.0.113.10:8810/api/finance/mobile/account/getBalance";

    /**
     * Loan record id from the extras; it is also the single entry of loanRecordIdList, which every
     * payment bean is built with.
     */
    private String id = "";
    /**
     * Outstanding amount as text. It caps the input, fills the field for repay-all, and is the
     * fallback amount for the trial in onResume.
     */
    private String inputMaxMoney = "";
    private List<String> loanRecordIdList = new ArrayList<>();
    private boolean canCommit;//是否可以提交
    /**
     * Last trial result for the current field text; each edit clears it, so commit stays disabled
     * and payByBank returns until a fresh one arrives.
     */
    private AdvanceRepayCapitalCalculateBean repayBean;
    /**
     * Kept across resend rounds so a dialog still on screen just restarts its countdown instead of
     * a second one being shown.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;

    //支付方式
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();
    /**
     * Picker model built from bankcardListBeanList; its dataList has the same order, so
     * bankAccountSelect indexes both.
     */
    private ReceiveAccountBean receiveAccountBean;
    /**
     * reflushUI resets this to 0 when a reload leaves it past the end of the list.
     */
    private int bankAccountSelect = 0;
    /**
     * Wallet entry built from the balance call; null when that call fails, so the list then holds
     * only cards.
     */
    private BankcardListBean walletBean;
    /**
     * Balance parsed from the wallet call, compared with the trial total to decide whether to
     * offer a top-up.
     */
    private double walletmoney = 0;
    /**
     * From the trial result: for USERTYPE 0, a partial repayment must leave at least this much
     * outstanding.
     */
    private double minLoaningMoney;

    @Override
    protected int setViewId() {
        return R.layout.activity_flsingle_repay_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        reflushUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-run the trial with the typed amount, or with inputMaxMoney when the field isn't a
        // number, and reload accounts, so totals and balances are refreshed each time the screen
        // comes back.
        advanceRepayCapital(StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString()) ? mPageBinding.etMoney.getText().toString() : inputMaxMoney);
        // getWallet calls getPayWay itself in all three of its outcomes, so both paths end by
        // building the account list.
        if (FLConsts.USERTYPE == 0) {
            getWallet();
        } else {
            getPayWay();
        }
    }

    private void initEvent() {
        id = StringUtils.getNotNullStr(getIntent().getExtras().getString("id"));
        inputMaxMoney = StringUtils.getNotNullStr(getIntent().getExtras().getString("inputMaxMoney"));
        // Cleared before adding, so the list holds exactly this loan's id.
        loanRecordIdList.clear();
        loanRecordIdList.add(id);

        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款");

        mPageBinding.tvAllMoney.setText(StringUtils.getCommaNumber(inputMaxMoney));
        // Set before the watcher is attached, so this prefill doesn't start a trial; the trial for
        // it comes from onResume.
        mPageBinding.etMoney.setText(inputMaxMoney);
        mPageBinding.etMoney.setSelection(inputMaxMoney.length());
        // Lets repay-all work as soon as a trial returns, without an edit.
        canCommit = StringUtils.isNotEmptyNumber(inputMaxMoney);
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String temp = editable.toString();
                // Drop the old trial so commit stays disabled until a result for the new text
                // arrives.
                repayBean = null;
                canCommit = StringUtils.isNotEmptyNumber(temp);
                if (canCommit) {
                    // One request per edit; the success handler drops any reply whose amount no
                    // longer matches the field, so late replies for earlier text are ignored.
                    advanceRepayCapital(temp);
                }
                //不能超过待还金额
                InputMoneyBusinessManager.checkInputMoney(editable, mPageBinding.etMoney, inputMaxMoney, FLSingleRepayActivity.this);
                reflushUI();
            }
        });
        mPageBinding.tvAllRepay.setOnClickListener(this);
        mPageBinding.ivPreRepayFee.setOnClickListener(this);
        mPageBinding.payWayRl.setOnClickListener(this);
        mPageBinding.tvRecharge.setOnClickListener(this);
    }

    private void reflushUI() {
        // Three states: accounts loaded with entries; loaded but empty, which prompts to add a
        // card; or not loaded yet, which leaves the account area untouched. The commit button is
        // updated in every state.
        if (receiveAccountBean != null && receiveAccountBean.getDataList() != null && receiveAccountBean.getDataList().size() > 0) {
            if (bankAccountSelect >= receiveAccountBean.getDataList().size()) {
                bankAccountSelect = 0;
            }
            ReceiveAccountBean.ItemBean item = receiveAccountBean.getDataList().get(bankAccountSelect);
            mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(item.getTitle()));
            mPageBinding.tvContent.setText(StringUtils.getNotNullStr(item.getContent()));
            mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(item.getContent()) ? View.VISIBLE : View.GONE);
            mPageBinding.tvState.setText(StringUtils.getNotNullStr(item.getState()));
            // The wallet entry is recognized by its built-in name; bankcardListBeanList and
            // dataList share indexes, so this is the same entry as item.
            if ("钱包余额".equals(bankcardListBeanList.get(bankAccountSelect).getIssueBankName())) {
                Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                //余额不足时去充值
                boolean notEnough = repayBean != null && Double.parseDouble(StringUtils.getNotExceptionBigDecimal(repayBean.getRepayTotal())) > walletmoney;
                mPageBinding.tvState.setText(notEnough ? "余额不足" : "");
                mPageBinding.tvRecharge.setVisibility(notEnough ? View.VISIBLE : View.GONE);
            } else {
                if (StringUtils.isNotEmptyString(item.getImage())) {
                    Picasso.with(this).load(item.getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                }
                mPageBinding.tvRecharge.setVisibility(View.GONE);
            }
            // The status row is hidden whenever its text ended up empty, whichever branch set it.
            mPageBinding.tvState.setVisibility(StringUtils.isNotEmptyString(mPageBinding.tvState.getText()) ? View.VISIBLE : View.GONE);
        } else if (receiveAccountBean != null) {
            mPageBinding.tvTitle.setText("添加银行卡");
            mPageBinding.tvContent.setVisibility(View.GONE);
            mPageBinding.tvState.setVisibility(View.GONE);
            mPageBinding.tvRecharge.setVisibility(View.GONE);
        }
        // Both a numeric amount and a matching trial result are needed. Removing the listener also
        // blocks clicks, because onClick's commit branch relies on it.
        boolean enable = canCommit && repayBean != null;
        mPageBinding.tvCommit.setBackgroundResource(enable ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(enable ? this : null);
    }

    @Override
    public void onClick(View view) {
        if (view == mPageBinding.tvAllRepay) {
            // Setting the text fires the watcher, which clears repayBean and asks for a new trial.
            mPageBinding.etMoney.setText(inputMaxMoney);
            mPageBinding.etMoney.setSelection(mPageBinding.etMoney.getText().length());
        }
        if (view == mPageBinding.ivPreRepayFee) {
            DialogManager.getInstance().showToast(this, getResources().getString(R.string.hint_pre_repay_fee));
        }
        if (view == mPageBinding.payWayRl) {
            if (receiveAccountBean == null) {
                return;
            }
            // Sync the picker's highlight with the current choice before opening it.
            receiveAccountBean.setCurrentSelect(bankAccountSelect);
            UIDialogManager.getInstance().selectReceiveAccount(this, receiveAccountBean, new com.zenraren.uilibrary.impl.SingleSelectCallback() {
                @Override
                public void select(int select) {
                    // Negative values leave the current choice unchanged.
                    if (select >= 0) {
                        bankAccountSelect = select;
                        reflushUI();
                    }
                }
            });
        }
        if (view == mPageBinding.tvRecharge) {
            Intent intent = new Intent();
            // The top-up screen is started by class name, with walletmoney passed as the money
            // extra.
            intent.setClassName(this, "com.sytalix.finance.mine.recharge.RechargeActivity");
            intent.putExtra("money", walletmoney);
            startActivity(intent);
        }
        if (view == mPageBinding.tvCommit) {
            // Commas are removed so a formatted amount still parses.
            String money = StringUtils.removeComma(mPageBinding.etMoney.getText().toString());
            if (!StringUtils.isNotEmptyNumber(money)) {
                ToastUtil.show(this, "请输入还款金额");
            } else if (bankcardListBeanList.size() == 0 || bankcardListBeanList.get(bankAccountSelect).getCanUse() != 1) {
                // Reached when no accounts are loaded or the chosen entry's canUse isn't 1.
                ToastUtil.show(this, "该还款方式不可用");
            } else if (FLConsts.USERTYPE == 0 && Double.parseDouble(inputMaxMoney) != Double.parseDouble(money)
                    && minLoaningMoney > Double.parseDouble(inputMaxMoney) - Double.parseDouble(money)) {
                // Example for USERTYPE 0: with 10000 due, a minimum of 1000 and an input of 9500,
                // 500 would remain, and 1000 > 500 lands here.
                ToastUtil.show(this, "贷款余额不得低于" + minLoaningMoney + "元，否则需全部结清");
                // Restoring the full amount fires the watcher, which requests a fresh trial.
                mPageBinding.etMoney.setText(inputMaxMoney);
            } else {
                showPassword();
            }
        }
    }

    private void showPassword() {
        // 0 means no transaction password yet. The user sets one first, and doCommit runs only
        // when setPayPwd reports 1; any other value goes straight to the password prompt.
        UserInformationManager.hasSetTransactionPassword(this, new SingleSelectCallback() {
            @Override
            public void select(int select) {
                if (select == 0) {//未设置交易密码
                    DialogManager.getInstance().setTradePasswordDialog(FLSingleRepayActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String str) {
                            PasswordManager.setPayPwd(FLSingleRepayActivity.this, str, new SingleSelectCallback() {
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
        // The prompt shows the total from the last trial; the entered password goes to payByBank
        // with the account selected at that moment.
        UIDialogManager.getInstance().PasswordDialog(this, true, "还款总额", "¥" + mPageBinding.tvTotalMoney.getText().toString(), new DPComplete() {
            @Override
            public void sucess(String str) {
                payByBank(str, bankAccountSelect);
            }

            @Override
            public void forgetPassword() {
                // This path makes no payment; the user has to commit again after resetting the
                // password.
                startActivity(new Intent(FLSingleRepayActivity.this, FLTradePasswordActivity.class));
            }
        });
    }

    private void payByBank(final String payPwd, final int select) {
        // Without a current trial there is no total to send.
        if (repayBean == null) {
            return;
        }
        // card, repayCapital and repayTotal are captured now, so later resend rounds and nested
        // callbacks reuse these values.
        final BankcardListBean card = bankcardListBeanList.get(select);
        final String repayCapital = StringUtils.removeComma(mPageBinding.etMoney.getText().toString());
        final String repayTotal = repayBean.getRepayTotal();
        // The branch is chosen by issuing bank name; a null name maps to empty and, like any
        // unlisted name, falls to default.
        switch (StringUtils.getNotNullStr(card.getIssueBankName())) {
            // The send step returns orderId. The dialog is then shown or reused, and payment goes
            // out with that orderId and the typed code.
            case "农业银行": {//农业银行还款：先发验证码，再带验证码支付
                final ABCRepayInterestInputBean abcBean = getAbcBean(card, payPwd, repayCapital, repayTotal);
                // Empty for the send step; both are filled only after the user enters a code.
                abcBean.setOrderId("");
                abcBean.setCertCode("");
                PayBusinessManager.abcSendVertifyCode(this, abcBean, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, final String orderId) {
                        if (!success) {
                            return;
                        }
                        // A dialog still on screen means this is a resend round, so only its
                        // countdown restarts.
                        if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                            vertifyCodeDialog.startCountdownTime();
                        } else {
                            // Otherwise build a dialog for the card's phone, show it and start the
                            // countdown. startCountdownTime works before the view exists, and
                            // onCreateDialog draws the running count.
                            vertifyCodeDialog = new BankcardVertificationCodeDialogFragment(StringUtils.getNotNullStr(card.getPhoneNum()), "输入验证码");
                            ToastUtil.show(FLSingleRepayActivity.this, "验证码发送成功");
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            vertifyCodeDialog.show(ft, "ft");
                            vertifyCodeDialog.startCountdownTime();
                        }
                        // Replaced on every round so it holds the newest orderId. false means the
                        // user asked for a resend, which repeats payByBank with the same password
                        // and account.
                        vertifyCodeDialog.setCallback(new ResultsCallback() {
                            @Override
                            public void callback(boolean success, String code) {
                                if (!success) {//重新获取验证码
                                    payByBank(payPwd, select);
                                    return;
                                }
                                abcBean.setOrderId(orderId);
                                abcBean.setCertCode(code);
                                PayBusinessManager.abcPaye(FLSingleRepayActivity.this, abcBean, new ResultsCallback() {
                                    @Override
                                    public void callback(boolean success, String str) {
                                        if (success) {
                                            Intent intent = new Intent(FLSingleRepayActivity.this, FLRepaySuccessActivity.class);
                                            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                            intent.putExtra("orderId", str);
                                            // Started for a result: when the success screen
                                            // returns OK, onActivityResult finishes this screen
                                            // with OK too.
                                            startActivityForResult(intent, 1);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
            break;
            case "建设银行": {//建设银行：跳转银行支付页
                // Same two-part layout as getAbcBean, but this info part carries no interest or
                // card-number field. The reply supplies the url and form body for the web payment
                // page.
                CCBRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new CCBRepayInterestInputBean.RepayInfoDtoBean();
                repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                repayInfoDtoBean.setRepayAmount(repayTotal);
                repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());
                repayInfoDtoBean.setRepayAccount(card.getIssueBankName());

                CCBRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new CCBRepayInterestInputBean.RepayCapitalDtoBean();
                repayCapitalDtoBean.setCardNumber(card.getCardNumber());
                repayCapitalDtoBean.setRepayAccount(card.getIssueBankName());
                repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                repayCapitalDtoBean.setRepayCapital(repayCapital);
                repayCapitalDtoBean.setRepayTotal(repayTotal);

                CCBRepayInterestInputBean ccbBean = new CCBRepayInterestInputBean();
                ccbBean.setRepayInfoDto(repayInfoDtoBean);
                ccbBean.setRepayCapitalDto(repayCapitalDtoBean);
                ccbBean.setRechargeMoney(repayTotal);
                ccbBean.setBankCardNumber(card.getCardNumber());
                ccbBean.setPayPwd(payPwd);
                ccbBean.setRepayType(0);
                PayBusinessManager.ccbPay(this, ccbBean, new PayCallback() {
                    @Override
                    public void success(String url, String postParams) {
                        // This screen isn't finished here, so returning from the payment page runs
                        // onResume, which re-runs the trial and reloads accounts.
                        Intent intent = new Intent(FLSingleRepayActivity.this, PaymentStatementActivity.class);
                        intent.putExtra("title", "建行支付");
                        intent.putExtra("url", url);
                        intent.putExtra("postParams", postParams);
                        startActivity(intent);
                    }

                    @Override
                    public void failed() {
                        ToastUtil.show(FLSingleRepayActivity.this, "建行支付请求失败");
                    }
                });
            }
            break;
            case "钱包余额": {//钱包还款
                ABCRepayInterestInputBean abcBean = getAbcBean(card, payPwd, repayCapital, repayTotal);
                // The wallet reuses getAbcBean's request with no code step.
                PayBusinessManager.WalletPaye(this, abcBean, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String str) {
                        if (success) {
                            Intent intent = new Intent(FLSingleRepayActivity.this, FLRepaySuccessActivity.class);
                            intent.putExtra("orderId", str);
                            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                            // Unlike the code flow, this also passes flag 1 and the total, and
                            // this screen finishes at once instead of waiting for a result.
                            intent.putExtra("flag", 1);
                            intent.putExtra("money", repayTotal);
                            startActivity(intent);
                            pageBackFinish();
                        } else {
                            // On failure, str is shown as the message.
                            ToastUtil.show(FLSingleRepayActivity.this, str);
                        }
                    }
                });
            }
            break;
            default:
                // Covers any name not matched above.
                ToastUtil.show(this, "暂不支持此种支付方式");
                break;
        }
    }

    /**
     * 农业银行/钱包还款参数
     */
    private ABCRepayInterestInputBean getAbcBean(BankcardListBean card, String payPwd, String repayCapital, String repayTotal) {
        // The info part carries the total, the current time, the principal, the card and the bank
        // name, all tied to loanRecordIdList.
        ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new ABCRepayInterestInputBean.RepayInfoDtoBean();
        repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
        repayInfoDtoBean.setRepayAmount(repayTotal);//还款总额
        repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());//还款日期
        repayInfoDtoBean.setRepayInterest(repayCapital);//还款本金
        repayInfoDtoBean.setCardNumber(card.getCardNumber());//还款账号银行卡号
        repayInfoDtoBean.setRepayAccount(card.getIssueBankName());//回收账户银行卡名称

        ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
        repayCapitalDtoBean.setCardNumber(card.getCardNumber());
        repayCapitalDtoBean.setRepayAccount(card.getIssueBankName());
        repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
        repayCapitalDtoBean.setRepayCapital(repayCapital);
        repayCapitalDtoBean.setRepayTotal(repayTotal);

        // Top-level fields repeat the total as rechargeMoney along with the card number; repayType
        // is 0 in each bean built in this class.
        ABCRepayInterestInputBean abcBean = new ABCRepayInterestInputBean();
        abcBean.setRepayInfoDto(repayInfoDtoBean);
        abcBean.setRepayCapitalDto(repayCapitalDtoBean);
        abcBean.setRechargeMoney(repayTotal);
        abcBean.setBankCardNumber(card.getCardNumber());
        abcBean.setPayPwd(payPwd);
        abcBean.setRepayType(0);
        return abcBean;
    }

    /**
     * 还款试算
     */
    private void advanceRepayCapital(final String repayCapital) {
        // No request without a loan id or a numeric amount, so empty or partly typed text starts
        // no trial.
        if (StringUtils.isEmptyString(id) || !StringUtils.isNotEmptyNumber(repayCapital)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The single id goes out under the list key; commas are stripped from the amount.
        map.put("loanRecordIdList", id);
        map.put("repayCapital", StringUtils.removeComma(repayCapital));
        HttpManager.getInstance().doGet(this, advanceRepayCapital, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                // The loading dialog is hidden in all three outcomes.
                LoadingDialogManager.getInstance().hideDialog();
                // Stale-reply guard: typing 500 then 5000 sends two requests, and if the 500 reply
                // lands after the field reads 5000 it is dropped, keeping repayBean tied to the
                // visible amount.
                if (!StringUtils.removeComma(repayCapital).equals(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()))) {
                    return;
                }
                repayBean = JSON.parseObject(body, AdvanceRepayCapitalCalculateBean.class);
                if (repayBean == null) {
                    return;
                }
                // Kept for the commit check on the remaining balance.
                minLoaningMoney = repayBean.getMinLoaningMoney();
                mPageBinding.tvCapital.setText(StringUtils.getCommaNumber(repayBean.getCapital()) + "元");//本金
                mPageBinding.tvInterest.setText(StringUtils.getCommaNumber(repayBean.getNeedRepayInterest()) + "元");//利息
                mPageBinding.tvOverdueFee.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()) + "元");
                // Each fee row is shown only when its amount passes isNotEmptyNumber.
                mPageBinding.rlayOverdueFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverdueFee()) ? View.VISIBLE : View.GONE);
                mPageBinding.tvPreRepayFee.setText(StringUtils.getCommaNumber(repayBean.getPreRepayFee()) + "元");//提前还款费用
                mPageBinding.rlayServiceFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getPreRepayFee()) ? View.VISIBLE : View.GONE);
                mPageBinding.tvMoreFee.setText(StringUtils.getCommaNumber(repayBean.getOverMoney()) + "元");
                mPageBinding.rlayMoreFee.setVisibility(StringUtils.isNotEmptyNumber(repayBean.getOverMoney()) ? View.VISIBLE : View.GONE);
                // doCommit reads this text for the password prompt.
                mPageBinding.tvTotalMoney.setText(StringUtils.getCommaNumber(repayBean.getRepayTotal()));//还款总额
                // Redraw so commit can enable and the wallet check uses the new total.
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                LoadingDialogManager.getInstance().hideDialog();
                // Network failures show the exception text; the string error path hides the loader
                // without a message.
                ToastUtil.show(FLSingleRepayActivity.this, exception.toString());
            }

            @Override
            public void onError(String str) {
                super.onError(str);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 钱包余额（个人用户）
     */
    private void getWallet() {
        HttpManager.getInstance().doGet(this, getBalance, new HashMap<String, Object>(), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                // The response body itself is parsed as the balance number.
                walletmoney = Double.parseDouble(StringUtils.getNotExceptionBigDecimal(body));
                // Built-in wallet entry with the name the rest of the screen matches on, always
                // marked usable.
                walletBean = new BankcardListBean();
                walletBean.setIssueBankName("钱包余额");
                walletBean.setTimeMessage("可用余额" + StringUtils.getNotExceptionBigDecimal(body) + "元");
                walletBean.setCanUse(1);
                // Chained here, and in both error paths, so the account list is built only after
                // the wallet outcome is known.
                getPayWay();
            }

            @Override
            public void onError(Call call, Exception exception) {
                super.onError(call, exception);
                // On failure no wallet entry is offered, so the list holds only cards.
                walletBean = null;
                getPayWay();
            }

            @Override
            public void onError(String str) {
                super.onError(str);
                walletBean = null;
                getPayWay();
            }
        });
    }

    /**
     * 还款账户：钱包（个人用户）在前，银行卡在后
     */
    private void getPayWay() {
        BankcardBusinessManager.getBankcardList2(this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String str) {
                // Both lists are rebuilt from scratch on each call, wallet first, so their indexes
                // match one to one.
                bankcardListBeanList = new ArrayList<>();
                // The wallet is added only for USERTYPE 0 and only after a successful balance
                // call.
                if (walletBean != null && FLConsts.USERTYPE == 0) {
                    bankcardListBeanList.add(walletBean);
                }
                // A failed card request still produces a list, possibly only the wallet or empty;
                // empty shows the add-card prompt.
                if (success) {
                    List<BankcardListBean> cards = JSON.parseArray(str, BankcardListBean.class);
                    if (cards != null) {
                        bankcardListBeanList.addAll(cards);
                    }
                }
                receiveAccountBean = new ReceiveAccountBean();
                receiveAccountBean.setCurrentSelect(bankAccountSelect);
                receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                receiveAccountBean.setTitle("还款账户");
                List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                for (BankcardListBean bean : bankcardListBeanList) {
                    // Cards show the bank name plus the last four digits of the card number.
                    String title = "钱包余额".equals(bean.getIssueBankName()) ? bean.getIssueBankName()
                            : StringUtils.getNotNullStr(bean.getIssueBankName()) + "(尾号" + getLastFourString(bean.getCardNumber()) + ")";
                    // Enabled when canUse is 1, the same test commit applies.
                    dataList.add(new ReceiveAccountBean.ItemBean(bean.getImgUrl(), title, StringUtils.getNotNullStr(bean.getTimeMessage()), StringUtils.getNotNullStr(bean.getReason()), bean.getCanUse() == 1));
                }
                receiveAccountBean.setDataList(dataList);
                // Redraw, which also clamps bankAccountSelect if the list shrank.
                reflushUI();
            }
        });
    }

    /**
     * Keeps at most the last four characters, e.g. "12345678" gives "5678", and a string of four
     * or fewer comes back whole.
     */
    private String getLastFourString(String temp) {
        String str = "" + temp;
        if (str.length() > 4) {
            str = str.substring(str.length() - 4);
        }
        return str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the success screen is started for a result here, so any OK result closes this
        // screen with OK as well.
        if (resultCode == RESULT_OK) {
            pageBackFinish();
        }
    }

    private void pageBackFinish() {
        // An empty result intent; only the OK code tells the previous screen the repayment went
        // through.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
