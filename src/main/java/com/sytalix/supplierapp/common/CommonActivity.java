/*
 * Base activity for the app's screens: on create it registers with App, hides the title bar and
 * builds one ProgressDialog; on destroy it unregisters; on resume and pause it reports to
 * MobclickAgent analytics. It also wraps App's global variables and static network CallBack, so
 * subclasses request data or share values through these helpers, and shows toasts through a
 * Handler so they can be triggered from any thread.
 */
package com.sytalix.supplierapp.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;
import com.sytalix.supplierapp.connect.CallBackParam;
import com.sytalix.supplierapp.util.httputil.inter.CommonWAIntents;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("HandlerLeak")
public class CommonActivity extends Activity {
    protected final int ACT_REQUESTCODE_SETCONNECTION = 0x21;

    /**
     * A Handler made with no Looper binds to the thread that creates the activity, the main
     * thread, so toastMsg calls from worker threads show the toast there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(getBaseContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
        }

    };
    protected boolean isRequesting = false;
    protected ProgressDialog progress = null;

    public void alert(int titleId, int messageId, int btn1TextId, DialogInterface.OnClickListener btn1Listener) {
        alert(titleId, getResources().getText(messageId).toString(), btn1TextId, btn1Listener);
    }

    /**
     * A titleId of -1 skips the title and a null message skips the body; with no listener the
     * button just dismisses the dialog. btn1TextId must be a valid resource, or getText throws.
     */
    public void alert(int titleId, String message, int btn1TextId, DialogInterface.OnClickListener btn1Listener) {
        AlertDialog aDialog = new AlertDialog.Builder(this).create();
        if (titleId != -1) {
            aDialog.setTitle(titleId);
        }
        if (message != null) {
            aDialog.setMessage(message);
        }
        CharSequence text = getResources().getText(btn1TextId);
        aDialog.setButton(text, btn1Listener == null ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        } : btn1Listener);

        aDialog.show();
    }

    public Object getGlobalVariable(String key) {
        return getApp().getGlobalVariables(key);
    }

    /**
     * progress is built in onCreate, so calling this or showProgress earlier throws.
     */
    public void hideProgress() {
        progress.dismiss();
    }

    public boolean isEscapeActivity() {
        return false;
    }

    public App getApp() {
        return (App) this.getApplication();
    }

    public boolean isSystemActivity() {
        return false;
    }

    /**
     * 初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getApp().addActivity(this);
        Log.d(getClass().getSimpleName(), "onCreate==" + getClass().getSimpleName() + "==" + hashCode());

        // Android requires this before any content is set, so a subclass that calls setContentView
        // before super.onCreate would throw here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress = new ProgressDialog(this);
    }

    @Override
    protected void onDestroy() {
        // The next call unregisters from both of App's activity collections, which also moves
        // App's top activity to the new stack top.
        super.onDestroy();
        ((App) this.getApplication()).removeActivity(this);
        Log.d(getClass().getSimpleName(), "onDestroy==" + getClass().getSimpleName() + "==" + hashCode());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(getClass().getSimpleName(), "onNewIntent==" + getClass().getSimpleName() + "==" + hashCode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call below; both run for every screen that extends this class.
        MobclickAgent.onResume(this);
        Log.d(getClass().getSimpleName(), "onResume==" + getClass().getSimpleName() + "==" + hashCode());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void putGlobalVariable(String key, Object object) {
        ((App) getApplicationContext()).addGlobalVariable(key, object);
    }

    public Object removeGlobalVariable(String key) {
        return ((App) getApplicationContext()).removeGlobalVariable(key);
    }

    /**
     * Logs the URL, wraps the single detail in a CallBackParam tied to the listener and sends it
     * through App's static CallBack, which exists only after App.onCreate.
     */
    public void request(String url, CallBackPARAMDetail info, ActivityListener listener) {
        LogUtil.d(url);
        CallBackParam params = new CallBackParam(listener);
        params.addWAActionVO(info);
        App.getNetworkInstance().request(url, params);
    }

    public void request(String url, CallBackParam params) {
        App.getNetworkInstance().request(url, params);
    }

    /**
     * Same wrapping as request, but sent through requestSilence and without logging the URL.
     */
    public void requestInSilence(String url, CallBackPARAMDetail info, ActivityListener listener) {
        CallBackParam params = new CallBackParam(listener);
        params.addWAActionVO(info);
        App.getNetworkInstance().requestSilence(url, params);
    }

    public void requestInSilence(String url, CallBackParam params) {
        App.getNetworkInstance().requestSilence(url, params);
    }

    public void showProgress() {
        progress.show();
    }

    public void showProgress(int resid) {
        showProgress(getResources().getText(resid).toString());
    }

    public void showProgress(String tips) {
        progress.setMessage(tips);
        progress.show();
    }

    protected void startSettingActivity(SettingOption[] options, int aboutResId) {
        Intent intent = CommonWAIntents.getSETTING_ACTIVITY(getBaseContext());
        intent.putExtra("BUNDLE_OPTIONS", options);
        intent.putExtra("BUNDLE_KEY_ABOUT_RES_ID", aboutResId);
        startActivity(intent);
    }

    protected void toastMsg(int resid) {
        toastMsg((getResources().getString(resid)));
    }

    /**
     * msg must not be null, since new String(msg) throws on null; the text is posted to the
     * handler rather than shown directly, so this works off the main thread.
     */
    protected void toastMsg(String msg) {
        Message message = Message.obtain();
        message.obj = new String(msg);
        handler.sendMessage(message);
    }
}
