/*
 * Loan summary screen: on every start it requests the user's credit total and the current month's
 * repayment data, fills the labels according to the user's showType, and links to the loan record,
 * repayment bill and top-up screens. Each request carries the app token and a numeric flag, and
 * onSuccess branches on that flag to pick how to parse the response: 0 for credit, 1 for the
 * monthly data, FLAG_JUDGE_LOAN for the apply check and 10 for common questions. The question
 * request is only sent from the final branch of the UI update, so the two questions appear after
 * the monthly data. showType is read once in findView and steers both the first layout and every
 * later update.
 */
package com.sytalix.finance.loan.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.loan.ApplyLoanActivity;
import com.sytalix.finance.loan.LoanRecordActivity;
import com.sytalix.finance.loan.RepaymentBillActivity;
import com.sytalix.finance.loan.SupplyMoneyActivity;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONArray;

/**
 * 补贷款
 */
public class SupplyFragment extends Fragment implements View.OnClickListener,
        HttpTool.HttpResult {
    View view;

    LinearLayout ly_ed;
    LinearLayout ly_apply_loan;
    LinearLayout ly_repayment_bill;
    TextView total_money;
    TextView month;
    TextView rate;
    TextView rate_txt;
    TextView call_txt;
    Button apply_bn;

    TextView title_one;
    TextView txt_one;
    TextView title_two;
    TextView txt_two;
    private TextView txtDiscount;

    /**
     * Common-question rows from the flag 10 response; the UI code needs at least two entries
     * before it shows anything.
     */
    JSONArray array;
    /**
     * Hotline number from the monthly response; it stays null until that response arrives, which
     * is also when ivCall is made visible for showType 2 and 4.
     */
    private String userloanphone;
    ImageView ivCall;

    /**
     * Response values are kept in fields so the runnable posted in onSuccess can read them after
     * parsing.
     */
    String totalRemainMoney, thisMonth;
    String borrowRate;// 我的利率
    /**
     * Set from the user bean in findView; stays null if the bean or its value is missing, and null
     * takes the default layout.
     */
    private String showType;
    /**
     * Flag for the apply button request; its success opens ApplyLoanActivity instead of updating
     * labels.
     */
    private static final int FLAG_JUDGE_LOAN = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.finance_fragment_supply, container,
                false);
        findView(view);
        return view;
    }


    @Override
    public void onStart() {
        // Both requests are sent again on each start, so coming back to this screen refreshes the
        // credit and monthly data.
        super.onStart();
        sendHttp();
        sendAllHttp();

    }

    private void findView(View view) {
        ly_ed = (LinearLayout) view.findViewById(R.id.ly_ed);
        apply_bn = (Button) view.findViewById(R.id.apply_bn);
        ly_apply_loan = (LinearLayout) view.findViewById(R.id.ly_apply_loan);
        ly_repayment_bill = (LinearLayout) view
                .findViewById(R.id.ly_repayment_bill);

        total_money = (TextView) view.findViewById(R.id.total_money);
        title_one = (TextView) view.findViewById(R.id.title_one);
        txt_one = (TextView) view.findViewById(R.id.txt_one);
        title_two = (TextView) view.findViewById(R.id.title_two);
        txt_two = (TextView) view.findViewById(R.id.txt_two);
        rate = (TextView) view.findViewById(R.id.rate);
        month = (TextView) view.findViewById(R.id.month);
        call_txt = (TextView) view.findViewById(R.id.call_txt);
        rate_txt = (TextView) view.findViewById(R.id.rate_txt);
        txtDiscount = (TextView) view.findViewById(R.id.txt_discount);
        ivCall = (ImageView) view.findViewById(R.id.iv_call);

        ly_apply_loan.setOnClickListener(this);
        ly_repayment_bill.setOnClickListener(this);
        ivCall.setOnClickListener(this);
        apply_bn.setOnClickListener(this);
        // An exception from the activity cast or the user bean is printed, and showType then stays
        // null.
        try {
            if (((BaseActivity) getActivity()).app.getUserBean()
                    .getShowType() != null) {
                showType = ((BaseActivity) getActivity()).app.getUserBean()
                        .getShowType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Types 2 and 4 get the same setup: the credit label shows fixed text and is not
        // clickable, and rate_txt becomes a clickable explanation link with an icon on its right.
        if ("2".equals(showType)) {
            total_money.setText(R.string.can_loan_txt);
            total_money.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            total_money.setTextSize(13);
            ly_ed.setOnClickListener(null);
            rate_txt.setText("利率说明");
            Drawable drawableIcon = getResources().getDrawable(R.mipmap.icon_explanation);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, unlike the
            // WithIntrinsicBounds variant, so the bounds are set from the minimum size first.
            drawableIcon.setBounds(0, 0, drawableIcon.getMinimumWidth(),
                    drawableIcon.getMinimumHeight());
            rate_txt.setCompoundDrawablePadding(15);
            rate_txt.setCompoundDrawables(null, null, drawableIcon, null);
            rate_txt.setOnClickListener(this);
            call_txt.setOnClickListener(this);
        } else if ("4".equals(showType)) {
            total_money.setText(R.string.can_loan_txt);
            total_money.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            total_money.setTextSize(13);
            ly_ed.setOnClickListener(null);
            rate_txt.setText("利率说明");
            Drawable drawableIcon = getResources().getDrawable(R.mipmap.icon_explanation);
            drawableIcon.setBounds(0, 0, drawableIcon.getMinimumWidth(),
                    drawableIcon.getMinimumHeight());
            rate_txt.setCompoundDrawablePadding(15);
            rate_txt.setCompoundDrawables(null, null, drawableIcon, null);
            rate_txt.setOnClickListener(this);
            call_txt.setOnClickListener(this);
        } else {
            // Any other showType, null included: the rate note is plain text with its click
            // removed, call_txt becomes a details link, and tapping ly_ed opens
            // SupplyMoneyActivity.
            rate_txt.setText("以实际贷款利率为准");
            rate_txt.setOnClickListener(null);
            call_txt.setText("查看明细");
            call_txt.setTextColor(Color.rgb(0x55, 0xAD, 0xF4));
            Drawable drawableIcon = getResources().getDrawable(
                    R.mipmap.daikuan_icon_details);
            drawableIcon.setBounds(0, 0, drawableIcon.getMinimumWidth(),
                    drawableIcon.getMinimumHeight());
            call_txt.setCompoundDrawablePadding(15);
            call_txt.setCompoundDrawables(null, null, drawableIcon, null);
            ly_ed.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ly_apply_loan.getId()) {
            ((BaseActivity) getActivity()).setIntent(LoanRecordActivity.class,
                    null);
        }
        if (id == ly_repayment_bill.getId()) {
            ((BaseActivity) getActivity()).setIntent(
                    RepaymentBillActivity.class, null);
        }
        if (id == ly_ed.getId()) {
            ((BaseActivity) getActivity()).setIntent(SupplyMoneyActivity.class,
                    null);
        }
        if (id == apply_bn.getId()) {
            sendApplyHttp();
        }
        // Only reachable for showType 2 and 4, because the default layout removes rate_txt's
        // listener.
        if (id == rate_txt.getId()) {
            DialogTool.iKnowDialog((BaseActivity) getActivity());
        }
        // The dialog shows the hotline first and calls sucess on confirmation; ACTION_DIAL only
        // opens the dialer with the number filled in, and the user still places the call.
        if (id == ivCall.getId()) {
            DialogTool.diaHotLineDialog((BaseActivity) getActivity(),
                    userloanphone, new DialogTool.DPComplete() {

                        @Override
                        public void sucess(String value) {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + userloanphone));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
        }
    }

    /**
     * Asks the server whether the user may apply; the FLAG_JUDGE_LOAN branch in onSuccess then
     * opens ApplyLoanActivity with showType.
     */
    private void sendApplyHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        HttpTool.sendHttp((BaseActivity) getActivity(), FLAG_JUDGE_LOAN, "获取中",
                G.address + G.applyLoan, fb,
                SupplyFragment.this);

    }

    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        HttpTool.sendHttp((BaseActivity) getActivity(), 1, G.address
                + G.queryCurMonthWaitingRepayMoney, fb, this);
    }

    private void sendAllHttp() {

        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        HttpTool.sendHttp((BaseActivity) getActivity(), 0, "信用额度获取中",
                G.address + G.getUserCreditAll, fb, this);
    }

    private void sendQuestionHttp() {

        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", ((BaseActivity) getActivity()).app.getToken());
        // Asks for two entries from offset 0, matching the two title and text pairs that onSuccess
        // fills.
        fb.add("begin", "0");
        fb.add("rows", "2");
        fb.add("programaId", "9");
        HttpTool.sendHttp((BaseActivity) getActivity(), 10, G.address
                + G.getCommonQuestion, fb, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(final int flag, String response) {
        // The response can arrive after the fragment is detached; with no activity, nothing is
        // parsed or shown.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (flag == 0) {// 我的信用额度
            totalRemainMoney = GsonTool.getValue(response, "totalRemainMoney");

        } else if (flag == 10) {// 常见问题
            array = GsonTool.getArray(response, "rows");

        } else if (flag == FLAG_JUDGE_LOAN) {
            // showType is passed on so ApplyLoanActivity gets the same user type this screen used.
            Bundle bundle = new Bundle();
            bundle.putString("showType",showType);
            ((BaseActivity) getActivity()).setIntent(ApplyLoanActivity.class,
                    bundle);

        } else {
            // Flag 1, the monthly request, and any flag not matched above are parsed here by key.
            thisMonth = GsonTool.getValue(response, "thisMonth");
            borrowRate = GsonTool.getValue(response, "borrowRate");

            userloanphone = GsonTool.getValue(response, "userloanphone");

        }

        // Label updates are posted with runOnUiThread so they run on the main thread, whatever
        // thread delivers the callback.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Checked again because the activity can go away between posting the runnable and
                // running it.
                if (getActivity() == null) {
                    return;
                }
                if (flag == 0) {
                    // Only showType 1 shows the amount; for 2 and 4 the fixed text from findView
                    // stays, and other types keep the layout's default.
                    if ("1".equals(showType)) {
                        total_money.setText(totalRemainMoney);
                    }
                } else if (flag == 10) {
                    // Indexes 0 and 1 are both read, so fewer than two rows leave the question
                    // views unchanged.
                    if (array.length() > 1) {
                        title_one
                                .setText(GsonTool.getValue(array, 0, "title"));
                        txt_one.setText(Html.fromHtml(GsonTool.getValue(
                                array, 0, "content")));
                        title_two
                                .setText(GsonTool.getValue(array, 1, "title"));
                        txt_two.setText(Html.fromHtml(GsonTool.getValue(
                                array, 1, "content")));
                    }

                } else {
                    // In the runnable every flag other than 0 and 10 reaches this branch,
                    // FLAG_JUDGE_LOAN included, so the rate is set from borrowRate and the
                    // questions are requested in that case too.
                    if ("2".equals(showType)) {
                        rate.setTextSize(14);
                        rate.setTextColor(Color.rgb(0x66, 0x66, 0x66));
                        rate.setText(borrowRate + "");
                        call_txt.setText(userloanphone);
                        call_txt.setTextColor(Color.rgb(0x99, 0x99, 0x99));
                        ivCall.setVisibility(View.VISIBLE);
                    } else if ("4".equals(showType)) {
                        rate.setTextSize(14);
                        rate.setTextColor(Color.rgb(0x66, 0x66, 0x66));
                        rate.setText(borrowRate);
                        // Type 4 also shows the discount note, which type 2 leaves hidden.
                        txtDiscount.setVisibility(View.VISIBLE);
                        call_txt.setTextColor(Color.rgb(0x99, 0x99, 0x99));
                        call_txt.setText(userloanphone);
                        ivCall.setVisibility(View.VISIBLE);
                    } else {
                        rate.setTextSize(14);
                        rate.setTextColor(Color.rgb(0x33, 0x33, 0x33));
                        rate.setText(borrowRate);
                    }
                    // Sending from here means the question list loads only after a monthly-type
                    // response, never straight from onStart.
                    sendQuestionHttp();
                }
            }
        });
    }
}
