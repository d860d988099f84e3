/*
 * Builds the app's dialogs as static factory methods. Most of them create an AlertDialog, show it,
 * replace its content with a custom layout through its Window, then size and place that window and
 * wire click listeners. Each returns the shown Dialog so the caller can dismiss it. Results go
 * back through the small callback interfaces declared below, and most dialogs close themselves
 * before calling back. Several picks live in static fields shared across calls: the date strings,
 * the selected row positions, finance_style and the reusable wait dialog. Each dialog resets its
 * own fields when it opens. Many methods cast the context to BaseActivity, so they need an
 * activity of that type.
 */
package com.sytalix.finance.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.BankStyleAdapter;
import com.sytalix.finance.adapter.DecimalAdapter;
import com.sytalix.finance.adapter.DialogStyleAdapter;
import com.sytalix.finance.adapter.PawwsordAdapter;
import com.sytalix.finance.adapter.SelectAdapter;
import com.sytalix.finance.adapter.SelectLoanAdapter;
import com.sytalix.finance.adapter.SelectManyAdapter;
import com.sytalix.finance.adapter.SelectMapAdapter;
import com.sytalix.finance.adapter.WithDrawBankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankStyleBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.bean.LoanApplyBean;
import com.sytalix.finance.bean.PasswordBean;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.bank.AddBankActivity;
import com.sytalix.finance.mine.change.UseChangeActivity;
import com.sytalix.finance.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Holds no instance state, since every member is static. The callback interfaces only carry a
 * value out, and the returned Dialog is the caller's handle for closing it. Because some picks are
 * kept in static fields, only one dialog of a given kind should be open at a time, or the second
 * would overwrite the first one's selection.
 */
public class DialogTool {
    /**
     * Row position picked in unBindBankStyleDialog. That dialog sets it to 0 on opening and reads
     * it from its confirm button.
     */
    private static int flag;
    /**
     * Captured at class load and refreshed by both date dialogs when they open. They seed their
     * pickers and the static y_txt, m_txt and d_txt from this instance.
     */
    static Calendar c = Calendar.getInstance();
    static String y_txt = c.get(Calendar.YEAR) + "";
    static String m_txt = (c.get(Calendar.MONTH) + 1) + "";
    static String d_txt = c.get(Calendar.DAY_OF_MONTH) + "";
    /**
     * Row position picked in BankStyleDialog. It follows the same reset-on-open rule as flag, but
     * it is a separate field, so the two bank dialogs do not disturb each other.
     */
    private static int bind_flag;

    /**
     * The mode chosen in SelectMoreDialog. The callback does not carry it, so a caller reads this
     * field inside its DialogCompleteWithDate handler. It keeps its value after the dialog closes,
     * until SelectMoreDialog opens again.
     */
    public static String finance_style;

    /**
     * String callback. Confirm-only dialogs here pass an empty string. The date dialogs pass the
     * picked date, PasswordDialog passes the value from MessageUtil.getMessageCode, and the
     * decimal pads pass the text of their target TextView.
     */
    public interface  DPComplete{
        void sucess(String str);
    }

    /**
     * Int callback. It carries a list position from the select and bank dialogs, or a code from
     * empLoanToRepaymentDialog (0 or 1) and SelectManyDialog (always 0).
     */
    public interface  DComplete{
        void sucess(int flag);
    }
    /**
     * Int callback that reports which of two buttons was tapped as 0 or 1. ImageDialog,
     * UserStyleDialog and LoginDialog use it; MoneyToDialog only ever sends 0.
     */
    public interface  DialogComplete{
        void sucess(int sex);
    }
    /**
     * Callback for SelectDialog and SelectMoreDialog. It gets the raw text of the start and end
     * date fields, which may be empty, and the index of the chosen style.
     */
    public interface  DialogCompleteWithDate{
        void sucess(String start_date,String end_date,int position);
    }
    public interface AreoDComplete{
        void sucess(int flag,int flag_min,int money);
    }



    /**
     * Only WaitDialog uses this field; every other method declares a local dlg that hides it.
     * Keeping one instance lets repeated waiting messages update a single dialog instead of
     * stacking new ones.
     */
    static AlertDialog dlg;
    /**
     * The context the shared wait dialog was built with. It is compared by identity, so a call
     * from a different screen gets a fresh dialog tied to that screen.
     */
    private static Context dlgContext;

    /**
     * 空白dialog
     *
     * @param context
     * @return
     */
    public static Dialog TestDialog(final Context context) {
        // Shows a bare AlertDialog with no title, message, buttons or custom layout. It closes
        // only by an outside touch or the back key.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        dlg.getWindow();
         return dlg;
    }

    /** 员工充值dialog*/
    public static Dialog empLoanToRepaymentDialog(final Context context,String moneyStr,String restMoneyStr,final DComplete dp){
        // Bottom sheet that shows two amounts. The single button's text decides which code the
        // callback receives.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because showing runs the AlertDialog's own creation,
        // which installs its default layout. Setting the custom layout afterwards keeps it from
        // being overwritten. The same order is used in every dialog of this class.
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.emp_loan_to_loan_dialog);
        window.setGravity(Gravity.BOTTOM);
        // Full width, height fitted to the content, pinned to the bottom. The attributes object
        // has to be written back with setAttributes for the sizes to take effect.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        /**初始化View*/
        TextView close = (TextView) window.findViewById(R.id.close);
        TextView money = (TextView) window.findViewById(R.id.money);
        TextView restMoney = (TextView) window.findViewById(R.id.restMoney);
        TextView sm = (TextView) window.findViewById(R.id.sm);
        final Button bn = (Button) window.findViewById(R.id.bn);
        // Both amounts go through BaseTool.getSaveTwo before the unit text is appended, so the
        // view shows the formatted value, not the raw argument.
        money.setText(BaseTool.getSaveTwo(moneyStr)+"元");
        restMoney.setText(BaseTool.getSaveTwo(restMoneyStr)+"元");
        // BaseTool.isNumtoDouble turns each string into a number for the comparison. Example:
        // moneyStr "500" and restMoneyStr "200" give 500 > 200, so the note sm becomes visible and
        // the button text is replaced. When money is not greater, the layout's own visibility and
        // button text stay.
        if(BaseTool.isNumtoDouble(moneyStr)>BaseTool.isNumtoDouble(restMoneyStr)){
            sm.setVisibility(View.VISIBLE);
            bn.setText("立即充值");
        }
        /**设置监听*/
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                // The button text doubles as the state. The text set above yields 0 and any other
                // text yields 1. If that literal is changed in one place but not the other, every
                // tap reports 1.
                if("立即充值".equals(bn.getText().toString().trim())){
                    dp.sucess(0);
                }else{
                    dp.sucess(1);
                }
            }
        });

        return dlg;
    }

    /**
     *  知道了dialog
     * @param context
     * @return
     */
    public static Dialog KnowDialog(final Context context,String phone) {
        // Centered notice. The phone string is appended to a fixed label in the call view, and the
        // button only closes the dialog.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_know);
        window.setGravity(Gravity.CENTER);

        TextView bn = (TextView) window.findViewById(R.id.bn);
        TextView call = (TextView) window.findViewById(R.id.call);
        // Plain string joining, so a null phone shows as the text "null" after the label, not as
        // an error.
        call.setText("4）有任何问题，拨打"+phone);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     *  知道了dialog
     * @param context
     * @return
     */
    public static Dialog KnowDialog(final Context context,View view) {
        // Overload that hosts a caller-built view inside ly_add instead of fixed text.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_know_com);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is four fifths of G.PHONE_W, and the multiplication comes before the integer
        // division. With PHONE_W 1080 that is 4320 / 5 = 864. Dividing first would give 4 / 5 = 0
        // and a zero width.
        lp.width = G.PHONE_W * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        LinearLayout ly_add = (LinearLayout) window.findViewById(R.id.ly_add);
        // The caller's view is attached with addView, so it must not already have a parent.
        // ViewGroup.addView throws IllegalStateException for a view that is still attached
        // elsewhere, which includes a view reused from an earlier call.
        ly_add.addView(view);

        TextView bn = (TextView) window.findViewById(R.id.bn);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 忘记密码公共dialog
     * @param context
     * @return
     */
    public static Dialog passwordDialog(final Context context) {
        // Bottom sheet with a close control and a button that leads to the trade-password reset
        // screen.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.password_msg_dialog);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView close = (TextView) window.findViewById(R.id.close);
        Button bn = (Button) window.findViewById(R.id.bn);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first. Then context is cast to BaseActivity to start
                // ForgetTradePwActivity through setIntent, so a context of any other type makes
                // this tap throw ClassCastException.
                dlg.cancel();
                ((BaseActivity)context).setIntent(ForgetTradePwActivity.class,null);
            }
        });
        return dlg;
    }
    /**
     *  知道了dialog
     * @param context
     * @return
     */
    public static Dialog KnowMoneyDialog(final Context context,String phone) {
        // Centered notice that puts the phone string into its own view, with a single button that
        // closes it.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_know_money);
        window.setGravity(Gravity.CENTER);
        TextView bn = (TextView) window.findViewById(R.id.bn);
        TextView phoneView = (TextView) window.findViewById(R.id.phone);
        phoneView.setText(phone);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }
    /**
     *  知道了dialog
     * @param context
     * @return
     */
    public static Dialog KnowBankDialog(final Context context) {
        // Centered notice from a fixed layout. The bn button is its only listener, and a tap just
        // closes the dialog.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_know_bank);
        window.setGravity(Gravity.CENTER);

        TextView bn = (TextView) window.findViewById(R.id.bn);
        TextView phone = (TextView) window.findViewById(R.id.phone);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }
    /**
     * 公共dialog
     * @param context
     * @return
     */
    public static Dialog ComDialog(final Context context,String title ,final DPComplete dl) {
        // Confirm dialog with a title. Only ok reaches the callback, with an empty string. Cancel,
        // an outside touch or the back key close it without calling back.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_com);
        window.setGravity(Gravity.CENTER);


        TextView titleView = (TextView) window.findViewById(R.id.title);
        Button cancel = (Button) window.findViewById(R.id.cancel);
        Button ok = (Button) window.findViewById(R.id.ok);
        titleView.setText(title);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dl.sucess("");
            }
        });
        return dlg;
    }

    /**
     * 公共dialog
     * @param context
     * @return
     */
    public static Dialog ComDialog(final Context context,String txt,String content,final DPComplete dl) {
        // Same flow as the title-only overload, with the body text put into the tv view as well.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_com);
        window.setGravity(Gravity.CENTER);


        TextView title = (TextView) window.findViewById(R.id.title);
        TextView tv = (TextView) window.findViewById(R.id.tv);
        Button cancel = (Button) window.findViewById(R.id.cancel);
        Button ok = (Button) window.findViewById(R.id.ok);
        title.setText(txt);
        tv.setText(content);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dl.sucess("");
            }
        });
        return dlg;
    }

    /**
     *  请等待dialog
     * @param context
     * @param message
     * @return
     */
    public static Dialog WaitDialog(final Context context,String message) {
        // The static dlg is reused while calls come from the same context. A call with another
        // context builds a new dialog for that context.
        if (dlg == null || dlgContext != context) {
            dlg = new AlertDialog.Builder(context).create();
            dlgContext = context;
        }
        // show is skipped when the shared dialog is already visible. The layout and message below
        // are still applied again, so a second call while waiting just swaps the text in place.
        if (!dlg.isShowing()) {
            dlg.show();
        }
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        // setContentView runs on every call and replaces the earlier views, so the txt found below
        // is always the fresh instance from this call.
        window.setContentView(R.layout.finance_dialog_wait);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView txt = (TextView) window.findViewById(R.id.txt);
        txt.setText(message);

        return dlg;
    }

    /**
     *  请等待dialog
     * @param context
     * @param message
     * @return
     */
    public static Dialog WaitDialogWithNotCancel(final Context context,String message) {

        // Builds a new dialog on each call instead of sharing the static one, so each caller must
        // dismiss its own. Outside touches are ignored. The back key can still cancel it, because
        // the builder leaves dialogs cancelable by default.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();

        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_wait);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView txt = (TextView) window.findViewById(R.id.txt);
        txt.setText(message);

        return dlg;
    }
    /***
     * 购买提示dialog
     * @return
     * */
    public static Dialog BuyHintDialog(final Context context) {
        // Centered checklist with three marks, one for each user flag, and a button that closes
        // it.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_buy_hint);
        window.setGravity(Gravity.CENTER);
        TextView bn = (TextView) window.findViewById(R.id.bn);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        ImageView im_one = (ImageView) window.findViewById(R.id.im_one);
        ImageView im_two = (ImageView) window.findViewById(R.id.im_two);
        ImageView im_three = (ImageView) window.findViewById(R.id.im_three);
        // Each mark switches to the chosen image only when its flag is exactly "1". Putting the
        // literal first means a null flag just leaves the default image. The cast needs a
        // BaseActivity whose app returns a user bean from getUserBean.
        if("1".equals(((BaseActivity)context).app.getUserBean().getIsCard())){
            im_one.setImageResource(R.mipmap.chosen);
        }
        if("1".equals(((BaseActivity)context).app.getUserBean().getIsBankCard())){
            im_two.setImageResource(R.mipmap.chosen);
        }
        if("1".equals(((BaseActivity)context).app.getUserBean().getIsPayPwd())){
            im_three.setImageResource(R.mipmap.chosen);
        }
        return dlg;
    }



    /**
     * 弹出选择重要条件dialog
     * @param context
     * @param day_flag
     * @return
     */
    public static Dialog SelectDialog(final Context context,boolean show,final boolean day_flag,List<DialogStyleBean> data,final DialogCompleteWithDate dp) {
        // Side panel that slides in from the right at four fifths of the screen width. It combines
        // an optional style grid with a start date field and an end date field.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_select);
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W*4/5;
        window.setWindowAnimations(R.style.dialogRight);
        window.setAttributes(lp);

        LinearLayout ly_style=(LinearLayout) window.findViewById(R.id.ly_style);
        // When show is false the style section is hidden and data is never read, here or in the ok
        // handler. That is the only case where a null list does not fail.
        if(show){
            GridView gridView = (GridView) window.findViewById(R.id.gridView);
            DialogStyleAdapter adapter = new DialogStyleAdapter(context,data,null);
            gridView.setAdapter(adapter);
        }else{
            ly_style.setVisibility(View.GONE);
        }
        final EditText ed_start =(EditText) window.findViewById(R.id.ed_start);
        final EditText ed_end = (EditText) window.findViewById(R.id.ed_end);
        Button cancel = (Button) window.findViewById(R.id.cancel);
        Button ok = (Button) window.findViewById(R.id.ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        // A tap on a date field opens DateDialog on top of this panel and writes its result into
        // that field. The day part is included only when day_flag is true. The two fields are
        // filled independently, and no check compares start with end.
        ed_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(context,day_flag, new DPComplete() {
                    @Override
                    public void sucess(String str) {
                        ed_start.setText(str);
                    }
                });
            }
        });
        ed_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(context,day_flag, new DPComplete() {
                    @Override
                    public void sucess(String str) {
                        ed_end.setText(str);
                    }
                });
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                // f starts at -1, so the callback gets -1 when show is false or no bean is
                // selected. The loop keeps overwriting f, so with several selected beans the last
                // one wins: selections at 1 and 3 report 3.
                int f=-1;
                if(show){
                    for(int i=0;i<data.size();i++){
                        if(data.get(i).isSelect()){
                            f=i;
                        }
                    }
                }
                dp.sucess(ed_start.getText().toString(),ed_end.getText().toString(),f);
            }
        });
        return dlg;
    }

    /**
     * 弹出选择重要条件dialog
     * @param context
     * @param day_flag
     * @return
     */
    public static Dialog SelectMoreDialog(final Context context,boolean show,final boolean day_flag,List<DialogStyleBean> data,final DialogCompleteWithDate dp) {
        // Cleared before anything else so that a mode left from an earlier opening does not reach
        // this opening's caller.
        finance_style=null;
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_select);
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W*4/5;
        window.setWindowAnimations(R.style.dialogRight);
        window.setAttributes(lp);

        LinearLayout ly_style=(LinearLayout) window.findViewById(R.id.ly_style);
        final GridView gridView = (GridView) window.findViewById(R.id.gridView);
        // The grid starts hidden even when show is true. It appears only after fix_bn is tapped
        // and hides again for the other two tabs.
        gridView.setVisibility(View.GONE);
        if(show){
             DialogStyleAdapter adapter = new DialogStyleAdapter(context,data,null);
            gridView.setAdapter(adapter);
        }else{
            ly_style.setVisibility(View.GONE);
        }

        final EditText ed_start =(EditText) window.findViewById(R.id.ed_start);
        final EditText ed_end = (EditText) window.findViewById(R.id.ed_end);
        final Button cancel = (Button) window.findViewById(R.id.cancel);
        final Button ok = (Button) window.findViewById(R.id.ok);

        LinearLayout ly_more=(LinearLayout) window.findViewById(R.id.ly_more);
        ly_more.setVisibility(View.VISIBLE);
        final TextView all_bn = (TextView) window.findViewById(R.id.all_bn);
        final TextView fix_bn = (TextView) window.findViewById(R.id.fix_bn);
        final TextView active_bn = (TextView) window.findViewById(R.id.active_bn);
        // The three tabs act as one radio group. Each listener highlights itself in the red tone,
        // greys the other two, then sets finance_style and the grid's visibility for its mode.
        all_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_bn.setTextColor(Color.rgb(241,78,79));
                all_bn.setBackgroundResource(R.mipmap.selected_2_icon);
                fix_bn.setTextColor(Color.rgb(112,112,112));
                fix_bn.setBackgroundResource(R.drawable.select_bk_state);
                active_bn.setTextColor(Color.rgb(112,112,112));
                active_bn.setBackgroundResource(R.drawable.select_bk_state);
                // finance_style is public and static. It is null after all_bn, "0" after fix_bn
                // and "1" after active_bn. Opening the dialog resets it to null.
                finance_style=null;
                gridView.setVisibility(View.GONE);
            }

        });
        fix_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_bn.setTextColor(Color.rgb(112,112,112));
                all_bn.setBackgroundResource(R.drawable.select_bk_state);
                fix_bn.setTextColor(Color.rgb(241,78,79));
                fix_bn.setBackgroundResource(R.mipmap.selected_2_icon);
                active_bn.setTextColor(Color.rgb(112,112,112));
                active_bn.setBackgroundResource(R.drawable.select_bk_state);
                finance_style="0";
                gridView.setVisibility(View.VISIBLE);
            }
        });
        active_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_bn.setTextColor(Color.rgb(112,112,112));
                all_bn.setBackgroundResource(R.drawable.select_bk_state);
                active_bn.setTextColor(Color.rgb(241,78,79));
                active_bn.setBackgroundResource(R.mipmap.selected_2_icon);
                fix_bn.setTextColor(Color.rgb(112,112,112));
                fix_bn.setBackgroundResource(R.drawable.select_bk_state);
                finance_style="1";
                gridView.setVisibility(View.GONE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        ed_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(context,day_flag, new DPComplete() {
                    @Override
                    public void sucess(String str) {
                        ed_start.setText(str);
                    }
                });
            }
        });
        ed_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateDialog(context,day_flag, new DPComplete() {
                    @Override
                    public void sucess(String str) {
                        ed_end.setText(str);
                    }
                });
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                // Unlike SelectDialog, f starts at 0 here, so "nothing selected" and "first item
                // selected" report the same index. To tell them apart, read the beans' isSelect
                // flags in data. With several selections, the last selected bean still wins.
                int f=0;
                if(show){
                    for(int i=0;i<data.size();i++){
                        if(data.get(i).isSelect()){
                            f=i;
                        }
                    }
                }
                dp.sucess(ed_start.getText().toString(),ed_end.getText().toString(),f);
            }
        });
        return dlg;
    }

    /**
     * 日期记菜单dialog
     * @param context
     * @param day_flag
     * @return
     */
    public static Dialog DateDialog(final Context context,final boolean day_flag,final DPComplete dc) {
        // These statics are shared with DateWightDialog and with every earlier DateDialog.
        // Resetting them here stops picks from a previous dialog leaking into this one. They come
        // from c, which is refreshed first, so "today" here is the date the dialog opens.
        c = Calendar.getInstance();
        y_txt = c.get(Calendar.YEAR) + "";
        m_txt = (c.get(Calendar.MONTH) + 1) + "";
        d_txt = c.get(Calendar.DAY_OF_MONTH) + "";
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_date);
        // Anchored to the bottom-right with the bottom slide animation, at the same four-fifths
        // width used by the select panels.
        window.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W*4/5;
        window.setWindowAnimations(R.style.dialogBom);
        PickerView year = (PickerView) window.findViewById(R.id.year);
        PickerView month = (PickerView) window.findViewById(R.id.month);
        PickerView day = (PickerView) window.findViewById(R.id.day);
        // Without day_flag the day picker is only hidden. The listeners below still rebuild the
        // day list and keep d_txt up to date, but the result leaves the day out.
        if(!day_flag){
            day.setVisibility(View.GONE);
        }
        Button cancel = (Button) window.findViewById(R.id.cancel);
        Button ok = (Button) window.findViewById(R.id.ok);
        List<String> year_d = new ArrayList<String>();
        final List<String> month_d = new ArrayList<String>();
        final List<String> day_d = new ArrayList<String>();
        // Month strings are "1" to "12" with no padding. That is why indexOf with
        // String.valueOf(month) finds them and why parseInt works on the picked text.
        for (int i = 1; i < 13; i++) {
            month_d.add(String.valueOf(i));
        }
        // Ten years around the current year Y, from Y-5 up to Y+4, with the upper bound excluded.
        // The first entry is Y-5, so index 5, passed to setData below, is Y itself.
        for (int i = c.get(Calendar.YEAR)-5; i < c.get(Calendar.YEAR)+5; i++) {
            year_d.add(String.valueOf(i));
        }
        // The first day list covers the current month: 1 up to the value BaseTool.getDay returns
        // for the current year and month.
        for (int i = 1; i < BaseTool.getDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)+1; i++) {
            day_d.add(String.valueOf(i));
        }
        year.setData(year_d, 5);
        // The index lookups work because both lists start at "1": month m sits at index m-1 and
        // day d at index d-1. The months are still numbered 0 to 11 by Calendar, which is why 1 is
        // added first.
        month.setData(month_d,month_d.indexOf(String.valueOf(c.get(Calendar.MONTH) + 1)));
        day.setData(day_d, day_d.indexOf(String.valueOf(c.get(Calendar.DAY_OF_MONTH))));
        year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                y_txt=text;
                day_d.clear();
                // Picking a year rebuilds the day list from scratch for that year and the month
                // held in m_txt, so the day count always follows both pickers.
                for (int i = 1; i < BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))+1 ; i++) {
                    day_d.add(String.valueOf(i));
                }
                // A day past the new length is clamped down. Example: d_txt "31" and getDay
                // returning 30 set d_txt to "30", so the indexOf below finds it in the rebuilt
                // list instead of returning -1.
                if(Integer.parseInt(d_txt)>BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))){
                    d_txt=BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))+"";
                }
                day.setData(day_d, day_d.indexOf(d_txt));
                // day_d is the same list object the picker already holds. It is passed to setData
                // again with the new index, and the view is redrawn so the changed length shows.
                day.invalidate();
            }
        });
        month.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The same rebuild and clamp as the year listener, driven by the newly picked
                // month and the year stored in y_txt.
                m_txt=text;
                day_d.clear();
                for (int i = 1; i < BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))+1; i++) {
                    day_d.add(String.valueOf(i));
                }
                if(Integer.parseInt(d_txt)>BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))){
                    d_txt=BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))+"";
                }
                day.setData(day_d, day_d.indexOf(d_txt));
                day.invalidate();
            }
        });
        day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Only records the pick. Whether the day fits the month is handled when the year
                // or month changes, because the day list only offers valid days.
                d_txt=text;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                // The result joins year, month and, with day_flag, the day using "-". Month and
                // day are parsed back to int and passed through BaseTool.addToZero. The dialog
                // closes before the callback runs.
                if(day_flag){
                    dc.sucess(y_txt+"-"+ BaseTool.addToZero(Integer.parseInt(m_txt))+"-"+BaseTool.addToZero(Integer.parseInt(d_txt)));
                }else{
                    dc.sucess(y_txt+"-"+ BaseTool.addToZero(Integer.parseInt(m_txt)));
                }
            }
        });
        return dlg;
    }


    /**
     * 日期记菜单dialog
     * @param context
     * @return
     */
    public static Dialog DateWightDialog(final Context context,final DPComplete dc) {
        // The same reset of the shared date state as in DateDialog, since the two dialogs use the
        // same static strings.
        c = Calendar.getInstance();
        y_txt = c.get(Calendar.YEAR) + "";
        m_txt = (c.get(Calendar.MONTH) + 1) + "";
        d_txt = c.get(Calendar.DAY_OF_MONTH) + "";
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_date);
        window.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width instead of four fifths. The day picker is always shown, so the result here
        // always has year, month and day.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.dialogBom);
        PickerView year = (PickerView) window.findViewById(R.id.year);
        PickerView month = (PickerView) window.findViewById(R.id.month);
        PickerView day = (PickerView) window.findViewById(R.id.day);

        Button cancel = (Button) window.findViewById(R.id.cancel);
        Button ok = (Button) window.findViewById(R.id.ok);
        List<String> year_d = new ArrayList<String>();
        final List<String> month_d = new ArrayList<String>();
        final List<String> day_d = new ArrayList<String>();
        for (int i = 1; i < 13; i++) {
            month_d.add(String.valueOf(i));
        }
        for (int i = c.get(Calendar.YEAR)-5; i < c.get(Calendar.YEAR)+5; i++) {
            year_d.add(String.valueOf(i));
        }
        for (int i = 1; i < BaseTool.getDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1)+1; i++) {
            day_d.add(String.valueOf(i));
        }
        year.setData(year_d, 5);
        month.setData(month_d,month_d.indexOf(String.valueOf(c.get(Calendar.MONTH) + 1)));
        day.setData(day_d, day_d.indexOf(String.valueOf(c.get(Calendar.DAY_OF_MONTH))));
        year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                y_txt=text;
                day_d.clear();
                for (int i = 1; i < BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))+1 ; i++) {
                    day_d.add(String.valueOf(i));
                }
                if(Integer.parseInt(d_txt)>BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))){
                    d_txt=BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))+"";
                }
                day.setData(day_d, day_d.indexOf(d_txt));
                day.invalidate();
            }
        });
        month.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                m_txt=text;
                day_d.clear();
                for (int i = 1; i < BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))+1; i++) {
                    day_d.add(String.valueOf(i));
                }
                if(Integer.parseInt(d_txt)>BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))){
                    d_txt=BaseTool.getDay(Integer.parseInt(y_txt),Integer.parseInt(m_txt))+"";
                }
                day.setData(day_d, day_d.indexOf(d_txt));
                day.invalidate();
            }
        });
        day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                d_txt=text;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
               dc.sucess(y_txt+"-"+ BaseTool.addToZero(Integer.parseInt(m_txt))+"-"+BaseTool.addToZero(Integer.parseInt(d_txt)));
            }
        });
        return dlg;
    }

    /**
     * 头像选择dialog
     * @param context
     * @return
     */
    public static Dialog ImageDialog(final Context context,final DialogComplete dc) {
        // Bottom action sheet. The phone row reports 0, the image row reports 1, and cancel
        // reports nothing. The sheet closes before each callback runs.
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_image);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        TextView phone = (TextView) window.findViewById(R.id.phone);
        TextView image = (TextView) window.findViewById(R.id.image);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dc.sucess(0);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dc.sucess(1);
            }
        });
        return dlg;
    }

    /**
     * 查看消息的dialog
     *
     * @param context
     * @return
     */
    public static Dialog MessageDialog(Context context, List<String> data) {
        // Full-width bottom sheet that shows a list of strings in a PickerView.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_message);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView ok = (TextView) window.findViewById(R.id.ok);

        PickerView pickerView = (PickerView) window.findViewById(R.id.pickerView);
        // The picker starts on the middle entry: 5 items start at index 2, 4 items also at index
        // 2, and an empty list at 0. The ok button only closes, so the entry picked is never
        // reported.
        pickerView.setData(data,data.size()/2);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }


    /**
     * 输入密码dialog
     * @param context
     * @param show
     * @param title
     * @return
     */
    public static Dialog PasswordDialog(final Context context, boolean show, String title, final DPComplete dc) {
        // Bottom password pad. Nothing is submitted by a button; the dialog finishes on its own
        // when the last of six cells is filled.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_password);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The keypad keys come from the pw_str string array, one PasswordBean per entry, in array
        // order.
        String[] pw_str = context.getResources().getStringArray(R.array.pw_str);
        List<PasswordBean> data = new ArrayList<>();
        for(int i=0;i<pw_str.length;i++){
            PasswordBean passwordBean=new PasswordBean();
            passwordBean.setName(pw_str[i]);
            data.add(passwordBean);
        }

        GridView gridView = (GridView) window.findViewById(R.id.gridView);
        ImageView im_cancel = (ImageView) window.findViewById(R.id.im_cancel);
        TextView titleView = (TextView) window.findViewById(R.id.title);
        TextView forget_pw= (TextView) window.findViewById(R.id.forget_pw);
        titleView.setText(title);

        final TextView txt_one = (TextView) window.findViewById(R.id.txt_one);
        final TextView txt_two = (TextView) window.findViewById(R.id.txt_two);
        final TextView txt_three = (TextView) window.findViewById(R.id.txt_three);
        final TextView txt_four = (TextView) window.findViewById(R.id.txt_four);
        final TextView txt_five = (TextView) window.findViewById(R.id.txt_five);
        final TextView txt_six = (TextView) window.findViewById(R.id.txt_six);
        // The six cells go to the adapter in display order. The watcher on the sixth cell below is
        // what ends the dialog.
        List<TextView> list_txt=new ArrayList<>();
        list_txt.add(txt_one);
        list_txt.add(txt_two);
        list_txt.add(txt_three);
        list_txt.add(txt_four);
        list_txt.add(txt_five);
        list_txt.add(txt_six);

        LinearLayout ly_top=(LinearLayout) window.findViewById(R.id.ly_top);
        // show only switches the top section ly_top; the pad and cells are shown either way.
        if(show){
            ly_top.setVisibility(View.VISIBLE);
        }else{
            ly_top.setVisibility(View.GONE);
        }
        final PawwsordAdapter adapter = new PawwsordAdapter(context,data,list_txt);
        gridView.setAdapter(adapter);

        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        // Completion is driven by text arriving in the sixth cell. When that cell becomes
        // non-empty, the dialog closes and the callback gets MessageUtil.getMessageCode applied to
        // the adapter's collected string followed by the user's login name. Text that is cleared
        // or only whitespace does nothing.
        txt_six.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!TextUtils.isEmpty(txt_six.getText().toString().trim())){
                    dlg.cancel();
                    dc.sucess(MessageUtil.getMessageCode(adapter.getStr().toString()+((BaseActivity)context).app.getUserBean().getLoginName()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opens the reset screen through BaseActivity.setIntent but leaves the password dialog
        // open behind it.
        forget_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).setIntent(ForgetTradePwActivity.class,null);
            }
        });
        return dlg;
    }

    /**
     * 银行选择dialog
     * @param context
     * @param data
     * @return
     */
    public static Dialog BankStyleDialog(final Context context, final List<BankStyleBean> data, final DComplete dc) {
        bind_flag=0;
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_bank_style);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ListView listView = (ListView) window.findViewById(R.id.listView);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView confirm_tv=(TextView) window.findViewById(R.id.confirm_tv);
        final BankStyleAdapter adapter = new BankStyleAdapter(context,data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a tap exactly one bean keeps show true. These flags live in the caller's
                // list and stay set after the dialog closes, so reopening with the same list shows
                // the last mark.
                for(int i=0;i<data.size();i++){
                    data.get(i).setShow(false);
                }
                data.get(position).setShow(true);
                adapter.notifyDataSetChanged();
                // bind_flag is static and reset to 0 when this dialog opens. Confirming without
                // tapping a row reports 0.
                bind_flag=position;
            }
        });
        // Confirm closes the dialog and reports bind_flag. Cancel, an outside touch or the back
        // key close it without calling back.
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dc.sucess(bind_flag);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 支付银行卡选择
     * @param context
     * @param data
     * @return
     */
    private static int bank_position;
    /**
     * bank_position is static. Each opening starts with no card marked and position 0, so a row
     * tapped in an earlier, cancelled opening (or in another screen's list) is not reported.
     */
    public static Dialog PayStyleDialog(final Context context, final List<BankCardBean> data, final DComplete dc) {
        bank_position=0;
        for(int i=0;i<data.size();i++){
            data.get(i).setCheck(false);
        }
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_pay_style);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ListView listView = (ListView) window.findViewById(R.id.listView);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView bn=(TextView) window.findViewById(R.id.bn);


        // A footer row sits after the card rows, so with n cards it is at position n.
        View view = LayoutInflater.from(context).inflate(R.layout.finance_head_select_bank_style, null);
        listView.addFooterView(view);
        final WithDrawBankCardAdapter adapter = new WithDrawBankCardAdapter(context,data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example with 2 cards: positions 0 and 1 check a card, while position 2 is the
                // footer. A footer tap closes the dialog and opens AddBankActivity through
                // BaseActivity.setIntent without calling back.
                if(position==data.size()){
                    dlg.cancel();
                    ((BaseActivity)context).setIntent(AddBankActivity.class,null);
                }else{
                    for(int i=0;i<data.size();i++){
                        data.get(i).setCheck(false);
                    }
                    data.get(position).setCheck(true);
                    adapter.notifyDataSetChanged();
                    bank_position=position;
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the checked card, or 0 if none was tapped, then puts bank_position back
                // to 0 on top of the reset done at opening.
                dlg.cancel();
                dc.sucess(bank_position);
                bank_position=0;
            }
        });
        return dlg;
    }


    /**
     * 用户类型选择
     *
     * @param context
     * @return
     */
    public static Dialog UserStyleDialog(final Context context, final DialogComplete dl) {
        // Centered choice between two options, reported as 0 or 1.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_user_style);
        window.setGravity(Gravity.CENTER);
        TextView user_im = (TextView) window.findViewById(R.id.user_im);
        TextView enter_im = (TextView) window.findViewById(R.id.enter_im);

        user_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the callback runs before cancel, the reverse of most dialogs in this class,
                // so the callback still sees the dialog showing.
                dl.sucess(0);
                dlg.cancel();
            }
        });

        enter_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.sucess(1);
                dlg.cancel();
            }
        });

        return dlg;
    }

    /**
     * 登录注册dialog
     * @param context
     * @return
     */
    public static Dialog LoginDialog(final Context context, final DialogComplete dc) {
        // Neither button closes this dialog. The caller keeps the returned Dialog and dismisses
        // it, and outside touches are ignored.
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_login);
        window.setGravity(Gravity.CENTER);

        Button login_bn = (Button) window.findViewById(R.id.login_bn);
        Button register_bn = (Button) window.findViewById(R.id.register_bn);
        login_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dc.sucess(0);
            }
        });
        register_bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dc.sucess(1);
            }
        });

        // Returning false leaves every key, back included, to the dialog's default handling, so
        // the back key still cancels it.
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                }

                return false;

            }
        });
        return dlg;
    }

    /**
     * 登陆通过过dialog
     * @param context
     * @return
     */
    public static Dialog FinacelDialog(final Context context) {
        // Fixed notice with no listeners. It closes only by an outside touch or the back key.
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_finacel);
        window.setGravity(Gravity.CENTER);
        return dlg;
    }
    /**
     * 企业用户转向 dialog
     * @param context
     * @return
     */
    public static Dialog UserTypeDialog(final Context context) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_user_type);
        window.setGravity(Gravity.CENTER);
        ImageView cancel = (ImageView) window.findViewById(R.id.cancel);
        Button bn = (Button) window.findViewById(R.id.bn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                // Starts UseChangeActivity directly with an Intent on the given context, so unlike
                // the setIntent paths it needs no BaseActivity cast.
                Intent intent =new Intent(context, UseChangeActivity.class);
                context.startActivity(intent);
            }
        });
        return dlg;
    }

    /**
     * 单选dialog
     * @param context
     * @param title
     * @param data
     * @param dc
     * @return
     */
    public static Dialog SelectDialog(final Context context, String title, final List<SelectBean> data, final DComplete dc) {
        // One-tap picker with a title and a bottom sheet. A row tap is the confirmation; there is
        // no ok button.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_select_com);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        /**控件*/
        ImageView close = (ImageView) window.findViewById(R.id.close);
        TextView titleView = (TextView) window.findViewById(R.id.title);
        titleView.setText(title);
        ListView listView = (ListView) window.findViewById(R.id.listView);
        final SelectAdapter adapter = new SelectAdapter(context, data);
        listView.setAdapter(adapter);
        /**监听事件*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setShow(false);
                }
                // The mark is written into the caller's beans before the position is reported and
                // the sheet closes, so the list keeps the choice for the next opening.
                data.get(position).setShow(true);
                adapter.notifyDataSetChanged();
                dc.sucess(position);
                dlg.cancel();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 贷款选择
     * @param context
     * @param title
     * @param data
     * @param dc
     * @return
     */
    public static Dialog SelectLoanDialog(final Context context, String title, final List<LoanApplyBean> data, final DComplete dc) {
        // The same one-tap flow as the single-choice dialog above, over LoanApplyBean rows shown
        // by SelectLoanAdapter.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_select_com);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        /**控件*/
        ImageView close = (ImageView) window.findViewById(R.id.close);
        TextView titleView = (TextView) window.findViewById(R.id.title);
        titleView.setText(title);
        ListView listView = (ListView) window.findViewById(R.id.listView);
        final SelectLoanAdapter adapter = new SelectLoanAdapter(context, data);
        listView.setAdapter(adapter);
        /**监听事件*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setShow(false);
                }
                data.get(position).setShow(true);
                adapter.notifyDataSetChanged();
                dc.sucess(position);
                dlg.cancel();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 单选dialog
     * @param context
     * @param title
     * @param data
     * @param dc
     * @return
     */
    public static Dialog SelectMapDialog(final Context context, String title, final List<Map<String,String>> data, final DComplete dc) {
        // The same one-tap flow over maps. The mark is the "show" entry: "1" on the tapped row and
        // "0" on all others. put adds the key to any map that lacks it.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_select_com);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        /**控件*/
        ImageView close = (ImageView) window.findViewById(R.id.close);
        TextView titleView = (TextView) window.findViewById(R.id.title);
        titleView.setText(title);
        ListView listView = (ListView) window.findViewById(R.id.listView);
        final SelectMapAdapter adapter = new SelectMapAdapter(context, data);
        listView.setAdapter(adapter);
        /**监听事件*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).put("show","0");
                }
                data.get(position).put("show","1");
                adapter.notifyDataSetChanged();
                dc.sucess(position);
                dlg.cancel();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }


    /**
     * dialog多选
     *
     * @param context
     * @param title
     * @param data
     * @return
     */
    public static Dialog SelectManyDialog(final Context context, String title, final List<SelectBean> data, final DComplete dc) {
        // Multi-choice sheet sharing the select layout, with an ok control that confirms the whole
        // set.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_select_com);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        /**控件*/
        ImageView close = (ImageView) window.findViewById(R.id.close);
        TextView titleView = (TextView) window.findViewById(R.id.title);
        TextView ok = (TextView) window.findViewById(R.id.ok);
        titleView.setText(title);
        ListView listView = (ListView) window.findViewById(R.id.listView);
        final SelectManyAdapter adapter = new SelectManyAdapter(context, data);
        listView.setAdapter(adapter);


        /**监听事件*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips one bean's show flag, so rows can be toggled on and off freely.
                // Nothing is reported until ok.
                data.get(position).setShow(!data.get(position).isShow());
                adapter.notifyDataSetChanged();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ok always reports 0; the chosen rows are read from the show flags in data.
                // Closing with close keeps any toggles already made, because they were written
                // straight into the beans.
                dlg.cancel();
                dc.sucess(0);
            }
        });
        return dlg;
    }

    /**
     * 提现成功
     * @param context
     * @return
     */
    public static Dialog OutSuccessDialog(final Context context, final DPComplete dp) {
        // Centered success notice. Its button closes the dialog, then calls back with an empty
        // string so the caller can move on.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_out_success);
        window.setGravity(Gravity.CENTER);

        TextView bn = (TextView) window.findViewById(R.id.bn);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dp.sucess("");
            }
        });
        return dlg;
    }

    /**
     * 零钱包转出
     * @param context
     * @return
     */
    public static Dialog MoneyToDialog(final Context context,final DialogComplete dl){
        // bn reports 0 and then closes. im_close closes without a callback.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_money_to);
        window.setGravity(Gravity.CENTER);
        Button bn = (Button) window.findViewById(R.id.bn);
        ImageView im_close = (ImageView) window.findViewById(R.id.im_close);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.sucess(0);
                dlg.cancel();
            }
        });
        im_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        return dlg;
    }

    /**
     * Full-screen guide that fills the window in both directions. It ends by close, an outside
     * touch or the back key, with no callback.
     */
    public static Dialog FinanceGuideDialog(final Context context){
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_guide_dialog);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView close = (TextView) window.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * Full-screen notice whose know image only closes it.
     */
    public static Dialog LoanUserDialog(final Context context){
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_loan_use_dialog);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ImageView know =(ImageView) window.findViewById(R.id.know);
        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * Full-screen notice in which both image controls, bn and im_iknow, only close the dialog.
     */
    public static Dialog LoanApplyDialog(final Context context){
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_loan_loan_dialog);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        ImageView bn =(ImageView) window.findViewById(R.id.bn);
        ImageView im_iknow =(ImageView) window.findViewById(R.id.im_iknow);
        im_iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 解绑银行卡
     * @param context
     * @param cardNumber
     * @return
     */
    public static Dialog unBindBankCardDialog(final Context context,String cardNumber, final DPComplete dl) {
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_unbind_bank_dialog);
        window.setGravity(Gravity.CENTER);


        TextView dlg_cancel = (TextView) window.findViewById(R.id.dlg_cancel);
        TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);
        TextView title = (TextView) window.findViewById(R.id.title);
        // cardNumber is put into the confirmation title exactly as given; nothing here shortens or
        // masks it.
        title.setText("确定解绑尾号"+ cardNumber +"的银行卡吗?");

        dlg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        dlg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dl.sucess("");
            }
        });
        return dlg;
    }

    /**
     * 添加银行卡
     * @param context
     * @return
     */
    public static Dialog addBankPhoneMsgDialog(final Context context){
        // Centered notice whose single button closes it.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_addbank_phone);
        window.setGravity(Gravity.CENTER);
        TextView bn = (TextView) window.findViewById(R.id.bn);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 解绑银行卡选择
     * @param context
     * @param data
     * @return
     */
    public static Dialog unBindBankStyleDialog(final Context context, final List<BankStyleBean> data, final DComplete dc) {
        // Bank list for unbinding. It has the same marking flow as BankStyleDialog but uses its
        // own position field, flag.
        flag=0;
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);

        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_unbank_style);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        ListView listView = (ListView) window.findViewById(R.id.listView);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView confirm_tv=(TextView) window.findViewById(R.id.confirm_tv);
        final BankStyleAdapter adapter = new BankStyleAdapter(context,data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for(int i=0;i<data.size();i++){
                    data.get(i).setShow(false);
                }
                data.get(position).setShow(true);
                adapter.notifyDataSetChanged();
                // The static flag is reset to 0 when this dialog opens. Confirming without a tap
                // reports 0.
                flag=position;
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike BankStyleDialog, confirm clears every bean's mark before reporting, so
                // the caller's list comes back unmarked. Cancel leaves the last mark in place.
                for(int i=0;i<data.size();i++){
                    data.get(i).setShow(false);
                }
                dlg.cancel();
                dc.sucess(flag);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**提示dialog*/
    public static Dialog showMsgDialog(final Context  context,String title){
        // Centered message with a title and one button that closes it.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_msg_know);
        window.setGravity(Gravity.CENTER);
        TextView title_tv = (TextView) window.findViewById(R.id.title_tv);
        TextView bn = (TextView) window.findViewById(R.id.bn);
        title_tv.setText(title);

        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 拔打热线
     * @param context
     * @param phone
     * @return
     */
    public static Dialog diaHotLineDialog(final Context context, String phone, final DPComplete dl) {
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dia_hotline_dialog);
        window.setGravity(Gravity.CENTER);


        TextView dlg_cancel = (TextView) window.findViewById(R.id.dlg_cancel);
        TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);
        TextView phone_tv = (TextView) window.findViewById(R.id.phone_tv);
        // The number is only displayed. Confirming reports an empty string, and any action on the
        // number is left to the callback.
        phone_tv.setText(phone);
        dlg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        dlg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dl.sucess("");
            }
        });
        return dlg;
    }

    /**
     * 基类dailog
     * @param context
     * @param title
     * @param content
     * @param dl
     * @return
     */
    public static Dialog baseDialog(final Context context, String title, String content, final DPComplete dl) {
        // Two-button confirm with a title and a body. Only dlg_ok reaches the callback, with an
        // empty string.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dia_base_dialog);
        window.setGravity(Gravity.CENTER);

        TextView dlg_cancel = (TextView) window.findViewById(R.id.dlg_cancel);
        TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);
        TextView title_tv = (TextView) window.findViewById(R.id.title_tv);
        TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
        title_tv.setText(title);
        content_tv.setText(content);

        dlg_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        dlg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dl.sucess("");
            }
        });
        return dlg;
    }

    /**dialog*/
    public static Dialog iKnowDialog(final Context context) {
        // Fixed notice whose dlg_ok only closes it.
        AlertDialog dlg = new AlertDialog.Builder(context)
                .create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_iknow_dialog);
        window.setGravity(Gravity.CENTER);
        TextView dlg_ok = (TextView) window.findViewById(R.id.dlg_ok);
        dlg_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }


    /**
     * 公共数字输入dialog
     * @param context
     * @param title
     * @param textView
     * @param dc
     * @return
     */
    public static Dialog DecimalDialog(final Context context,String title,final TextView textView,final DPComplete dc) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        // Outside touches are ignored and the key listener below swallows the back key. The two
        // close controls are therefore the only way out, and both report.
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_decimal);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Keys come from num_str. DecimalAdapter is given the key beans and the target textView.
        String[] pw_str = context.getResources().getStringArray(R.array.num_str);

        List<PasswordBean> data = new ArrayList<>();
        for(int i=0;i<pw_str.length;i++){
            PasswordBean passwordBean=new PasswordBean();
            passwordBean.setName(pw_str[i]);
            data.add(passwordBean);
        }

        GridView gridView = (GridView) window.findViewById(R.id.gridView);
        ImageView im_cancel = (ImageView) window.findViewById(R.id.im_cancel);
        TextView titleView = (TextView) window.findViewById(R.id.title);
        TextView cancel =(TextView) window.findViewById(R.id.cancel);
        titleView.setText(title);

        DecimalAdapter adapter = new DecimalAdapter(context,data,textView);
        gridView.setAdapter(adapter);

        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both im_cancel and cancel report the current text of textView, so closing works
                // the same as confirming. No path restores the text the view had before.
                dlg.cancel();
                dc.sucess(textView.getText().toString());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dc.sucess(textView.getText().toString());
            }
        });
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returning true marks every key event as handled, back included, so keys can
                // never cancel this dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                }

                return true;

            }
        });
        return dlg;
    }
    /**
     * 银行费率弹窗
     * @param context
     * @return
     */
    public static Dialog bankFeeDialog(Context context, Spanned content) {
        // Centered notice showing caller-built styled text. It closes by its button, an outside
        // touch or the back key.
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_view_bank_fee);
        window.setGravity(Gravity.CENTER);
        TextView bn = (TextView) window.findViewById(R.id.bn);
        TextView txtContent = (TextView) window.findViewById(R.id.txt_content);
        txtContent.setMovementMethod(ScrollingMovementMethod.getInstance());//可滚动
        txtContent.setText(content);
        bn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 公共数字输入dialog
     * @param context
     * @param title
     * @param textView
     * @param dc
     * @return
     */
    public static Dialog DecimalDialogWithoutDot(final Context context,String title,final TextView textView,final DPComplete dc) {
        AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.finance_dialog_decimal);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogBom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = G.PHONE_W;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The only difference from DecimalDialog is the key set. It comes from pw_str, the array
        // PasswordDialog uses, instead of num_str. The target textView, the reporting from both
        // close controls and the swallowed back key are the same.
        String[] pw_str = context.getResources().getStringArray(R.array.pw_str);

        List<PasswordBean> data = new ArrayList<>();
        for(int i=0;i<pw_str.length;i++){
            PasswordBean passwordBean=new PasswordBean();
            passwordBean.setName(pw_str[i]);
            data.add(passwordBean);
        }

        GridView gridView = (GridView) window.findViewById(R.id.gridView);
        ImageView im_cancel = (ImageView) window.findViewById(R.id.im_cancel);
        TextView titleView = (TextView) window.findViewById(R.id.title);
        TextView cancel =(TextView) window.findViewById(R.id.cancel);
        titleView.setText(title);

        DecimalAdapter adapter = new DecimalAdapter(context,data,textView);
        gridView.setAdapter(adapter);

        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dc.sucess(textView.getText().toString());
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                dc.sucess(textView.getText().toString());
            }
        });
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                }

                return true;

            }
        });
        return dlg;
    }
}
