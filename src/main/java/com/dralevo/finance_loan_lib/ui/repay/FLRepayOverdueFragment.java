/*
 * Lists unpaid overdue charges so the user can choose which ones to repay. Each onResume sends a
 * GET request, and the parsed AdvanceRepayInterestBean sets the total, the count and the adapter's
 * rows. The adapter keeps the selection. Row taps, the select-all row and the adapter's own
 * callback each change it and then call reflushUI. reflushUI reads the count, sum and select
 * status back to redraw the footer and switch the commit button on or off. Commit passes the
 * selected sum and loan record ids to FLRepayAdvanceOverdueActivity.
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
import com.dralevo.finance_loan_lib.adapter.RepayAdvanceOverDueAdapter;
import com.dralevo.finance_loan_lib.bean.AdvanceRepayInterestBean;
import com.dralevo.finance_loan_lib.databinding.FragmentOverdueBinding;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.manager.LoadingDialogManager;
import com.dralevo.finance_loan_lib.utils.ToastUtil;

import java.io.Serializable;

import okhttp3.Call;

/**
 * 还款逾期
 */
@SuppressLint("ValidFragment")
public class FLRepayOverdueFragment extends BaseFragment<FragmentOverdueBinding> implements View.OnClickListener {

    /**
     * reflushUI reads this adapter on every call, so initEvent must create it before the first
     * redraw.
     */
    private RepayAdvanceOverDueAdapter adapter;

    @Override
    protected int setViewId() {
        return R.layout.fragment_overdue;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initEvent runs first because reflushUI reads the adapter that initEvent creates.
        initEvent();
        reflushUI();
    }

    @Override
    public void onResume() {
        super.onResume();
       // Reloading here refreshes the list each time the fragment resumes, including after the
       // repay screen closes.
       getAdvanceRepayData();
    }

    private void initEvent() {
        adapter = new RepayAdvanceOverDueAdapter(getActivity());

        mPageBinding.listview.setAdapter(adapter);
        mPageBinding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter updates the selection for the tapped row, and the footer is then
                // redrawn from the new state.
                adapter.changeSelect(position);
                reflushUI();
            }
        });
        mPageBinding.laySelectAll.setOnClickListener(this);
        // Any selection change the adapter reports ends in a full footer redraw.
        adapter.setCallback(new SingleSelectCallback() {
            @Override
            public void select(int select) {
                reflushUI();
            }
        });
    }

    private void reflushUI() {
        // The fragment shows its own title, so the parent's shared header is hidden.
        mParentPageBinding.commonHeaderContainer.setVisibility(View.GONE);
        mPageBinding.tvCommit.setText("还逾期");
        mPageBinding.tvTitle.setText("未还逾期(元)");
        // For example, two selected rows give "共2笔", and the sum is formatted by getCommaNumber
        // after "合计".
        mPageBinding.tvSelectNum.setText("共" + adapter.getSelectNum() + "笔");
        mPageBinding.tvSeletAmount.setText("合计" + StringUtils.getCommaNumber(adapter.getSelectAmount()) + "元");
        // 0: nothing selected, 1: all selected, 2: partly selected
        switch (adapter.getSelectStatus()) {
            case 0:
                mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_none);
                // Clearing the listener disables commit as well as greying it. Cases 1 and 2
                // attach this fragment as the listener again.
                mPageBinding.tvCommit.setOnClickListener(null);
                mPageBinding.tvCommit.setBackgroundColor(getResources().getColor(R.color.gray_ccc));
                break;
            case 1:
                // Status 1 alone does not enable commit. With no loan record ids, the button stays
                // grey and the icon shows nothing selected.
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
            case 2:
                // A partial selection enables commit and shows the half-filled icon.
                mPageBinding.ivMenu.setBackgroundResource(R.drawable.select_circle_half);
                mPageBinding.tvCommit.setOnClickListener(this);
                mPageBinding.tvCommit.setBackgroundResource(R.drawable.button_blue108_without_border);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mPageBinding.laySelectAll) {
            // The adapter flips the whole selection, and reflushUI then redraws the icon and
            // footer to match.
            adapter.changeSelectAll();
            reflushUI();
        }
        if (v == mPageBinding.tvCommit) {
            // bean is set by a completed load. Both it and a non-empty id list are needed to open
            // the repay screen. Otherwise a toast asks the user to pick an item.
            if(bean!=null&&adapter.getLoanRecordIdList().size()>0) {
                Intent intent = new Intent(getActivity(), FLRepayAdvanceOverdueActivity.class);
                // The selected sum is passed as inputMaxMoney.
                intent.putExtra("inputMaxMoney", adapter.getSelectAmount());
                // The id list is cast to Serializable for the extra, so the adapter must return a
                // list type that implements it, such as ArrayList.
                intent.putExtra("loanRecordIdList", (Serializable) adapter.getLoanRecordIdList());
                // Request code 1. onActivityResult only calls super, so the refreshed data comes
                // from onResume.
                startActivityForResult(intent, 1);
            }else{
                ToastUtil.show(getActivity(),"请选择还款项");
            }
        }

    }

    private final String advanceRepayOverDue = "http://192.168.13.155:8810/api/loan/mobile/repayDetail/repayOverdueFeePage";
    /**
     * Non-null only after a reply has been parsed, and onClick checks it before committing.
     */
    private AdvanceRepayInterestBean bean;

    public void getAdvanceRepayData() {
        LoadingDialogManager.getInstance().showDialog(getActivity(), "还款逾期查询中");
        // No parameter map is passed, so the request sends only the fixed URL.
        HttpManager.getInstance().doRestFulGet(getActivity(), advanceRepayOverDue, null, new RequestCallback() {
            @Override
            public void success(String body) {
                super.success(body);
                LoadingDialogManager.getInstance().hideDialog();
                // The fields below are read straight from the parsed object.
                bean = JSON.parseObject(body, AdvanceRepayInterestBean.class);
                mPageBinding.tvAmount.setText(StringUtils.getCommaNumber(bean.getWaitRepayOverdueFeeTotal()));
                mPageBinding.tvNum.setText(bean.getNum() + "笔");
                // The rows are replaced first, and reflushUI runs last so the footer count and sum
                // match the new list.
                adapter.setList(bean.getDetailVoList());
                adapter.notifyDataSetChanged();
                reflushUI();


            }

            @Override
            public void onError(Call call, Exception e) {
                super.onError(call, e);
                LoadingDialogManager.getInstance().hideDialog();
                ToastUtil.show(getActivity(), e.toString());
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // A string error only hides the dialog, and the previous data stays on screen.
                LoadingDialogManager.getInstance().hideDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass. The list is reloaded in onResume instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
