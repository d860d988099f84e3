/*
 * Runs the supplier app's home screen, which has a banner carousel, a set of feature tiles and a
 * self-update flow. In onCreate the banner request is sent, with whichsend set to "2".
 * doRequestSucessedStr parses the reply into bmpquan, im_url and im_title, then posts message 1.
 * That message builds the ViewPager pages and starts the version check. While the activity is
 * started, a single-thread scheduler advances currentItem every two seconds under scrollLock and
 * posts message 2, which moves the pager on the main thread. An accepted update opens a progress
 * dialog, downloads the APK on a background thread, checks that its signing certificates match the
 * installed app, and then hands it to the package installer.
 */
package com.sytalix.supplierapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.share.com.utils.ToastUtil;

import com.sytalix.finance.activity.AuthorizationSuppActivity;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.tools.EmToSupplierTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.common.AppConfig;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.common.SupplyStatic;
import com.sytalix.supplierapp.common.UserStatic;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.goods.MyGoodsActivityNew;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.tools.UpdateDialog;
import com.sytalix.supplierapp.tools.view.BubbleSeekBar;
import com.sytalix.supplierapp.updateapp.ApkDetail;
import com.sytalix.supplierapp.updateapp.ImagesListInfo;
import com.sytalix.supplierapp.updateapp.UpdateAppInfo;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.PreferencesUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home activity; it receives request callbacks through ActivityListener and tile clicks through
 * View.OnClickListener. Two handlers split the work: handler covers login state, banner, update
 * and error messages, and mHandler covers download progress and install.
 */
@SuppressLint({ "SdCardPath", "HandlerLeak" })
public class MainpageActivity extends CommonActivity implements ActivityListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private ViewPager viewPager; // android-support-v4中的滑动组件
    // Raw display width in pixels, read in onCreate; the banner height is derived from it.
    int screenWidth;
    private LinearLayout linearLayout_my_wallet;
    private LinearLayout linearLayout_loan;
    private LinearLayout linearLayout_mysupply;
    private LinearLayout linearLayout_contract;
    private LinearLayout linearLayout_quality;
    private LinearLayout linearLayout_inventory;
    private LinearLayout linearLayout_bidding;
    private LinearLayout linearLayout_banner;
    // Pages of the banner, rebuilt by viewPagerview. ScrollTask wraps currentItem using their
    // count.
    private List<ImageView> imageViews; // 滑动的图片集合
    private List<String> imagesStr;
    // Banner bitmaps fetched from the server, one per entry in the "back" array. An empty array
    // selects the bundled default images.
    private Bitmap[] bmpquan;
    // Only the length is used, as the adapter page count. viewPagerview and the banner parser each
    // size it to match imageViews.
    private int[] imageResId; // 图片ID
    private ScheduledExecutorService scheduledExecutorService;
    // Index of the banner page. The scheduler thread and the page listener write it under
    // scrollLock, and handler case 2 reads it on the main thread.
    private volatile int currentItem = 0; // 当前图片的索引号
    private final Object scrollLock = new Object();
    private ImagesListInfo infos;
    private AlertDialog.Builder builder;
    private long exitTime = 0;
    private LayoutInflater layoutInflater;
    // Tells doRequestSucessedStr how to parse the next response: "2" for banner images, "1" for
    // the update check. handler resets it to null once a result has been handled.
    private String whichsend = null;
    private BitmapUtils bitmapUtils = null;
    private String cachePath; // 图片的缓存路径名
    // Link and title for each banner page. They are filled in the same loop as bmpquan, so index i
    // of all three lists refers to the same server entry.
    private List<String> im_url = new ArrayList<>();
    private List<String> im_title = new ArrayList<>();
    private Dialog dlg;
    private BubbleSeekBar seekBar;
    // Download percentage, written by the download thread and read by the posted UI runnables and
    // by mHandler's DOWN_UPDATE case.
    private int progress;

    private int client_VersionCode;
    private String client_versionName;
    private AppConfig appConfig;

    private String appName;
    private String apkUrl;
    private String filePacket;
    // Message code for mHandler that starts installApk once the stream is exhausted.
    private static final int DOWN_OVER = 2;
    private Thread downLoadThread;
    private ProgressBar mProgress;
    private TextView txt_progress, txt_progress_percent;

    private String realPath = "/hsreal";
    private int index = 0;
    private int num = 0;

    // The APK download loop keeps reading while this is false.
    private boolean interceptFlag = false;

    private static boolean flag = false;

    private SharedPreferences sharedPreferences;

    // Message code for mHandler that copies progress into the seek bar.
    private static final int DOWN_UPDATE = 1;

    private List<Map<String, ImageView>> gv_data = null;

    // Main-thread dispatcher keyed on msg.what. 88 and 99 come from the login state, 1 from a
    // parsed banner response, 2 from ScrollTask, 3 carries an ApkDetail and 4 reports a failed
    // request.
    private Handler handler = new Handler() {
        @SuppressWarnings("static-access")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 88:
                    MyTools.toMSG(MainpageActivity.this, "账号在别处登录");
                    Intent intent = new Intent(MainpageActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Finishes every activity in the application's list, including this one, after
                    // starting the login screen.
                    for (int i = 0; i < getApp().getActivityList().size(); i++) {
                        getApp().getActivityList().get(i).finish();
                    }
                    break;
                case 99:
                    MyTools.toMSG(MainpageActivity.this, "账号未登录");
                    Intent intent1 = new Intent(MainpageActivity.this, LoginActivity.class);
                    startActivity(intent1);
                    for (int i = 0; i < getApp().getActivityList().size(); i++) {
                        getApp().getActivityList().get(i).finish();
                    }
                    break;
                case 1:
                    // The pager is built from bmpquan first; the version check is sent only after
                    // the banner result has been handled.
                    whichsend = null;
                    viewPagerview();
                    sendCheckVersionRequest();
                    break;
                case 2:
                    if (viewPager != null) {
                        viewPager.setCurrentItem(currentItem);
                    }
                    break;
                case 3:
                    ApkDetail apkDetail = (ApkDetail) msg.obj;
                    apkDetail.getAppname();
                    // The first flag passed to UpdateDialog is true only when vdef4 is exactly
                    // "1".
                    boolean isUpdate = apkDetail.getVdef4().equals("1");
                    // Compares as strings, so any difference in either direction shows the dialog.
                    // For example, installed code 12 against revision "12" shows nothing, while
                    // revision "11" shows the dialog.
                    if (!String.valueOf(client_VersionCode).equals(apkDetail.getRevision())) {
                        UpdateDialog.updateDialog(MainpageActivity.this, isUpdate, apkDetail.getRemark(), new UpdateDialog.IClickCancelCallback() {
                            @Override
                            public void onError(String errorMsg) {

                            }

                            @Override
                            public void onClickUpdate() {
                                showDownloadDialog();
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                    }
                    whichsend = null;
                    break;
                case 4:
                    Toast.makeText(MainpageActivity.this, "请求出错，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    // Lays out the screen, sizes the banner, wires the tiles and reads version data before asking
    // for banner images. The pager itself is built only when that response arrives.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainpage);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();

        linearLayout_banner = (LinearLayout) findViewById(R.id.linearLayout_banner);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearLayout_banner
                .getLayoutParams();
        // The banner is one third as tall as the screen is wide; a 1080 px wide screen gives a 360
        // px banner.
        linearParams.height = screenWidth / 3;
        linearLayout_banner.setLayoutParams(linearParams);


        linearLayout_my_wallet = (LinearLayout) findViewById(R.id.linearLayout_my_wallet);
        linearLayout_my_wallet.setOnClickListener(this);
        linearLayout_loan = (LinearLayout) findViewById(R.id.linearLayout_payment);
        linearLayout_loan.setOnClickListener(this);
        linearLayout_mysupply = (LinearLayout) findViewById(R.id.linearLayout_manage);
        linearLayout_mysupply.setOnClickListener(this);
        linearLayout_contract = (LinearLayout) findViewById(R.id.linearLayout_contract);
        linearLayout_contract.setOnClickListener(this);
        linearLayout_quality = (LinearLayout) findViewById(R.id.linearLayout_quality);
        linearLayout_quality.setOnClickListener(this);
        linearLayout_inventory = (LinearLayout) findViewById(R.id.linearLayout_inventory);
        linearLayout_inventory.setOnClickListener(this);
        linearLayout_bidding = (LinearLayout) findViewById(R.id.linearLayout_bidding);
        linearLayout_bidding.setOnClickListener(this);

        // The installed version code, version name and app name are read here, before any update
        // check compares against them or any download names the APK file.
        appConfig = new AppConfig(MainpageActivity.this);
        client_VersionCode = appConfig.getAppVersionCode();
        client_versionName = MyTools.getAppVersionName(MainpageActivity.this);
        appName = appConfig.getApplicationName();
        layoutInflater = LayoutInflater.from(MainpageActivity.this);
        // Dialog builder with a transparent theme. showPromptInfo uses its own local builder
        // instead of this one.
        builder = new AlertDialog.Builder(new ContextThemeWrapper(MainpageActivity.this, R.style.Theme_Transparent));

        sendTopImagesRequest();
        // onStart reads the stored credentials from these preferences. It always runs after
        // onCreate has finished, so the field is set by then.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    // Creates one ImageView per page and attaches the adapter and the page listener. It reads
    // bmpquan.length, so it is reached only through handler message 1, after the banner parser or
    // its error path has assigned bmpquan.
    private void viewPagerview() {

        imageViews = new ArrayList<>();
        if (bmpquan.length == 0) {//判断没数据，加载默认图片
            // 加载默认图片
            imageResId = new int[]{R.drawable.banner01, R.drawable.banner02, R.drawable.banner03};
            for (int i = 0; i < imageResId.length; i++) {
                ImageView imageView = new ImageView(MainpageActivity.this);
                imageView.setImageResource(imageResId[i]);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageView);
            }
        } else {//有图片加载图片
            // 加载服务器图片
            for (int i = 0; i < bmpquan.length; i++) {
                ImageView imageView = new ImageView(MainpageActivity.this);
                // A bitmap whose download failed is null here, which leaves that page without an
                // image.
                imageView.setImageBitmap(bmpquan[i]);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageView);
            }
        }
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setAdapter(new MyAdapter());// 设置填充ViewPager页面的适配器
        // 设置一个监听器，当ViewPager中的页面改变时调用
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    // Intercepts the back key so that two presses within one second exit the application. A press
    // at t shows a hint; a second press at t+0.8 s exits, but one at t+1.5 s shows the hint again
    // and restarts the window.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - exitTime > 1000) {
                toastMsg("再按一次返回退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                getApp().exitApplication();
            }
            // Returning true consumes the back press, so the default handling never finishes the
            // activity.
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);

        }
        return ret;
    }

    // Posts fixed platform and application identifiers to the release service. On success it reads
    // the download link, force flag, description and latest version from the JSON, then switches
    // to the UI thread to decide whether to show the update dialog.
    private void sendCheckVersionRequest() {
        Map<String, Object> fb = new HashMap<>();
        fb.put("platform_type", "Android_4");
        fb.put("applicationCode", "DS-gy");
        fb.put("platform", "1");


        String url = "http://app.example/api/release/releaseRecord/userCheckUpdate";
        HttpTool.sendHttpPost(this, url, 1, fb, new HttpTool.HttpResult() {
            @Override
            public void onFailure() {
                // Runs on whatever thread HttpTool reports the failure on; it only shows a toast.
                toastMsg("检测更新出错，无数据。");
            }

            @Override
            public void onSuccess(int flag, final String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Saved for mdownApkRunnable, which opens this link when the user accepts
                        // the update.
                        filePacket = GsonTool.getValue(s, "downloadLink");
                        String isForceRelease = GsonTool.getValue(s, "forceUpdate");//0：不强制更新 1：强制更新
                        String releaseDesc = GsonTool.getValue(s, "updateInfo");//更新简述
                        String versionNo = GsonTool.getValue(s, "latestVersion");

                        // Only the exact string "1" counts as a forced update; any other value,
                        // including null, does not.
                        boolean isUpdate = "1".equals(isForceRelease);
                        // An update is offered only when the server's latest version is higher
                        // than the installed one. Equal or older versions show nothing.
                        if (compareVer(client_versionName, versionNo) < 0) {
                            UpdateDialog.updateDialog(MainpageActivity.this, isUpdate, releaseDesc, new UpdateDialog.IClickCancelCallback() {
                                @Override
                                public void onError(String errorMsg) {

                                }

                                @Override
                                public void onClickUpdate() {
                                    showDownloadDialog();
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                        }

                    }
                });
            }
        });
    }

    // Versions are compared one dot-separated number at a time, a missing part counting as 0. An
    // empty or absent version falls back to the installed version name.
    private int compareVer(String a, String b) {
        String[] x = (TextUtils.isEmpty(a) ? MyTools.getAppVersionName(MainpageActivity.this) : a).split("\\.");
        String[] y = (TextUtils.isEmpty(b) ? MyTools.getAppVersionName(MainpageActivity.this) : b).split("\\.");
        // For example, "1.2" against "1.10" compares 1 with 1, then 2 with 10, and returns -1.
        // "2.0" against "2" returns 0. A part that is not a plain number makes Integer.parseInt
        // throw NumberFormatException, which this method does not catch.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    // Requests a finance token with the stored customer code and password, then starts banner
    // auto-scrolling. The first tick comes after 1 s and the rest every 2 s.
    @Override
    protected void onStart() {
        EmToSupplierTool.getToken(this, sharedPreferences.getString("custcode", ""), sharedPreferences.getString("password", ""));
        // A new executor is created on every start, because onStop shuts the previous one down and
        // a shut-down executor cannot accept new schedules.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2,
                TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Stops future ScrollTask ticks; a tick that is already running may still post its
        // messages.
        scheduledExecutorService.shutdown();
        super.onStop();

    }

    // Routes tile clicks. Every tile except wallet and payment first checks a permission string in
    // UserStatic, where "0" or "" denies access. It then checks that SupplyStatic.corp_name is not
    // the no-company placeholder text before opening its screen.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout_my_wallet:
                // The finance login callback picks the target. 0 opens the finance main screen
                // with the stored password and username, 1 opens supplier authorization with those
                // values and the customer code, and 2 reports that no finance account is linked.
                EmToSupplierTool.financeLoginIn(this, sharedPreferences.getString("custcode", ""), sharedPreferences.getString("password", ""), new SingleSelectCallback() {
                    @Override
                    public void select(int select) {
                        if (select == 0) {
                            Intent intent = new Intent(MainpageActivity.this, MainActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("pw", sharedPreferences.getString("password", ""));
                            bundle.putString("use", sharedPreferences.getString("username", ""));
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (select == 1) {
                            Intent intent = new Intent(MainpageActivity.this, AuthorizationSuppActivity.class);
                            intent.putExtra("use", sharedPreferences.getString("username", ""));
                            intent.putExtra("pw", sharedPreferences.getString("password", ""));
                            intent.putExtra("custcode", sharedPreferences.getString("custcode", ""));
                            startActivity(intent);
                        } else if (select == 2) {
                            ToastUtil.show(MainpageActivity.this, "未关联金融账户");
                        }
                    }
                });
                break;
            case R.id.linearLayout_payment:
                startActivity(new Intent(this, MyGoodsActivityNew.class));
                break;
            case R.id.linearLayout_manage:
                // Permission and company check for the supply tile; the contract, quality,
                // inventory and bidding tiles below each repeat it with their own permission
                // field.
                if (!(UserStatic.wdgh.equals("0") || UserStatic.wdgh.equals(""))) {
                    if (SupplyStatic.corp_name.equals("暂时无公司数据")) {
                        Toast.makeText(this, "该账户未关联公司数据，暂时无法查看", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(this, MySupplyNewActivity.class));
                    }
                } else {
                    Toast.makeText(this, "该账户未获得查看我的供货权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linearLayout_contract:
                if (!(UserStatic.wdht.equals("0") || UserStatic.wdht.equals(""))) {
                    if (SupplyStatic.corp_name.equals("暂时无公司数据")) {
                        Toast.makeText(this, "该账户未关联公司数据，暂时无法查看", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(this, MycontractActivity.class));
                    }
                } else {
                    Toast.makeText(this, "该账户未获得查看我的合同权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linearLayout_quality:
                if (!(UserStatic.wdzl.equals("0") || UserStatic.wdzl.equals(""))) {
                    if (SupplyStatic.corp_name.equals("暂时无公司数据")) {
                        Toast.makeText(this, "该账户未关联公司数据，暂时无法查看", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(this, MyQualityActivity.class));
                    }
                } else {
                    Toast.makeText(this, "该账户未获得查看我的质量权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linearLayout_inventory:
                if (!(UserStatic.gskc.equals("0") || UserStatic.gskc.equals(""))) {
                    if (SupplyStatic.corp_name.equals("暂时无公司数据")) {
                        Toast.makeText(this, "该账户未关联公司数据，暂时无法查看", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(this, CompanyStockActivity.class));
                    }
                } else {
                    Toast.makeText(this, "该账户未获得查看公司库存权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linearLayout_bidding:
                if (!(UserStatic.zbxx.equals("0") || UserStatic.zbxx.equals(""))) {
                    if (SupplyStatic.corp_name.equals("暂时无公司数据")) {
                        Toast.makeText(this, "该账户未关联公司数据，暂时无法查看", Toast.LENGTH_SHORT).show();
                    } else {
                        // The bidding tile opens an informational dialog rather than a screen.
                        showPromptInfo();
                    }
                } else {
                    Toast.makeText(this, "该账户未获得查看招标信息权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
    }

    // Forwards every failure to handler message 4, so the error toast is shown on the main thread.
    @Override
    public void doRequestFailed(int errorCode) {
        Message msg = Message.obtain();
        msg.what = 4;
        handler.sendMessage(msg);
    }

    @Override
    public void doRequestSucessed(String actiontype, List<Object> values) {
    }

    // Handles every successful request made through this listener. The LOGIN_STATE check comes
    // first and returns early, so a session problem is never parsed as banner or update data.
    @Override
    public void doRequestSucessedStr(String actiontype, String result) {
        LogUtil.d(result);

        if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("OTHER_LOGIN")) {
            // 账号在其他终端登录的处理
            handler.sendEmptyMessage(88);
            return;
        } else if (JsonParseUtil.getJsontoString(result, "LOGIN_STATE").equals("NOT_LOGIN")) {
            // 账号未登录的处理
            handler.sendEmptyMessage(99);
            return;
        }

        // whichsend must have been set by the request that produced this response; it selects the
        // update parser ("1") or the banner parser ("2").
        if (whichsend.equals("1")) {
            UpdateAppInfo updateAppInfo = JsonParseUtil.getObject(result, UpdateAppInfo.class);
            if (updateAppInfo == null) {
                toastMsg("检测更新出错，无数据。");
                return;
            }
            String checkResult = updateAppInfo.getCheckResult();
            // Message 3 with the ApkDetail is posted only when checkResult is "YES" and a detail
            // object is present; otherwise a no-new-version toast is shown.
            if (checkResult.equals("YES")) {
                ApkDetail apkDetail = updateAppInfo.getPojo();
                if (apkDetail != null) {
                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = apkDetail;
                    handler.sendMessage(message);
                } else {
                    toastMsg("没有查询到最新版本");
                }
            } else {
                toastMsg("没有查询到最新版本");
            }
        } else if (whichsend.equals("2")) { //判断是否为轮播的数据
            LogUtil.d("图片" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String queryResult = jsonObject.getString("flag");

                // A flag of "1" means "back" holds the image list; any other value makes "back" a
                // plain string.
                if (queryResult.equals("1")) {
                    JSONArray array = jsonObject.getJSONArray("back");
                    bmpquan = new Bitmap[array.length()];
                    imageResId = new int[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        String serverIp = PreferencesUtil.readPreference(MainpageActivity.this, "SERVER_IP");
                        String serverPort = PreferencesUtil.readPreference(MainpageActivity.this, "SERVER_PORT");
                        String url;
                        if (serverIp.contains("http")) {
                            url = serverIp;
                        } else {
                            url = "http://" + serverIp + ":" + serverPort;
                        }
                        String imageUrl = url + jsonObject2.getString("imageAth") + "";
                        im_url.add(jsonObject2.getString("vdef5"));
                        im_title.add(jsonObject2.getString("vdef4"));

                        // Each image is fetched synchronously in list order before the next entry
                        // is read, so the whole loop blocks until every download finishes or
                        // fails.
                        bmpquan[i] = getHttpBitmap(imageUrl);
                    }
                    // Posted only after every entry is processed, so viewPagerview sees a fully
                    // filled bmpquan.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    // Handler case 2 does not read obj; it only moves the pager, and does nothing
                    // while the pager is still null.
                    String back = jsonObject.getString("back");
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = back;
                    handler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                bmpquan = new Bitmap[0];
                im_url.clear();
                im_title.clear();
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 显示提示信息
     */
    public void showPromptInfo() {
        // Shows a single dismiss-only dialog with an in-development message and no title.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);
        builder.setMessage("正在努力开发中...");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    // 获取首页顶部轮播图片
    private void sendTopImagesRequest() {
        // The tag must be set before the request is sent so the response is routed to banner
        // parsing.
        whichsend = "2";
        CallBackPARAMDetail param = CallBackPARAMDetail.createCommonAction("get_images_url");
        request(CommonServers.getImagesListUrl(MainpageActivity.this), param, this);
    }

    private void init() {
        ViewUtils.inject(this);
        cachePath = Environment.getExternalStorageDirectory() + "/hssn/images/"; // 指定在SDCard上的保存路径
        // Creates an xUtils BitmapUtils whose cache directory is under external storage.
        bitmapUtils = new BitmapUtils(this, cachePath, 1024, 4096);
    }

    // Goes straight to the download dialog without checking versions; it relies on filePacket
    // having been set earlier.
    public void checkUpdateInfo() {
        showDownloadDialog();

    }

    // Runs mdownApkRunnable on a new thread so network and file I/O stay off the main thread; each
    // call starts another thread.
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    // Reads the file at the same external-storage path the download writes to, and returns
    // silently if the file is not there. An archive whose signers differ from the installed app is
    // deleted with a toast instead of being installed.
    private void installApk() {
        String fileins = Environment.getExternalStorageDirectory() + "/runlion/app/" + appName + ".apk";
        File apkfile = new File(fileins);
        Log.e("apkfile", fileins);
        if (!apkfile.exists()) {
            return;
        }
        if (!hasSameSigner(apkfile)) {
            apkfile.delete();
            toastMsg("安装包校验失败");
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {//判断是否为android7.0及以上
            Uri uri = FileProvider.getUriForFile(this, "com.sytalix.supplierapp.fileprovider", apkfile);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加读取权限
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        }
        startActivity(i);
    }

    // Compares signing certificates as unordered sets. A single matching certificate on both sides
    // returns true; an extra or different certificate, or signature data missing from either
    // package, returns false.
    private boolean hasSameSigner(File apkfile) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Builds the non-cancelable progress dialog, binds the seek bar and both text views, and only
    // then starts the download. The download thread posts to these views, so they must be assigned
    // before downloadApk runs.
    private void showDownloadDialog() {
        dlg = new Dialog(this, R.style.appdialog);
        dlg.show();
        // The progress dialog cannot be dismissed by back or outside touches, and it stays up
        // until the download loop reaches end of stream or the download fails.
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The dialog is 85% of the screen width; 1080 px gives 918 px.
        lp.width = (int) (dm.widthPixels * 0.85F);
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.dialog_update_progress);
        seekBar = (BubbleSeekBar) window.findViewById(R.id.seekbar);
        txt_progress_percent = (TextView) window.findViewById(R.id.txt_progress_percent);
        txt_progress = (TextView) window.findViewById(R.id.txt_progress);
        // Disabled so the user cannot drag it; it only displays progress.
        seekBar.setEnabled(false);

        downloadApk();
    }

    // Serves the prebuilt views in imageViews. Each page object is the view itself, which is why
    // isViewFromObject compares identity.
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageResId.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            // 默认图片没有对应的链接
            if (position < im_url.size() && !TextUtils.isEmpty(im_url.get(position))) {
                imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainpageActivity.this, ImageHtmlActivity.class);
                        intent.putExtra("url", im_url.get(position));
                        intent.putExtra("title", im_title.get(position));
                        startActivity(intent);
                    }
                });
            }
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

    // Runs on the scheduler thread. It advances the page index with wraparound, so with 3 pages
    // index 2 becomes 0, and leaves the actual page change to handler case 2 on the main thread.
    private class ScrollTask implements Runnable {

        public void run() {
            // Shares scrollLock with onPageSelected so that an auto-advance and a manual swipe
            // cannot interleave their updates of currentItem.
            synchronized (scrollLock) {
                if (viewPager == null || imageViews == null || imageViews.isEmpty()) {
                    return;
                }
                System.out.println("currentItem: " + currentItem);
                currentItem = (currentItem + 1) % imageViews.size();
                // This sends a message with what 0, which matches no case in handler's switch; the
                // page move comes from the message 2 posted next.
                handler.obtainMessage().sendToTarget();
                Message message = Message.obtain();
                message.what = 2;
                handler.sendMessage(message);
            }
        }

    }

    // Keeps currentItem in step with manual swipes, so auto-scrolling continues from the page the
    // user chose.
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        private int oldPosition = 0;

        /**
         * This method will be invoked when a new page becomes selected.
         */
        public void onPageSelected(int position) {
            synchronized (scrollLock) {
                currentItem = position;
            }
            oldPosition = position;
        }

        public void onPageScrollStateChanged(int arg0) {

        }

        /**
         * This method will be invoked when the current page is scrolled
         */
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

    }

    // Main-thread receiver for the download thread. It moves the seek bar on DOWN_UPDATE and
    // installs on DOWN_OVER.
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) { // 重写handleMessage方法,根据msg中what的值判断是否执行后续操作
            switch (msg.what) {
                case DOWN_UPDATE:
                    seekBar.setProgress(progress);
                    break;
                case DOWN_OVER:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    // Streams the APK from filePacket to external storage in 1 KB reads. After each read it
    // updates the percentage and MB text through view posts and mHandler. If filePacket is null,
    // nothing is downloaded.
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            URL url = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                if (filePacket != null) {
                    url = new URL(filePacket);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect(); // 和远程资源建立连接
                    // HttpURLConnection reports -1 when the server sends no length, and the
                    // percentage computation below then stays at 0.
                    int length = conn.getContentLength(); // 获取文件大小
                    is = conn.getInputStream(); // 获取输入流
                    File file = new File(Environment.getExternalStorageDirectory() + "/runlion/app/");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Must stay the same path that installApk reads.
                    String apkPath = Environment.getExternalStorageDirectory() + "/runlion/app/" + appName + ".apk";
                    File apkFile = new File(apkPath);
                    fos = new FileOutputStream(apkFile);
                    int count = 0; // 当前读取到的长度
                    byte buf[] = new byte[1024]; // 用来存放下载的内容

                    do {
                        // read returns -1 at end of stream, which the numread check below turns
                        // into completion before anything is written.
                        int numread = is.read(buf); // 读取流,返回当前读取长度
                        count += numread;
                        // Progress is the share of the reported content length in whole percent.
                        // For example, 512 KB read of a 2 MB file gives 25. Without a length it stays 0.
                        int tempTotal = length > 0 ? (int) (((float) count / length) * 100) : 0; // 计算当前进度
                        progress = tempTotal;
                        // The view is updated through post because this code runs off the main
                        // thread. The runnable reads the progress field when it runs, so it can
                        // show a newer value than this pass computed.
                        txt_progress_percent.post(new Runnable() {
                            @Override
                            public void run() {
                                txt_progress_percent.setText(progress + "%");
                            }
                        });
                        final int finalCount = count;
                        txt_progress.post(new Runnable() {
                            @Override
                            public void run() {
                                // Bytes become megabytes with two decimals; 1572864 bytes read of
                                // 3145728 shows "1.50M/3.00M".
                                txt_progress.setText(getTwoStr(finalCount / 1024f / 1024f) + "M/" + getTwoStr(length / 1024f / 1024f) + "M");
                            }
                        });

                        mHandler.sendEmptyMessage(DOWN_UPDATE); // 发消息给handle执行更新下载进度条操作
                        // End of stream closes the dialog and asks mHandler to install the file on
                        // the main thread.
                        if (numread <= 0) { // 如果下载完成
                            dlg.dismiss();
                            mHandler.sendEmptyMessage(DOWN_OVER); // 下载完成
                            break;
                        }
                        fos.write(buf, 0, numread); // 写入到文件中
                    } while (!interceptFlag); // 取消了下载
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                dlg.dismiss();
                handler.sendEmptyMessage(4);
            } catch (IOException e) {
                e.printStackTrace();
                dlg.dismiss();
                handler.sendEmptyMessage(4);
            } finally {
                // Runs on every path, so both streams are released even when an exception
                // interrupts the loop.
                closeQuietly(fos);
                closeQuietly(is);
            }
        }

    };

    // Fetches and decodes one image synchronously on the calling thread. It returns null when the
    // connection fails or the data cannot be decoded.
    public static Bitmap getHttpBitmap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            // A connect timeout of 0 means the connection attempt waits indefinitely.
            conn.setConnectTimeout(0);
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                // BitmapFactory returns null for data it cannot decode; the stream is closed
                // either way.
                bitmap = BitmapFactory.decodeStream(is);
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 保留两位小数的格式化
    private static String getTwoStr(double value) {
        // Uses the default locale, so the decimal separator follows the device settings.
        return String.format("%.2f", value);
    }

    // Closes a stream or similar resource, tolerating null, and only logs a close failure so a
    // finally block using it cannot throw.
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    boolean bfirstlogin = true;
}
