/*
 * Shows an agreement document whose HTML comes from the server. It reads an id and an optional
 * loanRecordId from the launching intent and sets up the header. It then fetches the agreement and
 * renders it in a WebView. An empty loanRecordId selects the loan-protocol request, which sends
 * only id; otherwise the protocol request sends both ids. Both requests show the loading dialog
 * before the call and hide it in every callback. On success they parse the JSON into an
 * AgreementBean, put its name in the header and load its content as HTML; on error they show a
 * toast.
 */
package com.dralevo.finance_loan_lib.ui.h5;

import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AgreementBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlagreementLayoutBinding;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * Handles clicks for one view only: the header's first menu item, which opens the share dialog.
 */
public class FLAgreementActivity extends BaseActivity<ActivityFlagreementLayoutBinding> implements View.OnClickListener {

    private String id = "";
    /**
     * Chooses the request in initView: empty selects getLoanProtocol, anything else selects
     * getProtocol.
     */
    private String loanRecordId = "";

    @Override
    protected int setViewId() {
        return R.layout.activity_flagreement_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData must run first, because the branch below and both request methods read id and
        // loanRecordId.
        initData();
        reflushUI();
        initEvent();
        if (StringUtils.isEmptyString(loanRecordId)) {
            getLoanProtocol();
        } else {
            getProtocol();
        }
    }

    private void initData() {
        // getExtras() is used without a null check, so the launching intent must carry an extras
        // bundle; absent keys fall back to empty strings.
        id = getIntent().getExtras().getString("id", "");
        loanRecordId = getIntent().getExtras().getString("loanRecordId", "");
    }

    private void initEvent() {
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setOnClickListener(this);
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        // Placeholder title, replaced by the agreement's name once either request succeeds.
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("标题");
    }

    @Override
    public void onClick(View v) {
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_one()) {
            DialogManager.getInstance().shareDialog(this);
        }
    }

    private final String getProtocol = "http://192.168.13.155:8810/api/content/mobile/protocol/getProtocol";

    private void getProtocol() {
        // LinkedHashMap keeps the parameters in insertion order: id, then loanRecordId.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("loanRecordId", loanRecordId);

        LoadingDialogManager.getInstance().showDialog(this, "数据获取中");
        HttpManager.getInstance().doRestFulGet(this, getProtocol, params, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // The response body is expected to map directly onto AgreementBean's fields.
                AgreementBean bean = JSON.parseObject(body, AgreementBean.class);
                // Prefixing with an empty string turns a null name into the text null instead of
                // passing null to setText.
                mParentPageBinding.commonHeaderContainer.getTv_title().setText("" + bean.getName());
                // loadData treats the content as an HTML document in UTF-8, not as a URL to fetch.
                mPageBinding.webviewAgreement.loadData("" + bean.getContent(), "text/html;charset=utf-8", "utf-8");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // Transport failures show the exception's text; the string overload below shows
                // the message it is given.
                ToastUtil.show(FLAgreementActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAgreementActivity.this, errMsg);
            }
        });
    }

    private final String getLoanProtocol = "http://192.168.13.155:8810/api/content/mobile/protocol/getLoanProtocol";

    private void getLoanProtocol() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // Only id is sent here, since this path is taken when loanRecordId is empty.
        params.put("id", id);

        LoadingDialogManager.getInstance().showDialog(this, "数据获取中");
        HttpManager.getInstance().doRestFulGet(this, getLoanProtocol, params, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // Parsing and rendering are the same as in getProtocol, so both endpoints must
                // return the same JSON shape.
                AgreementBean bean = JSON.parseObject(body, AgreementBean.class);
                mParentPageBinding.commonHeaderContainer.getTv_title().setText("" + bean.getName());
                mPageBinding.webviewAgreement.loadData("" + bean.getContent(), "text/html;charset=utf-8", "utf-8");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAgreementActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLAgreementActivity.this, errMsg);
            }
        });
    }


}
