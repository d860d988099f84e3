/*
 * Shows the product list passed in the launching Intent, highlights the entry given by
 * currentSelect, and hands the tapped position back to the caller. initView builds the adapter
 * before the header, so initUI can read the list size for the title. A tap marks the new row and
 * redraws the list. After a 200 ms delay the activity sets result code 112 with the position in
 * the select extra and finishes.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.share.com.base.BaseActivity;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.AllBorrowProductAdapter;
import com.dralevo.finance_loan_lib.adapter.LoanProductAdapter;
import com.dralevo.finance_loan_lib.bean.ProductListBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFllallBorrowProductBinding;

import java.util.ArrayList;
import java.util.List;

public class FLAllBorrowProductActivity extends BaseActivity<ActivityFllallBorrowProductBinding> {
    private AllBorrowProductAdapter adapter;
    private List<ProductListBean> list=new ArrayList<>();
    private int currentSelect;

    @Override
    protected int setViewId() {
        return R.layout.activity_fllall_borrow_product;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        initAdapter();
        initUI();
    }

    private void initAdapter() {
        // Both values come from getExtras(), so the launching Intent must carry a bundle.
        // currentSelect falls back to -1 when absent, and that value goes to the adapter as the
        // starting highlight.
        list= (List<ProductListBean>) getIntent().getExtras().getSerializable("list");
        currentSelect=getIntent().getExtras().getInt("currentSelect",-1);
        adapter=new AllBorrowProductAdapter(this, list,currentSelect);
        mPageBinding.recycleview.setLayoutManager(new LinearLayoutManager(this));
        mPageBinding.recycleview.setAdapter(adapter);
        adapter.setOnMyItemClickListener(new LoanProductAdapter.OnMyItemClickListener() {
            @Override
            public void myClick(View v, final int pos) {
                adapter.setCurrentSelect(pos);
                adapter.notifyDataSetChanged();
                // The delay lets the redrawn selection show before the activity closes. The caller
                // receives the list position, not the product object.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent=new Intent();
                        intent.putExtra("select",pos);
                        setResult(112,intent);
                        finish();
                    }
                },200);

            }
        });
    }

    private void initUI() {
        mParentPageBinding.commonHeaderContainer.back(this);
        // This reads the list loaded in initAdapter, so it must run after it. With five products,
        // the title ends in (5).
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("全部借款产品 ("+list.size()+")");

    }
}
