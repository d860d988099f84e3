/*
 * Second step of adding a bank card: it takes the name and card number from the first screen and
 * collects the branch, ID number, reserved phone, verification code and a bank name picked from a
 * server list. reflushUI is called after every input change; it recomputes canCommit from all
 * fields and attaches or detaches the commit listener to match. Commit first checks whether a
 * transaction password exists, may have the user set one, and then posts the form. Success opens
 * the success screen with request code 1, and a RESULT_OK from it is passed back to the first
 * screen.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.impl.OnClickEvent;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFladdBankcardDetailLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.PasswordManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FLAddBankcardDetailActivity extends BaseActivity<ActivityFladdBankcardDetailLayoutBinding> implements View.OnClickListener {
    /**
     * name and cardNum come from the launching intent; bankname stays null until the user picks
     * from the list, and reflushUI shows it as empty text.
     */
    private String name;
    private String cardNum;
    private String bankname;

    /**
     * Recomputed on every redraw; while false, the commit button has no click listener at all.
     */
    private boolean canCommit;

    private final String addBankcard = "http://203.0.113.10:8810/api/finance/mobile/bankCard/add";
    private final String listBankNames = "http://203.0.113.10:8810/api/finance/mobile/bank/listBankNames";


    @Override
    protected int setViewId() {
        return R.layout.activity_fladd_bankcard_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        getData();
        // Runs after initEvent so the starting state, with every field empty, draws a disabled
        // button.
        reflushUI();
    }

    private void getData(){

    }

    private void initEvent(){
        // Expects the launching intent to carry extras, as the first screen always provides;
        // missing keys fall back to empty strings.
        name = getIntent().getExtras().getString("name", "");
        cardNum = getIntent().getExtras().getString("cardNum", "");

        mPageBinding.tvCommit.setOnClickListener(this);
        mPageBinding.layBankname.setOnClickListener(this);

        mPageBinding.verificationCodeInput.attachChangeListener(mPageBinding.commoninputPhone.getEt_content());
        mPageBinding.verificationCodeInput.getTv_vertifycode().setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View view) {
                // A code is requested only when the widget allows it, and the countdown starts
                // only after checkAuthCode reports success for the phone number as typed.
                if(mPageBinding.verificationCodeInput.isCanClick()) {
                    BankcardBusinessManager.checkAuthCode(FLAddBankcardDetailActivity.this, mPageBinding.commoninputPhone.getInputText(), "hsjr_bind_bankcard", new ResultsCallback() {
                        @Override
                        public void callback(boolean isSuccess, String str) {
                            if (isSuccess) {
                                mPageBinding.verificationCodeInput.startCountdownTime();
                            }
                        }
                    });
                }
            }
        });

        // All four inputs trigger a full redraw so canCommit always reflects the current text.
        mPageBinding.commoninputBankBranch.getEt_content().addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                reflushUI();
            }
        });
        mPageBinding.commoninputIdcard.getEt_content().addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                reflushUI();
            }
        });
        mPageBinding.commoninputPhone.getEt_content().addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                reflushUI();
            }
        });

        mPageBinding.verificationCodeInput.getEt_input().addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                reflushUI();
            }
        });
    }

    /**
     * The bank name text is set first because canCommit below reads it back from tvBankname rather
     * than from bankname.
     */
    private void reflushUI(){
        mPageBinding.tvBankname.setText(StringUtils.getNotNullStr(bankname));

        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("填写银行卡信息");

        // The phone must be exactly 11 characters, e.g. a 10-digit entry keeps commit disabled
        // even when every other field is filled, and the 11th digit enables it.
        canCommit = StringUtils.isNotEmptyString(mPageBinding.commoninputBankBranch.getInputText()) &&
                StringUtils.isNotEmptyString(mPageBinding.commoninputIdcard.getInputText()) &&
                StringUtils.isNotEmptyString(mPageBinding.tvBankname.getText().toString()) &&
                mPageBinding.commoninputPhone.getInputText().length() == 11 &&
                StringUtils.isNotEmptyString(mPageBinding.verificationCodeInput.getVertifyCode());

        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);
        // This replaces the listener set in initEvent, so onClick only ever receives tvCommit taps
        // while the form is complete.
        mPageBinding.tvCommit.setOnClickListener(canCommit ? this : null);

        // Filters are reapplied on each redraw: the branch is limited to 30 characters, the phone
        // to 11 digits and the ID number to 40.
        InputFilter[] nameFilters = new InputFilter[1];
        nameFilters[0] = new InputFilter.LengthFilter(30);
        mPageBinding.commoninputBankBranch.getEt_content().setFilters(nameFilters);

        InputFilter[] phoneFilters = new InputFilter[1];
        phoneFilters[0] = new InputFilter.LengthFilter(11);
        mPageBinding.commoninputPhone.getEt_content().setFilters(phoneFilters);
        mPageBinding.commoninputPhone.getEt_content().setInputType(InputType.TYPE_CLASS_NUMBER);

        InputFilter[] idFilters = new InputFilter[1];
        idFilters[0] = new InputFilter.LengthFilter(40);
        mPageBinding.commoninputIdcard.getEt_content().setFilters(idFilters);
    }

    @Override
    public void onClick(View view) {
        if(view == mPageBinding.tvCommit){
            UserInformationManager.hasSetTransactionPassword(this, new SingleSelectCallback() {
                @Override
                public void select(int select) {
                    // A result of 0 shows the set-password dialog before adding the card; any
                    // other result adds the card directly.
                    if(select == 0){
                        DialogManager.getInstance().setTradePasswordDialog(FLAddBankcardDetailActivity.this, new ResultsCallback() {
                            @Override
                            public void callback(boolean isSuccess, String str) {
                                // The string entered in the dialog is passed to setPayPwd, and the
                                // card is added only when that call reports 1.
                                PasswordManager.setPayPwd(FLAddBankcardDetailActivity.this, str, new SingleSelectCallback() {
                                    @Override
                                    public void select(int select) {
                                        if(select == 1) {
                                            addBankcard();
                                        }
                                    }
                                });
                            }
                        });
                    }else {
                        addBankcard();
                    }
                }
            });

        }

        if(view == mPageBinding.layBankname){
            listBankNames(new ResultsCallback() {
                @Override
                public void callback(boolean isSuccess, String str) {
                    if(isSuccess && StringUtils.isNotEmptyString(str)) {
                        // Parses the list response text by hand: removeBrackets strips the outer
                        // brackets and the rest is split on commas, e.g. ["A","B"] becomes "A" and
                        // "B" with their quotes, which removeMarks then strips to A and B.
                        List<String> array = Arrays.asList(removeBrackets(str).split(","));

                        ArrayList<String> dataList = new ArrayList<>();
                        for(int i = 0; i < array.size(); i++){
                            dataList.add(removeMarks(array.get(i)));
                        }

                        DialogManager.getInstance().selectBankcardDialog(FLAddBankcardDetailActivity.this, dataList, new SingleSelectCallback() {
                            @Override
                            public void select(int select) {
                                // The dialog reports an index into dataList, and the redraw then
                                // shows the chosen name and re-evaluates canCommit.
                                bankname = dataList.get(select);

                                reflushUI();
                            }
                        });
                    }
                }
            });


        }
    }

    //添加银行卡
    private void addBankcard(){
        // Posts every field as a form; issueBankName is read from tvBankname, which reflushUI
        // keeps equal to bankname.
        LoadingDialogManager.getInstance().showDialog(this, "添加银行卡");
        Map<String, String> param = new HashMap<>();
        param.put("cardholderName", name);  //持卡人姓名
        param.put("cardNumber", cardNum);      //银行卡号
        String bankBranch = mPageBinding.commoninputBankBranch.getInputText();
        param.put("openName", bankBranch);            //开户行
        String idcardNumber = mPageBinding.commoninputIdcard.getInputText();
        param.put("cardholderIdNumber", idcardNumber);  //持卡人身份证号码
        String phoneNum = mPageBinding.commoninputPhone.getInputText();
        param.put("phoneNum", phoneNum);         //银行卡预留手机号
        String authCode = mPageBinding.verificationCodeInput.getVertifyCode();
        param.put("authCode", authCode);           //验证码
        mPageBinding.verificationCodeInput.getVertifyCode();
        param.put("issueBankName", mPageBinding.tvBankname.getText().toString());
        HttpManager.getInstance().doPostForm(FLAddBankcardDetailActivity.this, addBankcard, param, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();

                // Request code 1 again; the success screen's RESULT_OK arrives in onActivityResult
                // below.
                startActivityForResult(new Intent(FLAddBankcardDetailActivity.this, FLBankcardBindingSuccessActivity.class), 1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddBankcardDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                // Unlike the list request, a server error message here is shown to the user.
                ToastUtil.show(FLAddBankcardDetailActivity.this, errMsg);
            }
        });
    }

    //银行名称列表
    private void listBankNames(ResultsCallback callback){
        // The callback is invoked only on success; after either error only the dialog is hidden,
        // so the caller never hears back and no picker opens.
        LoadingDialogManager.getInstance().showDialog(this, "查询银行名称列表");
        HttpManager.getInstance().doGet(FLAddBankcardDetailActivity.this, listBankNames, null, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(true, response);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddBankcardDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passing RESULT_OK on and finishing lets the first screen see it and finish in turn.
        if (resultCode == Activity.RESULT_OK){
            Intent intent=new Intent();
            setResult(Activity.RESULT_OK,intent);

            finish();
        }
    }

    /**
     * Removes at most one leading "[" and one trailing "]"; an empty string is returned unchanged,
     * and "[" alone becomes empty.
     */
    private String removeBrackets(String temp){
        if(temp.startsWith("[")){
            temp = temp.substring(1, temp.length());
        }
        if(temp.endsWith("]")){
            temp = temp.substring(0, temp.length() - 1);
        }

        return temp;
    }

    /**
     * Same rule for double quotes: at most one is removed from each end, and a lone quote
     * character becomes an empty string.
     */
    private String removeMarks(String temp){
        if(temp.startsWith("\"")){
            temp = temp.substring(1, temp.length());
        }
        if(temp.endsWith("\"")){
            temp = temp.substring(0, temp.length() - 1);
        }

        return temp;
    }
}
