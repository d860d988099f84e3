/*
 * Sets up a bank style selection screen: a title with a cancel action on the right, plus a
 * ListView with an inflated footer, backed by SelectBankStyleAdapter over a list that starts
 * empty. The cancel action is routed to this activity's onClick.
 */
package com.sytalix.finance.mine.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectBankStyleAdapter;
import com.sytalix.finance.adapter.SelectBankStyleBean;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SelectBankStyleActivity extends BaseActivity implements View.OnClickListener{
    ListView listView;
    SelectBankStyleAdapter adapter;
    List<SelectBankStyleBean> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_select_bank_style);
        findView();
    }
    private void findView(){
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_select_bank_style);
        titleView.setRight(R.string.activity_cancel, this);
        listView = (ListView) findViewById(R.id.listView);
        // The view is inflated without a parent and added as a footer before setAdapter, the order
        // that older ListView versions require for header and footer views.
        View view=LayoutInflater.from(this).inflate(R.layout.finance_head_select_bank_style,null);
        listView.addFooterView(view);
        data=new ArrayList<>();
        adapter=new SelectBankStyleAdapter(this,data);
        listView.setAdapter(adapter);
    }
    @Override
    public void onClick(View v) {
        
    }
}
