/*
 * Runs the loan application screen: it loads credit products, loan-explanation options and
 * operators, then loads bank cards once the operator list is in. Picking a product first checks
 * whether a new application is allowed, then loads the product detail, whose term rows are grouped
 * into detailList. The user's picks are held as indexes into shared lists: adapter/productList,
 * currentSelect/detailList, bankAccountSelect/bankcardListBeanList, the operator adapter and
 * loanExplainBeanListSelect. Submitting runs a fixed chain: local validation, trade-password setup
 * if needed, password entry and check, SMS send, code check, and finally the POST of the loan
 * record. FLConsts.USERTYPE decides whether the operator and loan-explanation parts are shown and
 * which bank-card query is used.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.bean.RepayWaysBean;
import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.zenraren.uilibrary.dialogview.UIDialogManager;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.LoanOperatorAdapter;
import com.dralevo.finance_loan_lib.adapter.LoanProductAdapter;
import com.dralevo.finance_loan_lib.bean.AddLoanRecordInputBean;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.bean.GetUserInfoBean;
import com.dralevo.finance_loan_lib.bean.ListCompanyContractBean;
import com.dralevo.finance_loan_lib.bean.LoanExplainBean;
import com.dralevo.finance_loan_lib.bean.ProductDetailBean;
import com.dralevo.finance_loan_lib.bean.ProductDetailListBean;
import com.dralevo.finance_loan_lib.bean.ProductDetailListBean2;
import com.dralevo.finance_loan_lib.bean.ProductListBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlborrowMoneyLayoutBinding;
import com.dralevo.finance_loan_lib.dialog.BankcardVertificationCodeDialogFragment;
import com.dralevo.finance_loan_lib.impl.OperatorResultCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.InputMoneyBusinessManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.LoanBusinessManager;
import com.dralevo.finance_loan_lib.manager.PasswordManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.FLConsts;
import com.dralevo.finance_loan_lib.ui.bankcard.FLAddBankcardActivity;
import com.dralevo.finance_loan_lib.ui.h5.FLAgreementActivity;
import com.dralevo.finance_loan_lib.ui.tradepassword.FLTradePasswordActivity;
import com.dralevo.finance_loan_lib.utils.SharepreUtil;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.dralevo.finance_loan_lib.view.SwipeLeftView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

/*
 *借款主界面
 * */
public class FLLoanActivity extends BaseActivity<ActivityFlborrowMoneyLayoutBinding> implements View.OnClickListener{
    /**
     * Flipped only by tapping ivAgreement; reflushUI picks the check icon from it, and the commit
     * button stops with a toast while it is false.
     */
    private boolean agreement = false;//是否同意借款协议
    /**
     * Every endpoint below is called through doRestFulGet with a map of query values, except
     * addLoanRecord, which is posted as a JSON body.
     */
    private final String listProductCreditVo = "http://192.168.13.155:8810/api/loan/mobile/loanProduct/listProductCreditVo";//获取产品列表
    private final String findLoanProductById = "http://192.168.13.155:8810/api/loan/mobile/loanProduct/findLoanProductById";//获取产品详情
    private final String getLoanTimetypeByLoanTime = "http://192.168.13.155:8810/api/loan/mobile/loanTimetype/getLoanTimetypeByLoanTime";//根据期限获取还款方式
    private final String getLoanTimetypeByRepayType = "http://192.168.13.155:8810/api/loan/mobile/loanTimetype/getLoanTimetypeByRepayType";//根据还款方式获取期限
    private final String addLoanRecord = "http://192.168.13.155:8810/api/loan/mobile/loanRecord/addLoanRecord";//提交借款记录
    private final String addLoanRecordMessage = "http://192.168.13.155:8810/api/loan/mobile/loanRecord/addLoanRecordMessage";//发送验证码
    private final String confirmCode = "http://192.168.13.155:8810/api/content/mobile/messageSend/confirmCode";//验证验证码
    private final String listCompanyContract = "http://192.168.13.155:8810/api/user/mobile/companyContract/listCompanyContract";//查询经办人
    private final String verifyApplayLoan = "http://192.168.13.155:8810/api/loan/mobile/loanRecord/verifyApplayLoan";//查询借款是否记录以存在
    private final String selectByType = "http://192.168.13.155:8810/api/basics/mobile/dictMap/selectByType";//根据类型查询

    /**
     * The adapter owns the selected product index; many methods use adapter.getCurrentSelect() to
     * index productList, so the two must hold the same list, which getProduceList arranges by
     * giving the adapter the list it just parsed.
     */
    private LoanProductAdapter adapter;//借款产品列表适配器
    private List<ProductListBean> productList = new ArrayList<>();//借款产品列表数据
    /**
     * Holds one entry per distinct combination of repay type, loan length and length type, built
     * by getProductDetail2; setFilteredDetailList replaces it completely after a term or
     * repay-type query.
     */
    private List<ProductDetailListBean2> detailList = new ArrayList<>();//借款产品详情数据
    /**
     * Index into detailList; readers check it against the size before use, and findLoanProductById
     * resets it to 0 when a new product has fewer rows.
     */
    private int currentSelect = 0;//当前选择的借款期限
    /**
     * Index into bankcardListBeanList; -1 makes reflushUI show the add-card prompt, and every card
     * list load resets it to 0.
     */
    private int bankAccountSelect = 0;//当前选择的收款账户
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();//银行卡列表
    /**
     * Kept between sends so that a resend while the dialog is still resumed only restarts its
     * countdown instead of opening a second dialog.
     */
    private BankcardVertificationCodeDialogFragment vertifyCodeDialog;//验证码输入窗口
    /**
     * phone is read from the saved login info in getData and is sent with both SMS requests;
     * password is stored by doCommit and later goes into the loan record.
     */
    String phone,password;//手机，交易密码
    /**
     * true after answering the first option of the operator-is-borrower question; it decides
     * whether getCardholderIDNumber reads the selected operator's ID card and whether the record's
     * loaner flag is 1 or 0.
     */
    private boolean isOpertor = true;//是否是经办人的状态
    private LoanOperatorAdapter loanOperatorAdapter;//经办人适配器
    private List<ListCompanyContractBean> companyContractList = new ArrayList<>();//经办人列表
    /**
     * Set when an operator row is tapped and cleared after a new operator is added; result code 14
     * uses it to reselect the edited operator.
     */
    private String opeartionId = "";//当前经办人ID
    private List<LoanExplainBean> loanExplainBeanList = new ArrayList<>();//借款说明列表
    /**
     * -1 means nothing chosen; when USERTYPE is 1 the commit stops until it is set, and
     * getLoanExplain sets it to 0 whenever the list it gets back is not empty.
     */
    private int loanExplainBeanListSelect = -1;//借款说明当前选择
    /**
     * Null until the first detail response arrives; the term and repay-type queries, the repayment
     * preview and cannotBorrowMoney all read it.
     */
    private ProductDetailBean productDetailBean;//产品详情

    @Override
    protected int setViewId() {
        return R.layout.activity_flborrow_money_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Panning keeps the amount field in view when the keyboard opens, without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initEvent has to come first because the network callbacks started by getData use the two
        // adapters it creates; the early reflushUI draws the title, the agreement icon and the
        // add-card state before any data arrives.
        initEvent();
        reflushUI();
        getData();
    }

    private void getData() {
        // The phone number has to be captured before any submission, because SendSms and VerifySms
        // send it.
        GetUserInfoBean userInfoBean = SharepreUtil.getLoginUserInfo(this);
        phone = userInfoBean.getPhone();
        //请求借款产品信息
        getProduceList();
        //获取借款说明列表
        getLoanExplain();
        //请求经办人信息
        listCompanyContract(new OperatorResultCallback() {
            // Bank cards are loaded only after the operator list, because for non-personal users
            // the card query needs the selected operator's ID card number.
            @Override
            public void callback(List<ListCompanyContractBean> list) {
                loanOperatorAdapter.setList(list);
                //设置默认值
                if (list.size() != 0) {
                    // Selects the first operator by default so that getCardholderIDNumber has a
                    // row to read.
                    loanOperatorAdapter.setCurrentSelect(0);
                }
                loanOperatorAdapter.notifyDataSetChanged();
                //获取银行卡列表
                getBankcardList();
            }
        });

    }

    //请求借款产品信息
    public void getProduceList() {
        // Every path out of the request hides this loading dialog again: the success path and both
        // error paths.
        LoadingDialogManager.getInstance().showDialog(this, "产品列表查询中");
        HttpManager.getInstance().doRestFulGet(this, listProductCreditVo, null, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // The same parsed list goes to both the field and the adapter, so that indexes
                // taken from the adapter stay valid for productList.
                productList = JSON.parseArray(body,ProductListBean.class);
                adapter.setList(productList);
                adapter.notifyDataSetChanged();
                if(StringUtils.isNotEmptyString(productList)) {
                    // A credit total of "-1" is treated as no fixed limit, so the hint leaves out
                    // the remaining amount; cannotBorrowMoney skips its credit-residue checks for
                    // the same value.
                    if(productList.get(adapter.getCurrentSelect()).getCreditTotal().equals("-1")) {
                        mPageBinding.etMoney.setHint("请输入借款金额");
                    } else {
                        mPageBinding.etMoney.setHint("当前最多可借"+productList.get(adapter.getCurrentSelect()).getCreditResidue()+"元");
                    }
                    //查询借款是否记录以存在
                    verifyLoan();
                    //请求借款产品详情
                    findLoanProductById();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    //请求借款产品详情
    public void findLoanProductById() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The product id comes from the adapter's current row, so this must run only after the
        // product list has loaded.
        map.put("id",adapter.getList().get(adapter.getCurrentSelect()).getLoanProductId());
        LoadingDialogManager.getInstance().showDialog(this, "产品详情查询中");
        HttpManager.getInstance().doRestFulGet(this, findLoanProductById, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // Replaces the stored detail; the term and repay-type queries later send its id.
                productDetailBean = JSON.parseObject(body,ProductDetailBean.class);
                //处理数据格式
                if(productDetailBean.getLoanTimetypeVoList()!= null) {
                    detailList = getProductDetail2(productDetailBean.getLoanTimetypeVoList());
                    // The old index may point past the end of the new product's rows, so it falls
                    // back to the first row.
                    if(currentSelect >= detailList.size()) {
                        currentSelect = 0;
                    }
                }
                //设置每月还款日
                mPageBinding.loanmoneyviewDeadline.getTv_content().setText("每月"+productDetailBean.getPerMonthRepaymentDay()+"号");
                //设置借款对象
                mPageBinding.loanmoneyviewOrganization.getTv_content().setText(""+productDetailBean.getMoneySource().getName());
                //处理借款协议
                setAgreement();
                // reflushUI redraws the term and repay type from the new rows, and
                // reflushFirstRepay recomputes the preview for any amount already typed.
                reflushUI();
                reflushFirstRepay();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });

    }

    //处理借款协议
    private void setAgreement() {
        //处理借款协议栏
        String agreementStr = "阅读并同意";
        // Builds the prefix followed by each protocol name in 《》 with a separator after it; the
        // name lengths drive the span offsets below, so the text and the offsets must be built the
        // same way.
        for(int i=0; i<productDetailBean.getLoanProtocolVos().size(); i++) {
            agreementStr += "《"+productDetailBean.getLoanProtocolVos().get(i).getName()+"》、";
        }
        // The prefix is 5 characters long, so the text is longer than that only when at least one
        // name was added; the last character is then a separator, which is removed. With no
        // protocols the text is just the prefix.
        if(agreementStr.length()>5) {
            agreementStr = agreementStr.substring(0,agreementStr.length()-1);
        }
        SpannableString spanText = new SpannableString(agreementStr);
        // Worked example with names "XY" and "Z": the text is prefix, then 《XY》, a separator, then
        // 《Z》. The first span covers 5 to 9, which is 《XY》. startIndex then moves to 5+2+3=10, and
        // the second span covers 10 to 13, which is 《Z》.
        int startIndex = 5;
        //设置名称内容的点击样式
        for (int i=0; i<productDetailBean.getLoanProtocolVos().size(); i++) {
            final int finalI = i;
            spanText.setSpan(new ClickableSpan(){
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Link color without an underline, so the names read as styled text.
                    ds.setColor(getResources().getColor(R.color.blue_108));
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FLLoanActivity.this, FLAgreementActivity.class);
                    // Opens the agreement page for the tapped protocol; its id is passed as a
                    // string extra named "id".
                    intent.putExtra("id",""+productDetailBean.getLoanProtocolVos().get(finalI).getId());
                    startActivity(intent);
                }
            }, startIndex, startIndex+productDetailBean.getLoanProtocolVos().get(i).getName().length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //计算下一个名称的实时位数
            startIndex += productDetailBean.getLoanProtocolVos().get(i).getName().length()+3;
        }

        // Walks the same offsets again to cover the separator after each name except the last,
        // which was removed above; in the example the separator sits at 9 to 10.
        startIndex = 5;
        //设置顿号的点击样式
        for (int i=0; i<productDetailBean.getLoanProtocolVos().size()-1; i++) {
            // The separators get an empty click handler only so they are drawn in the same link
            // color as the names beside them.
            spanText.setSpan(new ClickableSpan(){
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.blue_108));
                    ds.setUnderlineText(false);
                }
                @Override
                public void onClick(View view) {
                }
            }, startIndex+productDetailBean.getLoanProtocolVos().get(i).getName().length()+2, startIndex+productDetailBean.getLoanProtocolVos().get(i).getName().length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startIndex += productDetailBean.getLoanProtocolVos().get(i).getName().length()+3;
        }

        // A transparent highlight hides the background flash on tap; LinkMovementMethod is what
        // lets the ClickableSpans receive taps.
        mPageBinding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
        mPageBinding.tvAgreement.setText(spanText);
        mPageBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //根据期限获取还款方式
    public void getLoanTimetypeByLoanTime(String loanTime, SingleSelectCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loanProductId",productDetailBean.getId());
        map.put("loanTime",loanTime);
        LoadingDialogManager.getInstance().showDialog(this, "还款方式查询中");
        HttpManager.getInstance().doRestFulGet(this, getLoanTimetypeByLoanTime, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                setFilteredDetailList(getProductDetail2(body));
                callback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    //根据还款方式获取期限
    public void getLoanTimetypeByRepayType(int repayType, SingleSelectCallback callback) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("loanProductId",productDetailBean.getId());
        map.put("repayType",repayType);
        LoadingDialogManager.getInstance().showDialog(this, "借款期限查询中");
        HttpManager.getInstance().doRestFulGet(this, getLoanTimetypeByRepayType, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                setFilteredDetailList(getProductDetail2(body));
                callback.select(1);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    //事件绑定
    @SuppressLint("NewApi")
    private void initEvent() {
        // Every tappable row sends its clicks to onClick; the commit button's listener is set in
        // reflushUI instead.
        mParentPageBinding.commonHeaderContainer.getLay_back_one().setOnClickListener(this);
        mPageBinding.loanmoneyviewTerm.setOnClickListener(this);
        mPageBinding.loanmoneyviewType.setOnClickListener(this);
        mPageBinding.loanmoneyviewFirstpay.setOnClickListener(this);
        mPageBinding.bankcardview.setOnClickListener(this);
        mPageBinding.ivAgreement.setOnClickListener(this);
        mPageBinding.loanmoneyviewOperator.setOnClickListener(this);
        mPageBinding.layAddOperator.setOnClickListener(this);
        mPageBinding.loanmoneyviewLoanExplain.setOnClickListener(this);

        //初始化产品列表适配器
        adapter = new LoanProductAdapter(this);
        mPageBinding.recycleviewProduct.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mPageBinding.recycleviewProduct.setAdapter(adapter);
        //设置产品列表点击事件
        adapter.setOnMyItemClickListener(new LoanProductAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View v, int i) {
                changeProductSelect(i);
            }
        });

        //初始化经办人适配器
        loanOperatorAdapter = new LoanOperatorAdapter(this);
        mPageBinding.recycleviewOperator.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mPageBinding.recycleviewOperator.setAdapter(loanOperatorAdapter);
        loanOperatorAdapter.setOnMyItemClickListener(new LoanOperatorAdapter.OnMyItemClickListener() {
            // The edit button opens the operator form filled with that row, while add opens it
            // empty; both return through request code 13.
            @Override
            public void modifyButtonClick(View v, int pos) {
                //修改经办人信息
                addOperator(pos);
            }

            @Override
            public void itemClick(View v, int pos) {
                //设置选中经办人
                opeartionId = loanOperatorAdapter.getList().get(pos).getId();
                loanOperatorAdapter.setCurrentSelect(pos);
                loanOperatorAdapter.notifyDataSetChanged();
                //更新银行卡信息
                getBankcardList();
            }

            @Override
            public void add() {
                //添加经办人信息
                addOperator(-1);
            }
        });

        //左右滑动切换借款产品事件
        mPageBinding.refreshableView.setOnSwipeListener(new SwipeLeftView.SwipeListener() {
            @Override
            public void onSwipeEnd() {
                //判断是否达到切换条件
                if(adapter.getList().size() <= 4) {
                    ToastUtil.show(FLLoanActivity.this,"暂无更多借款产品");
                } else {
                    Intent intent = new Intent(FLLoanActivity.this, FLAllBorrowProductActivity.class);
                    // The adapter's list is cast to Serializable so it can travel as an extra,
                    // together with the current index for preselection.
                    intent.putExtra("list", (Serializable) adapter.getList());
                    intent.putExtra("currentSelect", adapter.getCurrentSelect());
                    startActivityForResult(intent, 1);
                }
            }
        });

        //输入金额
       mPageBinding.etMoney.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // With no products loaded any typed amount is cleared; the isNotEmpty check avoids
                // calling setText again on an empty field, which would re-enter this listener.
                if(productList.size() == 0) {
                    ToastUtil.show(FLLoanActivity.this,"无借款产品");
                    if(StringUtils.isNotEmptyString(mPageBinding.etMoney.getText().toString())){
                        mPageBinding.etMoney.setText("");
                    }
                } else {
                    // The amount is checked against the selected product's remaining credit as it
                    // is typed.
                    InputMoneyBusinessManager.checkLoanMoney(editable, mPageBinding.etMoney, productList.get(adapter.getCurrentSelect()).getCreditResidue(),FLLoanActivity.this);
                    // Debounce: each edit cancels the pending refresh and, if the field is not
                    // empty, schedules a new one for 1000 ms later, so the repayment preview is
                    // recomputed only after typing stops. Clearing the field leaves nothing
                    // scheduled.
                    if(delayRun != null){
                        //每次editText有变化的时候，则移除上次发出的延迟线程
                        handler.removeCallbacks(delayRun);
                    }
                    if(!TextUtils.isEmpty(mPageBinding.etMoney.getText().toString())){
                        //延迟1000ms，如果不再输入字符，则执行该线程的run方法
                        handler.postDelayed(delayRun, 1000);
                    }
                }
            }
        });
    }

    //切换当前选中产品
    private void changeProductSelect(int select) {
        //清空之前借款金额
        mPageBinding.etMoney.setText("");

        // Same hint rule as in getProduceList: "-1" means no cap is shown, otherwise the remaining
        // credit is shown.
        if(productList.get(select).getCreditTotal().equals("-1")) {
            mPageBinding.etMoney.setHint("请输入借款金额");
        } else {
            mPageBinding.etMoney.setHint("当前最多可借"+productList.get(select).getCreditResidue()+"元");
        }
        adapter.setCurrentSelect(select);
        adapter.notifyDataSetChanged();
        // Product detail is reloaded only through verifyLoan's success path, so a product that may
        // not be applied for keeps the previous product's rows.
        verifyLoan();
    }

    //刷新UI显示
    private void reflushUI() {
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("我要借钱");
        mPageBinding.ivAgreement.setImageResource(agreement?R.drawable.agree_select:R.drawable.agree_unselect);
        ScreenUtils.setViewdp(this,mPageBinding.loanmoneyviewDeadline.getIv_img(),25,25);
        // Term text is the length number followed by months when the length type is 0 and days
        // otherwise, for example 12 with type 0 shows as 12 months.
        if(currentSelect != -1 && currentSelect < detailList.size()) {
            mPageBinding.loanmoneyviewTerm.getTv_content().setText(detailList.get(currentSelect).getLoanLengthRecord()+(detailList.get(currentSelect).getLoanLengthType()==0?"个月":"天"));
            String[] repayTypeNames = {"到期还本付息","等额本息","先息后本"};
            // The repay type 0, 1 or 2 is used directly as an index into three names; the
            // repay-type dialog in onClick uses the same mapping.
            mPageBinding.loanmoneyviewType.getTv_content().setText(repayTypeNames[detailList.get(currentSelect).getRepayType()]);
        }
        //刷新银行卡
        if(bankAccountSelect != -1 && bankAccountSelect < bankcardListBeanList.size()) {
            // Title is the issuing bank name with line breaks removed plus the card's last four
            // digits.
            mPageBinding.bankcardview.setTitle(StringUtils.getNotNullStr(bankcardListBeanList.get(bankAccountSelect).getIssueBankName().replace("\n","")) + "(尾号"+getLastFourString(bankcardListBeanList.get(bankAccountSelect).getCardNumber())+")");
            mPageBinding.bankcardview.setContent(StringUtils.getNotNullStr(bankcardListBeanList.get(bankAccountSelect).getTimeMessage()));
            // The bank logo is loaded only when a URL is present; the placeholder shows while it
            // loads.
            if (StringUtils.isNotEmptyString(bankcardListBeanList.get(bankAccountSelect).getImgUrl())){
                Picasso.with(this)
                        .load(bankcardListBeanList.get(bankAccountSelect).getImgUrl())
                        .placeholder(R.drawable.bank_card_default)
                        .into(mPageBinding.bankcardview.getIv_img());
            }
        } else {
            // Shown when there is no selection or the list is empty, which also happens after
            // getCardholderIDNumber sets the index to -1.
            mPageBinding.bankcardview.setTitle("添加银行卡");
            mPageBinding.bankcardview.setContent("");
        }

        // Registering the commit listener here means it is set again on every refresh.
        mPageBinding.tvCommit.setOnClickListener(this);

        //设置借款说明
        mPageBinding.loanmoneyviewLoanExplain.setVisibility(FLConsts.USERTYPE==1?View.VISIBLE:View.GONE);
        if(FLConsts.USERTYPE==1 && loanExplainBeanListSelect!=-1 && loanExplainBeanList.size() > loanExplainBeanListSelect) {
            mPageBinding.loanmoneyviewLoanExplain.getTv_content().setText(loanExplainBeanList.get(loanExplainBeanListSelect).getDictValue());
        }
        //设置经办人
        mPageBinding.loanmoneyviewInfOperator.setVisibility(FLConsts.USERTYPE==0?View.GONE:View.VISIBLE);
        mPageBinding.layOperatorAdd.setVisibility(FLConsts.USERTYPE==0?View.GONE:View.VISIBLE);
        mPageBinding.layOperatorList.setVisibility(FLConsts.USERTYPE==0?View.GONE:View.VISIBLE);
        mPageBinding.loanmoneyviewOperator.setVisibility(FLConsts.USERTYPE==0?View.GONE:View.VISIBLE);
    }

    //获取银行卡尾号后4位
    private String getLastFourString(String temp) {
        // Concatenating with "" turns a null card number into the text "null". A value longer than
        // 4 characters is cut to its last four, so "6222001234" gives "1234", and anything shorter
        // is returned unchanged.
        String str = ""+temp;
        if(str.length()>4){
            str = str.substring(str.length()-4,str.length());
        }
        return str;
    }

    //点击事件集合
    @Override
    public void onClick(View view) {
        // The branches are separate ifs rather than else-ifs; each view matches at most one of
        // them, and the early returns leave only the branch they are in.
        if(view == mParentPageBinding.commonHeaderContainer.getLay_back_one()) {
            finish();
        }
        //选择借款期限
        if(view == mPageBinding.loanmoneyviewTerm) {
            // Without a valid current row there is no repay type to query by, so the tap is
            // ignored.
            if(currentSelect >= detailList.size()) {
                return;
            }
            // Refreshes detailList with the terms for the current repay type before listing them,
            // so the index the user picks maps straight into the replaced detailList.
            getLoanTimetypeByRepayType(detailList.get(currentSelect).getRepayType(), new SingleSelectCallback() {
                @Override
                public void select(int select) {
                    SingleSelectBean bean = new SingleSelectBean();
                    List<String> dataList = new ArrayList<>();
                    for(int i=0; i<detailList.size(); i++) {
                        dataList.add(""+detailList.get(i).getLoanLengthRecord()+(detailList.get(i).getLoanLengthType()==0?"个月":"天"));
                    }
                    bean.setDataList(dataList);
                    bean.setTitle("选择任意期限都可提前还款");
                    bean.setCurrentSelect(-1);
                    UIDialogManager.getInstance().singleSelectDialog(FLLoanActivity.this,bean,new SingleSelectCallback() {
                        @Override
                        public void select(int select) {
                            currentSelect = select;
                            reflushUI();
                            reflushFirstRepay();
                        };
                    });
                }
            });
        }
        //选择还款方式
        if(view == mPageBinding.loanmoneyviewType) {
            if(currentSelect >= detailList.size()) {
                return;
            }
            // Only the length number is sent, not the length type, so rows of the same number in
            // months and in days both come back.
            getLoanTimetypeByLoanTime(""+detailList.get(currentSelect).getLoanLengthRecord(), new SingleSelectCallback() {
                @Override
                public void select(int select) {
                    RepayWaysBean bean = new RepayWaysBean();
                    bean.setTitle("选择还款方式");
                    bean.setCurrentSelect(-1);
                    List<RepayWaysBean.ItemBean> dataList = new ArrayList<>();
                    for(int i=0; i<detailList.size(); i++) {
                        switch (detailList.get(i).getRepayType()){
                            case 0 : dataList.add(new RepayWaysBean.ItemBean("到期还本付息","到期还本付息")); break;
                            case 1 : dataList.add(new RepayWaysBean.ItemBean("等额本息","每期还款金额一样")); break;
                            case 2 : dataList.add(new RepayWaysBean.ItemBean("先息后本","前期只需还利息，到期还本金")); break;
                        }
                    }
                    // Preselects the entry whose title matches the repay type text now shown in
                    // the row; when nothing matches, the -1 set above remains.
                    for(int i=0; i<detailList.size(); i++) {
                        if(mPageBinding.loanmoneyviewType.getTv_content().getText().toString().equals(dataList.get(i).getTitle())){
                            bean.setCurrentSelect(i);
                            break;
                        }
                    }
                    bean.setDataList(dataList);
                    UIDialogManager.getInstance().selectRepayWays(FLLoanActivity.this, bean, new SingleSelectCallback() {
                        @Override
                        public void select(int select) {
                            // The chosen position indexes detailList, which has just been replaced
                            // by the repay types for the current length.
                            currentSelect = select;
                            reflushUI();
                            reflushFirstRepay();
                        }
                    });
                }
            });
        }
        //计算首期还款
        if(view == mPageBinding.loanmoneyviewFirstpay) {
            // The preview needs a numeric amount; this path passes true to expectRepayPlan and
            // shows the full plan dialog, while reflushFirstRepay passes false and fills the
            // inline rows.
            if(!StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString())){
                ToastUtil.show(this,"请输入借款金额");
                return;
            }
            if(currentSelect >= detailList.size()) {
                return;
            }
            LoanBusinessManager.expectRepayPlan(
                    this,
                    mPageBinding.etMoney.getText().toString(),
                    detailList.get(currentSelect).getActualListBean(mPageBinding.etMoney.getText().toString()).getId(),
                    productDetailBean.getId(),
                    true,
                    new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String str) {
                            if(success){
                                ExpectRepayPlanBean bean = JSON.parseObject(str,ExpectRepayPlanBean.class);
                                DialogManager.getInstance().repayPlanDialog2(FLLoanActivity.this,bean);
                            }
                        }
                    });
        }
        //经办人是否是借款人
        if(view == mPageBinding.loanmoneyviewOperator) {
            SingleSelectBean bean = new SingleSelectBean();
            List<String> dataList = new ArrayList<>();
            dataList.add("是");
            dataList.add("否");
            bean.setDataList(dataList);
            bean.setTitle("经办人是否为借款人");
            bean.setCurrentSelect(-1);
            UIDialogManager.getInstance().singleSelectDialog(this,bean,new SingleSelectCallback() {
                @Override
                public void select(int select) {
                    // Index 0 is the first option, which makes the operator the borrower; either
                    // answer reloads the cards, because the ID-card source depends on it.
                    if(select == 0){
                        isOpertor = true;
                        mPageBinding.loanmoneyviewOperator.getTv_content().setText(dataList.get(select));
                    } else {
                        isOpertor = false;
                        mPageBinding.loanmoneyviewOperator.getTv_content().setText(dataList.get(select));
                    }
                    getBankcardList();
                };
            });
        }

        //选择收款账户
        if(view == mPageBinding.bankcardview) {
            String cardholderIDNumber = getCardholderIDNumber();
            // For non-personal users a null ID card means no operator exists, and
            // getCardholderIDNumber has already cleared the card selection in that case.
            if(FLConsts.USERTYPE != 0 && cardholderIDNumber == null) {
                return;
            }

            // Personal users list their own cards; everyone else lists the cards registered under
            // the ID card number.
            if(FLConsts.USERTYPE == 0) {
                BankcardBusinessManager.getBankcardList(this, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String str) {
                        if(success){
                            // Replaces the stored card list with the fresh one, while
                            // bankAccountSelect keeps its old value as the dialog's preselection.
                            bankcardListBeanList = JSON.parseArray(str,BankcardListBean.class);
                            ReceiveAccountBean bean = new ReceiveAccountBean();
                            bean.setCurrentSelect(bankAccountSelect);
                            bean.setDefaultImage(R.drawable.bank_card_default);
                            bean.setTitle("收款账户");
                            List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                            for(int i=0; i<bankcardListBeanList.size(); i++) {
                                String title = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName().replace("\n","")) + "(尾号"+getLastFourString(bankcardListBeanList.get(i).getCardNumber())+")";
                                dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(),title,StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())));
                            }
                            bean.setDataList(dataList);
                            UIDialogManager.getInstance().selectReceiveAccount(FLLoanActivity.this, bean, new SingleSelectCallback() {
                                @Override
                                public void select(int select) {
                                    // The dialog reports -1 for its add-card entry, which opens
                                    // the add-card screen with request code 2.
                                    if(select == -1) {
                                        startActivityForResult(new Intent(FLLoanActivity.this,FLAddBankcardActivity.class),2);
                                    } else {
                                        bankAccountSelect = select;
                                        reflushUI();
                                    }
                                }
                            });
                        };
                    }
                });
            } else {
                BankcardBusinessManager.getListByIdCardNumber(this,cardholderIDNumber, new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String str) {
                        if(success){
                            bankcardListBeanList = JSON.parseArray(str,BankcardListBean.class);
                            ReceiveAccountBean bean = new ReceiveAccountBean();
                            bean.setCurrentSelect(bankAccountSelect);
                            bean.setDefaultImage(R.drawable.bank_card_default);
                            bean.setTitle("收款账户");
                            List<ReceiveAccountBean.ItemBean> dataList = new ArrayList<>();
                            for(int i=0; i<bankcardListBeanList.size(); i++) {
                                String title = StringUtils.getNotNullStr(bankcardListBeanList.get(i).getIssueBankName().replace("\n","")) + "(尾号"+getLastFourString(bankcardListBeanList.get(i).getCardNumber())+")";
                                dataList.add(new ReceiveAccountBean.ItemBean(bankcardListBeanList.get(i).getImgUrl(),title,StringUtils.getNotNullStr(bankcardListBeanList.get(i).getTimeMessage())));
                            }
                            bean.setDataList(dataList);
                            UIDialogManager.getInstance().selectReceiveAccount(FLLoanActivity.this, bean, new SingleSelectCallback() {
                                @Override
                                public void select(int select) {
                                    if(select == -1) {
                                        startActivityForResult(new Intent(FLLoanActivity.this,FLAddBankcardActivity.class),2);
                                    } else {
                                        bankAccountSelect = select;
                                        reflushUI();
                                    }
                                }
                            });
                        };
                    }
                });
            }
        }
        //阅读并同意借款协议
        if(view == mPageBinding.ivAgreement) {
            agreement = !agreement;
            reflushUI();
        }
        //提交借款申请
        if(view == mPageBinding.tvCommit) {
            // Checks run in this order: amount entered, agreement accepted, at least one card,
            // amount rules, and a loan explanation for USERTYPE 1. Each failing check shows its
            // own toast, cannotBorrowMoney included, and only a full pass reaches the password
            // step.
            if(StringUtils.isEmptyString(mPageBinding.etMoney.getText().toString())) {
                ToastUtil.show(this,"请输入借款金额");
                return;
            }
            if(!agreement) {
                ToastUtil.show(this,"请阅读并同意借款协议");
                return;
            }

            if(StringUtils.isEmptyString(bankcardListBeanList)) {
                ToastUtil.show(this,"请添加银行卡信息");
                return;
            }
            if(cannotBorrowMoney()){
                return;
            }

            if(FLConsts.USERTYPE == 1 && loanExplainBeanListSelect == -1) {
                ToastUtil.show(this,"请选择借款说明");
                return;
            }
            showPassword();
        }
        //添加经办人
        if(view == mPageBinding.layAddOperator) {
            addOperator(-1);
        }
        //借款说明
        if(view == mPageBinding.loanmoneyviewLoanExplain) {
            // With options already loaded the picker opens; otherwise they are requested again,
            // which preselects the first option but does not open the picker.
            if(StringUtils.isNotEmptyString(loanExplainBeanList)) {
                showLoanExplainBeanListDialog(loanExplainBeanList);
            } else {
                getLoanExplain();
            }
        }
    }

    //显示借款说明数据列表
    private void showLoanExplainBeanListDialog(List<LoanExplainBean> list) {
        final SingleSelectBean bean = new SingleSelectBean();
        List<String> dataList = new ArrayList<>();
        for(int i=0; i<list.size(); i++) {
            dataList.add(list.get(i).getDictValue());
        }
        bean.setDataList(dataList);
        bean.setCurrentSelect(loanExplainBeanListSelect);
        UIDialogManager.getInstance().singleSelectDialog(this,bean,new SingleSelectCallback() {
            @Override
            public void select(int select) {
                loanExplainBeanListSelect = select;
                reflushUI();
            };
        });
    }

    //添加经办人
    private void addOperator(int pos) {
        Intent intent = new Intent(this,FLAddOperatorActivity.class);
        // A position of -1 or one past the list opens an empty form; a valid position passes that
        // operator as the "bean" extra to edit it. The result codes are handled under request code
        // 13.
        if(pos != -1 && pos < loanOperatorAdapter.getList().size()) {
            intent.putExtra("bean",(Serializable) loanOperatorAdapter.getList().get(pos));
        }
        startActivityForResult(intent , 13);
    }

    //查询借款是否记录以存在
    private void verifyLoan() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // Both the product id and the credit id of the current product are sent. There is no
        // loading dialog and no hide on this request.
        map.put("loanProductId",productList.get(adapter.getCurrentSelect()).getLoanProductId());
        map.put("creditId",productList.get(adapter.getCurrentSelect()).getCreditId());
        HttpManager.getInstance().doRestFulGet(this, verifyApplayLoan, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                // Boolean.parseBoolean is true only for the text "true" in any case, so any other
                // body, including an empty one, disables the commit button.
                if(Boolean.parseBoolean(body)){
                    mPageBinding.tvCommit.setEnabled(true);
                    mPageBinding.tvCommit.setBackgroundResource(R.drawable.button_blue108);
                    findLoanProductById();
                } else {
                    mPageBinding.tvCommit.setEnabled(false);
                    mPageBinding.tvCommit.setBackgroundResource(R.drawable.button_grayccc);
                    ToastUtil.show(FLLoanActivity.this, "您有借款尚未放款，暂时不能申请借款!");
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
            }
        });
    }

    //弹出密码框
    private void showPassword() {
        // When the check reports 0, the user is first asked to set a trade password; doCommit runs
        // only if setPayPwd then reports 1. Any other value goes straight to doCommit.
        UserInformationManager.hasSetTransactionPassword(this, new com.dralevo.finance_loan_lib.impl.SingleSelectCallback() {
            @Override
            public void select(int select) {
                if(select == 0) {
                    DialogManager.getInstance().setTradePasswordDialog(FLLoanActivity.this, new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String str) {
                            PasswordManager.setPayPwd(FLLoanActivity.this, str, new com.dralevo.finance_loan_lib.impl.SingleSelectCallback() {
                                @Override
                                public void select(int select) {
                                    if(select == 1){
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

    private void doCommit() {
        // The amount is shown with comma grouping; the password entered here is kept in the field
        // because addLoanRecord sends it after the SMS step.
        UIDialogManager.getInstance().PasswordDialog(this, true, "借款总额", "¥" + StringUtils.getCommaNumber(mPageBinding.etMoney.getText().toString()), new DPComplete() {
            @Override
            public void sucess(String str) {
                password = str;
                VerifyPassword(str);
            }

            @Override
            public void forgetPassword() {
                Intent intent = new Intent(FLLoanActivity.this, FLTradePasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    //验证交易密码
    private void VerifyPassword(String password) {
        // Only a successful password check sends the SMS; a failure shows a toast and the chain
        // stops.
        PasswordManager.checkPayPwd(this, password, new ResultsCallback() {
            @Override
            public void callback(boolean success, String str) {
                if (success) {
                    //验证码
                    SendSms();
                }else {
                    ToastUtil.show(FLLoanActivity.this,"密码错误");
                }
            }
        });
    }

    //发送借款申请短信
    private void SendSms() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone",phone);
        HttpManager.getInstance().doRestFulGet(this, addLoanRecordMessage, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                //刷新验证码窗口
                if (vertifyCodeDialog != null && vertifyCodeDialog.isResumed()) {
                    vertifyCodeDialog.startCountdownTime();
                }
                //创建验证码窗口
                else {
                    vertifyCodeDialog = new BankcardVertificationCodeDialogFragment(phone, "输入验证码");
                    ToastUtil.show(FLLoanActivity.this, "验证码发送成功");
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    vertifyCodeDialog.show(ft, "ft");
                    vertifyCodeDialog.startCountdownTime();
                    vertifyCodeDialog.setCallback(new ResultsCallback() {
                        @Override
                        public void callback(boolean success, String str) {
                            if (success) {
                                //验证验证码
                                VerifySms(str);
                            } else {
                                SendSms();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
            }
        });
    }

    //验证验证码
    private void VerifySms(String code) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("phone",phone);
        map.put("code",code);
        // The fixed node value is sent with the phone and the code to the confirmation endpoint.
        map.put("node","hsjr_apply_loan");
        HttpManager.getInstance().doRestFulGet(this, confirmCode, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                // Same "true" check as verifyLoan; only a confirmed code submits the record, using
                // the password stored by doCommit.
                if(Boolean.parseBoolean(body)) {
                    addLoanRecord(password);
                } else {
                    ToastUtil.show(FLLoanActivity.this,"短信验证码校验失败");
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
            }
        });
    }

    //提交借款记录
    private void addLoanRecord(String paypwd) {

        // Builds the record from the current selections, so bankAccountSelect and currentSelect,
        // and loanExplainBeanListSelect for USERTYPE 1, must still point at valid rows when the
        // SMS code is confirmed.
        AddLoanRecordInputBean bean = new AddLoanRecordInputBean();
        //授信ID
        bean.setCreditId(productList.get(adapter.getCurrentSelect()).getCreditId());
        //可借款额度
        bean.setLoanableLimit(productList.get(adapter.getCurrentSelect()).getCreditTotal());
        //申请借款金额
        bean.setApplyMoney(mPageBinding.etMoney.getText().toString());
        //借款产品ID
        bean.setLoanProductId(productList.get(adapter.getCurrentSelect()).getLoanProductId());
        //银行卡ID
        bean.setBankCardId(bankcardListBeanList.get(bankAccountSelect).getId());
        //还款方式
        bean.setRepayType(detailList.get(currentSelect).getRepayType());
        //借款期限ID
        bean.setLoanPeriodId(detailList.get(currentSelect).getActualListBean(mPageBinding.etMoney.getText().toString()).getId());
        //交易密码
        bean.setPaypwd(paypwd);
        //发起地址 申请借款的软硬地址
        bean.setApplyLocation(FLConsts.LOCATION);
        //经办人信息
        if(FLConsts.USERTYPE != 0) {
            // For non-personal users the operator's name, phone and ID card number come from the
            // operator adapter's current row.
            ListCompanyContractBean listCompanyContractBean = loanOperatorAdapter.getList().get(loanOperatorAdapter.getCurrentSelect());
            //经办人名称
            bean.setAgentName(listCompanyContractBean.getName());
            //经办人联系方式
            bean.setPhone(listCompanyContractBean.getPhone());
            //经办人身份证号码
            bean.setCardNo(listCompanyContractBean.getIdcard());
        }
        //借款说明
        if(FLConsts.USERTYPE == 1) {
            bean.setLoanExplain(loanExplainBeanList.get(loanExplainBeanListSelect).getDictValue());
        }
        //是否是借款人
        if(isOpertor) {
            // The loaner flag is 1 when the operator was marked as the borrower and 0 otherwise.
            bean.setLoaner(1);
        } else {
            bean.setLoaner(0);
        }


        LoadingDialogManager.getInstance().showDialog(this, "借款申请中");
        HttpManager.getInstance().doPost(this, addLoanRecord, JSON.toJSONString(bean), new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                Intent intent = new Intent(FLLoanActivity.this,FLLoanResultActivity.class);
                intent.putExtra("loanMoney",mPageBinding.etMoney.getText().toString());
                // Request code 11 makes onActivityResult close this screen whenever the result
                // screen returns.
                startActivityForResult(intent,11);
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });

    }

    //请求经办人信息
    private void listCompanyContract(final OperatorResultCallback callback) {

        LoadingDialogManager.getInstance().showDialog(this, "查询经办人");
        HttpManager.getInstance().doRestFulGet(this, listCompanyContract, null, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // A null body keeps the previous list, which is still passed on to the callback.
                if(body != null){
                    companyContractList = JSON.parseArray(body,ListCompanyContractBean.class);
                }
                // With no operators the add prompt is shown in place of the list.
                mPageBinding.layOperatorAdd.setVisibility(companyContractList.size() == 0 ? View.VISIBLE:View.GONE);
                mPageBinding.layOperatorList.setVisibility(companyContractList.size() == 0 ? View.GONE:View.VISIBLE);
                if(callback != null) {
                    callback.callback(companyContractList);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this,e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    //刷新首期还款
    private void reflushFirstRepay() {
        // Nothing is computed without term rows or a numeric amount; cannotBorrowMoney shows its
        // toast when the amount breaks a rule, so a bad amount produces a toast about a second
        // after typing stops.
        if(detailList.size() != 0 && StringUtils.isNotEmptyNumber(mPageBinding.etMoney.getText().toString())) {
            if(!cannotBorrowMoney()){
                LoanBusinessManager.expectRepayPlan(
                        this,
                        mPageBinding.etMoney.getText().toString(),
                        detailList.get(currentSelect).getActualListBean(mPageBinding.etMoney.getText().toString()).getId(),
                        productDetailBean.getId(),
                        false,
                        new ResultsCallback() {
                            @Override
                            public void callback(boolean success, String str) {
                                if(success){
                                    ExpectRepayPlanBean bean = JSON.parseObject(str,ExpectRepayPlanBean.class);
                                    //利息
                                    mPageBinding.loanmoneyviewInterest.getTv_content().setText(""+bean.getRepayInterest()+"元");
                                    //首期还款日
                                    mPageBinding.loanmoneyviewFirstpay.getTv_content().setText(""+bean.getFirstPeriodRepayDate());
                                    //首期还款金额
                                    mPageBinding.loanmoneyviewFirstpay.setContent2Text(StringUtils.getCommaNumber(bean.getFirstPeriodRepayTotal()));
                                }
                            }
                        });
            }
        }
    }

    /**
     * Returns true after showing a toast when the typed amount may not be borrowed. A first pass
     * uses doubles and checks the product minimum, the remaining credit unless the total is "-1",
     * the step size and the current row's maximum. A second pass uses BigDecimal and checks the
     * row's minimum and maximum and the remaining credit again. The amount text has to parse as a
     * number.
     */
    private boolean cannotBorrowMoney() {
        double inputmoney = Double.valueOf(mPageBinding.etMoney.getText().toString());
        if(detailList.size() == 0 || currentSelect >= detailList.size()) {
            ToastUtil.show(this,"无可借产品");
            return true;
        }
        if(inputmoney < productDetailBean.getMinLoanMoney()) {
            ToastUtil.show(this,"最小借款金额为"+productDetailBean.getMinLoanMoney()+"元");
            return true;
        } else if(!productList.get(adapter.getCurrentSelect()).getCreditTotal().equals("-1") && inputmoney > Double.parseDouble(productList.get(adapter.getCurrentSelect()).getCreditResidue())) {
            ToastUtil.show(this,"当前最多可借"+productList.get(adapter.getCurrentSelect()).getCreditResidue()+"元");
            return true;
        } else if((inputmoney - productDetailBean.getMinLoanMoney()) % productDetailBean.getIncrementMoney() != 0) {
            Log.e("error",""+(inputmoney - productDetailBean.getMinLoanMoney()) % productDetailBean.getIncrementMoney());
            ToastUtil.show(this,"借款金额应为"+productDetailBean.getIncrementMoney()+"元的整数倍");
            return true;
        } else if(inputmoney > Double.parseDouble(detailList.get(currentSelect).getMaxApplyMoney())) {
            ToastUtil.show(this,"当前最多可借"+detailList.get(currentSelect).getMaxApplyMoney()+"元");
            return true;
        }

        // Each value is first passed through StringUtils.getNotExceptionBigDecimal before the
        // BigDecimal is built, and the comparisons below read compareTo's -1 and 1.
        BigDecimal current = new BigDecimal(StringUtils.getNotExceptionBigDecimal(mPageBinding.etMoney.getText().toString()));
        BigDecimal creditResidue = new BigDecimal(StringUtils.getNotExceptionBigDecimal(productList.get(adapter.getCurrentSelect()).getCreditResidue()));
        BigDecimal min = new BigDecimal(StringUtils.getNotExceptionBigDecimal(detailList.get(currentSelect).getMinApplyMoney()));
        BigDecimal max = new BigDecimal(StringUtils.getNotExceptionBigDecimal(detailList.get(currentSelect).getMaxApplyMoney()));

        if(productList.size() == 0 || detailList.size() == 0) {
            ToastUtil.show(this,"无可借产品");
            return true;
        }
        else if(current.compareTo(min) == -1) {
            ToastUtil.show(this,"最小借款金额为"+detailList.get(currentSelect).getMinApplyMoney()+"元");

            return true;
        }
        else if(current.compareTo(max) == 1) {
            ToastUtil.show(this,"当前最多可借"+detailList.get(currentSelect).getMaxApplyMoney()+"元");
            return true;
        }
        else if(!productList.get(adapter.getCurrentSelect()).getCreditTotal().equals("-1") && current.compareTo(creditResidue) == 1) {
            ToastUtil.show(this,"当前最多可借"+productList.get(adapter.getCurrentSelect()).getCreditResidue()+"元");
            return true;
        }
        return false;
    }

    //获取银行卡列表
    private void getBankcardList() {
        String cardholderIDNumber = getCardholderIDNumber();
        //经办人处理
        if (FLConsts.USERTYPE != 0) {
            if (cardholderIDNumber != null) {
                BankcardBusinessManager.getListByIdCardNumber(this, cardholderIDNumber,new ResultsCallback() {
                    @Override
                    public void callback(boolean success, String str) {
                        if(success){
                            bankcardListBeanList = JSON.parseArray(str,BankcardListBean.class);
                            // Each fresh card list selects its first card, so the selection made
                            // before the reload is dropped.
                            bankAccountSelect  = 0;
                            reflushUI();
                        };
                    }
                });
            }
            return;
        }

        //个人处理
        BankcardBusinessManager.getBankcardList(this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String str) {
                if(success){
                    bankcardListBeanList = JSON.parseArray(str,BankcardListBean.class);
                    bankAccountSelect  = 0;
                    reflushUI();
                };
            }
        });
    }

    private String getCardholderIDNumber() {
        String cardholderIDNumber = "";
        // When the operator is not the borrower the empty string is returned. When the operator is
        // the borrower but none exist, null is returned, and as a side effect the card selection
        // is cleared and the screen redrawn to show the add-card prompt.
        if(isOpertor) {
            if(loanOperatorAdapter != null && StringUtils.isNotEmptyString(loanOperatorAdapter.getList())) {
                cardholderIDNumber = loanOperatorAdapter.getList().get(loanOperatorAdapter.getCurrentSelect()).getIdcard();
            } else {
                cardholderIDNumber = null;
                bankAccountSelect = -1;
                reflushUI();
            }
        }
        return cardholderIDNumber;
    }

    //获取借款说明列表
    private void getLoanExplain() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // A fixed dictionary type is sent, and the returned entries' dictValue texts become the
        // picker options.
        map.put("type","supplier_types");
        LoadingDialogManager.getInstance().showDialog(this, "查询借款说明");
        HttpManager.getInstance().doRestFulGet(this, selectByType, map, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                loanExplainBeanList = JSON.parseArray(body,LoanExplainBean.class);
                // The first option is preselected, so the USERTYPE 1 commit check passes as soon
                // as a non-empty list arrives.
                if(loanExplainBeanList.size() != 0) {
                    loanExplainBeanListSelect = 0;
                    reflushUI();
                };
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLLoanActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result screen was opened with request code 11, so returning from it closes this
        // screen too.
        if(requestCode == 11) {
            finish();
        }

        //银行卡
        if(requestCode == 2) {
            // After the add-card screen returns, the cards are reloaded only if the list was empty
            // before.
            if(bankcardListBeanList.size() == 0) {
                getBankcardList();
            }
        }

        //顶部选择产品回调
        if(resultCode == 112) {
            Bundle bundle = data.getExtras();
            int select = bundle.getInt("select",0);
            changeProductSelect(select);
        }

        //经办人回调
        if(requestCode==13) {
            switch (resultCode) {
                // Code 12 means an operator was added, so the list is reloaded and the first row
                // selected; code 13 means one was deleted, so the list is reloaded while the
                // selection index and cards stay as they were.
                case 12://添加经办人成功
                    opeartionId = "";
                    listCompanyContract(new OperatorResultCallback() {
                        @Override
                        public void callback(List<ListCompanyContractBean> list) {
                            loanOperatorAdapter.setList(list);
                            //设置默认值
                            if (list.size() != 0) {
                                loanOperatorAdapter.setCurrentSelect(0);
                            }
                            loanOperatorAdapter.notifyDataSetChanged();
                            //获取银行卡列表
                            getBankcardList();
                        }
                    });
                    break;
                case 13://删除成功
                    listCompanyContract(new OperatorResultCallback() {
                        @Override
                        public void callback(List<ListCompanyContractBean> list) {
                            loanOperatorAdapter.setList(list);
                            loanOperatorAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case 14://修改提交成功
                    listCompanyContract(new OperatorResultCallback() {
                        @Override
                        public void callback(List<ListCompanyContractBean> list) {
                            // For non-personal users the row whose id equals opeartionId is
                            // reselected, with 0 when none matches; for personal users the loop
                            // leaves the last index, so with 3 rows the selection becomes 2.
                            int _select = 0;
                            for(int i=0; i<list.size(); i++) {
                                //判断是否是个人
                                if (FLConsts.USERTYPE != 0) {
                                    if (opeartionId.equals(list.get(i).getId())) {
                                        _select = i;
                                    }
                                } else {
                                    _select = i;
                                }
                            }
                            loanOperatorAdapter.setList(list);
                            //设置默认值
                            loanOperatorAdapter.setCurrentSelect(_select);
                            loanOperatorAdapter.notifyDataSetChanged();
                            //获取银行卡列表
                            getBankcardList();
                        }
                    });
                    break;
            }
        }
    }

    //处理数据格式
    private List<ProductDetailListBean2> getProductDetail2(String body) {
        // Parses the raw term rows from a JSON body and groups them in the same way as the product
        // detail.
        List<ProductDetailListBean> temp = JSON.parseArray(body,ProductDetailListBean.class);
        return getProductDetail2(temp);
    }

    /**
     * Merges rows with the same repay type, length number and length type into one entry. A repeat
     * row widens the entry's minimum and maximum only if the entry already holds actual rows, then
     * is added as one more actual row with its own id, range and annual rate. For example, rows of
     * 1000–5000 and 5001–20000 for the same term give one entry spanning 1000–20000. Input order
     * decides the order of the entries.
     */
    private List<ProductDetailListBean2> getProductDetail2(List<ProductDetailListBean> temp) {
        List<ProductDetailListBean2> detailList = new ArrayList<>();
        for(int i=0; i<temp.size(); i++) {
            ProductDetailListBean bean = temp.get(i);
            int termIndex = indexOfSameTerm(detailList, bean);
            if(termIndex!=-1) {
                //更新数据逻辑
                if(detailList.get(termIndex).getActualList().size() !=0) {
                    if(Double.valueOf(bean.getMinApplyMoney()) < Double.valueOf(detailList.get(termIndex).getMinApplyMoney())) {
                        detailList.get(termIndex).setMinApplyMoney(bean.getMinApplyMoney());
                    }
                    if(Double.valueOf(bean.getMaxApplyMoney()) > Double.valueOf(detailList.get(termIndex).getMaxApplyMoney())) {
                        detailList.get(termIndex).setMaxApplyMoney(bean.getMaxApplyMoney());
                    }
                }

                //添加实例数据
                detailList.get(termIndex).addActualList(new ProductDetailListBean2.ActualListBean(
                        bean.getId(),
                        bean.getMinApplyMoney(),
                        bean.getMaxApplyMoney(),
                        bean.getAnnualRate()
                ));
            } else {
                detailList.add(new ProductDetailListBean2(bean));
            }
        }

        return detailList;
    }

    //替换期限列表并保持当前选择对应同一期限
    private void setFilteredDetailList(List<ProductDetailListBean2> list) {
        // Remembers the row currently selected, then looks in the new list for one with the same
        // repay type, length type and length number text. If a 12-month row was at index 3 and is
        // at index 1 in the new list, the selection becomes 1; with no match, or no valid old row,
        // it becomes 0.
        ProductDetailListBean2 old = currentSelect >= 0 && currentSelect < detailList.size() ? detailList.get(currentSelect) : null;
        int newSelect = 0;
        for(int i=0; old != null && i<list.size(); i++) {
            ProductDetailListBean2 item = list.get(i);
            if(item.getRepayType() == old.getRepayType() && item.getLoanLengthType() == old.getLoanLengthType()
                    && String.valueOf(item.getLoanLengthRecord()).equals(String.valueOf(old.getLoanLengthRecord()))) {
                newSelect = i;
                break;
            }
        }
        detailList = list;
        currentSelect = newSelect;
    }

    /**
     * Returns the index of the first grouped entry with the same repay type, length number and
     * length type, or -1 when there is none, in which case the caller starts a new entry.
     */
    private int indexOfSameTerm(List<ProductDetailListBean2> detailList, ProductDetailListBean bean) {
        for(int i=0; i<detailList.size(); i++) {
            ProductDetailListBean2 item = detailList.get(i);
            if(detailList.get(i).getRepayType() == bean.getRepayType() && item.getLoanLengthRecord() == bean.getLoanLengthRecord() && item.getLoanLengthType() == bean.getLoanLengthType()) {
                return i;
            }
        }
        return -1;
    }

    //输入金额延迟线程
    private Handler handler = new Handler();
    private Runnable delayRun = new Runnable(){
        @Override
        public void run() {
            reflushFirstRepay();
            reflushUI();
        }
    };
}
