/*
 * A form activity for a user's basic profile: nickname, employment, education, company, QQ, area,
 * address, marriage, children, position, social security, income, wealth and sex. When the cached
 * user is flagged as having info, it first loads the saved profile with request flag 1 and fills
 * the form from it. Choice rows open a list dialog built from parallel label and code arrays, and
 * the chosen code is kept in a field for saving. The area row uses a separate picker activity. The
 * save button checks the fields and posts them with flag 0; the response's message then either
 * fills the form (1) or ends the activity (0).
 */
package com.sytalix.finance.mine.self.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PeopleBean;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人基本信息
 */

public class PersonalMoreActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    /**
     * Area ids sent as province, city and district. They come from the area picker's result or
     * from the loaded profile's areaids. Only str_pro is checked before saving.
     */
    String str_pro, str_city, str_country;
    EditText ed_nc,ed_conpany_name,ed_qq,ed_address,ed_sr;
    TextView txt_state, txt_company, txt_zero, text_job, txt_money;
    Button bn;
    RelativeLayout ry_money_state, ry_job_position, ry_areo, ry_company, ry_job_state;
    RadioButton zn_one, zn_two, sb_one, sb_two, hy_one, hy_two, hy_three, xb_one, xb_two;
    /**
     * Options for the open selection dialog, rebuilt on each row click; the dialog callback looks
     * up the chosen entry by index, so it must not change while a dialog is showing.
     */
    List<SelectBean> data;
    /**
     * TextView of the row whose dialog was opened last; the dialog callback writes the chosen
     * label into it.
     */
    TextView tv;
    /**
     * Codes picked for employment and education; both stay null until a dialog pick or the loaded
     * profile sets them, and saving is refused while either is empty.
     */
    String job_state, educition;

    /**
     * Codes picked for financial situation and position, set and checked the same way as
     * job_state.
     */
    String financialSituation;
    String positId;
    PeopleBean peopleBean;
    private String nickName;
    private String areo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_personnal_more);
        findView();
        // The form is prefilled only when the user's info flag is "1"; a successful save sets that
        // flag, so later visits load the profile.
        if(app.getUserBean().getIsInfo().equals("1"))sendHttp();
    }
    private void findView(){
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_personal_more);
        ed_nc= (EditText) findViewById(R.id.ed_nc);
        ry_job_state = (RelativeLayout) findViewById(R.id.ry_job_state);
        ry_job_position = (RelativeLayout) findViewById(R.id.ry_job_position);
        ry_company = (RelativeLayout) findViewById(R.id.ry_company);
        ed_conpany_name = (EditText) findViewById(R.id.ed_conpany_name);
        ry_areo = (RelativeLayout) findViewById(R.id.ry_areo);
        ry_job_position = (RelativeLayout) findViewById(R.id.ry_job_position);
        ry_money_state = (RelativeLayout) findViewById(R.id.ry_money_state);
        txt_state = (TextView) findViewById(R.id.txt_state);
        txt_company = (TextView) findViewById(R.id.txt_company);
        bn = (Button) findViewById(R.id.bn);
        txt_zero = (TextView) findViewById(R.id.txt_zero);
        text_job = (TextView) findViewById(R.id.text_jobb);
        txt_money = (TextView) findViewById(R.id.txt_money);
        ed_qq= (EditText) findViewById(R.id.ed_qq);
        ed_address=(EditText)findViewById(R.id.ed_address);
        ed_sr=(EditText) findViewById(R.id.ed_sr);
        hy_one = (RadioButton) findViewById(R.id.hy_one);
        hy_two = (RadioButton) findViewById(R.id.hy_two);
        hy_three = (RadioButton) findViewById(R.id.hy_three);
        zn_one = (RadioButton) findViewById(R.id.zn_one);
        zn_two = (RadioButton) findViewById(R.id.zn_two);
        sb_one = (RadioButton) findViewById(R.id.sb_one);
        sb_two = (RadioButton) findViewById(R.id.sb_two);
        xb_one = (RadioButton) findViewById(R.id.xb_one);
        xb_two = (RadioButton) findViewById(R.id.xb_two);
        // Defaults make each radio group always have a selection, so every radio-based field sent
        // by sendSaveHttp has a value even for a new user.
        hy_one.setChecked(true);
        zn_one.setChecked(true);
        sb_one.setChecked(true);
        xb_one.setChecked(true);
        bn.setOnClickListener(this);
        ry_job_state.setOnClickListener(this);
        ry_company.setOnClickListener(this);
        ry_areo.setOnClickListener(this);
        ry_job_position.setOnClickListener(this);
        ry_money_state.setOnClickListener(this);
        data = new ArrayList<>();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The save button is handled here; every other registered row is passed by id to the
        // dialog-building overload.
        if (id == bn.getId()) {
            sendSaveHttp();
            return;
        }
        onClick(id);
    }

    private void onClick(final int id) {
        // Clearing first stops options from piling up across clicks; the area click also clears it
        // but adds nothing.
        data.clear();
        String str = "";
        // Each block pairs a label array with a same-length code array by index; for example,
        // picking 自由职业 here stores state "3".
        if (id == ry_job_state.getId()) {
            str = "就业状况";
            tv = txt_state;
            String[] name = {"上班族", "个体户", "学生", "自由职业", "其他"};
            String[] state = {"0", "1", "2", "3", "9"};
            for (int i = 0; i < name.length; i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.setName(name[i]);
                selectBean.setShow(false);
                selectBean.setState(state[i]);
                data.add(selectBean);
            }
        }
        if (id == ry_company.getId()) {
            str = "选择学历";
            tv = txt_company;
            String[] name = {"博士", "硕士", "本科", "专科", "高中", "初中", "小学", "其他"};
            // Education codes are the labels themselves, so the saved value is the visible text;
            // the profile loader relies on this when it shows the stored education directly.
            String[] state = {"博士", "硕士", "本科", "专科", "高中", "初中", "小学", "其他"};
            for (int i = 0; i < name.length; i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.setName(name[i]);
                selectBean.setShow(false);
                selectBean.setState(state[i]);
                data.add(selectBean);
            }
        }

        if (id == ry_job_position.getId()) {
            str = "选择职位";
            tv = text_job;
            String[] name = {"企业法人/股东", "中高层", "个体业主", "销售人员", "技术工种", "一般员工", "学生", "无工作者/自由职业者/其他"};
            String[] state = {"1", "2", "3", "4", "5", "6", "7", "8"};
            for (int i = 0; i < name.length; i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.setName(name[i]);
                selectBean.setShow(false);
                selectBean.setState(state[i]);
                data.add(selectBean);
            }
        }
        if (id == ry_money_state.getId()) {
            str = "选择财务状况";
            tv = txt_money;
            String[] name = {"什么都没有", "我有房", "我有车", "其他"};
            String[] state = {"0", "1", "2", "9"};
            for (int i = 0; i < name.length; i++) {
                SelectBean selectBean = new SelectBean();
                selectBean.setName(name[i]);
                selectBean.setShow(false);
                selectBean.setState(state[i]);
                data.add(selectBean);
            }
        }
        // The area row opens the picker for request code 100, whose result reaches
        // onActivityResult. Any other row id shows the dialog with the title and options built
        // above.
        if (id == ry_areo.getId()) {
            Intent intent = new Intent(this, SelectAreoClassActivity.class);
            startActivityForResult(intent, 100);
        } else {
            // The callback's flag is the picked index into data; for example, flag 2 on the
            // employment row shows 学生 and sets job_state to "2".
            DialogTool.SelectDialog(this, str, data, new DialogTool.DComplete() {
                @Override
                public void sucess(int flag) {
                    tv.setTextColor(Color.rgb(51, 51, 51));
                    tv.setText(data.get(flag).getName());

                    // The final id captured from the click decides which code field receives the
                    // picked state.
                    if (id == ry_job_state.getId())
                        job_state = data.get(flag).getState();
                    if (id == ry_company.getId())
                        educition = data.get(flag).getState();
                    if (id == ry_job_position.getId())
                        positId = data.get(flag).getState();
                    if (id == ry_money_state.getId())
                        financialSituation = data.get(flag).getState();
                }
            });
        }
    }
    /**
     * Loads the saved profile with request flag 1; onSuccess uses that flag to tell the load reply
     * from the save reply.
     */
    private void sendHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        HttpTool.sendHttp(this,1, G.address + G.baseInfo_p, fb, this);
    }
    /**
     * The checks run in form order and stop at the first missing field with a toast. For the area
     * only the province is checked; city and district are sent as the picker returned them, or as
     * the loaded profile gave them.
     */
    private void sendSaveHttp() {
        if(TextUtils.isEmpty(ed_nc.getText().toString().trim())){
            BaseTool.toMSG(this,"请填写昵称");
            return;
        }
        if(TextUtils.isEmpty(job_state)){
            BaseTool.toMSG(this,"请选择就业状况");
            return;
        }
        if(TextUtils.isEmpty(ed_conpany_name.getText().toString().trim())){
            BaseTool.toMSG(this,"请输入公司名称");
            return;
        }
        if(TextUtils.isEmpty(ed_qq.getText().toString().trim())){
            BaseTool.toMSG(this,"请输入qq");
            return;
        }
        if(TextUtils.isEmpty(str_pro)){
            BaseTool.toMSG(this,"请选择所在地区");
            return;
        }
        if(TextUtils.isEmpty(educition)){
            BaseTool.toMSG(this,"请选择您的学历");
            return;
        }
        if(TextUtils.isEmpty(ed_address.getText().toString().trim())){
            BaseTool.toMSG(this,"请输入详细地址");
            return;
        }
        if(TextUtils.isEmpty(positId)){
            BaseTool.toMSG(this,"请选择您的职位");
            return;
        }
        if(TextUtils.isEmpty(ed_sr.getText().toString().trim())){
            BaseTool.toMSG(this,"请输入您的月收入");
            return;
        }

        if(TextUtils.isEmpty(financialSituation)){
            BaseTool.toMSG(this,"请选择您的财力状况");
            return;
        }
        // Only the token and form values are posted, and all are trimmed text or codes; city and
        // district may be null if the profile area had none.
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("nickName", ed_nc.getText().toString().trim());
        fb.add("employmentSituation", job_state);
        fb.add("compName", ed_conpany_name.getText().toString().trim());
        fb.add("qq", ed_qq.getText().toString().trim());
        fb.add("province", str_pro);
        fb.add("city", str_city);
        fb.add("district", str_country);
        fb.add("education", educition);
        fb.add("liveAddress", ed_address.getText().toString().trim());
        // Marriage maps hy_one, hy_two and the rest to "0", "1" and "2", the same codes the
        // profile loader reads back.
        if (hy_one.isChecked())
            fb.add("marriageStatus", "0");
        else if (hy_two.isChecked())
            fb.add("marriageStatus", "1");
        else
            fb.add("marriageStatus", "2");
        // Note the child codes run opposite to the button order: zn_one sends "1", zn_two sends
        // "0", matching how the loader checks them.
        if (zn_one.isChecked()) {
            fb.add("childStatus", "1");
        } else {
            fb.add("childStatus", "0");
        }
        fb.add("positId", positId);
        // Social security uses the same mapping: the first button is "1", the other "0".
        if (sb_one.isChecked())
            fb.add("socialSecurity", "1");
        else
            fb.add("socialSecurity", "0");
        fb.add("income", ed_sr.getText().toString().trim());
        fb.add("financialSituation", financialSituation);
        // Sex is "0" for xb_one, otherwise "1"; the loader checks xb_one only for "0".
        if (xb_one.isChecked())
            fb.add("sex", "0");
        else
            fb.add("sex", "1");
        // Flag 0 marks a save; its success reply makes doSomethings show the toast and close the
        // screen.
        HttpTool.sendHttp(this, 0, G.address + G.person_save,fb, this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any reply to request 100 that carries an intent replaces
        // the area ids and label. The "county" extra is what gets sent as district.
        if (requestCode == 100 && data != null) {
            str_pro = data.getStringExtra("pro");
            str_city = data.getStringExtra("city");
            str_country = data.getStringExtra("county");
            txt_zero.setText(data.getStringExtra("name"));
        }
    }
    /**
     * Failures of either request post no message, so the form stays as it is and a failed save
     * does not close the screen.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // Flag 1 is the profile load. Any other flag is treated as a finished save, so only
        // requests 0 and 1 may use this listener.
        if (flag == 1) {
            // The nickname sits in the showFront object, not in userInfo, so it is read apart from
            // peopleBean.
            nickName = GsonTool.getValue(GsonTool.getValue(s,"showFront"),"nickName");
            // The area JSON is kept raw and read in doSomethings for both names and ids.
            areo=GsonTool.getValue(s,"areaInfo");
            peopleBean=GsonTool.getBean(GsonTool.getValue(s, "userInfo"), PeopleBean.class);
            handler.sendEmptyMessage(1);
        } else{
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
// what 0 follows a save: the cached user is marked as having info and gets the new nickname, so
// other screens and the next visit see them.
if(msg.what==0){
    BaseTool.toMSG(this,"保存成功");
    app.getUserBean().setIsInfo("1");
    app.getUserBean().setNickName(ed_nc.getText().toString().trim());
    finish();
}else{
    //姓名
    ed_nc.setText(nickName);
    //性别
    if("0".equals(peopleBean.getSex())){
        xb_one.setChecked(true);
    }else{
        xb_two.setChecked(true);
    }
    //就业状况
    if(!TextUtils.isEmpty(peopleBean.getEmploymentSituation())){
        job_state = peopleBean.getEmploymentSituation();
        if(peopleBean.getEmploymentSituation().equals("0"))txt_state.setText("上班族");
        if(peopleBean.getEmploymentSituation().equals("1"))txt_state.setText("个体户");
        if(peopleBean.getEmploymentSituation().equals("2"))txt_state.setText("学生");
        if(peopleBean.getEmploymentSituation().equals("3"))txt_state.setText("自由职业");
        if(peopleBean.getEmploymentSituation().equals("9"))txt_state.setText("其他");
    }
    //学历
    txt_company.setText(peopleBean.getEducation());
    educition = peopleBean.getEducation();
    //公司
    ed_conpany_name.setText(peopleBean.getCompName());
    //QQ
    ed_qq.setText(peopleBean.getQq());
    //地址
    txt_zero.setText(GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo,"info"),"province"),"areaname")+
            GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo,"info"),"city"),"areaname")+
            GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo,"info"),"district"),"areaname"));
    // The shown area is also the one saved, as the picker's areaids, until another is picked.
    str_pro = GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo,"info"),"province"),"areaid");
    str_city = GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo,"info"),"city"),"areaid");
    str_country = GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areo,"info"),"district"),"areaid");
    //详细地址
    ed_address.setText(peopleBean.getHouseAddress());
    //婚姻状况
    if(!TextUtils.isEmpty(peopleBean.getMarriageStatus())){
        // Codes outside "0" to "2" leave the radio default (hy_one) checked.
        if(peopleBean.getMarriageStatus().equals("0"))
            hy_one.setChecked(true);
        if(peopleBean.getMarriageStatus().equals("1"))
            hy_two.setChecked(true);
        if(peopleBean.getMarriageStatus().equals("2"))
            hy_three.setChecked(true);
    }
    //子女情况
    if(!TextUtils.isEmpty(peopleBean.getChildStatus())){
        // Reversed order to the buttons, as in sendSaveHttp: "1" checks zn_one and "0" checks
        // zn_two.
        if(peopleBean.getChildStatus().equals("1"))
            zn_one.setChecked(true);
        if(peopleBean.getChildStatus().equals("0"))
            zn_two.setChecked(true);
    }
    //职位
    if(peopleBean.getPositId()>0)positId = String.valueOf(peopleBean.getPositId());
    // A positId of 0 or less leaves positId null, so saving asks for a position. For example, 5
    // gives positId "5" and the label 技术工种. Labels for 1 and 8 are worded apart from the dialog's.
    if(peopleBean.getPositId()==1)text_job.setText("企业法人或股东");
    if(peopleBean.getPositId()==2)text_job.setText("中高层");
    if(peopleBean.getPositId()==3)text_job.setText("个体业主");
    if(peopleBean.getPositId()==4)text_job.setText("销售人员");
    if(peopleBean.getPositId()==5)text_job.setText("技术工种");
    if(peopleBean.getPositId()==6)text_job.setText("一般员工");
    if(peopleBean.getPositId()==7)text_job.setText("学生");
    if(peopleBean.getPositId()==8)text_job.setText("无工作者/自由职业其它");
    //社保status
    if(!TextUtils.isEmpty(peopleBean.getSocialSecurity())){
        // Only "1" and "0" change the selection; other values keep the sb_one default.
        if(peopleBean.getSocialSecurity().equals("1")){
            sb_one.setChecked(true);
        }
        if(peopleBean.getSocialSecurity().equals("0")){
            sb_two.setChecked(true);
        }
    }
    //月收入
    ed_sr.setText(""+peopleBean.getIncome());
    //地址
    ed_address.setText(peopleBean.getLiveAddress());
    //财力状况
    if(!TextUtils.isEmpty(peopleBean.getFinancialSituation())){
        // An empty value leaves financialSituation unset, and codes other than 0, 1, 2 and 9 set
        // the field but no label.
        financialSituation = peopleBean.getFinancialSituation();
        if(peopleBean.getFinancialSituation().equals("0"))txt_money.setText("什么都没有");
        if(peopleBean.getFinancialSituation().equals("1"))txt_money.setText("我有房");
        if(peopleBean.getFinancialSituation().equals("2"))txt_money.setText("我有车");
        if(peopleBean.getFinancialSituation().equals("9"))txt_money.setText("其他");
    }
}
    }
}
