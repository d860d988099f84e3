/*
 * Repays the overdue fees on one or more loan records. Each onResume fetches the fee detail into
 * repayBean. It then fetches either the wallet balance followed by the account list, or the
 * account list alone, depending on FLConsts.USERTYPE. These callbacks fill walletBean and
 * bankcardListBeanList, rebuild receiveAccountBean, and call reflushUI, which passes the selected
 * account to CheckPayWay for display and the commit state. The amount field feeds updateRepayTotal
 * and canCommit. Tapping commit runs onClick, showPassword, doCommit and then payByBank, which
 * builds a request bean for the selected account's name and hands it to PayBusinessManager.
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
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepayOverdueBinding;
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

//逾期提前还款
public class FLRepayAdvanceOverdueActivity extends BaseActivity<ActivityFlrepayOverdueBinding> implements View.OnClickListener {

    /**
     * Built by getPayWay and, for USERTYPE 0, rebuilt by CheckPayWay. While it or its data list is
     * null, reflushUI leaves the account row untouched.
     */
    ReceiveAccountBean receiveAccountBean;
    /**
     * Parsed from the fee-detail response. Its repay total is rewritten by updateRepayTotal on
     * every valid edit. While null, the text watcher clears any input and requests the detail
     * again.
     */
    private AdvanceRepayInterestCalculateBean repayBean;
    /**
     * Drives the commit button's colour and listener. The text watcher sets it from whether the
     * input is a number, and for USERTYPE 0 CheckPayWay may then overwrite it from the wallet
     * balance.
     */
    private boolean canCommit;
    /**
     * Wallet balance wrapped as a card entry whose issue bank name is the wallet label. This lets
     * the list builders and the payByBank switch treat it like any other account.
     */
    BankcardListBean walletBean;
    /**
     * Read from the intent in initEvent. It is sent comma-joined to the fee-detail request and as
     * a list inside every payment bean.
     */
    private List<String> loanRecordIdList = new ArrayList<>();
    private final String repayInterest = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/repayInterest";
    /**
     * Queried by advanceRepayInterestDetail() with the loan record ids joined by commas.
     */
    private final String advanceRepayInterestDetail = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/advanceRepayInterestDetail";
    private final String advanceRepayInterestDetailCurrentPeriod = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/advanceRepayInterestDetailCurrentPeriod";
    /**
     * Queried by getWallet(); the response body is parsed directly as a double.
     */
    private final String getBalance = "http://203.0.113.10:8810/api/finance/mobile/account/getBalance";
    private final String recharge = "http://203.0.113.10:8810/api/finance/mobile/account/recharge";
    /**
     * Kept between code sends so that a resend restarts the countdown on the dialog already open
     * instead of opening a second one.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;
    /**
     * True when more than one loan record is being repaid; reflushUI then locks the amount field
     * and hides the edit icon.
     */
    private boolean multiRepay;
    /**
     * Set to the overdue fee from the server and passed to
     * InputMoneyBusinessManager.checkInputMoney as the limit for typed amounts.
     */
    private String inputMaxMoney = "";
    /**
     * Accounts from getPayWay with the wallet entry inserted. Its indices line up with
     * receiveAccountBean's data list, so bankAccountSelect indexes both lists.
     */
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();
    /**
     * Image shown for the wallet entry in the account item list.
     */
    String accountUrl= "http://203.0.113.11:8880/group1/M03/00/F0/wKitm12tVGSAADBsAAAIl8bOvjo761.png";
    /**
     * Index of the chosen account in both lists. It starts at 0, and the shown code changes it
     * only inside CheckPayWay.
     */
    private int bankAccountSelect = 0;
    /**
     * Balance parsed in getWallet, or 0 when that request fails. It is compared with the repay
     * total to decide whether the wallet can be used.
     */
    private double walletmoney = 0;

    /**
     * Layout that BaseActivity inflates into mPageBinding.
     */
    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_overdue;
    }

    /**
     * Reads the extras and wires the listeners before the first reflushUI. Loading data is left to
     * onResume, so it repeats every time the screen comes back to the front.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        initEvent();
        reflushUI();
    }

    /**
     * Reloads the fee detail and the accounts on every resume, so a balance changed elsewhere, for
     * example by a recharge, is picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        advanceRepayInterestDetail();
        // Wallet users fetch the balance first. getWallet calls getPayWay from each of its
        // callbacks, so walletBean is set before the account list is built.
        if (FLConsts.USERTYPE == 0) {
            getWallet();
        } else {
            getPayWay();
        }
    }

    /**
     * Requires the intent extras to hold a serializable list under "loanRecordIdList"; the size
     * check on the next step depends on it being present.
     */
    private void initEvent() {

        // Unchecked cast: the extra is assumed to be a List of String ids.
        loanRecordIdList = (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");

        multiRepay = loanRecordIdList.size() > 1;

        mPageBinding.tvCommit.setOnClickListener(this);

        // Each edit recomputes canCommit. Once the detail is loaded it also updates the total,
        // clamps the input and refreshes the screen.
        mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String inputStr = editable.toString();
                // Amounts are displayed with thousands separators, so "1,234.50" becomes "1234.50"
                // before the number checks.
                inputStr = StringUtils.removeComma(inputStr);//先去掉所有逗号
                canCommit = StringUtils.isNotEmptyNumber(inputStr);
                // Before the detail arrives, typing is undone and the detail is requested again.
                // The setText("") re-enters this watcher with an empty text, which does nothing
                // here.
                if (repayBean == null) {
                    if (editable.length() > 0) {
                        mPageBinding.etMoney.setText("");
                        advanceRepayInterestDetail();
                    }
                } else {
                    // The total is updated from the number before checkInputMoney compares the raw
                    // text with inputMaxMoney.
                    updateRepayTotal(StringUtils.getNotEmptyNumberString(inputStr));//更新还款总额
                    InputMoneyBusinessManager.checkInputMoney(editable, mPageBinding.etMoney, inputMaxMoney, FLRepayAdvanceOverdueActivity.this);
                    reflushUI();
                }
            }
        });
        mPageBinding.tvRecharge.setOnClickListener(this);
    }

    /**
     * Recomputes field editability, the commit button and the header on every call. The account
     * row is only filled once receiveAccountBean holds a data list.
     */
    private void reflushUI() {
        mPageBinding.etMoney.setFocusable(!multiRepay);//不可编辑
        mPageBinding.etMoney.setClickable(!multiRepay);

        mPageBinding.ivEdit.setVisibility(multiRepay ? View.INVISIBLE : View.VISIBLE);

        // A first pass at the button state. The account branch below repeats it, and CheckPayWay
        // may change canCommit and set it again.
        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        mParentPageBinding.commonHeaderContainer.back(FLRepayAdvanceOverdueActivity.this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还逾期");

        mPageBinding.payWayRl.setOnClickListener(this);
        if (receiveAccountBean != null && receiveAccountBean.getDataList() != null) {
            // A non-wallet user with no accounts sees the row turned into an add-card prompt with
            // its other views hidden.
            if (FLConsts.USERTYPE != 0 && receiveAccountBean.getDataList().size() == 0) {
                //去增加银行卡
                mPageBinding.tvTitle.setText("添加银行卡");
                mPageBinding.tvContent.setVisibility(View.GONE);
                mPageBinding.ivBankcard.setVisibility(View.GONE);
                mPageBinding.tvState.setVisibility(View.GONE);
            } else {

                mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
                mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
                // The total label is hidden unless the field holds a number, and otherwise shows
                // the field text with commas added.
                mPageBinding.tvTotalMoney.setVisibility( (!StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString())) ? View.GONE : View.VISIBLE);
                mPageBinding.tvTotalMoney.setText(StringUtils.getCommaNumber(mPageBinding.etMoney.getText().toString()));

                CheckPayWay();
            }
        }

    }

    /**
     * Loads the overdue fee for the current loan records, prefills it as the amount and sets it as
     * the maximum. A server-reported error closes the screen.
     */
    public void advanceRepayInterestDetail() {

        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        Map<String, Object> map = new HashMap<>();
        // Ids are joined by getIds, so ["a","b"] is sent as "a,b".
        map.put("loanRecordIdList", getIds(loanRecordIdList));
        HttpManager.getInstance().doGet(this, advanceRepayInterestDetail, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();

                repayBean = JSON.parseObject(body, AdvanceRepayInterestCalculateBean.class);
                // repayBean is assigned before setText. The watcher fired by setText therefore
                // sees a loaded bean and sets the repay total to the fee through updateRepayTotal.
                inputMaxMoney = repayBean.getOverdueFee();
                mPageBinding.etMoney.setText(repayBean.getOverdueFee());
                mPageBinding.tvOverdueFee.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()) + "元");
                mPageBinding.tvAllMoney.setText(StringUtils.getCommaNumber(repayBean.getOverdueFee()));
                mPageBinding.tvTotalMoney.setVisibility( StringUtils.isNotEmptyNumber(repayBean.getOverdueFee()) ? View.VISIBLE : View.GONE);
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, e.toString());
            }

            // A server-side error closes the screen after a 200 ms delay posted on the amount
            // field; the transport error above only shows a toast.
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                mPageBinding.etMoney.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        });
    }

    /**
     * Shows the account at bankAccountSelect in the pay-way row. It needs receiveAccountBean with
     * a data list in which that index exists, which is how reflushUI calls it.
     */
    private void CheckPayWay() {
        if (repayBean == null) {
            return;
        }
        // Non-wallet users: the row mirrors the selected item's title, content, image and state,
        // and canCommit is left alone.
        if (FLConsts.USERTYPE != 0) {
            mPageBinding.tvTitle.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getTitle()));
            mPageBinding.tvContent.setVisibility(View.VISIBLE);
            mPageBinding.tvContent.setText(StringUtils.getNotNullStr(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()));
            mPageBinding.tvContent.setVisibility(StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getContent()) ? View.VISIBLE : View.GONE);
            if (receiveAccountBean.getDataList().get(bankAccountSelect).getTitle().equals("钱包余额")) {
                Picasso.with(this).load(R.drawable.icon_wallet_balance_2x).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            } else if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
            }

            mPageBinding.tvState.setVisibility(View.VISIBLE);
            mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
        } else {
            // For wallet users, once a total is shown and both the account list and walletBean
            // exist, the list is rebuilt with walletBean placed first and marked usable.
            if (repayBean != null&& !TextUtils.isEmpty(mPageBinding.tvTotalMoney.getText().toString()) && bankcardListBeanList.size() > 0 && walletBean != null) {

                // Removes earlier wallet entries. When the removed entry sat at index 0 and the
                // selection is past index 1, the selection moves down one place to keep pointing
                // at the same card.
                for (int i = 0; i < bankcardListBeanList.size(); i++) {
                    if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                        bankcardListBeanList.remove(i);
                        if (i == 0 && bankAccountSelect > 1) {
                            bankAccountSelect--;
                            receiveAccountBean.setCurrentSelect(bankAccountSelect);
                        }
                    }
                }

                walletBean.setCanUse(1);
                bankcardListBeanList.add(0, walletBean);

                // Same item mapping as getPayWay. The wallet keeps its bare label and accountUrl;
                // a card with number ending 5678 is titled with its bank name followed by
                // "(尾号5678)".
                List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                for (int i = 0; i < bankcardListBeanList.size(); i++) {
                    if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                        dataList.add(new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(),
                                StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),
                                StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1));
                    } else {
                        String title = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                        dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), title,
                                StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),
                                StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1));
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
                // Compares the shown total, with commas removed, against the balance. With
                // "1,200.00" against 800.0 the wallet is marked short, the recharge link appears
                // and commit is disabled.
                if (Double.parseDouble(StringUtils.removeComma(mPageBinding.tvTotalMoney.getText().toString())) > walletmoney) {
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
                    canCommit = true;
                }

            } else if (StringUtils.isNotEmptyString(receiveAccountBean.getDataList().get(bankAccountSelect).getImage())) {
                Picasso.with(this).load(receiveAccountBean.getDataList().get(bankAccountSelect).getImage()).placeholder(receiveAccountBean.getDefaultImage()).into(mPageBinding.ivBankcard);
                mPageBinding.tvState.setVisibility(View.VISIBLE);
                mPageBinding.tvState.setText(receiveAccountBean.getDataList().get(bankAccountSelect).getState());
                mPageBinding.tvRecharge.setVisibility(View.GONE);
                mPageBinding.ivSelect.setVisibility(View.VISIBLE);
                mPageBinding.tvTitle.setTextColor(getResources().getColor(R.color.black));
                mPageBinding.tvContent.setTextColor(getResources().getColor(R.color.gray_666));
                canCommit = true;
            }

            // Applies the canCommit value this method just decided for wallet users.
            mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
            mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);
        }
    }

    /**
     * The "" + temp concatenation turns null into "null". Strings of four characters or fewer come
     * back whole, so "6222000012345678" gives "5678" and "123" gives "123".
     */
    private String getLastFourString(String temp) {
        String str = "" + temp;
        if (str.length() > 4) {
            str = str.substring(str.length() - 4, str.length());
        }
        return str;
    }

    /**
     * Handles commit and recharge taps.
     */
    @Override
    public void onClick(View view) {
        if (view == mPageBinding.tvCommit) {
            // The total comes from repayBean, which the watcher keeps equal to the typed amount.
            // Commas are removed before parsing, and a total of zero or less stops here.
            if (repayBean == null || Double.parseDouble(StringUtils.removeComma(repayBean.getRepayTotal()))<=0) {
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, "请输入还款金额");
                return;
            }

            // The account at bankAccountSelect must carry canUse 1. For example, the wallet entry
            // added by getPayWay with canUse 0 when the balance is short is refused here.
            if (bankcardListBeanList != null && bankcardListBeanList.size() != 0 && bankcardListBeanList.get(bankAccountSelect).getCanUse() == 1) {
                showPassword();
            } else {
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, "该还款方式不可用");
            }
        }

        // Opens the recharge screen by class name, passing the current balance as "money".
        if (view == mPageBinding.tvRecharge) {
            Intent intent = new Intent();
            intent.setClassName(FLRepayAdvanceOverdueActivity.this, "com.sytalix.finance.mine.recharge.RechargeActivity");
            intent.putExtra("money", walletmoney);
            startActivity(intent);
        }

        if (view == mPageBinding.payWayRl) {

        }
    }

    /**
     * Asks whether a trade password exists. Result 0 opens the set-password dialog and continues
     * only if setPayPwd reports 1; any other result goes straight to doCommit.
     */
    private void showPassword() {
        UserInformationManager.hasSetTransactionPassword(FLRepayAdvanceOverdueActivity.this, new SingleSelectCallback() {
            @Override
            public void select(int select) {
                if (select == 0) {
                    DialogManager.getInstance().setTradePasswordDialog(FLRepayAdvanceOverdueActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String str) {
                            PasswordManager.setPayPwd(FLRepayAdvanceOverdueActivity.this, str, new SingleSelectCallback() {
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
     * 弹出输入密码页面
     */
    private void doCommit() {
        // The dialog shows the total text prefixed with ¥. The entered password is passed to
        // payByBank together with the selection at the time of entry.
        UIDialogManager.getInstance().PasswordDialog(FLRepayAdvanceOverdueActivity.this, true, "还款总额", "¥" + mPageBinding.tvTotalMoney.getText().toString(), new DPComplete() {
            @Override
            public void sucess(String str) {
                payByBank(str, bankAccountSelect);
            }

            @Override
            public void forgetPassword() {
                //跳转忘记密码页面
                Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, FLTradePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 通过银行卡还款
     */
    private void payByBank(final String payPwd, final int select) {

        // Switches on the selected account's issue bank name. Every branch sends repaymentTarget 3
        // and repayType 1 and uses the amount field with commas removed.
        if (repayBean != null) {
            // Repay total as last set by updateRepayTotal.
            String payAllMoney = repayBean.getRepayTotal();
            int repayType = 1;
            switch (StringUtils.getNotNullStr(bankcardListBeanList.get(select).getIssueBankName())) {
                // Two steps: abcSendVertifyCode returns an orderId, the code dialog collects the
                // code, and abcPaye then sends both with the bean. On success the result screen
                // opens for a result.
                case "农业银行": {
                    ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                    repayInfoDtoBean.setRepaymentTarget(3);
                    repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayInfoDtoBean.setRepayAmount(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());
                    repayInfoDtoBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayInfoDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                    ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                    repayCapitalDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    repayCapitalDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                    repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayCapitalDtoBean.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayCapitalDtoBean.setRepayTotal(payAllMoney);
                    final ABCRepayInterestInputBean abcBean = new ABCRepayInterestInputBean();
                    abcBean.setRepayInfoDto(repayInfoDtoBean);
                    abcBean.setRepayCapitalDto(repayCapitalDtoBean);
                    abcBean.setRechargeMoney(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    abcBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    abcBean.setPayPwd(payPwd);
                    abcBean.setRepayType(repayType);
                    // Left blank on the first send; the code step fills in the orderId and the
                    // code before abcPaye.
                    abcBean.setOrderId("");
                    abcBean.setCertCode("");
                    PayBusinessManager.abcSendVertifyCode(FLRepayAdvanceOverdueActivity.this, abcBean, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String orderId) {
                            if (success) {
                                // On a resend the dialog may already be showing, so only its
                                // countdown restarts.
                                if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                                    //已经是打开着的了
                                    vertifyCodeDialog.startCountdownTime();
                                } else {
                                    vertifyCodeDialog = new BankcardVertificationCodeDialogFragment(StringUtils.getNotNullStr(bankcardListBeanList.get(select).getPhoneNum()), "输入验证码");
                                    ToastUtil.show(FLRepayAdvanceOverdueActivity.this, "验证码发送成功");
                                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                                    vertifyCodeDialog.show(ft, "ft");
                                    vertifyCodeDialog.startCountdownTime();
                                }

                                    // The callback is set again after every send so that it
                                    // captures the newest orderId.
                                    vertifyCodeDialog.setCallback(new ResultsCallback() {
                                        @Override
                                        public void callback(boolean success, String str) {
                                            if (success) {
                                                abcBean.setOrderId(orderId);
                                                abcBean.setCertCode(str);
                                                PayBusinessManager.abcPaye(FLRepayAdvanceOverdueActivity.this, abcBean, new ResultsCallback() {
                                                    @Override
                                                    public void callback(boolean success, String str) {
                                                        if (success) {
                                                            Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, FLRepaySuccessActivity.class);
                                                            intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                                            intent.putExtra("orderId", str);
                                                            startActivityForResult(intent, 1);
                                                        }
                                                    }
                                                });
                                            } else {
                                                // If the dialog reports failure, the whole flow runs
                                                // again with the same password and index, which
                                                // sends a new code.
                                                payByBank(payPwd, select);
                                            }
                                        }
                                    });
                            }
                        }
                    });
                }
                break;
                // ccbPay returns a URL and post parameters, which are loaded in
                // PaymentStatementActivity. The failure callback does nothing, so no message is
                // shown.
                case "建设银行": {
                    CCBRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new CCBRepayInterestInputBean.RepayInfoDtoBean();
                    repayInfoDtoBean.setRepaymentTarget(3);
                    repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayInfoDtoBean.setRepayAmount(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());
                    repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                    repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                    CCBRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new CCBRepayInterestInputBean.RepayCapitalDtoBean();
                    repayCapitalDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    repayCapitalDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                    repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayCapitalDtoBean.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayCapitalDtoBean.setRepayTotal(payAllMoney);
                    final CCBRepayInterestInputBean ccbBean = new CCBRepayInterestInputBean();
                    ccbBean.setRepayInfoDto(repayInfoDtoBean);
                    ccbBean.setRepayCapitalDto(repayCapitalDtoBean);
                    ccbBean.setRechargeMoney(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    ccbBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    ccbBean.setPayPwd(payPwd);
                    ccbBean.setRepayType(repayType);
                    PayBusinessManager.ccbPay(FLRepayAdvanceOverdueActivity.this, ccbBean, new PayCallback() {

                        @Override
                        public void success(String url, String postParams) {
                            Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, PaymentStatementActivity.class);
                            intent.putExtra("title", "建行支付");
                            intent.putExtra("url", url);
                            intent.putExtra("postParams", postParams);
                            startActivity(intent);
                        }


                        @Override
                        public void failed() {

                        }

                    });
                }
                break;
                // Wallet payment reuses the ABCRepayInterestInputBean shapes through WalletPaye.
                // Here the repay total is taken from the amount field rather than from repayBean.
                case "钱包余额": {
                    ABCRepayInterestInputBean.RepayInfoDtoBean repayInfoDtoBean = new ABCRepayInterestInputBean.RepayInfoDtoBean();
                    repayInfoDtoBean.setRepaymentTarget(3);
                    repayInfoDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayInfoDtoBean.setRepayAmount(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayInfoDtoBean.setRepayDate(StringUtils.getCurrentTime());
                    repayInfoDtoBean.setRepayInterest(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayInfoDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    repayInfoDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                    ABCRepayInterestInputBean.RepayCapitalDtoBean repayCapitalDtoBean = new ABCRepayInterestInputBean.RepayCapitalDtoBean();
                    repayCapitalDtoBean.setCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    repayCapitalDtoBean.setRepayAccount(bankcardListBeanList.get(select).getIssueBankName());
                    repayCapitalDtoBean.setLoanRecordIdList(loanRecordIdList);
                    repayCapitalDtoBean.setRepayCapital(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    repayCapitalDtoBean.setRepayTotal(StringUtils.removeComma( mPageBinding.etMoney.getText().toString()));
                    final ABCRepayInterestInputBean abcBean = new ABCRepayInterestInputBean();
                    abcBean.setRepayInfoDto(repayInfoDtoBean);
                    abcBean.setRepayCapitalDto(repayCapitalDtoBean);
                    abcBean.setRechargeMoney(StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));
                    abcBean.setBankCardNumber(bankcardListBeanList.get(select).getCardNumber());
                    abcBean.setPayPwd(payPwd);
                    abcBean.setRepayType(repayType);
                    PayBusinessManager.WalletPaye(FLRepayAdvanceOverdueActivity.this, abcBean, new ResultsCallback() {

                        @Override
                        public void callback(boolean success, String str) {
                            // On success the result screen receives flag 1 and the amount, and
                            // this screen closes. On failure the returned text is shown.
                            if (success) {
                                Intent intent = new Intent(FLRepayAdvanceOverdueActivity.this, FLRepaySuccessActivity.class);
                                intent.putExtra("orderId", str);
                                intent.putExtra("loanRecordIdList", (Serializable) loanRecordIdList);
                                intent.putExtra("flag", 1);
                                intent.putExtra("money",StringUtils.removeComma(mPageBinding.etMoney.getText().toString()));

                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, str);
                            }
                        }
                    });
                }
                break;
                // Any other account name only shows a toast.
                default:
                    ToastUtil.show(this, "暂不支持此种支付方式");
                    break;
            }
        }

    }

    /**
     * Fetches the wallet balance and turns it into walletBean. Each of the three callbacks ends by
     * calling getPayWay, with a zero balance after a failure.
     */
    private void getWallet() {

        Map<String, Object> map = new HashMap<>();
        HttpManager.getInstance().doGet(FLRepayAdvanceOverdueActivity.this, getBalance, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                walletBean = new BankcardListBean();
                walletBean.setIssueBankName("钱包余额");
                walletBean.setTimeMessage("可用余额" + body + "元");
                // The body must be a bare number such as "1523.40"; any other text makes
                // parseDouble throw inside the success callback.
                walletmoney = Double.parseDouble(body);
                getPayWay();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额" + "0.0" + "元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                ToastUtil.show(FLRepayAdvanceOverdueActivity.this, errMsg);
                if (FLConsts.USERTYPE == 0) {
                    walletBean = new BankcardListBean();
                    walletBean.setIssueBankName("钱包余额");
                    walletBean.setTimeMessage("可用余额" + "0.0" + "元");
                    walletmoney = Double.parseDouble("0.00");
                }
                getPayWay();
                super.onError(errMsg);
            }
        });
    }

    /**
     * Replaces the account list on each success and builds a new receiveAccountBean that keeps the
     * current selection index. A failed call leaves everything unchanged.
     */
    private void getPayWay() {
        BankcardBusinessManager.getBankcardList2(FLRepayAdvanceOverdueActivity.this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String str) {
                if (success) {
                    bankcardListBeanList = JSON.parseArray(str, BankcardListBean.class);
                    receiveAccountBean = new ReceiveAccountBean();
                    receiveAccountBean.setCurrentSelect(bankAccountSelect);
                    receiveAccountBean.setDefaultImage(R.drawable.bank_card_default);
                    receiveAccountBean.setTitle("还款账户");

                    // If the total exceeds the balance and cards exist, the wallet goes last and
                    // is marked unusable; otherwise it goes first and is usable. For example, a
                    // total of 500 against a balance of 200 with two cards puts the wallet at
                    // index 2 with canUse 0.
                    if (walletBean != null  && FLConsts.USERTYPE == 0) {
                        if (repayBean != null && Double.parseDouble(repayBean.getRepayTotal()) > walletmoney && bankcardListBeanList.size() > 0) {
                            walletBean.setCanUse(0);
                            bankcardListBeanList.add(walletBean);
                        } else {
                            walletBean.setCanUse(1);
                            bankcardListBeanList.add(0, walletBean);
                        }

                    }

                    // One display item per account, in the same order, so bankAccountSelect
                    // indexes both lists.
                    List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                    for (int i = 0; i < bankcardListBeanList.size(); i++) {
                        if (bankcardListBeanList.get(i).getIssueBankName().equals("钱包余额")) {
                            dataList.add(new ReceiveAccountBean.ItemBean(accountUrl, bankcardListBeanList.get(i).getIssueBankName(),
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1));
                        } else {
                            String title = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName()) + "(尾号" + getLastFourString(bankcardListBeanList.get(i).getCardNumber()) + ")";
                            dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(), title,
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage()),
                                    StringUtils.getNotNullStr(bankcardListBeanList.get(i).getReason()), bankcardListBeanList.get(i).getCanUse() == 1));
                        }
                    }
                    receiveAccountBean.setDataList(dataList);

                    reflushUI();
                }
            }
        });
    }

    /**
     * 根据输入金额更新还款总额
     */
    private void updateRepayTotal(String inputStr) {
        // The input comes from getNotEmptyNumberString with commas already removed. Interest and
        // repay total are both set to the typed amount, and BigDecimal throws if the text is not
        // numeric.
        repayBean.setInterest(inputStr);
        BigDecimal totalAmount = new BigDecimal(inputStr);
        repayBean.setRepayTotal(totalAmount.toString());
    }

    /**
     * Returns "" when StringUtils.isEmptyString reports the list empty. Otherwise it appends each
     * id followed by a comma and cuts the last comma, so ["7","9"] gives "7,9".
     */
    private String getIds(List<String> arr) {
        if (StringUtils.isEmptyString(arr)) {
            return "";
        } else {
            String temp = "";
            for (int i = 0; i < arr.size(); i++) {
                temp += arr.get(i) + ",";
            }
            return temp.substring(0, temp.length() - 1);
        }
    }
}
