/*
 * Base activity that the app's screens extend for shared lifecycle, UI and network helpers. On
 * create it registers itself with the App object, hides the title bar and builds the one
 * ProgressDialog that the show/hide helpers reuse; on destroy it unregisters, and resume/pause are
 * reported to MobclickAgent. Global variables and requests are delegated to App and its network
 * instance. The dialog exists only after onCreate, so the progress helpers must not run before it.
 */
package com.sytalix.supplierapp.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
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
public class CommonFragmentActivity extends FragmentActivity{
	protected final int ACT_REQUESTCODE_SETCONNECTION = 33;
	// Shows the messages posted by toastMsg
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(getBaseContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Not read or written anywhere in this class.
	 */
	protected boolean isRequesting = false;
	protected ProgressDialog progress = null;
	
	public CommonFragmentActivity(){
		super();
	}
	
	/**
	 * Resolves the message resource to text and delegates to the String overload.
	 */
	public void alert(int titleResId, int messageResId, int middleButtonTextResId, final DialogInterface.OnClickListener middleButtonBehavier){
		alert(titleResId, getResources().getText(messageResId).toString(), middleButtonTextResId, middleButtonBehavier);
	}
	
	/**
	 * A titleResId of -1 leaves the dialog untitled, and a null message leaves it without a
	 * message. A null listener is replaced by one that only dismisses the dialog.
	 */
	public void alert(int titleResId, String message, int middleButtonTextResId, final DialogInterface.OnClickListener middleButtonBehavier){
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		if (titleResId != -1)
			dlg.setTitle(titleResId);
		if (message != null)
			dlg.setMessage(message);
		CharSequence str = getResources().getText(middleButtonTextResId);
		dlg.setButton(str, middleButtonBehavier != null ? middleButtonBehavier : new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		dlg.show();
	}
	
	/**
	 * Casts the Application to App, so this throws ClassCastException if the manifest names
	 * another application class.
	 */
	public Object getGlobalVariable(String key) {
		return ((App) getApplication()).getGlobalVariables(key);
	}
	
	/**
	 * Returns false here, and subclasses may override it; no caller in this class reads it.
	 */
	public boolean isSystemActivity() {
		return false;
	}
	public boolean isEscapeActivity() {
		return false;
	}
	
	/**
	 * Throws NullPointerException if called before onCreate has assigned progress.
	 */
	public void hideProgress(){
		progress.dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((App) getApplication()).addActivity(this);
		Log.d(getClass().getSimpleName(), new StringBuffer().append("onCreate==").append(getClass().getSimpleName()).append("==").append(hashCode()).toString());
		// Android requires window features before content is set, so subclasses must call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		progress = new ProgressDialog(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((App) getApplication()).removeActivity(this);
		Log.d(getClass().getSimpleName(), new StringBuffer().append("onDestroy==").append(getClass().getSimpleName()).append("==").append(hashCode()).toString());
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d(getClass().getSimpleName(), new StringBuffer().append("onNewIntent==").append(getClass().getSimpleName()).append("==").append(hashCode()).toString());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		Log.d(getClass().getSimpleName(), new StringBuffer().append("onResume==").append(getClass().getSimpleName()).append("==").append(hashCode()).toString());
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Reaches App through getApplicationContext, while getGlobalVariable uses getApplication; both
	 * are cast to App.
	 */
	public void putGlobalVariable(String key, Object value) {
		((App) getApplicationContext()).addGlobalVariable(key, value);
	}
	
	public Object removeGlobalVariable(String key){
		return ((App) getApplicationContext()).removeGlobalVariable(key);
	}
	
	/**
	 * Logs the URL, then wraps a single detail and the listener in a new CallBackParam before
	 * handing it to the shared network instance.
	 */
	public void request(String url, CallBackPARAMDetail cbparams, ActivityListener actlsn) {
		LogUtil.d(url);
		CallBackParam requestParam = new CallBackParam(actlsn);
		requestParam.addWAActionVO(cbparams);
		App.getNetworkInstance().request(url, requestParam);
	}
	
	/**
	 * For callers that have already built a CallBackParam; unlike the overload above, it does not
	 * log the URL.
	 */
	public void request(String url, final CallBackParam requestParam) {
		App.getNetworkInstance().request(url, requestParam);
	}
	
	public App getApp() {
		return (App) getApplication();
	}
	
	/**
	 * Builds the request the same way as request, but sends it through requestSilence and without
	 * logging.
	 */
	public void requestInSilence(String url, CallBackPARAMDetail cbparams, ActivityListener actlsn) {
		CallBackParam requestParam = new CallBackParam(actlsn);
		requestParam.addWAActionVO(cbparams);
		App.getNetworkInstance().requestSilence(url, requestParam);
	}
	
	public void requestInSilence(String url, final CallBackParam requestParam) {
		App.getNetworkInstance().requestSilence(url, requestParam);
	}
	
	public void showProgress(){
		progress.show();
	}
	
	public void showProgress(int resId){
		showProgress(getResources().getText(resId).toString());
	}
	
	/**
	 * The message stays on the dialog, so a later showProgress() call shows this text again.
	 */
	public void showProgress(String msg){
		progress.setMessage(msg);
		progress.show();
	}
	
	/**
	 * The SettingOption array goes into the intent as a Serializable extra, which is why
	 * SettingOption implements Serializable.
	 */
	protected void startSettingActivity(SettingOption[] options, int riaAboutRes) {
		Intent intent = CommonWAIntents.getSETTING_ACTIVITY(getBaseContext());
		intent.putExtra("BUNDLE_OPTIONS", options);
		intent.putExtra("BUNDLE_KEY_ABOUT_RES_ID", riaAboutRes);
		startActivity(intent);
	}
	
	protected void toastMsg(int id){
		toastMsg(getResources().getString(id));
	}
	
	/**
	 * Posts through the handler, so this can be called from a background thread. The text is
	 * copied into a new String first.
	 */
	protected void toastMsg(String msg){
		Message m = Message.obtain();
		m.obj = new String(msg);
		handler.sendMessage(m);
	}
}
