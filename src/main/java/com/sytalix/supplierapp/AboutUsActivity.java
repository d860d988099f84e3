/*
 * Shows the about screen with the installed version, asks a server for the newest release on every
 * resume, and can download and install an APK. sendCheckVersionRequest fills filePacket and
 * isLatestVersion, which onClick then uses to decide whether to offer the update dialog. Accepting
 * it opens a progress dialog, and downloadApk streams the file on a background thread. That thread
 * writes the shared progress field and posts to the dialog's views, while mHandler on the main
 * thread moves the seek bar and calls installApk once the stream ends. The handler field also
 * reacts to login-state answers by opening LoginActivity and finishing the tracked activities.
 */
package com.sytalix.supplierapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.supplierapp.common.AppConfig;
import com.sytalix.supplierapp.common.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.tools.MyTools;
import com.sytalix.supplierapp.tools.UpdateDialog;
import com.sytalix.supplierapp.tools.view.BubbleSeekBar;
import com.sytalix.supplierapp.updateapp.ApkDetail;
import com.sytalix.supplierapp.updateapp.UpdateAppInfo;
import com.sytalix.supplierapp.util.JsonParseUtil;
import com.sytalix.supplierapp.util.httputil.inter.CommonServers;
import com.squareup.okhttp.FormEncodingBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class AboutUsActivity extends CommonActivity implements View.OnClickListener ,ActivityListener{
	private LinearLayout linearLayout_left;
	private TextView title_lefttext;
	private TextView textView;
	private RelativeLayout layout_check_version;
	private RelativeLayout layout_questions;
	private TextView version_name;
	private TextView version_description;
	private LayoutInflater layoutInflater;
	private AlertDialog.Builder builder;
	private AppConfig appConfig;
	private String versionName;
	private int client_VersionCode;
	private ApkDetail detail;
	/**
	 * Text shown in version_description when the server's version matches the installed one.
	 */
	private final String UPDATE_PROMPT = "已是最新版本";
	/**
	 * Checked after each chunk by the download loop; once true, the loop exits without reading
	 * further.
	 */
	private boolean interceptFlag = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		
		// The title bar views sit inside the included about_version_include layout, so they are
		// looked up through that container.
		textView = (TextView) findViewById(R.id.about_version_include)
				.findViewById(R.id.title_name);
		title_lefttext = (TextView) findViewById(R.id.about_version_include)
				.findViewById(R.id.title_lefttext);
		linearLayout_left = (LinearLayout) findViewById(
				R.id.about_version_include)
				.findViewById(R.id.linearLayout_left);
		linearLayout_left.setOnClickListener(this);
		textView.setText("关于我们");
		textView.setVisibility(View.VISIBLE);
		linearLayout_left.setVisibility(View.VISIBLE);
		title_lefttext.setText("返回");
		
		// Installed version code and name are read once here; versionName is later compared as
		// text with the server's versionNo.
		appConfig = new AppConfig(this);
		client_VersionCode = appConfig.getAppVersionCode();
		versionName = appConfig.getAppVersionName();
		// appName is the APK file name for both the download and the install, so both paths point
		// at the same file.
		appName = appConfig.getApplicationName();
		
		layout_check_version = (RelativeLayout) findViewById(R.id.layout_check_version);
		layout_questions = (RelativeLayout) findViewById(R.id.layout_questions);
		version_name = (TextView) findViewById(R.id.version_name);
		version_name.setText("V" + versionName);
		version_description = (TextView) findViewById(R.id.version_description);
		
		layout_check_version.setOnClickListener(this);
		layout_questions.setOnClickListener(this);
		
		layoutInflater = LayoutInflater.from(this);
		builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
				R.style.Theme_Transparent));
		
	}
	
	private void showUpdateDialog(){
		// Only the update button acts, opening the download dialog; cancel and error do nothing.
		UpdateDialog.findUpdateDialog(this, "", "发现新的版本，请及时更新！", new UpdateDialog.IClickCancelCallback() {
			
			@Override
			public void onClickUpdate() {
				showDownloadDialog();
			}
			
			@Override
			public void onError(String msg) {
			}

			@Override
			public void onClickCancel() {
			}
		});
	}

	@Override
	protected void onResume() {
		// Every return to this screen re-sends the version check, refreshing filePacket and
		// isLatestVersion.
		sendCheckVersionRequest();
		super.onResume();
	}
	
	@Override
	public void doRequestFailed(int code) {
		// Failures are routed through handler case 4 so the toast is shown on the main thread.
		Message message = Message.obtain();
		message.what = 4;
		handler.sendMessage(message);	
	}

	@Override
	public void doRequestSucessed(String msg, List<Object> list) {
		
	}

	@Override
	public void doRequestSucessedStr(String actiontype, String list) {
		LogUtil.d(list);
		// LOGIN_STATE is checked first: OTHER_LOGIN maps to handler case 88 and NOT_LOGIN to 99;
		// any other value is parsed as an UpdateAppInfo.
		if(JsonParseUtil.getJsontoString(list,"LOGIN_STATE").equals("OTHER_LOGIN")){
			handler.sendEmptyMessage(88);
		}else if(JsonParseUtil.getJsontoString(list,"LOGIN_STATE").equals("NOT_LOGIN")){
			handler.sendEmptyMessage(99);
		}else{
			UpdateAppInfo updateAppInfo = JsonParseUtil.getObject(list, UpdateAppInfo.class);
			if(updateAppInfo==null){
				toastMsg("没有查询到最新版本");
			}else{
				// Only a CheckResult of YES with action type check_version and a non-null pojo
				// reaches handler case 0; other YES action types do nothing, and the remaining
				// cases toast that no version was found.
				if(updateAppInfo.getCheckResult().equals("YES")){
					if (actiontype.equals("check_version")) {
						ApkDetail apkDetail = updateAppInfo.getPojo();
						if(apkDetail!=null){
							Message message = Message.obtain();
							message.what = 0;
							message.obj = apkDetail;
							handler.sendMessage(message);
						}else{
							toastMsg("没有查询到最新版本");
							flag = true;
						}
					}
				}else{
					toastMsg("没有查询到最新版本");
					flag = true;
				}
				
			}
			
		}
		
	}
	 
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@SuppressLint("ResourceAsColor")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				detail = (ApkDetail)msg.obj;
				// The revision is compared as text with the version code, e.g. revision "12"
				// against code 12 gives "12".equals("12") and shows the up-to-date prompt; any
				// other string shows the update prompt in the highlight color.
				String server_version_code = detail.getRevision();
				if(!server_version_code.equals(client_VersionCode+"")){
					version_description.setText(getResources().getString(R.string.version_prompt_update));
					version_description.setTextColor(getResources().getColor(R.color.version_update_prompt_color));
				}else{
					version_description.setText(UPDATE_PROMPT);
				}
				break;
			case 4: //请求出错
				Toast.makeText(AboutUsActivity.this, "请求出错，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			case 88:
				MyTools.toMSG(AboutUsActivity.this, "账号在别处登录");
				// Opens login, then calls finish on each entry of the app's activity list, reading
				// the list's size afresh on every pass.
				Intent intent = new Intent(AboutUsActivity.this,LoginActivity.class);
				startActivity(intent);
				for(int i=0;i<getApp().getActivityList().size();i++){
					getApp().getActivityList().get(i).finish();
				}
				break;
			case 99:
				MyTools.toMSG(AboutUsActivity.this, "账号未登录");
				Intent intent1 = new Intent(AboutUsActivity.this,LoginActivity.class);
				startActivity(intent1);
				for(int i=0;i<getApp().getActivityList().size();i++){
					getApp().getActivityList().get(i).finish();
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Static, so it is shared by every instance of this activity; onCreate sets it before any
	 * download can start.
	 */
	private static String appName;
	
	/**
	 * Message codes read by mHandler: DOWN_UPDATE moves the seek bar, DOWN_OVER starts
	 * installation.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	
	private boolean flag;
	private ProgressBar mProgress;
	private Thread downLoadThread;
	
	private BubbleSeekBar seekBar;
	private TextView txt_progress;
	private TextView txt_progress_percent;
	/**
	 * Percent complete, written by the download thread and read on the main thread by the posted
	 * runnables and mHandler.
	 */
	private int progress;
	/**
	 * Set by the version check; when true, tapping check-version does nothing.
	 */
	private boolean isLatestVersion;
	/**
	 * Download URL taken from the version-check response; when empty or null the download dialog
	 * is not opened.
	 */
	private String filePacket;
	/**
	 * Progress dialog; the download thread dismisses it when an exception is caught.
	 */
	private Dialog dlg;
	
	private void downloadApk(){
		// Each call starts a new thread running the same shared runnable.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}
	
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// A null URL skips everything and the thread ends without sending any message.
				if (filePacket != null) {
					URL url = new URL(filePacket);
					
					conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// getContentLength returns -1 when the server sends no length; progress then
					// stays 0 through the guard below.
					final int length = conn.getContentLength();
					is = conn.getInputStream();
					
					// Creates a fixed folder under external storage; the result of mkdirs is not
					// checked, so a failure shows up as an IOException when the FileOutputStream
					// below is opened.
					File file = new File(Environment.getExternalStorageDirectory() + "/runlion/app/");
					if (!file.exists()) {
						file.mkdirs();
					}
					String apkPath = Environment.getExternalStorageDirectory() + "/runlion/app/" + appName + ".apk";
					File apkFile = new File(apkPath);
					// Opening the stream truncates any earlier APK of the same name.
					fos = new FileOutputStream(apkFile);
					
					int count = 0;
					byte buf[] = new byte[1024];
					do{		
						int numread = is.read(buf);
						count += numread;
						// Float division before scaling avoids integer truncation: 512000 of
						// 1024000 bytes gives 0.5 * 100 = 50.
						progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
						
						// UI updates go through post because this loop runs off the main thread;
						// the runnable reads the shared field when it runs, so it may show a later
						// value.
						txt_progress_percent.post(new Runnable() {
							public void run() {
								txt_progress_percent.setText(progress + "%");
							}
						});
						// Copied into a final local so the anonymous runnable captures this
						// iteration's count.
						final int finalCount = count;
						txt_progress.post(new Runnable() {
							public void run() {
								txt_progress.setText(
										getTwoStr((finalCount / 1024f) / 1024f)+ "M" + "/" 
												+ getTwoStr((length / 1024f) / 1024f) + "M");
							}
						});
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						// read returns -1 at end of stream, which sends DOWN_OVER and leaves the
						// loop without writing.
						if(numread <= 0) {
							//下载完成  
							mHandler.sendEmptyMessage(DOWN_OVER);				
							break;
						} 
						// Writes only the bytes actually read, since the last chunk usually fills
						// less than the buffer.
						fos.write(buf,0,numread);
					}while(!interceptFlag);//循环直到下载完成或者取消下载
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				dlg.dismiss();
				handler.sendEmptyMessage(4);
			} catch(IOException e){
				e.printStackTrace();
				dlg.dismiss();
				handler.sendEmptyMessage(4);
			} finally {
				// The finally block closes whatever was opened and disconnects, covering the
				// exception paths as well.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}; 
	
	
	/**
	 * Runs on the main thread, so the seek bar update and the install start happen there rather
	 * than on the download thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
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
		};
	};	
	/**安装apk*/
	private void installApk() {

		// Rebuilds the same path the download wrote; if the file is missing it returns silently.
		File apkfile = new File(Environment.getExternalStorageDirectory() + "/runlion/app/" + appName + ".apk");
		if (!apkfile.exists()) {
			return;
		}
		
		Toast.makeText(getApplicationContext(), "下载完成", Toast.LENGTH_SHORT).show();
		Intent i = new Intent(Intent.ACTION_VIEW);

		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.M){
			Uri uri = FileProvider.getUriForFile(AboutUsActivity.this, "com.sytalix.supplierapp.fileprovider", apkfile);
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			i.setDataAndType(uri, "application/vnd.android.package-archive");
		}else{
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
		}
		startActivity(i);
	}
	
	private void showDownloadDialog() {
	
		// Refuses to open the dialog while no download URL is known, e.g. before the version check
		// has answered.
		if (TextUtils.isEmpty(filePacket)) {
			toastMsg("暂无可下载的版本，请稍后再试");
			return;
		}
		// The dialog ignores back and outside touches, so it closes only through the error paths
		// in the download thread.
		dlg = new Dialog(this, R.style.appdialog);
		dlg.show();
		dlg.setCancelable(false);
		dlg.setCanceledOnTouchOutside(false);
		
		Window window = dlg.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Resources resources = getResources();
		resources.getDisplayMetrics();
		
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		window.setContentView(R.layout.dialog_update_progress);
		
		//查找以下各组件
		seekBar = (BubbleSeekBar)window.findViewById(R.id.seekbar);
		txt_progress_percent = (TextView)window.findViewById(R.id.txt_progress_percent);
		txt_progress = (TextView)window.findViewById(R.id.txt_progress);
		
		downloadApk();	
	}
	
	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == linearLayout_left.getId()) {
			finish();
		}else if(vid == layout_check_version.getId()){
			// A tap opens the update dialog unless the last check matched the versions;
			// isLatestVersion starts false, so before any answer the dialog still opens.
			if(isLatestVersion){
				
			}else{
				showUpdateDialog();
			}
		}else if(vid == layout_questions.getId()){
		}
	}
	
	
	/**
	 * 保留两位小数
	 * @param f
	 * @return
	 */
	private static String getTwoStr(double f) {
		// Rounds to two decimals in the default locale's format, e.g. 1.5 becomes 1.50.
		return String.format("%.2f" , f);
	}
	
	private View view;
	
	/**
	 * 发送检查更新的请求
	 */
	private void sendCheckVersionRequest() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("platform_type", "Android_4");
		// The answer to this check is read with GsonTool inside the callback, not through
		// doRequestSucessedStr.
		HttpTool.sendHttp(this, CommonServers.updateInfo, fb, new HttpTool.HttpResult() {

			@Override
			public void onSuccess(int tag, final String result) {
				// The callback switches to the UI thread before touching fields and views.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						filePacket = GsonTool.getValue(result, "filePacket");
						String isForceRelease = GsonTool.getValue(result, "isForceRelease");//是否强制更新
						String releaseDesc = GsonTool.getValue(result, "releaseDesc");//更新说明
						String versionNo = GsonTool.getValue(result, "versionNo");//最新的版本号
						boolean isForce = "1".equals(isForceRelease);
						// Compares version names as text, e.g. installed 1.2.0 against server
						// 1.2.0 counts as latest, but 1.2 against 1.2.0 does not; a null versionNo
						// also counts as not latest.
						isLatestVersion = String.valueOf(versionName).equals(versionNo);
						if(!isLatestVersion){
							version_description.setText(getResources().getString(R.string.version_prompt_update));
							version_description.setTextColor(getResources().getColor(R.color.version_update_prompt_color));
						}else{
							version_description.setText(UPDATE_PROMPT);
						}
						
					}
				});
			}

			@Override
			public void onFailure() {
				// Failure only toasts; filePacket and isLatestVersion keep their previous values.
				toastMsg("检测更新出错，无数据。");
				
			}
		});
	}
}
