/*
 * Shows the user's remaining and total loan credit, a circular ratio of the two and a list of
 * credit per product, and opens a notice dialog when the user taps the hint area or a product row.
 * On start, initEvent creates the adapter and the click handlers. reflushUI then sets up the
 * header and hint, and listProductCredit requests the credit data, whose callback fills the
 * amount, total, ring and adapter. Each tap turns into a typeInfo key, which
 * getNoticeForSupplierLoan sends to the server while a loading dialog is visible. The parsed
 * notice is then handed to DialogManager.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.event.OnClickEvent;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.MyLoanCreditAdapter;
import com.dralevo.finance_loan_lib.bean.DialogInformationBean;
import com.dralevo.finance_loan_lib.bean.ListProductCreditBean;
import com.dralevo.finance_loan_lib.databinding.ActivityMyloanCreidtBinding;
import com.dralevo.finance_loan_lib.impl.DialogInformationCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.dralevo.finance_loan_lib.utils.TypefaceUtils;

import java.util.LinkedHashMap;

import okhttp3.Call;

/**
 * <p>我的额度页面</p>
 */

public class FLMyLoanCreditActivity extends BaseActivity<ActivityMyloanCreidtBinding> {

    /**
     * Created in initEvent and read both by the row click handler and by the credit callback, so
     * initEvent has to run before listProductCredit.
     */
    private MyLoanCreditAdapter adapter;

    @Override
    protected int setViewId() {
        return R.layout.activity_myloan_creidt;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Order matters: the adapter created here is the one that the listProductCredit callback
        // fills and notifies.
        initEvent();
        reflushUI();
        listProductCredit();
    }

    private void initEvent() {
        adapter = new MyLoanCreditAdapter(this);
        mPageBinding.mlvList.setAdapter(adapter);
        mPageBinding.layDialog.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                showDialog("share_credit");
            }
        });
        adapter.setOnMyItemClickListener(new MyLoanCreditAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View v, int pos) {
                // A USERTYPE of 0 always gets the "user_loan" notice, whatever row was tapped; the
                // row's product only matters for other user types.
                if (FLConsts.USERTYPE == 0) {
                    showDialog("user_loan");
                } else {
                    if (adapter.getList().get(pos).getProductType() == 0) {
                        //共享提示
                        showDialog("share_credit");
                    } else {
                        // Any other product type picks its notice by exact product name; a name
                        // outside these three cases opens no dialog.
                        switch (adapter.getList().get(pos).getProductName()) {
                            case "设备贷":
                                showDialog("equipment_loan");
                                break;
                            case "工程贷":
                                showDialog("engineer_loan");
                                break;
                            case "五金贷":
                                showDialog("ironware_loan");
                                break;
                        }
                    }
                }
            }
        });
    }

    private void showDialog(String typeInfo) {
        // The dialog opens only after the notice request succeeds; on either error path only the
        // loading dialog is hidden.
        getNoticeForSupplierLoan(typeInfo, new DialogInformationCallback() {
            @Override
            public void callback(DialogInformationBean bean) {
                DialogManager.getInstance().loanCreditCommonDialog(FLMyLoanCreditActivity.this
                        , bean);
            }
        });
    }

    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("我的额度");
        TypefaceUtils.setTypeface(this, mPageBinding.tvLoanAmount);
        // The hint layout is visible only for USERTYPE 1 and is gone for every other value,
        // including 0.
        mPageBinding.layHint.setVisibility(FLConsts.USERTYPE == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取额度信息
     */
    public void listProductCredit() {
        UserInformationManager.listProductCredit(this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String result) {
                if (success) {
                    ListProductCreditBean bean = JSON.parseObject(result, ListProductCreditBean.class);
                    //适配余额值大于1000万时字体无法展示
                    if (Double.parseDouble(bean.getCreditResidueSum()) >= 10000000) {
                        mPageBinding.tvLoanAmount.setTextSize(36);
                    } else {
                        if (Double.parseDouble(bean.getCreditResidueSum()) >= 100000) {
                            mPageBinding.tvLoanAmount.setTextSize(42);
                        } else {
                            mPageBinding.tvLoanAmount.setTextSize(48);
                        }
                    }
                    mPageBinding.tvLoanAmount.setText(StringUtils.getCommaNumber(bean.getCreditResidueSum()));
                    mPageBinding.tvTotalSum.setText("总额度:" + StringUtils.getCommaNumber(bean.getCreditTotalSum()));
                    // The ring value is remaining divided by total, so 2500 of 10000 gives 0.25.
                    // An empty or zero total short-circuits to 0 before the division is reached.
                    if (StringUtils.isEmptyString(bean.getCreditTotalSum()) || Float.parseFloat(bean.getCreditTotalSum()) == 0) {
                        mPageBinding.circleProgress.setCircleProgreeValue(0, true);
                    } else {
                        mPageBinding.circleProgress.setCircleProgreeValue(Float.parseFloat(bean.getCreditResidueSum()) / Float.parseFloat(bean.getCreditTotalSum()), false);
                    }
                    // Each response replaces the whole product list rather than appending to it.
                    adapter.setList(bean.getResultList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Notice content endpoint; it is queried with a single typeInfo parameter that selects which
     * notice to return.
     */
    private final String getNoticeForSupplierLoan = "http://192.168.13.155:8810/api/content/mobile/notice/getNoticeForSupplierLoan";

    private void getNoticeForSupplierLoan(String typeInfo, final DialogInformationCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("typeInfo", typeInfo);
        // The loading dialog is shown before the request, and each of the three callbacks hides
        // it.
        LoadingDialogManager.getInstance().showDialog(this, "加载中");
        HttpManager.getInstance().doRestFulGet(this, getNoticeForSupplierLoan, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                callback.callback(JSON.parseObject(body, DialogInformationBean.class));
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A transport exception is shown to the user as its toString text, while the
                // string-error path hides the loading dialog without a message.
                ToastUtil.show(FLMyLoanCreditActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }
}
