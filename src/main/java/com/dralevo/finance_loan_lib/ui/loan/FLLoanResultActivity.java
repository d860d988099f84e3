/*
 * Shows the outcome screen after a loan request: the amount from the loanMoney extra, a Done
 * header button that closes the screen, and an advertising banner. reflushUI rebuilds the whole
 * screen from the current fields. It runs once at start with an empty picture list, and again when
 * UserInformationManager returns pictures of type loan_result_advertisement_picture. A popup for
 * loan_result_popup_picture is requested through the same manager.
 */
package com.dralevo.finance_loan_lib.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.share.com.base.BaseActivity;
import app.share.com.utils.ScreenUtils;
import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.view.RectangleImageView;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.bean.PicturesBean;
import com.dralevo.finance_loan_lib.databinding.ActivityFlloanResultLayoutBinding;
import com.dralevo.finance_loan_lib.impl.PicturesCallback;
import com.dralevo.finance_loan_lib.manager.UserInformationManager;
import com.dralevo.finance_loan_lib.ui.h5.FLWebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FLLoanResultActivity extends BaseActivity<ActivityFlloanResultLayoutBinding> implements View.OnClickListener{
    private String loanMoney;
    private List<PicturesBean> pictureList=new ArrayList<>();
    @Override
    protected int setViewId() {
        return R.layout.activity_flloan_result_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Defaults to an empty string, so a missing extra shows only the 元 suffix.
        loanMoney=getIntent().getExtras().getString("loanMoney","");
        reflushUI();
        initEvent();
        UserInformationManager.getPicturesByType(this, "loan_result_advertisement_picture", new PicturesCallback() {
            @Override
            public void callback(boolean success, List<PicturesBean> list) {
                if(success){
                    // The list is replaced only on success. After a failed lookup, the empty list
                    // stays in place and the banner area stays invisible.
                    pictureList=list;
                    reflushUI();
                }
            }
        });
        UserInformationManager.showFloatDialog(this, "loan_result_popup_picture");
    }
    private void initEvent() {
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setOnClickListener(this);
    }
    private void reflushUI() {
        // The back control is hidden in the header, leaving the Done button (完成) as the header's
        // only action.
        mParentPageBinding.commonHeaderContainer.getLay_back_container().setVisibility(View.INVISIBLE);
        mParentPageBinding.commonHeaderContainer.getTv_title().setText("借钱结果");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setText("完成");
        mParentPageBinding.commonHeaderContainer.getTv_menu_two().setTextColor(getResources().getColor(R.color.blue_108));
        mParentPageBinding.commonHeaderContainer.getLay_menu_two().setVisibility(View.VISIBLE);
        mPageBinding.tvMoney.setText(loanMoney+"元");
        mPageBinding.banner.init(true);
        List<View> views = new ArrayList<>();
        if(StringUtils.isNotEmptyString(pictureList)){
            // The loop covers index 0 only, so at most one banner view is built, and it comes from
            // the first picture.
            for(int i=0;i<1;i++){
                RectangleImageView iv = new RectangleImageView(this);
                if(StringUtils.isNotEmptyString(pictureList.get(i).getAddress())){
                    Picasso.with(this).load(pictureList.get(i).getAddress()).into(iv);
                }
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                // The index is copied to a final local so the listener can capture it. The
                // listener looks the picture up again at click time, so it uses whatever
                // pictureList holds then.
                final int finalI = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(FLLoanResultActivity.this,FLWebViewActivity.class);
                        // The web screen receives the picture's name as its title and the
                        // picture's toAddress as the page to load.
                        intent.putExtra("title"  ,StringUtils.getNotNullStr(pictureList.get(finalI).getName()));
                        intent.putExtra("url"  ,StringUtils.getNotNullStr(pictureList.get(finalI).getToAddress()));
                        startActivity(intent);
                    }
                });
                views.add(iv);
            }
        }
        // The banner gets the view list even when it is empty, so each rebuild replaces whatever
        // was set on the earlier call.
        mPageBinding.banner.setData(views, R.drawable.ball_drawable, ScreenUtils.dp2px(this,8), ScreenUtils.dp2px(this,10));
        // INVISIBLE, unlike GONE, keeps the banner's space in the layout when there are no
        // pictures.
        mPageBinding.layBanner.setVisibility(StringUtils.isNotEmptyString(pictureList)? View.VISIBLE:View.INVISIBLE);
    }
    @Override
    public void onClick(View v) {
        // This activity registers itself only on the header's second menu slot, which is the Done
        // button, and closes the screen when it is tapped.
        if(v==mParentPageBinding.commonHeaderContainer.getLay_menu_two()){
            finish();
        }
    }
}
