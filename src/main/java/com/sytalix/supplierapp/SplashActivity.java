/*
 * Splash screen that gates entry to the app: it first requires the per-app permission to install
 * packages, then a one-time agreement to the terms, then runtime permissions, before moving on to
 * login. onCreate and onActivityResult drive the install check, checkInit picks between the
 * agreement panel and the base page from a stored flag, and initPermission leads either to
 * doOperation's timed jump to LoginActivity or to a dialog that sends the user to the app's system
 * settings. A server-record path (getRecordData, the response callbacks, the handler h and goHome)
 * chooses between the guide screen and login from the returned records and the "Isopen" flag.
 */
package com.sytalix.supplierapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.event.OnClickEvent;
import app.share.com.utils.ToastUtil;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.bean.Bean;
import com.sytalix.supplierapp.common.CommonFragmentActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.dialogfragment.NormalDialogFragment;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SplashActivity extends CommonFragmentActivity implements ActivityListener {
    /**
     * Delay in milliseconds, three seconds here, between permissions being granted and the jump to
     * LoginActivity in doOperation.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;
    /**
     * Request code that onActivityResult uses to recognise the return from the unknown-sources
     * settings screen opened in onCreate.
     */
    private static final int REQUEST_CODE_INSTALL = 0x1;
    /**
     * Preferences file "app_guid"; it is assigned only in doOperation and goHome reads its
     * "Isopen" flag, so goHome needs doOperation to have run first.
     */
    private SharedPreferences sp;
    /**
     * Created in doOperation; getRecordData shows it and both response callbacks cancel it, so
     * those also need doOperation to have run first.
     */
    private ProgressDialog progressDialog;
    /**
     * Records parsed from the server reply, appended by h and handed to GuideAPPActivity by
     * goHome.
     */
    private ArrayList<Bean> list = new ArrayList<>();
    /**
     * Set to true by h when any parsed record has mark "2"; goHome then sends even a returning
     * user to the guide screen.
     */
    private boolean is_p = false;
    /**
     * Created with the default looper of the thread that builds the activity, the main thread, so
     * replies posted here are parsed and acted on there. Only messages with what 1 are handled,
     * and their obj must be the JSONArray of records.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                JSONArray jsonArray = (JSONArray) msg.obj;

                // Each array element becomes one Bean; for a two-element array list grows by two,
                // and goHome runs once after the loop.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Bean b = new Bean();
                    b.setDel(MyTools.getString(jsonArray, "del", i));
                    b.setEdition(MyTools.getString(jsonArray, "edition", i));
                    b.setFlag(MyTools.getString(jsonArray, "flag", i));
                    b.setMark(MyTools.getString(jsonArray, "mark", i));
                    b.setName(MyTools.getString(jsonArray, "name", i));
                    b.setNum(MyTools.getString(jsonArray, "num", i));
                    b.setPath(MyTools.getString(jsonArray, "path", i));
                    b.setTs(MyTools.getString(jsonArray, "ts", i));
                    list.add(b);

                    if (b.getMark().equals("2")) {
                        is_p = true;
                    }
                }
                goHome();
            }
        }
    };
    private TextView tvTitle;
    private TextView tvTk;
    private TextView tvNoAgree;
    private TextView tvAgree;
    private RelativeLayout rlBasePage;
    private LinearLayout rlPermiss;
    /**
     * Preferences file "config" holding the "isPermission" flag that records the user's agreement
     * to the terms; edit writes to it.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);
        // Views and the config preferences must be bound before initSpanString, which attaches
        // listeners to these views.
        findviews();
        initSpanString();

        // On Android 8.0 and later the app must be allowed to install packages; without it the
        // user is sent to the system screen for this app, and onActivityResult then either
        // continues with checkInit or finishes.
        if (!haveInstallPermission()) {
            ToastUtil.show(this, "需要打开允许来自此来源，请去设置中开启此权限");
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            startActivityForResult(intent, REQUEST_CODE_INSTALL);
        } else {
            checkInit();
        }

    }

    /**
     * Shows the base page if the user has already agreed, otherwise the agreement panel; only the
     * agreed case goes on to request runtime permissions, while the other waits for tvAgree.
     */
    void checkInit() {
        // Runs again here because checkInit is also reached from onActivityResult; it rebuilds the
        // text and replaces the two button listeners.
        initSpanString();
        boolean isPermission = sharedPreferences.getBoolean("isPermission", false);
        rlBasePage.setVisibility(isPermission ? View.VISIBLE : View.GONE);
        rlPermiss.setVisibility(!isPermission ? View.VISIBLE : View.GONE);
        if (isPermission) {
            initPermission();
        }
    }

    /**
     * Runs once runtime permissions are granted: it prepares the progress dialog and the app_guid
     * preferences that the record path relies on, then after SPLASH_DELAY_MILLIS opens
     * LoginActivity and finishes this screen.
     */
    private void doOperation() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(null);
        progressDialog.setMessage("正在获取贷款数据...");
        progressDialog.setIndeterminate(true);

        // 设置ProgressDialog 是否可以按退回按键取消
        progressDialog.setCancelable(true);

        sp = this.getSharedPreferences("app_guid", MODE_PRIVATE);

        Handler x = new Handler();
        // The runnable is posted on a main-thread handler, so the activity switch happens there;
        // finish removes the splash from the back stack.
        x.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(i);
                finish();
            }
        }, SPLASH_DELAY_MILLIS);

    }

    private void findviews() {
        tvTitle = findViewById(R.id.tv_title);
        tvTk = findViewById(R.id.tv_tk);
        tvNoAgree = findViewById(R.id.tv_no_agree);
        tvAgree = findViewById(R.id.tv_agree);
        rlBasePage = findViewById(R.id.rl_base_page);
        rlPermiss = findViewById(R.id.rl_permiss);
        sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        edit = sharedPreferences.edit();
    }

    private void initSpanString() {
        String permiss = getString(R.string.xy_text);
        SpannableString spannableString = new SpannableString(permiss);
        // The span runs from the first 《 to just past the last 》, since setSpan's end is
        // exclusive: for text "ab《cd》" the range is 2 to 6. The string must contain both brackets,
        // because a missing one gives a -1 index and setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.red_fa4142_color))
                , permiss.indexOf("《"),
                permiss.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The clickable span covers the same range and opens the policy page in
        // WebViewWhiteTitleActivity through the "url" extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(SplashActivity.this, WebViewWhiteTitleActivity.class).putExtra("url", "http://apprelease.example/app/privacyPolicy.html"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去下划线
            }
        }, permiss.indexOf("《"),
                permiss.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTk.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        tvTk.setMovementMethod(LinkMovementMethod.getInstance());

        tvNoAgree.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                // Declining closes the splash screen without storing anything, so the agreement
                // panel appears again on the next launch.
                finish();
            }
        });

        tvAgree.setOnClickListener(new OnClickEvent() {
            @Override
            public void singleClick(View v) {
                edit.putBoolean("isPermission", true);
                // commit writes synchronously, so the flag read back on the next line is already
                // true and the base page replaces the panel before permissions are requested.
                edit.commit();
                boolean isPermission = sharedPreferences.getBoolean("isPermission", false);
                rlBasePage.setVisibility(isPermission ? View.VISIBLE : View.GONE);
                rlPermiss.setVisibility(!isPermission ? View.VISIBLE : View.GONE);
                initPermission();
            }
        });
    }

    // 获取最新记录
    private void getRecordData() {
        // Asks the server through action "findMyloan" with the app's version name and flag "1";
        // the reply arrives in doRequestSucessedStr or doRequestFailed. progressDialog must
        // already exist, which only doOperation ensures.
        CallBackPARAMDetail paramDetail = CallBackPARAMDetail
                .createCommonAction("findMyloan");
        paramDetail.addPar("edition", MyTools.getAppVersionName(this));
        paramDetail.addPar("flag", "1");

        progressDialog.show();

        request(CommonServers.findNegImage(this), paramDetail, SplashActivity.this);
    }

    /**
     * A user without the "Isopen" flag in app_guid always sees the guide; a returning user sees it
     * only when is_p is true and otherwise goes to LoginActivity. Both guide branches pass the
     * parsed list.
     */
    private void goHome() {
        // 按照指定的意图启动另外一个意图
        if (!sp.getBoolean("Isopen", false)) {
            Intent intent = new Intent(SplashActivity.this,
                    GuideAPPActivity.class);
            intent.putParcelableArrayListExtra("list", list);
            startActivity(intent);
            SplashActivity.this.finish();
        } else {
            // 记录已经开启过了
            if (!is_p) {
                Intent intent = new Intent(SplashActivity.this,
                        LoginActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();
            } else {
                Intent intent = new Intent(SplashActivity.this,
                        GuideAPPActivity.class);
                intent.putParcelableArrayListExtra("list", list);
                startActivity(intent);
                SplashActivity.this.finish();
            }

        }
    }

    @Override
    public void doRequestFailed(int errorCode) {
        // Any request failure skips the record path: the dialog is dismissed and the user goes
        // straight to login.
        progressDialog.cancel();
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        SplashActivity.this.finish();
    }

    /**
     * List results are not used here; the record path only consumes the string reply.
     */
    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {
    }

    @Override
    public void doRequestSucessedStr(String actiontype, String values) {
        LogUtil.d("信息" + values);
        progressDialog.cancel();

        // The "back" array of the reply is handed to h as message 1, so parsing and navigation
        // happen on the main thread.
        JSONArray jsonArray = MyTools.getJSONArray(values, "back");
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = jsonArray;
        h.sendMessage(msg);
    }

    private boolean haveInstallPermission() {
        // Below Android 8.0 there is no per-app install permission to check, so the result stays
        // true.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = getPackageManager().canRequestPackageInstalls();
        }
        return result;
    }

    /**
     * Request code for the app details settings screen; its return makes onActivityResult ask for
     * runtime permissions again.
     */
    private static final int REQUEST_CODE_SETTING = 11;//权限申请页

    private void initPermission() {

        // On Android 10 and later READ_PHONE_STATE is left out of the request; otherwise both
        // branches match, with granting leading to doOperation and denial to showPermissionDialog
        // with the denied permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CALL_PHONE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            doOperation();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            showPermissionDialog(permissions);
                        }
                    })
                    .start();
        } else {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CALL_PHONE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            doOperation();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(@NonNull List<String> permissions) {
                            showPermissionDialog(permissions);
                        }
                    })
                    .start();
        }
    }

    /**
     * Lists the denied permissions in a dialog: cancelling closes the splash screen, confirming
     * opens the system settings page, after whose return onActivityResult requests the permissions
     * again.
     */
    private void showPermissionDialog(List<String> permissions) {
        NormalDialogFragment dialogFragment = NormalDialogFragment.showDialog((ArrayList<String>) permissions);
        dialogFragment.show(getSupportFragmentManager(), "normalDialogFragment");
        dialogFragment.setOnDialogClickListener(new NormalDialogFragment.OnNormalDialogClickListener() {
            @Override
            public void onCancel(DialogFragment dialog) {
                finish();
            }

            @Override
            public void onSubmit(DialogFragment dialog) {
                intentSetting(SplashActivity.this);
            }
        });
    }

    private void intentSetting(Context context) {
        // Opens this package's details page in system settings, where permissions can be granted
        // by hand; the return is tagged REQUEST_CODE_SETTING.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed on this screen, so leaving it happens only through the finish
        // calls in the flows above.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;// 屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Return from the unknown-sources screen continues only if the permission is now granted
        // and otherwise closes; the settings return ignores resultCode and simply re-runs the
        // permission request.
        if (requestCode == REQUEST_CODE_INSTALL) {
            if (haveInstallPermission()) {
                checkInit();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_SETTING) {
            initPermission();
        }
    }
}
