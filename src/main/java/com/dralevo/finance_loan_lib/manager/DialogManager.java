/*
 * Builds the loan module's custom pop-ups through one shared DialogManager instance. Each public
 * method creates an AlertDialog, shows it, and then replaces the window content with a layout. It
 * then sets gravity, width and sometimes an animation, looks up views, wires listeners, and
 * returns the live Dialog to the caller. Results go back through caller-supplied callbacks:
 * SingleSelectCallback receives an integer choice, and ResultsCallback receives the processed
 * trade password. Apart from the singleton itself, the only state kept between calls is canClick,
 * which setTradePasswordDialog resets and changeTradePasswordUI recomputes on every edit.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.event.OnClickEvent;
import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.adapter.UIShareAdapter;
import com.zenraren.uilibrary.bean.Timelinebean;
import com.zenraren.uilibrary.bean.UIShareBean;
import com.zenraren.uilibrary.businessview.CommonPasswordInputItemView;
import com.zenraren.uilibrary.listview.TimelineView;
import com.zenraren.uilibrary.utils.MessageUtil;
import com.zenraren.uilibrary.view.EasyPickerView;
import com.zenraren.uilibrary.view.MyGridView;
import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.adapter.OverdueFeeAdapter;
import com.dralevo.finance_loan_lib.bean.DialogInformationBean;
import com.dralevo.finance_loan_lib.bean.ExpectRepayPlanBean;
import com.dralevo.finance_loan_lib.bean.QuestionBean;
import com.dralevo.finance_loan_lib.impl.ResultsCallback;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.dralevo.finance_loan_lib.utils.PhoneFunctionUtils;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-dialog state except canClick, so one instance serves every screen. Each method
 * creates and shows views, which Android expects on the main thread.
 */
public class DialogManager {
    /**
     * Created lazily by getInstance on first use and reused afterwards.
     */
    private static DialogManager dialogManager;
    /**
     * True only while both trade password fields hold the same six characters. The commit click
     * handler reads it. Because the instance is shared, only one trade password dialog's state can
     * live here at a time.
     */
    private boolean canClick = false;

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static DialogManager getInstance() {
        if (dialogManager == null) {
            dialogManager = new DialogManager();
        }
        return dialogManager;
    }

    /**
     * 新人礼物
     */
    public Dialog newpeopleGiftDialog(Activity activity, String pictureUrl, SingleSelectCallback callback) {
        // Shows a centred promotional image. Tapping the image reports 1 to the callback and
        // closes the dialog. The close icon only cancels, so the caller hears nothing in that
        // case. The callback is called without a null check, so it must be non-null.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        // show() runs before the window is configured. An AlertDialog installs its own content
        // when it is first created, so an earlier setContentView would be replaced by the default
        // alert layout.
        dlg.show();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches are ignored, so only the icons end the dialog here, apart from the back
        // key, which still cancels it.
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.dialog_newpeople_gift);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window spans the full screen width; any visible margins come from the layout itself.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        ImageView iv_image = (ImageView) window.findViewById(R.id.iv_image);
        // Without a URL the image view keeps what the layout gives it. A URL that fails to load
        // shows load_fail instead.
        if (StringUtils.isNotEmptyString(pictureUrl)) {
            Picasso.with(activity).load(pictureUrl).error(R.drawable.load_fail).into(iv_image);
        }
        iv_close.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        iv_image.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // The callback runs before cancel(), so the caller acts while the dialog is still
                // attached.
                callback.select(1);
                dlg.cancel();
            }
        });
        return dlg;
    }


    /**
     * 预期偿还计划
     */
    public Dialog repayPlanDialog2(Activity activity, ExpectRepayPlanBean bean) {
        // Bottom sheet listing the expected repayment schedule from the bean. It differs from
        // repayPlanDialog only in the summary hint, which here is built from repayCapital and
        // repayInterest instead of the waiting amounts.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.dialog_repay_plan);
        // The sheet is anchored to the bottom, full width and as tall as its content, and slides
        // with the dialog style's window animation.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        TextView tv_total_money = (TextView) window.findViewById(R.id.tv_total_money);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        TimelineView timelineView = (TimelineView) window.findViewById(R.id.timelineview);
        Timelinebean timelinebean = new Timelinebean();
        List<Timelinebean.Item> datalist = new ArrayList<>();
        // The header shows the total as formatted by StringUtils.getCommaNumber. The repay_plan
        // string must take two placeholders, filled with capital first and interest second.
        tv_total_money.setText(StringUtils.getCommaNumber(bean.getRepayTotal()));
        String bodyString = activity.getResources().getString(R.string.repay_plan);
        tv_hint.setText(String.format(bodyString, StringUtils.getCommaNumber(bean.getRepayCapital()), StringUtils.getCommaNumber(bean.getRepayInterest())));
        // Adds one timeline item per plan entry, in list order: repay day, period total, and a
        // detail line. With capital 1000 and interest 50, the detail is 本金 plus the formatted
        // 1000, then +利息 plus the formatted 50. An empty plan list gives an empty timeline.
        for (int i = 0; i < bean.getPlanVoList().size(); i++) {
            ExpectRepayPlanBean.PlanVoListBean temp = bean.getPlanVoList().get(i);
            datalist.add(new Timelinebean.Item(temp.getCurRepayDay(), StringUtils.getCommaNumber(temp.getCurRepayTotal()), "本金" + StringUtils.getCommaNumber(temp.getCurRepayCapital()) + "+利息" + StringUtils.getCommaNumber(temp.getCurRepayInterest())));
        }
        // The list is filled completely before it is handed to the bean and the view, so the
        // timeline receives the whole schedule in one call.
        timelinebean.setDataList(datalist);
        timelineView.setTimelinebean(timelinebean);
        iv_close.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        iv_close.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 预期偿还计划
     */
    public Dialog repayPlanDialog(Activity activity, ExpectRepayPlanBean bean) {
        // Same layout, header and timeline as repayPlanDialog2. Here the summary hint reports the
        // bean's waitRepayCapital and waitRepayInterest.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.dialog_repay_plan);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.horizontalMargin = 0;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        TextView tv_total_money = (TextView) window.findViewById(R.id.tv_total_money);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        TimelineView timelineView = (TimelineView) window.findViewById(R.id.timelineview);
        Timelinebean timelinebean = new Timelinebean();
        List<Timelinebean.Item> datalist = new ArrayList<>();
        tv_total_money.setText(StringUtils.getCommaNumber(bean.getRepayTotal()));
        String bodyString = activity.getResources().getString(R.string.repay_plan);
        // Using the waiting-to-repay capital and interest is the one difference from
        // repayPlanDialog2.
        tv_hint.setText(String.format(bodyString, StringUtils.getCommaNumber(bean.getWaitRepayCapital()), StringUtils.getCommaNumber(bean.getWaitRepayInterest())));
        // Uses the same per-entry mapping as repayPlanDialog2, so three plan entries yield three
        // timeline items.
        for (int i = 0; i < bean.getPlanVoList().size(); i++) {
            ExpectRepayPlanBean.PlanVoListBean temp = bean.getPlanVoList().get(i);
            datalist.add(new Timelinebean.Item(temp.getCurRepayDay(), StringUtils.getCommaNumber(temp.getCurRepayTotal()), "本金" + StringUtils.getCommaNumber(temp.getCurRepayCapital()) + "+利息" + StringUtils.getCommaNumber(temp.getCurRepayInterest())));
        }
        timelinebean.setDataList(datalist);
        timelineView.setTimelinebean(timelinebean);
        // The close icon cancels the sheet without reporting anything to the caller.
        iv_close.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        iv_close.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }


    /**
     * 设置交易密码
     */
    public Dialog setTradePasswordDialog(final Activity activity, final ResultsCallback callback) {
        // Bottom sheet asking for a new trade password twice. Every edit in either field re-runs
        // changeTradePasswordUI, which updates canClick and the commit colour. Commit sends the
        // first field's text, passed through MessageUtil.getMessageCode, with true to the callback
        // and then closes. Cancel closes without calling back.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text input, which
        // keeps the soft keyboard away. Clearing the flag lets the password fields raise the
        // keyboard.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        // Reset on every open because the instance is shared. A true left over from an earlier
        // dialog would otherwise let commit fire before anything is typed here.
        canClick = false;
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_trade_password);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_hint = (TextView) window.findViewById(R.id.tv_hint);
        TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
        // Both input views are final because the listeners and the commit handler read their text
        // later.
        final CommonPasswordInputItemView passwordview1 = (CommonPasswordInputItemView) window.findViewById(R.id.passwordview1);
        final CommonPasswordInputItemView passwordview2 = (CommonPasswordInputItemView) window.findViewById(R.id.passwordview2);
        // Both fields run the same check, so it always sees the latest text of each, whichever
        // field changed.
        passwordview1.getEt_password().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                changeTradePasswordUI(activity, passwordview1, passwordview2, tv_commit, tv_hint);
            }
        });
        passwordview2.getEt_password().addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                changeTradePasswordUI(activity, passwordview1, passwordview2, tv_commit, tv_hint);
            }
        });
        tv_cancel.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Taps are ignored until the two entries match. Only the first field is sent,
                // since both are equal at that point: typing 123456 twice sends
                // MessageUtil.getMessageCode("123456").
                if (canClick) {
                    callback.callback(true, MessageUtil.getMessageCode(passwordview1.getEt_password().getText().toString()));
                    dlg.cancel();
                }
            }
        });
        return dlg;
    }

    /**
     * Recomputes canClick from both fields. With 123456 and 123456 it gives true and the commit
     * text turns gray_666. With 123456 and 123457 it gives false, gray_ccc and the mismatch hint.
     * With 12345 and 123456 it gives false without touching the hint.
     */
    private void changeTradePasswordUI(final Activity activity, final CommonPasswordInputItemView passwordview1, final CommonPasswordInputItemView passwordview2, TextView tv_commit, TextView tv_hint) {
        String password1 = passwordview1.getEt_password().getText().toString();
        String password2 = passwordview2.getEt_password().getText().toString();
        canClick = password1.length() == 6 && password2.length() == 6 && password1.equals(password2);
        // The mismatch hint waits until both fields have six characters, so it does not appear
        // while the user is still typing. This method sets no other hint text, so once a later
        // attempt matches, the hint keeps whatever it showed before.
        if (password1.length() == 6 && password2.length() == 6 && !password1.equals(password2)) {
            tv_hint.setText("两次密码不一致");
        }
        // Colour is the only visual cue of the state. The view stays clickable, and the click
        // handler checks canClick itself.
        tv_commit.setTextColor(activity.getResources().getColor(canClick ? R.color.gray_666 : R.color.gray_ccc));
    }

    //显示逾期费用
    public Dialog showOverdueFeeDailog(final Activity activity, List<String> dataList) {
        // Centred dialog listing overdue fee lines through OverdueFeeAdapter. Its single button
        // only cancels it.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.dialog_show_overdue_fee);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ListView listview = (ListView) window.findViewById(R.id.listview);
        // Hands the strings to the adapter as they are; how each line is drawn is up to the
        // adapter.
        listview.setAdapter(new OverdueFeeAdapter(activity, dataList));
        TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    //选择银行卡
    public Dialog selectBankcardDialog(final Activity activity, ArrayList<String> dataList, final SingleSelectCallback callback) {
        // Bottom picker of bank card labels. Commit reports the picker's getCurIndex() and then
        // closes. Cancel only closes.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.dialog_select_bankcard);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
        // Final because the commit handler reads its current index when tapped.
        final EasyPickerView easypickview = (EasyPickerView) window.findViewById(R.id.easypickview);
        easypickview.setDataList(dataList);
        tv_cancel.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // The index is reported before cancel(), so the caller receives it while the sheet
                // is still showing.
                callback.select(easypickview.getCurIndex());
                dlg.cancel();
            }
        });
        return dlg;
    }

    //分享
    public Dialog shareDialog(final Activity activity) {
        // Shows a three-entry share grid. A tap hands a titled web link card to an Umeng
        // ShareAction for the matching platform. The ProgressDialog created here is shown when
        // sharing starts and closed on success, error or cancel, and each of those outcomes also
        // shows a long toast.
        final ProgressDialog dialog = new ProgressDialog(activity);
        final UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //分享开始的回调
                SocializeUtils.safeShowDialog(dialog);
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, "成功了", Toast.LENGTH_LONG).show();
                SocializeUtils.safeCloseDialog(dialog);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                SocializeUtils.safeCloseDialog(dialog);
                Toast.makeText(activity, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                SocializeUtils.safeCloseDialog(dialog);
                Toast.makeText(activity, "取消了", Toast.LENGTH_LONG).show();
            }
        };
        // Grid entries in display order. Their positions must stay aligned with the platforms list
        // built in the click handler.
        List<UIShareBean> shareList = new ArrayList<>();
        shareList.add(new UIShareBean(R.drawable.wechat, "微信"));
        shareList.add(new UIShareBean(R.drawable.friend_share, "朋友圈"));
        shareList.add(new UIShareBean(R.drawable.qq, "QQ朋友"));

        // The share sheet is built after the listener and the entry list, both of which the grid
        // click handler captures.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        // The layout, style and ids come from the UI library's R class, not from this module's R.
        window.setContentView(com.dralevo.uilibrary.R.layout.dialog_share);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setWindowAnimations(com.dralevo.uilibrary.R.style.dialog);
        MyGridView gridview = (MyGridView) window.findViewById(com.dralevo.uilibrary.R.id.gridview);
        gridview.setAdapter(new UIShareAdapter(activity, shareList));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The sheet closes before sharing starts, so only the progress dialog remains on
                // screen during the share.
                dlg.cancel();
                Config.DEBUG = true;
                UMWeb web = new UMWeb("http://www.baidu.com/");
                web.setTitle("金融借款");
                web.setThumb(new UMImage(activity, R.drawable.bankcard));
                // The order WEIXIN, WEIXIN_CIRCLE, QQ mirrors the grid: tapping position 1, the
                // 朋友圈 entry, selects WEIXIN_CIRCLE. A grid entry without a matching platform here
                // would make get(position) throw IndexOutOfBoundsException.
                ArrayList<SnsPlatform> platforms = new ArrayList<>();
                platforms.clear();
                platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
                platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
                platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
                web.setDescription("金融借款详细信息");
                // Text, link card, platform and listener go into one ShareAction. The listener's
                // onStart then shows the progress dialog.
                new ShareAction(activity)
                        .withText("欢迎使用示例企业推出的金融借款app")
                        .withMedia(web)
                        .setPlatform(platforms.get(position).mPlatform)
                        .setCallback(shareListener)
                        .share();
            }
        });
        // The close icon cancels the share sheet without starting any share.
        ImageView iv_close = (ImageView) window.findViewById(com.dralevo.uilibrary.R.id.iv_close);
        iv_close.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    //显示提示
    public Dialog showToast(final Activity activity, String content) {
        // Centred message dialog, not a system Toast. It shows the given text, and its one confirm
        // button cancels it.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.dialog_show_toast);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        tv_content.setText(content);
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 帮助
     */
    public Dialog helpDialog(final Activity activity, final QuestionBean questionBean, final SingleSelectCallback callback) {
        // Bottom sheet showing one question's title and answer plus a useful/useless vote. A vote
        // reports 1 for useful or 2 for useless, marks the chosen side in blue_108, greys the
        // other, and makes both rows unclickable, so only one vote is cast per dialog. The close
        // icon uses dismiss(), which, unlike cancel(), does not fire a cancel listener.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_flhelp);
        window.setGravity(Gravity.BOTTOM);
        // Zero decor padding lets the sheet reach the screen edges instead of keeping the default
        // dialog inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.finance_loan_dialog);
        TextView tv_titile = (TextView) window.findViewById(R.id.tv_title);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        tv_titile.setText(questionBean.getTitle());
        // The answer is set as plain text on the TextView found by the web_content id.
        TextView tv_content = (TextView) window.findViewById(R.id.web_content);
        tv_content.setText(questionBean.getAnswer());
        final TextView tv_userful = (TextView) window.findViewById(R.id.tv_useful);
        final TextView tv_useless = (TextView) window.findViewById(R.id.tv_useless);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        // Holds the useful icon; both icons swap between selected and blank drawables to show the
        // vote.
        ImageView iv_useful = (ImageView) window.findViewById(R.id.iv_useful);
        final ImageView iv_useless = (ImageView) window.findViewById(R.id.iv_no_useless);
        final LinearLayout ll_useful = (LinearLayout) window.findViewById(R.id.ll_useful);
        final LinearLayout ll_useless = (LinearLayout) window.findViewById(R.id.ll_no_useless);
        ll_useful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller is told about the vote before the icons and colours change.
                callback.select(1);
                iv_useful.setBackground(activity.getResources().getDrawable(R.drawable.help_useful_selected_2x));
                iv_useless.setBackground(activity.getResources().getDrawable(R.drawable.help_useless_blank_2x));
                ll_useful.setClickable(false);
                ll_useless.setClickable(false);
                tv_userful.setTextColor(activity.getResources().getColor(R.color.blue_108));
                tv_useless.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
            }
        });
        ll_useless.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the useful branch with the roles swapped, reporting 2.
                callback.select(2);
                iv_useful.setBackground(activity.getResources().getDrawable(R.drawable.help_useful_blank_2x));
                iv_useless.setBackground(activity.getResources().getDrawable(R.drawable.help_useless_selected_2x));
                ll_useless.setClickable(false);
                ll_useful.setClickable(false);
                tv_useless.setTextColor(activity.getResources().getColor(R.color.blue_108));
                tv_userful.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
            }
        });
        // Restores a vote that was already recorded. A type of useful selects the useful side; any
        // other non-empty type selects useless, and both cases lock voting. A null or empty type
        // leaves both rows clickable.
        if (!TextUtils.isEmpty(questionBean.getType())) {
            if (questionBean.getType().equals("useful")) {
                iv_useful.setBackground(activity.getResources().getDrawable(R.drawable.help_useful_selected_2x));
                iv_useless.setBackground(activity.getResources().getDrawable(R.drawable.help_useless_blank_2x));
                ll_useless.setClickable(false);
                ll_useful.setClickable(false);
                tv_userful.setTextColor(activity.getResources().getColor(R.color.blue_108));
                tv_useless.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
            } else {
                iv_useful.setBackground(activity.getResources().getDrawable(R.drawable.help_useful_blank_2x));
                iv_useless.setBackground(activity.getResources().getDrawable(R.drawable.help_useless_selected_2x));
                ll_useless.setClickable(false);
                ll_useful.setClickable(false);
                tv_useless.setTextColor(activity.getResources().getColor(R.color.blue_108));
                tv_userful.setTextColor(activity.getResources().getColor(R.color.gray_ccc));
            }
        }
        return dlg;
    }

    /**
     * 查看总额 分享对话框
     */
    public Dialog shareTotalAmountDialog(final Activity activity) {
        // Centred notice with a confirm row that dismisses it and a phone line that starts
        // PhoneFunctionUtils.callPhone while leaving the dialog open. A tap outside also closes
        // it.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();

        window.setContentView(R.layout.dialog_share_total_amount);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tv_phone = (TextView) window.findViewById(R.id.tv_phone);
        LinearLayout lay_confirm = (LinearLayout) window.findViewById(R.id.lay_confirm);
        lay_confirm.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.dismiss();
            }
        });
        tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Dialling does not close the dialog, so it is still there when the user comes
                // back.
                PhoneFunctionUtils.callPhone(activity);
            }
        });
        return dlg;
    }

    //设备贷
    public Dialog equipmentLoanDialog(final Activity activity) {
        // Uses the dialog_equipment_loan layout with a fixed title and the equipment_loan string.
        // Confirm dismisses it, and the phone line dials through PhoneFunctionUtils.callPhone
        // without closing it.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_equipment_loan);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tv_phone = (TextView) window.findViewById(R.id.tv_phone);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        LinearLayout lay_confirm = (LinearLayout) window.findViewById(R.id.lay_confirm);

        tv_title.setText("设备贷");
        // The body text comes from resources, so only the title is fixed in code.
        tv_content.setText(activity.getString(R.string.equipment_loan));
        lay_confirm.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.dismiss();
            }
        });
        tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                PhoneFunctionUtils.callPhone(activity);
            }
        });
        return dlg;
    }

    //五金贷
    public Dialog hardwareLoanDialog(final Activity activity) {
        // Same layout and behaviour as equipmentLoanDialog, with its own title and the
        // hardware_loan text.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_equipment_loan);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tv_phone = (TextView) window.findViewById(R.id.tv_phone);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        android.webkit.WebView view1 = (android.webkit.WebView) window.findViewById(R.id.webview);
        LinearLayout lay_confirm = (LinearLayout) window.findViewById(R.id.lay_confirm);

        tv_title.setText("五金贷");
        tv_content.setText(activity.getString(R.string.hardware_loan));
        lay_confirm.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.dismiss();
            }
        });
        tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                PhoneFunctionUtils.callPhone(activity);
            }
        });
        return dlg;
    }

    //拍照 相册
    public Dialog takePhotoDialog(final Activity activity, final SingleSelectCallback callback) {
        // Bottom sheet with two choices: take photo reports 0, pick from album reports 1. Cancel
        // closes it without calling back.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        // An outside tap also closes the sheet and, like the cancel button, gives the caller no
        // callback.
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_take_photo);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.dialog);
        TextView tv_take_photo = (TextView) window.findViewById(R.id.tv_take_photo);
        TextView tv_select_album = (TextView) window.findViewById(R.id.tv_select_album);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);

        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before the callback, so a camera or gallery screen opened by
                // the caller has no dialog left over it.
                dlg.cancel();
                callback.select(0);
            }
        });
        tv_select_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
                callback.select(1);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
        return dlg;
    }

    /**
     * 显示通用信息弹窗
     *
     * @param bean     DialogInformationBean 内容
     */
    public Dialog loanCreditCommonDialog(final Activity activity, final DialogInformationBean bean) {
        // Centred notice whose title and HTML body come from the bean. The body renders in a
        // WebView configured by setting. A contact line with the bean's phone is shown only when
        // StringUtils.isEmptyString reports the phone as not empty, and tapping that line dials
        // the number.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.getWindow().setBackgroundDrawable(null);
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_common_loancredit);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        TextView tv_phone = (TextView) window.findViewById(R.id.tv_phone);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        WebView webview = (WebView) window.findViewById(R.id.webview);
        LinearLayout lay_confirm = (LinearLayout) window.findViewById(R.id.lay_confirm);
        LinearLayout lay_phone = (LinearLayout) window.findViewById(R.id.lay_phone);
        setting(webview);
        // With a null base URL the content loads with about:blank as its base, so relative links
        // inside it have nothing to resolve against. The HTML is declared as utf-8.
        webview.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);

        // The prefix 有任何问题，请拨打 is nine characters, so the span from 9 to the end covers only the
        // phone number. With a seven-digit phone the text has 16 characters and the span runs from
        // 9 to 16.
        SpannableString spanText = new SpannableString("有任何问题，请拨打" + bean.getPhone());
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.blue_108));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                // Appending "" passes the phone to callPhone as a String.
                PhoneFunctionUtils.callPhone(activity, bean.getPhone() + "");
            }
        }, 9, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taps on the whole line are also handled by the click listener set below, which dials the
        // same number.
        tv_phone.setText(spanText);
        // The text is set before visibility is decided, so the row is filled even when it is
        // hidden.
        lay_phone.setVisibility(StringUtils.isEmptyString(bean.getPhone()) ? View.GONE : View.VISIBLE);
        tv_title.setText(bean.getTitle());
        lay_confirm.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.dismiss();
            }
        });
        tv_phone.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                PhoneFunctionUtils.callPhone(activity, bean.getPhone() + "");
            }
        });
        return dlg;
    }

    /**
     * Configures the body WebView with JavaScript on, a single-column layout in overview mode, and
     * all zooming off.
     */
    private void setting(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setUseWideViewPort(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads each followed link in this same WebView and returns true, so navigation
                // stays inside the dialog rather than opening another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * 显示提示
     *
     * @param activity
     * @param content
     * @return
     */
    public Dialog showToast2(final Activity activity, String titile, String content) {
        // Works like showToast with an extra title. The title goes to tv_titile, the message to
        // tv_content, and the only button cancels the dialog.
        final AlertDialog dlg = new AlertDialog.Builder(activity).create();
        dlg.show();
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_show_toast2);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        TextView tv_commit = (TextView) window.findViewById(R.id.tv_commit);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        TextView tv_titile = (TextView) window.findViewById(R.id.tv_titile);
        // Both texts are set as given; no view here is hidden when a value is empty.
        tv_titile.setText(titile);
        tv_content.setText(content);
        tv_commit.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                dlg.cancel();
            }
        });
        return dlg;
    }
}
