/*
 * Lists the loans that can be repaid early, for either principal or interest as chosen by a
 * constructor flag, and lets the user select some or all of them. Each onResume fetches the
 * matching page, fills the total and count, gives the detail list to RepayAdvanceAdapter and calls
 * reflushUI. reflushUI reads the adapter's selection count, amount and status to update the footer
 * and the select-all icon. It also attaches or removes the commit listener. On commit, the
 * selected loan record ids go to FLRepayAdvancePrincipalActivity together with the selected amount
 * as the input maximum, or to FLRepayAdvanceInterestActivity.
 */
package com.dralevo.finance_loan_lib.ui.repay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseFragment;
import app.share.com.okhttp.HttpManager;
import app.share.com.okhttp.callback.RequestCallback;
import app.share.com.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.RepayAdvanceAdapter;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.databinding.FragmentFlrepayAdvanceLayoutBinding;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.io.Serializable;

import okhttp3.Call;

/**
 * 提前还款-还款项目选择
 */
public class FLRepayAdvanceFragment extends BaseFragment<FragmentFlrepayAdvanceLayoutBinding> implements View.OnClickListener {

    /**
     * Principal-mode endpoint; the interest endpoint below is used when repayPrinciple is false.
     */
    private final String advanceRepayCapitalPage = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/advanceRepayCapitalPage";
    private final String advanceRepayInterestPage = "http://203.0.113.10:8810/api/loan/mobile/repayDetail/advanceRepayInterestPage";

    private boolean repayPrinciple = true;      //true为还本金，false为还利息
    private AdvanceRepayInterestBean bean;
    private RepayAdvanceAdapter adapter;

    /**
     * Keeps the default principal mode. The flag is not stored in the fragment's arguments, so an
     * instance built through this constructor shows principal data.
     */
    public FLRepayAdvanceFragment() {
    }

    /**
     * The lint suppression covers a non-default fragment constructor; the flag passed here picks
     * both the endpoint and the labels.
     */
    @SuppressLint("ValidFragment")
    public FLRepayAdvanceFragment(boolean repayPrinciple) {
        this.repayPrinciple = repayPrinciple;
    }

    @Override
    protected int setViewId() {
        return R.layout.fragment_flrepay_advance_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initEvent();
        // reflushUI reads the adapter that initEvent creates, so initEvent must run first.
        reflushUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume reloads the list each time the page becomes visible again,
        // including after a repayment activity returns.
        getAdvanceRepayData();
    }

    private void initEvent() {
        adapter = new RepayAdvanceAdapter(getActivity(), repayPrinciple);
        mPageBinding.listview.setAdapter(adapter);
        mPageBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position goes to the adapter's selection, and the footer is
                // then redrawn from the adapter's new state.
                adapter.changeSelect(position);
                reflushUI();
            }
        });
        mPageBinding.laySelectAll.setOnClickListener(this);

        // Selection changes that the adapter reports itself redraw the footer in the same way as
        // row taps.
        adapter.setCallback(new SingleSelectCallback() {
            @Override
            public void select(int select) {
                reflushUI();
            }
        });
    }

    private void reflushUI() {
        // The host activity draws the header, so the fragment's own header is hidden on every
        // refresh.
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
        mPageBinding.tvCommit.setText(repayPrinciple ? "还本金" : "还利息");
        mPageBinding.tvTitle.setText(repayPrinciple ? "未还本金(元)" : "未还利息(元)");
        // The count and the comma-formatted sum are taken from the adapter's current selection on
        // each refresh.
        mPageBinding.tvSelectNum.setText("共" + adapter.getSelectNum() + "笔");
        mPageBinding.tvSeletAmount.setText("合计" + StringUtils.getCommaNumber(adapter.getSelectAmount()) + "元");

        // 0: none selected, 1: all selected, 2: partly selected
        switch (adapter.getSelectStatus()) {
            // No selection: the commit listener is removed and the button turns gray, so taps do
            // nothing until a later refresh enables it.
            case 0:
                mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_none);
                mPageBinding.tvCommit.setOnClickListener(null);
                mPageBinding.tvCommit.setBackgroundColor(getResources().getColor(R.color.gray_ccc));
                break;
            // A partial selection still allows commit, with the half-filled select-all icon.
            case 2:
                mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_half);
                mPageBinding.tvCommit.setOnClickListener(this);
                mPageBinding.tvCommit.setBackgroundResource(R.drawable.button_blue108_without_border);
                break;
            case 1:
                // An all-selected status with zero record ids is drawn and disabled exactly like
                // no selection.
                if (adapter.getLoanRecordIdList().size() > 0) {
                    mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_all);
                    mPageBinding.tvCommit.setOnClickListener(this);
                    mPageBinding.tvCommit.setBackgroundResource(R.drawable.button_blue108_without_border);
                } else {
                    mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_none);
                    mPageBinding.tvCommit.setOnClickListener(null);
                    mPageBinding.tvCommit.setBackgroundColor(getResources().getColor(R.color.gray_ccc));
                }
                break;
            // Any other status leaves the icon and button as the previous refresh set them.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPageBinding.laySelectAll) {
            // The adapter decides how select-all toggles; the footer is then redrawn from its new
            // state.
            adapter.changeSelectAll();
            reflushUI();
        }
        if (v == mPageBinding.tvCommit) {
            // Commit also requires a fetched bean and at least one selected id; otherwise a toast
            // asks the user to choose an item.
            if (bean != null && adapter.getLoanRecordIdList().size() > 0) {
                if (repayPrinciple) {
                    Intent intent = new Intent(getActivity(), FLRepayAdvancePrincipalActivity.class);
                    // Principal mode sends the selected amount as inputMaxMoney along with the
                    // ids; the cast to Serializable picks that putExtra overload.
                    intent.putExtra("inputMaxMoney", adapter.getSelectAmount()).putExtra("loanRecordIdList", (Serializable) adapter.getLoanRecordIdList());
                    startActivityForResult(intent, 1);
                } else {
                    // Interest mode sends only the ids, with no amount.
                    Intent intent = new Intent(getActivity(), FLRepayAdvanceInterestActivity.class);
                    intent.putExtra("loanRecordIdList", (Serializable) adapter.getLoanRecordIdList());
                    startActivityForResult(intent, 1);
                }
            } else
                ToastUtil.show(getActivity(), "请选择还款项");
        }
    }

    public void getAdvanceRepayData() {
        // Both the dialog text and the endpoint follow repayPrinciple.
        LoadingDialogManager.getInstance().showDialog(getActivity(), repayPrinciple ? "还款本金查询中" : "还款利息查询中");
        HttpManager.getInstance().doRestFulGet(getActivity(), repayPrinciple ? advanceRepayCapitalPage : advanceRepayInterestPage, null, new RequestCallback() {
            @Override
            public void success(String result) {
                super.success(result);
                LoadingDialogManager.getInstance().hideDialog();
                bean = JSON.parseObject(result, AdvanceRepayInterestBean.class);
                // The header total is the principal sum or the interest sum depending on the mode,
                // while the count and the list come from the same bean in both modes.
                mPageBinding.tvAmount.setText(StringUtils.getCommaNumber(repayPrinciple ? bean.getWaitRepayMoneyTotal() : bean.getWaitRepayInterestTotal()));
                mPageBinding.tvNum.setText(bean.getNum() + "笔");
                adapter.setList(bean.getDetailVoList());
                adapter.notifyDataSetChanged();
                // The footer is redrawn only after the adapter holds the new list, so the count,
                // sum and status match the loaded rows.
                reflushUI();
            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                // A connection failure shows the exception text; the string-error variant only
                // closes the dialog.
                ToastUtil.show(getActivity(), e.toString());
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is done beyond super; the list is reloaded by onResume when the page is shown
        // again.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
