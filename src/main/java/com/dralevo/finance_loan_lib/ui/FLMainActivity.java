/*
 * Loan home screen. initView copies the login flag, user type and user name from the intent extras
 * into FLConsts, wires the click handlers, draws once with empty data and asks for the location.
 * The location callback optionally logs in, and then getData fires several independent requests;
 * each result updates a field and redraws through reflushUI, or sets its views directly. Screens
 * opened from here use request code 1, and onActivityResult refreshes the messages and credit when
 * they return. The loan button first goes through a blacklist check.
 */
package com.dralevo.finance_loan_lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.AndroidPermission;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenraren.uilibrary.banner.listener.OnBannerListener;
import com.zenraren.uilibrary.banner.loader.ImageLoader;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ListProductCreditBean;
import com.dralevo.finance_loan_lib.bean.MessageBean;
import com.dralevo.finance_loan_lib.bean.PicturesBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlmainLayoutBinding;
import com.dralevo.finance_loan_lib.impl.PicturesCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.LocationManager;
import com.dralevo.finance_loan_lib.manager.MessageBusinessManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.bankcard.FLBankcardListActivity;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanRecordsActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLMyLoanCreditActivity;
import com.dralevo.finance_loan_lib.ui.message.FLHelpActivity;
import com.dralevo.finance_loan_lib.ui.message.FLMessageActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceActivity;
import com.dralevo.finance_loan_lib.utils.BusinessManager;
import com.dralevo.finance_loan_lib.utils.SharepreUtil;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.dralevo.finance_loan_lib.utils.TypefaceUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class FLMainActivity extends BaseActivity<ActivityFlmainLayoutBinding> implements View.OnClickListener {
    private final String addUser = FLConsts.FINANCELIB_HOST + "/user/mobile/user/addUser";//用户注册
    private final String listLoopLoanRecord = FLConsts.FINANCELIB_HOST + "/loan/mobile/loanRecord/listLoopLoanRecord";//获取借款成功轮播消息列表
    /**
     * Queried by getBlackList before the loan screen is opened.
     */
    private final String isBlacklist = FLConsts.FINANCELIB_HOST + "/user/mobil/userBlacklist/isBlacklist";
    /**
     * Set by getMessageInformation; reflushUI uses it to choose between the red-dot icon and the
     * plain message icon.
     */
    private boolean hasNewMessage = false;//是否有消息
    /**
     * Banner pictures. The list is replaced only on a successful fetch. reflushUI maps it to image
     * addresses, and the banner click handler indexes back into it by position.
     */
    private List<PicturesBean> pictureList = new ArrayList<>();
    /**
     * Float advert pictures; only the first entry is used, for both the image and the click
     * target.
     */
    private List<PicturesBean> advertise = new ArrayList<>();
    /**
     * Controls whether ivAdvertise is visible. It starts false, so the advert stays invisible
     * until a non-empty list arrives.
     */
    private boolean showAdvertise = false;
    private boolean needLogin = true;

    @Override
    protected int setViewId() {
        return R.layout.activity_flmain_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // True when there are no extras or the "needLogin" extra is missing, so a caller must pass
        // needLogin=false explicitly to skip the login step.
        needLogin = getIntent().getExtras() == null || getIntent().getExtras().getBoolean("needLogin", true);
        // The result is ignored here; onClick checks the permission again before it handles any
        // click.
        AndroidPermission.accessInternalPermission(this);
        // The extras overwrite the shared FLConsts statics before any request reads them. The
        // defaults given here match FLConsts' initial values.
        if (getIntent().getExtras() != null) {
            FLConsts.USERTYPE = getIntent().getExtras().getInt("userType", 2);
            FLConsts.USERNAME = getIntent().getExtras().getString("userName", "ceshi");
        }
        // initEvent has to run first so the views have listeners. reflushUI then draws the title,
        // the plain icon, an empty banner and a hidden advert, and data loads only after the
        // location step.
        initEvent();
        reflushUI();
        initLocation();
    }

    private void initLocation() {
        LocationManager.getInstance().requestLocation(this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String data) {
                // A failed lookup clears LOCATION to an empty string instead of keeping the
                // earlier value. The login or data load goes ahead either way.
                if (success) {
                    FLConsts.LOCATION = data;
                } else {
                    FLConsts.LOCATION = "";
                }
                if (needLogin) {
                    BusinessManager.getInstance().financeLoginIn(FLMainActivity.this, FLConsts.USERTYPE + "", FLConsts.USERNAME, new SingleSelectCallback() {
                        @Override
                        public void select(int loginResult) {
                            // A login result of 1 loads the data; any other value closes this
                            // screen.
                            if (loginResult == 1) {
                                getData();
                            } else {
                                finish();
                            }
                        }
                    }, true);
                } else {
                    getData();
                }
            }
        });
    }

    /**
     * Fires every request at once with no ordering between them; each callback updates its own
     * part of the screen. The user info JSON is stored only on success.
     */
    private void getData() {
        UserInformationManager.getUserInfo(FLMainActivity.this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String data) {
                if (success) {
                    SharepreUtil.setLoginUserInfo(FLMainActivity.this, data);
                }
            }
        });
        getMessageInformation();
        listLoopLoanRecord();
        listProductCredit();
        // The banner replaces pictureList and redraws. A failure keeps the previous list.
        UserInformationManager.getPicturesByType(FLMainActivity.this, "home_page_banner", new PicturesCallback() {
            @Override
            public void callback(boolean success, List<PicturesBean> pictures) {
                if (success) {
                    pictureList = pictures;
                    reflushUI();
                }
            }
        });
        // The advert only replaces the current one when a non-empty list comes back. Its first
        // picture's address is loaded into ivAdvertise with a placeholder, and the redraw then
        // makes the view visible.
        UserInformationManager.getPicturesByType(FLMainActivity.this, "home_page_float_picture", new PicturesCallback() {
            @Override
            public void callback(boolean success, List<PicturesBean> pictures) {
                if (success) {
                    if (StringUtils.isNotEmptyString(pictures)) {
                        advertise = pictures;
                        showAdvertise = StringUtils.isNotEmptyString(advertise);
                        if (StringUtils.isNotEmptyString(advertise.get(0).getAddress())) {
                            Picasso.with(FLMainActivity.this).load(advertise.get(0).getAddress())
                                    .placeholder(R.drawable.empty_message).into(mPageBinding.ivAdvertise);
                        }
                        reflushUI();
                    }
                }
            }
        });
        // Shows the pop-up for the first "home_advertisement" picture, if there is one.
        UserInformationManager.showFloatDialog(FLMainActivity.this, "home_advertisement");
    }

    /**
     * Sends the stored userId. When the response's isBlacklist field is "0", the loan screen opens
     * with request code 1, so returning from it refreshes the data. Any other value shows a toast
     * and opens nothing.
     */
    private void getBlackList() {
        LinkedHashMap<String,Object> values=new LinkedHashMap<>();
        values.put("userId", app.share.com.okhttp.utils.SharepreUtil.getLoginUserInformation(FLMainActivity.this).getUserId());
        HttpManager.getInstance().doRestFulGet(FLMainActivity.this,isBlacklist,values,new RequestCallback(){
            @Override
            public void success(String response) {
                super.success(response);
                if (JSONObject.parseObject(response).getString("isBlacklist").equals("0")){
                    Intent intent = new Intent(FLMainActivity.this, FLLoanActivity.class);
                    startActivityForResult(intent, 1);
                }else {
                    ToastUtil.show(FLMainActivity.this,"该用户是黑名单用户不可借款");
                }
                LoadingDialogManager.getInstance().hideDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                ToastUtil.show(FLMainActivity.this,e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    /**
     * Requests the first page of messages only to read the unread count.
     */
    private void getMessageInformation() {
        MessageBusinessManager.messageList(FLMainActivity.this, 1, new ResultsCallback() {
            @Override
            public void callback(boolean success, String data) {
                // Reset first, so a failed request also clears the red dot; the redraw below runs
                // in both cases.
                hasNewMessage = false;
                if (success) {
                    MessageBean messageBean = JSON.parseObject(data, MessageBean.class);
                    if (messageBean.getUnRead() == 0) {
                        hasNewMessage = false;
                    } else {
                        hasNewMessage = true;
                    }
                }
                reflushUI();
            }
        });
    }

    /**
     * The activity is the single click listener for all of these views, and onClick tells them
     * apart by reference.
     */
    private void initEvent() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setOnClickListener(this);
        mPageBinding.layLoanCredit.setOnClickListener(this);
        mPageBinding.tvLoanMoney.setOnClickListener(this);
        mPageBinding.tvRepayMoney.setOnClickListener(this);
        mPageBinding.tvLoanHistory.setOnClickListener(this);
        mPageBinding.tvRepayHistory.setOnClickListener(this);
        mPageBinding.tvBankcard.setOnClickListener(this);
        mPageBinding.ivAdvertise.setOnClickListener(this);
    }

    /**
     * Redraws the whole screen from the fields and runs after each data change. It rebuilds the
     * banner's image list and calls start() again every time.
     */
    private void reflushUI() {
        //设置头部
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("借款");

        mParentPageBinding.commonHeaderContainer.getIv_menu_one().setImageResource(hasNewMessage ? R.drawable.financeloan_message_redpoint : R.drawable.financeloan_message);
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setVisibility(View.VISIBLE);
        //banner（轮播图）
        List<String> list_path = new ArrayList<>();
        // Addresses keep the same order as pictureList, so a banner position maps straight to the
        // pictureList index used in the click handler.
        for (int counter = 0; counter < pictureList.size(); counter++) {
            list_path.add(pictureList.get(counter).getAddress());
        }
        //设置图片集合
        mPageBinding.banner.setImages(list_path)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        //用Picasso加载图片
                        if (StringUtils.isNotEmptyString(path)) {
                            // Empty or null paths are skipped, which leaves the ImageView
                            // untouched.
                            Picasso.with(context).load((String) path).placeholder(R.drawable.banner_none).into(imageView);
                        }
                    }
                }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Only pictures with a target address open the web view. The title and url go
                // through getNotNullStr.
                if (!StringUtils.isEmptyString(pictureList.get(position).getToAddress())) {
                    Intent intent = new Intent(FLMainActivity.this, FLWebViewActivity.class);
                    intent.putExtra("title", StringUtils.getNotNullStr(pictureList.get(position).getName()));
                    intent.putExtra("url", StringUtils.getNotNullStr(pictureList.get(position).getToAddress()));
                    startActivityForResult(intent, 1);
                }
            }
        }).start();
        //设置字体
        TypefaceUtils.setTypeface(this, mPageBinding.tvLoanAmount);
        //设置广告
        mPageBinding.ivAdvertise.setVisibility(showAdvertise ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        //判断权限
        if (!AndroidPermission.accessInternalPermission(this)) {
            Toast.makeText(this, "请允许网络权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each branch opens its screen with request code 1 so onActivityResult refreshes on
        // return. The loan button is the exception and goes through getBlackList instead.
        if (v == mParentPageBinding.commonHeaderContainer.getLay_menu_one()) {
            Intent intent = new Intent(this, FLMessageActivity.class);
            startActivityForResult(intent, 1);
        }
        if (v == mPageBinding.layLoanCredit) {
            Intent intent = new Intent(this, FLMyLoanCreditActivity.class);
            startActivityForResult(intent, 1);
        }
        if (v == mPageBinding.tvLoanMoney) {//借款
            getBlackList();
        }
        if (v == mPageBinding.tvRepayMoney) {//还款
            Intent intent = new Intent(this, FLRepayAdvanceActivity.class);
            startActivityForResult(intent, 1);
        }
        if (v == mPageBinding.tvLoanHistory) {
            Intent intent = new Intent(this, FLLoanRecordsActivity.class);
            // Passes selectLoanRecords=true to the records screen.
            intent.putExtra("selectLoanRecords", true);
            startActivityForResult(intent, 1);
        }
        if (v == mPageBinding.tvRepayHistory) {
            Intent intent = new Intent(this, FLHelpActivity.class);
            startActivityForResult(intent, 1);
        }
        if (v == mPageBinding.tvBankcard) {
            Intent intent = new Intent(this, FLBankcardListActivity.class);
            startActivityForResult(intent, 1);
        }
        if (v == mPageBinding.ivAdvertise) {
            // Opens the web view only when an advert list exists and its first item has status 0.
            if (StringUtils.isNotEmptyString(advertise) && advertise.get(0).getStatus() == 0) {
                Intent intent = new Intent(this, FLWebViewActivity.class);
                intent.putExtra("title", StringUtils.getNotNullStr(advertise.get(0).getName()));
                intent.putExtra("url", StringUtils.getNotNullStr(advertise.get(0).getToAddress()));
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Shows the raw response text as the notice. An empty response hides the notice layout; for a
     * null response, "+ \"\"" would give the text "null", but the layout is already GONE then.
     */
    public void listLoopLoanRecord() {
        LoadingDialogManager.getInstance().showDialog(this, "获取轮播内容");
        HttpManager.getInstance().doGet(this, listLoopLoanRecord, null, new RequestCallback() {
            @Override
            public void success(String response) {
                super.success(response);
                LoadingDialogManager.getInstance().hideDialog();
                mPageBinding.layNotice.setVisibility(StringUtils.isNotEmptyString(response) ? View.VISIBLE : View.GONE);
                mPageBinding.tvNotice.setText(response + "");
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLMainActivity.this, e.toString());
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    /**
     * Parses the credit response. The day rate fills the hint text, the repay button is hidden
     * when needRepay is 0, and the remaining credit is formatted by getCommaNumber and then sized
     * by its length.
     */
    public void listProductCredit() {
        UserInformationManager.listProductCredit(FLMainActivity.this, new ResultsCallback() {
            @Override
            public void callback(boolean success, String data) {
                if (success) {
                    ListProductCreditBean listProductCreditBean = JSON.parseObject(data, ListProductCreditBean.class);
                    mPageBinding.tvHintInformation.setText(StringUtils.getNotNullStr(listProductCreditBean.getDayRate()));
                    mPageBinding.tvRepayMoney.setVisibility(listProductCreditBean.getNeedRepay() == 0 ? View.GONE : View.VISIBLE);
                    String loanAmount = StringUtils.getCommaNumber(listProductCreditBean.getCreditResidueSum());
                    mPageBinding.tvLoanAmount.setText(loanAmount);
                    mPageBinding.tvLoanAmount.setTextSize(getLoanCreditTextSize(loanAmount));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. It refreshes the unread messages and the credit, but not
        // the banner, the advert or the user info.
        switch (requestCode) {
            case 1://刷新数据
                getMessageInformation();
                listProductCredit();
                break;
        }
    }

    /**
     * Longer text gets a smaller font: an 11-character amount is drawn at 40, and a 10-character
     * one at 60.
     */
    private int getLoanCreditTextSize(String loanAmount) {
        return loanAmount.length() > 10 ? 40 : 60;
    }

}
