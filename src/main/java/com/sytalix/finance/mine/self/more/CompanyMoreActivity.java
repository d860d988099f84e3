/*
 * Loads the company's saved profile and two option lists, then shows one of two fragments in
 * R.id.id_content depending on which of three radio buttons is checked. onCreate wires the buttons
 * and adds the default CompanyOrPerFragment before posting the token request. onSuccess fills
 * data_hy, data_hxqy and companyBean, and when isInfo is "1" posts message 0 so doSomethings can
 * check the matching button. Checking a button runs onCheckedChanged, which swaps the visible
 * fragment and sets companyType to "0", "1" or "2".
 */
package com.sytalix.finance.mine.self.more;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanyBean;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.mine.self.fragment.CompanyOrPerFragment;
import com.sytalix.finance.mine.self.fragment.CompanyPersonFragment;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 公司完善资料
 *
 */
public class CompanyMoreActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, HttpTool.HttpResult {

    RadioButton rb_one, rb_two, rb_three;
    FragmentManager fm;
    /**
     * Every fragment added to id_content, so setChangeFragment can hide them all before showing
     * one; each fragment is added here once, when it is created.
     */
    List<Fragment> list = new ArrayList<>();
    CompanyOrPerFragment companyOrPerFragment;
    CompanyPersonFragment companyPersonFragment;
    /**
     * Filled by onSuccess only when isInfo is "1"; otherwise it keeps its default field values.
     */
    public CompanyBean companyBean = new CompanyBean();
    /**
     * Appended to by onSuccess from businessList, with each element's value stored as the
     * SelectBean state.
     */
    public List<SelectBean> data_hy = new ArrayList<>();//行业
    /**
     * Appended to by onSuccess from coreCompanyList in the same way as data_hy.
     */
    public List<SelectBean> data_hxqy = new ArrayList<>();//核心企业
    /**
     * Follows the checked button: "0" for rb_one, "1" for rb_two, "2" for rb_three; it starts at
     * "0" to match rb_one being checked in findView.
     */
    public String companyType = "0";//类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_company_more);
        findView();
        // findView runs first because doSomethings, reached after the response, uses the buttons
        // and the companyOrPerFragment it creates.
        sendHttp();
    }

    private void findView() {
        titleView = (TitleView) this.findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_company_more);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        // Checked before the listener is attached, so no onCheckedChanged fires here and
        // companyType keeps its initial "0".
        rb_one.setChecked(true);
        rb_one.setOnCheckedChangeListener(this);
        rb_two.setOnCheckedChangeListener(this);
        rb_three.setOnCheckedChangeListener(this);
        // fm must be set before setDefalutFragment, which begins its transaction on it.
        fm = this.getFragmentManager();
        // 设置默认
        setDefalutFragment();
    }

    /**
     * 显示默认界面
     */
    private void setDefalutFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        companyOrPerFragment = new CompanyOrPerFragment();
        transaction.add(R.id.id_content, companyOrPerFragment);
        list.add(companyOrPerFragment);
        transaction.show(companyOrPerFragment);
        transaction.commit();
    }

    /**
     * 切换
     *
     * @param flag 1显示企业资料，2显示个人资料
     */
    private void setChangeFragment(int flag) {
        FragmentTransaction transaction = fm.beginTransaction();
        // Hides every added fragment first, so only the chosen one is visible after commit; a flag
        // other than 1 or 2 leaves them all hidden.
        for (int i = 0; i < list.size(); i++) {
            transaction.hide(list.get(i));
        }
        switch (flag) {
            case 1:
                transaction.show(companyOrPerFragment);
                break;
            case 2:
                // CompanyPersonFragment is created only on the first switch to flag 2, with
                // companyBean under "bean" and "has" set to true; later switches only show it
                // again.
                if (companyPersonFragment == null) {
                    companyPersonFragment = new CompanyPersonFragment();
                    transaction.add(R.id.id_content, companyPersonFragment);
                    list.add(companyPersonFragment);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", companyBean);
                    bundle.putBoolean("has", true);
                    companyPersonFragment.setArguments(bundle);
                }
                transaction.show(companyPersonFragment);
                break;
        }
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Calls with isChecked false do nothing. rb_one and rb_two both show the company fragment
        // and differ only in companyType.
        if (id == rb_one.getId() && isChecked) {
            setChangeFragment(1);
            companyType = "0";
        }
        if (id == rb_two.getId() && isChecked) {
            setChangeFragment(1);
            companyType = "1";
        }
        if (id == rb_three.getId() && isChecked) {
            setChangeFragment(2);
            companyType = "2";
        }
    }

    private void sendHttp() {
        //获取相关数据
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        // Flag 0 marks this request, and the result comes back to this activity's onSuccess or
        // onFailure.
        HttpTool.sendHttp(this, 0, "登录中", G.address + G.baseInfo_q, fb, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int flag, String s) {
        // Both option lists are filled whatever isInfo is, one SelectBean per array element.
        JSONArray array = GsonTool.getArray(s, "businessList");
        for (int i = 0; i < array.length(); i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setName(GsonTool.getValue(array, i, "name"));
            selectBean.setState(GsonTool.getValue(array, i, "value"));
            data_hy.add(selectBean);
        }
        JSONArray array_one = GsonTool.getArray(s, "coreCompanyList");
        for (int i = 0; i < array_one.length(); i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setName(GsonTool.getValue(array_one, i, "name"));
            selectBean.setState(GsonTool.getValue(array_one, i, "value"));
            data_hxqy.add(selectBean);
        }
        // Only isInfo "1" fills companyBean and posts message 0; loginName is read from the
        // showFront object and most other fields from the suppinfo object.
        if (GsonTool.getValue(s, "isInfo").equals("1")) {
            companyBean.setIsInfo(GsonTool.getValue(s, "isInfo"));
            companyBean.setLoginName(GsonTool.getValue(GsonTool.getValue(s, "showFront"), "loginName"));
            companyBean.setCompName(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "compName"));
            companyBean.setCreditCode(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "creditCode"));
            companyBean.setAddress(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "address"));
            companyBean.setBusinessScope(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "businessScope"));
            companyBean.setBusinessTerm(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "businessTerm"));
            companyBean.setBusinessTermType(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "businessTermType"));
            companyBean.setLealPerson(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "lealPerson"));
            companyBean.setLealIdCard(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "lealIdCard"));
            companyBean.setLealPhone(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "lealPhone"));
            companyBean.setLealIdCardValid(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "lealIdCardValid"));
            companyBean.setLealIdCardValidType(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "lealIdCardValidType"));
            companyBean.setPersonStatus(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "personStatus"));
            companyBean.setAgentPerson(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "agentPerson"));
            companyBean.setAgentPhone(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "agentPhone"));
            companyBean.setCompType(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "compType"));
            companyBean.setCompTrade(GsonTool.getValue(GsonTool.getValue(s, "suppinfo"), "compTrade"));
            companyBean.setUserCompInfo(GsonTool.getValue(s, "userCompInfo"));
            // The buttons and fragment are not touched here; the update is posted as message 0 and
            // applied in doSomethings.
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        if (msg.what == 0 && companyBean.getIsInfo().equals("1")) {
            // For compType "0", rb_one is normally already checked, and setChecked on an unchanged
            // button fires no listener, so no switch happens; rb_two and rb_three are disabled to
            // lock that type.
            if (companyBean.getCompType().equals("0")) {
                rb_one.setChecked(true);
                rb_two.setEnabled(false);
                rb_three.setEnabled(false);
                companyOrPerFragment.setView(companyBean);
            }
            if (companyBean.getCompType().equals("1")) {
                // Checking rb_two fires onCheckedChanged, which sets companyType to "1" and keeps
                // the company fragment, which is then filled.
                rb_two.setChecked(true);
                companyOrPerFragment.setView(companyBean);
            }
            if (companyBean.getCompType().equals("2")) {
                // Checking rb_three fires onCheckedChanged, which creates CompanyPersonFragment
                // with the filled companyBean; companyOrPerFragment is not filled in this case.
                rb_three.setChecked(true);
            }
        }
    }

}
