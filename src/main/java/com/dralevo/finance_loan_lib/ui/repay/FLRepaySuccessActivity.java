/*
 * Shows the outcome of a loan repayment: a header with a finish button, an advertisement banner
 * filled in once pictures arrive, and the paid amount and payment status. When the launching
 * intent's flag is 1, it shows success at once using the amount passed in. Otherwise it queries
 * the payment result by order ID and repeats the query every five seconds on a background thread
 * while the status is 0 and the activity has not been destroyed. Leaving through the finish button
 * or the back key both return RESULT_OK.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.share.com.base.BaseActivity;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.zenraren.uilibrary.view.RectangleImageView;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.bean.PicturesBean;
import com.dralevo.finance_loan_lib.bean.QueryResultBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlrepaySuccessLayoutBinding;
import com.dralevo.finance_loan_lib.impl.PicturesCallback;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.DialogManager;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.manager.LoanBusinessManager;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;
import com.dralevo.finance_loan_lib.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FLRepaySuccessActivity extends BaseActivity<ActivityFlrepaySuccessLayoutBinding> implements View.OnClickListener {

    /**
     * Endpoint queried by queryResult with the orderId parameter.
     */
    private final String queryResult = "http://192.168.13.155:8810/api/finance/mobile/abcPay/queryResult";
    private List<PicturesBean> pictureList = new ArrayList<>();
    /**
     * Volatile because onDestroy writes it on the main thread while the polling thread reads it;
     * clearing it stops further polling.
     */
    private volatile boolean isActivityAlive = true;
    /**
     * Loan record IDs taken from the intent; the repay-plan link acts only when exactly one ID is
     * present.
     */
    private List<String> loanRecordIdList = new ArrayList<>();

    /**
     * Filled from the intent extras in initEvent, which runs before the first queryResult call.
     */
    private String orderId = "";

    @Override
    protected int setViewId() {
        return R.layout.activity_flrepay_success_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The first call runs with an empty picture list, so it sets up the header and hides the
        // banner; it runs again once pictures arrive.
        reflushUI();
        // Must run before queryResult below, because it sets orderId.
        initEvent();

        // On success the picture list is replaced and the header and banner are rebuilt.
        UserInformationManager.getPicturesByType(this, "repay_result_advertisement_picture", new PicturesCallback() {
            @Override
            public void callback(boolean isSuccess, List<PicturesBean> list) {
                if (isSuccess) {
                    pictureList = list;
                    reflushUI();
                }
            }
        });

        UserInformationManager.showFloatDialog(this, "repay_result_popup_picture");

        // A flag of 1 means the caller already knows the payment succeeded and passes the amount
        // under "money"; any other value, including a missing extra (default 0), asks the server.
        int endFlag = getIntent().getIntExtra("flag", 0);
        if (endFlag == 1) {
            mPageBinding.tvStatus.setText("支付成功");
            mPageBinding.tvRepayTotal.setText(StringUtils.getCommaNumber(getIntent().getStringExtra("money")) + "元");
        } else {
            queryResult(true);
        }
    }

    private void initEvent() {
        // Unchecked cast; the caller puts a serializable List<String> under "loanRecordIdList".
        loanRecordIdList = (List<String>) getIntent().getExtras().getSerializable("loanRecordIdList");
        orderId = getIntent().getExtras().getString("orderId");

        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setOnClickListener(this);
        mPageBinding.tvRepayPlan.setOnClickListener(this);
    }

    private void reflushUI() {
        // The back arrow is hidden, so the screen can only be left through the "完成" menu button or
        // the system back key, and both go through pageBackFinish.
        mParentPageBinding.commonHeaderContainer.getLay_back_container().setVisibility(View.INVISIBLE);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("还款结果");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setText("完成");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setTextColor(getResources().getColor(R.color.blue_108));
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setVisibility(View.VISIBLE);

        mPageBinding.banner.init(true);
        List<View> views = new ArrayList<>();
        // Banner views are built only when pictures exist; otherwise an empty view list is set and
        // the banner container becomes INVISIBLE, keeping its space.
        if (StringUtils.isNotEmptyString(pictureList)) {
            for (int i = 0; i < 1; i++) {
                RectangleImageView iv = new RectangleImageView(this);
                Picasso.with(this).load(pictureList.get(i).getAddress()).into(iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // Copied into a final local so the click handler can read it; the handler opens
                // the web view with the picture's name as title and its target address as URL,
                // turning nulls into non-null strings.
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FLRepaySuccessActivity.this, FLWebViewActivity.class);
                        intent.putExtra("title", StringUtils.getNotNullStr(pictureList.get(finalI).getName()));
                        intent.putExtra("url", StringUtils.getNotNullStr(pictureList.get(finalI).getToAddress()));
                        startActivity(intent);
                    }
                });
                views.add(iv);
            }
        }
        // Indicator sizes are given in dp (8 and 10) and converted to pixels for this screen.
        mPageBinding.banner.setData(views, R.drawable.ball_drawable, ScreenUtils.dp2px(this, 8), ScreenUtils.dp2px(this, 10));
        mPageBinding.layBanner.setVisibility(StringUtils.isNotEmptyString(pictureList) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == mParentPageBinding.commonHeaderContainer.getLay_menu_two()) {
            pageBackFinish();
        }
        if (view == mPageBinding.tvRepayPlan) {
            // With zero or several records nothing happens; with one, the loan record is fetched,
            // parsed into a repay plan and shown in a dialog.
            if (loanRecordIdList.size() == 1) {
                LoanBusinessManager.loanRecord(FLRepaySuccessActivity.this, loanRecordIdList.get(0), new ResultsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String results) {
                        ExpectRepayPlanBean repayPlanBean = JSON.parseObject(results, ExpectRepayPlanBean.class);
                        DialogManager.getInstance().repayPlanDialog(FLRepaySuccessActivity.this, repayPlanBean);
                    }
                });
            }
        }
    }

    /**
     * 查询支付结果
     */
    public void queryResult(boolean showDialog) {
        // Only the first query shows the spinner; polling re-queries pass false, so the spinner
        // does not reappear every five seconds.
        if (showDialog) {
            LoadingDialogManager.getInstance().showDialog(this, "正在查询支付结果");
        }

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);

        HttpManager.getInstance().doGet(this, queryResult, map, new RequestCallback() {

            @Override
            public void success(final String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // The money, status and optional message in the parsed response drive the labels
                // and the toast.
                final QueryResultBean bean = JSON.parseObject(body, QueryResultBean.class);
                mPageBinding.tvRepayTotal.setText(StringUtils.getCommaNumber(bean.getMoney()) + "元");
                mPageBinding.tvStatus.setText(getSafeStatusStr(bean.getStatus()));
                if (StringUtils.isNotEmptyString(bean.getMessage())) {
                    // The toast is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(FLRepaySuccessActivity.this, "" + bean.getMessage());
                        }
                    });
                }
                // 0: 支付中
                if (bean.getStatus() == 0 && isActivityAlive) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //延迟5秒再次请求
                            try {
                                // An interrupt only ends the wait early; the flag check below
                                // still decides whether to query again.
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Checked again after the wait, because the activity may have been
                            // destroyed during it.
                            if (isActivityAlive) {
                                queryResult(false);
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                // No further query is scheduled on error, so polling stops here.
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(FLRepaySuccessActivity.this, e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });

    }

    //防止数组越界，处理字符串
    private String getSafeStatusStr(int status) {
        // Example: status 1 gives "支付成功", while status 5 or -1 is returned as its digits, e.g.
        // "5".
        String[] statusStrArray = {"支付中", "支付成功", "支付失败"};
        if (status < 0 || status >= statusStrArray.length) {
            return "" + status;
        } else {
            return statusStrArray[status];
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so that a waiting poll thread sees it and does not query again.
        isActivityAlive = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key acts like the finish button and returns RESULT_OK with an empty intent.
        pageBackFinish();
    }

    private void pageBackFinish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
