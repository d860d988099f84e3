/*
 * Shows one bank card fetched by the id extra, and lets the user unbind it or apply to sign it
 * after confirming an SMS verification code. initView first draws the header with no action
 * button, then reads the id and wires clicks, then fetches the card. The fetch fills the views,
 * derives pageType from the card's sign status and issuing bank, and redraws the header and action
 * button. A click asks BankcardBusinessManager to send a code, then shows a
 * VertificationCodeDialogFragment. The dialog's callback passes the entered code to unbindBankcard
 * or signContrach, and both post to the same status endpoint.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.BankcardDetailBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardDetailLayoutBinding;
import com.dralevo.finance_loan_lib.dialog.VertificationCodeDialogFragment;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 金融贷款银行卡详情UI
 */

public class FLBankcardDetailActivity extends BaseActivity<ActivityFlbankcardDetailLayoutBinding> implements View.OnClickListener {
    private final static String bankcardDetail = "http://203.0.113.10:8810/api/finance/mobile/bankCard/getById";  //获取银行卡详情接口
    /**
     * Signing and unbinding both post here and differ only in their form fields: signStatus for
     * signing, deleted for unbinding.
     */
    private final static String updateStatus = "http://203.0.113.10:8810/api/finance/mobile/bankCard/updateStatus";  //更改银行卡状态接口
    /**
     * Also indexes pageTypeStr, so it must stay within 0..2; 0 picks the empty label and hides the
     * action button.
     */
    private int pageType = 0;  //1、签约 2、解约
    private String[] pageTypeStr = {"","签约","解约"};
    /**
     * Stays null until the first detail response arrives, so both click paths return early until
     * then.
     */
    private BankcardDetailBean bean;  //银行卡详情bean
    /**
     * Read in initEvent from the "id" extra that the list screen puts in the intent, and sent as
     * the card id in every request.
     */
    private String id = "";
    /**
     * Kept across clicks so that a dialog already on screen only restarts its countdown instead of
     * a second dialog being stacked on top.
     */
    private VertificationCodeDialogFragment unbindDialog;  //解绑验证码
    private VertificationCodeDialogFragment signDialog;   //签约验证码
    /**
     * Only the first detail fetch shows its own loading dialog; later refetches after signing run
     * without one.
     */
    private boolean needLoadingDialog = true;  //是否需要加载loading动画

    @Override
    protected int setViewId() {
        return R.layout.activity_flbankcard_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent must run before getBankcardDetail because the request reads id. This first
        // reflushUI runs with pageType 0, so the action button starts hidden.
        reflushUI();
        initEvent();
        getBankcardDetail();
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("我的银行卡");
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setVisibility(View.VISIBLE);
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setText("解绑");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setTextColor(getResources().getColor(R.color.gray_666));
        mPageBinding.tvCommit.setText(pageTypeStr[pageType]);
        mPageBinding.tvCommit.setVisibility(pageType == 0 ? View.GONE :View.VISIBLE);
    }

    private void initEvent() {
        id = getIntent().getExtras().getString("id");

        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setOnClickListener(this);
        mPageBinding.tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Unbind path, started from the header's second menu item.
        if (view == mParentPageBinding.commonHeaderContainer.getLay_menu_two()) {   //解绑银行卡
            if(StringUtils.isEmptyString(bean)){
                return;
            }
            if(StringUtils.isEmptyString(bean.getPhoneNum())){
                return;
            }
            // On a successful send, reuses the dialog if it is resumed; otherwise it builds a new
            // dialog for the card's phone number.
            BankcardBusinessManager.checkAuthCode(FLBankcardDetailActivity.this, bean.getPhoneNum(), "hsjr_unbind_bankcard", new ResultsCallback() {
                @Override
                public void callback(boolean isSuccess, String result) {
                    if (isSuccess) {
                        if(unbindDialog != null && unbindDialog.isResumed()){
                            unbindDialog.startCountdownTime();
                        }else {
                            unbindDialog = new VertificationCodeDialogFragment(bean.getPhoneNum(),"解绑银行卡");
                            ToastUtil.show(FLBankcardDetailActivity.this, "验证码发送成功");
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            unbindDialog.show(ft, "ft");
                            unbindDialog.startCountdownTime();
                            unbindDialog.setCallback(new ResultsCallback() {
                                @Override
                                public void callback(boolean isSuccess, String result) {
                                    if (isSuccess) {
                                        unbindBankcard(result);
                                    } else {
                                        // A failure reported by the dialog replays the header
                                        // click, which requests another code and reuses or
                                        // recreates the dialog.
                                        mParentPageBinding.commonHeaderContainer.getLay_menu_two().performClick();
                                    }
                                }
                            });
                        }

                    } else {
                        ToastUtil.show(FLBankcardDetailActivity.this, result);
                    }
                }
            });
        }

        // Sign path. Unlike unbinding, it sends the code through checkAuthCode2 with the card id
        // and reuses one dialog instance.
        if (view == mPageBinding.tvCommit) {     //签约银行卡
            if(StringUtils.isEmptyString(bean)){
                return;
            }
            if(StringUtils.isEmptyString(bean.getPhoneNum())){
                return;
            }

            // Created only once, so the dialog keeps the phone number that was current when it was
            // first built.
            if(signDialog == null){
                signDialog = new VertificationCodeDialogFragment(bean.getPhoneNum(),"签约银行卡");
            }

            BankcardBusinessManager.checkAuthCode2(FLBankcardDetailActivity.this, id, bean.getPhoneNum(), new ResultsCallback() {
                @Override
                public void callback(boolean isSuccess, String result) {
                    if (isSuccess) {
                        if(signDialog != null && signDialog.isResumed()){
                            signDialog.startCountdownTime();
                        }else {
                            ToastUtil.show(FLBankcardDetailActivity.this, "验证码发送成功");
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            signDialog.show(ft, "ft");
                            signDialog.startCountdownTime();
                            signDialog.setCallback(new ResultsCallback() {
                                @Override
                                public void callback(boolean isSuccess, String result) {
                                    if (isSuccess) {
                                        signContrach(result);
                                    } else {
                                        // As with unbinding, a failure from the dialog replays the
                                        // click so that a new code is requested.
                                        mPageBinding.tvCommit.performClick();
                                    }
                                }
                            });
                        }

                    } else {
                        ToastUtil.show(FLBankcardDetailActivity.this, result);
                    }
                }
            });
        }
    }

    /**
     * 获取银行卡详情
     */
    private void getBankcardDetail() {
        if(needLoadingDialog){
            LoadingDialogManager.getInstance().showDialog(this,"银行卡详情获取中");
            needLoadingDialog = false;
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpManager.getInstance().doGet(this, bankcardDetail, params, new RequestCallback() {

            @Override
            public void success(String result) {
                super.success(result);
                LoadingDialogManager.getInstance().hideDialog();
                // Replaces the cached card. The click handlers read its phone number later.
                bean = JSON.parseObject(result, BankcardDetailBean.class);
                mPageBinding.tvBankcardName.setText(bean.getIssueBankName() + "");
                mPageBinding.tvUserName.setText(StringUtils.getNotNullStr("持卡人" + bean.getCardholderName()));
                // The sign status is an index into these labels, for example 3 gives "已签约"
                // (signed).
                String[] signStatusNames = {"未签约", "申请签约", "申请解约", "已签约", "已解约", "不可签约","电话改签"};
                // A status outside 0..6 leaves the label's previous text in place.
                if (bean.getSignStatus() <= 6 && bean.getSignStatus() >= 0) {
                    mPageBinding.tvBankcardStatus.setText(signStatusNames[bean.getSignStatus()]);
                }

                // The status label is visible only when the issuing bank name equals this one
                // literal bank name.
                mPageBinding.tvBankcardStatus.setVisibility(bean.getIssueBankName().equals("农业银行") ? View.VISIBLE : View.GONE);
                mPageBinding.tvBankcardName.setText(bean.getIssueBankName() + "");
                mPageBinding.bankcardviewCardnumber.getTv_content().setText(bean.getCardNumber() + "");
                mPageBinding.bankcardviewName.getTv_content().setText(bean.getCardholderName() + "");
                mPageBinding.bankcardviewPhone.getTv_content().setText(bean.getPhoneNum() + "");
                mPageBinding.tvBankcardNumber.setText(StringUtils.getBankcardFormatString(bean.getCardNumber()));
                // Only status 3 (signed) uses the normal card background; every other status uses
                // the disabled one.
                mPageBinding.rlayDetail.setBackgroundResource(bean.getSignStatus() == 3 ? R.drawable.card_bank_detail : R.drawable.card_bank_disable_detail);

                // Status 0 (not signed) gives pageType 1 and the "签约" (sign) button. Status 4
                // (contract ended) gives 2 and the "解约" (end contract) button. Any other status
                // hides the button.
                switch (bean.getSignStatus()) {
                    case 0:
                        pageType = 1;
                        break;
                    case 4:
                        pageType = 2;
                        break;
                    default:
                        pageType = 0;
                        break;
                }

                // For any other bank, the action button is forced hidden whatever the status.
                if (!bean.getIssueBankName().equals("农业银行")) {
                    pageType = 0;
                }
                // Redraws the header and action button from the new pageType.
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // Shows the exception's text as the toast message.
                ToastUtil.show(FLBankcardDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * 签约银行卡
     */
    private void signContrach(String authCode) {
        // Needs bean to be loaded; this is reached only through the sign click, which already
        // checked it.
        LoadingDialogManager.getInstance().showDialog(FLBankcardDetailActivity.this,"提交中");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The value 1 matches index 1 in the status labels, "申请签约" (sign requested).
        params.put("signStatus", "1");
        params.put("phoneNum", bean.getPhoneNum());
        params.put("authCode", authCode);

        HttpManager.getInstance().doPostForm(this, updateStatus, params, new RequestCallback() {

            @Override
            public void success(String result) {
                super.success(result);
                LoadingDialogManager.getInstance().hideDialog();
                // Refetches after success and after both kinds of error, so the status and button
                // show the server's state. needLoadingDialog is already false, so no second
                // loading dialog appears.
                getBankcardDetail();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLBankcardDetailActivity.this, e.toString());
                getBankcardDetail();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
                getBankcardDetail();
            }
        });
    }

    /**
     * 解绑银行卡
     */
    private void unbindBankcard(String authCode) {
        // The dialog may return an empty code. In that case nothing is sent and the user is told
        // to get a code first.
        if (StringUtils.isEmptyString(authCode)) {
            ToastUtil.show(this, "请先获取验证码");
            return;
        }
        LoadingDialogManager.getInstance().showDialog(this,"提交中");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Unbinding sets the deleted flag instead of changing signStatus.
        params.put("deleted", "1");
        params.put("phoneNum", bean.getPhoneNum());
        params.put("authCode", authCode);
        HttpManager.getInstance().doPostForm(this, updateStatus, params, new RequestCallback() {

            @Override
            public void success(String result) {
                super.success(result);
                LoadingDialogManager.getInstance().hideDialog();
                // Closes this screen on success. The list screen started it for a result, so it
                // reloads its cards when this screen returns.
                finish();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // On either kind of error the screen stays open and is not refetched, so it still
                // shows the bound card.
                ToastUtil.show(FLBankcardDetailActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
            }

        });
    }


}
