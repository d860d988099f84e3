/*
 * Lists the user's bank cards and opens either the add-card screen or a card's detail screen.
 * Cards are loaded through BankcardBusinessManager into an adapter, and the screen switches to an
 * empty view when the list has no cards. Both child screens are started for a result, so returning
 * from either reloads the list.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.share.com.base.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.BankcardListAdapter;
import com.dralevo.finance_loan_lib.bean.BankcardListBean;
import com.dralevo.finance_loan_lib.businessview.CommonEmptyView;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardListLayoutBinding;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.manager.BankcardBusinessManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 金融贷款银行卡管理UI
 */

public class FLBankcardListActivity extends BaseActivity<ActivityFlbankcardListLayoutBinding> implements View.OnClickListener {

    /**
     * Replaced as a whole on each successful load. Row clicks index into it, so it must hold the
     * same cards the adapter shows.
     */
    private List<BankcardListBean> bankcardListBeanList = new ArrayList<>();
    private BankcardListAdapter adapter;

    @Override
    protected int setViewId() {
        return R.layout.activity_flbankcard_list_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initUI();
        initEvent();
        getBankcardList();
    }

    //初始化标题栏
    private void initUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("我的银行卡");
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setVisibility(View.VISIBLE);
        mParentPageBinding.commonHeaderContainer.getIv_menu_one().setImageResource(R.drawable.add_bank_card);
    }

    private void initEvent() {
        mParentPageBinding.commonHeaderContainer.getLay_menu_one().setOnClickListener(this);

        adapter = new BankcardListAdapter(this);
        mPageBinding.lvBankcard.setAdapter(adapter);
        mPageBinding.lvBankcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FLBankcardListActivity.this, FLBankcardDetailActivity.class);
                // Row position i is also the index into bankcardListBeanList, because the adapter
                // was given that same list.
                intent.putExtra("id", bankcardListBeanList.get(i).getId());
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 获取银行卡列表
     */
    private void getBankcardList() {
        BankcardBusinessManager.getBankcardList(this, new ResultsCallback() {
            @Override
            public void callback(boolean isSuccess, String result) {
                if (isSuccess) {
                    // A failed load changes nothing here and shows no message, so the previous
                    // cards stay on screen.
                    bankcardListBeanList = JSON.parseArray(result, BankcardListBean.class);
                    adapter.setList(bankcardListBeanList);
                    adapter.notifyDataSetChanged();
                    // Switches between the empty view and the list on every load, so adding a
                    // first card or removing the last one updates the view.
                    if(adapter.getList().size() == 0){
                        switchToEmptyView(new CommonEmptyView(FLBankcardListActivity.this, CommonEmptyView.ViewStatus.empty_bankcard));
                    }else {
                        switchToNormalView();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == mParentPageBinding.commonHeaderContainer.getLay_menu_one()) {
            Intent intent = new Intent(this, FLAddBankcardActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the request or result code is, for example after the detail screen
        // finishes following an unbind.
        getBankcardList();
    }
}
