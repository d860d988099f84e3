package com.sytalix.finance.mine.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutActivity;
import com.sytalix.finance.view.TitleView;

/**
 * Shows three withdrawal options as rows; row one opens WithdrawActivity, row three opens
 * ActiveFinaceOutActivity, and row two has no action.
 */
public class WithDrawSelectActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout ry_one, ry_two, ry_three;
    TextView text_one, text_two, text_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_withdraw_select);
        findView();
        
        app.setBa(this);
    }

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_withdraw);

        ry_one = (RelativeLayout) findViewById(R.id.ry_one);
        ry_two = (RelativeLayout) findViewById(R.id.ry_two);
        ry_three = (RelativeLayout) findViewById(R.id.ry_three);

        ry_one.setOnClickListener(this);
        ry_two.setOnClickListener(this);
        ry_three.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Compares the clicked view's id with each row's id; a click on ry_two matches but does
        // nothing.
        int id = v.getId();
        if (ry_one.getId() == id) {
            setIntent(WithdrawActivity.class, null);
        }
        if (ry_two.getId() == id) {

        }
        if (ry_three.getId() == id) {
            setIntent(ActiveFinaceOutActivity.class, null);
        }

    }

}
