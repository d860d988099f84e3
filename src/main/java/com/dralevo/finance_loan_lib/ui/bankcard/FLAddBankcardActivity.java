/*
 * First step of adding a bank card: it collects a cardholder name and card number and loads an
 * optional notice banner from the server. The canCommit and showBankcardNotice flags and the
 * fetched bean are shared state, and initUI redraws the button, input limits and notice from them
 * after every change. Text watchers flip canCommit, and onClick reads it to decide whether to open
 * the detail screen with request code 1. When any started screen returns RESULT_OK, this screen
 * returns RESULT_OK too and finishes, so a completed binding closes the whole chain.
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

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.BankcardNotificationBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFladdBankcardLayoutBinding;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class FLAddBankcardActivity extends BaseActivity<ActivityFladdBankcardLayoutBinding> implements View.OnClickListener {
    /**
     * Cleared only by the close icon; once false, the notice stays hidden even if the notice
     * request succeeds later.
     */
    private boolean showBankcardNotice;
    /**
     * True only while both the name and card number fields are non-empty; it selects the button
     * background and gates the commit click.
     */
    private boolean canCommit;

    private final String getBankName = "http://203.0.113.10:8810/api/finance/mobile/cardBin/getBankName";
    private final String getNoticeByTypeInfo = "http://203.0.113.10:8810/api/content/mobile/notice/getNoticeByTypeInfo";

    /**
     * Null until the notice request succeeds; while null, initUI hides the notice layout.
     */
    private BankcardNotificationBean bean;


    /**
     * Starts with the notice allowed and commit disabled until both fields have text.
     */
    public FLAddBankcardActivity() {
        this.showBankcardNotice = true;
        this.canCommit = false;
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_fladd_bankcard_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initUI runs before the notice request so the header and filters are set while bean is
        // still null; the request's success calls initUI again to show the notice.
        initUI();
        initEvent();

        getNoticeByTypeInfo();
    }

    private void initEvent(){
        mPageBinding.ivClose.setOnClickListener(this);
        mPageBinding.tvCommit.setOnClickListener(this);

        // Both fields share one handler, so typing in either one re-evaluates whether commit is
        // allowed.
        mPageBinding.commoninputName.getEt_content().addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                userInputchange();
            }
        });
        mPageBinding.commoninputBankcardNumber.getEt_content().addTextChangedListener(new MyTextChangeListener(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                userInputchange();
            }
        });

        // Set once here rather than in initUI, because only the length filter needs reapplying on
        // redraw.
        mPageBinding.commoninputBankcardNumber.getEt_content().setInputType(InputType.TYPE_CLASS_NUMBER);

        mPageBinding.tvNotice.setOnClickListener(this);
    }

    /**
     * Redraws only when the enabled state actually flips, e.g. typing a fifth digit into an
     * already-enabled form changes nothing, while clearing the name disables it and redraws once.
     */
    private void userInputchange(){
        String userName = mPageBinding.commoninputName.getEt_content().getText().toString();
        String bankCard = mPageBinding.commoninputBankcardNumber.getEt_content().getText().toString();

        if(StringUtils.isNotEmptyString(userName) && StringUtils.isNotEmptyString(bankCard)){
            if(!canCommit) {
                canCommit = true;
                initUI();
            }
        }else{
            if(canCommit) {
                canCommit = false;
                initUI();
            }
        }
    }

    /**
     * Safe to call repeatedly; each call re-sets the header and replaces the field filters,
     * limiting the name to 20 characters and the card number to 40.
     */
    private void initUI(){
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("添加银行卡");

        mPageBinding.tvCommit.setBackgroundResource(canCommit ? R.drawable.button_blue108 : R.drawable.button_grayccc);

        InputFilter[] nameFilters = new InputFilter[1];
        nameFilters[0] = new InputFilter.LengthFilter(20);
        mPageBinding.commoninputName.getEt_content().setFilters(nameFilters);

        InputFilter[] cardFilters = new InputFilter[1];
        cardFilters[0] = new InputFilter.LengthFilter(40);
        mPageBinding.commoninputBankcardNumber.getEt_content().setFilters(cardFilters);

        // The notice shows only when bean exists and has non-empty content; the showBankcardNotice
        // check below overrides this and hides it regardless.
        if(bean != null) {
            mPageBinding.tvNotice.setText(StringUtils.getNotNullStr(bean.getContent()));
            mPageBinding.layNotice.setVisibility(StringUtils.isEmptyString(bean.getContent()) ? View.GONE : View.VISIBLE);
        }else{
            mPageBinding.layNotice.setVisibility(View.GONE);
        }
        if(!showBankcardNotice) {
            mPageBinding.layNotice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs, not else-if, so each tests the clicked view on its own.
        if(view == mPageBinding.ivClose){
            showBankcardNotice = false;
            initUI();
        }

        // The commit listener stays attached while disabled, so this canCommit test is what
        // ignores taps on the grey button.
        if(view == mPageBinding.tvCommit && canCommit){
            Intent intent = new Intent(FLAddBankcardActivity.this, FLAddBankcardDetailActivity.class);
            intent.putExtra("name", mPageBinding.commoninputName.getInputText());
            intent.putExtra("cardNum", mPageBinding.commoninputBankcardNumber.getInputText());
            // onActivityResult does not check the request code, so any RESULT_OK coming back
            // finishes this screen.
            startActivityForResult(intent, 1);
        }

        // The notice opens a web page only when isLink equals 0; any other value makes the tap do
        // nothing.
        if(view == mPageBinding.tvNotice && bean != null && bean.getIsLink() == 0){
            Intent intent = new Intent(FLAddBankcardActivity.this, FLWebViewActivity.class);
            intent.putExtra("title", bean.getName());
            intent.putExtra("url", bean.getToAddress());
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as the user backing out of the detail screen, leaves this screen
        // open with its input intact.
        if (resultCode == Activity.RESULT_OK){
            Intent intent=new Intent();
            setResult(Activity.RESULT_OK,intent);

            finish();
        }
    }

    /**
     * Looks up the card number with a GET and, on success, opens the detail screen exactly as the
     * commit button does; an exception is shown as a toast, while a server error message only
     * hides the dialog.
     */
    private void getBankName(){
        LoadingDialogManager.getInstance().showDialog(this, "发卡行查询中");
        Map<String, Object> data = new HashMap<>();
        data.put("cardNum",  mPageBinding.commoninputBankcardNumber.getInputText());
        HttpManager.getInstance().doGet(FLAddBankcardActivity.this, getBankName, data, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();

                Intent intent = new Intent(FLAddBankcardActivity.this, FLAddBankcardDetailActivity.class);
                intent.putExtra("name", mPageBinding.commoninputName.getInputText());
                intent.putExtra("cardNum", mPageBinding.commoninputBankcardNumber.getInputText());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddBankcardActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Fetches the notice for the add_bankcard_notice type, parses the response into bean and
     * redraws; on failure bean stays null and the notice stays hidden.
     */
    private void getNoticeByTypeInfo(){
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("typeInfo", "add_bankcard_notice");
        HttpManager.getInstance().doRestFulGet(FLAddBankcardActivity.this, getNoticeByTypeInfo, params, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                bean = JSON.parseObject(response, BankcardNotificationBean.class);
                initUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAddBankcardActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }


}
