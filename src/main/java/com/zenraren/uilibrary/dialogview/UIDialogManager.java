/*
 * Builds and shows the app's pop-up dialogs: a share grid, single-choice and repayment lists, a
 * receiving-account list, password and SMS-code keypads, and a confirm box. Each method creates an
 * AlertDialog and shows it, then swaps its window content for a layout and sets background,
 * gravity and width, plus an animation for most. It then wires views to listeners and returns the
 * open dialog. Choices return through SingleSelectCallback.select as a list position or a fixed
 * code, and the keypads report through DPComplete. In the handlers shown, the dialog is cancelled
 * or dismissed before select or sucess is called.
 */
package com.zenraren.uilibrary.dialogview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;
import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.adapter.PawwsordAdapter;
import com.zenraren.uilibrary.adapter.UIReceiveAccountAdapter;
import com.zenraren.uilibrary.adapter.UIRepayWaysAdapter;
import com.zenraren.uilibrary.adapter.UIShareAdapter;
import com.zenraren.uilibrary.adapter.UISingleSelectAdapter;
import com.zenraren.uilibrary.bean.PasswordBean;
import com.zenraren.uilibrary.bean.ReceiveAccountBean;
import com.zenraren.uilibrary.bean.RepayWaysBean;
import com.zenraren.uilibrary.bean.SingleSelectBean;
import com.zenraren.uilibrary.bean.UIShareBean;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.impl.SingleSelectCallback;
import com.zenraren.uilibrary.utils.MessageUtil;
import com.zenraren.uilibrary.view.MyGridView;
import com.zenraren.uilibrary.view.MyListView;
import com.dralevo.uilibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗manager
 */

public class UIDialogManager {

    /**
     * One instance is created on the first getInstance call and reused. It holds no other state,
     * because every method builds a fresh dialog.
     */
    private static UIDialogManager dialogManager;

    public static UIDialogManager getInstance() {
        if (dialogManager == null) {
            dialogManager = new UIDialogManager();
        }
        return dialogManager;
    }

    /**
     * 显示分享弹窗
     */
    public Dialog shareDialog(final Activity activity, List<UIShareBean> shareList,
                              final SingleSelectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dlg = builder.create();
        // The dialog is shown before its window content is set. This way the custom layout
        // replaces the one AlertDialog installs when it is first shown.
        dlg.show();
        // A transparent window background lets the layout draw its own shape. Bottom gravity plus
        // MATCH_PARENT width make a full-width sheet.
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Tapping outside does not close it; only the close icon or picking an item does.
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_share);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.dialog);
        MyGridView gridview = window.findViewById(R.id.gridview);
        gridview.setAdapter(new UIShareAdapter(activity, shareList));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Closes first so the caller's code runs with the sheet gone; i is the tapped grid
                // position.
                dlg.cancel();
                callback.select(i);
            }
        });
        ImageView iv_close = window.findViewById(R.id.iv_close);
        // The close icon only cancels the dialog, and the caller gets no callback.
        iv_close.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 显示单项选择弹窗
     *
     * @param activity
     * @param bean
     * @param callback
     */
    public Dialog singleSelectDialog(Activity activity, SingleSelectBean bean,
                                     final SingleSelectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dlg = builder.create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        // Uses the same layout as selectRepayWays; the two differ only in adapter and bean type.
        window.setContentView(R.layout.ui_dialog_select_loanterm);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.dialog);

        MyListView mlv_list = window.findViewById(R.id.mlv_list);
        UISingleSelectAdapter adapter = new UISingleSelectAdapter(activity, bean);
        mlv_list.setAdapter(adapter);

        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_title = window.findViewById(R.id.tv_title);
        // The title row is hidden when the bean's title is empty. getNotNullString keeps setText
        // away from a null title.
        tv_title.setVisibility(StringUtils.isNotEmptyString(bean.getTitle()) ? View.VISIBLE : View.GONE);
        tv_title.setText(StringUtils.getNotNullString(bean.getTitle()));
        tv_cancel.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });

        mlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dlg.cancel();
                // Reports the tapped row's position after closing the dialog.
                callback.select(i);
            }
        });

        return dlg;
    }

    /**
     * 还款方式选择弹窗
     */
    public Dialog selectRepayWays(Activity activity, RepayWaysBean bean,
                                  final SingleSelectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dlg = builder.create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        // Same layout as singleSelectDialog, filled by the repayment-ways adapter.
        window.setContentView(R.layout.ui_dialog_select_loanterm);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.dialog);

        MyListView mlv_list = window.findViewById(R.id.mlv_list);
        UIRepayWaysAdapter adapter = new UIRepayWaysAdapter(activity, bean);
        mlv_list.setAdapter(adapter);

        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_title = window.findViewById(R.id.tv_title);
        tv_title.setVisibility(StringUtils.isNotEmptyString(bean.getTitle()) ? View.VISIBLE : View.GONE);
        tv_title.setText(StringUtils.getNotNullString(bean.getTitle()));
        tv_cancel.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });

        mlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                dlg.cancel();
                // Reports the position of the chosen repayment way after closing.
                callback.select(i);
            }
        });

        return dlg;
    }

    /**
     * 选择收款账户弹窗
     */
    public Dialog selectReceiveAccount(Activity activity, ReceiveAccountBean bean, final SingleSelectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dlg = builder.create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        // A layout of its own, with a close icon, an optional menu icon and an add row.
        window.setContentView(R.layout.ui_dialog_select_receive_account);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.dialog);

        MyListView mlv_list = window.findViewById(R.id.mlv_list);
        UIReceiveAccountAdapter adapter = new UIReceiveAccountAdapter(activity, bean);
        mlv_list.setAdapter(adapter);

        ImageView iv_close = window.findViewById(R.id.iv_close);
        ImageView iv_menu = window.findViewById(R.id.iv_menu);
        TextView tv_title = window.findViewById(R.id.tv_title);
        RelativeLayout rlay_add = window.findViewById(R.id.rlay_add);

        tv_title.setText(StringUtils.getNotNullString(bean.getTitle()));
        // A right image resource of 0 hides the menu icon.
        iv_menu.setVisibility(bean.getTitleRightImage() == 0 ? View.GONE : View.VISIBLE);
        iv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the tap only when the bean has a listener; the dialog stays open either
                // way.
                if (bean.getTitleRightImageClickListener() != null) {
                    bean.getTitleRightImageClickListener().onClick(view);
                }
            }
        });
        iv_close.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });

        // The add-account row reports -1, so callers can tell it apart from list positions, which
        // start at 0.
        rlay_add.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
                callback.select(-1);
            }
        });

        mlv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Looks the row up by position in the bean's data list. A row that is not
                // clickable leaves the dialog open and sends nothing.
                ReceiveAccountBean.ItemBean itemBean = bean.getDataList().get(i);
                //是可点击的才有反应
                if (itemBean.isClickable()) {
                    dlg.cancel();
                    callback.select(i);
                }

            }
        });

        return dlg;
    }

    /**
     * 弹出支付密码框
     */
    public Dialog PasswordDialog(Context context, boolean isTop, String titleStr, String
            money, final DPComplete dc) {

        // Takes any Context, not an Activity, unlike the list dialogs above.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final AlertDialog dlg = builder.create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Tapping outside cancels this keypad without any DPComplete call.
        dlg.setCanceledOnTouchOutside(true);//点击外部可取消
        Window window = dlg.getWindow();
        window.setContentView(R.layout.ui_finance_dialog_password);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.dialog);
        // Keypad labels come from the pw_str string array, one PasswordBean each, in array order.
        String[] pw_str = context.getResources().getStringArray(R.array.pw_str);
        final List<PasswordBean> data = new ArrayList<>();
        for (int i = 0; i < pw_str.length; i++) {
            PasswordBean passwordBean = new PasswordBean();
            passwordBean.setName(pw_str[i]);
            data.add(passwordBean);
        }
        final GridView gridView = window.findViewById(R.id.gridView);
        ImageView im_cancel = window.findViewById(R.id.im_cancel);
        TextView title = window.findViewById(R.id.title);
        TextView tv_money = window.findViewById(R.id.tv_money);
        TextView forget_pw = window.findViewById(R.id.forget_pw);
        title.setText(titleStr);
        tv_money.setText(money);
        final TextView txt_one = window.findViewById(R.id.txt_one);
        final TextView txt_two = window.findViewById(R.id.txt_two);
        final TextView txt_three = window.findViewById(R.id.txt_three);
        final TextView txt_four = window.findViewById(R.id.txt_four);
        final TextView txt_five = window.findViewById(R.id.txt_five);
        final TextView txt_six = window.findViewById(R.id.txt_six);
        // The six digit boxes, in order, are handed to the adapter along with the keypad data.
        List<TextView> list_txt = new ArrayList<>();
        list_txt.add(txt_one);
        list_txt.add(txt_two);
        list_txt.add(txt_three);
        list_txt.add(txt_four);
        list_txt.add(txt_five);
        list_txt.add(txt_six);
        LinearLayout ly_top = window.findViewById(R.id.ly_top);
        // isTop shows or hides the header block ly_top.
        if (isTop) {
            ly_top.setVisibility(View.VISIBLE);
        } else {
            ly_top.setVisibility(View.GONE);
        }
        final PawwsordAdapter adapter = new PawwsordAdapter(context, data, list_txt);
        gridView.setAdapter(adapter);
        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        //添加监听事件
        txt_six.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires when the sixth box becomes non-blank after trimming, i.e. the entry is
                // complete. The dialog is cancelled first, then adapter.getStr() goes through
                // MessageUtil.getMessageCode to dc.sucess. A change that leaves the box blank is
                // skipped.
                if (!TextUtils.isEmpty(txt_six.getText().toString().trim())) {
                    dlg.cancel();
                    dc.sucess(MessageUtil.getMessageCode(adapter.getStr().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        forget_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the callback but leaves the dialog open; the caller decides whether to
                // close it.
                dc.forgetPassword();
            }
        });
        return dlg;
    }

    /**
     * 短信验证码输入弹窗
     */
    public Dialog vertifyCodeInputDialog(Context context, boolean isTop, String titleStr, String
            phone, final DPComplete dc) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        final AlertDialog dlg = builder.create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(true);//点击外部可取消
        Window window = dlg.getWindow();
        window.setContentView(R.layout.ui_vertifycode_input_layout);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setWindowAnimations(R.style.dialog);
        // Same keypad setup as PasswordDialog, built from pw_str.
        String[] pw_str = context.getResources().getStringArray(R.array.pw_str);
        final List<PasswordBean> data = new ArrayList<>();
        for (int i = 0; i < pw_str.length; i++) {
            PasswordBean passwordBean = new PasswordBean();
            passwordBean.setName(pw_str[i]);
            data.add(passwordBean);
        }
        final GridView gridView = window.findViewById(R.id.gridView);
        ImageView im_cancel = window.findViewById(R.id.im_cancel);
        TextView title = window.findViewById(R.id.title);
        TextView forget_pw = window.findViewById(R.id.forget_pw);
        TextView tv_phone = window.findViewById(R.id.tv_phone);
        title.setText(titleStr);
        // Shows the phone number through StringUtils.getPhoneFormatString.
        tv_phone.setText(StringUtils.getPhoneFormatString(phone));
        final TextView txt_one = window.findViewById(R.id.txt_one);
        final TextView txt_two = window.findViewById(R.id.txt_two);
        final TextView txt_three = window.findViewById(R.id.txt_three);
        final TextView txt_four = window.findViewById(R.id.txt_four);
        final TextView txt_five = window.findViewById(R.id.txt_five);
        final TextView txt_six = window.findViewById(R.id.txt_six);
        List<TextView> list_txt = new ArrayList<>();
        list_txt.add(txt_one);
        list_txt.add(txt_two);
        list_txt.add(txt_three);
        list_txt.add(txt_four);
        list_txt.add(txt_five);
        list_txt.add(txt_six);
        LinearLayout ly_top = window.findViewById(R.id.ly_top);
        if (isTop) {
            ly_top.setVisibility(View.VISIBLE);
        } else {
            ly_top.setVisibility(View.GONE);
        }
        final PawwsordAdapter adapter = new PawwsordAdapter(context, data, list_txt);
        gridView.setAdapter(adapter);
        im_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        //添加监听事件
        txt_six.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same completion rule as the password keypad: a non-blank sixth box cancels the
                // dialog, then reports the converted code.
                if (!TextUtils.isEmpty(txt_six.getText().toString().trim())) {
                    dlg.cancel();
                    dc.sucess(MessageUtil.getMessageCode(adapter.getStr().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        forget_pw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this layout the forget_pw view also calls forgetPassword and keeps the dialog
                // open.
                dc.forgetPassword();
            }
        });
        return dlg;
    }

    /**
     * 显示通用确认弹窗
     *
     * @param activity
     * @param title
     * @param callback
     */
    public Dialog commonConfirmDialog(Activity activity, String title, final SingleSelectCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dlg = builder.create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_common_confirm);
        // Centred rather than bottom-aligned, and no window animation is set, unlike the sheets
        // above.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_confirm = window.findViewById(R.id.tv_confirm);
        TextView tv_title = window.findViewById(R.id.tv_title);
        tv_title.setText(title);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes with dismiss and calls nothing. Unlike cancel() used elsewhere,
                // dismiss does not fire a cancel listener.
                dlg.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                // Confirm always reports the fixed code 1; there is no code for the cancel button.
                callback.select(1);
            }
        });

        return dlg;
    }
}
