/*
 * Drives a loan application form. On each start it posts the user token to fetch core enterprises,
 * loan notes and related customers. The user then picks an enterprise, types an amount, picks a
 * product matched to that amount, a pledge unit, and a term that also sets rates, repayment type
 * and repayment date. Each request carries a numeric code (0, 1, 2, 3 or 10); onSuccess parses the
 * reply into the shared lists and posts a message with that code, and doSomethings branches on it
 * to open a picker or apply defaults. Selections live in string fields that later choices reset,
 * and the submit button checks them in order before bundling them for ApplyLoanNextActivity.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CutmosterBean;
import com.sytalix.finance.bean.LoanApplyBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *申请贷款
 */

public class ApplyLoanActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    /**
     * Each row is a click target handled in onClick, which opens a picker or sends a request; the
     * TextView with the same suffix shows the chosen name.
     */
    RelativeLayout ry_hxqy, ry_jkcp, ry_zydw, ry_zjly, ry_dkqx, ry_hkfs, ry_jksm;//核心企业和借款产品 质押单位

    TextView txt_hxqy, txt_jkcp, txt_zydw, txt_zjly, txt_dkqx, txt_hkfs, txt_dkll, txt_jksm, txt_hkr, txt_yglx;//核心企业,借款产品,质押单位
    //资金来源 贷款期限  还款方式 贷款利率 借款说明 还款日 预估利息
    EditText ed_sqed;//申请额度
    Button bn;
    /**
     * Related customers sent on as "list": the signed-in user first, then each customerList entry
     * from request 0, then a trailing "添加" entry. It is rebuilt on every request 0.
     */
    ArrayList<CutmosterBean> glkh_list = new ArrayList<CutmosterBean>();
    /**
     * Loan notes from request 0's desList, each map holding "name" (the des text) and "id";
     * doSomethings preselects index 0.
     */
    ArrayList<Map<String, String>> jksm_list = new ArrayList<Map<String, String>>();
    /**
     * Core enterprises from request 0; pickers show getName and store getValue into hxqy_id.
     */
    ArrayList<LoanApplyBean> compCore_list = new ArrayList<LoanApplyBean>();
    /**
     * Pledge units from request 1, each map holding "name", "id" (from the reply's value) and
     * "value", which is je plus "元", or null when borrowType is 10 or 11.
     */
    ArrayList<Map<String, String>> zydw_list = new ArrayList<Map<String, String>>();
    /**
     * Term options from request 2; each map carries term, term type, both rates, repayment type
     * and repayment date, so one pick fills all of them.
     */
    ArrayList<Map<String, String>> dkqx_list = new ArrayList<Map<String, String>>();
    /**
     * Filled only by request 3 with the products for the current enterprise and amount, after
     * being cleared.
     */
    List<Map<String, String>> chanpin_list = new ArrayList<Map<String, String>>();//借款产品集合
    String creditCode, newCustomerId;//授信编号和新建咨询人ID , hxqy_id 核心企业ID
    /**
     * Raw rate of the chosen term, sent on unchanged; the screen itself shows it only after
     * dividing by 1.2.
     */
    String invest_rate;
    private String service_rate;
    private String procotolId;//协议模板id
    String loan_type;
    String dead_line;
    /**
     * jkcp_id starts as "" while the other ids start null; every check uses TextUtils.isEmpty,
     * which treats both as unset.
     */
    String jkcp_id = "", jksm_id, hxqy_id, zjly_id, zydw_id;
    /**
     * Holds borrow_type_ids of the chosen product; "10" or "11" switch off the amount cap in the
     * text watcher, the submit check and the pledge unit picker.
     */
    private String borrowType;
    String repay_date;
    String dead_line_type;//【贷款期限】 日  或者   月：   天的类型是 1，否则为月
    /**
     * Index into compCore_list of the last chosen enterprise, so the next request 0 can restore
     * it.
     */
    int hxqy_index;//选择核心企业，保存上一个选择的索引
    /**
     * Amount captured when the product row is tapped and sent as loanMoney.
     */
    String applymoney;//申请借款的额度

    @Override
    protected void onStart() {
        // onStart runs on every return to the screen, not only after onCreate, so request 0
        // reloads all lists each time; by then onCreate has already bound the views the reply
        // writes to.
        super.onStart();
        //数据初始化
        sendHttp();
    }

    /**
     * Written either from the chosen pledge unit or by request 10 after a term is picked,
     * whichever comes last; cleared when the enterprise changes.
     */
    String apply_max_money;//质押单位所能申请的最高金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_apply_loan);
        app.setBa(this);
        findView();
    }

    /**
     * Binds every view and makes this activity the click listener for each row and the submit
     * button; the reply handlers write to these views, so this must run before any request goes
     * out.
     */
    private void findView() {

        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_apply_loan);

        ry_hxqy = (RelativeLayout) findViewById(R.id.ry_hxqy);
        ry_jkcp = (RelativeLayout) findViewById(R.id.ry_jkcp);
        ry_zydw = (RelativeLayout) findViewById(R.id.ry_zydw);
        ry_zjly = (RelativeLayout) findViewById(R.id.ry_zjly);
        ry_dkqx = (RelativeLayout) findViewById(R.id.ry_dkqx);
        ry_hkfs = (RelativeLayout) findViewById(R.id.ry_hkfs);
        ry_jksm = (RelativeLayout) findViewById(R.id.ry_jksm);

        txt_hxqy = (TextView) findViewById(R.id.txt_hxqy);
        txt_jkcp = (TextView) findViewById(R.id.txt_jkcp);
        txt_zydw = (TextView) findViewById(R.id.txt_zydw);
        txt_zjly = (TextView) findViewById(R.id.txt_zjly);
        txt_dkqx = (TextView) findViewById(R.id.txt_dkqx);
        txt_hkfs = (TextView) findViewById(R.id.txt_hkfs);
        txt_dkll = (TextView) findViewById(R.id.txt_dkll);
        txt_jksm = (TextView) findViewById(R.id.txt_jksm);
        txt_hkr = (TextView) findViewById(R.id.txt_hkr);
        txt_yglx = (TextView) findViewById(R.id.txt_yglx);
        ed_sqed = (EditText) findViewById(R.id.ed_sqed);
        bn = (Button) findViewById(R.id.bn);

        bn.setOnClickListener(this);
        ry_hxqy.setOnClickListener(this);
        ry_jkcp.setOnClickListener(this);
        ry_zydw.setOnClickListener(this);
        ry_zjly.setOnClickListener(this);
        ry_dkqx.setOnClickListener(this);
        ry_hkfs.setOnClickListener(this);
        ry_jksm.setOnClickListener(this);
        ed_sqed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Acts only when the product type is capped and a cap is known. An amount above the
            // cap is wiped with a toast. An amount within it clears product, fund source, loan
            // note, term, repayment, rates and borrowType, because products and terms were queried
            // for the old amount. Enterprise, pledge unit and cap stay. With cap 50000, typing
            // 60000 empties the field and typing 40000 resets the selections. Since borrowType
            // becomes "", later edits keep reaching this check until a new product is picked.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!"10".equals(borrowType) && !"11".equals(borrowType)) {//借款产品类型不是10或11时 限制贷款最高额度
                    if (!TextUtils.isEmpty(apply_max_money)) {
                        if (BaseTool.isNumtoDouble(ed_sqed.getText().toString().trim()) > BaseTool.isNumtoDouble(BaseTool.getNum(apply_max_money))) {
                            ed_sqed.setText("");
                            BaseTool.toMSG(ApplyLoanActivity.this, "贷款金额不能大于最高可贷额度，请重新输入");
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
                jkcp_id = "";
                txt_jkcp.setText("");
                jksm_id = "";
                txt_jksm.setText("");
                zjly_id = "";
                txt_zjly.setText("");
                dead_line = "";
                dead_line_type = "";
                txt_dkqx.setText("请选择");
                loan_type = "";
                txt_hkfs.setText("请选择还款方式");
                repay_date = "";
                txt_hkr.setText("");
                invest_rate = "";
                txt_dkll.setText("");
                txt_yglx.setText("");
                borrowType = "";
                service_rate = "";
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Taps that BaseTool.isFastDoubleClick flags are dropped before any branch runs.
        if (BaseTool.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // Checks run in a fixed order: enterprise, product, pledge unit, amount, cap (skipped for
        // types 10 and 11), fund source, term, repayment type, loan note. The first missing item
        // raises a toast and stops. Term and repayment type come from the same pick.
        if (id == bn.getId()) {
            if (TextUtils.isEmpty(hxqy_id)) {
                BaseTool.toMSG(this, "请选择核心企业");
                return;
            }
            if (TextUtils.isEmpty(jkcp_id)) {
                BaseTool.toMSG(this, "请选择借款产品");
                return;
            }
            if (TextUtils.isEmpty(zydw_id)) {
                BaseTool.toMSG(this, "请选择质押单位");
                return;
            }
            if (TextUtils.isEmpty(ed_sqed.getText().toString().trim())) {
                BaseTool.toMSG(this, "请输入申请额度");
                return;
            }
            if (!"10".equals(borrowType) && !"11".equals(borrowType)) {//借款产品类型不是10或11时 限制贷款最高额度
                if (BaseTool.isNumtoDouble(ed_sqed.getText().toString().trim()) > BaseTool.isNumtoDouble(BaseTool.getNum(apply_max_money))) {
                    BaseTool.toMSG(this, "借款金额不符合借款产品要求，请重新输入");
                    return;
                }
            }
            if (TextUtils.isEmpty(zjly_id)) {
                BaseTool.toMSG(this, "请选择资金来源");
                return;
            }
            if (TextUtils.isEmpty(dead_line)) {
                BaseTool.toMSG(this, "请选择贷款期限");
                return;
            }
            if (TextUtils.isEmpty(loan_type)) {
                BaseTool.toMSG(this, "请选择还款方式");
                return;
            }
            if (TextUtils.isEmpty(jksm_id)) {
                BaseTool.toMSG(this, "请选择借款说明");
                return;
            }
            // Estimated interest and loan note text are read back from the TextViews rather than
            // recomputed.
            Bundle b = new Bundle();
            b.putParcelableArrayList("list", glkh_list);
            b.putString("creditCode", creditCode);
            b.putString("hxqy_id", hxqy_id);
            b.putString("loanMoney", ed_sqed.getText().toString().trim());
            b.putString("zydw_id", zydw_id);
            b.putString("deadLine", dead_line);

            // The same invest_rate value is also put under "invest_rate" further down.
            b.putString("investRate", invest_rate);

            b.putString("loan_type", loan_type);
            b.putString("expectInterest", txt_yglx.getText().toString().trim());
            b.putString("loanMoneyDes", txt_jksm.getText().toString().trim());
            b.putString("jkcp_id", jkcp_id);
            /**
             *【还款日】
             */
            b.putString("repayDate", repay_date);
            /**
             * 【贷款期限】 日  或者   月：   天的类型是 1，否则为月
             */
            b.putString("dead_line_type", dead_line_type);
            /**
             *核心企业合约下 借款产品类型
             */
            b.putString("borrow_type", borrowType);
            b.putString("invest_rate", invest_rate);//借款利率
            b.putString("service_rate", service_rate);//服务费利率
            b.putString("procotolId", procotolId);//模板id
            // The bundle is handed to setIntent together with the target class
            // ApplyLoanNextActivity.
            setIntent(ApplyLoanNextActivity.class, b);
        }

        if (id == ry_hxqy.getId()) {
            DialogTool.SelectLoanDialog(this, "核心企业", compCore_list, new DialogTool.DComplete() {
                @Override
                public void sucess(int flag) {
                    // The product list is queried with hxqy_id, so changing the enterprise clears
                    // the product and the fund source that came with it, and the pledge unit with
                    // its amount ceiling.
                    hxqy_id = compCore_list.get(flag).getValue();
                    txt_hxqy.setText(compCore_list.get(flag).getName());
                    // Kept so that request 0 after the next onStart reselects this enterprise.
                    hxqy_index = flag;
                    jkcp_id = "";
                    txt_jkcp.setText("");
                    zjly_id = "";
                    txt_zjly.setText("");
                    zydw_id = "";
                    txt_zydw.setText("");
                    apply_max_money = "";
                    ed_sqed.setHint("请输入");
                }
            });
        }
        if (id == ry_jkcp.getId()) {
            // Products are queried by enterprise and amount; without an amount only a toast
            // appears and chanpin_list keeps its old contents.
            applymoney = ed_sqed.getText().toString().trim();
            if (!TextUtils.isEmpty(applymoney)) {
                //根据核心企业和贷款额度查借款产品
                sendQueryHttp(applymoney);
            } else {
                BaseTool.toMSG(this, "请输入申请额度");
            }
        }

        // This request needs only an enterprise; jkcp_id is sent even if it is still "".
        if (id == ry_zydw.getId()) {
            sendUnitHttp();
        }

        // The term request checks that a product and an amount are set.
        if (id == ry_dkqx.getId()) {
            sendRatoHttp();
        }

        if (id == ry_hkfs.getId()) {

        }
        // The loan note picker reads jksm_list as loaded by request 0 and sends no request.
        if (id == ry_jksm.getId()) {
            DialogTool.SelectMapDialog(this, "借款说明", jksm_list, new DialogTool.DComplete() {
                @Override
                public void sucess(int flag) {
                    jksm_id = jksm_list.get(flag).get("id");
                    txt_jksm.setText(jksm_list.get(flag).get("name"));
                }
            });
        }
    }

    /**
     * 查询申请贷款的初始数据 0
     */
    private void sendHttp() {
        /**
         * token	用户token
         */
        FormEncodingBuilder fb = new FormEncodingBuilder();
        // The token is the only parameter; code 0 routes the reply to the first branch of
        // onSuccess, and "获取中" is passed to HttpTool as the loading text.
        fb.add("token", app.getToken());
        HttpTool.sendHttp(this, 0, "获取中", G.address + G.applyLoan, fb, this);
    }

    /**
     * 根据核心企业和申请额度查询对应的借款产品--3
     *
     * @param money 申请额度
     */
    private void sendQueryHttp(String money) {
        // Unlike the other requests, this one uses sendHttpGet with a parameter map. hxqy_id goes
        // in as curCompCoredId and may still be unset here, since only the amount is checked on
        // this path.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", app.getToken());
        params.put("loanMoney", money);
        params.put("curCompCoredId", hxqy_id);
        HttpTool.sendHttpGet(this, G.address + G.getProductsAccordLoanMoney, 3, params, this);
    }

    /**
     * 查询所有质押单位 1
     */
    private void sendUnitHttp() {
        if (TextUtils.isEmpty(hxqy_id)) {
            BaseTool.toMSG(this, "请先选择核心企业");
            return;
        }
        // Cleared before sending because the reply's branch only appends.
        zydw_list.clear();
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("pledgeCompCoreId", hxqy_id);//核心企业id
        fb.add("id", jkcp_id);
        HttpTool.sendHttp(this, 1, "获取中", G.address + G.querySubCompany, fb, this);
    }

    /**
     * 查询授信额度 （10）
     */
    private void sendCreditHttp() {
        // Called only from the term picker's callback; with no pledge unit it shows a toast and
        // apply_max_money keeps its earlier value.
        if (TextUtils.isEmpty(zydw_id)) {
            BaseTool.toMSG(this, "请先选择质押单位");
            return;
        }
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("companyId", zydw_id);
        fb.add("id", jkcp_id);
        LogUtil.d(zydw_id);
        HttpTool.sendHttp(this, 10, "获取中", G.address + G.getUserCredit, fb, this);
    }

    /**
     * 查询贷款期限 2
     */
    private void sendRatoHttp() {
        // Cleared before the checks, so a failed check leaves the term list empty until a request
        // succeeds.
        dkqx_list.clear();
        if (TextUtils.isEmpty(jkcp_id)) {
            BaseTool.toMSG(this, "请先选择借款产品");
            return;
        }
        if (TextUtils.isEmpty(ed_sqed.getText().toString().trim())) {
            BaseTool.toMSG(this, "请输入借款额度");
            return;
        }
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("borrowProductId", jkcp_id);
        fb.add("money", ed_sqed.getText().toString().trim());
        HttpTool.sendHttp(this, 2, "获取中", G.address + G.queryConnInfo, fb, this);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onSuccess(int what, String json) {
        if (what == 0) {
            // All three lists are emptied first because onStart can send request 0 many times.
            glkh_list.clear();
            jksm_list.clear();
            compCore_list.clear();
            creditCode = GsonTool.getValue(json, "creditCode");
            newCustomerId = GsonTool.getValue(json, "newCustomerId");
            JSONArray glkhList = GsonTool.getArray(json, "customerList");
            // The loop body runs once, prepending the signed-in user with the phone and the name
            // from app.getUserBean, the name passed through BaseTool.getBeforeStr with 6.
            for (int i = 0; i < 1; i++) {//第一个加用户自带
                CutmosterBean cc = new CutmosterBean();
                cc.setPhone(app.getUserBean().getPhone());
                cc.setName(BaseTool.getBeforeStr(app.getUserBean().getRealName(), 6));
                glkh_list.add(cc);
            }
            for (int i = 0; i < glkhList.length(); i++) {//加完用户自带后 加数据
                CutmosterBean cc = new CutmosterBean();
                cc.setName(GsonTool.getValue(glkhList, i, "name"));
                cc.setCreate_time(GsonTool.getValue(glkhList, i, "create_time"));
                cc.setDelete_flag(GsonTool.getValue(glkhList, i, "delete_flag"));
                cc.setFront_user_id(GsonTool.getValue(glkhList, i, "front_user_id"));
                cc.setId(GsonTool.getValue(glkhList, i, "id"));
                cc.setId_card(GsonTool.getValue(glkhList, i, "id_card"));
                cc.setId_card_back_url(GsonTool.getValue(glkhList, i, "id_card_back_url"));
                cc.setId_card_front_url(GsonTool.getValue(glkhList, i, "id_card_front_url"));
                cc.setUpdate_time(GsonTool.getValue(glkhList, i, "update_time"));
                cc.setPhone(GsonTool.getValue(glkhList, i, "phone"));
                glkh_list.add(cc);
            }
            // The final "添加" entry carries newCustomerId as its id, so the list holds
            // customerList's length plus two.
            CutmosterBean cc = new CutmosterBean();//数据的最后添加 添加
            cc.setName("添加");
            cc.setId(newCustomerId);
            glkh_list.add(cc);

            JSONArray desArray = GsonTool.getArray(json, "desList");
            for (int i = 0; i < desArray.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", GsonTool.getValue(desArray, i, "des"));
                map.put("id", GsonTool.getValue(desArray, i, "id"));
                jksm_list.add(map);
            }
            JSONArray array = GsonTool.getArray(json, "compCoreList");
            for (int i = 0; i < array.length(); i++) {
                LoanApplyBean lb = new LoanApplyBean();
                lb.setName(GsonTool.getValue(array, i, "name"));
                lb.setValue(GsonTool.getValue(array, i, "value"));
                JSONArray borrowArray = null;
                try {
                    // borrowProducts is read as a string and parsed again; a JSONException gives
                    // that enterprise an empty product list instead of ending the loop.
                    borrowArray = new JSONArray(GsonTool.getValue(array, i, "borrowProducts"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    borrowArray = new JSONArray();
                }
                ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int j = 0; j < borrowArray.length(); j++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("money_source_id", GsonTool.getValue(borrowArray, j, "money_source_id"));
                    map.put("money_source_name", GsonTool.getValue(borrowArray, j, "money_source_name"));
                    map.put("name", GsonTool.getValue(borrowArray, j, "name"));
                    map.put("id", GsonTool.getValue(borrowArray, j, "id"));
                    map.put("borrow_type_ids", GsonTool.getValue(borrowArray, j, "borrow_type_ids"));
                    map.put("procotolId", GsonTool.getValue(borrowArray, j, "procotolId"));
                    list.add(map);
                }
                lb.setList(list);
                compCore_list.add(lb);
            }
            // Code 0 makes doSomethings restore the enterprise and preselect the first loan note.
            handler.sendEmptyMessage(0);
        }
        if (what == 1) {
            JSONArray array = null;
            try {
                // This reply's body is itself a JSON array; if it does not parse, an empty array
                // is used and message 1 still opens an empty picker.
                array = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("name", GsonTool.getValue(array, i, "name"));
                map.put("id", GsonTool.getValue(array, i, "value"));
                // For types 10 and 11 the value is null, so the picker's callback sets no cap;
                // otherwise je gets "元", e.g. "50000" becomes "50000元".
                if ("10".equals(borrowType) || "11".equals(borrowType)) {
                    map.put("value", null);
                } else {
                    map.put("value", GsonTool.getValue(array, i, "je") + "元");
                }
                zydw_list.add(map);
            }
            handler.sendEmptyMessage(1);
        }
        if (what == 2) {
            JSONArray array = null;
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
                array = new JSONArray();
            }
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("invest_rate", GsonTool.getValue(array, i, "invest_rate"));//借款利率
                map.put("loan_type", GsonTool.getValue(array, i, "loan_type"));//还款方式类型
                // Builds the picker label: dead_line "30" with type "1" gives "30天"; any other
                // type, e.g. dead_line "6", gives "6个月".
                if ("1".equals(GsonTool.getValue(array, i, "dead_line_type"))) {
                    map.put("name", GsonTool.getValue(array, i, "dead_line") + "天");
                } else {
                    map.put("name", GsonTool.getValue(array, i, "dead_line") + "个月");
                }
                map.put("service_rate", GsonTool.getValue(array, i, "service_rate"));
                map.put("repay_date", GsonTool.getValue(array, i, "repay_date"));//还款日
                map.put("dead_line", GsonTool.getValue(array, i, "dead_line"));//贷款期限
                map.put("dead_line_type", GsonTool.getValue(array, i, "dead_line_type"));//贷款期限 类型
                map.put("show_unit", GsonTool.getValue(array, i, "show_unit"));
                map.put("id", GsonTool.getValue(array, i, "id"));
                map.put("loan_type_name", GsonTool.getValue(array, i, "loan_type_name"));
                dkqx_list.add(map);
            }
            handler.sendEmptyMessage(2);
        }
        if (what == 3) {
            if (chanpin_list != null) {
                chanpin_list.clear();
            }
            LoanApplyBean lb = new LoanApplyBean();
            lb.setName(GsonTool.getValue(json, "name"));
            lb.setValue(GsonTool.getValue(json, "value"));
            // The reply to code 3 is one enterprise object; its borrowProducts replace
            // chanpin_list, using the same keys as request 0's product maps.
            JSONArray borrowArray = GsonTool.getArray(json, "borrowProducts");
            ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (int j = 0; j < borrowArray.length(); j++) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("money_source_id", GsonTool.getValue(borrowArray, j, "money_source_id"));
                map.put("money_source_name", GsonTool.getValue(borrowArray, j, "money_source_name"));
                map.put("name", GsonTool.getValue(borrowArray, j, "name"));
                map.put("id", GsonTool.getValue(borrowArray, j, "id"));
                map.put("borrow_type_ids", GsonTool.getValue(borrowArray, j, "borrow_type_ids"));
                map.put("procotolId", GsonTool.getValue(borrowArray, j, "procotolId"));
                list.add(map);
            }
            chanpin_list.addAll(list);
            handler.sendEmptyMessage(3);
        }
        if (what == 10) {
            // je becomes the cap, replacing any cap taken from the pledge unit; branch 10 of
            // doSomethings shows it as the hint.
            apply_max_money = GsonTool.getValue(json, "je");
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // Because this runs after every onStart, returning to the screen keeps the chosen core
        // enterprise and reselects the first loan note. Other selections, such as jkcp_id, keep
        // their values.
        if (msg.what == 0) {
            if (compCore_list.size() > 0) {
                // The saved index is clamped: hxqy_index 3 with only two enterprises falls back to
                // index 0.
                int index = hxqy_index < compCore_list.size() ? hxqy_index : 0;
                hxqy_id = compCore_list.get(index).getValue();
                txt_hxqy.setText(compCore_list.get(index).getName());
                hxqy_index = index;
            }
            if (jksm_list.size() > 0) {
                jksm_id = jksm_list.get(0).get("id");
                txt_jksm.setText(jksm_list.get(0).get("name"));
            }
        }
        if (msg.what == 1) {
            DialogTool.SelectMapDialog(this, "质押单位", zydw_list, new DialogTool.DComplete() {
                @Override
                public void sucess(int flag) {
                    zydw_id = zydw_list.get(flag).get("id");
                    txt_zydw.setText(zydw_list.get(flag).get("name"));

                    if (!"10".equals(borrowType) && !"11".equals(borrowType)) {//借款产品类型不是10或11时 限制贷款最高额度
                        if (!TextUtils.isEmpty(zydw_list.get(flag).get("value"))) {
                            // Drops the last character, the "元" added in onSuccess: "50000元"
                            // becomes "50000", and the hint then shows that cap.
                            apply_max_money = zydw_list.get(flag).get("value").substring(0, zydw_list.get(flag).get("value").length() - 1);
                            ed_sqed.setHint("最高可贷额度" + apply_max_money);
                        } else {
                            ed_sqed.setHint("请输入");
                        }
                    } else {
                        ed_sqed.setHint("请输入");
                    }

                }
            });
        }
        if (msg.what == 2) {
            DialogTool.SelectMapDialog(this, "贷款期限", dkqx_list, new DialogTool.DComplete() {
                @Override
                public void sucess(int flag) {
                    // One term pick sets term, term type, repayment type, repayment date and both
                    // rates together.
                    dead_line = dkqx_list.get(flag).get("dead_line");
                    dead_line_type = dkqx_list.get(flag).get("dead_line_type");
                    loan_type = dkqx_list.get(flag).get("loan_type");
                    repay_date = dkqx_list.get(flag).get("repay_date");
                    invest_rate = dkqx_list.get(flag).get("invest_rate");
                    service_rate = dkqx_list.get(flag).get("service_rate");

                    if ("1".equals(dkqx_list.get(flag).get("dead_line_type"))) {
                        txt_dkqx.setText(dkqx_list.get(flag).get("dead_line") + "天");
                    } else {
                        txt_dkqx.setText(dkqx_list.get(flag).get("dead_line") + "个月");
                    }
                    txt_hkr.setText(dkqx_list.get(flag).get("repay_date"));
                    // The displayed rate is invest_rate / 1.2 plus service_rate / 1.2, passed to
                    // BaseTool.getSaveTwo; rates 12 and 6 give 10 + 5 = 15.
                    if ("11".equals(borrowType)) {
                        txt_dkll.setText(BaseTool.getSaveTwo((BaseTool.isNumtoDouble(dkqx_list.get(flag).get("invest_rate")) / 1.2 + BaseTool.isNumtoDouble(dkqx_list.get(flag).get("service_rate")) / 1.2) + ""));
                    } else {
                        txt_dkll.setText(BaseTool.getSaveTwo((BaseTool.isNumtoDouble(dkqx_list.get(flag).get("invest_rate")) / 1.2 + BaseTool.isNumtoDouble(dkqx_list.get(flag).get("service_rate")) / 1.2) + ""));
                    }

                    txt_hkfs.setText(dkqx_list.get(flag).get("loan_type_name"));
                    // Estimated interest is amount × (invest_rate / 1.2 + service_rate / 1.2) /
                    // 30000 × dead_line, with an extra factor of 30 for month terms. Amount 10000
                    // with rates 12 and 0 gives 10000 × 10 / 30000 × 30 = 100 for 30 days, and
                    // 10000 × 10 × 30 / 30000 × 3 = 300 for 3 months.
                    if ("1".equals(dkqx_list.get(flag).get("dead_line_type"))) {
                        txt_yglx.setText(BaseTool.getSaveTwo("" + BaseTool.isNumtoDouble(ed_sqed.getText().toString()) * ((BaseTool.isNumtoDouble(dkqx_list.get(flag).get("invest_rate")) / 1.2) + BaseTool.isNumtoDouble(dkqx_list.get(flag).get("service_rate")) / 1.2) / 30000.0
                                * (BaseTool.isNumtoDouble(dkqx_list.get(flag).get("dead_line")))));
                    } else {
                        txt_yglx.setText(BaseTool.getSaveTwo("" + BaseTool.isNumtoDouble(ed_sqed.getText().toString()) * ((BaseTool.isNumtoDouble(dkqx_list.get(flag).get("invest_rate")) / 1.2) + BaseTool.isNumtoDouble(dkqx_list.get(flag).get("service_rate")) / 1.2) * 30.0 / 30000.0
                                * (BaseTool.isNumtoDouble(dkqx_list.get(flag).get("dead_line")))));
                    }
                    //查询授信额度
                    sendCreditHttp();
                }
            });
        }
        if (msg.what == 3) {
            DialogTool.SelectMapDialog(this, "借款产品", chanpin_list, new DialogTool.DComplete() {
                @Override
                public void sucess(int flag) {
                    // The product supplies borrowType, fund source and protocol template; term
                    // display and the values derived from a term are cleared because terms are
                    // queried per product.
                    borrowType = chanpin_list.get(flag).get("borrow_type_ids");
                    jkcp_id = chanpin_list.get(flag).get("id");
                    txt_jkcp.setText(chanpin_list.get(flag).get("name"));
                    zjly_id = chanpin_list.get(flag).get("money_source_id");
                    txt_zjly.setText(chanpin_list.get(flag).get("money_source_name"));
                    procotolId = chanpin_list.get(flag).get("procotolId");
                    dead_line_type = "";
                    txt_dkqx.setText("请选择");
                    loan_type = "";
                    txt_hkfs.setText("请选择还款方式");
                    repay_date = "";
                    txt_hkr.setText("");
                    invest_rate = "";
                    txt_dkll.setText("");
                    txt_yglx.setText("");
                }
            });
        }
        if (msg.what == 10) {
            // Shows the cap that request 10 stored in apply_max_money.
            ed_sqed.setHint("最高可贷额度" + apply_max_money);
        }

    }
}
