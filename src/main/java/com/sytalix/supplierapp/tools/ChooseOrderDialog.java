/*
 * Shows a full-screen filter dialog, anchored to the top, for picking a company, a PlaterBean
 * entry and a date range. The current choice lives in pkOrg, pkInv, startTime and endTime. The
 * constructor seeds these fields, the company and plater popups and the date picker overwrite them
 * on confirm, and reset clears them. The confirm button hands them to CallBack.commit and
 * dismisses. The two caller-supplied lists are used in place, so the select flags written here
 * stay on the caller's beans, and the popups' adapters are given the same lists.
 */
package com.sytalix.supplierapp.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.adapter.SelectCompanyAdapter;
import com.sytalix.supplierapp.adapter.SelectPlaterAdapter;
import com.sytalix.supplierapp.bean.PlaterBean;
import com.sytalix.supplierapp.bean.Stc;
import com.sytalix.supplierapp.util.TimeUtils;
import com.sytalix.supplierapp.view.ReportCustomPopupWindow;
import com.sytalix.supplierapp.view.ReportDatePickerPopupWindow;

import java.util.Calendar;
import java.util.List;

public class ChooseOrderDialog extends Dialog implements View.OnClickListener{
    /**
     * Kept for the popups and date picker, which are built on it rather than on the dialog.
     */
    private Context mContext;
    private String num = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Company and PlaterBean keys of the current filter; an empty string means no filter, which is
     * also what choosing the entry named 全部 produces.
     */
    String pkOrg = "";
    String pkInv = "";
    ConstraintLayout dateCll;
    EditText startDateEdit;
    EditText endDateEdit;
    private TextView btnReset;
    private TextView btnConfirm;
    private CallBack mCallBack;
    ConstraintLayout dateCll2;
    View lineView;
    ConstraintLayout CompanyCll;
    View emptyView;
    ConstraintLayout platerCll;
    EditText tvInv;
    List<PlaterBean> list;
    List<Stc> companyList;

    EditText tvCompany;
    /**
     * Calls init from the constructor, so the views exist and show the seeded values before show
     * is called. pkOrg, pkInv and both lists must be non-null, because the reset loops call equals
     * on the keys and size on the lists straight away.
     */
    public ChooseOrderDialog(String pkOrg,String pkInv, String beginArriveFactoryDate, String arriveFactoryDate,Context context, int theme, CallBack callBack,List<PlaterBean> list,List<Stc> companyList) {
        super(context, theme);
        this.mContext = context;
        this.pkOrg = pkOrg;
        this.pkInv = pkInv;
        this.startTime = beginArriveFactoryDate;
        this.endTime = arriveFactoryDate;
        this.mCallBack = callBack;
        this.list = list;
        this.companyList = companyList;
        init();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window to the top and sizes it to the whole display, so the dialog covers the
        // screen and its empty area can act as a tap-to-close backdrop.
        getWindow().setGravity(Gravity.TOP);
        //获取屏幕大小的类
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        // Width and height are the default display's pixel size, read once at creation.
        p.width = d.getWidth();
        p.height = d.getHeight();
        getWindow().setAttributes(p);
    }
    LinearLayout backll;
    /**
     * Binds the layout views and routes every tappable one to onClick. The date rows and fields,
     * the company row and field, and the plater row and field open pickers, while the line and
     * empty views close the dialog. Ends by writing the seeded values into the fields and
     * selection flags.
     */
    private void init(){
        setContentView(R.layout.order_choose_layout);
        btnReset = (TextView) findViewById(R.id.btn_reset);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        dateCll = (ConstraintLayout) findViewById(R.id.date_cll);
        startDateEdit = (EditText) findViewById(R.id.edit_start_date);
        endDateEdit = (EditText) findViewById(R.id.edit_end_date);
        dateCll2 = (ConstraintLayout) findViewById(R.id.date_cll2);
        lineView = findViewById(R.id.line_view);
        CompanyCll = (ConstraintLayout) findViewById(R.id.company_cll);
        emptyView = findViewById(R.id.date_picker_emptyview);
        dateCll.setOnClickListener(this);
        dateCll2.setOnClickListener(this);
        startDateEdit.setOnClickListener(this);
        endDateEdit.setOnClickListener(this);
        lineView.setOnClickListener(this);
        CompanyCll.setOnClickListener(this);
        emptyView.setOnClickListener(this);

        platerCll = (ConstraintLayout) findViewById(R.id.plater_cll);
        tvInv = (EditText) findViewById(R.id.edit_inv);
        tvInv.setOnClickListener(this);
        platerCll.setOnClickListener(this);
        CompanyCll = (ConstraintLayout) findViewById(R.id.company_cll);
        tvCompany =(EditText)findViewById(R.id.edit_company);
        tvCompany.setOnClickListener(this);
        CompanyCll.setOnClickListener(this);


        backll = (LinearLayout)findViewById(R.id.back_ll);
        btnReset.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        startDateEdit.setText(startTime);
        endDateEdit.setText(endTime);
        setCompany(pkOrg);
        setPlater(pkInv);

    }

    /**
     * Marks the beans whose corp id equals the field pkOrg, then, for a non-empty argument, marks
     * the matches again and shows the last matching name. Example: pkOrg "A1" with entries A1 and
     * B2 selects A1, clears B2 and shows A1's name; an id with no match leaves the text unchanged.
     */
    private void setCompany(String pkOrg) {
        resetCompanyList();
        if(TextUtils.isEmpty(pkOrg)){
            tvCompany.setText("");

        }else {
            for (int y = 0; y< companyList.size(); y++){
                Stc stc = companyList.get(y);
                if(pkOrg.equals(stc.getCorp_id())){
                    stc.setSelect(true);
                    tvCompany.setText(stc.getCorp_name());
                }else {
                    stc.setSelect(false);
                }
            }
        }
    }
    /**
     * Reads the field pkOrg, not an argument, so calling it after pkOrg changes re-syncs every
     * flag to the new key.
     */
    private void resetCompanyList(){
        for (int y = 0; y< companyList.size(); y++){
            Stc stc = companyList.get(y);
            if(pkOrg.equals(stc.getCorp_id())){
                stc.setSelect(true);
            }else {
                stc.setSelect(false);
            }
        }
    }
    /**
     * Same two-pass logic as setCompany for the plater list, matching on getPkInv and showing
     * getInvname.
     */
    private void setPlater(String pkInv) {
        resetPlaterList();
        if(TextUtils.isEmpty(pkInv)){
            tvInv.setText("");
        }else {
            for (int y = 0; y<list.size(); y++){
                PlaterBean plater = list.get(y);
                if(pkInv.equals(plater.getPkInv())){
                    plater.setSelect(true);
                    tvInv.setText(plater.getInvname());
                }else {
                    plater.setSelect(false);
                }
            }
        }
    }
    private void resetPlaterList(){
        for (int y = 0; y<list.size(); y++){
            PlaterBean plater = list.get(y);
            if(pkInv.equals(plater.getPkInv())){
                plater.setSelect(true);
            }else {
                plater.setSelect(false);
            }
        }
    }
    /**
     * Only btn_confirm reports to the callback; line_view and the empty view dismiss without it,
     * so a tap outside drops changes made in this dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Passes the field values, which reflect only choices confirmed in the popups or
                // date picker.
                mCallBack.commit(pkOrg,pkInv,startTime,endTime);
                dismiss();

                break;
            case R.id.btn_reset:
                reset();
                break;
            case R.id.date_picker_emptyview:
                dismiss();
                break;
            case R.id.line_view:
                dismiss();
                break;
            case R.id.date_cll:
                chooseTime(mContext);
                break;
            case R.id.date_cll2:
                chooseTime(mContext);
                break;
            case R.id.edit_start_date:
                chooseTime(mContext);
                break;
            case R.id.edit_end_date:
                chooseTime(mContext);
                break;
            case R.id.edit_inv:
                showChoosePlater();
                break;
            case R.id.plater_cll:
                showChoosePlater();
                break;
            case R.id.company_cll:
                showChooseCompany();

                break;
            case R.id.edit_company:
                showChooseCompany();
                break;
            default:
                break;


        }

    }

    /**
     * Opens a full-screen popup over this dialog with a grid of the shared list. Its confirm
     * button copies the first selected entry into pkInv and the plater field. Cancel, the line and
     * the empty area just close the popup, leaving pkInv as it was.
     */
    private void showChoosePlater() {
        ReportCustomPopupWindow dialog;
        ReportCustomPopupWindow.Builder d = new ReportCustomPopupWindow.Builder(mContext);
        dialog = d.setContentView(R.layout.choose_plater_layout)
                .setwidth(mContext.getResources().getDisplayMetrics().widthPixels)
                .setheight(mContext.getResources().getDisplayMetrics().heightPixels)
                .build();
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        GridView gridView=(GridView) dialog.getItemView(R.id.gridView);

        View line = dialog.getItemView(R.id.line_view);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        View emptyView = dialog.getItemView(R.id.date_picker_emptyview);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btnConfirm = (TextView)dialog.getItemView(R.id.tv_commit);
        TextView btnCancel = (TextView)dialog.getItemView(R.id.tv_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first selected bean wins; if none is selected, pkInv and the text keep their
                // values.
                for (int y = 0; y<list.size(); y++){
                    PlaterBean plater = list.get(y);
                    if(plater.isSelect()){
                        // An entry named 全部 stands for no filter, so pkInv becomes empty while the
                        // field still shows 全部.
                        if("全部".equals(plater.getInvname())){
                            pkInv = "";
                        }else {
                            pkInv = plater.getPkInv();
                        }
                        tvInv.setText(plater.getInvname());
                        break;
                    }
                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A new adapter is built on every open, over the same list object whose select flags this
        // class maintains.
        SelectPlaterAdapter adapter = new SelectPlaterAdapter(mContext,list);
        gridView.setAdapter(adapter);
    }

    /**
     * Same popup layout as showChoosePlater, retitled for companies and driven by companyList,
     * with confirm writing pkOrg and the company field.
     */
    private void showChooseCompany() {

        ReportCustomPopupWindow dialog;
        ReportCustomPopupWindow.Builder d = new ReportCustomPopupWindow.Builder(mContext);
        dialog = d.setContentView(R.layout.choose_plater_layout)
                .setwidth(mContext.getResources().getDisplayMetrics().widthPixels)
                .setheight(mContext.getResources().getDisplayMetrics().heightPixels)
                .build();
        dialog.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        GridView gridView=(GridView) dialog.getItemView(R.id.gridView);

        View line = dialog.getItemView(R.id.line_view);
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleView = (TextView)dialog.getItemView(R.id.tv_title);
        titleView.setText("选择公司");
        View emptyView = dialog.getItemView(R.id.date_picker_emptyview);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView btnConfirm = (TextView)dialog.getItemView(R.id.tv_commit);
        TextView btnCancel = (TextView)dialog.getItemView(R.id.tv_cancel);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int y = 0; y<companyList.size(); y++){
                    Stc stc = companyList.get(y);
                    if(stc.isSelect()){
                        // As with plater entries, choosing 全部 clears pkOrg but leaves 全部 visible.
                        if("全部".equals(stc.getCorp_name())){
                            pkOrg = "";
                        }else {
                            pkOrg = stc.getCorp_id();
                        }
                        tvCompany.setText(stc.getCorp_name());
                        break;
                    }
                }
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        SelectCompanyAdapter adapter = new SelectCompanyAdapter(mContext,companyList);
        gridView.setAdapter(adapter);
    }

    /**
     * Opens the date-range picker seeded from the current range. startTime is parsed with
     * NO_HOUR_SDF or, when empty, set to the first day of this month. endTime is parsed the same
     * way or, when empty, left at the current moment from Calendar.getInstance.
     */
    public void chooseTime(Context mContext) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(startTime)) {
            startDate.setTime(TimeUtils.string2Date(startTime, TimeUtils.NO_HOUR_SDF));
        }else{
            startDate.setTime(TimeUtils.string2Date(TimeUtils.getFirstDayFromThisMouth(TimeUtils.NO_HOUR_SDF),TimeUtils.NO_HOUR_SDF));
        }
        if (!TextUtils.isEmpty(endTime)) {
            endDate.setTime(TimeUtils.string2Date(endTime, TimeUtils.NO_HOUR_SDF));
        }
        // The picker is shown at the bottom of this dialog's decor view, and its listener is
        // attached after showing.
        new ReportDatePickerPopupWindow(mContext,true,false).
                setDefaultTime(startDate, endDate)
                .showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0).
                setDatePickerListener(new ReportDatePickerPopupWindow.OnDatePickerListener() {
                    @Override
                    public void onSelect(String start, String end, boolean wholeMonth) {
                        // On selection both ends are rewritten as yyyy-MM-dd and shown; if a
                        // conversion throws, the exception is printed and the edit fields keep
                        // their old text.
                        try {
                            startTime = TimeUtils.stringToDate(start,"yyyy-MM-dd","yyyy-MM-dd");
                            endTime = TimeUtils.stringToDate(end,"yyyy-MM-dd","yyyy-MM-dd");
                            startDateEdit.setText(startTime);
                            endDateEdit.setText(endTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    /**
     * Clears all four filter values and the date, plater and company fields, then re-syncs every
     * select flag to the empty keys. It neither dismisses nor calls the callback, so the cleared
     * filter reaches the caller only through a later confirm.
     */
    public void reset() {
        pkOrg = "";
        pkInv = "";
        endTime = TimeUtils.getCurTimeString(TimeUtils.NO_HOUR_SDF);
        startTime = TimeUtils.getmoutianMD3(endTime,-1);
        startDateEdit.setText( "");
        endDateEdit.setText("");
        startTime = "";
        endTime = "";
        tvInv.setText("");
        tvCompany.setText("");
        num = "";
        resetCompanyList();
        resetPlaterList();

    }
    /**
     * Receives the chosen keys, empty for no filter, and the date strings as seeded or as written
     * by the picker.
     */
    public interface CallBack {

        void commit(String pkOrg,String pkInv, String startTime, String endTime);
    }

}
