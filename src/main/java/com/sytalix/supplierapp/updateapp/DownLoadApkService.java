/*
 * Downloads an APK in a background thread and mirrors its progress in one custom notification.
 * onStartCommand reads the app name and URL from the start intent and launches a DownLoadThread.
 * That thread buffers the whole response in memory, saves it, and reports to the handler with
 * message codes: 0 for a progress percent, 1 for saved, 2 for a non-200 reply, and 3 for an I/O
 * error or a cancel. The handler rewrites the notification, and on codes 1 and 3 it stops the
 * service; onDestroy then unregisters both receivers registered in onCreate.
 */
package com.sytalix.supplierapp.updateapp;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.sytalix.supplierapp.R;
import com.sytalix.supplierapp.receiver.NetWorkReceiver;
import com.sytalix.supplierapp.util.FormatDateUtil;
import com.sytalix.supplierapp.util.SaveFileUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("NewApi")
public class DownLoadApkService extends Service{
	
	private IntentFilter intentFilter;
	private IntentFilter intentFilter2;
	private NetWorkReceiver netWorkReceiver;
	private UpdateVersionReceiver updateVersionReceiver;
	private String update_url;
	private String appName;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	private RemoteViews remoteViews;
	/**
	 * Set by UpdateVersionReceiver and polled by the download thread after each read; volatile
	 * makes the write visible across the two threads.
	 */
	private volatile boolean cancelled;

	@Override
	public void onCreate() {
		super.onCreate();
		//设置android 监听网络变化
		intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Custom action another component broadcasts to abort the download; UpdateVersionReceiver
		// handles it.
		intentFilter2 = new IntentFilter("StopDownLoad");
		netWorkReceiver = new NetWorkReceiver();
		updateVersionReceiver = new UpdateVersionReceiver();
		registerReceiver(netWorkReceiver, intentFilter);
		registerReceiver(updateVersionReceiver, intentFilter2);
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(getApplicationContext());
		builder.setAutoCancel(true);
		builder.setTicker("应用升级");
		builder.setWhen(System.currentTimeMillis());
		builder.setSmallIcon(R.drawable.ic_notification);
		
		remoteViews = new RemoteViews(getPackageName(),R.layout.layout_notification_remoteview);
		remoteViews.setImageViewResource(R.id.notification_ic, R.drawable.ic_notification);
		remoteViews.setTextViewText(R.id.notification_title, "下载提示");
		remoteViews.setProgressBar(R.id.notification_bar, 100, 0, false);
		
		builder.setContent(remoteViews);
		// Every notify call in this class reuses id 10, so each update replaces this one
		// notification instead of adding another.
		notificationManager.notify(10,builder.build());
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system delivers a null intent when it restarts the service after killing it; with no
		// URL there is nothing to download, so the service stops.
		if (intent == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		appName = intent.getStringExtra("APP_NAME");
		update_url = intent.getStringExtra("UPDATE_APK_URL");
		// Each start command launches its own thread, which reads the shared appName and
		// update_url fields while it runs.
		new Thread(new DownLoadThread()).start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Created along with the service instance, so messages are handled on the thread that built
	 * the service; the download thread only posts codes here and never touches notification state
	 * itself.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Percentages above 100 are dropped, which can happen if more bytes arrive than
				// Content-Length announced.
				if(msg.arg1 <= 100){
					System.out.println("msg.arg1"+msg.arg1);
					// The field is replaced with a fresh layout on each tick, so the completion
					// and failure cases later edit the layout currently installed in the builder.
					remoteViews = new RemoteViews(getPackageName(),R.layout.layout_notification_remoteview);
					remoteViews.setImageViewResource(R.id.notification_ic, R.drawable.ic_notification);
					remoteViews.setTextViewText(R.id.notification_process, "已下载"+msg.arg1+"%");
					remoteViews.setTextViewText(R.id.notification_time, FormatDateUtil.getTimeString());
					remoteViews.setProgressBar(R.id.notification_bar, 100, msg.arg1, false);
					builder.setContent(remoteViews);
					notificationManager.notify(10, builder.build());
				}
				break;
			case 1:	
				stopSelf();
				Toast.makeText(getApplicationContext(),"下载完成",Toast.LENGTH_SHORT).show();
				//设置通知点击启动安装页面
				Intent intent = new Intent();   
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				intent.setAction(Intent.ACTION_VIEW);    
				// Built from the same directory, name and suffix passed to SaveFileUtil in the
				// download thread, so the two must change together.
				File file = new File(Environment.getExternalStorageDirectory()+"/hssn/app/"+appName+".apk");   
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				// Tapping the notification fires ACTION_VIEW with the APK MIME type, which the
				// system routes to its package installer.
				PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pendingIntent);
				remoteViews.setViewVisibility(R.id.notification_bar, View.GONE);
				remoteViews.setTextViewText(R.id.notification_title, appName);
				remoteViews.setTextViewText(R.id.notification_process, "下载完成,点击安装");
				remoteViews.setTextColor(R.id.notification_process,Color.parseColor("#B9B7AA"));
				remoteViews.setTextViewText(R.id.notification_time, FormatDateUtil.getTimeString());
				remoteViews.setTextViewTextSize(R.id.notification_title, TypedValue.COMPLEX_UNIT_SP, 18.0f);
				builder.setContent(remoteViews);
				notificationManager.notify(10,builder.build());
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "请求错误", Toast.LENGTH_LONG).show();
				
				break;
			case 3:
				stopSelf();
				// Swaps the normal view for the failure view in the last installed layout; this
				// runs both for I/O errors and for a cancel broadcast.
				remoteViews.setViewVisibility(R.id.show_view_normal, View.GONE);
				remoteViews.setViewVisibility(R.id.show_view_fail, View.VISIBLE);
				remoteViews.setTextViewText(R.id.notification_fail_text, "网络错误,下载失败");
				remoteViews.setTextViewText(R.id.notification_time_fail, FormatDateUtil.getTimeString());
				notificationManager.notify(10,builder.build());
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 线程类
	 */
	class DownLoadThread implements Runnable{
		
		@Override
		public void run() {
			HttpURLConnection httpURLConnection = null;
			URL url = null;
			BufferedInputStream bis = null;
			int read_size;
			long total_size;
			byte[] buffer = new byte[1024 * 16];
			
			try {
				url = new URL(update_url);
				httpURLConnection = (HttpURLConnection) url.openConnection();
				httpURLConnection.setRequestMethod("POST");
				httpURLConnection.setDoInput(true);
				httpURLConnection.setDoOutput(true);
	            // Asks for an uncompressed body, so Content-Length matches the bytes actually read
	            // and the percentage stays accurate.
	            httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
	            // The connect waits 15 s and each read waits 12 s; exceeding either throws
	            // IOException, which is reported as message 3.
	            httpURLConnection.setConnectTimeout(1000 * 15);
	            //设置下载的超时时间
	            httpURLConnection.setReadTimeout(1000 * 12);
	            
				httpURLConnection.connect();
				int responeCode = httpURLConnection.getResponseCode();
				if(responeCode == HttpURLConnection.HTTP_OK){
					// getContentLength returns -1 when the server sends no length, and then every
					// percentage below is 0.
					total_size = httpURLConnection.getContentLength();
					read_size = 0;
					// The whole APK is held in memory until the loop ends, then written out in one
					// call.
					ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
					bis = new BufferedInputStream(httpURLConnection.getInputStream());

					int len;
					while ((len = bis.read(buffer)) != -1) {
						// On cancel the thread returns without saving; the finally block still
						// closes the stream and disconnects.
						if (DownLoadApkService.this.cancelled) {
							return;
						}
						outputStream.write(buffer, 0, len);
						outputStream.toByteArray();
						read_size += len;
						// Example: 500,000 of 2,000,000 bytes gives 0.25 × 100 = 25; the int cast
						// truncates, so 99.9 shows as 99.
						int percent = total_size > 0 ? (int) (((float)read_size / (float)total_size)*100) : 0;
						Message message = Message.obtain();
						message.arg1 = percent;
						message.what = 0;
						handler.sendMessage(message);
					}
					// If saving fails, no message is sent, so the notification keeps its last
					// progress and the service keeps running.
					boolean saved = SaveFileUtil.saveFileToStorage(appName, outputStream.toByteArray(), "/hssn/app", ".apk");
					if(saved){
						handler.sendEmptyMessage(1);
					}
					
				}else{
					// Code 2 only shows a toast; the service is not stopped on this path.
					handler.sendEmptyMessage(2);
				}
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(3);
			}finally{
				if(bis!= null){
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(httpURLConnection!= null){
					httpURLConnection.disconnect();
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		unregisterReceiver(netWorkReceiver);
		unregisterReceiver(updateVersionReceiver);
		super.onDestroy();
	}
	
	class UpdateVersionReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag ends the download loop at its next chunk, while message 3 stops the service
			// and shows the failure view at once.
			cancelled = true;
			handler.sendEmptyMessage(3);
		}
		
	}
	
}
