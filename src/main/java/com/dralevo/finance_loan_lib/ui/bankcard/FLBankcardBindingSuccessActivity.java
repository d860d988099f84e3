/*
 * Final confirmation screen of the bank card flow: it hides the header's back control and shows a
 * done item in the menu slot. Tapping done returns RESULT_OK and finishes, which the detail screen
 * and then the first screen relay so the whole flow closes.
 */
package com.dralevo.finance_loan_lib.ui.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.share.com.base.BaseActivity;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.databinding.ActivityFlbankcardBindingSuccessBinding;

public class FLBankcardBindingSuccessActivity extends BaseActivity<ActivityFlbankcardBindingSuccessBinding> implements View.OnClickListener {

    @Override
    protected int setViewId() {
        return R.layout.activity_flbankcard_binding_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initUI();
        initEvent();
    }

    private void initEvent(){
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setOnClickListener(this);
    }

    private void initUI(){
        // INVISIBLE rather than GONE keeps the header layout's space while removing the back
        // control, leaving done as the header's way out.
        mParentPageBinding.commonHeaderContainer.getLay_back_container().setVisibility(View.INVISIBLE);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("绑定银行卡");

        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setText("完成");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setTextColor(getResources().getColor(R.color.blue_108));
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The same RESULT_OK check in both earlier screens makes each of them finish in turn.
        if(view == mParentPageBinding.commonHeaderContainer.getLay_menu_two()){
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


}
