/*
 * Shows a supplier's balance panel made of a total line and six GoodsItemView rows. onCreateView
 * inflates the layout and configures every row. setShow then hides the total and four rows unless
 * the public flag field equals "1", leaving only book balance and frozen credit. onActivityCreated
 * sends two requests with the same flag: sendContractData fetches the balances,
 * getUserFrozenCredit the frozen total and its detail list. Each callback stores strings in fields
 * and posts message 1 or 2 to the handler, which writes them into the views. Row clicks open
 * detail activities, passing the frozen-detail JSON or the current year-month.
 */
package com.sytalix.supplierapp.goods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.tools.HttpTool;
import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.goods.CurrentActivity;
import com.sytalix.supplierapp.goods.FrezonCreditActivity;
import com.sytalix.supplierapp.goods.GoodsDetialActivity;
import com.sytalix.supplierapp.goods.MyGoodsActivityNew;
import com.sytalix.supplierapp.goods.NeverAccountActivity;
import com.sytalix.supplierapp.goods.NoAccountActivity;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.NumUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;
import com.sytalix.supplierapp.view.GoodsItemView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.Calendar;

/**
 * Every request and intent casts getActivity() to MyGoodsActivityNew, so this fragment has to be
 * hosted by that activity or the cast throws.
 */
public class CommonFragment extends Fragment implements View.OnClickListener {

    private RelativeLayout rlTotalBalance;                          // 总余额栏布局
    public TextView loanAmount;                                     // 总余额
    public GoodsItemView itemBookBalance;                           // 账面余额
    public GoodsItemView itemNotInvoice;                            // 未开发票
    public GoodsItemView itemTicketsUnaccounted;                    // 票到未入账
    public GoodsItemView itemDeliveryDetail;                        // 供货明细
    public GoodsItemView itemPaymentDetail;                         // 收款明细
    public GoodsItemView itemFrozenLines;                           // 冻结额度
    private FrameLayout flContainer;                                // 数据包容器
    /**
     * These amount strings are filled by the request callbacks and read only in the handler.
     */
    private String bookMoney;                                       // 账面余额
    private String noInbookMoney;                                   // 票到未入帐
    private String noVoiceMoney;                                    // 未开发票
    private String freezonMoney;                                    // 冻结额度
    private String totalMoney;                                         // 总余额
    /**
     * Read by setShow during onCreateView and sent as usertype and productType in
     * onActivityCreated, so the host has to set it before the view is created; the default ""
     * gives the reduced layout.
     */
    public String flag = "";                                         // fragment标志位
    /**
     * Raw "list" value from the frozen-credit reply, passed unchanged to FrezonCreditActivity;
     * null until that reply arrives.
     */
    private String json;                                            // 冻结额度明细

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the inflater applies no layout parameters from a parent;
        // the container attaches the returned view.
        View view = inflater.inflate(R.layout.common_item_mygoods,null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rlTotalBalance = (RelativeLayout)view.findViewById(R.id.rl_total_balance);
        itemBookBalance = (GoodsItemView)view.findViewById(R.id.item_book_balance);
        itemNotInvoice = (GoodsItemView)view.findViewById(R.id.item_not_invoice);
        itemTicketsUnaccounted = (GoodsItemView)view.findViewById(R.id.item_tickets_unaccounted);
        itemFrozenLines = (GoodsItemView)view.findViewById(R.id.item_frozen_lines);
        itemDeliveryDetail = (GoodsItemView)view.findViewById(R.id.item_delivery_detail);
        itemPaymentDetail = (GoodsItemView)view.findViewById(R.id.item_payment_detail);
        loanAmount = (TextView)view.findViewById(R.id.txt_loan_amount);
        flContainer = (FrameLayout)view.findViewById(R.id.fl_container);
        // The views must be looked up before initData and setShow touch them.
        initData();
        setShow();
    }

    /**
     * Every row gets an icon, a label, an arrow, a divider, an empty amount and this fragment as
     * click listener. Only the book balance row hides its right arrow, and onClick has no branch
     * for it.
     */
    private void initData() {
        itemBookBalance.setIcon(R.drawable.payment_icon_balance);
        itemBookBalance.setContent("账面余额");
        itemBookBalance.setArrowRight(View.INVISIBLE);
        itemBookBalance.setDivideVisible(View.VISIBLE);
        itemBookBalance.setItemVisible(View.VISIBLE);
        itemBookBalance.setMoney("");
        itemBookBalance.setOnClickListener(this);

        itemNotInvoice.setIcon(R.drawable.payment_icon01);
        itemNotInvoice.setContent("未开发票");
        itemNotInvoice.setArrowRight(View.VISIBLE);
        itemNotInvoice.setDivideVisible(View.VISIBLE);
        itemNotInvoice.setItemVisible(View.VISIBLE);
        itemNotInvoice.setMoney("");
        itemNotInvoice.setOnClickListener(this);

        itemTicketsUnaccounted.setIcon(R.drawable.payment_icon02);
        itemTicketsUnaccounted.setContent("票到未入账");
        itemTicketsUnaccounted.setArrowRight(View.VISIBLE);
        itemTicketsUnaccounted.setDivideVisible(View.VISIBLE);
        itemTicketsUnaccounted.setItemVisible(View.VISIBLE);
        itemTicketsUnaccounted.setMoney("");
        itemTicketsUnaccounted.setOnClickListener(this);

        itemFrozenLines.setIcon(R.drawable.payment_icon12);
        itemFrozenLines.setContent("冻结额度");
        itemFrozenLines.setArrowRight(View.VISIBLE);
        itemFrozenLines.setDivideVisible(View.VISIBLE);
        itemFrozenLines.setItemVisible(View.VISIBLE);
        itemFrozenLines.setMoney("");
        itemFrozenLines.setOnClickListener(this);

        itemDeliveryDetail.setIcon(R.drawable.payment_icon03);
        itemDeliveryDetail.setContent("供货明细");
        itemDeliveryDetail.setArrowRight(View.VISIBLE);
        itemDeliveryDetail.setDivideVisible(View.VISIBLE);
        itemDeliveryDetail.setItemVisible(View.VISIBLE);
        itemDeliveryDetail.setMoney("");
        itemDeliveryDetail.setOnClickListener(this);

        itemPaymentDetail.setIcon(R.drawable.payment_icon10);
        itemPaymentDetail.setContent("收款明细");
        itemPaymentDetail.setArrowRight(View.VISIBLE);
        itemPaymentDetail.setDivideVisible(View.VISIBLE);
        itemPaymentDetail.setItemVisible(View.VISIBLE);
        itemPaymentDetail.setMoney("");
        itemPaymentDetail.setOnClickListener(this);
    }

    private void setShow() {
        // Any flag other than "1", including null and "", hides the total bar and the invoice,
        // tickets, delivery and payment rows.
        if (!"1".equals(flag)){
            rlTotalBalance.setVisibility(View.GONE);
            itemNotInvoice.setVisibility(View.GONE);
            itemTicketsUnaccounted.setVisibility(View.GONE);
            itemDeliveryDetail.setVisibility(View.GONE);
            itemPaymentDetail.setVisibility(View.GONE);
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes from sendContractData. The three row amounts pass through
            // NumUtil.showMoney with 1000, while the total is shown as received.
            if (msg.what == 1) {
                itemBookBalance.setMoney(NumUtil.showMoney(bookMoney, 1000));
                itemNotInvoice.setMoney(NumUtil.showMoney(noVoiceMoney, 1000));
                itemTicketsUnaccounted.setMoney(NumUtil.showMoney(noInbookMoney, 1000));
                loanAmount.setText(totalMoney);
                // The container becomes visible only once balances have arrived.
                flContainer.setVisibility(View.VISIBLE);
            }

            if (msg.what == 2) {
                // TextUtils.isEmpty covers both null and "", so a reply without totalMoney shows
                // "0.00元".
                if (TextUtils.isEmpty(freezonMoney)){
                    freezonMoney = "0.00";
                }
                itemFrozenLines.setMoney(freezonMoney + "元");
            }

        }
    };

    /**
     * The parameter shadows the field and is sent as usertype.
     */
    public void sendContractData(String flag) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        // A null corp id is sent as an empty string rather than left out.
        if (SupplyStatic.corp_id != null) {
            fb.add("corp_id", SupplyStatic.corp_id);
        } else {
            fb.add("corp_id", "");
        }
        fb.add("supply_id", UserStatic.supply_id);
        fb.add("userid", UserStatic.user_id);
        fb.add("usertype", flag);
        // On failure nothing is updated, so the amounts keep the "" set in initData.
        HttpTool.sendHttpGoods((MyGoodsActivityNew) getActivity(), CommonServers.getGoodsMpg((MyGoodsActivityNew) getActivity()), fb, new HttpTool.HttpResult() {

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(int falg, String result) {
                // Only a reply whose flag is "success" updates the fields, and message 1 is posted
                // only after all four are set.
                if (MyTools.getString(result, "flag").equals("success")) {
                    noInbookMoney = MyTools.getString(result, "no_inbook_money");
                    noVoiceMoney = MyTools.getString(result, "no_voice_money");
                    bookMoney = MyTools.getString(result, "book_money");
                    totalMoney = MyTools.getString(result, "total_money");
                    handler.sendEmptyMessage(1);
                }
            }
        });

    }

    /**
     * Sends the customer code as empno and the flag as productType to a separate endpoint through
     * HttpTool.sendHttp.
     */
    private void getUserFrozenCredit(String flag) {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("empno", UserStatic.custcode);
        fb.add("productType", flag);
        HttpTool.sendHttp((MyGoodsActivityNew) getActivity(), CommonServers.getUserFrozenCredit((MyGoodsActivityNew) getActivity()), fb, new HttpTool.HttpResult() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(int flag, String result) {
                // The reply is used only when the callback code is 5; any other code leaves
                // freezonMoney and json unchanged.
                if (flag == 5) {
                    freezonMoney = MyTools.getString(result, "totalMoney");
                    json = MyTools.getString(result, "list");
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch compares the clicked id with one row's id; the book balance row has no
        // branch, so a click on it starts nothing.
        if (id == itemNotInvoice.getId()) {
            setIntent(NeverAccountActivity.class);
        }
        if (id == itemTicketsUnaccounted.getId()) {
            setIntent(NoAccountActivity.class);
        }
        if (id == itemDeliveryDetail.getId()) {
            Intent intent = new Intent((MyGoodsActivityNew) getActivity(), GoodsDetialActivity.class);
            // GoodsDetialActivity receives an empty "id" extra.
            intent.putExtra("id", "");
            startActivity(intent);
        }
        if (id == itemFrozenLines.getId()) {
            Intent intent = new Intent((MyGoodsActivityNew) getActivity(), FrezonCreditActivity.class);
            // If the frozen-credit reply has not arrived yet, json is null and the extra carries
            // null.
            intent.putExtra("json",json);
            startActivity(intent);
        }
        if (id == itemPaymentDetail.getId()) {
            Intent intent = new Intent((MyGoodsActivityNew) getActivity(), CurrentActivity.class);
            // The "year" extra carries the year-month string built by getPaymentDetail.
            intent.putExtra("year", getPaymentDetail());
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The two replies update separate views through messages 1 and 2, so the order in which
        // they arrive does not matter.
        sendContractData(flag);
        getUserFrozenCredit(flag);
    }

    private void setIntent(Class<? extends Activity> activityClass) {
        Intent intent = new Intent((MyGoodsActivityNew) getActivity(), activityClass);
        startActivity(intent);
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1 before MyTools.addToZero; a MONTH of 0 becomes 1,
     * which is then joined to the year with "-".
     */
    private String getPaymentDetail() {
        Calendar calendar = Calendar.getInstance();
        String yearMonth = calendar.get(Calendar.YEAR) + "-" + MyTools.addToZero((calendar.get(Calendar.MONTH) + 1));
        return yearMonth;
    }
}
