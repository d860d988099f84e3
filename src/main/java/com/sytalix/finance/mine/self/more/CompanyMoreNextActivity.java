/*
 * Edits and submits the company profile's address, business term, legal person and contact fields,
 * starting from the CompanyBean passed under "bean". onCreate finds the views, reads the bean and
 * copies its values into them. The area picker, started with request 100, writes province, city
 * and district back into the bean through onActivityResult. Tapping bn runs sendHttp, which checks
 * the fields in a fixed order, then posts the bean's unchanged fields together with the edited
 * views. The rb_sf switch decides whether the third-party contact rows are shown, checked and
 * sent.
 */
package com.sytalix.finance.mine.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanyBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * 公司资料下一步
 */
public class CompanyMoreNextActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    RelativeLayout ry_areo, ry_call_name, ry_call_phone;//地区，第三方委托人，手机号码
    EditText txt_zero;//省市区
    TextView yy_qx_txt, card_time_txt;//有效期，身份证有效期
    EditText ed_detial, ed_arrange, ed_fr_name, ed_fr_card, ed_fr_phone, ed_lxr_name, ed_lxr_phone;//详细地址,经营范围,法人信息，第三方委托人信息
    /**
     * Last area picked in onActivityResult; the same values go into companyBean, which is what
     * sendHttp reads.
     */
    String str_pro, str_country, str_city;
    LinearLayout ly_yy_qx, ly_card_time;
    Button bn;
    RadioButton rb_cq, rb_sf, rb_sf_one, rb_card_cq;
    /**
     * Supplies the values setView shows and the fields sendHttp sends unchanged, such as compType,
     * compName, creditCode, compTrade and relation, plus the picked area.
     */
    CompanyBean companyBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_company_more_next);
        findView();
        // The bean must be read before setView uses it, and findView must run first because
        // setView writes into the views it finds.
        companyBean = (CompanyBean) result.getParcelable("bean");
        setView();
    }

    private void findView() {
        titleView = (TitleView) this.findViewById(R.id.titleView);
        ry_areo = (RelativeLayout) findViewById(R.id.ry_areo);
        ry_call_name = (RelativeLayout) findViewById(R.id.ry_call_name);
        ry_call_phone = (RelativeLayout) findViewById(R.id.ry_call_phone);
        ly_yy_qx = (LinearLayout) findViewById(R.id.ly_yy_qx);
        ly_card_time = (LinearLayout) findViewById(R.id.ly_card_time);
        bn = (Button) findViewById(R.id.bn);
        txt_zero = (EditText) findViewById(R.id.txt_zero);
        ed_detial = (EditText) findViewById(R.id.ed_detial);
        ed_arrange = (EditText) findViewById(R.id.ed_arrange);
        ed_fr_name = (EditText) findViewById(R.id.ed_fr_name);
        ed_fr_card = (EditText) findViewById(R.id.ed_fr_card);
        ed_fr_phone = (EditText) findViewById(R.id.ed_fr_phone);
        ed_lxr_name = (EditText) findViewById(R.id.ed_lxr_name);
        ed_lxr_phone = (EditText) findViewById(R.id.ed_lxr_phone);
        yy_qx_txt = (TextView) findViewById(R.id.yy_qx_txt);
        card_time_txt = (TextView) findViewById(R.id.card_time_txt);
        rb_cq = (RadioButton) findViewById(R.id.rb_cq);
        rb_sf = (RadioButton) findViewById(R.id.rb_sf);
        rb_sf_one = (RadioButton) findViewById(R.id.rb_sf_one);
        rb_card_cq = (RadioButton) findViewById(R.id.rb_card_cq);
        titleView.setTitle(R.string.activity_company_more);
        ry_areo.setOnClickListener(this);
        bn.setOnClickListener(this);
        ly_yy_qx.setOnClickListener(this);
        ly_card_time.setOnClickListener(this);
        // Contact rows start hidden and are shown only while rb_sf is unchecked, through the
        // listener below.
        ry_call_name.setVisibility(View.GONE);
        ry_call_phone.setVisibility(View.GONE);
        // rb_sf checked means the legal person is also the contact, so the agent name and phone
        // rows are hidden; unchecking it shows them.
        rb_sf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ry_call_name.setVisibility(View.GONE);
                    ry_call_phone.setVisibility(View.GONE);
                } else {
                    ry_call_name.setVisibility(View.VISIBLE);
                    ry_call_phone.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void setView() {
        ed_detial.setText(companyBean.getAddress());
        ed_arrange.setText(companyBean.getBusinessScope());
        // Term type "1" checks rb_cq and leaves the date text empty; any other value shows
        // businessTerm as the date. ID card validity below follows the same rule with rb_card_cq.
        if (companyBean.getBusinessTermType().equals("1")) {
            rb_cq.setChecked(true);
        } else {
            yy_qx_txt.setText(companyBean.getBusinessTerm());
            rb_cq.setChecked(false);
        }
        ed_fr_name.setText(companyBean.getLealPerson());
        ed_fr_card.setText(companyBean.getLealIdCard());
        ed_fr_phone.setText(companyBean.getLealPhone());
        if (companyBean.getLealIdCardValidType().equals("1")) {
            rb_card_cq.setChecked(true);
        } else {
            card_time_txt.setText(companyBean.getLealIdCardValid());
            rb_card_cq.setChecked(false);
        }
        // personStatus "0" checks rb_sf and any other value checks rb_sf_one; rb_sf's listener
        // sets the contact rows' visibility whenever its state changes.
        if (companyBean.getPersonStatus().equals("0")) {
            rb_sf.setChecked(true);
        } else {
            rb_sf_one.setChecked(true);
        }
    }

    private void sendHttp() {
        // Stops at the first failure with a toast, in this order: area, address, scope, term,
        // legal name, ID card, phone, ID validity, then the contact fields. The area check reads
        // companyBean's city, so it passes once onActivityResult has stored a city or if the bean
        // arrived with one.
        if (TextUtils.isEmpty(companyBean.getCity())) {
            BaseTool.toMSG(CompanyMoreNextActivity.this, "请选择省市区");
        } else if (TextUtils.isEmpty(ed_detial.getText().toString().trim())) {
            BaseTool.toMSG(CompanyMoreNextActivity.this, "请填写详细地址");
        } else if (TextUtils.isEmpty(ed_arrange.getText().toString().trim())) {
            BaseTool.toMSG(CompanyMoreNextActivity.this, "请填写经营范围");
        } else if (!rb_cq.isChecked() && TextUtils.isEmpty(yy_qx_txt.getText().toString().trim())) {
            BaseTool.toMSG(CompanyMoreNextActivity.this, "请填写营业期限");
        } else if (TextUtils.isEmpty(ed_fr_name.getText().toString().trim())) {
            BaseTool.toMSG(CompanyMoreNextActivity.this, "请填写法人姓名");
        } else if (TextUtils.isEmpty(ed_fr_card.getText().toString().trim())) {
            BaseTool.toMSG(CompanyMoreNextActivity.this, "请填写法人身份证");
        } else if (TextUtils.isEmpty(ed_fr_phone.getText().toString().trim())) {
            BaseTool.toMSG(CompanyMoreNextActivity.this, "请填写法人手机号");
        } else if (!rb_card_cq.isChecked() && TextUtils.isEmpty(card_time_txt.getText().toString().trim())) {
            BaseTool.toMSG(CompanyMoreNextActivity.this, "请填写证件有效期");
        } else {
            // Contact name and phone are needed only while rb_sf is unchecked; each failure
            // returns before the form is built.
            if (!rb_sf.isChecked()) {
                if (TextUtils.isEmpty(ed_lxr_name.getText().toString().trim())) {
                    BaseTool.toMSG(CompanyMoreNextActivity.this, "请填联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(ed_lxr_phone.getText().toString().trim())) {
                    BaseTool.toMSG(CompanyMoreNextActivity.this, "请填写联系人身份证");
                    return;
                }
            }
            //提交资料
            FormEncodingBuilder fb = new FormEncodingBuilder();
            fb.add("token", app.getToken());
            // These come straight from companyBean and are not edited on this screen, except the
            // area set by onActivityResult.
            fb.add("compType", companyBean.getCompType());
            fb.add("compName", companyBean.getCompName());
            fb.add("creditCode", companyBean.getCreditCode());
            fb.add("province", companyBean.getProvince());
            fb.add("city", companyBean.getCity());
            fb.add("district", companyBean.getDistrict());
            fb.add("address", ed_detial.getText().toString().trim());
            fb.add("businessScope", ed_arrange.getText().toString().trim());
            // rb_cq checked sends businessTermType "1" and no businessTerm; unchecked sends "0"
            // with the picked date. The validity type below works the same way with rb_card_cq.
            if (rb_cq.isChecked()) {
                fb.add("businessTermType", "1");
            } else {
                fb.add("businessTermType", "0");
                fb.add("businessTerm", yy_qx_txt.getText().toString().trim());
            }
            fb.add("compTrade", companyBean.getCompTrade());
            fb.add("lealPerson", ed_fr_name.getText().toString().trim());
            fb.add("lealIdCard", ed_fr_card.getText().toString().trim());
            fb.add("lealPhone", ed_fr_phone.getText().toString().trim());
            if (rb_card_cq.isChecked()) {
                fb.add("lealIdCardValidType", "1");
            } else {
                fb.add("lealIdCardValidType", "0");
                fb.add("lealIdCardValid", card_time_txt.getText().toString().trim());
            }
            // personStatus "0" sends no agent fields; "1" adds agentPerson and agentPhone, which
            // were checked as non-empty above.
            if (rb_sf.isChecked()) {//法人即联系人
                fb.add("personStatus", "0");
            } else {//第三方联系人
                fb.add("personStatus", "1");
                fb.add("agentPerson", ed_lxr_name.getText().toString().trim());
                fb.add("agentPhone", ed_lxr_phone.getText().toString().trim());
            }
            fb.add("relation", companyBean.getRelation());
            // Flag 1 marks this save request, and the result goes to this activity's onSuccess or
            // onFailure.
            HttpTool.sendHttp(CompanyMoreNextActivity.this, 1, "登录中", G.address + G.company_save_add, fb, CompanyMoreNextActivity.this);
        }
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Request code 100 links the area picker to onActivityResult.
        if (id == ry_areo.getId()) {
            Intent intent = new Intent(CompanyMoreNextActivity.this, SelectAreoClassActivity.class);
            startActivityForResult(intent, 100);
        }
        if (id == ly_card_time.getId()) {
            // Long-term is unchecked before the dialog opens, so the date text is what gets
            // checked and sent; this happens even if sucess is never called, and an empty
            // card_time_txt then fails the check in sendHttp.
            rb_card_cq.setChecked(false);
            DialogTool.DateDialog(CompanyMoreNextActivity.this, true, new DialogTool.DPComplete() {
                @Override
                public void sucess(String str) {
                    card_time_txt.setText(str);
                }
            });
        }
        if (id == ly_yy_qx.getId()) {
            // Same as above for the business term: rb_cq is cleared, and the chosen date goes into
            // yy_qx_txt.
            rb_cq.setChecked(false);
            DialogTool.DateWightDialog(CompanyMoreNextActivity.this, new DialogTool.DPComplete() {
                @Override
                public void sucess(String str) {
                    yy_qx_txt.setText(str);
                }
            });
        }
        if (id == bn.getId()) {
            sendHttp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 is handled, and null data leaves the previous area unchanged.
        if (requestCode == 100) {
            if (data != null) {
                // The picked values go into companyBean for sendHttp, while the name extra is only
                // shown in txt_zero.
                str_pro = data.getStringExtra("pro");
                str_city = data.getStringExtra("city");
                str_country = data.getStringExtra("county");
                txt_zero.setText(data.getStringExtra("name"));
                companyBean.setProvince(str_pro);
                companyBean.setCity(str_city);
                companyBean.setDistrict(str_country);
            }
        }
    }

}
