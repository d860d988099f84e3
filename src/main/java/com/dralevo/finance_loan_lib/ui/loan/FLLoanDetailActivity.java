/*
 * Shows one loan record by its id: a status header, a loan-detail tab and a repaid-amounts tab,
 * plus actions for overdue fees, the repayment plan, agreements, history and repayment. initView
 * reads the id and loanStatus from the launching Intent and draws the page once from that status.
 * It then starts the repay-summary and record-detail requests, and the record-detail response
 * replaces loanStatus and redraws the page. loanStatus and showLoanDetail are the shared state
 * that every reflushUI pass reads. The three cached beans decide whether a click acts at once or
 * first requests its data again, and coming back from the repayment screen reloads all three.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.bean.CommonStatusBean;
import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.AgreementBean;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.bean.LoanDetailHeadBean;
import com.dralevo.finance_loan_lib.bean.LoanRecordDetailBean;
import com.dralevo.finance_loan_lib.bean.RepayedInfoBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlloanDetailLayoutBinding;
import com.dralevo.finance_loan_lib.impl.AgreementBeanCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.LoanBusinessManager;
import com.dralevo.finance_loan_lib.ui.h5.FLAgreementActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayHistoryActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLSingleRepayActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FLLoanDetailActivity extends BaseActivity<ActivityFlloanDetailLayoutBinding> implements View.OnClickListener {

    /**
     * The value from the Intent extras in initView replaces this default before the first draw.
     */
    private String loanStatus = "approval";
    /**
     * True selects the loan-detail tab and false the repaid tab; only onClick changes it, and
     * reflushUI reads it.
     */
    private boolean showLoanDetail = true;
    private String id = "";
    /**
     * The four endpoint fields below are passed as they are to HttpManager by the matching request
     * methods.
     */
    private final String getLoanRecordDetail ="http://203.0.113.10:8810/api/loan/mobile/loanRecord/getLoanRecordDetail";
    private final String loanDetailRepayShow ="http://203.0.113.10:8810/api/loan/mobile/repayPlan/loanDetailRepayShow";
    private final String queryRepayedInfoByRecordId ="http://203.0.113.10:8810/api/loan/mobile/repayPlan/queryRepayedInfoByRecordId";
    private final String getProtocolist ="http://203.0.113.10:8810/api/content/mobile/protocol/getProtocolist";



    /**
     * Cached record detail, set by getLoanRecordDetail. While it is null, the agreement click
     * requests it again instead of listing protocols.
     */
    private LoanRecordDetailBean loanDetailLeftBean;
    /**
     * Cached repaid info. It stays null if the response body is empty, so the next switch to the
     * repaid tab requests it again.
     */
    private RepayedInfoBean loanDetailRightBean;
    /**
     * Cached repay summary. The overdue-fee dialog and the repay button both need it, and both
     * request it again while it is null.
     */
    private LoanDetailHeadBean loanDetailHeadBean;

    /**
     * While this is false, the status in the record-detail response replaces the status passed in
     * by the previous screen.
     */
    private boolean useFrontPageStatus = false; //是否使用前一个页面的借款状态

    @Override
    protected int setViewId() {
        return R.layout.activity_flloan_detail_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The loanStatus passed in by the caller drives the first draw until the record-detail
        // response arrives.
        id = getIntent().getExtras().getString("id");
        loanStatus = getIntent().getExtras().getString("loanStatus");
        initEvent();
        // reflushUI runs before the requests start so the layout matches the passed status while
        // data loads.
        reflushUI();
        // Both requests start at once and neither waits for the other.
        loanDetailRepayShow();
        getLoanRecordDetail();
    }


    /**
     * 页面数据刷新
     */
    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("借款详情");

        // getStatusBarData is called twice here, and each call also sets the visibility of
        // layMeun, ivFail and rlReason. It returns non-null only for the four pre-disbursement
        // statuses, so the bar is hidden for overdue, using and complete.
        if(getStatusBarData() != null) {
            mPageBinding.commonstatusbar.setVisibility(View.VISIBLE);
            mPageBinding.commonstatusbar.setUI(getStatusBarData());
        }else{
            mPageBinding.commonstatusbar.setVisibility(View.GONE);
        }

        //状态图标设置
        mPageBinding.ivStatus.setImageResource(getStatusIcon());

        //是否逾期
        mPageBinding.tvShouldPay.setVisibility(loanStatus.equals("overdue") || loanStatus.equals("using") ? View.VISIBLE: View.GONE);
        // The overdue-fee block shows only for overdue. The amount-due text, the repayment-plan
        // row and the repay button show for both overdue and using.
        mPageBinding.layOverdueFee.setVisibility(loanStatus.equals("overdue") ? View.VISIBLE: View.GONE);
        mPageBinding.rlayRepayPlan.setVisibility(loanStatus.equals("overdue") || loanStatus.equals("using") ? View.VISIBLE: View.GONE);

        // Both tab buttons are restyled from showLoanDetail on each pass: the selected side gets
        // the blue half-oval and white text, the other a gray border and dark text, and only the
        // matching content layout is shown.
        mPageBinding.tvLoanDetail.setBackgroundResource(showLoanDetail ?R.drawable.half_oval_blue_left : R.drawable.half_oval_gray_border_left);
        mPageBinding.tvLoanDetail.setTextColor(getResources().getColor(showLoanDetail ? R.color.white : R.color.black_333));

        mPageBinding.tvRepayDetail.setBackgroundResource(!showLoanDetail ? R.drawable.half_oval_blue_right : R.drawable.half_oval_gray_border_right);
        mPageBinding.tvRepayDetail.setTextColor(getResources().getColor(!showLoanDetail ? R.color.white : R.color.black_333));
        mPageBinding.layLoanDetail.setVisibility(showLoanDetail ? View.VISIBLE: View.GONE);
        mPageBinding.layRepayDetail.setVisibility(!showLoanDetail ? View.VISIBLE: View.GONE);

        // Disbursed means overdue, complete or using. For example, complete shows the menu,
        // contract-time and agreement rows but no repay button.
        boolean isLoanDisbursed = loanStatus.equals("overdue") || loanStatus.equals("complete") || loanStatus.equals("using");
        // This runs after getStatusBarData and overrides the layMeun visibility set there, so this
        // line decides the menu's final state.
        mPageBinding.layMeun.setVisibility(isLoanDisbursed || loanStatus.equals("approval_fail") || loanStatus.equals("wait_giving_money_fail") ? View.VISIBLE: View.GONE);

        mPageBinding.loandetialitemviewTime.setVisibility(isLoanDisbursed ? View.VISIBLE: View.GONE);
        mPageBinding.loandetialitemviewSeeAgreement.setVisibility(isLoanDisbursed ? View.VISIBLE: View.GONE);
        mPageBinding.tvCommit.setVisibility(loanStatus.equals("overdue") || loanStatus.equals("using") ? View.VISIBLE: View.GONE);
        mPageBinding.tvCommit.setText("还款");
    }

    /**
     * Builds the progress-bar model for the statuses before disbursement. Progress 1 marks the
     * review step and 2 the disbursement step, each with three labeled items; for example,
     * wait_giving_money_fail gives progress 2 with success, success and failed icons. Any other
     * status hides the menu, the fail icon and the reason row and returns null, which tells
     * reflushUI to hide the bar. Each call also changes view visibility.
     */
    public CommonStatusBean getStatusBarData(){
        CommonStatusBean bean = new CommonStatusBean();
        List<CommonStatusBean.Item> list = new ArrayList<>();
        switch (loanStatus){
            case "approval": //审核中
                bean.setProgress(1);
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success,"申请成功"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_wait_green,"审核中"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_wait_gray,"放款"));
                mPageBinding.layMeun.setVisibility(View.GONE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.GONE);
                break;
            case "approval_fail": //审核失败
                bean.setProgress(1);
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success,"申请成功"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_failed,"审核失败"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_wait_gray,"放款"));
                mPageBinding.layMeun.setVisibility(View.VISIBLE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.VISIBLE);
                break;
            case "wait_giving_money":
                bean.setProgress(2);
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success,"申请成功"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success,"审核通过"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_wait_green,"放款中"));
                mPageBinding.layMeun.setVisibility(View.GONE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.GONE);
                break;
            case "wait_giving_money_fail":
                bean.setProgress(2);
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success,"申请成功"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_success,"审核通过"));
                list.add(new CommonStatusBean.Item(R.drawable.status_bar_failed,"放款失败"));
                mPageBinding.layMeun.setVisibility(View.VISIBLE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.VISIBLE);
                break;
            default:
                mPageBinding.layMeun.setVisibility(View.GONE);
                mPageBinding.ivFail.setVisibility(View.GONE);
                mPageBinding.rlReason.setVisibility(View.GONE);
                return null;
        }
        bean.setList(list);
        return bean;
    }

    /**
     * Maps each of the seven known statuses to its icon; any other status keeps the date_icon
     * default.
     */
    public int getStatusIcon(){
        int iconId = R.drawable.date_icon;
        switch (loanStatus){
            case "approval":
                iconId = R.drawable.loanstatus_approval;
                break;
            case "approval_fail":
                iconId = R.drawable.loanstatus_approval_fail;
                break;
            case "wait_giving_money":
                iconId = R.drawable.loanstatus_wait_giving_money;
                break;
            case "wait_giving_money_fail":
                iconId = R.drawable.loanstatus_wait_giving_money_fail;
                break;
            case "overdue":
                iconId = R.drawable.loanstatus_overdue;
                break;
            case "using":
                iconId = R.drawable.loanstatus_using;
                break;
            case "complete":
                iconId = R.drawable.loanstatus_complete;
                break;
        }
        return iconId;
    }

    @Override
    public void onClick(View v) {
        if(v == mPageBinding.ivOverdueDetail){
            // The fee breakdown (interest, principal and fine) needs the repay summary. If the
            // summary has not loaded, this tap only requests it again, and the user must tap again
            // to open the dialog.
            if(loanDetailHeadBean != null){
                List<String> dataList = new ArrayList<>();
                dataList.add("利息逾期费用" + StringUtils.getCommaNumber(loanDetailHeadBean.getOverdueInterestFee()) + "元");
                dataList.add("本金逾期费用" + StringUtils.getCommaNumber(loanDetailHeadBean.getOverdueCapitalFee()) + "元");
                dataList.add("本金滞纳金" + StringUtils.getCommaNumber(loanDetailHeadBean.getOverdueFine()) + "元");
                DialogManager.getInstance().showOverdueFeeDailog(this,dataList);
            }else{
                loanDetailRepayShow(); //重新请求
            }
        }

        if(v == mPageBinding.rlayRepayPlan){
            // Fetches the expected plan for this record and parses the returned string into
            // ExpectRepayPlanBean for the plan dialog.
            LoanBusinessManager.loanRecord(this, id, new ResultsCallback() {
                @Override
                public void callback(boolean b, String s) {
                    ExpectRepayPlanBean bean = JSON.parseObject(s, ExpectRepayPlanBean.class);
                    DialogManager.getInstance().repayPlanDialog(FLLoanDetailActivity.this,bean);
                }
            });
        }

        // The tab branches act only when switching to the other tab, so tapping the tab already
        // shown does nothing.
        if(v == mPageBinding.tvLoanDetail && !showLoanDetail){
            showLoanDetail = true;
            reflushUI();
        }
        if(v == mPageBinding.tvRepayDetail && showLoanDetail){
            showLoanDetail = false;
            reflushUI();
            // Repaid info loads on the first switch to this tab and is reused after that;
            // onActivityResult reloads it after a repayment.
            if(loanDetailRightBean == null){ //当为空是进行请求
                queryRepayedInfoByRecordId();
            }
        }

        if(v == mPageBinding.loandetialitemviewSeeAgreement){
            // The protocol ids come from the record detail, so without it this tap only requests
            // the detail again and returns.
            if(loanDetailLeftBean == null){
                getLoanRecordDetail(); //重新请求
                return;
            }
            getProtocolist(loanDetailLeftBean.getProtocolIds(), new AgreementBeanCallback() {
                @Override
                public void callback(List<AgreementBean> agreements) {
                    SingleSelectBean bean = new SingleSelectBean();
                    List<String> dataList = new ArrayList<>();
                    // Each name is wrapped in title brackets and kept in the same order as
                    // agreements, so the index chosen in the dialog maps straight back through
                    // agreements.get(i).
                    for(int i = 0; i < agreements.size(); i++){
                        dataList.add("《" + agreements.get(i).getName() + "》");
                    }
                    bean.setDataList(dataList);
                    bean.setTitle("查看合同");
                    bean.setCurrentSelect(-1);
                    UIDialogManager.getInstance().singleSelectDialog(FLLoanDetailActivity.this, bean, new SingleSelectCallback() {
                        @Override
                        public void select(int i) {
                            Intent intent = new Intent(FLLoanDetailActivity.this,FLAgreementActivity.class);
                            // The agreement screen gets both the agreement id and the loan record
                            // id.
                            intent.putExtra("id",agreements.get(i).getId());
                            intent.putExtra("loanRecordId",id);
                            startActivity(intent);
                        }
                    });

                }
            });
        }

        if(v == mPageBinding.loandetialitemviewSeeHistory){
            Intent intent = new Intent(this, FLRepayHistoryActivity.class);
            intent.putExtra("id",id);
            startActivity(intent);
        }


        if(v ==  mPageBinding.tvCommit){
            // Same retry rule as the fee dialog: without the summary there is no maximum amount,
            // so this tap only requests the summary again.
            if(loanDetailHeadBean == null){
                loanDetailRepayShow(); //重新请求
                return;
            }
            Intent intent = new Intent(this, FLSingleRepayActivity.class);
            intent.putExtra("id",id);
            // The amount still to repay becomes the repay screen's inputMaxMoney. Request code 1
            // returns control to onActivityResult.
            intent.putExtra("inputMaxMoney",loanDetailHeadBean.getWaitRepayMoney());
            startActivityForResult(intent,1);
        }

    }

    /**
     * Routes all clicks on these views through the single onClick above.
     */
    private void initEvent() {
        mPageBinding.ivOverdueDetail.setOnClickListener(this);
        mPageBinding.rlayRepayPlan.setOnClickListener(this);
        mPageBinding.tvLoanDetail.setOnClickListener(this);
        mPageBinding.tvRepayDetail.setOnClickListener(this);
        mPageBinding.loandetialitemviewSeeAgreement.setOnClickListener(this);
        mPageBinding.loandetialitemviewSeeHistory.setOnClickListener(this);
        mPageBinding.tvCommit.setOnClickListener(this);
        mPageBinding.ivFail.setOnClickListener(this);
    }

    /**
     * 获取借款记录详情，即借款明细
     */
    private void getLoanRecordDetail() {
        // LinkedHashMap keeps the parameters in insertion order for the RESTful request.
        LinkedHashMap<String,Object> map = new LinkedHashMap<>();
        map.put("id",id);
        LoadingDialogManager.getInstance().showDialog(this,"借款明细获取中");
        HttpManager.getInstance().doRestFulGet(this, getLoanRecordDetail, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                loanDetailLeftBean = JSON.parseObject(body,LoanRecordDetailBean.class);
                // The redraw runs before the fields are filled, so the reason-row check below
                // overrides the rlReason visibility that reflushUI set through getStatusBarData.
                if(!useFrontPageStatus) { //使用借款详情获取到的状态
                    loanStatus = loanDetailLeftBean.getLoanStatus();
                    reflushUI();
                }
                mPageBinding.loandetialitemviewProductName.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getLoanProductName()));
                mPageBinding.loandetialitemviewLoanAmount.setContent(StringUtils.getCommaNumber(loanDetailLeftBean.getApplyMoney()) + "元");
                mPageBinding.loandetialitemviewMonth.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getLoanPeriod()));
                mPageBinding.loandetialitemviewInterest.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getLoanRate()));
                mPageBinding.loandetialitemviewRepayType.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getRepayType()));
                mPageBinding.loandetialitemviewBankcard.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getBankCard()));
                mPageBinding.loandetialitemviewOrganization.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getMoneySource()));
                mPageBinding.loandetialitemviewTime.setContent(StringUtils.getNotNullStr(loanDetailLeftBean.getAgreementPeriod()));

                // The reason row shows whenever a description is present, whatever the status.
                if(!TextUtils.isEmpty(loanDetailLeftBean.getApplyDescription())){
                    mPageBinding.rlReason.setVisibility(View.VISIBLE);
                    mPageBinding.tvReason.setText(StringUtils.getNotNullString(loanDetailLeftBean.getApplyDescription()));
                }else {
                    mPageBinding.rlReason.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // Each error path hides the loading dialog shown before the request and shows the
                // message in a toast; the cached bean keeps its earlier value.
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this,errMsg);
            }
        });
    }

    /**
     * 获取还款明细
     */
    private void loanDetailRepayShow(){
        // This request uses a HashMap with doGet, while the other three use a LinkedHashMap with
        // doRestFulGet.
        Map<String,Object> map = new HashMap<>();
        LoadingDialogManager.getInstance().showDialog(this,"还款数据获取中");
        map.put("loanRecordId",id);
        HttpManager.getInstance().doGet(this, loanDetailRepayShow, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // Cached for the overdue-fee dialog and for the repay button's maximum amount.
                loanDetailHeadBean = JSON.parseObject(body, LoanDetailHeadBean.class);
                mPageBinding.tvLoanAmount.setText(StringUtils.getCommaNumber(loanDetailHeadBean.getWaitRepayMoney()));
                // The text reads as the current repay day, then ' 应还', then the comma-formatted
                // amount and '元'.
                mPageBinding.tvShouldPay.setText(loanDetailHeadBean.getCurRepayDay() + " 应还"  + StringUtils.getCommaNumber(loanDetailHeadBean.getRepayMoney()) + "元");
                mPageBinding.tvOverdueFeeWait.setText(StringUtils.getCommaNumber(loanDetailHeadBean.getWaitOverdueFee()));
                mPageBinding.tvOverdueFeeAll.setText(StringUtils.getCommaNumber(loanDetailHeadBean.getTotalOverdueFee()));
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this,errMsg);
            }
        });
    }

    /**
     * 查询已还款信息
     */
    private void queryRepayedInfoByRecordId() {
        LinkedHashMap<String,Object> map = new LinkedHashMap<>();
        LoadingDialogManager.getInstance().showDialog(this,"还款数据获取中");
        map.put("loanRecordId",id);
        HttpManager.getInstance().doRestFulGet(this, queryRepayedInfoByRecordId, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // An empty body leaves loanDetailRightBean null and the displayed fields
                // unchanged.
                if (StringUtils.isNotEmptyString(body)) {
                    loanDetailRightBean = JSON.parseObject(body, RepayedInfoBean.class);
                    mPageBinding.loandetialitemviewHaspayCapital.setContent(StringUtils.getCommaNumber(loanDetailRightBean.getActualRepayCapital()) + "元");
                    mPageBinding.loandetialitemviewHaspayInterest.setContent(StringUtils.getCommaNumber(loanDetailRightBean.getActualRepayInterest()) + "元");
                    mPageBinding.loandetialitemviewPenalty.setContent(StringUtils.getCommaNumber(loanDetailRightBean.getActualOverdueFee()) + "元");
                    mPageBinding.loandetialitemviewTransferFee.setContent(StringUtils.getCommaNumber(loanDetailRightBean.getPreRepayFee()) + "元");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this,errMsg);
            }
        });
    }

    /**
     * 获取协议列表
     * @param ids 协议id
     * @param callback 协议列表回调
     */
    private void getProtocolist(String ids,AgreementBeanCallback callback) {
        LinkedHashMap<String,Object> map = new LinkedHashMap<>();
        LoadingDialogManager.getInstance().showDialog(this,"获取协议列表");
        map.put("ids",ids);
        HttpManager.getInstance().doRestFulGet(this, getProtocolist, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // The body is parsed as a JSON array of agreements and passed to the caller after
                // the loading dialog is hidden.
                callback.callback(JSON.parseArray(body, AgreementBean.class));
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanDetailActivity.this,errMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loanDetailRepayShow();
        getLoanRecordDetail();
        queryRepayedInfoByRecordId();
    }
}
