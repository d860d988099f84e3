/*
 * A second loan application screen. It reads rates, product ids, a credit code and a list of
 * CutmosterBean entries from the inherited result bundle, shows the entries' names in a grid, and
 * reshapes the form around the chosen entry. Index 0 is the user's own (personal) loan, the last
 * index is a card the user types in, and any other index is an existing customer whose bank card
 * is fetched from the server. Each network call passes HttpTool an integer flag. onSuccess either
 * stores a value or forwards the response to handler, and doSomethings applies it to the views.
 * Submitting sends the loan directly for index 0; otherwise it saves the customer first and sends
 * the loan when the save succeeds.
 */
package com.sytalix.finance.loan;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.DialogStyleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CutmosterBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;
import com.sytalix.finance.tools.BankTool;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.InGridView;
import com.sytalix.finance.view.ItemView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity handles every click through onClick and every HttpTool response through onSuccess.
 * The integer flags 0, 1, 2, 3, 5 and 10 tie each request to its response branch, and most of them
 * reappear as the handler message what values.
 */
public class ApplyLoanNextActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
    /**
     * Bank type for a hand-typed account. The account watcher fills it from BankTool.getNameOfBank
     * and leaves it editable only when that lookup returns nothing.
     */
    EditText mEdBankType;
    /**
     * Borrower name. In the non-personal modes a watcher copies its trimmed text into ed_name,
     * which is sent as operatorName.
     */
    EditText name;
    /**
     * Shows the creditCode string from the result bundle.
     */
    TextView code;
    TextView phone;
    EditText ed_jk_card;
    /**
     * Borrower phone. In the non-personal modes a watcher copies it into ed_phone, which is sent
     * as operatorPhone and used for the SMS code.
     */
    EditText ed_loan_hpne;
    /**
     * Tapping this view requests an SMS code. VerifyCodeTool also drives it through handler.
     */
    TextView code_txt;
    /**
     * Operator name and phone, sent as operatorName and operatorPhone by sendHttp.
     */
    EditText ed_name;
    EditText ed_phone;
    EditText ed_code;
    /**
     * ID-card image views. im_type records which one the next picked image belongs to.
     */
    ImageView im_font;
    ImageView im_back;
    /**
     * Branch address, sent as openAddr. It is typed only in the last-entry mode and otherwise
     * filled from server or picker data.
     */
    EditText ed_address;
    /**
     * Shows the chosen card as bank name plus trailing digits. It is set from several sources: the
     * customer card query, onActivityResult and onNewIntent.
     */
    TextView ed_account;
    EditText ed_bank_type;
    Button btn;
    /**
     * Agreement checkbox. Its listener attaches btn's click listener only while it is checked, so
     * btn does nothing until it is ticked.
     */
    CheckBox cb;
    /**
     * Area of the opening bank, filled from the area picker or from card data.
     */
    TextView bank_name;
    TextView read;
    TextView notice_txt;
    RelativeLayout ry_card;
    RelativeLayout ry_code;
    RelativeLayout ry_bank;
    RelativeLayout ry_loan_hpne;
    LinearLayout ly_img;
    LinearLayout ly_bank;
    LinearLayout ly_jbr;
    /**
     * Outer form block, made visible on every grid selection.
     */
    LinearLayout ly_out;
    //选择的标签
    private TextView txtBankCardChoose;
    //选择的银行卡条目布局
    private RelativeLayout rlBankCardChoose;
    //银行开户行
    private RelativeLayout rlBankStyle;
    private View vBankStyleDivide;
    //银行卡账号
    private RelativeLayout rlBankAccount;
    //输入添加银行账号
    private ItemView viewAddBankAccount;
    private View viewDivide;
    private View viewBranchAddr;
    private View viewBankNumber;
    private ImageView imgBankAccountAddr;
    /**
     * Grid of entry names. Its adapter callback switches the form between the three modes.
     */
    DialogStyleAdapter adapter;
    InGridView gridView;
    /**
     * One title per glkh_list entry, in the same order. Because both lists have the same size,
     * data.size() - 1 and glkh_list.size() - 1 name the same last entry.
     */
    private List<DialogStyleBean> data;
    /**
     * Entries taken from the result bundle's "list". The selected entry supplies the customer id,
     * phone, id card and image URLs, and it stores the area code and uploaded URLs.
     */
    private ArrayList<CutmosterBean> glkh_list = new ArrayList<>();
    /**
     * Index of the selected grid entry. It stays -1 until the user picks one, and most request
     * builders index glkh_list with it.
     */
    int position = -1;
    /**
     * true means the next image is for the front view, false for the back. Both onActivityResult
     * and the upload response read it.
     */
    boolean im_type = true;
    /**
     * SMS code returned by the server for flag 1. sendHttp compares the typed code with it
     * locally.
     */
    String code_str;
    /**
     * Card flags read from a flag 102 response. Only isHasCard is checked, where "0" triggers the
     * add-card dialog.
     */
    String isTXCard, isDKCard, isHasCard;
    //基准利率
    private String invest_rate;
    //服务费利率
    private String service_rate;
    //选择的开户行
    private String finalOpenAddr;
    //选择的银行卡
    private String finalBankNo = "";
    //选择的开户行地区码
    private String finalOpenAreaCode = "";
    /**
     * Cards parsed from the customer card query. Only index 0 is used, as the default card and as
     * the bankNo source in sendSaveHttp.
     */
    private List<Map<String, String>> customeInfo;
    private RelativeLayout mBankStyle;
    private String borrowType; //贷款产品类型id
    private String borrowTypeId;//额度产品id
    /**
     * Serves as the HTTP flag and message what for the user's own cards, and as the requestCode
     * checked in onActivityResult.
     */
    private static final int FLAG_SELF_BANKCARD = 2;
    /**
     * HTTP flag and message what (3) for the selected customer's card query.
     */
    private static final int FLAG_CUSTOMER_CARD = 3;
    /**
     * Bank name and last digits of the user's own first card, set by the flag 2 response and
     * reused in the customer branch's account text.
     */
    private String bankName;
    private String bankNumber;
    //选择自己的银行卡号
    private String selfBankNo = "";
    //选择自己的开户行
    private String selfOpenAddr;
    /**
     * Kept so each new grid selection can remove the mirroring watchers before adding fresh ones,
     * which stops watchers from stacking up.
     */
    private TextWatcher nameWatcher;
    private TextWatcher phoneWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView runs before initData. findView already reads list and creditCode from result,
        // while initData only caches rate and type strings used later at submit time.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_apply_loan_next);
        findView();
        initData();
    }

    /**
     * 获取利率及产品类型
     */
    private void initData() {
        // These four values are sent unchanged by sendHttp as investRate, serviceRate and
        // borrowProductType. borrowTypeId is read here but not sent.
        invest_rate = result.getString("invest_rate");
        service_rate = result.getString("service_rate");
        borrowType = result.getString("borrow_type");
        borrowTypeId = result.getString("borrowTypeId");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Binds all views, builds the grid data from the bundle list, sets the starting field states
     * and wires the listeners. The mode-specific layout is applied only when a grid entry is
     * tapped.
     */
    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        gridView = (InGridView) findViewById(R.id.gridView);
        titleView.setTitle(R.string.activity_apply_loan);
        name = (EditText) findViewById(R.id.name);
        code = (TextView) findViewById(R.id.code);
        phone = (TextView) findViewById(R.id.phone);
        // Support phone text comes from the app object, as it does in notice_txt.
        phone.setText("有任何问题请拨打 " + app.getUser_loan_phone());
        ed_jk_card = (EditText) findViewById(R.id.ed_jk_card);
        ed_loan_hpne = (EditText) findViewById(R.id.ed_loan_hpne);
        code_txt = (TextView) findViewById(R.id.code_txt);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_code = (EditText) findViewById(R.id.ed_code);
        im_font = (ImageView) findViewById(R.id.im_font);
        im_back = (ImageView) findViewById(R.id.im_back);
        ed_address = (EditText) findViewById(R.id.ed_address);
        ed_account = (TextView) findViewById(R.id.ed_account);
        ed_bank_type = (EditText) findViewById(R.id.ed_bank_type);
        btn = (Button) findViewById(R.id.btn);
        cb = (CheckBox) findViewById(R.id.cb);
        bank_name = (TextView) findViewById(R.id.bank_name);
        read = (TextView) findViewById(R.id.read);
        notice_txt = (TextView) findViewById(R.id.notice_txt);
        ry_card = (RelativeLayout) findViewById(R.id.ry_card);
        ry_code = (RelativeLayout) findViewById(R.id.ry_code);
        ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
        ry_loan_hpne = (RelativeLayout) findViewById(R.id.ry_loan_hpne);
        ly_img = (LinearLayout) findViewById(R.id.ly_img);
        ly_bank = (LinearLayout) findViewById(R.id.ly_bank);
        ly_jbr = (LinearLayout) findViewById(R.id.ly_jbr);
        ly_out = (LinearLayout) findViewById(R.id.ly_out);
        //1、选择自己的银行账号
        txtBankCardChoose = (TextView) findViewById(R.id.txt_bank_card_choose);
        rlBankCardChoose = (RelativeLayout) findViewById(R.id.rl_bank_card_chooose);
        //2、开户行选择
        rlBankStyle = (RelativeLayout) findViewById(R.id.rl_bank_style);
        vBankStyleDivide = findViewById(R.id.v_bank_style_divide);
        //3、选择客户银行账号
        rlBankAccount = (RelativeLayout) findViewById(R.id.rl_bank_account);
        //4、选择客户输入的账号
        viewAddBankAccount = (ItemView) findViewById(R.id.view_add_bank_account);
        //5、输入的时候用到的分割线
        viewDivide = findViewById(R.id.view_divide);
        viewBranchAddr = findViewById(R.id.view_branch_addr);
        //6、银行账号布局
        viewBankNumber = findViewById(R.id.view_bank_number);
        imgBankAccountAddr = (ImageView) findViewById(R.id.img_bank_account_addr);
        //8、绑定银行账号整个布局
        mBankStyle = (RelativeLayout) findViewById(R.id.bank_style);
        //9、自己输入银行卡对应的银行类型
        mEdBankType = (EditText) findViewById(R.id.ed_bank_type_1);
        // The bank-type field is never typed into; it is filled only from the customer card data.
        ed_bank_type.setFocusable(false);
        ed_bank_type.setFocusableInTouchMode(false);
        viewAddBankAccount.setTitle("银行账号");
        viewAddBankAccount.setHint("请输入银行账号");
        notice_txt.setText("如果您的单位注册地不在浙江兰溪范围,只允许填写个人类借款;请仔细填写借款人信息。" + "有问题拨：" + app.getUser_loan_phone());
        // Runs on every edit of the typed account number, so the detected bank name follows the
        // digits as they are entered.
        viewAddBankAccount.getContentObj().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEdBankType.setText(BaseTool.filterStr(BankTool.getNameOfBank(viewAddBankAccount.getContent())));
                // When the number is not recognised, the bank-type field becomes focusable so the
                // user can type the bank name instead.
                if (TextUtils.isEmpty(BankTool.getNameOfBank(viewAddBankAccount.getContent()))) {
                    mEdBankType.setFocusable(true);
                    mEdBankType.setFocusableInTouchMode(true);
                } else {
                    mEdBankType.setFocusable(false);
                    mEdBankType.setFocusableInTouchMode(false);
                }
            }
        });
        data = new ArrayList<>();
        // The old list is cleared and then replaced by the bundle's list, so glkh_list afterwards
        // is whatever object the bundle holds.
        if (glkh_list != null) {
            glkh_list.clear();
            glkh_list = result.getParcelableArrayList("list");
        }

        if (data != null) {
            data.clear();
        }
        // One title per entry. For example, three entries give titles at 0, 1 and 2, where 0 is
        // personal, 2 is the typed card and 1 is a bank customer.
        for (int i = 0; i < glkh_list.size(); i++) {
            DialogStyleBean bean = new DialogStyleBean();
            bean.setTitle(glkh_list.get(i).getName());
            data.add(bean);
        }
        // Starting state before any selection: the user's own name, phone and credit code, all
        // locked.
        name.setText(app.getUserBean().getRealName());
        ed_loan_hpne.setText(app.getUserBean().getPhone());
        code.setText(result.getString("creditCode"));
        name.setFocusable(false);
        name.setFocusableInTouchMode(false);
        ed_loan_hpne.setFocusable(false);
        ed_loan_hpne.setFocusableInTouchMode(false);
        // Grid tap callback. It sets position and rebuilds visibility, focus, text and watchers
        // for the chosen mode.
        adapter = new DialogStyleAdapter(ApplyLoanNextActivity.this, data, new DialogStyleAdapter.Doing() {
            @Override
            public void listener(final int position) {
                ApplyLoanNextActivity.this.position = position;
                // Removing the previous mode's watchers first keeps later setText calls on name
                // and ed_loan_hpne from overwriting the operator fields.
                name.removeTextChangedListener(nameWatcher);
                ed_loan_hpne.removeTextChangedListener(phoneWatcher);
                ly_out.setVisibility(View.VISIBLE);
                // Personal mode. With a single entry, index 0 is also the last index; this branch
                // is tested first, so it wins.
                if (position == 0) {
                    //个人
                    sendSelfBankCardHttp();
                    mBankStyle.setVisibility(View.GONE);
                    viewBankNumber.setVisibility(View.VISIBLE);
                    rlBankAccount.setVisibility(View.GONE);
                    viewAddBankAccount.setVisibility(View.GONE);
                    rlBankCardChoose.setVisibility(View.VISIBLE);
                    // The card row opens the self-card picker, whose choice returns through
                    // onNewIntent with flag "flag_self".
                    rlBankCardChoose.setOnClickListener(ApplyLoanNextActivity.this);
                    ry_loan_hpne.setVisibility(View.GONE);
                    viewDivide.setVisibility(View.GONE);
                    viewBranchAddr.setVisibility(View.GONE);
                    //经办人布局
                    ly_jbr.setVisibility(View.VISIBLE);
                    name.setText(app.getUserBean().getRealName());
                    code.setText(result.getString("creditCode"));
                    name.setFocusable(false);
                    name.setFocusableInTouchMode(false);
                    ed_loan_hpne.setText(app.getUserBean().getPhone());
                    ry_card.setVisibility(View.GONE);
                    ly_img.setVisibility(View.GONE);
                    ly_bank.setVisibility(View.GONE);
                    rlBankStyle.setVisibility(View.VISIBLE);
                    vBankStyleDivide.setVisibility(View.VISIBLE);
                    // In personal mode the operator name and phone are typed by hand and start
                    // empty, while the borrower fields stay locked to the user's data.
                    ed_name.setFocusable(true);
                    ed_name.setFocusableInTouchMode(true);
                    ed_phone.setFocusable(true);
                    ed_phone.setFocusableInTouchMode(true);
                    name.setFocusable(false);
                    name.setFocusableInTouchMode(false);
                    ed_loan_hpne.setFocusable(false);
                    ed_loan_hpne.setFocusableInTouchMode(false);
                    ed_name.setText("");
                    ed_phone.setText("");
                } else if (position == data.size() - 1) {
                    //市场绑卡
                    mBankStyle.setVisibility(View.VISIBLE);
                    viewBankNumber.setVisibility(View.GONE);
                    rlBankAccount.setVisibility(View.GONE);
                    viewAddBankAccount.setVisibility(View.VISIBLE);
                    rlBankCardChoose.setVisibility(View.GONE);
                    rlBankStyle.setVisibility(View.GONE);
                    vBankStyleDivide.setVisibility(View.GONE);
                    ry_loan_hpne.setVisibility(View.VISIBLE);
                    ly_jbr.setVisibility(View.VISIBLE);
                    name.setText("");
                    viewDivide.setVisibility(View.GONE);
                    ed_jk_card.setText("");
                    ed_loan_hpne.setText("");
                    ry_card.setVisibility(View.VISIBLE);
                    ed_jk_card.setFocusableInTouchMode(true);
                    ed_jk_card.setFocusable(true);
                    // Focus is requested twice in a row, so the branch address field ends up with
                    // it.
                    ed_jk_card.requestFocus();
                    viewBranchAddr.setVisibility(View.VISIBLE);
                    ed_address.setFocusableInTouchMode(true);
                    ed_address.setFocusable(true);
                    ed_address.requestFocus();
                    ly_img.setVisibility(View.VISIBLE);
                    ly_bank.setVisibility(View.VISIBLE);
                    ry_bank.setOnClickListener(ApplyLoanNextActivity.this);
                    ed_account.setText("");
                    ed_bank_type.setText("");
                    ed_address.setText("");
                    bank_name.setText("");
                    ed_name.setText("");
                    ed_phone.setText("");
                    ed_name.setFocusable(false);
                    ed_name.setFocusableInTouchMode(false);
                    ed_phone.setFocusable(false);
                    ed_phone.setFocusableInTouchMode(false);
                    name.setFocusable(false);
                    // setFocusableInTouchMode(true) also makes the view focusable on Android, so
                    // the name field is editable even after the setFocusable(false) above.
                    name.setFocusableInTouchMode(true);
                    ed_loan_hpne.setFocusable(true);
                    ed_loan_hpne.setFocusableInTouchMode(true);
                    //resize
                    SpannableString spannableString = new SpannableString("请选择银行开户行");
                    // The true flag makes 13 a dip size. The span covers the whole hint, so only
                    // the hint text is shrunk.
                    AbsoluteSizeSpan widthSpan = new AbsoluteSizeSpan(13, true);
                    spannableString.setSpan(widthSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bank_name.setHint(new SpannedString(spannableString));
                    //经办人布局
                    name.addTextChangedListener(nameWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            ed_name.setText(name.getText().toString().trim());
                        }
                    });
                    // Copies the borrower phone into ed_phone, which sendCodeHttp checks and
                    // sendHttp sends as operatorPhone.
                    ed_loan_hpne.addTextChangedListener(phoneWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            ed_phone.setText(ed_loan_hpne.getText().toString().trim());
                        }
                    });
                } else {
                    //银行客户
                    mBankStyle.setVisibility(View.GONE);
                    viewBankNumber.setVisibility(View.VISIBLE);
                    rlBankAccount.setOnClickListener(ApplyLoanNextActivity.this);
                    rlBankAccount.setVisibility(View.VISIBLE);
                    viewAddBankAccount.setVisibility(View.GONE);
                    rlBankStyle.setVisibility(View.GONE);//银行类型账户
                    vBankStyleDivide.setVisibility(View.GONE);
                    ry_loan_hpne.setVisibility(View.VISIBLE);
                    ly_jbr.setVisibility(View.GONE);
                    ry_card.setVisibility(View.VISIBLE);
                    ly_img.setVisibility(View.GONE);
                    ly_bank.setVisibility(View.VISIBLE);
                    // The area row is not clickable in this mode, because the area comes from the
                    // customer's card data.
                    ry_bank.setOnClickListener(null);
                    viewDivide.setVisibility(View.VISIBLE);
                    viewBranchAddr.setVisibility(View.GONE);
                    imgBankAccountAddr.setVisibility(View.GONE);
                    ed_name.setFocusable(false);
                    ed_name.setFocusableInTouchMode(false);
                    ed_phone.setFocusable(false);
                    ed_phone.setFocusableInTouchMode(false);
                    name.setFocusable(false);
                    name.setFocusableInTouchMode(false);
                    ed_loan_hpne.setFocusable(false);
                    ed_loan_hpne.setFocusableInTouchMode(false);
                    //经办人
                    ed_name.setText(glkh_list.get(position).getName());
                    ed_phone.setText(glkh_list.get(position).getPhone());
                    name.setText(glkh_list.get(position).getName());
                    ed_jk_card.setText(glkh_list.get(position).getId_card());
                    ed_loan_hpne.setText(glkh_list.get(position).getPhone());
                    // The account text is built from the user's own bankName and bankNumber fields
                    // as they stand when this entry is tapped.
                    ed_account.setText(bankName + "( " + bankNumber + ")");
                    ed_jk_card.setFocusable(false);
                    ed_jk_card.setFocusableInTouchMode(false);
                    ed_address.setFocusable(false);
                    ed_address.setFocusableInTouchMode(false);

                    //经办人布局
                    name.addTextChangedListener(nameWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            ed_name.setText(name.getText().toString().trim());
                        }
                    });
                    ed_loan_hpne.addTextChangedListener(phoneWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            ed_phone.setText(ed_loan_hpne.getText().toString().trim());
                        }
                    });
                    // Emptying the previous customer's cards first means sendSaveHttp sends an
                    // empty bankNo if this customer's query yields no list.
                    if (null != customeInfo) {
                        customeInfo.clear();
                    }
                    // Fetches this customer's cards (flag 3). The response either shows a dialog
                    // or fills the account, area and address fields.
                    sendBankHttp();
                }
            }
        });
        gridView.setAdapter(adapter);
        code_txt.setOnClickListener(this);
        im_back.setOnClickListener(this);
        im_font.setOnClickListener(this);
        read.setOnClickListener(this);
        PhoneTools.setEd(ed_phone);
        // Card, image and bank blocks stay hidden until a mode branch shows them.
        ry_card.setVisibility(View.GONE);
        ly_img.setVisibility(View.GONE);
        ly_bank.setVisibility(View.GONE);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button changes both its listener and its background with the box, so an
                // unchecked box leaves it inert.
                if (isChecked) {
                    btn.setOnClickListener(ApplyLoanNextActivity.this);
                    btn.setBackgroundResource(R.drawable.button_bk);
                } else {
                    btn.setOnClickListener(null);
                    btn.setBackgroundResource(R.drawable.un_button_bk);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The area picker is opened for request code 100. Its result sets the entry's area code
        // and bank_name.
        if (id == ry_bank.getId()) {//选择开户行地区
            Intent intent = new Intent(ApplyLoanNextActivity.this,
                    SelectAreoClassActivity.class);
            startActivityForResult(intent, 100);
        }

        // The customer card picker is started without asking for a result, so its choice returns
        // through onNewIntent with flag "flag_custome".
        if (id == rlBankAccount.getId()) {
            //选择客户的银行账号
            Bundle bundle = new Bundle();
            bundle.putString("borrowName", name.getText().toString().trim());
            // Uses the selected entry's id. This row is clickable only in bank customer mode,
            // where position points to a valid entry.
            bundle.putString("customerId", glkh_list.get(position).getId());
            LogUtil.e("customerId:" + glkh_list.get(position).getId());
            Intent intent = new Intent();
            intent.setClass(ApplyLoanNextActivity.this, SelectCustomerBankCardActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (id == rlBankCardChoose.getId()) {
            //选择自己的银行账号
            Intent intent = new Intent();
            intent.setClass(ApplyLoanNextActivity.this, SelectSelfBankCardActivity.class);
            startActivity(intent);
        }

        // Submit. Index 0 sends the loan directly, while every other index saves customer data
        // first (flag 5), and the save response triggers sendHttp.
        if (id == btn.getId()) {//下一步

            if (position == 0) {
                //判断个人是否有默认银行卡
                if (TextUtils.isEmpty(selfBankNo)) {
                    DialogTool.ComDialog(ApplyLoanNextActivity.this, "请先添加银行卡", "(用作贷款资金入账)", new DialogTool.DPComplete() {
                        @Override
                        public void sucess(String result) {
                            setIntent(BankCardActivity.class, null);
                        }
                    });
                } else {
                    sendHttp();
                }
            } else {
                sendSaveHttp();
            }
        }
        if (id == code_txt.getId()) {//获取验证码
            sendCodeHttp();
        }
        // Both image views start an image pick after recording which side it is for, and
        // onActivityResult then places the image by im_type.
        if (id == R.id.im_font) {//正面
            im_type = true;
            ImageTools.localPhone(ApplyLoanNextActivity.this);
        }
        if (id == R.id.im_back) {//反面
            im_type = false;
            ImageTools.localPhone(ApplyLoanNextActivity.this);
        }
        // Opens the agreement screen using the procotolId from the result bundle.
        if (id == read.getId()) {//协议
            Bundle bundle = new Bundle();
            bundle.putString("procotolId", result.getString("procotolId"));
            setIntent(ProtocolActivity.class, bundle);
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent skips every branch below, so cancellations without data change
        // nothing.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // A gallery pick is shown in the front or back view depending on im_type; a camera
                // result is used only when it carries extras.
                if (requestCode == G.LOCAL_PHONE) {// 相册//
                    if (im_type) {
                        ImageTools.setImageToView(ApplyLoanNextActivity.this, false, data, im_font);
                    } else {
                        ImageTools.setImageToView(ApplyLoanNextActivity.this, false, data, im_back);
                    }
                }
                if (requestCode == G.TAKE_PHONE) // 拍照
                    if (null != data.getExtras()) {
                        if (im_type) {
                            ImageTools.setImageToView(ApplyLoanNextActivity.this, true, data, im_font);
                        } else {
                            ImageTools.setImageToView(ApplyLoanNextActivity.this, true, data, im_back);
                        }
                    }
                // Runs after any RESULT_OK result that carries data. The upload goes to a
                // background thread, and its response sets the entry's front or back URL.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        sendIMHttp();
                    }
                }).start();
            }
            // Area picker result: the county code is stored on the selected entry, where
            // sendSaveHttp reads it as openAreacode for the last entry.
            if (requestCode == 100 && data != null) {
                glkh_list.get(position).setAreoCode(data.getStringExtra("county"));//设置银行地区码
                bank_name.setText(data.getStringExtra("name"));//获取银行名称
            }
            // A result code of 0 with data is read as a customer card choice that fills the
            // account, branch address and area fields.
            if (resultCode == 0 && data != null) {
                ed_account.setText(BaseTool.getBankInfo(data.getStringExtra("bankName"), data.getStringExtra("bankNo"), 4));//显示的客户银行
                ed_address.setText(data.getStringExtra("openAddr"));//设置客户开户行支行地址
                bank_name.setText(data.getStringExtra("area"));//绑定的客户行
            }
            // Own-card choice. The card number and address are kept in selfBankNo and selfOpenAddr
            // for a personal submit, and only a masked form is shown.
            if (requestCode == FLAG_SELF_BANKCARD) {
                //自己的银行卡
                if (data != null) {
                    String bankNo = data.getStringExtra("bankNo");
                    String bankName = data.getStringExtra("bankName");
                    String openAddr = data.getStringExtra("openAddr");
                    txtBankCardChoose.setText(BaseTool.getBankInfo(bankName, bankNo, 4));
                    selfBankNo = bankNo;
                    selfOpenAddr = openAddr;
                } else {
                    ed_jk_card.setText("");
                    ed_account.setText("");
                    bank_name.setText("");
                    ed_address.setHint("");
                }

            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("ttt" + intent.getStringExtra("bankNo"));
        // The flag extra picks which set of fields to update. With any other flag the intent is
        // ignored apart from the log line.
        if (("flag_custome").equals(intent.getStringExtra("flag"))) {
            ed_account.setText(BaseTool.getBankInfo(intent.getStringExtra("bankName"), intent.getStringExtra("bankNo"), 4));//显示的客户银行
            ed_address.setText(intent.getStringExtra("openAddr"));//设置客户开户行支行地址
            bank_name.setText(intent.getStringExtra("area"));//绑定的客户行
        } else if (("flag_self").equals(intent.getStringExtra("flag"))) {
            // Same handling as the FLAG_SELF_BANKCARD result above, so both paths leave the same
            // state.
            String bankNo = intent.getStringExtra("bankNo");
            String bankName = intent.getStringExtra("bankName");
            String openAddr = intent.getStringExtra("openAddr");
            txtBankCardChoose.setText(BaseTool.getBankInfo(bankName, bankNo, 4));
            selfBankNo = bankNo;
            selfOpenAddr = openAddr;
        }
    }

    /**
     * 发送身份证图片
     */
    private void sendIMHttp() {
        // Builds the upload URL with the token and the selected customer's id as query parameters.
        // The file is whatever ImageTools.saveBitmapFile returns.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", app.getToken());
        map.put("customerId", glkh_list.get(position).getId());
        map.put("file", ImageTools.saveBitmapFile());
        // im_type picks the front or back endpoint, and the response (flag 10) is matched back to
        // that side the same way.
        if (im_type) {
            HttpTool.uploadFile(10, ImageTools.saveBitmapFile(), G.address_up + G.idCardFront + "?token="
                    + app.getToken() + "&customerId=" + glkh_list.get(position).getId(), ApplyLoanNextActivity.this);
        } else {
            HttpTool.uploadFile(10, ImageTools.saveBitmapFile(), G.address_up + G.idCardBack + "?token="
                    + app.getToken() + "&customerId=" + glkh_list.get(position).getId(), ApplyLoanNextActivity.this);
        }

    }

    // 获取验证码
    private void sendCodeHttp() {
        // Needs a phone in ed_phone. In the non-personal modes the mirroring watcher fills it from
        // the borrower phone.
        if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入手机号");
        } else {
            FormEncodingBuilder fb = new FormEncodingBuilder();
            fb.add("token", app.getToken());
            fb.add("operatorPhone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
            // Starts the code button's handling before the request is sent. Handler message 100 is
            // routed back to VerifyCodeTool in doSomethings.
            VerifyCodeTool.initCode(code_txt, handler);
            HttpTool.sendHttp(ApplyLoanNextActivity.this, 1, G.address + G.smsUserLoan, fb, this);
        }
    }

    /**
     * 发起贷款请求
     */
    private void sendHttp() {
        // Validates the operator fields and the SMS code, adds the mode-specific account fields,
        // then the shared loan fields from the bundle and the cached rates, and sends flag 0.
        FormEncodingBuilder fb = new FormEncodingBuilder();
        String loanerType;
        if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
            BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入经办人姓名");
            return;
        } else if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
            BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入经办人手机号");
            return;
        } else if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
            BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入验证码");
            return;
        } else if (!ed_code.getText().toString().trim().equals(code_str)) {
            BaseTool.toMSG(ApplyLoanNextActivity.this, "短信验证码错误");
            return;
        } else {
            // loanerType is "0" only for the personal entry and "1" for the others. The bankNo
            // source also differs: the own card, the typed number, or the first card of the
            // customer's list.
            if (position == 0) {
                //个人：
                loanerType = "0";
                fb.add("creditCode", result.getString("creditCode"));
                fb.add("bankNo", selfBankNo);
                fb.add("openAddr", selfOpenAddr);
            } else if (position == glkh_list.size() - 1) {
                //市场绑卡
                loanerType = "1";
                fb.add("bankNo", viewAddBankAccount.getContent());
                fb.add("openAddr", ed_address.getText().toString().trim());
                fb.add("suppCustomerId", glkh_list.get(position).getId());
                // These checks come after the adds, but returning drops the builder, so nothing
                // partial is sent.
                if (TextUtils.isEmpty(ed_address.getText().toString().trim())) {
                    BaseTool.toMSG(this, "请输入支行地址");
                    return;
                }
                if (TextUtils.isEmpty(viewAddBankAccount.getContent())) {
                    BaseTool.toMSG(this, "请输入银行账号");
                    return;
                }
                LogUtil.e("finalBankNo:" + viewAddBankAccount.getContent());
            } else {
                //银行账号
                loanerType = "1";
                fb.add("bankNo", finalBankNo);
                fb.add("openAddr", ed_address.getText().toString().trim());
                fb.add("suppCustomerId", glkh_list.get(position).getId());
            }
            // Shared fields copied from the result bundle under the server's key names; for
            // example bundle key hxqy_id becomes pledgeCompCoreId.
            fb.add("token", app.getToken());
            fb.add("loanerType", loanerType);
            fb.add("pledgeCompCoreId", result.getString("hxqy_id"));
            fb.add("loanMoney", result.getString("loanMoney"));
            fb.add("payCompanyId", result.getString("zydw_id"));
            fb.add("deadLine", result.getString("deadLine"));
            fb.add("investRate", result.getString("investRate"));
            fb.add("loanType", result.getString("loan_type"));
            fb.add("expectInterest", result.getString("expectInterest"));
            fb.add("loanMoneyDes", result.getString("loanMoneyDes"));
            fb.add("operatorName", ed_name.getText().toString().trim());
            fb.add("operatorPhone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
            fb.add("borrowProduct", result.getString("jkcp_id"));
            fb.add("repayDate", result.getString("repayDate"));
            fb.add("deadLineType", result.getString("dead_line_type"));
            // The loan phone comes from the entry. After a save succeeds it holds the phone typed
            // in ed_loan_hpne, because flag 5 updates it.
            if (!TextUtils.isEmpty(glkh_list.get(position).getPhone())) {
                fb.add("loanPhone", glkh_list.get(position).getPhone());
            } else {
                fb.add("loanPhone", "");
            }
            // Sends "1" or "0" from the checkbox. Submit is only reachable while the box is
            // checked.
            if (cb.isChecked()) {
                fb.add("acceptProtocol", "1");
            } else {
                fb.add("acceptProtocol", "0");
            }
            fb.add("investRate", invest_rate);
            fb.add("serviceRate", service_rate);
            fb.add("borrowProductType", borrowType);
            // For every entry except the last, openAddr comes from the customer card query, or an
            // empty string when there was none. The last entry uses the typed branch address.
            if (position != (glkh_list.size() - 1)) {
                if (null != finalOpenAddr) {
                    fb.add("openAddr", finalOpenAddr);
                } else {
                    fb.add("openAddr", "");
                }

            } else {
                fb.add("openAddr", ed_address.getText().toString().trim());
            }
            // The flag 0 response goes through handler to doSomethings, which opens the result
            // screen and closes this activity and app.getBa().
            HttpTool.sendHttpWithNotCancel(ApplyLoanNextActivity.this, 0, "获取中", G.address + G.saveLoan, fb, this);
        }
    }

    /**
     * 银行客户信息保存
     */
    private void sendSaveHttp() {
        // Saves the borrower's details for the selected entry (flag 5). Name, id card and branch
        // address must be non-empty.
        if (TextUtils.isEmpty(name.getText().toString().trim())) {
            BaseTool.toMSG(ApplyLoanNextActivity.this, "请填写姓名");
            return;
        } else if (TextUtils.isEmpty(ed_jk_card.getText().toString().trim())) {
            BaseTool.toMSG(ApplyLoanNextActivity.this, "请填写身份证号");
            return;
        } else if (TextUtils.isEmpty(ed_address.getText().toString().trim())) {
            BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入支行地址");
            return;
        } else {
            FormEncodingBuilder fb = new FormEncodingBuilder();
            fb.add("token", app.getToken());
            fb.add("id", glkh_list.get(position).getId());
            fb.add("name", name.getText().toString().trim());
            fb.add("idCard", ed_jk_card.getText().toString().trim());
            fb.add("phone", ed_loan_hpne.getText().toString().trim());
            fb.add("openAddr", ed_address.getText().toString().trim());
            // The last entry uses the area code picked for it (request 100); other entries use the
            // code from the first card of the customer query.
            if (position == glkh_list.size() - 1) {
                if (glkh_list.get(position).getAreoCode() != null) {
                    fb.add("openAreacode", glkh_list.get(position).getAreoCode());
                } else {
                    fb.add("openAreacode", "");
                }
            } else {
                fb.add("openAreacode", finalOpenAreaCode);
            }
            // Bank customers send their first queried card, or an empty string when the query gave
            // none; the last entry sends the typed number.
            if (position != glkh_list.size() - 1) {
                if (customeInfo != null && !customeInfo.isEmpty() && customeInfo.get(0).get("bankNo") != null) {
                    fb.add("bankNo", customeInfo.get(0).get("bankNo"));
                } else {
                    fb.add("bankNo", "");
                }
            } else {
                if (null != finalBankNo) {
                    fb.add("bankNo", viewAddBankAccount.getContent());
                } else {
                    fb.add("bankNo", "");
                }
            }
            LogUtil.e("bankNo:" + viewAddBankAccount.getContent());

            // Image URLs come from earlier uploads (flag 10). A side never uploaded is sent as an
            // empty string.
            if (TextUtils.isEmpty(glkh_list.get(position).getId_card_front_url())) {
                fb.add("idCardFrontUrl", "");
            } else {
                fb.add("idCardFrontUrl", glkh_list.get(position).getId_card_front_url());
            }
            if (TextUtils.isEmpty(glkh_list.get(position).getId_card_back_url())) {
                fb.add("idCardBackUrl", "");
            } else {
                fb.add("idCardBackUrl", glkh_list.get(position).getId_card_back_url());
            }
            // On success, onSuccess stores the phone on the entry and posts message 5, which calls
            // sendHttp.
            HttpTool.sendHttp(ApplyLoanNextActivity.this, 5, "获取中", G.address + G.suppcustomer_save, fb, this);
        }
    }

    /**
     * 获取银行客户信息
     */
    private void sendBankHttp() {
        // Queries the selected customer's cards. The response is handled under message 3.
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        fb.add("customerId", glkh_list.get(position).getId());
        HttpTool.sendHttp(ApplyLoanNextActivity.this, FLAG_CUSTOMER_CARD, "获取中", G.address + G.queryBankCard, fb, this);
    }

    /**
     * Failures are ignored, so views and fields keep their previous values.
     */
    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess(int flag, String result) {
        // The SMS response only stores the code; nothing is shown.
        if (flag == 1) {
            code_str = GsonTool.getValue(result, "code");
        }
        // Responses that update views are wrapped in a Message and handled in doSomethings.
        if (flag == FLAG_CUSTOMER_CARD) {//获取客户银行卡
            Message msg = new Message();
            msg.what = 3;
            msg.obj = result;
            handler.sendMessage(msg);
        }
        // 获取地区信息
        if (flag == 20) {
            Message msg = new Message();
            msg.what = 20;
            msg.obj = result;
            handler.sendMessage(msg);
        }
        // The saved phone is copied onto the entry before the loan request, so sendHttp's
        // loanPhone reflects the edit.
        if (flag == 5) {//客户信息保存
            glkh_list.get(position).setPhone(ed_loan_hpne.getText().toString().trim());
            handler.sendEmptyMessage(5);
        }

        // The URL is read from the response's body.url and stored on the selected entry's front or
        // back field, chosen by im_type.
        if (flag == 10) {//上传图片

            if (im_type) {
                glkh_list.get(position).setId_card_front_url(GsonTool.getValue(GsonTool.getValue(result, "body"), "url"));
            } else {
                glkh_list.get(position).setId_card_back_url(GsonTool.getValue(GsonTool.getValue(result, "body"), "url"));
            }
        }
        if (flag == 0) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = result;
            handler.sendMessage(msg);
        }
        // Stores the three card flags and then posts 102, where only isHasCard is checked.
        if (flag == 102) {
            //isHasCard 0-未添加银行卡
            isDKCard = GsonTool.getValue(result, "isDKCard");
            isHasCard = GsonTool.getValue(result, "isHasCard");
            isTXCard = GsonTool.getValue(result, "isTXCard");
            handler.sendEmptyMessage(102);
        }
        if (flag == FLAG_SELF_BANKCARD) {
            Message msg = Message.obtain();
            msg.obj = result;
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Handles the messages posted to handler by onSuccess and by VerifyCodeTool, keyed by
     * msg.what.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void doSomethings(Message msg) {
        super.doSomethings(msg);
        // Passes the message to VerifyCodeTool.resultCode with the code button, as the counterpart
        // of initCode in sendCodeHttp.
        if (msg.what == 100) {
            VerifyCodeTool.resultCode(code_txt, handler, this);
        }
        if (msg.what == 3) {
            // When the response state equals "100416", the server message is shown, and confirming
            // opens the customer card picker for this entry. The account text is cleared.
            if (GsonTool.getValue(msg.obj.toString(), "state").equals("100416")) {//判断该客户是否有账号
                String message = GsonTool.getValue(msg.obj.toString(), "message");
                DialogTool.baseDialog(this, "温馨提醒", message, new DialogTool.DPComplete() {
                    @Override
                    public void sucess(String result) {
                        Bundle bundle = new Bundle();
                        if ((glkh_list.get(position).getId()) != null) {
                            bundle.putString("customerId", glkh_list.get(position).getId());
                        } else {
                            bundle.putString("customerId", "");
                        }
                        bundle.putString("borrowName", name.getText().toString().trim());
                        setIntent(SelectCustomerBankCardActivity.class, bundle);
                    }
                });
                ed_account.setText("");
            } else {
                try {
                    // Each card in customerBankcardList becomes a map of five strings; the bank
                    // name is passed through BaseTool.filterStr.
                    JSONObject json = new JSONObject(msg.obj.toString());
                    JSONArray arr = null;
                    try {
                        arr = new JSONArray(GsonTool.getValue(json.toString(), "customerBankcardList"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty array makes get(0) throw. The outer catch absorbs it and the
                    // earlier final* values and views stay as they were.
                    if (null != arr) {
                        customeInfo = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            Map<String, String> map = new HashMap<>();
                            String bankNo = GsonTool.getValue(arr, i, "bank_no");
                            String area = GsonTool.getValue(arr, i, "area");
                            String openAddr = GsonTool.getValue(arr, i, "open_addr");
                            String openAreacode = GsonTool.getValue(arr, i, "open_areacode");
                            String individualBankName = BaseTool.filterStr(GsonTool.getValue(arr, i, "bank_name"));
                            map.put("bankNo", bankNo);
                            map.put("area", area);
                            map.put("openAddr", openAddr);
                            map.put("openAreacode", openAreacode);
                            map.put("bankName", individualBankName);
                            customeInfo.add(map);
                        }
                        // The first card becomes the default, feeding sendHttp's bankNo and
                        // openAddr and sendSaveHttp's openAreacode.
                        finalBankNo = customeInfo.get(0).get("bankNo");
                        finalOpenAddr = customeInfo.get(0).get("openAddr");
                        finalOpenAreaCode = customeInfo.get(0).get("openAreacode");
                        bank_name.setText(customeInfo.get(0).get("area"));
                        ed_bank_type.setText(customeInfo.get(0).get("bankName"));
                        ed_address.setText(customeInfo.get(0).get("openAddr"));
                        // The account text is the bank name plus the value BaseTool.getLastFour
                        // gives for the card number with 4.
                        ed_account.setText(customeInfo.get(0).get("bankName") + "(" + BaseTool.getLastFour(customeInfo.get(0).get("bankNo"), 4) + ")");//客户银行卡号
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Second step of a non-personal submit: the customer save succeeded, so the loan request
        // is sent now.
        if (msg.what == 5) {
            sendHttp();
        }
        // Joins the province, city and district areanames from info into one string, with no
        // separator.
        if (msg.what == 20) {
            bank_name.setText(GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(msg.obj.toString(), "info"), "province"), "areaname")
                    + GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(msg.obj.toString(), "info"), "city"), "areaname")
                    + GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(msg.obj.toString(), "info"), "district"), "areaname"));
        }
        // Loan saved: opens the result screen and finishes both app.getBa() and this activity.
        if (msg.what == 0) {
            setIntent(ApplyLoanResultActivity.class, null);
            app.getBa().finish();
            finish();
        }

        if (msg.what == 102) {
            // "0" means no card yet, so the add-card dialog opens; otherwise the own card from
            // bankName and bankNumber is shown if known.
            if ("0".equals(isHasCard)) {
                DialogTool.ComDialog(ApplyLoanNextActivity.this, "请先添加银行卡", "(用作贷款资金入账)", new DialogTool.DPComplete() {
                    @Override
                    public void sucess(String result) {
                        setIntent(BankCardActivity.class, null);
                    }
                });
            } else {
                try {
                    //显示已绑定的银行卡
                    if (!TextUtils.isEmpty(bankName)) {
                        ed_account.setText(bankName + "(" + bankNumber + ")");
                    } else {
                        ed_account.setHint("请选择银行卡");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Own-card list from flag 2. An unparsable or empty array only sets the two hints, and
        // selfBankNo stays as it was.
        if (msg.what == 2) {//获取自己的银行卡
            try {
                if (msg.obj.toString() != null) {
                    JSONArray jsonArray = null;
                    try {
                        jsonArray = new JSONArray(msg.obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonArray == null || jsonArray.length() == 0) {
                        txtBankCardChoose.setHint("请选择银行卡");
                        ed_account.setHint("请选择银行卡");
                        return;
                    }
                    // The first card in the list becomes the selected own card; its openName is
                    // kept as selfOpenAddr for the personal submit.
                    bankName = GsonTool.getValue(jsonArray, 0, "bankName");
                    String bankNo = GsonTool.getValue(jsonArray, 0, "bankNo");
                    bankNumber = BaseTool.getLastFour(bankNo, 4);
                    txtBankCardChoose.setText(bankName + "(" + bankNumber + ")");
                    selfBankNo = bankNo;
                    selfOpenAddr = GsonTool.getValue(jsonArray, 0, "openName");
                } else {
                    txtBankCardChoose.setHint("请选择银行卡");
                    ed_account.setHint("请选择银行卡");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取个人绑定的银行卡信息
     */
    private void sendSelfBankCardHttp() {
        FormEncodingBuilder fb = new FormEncodingBuilder();
        fb.add("token", app.getToken());
        HttpTool.sendHttp(ApplyLoanNextActivity.this, FLAG_SELF_BANKCARD, "加载中", G.address + G.getBankToLoanMoney, fb, this);
    }
}
